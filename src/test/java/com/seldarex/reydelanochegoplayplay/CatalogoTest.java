/*
 * Walks the app's screens under Robolectric the way a user reaches them and checks what the
 * catalogue server answers and stores: the login code, the home carousels, the bottom-navigation
 * tabs, search, favourites, the playback sheets, chapter lists and view counts. Each test opens a
 * screen through the Ayuda helpers and waits on the main looper until Volley's answer has set a
 * list's adapter. It then taps cells and checks the class and extras of the next started intent.
 * Every test opens MainActivity under a different code, such as "favoritos" or "vistas", so
 * favourites saved in one test do not show in another's list.
 */
package com.seldarex.reydelanochegoplayplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.seldarex.reydelanochegoplayplay.ui.buscador.BuscarContenido;
import com.seldarex.reydelanochegoplayplay.ui.capitulos.Listado_Capitulos;
import com.seldarex.reydelanochegoplayplay.ui.caratula.Caratula_Contenido;
import com.seldarex.reydelanochegoplayplay.ui.caratula.Caratula_Serie;
import com.seldarex.reydelanochegoplayplay.ui.caratula.Favoritos_Free;
import com.seldarex.reydelanochegoplayplay.ui.caratula.Youtube;
import com.seldarex.reydelanochegoplayplay.ui.caratula.amazon_iframe;
import com.seldarex.reydelanochegoplayplay.ui.home.Adaptador_MasVistas;
import com.seldarex.reydelanochegoplayplay.ui.home.Adaptador_Recomendables_Menu;
import com.seldarex.reydelanochegoplayplay.ui.home.BD_Masvistas;
import com.seldarex.reydelanochegoplayplay.ui.home.BD_Recomendables_Menu;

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

import java.security.KeyStore;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/** The jobs that read or write the catalogue, against the stand-in in stubs/catalogo. */
@RunWith(RobolectricTestRunner.class)
public class CatalogoTest extends Ayuda {

    /**
     * These are the packages of the external video player and the casting app. instalar registers
     * them as receivers of shared text, and pideInstalar expects their Play Store pages while they
     * are absent.
     */
    static final String REPRODUCTOR = "com.androworld.player.reproductor_maxplayer_video";
    static final String CASTER = "com.instantbits.cast.webvideo";

    /**
     * Starts from the launcher intent, so Login is reached as it would be from the home screen. A
     * second launch that touches no field must skip straight to MainActivity with the same code
     * and finish Login.
     */
    @Test
    public void loginDaUnCodigoConElQueEntraLaCuentaYRecuerdaLaSesion() {
        Intent inicio = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Login login = abrir(Login.class, inicio);
        TextView aviso = login.findViewById(R.id.Codigenerado);
        esperar(() -> aviso.getText().toString().startsWith("Su codigo es: "));
        // Strips the fixed prefix, so "Su codigo es: 48213" gives "48213". The code must be all
        // digits and also appears prefilled in et_username.
        String codigo = aviso.getText().toString().substring("Su codigo es: ".length());
        assertTrue(codigo.matches("[0-9]+"));
        assertEquals(codigo, ((EditText) login.findViewById(R.id.et_username)).getText().toString());

        ((EditText) login.findViewById(R.id.et_usernameL)).setText("usuario@app.example");
        ((EditText) login.findViewById(R.id.et_usernameP)).setText("654321");
        // sesion is tapped before btn_login, and the direct second launch below relies on that.
        login.findViewById(R.id.sesion).performClick();
        login.findViewById(R.id.btn_login).performClick();
        Intent principal = siguiente();
        assertEquals(MainActivity.class.getName(), principal.getComponent().getClassName());
        assertEquals(codigo, principal.getStringExtra("CORREO_ENVIADO"));
        assertTrue(login.isFinishing());

        Login otraVez = abrir(Login.class, inicio);
        Intent directo = siguiente();
        assertEquals(MainActivity.class.getName(), directo.getComponent().getClassName());
        assertEquals(codigo, directo.getStringExtra("CORREO_ENVIADO"));
        assertTrue(otraVez.isFinishing());
    }

    @Test
    public void inicioLlenaSeisCarruselesYSusPosteresAbrenLaCaratula() {
        MainActivity principal = principal("inicio");
        // Only the count of the most-viewed carousel is checked, because its order moves with the
        // view counts that the last test raises.
        assertEquals(10, cuantos(lista(principal, R.id.Recycler_peliculas_masvistas)));
        assertEquals(Arrays.asList("Ciudad Nocturna", "La Casa del Silencio", "El Reino Perdido", "Espadas del Alba",
                "El Último Guardián", "Risas en Familia", "Más Allá de Orión", "Corazones de Papel",
                "Detectives del Puerto", "Guardianes Estelares"), nombres(lista(principal, R.id.Recycler_peliculas_estrenos)));
        assertEquals(Arrays.asList("El Último Guardián", "La Casa del Silencio", "Ciudad Nocturna", "Espadas del Alba"),
                nombres(lista(principal, R.id.Recycler_peliculas_recomendadas)));
        assertEquals(Arrays.asList("Espadas del Alba", "Guardianes Estelares"), nombres(lista(principal, R.id.Recycler_Ovas)));
        assertEquals(6, cuantos(lista(principal, R.id.Recycler_peliculas_menu)));

        // The first menu poster is a film. It opens Caratula_Contenido with its id, category,
        // links and release date, plus the code as "correo".
        tocar(lista(principal, R.id.Recycler_peliculas_menu), 0);
        Intent pelicula = siguiente();
        assertEquals(Caratula_Contenido.class.getName(), pelicula.getComponent().getClassName());
        assertEquals("El Último Guardián", pelicula.getStringExtra("nombre_pelicula"));
        assertEquals("1", pelicula.getStringExtra("id_pelicula"));
        assertEquals("Accion", pelicula.getStringExtra("categoria_pelicula"));
        assertEquals("https://storage.googleapis.com/catalogo-prueba/video/guardian-latino.mp4", pelicula.getStringExtra("latino"));
        assertEquals("https://www.youtube.com/embed/GuArDiAn01", pelicula.getStringExtra("castellano"));
        assertEquals("2024-05-10", pelicula.getStringExtra("estreno"));
        assertEquals("inicio", pelicula.getStringExtra("correo"));

        RecyclerView series = lista(principal, R.id.Recycler_animes);
        assertEquals(2, cuantos(series));
        tocar(series, 0);
        Intent serie = siguiente();
        assertEquals(Caratula_Serie.class.getName(), serie.getComponent().getClassName());
        assertEquals("Ciudad Nocturna", serie.getStringExtra("nombre_pelicula"));
        assertEquals("7", serie.getStringExtra("id_pelicula"));
        assertEquals("inicio", serie.getStringExtra("correo"));
        // Binding position 1 and then position 0 into one holder makes the badge check depend on
        // what binding position 0 sets, not on a fresh holder. The first series must carry the
        // en_emision image.
        RecyclerView.Adapter adaptador = series.getAdapter();
        RecyclerView.ViewHolder celda = adaptador.createViewHolder(series, 0);
        adaptador.bindViewHolder(celda, 1);
        adaptador.bindViewHolder(celda, 0);
        assertEquals(R.drawable.en_emision,
                shadowOf(((ImageView) celda.itemView.findViewById(R.id.imageView7)).getDrawable()).getCreatedFromResId());

        // Hand-built adapters with one "Pelicula" row check that a film tapped in these carousels
        // opens Caratula_Contenido rather than the series screen. The series list only serves as
        // the parent for inflating the cells.
        for (RecyclerView.Adapter mixta : Arrays.asList(
                new Adaptador_MasVistas(principal, Arrays.asList(
                        new BD_Masvistas("6", "Pelicula", "El Reino Perdido", "", "", "", "Aventura", "", "", "", ""))),
                new Adaptador_Recomendables_Menu(principal, Arrays.asList(
                        new BD_Recomendables_Menu("6", "Pelicula", "El Reino Perdido", "", "", "", "Aventura", "", "", "", ""))))) {
            RecyclerView.ViewHolder poster = mixta.createViewHolder(series, 0);
            mixta.bindViewHolder(poster, 0);
            poster.itemView.findViewById(R.id.imageView_accion).performClick();
            assertEquals(Caratula_Contenido.class.getName(), siguiente().getComponent().getClassName());
        }

        principal.findViewById(R.id.telegramIcono).performClick();
        assertTrue(siguiente().getDataString().startsWith("https://t.me/joinchat/"));
    }

    /**
     * Swaps the process-wide HTTPS socket factory for one backed by an empty trust store, since
     * KeyStore.load(null, null) creates an empty store. No server certificate is then accepted, so
     * every request fails.
     */
    @Test
    public void sinRedLosReintentosParanAlDejarLasPantallas() throws Exception {
        // With no certificate trusted every request fails, as it does with no network.
        SSLSocketFactory red = HttpsURLConnection.getDefaultSSLSocketFactory();
        KeyStore nadie = KeyStore.getInstance(KeyStore.getDefaultType());
        nadie.load(null, null);
        TrustManagerFactory confianza = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        confianza.init(nadie);
        SSLContext sinRed = SSLContext.getInstance("TLS");
        sinRed.init(null, confianza.getTrustManagers(), null);
        HttpsURLConnection.setDefaultSSLSocketFactory(sinRed.getSocketFactory());
        ActivityController<MainActivity> principal;
        ActivityController<Listado_Capitulos> capitulos;
        try {
            principal = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                    MainActivity.class).putExtra("CORREO_ENVIADO", "sin-red")).setup();
            // Each tab switch gets half a second of real time, so its requests fail and retry
            // before the next switch.
            for (int id : new int[] {R.id.navigation_dashboard, R.id.navigation_notifications, R.id.navigation_anime}) {
                ((BottomNavigationView) principal.get().findViewById(R.id.nav_view)).setSelectedItemId(id);
                dejarPasar(500);
            }
            capitulos = Robolectric.buildActivity(Listado_Capitulos.class, new Intent(RuntimeEnvironment.getApplication(),
                    Listado_Capitulos.class).putExtra("id_pelicula", "7")).setup();
            dejarPasar(1000);
        } finally {
            // The normal factory comes back in finally, before the screens are destroyed, so from
            // here on any retry would succeed.
            HttpsURLConnection.setDefaultSSLSocketFactory(red);
        }
        principal.pause().stop().destroy();
        capitulos.pause().stop().destroy();
        // idleFor moves the looper clock 30 s ahead so any delayed retry still queued would run,
        // and a real second lets its answer arrive. The chapter list must still have no adapter.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        dejarPasar(1000);
        assertNull(((RecyclerView) capitulos.get().findViewById(R.id.Recycler_peliculas)).getAdapter());
    }

    /**
     * Selects a bottom tab, idles so the fragment change runs, then waits for the grid's adapter.
     * Each of these tabs shows a three-column grid under the id Recycler_peliculas.
     */
    static RecyclerView pestana(MainActivity principal, int id) {
        ((BottomNavigationView) principal.findViewById(R.id.nav_view)).setSelectedItemId(id);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rejilla = lista(principal, R.id.Recycler_peliculas);
        assertEquals(3, ((GridLayoutManager) rejilla.getLayoutManager()).getSpanCount());
        return rejilla;
    }

    @Test
    public void peliculasMuestraTodasYUnaCategoriaSoloLasSuyas() {
        MainActivity principal = principal("peliculas");
        RecyclerView rejilla = pestana(principal, R.id.navigation_dashboard);
        assertEquals(Arrays.asList("El Último Guardián", "Risas en Familia", "La Casa del Silencio", "Más Allá de Orión",
                "Corazones de Papel", "El Reino Perdido"), nombres(rejilla));
        RecyclerView.Adapter<?> todas = rejilla.getAdapter();
        // The floating button opens the category sheet. Picking Terror must close the sheet and
        // swap in an adapter holding only that category.
        principal.findViewById(R.id.floatingActionButton1).performClick();
        Dialog hoja = ShadowDialog.getLatestDialog();
        hoja.findViewById(R.id.layoutterror).performClick();
        assertTrue(!hoja.isShowing());
        esperar(() -> rejilla.getAdapter() != todas);
        assertEquals(Arrays.asList("La Casa del Silencio"), nombres(rejilla));

        // Comedy and then Adventure are picked without waiting in between, then half a second
        // passes so a late Comedy answer would land too. The grid must show the last pick, and the
        // number of running Volley queues must not exceed its earlier value.
        long colas = colas();
        RecyclerView.Adapter<?> terror = rejilla.getAdapter();
        principal.findViewById(R.id.floatingActionButton1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.layoutcomedia).performClick();
        principal.findViewById(R.id.floatingActionButton1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.layoutaventura).performClick();
        esperar(() -> rejilla.getAdapter() != terror);
        dejarPasar(500);
        assertEquals(Arrays.asList("El Reino Perdido"), nombres(rejilla));
        assertTrue(colas() <= colas);
    }

    @Test
    public void seriesYAnimeMuestranSusTitulos() {
        MainActivity principal = principal("series");
        RecyclerView series = pestana(principal, R.id.navigation_notifications);
        assertEquals(Arrays.asList("Ciudad Nocturna", "Detectives del Puerto"), nombres(series));
        tocar(series, 1);
        assertEquals(Caratula_Serie.class.getName(), siguiente().getComponent().getClassName());
        RecyclerView anime = pestana(principal, R.id.navigation_anime);
        assertEquals(Arrays.asList("Espadas del Alba", "Guardianes Estelares"), nombres(anime));
    }

    /**
     * Searches the view tree depth-first for the first SearchView and returns null if there is
     * none.
     */
    static SearchView buscarVista(View vista) {
        if (vista instanceof SearchView) {
            return (SearchView) vista;
        }
        if (vista instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++) {
                SearchView encontrada = buscarVista(((ViewGroup) vista).getChildAt(i));
                if (encontrada != null) {
                    return encontrada;
                }
            }
        }
        return null;
    }

    /**
     * Inflates the options menu into a RoboMenu and selects the item, as a tap on the toolbar menu
     * would.
     */
    static void elegir(MainActivity principal, int opcion) {
        RoboMenu menu = new RoboMenu(principal);
        principal.onCreateOptionsMenu(menu);
        principal.onOptionsItemSelected(menu.findItem(opcion));
    }

    @Test
    public void buscarAbreConCadaTituloUnaVezYEncuentraPorParteDelNombre() {
        elegir(principal("buscar"), R.id.buscar);
        BuscarContenido buscar = seguir(BuscarContenido.class);
        RecyclerView rejilla = lista(buscar, R.id.Recycler_peliculas);
        // Half a second more lets any repeated load of the full list arrive. Ten items with ten
        // distinct names mean each title shows once.
        long reposo = System.currentTimeMillis() + 500;
        esperar(() -> System.currentTimeMillis() > reposo);
        assertEquals(10, new java.util.HashSet<>(nombres(rejilla)).size());
        assertEquals(10, cuantos(rejilla));

        // Searching with an empty box must raise the warning toast.
        buscar.findViewById(R.id.BuscarPELI).performClick();
        assertEquals("No haz ingresado ninguna pelicula", ShadowToast.getTextOfLatestToast());

        RecyclerView.Adapter<?> antes = rejilla.getAdapter();
        ((EditText) buscar.findViewById(R.id.TExtoPeli)).setText("casa");
        buscar.findViewById(R.id.BuscarPELI).performClick();
        esperar(() -> rejilla.getAdapter() != antes);
        assertEquals(Arrays.asList("La Casa del Silencio"), nombres(rejilla));
        assertEquals(3, ((GridLayoutManager) rejilla.getLayoutManager()).getSpanCount());

        // Runs 100 ms of posted work before the search bar is looked up. setQuery without submit
        // acts like typing, and the grid must refresh from the text alone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        SearchView barra = buscarVista(buscar.getWindow().getDecorView());
        RecyclerView.Adapter<?> casa = rejilla.getAdapter();
        barra.setQuery("GUARDI", false);
        esperar(() -> rejilla.getAdapter() != casa);
        assertEquals(Arrays.asList("El Último Guardián", "Guardianes Estelares"), nombres(rejilla));

        // "RE" is replaced by "REINO" before it is answered. The grid must end on the "REINO"
        // result even if the broader "RE" answer comes later, and no extra Volley queue may stay
        // running.
        long colas = colas();
        RecyclerView.Adapter<?> guardi = rejilla.getAdapter();
        barra.setQuery("RE", false);
        barra.setQuery("REINO", false);
        esperar(() -> rejilla.getAdapter() != guardi);
        dejarPasar(500);
        assertEquals(Arrays.asList("El Reino Perdido"), nombres(rejilla));
        assertTrue(colas() <= colas);
    }

    /**
     * Clears earlier toasts so a message left from a previous save cannot satisfy the wait, then
     * taps Favoritos and waits for exactly this server reply.
     */
    static void guardar(android.app.Activity caratula, String respuesta) {
        ShadowToast.reset();
        caratula.findViewById(R.id.Favoritos).performClick();
        esperar(() -> respuesta.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void favoritosGuardadosDesdePeliculaYSerieSalenParaEseCodigo() {
        MainActivity principal = principal("favoritos");
        tocar(lista(principal, R.id.Recycler_peliculas_menu), 0);
        Caratula_Contenido pelicula = seguir(Caratula_Contenido.class);
        guardar(pelicula, "Guardado en favoritos");
        // Saving the same film twice must answer "Ya estaba en tus favoritos", so one code holds
        // each title once.
        guardar(pelicula, "Ya estaba en tus favoritos");
        tocar(lista(principal, R.id.Recycler_animes), 0);
        guardar(seguir(Caratula_Serie.class), "Guardado en favoritos");

        elegir(principal, R.id.favoritos);
        Favoritos_Free favoritos = seguir(Favoritos_Free.class);
        RecyclerView rejilla = lista(favoritos, R.id.Recycler_peliculas);
        assertEquals(Arrays.asList("El Último Guardián", "Ciudad Nocturna"), nombres(rejilla));
        assertEquals(3, ((GridLayoutManager) rejilla.getLayoutManager()).getSpanCount());

        // A code with nothing saved still gets a grid, with zero items.
        Favoritos_Free ajenos = abrir(Favoritos_Free.class, new Intent(RuntimeEnvironment.getApplication(), Favoritos_Free.class)
                .putExtra("CORREO_ENVIADO", "nadie"));
        assertEquals(0, cuantos(lista(ajenos, R.id.Recycler_peliculas)));
    }

    /**
     * Saves from three other entry points: the premieres carousel, the anime tab and a search
     * result. Each must pass the code on to its detail screen.
     */
    @Test
    public void favoritosDesdeEstrenosAnimeYBusquedaLlevanElCodigo() {
        MainActivity principal = principal("desde-todas-partes");
        tocar(lista(principal, R.id.Recycler_peliculas_estrenos), 0);
        guardar(seguir(Caratula_Serie.class), "Guardado en favoritos");
        tocar(pestana(principal, R.id.navigation_anime), 0);
        guardar(seguir(Caratula_Serie.class), "Guardado en favoritos");
        elegir(principal, R.id.buscar);
        BuscarContenido buscar = seguir(BuscarContenido.class);
        RecyclerView resultados = lista(buscar, R.id.Recycler_peliculas);
        RecyclerView.Adapter<?> todos = resultados.getAdapter();
        ((EditText) buscar.findViewById(R.id.TExtoPeli)).setText("reino");
        buscar.findViewById(R.id.BuscarPELI).performClick();
        esperar(() -> resultados.getAdapter() != todos);
        tocar(resultados, 0);
        guardar(seguir(Caratula_Contenido.class), "Guardado en favoritos");

        elegir(principal, R.id.favoritos);
        // El Reino Perdido (id 6) comes after Ciudad Nocturna (id 7), so the list follows save
        // order, not id order.
        assertEquals(Arrays.asList("Ciudad Nocturna", "Espadas del Alba", "El Reino Perdido"),
                nombres(lista(seguir(Favoritos_Free.class), R.id.Recycler_peliculas)));
    }

    /**
     * Waits for a bottom sheet other than the one given, and null accepts any sheet. This checks
     * that each chapter tap opens a sheet of its own.
     */
    static Dialog hojaNueva(Dialog anterior) {
        esperar(() -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog && ShadowDialog.getLatestDialog() != anterior);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * With the app absent an alert shows, and its Instalar button must open that package's Play
     * Store page.
     */
    static void pideInstalar(String tienda) {
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialogo.isShowing());
        dialogo.findViewById(R.id.Instalar).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=" + tienda, siguiente().getDataString());
    }

    /**
     * The link must leave as ACTION_SEND text addressed to that package.
     */
    static void entregado(String paquete, String enlace) {
        Intent enviado = siguiente();
        assertEquals(Intent.ACTION_SEND, enviado.getAction());
        assertEquals(paquete, enviado.getPackage());
        assertEquals(enlace, enviado.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * The in-app web screens receive their link in "ENLACE_ENVIADO".
     */
    static void abre(Class<?> clase, String enlace) {
        Intent intent = siguiente();
        assertEquals(clase.getName(), intent.getComponent().getClassName());
        assertEquals(enlace, intent.getStringExtra("ENLACE_ENVIADO"));
    }

    @Test
    public void caratulaDePeliculaReproducePorServidor() throws Exception {
        MainActivity principal = principal("reproducir");
        tocar(lista(principal, R.id.Recycler_peliculas_menu), 0);
        Caratula_Contenido pelicula = seguir(Caratula_Contenido.class);
        pelicula.findViewById(R.id.floatingActionButton1).performClick();
        Dialog hoja = ShadowDialog.getLatestDialog();

        hoja.findViewById(R.id.Imagen_PlayLat).performClick();
        pideInstalar(REPRODUCTOR);
        instalar(REPRODUCTOR);
        hoja.findViewById(R.id.Imagen_PlayLat).performClick();
        entregado(REPRODUCTOR, "https://storage.googleapis.com/catalogo-prueba/video/guardian-latino.mp4");
        hoja.findViewById(R.id.Imagen_PlayCast).performClick();
        abre(Youtube.class, "GuArDiAn01");
        hoja.findViewById(R.id.Imagen_PlaySub).performClick();
        abre(amazon_iframe.class, "https://video-en-linea.example/ver/pagina/guardian-sub");

        // Casting with the caster absent shows a progress dialog. Once the caster is installed,
        // the cast button shares the full embed link with it.
        hoja.findViewById(R.id.Imagen_TVLat).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        instalar(CASTER);
        hoja.findViewById(R.id.Imagen_TVCast).performClick();
        entregado(CASTER, "https://www.youtube.com/embed/GuArDiAn01");
    }

    /**
     * Taps a chapter row and returns the title shown in that row.
     */
    static String capitulo(RecyclerView lista, int posicion) {
        tocar(lista, posicion);
        return ((TextView) lista.findViewHolderForAdapterPosition(posicion).itemView.findViewById(R.id.Nombre_CApitulo))
                .getText().toString();
    }

    /**
     * Series 7 has two chapters, and each chapter's sheet hides the language rows it lacks:
     * chapter 1 has no subtitled row and chapter 2 no Latino row. No player is installed yet, so
     * the first play asks for it.
     */
    @Test
    public void capitulosDeUnaSerieAbrenSusEnlaces() throws Exception {
        MainActivity principal = principal("capitulos");
        tocar(lista(principal, R.id.Recycler_animes), 0);
        seguir(Caratula_Serie.class).findViewById(R.id.floatingActionButton1).performClick();
        RecyclerView capitulos = lista(seguir(Listado_Capitulos.class), R.id.Recycler_peliculas);
        assertEquals(2, cuantos(capitulos));

        assertEquals("Capítulo 1", capitulo(capitulos, 0));
        Dialog primero = hojaNueva(null);
        assertEquals(View.GONE, primero.findViewById(R.id.layoutSubtitulado).getVisibility());
        assertEquals(View.VISIBLE, primero.findViewById(R.id.layoutLatino).getVisibility());
        primero.findViewById(R.id.Imagen_PlayLat).performClick();
        pideInstalar(REPRODUCTOR);
        primero.findViewById(R.id.Imagen_PlayCast).performClick();
        abre(Youtube.class, "CiUdAd0001");
        primero.findViewById(R.id.Imagen_TVLat).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);

        assertEquals("Capítulo 2", capitulo(capitulos, 1));
        Dialog segundo = hojaNueva(primero);
        assertEquals(View.GONE, segundo.findViewById(R.id.layoutLatino).getVisibility());
        segundo.findViewById(R.id.Imagen_PlayCast).performClick();
        abre(amazon_iframe.class, "https://video-en-linea.example/ver/pagina/ciudad-2-castellano");
        instalar(REPRODUCTOR);
        segundo.findViewById(R.id.Imagen_PlaySub).performClick();
        entregado(REPRODUCTOR, "https://storage.googleapis.com/catalogo-prueba/video/ciudad-2-sub.mp4");

        // Series 9 names its rows "Episodio", and its Latino link is a web page that opens in
        // amazon_iframe.
        RecyclerView episodios = lista(abrir(Listado_Capitulos.class, new Intent(RuntimeEnvironment.getApplication(),
                Listado_Capitulos.class).putExtra("id_pelicula", "9")), R.id.Recycler_peliculas);
        assertEquals("Episodio 1", capitulo(episodios, 0));
        hojaNueva(segundo).findViewById(R.id.Imagen_PlayLat).performClick();
        abre(amazon_iframe.class, "https://video-en-linea.example/espadas-1-latino");
    }

    /**
     * Opens a fresh MainActivity on each call, so the order reflects the view counts at that
     * moment.
     */
    static List<String> masVistas() {
        return nombres(lista(principal("vistas"), R.id.Recycler_peliculas_masvistas));
    }

    /**
     * Casts a chapter of Guardianes Estelares and plays the fifth menu film, then polls until both
     * rank higher than before. A title absent from the first list or already first there could
     * never pass, and the wait would time out after 20 s.
     */
    @Test
    public void verYTransmitirCuentanVistasYOrdenanLasMasVistas() {
        List<String> antes = masVistas();
        MainActivity principal = principal("vistas");
        tocar(lista(principal, R.id.Recycler_Ovas), 1);
        seguir(Caratula_Serie.class).findViewById(R.id.floatingActionButton1).performClick();
        RecyclerView capitulos = lista(seguir(Listado_Capitulos.class), R.id.Recycler_peliculas);
        tocar(capitulos, 0);
        hojaNueva(null).findViewById(R.id.Imagen_TVLat).performClick();

        tocar(lista(principal, R.id.Recycler_peliculas_menu), 4);
        Caratula_Contenido pelicula = seguir(Caratula_Contenido.class);
        pelicula.findViewById(R.id.floatingActionButton1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.Imagen_PlayLat).performClick();

        esperar(() -> {
            List<String> ahora = masVistas();
            return ahora.indexOf("Guardianes Estelares") < antes.indexOf("Guardianes Estelares")
                    && ahora.indexOf("Corazones de Papel") < antes.indexOf("Corazones de Papel");
        });
    }
}
