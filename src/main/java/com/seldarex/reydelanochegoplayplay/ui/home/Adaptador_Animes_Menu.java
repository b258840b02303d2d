/*
 * Binds a list of BD_Animes_Menu entries to card views, each showing a cover loaded with Glide, a
 * title and a status icon, and opens Caratula_Serie with the entry's fields as extras when the
 * cover is tapped. The email passed in through Capturar_Correo_Activity is added to that intent at
 * tap time, so it must be set before taps for it to be forwarded. Buscar_Pelicula fetches a JSON
 * array with Volley, copies background, synopsis and trailer into instance fields, and calls
 * lanzarSBDialog, which reads those same fields to fill a bottom sheet.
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
import com.seldarex.reydelanochegoplayplay.ui.caratula.Caratula_Serie;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Adaptador_Animes_Menu  extends RecyclerView.Adapter<Adaptador_Animes_Menu.PeliculasViewHolder> {

    /**
     * Holds the email given to Capturar_Correo_Activity; it is read inside the click listener, so
     * a value set after binding still reaches the next tap.
     */
    String CORREO_FINAL_CAPTURADO;

    RequestQueue requestQueue;

    private Context mCtx;

    private List<BD_Animes_Menu> AnimesLista_Menu;

    /**
     * Buscar_Pelicula writes IMAGEN_FONDO, SINOPSIS and TRAILER here, and lanzarSBDialog reads
     * them along with NombrePeli, CategoriaPeli and TipoContenido.
     */
    String IMAGEN_FONDO, SINOPSIS, TRAILER, NombrePeli, CategoriaPeli, ESTADO_CONTENIDO, URL_PELICULA, TipoContenido, IDEnviarContenido, PERFIL_FINAL_USER;

    Button Play, TrailerBtn;

    TextView Text_nombre_pelicula, DATOS_SINOPSIS, categoria_catalogo;

    ImageView fondo_imagen;

    public Adaptador_Animes_Menu(Context mCtx, List<BD_Animes_Menu> animesLista_Comunes) {
        this.mCtx = mCtx;
        this.AnimesLista_Menu = animesLista_Comunes;
    }

    @Override
    public Adaptador_Animes_Menu.PeliculasViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        // With a null parent the inflater does not apply the layout_width and layout_height set on
        // the item's root view.
        View view = inflater.inflate(R.layout.slider_item_accion, null);
        return  new PeliculasViewHolder(view);
    }

    @Override
    public void onBindViewHolder(Adaptador_Animes_Menu.PeliculasViewHolder holder, final int position) {

        BD_Animes_Menu peliculas = AnimesLista_Menu.get(position);

        //binding the data with the viewholder views

        Glide.with(mCtx)
                .load(peliculas.getIMG_PORTADA())
                .centerCrop()
                .into(holder.imageView);

        holder.Text_Nombre_pelicula.setText(peliculas.getNOMBRE_CONTENIDO());
        // The status string comes from getFECHA_PUBLICA and only decides which icon is drawn.
        holder.estado = peliculas.getFECHA_PUBLICA();
        holder.TIPO_CONTENIDO = peliculas.getTIPO_CONTENIDO();

        // String.matches tests the whole string as a regex, so only exactly "En emisión" picks
        // en_emision, while "" and any other text, for example "Finalizado", both fall to
        // finalizado.
        if (holder.estado.matches("En emisión")) {
            holder.imageViewEstado.setImageResource(R.drawable.en_emision);
        } else if (holder.estado.matches("")) {
            holder.imageViewEstado.setImageResource(R.drawable.finalizado);

        } else {

            holder.imageViewEstado.setImageResource(R.drawable.finalizado);
        }

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(mCtx, Caratula_Serie.class);

                // The entry is looked up again at click time with the position captured at bind,
                // so the extras reflect what the list holds at that index when tapped.
                intent.putExtra("nombre_pelicula", AnimesLista_Menu.get(position).getNOMBRE_CONTENIDO());
                intent.putExtra("categoria_pelicula", AnimesLista_Menu.get(position).getCATEGORIA());
                intent.putExtra("id_pelicula", AnimesLista_Menu.get(position).getID_CONTENIDO());
                intent.putExtra("portada", AnimesLista_Menu.get(position).getIMG_PORTADA());
                intent.putExtra("fondo", AnimesLista_Menu.get(position).getIMG_FONDO());
                intent.putExtra("sinopsis", AnimesLista_Menu.get(position).getSINOPSIS());
                // Keys and getters do not line up by name: "latino" carries getFECHA_PUBLICA,
                // "castellano" carries getVISTAS and "subtitulado" carries getTRAILER.
                intent.putExtra("latino", AnimesLista_Menu.get(position).getFECHA_PUBLICA());
                intent.putExtra("castellano", AnimesLista_Menu.get(position).getVISTAS());
                intent.putExtra("subtitulado", AnimesLista_Menu.get(position).getTRAILER());
                intent.putExtra("estreno", AnimesLista_Menu.get(position).getESTRENO());
                intent.putExtra("correo", CORREO_FINAL_CAPTURADO);

                mCtx.startActivity(intent);

            }
        });
    }

    /**
     * Replaces the email sent with every later tap; a null argument is stored as is and then
     * forwarded as a null extra.
     */
    void Capturar_Correo_Activity(String capturarCorreo) {
        this.CORREO_FINAL_CAPTURADO = capturarCorreo;
    }

    void Perfil_Usuario(String perfil) {
        this.PERFIL_FINAL_USER = perfil;
    }

    @Override
    public int getItemCount() {
        return AnimesLista_Menu.size();
    }

    /**
     * Looks up the title, cover and status views once per inflated item; estado and TIPO_CONTENIDO
     * are filled in by onBindViewHolder on each bind.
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
     * Fills a bottom sheet inflated from modal_ver_contenido using the instance fields as they
     * stand when called. The cast requires mCtx to be a MainActivity, and any other Context throws
     * ClassCastException.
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

                // TipoContenido is never assigned here, so either button's click throws
                // NullPointerException unless something else sets it.
                if (TipoContenido.matches("Pelicula")) {

                } else {
                }
            }
        });

        TrailerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the exact text "Pelicula" opens TRAILER through an ACTION_VIEW intent, so
                // the system picks a handler for the URI; any other type shows a short toast
                // instead.
                if (TipoContenido.matches("Pelicula")) {
                    Uri uri = Uri.parse(TRAILER);
                    Intent irtrailer = new Intent(Intent.ACTION_VIEW, uri);
                    mCtx.startActivity(irtrailer);
                } else {
                    Toast.makeText(mCtx, "Trailer no disponible", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The listeners are attached before the view becomes the dialog's content, so the sheet is
        // fully wired when shown.
        bottomSheetDialog.setContentView(bottomSheet);
        bottomSheetDialog.show();
    }

    /**
     * Requests URL_PELICULA as a JSON array and, for each object, overwrites the three shared
     * fields and shows a sheet. A two-element response therefore opens two sheets, the second with
     * the second object's values. An object missing a key throws JSONException, which is caught,
     * so that object opens no sheet but keeps any fields it had already overwritten.
     */
    private void Buscar_Pelicula() {

        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(URL_PELICULA, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {

                for (int i = 0; i < response.length(); i++) {
                    try {

                        JSONObject userJson = response.getJSONObject(i);

                        IMAGEN_FONDO = userJson.getString("IMAGEN_FONDO");

                        SINOPSIS = userJson.getString("SINOPSIS");

                        TRAILER = userJson.getString("TRAILER");

                        lanzarSBDialog();
                    } catch (JSONException e) {
                    }
                }
            }
        }, new Response.ErrorListener() {
            // On failure the shared fields keep their earlier values and nothing is shown.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });

        // Each call builds a new RequestQueue and replaces the previous reference in requestQueue.
        requestQueue = Volley.newRequestQueue(mCtx);
        requestQueue.add(jsonArrayRequest);
    }
}
