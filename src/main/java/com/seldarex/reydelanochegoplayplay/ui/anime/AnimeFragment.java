/*
 * Shows a catalogue listing in a three-column grid, loaded from a fixed URL as a JSON array, and
 * tries to show an interstitial ad three seconds after the view is built. onCreate takes the
 * user's email from the host activity, and onCreateView then sets up the list, the queue and the
 * ad before starting loadpeliculas. Each successful response appends parsed entries to
 * PeliculasLista and installs a fresh adapter, while each network failure schedules another
 * attempt on the reintento handler. onDestroyView cancels pending retries and tagged requests and
 * stops the queue, so a later view starts with its own queue and list.
 */
package com.seldarex.reydelanochegoplayplay.ui.anime;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.seldarex.reydelanochegoplayplay.MainActivity;
import com.seldarex.reydelanochegoplayplay.R;
import com.seldarex.reydelanochegoplayplay.ui.dashboard.Adaptador_Peliculas;
import com.seldarex.reydelanochegoplayplay.ui.dashboard.BD_Peliculas;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnimeFragment extends Fragment {


    String URL_Peliculas2;
    RecyclerView recyclerView;
    List<BD_Peliculas> PeliculasLista;

    private InterstitialAd interstitial;

    /**
     * Both values are passed to every adapter this fragment builds; the email is read in onCreate.
     */
    String Enviar_Correo_Catalogo ="",PUBLICIDAD_FINAL = "";
    BottomSheetDialog CerrarDialogo;

    FloatingActionButton floatingActionButton1;
    LinearLayout layoutaccion1,layoutciencia1,layoutcomedia1,layoutfantasia1,layoutdocumentales1,layoutdrama1,layoutaventura1,layoutanimacio1,layoutafamilia1,layoutterror1,layoutaromance1;


    private AnimeViewModel animeViewModel;

    /**
     * One queue and one retry handler for the life of the view; both are released in
     * onDestroyView.
     */
    RequestQueue requestQueue;
    final Handler reintento = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host activity to be MainActivity; any other host fails here with a
        // ClassCastException.
        Enviar_Correo_Catalogo=((MainActivity)getActivity()).getCorreoUser();
    }

    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        animeViewModel =
                ViewModelProviders.of(this).get(AnimeViewModel.class);
        View root = inflater.inflate(R.layout.fragment_notifications, container, false);

        URL_Peliculas2 = "https://catalogo.example/APP/listado_anime.php";


        recyclerView = root.findViewById(R.id.Recycler_peliculas);
        recyclerView.setHasFixedSize(true);
        // A linear layout is used only until data arrives; onResponse replaces it with a
        // three-column grid.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Each new view gets a new list, so entries from an earlier view are not shown again; a
        // successful retry within the same view still appends to this list.
        PeliculasLista = new ArrayList<>();
        requestQueue = Volley.newRequestQueue(getActivity());
        loadpeliculas();


        //  ANUNCIO INTERSITIAL

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        // Prepare an interstitial ad
        interstitial = new InterstitialAd(getActivity());
        interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        interstitial.loadAd(adRequest);

        // Waits 3000 ms and shows the interstitial only if it has finished loading by then; an ad
        // that loads later is not shown by this code.
        final Handler handler1 =new Handler();
        handler1.postDelayed(new Runnable() {

            @Override
            public void run() {

                if(interstitial.isLoaded()){
                    interstitial.show();
                }

            }

        },3000);


        return root;
    }

    /**
     * Fetches the listing as a JSON array and, on any network error, tries again after 10 seconds,
     * until the view is destroyed.
     */
    private void loadpeliculas() {

        StringRequest stringRequest;
        stringRequest = new StringRequest(Request.Method.GET, URL_Peliculas2, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    // A body that is not a JSON array, or any object missing one of the keys
                    // below, throws JSONException and skips the adapter; objects parsed before the
                    // failure stay in PeliculasLista.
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

                    Adaptador_Peliculas adapter = new Adaptador_Peliculas(getActivity(), PeliculasLista);
                    // For example, a reply of 5 objects gives 5 entries laid out in two rows, 3
                    // and then 2.
                    recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),3));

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

                // Retry the listing after 10 seconds
                // Each retry builds a new request on the fragment's queue through loadpeliculas.
                reintento.postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        loadpeliculas();

                    }

                },10000);

            }
        });
        // The fragment itself is the tag, so onDestroyView can cancel this fragment's pending
        // requests by tag.
        stringRequest.setTag(this);
        requestQueue.add(stringRequest);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing pending retries before stopping the queue keeps a queued Runnable from calling
        // loadpeliculas after the queue is stopped.
        reintento.removeCallbacksAndMessages(null);
        requestQueue.cancelAll(this);
        requestQueue.stop();
    }


}
