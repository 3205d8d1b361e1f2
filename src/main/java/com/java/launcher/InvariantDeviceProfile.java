/*
 * Keeps the launcher's grid size and dock icon count, which both orientations share, and owns one
 * DeviceProfile per orientation. The constructor picks default grid sizes from the smallest screen
 * width and builds both profiles. It then calls initConfig, which replaces the defaults with saved
 * values and has each profile load its own settings. Apart from the grid and dock setters, which
 * touch only this object, each setter fans one value out to both profiles through profiles(), so a
 * change made here reaches portrait and landscape alike. Only setHotseatTextSizePx and
 * setAllAppsPaddingWidth derive anything on the way.
 */
package com.java.launcher;

import android.content.Context;
import android.content.SharedPreferences;

import com.java.launcher.preference.DevicePreferenceUtils;

/**
 * The grid and dock sizes shared by both orientations, and the portrait and landscape profiles.
 * A setter changes the value on both profiles in memory; its caller saves the preference.
 */
public class InvariantDeviceProfile {

    /**
     * Rows of the desktop grid, shared by both orientations; initConfig loads it, and
     * setDeskNumberRows changes it without touching either profile.
     */
    public int numRows;
    /**
     * Columns of the desktop grid, loaded and changed the same way as numRows, from
     * DESKTOP_GRID_COLUMN_NUMBER.
     */
    public int numColumns;
    /**
     * Set once in the constructor: 6 when the smallest screen width is at least 600dp, otherwise
     * 5; used only as the fallback when no row count is saved.
     */
    public int defaultNumRows;
    /**
     * Also set once in the constructor: 6 at 600dp and above, otherwise 4.
     */
    public int defaultNumColumns;
    /**
     * Held as a float, yet every path here sets it from an int through setNumHotseatIcons.
     */
    public float numHotseatIcons;
    /**
     * Always 5 here; initConfig casts it to int because the saved count is read with getInt.
     */
    public float defaultNumHotseatIcons;
    /**
     * Derived from the dock count by setNumHotseatIcons; assigning it directly would let the two
     * disagree.
     */
    public int hotseatAllAppsRank;

    /**
     * Built before initConfig runs, because initConfig reads the saved settings from this
     * profile's preferences.
     */
    public DeviceProfile portraitProfile;
    /**
     * Built like portraitProfile but with the landscape flag set; every fan-out setter writes it
     * too.
     */
    public DeviceProfile landscapeProfile;

    public InvariantDeviceProfile(Context context) {
        // smallestScreenWidthDp is the shorter screen side in dp, so the choice does not flip on
        // rotation; for example 360 gives 4 columns by 5 rows and 800 gives 6 by 6.
        float smallestDp = context.getResources().getConfiguration().smallestScreenWidthDp;
        defaultNumColumns = smallestDp >= 600 ? 6 : 4;
        defaultNumRows = smallestDp >= 600 ? 6 : 5;
        defaultNumHotseatIcons = 5;
        // At this point numRows, numColumns and numHotseatIcons are still zero; initConfig fills
        // them in below.
        portraitProfile = new DeviceProfile(context, this, false);
        landscapeProfile = new DeviceProfile(context, this, true);
        initConfig();
    }

    /** Loads the grid and both profiles from the settings file. */
    void initConfig() {
        // Only the portrait profile's preferences are read; the grid and dock count they hold
        // apply to both orientations.
        SharedPreferences preferences = portraitProfile.preferences;
        // getInt returns the default when the key was never saved, so a fresh install gets the
        // screen-size default.
        numColumns = preferences.getInt(DevicePreferenceUtils.DESKTOP_GRID_COLUMN_NUMBER,
                defaultNumColumns);
        numRows = preferences.getInt(DevicePreferenceUtils.DESKTOP_GRID_ROW_NUMBER, defaultNumRows);
        // Goes through setNumHotseatIcons so hotseatAllAppsRank is derived as well; the float
        // default 5 becomes the int 5.
        setNumHotseatIcons(preferences.getInt(DevicePreferenceUtils.HOTSEAT_ICON_NUMBER,
                (int) defaultNumHotseatIcons));
        // Each profile loads its own settings only after the shared grid and dock count are in
        // place.
        portraitProfile.loadConfig();
        landscapeProfile.loadConfig();
    }

    private DeviceProfile[] profiles() {
        // A new two-element array on each call, portrait first; every fan-out setter loops over
        // it, so a profile added here would reach them all.
        return new DeviceProfile[]{portraitProfile, landscapeProfile};
    }

    /** Folder cells follow the folder icon size; called once the size is chosen. */
    public void calculateFolderWidthAndHeight() {
        for (DeviceProfile p : profiles()) {
            // Each profile recomputes from its own folder icon size, so call this only after that
            // size is set on both.
            p.calculateFolderCell();
        }
    }

    public void setDeskNumberCols(int cols) {
        // Changes only the shared column count; neither profile is touched or recomputed here.
        numColumns = cols;
    }

    public void setDeskNumberRows(int rows) {
        // As with the columns, only the shared field changes.
        numRows = rows;
    }

    /** The all-apps button keeps the middle of the dock. */
    public void setNumHotseatIcons(int num) {
        // Neither profile is updated here; the dock count lives only in this object.
        numHotseatIcons = num;
        // Integer division picks the middle slot: 5 icons give rank 2, the centre of 0 to 4; 4
        // icons also give 2, just right of centre; 1 icon gives 0. A new database places the
        // all-apps button at this rank.
        hotseatAllAppsRank = num / 2;
    }

    /** The dock label height follows the text size. */
    public void setHotseatTextSizePx(int value) {
        for (DeviceProfile p : profiles()) {
            p.hotseatIconTextSizePx = value;
            // Runs after the size is stored, so each profile's recalculation sees the new value.
            p.calculateHotseatBar();
        }
    }

    /** value is in units of the profile's edge margin, on each side of the drawer list. */
    public void setAllAppsPaddingWidth(int value) {
        for (DeviceProfile p : profiles()) {
            // Each profile's own edgeMarginPx is used, so the pixels may differ by orientation;
            // for example value 2 with a 16px margin gives 32px on each side, and 0 removes the
            // side padding.
            p.recyclerPadding.left = value * p.edgeMarginPx;
            p.recyclerPadding.right = value * p.edgeMarginPx;
        }
    }

    public void setDeskIconSizePx(int value) {
        for (DeviceProfile p : profiles()) {
            // A plain assignment on both profiles; unlike setHotseatTextSizePx, nothing derived
            // from the icon size is recomputed here.
            p.iconSizePx = value;
        }
    }

    public void setDeskTextSizePx(int value) {
        for (DeviceProfile p : profiles()) {
            p.iconTextSizePx = value;
        }
    }

    public void setDeskTextColor(int value) {
        for (DeviceProfile p : profiles()) {
            p.iconTextColor = value;
        }
    }

    public void setDeskTextSingleLine(boolean value) {
        for (DeviceProfile p : profiles()) {
            p.iconTextSingleLine = value;
        }
    }

    public void setDeskShowBackgroundShadow(boolean value) {
        for (DeviceProfile p : profiles()) {
            p.isDesktopShowBackgroundShadow = value;
        }
    }

    public void setDeskPaddingWidth(int value) {
        for (DeviceProfile p : profiles()) {
            p.desktopPaddingWidth = value;
        }
    }

    public void setDeskTransitionEffect(String value) {
        for (DeviceProfile p : profiles()) {
            // The string is stored on both profiles as given; it is not checked against any list
            // of effects here.
            p.desktopTransitionEffect = value;
        }
    }

    public void setDeskIndicatorIcon(int value) {
        for (DeviceProfile p : profiles()) {
            p.desktopIndicatorIcon = value;
        }
    }

    public void setIndicatorRandomColor(boolean value) {
        for (DeviceProfile p : profiles()) {
            p.isIndicatorRandomColor = value;
        }
    }

    public void setScrollingWallpaper(boolean value) {
        for (DeviceProfile p : profiles()) {
            p.isScrollingWallpaper = value;
        }
    }

    public void setSwipeHotseat(boolean value) {
        for (DeviceProfile p : profiles()) {
            p.isSwipeHotseat = value;
        }
    }

    public void setSwipeTransitionIndex(int value) {
        for (DeviceProfile p : profiles()) {
            p.swipeTransitionIndex = value;
        }
    }

    public void setHotseatIconSizePx(int value) {
        for (DeviceProfile p : profiles()) {
            p.hotseatIconSizePx = value;
        }
    }

    public void setHotseatTextColor(int value) {
        for (DeviceProfile p : profiles()) {
            p.hotseatTextColor = value;
        }
    }

    public void setHotseatNormalBgColor(int value) {
        for (DeviceProfile p : profiles()) {
            p.hotseatNormalBgColor = value;
        }
    }

    public void setHotseatIconGradientBg1(int value) {
        for (DeviceProfile p : profiles()) {
            p.hotseatIconGradientBgColor1 = value;
        }
    }

    public void setHotseatIconGradientBg2(int value) {
        for (DeviceProfile p : profiles()) {
            p.hotseatIconGradientBgColor2 = value;
        }
    }

    public void setHotseatOrientationIndex(int value) {
        for (DeviceProfile p : profiles()) {
            p.hotseatOrientationIndex = value;
        }
    }

    public void setHotseatGradientBg(boolean value) {
        for (DeviceProfile p : profiles()) {
            // Only this flag changes; setHotseatNormalBg sets its partner separately, so nothing
            // here stops both from being on.
            p.isHotseatGradientBackground = value;
        }
    }

    public void setHotseatNormalBg(boolean value) {
        for (DeviceProfile p : profiles()) {
            p.isHotseatNormalBackground = value;
        }
    }

    public void setHotseatIconShadowBg(boolean value) {
        for (DeviceProfile p : profiles()) {
            p.isHotseatIconShadowBackground = value;
        }
    }

    public void setHotseatIconReflection(boolean value) {
        for (DeviceProfile p : profiles()) {
            p.isHotseatIconReflection = value;
        }
    }

    public void setHotseatShowLabel(boolean value) {
        for (DeviceProfile p : profiles()) {
            p.isHotseatShowLabel = value;
        }
    }

    public void setInnerFolderIconSizePx(int value) {
        for (DeviceProfile p : profiles()) {
            p.innerFolderIconSizePx = value;
        }
    }

    public void setFolderIconTextSizePx(int value) {
        for (DeviceProfile p : profiles()) {
            p.folderIconTextSizePx = value;
        }
    }

    public void setFolderIconTextColor(int value) {
        for (DeviceProfile p : profiles()) {
            p.folderIconTextColor = value;
        }
    }

    public void setFolderIconTextSingleLine(boolean value) {
        for (DeviceProfile p : profiles()) {
            p.folderIconTextSingleLine = value;
        }
    }

    public void setFolderWindowBgColor(int value) {
        for (DeviceProfile p : profiles()) {
            p.folderIconWindowBgColor = value;
        }
    }

    public void setFolderGradientBackground(boolean value) {
        for (DeviceProfile p : profiles()) {
            // As with the dock, the gradient and normal folder background flags are set
            // independently of each other.
            p.folderIconGradientBackground = value;
        }
    }

    public void setFolderNormalBackground(boolean value) {
        for (DeviceProfile p : profiles()) {
            p.folderIconNormalBackground = value;
        }
    }

    public void setFolderGradientBgColor1(int value) {
        for (DeviceProfile p : profiles()) {
            p.folderIconGradientBgColor1 = value;
        }
    }

    public void setFolderGradientBgColor2(int value) {
        for (DeviceProfile p : profiles()) {
            p.folderIconGradientBgColor2 = value;
        }
    }

    public void setFolderOrientationIndex(int value) {
        for (DeviceProfile p : profiles()) {
            p.folderOrientationIndex = value;
        }
    }

    public void setFolderBackgroundIndex(int value) {
        for (DeviceProfile p : profiles()) {
            p.folderBackgroundIndex = value;
        }
    }

    public void setFolderIconPreview(int value) {
        for (DeviceProfile p : profiles()) {
            p.folderIconPreview = value;
        }
    }

    public void setAllAppsNumCols(int value) {
        for (DeviceProfile p : profiles()) {
            // The drawer's column count, kept apart from the desktop's numColumns and written to
            // both profiles.
            p.allAppsNumCols = value;
        }
    }

    public void setAllAppsIconSizePx(int value) {
        for (DeviceProfile p : profiles()) {
            p.allAppsIconSizePx = value;
        }
    }

    public void setAllAppsIconTextSizePx(int value) {
        for (DeviceProfile p : profiles()) {
            p.allAppsIconTextSizePx = value;
        }
    }

    public void setAllAppsTextColor(int value) {
        for (DeviceProfile p : profiles()) {
            p.allAppsTextColor = value;
        }
    }

    public void setAllAppsListAnimation(int value) {
        for (DeviceProfile p : profiles()) {
            p.allAppsListAnimation = value;
        }
    }

    public void setAllAppsTransition(int value) {
        for (DeviceProfile p : profiles()) {
            p.allAppsTransition = value;
        }
    }

    public void setLatestAppsEnabled(boolean value) {
        for (DeviceProfile p : profiles()) {
            p.isLatestAppsEnabled = value;
        }
    }

    public void setEnabledFastScrollbar(boolean value) {
        for (DeviceProfile p : profiles()) {
            p.isEnabledFastScrollbar = value;
        }
    }

    public void setFastScrollbarActiveColor(int value) {
        for (DeviceProfile p : profiles()) {
            p.fastScrollbarActiveColor = value;
        }
    }

    public void setFastScrollbarInactiveColor(int value) {
        for (DeviceProfile p : profiles()) {
            p.fastScrollbarInactiveColor = value;
        }
    }

    public void setAllAppsGradientBackground(boolean value) {
        for (DeviceProfile p : profiles()) {
            // Independent of the normal-background flag set by setAllAppsNormalBackground; the
            // caller decides which combination applies.
            p.isAllAppsGradientBackground = value;
        }
    }

    public void setAllAppsNormalBackground(boolean value) {
        for (DeviceProfile p : profiles()) {
            p.isAllAppsNormalBackground = value;
        }
    }

    public void setAllAppsNormalBgColor(int value) {
        for (DeviceProfile p : profiles()) {
            p.allAppsNormalBgColor = value;
        }
    }

    public void setAllAppsGradientBgColor1(int value) {
        for (DeviceProfile p : profiles()) {
            p.allAppsGradientBgColor1 = value;
        }
    }

    public void setAllAppsGradientBgColor2(int value) {
        for (DeviceProfile p : profiles()) {
            p.allAppsGradientBgColor2 = value;
        }
    }

    public void setAllAppsOrientationIndex(int value) {
        for (DeviceProfile p : profiles()) {
            p.allAppsOrientationIndex = value;
        }
    }

    public void setAllAppsDrawerFullScreen(boolean value) {
        for (DeviceProfile p : profiles()) {
            p.isAllAppsDrawerFullScreen = value;
        }
    }

    public void setAllAppsDimOrientationIndex(int value) {
        for (DeviceProfile p : profiles()) {
            p.allAppsDimOrientationIndex = value;
        }
    }

    public void setAllAppsSearchEnabled(boolean value) {
        for (DeviceProfile p : profiles()) {
            p.isAllAppsSearchEnabled = value;
        }
    }

    public void setAllAppsSearchNormalBgColor(int value) {
        for (DeviceProfile p : profiles()) {
            p.allAppsSearchNormalBgColor = value;
        }
    }

    public void setAllAppsSearchTextColor(int value) {
        for (DeviceProfile p : profiles()) {
            p.allAppsSearchTextColor = value;
        }
    }

    public void setAllAppsSearchTextSizePx(int value) {
        for (DeviceProfile p : profiles()) {
            p.allAppsSearchTextSizePx = value;
        }
    }

    public void setShowLineHeader(boolean value) {
        for (DeviceProfile p : profiles()) {
            p.isShowLineHeader = value;
        }
    }

    public void setAllAppsTabsMode(int value) {
        for (DeviceProfile p : profiles()) {
            p.allAppsTabsMode = value;
        }
    }

    public void setAllAppsInterpolation(int value) {
        for (DeviceProfile p : profiles()) {
            p.allAppsInterpolation = value;
        }
    }

    public void setAllAppsTabsTextSizePx(int value) {
        for (DeviceProfile p : profiles()) {
            p.allAppsTabsTextSizePx = value;
        }
    }

    public void setAllAppsTabsTextColor(int value) {
        for (DeviceProfile p : profiles()) {
            // Tab text colors come in two setters, this one and setAllAppsDisTabsTextColor, each
            // writing its own field on both profiles.
            p.allAppsTabsTextColor = value;
        }
    }

    public void setAllAppsDisTabsTextColor(int value) {
        for (DeviceProfile p : profiles()) {
            p.allAppsDisTabsTextColor = value;
        }
    }

    public void setAllAppsTabsNormalBgColor(int value) {
        for (DeviceProfile p : profiles()) {
            p.allAppsTabsNormalBgColor = value;
        }
    }

    public void setAllAppsIndicatorColor(int value) {
        for (DeviceProfile p : profiles()) {
            p.allAppsIndicatorColor = value;
        }
    }
}
