/*
 * Dialog fragment with no title bar that shows a WebView loading the URL held in
 * PlusManager.config, plus an accept button that hands control back to the hosting activity
 * through acceptPlus().
 */
package es.elnefen.plus;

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

public class PlusDialog extends DialogFragment {

	public static PlusDialog newInstance() 
	{      	    
        return new PlusDialog();
    }
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
	    Dialog dialog = super.onCreateDialog(savedInstanceState);
	    // The no-title feature has to be requested here, before the framework attaches the view
	    // returned by onCreateView, because window features cannot be requested once content
	    // exists.
	    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    return dialog;
	}
    
	@Override 
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View rootView = inflater.inflate(R.layout.plus_dialog_fragment, container, false); 
		
		rootView.findViewById(R.id.accept).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				((BienvenidaGui)getActivity()).acceptPlus();
			}
		});
		
		WebView webView = rootView.findViewById(R.id.web);
		// An initial scale of 1 together with overview mode and a wide viewport zooms the page out
		// so its full width fits the dialog.
		webView.setInitialScale(1);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		// PlusManager.config must already be populated when the view is created, because its URL
		// is read here and nowhere else.
		webView.loadUrl(PlusManager.config.getUrl());
			
		return rootView;
    }
}
