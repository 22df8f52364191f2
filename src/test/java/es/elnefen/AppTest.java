package es.elnefen;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sun.net.httpserver.HttpServer;

import es.elnefen.fotogramas.Fotogramas;
import es.elnefen.gui.BienvenidaGui;
import es.elnefen.gui.ElnefenGui;
import es.elnefen.statics.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Starts the app as its launcher does, with the embedded parameters given to it as the cached
 * "Params" JSON (the download of config.example always fails), and serves files on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected JsonObject params;
    protected String base;
    private HttpServer server;
    private final Map<String, String> files = new HashMap<>();

    @Before
    public void setUpApp() throws Exception {
        // The app's statics outlive a test in Robolectric's sandbox.
        Constants.LEGAL_MOSTRADO = Constants.PLUS_MOSTRADO = Constants.PUBLI_LOCK = false;
        Fotogramas.setParams(null);
        ShadowLog.clear();
        params = JsonParser.parseString(new String(Files.readAllBytes(
                Paths.get("src/main/assets/params/fotogramas_params_embed.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = files.get(exchange.getRequestURI().getPath());
            byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        for (int i = 0; i < 4; i++)
            section(i).addProperty("url", base + "/rss/" + section(i).get("id").getAsString() + ".xml");
    }

    @After
    public void tearDownApp() {
        server.stop(0);
        ImageLoader.getInstance().destroy();
    }

    protected JsonObject section(int i) {
        return params.getAsJsonArray("sections").get(i).getAsJsonObject();
    }

    protected JsonObject group(String name) {
        return params.getAsJsonObject(name);
    }

    protected void serve(String path, String body) {
        files.put(path, body);
    }

    /** Serves an RSS 2.0 feed with items of title, link and enclosure (url, type). */
    protected void serveFeed(String id, String... items) {
        StringBuilder xml = new StringBuilder("<?xml version='1.0' encoding='UTF-8'?><rss version='2.0'><channel><title>Canal</title>");
        for (int i = 0; i < items.length; i += 4)
            xml.append("<item><title>").append(items[i]).append("</title><link>").append(items[i + 1])
                    .append("</link><description>Texto ").append(items[i]).append("</description><enclosure url='")
                    .append(items[i + 2]).append("' type='").append(items[i + 3]).append("'/></item>");
        serve("/rss/" + id + ".xml", xml.append("</channel></rss>").toString());
    }

    /** Launches the launcher activity with the parameters as the cached JSON. */
    protected BienvenidaGui arrancar() {
        RuntimeEnvironment.getApplication().getSharedPreferences("PreferencesJson", Context.MODE_PRIVATE)
                .edit().putString("Params", params.toString()).commit();
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        BienvenidaGui bienvenida = (BienvenidaGui) Robolectric.buildActivity(BienvenidaGui.class, launch).setup().get();
        // Done once it has shown a dialog or opened the main screen.
        esperar(() -> shadowOf(bienvenida).peekNextStartedActivity() != null
                || !bienvenida.getSupportFragmentManager().getFragments().isEmpty());
        return bienvenida;
    }

    /** The main screen, opened from the start with the legal and plus notices already accepted. */
    protected ElnefenGui portada() {
        Constants.LEGAL_MOSTRADO = Constants.PLUS_MOSTRADO = true;
        ElnefenGui gui = abrir(arrancar(), ElnefenGui.class);
        esperar(() -> gui.findViewById(es.elnefen.fotogramas.R.id.viewpager) != null
                && ((androidx.viewpager.widget.ViewPager) gui.findViewById(es.elnefen.fotogramas.R.id.viewpager)).getAdapter() != null);
        return gui;
    }

    /** Builds the activity that `from` started last, which must be of that class. */
    protected static <T extends Activity> T abrir(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue(String.valueOf(next), next != null && type.getName().equals(next.getComponent().getClassName()));
        T activity = Robolectric.buildActivity(type, next).setup().get();
        idle();
        return activity;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, letting background work go on. */
    protected static void esperar(BooleanSupplier condition) {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
