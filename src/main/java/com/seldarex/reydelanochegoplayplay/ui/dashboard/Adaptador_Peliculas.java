/*
 * Shows each BD_Peliculas row as a cover image in a RecyclerView and opens a detail screen when
 * the item is tapped. Glide loads IMG_PORTADA into the holder's ImageView at bind time. A tap
 * reads the row at its position and chooses Caratula_Contenido or Caratula_Serie from
 * TIPO_CONTENIDO. It passes the row's fields as Intent extras, along with the email string. That
 * email must be set through Capturar_Correo_Activity before any tap; DashboardFragment does this
 * before it calls setAdapter.
 */
package com.seldarex.reydelanochegoplayplay.ui.dashboard;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seldarex.reydelanochegoplayplay.R;
import com.seldarex.reydelanochegoplayplay.ui.caratula.Caratula_Contenido;
import com.seldarex.reydelanochegoplayplay.ui.caratula.Caratula_Serie;
import com.bumptech.glide.Glide;

import java.util.List;

public class Adaptador_Peliculas extends RecyclerView.Adapter<Adaptador_Peliculas.PeliculasViewHolder> {

    /**
     * The one context used to inflate items, to scope Glide loads and to start the detail
     * activities.
     */
    private Context mCtx;
    /**
     * The caller's own list object is kept, not a copy, so getItemCount and every click read its
     * current contents.
     */
    private List<BD_Peliculas> PeliculasLista;

    /**
     * Both stay null until their setters run; a tap before Capturar_Correo_Activity sends a null
     * "correo" extra.
     */
    String CORREO_FINAL_CAPTURADO, PERFIL_FINAL_USER;

    public Adaptador_Peliculas(Context mCtx, List<BD_Peliculas> peliculasLista) {
        this.mCtx = mCtx;
        PeliculasLista = peliculasLista;
    }

    @NonNull
    @Override
    public PeliculasViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        View view = inflater.inflate(R.layout.item_pelicula, null);

        return new PeliculasViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PeliculasViewHolder holder, final int position) {

        // The row is fetched by the position given for this bind, so the cover always matches the
        // list entry at that index.
        final BD_Peliculas peliculasBD_peliculas = PeliculasLista.get(position);

        // Glide.with(mCtx) scopes the request to the context, and into() on a recycled holder
        // replaces any load still pending for that ImageView.
        Glide.with(mCtx)
                .load(peliculasBD_peliculas.getIMG_PORTADA())
                .centerCrop()
                .into(holder.imageView);

        // A new listener is set on every bind, replacing the previous one, so a recycled view
        // always opens the row it was last bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "PELICULA" in any case opens the movie screen; any other value opens the series
                // screen. A null type throws here.
                if (PeliculasLista.get(position).getTIPO_CONTENIDO().equalsIgnoreCase("PELICULA")){
                    Intent irAActividad = new Intent(mCtx, Caratula_Contenido.class);
                    // Several keys do not match the fields they carry: "latino" holds
                    // FECHA_PUBLICA, "castellano" holds VISTAS and "subtitulado" holds TRAILER,
                    // and the receiving screens must read them under these keys.
                    irAActividad.putExtra("nombre_pelicula", PeliculasLista.get(position).getNOMBRE_CONTENIDO());
                    irAActividad.putExtra("categoria_pelicula", PeliculasLista.get(position).getCATEGORIA());
                    irAActividad.putExtra("id_pelicula", PeliculasLista.get(position).getID_CONTENIDO());
                    irAActividad.putExtra("portada", PeliculasLista.get(position).getIMG_PORTADA());
                    irAActividad.putExtra("fondo", PeliculasLista.get(position).getIMG_FONDO());
                    irAActividad.putExtra("sinopsis", PeliculasLista.get(position).getSINOPSIS());
                    irAActividad.putExtra("latino", PeliculasLista.get(position).getFECHA_PUBLICA());
                    irAActividad.putExtra("castellano", PeliculasLista.get(position).getVISTAS());
                    irAActividad.putExtra("subtitulado", PeliculasLista.get(position).getTRAILER());
                    irAActividad.putExtra("estreno", PeliculasLista.get(position).getESTRENO());
                    irAActividad.putExtra("correo", CORREO_FINAL_CAPTURADO );
                    mCtx.startActivity(irAActividad);
                } else {
                    // This branch sends the same eleven extras under the same keys; only the
                    // target activity differs.
                    Intent irAActividad = new Intent(mCtx, Caratula_Serie.class);
                    irAActividad.putExtra("nombre_pelicula", PeliculasLista.get(position).getNOMBRE_CONTENIDO());
                    irAActividad.putExtra("categoria_pelicula", PeliculasLista.get(position).getCATEGORIA());
                    irAActividad.putExtra("id_pelicula", PeliculasLista.get(position).getID_CONTENIDO());
                    irAActividad.putExtra("portada", PeliculasLista.get(position).getIMG_PORTADA());
                    irAActividad.putExtra("fondo", PeliculasLista.get(position).getIMG_FONDO());
                    irAActividad.putExtra("sinopsis", PeliculasLista.get(position).getSINOPSIS());
                    irAActividad.putExtra("latino", PeliculasLista.get(position).getFECHA_PUBLICA());
                    irAActividad.putExtra("castellano", PeliculasLista.get(position).getVISTAS());
                    irAActividad.putExtra("subtitulado", PeliculasLista.get(position).getTRAILER());
                    irAActividad.putExtra("estreno", PeliculasLista.get(position).getESTRENO());
                    irAActividad.putExtra("correo", CORREO_FINAL_CAPTURADO );
                    mCtx.startActivity(irAActividad);
                }
            }
        });


    }

    /**
     * Called once per adapter, before setAdapter, so every later tap forwards this value as
     * "correo".
     */
    public void Capturar_Correo_Activity(String correo){
        CORREO_FINAL_CAPTURADO = correo;
    }


    public void Perfil_Usuario(String perfil){
        PERFIL_FINAL_USER = perfil;
    }

    @Override
    public int getItemCount() {
        // Counts the live list, so an empty server reply shows an empty grid rather than failing.
        return PeliculasLista.size();
    }

    /**
     * Keeps only the cover view; click handling is attached in onBindViewHolder instead.
     */
    public class PeliculasViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        public PeliculasViewHolder(@NonNull View itemView) {
            super(itemView);

            // The item_pelicula layout must contain R.id.Imagen_pelicula, or this is null and the
            // Glide load in onBindViewHolder fails.
            imageView = itemView.findViewById(R.id.Imagen_pelicula);

        }
    }
}
