/*
 * Shows the detail page of one title from values passed in the launching intent, then lets the
 * user save it as a favourite or play one of up to three audio versions. The three links are
 * copied into fields in onCreate and read later by the bottom sheet built in lanzarSBDialog. Its
 * buttons route each link by host: to the YouTube screen, to an external player through
 * Reproductor, to the iframe screen, or to an external casting app through Chromecast. Vistas and
 * GuardarFavoritos post form fields through the one Volley queue created in onCreate, so they must
 * not run before it exists or after onDestroy stops it. enlacedescarga is shared state that each
 * button sets right before the launch helper that reads it.
 */
package com.seldarex.reydelanochegoplayplay.ui.caratula;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.seldarex.reydelanochegoplayplay.R;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Random;

public class Caratula_Contenido extends AppCompatActivity {

    ImageView Imagen_portada, fondo_imagen, Salir_Acti;
    TextView Text_nombre_pelicula, TextSinopsis, categoria_catalogo, Estreno;
/*---------------------------------------------------------------*/
    ProgressDialog progressDialog_update;
    /*--------------------------------------------------------------*/
    FloatingActionButton floatingActionButton1;
    /*---Activity final de reproductor--()---*/
    String IdYoutube,ColorNoti, enlacedescarga, AudioCastellano,AudioIngles,Audiolatino, IDEnviarContenido,CorreoCap,IdVistas;
    /*Botones de play------*/
    LinearLayout layoutLatino,layoutSubtitulado,layoutCastellano;
    ImageView Imagen_TVSub,Imagen_PlaySub,Imagen_TVCast,Imagen_PlayCast,Imagen_TVLat,Imagen_PlayLat,BtnFavoritos;
    /*Para validar Si emula o no tiene el MAX PLAYER OPEN PLACER------------------*/
    Dialog CerrarDialogo;
    /*-------Publicidad ------*/
    private RewardedVideoAd mRewardedVideoAd;
    private InterstitialAd interstitial;
    private AdView mAdView, mAdView2;
    /*Valido para que sea aleatoria la publicidad-------*/
    Random Numero;
    int Min = 1;
    int Max = 25;
    int output;
    /**
     * One queue for the favourites and view-count requests of this screen; it is stopped in
     * onDestroy.
     */
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_caratula__contenido);
        /*Pongo color a la barra de estado*/
        ColorNoti= "#f2b73b";
        getWindow().setStatusBarColor(Color.parseColor(ColorNoti));

        // Every extra is read through getExtras() without a check, so the launching intent must
        // carry a bundle; a key that is absent from it yields null for that value.
        Intent intent =  getIntent();
        String nombre = intent.getExtras().getString("nombre_pelicula");
        String categoria = intent.getExtras().getString("categoria_pelicula");
        String ID = intent.getExtras().getString("id_pelicula");

        String imagen = intent.getExtras().getString("portada");
        String fondo = intent.getExtras().getString("fondo");
        String sinopsis = intent.getExtras().getString("sinopsis");
        /*-------------------------------------------------------------LINK DE PELICULAS*/
        String LinkLatino = intent.getExtras().getString("latino");
        String LinkCastellano = intent.getExtras().getString("castellano");
        String LinkSubtitulado = intent.getExtras().getString("subtitulado");
        /*------------------------------------------------------------------------------*/
        String Fecha_estreno = intent.getExtras().getString("estreno");
        /*--------------------------------------------*/
        CorreoCap = intent.getExtras().getString("correo");
        /*---Guardo los datos del contenido para los envios----------------------------------*/
        IDEnviarContenido = ID;
        // IDEnviarContenido and IdVistas both hold the id_pelicula extra, and AudioIngles holds
        // the subtitulado link. The three links must be non-null strings by the time the bottom
        // sheet opens, since it calls matches on each of them.
        Audiolatino = LinkLatino;
        AudioIngles = LinkSubtitulado;
        AudioCastellano = LinkCastellano;
        /*------------------------*/
        IdVistas = ID;
        requestQueue = Volley.newRequestQueue(this);

        BtnFavoritos=findViewById(R.id.Favoritos);
        fondo_imagen = findViewById(R.id.fondo_imagen);
        Salir_Acti = findViewById(R.id.Salir_Acti);
        Imagen_portada = findViewById(R.id.Imagen_portada);

        Text_nombre_pelicula = findViewById(R.id.Text_nombre_pelicula);
        categoria_catalogo = findViewById(R.id.categoria_catalogo);
        TextSinopsis = findViewById(R.id.TextSinopsis);
        Estreno = findViewById(R.id.Estreno);

        Estreno.setText(Fecha_estreno);

        BtnFavoritos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GuardarFavoritos();
            }
        });

        Glide.with(this).load(imagen).centerCrop().into(Imagen_portada);
        Glide.with(this).load(fondo).centerCrop().into(fondo_imagen);
        categoria_catalogo.setText(categoria);
        Text_nombre_pelicula.setText(nombre);
        TextSinopsis.setText(sinopsis);
        /*-----Quito el activity ------*/
        Salir_Acti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        /*----Boton que abre la ventana de enlaces--*/
        floatingActionButton1 = findViewById(R.id.floatingActionButton1);
        floatingActionButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lanzarSBDialog();
            }
        });
        /*----PUBLICIDAD---*/
        mAdView= findViewById(R.id.adView);
        mAdView2= findViewById(R.id.adView2);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        // Load ads into Banner Ads
        mAdView.loadAd(adRequest);
        // Load ads into Banner Ads 2
        mAdView2.loadAd(adRequest);
        /*--------Zona de intersticial---*/
        Numero = new Random();
        // nextInt(25) yields 0 to 24, and adding Min gives 1 to 25, so output equals 7 about once
        // in every 25 openings of this screen.
        output = Numero.nextInt(Max - Min + 1) + Min;

        // The draw only chooses which ad unit this screen's interstitial uses; every value other
        // than 7 gets the usual unit.
        if (output==7){
            // Create an ad.
            interstitial = new InterstitialAd(this);
            interstitial.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
        } else {

            // Create an ad.------ ANUNCIO NORMAL
            interstitial = new InterstitialAd(this);
            interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        }
        AdRequest adRequest2 = new AdRequest.Builder().build();
        // Load ads into Interstitial Ads
        interstitial.loadAd(adRequest2);
        // onAdLoaded shows the ad as soon as it is ready, so the interstitial appears on its own
        // when loading finishes instead of waiting for a button.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (interstitial.isLoaded()) {
                    interstitial.show();}
            }

            @Override
            public void onAdFailedToLoad(int errorcode) {
                // Each failed load starts another load at once, with no count or delay between
                // attempts.
                AdRequest adRequest3 = new AdRequest.Builder().build();
                interstitial.loadAd(adRequest3);
            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {
            }
        });
    }
    public void GuardarFavoritos(){
        // Sends a form POST with the correo extra as FAVORITO and the title id as CONTENIDO.
        // Whatever text the server returns is shown as a long toast, and a network error shows
        // nothing.
        StringRequest stringRequest= new StringRequest(Request.Method.POST, "https://peliculas-app.example/APP/guardar_favoritos.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Toast.makeText(Caratula_Contenido.this, response, Toast.LENGTH_LONG).show();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls getParams when it builds the body, so the field values are read at
                // send time rather than when the request object is created.
                Map<String, String> parametros= new HashMap<>();
                parametros.put("FAVORITO",CorreoCap);
                parametros.put("CONTENIDO",IDEnviarContenido);
                return parametros;
            }
        };

        requestQueue.add(stringRequest);
    }

    /*---Aqui se lanza la ventana de abajo-Modal-----*/
    private void lanzarSBDialog(){
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this, R.style.BottomSheetDialogTheme);
        View bottomSheetView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.modal_enlaces,
                (LinearLayout)bottomSheetDialog.findViewById(R.id.bottomSheetContainer));
        /*VARIABLE A BTNS PLAY Y ENLACE*/
        layoutLatino = bottomSheetView.findViewById(R.id.layoutLatino);
        layoutSubtitulado = bottomSheetView.findViewById(R.id.layoutSubtitulado);
        layoutCastellano = bottomSheetView.findViewById(R.id.layoutCastellano);
        Imagen_TVSub = bottomSheetView.findViewById(R.id.Imagen_TVSub);
        Imagen_PlaySub = bottomSheetView.findViewById(R.id.Imagen_PlaySub);
        Imagen_TVCast = bottomSheetView.findViewById(R.id.Imagen_TVCast);
        Imagen_PlayCast = bottomSheetView.findViewById(R.id.Imagen_PlayCast);
        Imagen_TVLat = bottomSheetView.findViewById(R.id.Imagen_TVLat);
        Imagen_PlayLat = bottomSheetView.findViewById(R.id.Imagen_PlayLat);
        /*------------------------------------------------------------------------*/
        if(Audiolatino.matches("")){
            // matches("") is true only for an empty string, so a version with an empty link loses
            // its whole row, play and cast buttons included.
            layoutLatino.setVisibility(View.GONE);
        }
        if(AudioCastellano.matches("")){
            layoutCastellano.setVisibility(View.GONE);
        }
        if(AudioIngles.matches("")){
            layoutSubtitulado.setVisibility(View.GONE);
        }
        /*---LINSTENER BOTONES PLAY------*/
        Imagen_PlayLat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] separated = Audiolatino.split("/");
                String uno = separated[2];
                // An embed link has the YouTube id in its fifth piece; a shorter link gives its
                // last piece instead.
                IdYoutube = separated[Math.min(4, separated.length - 1)];
                // Links on either listed host are counted as a view and then handed to the
                // external player as the raw URL.
                if(uno.matches("storage.googleapis.com") || uno.matches("freecloud.sitenn")){
                    Vistas();
                    enlacedescarga = Audiolatino;
                    Reproductor();
                }else if(uno.matches("www.youtube.com")){
                    // YouTube links open the in-app YouTube screen with only the id and, unlike
                    // the other two branches, count no view.
                    Intent intent = new Intent(Caratula_Contenido.this, Youtube.class);
                    intent.putExtra("ENLACE_ENVIADO", IdYoutube);
                    startActivity(intent);
                }else{
                    // Any other host goes to the iframe screen with the full link, after a view is
                    // counted.
                    Vistas();
                    Intent intent = new Intent(Caratula_Contenido.this, amazon_iframe.class);
                    intent.putExtra("ENLACE_ENVIADO", Audiolatino);
                    startActivity(intent);
                }
            }
        });

        // Same routing as the latino button, applied to the castellano link.
        Imagen_PlayCast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] separated = AudioCastellano.split("/");
                String uno = separated[2];
                IdYoutube = separated[Math.min(4, separated.length - 1)];
                if(uno.matches("storage.googleapis.com") || uno.matches("freecloud.sitenn")){
                    Vistas();
                    enlacedescarga = AudioCastellano;
                    Reproductor();
                }else if(uno.matches("www.youtube.com")){
                    Intent intent = new Intent(Caratula_Contenido.this, Youtube.class);
                    intent.putExtra("ENLACE_ENVIADO", IdYoutube);
                    startActivity(intent);
                }else{
                    Vistas();
                    Intent intent = new Intent(Caratula_Contenido.this, amazon_iframe.class);
                    intent.putExtra("ENLACE_ENVIADO", AudioCastellano);

                    startActivity(intent);
                }
            }
        });

        // Same routing again, applied to the subtitulado link held in AudioIngles.
        Imagen_PlaySub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] separated = AudioIngles.split("/");
                String uno = separated[2];
                IdYoutube = separated[Math.min(4, separated.length - 1)];
                if(uno.matches("storage.googleapis.com") || uno.matches("freecloud.sitenn")){
                    Vistas();
                    enlacedescarga = AudioIngles;
                    Reproductor();
                }else if(uno.matches("www.youtube.com")){
                    Intent intent = new Intent(Caratula_Contenido.this, Youtube.class);
                    intent.putExtra("ENLACE_ENVIADO", IdYoutube);
                    startActivity(intent);
                }else{
                    Vistas();
                    Intent intent = new Intent(Caratula_Contenido.this, amazon_iframe.class);
                    intent.putExtra("ENLACE_ENVIADO", AudioIngles);
                    startActivity(intent);
                }
            }
        });

        // The latino and castellano cast buttons count a view, show the interstitial only if it
        // has finished loading, then hand their link to Chromecast; the subtitulado cast button
        // below skips the ad.
        Imagen_TVLat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Vistas();
                if (interstitial.isLoaded()) {
                    interstitial.show();}
                enlacedescarga = Audiolatino;
                Chromecast();
            }
        });
        Imagen_TVCast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Vistas();
                if (interstitial.isLoaded()) {
                    interstitial.show();}
                enlacedescarga = AudioCastellano;
                Chromecast();
            }
        });
        Imagen_TVSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Vistas();
                enlacedescarga = AudioIngles;
                Chromecast();
            }
        });

        /*-------------------*/
        bottomSheetDialog.setContentView(bottomSheetView);
        bottomSheetDialog.show();
    }//---------------FIN DE MODAL-------------------------------------------------

    /*---Reproductor de max player open--*/
    private void Reproductor(){
        try{
            // The player receives enlacedescarga as plain shared text, so the calling button must
            // set that field before this method runs.
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Url");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, enlacedescarga);
            sharingIntent.setPackage("com.androworld.player.reproductor_maxplayer_video");
            // setPackage limits the share intent to one player package, so an empty query result
            // means that app is not installed, and the install dialog opens instead of an activity
            // start.
            boolean reproductorinstalado = getPackageManager().queryIntentActivities(sharingIntent,0).size()>0;
            if (reproductorinstalado){
                startActivity(sharingIntent);
            }else {
                InstalarReproductor();
            }
        }catch (Exception e){

        }
    }


    private void InstalarReproductor(){
        // The dialog is kept in CerrarDialogo; its install button opens the player's store page
        // with a view intent and does not dismiss the dialog.
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(Caratula_Contenido.this);
        View view= LayoutInflater.from(this).inflate(R.layout.modal_reproductor,null);
        /*-Declaro el btn---*/
        Button Instalar;
        /*-Aqui le doy el valor al btn-----*/
        Instalar = view.findViewById(R.id.Instalar);
        /*--Aqui programo el btn de instalar-------*/
        Instalar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent Browser=new Intent(Intent.ACTION_VIEW);
                Browser.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.androworld.player.reproductor_maxplayer_video"));
                startActivity(Browser);
            }
        });
        builder.setView(view);
        CerrarDialogo = builder.create();
        CerrarDialogo.show();
    }

    /*---Reproductor de web webcaster--*/
    private void Chromecast(){
        // Same installed-app check as Reproductor, aimed at the casting app's package.
        Intent cast= new Intent();
        cast.setAction(Intent.ACTION_SEND);
        cast.putExtra(Intent.EXTRA_TEXT, enlacedescarga);
        cast.setType("text/plain");
        cast.setPackage("com.instantbits.cast.webvideo");
        boolean estadocast= getPackageManager().queryIntentActivities(cast,0).size() > 0;
        if (estadocast){
            startActivity(cast);
        } else{
            /*------Si no esta instalado Web Video Caster debe instalarlo para continuar------*/
            progressDialog_update= new ProgressDialog(this);
            // A spinner-style ProgressDialog acts as the prompt here; its single button opens the
            // casting app's store page.
            progressDialog_update.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog_update.setMessage("Para que puedas completar la acción debes tener instalado Web Video Caster");
            progressDialog_update.setButton("Descargar", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Uri enlacebrowser= Uri.parse("https://play.google.com/store/apps/details?id=com.instantbits.cast.webvideo&hl=es");
                    Intent intent= new Intent(Intent.ACTION_VIEW,enlacebrowser);
                    startActivity(intent);
                }
            });
            progressDialog_update.show();
        }
    }

    /**
     * Posts only the title id to the view-count endpoint; both the response and any error are
     * ignored, so a failed count gives no sign to the user.
     */
    public void Vistas(){
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://peliculas-app.example/APP/guardar_masvistas.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // A Hashtable throws on a null value, so this relies on the id_pelicula extra
                // having been present when onCreate stored IdVistas.
                Map<String, String> params = new Hashtable<String, String>();
                params.put("ID", IdVistas);
                return params;
            }
        };
        requestQueue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the queue halts its dispatch threads, so a favourites or view request still
        // waiting in it is not processed after the screen closes.
        requestQueue.stop();
    }
}
