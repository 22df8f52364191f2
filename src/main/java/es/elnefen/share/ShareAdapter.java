/*
 * List adapter that renders Share items as rows holding a label and an icon. Icons are loaded
 * asynchronously through the shared ImageLoader singleton using one set of display options. Each
 * row view is tagged with its item's text, and the click handler in ShareDialog switches on that
 * tag.
 */
package es.elnefen.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import es.elnefen.fotogramas.R;
import es.elnefen.share.model.Share;

import java.util.ArrayList;

public class ShareAdapter extends BaseAdapter {
	
	private ArrayList<Share> mItems;
    private DisplayImageOptions options;
    private Context mContext;
    
    /**
     * Keeps the caller's list by reference rather than copying it, so items added to that list
     * afterward are visible to getCount and getView.
     */
    ShareAdapter(Context context, ArrayList<Share> items) 
    {
    	super();   
    	    	
    	mContext = context;
        mItems = items ;
        
        // The same stub drawable covers loading, empty URI and failure states. Images are cached
        // in memory and on disk and scaled exactly to the target view.
        options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.stub_listado_h)
		.showImageForEmptyUri(R.drawable.stub_listado_h)
		.showImageOnFail(R.drawable.stub_listado_h)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.imageScaleType(ImageScaleType.EXACTLY)
		.build();
    }
 
    @Override
    public View getView(int position, View convertView, ViewGroup parent) 
    {
       View res = convertView;
       
       // A recycled convertView is reused, so only the first rows need inflating; every other row
       // just gets its text, tag and icon rebound.
       if (res == null)
       {
           LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
           res = inflater.inflate(R.layout.share_item, null);
       }
       
       TextView text = res.findViewById(R.id.share_text); 
       ImageView icon = res.findViewById(R.id.share_icon); 
       
       Share item = mItems.get(position);
       text.setText(item.getText());

       // The tag carries the item's text, and ShareDialog.onItemClick uses it as the action key.
       // For example, the close row has text "" and so gets tag "", which maps to dismiss().
       res.setTag(item.getText());

       try {
           ImageLoader.getInstance().displayImage("drawable://" + item.getIcon(), icon, options);
       } catch (Exception e) {
           e.printStackTrace();
       }
		      
       return res;      
    }
    
    @Override
    public int getCount() {
        return mItems.size();
    }
 
    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }
 
    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart; callers have to rely on the
        // position or the view tag.
        return 0;
    }	
}
