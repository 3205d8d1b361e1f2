/*
 * Creates each SmartTabLayout tab as a centred, single-line TextView. The page title comes from
 * the adapter, and the colours, text size and font come from the device profile and its
 * preferences. Every tab gets the same fixed height, a minimum width and an equal layout weight.
 */
package com.java.launcher.view;

import android.support.v4.view.PagerAdapter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.java.launcher.DeviceProfile;
import com.java.launcher.preference.DevicePreferenceUtils;
import com.java.launcher.util.FontTypefaceUtils;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * The pill tabs of drawer tab mode 2: each tab at least minWidth wide and height tall, centred in
 * the strip so that the strip's pill indicator sits behind the selected one.
 */
public class CustomTabProvider implements SmartTabLayout.TabProvider {
    private final int minWidth;
    private final int height;
    private final DeviceProfile profile;

    public CustomTabProvider(int minWidth, int height, DeviceProfile profile) {
        this.minWidth = minWidth;
        this.height = height;
        this.profile = profile;
    }

    @Override
    public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
        TextView tab = new TextView(container.getContext());
        tab.setText(adapter.getPageTitle(position));
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setMinWidth(minWidth);
        // The side padding is half the height, so a 40-pixel tab has 20 pixels of space at each
        // end.
        tab.setPadding(height / 2, 0, height / 2, 0);
        tab.setTextColor(profile.getColorStateTabs());
        tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, profile.allAppsTabsTextSizePx);
        // Font index 1 is the default when the preference is unset. FontTypefaceUtils falls back
        // to sans-serif for an index outside its list.
        tab.setTypeface(FontTypefaceUtils.getFont(container.getContext(), profile.preferences
                .getInt(DevicePreferenceUtils.ALL_APPS_SPINNER_TABS_FONT_INDEX, 1)));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, height, 1f);
        lp.gravity = Gravity.CENTER_VERTICAL;
        tab.setLayoutParams(lp);
        return tab;
    }
}
