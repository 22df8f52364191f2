/*
 * Sends screen views and events to both Comscore and Firebase Analytics through one facade.
 * tagView and tagEvent first check PUBLI_LOCK, then call the Comscore and Analytics helpers in
 * turn. Every send is wrapped in try/catch, so a failure is logged and never reaches the caller.
 * The Firebase instance lives in the shared field Fotogramas.mFirebaseAnalytics, which
 * initAnalytics must fill before the Analytics tag calls can succeed.
 */
package es.elnefen.tracking;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

import es.elnefen.fotogramas.Fotogramas;
import es.elnefen.statics.Constants;
import es.elnefen.tracking.comscore.Comscore;

public class TrackingManager {

    public static void tagView(Activity activity, String item_name) {
        if(!Constants.PUBLI_LOCK) {
            tagComscoreView(item_name);
            tagAnalyticsView(activity, item_name);
        }
    }

    /**
     * tipo reaches only Analytics, as its "content" parameter. Comscore receives just the category
     * and the name.
     */
    public static void tagEvent(String item_category, String tipo, String item_name) {
        if(!Constants.PUBLI_LOCK) {
            tagComscoreEvent(item_category, item_name);
            tagAnalyticsEvent(item_category, tipo, item_name);
        }
    }

    /****
     * Init the tag manager
     *
     * @param context
     */
    public static void initComscore(Context context){
        try{
            // The settings are read at call time, so they must already hold their final values.
            Comscore.init(context, Constants.COMSCORE_C2, Constants.COMSCORE_SECRET_CODE, Constants.COMSCORE_SITE);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /****
     * Tag for a view in the app
     *
     * @param item_name
     */
    private static void tagComscoreView(String item_name){
        try{
            Log.v("***TrackingManager***", "tagComscoreView(" + item_name + ")");
            Comscore.tagView(item_name);
        }catch(Exception e){
            Log.v("***TrackingManager***", "EXCEPTION - tagComscoreView(" + item_name + ")");
            e.printStackTrace();
        }
    }

    /****
     * Tag for an event in the app
     *
     * @param item_category
     * @param item_name
     */
    private static void tagComscoreEvent(String item_category, String item_name){
        try{
            Log.v("***TrackingManager***", "tagComscoreEvent(" + item_category + " - " + item_name + ")");
            Comscore.tagEvent(item_category, item_name);
        }catch(Exception e){
            Log.v("***TrackingManager***", "EXCEPTION - tagComscoreView(" + item_category + " - " + item_name + ")");
            e.printStackTrace();
        }
    }

    /****
     * Init the tag manager
     *
     * @param context
     */
    public static void initAnalytics(Context context){
        try{
            if(Constants.ANALYTICS_ENABLED) {
                // Nothing is assigned when Analytics is disabled, so the shared field keeps
                // whatever value it had before.
                Fotogramas.mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /****
     * Tag for a view in the app
     *
     * @param item_name
     */
    private static void tagAnalyticsView(Activity activity, String item_name){
        try{
            if(Constants.ANALYTICS_ENABLED) {
                Log.v("***TrackingManager***", "tagAnalyticsView(" + item_name + ")");

                // Passing null as the class override leaves the screen class to Firebase, which
                // takes it from the activity.
                Fotogramas.mFirebaseAnalytics.setCurrentScreen(activity, item_name, null);
            }
        }catch(Exception e){
            Log.v("***TrackingManager***", "EXCEPTION - tagAnalyticsView(" + item_name + ")");
            e.printStackTrace();
        }
    }


    /****
     * Tag for an event in the app
     *
     * @param item_category
     * @param item_name
     */
    public static void tagAnalyticsEvent(String item_category, String content, String item_name){
        try{
            if(Constants.ANALYTICS_ENABLED) {
                Log.v("***TrackingManager***", "tagAnalyticsEvent(" + item_category + " - " + content + " - " + item_name + ")");

                // Only the name is normalized. Category and content are sent exactly as given.
                String item_name_format = formatTag(item_name);

                Bundle bundle = new Bundle();
                bundle.putString("item_category", item_category);
                bundle.putString("item_name", item_name_format);
                bundle.putString("content", content);

                // Every event goes under the single event name "select_content" and is told apart
                // only by its bundle values.
                Fotogramas.mFirebaseAnalytics.logEvent("select_content", bundle);
            }
        }catch(Exception e){
            Log.v("***TrackingManager***", "EXCEPTION - tagAnalyticsEvent(" + item_category + " - " + content + " - " + item_name + ")");
            e.printStackTrace();
        }
    }

    /**
     * A null tag throws at toLowerCase, which is caught, and the method returns "".
     */
    private static String formatTag(String tag){
        try{

            // Lowercasing comes first, then accents are dropped, "/" becomes "-", spaces "_", and
            // any other character outside 0-9, a-z, "-" and "_" is removed. For example, "Mis
            // Favoritas/Críticas." gives "mis_favoritas-criticas".
            return tag.toLowerCase()
                    .replace("á", "a")
                    .replace("é", "e")
                    .replace("í", "i")
                    .replace("ó", "o")
                    .replace("ú", "u")
                    .replace("/", "-")
                    .replace(" ", "_")
                    .replaceAll("[^0-9a-z-_]","");

        }catch (Exception e){
            e.printStackTrace();
            return "";
        }
    }

}
