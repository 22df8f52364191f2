/*
 * Shows one section's RSS 2.0 feed as a list. onCreateView reads the section id and URL from the
 * fragment arguments and, when online, starts FeedTask. FeedTask downloads the feed off the main
 * thread, turns it into Items with parse, then sets an adapter that draws each item's title and
 * image. Item.getImagen picks the image URL for both the rows and the share dialog. Subclasses
 * such as VideoGui override onItemClick to act differently on a tap.
 */
package es.elnefen.gui.rss;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import es.elnefen.fotogramas.R;
import es.elnefen.json.JsonManager;
import es.elnefen.share.ShareDialog;
import es.elnefen.statics.Datos;
import es.elnefen.utils.ConnectionManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A section page that lists the items of the RSS 2.0 feed at url_seccion: each item's title and
 * the image of its enclosure. Tapping an item opens the share dialog for it.
 */
public class RssGui extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Protected so subclasses can read the section id.
     */
    protected String mIdSeccion;
    private String mUrlSeccion;
    private ListView mLista;
    private DisplayImageOptions options;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.rss_gui, container, false);
        mIdSeccion = getArguments().getString(Datos.ID_SECCION);
        mUrlSeccion = getArguments().getString(Datos.URL_SECCION);
        // Loading, empty-URI and failed loads all show the same stub, and images are cached in
        // memory and on disk across rows.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.stub_listado_h)
                .showImageForEmptyUri(R.drawable.stub_listado_h)
                .showImageOnFail(R.drawable.stub_listado_h)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        mLista = v.findViewById(R.id.lista);
        mLista.setOnItemClickListener(this);
        // Offline, no task runs and the list is left without an adapter.
        if (ConnectionManager.isOnline())
            new FeedTask().execute(mUrlSeccion);
        else
            ConnectionManager.error();
        return v;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter holds Item objects, so the row's object can be cast.
        Item item = (Item) parent.getItemAtPosition(position);
        new ShareDialog(getActivity(), getActivity(), mIdSeccion, item.link, item.titulo, item.descripcion,
                null, item.getImagen(), false, false).show();
    }

    /**
     * Reads the items of an RSS 2.0 feed, in order.
     */
    public static List<Item> parse(InputStream is) throws XmlPullParserException, IOException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(is, null);
        List<Item> items = new ArrayList<>();
        Item item = null;
        // nextText leaves the parser on the element's END_TAG, so next() in the loop header still
        // advances correctly after it.
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            // Closing an item clears it, so later channel-level elements such as a trailing title
            // are not assigned to the last item.
            if (event == XmlPullParser.END_TAG && "item".equals(parser.getName())) {
                item = null;
            } else if (event == XmlPullParser.START_TAG) {
                String name = parser.getName();
                if ("item".equals(name)) {
                    // Items are added when opened, so list order follows document order even for
                    // an item with no fields.
                    item = new Item();
                    items.add(item);
                } else if (item != null) {
                    // Elements of the channel, outside items, are skipped.
                    switch (name) {
                        case "title":
                            // nextText accepts only text content; a nested element throws
                            // XmlPullParserException, which FeedTask turns into an empty list.
                            item.titulo = parser.nextText();
                            break;
                        case "link":
                            item.link = parser.nextText();
                            break;
                        case "description":
                            item.descripcion = parser.nextText();
                            break;
                        case "enclosure":
                            // Attributes are read without a namespace; a missing one leaves the
                            // field null.
                            item.enclosure = parser.getAttributeValue(null, "url");
                            item.tipo = parser.getAttributeValue(null, "type");
                            break;
                    }
                }
            }
        }
        return items;
    }

    /**
     * One feed item. The enclosure is the item's image or, in the videos feed, its video.
     */
    public static class Item {
        public String titulo;
        public String link;
        public String descripcion;
        public String enclosure;
        public String tipo;

        /**
         * The enclosure when it is an image, else null, for which the stub image shows.
         */
        public String getImagen() {
            // Example: type "image/jpeg" returns the enclosure URL, while "video/mp4" or no type
            // returns null.
            return tipo != null && tipo.startsWith("image") ? enclosure : null;
        }
    }

    private class FeedTask extends AsyncTask<String, Void, List<Item>> {

        @Override
        protected List<Item> doInBackground(String... urls) {
            // try-with-resources closes the stream even when parsing throws.
            try (InputStream is = JsonManager.readJsonFromUrlAsStream(urls[0])) {
                return parse(is);
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure yields an empty list, so the page shows no rows instead of ending
                // the task with an exception.
                return new ArrayList<>();
            }
        }

        @Override
        protected void onPostExecute(List<Item> items) {
            // The fragment may be detached when the download ends, and without an activity there
            // is no context for the adapter.
            if (getActivity() == null)
                return;
            mLista.setAdapter(new ArrayAdapter<Item>(getActivity(), R.layout.rss_item, items) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // Reuses a recycled row when the list offers one, instead of inflating a new
                    // one.
                    View row = convertView != null ? convertView
                            : getLayoutInflater().inflate(R.layout.rss_item, parent, false);
                    Item item = getItem(position);
                    ((TextView) row.findViewById(R.id.titulo)).setText(item.titulo);
                    // A null URL from getImagen shows the empty-URI stub.
                    ImageLoader.getInstance().displayImage(item.getImagen(),
                            (ImageView) row.findViewById(R.id.imagen), options);
                    return row;
                }
            });
        }
    }
}
