/*
 * Loads an icon pack off the main thread through the fragment's helper and builds grid entries for
 * its drawables, then on the main thread swaps them into the fragment's list behind the default
 * entries. When readXml fails, one header named after the package is followed by the app filter's
 * drawable names. The progress bar is shown before loading and hidden after.
 */
package com.java.launcher.task;

import android.content.res.XmlResourceParser;
import android.os.AsyncTask;
import android.view.View;

import com.java.launcher.activity.AppsIconEditActivity.AppsIconPackFragment;
import com.java.launcher.config.IconPackHelper;
import com.java.launcher.icon.IconPack;
import com.java.launcher.model.AppsIcon;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeSet;

/**
 * Lists the drawables of an icon pack (by its drawable.xml, else its app filter) after the
 * default icons; a null pack name leaves only the default icons.
 */
public class LoadAllIconPackList extends AsyncTask<String, Void, ArrayList<AppsIcon>> {

    private final AppsIconPackFragment fragment;
    /**
     * Written in doInBackground and read in onPostExecute, which AsyncTask runs afterwards, so
     * this field carries the loaded pack to the main thread.
     */
    private IconPack pack;

    public LoadAllIconPackList(AppsIconPackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onPreExecute() {
        fragment.getProgressBarContainer().setVisibility(View.VISIBLE);
    }

    @Override
    protected ArrayList<AppsIcon> doInBackground(String... packNames) {
        final ArrayList<AppsIcon> icons = new ArrayList<>();
        pack = fragment.getHelper().loadIconPack(packNames[0]);
        // A null pack skips both branches and returns an empty list, leaving only the default
        // entries; readXml returning false sends the code to the app-filter fallback.
        if (pack != null && !IconPackHelper.readXml(pack, "drawable",
                new IconPackHelper.TagVisitor() {
                    @Override
                    public void visit(String tag, XmlResourceParser parser) {
                        // category tags become headers with no value; item tags become selectable
                        // entries whose key and value are both the drawable name.
                        if ("category".equals(tag)) {
                            icons.add(new AppsIcon(parser.getAttributeValue(null, "title"),
                                    null, null, false, true));
                        } else if ("item".equals(tag)) {
                            String name = parser.getAttributeValue(null, "drawable");
                            icons.add(new AppsIcon(name, name, null, false, false));
                        }
                    }
                })) {
            icons.add(new AppsIcon(pack.getPackageName(), null, null, false, true));
            // TreeSet drops repeated drawable names, since many components can map to one
            // drawable, and sorts them; values {b, a, b} give a then b.
            for (String name : new TreeSet<>(pack.getAppFilter().values())) {
                icons.add(new AppsIcon(name, name, null, false, false));
            }
        }
        return icons;
    }

    @Override
    protected void onPostExecute(ArrayList<AppsIcon> result) {
        fragment.iconPack = pack;
        // Drops the previous pack's entries but keeps the defaults, so loading another pack
        // replaces items instead of stacking them.
        for (Iterator<AppsIcon> it = fragment.list.iterator(); it.hasNext(); ) {
            if (!it.next().isDefaultIcon()) {
                it.remove();
            }
        }
        fragment.list.addAll(result);
        fragment.adapter.notifyDataSetChanged();
        fragment.getProgressBarContainer().setVisibility(View.GONE);
    }
}
