/*
 * Holds one catalog row as eleven strings, taken from one JSON object by DashboardFragment and
 * read by Adaptador_Peliculas through getters. The fields are set once in the constructor and have
 * no setters.
 */
package com.seldarex.reydelanochegoplayplay.ui.dashboard;

public class BD_Peliculas {

    private String ID_CONTENIDO;
    /**
     * Adaptador_Peliculas compares this to "PELICULA" ignoring case: "pelicula" opens the movie
     * screen, and any other value such as "SERIE" opens the series screen.
     */
    private String TIPO_CONTENIDO;
    private String NOMBRE_CONTENIDO;
    private String FECHA_PUBLICA;
    private String VISTAS;
    private String IMG_PORTADA;
    private String CATEGORIA;
    private String TRAILER;
    private String SINOPSIS;
    private String IMG_FONDO;
    private String ESTRENO;

    /**
     * All eleven parameters are Strings, so a swapped argument still compiles; DashboardFragment's
     * getString calls must follow this exact order. Null values are stored as given.
     */
    public BD_Peliculas(String ID_CONTENIDO, String TIPO_CONTENIDO, String NOMBRE_CONTENIDO, String FECHA_PUBLICA, String VISTAS, String IMG_PORTADA, String CATEGORIA, String TRAILER, String SINOPSIS, String IMG_FONDO, String ESTRENO) {
        this.ID_CONTENIDO = ID_CONTENIDO;
        this.TIPO_CONTENIDO = TIPO_CONTENIDO;
        this.NOMBRE_CONTENIDO = NOMBRE_CONTENIDO;
        this.FECHA_PUBLICA = FECHA_PUBLICA;
        this.VISTAS = VISTAS;
        this.IMG_PORTADA = IMG_PORTADA;
        this.CATEGORIA = CATEGORIA;
        this.TRAILER = TRAILER;
        this.SINOPSIS = SINOPSIS;
        this.IMG_FONDO = IMG_FONDO;
        this.ESTRENO = ESTRENO;
    }

    public String getID_CONTENIDO() {
        return ID_CONTENIDO;
    }

    public String getTIPO_CONTENIDO() {
        return TIPO_CONTENIDO;
    }

    public String getNOMBRE_CONTENIDO() {
        return NOMBRE_CONTENIDO;
    }

    public String getFECHA_PUBLICA() {
        return FECHA_PUBLICA;
    }

    public String getVISTAS() {
        return VISTAS;
    }

    public String getIMG_PORTADA() {
        return IMG_PORTADA;
    }

    public String getCATEGORIA() {
        return CATEGORIA;
    }

    public String getTRAILER() {
        return TRAILER;
    }

    public String getSINOPSIS() {
        return SINOPSIS;
    }

    public String getIMG_FONDO() {
        return IMG_FONDO;
    }

    public String getESTRENO() {
        return ESTRENO;
    }


}
