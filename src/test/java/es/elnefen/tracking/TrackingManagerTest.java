/*
 * Tests which tracking tags a screen view sends, and the sanitising of event names. Output is read
 * from the log: Comscore entries plus analytics views logged as "tagAnalyticsView(...)". Each
 * tracker tags only when its params group is enabled.
 */
package es.elnefen.tracking;

import static org.junit.Assert.assertEquals;

import es.elnefen.AppTest;
import es.elnefen.gui.ElnefenGui;
import es.elnefen.statics.Constants;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.util.List;
import java.util.stream.Collectors;

public class TrackingManagerTest extends AppTest {

    private List<String> tags() {
        return ShadowLog.getLogs().stream()
                .filter(l -> l.tag.equals("Comscore") || l.msg.startsWith("tagAnalyticsView"))
                .map(l -> l.msg).collect(Collectors.toList());
    }

    @Test
    public void aScreenIsTaggedToEnabledTrackers() {
        group("analytics").addProperty("enabled", true);
        group("comScore").addProperty("enabled", true);
        ElnefenGui gui = portada();
        // Opening the screen first logs the comScore init, then the comScore view, then the
        // analytics view, all for portadas.homepage.
        assertEquals(List.of("init(0000000, magazine-app)", "view(portadas.homepage)",
                "tagAnalyticsView(portadas.homepage)"), tags().subList(0, 3));

        ShadowLog.clear();
        // With PUBLI_LOCK set, selecting page 1 must log no tags.
        Constants.PUBLI_LOCK = true;
        gui.onPageSelected(1);
        assertEquals(List.of(), tags());
    }

    @Test
    public void eventNamesKeepOnlyLettersDigitsAndDashes() throws Exception {
        // formatTag is private and static, so it is reached by reflection and invoked with a null
        // target.
        Method formatTag = TrackingManager.class.getDeclaredMethod("formatTag", String.class);
        formatTag.setAccessible(true);
        // Lowercase, the space becomes "_", the slash becomes "-", the accent is dropped and the
        // final dot removed: "Mis Favoritas/Críticas." turns into "mis_favoritas-criticas".
        assertEquals("mis_favoritas-criticas", formatTag.invoke(null, "Mis Favoritas/Críticas."));
    }

    @Test
    public void disabledTrackersTagNothing() {
        // By default both trackers are disabled, so opening the screen logs nothing that tags()
        // matches.
        portada();
        assertEquals(List.of(), tags());
    }
}
