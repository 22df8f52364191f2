/*
 * Tests the settings activity: the personalised-ads switch with its confirmation dialog, the text
 * size bar and the menu that leads back to the main screen. Each switch change opens an
 * AlertDialog. Confirming it writes "GDPR_PREFERENCES", the ad SDK's consent status and
 * Constants.PUBLI_PERSONALIZADA together, while declining or cancelling it flips the switch back.
 * The text size is stored in "LETRA_PREFERENCES" and read back when the activity is created again.
 */
package es.elnefen.gui.ajustes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import es.elnefen.AppTest;
import es.elnefen.fotogramas.R;
import es.elnefen.gui.ElnefenGui;
import es.elnefen.statics.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class AjustesActivityTest extends AppTest {

    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Settings, opened through the main screen's last menu entry. */
    private AjustesActivity ajustes() {
        ElnefenGui gui = portada();
        ((ListView) gui.findViewById(R.id.lvSections)).performItemClick(null, 5, 5);
        return abrir(gui, AjustesActivity.class);
    }

    private static Switch interruptor(AjustesActivity ajustes) {
        return (Switch) ajustes.findViewById(R.id.publiSwitch);
    }

    /**
     * Clicks a button on the most recent AlertDialog, then idles so that the click's work on the
     * main looper has run.
     */
    private static void pulsar(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        idle();
    }

    private static ConsentStatus consentimiento() {
        return ConsentInformation.getInstance(RuntimeEnvironment.getApplication()).getConsentStatus();
    }

    @Test
    public void theSwitchShowsTheStoredChoice() {
        // The switch must start checked when the stored flag is true; with no flag it starts
        // unchecked.
        prefs("GDPR_PREFERENCES").edit().putBoolean("GDPR_PERSONALIZED", true).commit();
        assertTrue(interruptor(ajustes()).isChecked());
    }

    @Test
    public void switchingOnAndAcceptingStoresConsent() {
        Switch publi = interruptor(ajustes());
        assertFalse(publi.isChecked());
        publi.setChecked(true);
        pulsar(DialogInterface.BUTTON_POSITIVE);
        assertTrue(prefs("GDPR_PREFERENCES").getBoolean("GDPR_PERSONALIZED", false));
        assertEquals(ConsentStatus.PERSONALIZED, consentimiento());
        // Accepting must update all three places: the preference, the ad SDK's consent status and
        // the static flag that the ad requests read.
        assertTrue(Constants.PUBLI_PERSONALIZADA);
    }

    @Test
    public void switchingOffAndConfirmingStoresTheOptOut() {
        // GDPR_COUNTER starts at 4 so the test can see the opt-out reset it to 0.
        prefs("GDPR_PREFERENCES").edit().putBoolean("GDPR_PERSONALIZED", true).putInt("GDPR_COUNTER", 4).commit();
        interruptor(ajustes()).setChecked(false);
        pulsar(DialogInterface.BUTTON_POSITIVE);
        assertFalse(prefs("GDPR_PREFERENCES").getBoolean("GDPR_PERSONALIZED", true));
        assertEquals(0, prefs("GDPR_PREFERENCES").getInt("GDPR_COUNTER", -1));
        assertEquals(ConsentStatus.NON_PERSONALIZED, consentimiento());
        assertFalse(Constants.PUBLI_PERSONALIZADA);
    }

    @Test
    public void decliningTheOptOutTurnsTheSwitchBackOn() {
        prefs("GDPR_PREFERENCES").edit().putBoolean("GDPR_PERSONALIZED", true).commit();
        Switch publi = interruptor(ajustes());
        publi.setChecked(false);
        // The count of dialogs taken before declining shows that setting the switch back does not
        // open another confirmation dialog.
        int dialogs = ShadowDialog.getShownDialogs().size();
        pulsar(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(publi.isChecked());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertTrue(prefs("GDPR_PREFERENCES").getBoolean("GDPR_PERSONALIZED", false));
    }

    @Test
    public void dismissingTheDialogPutsTheSwitchBack() {
        Switch publi = interruptor(ajustes());
        publi.setChecked(true);
        // Cancelling, rather than pressing a button, must also put the switch back and store
        // nothing.
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        idle();
        assertFalse(publi.isChecked());
        assertFalse(prefs("GDPR_PREFERENCES").getBoolean("GDPR_PERSONALIZED", false));
        // The switch must still respond after a cancel, showing the dialog again on the next
        // change.
        publi.setChecked(true);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void theTextSizeIsShownAppliedAndKept() {
        AjustesActivity ajustes = ajustes();
        SeekBar barra = (SeekBar) ajustes.findViewById(R.id.seekBar);
        barra.setProgress(3);
        // Progress changes are applied and saved only on onStopTrackingTouch, so the test calls it
        // directly. Progress 3 shows "3/5", a text zoom of 130 and both stored values.
        shadowOf(barra).getOnSeekBarChangeListener().onStopTrackingTouch(barra);
        assertEquals("3/5", ((TextView) ajustes.findViewById(R.id.tamano)).getText().toString());
        assertEquals(130, ((WebView) ajustes.findViewById(R.id.webMuestra)).getSettings().getTextZoom());
        assertEquals(3, prefs("LETRA_PREFERENCES").getInt("LETRA_VAL", 0));
        assertEquals(130, prefs("LETRA_PREFERENCES").getInt("LETRA_SIZE", 0));

        // A new activity built from the same intent must read position 3 and zoom 130 back from
        // the preferences.
        AjustesActivity otra = Robolectric.buildActivity(AjustesActivity.class, ajustes.getIntent()).setup().get();
        assertEquals("3/5", ((TextView) otra.findViewById(R.id.tamano)).getText().toString());
        assertEquals(3, ((SeekBar) otra.findViewById(R.id.seekBar)).getProgress());
        assertEquals(130, ((WebView) otra.findViewById(R.id.webMuestra)).getSettings().getTextZoom());
        SeekBar otraBarra = (SeekBar) otra.findViewById(R.id.seekBar);
        // A touch that starts and stops without moving the bar must leave the stored values
        // unchanged.
        shadowOf(otraBarra).getOnSeekBarChangeListener().onStartTrackingTouch(otraBarra);
        shadowOf(otraBarra).getOnSeekBarChangeListener().onStopTrackingTouch(otraBarra);
        assertEquals(3, prefs("LETRA_PREFERENCES").getInt("LETRA_VAL", 0));
        assertEquals(130, prefs("LETRA_PREFERENCES").getInt("LETRA_SIZE", 0));
    }

    @Test
    public void theMenuAndTheBarIconOpenTheMainScreen() {
        // Section 1 is hidden so that menu position 2 (Críticas) opens on page 1, which checks
        // that settings turn a section position into a page position.
        section(1).addProperty("show", false);
        AjustesActivity ajustes = ajustes();
        ListView menu = (ListView) ajustes.findViewById(R.id.lvSections);
        // Picking the settings entry while already in settings starts nothing.
        menu.performItemClick(null, 5, 5);
        assertNull(shadowOf(ajustes).getNextStartedActivity());

        menu.performItemClick(null, 2, 2);
        ElnefenGui gui = abrir(ajustes, ElnefenGui.class);
        esperar(() -> ((ViewPager) gui.findViewById(R.id.viewpager)).getAdapter() != null);
        assertEquals(1, ((ViewPager) gui.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals("Críticas", ((TextView) gui.findViewById(R.id.titleSeccion)).getText().toString());

        ajustes.findViewById(R.id.icon_bar).performClick();
        Intent intent = shadowOf(ajustes).getNextStartedActivity();
        // The bar icon opens the main screen with extra "posicion" 0, the first page.
        assertEquals(0, intent.getIntExtra("posicion", -1));
        assertEquals(ElnefenGui.class.getName(), intent.getComponent().getClassName());
    }
}
