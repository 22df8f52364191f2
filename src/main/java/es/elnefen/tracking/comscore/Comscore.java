package es.elnefen.tracking.comscore;

import android.content.Context;
import android.util.Log;

import com.comscore.Analytics;
import com.comscore.PublisherConfiguration;

import es.elnefen.statics.Constants;

import java.util.HashMap;
import java.util.Map;

/**
 * comScore measurement through its Analytics SDK. Every call does nothing while
 * Constants.COMSCORE_ENABLED is false.
 */
public class Comscore {

    private static final String TAG = "Comscore";

    /**
     * Registers the publisher c2 and starts measuring. The site travels as a persistent label;
     * this SDK takes no publisher secret, so secretCode is not sent.
     */
    public static void init(Context context, String c2, String secretCode, String site) {
        if (!Constants.COMSCORE_ENABLED)
            return;
        PublisherConfiguration publisher = new PublisherConfiguration.Builder()
                .publisherId(c2)
                .persistentLabels(labels("ns_site", site))
                .build();
        Analytics.getConfiguration().addClient(publisher);
        Analytics.start(context.getApplicationContext());
        Log.v(TAG, "init(" + c2 + ", " + site + ")");
    }

    public static void tagView(String name) {
        if (!Constants.COMSCORE_ENABLED)
            return;
        Analytics.notifyViewEvent(labels("name", name));
        Log.v(TAG, "view(" + name + ")");
    }

    public static void tagEvent(String category, String name) {
        if (!Constants.COMSCORE_ENABLED)
            return;
        Map<String, String> labels = labels("name", name);
        labels.put("category", category);
        Analytics.notifyHiddenEvent(labels);
        Log.v(TAG, "event(" + category + ", " + name + ")");
    }

    private static Map<String, String> labels(String key, String value) {
        Map<String, String> labels = new HashMap<>();
        labels.put(key, value);
        return labels;
    }
}
