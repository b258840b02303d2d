/*
 * Hosts the main screen after login: a bottom navigation bar whose four destinations are top
 * level, plus an options menu. The CORREO_ENVIADO extra from Login is kept in EnviarCorreo, passed
 * on to the search and favourites screens, and returned by getCorreoUser. On start it asks for
 * storage permission where needed and loads an interstitial ad. A listener attached three seconds
 * later shows the ad once loaded or reloads it on failure. A random roll opens a rating dialog in
 * one launch out of six.
 */
package com.seldarex.reydelanochegoplayplay;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.seldarex.reydelanochegoplayplay.ui.buscador.BuscarContenido;
import com.seldarex.reydelanochegoplayplay.ui.caratula.Favoritos_Free;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.Random;

public class MainActivity extends AppCompatActivity {
    private static final int PERMISSION_STORAGE_CODE = 1000;
    Button Calificar, Cerrar;
    Dialog CerrarDialogo;
    /**
     * Bounds of the dice roll that decides whether the rating dialog appears; output holds the
     * result.
     */
    Random Numero; int Min = 1, Max = 6, output;
    String EnviarCorreo, ColorNoti;
    private InterstitialAd interstitial;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        BottomNavigationView navView = findViewById(R.id.nav_view);


        ///COLOR DE FONDO
        ColorNoti = "#000000";
        getWindow().setStatusBarColor(Color.parseColor(ColorNoti));
        // Both Login launches put this extra, so getExtras() has a bundle when started from there.
        EnviarCorreo = getIntent().getExtras().getString("CORREO_ENVIADO");
        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder(
                R.id.navigation_home, R.id.navigation_dashboard, R.id.navigation_notifications, R.id.navigation_anime)
                .build();
        // Ties the action bar title and the bottom bar to the navigation host, so taps on the bar
        // switch destinations.
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);
        NavigationUI.setupWithNavController(navView, navController);

        //PERMISO DE ALMACENAMIENTO
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //si no tiene permiso ENTONCES SE LO PEDIMOS
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                // Runtime requests exist only from API 23 (M); on older versions the permission is
                // granted at install.
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_STORAGE_CODE);
            }

        }

        ///ADD
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial = new InterstitialAd(MainActivity.this);
        interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Loading starts at once; the listener that shows the ad is only attached after the delay
        // below.
        interstitial.loadAd(adRequest);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                interstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // Shows the ad as soon as a load succeeds while the listener is attached.
                        if (interstitial.isLoaded()) {
                            interstitial.show();
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        // Each failure builds a new request and loads again, which reports back to
                        // this same listener.
                        AdRequest adRequest = new AdRequest.Builder().build();
                        interstitial.loadAd(adRequest);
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

                    @Override
                    public void onAdClicked() {

                    }
                });
            }
        }, 3000); //3 seconds


        //PARA QUE APAREZCA EL MODAL DE CALIFICAR
        Numero = new Random();
        // nextInt(6) gives 0 to 5, and adding 1 gives 1 to 6, so output == 3 holds one time in
        // six.
        output = Numero.nextInt(Max - Min + 1) + Min;
        if(output == 3){
            new Handler().postDelayed(new Runnable()
            {
                public void run(){
                    // A screen that was left in the meantime has no window for the dialog.
                    if (!isFinishing() && !isDestroyed()) {
                        Calificar();
                    }
                }
            }, 3000); //3 seconds

        }
    }

    //esta funcion realiza llamado a nuestro menu creado mediante el archivo main.xml
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    //ACA SE ACTIVAN LOS EVENTOS DE CLICK A LOS A LA OPCION SELECCIONADA
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id){
            case R.id.Configuracion:
                Intent i = new Intent(this , OpcionesApp.class);
                startActivity(i);
                break;
            case R.id.buscar:
                Intent BuscarPelis = new Intent(this , BuscarContenido.class);
                BuscarPelis.putExtra("CORREO_ENVIADO", EnviarCorreo);
                startActivity(BuscarPelis);
                break;
            case R.id.favoritos:
                Intent Favoritos = new Intent(this , Favoritos_Free.class);
                Favoritos.putExtra("CORREO_ENVIADO", EnviarCorreo);
                startActivity(Favoritos);
                break;
            // Unlisted items return true without reaching the superclass; the three handled ones
            // break and fall through to it.
            default:
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the rating dialog from a layout with two buttons: one opens the store page, one
     * closes.
     */
    private void Calificar() {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
        View mView = LayoutInflater.from(this).inflate(R.layout.modal_calificacion, null);

        Calificar = mView.findViewById(R.id.Calificar);
        Cerrar = mView.findViewById(R.id.Cerrar);

        Calificar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.seldarex.reydelanochegoplay&fbclid=IwAR2f9QsQupEcR51NhnTAFPL8Ie-ddsw6_dGNQVfEwVbOOMBcccOlY4OAuAs");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        Cerrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // CerrarDialogo is assigned below before show(), so it is set by the time either
                // button can be clicked.
                CerrarDialogo.dismiss();
            }
        });

        mBuilder.setView(mView);
        CerrarDialogo = mBuilder.create();
        CerrarDialogo.show();
    }

    //OBTENER CORREO
   public String getCorreoUser(){
        // Holds the extra read in onCreate; it is null before onCreate has run.
        return EnviarCorreo;
    }
}
