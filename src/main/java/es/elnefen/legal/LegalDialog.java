package es.elnefen.legal;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;

import es.elnefen.fotogramas.R;
import es.elnefen.gui.BienvenidaGui;
import es.elnefen.statics.Constants;

/**
 * Dialog that shows the page at Constants.LEGAL_URL in a WebView with an accept button.
 */
public class LegalDialog extends DialogFragment {

    public static LegalDialog newInstance() {
        return new LegalDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The window feature must be requested before the dialog gets its content, which is why it
        // is done here and not in onCreateView.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // En algunos dispositivos se destaca el titulo, y hay que eliminarlo a mayores
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.legal_dialog_fragment, container, false);

        // Despues de mostrar informacion legal, solo puede aceptarse
        v.findViewById(R.id.accept).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Aceptamos la informacion legal
                ((BienvenidaGui) getActivity()).acceptLegal();
            }
        });

        WebView wv = v.findViewById(R.id.web);
        // Nivel de zoom
        wv.setInitialScale(1);
        // Ajusta el contenido al ancho de la pantalla
        wv.getSettings().setLoadWithOverviewMode(true);
        // Usa el viewport definido por la página
        wv.getSettings().setUseWideViewPort(true);
        // Carga la página
        wv.loadUrl(Constants.LEGAL_URL);

        return v;
    }
}
