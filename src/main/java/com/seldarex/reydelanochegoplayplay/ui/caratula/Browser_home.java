/*
 * Empty WebViewClient subclass that keeps all inherited WebView behaviour.
 */
package com.seldarex.reydelanochegoplayplay.ui.caratula;

import android.webkit.WebViewClient;

class Browser_home extends WebViewClient {
}
