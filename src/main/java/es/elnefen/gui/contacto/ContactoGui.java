/*
 * Builds the contact page from the contact constants: the info HTML, then the web link and the
 * cookie-policy link, with the links made tappable.
 */
package es.elnefen.gui.contacto;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import es.elnefen.fotogramas.R;
import es.elnefen.statics.Constants;

/**
 * The contact page: the contact text of the parameters (HTML), with links to the web and to the
 * cookie policy.
 */
public class ContactoGui extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached here (false), because the fragment manager attaches the
        // returned view itself.
        View v = inflater.inflate(R.layout.contacto_gui, container, false);
        TextView texto = v.findViewById(R.id.texto);
        // The constants go raw into the HTML, so WEB_CONTACTO is both href and visible text.
        texto.setText(Html.fromHtml(Constants.INFO_CONTACTO
                + "<br><br><a href='" + Constants.WEB_CONTACTO + "'>" + Constants.WEB_CONTACTO + "</a>"
                + "<br><br><a href='" + Constants.COOKIE_CONTACTO + "'>Política de cookies</a>"));
        // Without LinkMovementMethod the anchors would render but taps would not open them.
        texto.setMovementMethod(LinkMovementMethod.getInstance());
        return v;
    }
}
