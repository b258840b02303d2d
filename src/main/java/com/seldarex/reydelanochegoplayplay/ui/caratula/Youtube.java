package com.seldarex.reydelanochegoplayplay.ui.caratula;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Plays the YouTube video whose id arrives as "ENLACE_ENVIADO" in an embedded player page.
 */
public class Youtube extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView reproductor = new WebView(this);
        reproductor.getSettings().setJavaScriptEnabled(true);
        setContentView(reproductor);
        reproductor.loadUrl("https://www.youtube.com/embed/" + getIntent().getExtras().getString("ENLACE_ENVIADO"));
    }
}
