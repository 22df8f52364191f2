package es.elnefen.fotogramas;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import es.elnefen.params.model.Params;

/**
 * The app's state: the application, the parameters loaded at start, the preferences that cache
 * them and the Firebase instance that TrackingManager sets. The Application class itself is
 * Fotogramas.App, because since API 31 ContextWrapper has an instance getParams() that a static
 * getParams() here could not stand beside.
 */
public class Fotogramas {

    public static FirebaseAnalytics mFirebaseAnalytics;

    private static Application sApplication;
    private static Params sParams;

    /**
     * The Application class that the manifest names.
     */
    public static class App extends Application {

        @Override
        public void onCreate() {
            super.onCreate();
            sApplication = this;
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        }
    }

    public static Application getApplication() {
        return sApplication;
    }

    /**
     * Null until BienvenidaGui has loaded them.
     */
    public static Params getParams() {
        return sParams;
    }

    public static void setParams(Params params) {
        sParams = params;
    }

    /**
     * ParamsManager keeps the downloaded JSON here under "Params".
     */
    public static SharedPreferences getParamsPreferences() {
        return sApplication.getSharedPreferences("PreferencesJson", Context.MODE_PRIVATE);
    }
}
