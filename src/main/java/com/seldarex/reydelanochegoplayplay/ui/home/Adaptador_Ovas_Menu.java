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
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.seldarex.reydelanochegoplayplay.MainActivity;
import com.seldarex.reydelanochegoplayplay.R;
import com.seldarex.reydelanochegoplayplay.ui.caratula.Caratula_Serie;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter for the OVA menu row: every item opens Caratula_Serie, whatever its content type.
 */
public class Adaptador_Ovas_Menu extends RecyclerView.Adapter<Adaptador_Ovas_Menu.PeliculasViewHolder> {

    //this context we will use to inflate the layout
    private Context mCtx;

    //we are storing all the products in a list
    private List<BD_Ovas_Menu> OvasLista_Menu;
    RequestQueue requestQueue;

    TextView DATOS_SINOPSIS, Text_nombre_pelicula, categoria_catalogo;
    String SINOPSIS, TRAILER, IMAGEN_FONDO, NombrePeli, CategoriaPeli,IDEnviarContenido,ESTADO_CONTENIDO,CORREO_FINAL_CAPTURADO,URL_PELICULA,PERFIL_FINAL_USER;
    Button TrailerBtn, Play;

    ImageView fondo_imagen;

    String TipoContenido;

    //getting the context and product list with constructor
    public Adaptador_Ovas_Menu(Context mCtx, List<BD_Ovas_Menu> ovasLista_menu) {
        this.mCtx = mCtx;
        this.OvasLista_Menu = ovasLista_menu;
    }

    @Override
    public PeliculasViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mCtx);

        //inflating and returning our view holder
        // AQUI PONEMOS EL NUEVO PASTEL QUE SE VA AUTOLLENAR
        View view = inflater.inflate(R.layout.slider_item_accion, null);
        return new Adaptador_Ovas_Menu.PeliculasViewHolder(view);

    }


    @Override
    public void onBindViewHolder(final PeliculasViewHolder holder, final int position) {
        //getting the product of the specified position
        BD_Ovas_Menu ovas_menu = OvasLista_Menu.get(position);

        //binding the data with the viewholder views
        //aqui nosotros obtenemos la URL del ITEM para luego LLENARLO EN EL PASTEL

        Glide.with(mCtx).load(ovas_menu.getIMG_PORTADA()).centerCrop().into(holder.imageView);
        // Se usa para linkear el nombre en un item
        //aqui nosotros obtenemos el NOMBRE del ITEM PARA LUEGO LLENARLO EN SU NOMBRE DE PELÌCULA PARA IDENTIFICARLO

        holder.Text_Nombre_pelicula.setText(ovas_menu.getNOMBRE_CONTENIDO());
        // estado holds the publish-date field; matches below throws a NullPointerException if it
        // is null.
        holder.estado = ovas_menu.getFECHA_PUBLICA();
        holder.TIPO_CONTENIDO = ovas_menu.getTIPO_CONTENIDO();

        // "En emisión" sets its own icon, so a recycled holder drops the image of its previous
        // item. Both other branches set the same "finalizado" image.
        if (holder.estado.matches("En emisión")) {
            holder.imageViewEstado.setImageResource(R.drawable.en_emision);

        } else {

            if (holder.estado.matches("")) {

                holder.imageViewEstado.setImageResource(R.drawable.finalizado);

            } else {

                holder.imageViewEstado.setImageResource(R.drawable.finalizado);

            }

        }

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The item is looked up again through the position captured at bind time, so this
                // tap reads whatever is in that slot when it happens.
                Intent objCaratula = new Intent(mCtx, Caratula_Serie.class);
                objCaratula.putExtra("nombre_pelicula", OvasLista_Menu.get(position).getNOMBRE_CONTENIDO());
                objCaratula.putExtra("categoria_pelicula", OvasLista_Menu.get(position).getCATEGORIA());
                objCaratula.putExtra("id_pelicula", OvasLista_Menu.get(position).getID_CONTENIDO());

                objCaratula.putExtra("portada", OvasLista_Menu.get(position).getIMG_PORTADA());
                objCaratula.putExtra("fondo", OvasLista_Menu.get(position).getIMG_FONDO());
                objCaratula.putExtra("sinopsis", OvasLista_Menu.get(position).getSINOPSIS());
                // These extra keys do not follow the getters (date under "latino", view count
                // under "castellano", trailer under "subtitulado"), and they must stay in step
                // with Caratula_Serie.
                objCaratula.putExtra("latino", OvasLista_Menu.get(position).getFECHA_PUBLICA());
                objCaratula.putExtra("castellano", OvasLista_Menu.get(position).getVISTAS());
                objCaratula.putExtra("subtitulado", OvasLista_Menu.get(position).getTRAILER());
                objCaratula.putExtra("estreno", OvasLista_Menu.get(position).getESTRENO());

                // A null email is passed on if Capturar_Correo_Activity has not been called before
                // the tap.
                objCaratula.putExtra("correo", CORREO_FINAL_CAPTURADO);

                mCtx.startActivity(objCaratula);


            }
        });
    }

    /**
     * Sets the email that is attached to every later navigation from this adapter.
     */
    void Capturar_Correo_Activity(String correo) {
        CORREO_FINAL_CAPTURADO = correo;
    }


    /**
     * Stored, but nothing in this adapter reads it.
     */
    void Perfil_Usuario(String perfil) {
        PERFIL_FINAL_USER = perfil;
    }



    @Override
    public int getItemCount() {
        return OvasLista_Menu.size();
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

    private void lanzarSBDialog(){
        final BottomSheetDialog bsdSBDialog = new BottomSheetDialog(mCtx,R.style.BottomSheetDialogTheme);

        // This requires mCtx to be a MainActivity; the inflater is built from the application
        // context, not from the activity's theme.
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

        Glide.with(mCtx).load(IMAGEN_FONDO).placeholder(R.drawable.imagenfondoreydelanoche).centerCrop().into(fondo_imagen);

        TrailerBtn =bsdSBView.findViewById(R.id.TrailerBtn);
        Play =bsdSBView.findViewById(R.id.Play);

        Play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (TipoContenido.matches("Pelicula")){



                } else {



                }

            }
        });


        // Only type "Pelicula" opens the trailer URL; Uri.parse of a null TRAILER throws.
        TrailerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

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

    /**
     * Fetches a JSON array from URL_PELICULA and opens one bottom sheet for each element, so a
     * response with three objects shows three sheets stacked on top of each other.
     */
    private void Buscar_Pelicula(){


        JsonArrayRequest request = new JsonArrayRequest(URL_PELICULA, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray array) {
                // Each pass overwrites the shared fields before lanzarSBDialog reads them; an
                // element that is missing a key is skipped silently.
                for(int i = 0; i<array.length(); i++){
                    // ESTO SE CICLARA CON EL NUMERO DE DATOS ENCONTRADOS
                    try {
                        JSONObject jsonObject = array.getJSONObject(i);
                        IMAGEN_FONDO = jsonObject.getString("IMAGEN_FONDO");
                        SINOPSIS = jsonObject.getString("SINOPSIS");
                        TRAILER = jsonObject.getString("TRAILER");
                        lanzarSBDialog();
                    } catch (JSONException e) {
                    }
                }
            }
        }, new Response.ErrorListener() {
            // Network errors are ignored, so no dialog or message appears when the request fails.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });

        // bloque para mandar a la cola el request
        requestQueue = Volley.newRequestQueue(mCtx);
        requestQueue.add(request);

    }
}
