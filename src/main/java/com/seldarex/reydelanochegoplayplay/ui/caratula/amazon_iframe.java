package com.seldarex.reydelanochegoplayplay.ui.caratula;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the page whose full link arrives as "ENLACE_ENVIADO", kept inside the app by Browser_home.
 */
public class amazon_iframe extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView navegador = new WebView(this);
        navegador.getSettings().setJavaScriptEnabled(true);
        // Without a WebViewClient, links the page follows would be handed to an outside browser.
        navegador.setWebViewClient(new Browser_home());
        setContentView(navegador);
        // Unlike Youtube, this screen expects the extra to be a complete URL.
        navegador.loadUrl(getIntent().getExtras().getString("ENLACE_ENVIADO"));
    }
}
