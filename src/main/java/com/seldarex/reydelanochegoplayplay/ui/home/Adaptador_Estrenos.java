/*
 * Binds a list of BD_Estrenos entries to card views with a Glide-loaded cover and a title. A cover
 * tap routes to Caratula_Contenido or Caratula_Serie depending on the entry's content type. Both
 * intents carry the same extras, built from the tapped entry plus the email given through
 * Capturar_Correo_Activity, which is read at tap time. lanzarSBDialog fills a bottom sheet from
 * the instance fields IMAGEN_FONDO, SINOPSIS, NombrePeli and CategoriaPeli as they stand when it
 * is called.
 */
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

public class Adaptador_Estrenos extends RecyclerView.Adapter<Adaptador_Estrenos.PeliculasViewHolder> {

    /**
     * Forwarded to Caratula_Contenido and Caratula_Serie as the "correo" extra.
     */
    String CORREO_FINAL_CAPTURADO;

    RequestQueue requestQueue;

    private Context mCtx;

    /**
     * The list is held by reference, not copied, so getItemCount and the click handlers read its
     * current contents.
     */
    private List<BD_Estrenos> PeliculasLista_Masvistas;

    /**
     * lanzarSBDialog reads these fields to fill the sheet and to choose what its trailer button
     * does.
     */
    String IMAGEN_FONDO, SINOPSIS, TRAILER, NombrePeli, CategoriaPeli, ESTADO_CONTENIDO, URL_PELICULA, TipoContenido, IDEnviarContenido, PERFIL_FINAL_USER;

    Button Play, TrailerBtn;

    TextView Text_nombre_pelicula, DATOS_SINOPSIS, categoria_catalogo;

    ImageView fondo_imagen;

    public Adaptador_Estrenos(Context mCtx, List<BD_Estrenos> PeliculasLista_Masvistas) {
        this.mCtx = mCtx;
        this.PeliculasLista_Masvistas = PeliculasLista_Masvistas;
    }

    @Override
    public Adaptador_Estrenos.PeliculasViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        // Inflating with a null parent means the item root's own layout_width and layout_height
        // are not applied.
        View view = inflater.inflate(R.layout.slider_item_accion, null);
        return  new Adaptador_Estrenos.PeliculasViewHolder(view);
    }

    @Override
    public void onBindViewHolder(Adaptador_Estrenos.PeliculasViewHolder holder, final int position) {

        // position must be within the list; List.get throws IndexOutOfBoundsException otherwise.
        BD_Estrenos peliculas = PeliculasLista_Masvistas.get(position);

        //binding the data with the viewholder views

        Glide.with(mCtx)
                .load(peliculas.getIMG_PORTADA())
                .centerCrop()
                .into(holder.imageView);

        holder.Text_Nombre_pelicula.setText(peliculas.getNOMBRE_CONTENIDO());
        holder.estado = peliculas.getFECHA_PUBLICA();
        // TIPO_CONTENIDO is kept on the holder and read again by the click listener, so a recycled
        // holder's listener sees the type of the entry it was last bound to. A null type throws
        // NullPointerException at the check below.
        holder.TIPO_CONTENIDO = peliculas.getTIPO_CONTENIDO();

        // Case matters here: only "Pelicula" hides the icon, though every branch hides it. The
        // click handler ignores case.
        if (holder.TIPO_CONTENIDO.matches("Pelicula")) {
            holder.imageViewEstado.setVisibility(View.GONE);
        }else {

            if (holder.estado.matches("En emisión")) {
                holder.imageViewEstado.setVisibility(View.GONE);
            } else if (holder.estado.matches("")) {
                holder.imageViewEstado.setVisibility(View.GONE);

            } else {
                holder.imageViewEstado.setVisibility(View.GONE);
            }
        }

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // "PELICULA" in any case opens Caratula_Contenido; every other value goes to
                // Caratula_Serie.
                if (holder.TIPO_CONTENIDO.equalsIgnoreCase("PELICULA")) {
                    // For example, a type of "pelicula" or "Pelicula" lands here, and "Serie"
                    // lands in the other branch. Both branches put the same eleven extras and
                    // differ only in the target class.
                    Intent intent = new Intent(mCtx, Caratula_Contenido.class);

                    // The entry is fetched again by the position captured at bind, so the extras
                    // describe whatever the list holds at that index when tapped.
                    intent.putExtra("nombre_pelicula", PeliculasLista_Masvistas.get(position).getNOMBRE_CONTENIDO());
                    intent.putExtra("categoria_pelicula", PeliculasLista_Masvistas.get(position).getCATEGORIA());
                    intent.putExtra("id_pelicula", PeliculasLista_Masvistas.get(position).getID_CONTENIDO());
                    intent.putExtra("portada", PeliculasLista_Masvistas.get(position).getIMG_PORTADA());
                    intent.putExtra("fondo", PeliculasLista_Masvistas.get(position).getIMG_FONDO());
                    intent.putExtra("sinopsis", PeliculasLista_Masvistas.get(position).getSINOPSIS());
                    // Keys and getters differ by name: "latino" carries getFECHA_PUBLICA,
                    // "castellano" carries getVISTAS and "subtitulado" carries getTRAILER.
                    intent.putExtra("latino", PeliculasLista_Masvistas.get(position).getFECHA_PUBLICA());
                    intent.putExtra("castellano", PeliculasLista_Masvistas.get(position).getVISTAS());
                    intent.putExtra("subtitulado", PeliculasLista_Masvistas.get(position).getTRAILER());
                    intent.putExtra("estreno", PeliculasLista_Masvistas.get(position).getESTRENO());
                    // The email is read here at tap time, so it is null unless
                    // Capturar_Correo_Activity ran first.
                    intent.putExtra("correo", CORREO_FINAL_CAPTURADO);

                    mCtx.startActivity(intent);

                } else {

                    // Uses the same keys as the branch above, so a change to one extra set has to
                    // be made in both to keep the two screens fed alike.
                    Intent intent = new Intent(mCtx, Caratula_Serie.class);

                    intent.putExtra("nombre_pelicula", PeliculasLista_Masvistas.get(position).getNOMBRE_CONTENIDO());
                    intent.putExtra("categoria_pelicula", PeliculasLista_Masvistas.get(position).getCATEGORIA());
                    intent.putExtra("id_pelicula", PeliculasLista_Masvistas.get(position).getID_CONTENIDO());
                    intent.putExtra("portada", PeliculasLista_Masvistas.get(position).getIMG_PORTADA());
                    intent.putExtra("fondo", PeliculasLista_Masvistas.get(position).getIMG_FONDO());
                    intent.putExtra("sinopsis", PeliculasLista_Masvistas.get(position).getSINOPSIS());
                    intent.putExtra("latino", PeliculasLista_Masvistas.get(position).getFECHA_PUBLICA());
                    intent.putExtra("castellano", PeliculasLista_Masvistas.get(position).getVISTAS());
                    intent.putExtra("subtitulado", PeliculasLista_Masvistas.get(position).getTRAILER());
                    intent.putExtra("estreno", PeliculasLista_Masvistas.get(position).getESTRENO());
                    intent.putExtra("correo", CORREO_FINAL_CAPTURADO);

                    mCtx.startActivity(intent);
                }
            }
        });
    }

    /**
     * Replaces the email forwarded by every later tap, including taps on cards already bound.
     */
    void Capturar_Correo_Activity(String capturarCorreo) {
        this.CORREO_FINAL_CAPTURADO = capturarCorreo;
    }

    void Perfil_Usuario(String perfil) {
        this.PERFIL_FINAL_USER = perfil;
    }

    @Override
    public int getItemCount() {
        return PeliculasLista_Masvistas.size();
    }

    /**
     * Looks up the title, cover and status views once per inflated item; estado and TIPO_CONTENIDO
     * are set on each bind.
     */
    public class PeliculasViewHolder extends RecyclerView.ViewHolder {

        //defining views
        TextView Text_Nombre_pelicula;

        TextView Text_Categoria;

        TextView vistas;

        ImageView imageView, imageViewEstado;

        String estado, TIPO_CONTENIDO, id_pelicula;

        public PeliculasViewHolder(View itemView) {
            super(itemView);

            //initializing views
            Text_Nombre_pelicula = itemView.findViewById(R.id.ImprimriNombre);
            imageView = itemView.findViewById(R.id.imageView_accion);
            imageViewEstado = itemView.findViewById(R.id.imageView7);

        }
    }

    /**
     * Builds a bottom sheet from modal_ver_contenido and fills its title, category, synopsis and
     * background from the instance fields. The cast requires mCtx to be a MainActivity, and any
     * other Context throws ClassCastException.
     */
    private void lanzarSBDialog() {

        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(mCtx, R.style.BottomSheetDialogTheme);
        View bottomSheet = LayoutInflater.from(((MainActivity) mCtx).getApplicationContext()).inflate(R.layout.modal_ver_contenido,
                (LinearLayout) bottomSheetDialog.findViewById(R.id.bottomSheetContainer));

        Text_nombre_pelicula = bottomSheet.findViewById(R.id.Text_nombre_pelicula);
        categoria_catalogo = bottomSheet.findViewById(R.id.categoria_catalogo);
        DATOS_SINOPSIS = bottomSheet.findViewById(R.id.DATOS_SINOPSIS);

        fondo_imagen = bottomSheet.findViewById(R.id.fondo_imagen);

        DATOS_SINOPSIS.setText(SINOPSIS);

        Text_nombre_pelicula.setText(NombrePeli);

        categoria_catalogo.setText(CategoriaPeli);

        // The placeholder drawable is shown until IMAGEN_FONDO finishes loading.
        Glide.with(mCtx)
                .load(IMAGEN_FONDO)
                .placeholder(R.drawable.imagenfondoreydelanoche)
                .centerCrop()
                .into(fondo_imagen);

        TrailerBtn = bottomSheet.findViewById(R.id.TrailerBtn);
        Play = bottomSheet.findViewById(R.id.Play);
        Play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (TipoContenido.matches("Pelicula")) {

                } else {
                }
            }
        });

        TrailerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // TipoContenido is never assigned in this class, so this throws
                // NullPointerException on click.
                if (TipoContenido.matches("Pelicula")) {
                    // The exact text "Pelicula" opens TRAILER with ACTION_VIEW, so the system
                    // chooses an app for the URI; any other type shows a short toast instead.
                    Uri uri = Uri.parse(TRAILER);
                    Intent irtrailer = new Intent(Intent.ACTION_VIEW, uri);
                    mCtx.startActivity(irtrailer);
                } else {
                    Toast.makeText(mCtx, "Trailer no disponible", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The views are wired before the sheet is set as the dialog content and shown, so both
        // buttons respond from the first display.
        bottomSheetDialog.setContentView(bottomSheet);
        bottomSheetDialog.show();
    }

}
