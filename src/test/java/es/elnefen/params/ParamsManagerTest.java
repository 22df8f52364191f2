/*
 * Tests section lookup in ParamsManager and its fallback when the cached params cannot be read.
 * Lookups that match nothing return a section whose id is null, never null itself.
 */
package es.elnefen.params;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import es.elnefen.AppTest;
import es.elnefen.fotogramas.Fotogramas;

import org.junit.Test;

public class ParamsManagerTest extends AppTest {

    @Test
    public void sectionsAreFoundByIdAndByPosition() {
        arrancar();
        assertEquals("Vídeos", ParamsManager.getSection("VIDEOS").getName());
        assertEquals("Críticas", ParamsManager.getSection(2).getName());
        assertEquals("ajustes", ParamsManager.getSection(5).getId());
        // An unknown id, position 6 just past the last entry and -1 all return such an empty
        // section.
        assertNull(ParamsManager.getSection("noexiste").getId());
        assertNull(ParamsManager.getSection(6).getId());
        assertNull(ParamsManager.getSection(-1).getId());
    }

    @Test
    public void anUnreadableCacheFallsBackToTheEmbeddedFile() {
        arrancar();
        // A cache that is not valid JSON makes readParams use the embedded file instead of
        // failing.
        ParamsManager.getParamsPreferences().edit().putString("Params", "{no es json").commit();
        Fotogramas.setParams(ParamsManager.readParams());
        assertEquals("Portada", ParamsManager.getSection(0).getName());
        assertEquals("https://www.magazine.example/rss/portada.xml", ParamsManager.getSection(0).getUrl());

        // With the cache entry removed, readParams still returns params with a legal URL, from the
        // embedded file.
        ParamsManager.getParamsPreferences().edit().remove("Params").commit();
        assertEquals("https://www.magazine.example/app/legal.html", ParamsManager.readParams().getLegal().getUrl());
    }
}
