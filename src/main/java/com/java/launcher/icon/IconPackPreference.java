/*
 * A settings row that, when tapped, asks IconPackHelper for the supported icon packs and shows
 * their labels in a list dialog. Picking one stores that pack's package name, turns icon-pack use
 * on in preferences, calls DeviceAppsUtils.applyIconPack for the current user and raises
 * SettingsActivity.RESET_ALL. The packages and labels lists are filled side by side, so the
 * dialog's position indexes both.
 */
package com.java.launcher.icon;

import android.content.Context;
import android.support.v7.preference.Preference;
import android.util.AttributeSet;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.java.launcher.R;
import com.java.launcher.SettingsActivity;
import com.java.launcher.compat.UserHandleCompat;
import com.java.launcher.config.IconPackHelper;
import com.java.launcher.preference.DevicePreferenceUtils;
import com.java.launcher.util.DeviceAppsUtils;
import com.java.launcher.util.PreferenceUtils;

import java.util.ArrayList;

/**
 * Settings row that lists the installed icon packs and applies the chosen one to every app.
 */
public class IconPackPreference extends Preference {

    public IconPackPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Profile id of the user that UserHandleCompat resolves from this preference's context.
     */
    public int getProfileId() {
        return UserHandleCompat.getUser(getContext()).getProfileId();
    }

    @Override
    protected void onClick() {
        final ArrayList<String> packages = new ArrayList<>();
        ArrayList<CharSequence> labels = new ArrayList<>();
        for (IconPackInfo info : new IconPackHelper(getContext())
                .getIconPackListSupportedPackages(getContext())) {
            // Entries without a package name go into neither list, so both keep the same length
            // and order and packages.get(which) names the tapped pack.
            if (info.packageName != null) {
                packages.add(info.packageName);
                labels.add(info.label);
            }
        }
        new MaterialDialog.Builder(getContext())
                .title(R.string.select_icon_pack)
                .items(labels)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int which,
                            CharSequence text) {
                        PreferenceUtils utils = new PreferenceUtils(getContext());
                        utils.setString(DevicePreferenceUtils.ALL_APPS_ICON_PACK_NAME,
                                packages.get(which));
                        utils.setBoolean(DevicePreferenceUtils.ALL_APPS_IS_USE_ICON_PACK, true);
                        DeviceAppsUtils.applyIconPack(IconPackPreference.this,
                                UserHandleCompat.getUser(getContext()));
                        // This runs only inside onSelection, so dismissing the dialog without a
                        // pick writes nothing and leaves RESET_ALL as it was.
                        SettingsActivity.RESET_ALL = true;
                    }
                })
                .show();
    }
}
