package com.java.launcher;

import android.content.Context;
import android.content.SharedPreferences;

import com.java.launcher.preference.DevicePreferenceUtils;

/**
 * The grid and dock sizes shared by both orientations, and the portrait and landscape profiles.
 * A setter changes the value on both profiles in memory; its caller saves the preference.
 */
public class InvariantDeviceProfile {

    public int numRows;
    public int numColumns;
    public int defaultNumRows;
    public int defaultNumColumns;
    public float numHotseatIcons;
    public float defaultNumHotseatIcons;
    public int hotseatAllAppsRank;

    public DeviceProfile portraitProfile;
    public DeviceProfile landscapeProfile;

    public InvariantDeviceProfile(Context context) {
        float smallestDp = context.getResources().getConfiguration().smallestScreenWidthDp;
        defaultNumColumns = smallestDp >= 600 ? 6 : 4;
        defaultNumRows = smallestDp >= 600 ? 6 : 5;
        defaultNumHotseatIcons = 5;
        SharedPreferences preferences = context.getSharedPreferences(
                DevicePreferenceUtils.DEVICE_PREFERENCE_NAME, Context.MODE_PRIVATE);
        numColumns = preferences.getInt(DevicePreferenceUtils.DESKTOP_GRID_COLUMN_NUMBER, defaultNumColumns);
        numRows = preferences.getInt(DevicePreferenceUtils.DESKTOP_GRID_ROW_NUMBER, defaultNumRows);
        numHotseatIcons = preferences.getInt(DevicePreferenceUtils.HOTSEAT_ICON_NUMBER, (int) defaultNumHotseatIcons);
        hotseatAllAppsRank = (int) (numHotseatIcons / 2);
        portraitProfile = new DeviceProfile(context, this, false);
        landscapeProfile = new DeviceProfile(context, this, true);
    }

    public void setDeskNumberCols(int cols) {
        numColumns = cols;
    }

    public void setDeskNumberRows(int rows) {
        numRows = rows;
    }

    public void setNumHotseatIcons(int num) {
        numHotseatIcons = num;
    }
}
