package com.seldarex.reydelanochegoplayplay;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start (README), not part of the test run: Robolectric is the phone. It opens the
 * launcher activity through its launcher intent against the catalogue stand-in, lets the main
 * looper run a few seconds, prints the texts on the screen and saves it as target/pantalla.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Arranque extends Ayuda {

    @Test
    public void arrancar() throws Exception {
        Intent inicio = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Login login = abrir(Login.class, inicio);
        TextView codigo = login.findViewById(R.id.Codigenerado);
        // The code text appears only after Login's first answer arrives, so the capture shows the
        // screen after it.
        esperar(() -> codigo.getText().toString().startsWith("Su codigo es: "));
        // Three more seconds of main-looper time let later answers land before the screen is
        // printed and drawn.
        long fin = System.currentTimeMillis() + 3000;
        esperar(() -> System.currentTimeMillis() > fin);

        View pantalla = login.getWindow().getDecorView();
        System.out.println("== " + login.getClass().getSimpleName() + " ==");
        imprimir(pantalla);
        // NATIVE graphics mode on the class makes draw() put real pixels into this bitmap.
        Bitmap imagen = Bitmap.createBitmap(pantalla.getWidth(), pantalla.getHeight(), Bitmap.Config.ARGB_8888);
        pantalla.draw(new Canvas(imagen));
        // The path is relative to the working directory, and target/ must already exist.
        try (FileOutputStream salida = new FileOutputStream("target/pantalla.png")) {
            imagen.compress(Bitmap.CompressFormat.PNG, 100, salida);
        }
        System.out.println("Screenshot: target/pantalla.png");
    }

    static void imprimir(View vista) {
        // Hidden views are skipped together with all of their children.
        if (vista.getVisibility() != View.VISIBLE) {
            return;
        }
        if (vista instanceof TextView) {
            TextView texto = (TextView) vista;
            // An empty field prints its hint in brackets: a blank field with hint X prints "[X]".
            System.out.println(TextUtils.isEmpty(texto.getText()) ? "[" + texto.getHint() + "]" : texto.getText());
        } else if (vista instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++) {
                imprimir(((ViewGroup) vista).getChildAt(i));
            }
        }
    }
}
