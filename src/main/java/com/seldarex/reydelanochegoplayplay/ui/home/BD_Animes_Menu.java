/*
 * Holds one catalogue entry as eleven strings. The constructor sets them once, and the getters
 * return them unchanged. There are no setters or checks, so null or empty values pass straight
 * through to whoever reads them.
 */
package com.seldarex.reydelanochegoplayplay.ui.home;

public class BD_Animes_Menu {

    private String ID_CONTENIDO;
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
     * All eleven parameters are Strings in positional order, so swapping two arguments still
     * compiles and silently mixes up fields. Keep every call in exactly this order.
     */
    public BD_Animes_Menu(String ID_CONTENIDO, String TIPO_CONTENIDO, String NOMBRE_CONTENIDO, String FECHA_PUBLICA, String VISTAS, String IMG_PORTADA, String CATEGORIA, String TRAILER, String SINOPSIS, String IMG_FONDO, String ESTRENO) {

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

    /**
     * Each getter returns the value given to the constructor, so a null passed in comes back as
     * null.
     */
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
