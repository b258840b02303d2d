package com.seldarex.reydelanochegoplayplay.ui.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.seldarex.reydelanochegoplayplay.MainActivity;
import com.seldarex.reydelanochegoplayplay.R;
import com.seldarex.reydelanochegoplayplay.ui.caratula.Caratula_Contenido;
import com.seldarex.reydelanochegoplayplay.ui.caratula.Caratula_Serie;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

/**
 * Adapter for the most-viewed carousel: binds each BD_Masvistas entry to a poster card and opens a
 * detail screen when the poster is tapped.
 */
public class Adaptador_MasVistas extends RecyclerView.Adapter<Adaptador_MasVistas.PeliculasViewHolder> {

    //this context we will use to inflate the layout
    private Context mCtx;

    //we are storing all the products in a list
    private List<BD_Masvistas> PeliculasLista_Masvistas;
    RequestQueue requestQueue;

    TextView DATOS_SINOPSIS, Text_nombre_pelicula, categoria_catalogo;
    String SINOPSIS, TRAILER, IMAGEN_FONDO, NombrePeli, CategoriaPeli,IDEnviarContenido,ESTADO_CONTENIDO,CORREO_FINAL_CAPTURADO,URL_PELICULA,PERFIL_FINAL_USER;
    Button TrailerBtn, Play;

    ImageView fondo_imagen;

    String TipoContenido;

    //getting the context and product list with constructor
    public Adaptador_MasVistas(Context mCtx, List<BD_Masvistas> PeliculasLista_masvistas) {
        this.mCtx = mCtx;
        this.PeliculasLista_Masvistas = PeliculasLista_masvistas;
    }

    @Override
    public PeliculasViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mCtx);

        //inflating and returning our view holder
        // AQUI PONEMOS EL NUEVO PASTEL QUE SE VA AUTOLLENAR
        View view = inflater.inflate(R.layout.slider_item_accion, null);
        // Inflating with a null parent ignores the layout params of the item's root, so the row
        // takes default sizing.
        return new Adaptador_MasVistas.PeliculasViewHolder(view);

    }


    @Override
    public void onBindViewHolder(final PeliculasViewHolder holder, final int position) {
        //getting the product of the specified position
        BD_Masvistas masvistas = PeliculasLista_Masvistas.get(position);

        //binding the data with the viewholder views
        //aqui nosotros obtenemos la URL del ITEM para luego LLENARLO EN EL PASTEL

        Glide.with(mCtx).load(masvistas.getIMG_PORTADA()).centerCrop().into(holder.imageView);
        // Se usa para linkear el nombre en un item
        //aqui nosotros obtenemos el NOMBRE del ITEM PARA LUEGO LLENARLO EN SU NOMBRE DE PELÌCULA PARA IDENTIFICARLO

        holder.Text_Nombre_pelicula.setText(masvistas.getNOMBRE_CONTENIDO());
        holder.estado = masvistas.getFECHA_PUBLICA();
        holder.TIPO_CONTENIDO = masvistas.getTIPO_CONTENIDO();

        // String.matches tests the whole string as a regex, so "Pelicula" must match exactly, case
        // included; a null type or date here throws a NullPointerException during bind.
        if (holder.TIPO_CONTENIDO.matches("Pelicula")) {

            holder.imageViewEstado.setVisibility(View.GONE);

        } else {

            // Every branch below hides the status icon, so for this list the icon is always gone
            // whatever the type or date value is.
            if (holder.estado.matches("En emisión")) {

                holder.imageViewEstado.setVisibility(View.GONE);

            } else {

                if (holder.estado.matches("")) {

                    holder.imageViewEstado.setVisibility(View.GONE);

                } else {

                    holder.imageViewEstado.setVisibility(View.GONE);

                }
            }

        }

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bind step spells the type "Pelicula" and the data "PELICULA", so the case is
                // ignored here: either spelling opens Caratula_Contenido and everything else opens
                // Caratula_Serie.
                if (holder.TIPO_CONTENIDO.equalsIgnoreCase("PELICULA")) {

                    Intent objCaratula = new Intent(mCtx, Caratula_Contenido.class);
                    // The list is read again with the position captured at bind time, so if the
                    // list changes without a rebind the tap may read a different item or go out of
                    // range.
                    objCaratula.putExtra("nombre_pelicula", PeliculasLista_Masvistas.get(position).getNOMBRE_CONTENIDO());
                    objCaratula.putExtra("categoria_pelicula", PeliculasLista_Masvistas.get(position).getCATEGORIA());
                    objCaratula.putExtra("id_pelicula", PeliculasLista_Masvistas.get(position).getID_CONTENIDO());

                    objCaratula.putExtra("portada", PeliculasLista_Masvistas.get(position).getIMG_PORTADA());
                    objCaratula.putExtra("fondo", PeliculasLista_Masvistas.get(position).getIMG_FONDO());
                    objCaratula.putExtra("sinopsis", PeliculasLista_Masvistas.get(position).getSINOPSIS());
                    // The extra keys do not follow the getters: "latino" carries the publish date,
                    // "castellano" the view count and "subtitulado" the trailer. The receiving
                    // screen has to read them under these keys.
                    objCaratula.putExtra("latino", PeliculasLista_Masvistas.get(position).getFECHA_PUBLICA());
                    objCaratula.putExtra("castellano", PeliculasLista_Masvistas.get(position).getVISTAS());
                    objCaratula.putExtra("subtitulado", PeliculasLista_Masvistas.get(position).getTRAILER());
                    objCaratula.putExtra("estreno", PeliculasLista_Masvistas.get(position).getESTRENO());

                    // The email is read when the tap happens, not at bind time, so
                    // Capturar_Correo_Activity only has to be called before the user taps; until
                    // then this extra is null.
                    objCaratula.putExtra("correo", CORREO_FINAL_CAPTURADO);

                    mCtx.startActivity(objCaratula);

                } else {

                    Intent objCaratula = new Intent(mCtx, Caratula_Serie.class);
                    objCaratula.putExtra("nombre_pelicula", PeliculasLista_Masvistas.get(position).getNOMBRE_CONTENIDO());
                    objCaratula.putExtra("categoria_pelicula", PeliculasLista_Masvistas.get(position).getCATEGORIA());
                    objCaratula.putExtra("id_pelicula", PeliculasLista_Masvistas.get(position).getID_CONTENIDO());

                    objCaratula.putExtra("portada", PeliculasLista_Masvistas.get(position).getIMG_PORTADA());
                    objCaratula.putExtra("fondo", PeliculasLista_Masvistas.get(position).getIMG_FONDO());
                    objCaratula.putExtra("sinopsis", PeliculasLista_Masvistas.get(position).getSINOPSIS());
                    objCaratula.putExtra("latino", PeliculasLista_Masvistas.get(position).getFECHA_PUBLICA());
                    objCaratula.putExtra("castellano", PeliculasLista_Masvistas.get(position).getVISTAS());
                    objCaratula.putExtra("subtitulado", PeliculasLista_Masvistas.get(position).getTRAILER());
                    objCaratula.putExtra("estreno", PeliculasLista_Masvistas.get(position).getESTRENO());

                    objCaratula.putExtra("correo", CORREO_FINAL_CAPTURADO);

                    mCtx.startActivity(objCaratula);

                }
            }
        });
    }

    /**
     * Stores the email that every later tap forwards to the detail screen as the "correo" extra.
     */
    void Capturar_Correo_Activity(String correo) {
        CORREO_FINAL_CAPTURADO = correo;
    }


    /**
     * Stores the profile in a field that nothing else in this adapter reads.
     */
    void Perfil_Usuario(String perfil) {
        PERFIL_FINAL_USER = perfil;
    }



    @Override
    public int getItemCount() {
        // The list passed to the constructor is kept by reference, so edits made by the caller
        // change this count; notify the adapter after any change.
        return PeliculasLista_Masvistas.size();
    }

    public class PeliculasViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView,imageViewEstado;

        String estado,TIPO_CONTENIDO;

        TextView Text_Nombre_pelicula,Text_Categoria;

        TextView vistas;

        String id_pelicula;

        public PeliculasViewHolder(View itemView) {
            super(itemView);


            Text_Nombre_pelicula = itemView.findViewById(R.id.ImprimriNombre);
            imageView = itemView.findViewById(R.id.imageView_accion);
            imageViewEstado = itemView.findViewById(R.id.imageView7);

        }
    }

    /**
     * Builds a bottom sheet from the adapter's dialog fields, so SINOPSIS, NombrePeli,
     * CategoriaPeli, IMAGEN_FONDO, TRAILER and TipoContenido must be set before the call.
     */
    private void lanzarSBDialog(){
        final BottomSheetDialog bsdSBDialog = new BottomSheetDialog(mCtx,R.style.BottomSheetDialogTheme);

        // The cast requires mCtx to be a MainActivity; any other context throws
        // ClassCastException.
        View bsdSBView = LayoutInflater.from(((MainActivity)mCtx).getApplicationContext())
                .inflate(R.layout.modal_ver_contenido,
                        (LinearLayout)bsdSBDialog.findViewById(R.id.bottomSheetContainer));


        // primero unimos el input con el id respectivo
        // LUEGO ASIGNAMOS LOS ID RESPECTIVOS A NUESTROS BOTONES

        Text_nombre_pelicula = bsdSBView.findViewById(R.id.Text_nombre_pelicula);
        categoria_catalogo = bsdSBView.findViewById(R.id.categoria_catalogo);
        DATOS_SINOPSIS = bsdSBView.findViewById(R.id.DATOS_SINOPSIS);

        fondo_imagen = bsdSBView.findViewById(R.id.fondo_imagen);

        DATOS_SINOPSIS.setText(SINOPSIS);
        Text_nombre_pelicula.setText(NombrePeli);
        categoria_catalogo.setText(CategoriaPeli);

        // The placeholder is shown while the background loads and when IMAGEN_FONDO is null.
        Glide.with(mCtx).load(IMAGEN_FONDO).placeholder(R.drawable.imagenfondoreydelanoche).centerCrop().into(fondo_imagen);

        TrailerBtn =bsdSBView.findViewById(R.id.TrailerBtn);
        Play =bsdSBView.findViewById(R.id.Play);

        Play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Calling matches on a null TipoContenido throws when the button is tapped.
                if (TipoContenido.matches("Pelicula")){



                } else {



                }

            }
        });


        TrailerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A trailer is only launched for type "Pelicula"; every other type shows a toast
                // instead.
                if (TipoContenido.matches("Pelicula")) {

                    // PRIMERO RECIBO LA URL EN UN STRING
                    Uri uri = Uri.parse(TRAILER);
                    // PRIMERO HAGO UN INTENT QUE RECIBA EL TIPO DE APP VISUALIZABLE
                    final Intent intent = new Intent(Intent.ACTION_VIEW, uri);

                    // PRIMERO LO LANZAMOS HACIA EL MOVIENDO
                    mCtx.startActivity(intent);

                } else {

                    Toast.makeText(mCtx, "Trailer no disponible", Toast.LENGTH_SHORT).show();

                }


            }
        });

        bsdSBDialog.setContentView(bsdSBView);
        bsdSBDialog.show();

    }
}
