/*
 * Lists a series' chapters and, on a tap, fetches that chapter's links and offers them per
 * language in a bottom sheet with a play and a TV action. A tap stores the chapter id and text and
 * builds the request URL. Buscar_Enlaces copies the Latino, Castellano and Subtitulado links from
 * each element of the JSON reply into fields and opens the sheet. The sheet's listeners copy one
 * link into enlacedescarga and pass it to Reproductor or Chromecast, which hand it to another app
 * or offer its store page. Vistas posts the chapter id as a view, sharing the lazily built queue
 * with Buscar_Enlaces.
 */
package com.seldarex.reydelanochegoplayplay.ui.notifications;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.seldarex.reydelanochegoplayplay.R;
import com.seldarex.reydelanochegoplayplay.ui.caratula.Youtube;
import com.seldarex.reydelanochegoplayplay.ui.caratula.amazon_iframe;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Per-tap state lives in fields rather than per row, so the links, chapter id and enlacedescarga
 * describe the most recent tap and the most recent reply.
 */
public class Adaptador_Capitulos extends RecyclerView.Adapter<Adaptador_Capitulos.PeliculasViewHolder> {
    private Context mCtx;
    Dialog CerrarDialogo;
    ImageView Imagen_TVLat,Imagen_PlayLat,Imagen_TVCast,Imagen_PlayCast,Imagen_TVSub,Imagen_PlaySub;
    /**
     * Capitulo and IdCapitulo are set on a tap, and the three links are filled by Buscar_Enlaces
     * and read when the sheet is built and clicked. enlacedescarga is set just before each call to
     * Reproductor or Chromecast, which read it as the link to send.
     */
    String UrlLatino,UrlCastellano,UrlSubtitulado,Capitulo,IdCapitulo,IdYoutube,enlacedescarga;
    ProgressDialog progressDialog_update;
    LinearLayout layoutSubtitulado,layoutLatino,layoutCastellano;
    String URL,PERFIL_FINAL_USER,CORREO_FINAL_CAPTURADO;
    /**
     * Created on first use by either Buscar_Enlaces or Vistas and then shared by both.
     */
    RequestQueue requestQueue;
    private com.google.android.gms.ads.InterstitialAd interstitial;
    /**
     * The rows to show, in order; the adapter only reads it, so row n shows element n.
     */
    private List<BD_Capitulos> PeliculasLista;
    public Adaptador_Capitulos(Context mCtx, List<BD_Capitulos> PeliculasLista){
        this.mCtx = mCtx;
        this.PeliculasLista = PeliculasLista;

    }

    @Override
    public Adaptador_Capitulos.PeliculasViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        View view = inflater.inflate(R.layout.item_listado_capitulos,null);
        return new Adaptador_Capitulos.PeliculasViewHolder(view);
    }

    @Override
    public void onBindViewHolder(Adaptador_Capitulos.PeliculasViewHolder holder, final int position) {
        // The listener captures this bind's position and looks the element up again when tapped.
        BD_Capitulos Capitulos = PeliculasLista.get(position);
        holder.Nombre_CApitulo.setText(Capitulos.getCAPITULO());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new interstitial is built and asked to load on every tap. It is shown only if
                // it reports loaded at this check, and the link lookup below goes ahead either
                // way.
                com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
                interstitial = new com.google.android.gms.ads.InterstitialAd(mCtx);
                interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                interstitial.loadAd(adRequest);
                if (interstitial.isLoaded()) {
                    interstitial.show(); }
                Capitulo=PeliculasLista.get(position).getCAPITULO();
                IdCapitulo=PeliculasLista.get(position).getID_CAPITULO();
                // Uri.encode escapes both values, so a chapter text like "Cap 1 & 2" travels as
                // one CAPITULO parameter instead of splitting at the ampersand.
                URL="https://streaming-catalog.example/APP/generar_enlaces_capitulos.php?ID="+Uri.encode(IdCapitulo)+"&CAPITULO="+Uri.encode(Capitulo);
                // Buscar_Enlaces reads the URL field, so it has to be set before this call.
                Buscar_Enlaces();
            }
        });
    }

    public void Capturar_Correo_Activity(String capturar) {
        CORREO_FINAL_CAPTURADO=capturar;
    }
    public void Perfil_Usuario(String perfil) {
        PERFIL_FINAL_USER=perfil;
    }
    @Override
    public int getItemCount() {
        // The row count follows the list size, so an empty list shows no rows.
        return PeliculasLista.size();
    }
    public class PeliculasViewHolder extends RecyclerView.ViewHolder {
        TextView Nombre_CApitulo;
        public PeliculasViewHolder(View itemView) {
            super(itemView);
            Nombre_CApitulo = itemView.findViewById(R.id.Nombre_CApitulo);
        }
    }

    /**
     * Builds and shows the link sheet from the current UrlLatino, UrlCastellano and
     * UrlSubtitulado. All three have to be non-null, because each is tested with matches while the
     * sheet is built.
     */
    private void lanzarSBDialog() {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(mCtx, R.style.BottomSheetDialogTheme);
        View bottomSheetView = LayoutInflater.from(mCtx.getApplicationContext())
                .inflate(R.layout.modal_enlaces, (LinearLayout)bottomSheetDialog.findViewById(R.id.bottomSheetContainer));
        layoutSubtitulado=bottomSheetView.findViewById(R.id.layoutSubtitulado);
        layoutLatino=bottomSheetView.findViewById(R.id.layoutLatino);
        layoutCastellano=bottomSheetView.findViewById(R.id.layoutCastellano);

        Imagen_TVSub=bottomSheetView.findViewById(R.id.Imagen_TVSub);
        Imagen_PlaySub=bottomSheetView.findViewById(R.id.Imagen_PlaySub);
        Imagen_TVCast=bottomSheetView.findViewById(R.id.Imagen_TVCast);
        Imagen_PlayCast=bottomSheetView.findViewById(R.id.Imagen_PlayCast);
        Imagen_TVLat=bottomSheetView.findViewById(R.id.Imagen_TVLat);
        Imagen_PlayLat=bottomSheetView.findViewById(R.id.Imagen_PlayLat);

        // matches("") is true only for an empty link, so a language with no link has its whole row
        // hidden, play and TV buttons included.
        if(UrlLatino.matches("")){
            layoutLatino.setVisibility(View.GONE);
        }
        if(UrlCastellano.matches("")){
            layoutCastellano.setVisibility(View.GONE);
        }
        if(UrlSubtitulado.matches("")){
            layoutSubtitulado.setVisibility(View.GONE);
        }
        Imagen_PlayLat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String[] partes=UrlLatino.split("/");
                String dominio=partes[2];
                // An embed link has the YouTube id in its fifth piece; a shorter link gives its
                // last piece instead.
                IdYoutube=partes[Math.min(4, partes.length-1)];
                // Two hosts go to the external player through Reproductor. The YouTube host opens
                // the Youtube screen with only the id, and any other host opens amazon_iframe with
                // the whole link. Every branch except the YouTube one counts a view first.
                if(dominio.matches("storage.googleapis.com")){
                    Vistas();
                    enlacedescarga=UrlLatino;
                    Reproductor();
                }else if(dominio.matches("freecloud.sitennn")){
                    Vistas();
                    enlacedescarga=UrlLatino;
                    Reproductor();
                }else if(dominio.matches("www.youtube.com")){
                    Intent ir = new Intent(mCtx, Youtube.class);
                    ir.putExtra("ENLACE_ENVIADO",IdYoutube);
                    mCtx.startActivity(ir);
                }else{
                    Vistas();
                    Intent ir = new Intent(mCtx, amazon_iframe.class);
                    ir.putExtra("ENLACE_ENVIADO",UrlLatino);
                    mCtx.startActivity(ir);
                }
            }
        });
        // Same routing as the Latino button, applied to the Castellano link.
        Imagen_PlayCast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String[] partes=UrlCastellano.split("/");
                String dominio=partes[2];
                IdYoutube=partes[Math.min(4, partes.length-1)];
                if(dominio.matches("storage.googleapis.com")){
                    Vistas();
                    enlacedescarga=UrlCastellano;
                    Reproductor();
                }else if(dominio.matches("freecloud.sitennn")){
                    Vistas();
                    enlacedescarga=UrlCastellano;
                    Reproductor();
                }else if(dominio.matches("www.youtube.com")){
                    Intent ir = new Intent(mCtx, Youtube.class);
                    ir.putExtra("ENLACE_ENVIADO",IdYoutube);
                    mCtx.startActivity(ir);
                }else{
                    Vistas();
                    Intent ir = new Intent(mCtx, amazon_iframe.class);
                    ir.putExtra("ENLACE_ENVIADO",UrlCastellano);
                    mCtx.startActivity(ir);
                }
            }
        });
        // Same routing again, for the subtitled link.
        Imagen_PlaySub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String[] partes=UrlSubtitulado.split("/");
                String dominio=partes[2];
                IdYoutube=partes[Math.min(4, partes.length-1)];
                if(dominio.matches("storage.googleapis.com")){
                    Vistas();
                    enlacedescarga=UrlSubtitulado;
                    Reproductor();
                }else if(dominio.matches("freecloud.sitenn")){
                    Vistas();
                    enlacedescarga=UrlSubtitulado;
                    Reproductor();
                }else if(dominio.matches("www.youtube.com")){
                    Intent ir = new Intent(mCtx, Youtube.class);
                    ir.putExtra("ENLACE_ENVIADO",IdYoutube);
                    mCtx.startActivity(ir);
                }else{
                    Vistas();
                    Intent ir = new Intent(mCtx, amazon_iframe.class);
                    ir.putExtra("ENLACE_ENVIADO",UrlSubtitulado);
                    mCtx.startActivity(ir);
                }
            }
        });
        //ENVIAR A CHROMECAST
        Imagen_TVLat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The TV buttons skip the host check: each link, YouTube included, is counted as a
                // view and sent whole to Chromecast.
                Vistas();
                enlacedescarga=UrlLatino;
                Chromecast();
            }
        });
        Imagen_TVCast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Vistas();
                enlacedescarga=UrlCastellano;
                Chromecast();
            }
        });
        Imagen_TVSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Vistas();
                enlacedescarga=UrlSubtitulado;
                Chromecast();
            }
        });
        // Rows are hidden and listeners attached before the content is set and shown, so the sheet
        // appears fully configured; each call builds a new sheet.
        bottomSheetDialog.setContentView(bottomSheetView);
        bottomSheetDialog.show();
    }

    /**
     * Sends the request for the current URL field. The adapter's RequestQueue is created on the
     * first call and reused.
     */
    private void Buscar_Enlaces() {
        if (requestQueue == null) { requestQueue = Volley.newRequestQueue(mCtx); }
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(URL, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // Each element overwrites the three link fields and opens its own sheet. A reply
                // of two objects stacks two sheets, and the fields end with the second object's
                // links. An empty array shows nothing.
                for (int i = 0; i < response.length(); i++){
                    try {
                        // An element missing any of the three keys throws JSONException, which
                        // skips that element without a sheet; request failures are likewise
                        // ignored below.
                        JSONObject oneObject = response.getJSONObject(i);
                        //SE CREAN LAS VARIABLES PARA LLAMAR
                        UrlLatino=oneObject.getString("LATINO");
                        UrlCastellano=oneObject.getString("CASTELLANO");
                        UrlSubtitulado=oneObject.getString("SUBTITULADO");
                        lanzarSBDialog();
                    } catch (JSONException e){
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        requestQueue.add(jsonArrayRequest);
    }

    /**
     * Sends enlacedescarga as plain text to one specific player package. queryIntentActivities
     * checks that an activity in that package accepts the share; when none does, the install
     * prompt is shown instead. Any exception here is swallowed, so a failed start shows nothing.
     */
    private void Reproductor() {
        try {
            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Url");
            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, enlacedescarga);
            shareIntent.setPackage("com.androworld.player.reproductor_maxplayer_video");
            PackageManager manager = mCtx.getPackageManager();
            List<ResolveInfo> resInfo = manager.queryIntentActivities(shareIntent, 0);
            boolean isIntentSafe = resInfo.size() > 0;
            if (isIntentSafe) {
                mCtx.startActivity(shareIntent);
            } else {
                InstalarReproductor();
            }
        } catch (Exception e) { }
    }
    /**
     * Shows a dialog whose button opens the player's store page. The button leaves the dialog
     * open, and CerrarDialogo keeps the latest dialog built.
     */
    private void InstalarReproductor() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mCtx);
        View dialogView = LayoutInflater.from(mCtx).inflate(R.layout.modal_reproductor, null);
        Button  button = dialogView.findViewById(R.id.Instalar);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent abrir = new Intent(Intent.ACTION_VIEW);
                abrir.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.androworld.player.reproductor_maxplayer_video"));
                mCtx.startActivity(abrir);
            }
        });
        builder.setView(dialogView);
        CerrarDialogo = builder.create();
        CerrarDialogo.show();
    }

    /**
     * Follows the same check-then-send pattern as Reproductor, aimed at a casting app's package.
     * If nothing resolves, a spinner-style ProgressDialog acts as a message box whose one button
     * opens that app's store page. Unlike Reproductor, nothing here catches exceptions from
     * startActivity.
     */
    private void Chromecast() {
        PackageManager manager = mCtx.getPackageManager();
        Intent openWebVideoCastApp = new Intent();
        openWebVideoCastApp.setAction(Intent.ACTION_SEND);
        openWebVideoCastApp.putExtra(Intent.EXTRA_TEXT, enlacedescarga);
        openWebVideoCastApp.setType("text/plain");
        openWebVideoCastApp.setPackage("com.instantbits.cast.webvideo");
        List<ResolveInfo> infos = manager.queryIntentActivities(openWebVideoCastApp, 0);
        boolean isIntentSafe = infos.size() > 0;
        if (isIntentSafe) {
            mCtx.startActivity(openWebVideoCastApp);
        } else {
            progressDialog_update = new ProgressDialog(mCtx);
            progressDialog_update.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog_update.setMessage("Para que puedas completar la acción debes tener instalado Web Video Caster");
            progressDialog_update.setButton("Descargar", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.instantbits.cast.webvideo&hl=es");
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    mCtx.startActivity(goToMarket);
                }
            });
            progressDialog_update.show();
        }
    }

    /**
     * Posts the chapter id as form field ID to count a view; both the reply and any error are
     * ignored.
     */
    public void Vistas() { //IncrementamosDatosEnLaDB
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://streaming-catalog.example/APP/guardar_masvistas.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {@Override
        protected Map<String, String> getParams() throws AuthFailureError {
            Map<String, String> params = new Hashtable<String, String>();
            // Volley calls getParams when it sends the request, so IdCapitulo is read at send
            // time; a tap on another chapter in between would post that chapter's id.
            params.put("ID", IdCapitulo);
            return params; } };
        // Lazily creates the same shared queue as Buscar_Enlaces, so whichever of the two runs
        // first builds it.
        if (requestQueue == null) { requestQueue = Volley.newRequestQueue(mCtx); }
        requestQueue.add(stringRequest);
    }
}
