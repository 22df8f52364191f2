package es.elnefen.view.customSlidingMenu;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.drawerlayout.widget.DrawerLayout;

import es.elnefen.fotogramas.R;
import es.elnefen.gui.ElnefenGui;
import es.elnefen.params.ParamsManager;
import es.elnefen.params.model.sections.Section;
import es.elnefen.statics.Datos;

import java.util.ArrayList;

/**
 * The activity's section menu: a drawer (R.id.drawer_layout) that lists the section names in
 * R.id.lvSections, in the order of ParamsManager.getSections().
 */
public class MenuSliding {

    private Activity mActivity;
    private DrawerLayout mDrawer;
    private ListView mLvSections;

    public MenuSliding(Activity activity) {
        mActivity = activity;
        mDrawer = activity.findViewById(R.id.drawer_layout);
        mLvSections = activity.findViewById(R.id.lvSections);
        ArrayList<String> names = new ArrayList<>();
        for (Section section : ParamsManager.getSections()) {
            names.add(section.getName());
        }
        mLvSections.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names));
    }

    public ListView getLvSections() {
        return mLvSections;
    }

    /**
     * Opens the menu when it is closed and closes it when it is open.
     */
    public void openSlidingMenu(View view) {
        if (mDrawer.isDrawerOpen(mLvSections))
            mDrawer.closeDrawer(mLvSections);
        else
            mDrawer.openDrawer(mLvSections);
    }

    /**
     * Opens the main screen at the page of that position. CLEAR_TOP closes what stands above a main
     * screen already in the task, and the main screen is created again at that page.
     */
    public void lanzarIntent(int position) {
        Intent intent = new Intent(mActivity, ElnefenGui.class);
        intent.putExtra(Datos.POSICION, position);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mActivity.startActivity(intent);
    }
}
