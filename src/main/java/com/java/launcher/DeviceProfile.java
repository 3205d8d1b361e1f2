/*
 * Holds every size, colour and toggle the launcher draws with for one orientation. The constructor
 * derives pixel defaults from the screen's density and smallest width. loadConfig then reads each
 * setting from the private preference file, falling back to those defaults, and ends by
 * recomputing the dock bar height and the folder cell size from what it read. The getters turn
 * loaded values into drawables, fonts, colour lists and paddings, while layout,
 * setHotseatLayoutParam and setMarginPageIndicator push sizes onto the running launcher's views.
 * The fields are public and mutable, so calculateHotseatBar and calculateFolderCell must be run
 * again after any of their inputs change.
 */
package com.java.launcher;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.java.launcher.util.FontTypefaceUtils;

import java.util.ArrayList;
import java.util.List;

import static com.java.launcher.preference.DevicePreferenceUtils.*;

/**
 * Sizes and settings for one orientation, loaded from the settings file with defaults derived
 * from the screen.
 */
public class DeviceProfile {

    /** Badge toggles: each is the launcher activity class of a messaging app, used as a key. */
    public static final String CLASS_SMS = "com.android.mms.ui.ConversationList";
    public static final String CLASS_EMAIL = "com.android.email.activity.Welcome";
    public static final String CLASS_PHONE = "com.android.dialer.DialtactsActivity";
    public static final String CLASS_GMAIL = "com.google.android.gm.ConversationListActivityGmail";
    public static final String CLASS_GSMS =
            "com.google.android.apps.messaging.ui.ConversationListActivity";
    public static final String CLASS_K9 = "com.fsck.k9.activity.Accounts";
    public static final String CLASS_WHATSAPP = "com.whatsapp.Main";
    public static final String CLASS_OUTLOOK = "com.microsoft.office.outlook.MainActivity";

    private final Context mContext;
    /**
     * getPaletteObjectColors returns this list itself, so every caller shares and can change the
     * same list.
     */
    private final ArrayList<Integer> mPaletteObjectColors = new ArrayList<>();
    /**
     * Fixed at 40dp and reserved as the workspace's bottom padding.
     */
    private final int mPageIndicatorHeightPx;

    public final InvariantDeviceProfile inv;
    public final SharedPreferences preferences;
    public final boolean isLandscape;
    public final boolean isTablet;
    public final boolean isLargeTablet;
    public final boolean isPhone;
    /** There is no setting for the launcher type: it is always 0. */
    public final int launcherType = 0;
    public int statusBarColorIndex;

    // Computed from the display
    public final int defaultIconSizePx;
    public final int iconDefaultTextSizePx;
    public final int iconDrawablePaddingPx;
    public final int iconDrawablePaddingOriginalPx;
    public final int marginTop;
    public final int edgeMarginPx;
    public final int paddingSmall;
    public final int defaultHotseatIconSizePx;
    public final int hotseatIconResizePx = -1;
    public final int hotseatIconDefaultTextSizePx;
    public final int defaultInnerFolderIconSizePx;
    public final int allAppsDefaultNumCols;
    public final int defaultAllAppsIconSizePx;
    public final int allAppsIconResizePx = -1;
    public final int defaultAllAppsIconTextSizePx;
    public final int searchDefaultTextSizePx;
    public final int allAppsDefaultTabsTextSizePx;
    public final Rect backgroundPadding;
    /**
     * Only left and right are set, by loadConfig; the final instance is updated in place, so
     * anyone holding it sees the new values after a reload.
     */
    public final Rect recyclerPadding = new Rect();
    public final Rect settingPadding;
    /**
     * Derived by calculateHotseatBar, not read from the settings.
     */
    public int hotseatBarHeightPx;
    public int hotseatFontHeight;
    /**
     * Derived by calculateFolderCell.
     */
    public int folderCellWidthPx;
    public int folderCellHeightPx;
    /**
     * Copied from allAppsNumCols on each load and by updateAppsViewNumCols.
     */
    public int allAppsNumPredictiveCols;
    public int allAppsRecyclerPaddingL;
    public int allAppsRecyclerPaddingR;
    public int allAppsRecyclerPaddingT;
    public int allAppsRecyclerPaddingB;
    public boolean isJustPreview;

    // Desktop
    public int iconSizePx;
    public int iconTextSizePx;
    public int iconTextColor;
    public boolean iconTextSingleLine;
    public boolean iconTextShadow;
    public boolean isDesktopShowBackgroundShadow;
    public boolean isScrollingWallpaper;
    /** Side padding of the desktop in units of edgeMarginPx. */
    public int desktopPaddingWidth;
    public String desktopTransitionEffect;
    public boolean isSwipeHotseat;
    public int swipeTransitionIndex;
    public int desktopIndicatorIcon;
    public int desktopIndicatorColor;
    public boolean isIndicatorRandomColor;

    // Dock
    public int hotseatIconSizePx;
    public int hotseatIconTextSizePx;
    public int hotseatTextColor;
    public int hotseatNormalBgColor;
    public int hotseatIconGradientBgColor1;
    public int hotseatIconGradientBgColor2;
    public int hotseatIconPositionAlphaColor1;
    public int hotseatIconPositionAlphaColor2;
    public int hotseatOrientationIndex;
    public boolean isHotseatGradientBackground;
    public boolean isHotseatNormalBackground;
    public boolean isHotseatIconShadowBackground;
    public boolean isHotseatBlurBackground;
    public int hotseatRadius;
    public int hotseatSampling;
    public boolean isHotseatIconReflection;
    public boolean isHotseatShowLabel;
    /** Side padding of the dock in units of edgeMarginPx. */
    public int hotseatPaddingWidth;

    // Folders
    public int innerFolderIconSizePx;
    public int folderIconTextSizePx;
    public int folderIconTextColor;
    public boolean folderIconTextSingleLine;
    public int folderIconWindowBgColor;
    public boolean folderIconNormalBackground;
    public boolean folderIconGradientBackground;
    public int folderIconGradientBgColor1;
    public int folderIconGradientBgColor2;
    public int folderIconPositionAlphaColor1;
    public int folderIconPositionAlphaColor2;
    public int folderOrientationIndex;
    public int folderBackgroundIndex;
    public int folderIconPreview;

    // Drawer
    public int allAppsNumCols;
    public int allAppsIconSizePx;
    public int allAppsIconTextSizePx;
    public int allAppsTextColor;
    public int allAppsTransition;
    public int allAppsTransformEffect;
    public int allAppsListAnimation;
    public boolean isLatestAppsEnabled;
    public boolean isEnabledFastScrollbar;
    public int fastScrollbarActiveColor;
    public int fastScrollbarInactiveColor;
    public boolean isAllAppsNormalBackground;
    public boolean isAllAppsGradientBackground;
    public boolean isAllAppsBlurBackground;
    public int allAppsNormalBgColor;
    public int allAppsGradientBgColor1;
    public int allAppsGradientBgColor2;
    public int allAppsPositionAlphaColor1;
    public int allAppsPositionAlphaColor2;
    public int allAppsOrientationIndex;
    public int allAppsBlurColor;
    public boolean isAllAppsDrawerFullScreen;
    public boolean isAllAppsDimGradient;
    public int allAppsDimNormalBgColor;
    public int allAppsDimGradientBgColor1;
    public int allAppsDimGradientBgColor2;
    public int allAppsDimOrientationIndex;
    public boolean isAllAppsSearchEnabled;
    public int allAppsSearchNormalBgColor;
    public int allAppsSearchTextColor;
    public int allAppsSearchTextSizePx;
    public boolean isShowLineHeader;
    public int allAppsTabsMode;
    public int allAppsInterpolation;
    public int allAppsTabsTextSizePx;
    public int allAppsTabsTextColor;
    public int allAppsDisTabsTextColor;
    public int allAppsTabsNormalBgColor;
    public int allAppsIndicatorColor;

    /** Only InvariantDeviceProfile makes profiles; it loads the settings right after. */
    DeviceProfile(Context context, InvariantDeviceProfile inv, boolean isLandscape) {
        mContext = context;
        this.inv = inv;
        this.isLandscape = isLandscape;
        // Both orientations read the same keys from this one private file and differ only in their
        // screen-derived defaults.
        preferences = context.getSharedPreferences(DEVICE_PREFERENCE_NAME, Context.MODE_PRIVATE);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int smallestWidthDp = context.getResources().getConfiguration().smallestScreenWidthDp;
        // Smallest width buckets: 720dp and up is a large tablet, 600 to 719dp a tablet, anything
        // below a phone; exactly one of the three flags is true. For example, 600dp is a tablet.
        isLargeTablet = smallestWidthDp >= 720;
        isTablet = smallestWidthDp >= 600 && !isLargeTablet;
        isPhone = !isTablet && !isLargeTablet;

        // Phones default to 48dp icons and tablets of either size to 60dp; the dock, folder and
        // drawer defaults copy the desktop one.
        defaultIconSizePx = Utilities.pxFromDp(isPhone ? 48 : 60, dm);
        defaultHotseatIconSizePx = defaultIconSizePx;
        defaultInnerFolderIconSizePx = defaultIconSizePx;
        defaultAllAppsIconSizePx = defaultIconSizePx;
        iconDefaultTextSizePx = pxFromSp(12, dm);
        hotseatIconDefaultTextSizePx = iconDefaultTextSizePx;
        defaultAllAppsIconTextSizePx = iconDefaultTextSizePx;
        searchDefaultTextSizePx = pxFromSp(16, dm);
        allAppsDefaultTabsTextSizePx = pxFromSp(14, dm);
        // The 8dp edge margin is the unit for most spacing here: icon padding, top margin and
        // small padding are half of it, and the padding settings multiply it.
        edgeMarginPx = Utilities.pxFromDp(8, dm);
        iconDrawablePaddingOriginalPx = edgeMarginPx;
        iconDrawablePaddingPx = edgeMarginPx / 2;
        marginTop = edgeMarginPx / 2;
        paddingSmall = edgeMarginPx / 2;
        mPageIndicatorHeightPx = Utilities.pxFromDp(40, dm);
        // Landscape drawers default to two more columns than the grid's default count.
        allAppsDefaultNumCols = isLandscape ? inv.defaultNumColumns + 2 : inv.defaultNumColumns;
        // Phones get one edge margin of side inset and tablets four; top and bottom are one margin
        // either way.
        int side = isPhone ? edgeMarginPx : 4 * edgeMarginPx;
        backgroundPadding = new Rect(side, edgeMarginPx, side, edgeMarginPx);
        settingPadding = new Rect(edgeMarginPx, edgeMarginPx, edgeMarginPx, edgeMarginPx);
    }

    private static int pxFromSp(float size, DisplayMetrics dm) {
        // applyDimension scales by the font scale as well as density, and the result is rounded:
        // 12sp at a scaled density of 2.625 is 31.5, stored as 32.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, dm));
    }

    /** Loads every setting again, on both profiles and the shared grid (a restore calls it). */
    public void initConfig() {
        inv.initConfig();
    }

    /**
     * Reads every setting into the public fields, each with its default when the key is unset. A
     * key stored with a different type than it is read with here makes SharedPreferences throw
     * ClassCastException.
     */
    void loadConfig() {
        SharedPreferences p = preferences;
        statusBarColorIndex = p.getInt(STATUS_BAR_COLOR_INDEX, 0);

        iconSizePx = p.getInt(DESKTOP_ICON_SIZE, defaultIconSizePx);
        iconTextSizePx = p.getInt(DESKTOP_TEXT_SIZE, iconDefaultTextSizePx);
        iconTextColor = p.getInt(DESKTOP_TEXT_COLOR, Color.WHITE);
        iconTextSingleLine = p.getBoolean(DESKTOP_TEXT_SINGLE_LINE, true);
        iconTextShadow = p.getBoolean(DESKTOP_TEXT_SHADOW, true);
        isDesktopShowBackgroundShadow = p.getBoolean(DESKTOP_IS_SHOW_BACKGROUND_SHADOW, false);
        isScrollingWallpaper = p.getBoolean(DESKTOP_SCROLLING_WALLPAPER, true);
        // The desktop side padding defaults to Medium's 2 units, doubled on tablets and tripled on
        // large tablets.
        desktopPaddingWidth = paddingUnits(DESKTOP_PADDING_WIDTH, 2, true);
        // Null when no effect has been chosen.
        desktopTransitionEffect = p.getString(DESKTOP_TRANSITION_EFFECT, null);
        isSwipeHotseat = p.getBoolean(DESKTOP_IS_SWIPE_HOTSEAT, false);
        swipeTransitionIndex = p.getInt(DESKTOP_SWIPE_TRANS_INDEX, 0);
        desktopIndicatorIcon = p.getInt(DESKTOP_INDICATOR_ICON, 0);
        desktopIndicatorColor = p.getInt(DESKTOP_INDICATOR_COLOR, Color.WHITE);
        isIndicatorRandomColor = p.getBoolean(DESKTOP_IS_RANDOM_INDICATOR_COLOR, false);

        hotseatIconSizePx = p.getInt(HOTSEAT_ICON_SIZE_PX, defaultHotseatIconSizePx);
        hotseatIconTextSizePx = p.getInt(HOTSEAT_TEXT_SIZE, hotseatIconDefaultTextSizePx);
        hotseatTextColor = p.getInt(HOTSEAT_TEXT_COLOR, Color.WHITE);
        hotseatNormalBgColor = p.getInt(HOTSEAT_BACKGROUND_COLOR, 0x33FFFFFF);
        hotseatIconGradientBgColor1 = p.getInt(HOTSEAT_GRADIENT_BG_COLOR1, 0x66000000);
        hotseatIconGradientBgColor2 = p.getInt(HOTSEAT_GRADIENT_BG_COLOR2, 0x00000000);
        hotseatIconPositionAlphaColor1 = p.getInt(HOTSEAT_ALPHA_COLOR1, 255);
        hotseatIconPositionAlphaColor2 = p.getInt(HOTSEAT_ALPHA_COLOR2, 255);
        hotseatOrientationIndex = p.getInt(HOTSEAT_ORIENTATION_INDEX, 0);
        isHotseatGradientBackground = p.getBoolean(HOTSEAT_IS_GRADIENT_BACKGROUND, false);
        // The plain background is the dock default, and the gradient, shadow and blur toggles
        // default off; nothing here stops several of them being true at once.
        isHotseatNormalBackground = p.getBoolean(HOTSEAT_IS_NORMAL_BACKGROUND, true);
        isHotseatIconShadowBackground = p.getBoolean(HOTSEAT_IS_ICON_SHADOW_BACKGROUND, false);
        isHotseatBlurBackground = p.getBoolean(HOTSEAT_IS_BLUR_BACKGROUND, false);
        hotseatRadius = p.getInt(HOTSEAT_RADIUS, 10);
        hotseatSampling = p.getInt(HOTSEAT_SAMPLING, 4);
        isHotseatIconReflection = p.getBoolean(HOTSEAT_IS_ICON_REFLECTION, false);
        isHotseatShowLabel = p.getBoolean(HOTSEAT_IS_SHOW_LABEL, true);
        // The dock side padding defaults to none and is not scaled for tablets, unlike the desktop
        // and the drawer.
        hotseatPaddingWidth = paddingUnits(HOTSEAT_PADDING_WIDTH, 0, false);

        innerFolderIconSizePx = p.getInt(DESKTOP_FOLDER_ICON_SIZE, defaultInnerFolderIconSizePx);
        folderIconTextSizePx = p.getInt(DESKTOP_FOLDER_ICON_TEXT_SIZE, iconDefaultTextSizePx);
        folderIconTextColor = p.getInt(DESKTOP_FOLDER_ICON_TEXT_COLOR, 0xFF212121);
        folderIconTextSingleLine = p.getBoolean(DESKTOP_FOLDER_ICON_TEXT_SINGLE_LINE, true);
        folderIconWindowBgColor = p.getInt(DESKTOP_WINDOW_FOLDER_BACKGROUND_COLOR, 0xFFF5F5F5);
        folderIconNormalBackground = p.getBoolean(DESKTOP_FOLDER_ICON_NORMAL_BACKGROUND, true);
        folderIconGradientBackground = p.getBoolean(DESKTOP_FOLDER_ICON_GRADIENT_BACKGROUND, false);
        folderIconGradientBgColor1 = p.getInt(DESKTOP_FOLDER_ICON_GRADIENT_BG_COLOR1, 0xFFFFFFFF);
        folderIconGradientBgColor2 = p.getInt(DESKTOP_FOLDER_ICON_GRADIENT_BG_COLOR2, 0xFFBBDEFB);
        folderIconPositionAlphaColor1 = p.getInt(DESKTOP_FOLDER_ICON_ALPHA_COLOR1, 255);
        folderIconPositionAlphaColor2 = p.getInt(DESKTOP_FOLDER_ICON_ALPHA_COLOR2, 255);
        folderOrientationIndex = p.getInt(DESKTOP_FOLDER_ORIENTATION_INDEX, 0);
        folderBackgroundIndex = p.getInt(FOLDER_BACKGROUND_INDEX, 0);
        folderIconPreview = p.getInt(DESKTOP_FOLDER_ICON_PREVIEW, 0);

        // The predicted-apps row always gets as many columns as the grid.
        allAppsNumCols = p.getInt(ALL_APPS_GRID_COLUMN_NUMBER, allAppsDefaultNumCols);
        allAppsNumPredictiveCols = allAppsNumCols;
        allAppsIconSizePx = p.getInt(ALL_APPS_ICON_SIZE_PX, defaultAllAppsIconSizePx);
        allAppsIconTextSizePx = p.getInt(ALL_APPS_TEXT_SIZE_PX, defaultAllAppsIconTextSizePx);
        allAppsTextColor = p.getInt(ALL_APPS_ICON_TEXT_COLOR, 0xFF212121);
        // Defaults to 0; BaseTransition.setToXY treats any value other than its three named ones
        // as a bottom transition.
        allAppsTransition = p.getInt(ALL_APPS_TRANSITION, 0);
        allAppsTransformEffect = p.getInt(ALL_APPS_TRANSFORMS_EFFECT, 0);
        allAppsListAnimation = p.getInt(ALL_APPS_LIST_ANIMATION, 0);
        isLatestAppsEnabled = p.getBoolean(ALL_APPS_IS_LATEST_ENABLED, false);
        isEnabledFastScrollbar = p.getBoolean(ALL_APPS_IS_FAST_SCROLL_ENABLED, true);
        fastScrollbarActiveColor = p.getInt(ALL_APPS_FAST_SCROLL_ACTIVE_COLOR, 0xFF2196F3);
        fastScrollbarInactiveColor = p.getInt(ALL_APPS_FAST_SCROLL_INACTIVE_COLOR, 0xFFBDBDBD);
        isAllAppsNormalBackground = p.getBoolean(ALL_APPS_IS_NORMAL_BACKGROUND, true);
        isAllAppsGradientBackground = p.getBoolean(ALL_APPS_IS_GRADIENT_BACKGROUND, false);
        isAllAppsBlurBackground = p.getBoolean(ALL_APPS_IS_BLUR_BACKGROUND, false);
        allAppsNormalBgColor = p.getInt(ALL_APPS_BACKGROUND_COLOR, Color.WHITE);
        allAppsGradientBgColor1 = p.getInt(ALL_APPS_GRADIENT_BG_COLOR1, 0xFF3F51B5);
        allAppsGradientBgColor2 = p.getInt(ALL_APPS_GRADIENT_BG_COLOR2, 0xFF2196F3);
        allAppsPositionAlphaColor1 = p.getInt(ALL_APPS_ALPHA_COLOR1, 255);
        allAppsPositionAlphaColor2 = p.getInt(ALL_APPS_ALPHA_COLOR2, 255);
        allAppsOrientationIndex = p.getInt(ALL_APPS_ORIENTATION_INDEX, 0);
        allAppsBlurColor = p.getInt(ALL_APPS_BLUR_COLOR, 0x66FFFFFF);
        isAllAppsDrawerFullScreen = p.getBoolean(ALL_APPS_IS_FULL_SCREEN, false);
        isAllAppsDimGradient = p.getBoolean(ALL_APPS_IS_DIM_GRADIENT, false);
        allAppsDimNormalBgColor = p.getInt(ALL_APPS_DIM_BACKGROUND_COLOR, 0x99000000);
        allAppsDimGradientBgColor1 = p.getInt(ALL_APPS_DIM_GRADIENT_BG_COLOR1, 0xCC000000);
        allAppsDimGradientBgColor2 = p.getInt(ALL_APPS_DIM_GRADIENT_BG_COLOR2, 0x33000000);
        allAppsDimOrientationIndex = p.getInt(ALL_APPS_DIM_ORIENTATION_INDEX, 0);
        isAllAppsSearchEnabled = p.getBoolean(ALL_APPS_IS_SEARCH_ENABLED, true);
        allAppsSearchNormalBgColor = p.getInt(ALL_APPS_SEARCH_BACKGROUND_COLOR, 0xFFF5F5F5);
        allAppsSearchTextColor = p.getInt(ALL_APPS_SEARCH_TEXT_COLOR, 0xFF616161);
        allAppsSearchTextSizePx = p.getInt(ALL_APPS_SEARCH_TEXT_SIZE, searchDefaultTextSizePx);
        isShowLineHeader = p.getBoolean(ALL_APPS_IS_SHOW_LINE_HEADER, false);
        allAppsTabsMode = p.getInt(ALL_APPS_TABS_MODE, 0);
        allAppsInterpolation = p.getInt(ALL_APPS_INTERPOL, 0);
        allAppsTabsTextSizePx = p.getInt(ALL_APPS_TABS_TEXT_SIZE_PX, allAppsDefaultTabsTextSizePx);
        allAppsTabsTextColor = p.getInt(ALL_APPS_TABS_TEXT_COLOR, 0xFF212121);
        allAppsDisTabsTextColor = p.getInt(ALL_APPS_DIS_TABS_TEXT_COLOR, 0xFF9E9E9E);
        allAppsTabsNormalBgColor = p.getInt(ALL_APPS_TABS_BACKGROUND_COLOR, Color.WHITE);
        allAppsIndicatorColor = p.getInt(ALL_APPS_INDICATOR_COLOR, 0xFF2196F3);

        // The drawer side padding is the label's units, scaled for tablets only in portrait, times
        // the edge margin. Unset on a phone, that is 1 × 8dp a side; on a portrait tablet, 2 ×
        // 8dp.
        recyclerPadding.left = recyclerPadding.right =
                paddingUnits(ALL_APPS_PADDING_WIDTH, 1, !isLandscape) * edgeMarginPx;
        allAppsRecyclerPaddingL = recyclerPadding.left;
        allAppsRecyclerPaddingR = recyclerPadding.right;
        // These read the sizes and label toggles loaded above, so they must stay last.
        calculateHotseatBar();
        calculateFolderCell();
    }

    /**
     * Units of a stored None/Small/Medium/Large padding label (0, 1, 2, 4; def when unset or
     * unknown), times 2 on tablets and 3 on large tablets when scaled.
     */
    private int paddingUnits(String key, int def, boolean scaled) {
        String label = preferences.getString(key, null);
        // Labels match regardless of case, and an unset key (null) or any other label takes def.
        // "medium" on a tablet with scaled true gives 2 × 2 = 4; "Large" on a large tablet gives
        // 12.
        int units = "None".equalsIgnoreCase(label) ? 0 : "Small".equalsIgnoreCase(label) ? 1
                : "Medium".equalsIgnoreCase(label) ? 2 : "Large".equalsIgnoreCase(label) ? 4 : def;
        // isTablet excludes large tablets, so the two multipliers never both apply.
        return !scaled ? units : isTablet ? units * 2 : isLargeTablet ? units * 3 : units;
    }

    private static int textHeight(int textSizePx) {
        Paint paint = new Paint();
        paint.setTextSize(textSizePx);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // The full line height from font top to bottom, rounded up, measured with the default
        // typeface rather than the chosen font.
        return (int) Math.ceil(fm.bottom - fm.top);
    }

    private static LayerDrawable gradient(int color1, int color2, int orientationIndex) {
        GradientDrawable gradient = new GradientDrawable(
                GradientDrawable.Orientation.values()[orientationIndex], new int[]{color1, color2});
        return new LayerDrawable(new Drawable[]{gradient});
    }

    private Typeface font(String key, int defaultIndex) {
        // The stored font index wins over defaultIndex when present.
        return FontTypefaceUtils.getFont(mContext, preferences.getInt(key, defaultIndex));
    }

    /** The wallpaper, for the colour pickers' palette; null when it cannot be read. */
    public Bitmap getBitmapScreen() {
        try {
            Drawable wallpaper = WallpaperManager.getInstance(mContext).getDrawable();
            // Only bitmap wallpapers yield a bitmap; live wallpapers, other drawable types and a
            // null drawable give null.
            return wallpaper instanceof BitmapDrawable
                    ? ((BitmapDrawable) wallpaper).getBitmap() : null;
        } catch (SecurityException | LinkageError e) {
            // LinkageError: a host without a usable WallpaperManager (Robolectric's SDK 35 shadow).
            return null;
        }
    }

    public Drawable getDrawableTintColor(int drawableResId, int color) {
        // Calling mutate before tinting keeps the tint off other drawables loaded from the same
        // resource, which would otherwise share its state.
        Drawable drawable = DrawableCompat.wrap(
                ContextCompat.getDrawable(mContext, drawableResId).mutate());
        DrawableCompat.setTint(drawable, color);
        return drawable;
    }

    // Desktop

    public int getTextHeight() {
        return textHeight(iconTextSizePx);
    }

    public Typeface getDesktopTypeFace() {
        return font(DESKTOP_SPINNER_FONT_INDEX, 5);
    }

    /** A phone on its side puts the dock in a bar along the long edge. */
    public boolean isVerticalBarLayout() {
        return isLandscape && isPhone;
    }

    public Rect getWorkspacePadding(boolean isRtl) {
        // The sides are the desktop padding units times the edge margin, and the bottom reserves
        // the page indicator's height. With the default 2 units and an 8dp margin that is 16dp a
        // side on a phone and 32dp on a tablet.
        int side = desktopPaddingWidth * edgeMarginPx;
        return new Rect(side, 0, side, mPageIndicatorHeightPx);
    }

    public int getWorkspacePageSpacing(boolean isRtl) {
        // The same edge margin lies between pages whichever direction the layout runs.
        return edgeMarginPx;
    }

    public int getPageIndicatorHeightPx() {
        return mPageIndicatorHeightPx;
    }

    /** The page indicator sits in the workspace's padding, right above the dock: applies it. */
    public void setMarginPageIndicator(Launcher launcher) {
        Rect padding = getWorkspacePadding(Utilities.isRtl(launcher.getResources()));
        launcher.getWorkspace().setPadding(
                padding.left, padding.top, padding.right, padding.bottom);
        launcher.getPageIndicator().getLayoutParams().height = mPageIndicatorHeightPx;
    }

    // Dock

    public void calculateHotseatBar() {
        hotseatFontHeight = textHeight(hotseatIconTextSizePx);
        // A reflection takes half an icon below the icon and wins over the label. Otherwise a
        // shown label takes its line height plus icon padding, and with neither the bar is just
        // the icon plus margins.
        int below = isHotseatIconReflection ? hotseatIconSizePx / 2
                : isHotseatShowLabel ? hotseatFontHeight + iconDrawablePaddingPx : 0;
        // Example at density 3: a 144 px icon, a 42 px label line, 12 px padding and 4 × 24 px of
        // margins give 294 px.
        hotseatBarHeightPx = hotseatIconSizePx + below + 4 * edgeMarginPx;
    }

    public int getHotseatBarHeightPx() {
        return hotseatBarHeightPx;
    }

    /** Gives the dock, or its preview, the bar height and the dock's side padding. */
    public void setHotseatLayoutParam(View hotseat) {
        ViewGroup.LayoutParams lp = hotseat.getLayoutParams();
        // Going through setLayoutParams rather than only writing the field makes the new height
        // trigger a relayout.
        lp.height = hotseatBarHeightPx;
        hotseat.setLayoutParams(lp);
        int side = hotseatPaddingWidth * edgeMarginPx;
        // Only left and right change; top and bottom keep what the view already had.
        hotseat.setPadding(side, hotseat.getPaddingTop(), side, hotseat.getPaddingBottom());
    }

    /** Applies the dock size, the workspace padding and page spacing to the running launcher. */
    public void layout(Launcher launcher) {
        // The launcher's dock, workspace and page indicator must already exist.
        setHotseatLayoutParam(launcher.getHotseat());
        setMarginPageIndicator(launcher);
        launcher.getWorkspace().setPageSpacing(
                getWorkspacePageSpacing(Utilities.isRtl(launcher.getResources())));
    }

    public Typeface getHotseatTypeFace() {
        // The dock's default font index is 6; the desktop, folders, drawer and search default to
        // 5.
        return font(HOTSEAT_SPINNER_FONT_INDEX, 6);
    }

    public LayerDrawable getDockGradientBackground() {
        return gradient(hotseatIconGradientBgColor1, hotseatIconGradientBgColor2,
                hotseatOrientationIndex);
    }

    public List<Integer> getPaletteObjectColors() {
        return mPaletteObjectColors;
    }

    // Folders

    void calculateFolderCell() {
        // Across, a folder cell is the inner icon plus an edge margin on each side; down, it is
        // icon, icon padding, label line and one edge margin. A 144 px icon with 24 px margins
        // gives a cell 192 px wide.
        folderCellWidthPx = innerFolderIconSizePx + 2 * edgeMarginPx;
        folderCellHeightPx = innerFolderIconSizePx + iconDrawablePaddingPx
                + textHeight(folderIconTextSizePx) + edgeMarginPx;
    }

    public Typeface getFolderTypeFace() {
        return font(DESKTOP_FOLDER_ICON_SPINNER_FONT_INDEX, 5);
    }

    public LayerDrawable getFolderGradientBackground() {
        return gradient(folderIconGradientBgColor1, folderIconGradientBgColor2,
                folderOrientationIndex);
    }

    /** Insets that centre a folder window as wide as the desktop grid in the preview. */
    public Rect updateBackgroundAndPaddings(View previewView) {
        // Example: a 1080 px preview with 4 columns of 192 px gives (1080 - 768) / 2 = 156 px a
        // side. A grid wider than the preview clamps the side inset to 0, and the bottom inset is
        // one edge margin.
        int side = Math.max(0, (previewView.getWidth() - inv.numColumns * folderCellWidthPx) / 2);
        return new Rect(side, 0, side, edgeMarginPx);
    }

    // Drawer

    /** The columns stay the user's choice; the predicted-apps row follows them. */
    public void updateAppsViewNumCols(Resources res, int availableWidthPx) {
        allAppsNumPredictiveCols = allAppsNumCols;
    }

    public Typeface getAllAppsTypeFace() {
        return font(ALL_APPS_SPINNER_FONT_INDEX, 5);
    }

    public LayerDrawable getAllAppsGradientBackgroundPreview() {
        return gradient(allAppsGradientBgColor1, allAppsGradientBgColor2, allAppsOrientationIndex);
    }

    public LayerDrawable getRevealAllAppsGradientBackground() {
        // Same colours as the preview, but a fresh drawable on each call, so the reveal and the
        // preview never share state.
        return gradient(allAppsGradientBgColor1, allAppsGradientBgColor2, allAppsOrientationIndex);
    }

    public LayerDrawable getAllAppsDimGradientBackground() {
        return gradient(allAppsDimGradientBgColor1, allAppsDimGradientBgColor2, allAppsDimOrientationIndex);
    }

    public Typeface getSearchTypeFace() {
        return font(ALL_APPS_SPINNER_SEARCH_FONT_INDEX, 5);
    }

    public int getSearchHintTextColor() {
        // The hint is the search text colour with its alpha replaced by 0x99, that is 153 of 255,
        // about 60% opaque.
        return ColorUtils.setAlphaComponent(allAppsSearchTextColor, 0x99);
    }

    public ColorStateList getColorStateTabs() {
        // ColorStateList takes the first state set that matches, and the empty set matches
        // everything, so the selected entry must come first or every tab would get the second
        // colour.
        return new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{allAppsTabsTextColor, allAppsDisTabsTextColor});
    }

    /** A darker shade on a light background, a lighter one on a dark background. */
    public int getSmartTabIndicatorColor(int backgroundColor) {
        // Alpha is forced to opaque so a translucent background's luminance is judged on its
        // colour alone.
        int opaque = backgroundColor | 0xFF000000;
        // Blends 40% toward black above luminance 0.5 and toward white otherwise: pure white
        // becomes 0xFF999999 and pure black 0xFF666666.
        return ColorUtils.blendARGB(opaque,
                ColorUtils.calculateLuminance(opaque) > 0.5 ? Color.BLACK : Color.WHITE, 0.4f);
    }

    public int getPaddingLeftAndRight(int padding) {
        // Returns its argument unchanged; no profile value is applied.
        return padding;
    }

    /** Settings screens line up with the drawer's content: its inset plus the list padding. */
    public int getPreferencePaddingLeftAndRight(int padding) {
        // On a phone this adds one edge margin, on a tablet four.
        return backgroundPadding.left + padding;
    }
}
