/*
 * Defines fixed string keys shared across the app and a lazily built map from each section id to
 * its own list. The map is created on first access from the sections that ParamsManager returns.
 */
package es.elnefen.statics;

import es.elnefen.params.ParamsManager;
import es.elnefen.params.model.sections.Section;

import java.util.ArrayList;
import java.util.HashMap;

public class Datos {

    public static final String URL_NOTICIA = "url_noticia";
    public static final String NOTICIA = "noticia";
    public static final String IS_NATIVE = "is_native";

    public static final String URL_NOTIFICACION = "url_notificacion";
    public static final String ID_NOTIFICACION = "id_notificacion";
    public static final String MSG_NOTIFICACION = "msg_notificacion";

    public static final String ID_SECCION = "id_seccion";
    public static final String NOMBRE_SECCION = "nombre_seccion";
    public static final String URL_SECCION = "url_seccion";

    public static final String ID_CONTENIDO = "id_contenido";
    public static final String POSICION = "posicion";

    public static final String IMAGEN = "imagen";
    public static final String LISTA_IMAGENES = "lista_imagenes";

    public static final String TAMANO = "tamano";

    public static final String ID_VIDEO = "id_video";
    public static final String TITULO_VIDEO = "titulo_video";

    public static final String TITULO_NOTICIA = "titulo_noticia";

    public static final String BROADCAST = "broadcast";

    /**
     * Built by initListaLectura, with one entry per section id. It stays null if building fails
     * before the map is created.
     */
    private static HashMap<String, ArrayList> listaLectura;

    /**
     * Builds the map on first call. A later call rebuilds it only if the field is still null, so
     * an empty map from a failed build is kept.
     */
    public static HashMap<String, ArrayList> getListaLectura() {
        if (listaLectura == null) initListaLectura();
        return listaLectura;
    }

    /**
     * Each call replaces the whole map, so lists filled earlier are dropped. Any exception is
     * printed and swallowed.
     */
    public static void initListaLectura(){
        try{
            ArrayList<Section> lista = ParamsManager.getSections();
            // The map is created before the loop. A null section list therefore throws at the
            // size() call, and what remains is an empty map rather than null.
            listaLectura = new HashMap<>();
            for(int i = 0; i<lista.size(); i++){
                // Duplicate section ids replace the earlier entry, so each id ends up with exactly
                // one empty list.
                listaLectura.put(lista.get(i).getId(), new ArrayList());
            }
        }catch(Exception e){
            e.printStackTrace();
        }

    }

}
