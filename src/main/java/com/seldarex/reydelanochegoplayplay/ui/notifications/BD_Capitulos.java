/*
 * Holds one chapter's id and display text; the chapter adapter shows the text and sends both
 * values to the server.
 */
package com.seldarex.reydelanochegoplayplay.ui.notifications;

public class BD_Capitulos {
    private String ID_CAPITULO,CAPITULO;
    public BD_Capitulos(String ID_CAPITULO, String CAPITULO){
        this.ID_CAPITULO = ID_CAPITULO;
        this.CAPITULO = CAPITULO;
    }
    public String getID_CAPITULO() {
        return ID_CAPITULO;
    }

    public String getCAPITULO() {
        return CAPITULO;
    }
}
