/*
 * Shows the titles saved under the code from the "CORREO_ENVIADO" extra as a three-column poster
 * grid. onCreate builds the request link from that code and sets up the grid. loadpeliculas then
 * fetches a JSON array with Volley and, once the answer arrives, turns each element into a
 * BD_Peliculas and installs one adapter holding them all.
 */
package com.seldarex.reydelanochegoplayplay.ui.caratula;

import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.seldarex.reydelanochegoplayplay.R;
import com.seldarex.reydelanochegoplayplay.ui.dashboard.Adaptador_Peliculas;
import com.seldarex.reydelanochegoplayplay.ui.dashboard.BD_Peliculas;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's saved titles, fetched with the "CORREO_ENVIADO" code, as a three-column poster grid.
 */
public class Favoritos_Free extends AppCompatActivity {

    String URL_Peliculas2;
    RecyclerView recyclerView;
    List<BD_Peliculas> PeliculasLista;
    String Enviar_Correo_Catalogo = "", PUBLICIDAD_FINAL = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_notifications);

        // getExtras() is null when the launching intent has no extras, so callers must put
        // "CORREO_ENVIADO".
        Enviar_Correo_Catalogo = getIntent().getExtras().getString("CORREO_ENVIADO");
        URL_Peliculas2 = "https://peliculas-app.example/APP/lista_favoritos.php?FAVORITO=" + Uri.encode(Enviar_Correo_Catalogo);

        recyclerView = findViewById(R.id.Recycler_peliculas);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));

        PeliculasLista = new ArrayList<>();
        loadpeliculas();
    }

    private void loadpeliculas() {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL_Peliculas2, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // The body must be a JSON array. An empty "[]" still installs an adapter with
                    // zero items, which is what an unknown code gets. getString throws on any
                    // missing key and jumps to the catch before setAdapter.
                    JSONArray array = new JSONArray(response);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject Mybd = array.getJSONObject(i);
                        PeliculasLista.add(new BD_Peliculas(
                                Mybd.getString("ID_CONTENIDO"),
                                Mybd.getString("TIPO_CONTENIDO"),
                                Mybd.getString("NOMBRE_CONTENIDO"),
                                Mybd.getString("FECHA_PUBLICA"),
                                Mybd.getString("VISTAS"),
                                Mybd.getString("IMG_PORTADA"),
                                Mybd.getString("CATEGORIA"),
                                Mybd.getString("TRAILER"),
                                Mybd.getString("SINOPSIS"),
                                Mybd.getString("IMG_FONDO"),
                                Mybd.getString("ESTRENO")
                        ));
                    }
                    // The adapter is built only after the whole array is parsed. It gets the same
                    // code, and PUBLICIDAD_FINAL stays the empty string because nothing in this
                    // class assigns it.
                    Adaptador_Peliculas adapter = new Adaptador_Peliculas(Favoritos_Free.this, PeliculasLista);
                    adapter.Capturar_Correo_Activity(Enviar_Correo_Catalogo);
                    adapter.Perfil_Usuario(PUBLICIDAD_FINAL);
                    recyclerView.setAdapter(adapter);
                } catch (JSONException e) {
                    // A parse failure is only logged, and the grid keeps no adapter.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // Errors bring no retry and no message, so the grid just stays empty.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }
}
