/*
 * Tests JsonManager's readers against files served over HTTP by the test and against the app's
 * assets. Every URL reader returns the same body in a different form: parsed object, parsed array,
 * string, reader or raw stream. Asset reads return text, or null for a missing file.
 */
package es.elnefen.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import es.elnefen.AppTest;

import org.json.JSONException;
import org.junit.Test;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

public class JsonManagerTest extends AppTest {

    @Test
    public void urlReadersReadAServerOnThisMachine() throws Exception {
        // The path has a space and the body has a non-ASCII character, so the readers must request
        // the URL correctly and decode UTF-8.
        serve("/con espacio.json", "{\"seccion\":\"Críticas\"}");
        serve("/lista.json", "[1,2,3]");
        String url = base + "/con espacio.json";
        assertEquals("Críticas", JsonManager.readJsonFromUrlAsObject(url).getString("seccion"));
        assertEquals(3, JsonManager.readJsonFromUrlAsArray(base + "/lista.json").length());
        assertEquals("{\"seccion\":\"Críticas\"}", JsonManager.readJsonFromUrlAsString(url));
        try (Reader reader = JsonManager.readJsonFromUrlAsReader(url)) {
            // Only the first line is compared, because the body is one line; the cast expects the
            // reader to be a BufferedReader.
            assertEquals("{\"seccion\":\"Críticas\"}", ((BufferedReader) reader).readLine());
        }
        try (InputStream is = JsonManager.readJsonFromUrlAsStream(url)) {
            assertEquals("{\"seccion\":\"Críticas\"}", new String(is.readAllBytes(), StandardCharsets.UTF_8));
        }
        assertEquals("Críticas", JsonManager.readJsonFromStream(JsonManager.readJsonFromUrlAsStream(url)).getString("seccion"));
    }

    /**
     * Reading a JSON array as an object must throw JSONException instead of returning something.
     */
    @Test(expected = JSONException.class)
    public void anArrayIsNotAnObject() throws Exception {
        serve("/lista.json", "[1,2,3]");
        JsonManager.readJsonFromUrlAsObject(base + "/lista.json");
    }

    @Test
    public void assetsAreReadAsTextOrNull() {
        arrancar();
        assertEquals('{', JsonManager.readJsonFromAssets("params/fotogramas_params_embed.json").charAt(0));
        assertNull(JsonManager.readJsonFromAssets("params/no_existe.json"));
    }
}
