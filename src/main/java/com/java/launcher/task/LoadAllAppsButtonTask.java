package com.java.launcher.task;

import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.java.launcher.R;
import com.java.launcher.activity.AppsIconEditActivity.AppsIconPackFragment;
import com.java.launcher.model.AppsIcon;
import com.java.launcher.model.FavoriteApps;

import java.util.ArrayList;

/**
 * Fills the icon editor for the all-apps button: its stored title and icon, and the launcher's
 * own button icon as the default choice.
 */
public class LoadAllAppsButtonTask extends LoadAppsDetail {

    public LoadAllAppsButtonTask(AppsIconPackFragment fragment) {
        super(fragment);
    }

    @Override
    protected ArrayList<AppsIcon> doInBackground(Void... params) {
        // The button may have no stored row; current then stays null and onPostExecute leaves the
        // icon view's image as it is.
        FavoriteApps button = fragment.iconCache.getAllAppsButton(fragment.launcher);
        current = button != null ? button.getIcon() : null;
        // The parent's header and one default entry, with the launcher's bundled all-apps icon as
        // that entry.
        return defaultIcons(fragment.launcher.getString(R.string.all_apps_button_label),
                BitmapFactory.decodeResource(fragment.launcher.getResources(), R.drawable.ic_allapps));
    }
}
