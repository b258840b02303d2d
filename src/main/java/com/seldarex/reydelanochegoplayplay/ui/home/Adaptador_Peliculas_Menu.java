/*
 * Shows a list of BD_Pelicula_Menu items as poster tiles in a RecyclerView and opens
 * Caratula_Contenido for the tapped item. Each bind loads the cover with Glide, sets the title,
 * hides the status image and installs a click listener. That listener copies the item's fields
 * into intent extras, along with the email held by the adapter. Because the email lives in a
 * field, Capturar_Correo_Activity must run before a tap for that extra to carry a value. A second
 * path fetches a JSON array with Volley from URL_PELICULA, writes each object's background,
 * synopsis and trailer into adapter fields, and opens a bottom sheet that reads those fields.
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
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Adaptador_Peliculas_Menu extends RecyclerView.Adapter<Adaptador_Peliculas_Menu.PeliculasViewHolder> {
    private Context mCtx;
    private List<BD_Pelicula_Menu> PeliculasLista_Menu;

    /**
     * Views of the bottom sheet. Each lanzarSBDialog call looks them up again in a newly inflated
     * layout, so they always point at the most recent sheet.
     */
    TextView Text_nombre_pelicula, categoria_catalogo, DATOS_SINOPSIS;
    ImageView fondo_imagen;
    /**
     * Shared between the two paths. The Volley response writes IMAGEN_FONDO, SINOPSIS and TRAILER,
     * and lanzarSBDialog reads them right after. The tile click listener reads
     * CORREO_FINAL_CAPTURADO at tap time, not at bind time.
     */
    String IMAGEN_FONDO, SINOPSIS, TRAILER, NombrePeli, CategoriaPeli, IDEnviarContenido, ESTADO_CONTENIDO,CORREO_FINAL_CAPTURADO, PERFIL_FINAL_USER, TipoContenido, URL_PELICULA;
    Button Play, TrailerBtn;

    /**
     * Keeps the caller's list by reference, so later changes to it show up in getItemCount and in
     * binding once the adapter is notified.
     */
    public Adaptador_Peliculas_Menu(Context mCtx, List<BD_Pelicula_Menu> PeliculasLista_Menu) {
        this.mCtx = mCtx;
        this.PeliculasLista_Menu = PeliculasLista_Menu;
    }

    @Override
    public PeliculasViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the inflater drops the layout_width and layout_height of the item
        // layout's root. The RecyclerView's layout manager then gives the tile default layout
        // params instead.
        View view = LayoutInflater.from(mCtx).inflate(R.layout.slider_item_accion, null);
        return new PeliculasViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PeliculasViewHolder holder, int position) {
        BD_Pelicula_Menu pelicula = PeliculasLista_Menu.get(position);
        //Realizando el cargado haciendo uso de la librería Glide
        Glide.with(mCtx)
                .load(pelicula.getIMG_PORTADA())
                .centerCrop()
                .into(holder.imageView);

       holder.Text_Nombre_pelicula.setText(pelicula.getNOMBRE_CONTENIDO());
      // holder.estado gets FECHA_PUBLICA, and together with TIPO_CONTENIDO it drives the status
      // image below. TIPO_CONTENIDO must be non-null, because matches is called on it.
      holder.estado = pelicula.getFECHA_PUBLICA();
      holder.TIPO_CONTENIDO = pelicula.getTIPO_CONTENIDO();

        // matches is a full regular-expression match, and these patterns have no special
        // characters, so each test is an exact, case-sensitive comparison. For example, "pelicula"
        // does not match "Pelicula", and matches("") holds only for an empty string. All four
        // branches set GONE, so the status image is hidden for every item. estado is only read
        // when the type is not exactly "Pelicula".
        if (holder.TIPO_CONTENIDO.matches("Pelicula"))
        {
            holder.imageViewEstado.setVisibility(View.GONE );

        }

       else if (holder.estado.matches("Finalizado"))
        {
            holder.imageViewEstado.setVisibility(View.GONE );

        }

        else if (holder.estado.matches(""))
        {
            holder.imageViewEstado.setVisibility(View.GONE );

        }

        else
        {
            holder.imageViewEstado.setVisibility(View.GONE );

        }








        // A view keeps a single click listener, so each bind replaces the one from the tile's
        // earlier bind. The listener captures this bind's position and reads the list at tap time.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    Intent intent =  new Intent(mCtx, Caratula_Contenido.class);

                    // The receiving screen reads these extras by key, and three keys differ from
                    // the getters they carry: "latino" holds FECHA_PUBLICA, "castellano" holds
                    // VISTAS and "subtitulado" holds TRAILER. Rename keys on both sides together.
                    intent.putExtra("nombre_pelicula", PeliculasLista_Menu.get(position).getNOMBRE_CONTENIDO());
                    intent.putExtra("categoria_pelicula", PeliculasLista_Menu.get(position).getCATEGORIA());
                    intent.putExtra("id_pelicula", PeliculasLista_Menu.get(position).getID_CONTENIDO());
                    intent.putExtra("portada", PeliculasLista_Menu.get(position).getIMG_PORTADA());
                    intent.putExtra("fondo", PeliculasLista_Menu.get(position).getIMG_FONDO());
                    intent.putExtra("sinopsis", PeliculasLista_Menu.get(position).getSINOPSIS());
                    intent.putExtra("latino", PeliculasLista_Menu.get(position).getFECHA_PUBLICA());
                    intent.putExtra("castellano", PeliculasLista_Menu.get(position).getVISTAS());
                    intent.putExtra("subtitulado", PeliculasLista_Menu.get(position).getTRAILER());
                    intent.putExtra("estreno", PeliculasLista_Menu.get(position).getESTRENO());
                    // Null until Capturar_Correo_Activity has run; in that case the intent carries
                    // a null "correo" extra.
                    intent.putExtra("correo", CORREO_FINAL_CAPTURADO);
                    mCtx.startActivity(intent);

            }
        });
    }
    /**
     * Sets the email that each later tap sends as the "correo" extra. Tiles that were already
     * bound pick it up too, since the listener reads the field on each tap.
     */
    void Capturar_Correo_Activity(String correo) {
        CORREO_FINAL_CAPTURADO = correo;
    }
    void Perfil_Usuario(String PerfilUser) {
        PERFIL_FINAL_USER = PerfilUser;
    }

    @Override
    public int getItemCount() {
        return PeliculasLista_Menu.size();
    }

    /**
     * An inner class, so each holder keeps a reference to the adapter. The three ids looked up
     * below must exist in slider_item_accion, or the fields stay null and binding throws.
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
        // Builds the sheet from the adapter fields as they are at call time, so values written
        // after this call do not reach a sheet that is already open.
        final BottomSheetDialog Modal_Ver_Contenido = new BottomSheetDialog(mCtx, R.style.BottomSheetDialogTheme);
        // Casting mCtx to MainActivity throws ClassCastException when the adapter was built with
        // any other context.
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

                // TipoContenido is read at tap time. If it was never set, a tap throws
                // NullPointerException.
                if (TipoContenido.matches("Pelicula")){
                }else{
                }
            }
        });
        TrailerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trailer opens only when TipoContenido is exactly "Pelicula"; any other value
                // shows the toast. startActivity throws ActivityNotFoundException if no installed
                // app handles the parsed URI.
                if (TipoContenido.matches("Pelicula")){

                    Uri uri = Uri.parse(TRAILER); // missing 'http://' will cause crashed
                    Intent findIntent = new Intent(Intent.ACTION_VIEW, uri);
                    mCtx.startActivity(findIntent);


                }else{

                    Toast.makeText(mCtx, "Trailer no disponible", Toast.LENGTH_SHORT).show();
                }
            }
        });




        Modal_Ver_Contenido.setContentView(modalView);
        Modal_Ver_Contenido.show();
    }

    /**
     * Replaced by a new queue on each Buscar_Pelicula call.
     */
    RequestQueue requestQueue;
    private void Buscar_Pelicula() {

        // URL_PELICULA must hold a URL before this runs. Volley delivers onResponse on the main
        // thread, which lets lanzarSBDialog build views there.
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(URL_PELICULA,  new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {


                // Each array element overwrites the three fields and opens its own sheet, which
                // reads them at once. For example, an array of three objects opens three sheets,
                // each showing its own object's synopsis and background.
                for (int i = 0; i < response.length(); i++) {

                    // getString throws JSONException when a key is missing. That element is then
                    // skipped without a sheet, and the loop goes on to the next one.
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
            // Network and HTTP errors end here with no message and no sheet.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        requestQueue = Volley.newRequestQueue(mCtx);
        requestQueue.add(jsonArrayRequest);

    }


}
