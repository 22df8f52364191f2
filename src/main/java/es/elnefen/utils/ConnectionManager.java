/*
 * Shows a long "no network" toast through the application context and reports whether an active
 * network is connected or connecting.
 */
package es.elnefen.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.Toast;

import es.elnefen.fotogramas.Fotogramas;
import es.elnefen.fotogramas.R;

public class ConnectionManager {

    /**
     * The application context is used, so the toast can be shown without an activity.
     */
    public static void error() {
        Toast.makeText(Fotogramas.getApplication(), Fotogramas.getApplication().getString(R.string.no_network),
                Toast.LENGTH_LONG).show();
    }

    public static boolean isOnline() {
        try {
            ConnectivityManager cm =
                    (ConnectivityManager) Fotogramas.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                // getActiveNetworkInfo returns null when no network is active. The resulting
                // NullPointerException is caught, and the method falls through to return false.
                return cm.getActiveNetworkInfo().isConnectedOrConnecting();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
