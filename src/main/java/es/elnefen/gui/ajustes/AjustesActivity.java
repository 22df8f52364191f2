/*
 * Runs the settings screen with two controls: a personalized-ads switch and a text-size slider
 * with a live preview. Each user flip of the switch opens a confirmation dialog; confirming
 * updates the consent library, Constants.PUBLI_PERSONALIZADA, the "GDPR_PREFERENCES" file and
 * tracking, while declining or dismissing flips the switch back, with the lock flag making that
 * flip skip a new dialog. Releasing the slider maps its step to a WebView text zoom, redraws the
 * preview and stores both values in "LETRA_PREFERENCES". The bar and sliding menu hand menu
 * choices to MenuSliding.lanzarIntent.
 */
package es.elnefen.gui.ajustes;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import es.elnefen.fotogramas.R;
import es.elnefen.params.ParamsManager;
import es.elnefen.statics.Constants;
import es.elnefen.tracking.TrackingManager;
import es.elnefen.view.customSlidingMenu.MenuSliding;

public class AjustesActivity extends Activity {

    private Context mContext;
    private MenuSliding mSliding;
    /**
     * Taken from the intent extras; when ElnefenGui opens this screen they are "ajustes" and
     * "Ajustes".
     */
    private String mIdSeccion;
    private String mNombreSeccion;
    private WebView mWebMuestra;
    /**
     * Editor of "GDPR_PREFERENCES", used by the dialog buttons after the user confirms.
     */
    private SharedPreferences.Editor editor;
    private SharedPreferences.Editor letraEditor;
    private TextView mTextTamano;
    SharedPreferences letraPreferences;
    /**
     * True only between a setChecked call made here to undo a choice and the listener call it
     * triggers; that call clears it without opening a dialog.
     */
    boolean lock = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ajustes_activity);
        mContext = this;
        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                mIdSeccion = extras.getString("id_seccion");
                mNombreSeccion = extras.getString("nombre_seccion");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the extras are read because it sets the title from mNombreSeccion.
        loadBar();

        final SharedPreferences mPrefs = mContext.getSharedPreferences("GDPR_PREFERENCES", Context.MODE_PRIVATE);
        editor = mPrefs.edit();
        try {
            TextView textPubli = findViewById(R.id.gdprInfo);
            String text = "Sus datos permiten mostrar publicidad que es más relevante para sus intereses, tanto a nosotros como a nuestros socios comerciales. Para saber cómo utiliza Editorial Ejemplo sus datos, pinche en este <a href='http://www.editorial-ejemplo.example/aviso-de-privacidad'>enlace.</a>";
            // Html.fromHtml turns the anchor into a link span, and LinkMovementMethod makes it
            // respond to taps.
            textPubli.setText(Html.fromHtml(text));
            textPubli.setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }

        /*
        * Publicidad personalizada y GDPR
        */
        final Switch publiSwitch = findViewById(R.id.publiSwitch);
        // The stored choice is applied before the listener is attached, so this setChecked opens
        // no dialog.
        if(mPrefs.getBoolean("GDPR_PERSONALIZED",false)) {
            publiSwitch.setChecked(true);
        }
        else {
            publiSwitch.setChecked(false);
        }

        publiSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                if (!lock) {
                    // Dismissing either dialog with back or an outside tap puts the switch back,
                    // as the stored choice is unchanged.
                    DialogInterface.OnCancelListener deshacer = new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            lock = true;
                            buttonView.setChecked(!isChecked);
                        }
                    };
                    // Switching on shows a dialog with only an accept button, so the switch goes
                    // back only when the dialog is dismissed through deshacer.
                    if (isChecked) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The consent status, the static flag and the stored preference
                                // are all changed together, and only once the user confirms.
                                ConsentInformation consentInformation = ConsentInformation.getInstance(mContext);
                                consentInformation.setConsentStatus(ConsentStatus.PERSONALIZED);
                                Constants.PUBLI_PERSONALIZADA = true;
                                editor.putBoolean("GDPR_PERSONALIZED", true);
                                editor.apply();
                                TrackingManager.tagEvent("gdpr","personalizada","ajustes");
                            }
                        });

                        builder.setMessage("Vas a activar la publicidad personalizada");
                        builder.setOnCancelListener(deshacer);

                        AlertDialog dialog = builder.create();
                        dialog.show();
                        // Looked up after show(), when the dialog's content exists.
                        TextView textView = dialog.findViewById(android.R.id.message);
                        Button button1 = dialog.findViewById(android.R.id.button1);
                        Button button2 = dialog.findViewById(android.R.id.button2);
                        Typeface font = Typeface.createFromAsset(mContext.getAssets(), "fonts/FjallaOne-Regular.otf");
                        textView.setTypeface(font);
                        button1.setTypeface(font);
                        button2.setTypeface(font);
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setPositiveButton("Sí", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ConsentInformation consentInformation = ConsentInformation.getInstance(mContext);
                                consentInformation.setConsentStatus(ConsentStatus.NON_PERSONALIZED);
                                Constants.PUBLI_PERSONALIZADA = false;
                                editor.putBoolean("GDPR_PERSONALIZED",false);
                                // Opting out also resets GDPR_COUNTER to 0 in the same apply.
                                editor.putInt("GDPR_COUNTER", 0);
                                editor.apply();
                                TrackingManager.tagEvent("gdpr","no_personalizada","ajustes");
                            }
                        });
                        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                               // Restores the checked state; lock is set first so the resulting
                               // callback only clears the flag.
                               lock = true;
                               buttonView.setChecked(true);
                            }
                        });
                        builder.setMessage("Sus datos permiten que tanto nosotros como nuestros socios comerciales" +
                                " puedan mostrarle información más relevante a sus intereses. "
                                + "¿Estás seguro? ");
                        builder.setOnCancelListener(deshacer);

                        AlertDialog dialog = builder.create();
                        dialog.show();
                        TextView textView = dialog.findViewById(android.R.id.message);
                        Button button1 = dialog.findViewById(android.R.id.button1);
                        Button button2 = dialog.findViewById(android.R.id.button2);
                        Typeface font = Typeface.createFromAsset(mContext.getAssets(), "fonts/FjallaOne-Regular.otf");
                        textView.setTypeface(font);
                        button1.setTypeface(font);
                        button2.setTypeface(font);
                    }
                } else {
                    // This change came from putting the switch back after "No" or a dismissal, so
                    // only the flag is cleared.
                    lock = false;
                }
            }
        });
        /*
        * Letras
        */
        letraPreferences = mContext.getSharedPreferences("LETRA_PREFERENCES", Context.MODE_PRIVATE);
        letraEditor = letraPreferences.edit();
        SeekBar seekbar = findViewById(R.id.seekBar);
        mTextTamano = findViewById(R.id.tamano);
        // Shows the stored step against the slider maximum, e.g. a stored step of 2 with a maximum
        // of 5 reads "2/5".
        mTextTamano.setText(letraPreferences.getInt("LETRA_VAL", 0) + "/" + seekbar.getMax());
        seekbar.setProgress(letraPreferences.getInt("LETRA_VAL", 0));
        mWebMuestra = findViewById(R.id.webMuestra);
        // With no stored value the preview uses a zoom of 100, meaning unscaled text.
        loadWebMuestra(letraPreferences.getInt("LETRA_SIZE", 100));
        seekbar.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {
                    // Starts at the stored step and is updated by onProgressChanged. The listener
                    // is attached after the initial setProgress, so that call does not reach it.
                    int lastProgress = letraPreferences.getInt("LETRA_VAL", 0);

                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromTouch) {
                        lastProgress = progress;
                        mTextTamano.setText(lastProgress + "/" + seekBar.getMax());
                    }

                    public void onStartTrackingTouch(SeekBar seekBar) {
                        mTextTamano.setText(lastProgress + "/" + seekBar.getMax());
                    }

                    // On release the step becomes a zoom of 100 plus 10 per step for steps 0 to 5,
                    // and any other step gives 100. For example, step 3 gives 130; the step and
                    // the zoom are then saved under LETRA_VAL and LETRA_SIZE.
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        mTextTamano.setText(lastProgress + "/" + seekBar.getMax());
                        int size;
                        switch (lastProgress) {
                            case 0:
                                size = 100;
                                break;
                            case 1:
                                size = 110;
                                break;
                            case 2:
                                size = 120;
                                break;
                            case 3:
                                size = 130;
                                break;
                            case 4:
                                size = 140;
                                break;
                            case 5:
                                size = 150;
                                break;
                            default:
                                size = 100;
                                break;
                        }
                        // The preview is redrawn only on release; dragging updates just the label.
                        loadWebMuestra(size);
                        letraEditor.putInt("LETRA_VAL", lastProgress);
                        letraEditor.putInt("LETRA_SIZE", size);
                        letraEditor.apply();
                    }
                }
        );

    }

    private void loadWebMuestra(int size) {
        mWebMuestra.getSettings().setJavaScriptEnabled(true);
        // setTextZoom takes a percentage, so 130 draws the preview text at 130% of normal size.
        mWebMuestra.getSettings().setTextZoom(size);
        mWebMuestra.loadDataWithBaseURL(null, "<!DOCTYPE html>"
                + "<head>"
                + "<meta charset=\"UTF-8\" name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">"
                + "<style type=\"text/css\">"
                + " body {"
                + "margin: 10px;"
                + "}"
                + " img {"
                + "width: 100%; "
                + "margin: auto;"
                + "}"
                + " iframe {"
                + "width: 100%; "
                + "margin: auto;"
                + "}"
                + " figure {"
                + "width: 100%; "
                + "margin: auto;"
                + "}"
                + " a {"
                + "color: #000000; "
                + "font-weight: bold;"
                + "}"
                + " @font-face {"
                + "font-family: 'FjallaOne-Regular'; "
                + "src: url('file:///android_asset/fonts/FjallaOne-Regular.otf');"
                + "}"
                + " @font-face {"
                + "font-family: 'HelveticaNeueLTStd-Bd'; "
                + "src: url('file:///android_asset/fonts/HelveticaNeueLTStd-Bd.otf');"
                + "}"
                + " @font-face {"
                + "font-family: 'HelveticaNeueLTStd-Roman'; "
                + "src: url('file:///android_asset/fonts/HelveticaNeueLTStd-Roman.otf');"
                + "}"
                + " #imagen {"
                + "padding: 10px;"
                + "}"
                + " #title {"
                + "font-family: \"FjallaOne-Regular\"; "
                + "font-size: 22px; "
                + "color: #000000;"
                + "}"
                + " #entradilla {"
                + "font-family: \"HelveticaNeueLTStd-Bd\"; "
                + "font-size: 18px; "
                + "color: #000000;"
                + "}"
                + " #texto {"
                + "font-family: \"HelveticaNeueLTStd-Roman\"; "
                + "font-size: 18px; "
                + "color: #000000;"
                + "}"
                + " </style></head>"
                + "<body>"
                + "<div id=\"texto\">"
                + "Desplaza la barra para modificar el tamaño de letra de los articulos y adaptarla a tu gusto."
                + "</div>"
                + "</body>"
                + "</html>", "text/html", "UTF-8", "null");
    }

    private void loadBar() {
        try {
            mSliding = new MenuSliding(this);
            mSliding.getLvSections().setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The last row is this settings screen itself, so tapping it only calls
                    // openSlidingMenu; every other row position is passed to lanzarIntent.
                    int size = ParamsManager.getSections().size() - 1;
                    if (size != position)
                        mSliding.lanzarIntent(position);
                    mSliding.openSlidingMenu(view);
                }
            });
            findViewById(R.id.menubutton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSliding.openSlidingMenu(v);
                }
            });
            findViewById(R.id.icon_bar).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bar icon passes position 0 to lanzarIntent.
                    mSliding.lanzarIntent(0);
                }
            });
            ((TextView) findViewById(R.id.titleSeccion)).setText(mNombreSeccion);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // With no extras, mIdSeccion is null and string concatenation tags "null.homepage".
            TrackingManager.tagView(this, mIdSeccion + ".homepage");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
