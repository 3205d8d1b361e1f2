package com.java.launcher;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;

import com.java.launcher.preference.DevicePreferenceUtils;

/**
 * Sizes and settings for one orientation, loaded from the settings file with defaults derived
 * from the screen.
 */
public class DeviceProfile {

    public final InvariantDeviceProfile inv;
    public final SharedPreferences preferences;
    public final boolean isLandscape;

    public int defaultIconSizePx;
    public int iconSizePx;
    public int hotseatIconSizePx;
    public int hotseatBarHeightPx;
    public int edgeMarginPx;

    public DeviceProfile(Context context, InvariantDeviceProfile inv, boolean isLandscape) {
        this.inv = inv;
        this.isLandscape = isLandscape;
        preferences = context.getSharedPreferences(DevicePreferenceUtils.DEVICE_PREFERENCE_NAME,
                Context.MODE_PRIVATE);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        defaultIconSizePx = Utilities.pxFromDp(48, dm);
        edgeMarginPx = Utilities.pxFromDp(8, dm);
        initConfig();
    }

    public void initConfig() {
        iconSizePx = preferences.getInt(DevicePreferenceUtils.DESKTOP_ICON_SIZE, defaultIconSizePx);
        hotseatIconSizePx = preferences.getInt(DevicePreferenceUtils.HOTSEAT_ICON_SIZE_PX, defaultIconSizePx);
        calculateHotseatBar();
    }

    public void calculateHotseatBar() {
        hotseatBarHeightPx = hotseatIconSizePx + 4 * edgeMarginPx;
    }

    public int getHotseatBarHeightPx() {
        return hotseatBarHeightPx;
    }
}
