package es.elnefen.params;

import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;

import es.elnefen.fotogramas.Fotogramas;
import es.elnefen.json.JsonManager;
import es.elnefen.params.model.Params;
import es.elnefen.params.model.config.Analytics;
import es.elnefen.params.model.config.ComScore;
import es.elnefen.params.model.config.Config;
import es.elnefen.params.model.config.Contact;
import es.elnefen.params.model.config.Dfp;
import es.elnefen.params.model.config.Legal;
import es.elnefen.params.model.config.Notification;
import es.elnefen.params.model.config.Plus;
import es.elnefen.params.model.sections.Section;
import es.elnefen.statics.Constants;
import es.elnefen.utils.ConnectionManager;

import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

/**
 * Loads the app parameters from a remote JSON, caches the raw text in preferences under "Params",
 * and copies the values into Constants.
 */
public class ParamsManager {

    private static final String URL_PARAMS = "https://config.example/app/android/app_params_V304C19.json";

    // Nombre del fichero con los parametros por defecto
    private static final String FILE_NAME = "params/fotogramas_params_embed.json";

    /**
     * Descarga los parámetros y los guarda en preferencias; después los lee de
     * preferencias o, si no hay, del fichero embebido en la app.
     */
    public static Params readParams() {
        Gson gson = new Gson();
        Params params = null;

        try {
            URL url = new URL(URL_PARAMS);
            URLConnection conn = url.openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(10000);

            SharedPreferences.Editor editor = getParamsPreferences().edit();

            // The cached copy is replaced only when online; offline, the last download stays in
            // preferences. apply() writes to disk asynchronously, but the in-memory read in
            // finally already sees the new value.
            if (ConnectionManager.isOnline()) {
                String json = JsonManager.readJsonFromUrlAsString(URL_PARAMS);
                editor.putString("Params", json);
                editor.apply();
            }
        } catch (Exception e) {
            // Any download failure is swallowed, and the finally block still tries to produce
            // params.
            e.printStackTrace();
        } finally {
            try {
                // If nothing is cached, or the cached text cannot be parsed, params stays null and
                // the embedded file is used instead.
                params = gson.fromJson(getParamsPreferences().getString("Params", ""), Params.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (params != null) {
                Log.e("PARAMS", "READ OK");
            } else {
                // If the asset cannot be read, readJsonFromAssets returns null, Gson yields null,
                // and this method returns null.
                params = gson.fromJson(JsonManager.readJsonFromAssets(FILE_NAME), Params.class);
            }
        }

        return params;
    }

    /**
     * Obtiene las variables necesarias para la app establecidas en el fichero de parametros.
     */
    public static void setParametros() {
        // Datos de contacto
        try {
            Constants.WEB_CONTACTO = getContact().getWeb();
            Constants.INFO_CONTACTO = getContact().getInfo();
            Constants.COOKIE_CONTACTO = getContact().getCookies();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Parámetros para publicidad
        try {
            Constants.PUBLI_ENABLED = getDfp().isEnabled();
            Constants.PUBLI_KEY = getDfp().getKey();
            Constants.PUBLI_KEY_TEADS = getDfp().getKeyTeads();
            Constants.PUBLI_ZONA = getDfp().getZona();
            // Splits on commas, so "a,b" gives {"a", "b"}. A null value throws here and skips the
            // rest of the group.
            Constants.PUBLI_SIZES = getDfp().getSizes().split(",");
            // Scaled by 1000, so 5 becomes 5000. The same applies to the next two timers.
            Constants.PUBLI_TIMER = getDfp().getTimer() * 1000;
            Constants.PUBLI_FREQ_DETAIL_WEB = getDfp().getFreqDetailWeb();
            Constants.PUBLI_TIMER_GLOBAL = getDfp().getTimerGlobal() * 1000;
            Constants.PUBLI_INTER_KILL = getDfp().getTimerInterKill() * 1000;
            Constants.PUBLI_BANNER_LIST = getDfp().getBannerListPos().split(",");
            Constants.PUBLI_BG_COLOR = getDfp().getBgColor();
            Constants.PUBLI_LINE_COLOR = getDfp().getLineColor();
            Constants.PUBLI_TEXT_COLOR = getDfp().getTextColor();
            Constants.PUBLI_GDPR_URL = getDfp().getGdprUrl();
            Constants.PUBLI_GDPR_CONT = getDfp().getGdprCont();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Parámetros para analitica
        try {
            Constants.ANALYTICS_ENABLED = getAnalytics().isEnabled();
            Constants.ANALYTICS_TOKEN = getAnalytics().getToken();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Parámetros para comScore
        try {
            Constants.COMSCORE_ENABLED = getComScore().isEnabled();
            Constants.COMSCORE_SITE = getComScore().getSite();
            Constants.COMSCORE_C2 = getComScore().getC2();
            Constants.COMSCORE_SECRET_CODE = getComScore().getSecretCode();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Parámetros para legal
        try {
            Constants.LEGAL_ENABLED = getLegal().isEnabled();
            Constants.LEGAL_URL = getLegal().getUrl();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Parámetros para plus
        try {
            Constants.PLUS_ENABLED = getPlus().isEnabled();
            Constants.PLUS_URL = getPlus().getUrl();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Parámetros para notificaciones
        try {
            Constants.NOTIFICACION_ENABLED = getNotification().isEnabled();
            Constants.NOTIFICACION_PROJECT_NUMBER = getNotification().getProjectNumber();
            Constants.NOTIFICACION_ID_APP = getNotification().getId();
            Constants.NOTIFICACION_URL = getNotification().getUrl();
            Constants.NOTIFICACION_URL_BASE = getNotification().getUrlBaseContent();
            Constants.NOTIFICACION_URL_NATIVE = getNotification().getUrlNative();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Parámetros para config
        try {
            Constants.RSS_FULL = getConfig().isRssFull();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Obtiene los parámetros.
     */
    public static Params getParams() {
        // The result of readParams is returned but not stored here, so each call repeats the
        // download while Fotogramas.getParams() stays null.
        if (Fotogramas.getParams() == null) {
            return readParams();
        }
        return Fotogramas.getParams();
    }

    /**
     * Obtiene las preferencias de parámetros.
     */
    public static SharedPreferences getParamsPreferences() {
        return Fotogramas.getParamsPreferences();
    }

    /**
     * Obtiene las secciones del JSON de parametros.
     *
     * @return el ArrayList<Section> correspondiente.
     */
    public static ArrayList<Section> getSections() {
        if (getParams().getSections() == null) {
            readParams();
        }
        return getParams().getSections();
    }

    /**
     * Obtiene la sección correspondiente a partir de su identificador.
     *
     * @param id el String del identificador de la sección.
     * @return la Section correspondiente.
     */
    public static Section getSection(String id) {
        // The first case-insensitive match wins. No match returns an empty Section, never null.
        for (Section section : getSections()) {
            if (section.getId().equalsIgnoreCase(id)) {
                return section;
            }
        }
        return new Section();
    }

    /**
     * Obtiene la sección correspondiente a partir de su posición.
     *
     * @param pos el int con la posicion de la seccion.
     * @return la Section correspondiente a esa posición.
     */
    public static Section getSection(int pos) {
        // A negative pos, or one >= size, is caught and gives an empty Section.
        try {
            return getSections().get(pos);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new Section();
    }

    /**
     * Obtiene los parámetros de publicidad.
     *
     * @return el Dfp con los parámetros correspondientes.
     */
    public static Dfp getDfp() {
        // Returns null when the group is absent from the JSON. setParametros relies on catching
        // the resulting exception.
        return getParams().getDfp();
    }

    /**
     * Obtiene los parámetros de analitica.
     *
     * @return el Analytics con los parámetros correspondientes.
     */
    public static Analytics getAnalytics() {
        return getParams().getAnalytics();
    }

    /**
     * Obtiene los parámetros de comScore.
     *
     * @return el ComScore con los parámetros correspondientes.
     */
    public static ComScore getComScore() {
        return getParams().getComScore();
    }

    /**
     * Obtiene los parámetros de legal.
     *
     * @return el Legal con los parámetros correspondientes.
     */
    public static Legal getLegal() {
        return getParams().getLegal();
    }

    /**
     * Obtiene los parámetros de plus.
     *
     * @return el Plus con los parámetros correspondientes.
     */
    public static Plus getPlus() {
        return getParams().getPlus();
    }

    /**
     * Obtiene los parámetros de notificaciones.
     *
     * @return el Notification con los parámetros correspondientes.
     */
    public static Notification getNotification() {
        return getParams().getNotification();
    }

    /**
     * Obtiene los parámetros de config.
     *
     * @return el Config con los parámetros correspondientes.
     */
    public static Config getConfig() {
        return getParams().getConfig();
    }

    /**
     * Obtiene los parámetros de contacto.
     *
     * @return el Contact con los parámetros correspondientes.
     */
    public static Contact getContact() {
        return getParams().getContact();
    }
}
