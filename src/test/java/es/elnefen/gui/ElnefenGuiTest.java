/*
 * Tests the main screen: a ViewPager with one page per shown section, a drawer menu listing the
 * sections plus settings, and the title bar that follows the current page. Pages are built from
 * section types (three RSS pages, one video page and one contact page by default), and a hidden
 * section drops its page while menu positions keep counting it. The RSS and video pages fill their
 * lists from feeds served by the test, and the back button asks for confirmation before finishing.
 */
package es.elnefen.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import es.elnefen.AppTest;
import es.elnefen.fotogramas.R;
import es.elnefen.gui.ajustes.AjustesActivity;
import es.elnefen.gui.contacto.ContactoGui;
import es.elnefen.gui.rss.RssGui;
import es.elnefen.gui.video.VideoGui;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

public class ElnefenGuiTest extends AppTest {

    private static ViewPager pager(ElnefenGui gui) {
        return (ViewPager) gui.findViewById(R.id.viewpager);
    }

    private static String titulo(ElnefenGui gui) {
        return ((TextView) gui.findViewById(R.id.titleSeccion)).getText().toString();
    }

    /**
     * Selects the page and idles so that its fragment gets created. instantiateItem then hands
     * back that same fragment instead of a new one, and the helper waits until the list has an
     * adapter, which is set once the feed has been read.
     */
    private static ListView lista(ElnefenGui gui, int page) {
        pager(gui).setCurrentItem(page);
        idle();
        Fragment fragment = (Fragment) pager(gui).getAdapter().instantiateItem(pager(gui), page);
        ListView lista = (ListView) fragment.getView().findViewById(R.id.lista);
        esperar(() -> lista.getAdapter() != null);
        return lista;
    }

    /** Runs the drawer's slide, which Robolectric does not draw. */
    private static void deslizar(DrawerLayout drawer) {
        // 60 steps of 16 ms move the main looper about 960 ms ahead. computeScroll on each step
        // advances the drawer's animation, so afterwards the drawer is fully open or fully closed.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    @Test
    public void aPageForEachShownSectionOfAPagedType() {
        ElnefenGui gui = portada();
        androidx.viewpager.widget.PagerAdapter adapter = pager(gui).getAdapter();
        // Instantiates each page's fragment class through the FragmentPagerAdapter, so the check
        // covers the page types and their order, not just how many pages there are.
        Class<?>[] pages = new Class<?>[adapter.getCount()];
        for (int i = 0; i < pages.length; i++)
            pages[i] = ((androidx.fragment.app.FragmentPagerAdapter) adapter).getItem(i).getClass();
        assertEquals(Arrays.asList(RssGui.class, RssGui.class, RssGui.class, VideoGui.class, ContactoGui.class),
                Arrays.asList(pages));
        assertEquals("Portada", titulo(gui));
    }

    @Test
    public void hiddenSectionsGetNoPageAndThePagesKeepTheirSections() {
        // Hiding section 1 leaves four pages. Page 1 now holds section 2 (Críticas), which also
        // becomes ElnefenGui.SECTION_ACTUAL.
        section(1).addProperty("show", false);
        ElnefenGui gui = portada();
        assertEquals(4, pager(gui).getAdapter().getCount());
        pager(gui).setCurrentItem(1);
        assertEquals("Críticas", titulo(gui));
        assertEquals("criticas", ElnefenGui.SECTION_ACTUAL);
        ((ListView) gui.findViewById(R.id.lvSections)).performItemClick(null, 3, 3);
        // Menu position 3 is still Vídeos, section 3, but with section 1 hidden its page is 2.
        // Menu positions therefore follow section indices, not page indices.
        assertEquals(2, pager(gui).getCurrentItem());
        assertEquals("Vídeos", titulo(gui));
    }

    @Test
    public void swipingOrPickingInTheMenuShowsThePageAndItsName() {
        ElnefenGui gui = portada();
        pager(gui).setCurrentItem(2);
        assertEquals("Críticas", titulo(gui));

        DrawerLayout drawer = (DrawerLayout) gui.findViewById(R.id.drawer_layout);
        ListView menu = (ListView) gui.findViewById(R.id.lvSections);
        gui.findViewById(R.id.menubutton).performClick();
        // The drawer must finish sliding before isDrawerOpen reports true.
        deslizar(drawer);
        assertTrue(drawer.isDrawerOpen(menu));
        assertEquals("Vídeos", menu.getAdapter().getItem(3));
        menu.performItemClick(null, 3, 3);
        // Picking a menu entry both switches the page and closes the drawer, which needs a second
        // run of frames.
        deslizar(drawer);
        assertEquals(3, pager(gui).getCurrentItem());
        assertEquals("Vídeos", titulo(gui));
        assertFalse(drawer.isDrawerOpen(menu));
    }

    @Test
    public void theMenusLastEntryOpensSettings() {
        ElnefenGui gui = portada();
        ((ListView) gui.findViewById(R.id.lvSections)).performItemClick(null, 5, 5);
        AjustesActivity ajustes = abrir(gui, AjustesActivity.class);
        assertEquals("Ajustes", ((TextView) ajustes.findViewById(R.id.titleSeccion)).getText().toString());
    }

    @Test
    public void theBarIconGoesBackToTheFirstPage() {
        ElnefenGui gui = portada();
        pager(gui).setCurrentItem(3);
        gui.findViewById(R.id.icon_bar).performClick();
        assertEquals(0, pager(gui).getCurrentItem());
        assertEquals("Portada", titulo(gui));
    }

    @Test
    public void anRssPageListsItsFeed() {
        // The first item's enclosure is image/png and the second's is video/mp4. Only the image
        // becomes the item's imagen, so item 1 has null.
        serveFeed("criticas", "Crítica uno", base + "/n/1", base + "/img/1.png", "image/png",
                "Crítica dos", base + "/n/2", base + "/v/2.mp4", "video/mp4");
        ListView lista = lista(portada(), 2);
        assertEquals(2, lista.getAdapter().getCount());
        View fila = lista.getAdapter().getView(1, null, lista);
        assertEquals("Crítica dos", ((TextView) fila.findViewById(R.id.titulo)).getText().toString());
        RssGui.Item item = (RssGui.Item) lista.getAdapter().getItem(0);
        assertEquals(base + "/img/1.png", item.getImagen());
        assertEquals(null, ((RssGui.Item) lista.getAdapter().getItem(1)).getImagen());
    }

    @Test
    public void offlineAnRssPageSaysSo() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without an active network, opening the screen must show the no_network toast instead of
        // loading the feed.
        shadowOf(cm).setActiveNetworkInfo(null);
        portada();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aVideoItemOpensItsVideo() {
        serveFeed("videos", "Tráiler", base + "/n/3", base + "/v/3.mp4", "video/mp4");
        ElnefenGui gui = portada();
        // Tapping a video item starts ACTION_VIEW with the enclosure URL as data and its MIME type
        // as type.
        lista(gui, 3).performItemClick(null, 0, 0);
        Intent intent = shadowOf(gui).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse(base + "/v/3.mp4"), intent.getData());
        assertEquals("video/mp4", intent.getType());
    }

    @Test
    public void theContactPageShowsTheContactText() {
        ElnefenGui gui = portada();
        pager(gui).setCurrentItem(4);
        idle();
        Fragment contacto = (Fragment) pager(gui).getAdapter().instantiateItem(pager(gui), 4);
        TextView texto = (TextView) contacto.getView().findViewById(R.id.texto);
        assertTrue(texto.getText().toString().startsWith("Redacción\nCalle Ejemplo 1"));
        // The contact text carries clickable links as URLSpans, and the first two must point to
        // the site and its cookie policy, in that order.
        URLSpan[] links = ((Spanned) texto.getText()).getSpans(0, texto.length(), URLSpan.class);
        assertEquals("https://www.magazine.example/", links[0].getURL());
        assertEquals("https://www.magazine.example/politica-de-cookies", links[1].getURL());
    }

    @Test
    public void backAsksBeforeClosing() {
        ElnefenGui gui = portada();
        gui.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().endsWith("¿Estás seguro? "));
        // The negative button keeps the activity open; only the positive button in the second
        // dialog finishes it.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(gui.isFinishing());
        gui.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(gui.isFinishing());
    }
}
