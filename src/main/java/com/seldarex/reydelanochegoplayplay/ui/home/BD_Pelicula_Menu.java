/*
 * Holds one content record as eleven String fields, assigned in the constructor and only read
 * afterward through one getter each. The layout and argument order are the same as the other
 * record classes in this package.
 */
package com.seldarex.reydelanochegoplayplay.ui.home;

public class BD_Pelicula_Menu
{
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
    /**
     * Stored as a String rather than a boolean, so any flag it carries must be tested with equals
     * on its text. Using == would compare references instead of content.
     */
    private String ESTRENO;

    /**
     * The constructor assigns all eleven parameters as given, in declaration order, without
     * checks. Swapping two arguments compiles silently because they share the String type, so
     * callers must keep the exact positional order.
     */
    public BD_Pelicula_Menu(String ID_CONTENIDO, String TIPO_CONTENIDO, String NOMBRE_CONTENIDO, String FECHA_PUBLICA, String VISTAS, String IMG_PORTADA, String CATEGORIA, String TRAILER, String SINOPSIS, String IMG_FONDO, String ESTRENO)
    {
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

    public String getID_CONTENIDO()
    {
        return ID_CONTENIDO;
    }

    public String getTIPO_CONTENIDO()
    {
        return TIPO_CONTENIDO;
    }

    public String getNOMBRE_CONTENIDO()
    {
        return NOMBRE_CONTENIDO;
    }

    public String getFECHA_PUBLICA()
    {
        return FECHA_PUBLICA;
    }

    public String getVISTAS()
    {
        return VISTAS;
    }

    public String getIMG_PORTADA()
    {
        return IMG_PORTADA;
    }

    public String getCATEGORIA()
    {
        return CATEGORIA;
    }

    public String getTRAILER()
    {
        return TRAILER;
    }

    public String getSINOPSIS()
    {
        return SINOPSIS;
    }

    public String getIMG_FONDO()
    {
        return IMG_FONDO;
    }

    public String getESTRENO()
    {
        return ESTRENO;
    }
}
