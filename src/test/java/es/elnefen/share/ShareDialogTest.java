/*
 * Tests the share dialog that opens when a feed item is tapped. Its rows depend on which apps are
 * installed: a close row labelled "" and Email are always there, and the other targets appear only
 * when their packages exist. Each target starts an intent carrying the item's link, and with
 * comScore enabled it also logs a share event. Email goes through a chooser, and an attached image
 * is shared through a content URI.
 */
package es.elnefen.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import es.elnefen.AppTest;
import es.elnefen.fotogramas.R;
import es.elnefen.gui.ElnefenGui;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * NATIVE graphics give bitmaps real pixels, which the icon test reads.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareDialogTest extends AppTest {

    /**
     * Package names that, once installed, make the matching rows appear.
     */
    private static final String[] APPS = {"com.facebook.katana", "com.twitter.android", "com.pinterest", "com.whatsapp"};
    private ElnefenGui gui;
    private String link;

    /**
     * Serves a one-item feed, enables comScore so share events get logged, and opens the main
     * screen; every test starts from this state.
     */
    @Before
    public void portadaConNoticia() {
        link = base + "/n/1";
        serveFeed("portadas", "Estreno", link, base + "/img/1.png", "image/png");
        group("comScore").addProperty("enabled", true);
        gui = portada();
    }

    /**
     * Registers each name with the shadow package manager so the dialog finds the package
     * installed; it registers no activities.
     */
    private void instalar(String... packages) {
        for (String name : packages) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            shadowOf(gui.getPackageManager()).installPackage(info);
        }
    }

    /** Registers an app that takes ACTION_SEND text/*. */
    private void destino(String name) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = name;
        info.activityInfo.name = name + ".Send";
        shadowOf(gui.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/*"), info);
    }

    /** Taps the feed's first item and returns the share dialog's list. */
    private ListView compartir() {
        // Page 0 is the portadas page. Waiting for exactly one item makes sure the served feed has
        // loaded before the tap.
        ViewPager pager = (ViewPager) gui.findViewById(R.id.viewpager);
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, 0);
        ListView feed = (ListView) page.getView().findViewById(R.id.lista);
        esperar(() -> feed.getAdapter() != null && feed.getAdapter().getCount() == 1);
        feed.performItemClick(null, 0, 0);
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ShareDialog && dialog.isShowing());
        return (ListView) dialog.findViewById(android.R.id.list);
    }

    private static View fila(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Rows are told apart by their view tags, so labels such as "" for the close row can be
     * compared directly.
     */
    private static List<String> etiquetas(ListView list) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            labels.add(fila(list, i).getTag().toString());
        return labels;
    }

    private Intent pulsar(ListView list, String label) {
        // Finds the row by label and clicks it with its own view, because the click handling may
        // read that view.
        int position = etiquetas(list).indexOf(label);
        list.performItemClick(fila(list, position), position, 0);
        idle();
        return shadowOf(gui).getNextStartedActivity();
    }

    @Test
    public void rowsFollowTheInstalledAppsEachWithItsIcon() {
        instalar(APPS);
        ListView list = compartir();
        assertEquals(List.of("", "Facebook", "Twitter", "Email", "Pinterest", "Whatsapp"), etiquetas(list));
        ImageView icon = (ImageView) fila(list, 1).findViewById(R.id.share_icon);
        // The icon is only checked once its centre pixel has the expected colour, so the loop
        // waits until the image is actually loaded.
        esperar(() -> {
            Bitmap bitmap = ((BitmapDrawable) icon.getDrawable()).getBitmap();
            return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2) == 0xFF3B5998;
        });
        assertEquals("Facebook", ((TextView) fila(list, 1).findViewById(R.id.share_text)).getText().toString());

        // With the packages removed, opening the dialog again leaves only the close row and Email.
        for (String name : APPS)
            shadowOf(gui.getPackageManager()).deletePackage(name);
        assertEquals(List.of("", "Email"), etiquetas(compartir()));
    }

    @Test
    public void eachTargetSharesTheLinkAndRecordsIt() {
        instalar(APPS);
        ListView list = compartir();
        for (String[] target : new String[][]{{"Facebook", "com.facebook.katana", link},
                {"Twitter", "com.twitter.android", "Estreno " + link + " vía @magazine_app"},
                {"Pinterest", "com.pinterest", link}, {"Whatsapp", "com.whatsapp", link}}) {
            ShadowLog.clear();
            Intent intent = pulsar(list, target[0]);
            assertEquals(target[1], intent.getPackage());
            assertEquals(target[2], intent.getStringExtra(Intent.EXTRA_TEXT));
            // The log is cleared before each click, so this event must come from that target.
            assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.equals("event(share, portadas.Estreno)")));
        }

        destino("com.example.mail");
        Intent chooser = pulsar(list, "Email");
        // The chooser wraps the mail intent, which is aimed at the registered SEND handler and has
        // a subject built from the title.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.example.mail", mail.getPackage());
        assertEquals("No te pierdas: Estreno", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        Spanned text = (Spanned) mail.getCharSequenceExtra(Intent.EXTRA_TEXT);
        assertEquals(link, text.getSpans(0, text.length(), URLSpan.class)[0].getURL());
    }

    @Test
    public void anEmailedImageLeavesThroughTheFileProvider() throws Exception {
        File imagen = new File(gui.getCacheDir(), "1.png");
        assertTrue(imagen.createNewFile());
        shadowOf(gui.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Builds the dialog directly with a file from the cache directory, since attaching an
        // image needs an existing file and the storage permission granted.
        new ShareDialog(gui, gui, "portadas", link, "Estreno", "", imagen, null, false, false).show();
        destino("com.example.mail");
        Intent chooser = pulsar((ListView) ShadowDialog.getLatestDialog().findViewById(android.R.id.list), "Email");
        Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // The stream must be a content URI that the app's provider serves as image/png.
        assertEquals("image/png", gui.getContentResolver().getType(stream));
    }

    @Test
    public void emailWithoutAMailClientSaysSo() {
        // Only a handler called com.example.notas is registered, and the expected result is the
        // error toast instead of a chooser.
        destino("com.example.notas");
        pulsar(compartir(), "Email");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Ha ocurrido un problema al compartir por Email"));
    }

    @Test
    public void theCloseRowDismissesTheDialog() {
        ListView list = compartir();
        // The "" row is the close entry, and clicking it dismisses the dialog.
        pulsar(list, "");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
