/*
 * Sends the user's text to a fixed search URL, parses the JSON array in the reply into catalogue
 * entries and shows them in a three-column grid. A search can start from the button beside the
 * text field, or from the toolbar SearchView on submit and on each text change. Each of these
 * paths sets EnviarPeli, rebuilds URL_Peliculas and calls loadpeliculas. loadpeliculas cancels any
 * earlier request before adding the new one, so a reply to an older query does not reach the grid.
 * The activity needs an extras bundle that carries the user's email, which is handed to each
 * adapter it builds.
 */
package com.seldarex.reydelanochegoplayplay.ui.buscador;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuscarContenido extends AppCompatActivity {

    String URL_Peliculas;
    RecyclerView recyclerView;
    List<BD_Peliculas> PeliculasLista;

    ProgressDialog progressDialog;

    String Categoria;

    EditText TextoPeli;
    ImageButton BuscarPELI;

    String Validador_Busqueda;

    private AdView mAdView;
    private AdView mAdView2;

    private InterstitialAd interstitial;

    String PERFIL_USUARIO_MIPLYA_FINAL,ColorNoti;

    String Enviar_Correo_Catalogo ="",PUBLICIDAD_FINAL = "";

    /**
     * One queue for the life of the activity; it is released in onDestroy.
     */
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buscar_contenido);

        // The hex colour is parsed once and applied to the status bar; setStatusBarColor needs API
        // 21 or later.
        ColorNoti = "#f2b73b";
        Window window = BuscarContenido.this.getWindow();
        window.setStatusBarColor(Color.parseColor(ColorNoti));

        // EnviarPeli is still its empty initial value here, so the opening request at the end of
        // onCreate sends an empty BUSCAR parameter; Uri.encode escapes spaces and reserved
        // characters in user text.
        URL_Peliculas = "https://catalogo.example/APP/buscar_contenido.php?BUSCAR=" + Uri.encode(EnviarPeli);
        // getExtras() is null when the intent has no extras, so this screen must be started with
        // extras; if the CORREO_ENVIADO key is missing, the email is null.
        Enviar_Correo_Catalogo = getIntent().getExtras().getString("CORREO_ENVIADO");

        mAdView2 = findViewById(R.id.adView2);
        AdRequest adRequest2 = new AdRequest.Builder()
                .build();
        mAdView2.loadAd(adRequest2);

        TextoPeli = findViewById(R.id.TExtoPeli);
        BuscarPELI = findViewById(R.id.BuscarPELI);
        BuscarPELI.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // length() counts every character, so text made only of spaces passes this check
                // and is sent as a search.
                if (TextoPeli.length() == 0) {
                    Toast.makeText(BuscarContenido.this, "No haz ingresado ninguna pelicula", Toast.LENGTH_LONG).show();
                } else {
                    EnviarPeli = TextoPeli.getText().toString();
                    // A fresh list is set before loading, so the new results are not appended to
                    // the previous search's entries.
                    PeliculasLista = new ArrayList<>();
                    URL_Peliculas = "https://catalogo.example/APP/buscar_contenido.php?BUSCAR=" + Uri.encode(EnviarPeli);
                    loadpeliculas();
                }
            }
        });

        recyclerView = findViewById(R.id.Recycler_peliculas);
        recyclerView.setHasFixedSize(true);
        // This linear layout lasts only until the first parsed reply switches the view to a grid.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        PeliculasLista = new ArrayList<>();
        requestQueue = Volley.newRequestQueue(this);
        loadpeliculas();
    }

    String EnviarPeli = "";

    private void loadpeliculas() {
        // A search still in flight is cancelled, so only the latest one fills the list.
        requestQueue.cancelAll(this);

        StringRequest stringRequest;
        stringRequest = new StringRequest(Request.Method.GET, URL_Peliculas, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // Keeps the raw body of the latest response, including a body that later fails to
                // parse.
                Validador_Busqueda = response;

                try {
                    // An empty array yields an adapter with no items, which clears the grid; a
                    // non-array body or a missing key throws JSONException and leaves the previous
                    // adapter in place.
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

                    Adaptador_Peliculas adapter = new Adaptador_Peliculas(BuscarContenido.this, PeliculasLista);
                    // For example, 7 results fill three rows of 3, 3 and 1.
                    recyclerView.setLayoutManager(new GridLayoutManager(BuscarContenido.this,3));

                    adapter.Capturar_Correo_Activity(Enviar_Correo_Catalogo);

                    adapter.Perfil_Usuario(PUBLICIDAD_FINAL);
                    recyclerView.setAdapter(adapter);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // Failures are ignored here: the grid keeps the previous results and no retry is
            // scheduled.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });


        // The activity is the tag, so the cancelAll calls in loadpeliculas and onDestroy reach
        // only this screen's requests.
        stringRequest.setTag(this);
        requestQueue.add(stringRequest);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        requestQueue.cancelAll(this);
        requestQueue.stop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled by calling onBackPressed and then finish(), and the key event is still
        // passed on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    public static final int ITEM_MOVIE = 13;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.buscador, menu);

        MenuItem searchItem = menu.findItem(R.id.BuscarPeliPeli);

        // The menu item's action view must be an android.widget.SearchView for this cast to
        // succeed.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                EnviarPeli = s;
                URL_Peliculas = "https://catalogo.example/APP/buscar_contenido.php?BUSCAR=" + Uri.encode(EnviarPeli);
                loadpeliculas();
                // The list is replaced after the request is queued; this still works because
                // Volley delivers onResponse later on the main thread, and the listener reads the
                // field then, so results go into this new list.
                PeliculasLista = new ArrayList<>();
                return true;

            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every keystroke sends a new request with no debounce; loadpeliculas cancels the
                // previous one, so only the latest text sets the grid.
                EnviarPeli = newText;
                URL_Peliculas = "https://catalogo.example/APP/buscar_contenido.php?BUSCAR=" + Uri.encode(EnviarPeli);
                loadpeliculas();
                PeliculasLista = new ArrayList<>();
                return true;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        return super.onOptionsItemSelected(item);
    }
}
