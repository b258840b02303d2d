package com.seldarex.reydelanochegoplayplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.CacheDispatcher;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Runs the app's screens in Robolectric the way a user reaches them, against the catalogue stand-in. */
abstract class Ayuda {

    /** Lets the main looper deliver Volley's answers until the condition holds, 20 s at most. */
    static void esperar(BooleanSupplier condicion) {
        // The 20 s limit is wall-clock time, because Volley answers on its own threads in real
        // time.
        long fin = System.currentTimeMillis() + 20000;
        while (!condicion.getAsBoolean()) {
            if (System.currentTimeMillis() > fin) {
                throw new AssertionError("timed out waiting");
            }
            // idle() only runs work that is already posted. Answers posted later are caught by
            // polling again after each short sleep.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the main looper run for that long in real time, so that late answers arrive too. */
    static void dejarPasar(long milisegundos) {
        long fin = System.currentTimeMillis() + milisegundos;
        esperar(() -> System.currentTimeMillis() > fin);
    }

    /** How many Volley queues still have running threads. */
    static long colas() {
        // Each started Volley queue has one CacheDispatcher thread. A count that grows across
        // rapid reloads means queues were left running.
        return Thread.getAllStackTraces().keySet().stream().filter(hilo -> hilo instanceof CacheDispatcher).count();
    }

    static <T extends Activity> T abrir(Class<T> clase, Intent intent) {
        // setup() takes the activity through create, start and resume, so it is on screen as a
        // user would see it.
        return Robolectric.buildActivity(clase, intent).setup().get();
    }

    static MainActivity principal(String codigo) {
        return abrir(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("CORREO_ENVIADO", codigo));
    }

    static Intent siguiente() {
        // Posted work runs first, so clicks that start an activity later are seen. Each call
        // consumes one started intent, and returns null if none is left.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The next started activity must be of this class; it is opened with the intent it was given. */
    static <T extends Activity> T seguir(Class<T> clase) {
        Intent intent = siguiente();
        assertNotNull("no activity started", intent);
        assertEquals(clase.getName(), intent.getComponent().getClassName());
        return abrir(clase, intent);
    }

    /** The list once its adapter is set. */
    static RecyclerView lista(Activity actividad, int id) {
        RecyclerView lista = actividad.findViewById(id);
        esperar(() -> lista.getAdapter() != null);
        return lista;
    }

    static int cuantos(RecyclerView lista) {
        return lista.getAdapter().getItemCount();
    }

    /** Taps the poster or row at that position, as laid out on a large screen. */
    static void tocar(RecyclerView lista, int posicion) {
        // A fixed 2000x4000 layout gives a holder to every position in these short lists. A
        // position not laid out at this size has no holder, and the call below fails.
        lista.measure(MeasureSpec.makeMeasureSpec(2000, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(4000, MeasureSpec.EXACTLY));
        lista.layout(0, 0, 2000, 4000);
        View celda = lista.findViewHolderForAdapterPosition(posicion).itemView;
        // Poster cells take the click on their image, while plain rows take it on the whole cell.
        View poster = celda.findViewById(R.id.imageView_accion);
        (poster != null ? poster : celda).performClick();
    }

    /** The names of the titles a list opens, in its order. */
    static List<String> nombres(RecyclerView lista) {
        List<String> nombres = new ArrayList<>();
        for (int i = 0; i < cuantos(lista); i++) {
            tocar(lista, i);
            // Every tap must start exactly one activity, carrying the title under
            // "nombre_pelicula".
            nombres.add(siguiente().getStringExtra("nombre_pelicula"));
        }
        return nombres;
    }

    /** Installs an app that takes shared text, as the external player and Web Video Caster do. */
    static void instalar(String paquete) throws Exception {
        ShadowPackageManager gestor = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // Only the package and the filter matter for resolving the share intent, so any activity
        // name works.
        ComponentName componente = new ComponentName(paquete, paquete + ".Recibir");
        gestor.addActivityIfNotPresent(componente);
        // ACTION_SEND with the default category and text/plain is what an implicit text share
        // resolves against.
        IntentFilter filtro = new IntentFilter(Intent.ACTION_SEND);
        filtro.addCategory(Intent.CATEGORY_DEFAULT);
        filtro.addDataType("text/plain");
        gestor.addIntentFilterForActivity(componente, filtro);
    }
}
