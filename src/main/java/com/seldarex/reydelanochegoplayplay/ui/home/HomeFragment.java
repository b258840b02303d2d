/*
 * Builds a home screen of six horizontal carousels, each filled from a JSON array fetched with an
 * HTTP GET, plus a banner ad and a delayed interstitial. onCreate reads the user's email from the
 * host activity. onCreateView then inflates the layout, sets up each RecyclerView, creates empty
 * backing lists and a Volley queue, and starts all six loaders. Each loader appends the parsed
 * items to its list and attaches a new adapter that carries the email and profile strings. After a
 * network error, a loader reposts itself on the shared handler after 10000 ms. onDestroyView
 * clears pending retries, cancels the fragment's tagged requests and stops the queue.
 */
package com.seldarex.reydelanochegoplayplay.ui.home;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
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
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The host must be MainActivity, because onCreate casts getActivity() to that class; any other
 * host throws ClassCastException there.
 */
public class HomeFragment extends Fragment {

    private HomeViewModel homeViewModel;

    /**
     * Endpoint for the most-viewed carousel. Each endpoint here must answer with a top-level JSON
     * array of objects that carry the eleven string keys the loaders read.
     */
    private static final String URL_Peliculas_masvistas="https://catalogo.example/APP/consultar_masvistas.php";
    /**
     * Despite its name, this is the endpoint loadAnimes fetches to fill recyclerView_Animes.
     */
    private static final String URL_Series="https://catalogo.example/APP/lista_serie_menu.php";
    /**
     * Fetched by loadOvas to fill recyclerView_Ovas.
     */
    private static final String URL_Ovas = "https://catalogo.example/APP/lista_anime_menu.php";
    /**
     * Fetched by loadRecomendables to fill recyclerView_Recomendada.
     */
    private static final String URL_Recomendables = "https://catalogo.example/APP/lista_recomendables.php";
    /**
     * Fetched by loadEstrenos to fill recyclerView_Estrenos.
     */
    private static final String URL_Estrenos = "https://catalogo.example/APP/lista_estrenos.php";

    RecyclerView recyclerView;
    RecyclerView recyclerView_MasVistas;
    /**
     * onCreateView looks up each of these views and gives it a horizontal layout before any loader
     * can attach an adapter to it.
     */
    RecyclerView recyclerView_Pelicula_Menu,recyclerView_Animes,recyclerView_Ovas,recyclerView_Recomendada,recyclerView_Estrenos;

    /**
     * Each list is recreated in onCreateView and then appended to by its loader. Requests still in
     * flight when the view is destroyed are cancelled, so they never add to a later view's list.
     */
    List<BD_Masvistas> PeliculasLista_Masvistas;

    /**
     * Appended to by loadRecomendables and handed to its adapter.
     */
    List<BD_Recomendables_Menu>Recomendable;
    /**
     * Appended to by loadEstrenos and handed to Adaptador_Estrenos.
     */
    List<BD_Estrenos>Estrenos;
    /**
     * Appended to by loadpeliculas_Peliculas from URL_Peliculas2.
     */
    List<BD_Pelicula_Menu> PeliculasLista_Menu;
    /**
     * Appended to by loadAnimes from URL_Series.
     */
    List<BD_Animes_Menu> AnimesLista_Menu;
    /**
     * Appended to by loadOvas from URL_Ovas.
     */
    List<BD_Ovas_Menu> OvasLista_Menu;
    /**
     * Endpoint read by loadpeliculas_Peliculas for recyclerView_Pelicula_Menu. Unlike the
     * constants above, it is an instance field.
     */
    String URL_Peliculas2 = "https://catalogo.example/APP/peliculas_menu.php";

    Button PlayYoutube,accion,animacion,aventura,comedia,documentales,drama,estrenos,familia,fantasia,ficcion,musica,religion,romance,terror;

    /**
     * Created and loaded in onCreateView, then shown by the runnable posted there with a 3000 ms
     * delay.
     */
    private InterstitialAd interstitial;
    private AdView mAdView2;

    /**
     * Set from MainActivity in onCreate and passed to every adapter through
     * Capturar_Correo_Activity. It holds its empty default only until onCreate runs.
     */
    String Enviar_Correo_Catalogo="";
    /**
     * Passed to every adapter through Perfil_Usuario. Nothing in this class assigns it again, so
     * each adapter receives this initial value.
     */
    String PUBLICIDAD_FINAL="";

    /**
     * One queue and one retry handler for the life of the view; both are released in
     * onDestroyView.
     */
    RequestQueue requestQueue;
    /**
     * It is created once per fragment instance, not once per view. The
     * removeCallbacksAndMessages(null) call in onDestroyView is therefore what stops a posted
     * retry from reaching the next view's queue and lists.
     */
    final Handler reintento = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs before onCreateView starts the loaders, so every adapter built later receives
        // the email read here.
        Enviar_Correo_Catalogo=((MainActivity)getActivity()).getCorreoUser();
    }
    /**
     * Holds the dialog built by TelegramEnlaces, so it stays reachable after show().
     */
    Dialog CerrarDialogo;
    /**
     * Clicking this icon opens the support chat link in an external app.
     */
    ImageView telegramIcono;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // ViewModelProviders.of(this) scopes the model to this fragment, so the same instance is
        // returned across configuration changes while the fragment lives.
        homeViewModel =
                ViewModelProviders.of(this).get(HomeViewModel.class);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.fragment_home, container, false);


        telegramIcono = root.findViewById(R.id.telegramIcono);
        telegramIcono.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The link goes to whatever app handles ACTION_VIEW for it. If no installed app
                // can, startActivity throws ActivityNotFoundException.
                Uri ir = Uri.parse("https://t.me/joinchat/EXAMPLE_SOPORTE");
                Intent OpenUrl = new Intent(Intent.ACTION_VIEW,ir);
                startActivity(OpenUrl);
            }
        });

        // Filled by loadpeliculas_Masvistas.
        recyclerView_MasVistas=root.findViewById(R.id.Recycler_peliculas_masvistas);
        // setHasFixedSize(true) tells RecyclerView that adapter changes do not alter the view's
        // own size, so item changes need no full relayout of the parent.
        recyclerView_MasVistas.setHasFixedSize(true);
        // The false argument keeps normal order, so array element 0 appears at the start edge.
        recyclerView_MasVistas.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));


        // Shows the items loaded from URL_Peliculas2.
        recyclerView_Pelicula_Menu=root.findViewById(R.id.Recycler_peliculas_menu);
        recyclerView_Pelicula_Menu.setHasFixedSize(true);
        recyclerView_Pelicula_Menu.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));

        // Shows the items loaded from URL_Series.
        recyclerView_Animes=root.findViewById(R.id.Recycler_animes);
        recyclerView_Animes.setHasFixedSize(true);
        recyclerView_Animes.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));

        // Shows the items loaded from URL_Ovas.
        recyclerView_Ovas=root.findViewById(R.id.Recycler_Ovas);
        recyclerView_Ovas.setHasFixedSize(true);
        recyclerView_Ovas.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));

        // Shows the items loaded from URL_Recomendables.
        recyclerView_Recomendada=root.findViewById(R.id.Recycler_peliculas_recomendadas);
        recyclerView_Recomendada.setHasFixedSize(true);
        recyclerView_Recomendada.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));

        // Shows the items loaded from URL_Estrenos.
        recyclerView_Estrenos=root.findViewById(R.id.Recycler_peliculas_estrenos);
        recyclerView_Estrenos.setHasFixedSize(true);
        recyclerView_Estrenos.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));


        // The lists must exist before the loaders are queued, because each response handler
        // appends to whatever list the field holds when it runs. A new list per view makes each
        // carousel start empty instead of repeating the previous view's items.
        Recomendable=new ArrayList<>();
        Estrenos = new ArrayList<>();
        PeliculasLista_Masvistas = new ArrayList<>();
        PeliculasLista_Menu= new ArrayList<>();
        AnimesLista_Menu= new ArrayList<>();
        OvasLista_Menu = new ArrayList<>();


        // The six requests run concurrently on the fragment's queue. They may finish in any order,
        // and each carousel gets its adapter independently when its own response parses.
        requestQueue = Volley.newRequestQueue(getActivity());
        // Each loader only queues its request and returns at once. Volley delivers responses later
        // on the main thread.
        loadpeliculas_Masvistas();
        loadpeliculas_Peliculas();
        loadAnimes();
        loadOvas();
        loadRecomendables();
        loadEstrenos();



        //para la publicidad
        mAdView2 = root.findViewById(R.id.adView2);
        // The same AdRequest is built once and used for both the banner and the interstitial.
        AdRequest adRequest2 = new AdRequest.Builder().build();
        mAdView2.loadAd(adRequest2);

        // Prepare an intersitial ad with its unique ad unit ID
        interstitial = new InterstitialAd(getActivity());
        interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // carga ese INTERTSITIAL el anuncio
        interstitial.loadAd(adRequest2);
        // agregando controlador para mostrar automaticamente el anuncio despues de 3 seg = 3000
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The runnable runs once, 3000 ms after the view is created. If the interstitial
                // has not finished loading by then, it is skipped, and this class makes no later
                // attempt to show it.
                if (interstitial.isLoaded()) {
                    interstitial.show();
                }
            }
        },3000);

        // The view is returned before any response arrives, so each carousel starts without an
        // adapter and fills in when its own request completes.
        return root;
    }

    /**
     * Fetches URL_Estrenos and appends one BD_Estrenos per array element to Estrenos, in array
     * order. It then attaches a new Adaptador_Estrenos to recyclerView_Estrenos. The other five
     * loaders follow the same shape, each with its own URL, list, item class, adapter and view.
     */
    private void loadEstrenos()
    {
        StringRequest stringRequest = new StringRequest(
                Request.Method.GET,
                URL_Estrenos,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The body must be a top-level JSON array. An object or plain text
                            // throws JSONException here, before anything is appended.
                            JSONArray array = new JSONArray(response);

                            // For example, a body holding two complete objects appends two items,
                            // index 0 then 1. A body of [] appends nothing but still attaches an
                            // adapter over the empty list.
                            for (int i =0;i < array.length(); i++) {

                                JSONObject object = array.getJSONObject(i);
                                // getString throws JSONException when a key is absent and turns
                                // numeric or boolean values into text. The arguments follow the
                                // constructor's order. If element k fails, items 0 to k-1 stay in
                                // the list, but the adapter lines below are not reached.
                                Estrenos.add(new BD_Estrenos(
                                        object.getString("ID_CONTENIDO"),
                                        object.getString("TIPO_CONTENIDO"),
                                        object.getString("NOMBRE_CONTENIDO"),
                                        object.getString("FECHA_PUBLICA"),
                                        object.getString("VISTAS"),
                                        object.getString("IMG_PORTADA"),
                                        object.getString("CATEGORIA"),
                                        object.getString("TRAILER"),
                                        object.getString("SINOPSIS"),
                                        object.getString("IMG_FONDO"),
                                        object.getString("ESTRENO")

                                ));
                            }


                            // A new adapter is built for each response, and setAdapter replaces
                            // any adapter the view already had.
                            Adaptador_Estrenos adapter = new Adaptador_Estrenos(getActivity(), Estrenos);
                            // The email and profile strings are set before the adapter is attached
                            // to the view.
                            adapter.Capturar_Correo_Activity(Enviar_Correo_Catalogo);
                            adapter.Perfil_Usuario(PUBLICIDAD_FINAL);
                            recyclerView_Estrenos.setAdapter(adapter);

                        } catch (JSONException e) {
                            // A parse failure is only logged. Only the error listener reposts the
                            // loader, so a malformed body leaves this carousel without an adapter
                            // and starts no retry.
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network or HTTP error, the request is repeated every 10000 ms until
                        // the view is destroyed.
                        reintento.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The retry re-runs the whole loader, which builds a new request
                                // with the same tag and listeners. A failed attempt appended
                                // nothing, so the list holds no partial items to duplicate.
                                loadEstrenos();
                            }
                        },10000);
                    }
                });
        // Tagging the request with the fragment lets cancelAll(this) in onDestroyView match it.
        stringRequest.setTag(this);
        // Adding the request starts it on the queue. Both listeners run on the main thread, so
        // they can touch the list and the view directly.
        requestQueue.add(stringRequest);
    }

    // dialogo con los enlaces de Telegram
    Button btn_play_downmovie2;
    /**
     * These are the dialog's two buttons, assigned again each time TelegramEnlaces runs.
     */
    Button recomendaciones,soporte;
    /**
     * Builds and shows a dialog from modal_telegram with two buttons, each opening a different
     * chat link in an external app. Each call inflates a new view and replaces CerrarDialogo.
     */
    private void TelegramEnlaces() {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity());
        // The view is inflated with no parent because setView supplies the container. The layout
        // root's layout_* attributes are therefore not applied.
        View mView = LayoutInflater.from(getActivity()).inflate(R.layout.modal_telegram, null);

        recomendaciones = mView.findViewById(R.id.recomendaciones);
        soporte = mView.findViewById(R.id.soporte);


        // This opens the recommendations chat. Like the icon in onCreateView, it relies on an
        // installed app that can view the link.
        recomendaciones.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri ir = Uri.parse("https://t.me/joinchat/EXAMPLE_RECOMENDACIONES");
                Intent OpenUrl = new Intent(Intent.ACTION_VIEW,ir);
                startActivity(OpenUrl);
            }
        });
        // This opens the same support chat as telegramIcono.
        soporte.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri ir = Uri.parse("https://t.me/joinchat/EXAMPLE_SOPORTE");
                Intent OpenUrl = new Intent(Intent.ACTION_VIEW,ir);
                startActivity(OpenUrl);
            }
        });

        mBuilder.setView(mView);
        // create() must come before show(), and the result is kept in CerrarDialogo so other code
        // can dismiss it.
        CerrarDialogo = mBuilder.create();
        CerrarDialogo.show();
    }

    /**
     * Same flow as loadEstrenos: it reads URL_Recomendables, appends BD_Recomendables_Menu items
     * to Recomendable and attaches the adapter to recyclerView_Recomendada.
     */
    private void loadRecomendables() {
        StringRequest stringRequest = new StringRequest(
                Request.Method.GET,
                URL_Recomendables,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // A non-array body throws here, and this carousel then gets no adapter
                            // and no retry.
                            JSONArray array = new JSONArray(response);

                            for (int i =0;i < array.length(); i++) {

                                JSONObject object = array.getJSONObject(i);
                                // The eleven keys are the same ones loadEstrenos reads. A missing
                                // key stops parsing at that element.
                                Recomendable.add(new BD_Recomendables_Menu(
                                        object.getString("ID_CONTENIDO"),
                                        object.getString("TIPO_CONTENIDO"),
                                        object.getString("NOMBRE_CONTENIDO"),
                                        object.getString("FECHA_PUBLICA"),
                                        object.getString("VISTAS"),
                                        object.getString("IMG_PORTADA"),
                                        object.getString("CATEGORIA"),
                                        object.getString("TRAILER"),
                                        object.getString("SINOPSIS"),
                                        object.getString("IMG_FONDO"),
                                        object.getString("ESTRENO")

                                ));
                            }


                            // The adapter is built over the whole appended list, in response
                            // order.
                            Adaptador_Recomendables_Menu adapter = new Adaptador_Recomendables_Menu(getActivity(), Recomendable);
                            adapter.Capturar_Correo_Activity(Enviar_Correo_Catalogo);
                            adapter.Perfil_Usuario(PUBLICIDAD_FINAL);
                            recyclerView_Recomendada.setAdapter(adapter);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // This retry recurses through the fragment's handler and queue. The
                        // retries go on while errors continue, until the view is destroyed.
                        reintento.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadRecomendables();
                            }
                        },10000);
                    }
                });
        stringRequest.setTag(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Same flow as loadEstrenos: it reads URL_Ovas, appends BD_Ovas_Menu items to OvasLista_Menu
     * and attaches the adapter to recyclerView_Ovas.
     */
    private void loadOvas() {
        StringRequest stringRequest = new StringRequest(
                Request.Method.GET,
                URL_Ovas,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray array = new JSONArray(response);

                            for (int i =0;i < array.length(); i++) {

                                JSONObject object = array.getJSONObject(i);
                                // Parsing follows array order, so the first element ends up first
                                // in the carousel.
                                OvasLista_Menu.add(new BD_Ovas_Menu(
                                        object.getString("ID_CONTENIDO"),
                                        object.getString("TIPO_CONTENIDO"),
                                        object.getString("NOMBRE_CONTENIDO"),
                                        object.getString("FECHA_PUBLICA"),
                                        object.getString("VISTAS"),
                                        object.getString("IMG_PORTADA"),
                                        object.getString("CATEGORIA"),
                                        object.getString("TRAILER"),
                                        object.getString("SINOPSIS"),
                                        object.getString("IMG_FONDO"),
                                        object.getString("ESTRENO")

                                ));
                            }


                            Adaptador_Ovas_Menu adapter = new Adaptador_Ovas_Menu(getActivity(), OvasLista_Menu);
                            adapter.Capturar_Correo_Activity(Enviar_Correo_Catalogo);
                            adapter.Perfil_Usuario(PUBLICIDAD_FINAL);
                            recyclerView_Ovas.setAdapter(adapter);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The loader is reposted after the same 10000 ms delay as the others, on
                        // the shared handler that onDestroyView clears.
                        reintento.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadOvas();
                            }
                        },10000);
                    }
                });
        stringRequest.setTag(this);
        requestQueue.add(stringRequest);
    }
    /**
     * Same flow, but it reads URL_Series and fills AnimesLista_Menu and recyclerView_Animes.
     */
    private void loadAnimes() {
        StringRequest stringRequest = new StringRequest(
                Request.Method.GET,
                URL_Series,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray array = new JSONArray(response);

                            for (int i =0;i < array.length(); i++) {

                                JSONObject object = array.getJSONObject(i);
                                // Each element must carry all eleven keys. The first element that
                                // lacks one ends the loop through JSONException.
                                AnimesLista_Menu.add(new BD_Animes_Menu(
                                        object.getString("ID_CONTENIDO"),
                                        object.getString("TIPO_CONTENIDO"),
                                        object.getString("NOMBRE_CONTENIDO"),
                                        object.getString("FECHA_PUBLICA"),
                                        object.getString("VISTAS"),
                                        object.getString("IMG_PORTADA"),
                                        object.getString("CATEGORIA"),
                                        object.getString("TRAILER"),
                                        object.getString("SINOPSIS"),
                                        object.getString("IMG_FONDO"),
                                        object.getString("ESTRENO")

                                ));
                            }


                            Adaptador_Animes_Menu adapter = new Adaptador_Animes_Menu(getActivity(), AnimesLista_Menu);
                            adapter.Capturar_Correo_Activity(Enviar_Correo_Catalogo);
                            adapter.Perfil_Usuario(PUBLICIDAD_FINAL);
                            recyclerView_Animes.setAdapter(adapter);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Each failure posts exactly one new attempt, so a run of failures
                        // produces one request every 10000 ms rather than a growing number.
                        reintento.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadAnimes();
                            }
                        },10000);
                    }
                });
        stringRequest.setTag(this);
        requestQueue.add(stringRequest);
    }
    /**
     * Same flow: it reads the instance field URL_Peliculas2 and fills PeliculasLista_Menu and
     * recyclerView_Pelicula_Menu.
     */
    private void loadpeliculas_Peliculas() {
        StringRequest stringRequest = new StringRequest(
                Request.Method.GET,
                URL_Peliculas2,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray array = new JSONArray(response);

                            for (int i =0;i < array.length(); i++) {

                                JSONObject object = array.getJSONObject(i);
                                // Elements are appended in array order, so the carousel keeps the
                                // order the endpoint returns.
                                PeliculasLista_Menu.add(new BD_Pelicula_Menu(
                                        object.getString("ID_CONTENIDO"),
                                        object.getString("TIPO_CONTENIDO"),
                                        object.getString("NOMBRE_CONTENIDO"),
                                        object.getString("FECHA_PUBLICA"),
                                        object.getString("VISTAS"),
                                        object.getString("IMG_PORTADA"),
                                        object.getString("CATEGORIA"),
                                        object.getString("TRAILER"),
                                        object.getString("SINOPSIS"),
                                        object.getString("IMG_FONDO"),
                                        object.getString("ESTRENO")

                                ));
                            }


                            // The adapter receives PeliculasLista_Menu after all elements have
                            // parsed.
                            Adaptador_Peliculas_Menu adapter = new Adaptador_Peliculas_Menu(getActivity(), PeliculasLista_Menu);
                            adapter.Capturar_Correo_Activity(Enviar_Correo_Catalogo);
                            adapter.Perfil_Usuario(PUBLICIDAD_FINAL);
                            recyclerView_Pelicula_Menu.setAdapter(adapter);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        reintento.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadpeliculas_Peliculas();
                            }
                        },10000);
                    }
                });
        stringRequest.setTag(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Fills recyclerView_MasVistas with the "mas vistas" list.
     */
    private void loadpeliculas_Masvistas() {
        // It reads URL_Peliculas_masvistas and appends BD_Masvistas items to
        // PeliculasLista_Masvistas, in the same way as loadEstrenos.
        StringRequest stringRequest = new StringRequest(
                Request.Method.GET,
                URL_Peliculas_masvistas,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray array = new JSONArray(response);

                            for (int i =0;i < array.length(); i++) {

                                JSONObject object = array.getJSONObject(i);
                                // The same eleven keys are read. An element with a missing key
                                // throws, and the adapter is then left unattached.
                                PeliculasLista_Masvistas.add(new BD_Masvistas(
                                        object.getString("ID_CONTENIDO"),
                                        object.getString("TIPO_CONTENIDO"),
                                        object.getString("NOMBRE_CONTENIDO"),
                                        object.getString("FECHA_PUBLICA"),
                                        object.getString("VISTAS"),
                                        object.getString("IMG_PORTADA"),
                                        object.getString("CATEGORIA"),
                                        object.getString("TRAILER"),
                                        object.getString("SINOPSIS"),
                                        object.getString("IMG_FONDO"),
                                        object.getString("ESTRENO")

                                ));
                            }


                            // The adapter is attached only once the whole array has parsed without
                            // error.
                            Adaptador_MasVistas adapter = new Adaptador_MasVistas(getActivity(), PeliculasLista_Masvistas);
                            adapter.Capturar_Correo_Activity(Enviar_Correo_Catalogo);
                            adapter.Perfil_Usuario(PUBLICIDAD_FINAL);
                            recyclerView_MasVistas.setAdapter(adapter);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // This is a 10-second retry, the same as the other loaders. It uses the
                        // fragment's handler, which posts to the main thread.
                        reintento.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadpeliculas_Masvistas();
                            }
                        },10000);
                    }
                });
        // The same fragment tag is used here as on the other five requests, so one cancelAll call
        // covers all of them.
        stringRequest.setTag(this);
        requestQueue.add(stringRequest);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // All three calls run in one pass on the main thread, so no response or retry can be
        // delivered between them.
        reintento.removeCallbacksAndMessages(null);
        // Volley does not call either listener of a cancelled request, so a cancelled request
        // cannot post a new retry through its error listener.
        requestQueue.cancelAll(this);
        // stop halts this queue's dispatcher threads. The next onCreateView builds a new queue
        // instead of restarting this one.
        requestQueue.stop();
    }

}
