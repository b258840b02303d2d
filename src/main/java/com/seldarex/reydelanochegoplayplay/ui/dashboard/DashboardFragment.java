/*
 * Loads a catalog from an HTTP endpoint as a JSON array and shows it as a three-column grid of
 * covers. A bottom sheet of categories lets the user switch the catalog. onCreate reads the user's
 * email from MainActivity. onCreateView builds the list and a Volley queue, starts the first load
 * for "Todas" and schedules an interstitial ad. Each category tap replaces URL_Peliculas2 and
 * PeliculasLista and then reloads; each response builds a fresh adapter over the current list.
 * onDestroyView clears pending retries and cancels and stops the queue.
 */
package com.seldarex.reydelanochegoplayplay.ui.dashboard;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DashboardFragment extends Fragment {

    private DashboardViewModel dashboardViewModel;
    FloatingActionButton floatingActionButton1;
    /**
     * Refers to the sheet currently shown, so the category listeners can close it after starting a
     * load.
     */
    BottomSheetDialog CerrarDialogo;

    /**
     * Rebound each time the sheet opens, because every tap on the button inflates a new sheet.
     */
    LinearLayout layoutdocumentales1, layoutciencia1, layoutanimacio1, layoutdrama1, layoutterror1, layoutaromance1, layoutaventura1, layoutcomedia1, layoutafamilia1, layoutfantasia1;
    LinearLayout layoutaccion1;

    RecyclerView recyclerView;
    /**
     * Each category load swaps in a new list first; an adapter from an earlier load keeps its own
     * older list.
     */
    List<BD_Peliculas> PeliculasLista;

    /**
     * loadpeliculas reads URL_Peliculas2 when the request is built, so changing it only takes
     * effect on the next call.
     */
    String URL_Peliculas2, Enviar_Correo_Catalogo="";

    /**
     * Given to the adapter through Perfil_Usuario on every load; no shown code changes it from "".
     */
    String PUBLICIDAD_FINAL = "";

    private InterstitialAd interstitial;

    /**
     * One queue and one retry handler for the life of the view; both are released in
     * onDestroyView.
     */
    RequestQueue requestQueue;
    final Handler reintento = new Handler();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The host must be a MainActivity, or this cast throws ClassCastException.
        MainActivity activity = (MainActivity) getActivity();
        // Read once, when the fragment is created; every adapter built later gets this same value.
        Enviar_Correo_Catalogo = activity.getCorreoUser();

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        dashboardViewModel =
                ViewModelProviders.of(this).get(DashboardViewModel.class);
        View root = inflater.inflate(R.layout.fragment_dashboard, container, false);

        floatingActionButton1 = root.findViewById(R.id.floatingActionButton1);
        // Each tap builds and shows a new category sheet.
        floatingActionButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lanzarSBDialog();
            }
        });

        // The first load covers every category; the category listeners overwrite this value later.
        URL_Peliculas2 = "https://catalogo-cine.example/APP/listado_peliculas.php?CATEGORIA=Todas";
        recyclerView = root.findViewById(R.id.Recycler_peliculas);
        recyclerView.setHasFixedSize(true);
        // This list layout only lasts until the first response arrives, when a three-column grid
        // replaces it.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Must exist before loadpeliculas runs, because the response handler appends to it.
        PeliculasLista = new ArrayList<>();

        // Created before the first load, since loadpeliculas and onDestroyView both use this
        // queue.
        requestQueue = Volley.newRequestQueue(getActivity());
        loadpeliculas();

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial = new InterstitialAd(getActivity());
        interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        interstitial.loadAd(adRequest);

        final Handler handler = new Handler();
        // After 3000 ms the ad is shown only if it has finished loading; if it is not ready by
        // then, this callback does not show it later.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (interstitial.isLoaded()) {
                    interstitial.show();
                }
            }
        }, 3000);


        return root;
    }

    /**
     * Fetches URL_Peliculas2, appends every row to PeliculasLista and attaches a new adapter. A load
     * still in flight is cancelled first, so only the latest category fills the list. On a network
     * error it retries every 10 s until the view is destroyed.
     */
    private void loadpeliculas() {
        // Drops any request still in flight that carries this fragment's tag, so a slow earlier
        // category cannot fill the list after a newer one was chosen.
        requestQueue.cancelAll(this);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL_Peliculas2,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The body must be a top-level JSON array; anything else throws
                            // JSONException, and then no adapter is attached for this load.
                            JSONArray array = new JSONArray(response);

                            // Every object needs all eleven keys. A missing key throws partway
                            // through the loop, which skips the adapter step, while rows already
                            // appended stay in PeliculasLista.
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject objetoPeli = array.getJSONObject(i);

                                PeliculasLista.add(new BD_Peliculas(
                                        objetoPeli.getString("ID_CONTENIDO"),
                                        objetoPeli.getString("TIPO_CONTENIDO"),
                                        objetoPeli.getString("NOMBRE_CONTENIDO"),
                                        objetoPeli.getString("FECHA_PUBLICA"),
                                        objetoPeli.getString("VISTAS"),
                                        objetoPeli.getString("IMG_PORTADA"),
                                        objetoPeli.getString("CATEGORIA"),
                                        objetoPeli.getString("TRAILER"),
                                        objetoPeli.getString("SINOPSIS"),
                                        objetoPeli.getString("IMG_FONDO"),
                                        objetoPeli.getString("ESTRENO")

                                ));

                            }

                            // A new adapter is built per response, wrapping whatever list the
                            // field points to right now.
                            Adaptador_Peliculas adaptador = new Adaptador_Peliculas(getActivity(), PeliculasLista);
                            // Switches to a three-column grid once data exists, replacing the list
                            // layout set in onCreateView.
                            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));

                            // Both values go in before setAdapter, so the first tap already
                            // carries the email.
                            adaptador.Capturar_Correo_Activity(Enviar_Correo_Catalogo);
                            adaptador.Perfil_Usuario(PUBLICIDAD_FINAL);
                            recyclerView.setAdapter(adaptador);

                        } catch (JSONException e) {
                            // A parse failure is only logged; unlike a network error, it schedules
                            // no retry.
                            e.printStackTrace();
                        }

                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Reintenta la carga tras 10 segundos
                reintento.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The retry reads URL_Peliculas2 when it fires: if the user picked another
                        // category during the 10 s wait, that category loads instead. Retries
                        // repeat without limit until onDestroyView removes them.
                        loadpeliculas();
                    }
                }, 10000);
            }
        });

        // This tag is what cancelAll(this) matches, both here and in onDestroyView.
        stringRequest.setTag(this);
        requestQueue.add(stringRequest);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A null token removes every pending retry, so none can call loadpeliculas after the view
        // is gone.
        reintento.removeCallbacksAndMessages(null);
        // Cancelling first keeps late responses from touching the destroyed RecyclerView; the next
        // onCreateView builds a new queue.
        requestQueue.cancelAll(this);
        requestQueue.stop();
    }

    private void lanzarSBDialog() {
        // A new dialog on every call; the listeners below belong to this sheet only.
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getActivity(), R.style.BottomSheetDialogTheme);
        View bottomSheetView = LayoutInflater.from(getActivity().getApplicationContext())
                .inflate(R.layout.modal_categoria,
                        (LinearLayout) bottomSheetDialog.findViewById(R.id.bottomSheetContainer));
        //Bindeo

        layoutdocumentales1 = bottomSheetView.findViewById(R.id.layoutdocumentales);
        // All of these ids must exist in modal_categoria, or the setOnClickListener calls below
        // throw.
        layoutfantasia1 =  bottomSheetView.findViewById(R.id.layoutfantasia);
        layoutafamilia1 = bottomSheetView.findViewById(R.id.layoutafamilia);
        layoutcomedia1 =  bottomSheetView.findViewById(R.id.layoutcomedia);
        layoutaventura1 = bottomSheetView.findViewById(R.id.layoutaventura);
        layoutaromance1 = bottomSheetView.findViewById(R.id.layoutaromance);
        layoutterror1 =  bottomSheetView.findViewById(R.id.layoutterror);
        layoutdrama1 =  bottomSheetView.findViewById(R.id.layoutdrama);
        layoutanimacio1 = bottomSheetView.findViewById(R.id.layoutanimacio);
        layoutciencia1 =  bottomSheetView.findViewById(R.id.layoutciencia);

        layoutaccion1 = bottomSheetView.findViewById(R.id.layoutaccion);

        // Every category listener runs in the same order. It sets the URL, swaps in an empty list,
        // loads, then closes the sheet. Without the new list, rows would pile up: 30 earlier rows
        // plus 12 new ones would show 42.
        layoutaccion1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                URL_Peliculas2 = "https://catalogo-cine.example/APP/listado_peliculas.php?CATEGORIA=Accion";
                PeliculasLista = new ArrayList<>();
                loadpeliculas();
                // CerrarDialogo is assigned at the end of this method, before any click can run, so
                // it is never null here.
                CerrarDialogo.dismiss();

            }
        });

        layoutciencia1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the CATEGORIA query value differs between these listeners.
                URL_Peliculas2 = "https://catalogo-cine.example/APP/listado_peliculas.php?CATEGORIA=Ciencia";
                PeliculasLista = new ArrayList<>();
                loadpeliculas();
                CerrarDialogo.dismiss();
            }
        });

        layoutanimacio1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                URL_Peliculas2 = "https://catalogo-cine.example/APP/listado_peliculas.php?CATEGORIA=Animacion";
                PeliculasLista = new ArrayList<>();
                loadpeliculas();
                CerrarDialogo.dismiss();
            }
        });

        layoutdocumentales1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the category already shown still clears the list and fetches it again.
                URL_Peliculas2 = "https://catalogo-cine.example/APP/listado_peliculas.php?CATEGORIA=Documentales";
                PeliculasLista = new ArrayList<>();
                loadpeliculas();
                CerrarDialogo.dismiss();
            }
        });

        layoutfantasia1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                URL_Peliculas2 = "https://catalogo-cine.example/APP/listado_peliculas.php?CATEGORIA=Fantasia";
                PeliculasLista = new ArrayList<>();
                loadpeliculas();
                CerrarDialogo.dismiss();
            }
        });


        layoutafamilia1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                URL_Peliculas2 = "https://catalogo-cine.example/APP/listado_peliculas.php?CATEGORIA=Familia";
                PeliculasLista = new ArrayList<>();
                loadpeliculas();
                CerrarDialogo.dismiss();
            }
        });

        layoutcomedia1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                URL_Peliculas2 = "https://catalogo-cine.example/APP/listado_peliculas.php?CATEGORIA=Comedia";
                PeliculasLista = new ArrayList<>();
                loadpeliculas();
                CerrarDialogo.dismiss();
            }
        });

        layoutaventura1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                URL_Peliculas2 = "https://catalogo-cine.example/APP/listado_peliculas.php?CATEGORIA=Aventura";
                PeliculasLista = new ArrayList<>();
                loadpeliculas();
                CerrarDialogo.dismiss();
            }
        });

        layoutaromance1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                URL_Peliculas2 = "https://catalogo-cine.example/APP/listado_peliculas.php?CATEGORIA=Romance";
                PeliculasLista = new ArrayList<>();
                loadpeliculas();
                CerrarDialogo.dismiss();
            }
        });

        layoutterror1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like the others, this cancels any request still in flight before sending its
                // own.
                URL_Peliculas2 = "https://catalogo-cine.example/APP/listado_peliculas.php?CATEGORIA=Terror";
                PeliculasLista = new ArrayList<>();
                loadpeliculas();
                CerrarDialogo.dismiss();
            }
        });

        layoutdrama1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                URL_Peliculas2 = "https://catalogo-cine.example/APP/listado_peliculas.php?CATEGORIA=Drama";
                PeliculasLista = new ArrayList<>();
                loadpeliculas();
                CerrarDialogo.dismiss();
            }
        });

        // Content is set before show; CerrarDialogo is assigned right after, before any tap can
        // reach a listener.
        bottomSheetDialog.setContentView(bottomSheetView);
        bottomSheetDialog.show();
        // Replaces the reference to any earlier sheet, so only the newest sheet is dismissed by a
        // category tap.
        CerrarDialogo = bottomSheetDialog;
    }

}
