package es.elnefen.json;

import es.elnefen.fotogramas.Fotogramas;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers that fetch JSON from a URL or read it from the app assets. Every text path
 * decodes bytes as UTF-8.
 */
public class JsonManager {

    /**
     * Lee un JSON directamente desde una url.
     *
     * @param url el String con la url correspondiente.
     * @return el JSONObject con la información correspondiente.
     */
    public static JSONObject readJsonFromUrlAsObject(String url) throws IOException, JSONException {

        // Only spaces are escaped; every other character reaches URL as given. For example, "a b"
        // becomes "a%20b".
        String urlSt = url.replace(" ", "%20");

        InputStream is = new URL(urlSt).openStream();
        // The stream is closed in finally, so it is released even when the body is not a valid
        // JSONObject.
        try {
            BufferedReader rd = new BufferedReader(new InputStreamReader(is, Charset.forName("UTF-8")));
            String jsonText = readAll(rd);
            return new JSONObject(jsonText);
        } finally {
            is.close();
        }
    }

    /**
     * Lee un JSON directamente desde una url.
     *
     * @param url el String con la url correspondiente.
     * @return el JSONArray con la información correspondiente.
     */
    public static JSONArray readJsonFromUrlAsArray(String url) throws IOException, JSONException {

        String urlSt = url.replace(" ", "%20");

        InputStream is = new URL(urlSt).openStream();
        try {
            BufferedReader rd = new BufferedReader(new InputStreamReader(is, Charset.forName("UTF-8")));
            String jsonText = readAll(rd);
            return new JSONArray(jsonText);
        } finally {
            is.close();
        }
    }

    /**
     * Lee un JSON directamente desde una url y lo transforma en una cadena de texto.
     *
     * @param url el String con la url correspondiente.
     * @return el JSON en formato texto.
     */
    public static String readJsonFromUrlAsString(String url) throws IOException {

        String urlSt = url.replace(" ", "%20");

        InputStream is = new URL(urlSt).openStream();
        try {
            BufferedReader rd = new BufferedReader(new InputStreamReader(is, Charset.forName("UTF-8")));
            return readAll(rd);
        } finally {
            is.close();
        }
    }

    /**
     * Lee un JSON directamente desde una url y lo transforma en un apuntador.
     *
     * @param url el String con la url correspondiente.
     * @return el JSON en formato apuntador.
     */
    public static Reader readJsonFromUrlAsReader(String url) throws IOException {

        String urlSt = url.replace(" ", "%20");

        InputStream is = new URL(urlSt).openStream();
        return new BufferedReader(new InputStreamReader(is, Charset.forName("UTF-8")));
    }

    /**
     * Lee un JSON directamente desde una url y lo transforma en un stream.
     *
     * @param url el String con la url correspondiente.
     * @return el JSON en formato stream.
     */
    public static InputStream readJsonFromUrlAsStream(String url) throws IOException {

        String urlSt = url.replace(" ", "%20");

        // The caller owns the returned stream and must close it.
        return new URL(urlSt).openStream();
    }

    /**
     * Lee un JSON directamente desde un stream.
     *
     * @param is el stream que atrapar.
     * @return el JSONObject con la información correspondiente.
     */
    public static JSONObject readJsonFromStream(InputStream is) throws IOException, JSONException {

        // This closes the caller's stream even when parsing fails, so the stream cannot be reused
        // after this call.
        try {
            BufferedReader rd = new BufferedReader(new InputStreamReader(is, Charset.forName("UTF-8")));
            String jsonText = readAll(rd);
            return new JSONObject(jsonText);
        } finally {
            is.close();
        }
    }

    /**
     * Lee un JSON directamente desde assets.
     *
     * @param fileName el nombre del fichero a cargar.
     * @return el JSON en formato texto, o null si no se pudo leer.
     */
    public static String readJsonFromAssets(String fileName) {

        // An IOException gives null instead of being thrown, so callers must check for null.
        String json = null;
        try {
            InputStream is = Fotogramas.getApplication().getAssets().open(fileName);

            // Read to the end, as available() and a single read() may each cover only part of it.
            json = readAll(new InputStreamReader(is, StandardCharsets.UTF_8));

            is.close();

        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Lee todo lo que encuentra en el objeto recibido.
     *
     * @param rd el reader que contiene la informacion descargada.
     * @return la cadena con la informacion correspondiente.
     */
    private static String readAll(Reader rd) throws IOException {
        // Reads one char at a time until -1. An empty source yields "".
        StringBuilder sb = new StringBuilder();
        int cp;
        while ((cp = rd.read()) != -1) {
            // read() returns a UTF-16 unit in 0..65535, so the cast keeps it unchanged.
            sb.append((char) cp);
        }
        return sb.toString();
    }

}
