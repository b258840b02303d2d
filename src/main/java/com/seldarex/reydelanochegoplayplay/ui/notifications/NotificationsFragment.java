/*
 * Loads the series catalog as a JSON array, turns each object into a BD_Peliculas and shows them
 * in a three-column grid through Adaptador_Peliculas, passing along the user's email from
 * MainActivity. The view builds one request queue and starts the load. On a network error the load
 * is rescheduled through the reintento handler. onDestroyView clears pending retries, cancels the
 * fragment's tagged requests and stops the queue, so no queued retry runs after teardown.
 * Separately, an interstitial is loaded and shown three seconds later if it is ready by then.
 */
package com.seldarex.reydelanochegoplayplay.ui.notifications;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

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
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationsFragment extends Fragment {
    private NotificationsViewModel notificationsViewModel;
    BottomSheetDialog CerrarDialogo;
    RecyclerView recyclerView;
    List<BD_Peliculas> PeliculasLista;
    String URL_Peliculas2;
    FloatingActionButton floatingActionButton1;
    /**
     * PUBLICIDAD_FINAL is not assigned anywhere in this class, so the adapter receives its initial
     * value.
     */
    String Enviar_Correo_Catalogo="",PUBLICIDAD_FINAL="";
    LinearLayout layoutafamilia1,layoutaccion1,layoutfantasia1,layoutaventura1,layoutcomedia1,layoutdrama1,layoutciencia1,layoutaromance1,layoutanimacio1,layoutterror1,layoutdocumentales1;
    private com.google.android.gms.ads.InterstitialAd interstitial;
    /**
     * One queue and one retry handler for the life of the view; both are released in
     * onDestroyView.
     */
    RequestQueue requestQueue;
    final Handler reintento = new Handler();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the host activity to be MainActivity, or the cast fails. The email is read once
        // here and handed to each adapter built later.
        Enviar_Correo_Catalogo=((MainActivity)getActivity()).getCorreoUser();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        notificationsViewModel = ViewModelProviders.of(this).get(NotificationsViewModel.class);
        View view = inflater.inflate(R.layout.fragment_notifications, container, false);
        URL_Peliculas2 = "https://streaming-catalog.example/APP/listado_serie.php";
        recyclerView = view.findViewById(R.id.Recycler_peliculas);
        recyclerView.setHasFixedSize(true);
        // A linear layout is set first and is replaced by the grid only after a successful load.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A fresh list and queue are made for each view; the queue has to exist before
        // loadpeliculas adds its request.
        PeliculasLista = new ArrayList<>();
        requestQueue = Volley.newRequestQueue(getActivity());
        loadpeliculas();
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        interstitial = new com.google.android.gms.ads.InterstitialAd(getActivity());
        interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        interstitial.loadAd(adRequest);
        // This delay uses its own Handler, not reintento, so clearing reintento in onDestroyView
        // does not cancel it.
        new Handler().postDelayed(new Runnable(){
            public void run() {
                if (interstitial.isLoaded()) {
                    interstitial.show(); }
            } }, 3000);
        return view;
    }

    private void loadpeliculas() {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL_Peliculas2, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // A missing key in any object throws JSONException. That stops the loop, keeps
                    // the earlier objects in PeliculasLista and skips attaching the adapter, and a
                    // parse failure schedules no retry.
                    JSONArray array = new JSONArray(response);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject o = array.getJSONObject(i);
                        BD_Peliculas peliculas = new BD_Peliculas(o.getString("ID_CONTENIDO"),o.getString("TIPO_CONTENIDO"),o.getString("NOMBRE_CONTENIDO"),o.getString("FECHA_PUBLICA"),o.getString("VISTAS"),o.getString("IMG_PORTADA"),o.getString("CATEGORIA"),o.getString("TRAILER"),o.getString("SINOPSIS"),o.getString("IMG_FONDO"),o.getString("ESTRENO"));
                        PeliculasLista.add(peliculas);
                    }
                    Adaptador_Peliculas adapter = new Adaptador_Peliculas(getActivity(), PeliculasLista);
                    // Three columns, so for example 7 items fill rows of 3, 3 and 1.
                    recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),3));
                    // The email and profile values are handed to the adapter before it is attached
                    // to the list.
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
                // On failure the load retries every 10 seconds until the view is destroyed.
                reintento.postDelayed(new Runnable(){
                    public void run() {
                      loadpeliculas();
                    } }, 10000);
            }
        });
        // Tagging with the fragment lets cancelAll(this) in onDestroyView drop this request and
        // any retry still in flight.
        stringRequest.setTag(this);
        requestQueue.add(stringRequest);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending retries are removed before the queue is stopped, so no loadpeliculas call adds a
        // request to a stopped queue.
        reintento.removeCallbacksAndMessages(null);
        requestQueue.cancelAll(this);
        requestQueue.stop();
    }
}
