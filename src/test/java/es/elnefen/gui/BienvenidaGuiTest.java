/*
 * Drives the welcome activity through its legal and plus dialogs to the main screen, and checks
 * how params are loaded. Dialogs are found by their fragment tags "legal" and "plus", and each
 * shows a page in its WebView. The main screen starts only after the last enabled dialog is
 * accepted, and the welcome activity finishes once it has.
 */
package es.elnefen.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;

import es.elnefen.AppTest;
import es.elnefen.fotogramas.R;
import es.elnefen.legal.LegalDialog;
import es.elnefen.params.ParamsManager;
import es.elnefen.plus.PlusDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class BienvenidaGuiTest extends AppTest {

    /**
     * Looks up a dialog fragment by tag and fails, with the tag as the message, unless it exists
     * and its dialog is showing.
     */
    private DialogFragment dialogo(BienvenidaGui gui, String tag) {
        DialogFragment dialog = (DialogFragment) gui.getSupportFragmentManager().findFragmentByTag(tag);
        assertTrue(tag, dialog != null && dialog.getDialog().isShowing());
        return dialog;
    }

    private String url(DialogFragment dialog) {
        // Reads the last URL the Robolectric shadow recorded for the dialog's WebView, so no page
        // actually has to load.
        return shadowOf((WebView) dialog.getView().findViewById(R.id.web)).getLastLoadedUrl();
    }

    @Test
    public void legalLoadsItsUrl() {
        BienvenidaGui gui = arrancar();
        DialogFragment legal = dialogo(gui, "legal");
        assertTrue(legal instanceof LegalDialog);
        assertEquals("https://www.magazine.example/app/legal.html", url(legal));
        // While a dialog is still waiting for an answer, no activity may have been started.
        assertTrue(shadowOf(gui).getNextStartedActivity() == null);
    }

    @Test
    public void acceptingLegalShowsPlusThenTheMainScreen() {
        BienvenidaGui gui = arrancar();
        dialogo(gui, "legal").getView().findViewById(R.id.accept).performClick();
        // The accept click posts work to the main looper, so the plus dialog appears only after
        // idling.
        idle();
        DialogFragment plus = dialogo(gui, "plus");
        assertTrue(plus instanceof PlusDialog);
        assertEquals("https://www.magazine.example/app/plus.html", url(plus));
        assertTrue(shadowOf(gui).getNextStartedActivity() == null);
        plus.getView().findViewById(R.id.accept).performClick();
        idle();
        // Accepting plus, the last step, must start the main screen.
        abrir(gui, ElnefenGui.class);
        assertTrue(gui.isFinishing());
    }

    @Test
    public void withoutLegalAndPlusTheMainScreenOpens() {
        // With both groups disabled the welcome screen adds no fragments and goes straight to the
        // main screen.
        group("legal").addProperty("enabled", false);
        group("plus").addProperty("enabled", false);
        BienvenidaGui gui = arrancar();
        assertTrue(gui.getSupportFragmentManager().getFragments().isEmpty());
        abrir(gui, ElnefenGui.class);
    }

    @Test
    public void cachedParamsAreUsedWhenTheDownloadFails() {
        // The section name set here is expected to survive a failed params download, and the
        // "PARAMS" log entry shows that the fallback path ran.
        section(0).addProperty("name", "Portada en caché");
        arrancar();
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> "PARAMS".equals(l.tag)));
        assertEquals("Portada en caché", ParamsManager.getSection(0).getName());
        assertFalse(ParamsManager.getSections().isEmpty());
    }
}
