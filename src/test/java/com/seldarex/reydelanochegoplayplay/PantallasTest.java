package com.seldarex.reydelanochegoplayplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.seldarex.reydelanochegoplayplay.ui.buscador.BuscarContenido;
import com.seldarex.reydelanochegoplayplay.ui.capitulos.Listado_Capitulos;
import com.seldarex.reydelanochegoplayplay.ui.caratula.Caratula_Contenido;
import com.seldarex.reydelanochegoplayplay.ui.caratula.Caratula_Serie;
import com.seldarex.reydelanochegoplayplay.ui.caratula.Favoritos_Free;
import com.seldarex.reydelanochegoplayplay.ui.caratula.Youtube;
import com.seldarex.reydelanochegoplayplay.ui.caratula.amazon_iframe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The screens' own jobs, those that need no answer from the catalogue. */
@RunWith(RobolectricTestRunner.class)
public class PantallasTest extends Ayuda {

    @Test
    public void loginRechazaOtraCuentaYRegistroPideMessenger() throws Exception {
        Login login = abrir(Login.class, new Intent(RuntimeEnvironment.getApplication(), Login.class));
        ((EditText) login.findViewById(R.id.et_usernameL)).setText("otro@app.example");
        ((EditText) login.findViewById(R.id.et_usernameP)).setText("654321");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("Por favor ingresa el usuario correcto", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertNull(siguiente());

        login.findViewById(R.id.btn_registro).performClick();
        assertEquals("Necesitas tener Messenger instalado", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(
                new ComponentName("com.facebook.orca", "com.facebook.orca.Hilo"));
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(
                new ComponentName("com.facebook.orca", "com.facebook.orca.Hilo"), filtroVer());
        login.findViewById(R.id.btn_registro).performClick();
        Intent messenger = siguiente();
        assertEquals("com.facebook.orca", messenger.getPackage());
        assertTrue(messenger.getDataString().startsWith("https://www.messenger.com/t/"));
    }

    private static android.content.IntentFilter filtroVer() {
        android.content.IntentFilter filtro = new android.content.IntentFilter(Intent.ACTION_VIEW);
        filtro.addCategory(Intent.CATEGORY_DEFAULT);
        filtro.addDataScheme("https");
        return filtro;
    }

    @Test
    public void principalTieneCuatroPestanasYSuMenuAbreLasPantallas() {
        MainActivity principal = principal("123456");
        BottomNavigationView pestanas = principal.findViewById(R.id.nav_view);
        NavController navegacion = Navigation.findNavController(principal, R.id.nav_host_fragment);
        assertEquals(4, pestanas.getMenu().size());
        assertEquals(R.id.navigation_home, navegacion.getCurrentDestination().getId());
        for (int id : new int[]{R.id.navigation_dashboard, R.id.navigation_notifications, R.id.navigation_anime, R.id.navigation_home}) {
            pestanas.setSelectedItemId(id);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(id, navegacion.getCurrentDestination().getId());
            assertEquals(pestanas.getMenu().findItem(id).getTitle().toString(), principal.getSupportActionBar().getTitle().toString());
        }
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(principal).getLastRequestedPermission().requestedPermissions[0]);

        RoboMenu menu = new RoboMenu(principal);
        principal.onCreateOptionsMenu(menu);
        principal.onOptionsItemSelected(menu.findItem(R.id.Configuracion));
        assertEquals(OpcionesApp.class.getName(), siguiente().getComponent().getClassName());
        principal.onOptionsItemSelected(menu.findItem(R.id.buscar));
        assertEquals(BuscarContenido.class.getName(), siguiente().getComponent().getClassName());
        principal.onOptionsItemSelected(menu.findItem(R.id.favoritos));
        Intent favoritos = siguiente();
        assertEquals(Favoritos_Free.class.getName(), favoritos.getComponent().getClassName());
        assertEquals("123456", favoritos.getStringExtra("CORREO_ENVIADO"));
    }

    @Test
    public void dialogoDeCalificarAbreLaTiendaYSeCierra() {
        AlertDialog dialogo = null;
        for (int intento = 0; intento < 80 && dialogo == null; intento++) {
            ShadowAlertDialog.reset();
            principal("123456");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            dialogo = ShadowAlertDialog.getLatestAlertDialog();
        }
        assertNotNull("the rating dialog never showed", dialogo);
        dialogo.findViewById(R.id.Calificar).performClick();
        assertTrue(siguiente().getDataString().startsWith("https://play.google.com/store/apps/details?id="));
        dialogo.findViewById(R.id.Cerrar).performClick();
        assertFalse(dialogo.isShowing());

        for (int intento = 0; intento < 80; intento++) {
            ActivityController<MainActivity> dejada = Robolectric.buildActivity(MainActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("CORREO_ENVIADO", "123456")).setup();
            if (dejada.get().output == 3) {
                ShadowAlertDialog.reset();
                dejada.get().finish();
                dejada.pause().stop().destroy();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
                assertNull(ShadowAlertDialog.getLatestAlertDialog());
                return;
            }
        }
        fail("the rating dialog was never drawn");
    }

    @Test
    public void opcionesEnvianSusEnlaces() {
        OpcionesApp opciones = abrir(OpcionesApp.class, new Intent(RuntimeEnvironment.getApplication(), OpcionesApp.class));
        opciones.findViewById(R.id.Compartir).performClick();
        Intent compartir = siguiente();
        assertEquals(Intent.ACTION_SEND, compartir.getAction());
        assertEquals("text/plain", compartir.getType());
        assertTrue(compartir.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id="));
        opciones.findViewById(R.id.Calificar).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.seldarex.reydelanochegoplayplay", siguiente().getDataString());
        opciones.findViewById(R.id.Politica).performClick();
        assertTrue(siguiente().getDataString().endsWith("/privacy-policy"));
        opciones.findViewById(R.id.Pide).performClick();
        assertTrue(siguiente().getDataString().startsWith("https://t.me/joinchat/"));
    }

    @Test
    public void botonDePeliculasAbreLasOnceCategorias() {
        MainActivity principal = principal("123456");
        ((BottomNavigationView) principal.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_dashboard);
        shadowOf(Looper.getMainLooper()).idle();
        principal.findViewById(R.id.floatingActionButton1).performClick();
        Dialog hoja = ShadowDialog.getLatestDialog();
        assertTrue(hoja.isShowing());
        ViewGroup categorias = hoja.findViewById(R.id.bottomSheetContainer);
        assertEquals(11, categorias.getChildCount());
        assertEquals("Terror", ((TextView) ((LinearLayout) hoja.findViewById(R.id.layoutterror)).getChildAt(0)).getText().toString());
    }

    static Intent caratula(Class<?> clase, String latino, String castellano, String subtitulado) {
        return new Intent(RuntimeEnvironment.getApplication(), clase)
                .putExtra("nombre_pelicula", "Prueba").putExtra("categoria_pelicula", "Drama")
                .putExtra("id_pelicula", "7").putExtra("portada", "https://catalogo.example/img/p.jpg")
                .putExtra("fondo", "https://catalogo.example/img/f.jpg").putExtra("sinopsis", "Una sinopsis")
                .putExtra("latino", latino).putExtra("castellano", castellano).putExtra("subtitulado", subtitulado)
                .putExtra("estreno", "2024-01-01").putExtra("correo", "123456");
    }

    @Test
    public void caratulaMuestraSusDatosYSoloLosIdiomasConEnlace() {
        Caratula_Contenido caratula = abrir(Caratula_Contenido.class, caratula(Caratula_Contenido.class,
                "https://storage.googleapis.com/c.mp4", "", "https://www.youtube.com/embed/abc"));
        assertEquals("Prueba", ((TextView) caratula.findViewById(R.id.Text_nombre_pelicula)).getText().toString());
        assertEquals("Drama", ((TextView) caratula.findViewById(R.id.categoria_catalogo)).getText().toString());
        assertEquals("Una sinopsis", ((TextView) caratula.findViewById(R.id.TextSinopsis)).getText().toString());
        assertEquals("2024-01-01", ((TextView) caratula.findViewById(R.id.Estreno)).getText().toString());
        caratula.findViewById(R.id.floatingActionButton1).performClick();
        Dialog hoja = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, hoja.findViewById(R.id.layoutLatino).getVisibility());
        assertEquals(View.GONE, hoja.findViewById(R.id.layoutCastellano).getVisibility());
        assertEquals(View.VISIBLE, hoja.findViewById(R.id.layoutSubtitulado).getVisibility());
        hoja.findViewById(R.id.Imagen_PlayLat).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        caratula.findViewById(R.id.Salir_Acti).performClick();
        assertTrue(caratula.isFinishing());
    }

    @Test
    public void serieLlevaASusCapitulos() {
        Caratula_Serie serie = abrir(Caratula_Serie.class, caratula(Caratula_Serie.class, "En emisión", "", ""));
        assertEquals("Prueba", ((TextView) serie.findViewById(R.id.Text_nombre_pelicula)).getText().toString());
        serie.findViewById(R.id.floatingActionButton1).performClick();
        Intent capitulos = siguiente();
        assertEquals(Listado_Capitulos.class.getName(), capitulos.getComponent().getClassName());
        assertEquals("7", capitulos.getStringExtra("id_pelicula"));
        serie.findViewById(R.id.Salir_Acti).performClick();
        assertTrue(serie.isFinishing());
    }

    @Test
    public void reproductoresCarganSuPagina() {
        Youtube youtube = abrir(Youtube.class, new Intent(RuntimeEnvironment.getApplication(), Youtube.class)
                .putExtra("ENLACE_ENVIADO", "abc123"));
        WebView video = (WebView) ((ViewGroup) youtube.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://www.youtube.com/embed/abc123", shadowOf(video).getLastLoadedUrl());
        assertTrue(video.getSettings().getJavaScriptEnabled());

        amazon_iframe iframe = abrir(amazon_iframe.class, new Intent(RuntimeEnvironment.getApplication(), amazon_iframe.class)
                .putExtra("ENLACE_ENVIADO", "https://video-en-linea.example/ver/pagina/1"));
        WebView pagina = (WebView) ((ViewGroup) iframe.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://video-en-linea.example/ver/pagina/1", shadowOf(pagina).getLastLoadedUrl());
        assertEquals("Browser_home", shadowOf(pagina).getWebViewClient().getClass().getSimpleName());
        assertTrue(pagina.getSettings().getJavaScriptEnabled());
    }
}
