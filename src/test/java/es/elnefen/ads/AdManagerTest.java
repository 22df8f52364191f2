/*
 * Checks which ad requests opening the main screen and changing pages produce, by reading what the
 * ad code logs under the "Ads" tag. Each expected entry names the ad unit path, the npa value and
 * the outcome. Consent is read from the "GDPR_PREFERENCES" store, and the "dfp" params group
 * switches requests off completely.
 */
package es.elnefen.ads;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import es.elnefen.AppTest;
import es.elnefen.fotogramas.R;
import es.elnefen.gui.ElnefenGui;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

public class AdManagerTest extends AppTest {

    /**
     * Collects only the messages logged under the "Ads" tag, in log order, so each assertion sees
     * the whole sequence of requests.
     */
    private static List<String> peticiones() {
        return ShadowLog.getLogs().stream().filter(l -> l.tag.equals("Ads")).map(l -> l.msg).collect(Collectors.toList());
    }

    private static void pagina(ElnefenGui gui, int page) {
        ((ViewPager) gui.findViewById(R.id.viewpager)).setCurrentItem(page);
    }

    @Test
    public void thePortadasAndContactoPagesRequestAnInterstitial() {
        // Opening the screen already logs the portadas request. Moving to page 1 then adds
        // nothing, and only page 4 adds the contacto request, so the list has exactly two entries.
        ElnefenGui gui = portada();
        pagina(gui, 1);
        pagina(gui, 4);
        assertEquals(List.of(
                "Interstitial request for /0000000/magazine_app/portadas/detalle (npa=1): no fill",
                "Interstitial request for /0000000/magazine_app/contacto/detalle (npa=1): no fill"), peticiones());
    }

    @Test
    public void withConsentTheRequestIsPersonalised() {
        // commit() writes synchronously, so the flag is stored before the screen reads it; the
        // request then carries npa=null instead of npa=1.
        RuntimeEnvironment.getApplication().getSharedPreferences("GDPR_PREFERENCES", Context.MODE_PRIVATE)
                .edit().putBoolean("GDPR_PERSONALIZED", true).commit();
        portada();
        assertEquals(List.of("Interstitial request for /0000000/magazine_app/portadas/detalle (npa=null): no fill"),
                peticiones());
    }

    @Test
    public void withAdsDisabledNothingIsRequested() {
        // With the group disabled, neither opening the screen nor moving to the contacto page may
        // log a request.
        group("dfp").addProperty("enabled", false);
        pagina(portada(), 4);
        assertEquals(List.of(), peticiones());
    }
}
