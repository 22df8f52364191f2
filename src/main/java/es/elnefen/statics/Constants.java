/*
 * Holds app-wide settings as public static fields that any class can read and overwrite, so they
 * act as shared global state rather than constants. Most fields are mutable and start at Java
 * defaults (false, 0, null) or at empty strings until assigned. The final strings name content
 * types. In the code shown, TrackingManager reads PUBLI_LOCK, ANALYTICS_ENABLED and the three
 * COMSCORE strings when it decides whether and how to send tracking data.
 */
package es.elnefen.statics;

public class Constants {

    public static float densityDisplay;
    public static int widthDisplay;
    public static int heightDisplay;

    //NOTIFICACION
    public static String NOTIFICACION_ID_APP;
    public static String NOTIFICACION_URL_BASE;
    public static String NOTIFICACION_PROJECT_NUMBER;
    public static String NOTIFICACION_URL;
    public static String NOTIFICACION_URL_NATIVE;
    public static boolean NOTIFICACION_ENABLED;

    /**
     * These type names are final and are the only fixed values here apart from API_KEY.
     */
    public static final String VIDEO_TYPE = "videos";
    public static final String RSS_TYPE = "rss";
    public static final String RSSDESTACADO_TYPE = "rssdestacado";
    public static final String RSSCRITICA_TYPE = "rsscritica";
    public static final String CONTACTO_TYPE = "contacto";

    /**
     * This flag gates both TrackingManager.initAnalytics and each Analytics tag call. If it
     * becomes true only after initAnalytics has run, the tag calls reach an unset Firebase
     * instance, and their try blocks catch the exception and log it.
     */
    public static boolean ANALYTICS_ENABLED;
    public static String ANALYTICS_TOKEN = "";
    public static final String API_KEY = "YOUR_API_KEY";

    public static String INFO_CONTACTO;
    public static String WEB_CONTACTO;

    public static boolean RSS_FULL;

    public static boolean PLUS_MOSTRADO;
    public static boolean PLUS_ENABLED;
    public static String PLUS_URL = "";

    public static boolean LEGAL_MOSTRADO;
    public static boolean LEGAL_ENABLED;
    public static String LEGAL_URL = "";


    public static String PUBLI_ZONA = "";
    public static int PUBLI_TIMER;
    public static int PUBLI_TIMER_GLOBAL;
    public static int PUBLI_INTER_KILL;
    public static String PUBLI_KEY = "";
    public static boolean PUBLI_ENABLED;
    public static String[] PUBLI_BANNER_LIST;
    public static boolean PUBLI_ARRAY = true;
    public static boolean PUBLI_CALL = true;
    public static int PUBLI_FREQ_DETAIL_WEB;
    public static String PUBLI_BG_COLOR;
    public static String PUBLI_TEXT_COLOR;
    public static String PUBLI_LINE_COLOR;
    public static int PUBLI_IMAGES_CONT;
    public static String PUBLI_KEY_TEADS = "";
    public static boolean PUBLI_PERSONALIZADA;
    /**
     * While this is true, TrackingManager.tagView and tagEvent send nothing to either Comscore or
     * Analytics.
     */
    public static boolean PUBLI_LOCK;
    public static String[] PUBLI_SIZES;
    public static int PUBLI_GDPR_CONT;
    public static String PUBLI_GDPR_URL;
    public static boolean PUBLI_SEG_CUMPLIDOS;

    public static boolean COMSCORE_ENABLED;
    /**
     * The three strings below go to Comscore.init in the order C2, secret code, site. They are
     * still empty strings if initComscore runs before they are assigned.
     */
    public static String COMSCORE_SECRET_CODE = "";
    public static String COMSCORE_SITE = "";
    public static String COMSCORE_C2 = "";

    public static String COOKIE_CONTACTO;

}
