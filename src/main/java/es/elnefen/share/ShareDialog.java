/*
 * Dialog that lists share targets and launches the chosen one. generateList fills mShareItems from
 * the apps installed on the device and the horoscope flag. onCreate then shows that list through a
 * ShareAdapter wrapped in a scale-in animation adapter. A tap is dispatched on the row's tag (the
 * item text) to a per-target ACTION_SEND intent. A tracking event is recorded only after the
 * activity starts, and any failure is caught and shown as a toast. The dialog stays open after
 * sharing; only the close row, a cancel or a touch outside dismisses it.
 */
package es.elnefen.share;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.nhaarman.listviewanimations.appearance.AnimationAdapter;
import com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter;
import com.nhaarman.listviewanimations.appearance.simple.ScaleInAnimationAdapter;
import com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter;
import com.nhaarman.listviewanimations.appearance.simple.SwingLeftInAnimationAdapter;
import com.nhaarman.listviewanimations.appearance.simple.SwingRightInAnimationAdapter;

import es.elnefen.fotogramas.R;
import es.elnefen.share.model.Share;
import es.elnefen.tracking.TrackingManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShareDialog extends Dialog implements AdapterView.OnItemClickListener
{
	private Context mContext;
	private Activity mActivity;
	private ArrayList<Share> mShareItems = new ArrayList<>();
	private ShareAdapter mShareAdapter;
	private AnimationAdapter mAnimAdapter;
	private ListView mShareList;
	private String mIdSeccion, mUrl, mTitulo,mTexto, mImagenUrl;
	private boolean mIsGaleria, mIsHoroscopo;
	private File mImagenFile;
	   
	/**
	 * The constructor only stores its arguments. The context is used for package queries and plain
	 * activity starts, while the activity is needed for the permission check and
	 * startActivityForResult in the email path. imagenFile may be null.
	 */
	public ShareDialog(Context context,Activity activity, String idSeccion, String url, String titulo, String texto, File imagenFile, String imagenUrl, boolean isGaleria, boolean isHoroscopo) {
		
		super(context, R.style.CustomBlackTransparentDialog);
		
		mContext = context;
		mActivity = activity;
		mIdSeccion = idSeccion;
		mUrl = url;
		mTitulo = titulo;
		mTexto = texto;
		mImagenFile = imagenFile;
		mImagenUrl = imagenUrl;
		mIsGaleria = isGaleria;
		mIsHoroscopo = isHoroscopo;
	}
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		// This must come before setContentView; requesting a window feature after content is added
		// throws an AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.share_dialog);
			
		// Fills mShareItems before the adapter is built around it. Nothing adds to the list later,
		// so the rows are fixed for this dialog's lifetime.
		generateList();    
		
		mShareList = findViewById(android.R.id.list);
		
		mShareList.setDividerHeight(0);
		mShareList.setSelector(R.drawable.selector_listview);
		mShareList.setOnItemClickListener(this);
		
        mShareAdapter = new ShareAdapter(getContext(),mShareItems);
        
		// mAnimAdapter is still null here, so the instanceof guard fails and a new scale-in
		// adapter is always installed.
		setScaleAdapter();
		
		setCancelable(true);
		setCanceledOnTouchOutside(true);
		
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Wrap-content sizing makes the window as large as the list needs instead of using the
		// default dialog width.
		getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.TOP | Gravity.RIGHT;
	}
	
	@SuppressWarnings("unchecked")
	private void setAlphaAdapter() 
    {
        // Each set*Adapter method skips the rebuild if an adapter of the same animation type is
        // already installed. This avoids resetting the list's adapter and replaying its appear
        // animations.
        if (!(mAnimAdapter instanceof AlphaInAnimationAdapter))
        {
        	mAnimAdapter = new AlphaInAnimationAdapter(mShareAdapter);
        	mAnimAdapter.setAbsListView(mShareList);
        	mShareList.setAdapter(mAnimAdapter);
        }
    }
	
	@SuppressWarnings("unchecked")
	private void setLeftAdapter() 
    {
        if (!(mAnimAdapter instanceof SwingLeftInAnimationAdapter))
        {
        	mAnimAdapter = new SwingLeftInAnimationAdapter(mShareAdapter);
        	mAnimAdapter.setAbsListView(mShareList);
        	mShareList.setAdapter(mAnimAdapter);
        }
    }
	
	@SuppressWarnings("unchecked")
	private void setRightAdapter() 
    {
        if (!(mAnimAdapter instanceof SwingRightInAnimationAdapter))
        {
        	mAnimAdapter = new SwingRightInAnimationAdapter(mShareAdapter);
        	mAnimAdapter.setAbsListView(mShareList);
        	mShareList.setAdapter(mAnimAdapter);
        }
    }
	
	@SuppressWarnings("unchecked")
	private void setBottomAdapter() 
    {
        if (!(mAnimAdapter instanceof SwingBottomInAnimationAdapter))
        {
        	mAnimAdapter = new SwingBottomInAnimationAdapter(mShareAdapter);
        	mAnimAdapter.setAbsListView(mShareList);
        	mShareList.setAdapter(mAnimAdapter);
        }
    }
	
	@SuppressWarnings("unchecked")
	private void setBottomRightAdapter() 
    {
    	// Unlike the other variants, this one has no guard. It nests a right-swing adapter inside
    	// a bottom-swing adapter and always replaces whatever was installed before.
    	mAnimAdapter = new SwingBottomInAnimationAdapter(new SwingRightInAnimationAdapter(mShareAdapter));
    	mAnimAdapter.setAbsListView(mShareList);
    	mShareList.setAdapter(mAnimAdapter);

    } 
	
	@SuppressWarnings("unchecked")
	private void setScaleAdapter() 
    {
        if (!(mAnimAdapter instanceof ScaleInAnimationAdapter))
        {
        	mAnimAdapter = new ScaleInAnimationAdapter(mShareAdapter);
        	mAnimAdapter.setAbsListView(mShareList);
        	mShareList.setAdapter(mAnimAdapter);
        }
    }
	
    /**
     * Rows keep a fixed order: close, then Facebook, Twitter, Email, Pinterest and Whatsapp. Email
     * and close are always present, and the horoscope flag hides Facebook, Twitter and Pinterest
     * but not Whatsapp. cont always equals the current size, so add(cont, ...) appends. For
     * example, a non-horoscope share with only WhatsApp installed yields close at 0, Email at 1
     * and Whatsapp at 2.
     */
    private void generateList() 
    {
    	int cont = 0;
    	
    	mShareItems.add(cont,new Share(R.drawable.share_close, ""));
    	
    	if (verifyApp("com.facebook.katana") && !mIsHoroscopo)
    	{
    		cont++;
    		mShareItems.add(cont,new Share(R.drawable.share_facebook, "Facebook"));
    	}
    		
    	if (verifyApp("com.twitter.android") && !mIsHoroscopo)
    	{
    		cont++;
    		mShareItems.add(cont,new Share(R.drawable.share_twitter, "Twitter"));
    	}
    	
    	cont++;
    	mShareItems.add(cont,new Share(R.drawable.share_email, "Email"));
    	
    	if (verifyApp("com.pinterest") && !mIsHoroscopo)
    	{
    		cont++;
    		mShareItems.add(cont,new Share(R.drawable.share_pinterest, "Pinterest"));
    	}
    	
    	if (verifyApp("com.whatsapp"))
    	{
    		cont++;
    		mShareItems.add(cont,new Share(R.drawable.share_whatsapp, "Whatsapp"));
    	}

    }

    @Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
    	// The switch keys on the tag ShareAdapter set from the item text, not on position, so a
    	// row's label and its case string must match exactly.
    	switch (view.getTag().toString()) {
		
		case "Facebook":
			
			try {
				
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_TEXT, mUrl);				
							    
			    // Restricting the intent to the app's package makes startActivity throw
			    // ActivityNotFoundException if it is missing. That exception lands in the catch,
			    // so no tracking event is sent.
			    intent.setPackage("com.facebook.katana");  
			    
			    mContext.startActivity(intent);
				
			    TrackingManager.tagEvent("share", "facebook", mIdSeccion+"."+mTitulo);
			} 
			catch (Exception e) {
				
				Toast.makeText(mContext, "Ha ocurrido un problema al compartir por Facebook, inténtalo de nuevo más tarde", Toast.LENGTH_LONG).show();
				
				e.printStackTrace();
			}
			
			break;
			
		case "Twitter":
			
			try {
				
				Intent intent = new Intent(android.content.Intent.ACTION_SEND);
				intent.setType("text/plain");				
				// The tweet text is built as title, a space, the URL and then a fixed suffix.
				intent.putExtra(Intent.EXTRA_TEXT, mTitulo + " " + mUrl + " vía @magazine_app");
		        intent.setPackage("com.twitter.android");
		        mContext.startActivity(intent); 				
				
				TrackingManager.tagEvent("share", "twitter", mIdSeccion+"."+mTitulo);
			} 
			catch (Exception e) {
				
				Toast.makeText(mContext, "Ha ocurrido un problema al compartir por Twitter, inténtalo de nuevo más tarde", Toast.LENGTH_LONG).show();
				
				e.printStackTrace();
			}
			
			break;
			
		case "Email":

		    try 
		    {
		    	ArrayList<Intent> targetShareIntents = new ArrayList<Intent>();
		    	
		    	// Whatever kind of text
		    	Intent shareIntent = new Intent();     
		    	shareIntent.setAction(android.content.Intent.ACTION_SEND);
		        shareIntent.setType("text/*");
		        List<ResolveInfo> resInfos = mContext.getPackageManager().queryIntentActivities(shareIntent, 0);

		        if (!resInfos.isEmpty())
		        {
		            for (ResolveInfo resInfo : resInfos) 
		            {
		                String packageName = resInfo.activityInfo.packageName;
		                Intent targetShare = new Intent(android.content.Intent.ACTION_SEND);
		                targetShare.setType("text/*");

                        targetShare.putExtra(Intent.EXTRA_SUBJECT, "No te pierdas: " + mTitulo);
		                
		                // So we select only email clients
		                if ("com.google.android.gm".equals(packageName) || 
		                    "com.microsoft.office.outlook".equals(packageName)	|| 
		                    "com.yahoo.mobile.client.android.mail".equals(packageName) || 
		                			"com.google.android.apps.inbox".equals(packageName) || 
						            		packageName.contains("mail"))
		                {
						    String htmlText;
						    
		                	// For horoscope shares mTexto is passed as-is with no link or
		                	// attachment. Otherwise an HTML body is built around the title, text
		                	// and URL.
		                	if (!mIsHoroscopo)
							{
								htmlText =  "<!DOCTYPE html><html><body><a href='"+mUrl+"'>" + mTitulo + "</a><br><br>" + mTexto + "<br>Más detalles en <a href='"+mUrl+"'>www.magazine.example</a><br><br>Enviado desde la aplicación Fotogramas para Android. <a href='http://alerts.magazine.example/app/init'>¡Descárgatela ya!</a></body></html>";

					            if (mImagenFile != null)
					            {
					        		// The image is attached only when a file was given and
					        		// WRITE_EXTERNAL_STORAGE is granted; otherwise the mail is
					        		// sent without it. The authority string has to match the
					        		// FileProvider declared by the app.
					        		if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
									  	targetShare.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", mImagenFile));
					            }
							}
		                	else
		                		htmlText = mTexto;

					        // Html.fromHtml turns the markup into styled text, so the mail client
					        // receives links rather than raw tags.
					        targetShare.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(htmlText));
		                    targetShareIntents.add(targetShare);
		                }

		                // This runs after the intent was added to the list, but the list holds the
		                // same object, so the package restriction still applies to the stored
		                // intent.
		                targetShare.setPackage(packageName);
		            }
		            
		            // The first mail intent becomes the chooser's main target, and the rest are
		            // offered as initial intents. If text handlers exist but none matched the mail
		            // filter, remove(0) throws and the catch shows the toast.
		            Intent chooserIntent = Intent.createChooser(targetShareIntents.remove(0), mContext.getResources().getString(R.string.share));
		            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetShareIntents.toArray(new Parcelable[]{}));
		            
		            // Started from the activity, so any result with request code 1033 is delivered
		            // to that activity's onActivityResult, not to this dialog.
		            mActivity.startActivityForResult(chooserIntent, 1033);

					
					TrackingManager.tagEvent("share", "email", mIdSeccion+"."+mTitulo);
		        }
			} 
			catch (Exception e) {
				
				Toast.makeText(mContext, "Ha ocurrido un problema al compartir por Email, inténtalo de nuevo más tarde", Toast.LENGTH_LONG).show();
				
				e.printStackTrace();
			}
					
			
			break;
			
		case "Pinterest":
			
			try {
				
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/*");
				
				// Gallery shares send the image URL instead of the page URL.
				if (!mIsGaleria)
					intent.putExtra(Intent.EXTRA_TEXT, mUrl);
				else
					intent.putExtra(Intent.EXTRA_TEXT, mImagenUrl);
		        
				intent.setPackage("com.pinterest"); 
				
				mContext.startActivity(intent);					
					
				TrackingManager.tagEvent("share", "pinterest", mIdSeccion+"."+mTitulo);
			} 
			catch (Exception e) {
				
				Toast.makeText(mContext, "Ha ocurrido un problema al compartir por Pinterest, inténtalo de nuevo más tarde", Toast.LENGTH_LONG).show();
				
				e.printStackTrace();
			}
			
			break;
			
			
		case "Instagram":
			
			try {
				
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("image/*");
				// This requires a non-null image file; with null, getUriForFile fails and the flow
				// ends in the catch and its toast.
				intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", mImagenFile));					
		        intent.putExtra(Intent.EXTRA_TEXT, mTitulo + " " + mUrl + " vía magazine_app");
                
		        intent.setPackage("com.instagram.android");

		        mContext.startActivity(intent);					
					
				TrackingManager.tagEvent("share", "instagram", mIdSeccion+"."+mTitulo);
			} 
			catch (Exception e) {
				
				Toast.makeText(mContext, "Ha ocurrido un problema al compartir por Instagram, inténtalo de nuevo más tarde", Toast.LENGTH_LONG).show();
				
				e.printStackTrace();
			}
			
			break;
			
		case "Whatsapp":
			
			try {
				
				Intent intent = new Intent(android.content.Intent.ACTION_SEND);
				intent.setType("text/*");
				intent.putExtra(Intent.EXTRA_TEXT, mUrl);
                
		        intent.setPackage("com.whatsapp");

		        mContext.startActivity(intent);					
					
				TrackingManager.tagEvent("share", "whatsapp", mIdSeccion+"."+mTitulo);
			} 
			catch (Exception e) {
				
				Toast.makeText(mContext, "Ha ocurrido un problema al compartir por Whatsapp, inténtalo de nuevo más tarde", Toast.LENGTH_LONG).show();
				
				e.printStackTrace();
			}
			
			break;
			
		// The close row has empty text, so its tag is "" and tapping it only dismisses the dialog.
		case "":
			
			try {
				
				dismiss();
			}
			catch (Exception e) {
				
				Toast.makeText(mContext, "Ha ocurrido un problema al compartir, inténtalo de nuevo más tarde", Toast.LENGTH_LONG).show();
				
				e.printStackTrace();
			}
			
			break;
			
		// Any tag without a matching case is ignored.
		default:
			break;
		}
    }
    /**
     * Verifica si esta instalada la REDSOCIAL o aplicacion en caso de esta en TRUE
     * de lo contrario retorna FALSE.
     * @param nombre
     * @return boolean
     */
    private boolean verifyApp(String nombre) {
        // getApplicationInfo throws NameNotFoundException for a package that is not installed,
        // which this method turns into false; a found package returns true.
        boolean isIntalada = false;  
        PackageManager pm = mContext.getPackageManager();
        try {                                   
            pm.getApplicationInfo(nombre, 0);  
            isIntalada = true;  
        } catch (PackageManager.NameNotFoundException e) {          
            isIntalada = false;
        }
        return isIntalada;
    }
}
