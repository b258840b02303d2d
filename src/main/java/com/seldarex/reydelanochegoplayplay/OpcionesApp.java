/*
 * Shows an options screen with four rows. Three rows open a fixed link in whatever app handles it:
 * a chat group, the store page and a privacy policy. The fourth, Compartir, builds a plain-text
 * share with the app name and store link and lets the user pick an app.
 */
package com.seldarex.reydelanochegoplayplay;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

public class OpcionesApp extends AppCompatActivity {
    /**
     * Rows used as buttons, each bound in onCreate to one of the private methods below.
     */
    LinearLayout Compartir, Calificar, Politica, Pide;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opciones_app);

        //IDENTIFICAR ELEMENTOS
        Calificar = findViewById(R.id.Calificar);
        Compartir = findViewById(R.id.Compartir);
        Politica = findViewById(R.id.Politica);
        Pide = findViewById(R.id.Pide);

        Compartir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                compartirApp();
            }
        });

        Calificar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                irAweb();
            }
        });

        Pide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Telegram();
            }
        });

        Politica.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Politica();
            }
        });
    }

    /**
     * Each of these link methods builds an ACTION_VIEW intent, so the system picks the app that
     * opens the address.
     */
    private void Telegram() {
        Uri uri = Uri.parse("https://t.me/joinchat/XXXXXXXXXXXXXXXXXXXXXX");
        Intent i = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(i);
    }

    private void irAweb() {
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.seldarex.reydelanochegoplayplay");
        Intent i = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(i);
    }

    private void Politica() {
        Uri uri = Uri.parse("https://asiapulppaper.com/web/guest/privacy-policy");
        Intent i = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(i);
    }

    /**
     * Any exception from building or starting the share intent is caught and ignored, so the tap
     * then does nothing.
     */
    private void compartirApp() {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            // The text/plain type limits the chooser to apps that accept plain text.
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, "Mundo de Peliculas -HD");
            intent.putExtra(Intent.EXTRA_TEXT, "Mundo de Peliculas -HD+" + "\n" + "https://play.google.com/store/apps/details?id=com.seldarex.reydelanochegoplay&fbclid=IwAR2f9QsQupEcR51NhnTAFPL8Ie-ddsw6_dGNQVfEwVbOOMBcccOlY4OAuAs");
            startActivity(intent);
        } catch (Exception ex) {

        }
    }
}
