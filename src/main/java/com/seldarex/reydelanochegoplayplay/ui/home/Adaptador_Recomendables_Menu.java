/*
 * Shows BD_Recomendables_Menu items as poster tiles and, on tap, opens Caratula_Contenido for
 * films or Caratula_Serie for anything else. Binding loads the cover through Glide, sets the
 * title, hides the status image and installs a listener that reads the holder's type at tap time.
 * Both target screens receive the same ten item extras plus the stored email. The email comes from
 * Capturar_Correo_Activity, which must be called before a tap for the "correo" extra to be set. A
 * Volley request to URL_PELICULA fills the background, synopsis and trailer fields for each
 * returned object and opens a bottom sheet built from them.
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
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.seldarex.reydelanochegoplayplay.MainActivity;
import com.seldarex.reydelanochegoplayplay.R;
import com.seldarex.reydelanochegoplayplay.ui.caratula.Caratula_Contenido;
import com.seldarex.reydelanochegoplayplay.ui.caratula.Caratula_Serie;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Adaptador_Recomendables_Menu extends RecyclerView.Adapter<Adaptador_Recomendables_Menu.PeliculasViewHolder> {
    private Context mCtx;
    private List<BD_Recomendables_Menu> Recomendable;

    TextView Text_nombre_pelicula, categoria_catalogo, DATOS_SINOPSIS;
    ImageView fondo_imagen;
    /**
     * Adapter-wide state. The Volley response writes IMAGEN_FONDO, SINOPSIS and TRAILER just
     * before lanzarSBDialog reads them, and the tap handlers read CORREO_FINAL_CAPTURADO when
     * clicked.
     */
    String IMAGEN_FONDO, SINOPSIS, TRAILER, NombrePeli, CategoriaPeli, IDEnviarContenido, ESTADO_CONTENIDO,CORREO_FINAL_CAPTURADO, PERFIL_FINAL_USER, TipoContenido, URL_PELICULA;
    Button Play, TrailerBtn;

    /**
     * The list is held by reference, so edits to it are seen by getItemCount and onBindViewHolder
     * after the adapter is notified.
     */
    public Adaptador_Recomendables_Menu(Context mCtx, List<BD_Recomendables_Menu> Recomendable) {
        this.mCtx = mCtx;
        this.Recomendable = Recomendable;
    }

    @Override
    public PeliculasViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root loses the root's layout_* attributes, so the layout manager
        // supplies default layout params for each tile.
        View view = LayoutInflater.from(mCtx).inflate(R.layout.slider_item_accion, null);
        return new PeliculasViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PeliculasViewHolder holder, int position) {
        BD_Recomendables_Menu pelicula = Recomendable.get(position);
        //Realizando el cargado haciendo uso de la librería Glide
        Glide.with(mCtx)
                .load(pelicula.getIMG_PORTADA())
                .centerCrop()
                .into(holder.imageView);

        holder.Text_Nombre_pelicula.setText(pelicula.getNOMBRE_CONTENIDO());
        // Both values are stored on the holder, where the tap handler reads TIPO_CONTENIDO later.
        holder.estado = pelicula.getFECHA_PUBLICA();
        holder.TIPO_CONTENIDO = pelicula.getTIPO_CONTENIDO();

        // The bind test is a case-sensitive full regex match, while the tap test ignores case. For
        // example, a type of "PELICULA" fails here and goes on to the estado checks, yet opens
        // Caratula_Contenido on tap. Every branch hides imageViewEstado, so the status image never
        // shows. A null TIPO_CONTENIDO throws here, and a null estado throws only when the type is
        // not exactly "Pelicula".
        if (holder.TIPO_CONTENIDO.matches("Pelicula"))
        {
            holder.imageViewEstado.setVisibility(View.GONE);
        }

       else if (holder.estado.matches("Finalizado"))
        {
            holder.imageViewEstado.setVisibility(View.GONE);

        }

        else if (holder.estado.matches(""))
        {
            holder.imageViewEstado.setVisibility(View.GONE);

        }

        else
        {
            holder.imageViewEstado.setVisibility(View.GONE);

        }






        // Each bind installs a fresh listener, so holder.TIPO_CONTENIDO and the captured position
        // both come from the holder's latest bind.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The case is ignored, so a type of "Pelicula", as the bind step spells it, opens
                // Caratula_Contenido like "PELICULA".
                if (holder.TIPO_CONTENIDO.equalsIgnoreCase("PELICULA")){
                    Intent intent =  new Intent(mCtx, Caratula_Contenido.class);

                    // The receiving screens fix these keys, and three of them carry other fields:
                    // "latino" is FECHA_PUBLICA, "castellano" is VISTAS and "subtitulado" is
                    // TRAILER. Both branches send the same set, so any new extra must be added to
                    // both.
                    intent.putExtra("nombre_pelicula", Recomendable.get(position).getNOMBRE_CONTENIDO());
                    intent.putExtra("categoria_pelicula", Recomendable.get(position).getCATEGORIA());
                    intent.putExtra("id_pelicula", Recomendable.get(position).getID_CONTENIDO());
                    intent.putExtra("portada", Recomendable.get(position).getIMG_PORTADA());
                    intent.putExtra("fondo", Recomendable.get(position).getIMG_FONDO());
                    intent.putExtra("sinopsis", Recomendable.get(position).getSINOPSIS());
                    intent.putExtra("latino", Recomendable.get(position).getFECHA_PUBLICA());
                    intent.putExtra("castellano", Recomendable.get(position).getVISTAS());
                    intent.putExtra("subtitulado", Recomendable.get(position).getTRAILER());
                    intent.putExtra("estreno", Recomendable.get(position).getESTRENO());
                    // Null until Capturar_Correo_Activity runs, which leaves the extra null.
                    intent.putExtra("correo", CORREO_FINAL_CAPTURADO);
                    mCtx.startActivity(intent);

                }else{
                    // Every type other than "PELICULA", in any case, opens the series screen,
                    // including null-safe values such as an empty string.
                    Intent intent =  new Intent(mCtx, Caratula_Serie.class);

                    intent.putExtra("nombre_pelicula", Recomendable.get(position).getNOMBRE_CONTENIDO());
                    intent.putExtra("categoria_pelicula", Recomendable.get(position).getCATEGORIA());
                    intent.putExtra("id_pelicula", Recomendable.get(position).getID_CONTENIDO());
                    intent.putExtra("portada", Recomendable.get(position).getIMG_PORTADA());
                    intent.putExtra("fondo", Recomendable.get(position).getIMG_FONDO());
                    intent.putExtra("sinopsis", Recomendable.get(position).getSINOPSIS());
                    intent.putExtra("latino", Recomendable.get(position).getFECHA_PUBLICA());
                    intent.putExtra("castellano", Recomendable.get(position).getVISTAS());
                    intent.putExtra("subtitulado", Recomendable.get(position).getTRAILER());
                    intent.putExtra("estreno", Recomendable.get(position).getESTRENO());
                    intent.putExtra("correo", CORREO_FINAL_CAPTURADO);
                    mCtx.startActivity(intent);

                }

            }
        });
    }
    /**
     * Sets the email read by each later tap, including tiles that were bound before the call.
     */
    void Capturar_Correo_Activity(String correo) {
        CORREO_FINAL_CAPTURADO = correo;
    }
    void Perfil_Usuario(String PerfilUser) {
        PERFIL_FINAL_USER = PerfilUser;
    }

    @Override
    public int getItemCount() {
        return Recomendable.size();
    }

    /**
     * An inner holder class. The ids looked up below must be present in slider_item_accion, or
     * binding throws on a null view.
     */
    public class PeliculasViewHolder extends RecyclerView.ViewHolder {
        TextView Text_Nombre_pelicula, Text_Categoria, vistas;
        ImageView imageView, imageViewEstado;
        String  id_pelicula, TIPO_CONTENIDO, estado;

        public PeliculasViewHolder(View itemView) {
            super(itemView);

            Text_Nombre_pelicula = itemView.findViewById(R.id.ImprimriNombre);
            imageView = itemView.findViewById(R.id.imageView_accion);
            imageViewEstado = itemView.findViewById(R.id.imageView7);



        }
    }

    //ModalBottomSheets
    private void lanzarSBDialog() {
        // Reads every displayed value from the adapter fields when called, so later writes do not
        // change a sheet that is already shown.
        final BottomSheetDialog Modal_Ver_Contenido = new BottomSheetDialog(mCtx, R.style.BottomSheetDialogTheme);
        // mCtx must be a MainActivity, or this cast throws ClassCastException.
        View modalView = LayoutInflater.from(((MainActivity)mCtx).getApplicationContext()).inflate(R.layout.modal_ver_contenido,(LinearLayout) Modal_Ver_Contenido.findViewById(R.id.bottomSheetContainer));
        Text_nombre_pelicula = modalView.findViewById(R.id.Text_nombre_pelicula);
        categoria_catalogo = modalView.findViewById(R.id.categoria_catalogo);
        DATOS_SINOPSIS = modalView.findViewById(R.id.DATOS_SINOPSIS);
        fondo_imagen = modalView.findViewById(R.id.fondo_imagen);
        DATOS_SINOPSIS.setText(SINOPSIS);
        Text_nombre_pelicula.setText(NombrePeli);
        categoria_catalogo.setText(CategoriaPeli);
        //Realizando el cargado haciendo uso de la librería Glide
        Glide.with(mCtx)
                .load(IMAGEN_FONDO)
                .placeholder(R.drawable.imagenfondoreydelanoche)
                .centerCrop()
                .into(fondo_imagen);

        TrailerBtn = modalView.findViewById(R.id.TrailerBtn);
        Play = modalView.findViewById(R.id.Play);
        Play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // TipoContenido is never assigned in this class, so a tap on either button throws
                // NullPointerException at matches.
                if (TipoContenido.matches("Pelicula")){
                }else{
                }
            }
        });
        TrailerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exact "Pelicula" opens the trailer, and other types get the toast.
                // startActivity throws ActivityNotFoundException when nothing can handle the URI.
                if (TipoContenido.matches("Pelicula")){

                    Uri uri = Uri.parse(TRAILER); // missing 'http://' will cause crashed
                    Intent findIntent = new Intent(Intent.ACTION_VIEW, uri);
                    mCtx.startActivity(findIntent);


                }else{

                    Toast.makeText(mCtx, "Trailer no disponible", Toast.LENGTH_SHORT).show();
                }
            }
        });




        // The content view is set before show, so the sheet opens with the filled layout.
        Modal_Ver_Contenido.setContentView(modalView);
        Modal_Ver_Contenido.show();
    }

    /**
     * Each Buscar_Pelicula call creates a new queue and keeps it here.
     */
    RequestQueue requestQueue;
    private void Buscar_Pelicula() {

        // Needs URL_PELICULA set first. Volley calls onResponse on the main thread, so building
        // the sheet there is allowed.
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(URL_PELICULA,  new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {


                // Each element rewrites the three fields and opens a sheet immediately. For
                // example, a two-object response gives two sheets, each showing its own object's
                // data.
                for (int i = 0; i < response.length(); i++) {

                    // A missing key makes getString throw, so that element opens no sheet and the
                    // loop continues.
                    try {
                        JSONObject jsonObject = response.getJSONObject(i);
                        IMAGEN_FONDO = jsonObject.getString("IMAGEN_FONDO");
                        SINOPSIS = jsonObject.getString("SINOPSIS");
                        TRAILER = jsonObject.getString("TRAILER");

                        lanzarSBDialog();



                    } catch (JSONException e) {
                    }
                }
            }
        }, new Response.ErrorListener() {
            // Request failures are dropped here without any feedback.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        requestQueue = Volley.newRequestQueue(mCtx);
        requestQueue.add(jsonArrayRequest);

    }


}
