/*
 * Runs the main screen, a swipeable pager with one page per shown section of a known type, plus a
 * sliding section menu and a title bar. onCreate reads the starting section index from the
 * launching intent, wires the bar, and starts SeccionesTask, which loads the section list off the
 * main thread and then builds the pager on the main thread. mSections holds every section and
 * mPaginas only those that got a page, so pager positions and mPosicion (an index into mSections)
 * are converted back and forth with indexOf. Each selected page updates the static SECTION_ACTUAL,
 * tracking, ads and the title.
 */
package es.elnefen.gui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import es.elnefen.adapters.pager.PagerAdapter;
import es.elnefen.ads.AdManager;
import es.elnefen.fotogramas.R;
import es.elnefen.gui.ajustes.AjustesActivity;
import es.elnefen.gui.contacto.ContactoGui;
import es.elnefen.gui.rss.RssGui;
import es.elnefen.gui.video.VideoGui;
import es.elnefen.params.ParamsManager;
import es.elnefen.params.model.sections.Section;
import es.elnefen.tracking.TrackingManager;
import es.elnefen.view.customSlidingMenu.MenuSliding;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class ElnefenGui extends FragmentActivity implements ViewPager.OnPageChangeListener {
    /**
     * Id of the section on screen, rewritten in onStart and on every page change; being static, it
     * is shared by every instance of this class.
     */
    public static String SECTION_ACTUAL = "";
    /**
     * Static, so it holds whichever instance last ran onCreate.
     */
    public static SharedPreferences prefs;
    private ViewPager mViewPager;
    private PagerAdapter mPagerAdapter;
    private ArrayList<Section> mSections;
    /**
     * The sections that got a page, in pager order; mPosicion is a position in mSections.
     */
    private List<Section> mPaginas;
    private MenuSliding mSliding;
    private TextView mTitleSection;
    /**
     * Becomes true once the pager is built, by SeccionesTask or by onRestart, so that onRestart
     * does not build it a second time.
     */
    private boolean initViewPagerGcm = false;
    private Context mContext;
    /**
     * Index into mSections, not a pager position; it stays 0 when the intent has no extras, and
     * getInt also gives 0 when the "posicion" key is missing.
     */
    private int mPosicion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.elnefen_gui);
        mContext = this;
        Bundle extras = getIntent().getExtras();
        if (extras != null)
            mPosicion = extras.getInt("posicion");
        prefs = getSharedPreferences("PreferencesJson", Context.MODE_PRIVATE);
        loadBar();
        // The pager is built only when this task finishes, so until then mViewPager, mPagerAdapter
        // and mPaginas are still null.
        new SeccionesTask().execute();
    }

    private void loadBar() {
        try {
            mSliding = new MenuSliding(this);
            mSliding.getLvSections().setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The menu row position is used as an index into mSections, except the last
                    // row, which opens the settings screen. With 6 sections, tapping row 5 opens
                    // AjustesActivity, and tapping row 2 selects the page at
                    // mPaginas.indexOf(mSections.get(2)).
                    int size = ParamsManager.getSections().size() - 1;
                    if (size == position) {
                        Intent intent = new Intent(mContext, AjustesActivity.class);
                        intent.putExtra("id_seccion", "ajustes");
                        intent.putExtra("nombre_seccion", "Ajustes");
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        mContext.startActivity(intent);
                    } else {
                        // If that section has no page, indexOf returns -1, and ViewPager clamps
                        // negative items to the first page.
                        mViewPager.setCurrentItem(mPaginas.indexOf(mSections.get(position)));
                    }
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
                    // The bar icon always returns to the first page.
                    mViewPager.setCurrentItem(0);
                }
            });
            mTitleSection = findViewById(R.id.titleSeccion);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onRestart() {
        // Covers a restart that happens before SeccionesTask has built the pager, or after an
        // initViewPager call that threw.
        if (!initViewPagerGcm) {
            initViewPager();
            initViewPagerGcm = true;
        }
        super.onRestart();
    }

    private void initViewPager() {
        List<Fragment> fragments = new Vector<Fragment>();
        // Rebuilt on every call, so it matches only the fragment list created in this pass.
        mPaginas = new ArrayList<Section>();
        // Inicializamos los Fragment
        if (mSections == null)
            mSections = ParamsManager.getSections();
        for (Section item : mSections) {
            Bundle bundle = new Bundle();
            // Hidden sections and types not listed below get no page, so pager positions count
            // only the sections added to mPaginas.
            if (item.isShow()) {
                bundle.putString("id_seccion", item.getId());
                bundle.putString("nombre_seccion", item.getName());
                bundle.putString("url_seccion", item.getUrl());
                switch (item.getType()) {
                    case "rss":
                        fragments.add(Fragment.instantiate(this, RssGui.class.getName(), bundle));
                        break;
                    case "rssdestacado":
                        fragments.add(Fragment.instantiate(this, RssGui.class.getName(), bundle));
                        break;
                    case "rsscritica":
                        fragments.add(Fragment.instantiate(this, RssGui.class.getName(), bundle));
                        break;
                    case "videos":
                        fragments.add(Fragment.instantiate(this, VideoGui.class.getName(), bundle));
                        break;
                    case "contacto":
                        fragments.add(Fragment.instantiate(this, ContactoGui.class.getName(), bundle));
                        break;
                    default:
                        // continue skips mPaginas.add, which keeps mPaginas aligned with
                        // fragments: page i shows mPaginas.get(i). For example, sections [rss,
                        // hidden, videos, unknown type, contacto] give pages 0 rss, 1 videos, 2
                        // contacto.
                        continue;
                }
                mPaginas.add(item);
            }
        }

        // Anadimos los fragments al Adapter que sera quien los controle.
        mPagerAdapter = new PagerAdapter(super.getSupportFragmentManager(), fragments);
        this.mViewPager = super.findViewById(R.id.viewpager);
        // Keeps one page on each side of the current one alive.
        this.mViewPager.setOffscreenPageLimit(1);
        // Conectamos el pager con su adaptador.
        this.mViewPager.setAdapter(this.mPagerAdapter);
        // Anadimos el listener
        this.mViewPager.setCurrentItem(mPaginas.indexOf(mSections.get(mPosicion)));
        this.mViewPager.setOnPageChangeListener(this);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        try {
            // Turns the pager position back into an index into mSections.
            mPosicion = mSections.indexOf(mPaginas.get(position));
            SECTION_ACTUAL = ParamsManager.getSection(mPosicion).getId();
            String seccion = ParamsManager.getSection(mPosicion).getId();
            try {
                TrackingManager.tagView(this, seccion + ".homepage");
                // An ad is loaded only for the sections with id "portadas" or "contacto", compared
                // case-insensitively.
                if (ElnefenGui.SECTION_ACTUAL.equalsIgnoreCase("portadas") || ElnefenGui.SECTION_ACTUAL.equalsIgnoreCase("contacto"))
                    AdManager.loadDfp(this, ElnefenGui.SECTION_ACTUAL, "detalle");
            } catch (Exception e) {
                // A tracking or ad failure is only printed, so the title below is still updated.
                e.printStackTrace();
            }
            mTitleSection.setText(ParamsManager.getSection(seccion).getName());
            mPagerAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back opens a confirmation instead of leaving: "Sí" calls finishAffinity, which finishes
        // this activity and those below it in the same task, and "No" only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(ElnefenGui.this);
        builder.setPositiveButton("Sí", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finishAffinity();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setMessage("Vas a salir de " + getResources().getString(R.string.app_name) + ". "
        + "¿Estás seguro? ");

        AlertDialog dialog = builder.create();
        dialog.show();
        // The views are looked up after show() because AlertDialog builds its content only when
        // shown; before that these lookups return null.
        TextView textView = dialog.findViewById(android.R.id.message);
        Button button1 = dialog.findViewById(android.R.id.button1);
        Button button2 = dialog.findViewById(android.R.id.button2);
        Typeface font = Typeface.createFromAsset(mContext.getAssets(), "fonts/FjallaOne-Regular.otf");
        textView.setTypeface(font);
        button1.setTypeface(font);
        button2.setTypeface(font);
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // Repeats the tracking, ad and title steps of onPageSelected for mPosicion each time
            // the screen comes to the foreground.
            SECTION_ACTUAL = ParamsManager.getSection(mPosicion).getId();
            String seccion = ParamsManager.getSection(mPosicion).getId();
            try {
                TrackingManager.tagView(this, seccion + ".homepage");
                if (ElnefenGui.SECTION_ACTUAL.equalsIgnoreCase("portadas") || ElnefenGui.SECTION_ACTUAL.equalsIgnoreCase("contacto"))
                    AdManager.loadDfp(this, ElnefenGui.SECTION_ACTUAL, "detalle");
            } catch (Exception e) {
                e.printStackTrace();
            }
            mTitleSection.setText(ParamsManager.getSection(seccion).getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads sections in the background and then builds the pager on the main thread, where views
     * may be touched.
     */
    private class SeccionesTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            if (mSections == null)
                mSections = ParamsManager.getSections();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                initViewPager();
                // Set only when initViewPager returns normally; if it throws, the flag stays false
                // and onRestart tries again.
                initViewPagerGcm = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
