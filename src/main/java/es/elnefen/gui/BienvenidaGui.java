package es.elnefen.gui;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import es.elnefen.fotogramas.Fotogramas;
import es.elnefen.fotogramas.R;
import es.elnefen.legal.LegalDialog;
import es.elnefen.params.ParamsManager;
import es.elnefen.plus.PlusDialog;
import es.elnefen.plus.PlusManager;
import es.elnefen.statics.Constants;
import es.elnefen.tracking.TrackingManager;

/**
 * Welcome screen and launcher activity: loads the parameters, starts tracking, shows the legal and
 * plus dialogs when they are due, then opens the main screen.
 */
public class BienvenidaGui extends FragmentActivity {

    private DialogFragment mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bienvenida_gui);
        new ParamsTask().execute();
    }

    /**
     * Applies the loaded parameters, the stored ads consent, and starts tracking.
     */
    private void initApp() {
        ParamsManager.setParametros();
        Constants.PUBLI_PERSONALIZADA = getSharedPreferences("GDPR_PREFERENCES", Context.MODE_PRIVATE)
                .getBoolean("GDPR_PERSONALIZED", false);
        TrackingManager.initComscore(this);
        TrackingManager.initAnalytics(this);
        siguiente();
    }

    /**
     * Shows the next dialog that is due, or opens the main screen.
     */
    private void siguiente() {
        if (Constants.LEGAL_ENABLED && !Constants.LEGAL_MOSTRADO) {
            mostrar(LegalDialog.newInstance(), "legal");
        } else if (Constants.PLUS_ENABLED && !Constants.PLUS_MOSTRADO) {
            PlusManager.config = ParamsManager.getPlus();
            mostrar(PlusDialog.newInstance(), "plus");
        } else {
            startActivity(new Intent(this, ElnefenGui.class));
            finish();
        }
    }

    private void mostrar(DialogFragment dialog, String tag) {
        mDialog = dialog;
        // Only Aceptar closes it.
        mDialog.setCancelable(false);
        mDialog.show(getSupportFragmentManager(), tag);
    }

    public void acceptLegal() {
        mDialog.dismiss();
        Constants.LEGAL_MOSTRADO = true;
        siguiente();
    }

    public void acceptPlus() {
        mDialog.dismiss();
        Constants.PLUS_MOSTRADO = true;
        siguiente();
    }

    private class ParamsTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            // Download, else the cached copy, else the embedded file.
            Fotogramas.setParams(ParamsManager.readParams());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            initApp();
        }
    }
}
