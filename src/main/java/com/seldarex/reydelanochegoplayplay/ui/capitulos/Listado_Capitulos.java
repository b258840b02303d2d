/*
 * Shows the chapter list of one title. The id passed in the launching intent becomes a query
 * parameter, a Volley GET fetches a JSON array of chapters, and each element becomes a
 * BD_Capitulos row shown through an Adaptador_Capitulos in a vertical RecyclerView. The request
 * queue and the retry handler are fields shared by onCreate, the loader and onDestroy, so the
 * queue must exist before the first load. Banner and interstitial ads are requested alongside the
 * list.
 */
package com.seldarex.reydelanochegoplayplay.ui.capitulos;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.seldarex.reydelanochegoplayplay.R;
import com.seldarex.reydelanochegoplayplay.ui.notifications.Adaptador_Capitulos;
import com.seldarex.reydelanochegoplayplay.ui.notifications.BD_Capitulos;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Listado_Capitulos extends AppCompatActivity {

    String URL_Peliculas2;
    RecyclerView recyclerView;
    List<BD_Capitulos> PeliculasLista;
    String ColorNoti;
    String Enviar_Correo_Catalogo= "";
    String PUBLICIDAD_FINAL= "";
    private AdView mAdView2;
    private InterstitialAd interstitial;
    /**
     * One queue and one retry handler for the life of the activity; both are released in
     * onDestroy.
     */
    RequestQueue requestQueue;
    final Handler reintento = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listado__capitulos);
        /*Pongo color a la barra de estado*/
        ColorNoti= "#f2b73b";
        getWindow().setStatusBarColor(Color.parseColor(ColorNoti));
        // getExtras() is read without a check, so the activity must be started with an extras
        // bundle holding id_pelicula; for an id of 12 the request goes to the lista_capitulos
        // endpoint with ?ID=12.
        URL_Peliculas2= "https://peliculas-app.example/APP/lista_capitulos.php?ID="+getIntent().getExtras().getString("id_pelicula");

        recyclerView= findViewById(R.id.Recycler_peliculas);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The list is created once and is only appended to by a successful response, which then
        // wraps it in a fresh adapter.
        PeliculasLista= new ArrayList<>();
        requestQueue = Volley.newRequestQueue(this);
        // Must come after the queue is created above, because the loader adds its request straight
        // to requestQueue.
        loadcapitulos();
        mAdView2= findViewById(R.id.adView2);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView2.loadAd(adRequest);

        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        interstitial.loadAd(adRequest);
    }

    /**
     * Fetches the chapter array and builds a new adapter on success; on any network error it
     * schedules itself again after 10000 ms, until the activity is destroyed.
     */
    private void loadcapitulos(){
        StringRequest stringRequest= new StringRequest(Request.Method.GET, URL_Peliculas2,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Expects a top-level JSON array whose objects carry ID_CAPITULO and
                            // CAPITULO strings; a malformed body or an element missing either key
                            // throws into the catch below.
                            JSONArray array= new JSONArray(response);
                            for (int i=0; i < array.length(); i++){
                                JSONObject pelicula= array.getJSONObject(i);
                                BD_Capitulos Catalogo = new BD_Capitulos(pelicula.getString("ID_CAPITULO"),
                                        pelicula.getString("CAPITULO"));
                                PeliculasLista.add(Catalogo);
                            }
                            Adaptador_Capitulos adapter= new Adaptador_Capitulos(Listado_Capitulos.this,PeliculasLista);
                            // Enviar_Correo_Catalogo and PUBLICIDAD_FINAL are still the empty
                            // strings they were declared with, since nothing in this activity
                            // reassigns them.
                            adapter.Capturar_Correo_Activity(Enviar_Correo_Catalogo);
                            adapter.Perfil_Usuario(PUBLICIDAD_FINAL);
                            recyclerView.setAdapter(adapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Reintenta la carga a los 10 segundos
                reintento.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The retry goes through the whole method again, on the same queue.
                        loadcapitulos();
                    }
                }, 10000);
            }
        });
        // The activity itself is the tag, so onDestroy can cancel every request this screen queued
        // with a single cancelAll call.
        stringRequest.setTag(this);
        requestQueue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending retries are removed first, so a delayed loadcapitulos cannot run and add a
        // request after the queue has been cancelled and stopped.
        reintento.removeCallbacksAndMessages(null);
        requestQueue.cancelAll(this);
        requestQueue.stop();
    }
}
