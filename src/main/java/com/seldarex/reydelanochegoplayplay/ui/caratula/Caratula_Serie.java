package com.seldarex.reydelanochegoplayplay.ui.caratula;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.seldarex.reydelanochegoplayplay.ui.capitulos.Listado_Capitulos;

/**
 * Detail screen for one series: the same data, exit and favourites as Caratula_Contenido, but its
 * button opens the chapter list instead of the links sheet.
 */
public class Caratula_Serie extends Caratula_Contenido {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The parent's setup runs first, so the click handler set below replaces the one that
        // opens the links sheet.
        super.onCreate(savedInstanceState);
        /*----Boton que abre el listado de capitulos--*/
        floatingActionButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Caratula_Serie.this, Listado_Capitulos.class);
                // Listado_Capitulos reads the series id under "id_pelicula", the same key the
                // tests pass when they open it directly.
                intent.putExtra("id_pelicula", IDEnviarContenido);
                startActivity(intent);
            }
        });
    }
}
