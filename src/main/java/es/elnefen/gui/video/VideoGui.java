package es.elnefen.gui.video;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import es.elnefen.gui.rss.RssGui;

/**
 * The videos page: the same list as RssGui, for the videos feed. Tapping an item plays the video
 * of its enclosure.
 */
public class VideoGui extends RssGui {

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Item item = (Item) parent.getItemAtPosition(position);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(item.enclosure), item.tipo != null ? item.tipo : "video/*");
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
