package com.java.launcher.task;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;

import com.java.launcher.R;
import com.java.launcher.Utilities;
import com.java.launcher.activity.AppsIconEditActivity.AppsIconPackFragment;
import com.java.launcher.model.AppsIcon;

import java.util.ArrayList;

/**
 * Fills the icon editor for one app: its label and current icon, and the app's own icon as the
 * default choice.
 */
public class LoadAppsDetail extends AsyncTask<Void, Void, ArrayList<AppsIcon>> {

    final AppsIconPackFragment fragment;
    /** The icon shown now, previewed until another is picked. */
    Bitmap current;

    public LoadAppsDetail(AppsIconPackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onPreExecute() {
        fragment.getProgressBarContainer().setVisibility(View.VISIBLE);
    }

    @Override
    protected ArrayList<AppsIcon> doInBackground(Void... params) {
        // Runs off the UI thread; the icon view is only touched in onPostExecute.
        current = fragment.iconCache.loadDefaultIcon(fragment.componentName);
        return defaultIcons(fragment.activityInfoCompat.getLabel().toString(),
                Utilities.createIconBitmap(fragment.activityInfoCompat.getIcon(), fragment.launcher));
    }

    /** A header and one default icon; both count as default entries. */
    ArrayList<AppsIcon> defaultIcons(String label, Bitmap icon) {
        ArrayList<AppsIcon> icons = new ArrayList<>();
        // The header entry has no bitmap; both entries are marked default, so the pack lister
        // keeps them when it swaps packs.
        icons.add(new AppsIcon(fragment.launcher.getString(R.string.default_icons), null, null,
                true, true));
        icons.add(new AppsIcon(label, null, icon, true, false));
        return icons;
    }

    @Override
    protected void onPostExecute(ArrayList<AppsIcon> result) {
        // Clearing first also drops any pack icons listed before, so the list holds only the two
        // default entries.
        fragment.list.clear();
        fragment.list.addAll(result);
        fragment.adapter.notifyDataSetChanged();
        fragment.editIconText.setText(fragment.title);
        // A null current leaves the icon view's existing image in place.
        if (current != null) {
            fragment.iconView.setImageBitmap(current);
        }
        fragment.getProgressBarContainer().setVisibility(View.GONE);
    }
}
