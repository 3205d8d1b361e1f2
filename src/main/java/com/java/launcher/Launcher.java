package com.java.launcher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.renderscript.RenderScript;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.java.launcher.allapps.AllAppsContainerView;
import com.java.launcher.blur.EBlurAlgorithm;
import com.java.launcher.compat.UserHandleCompat;
import com.java.launcher.model.AppsTabModel;
import com.java.launcher.model.GroupAppList;
import com.java.launcher.util.AppsInfoUtils;
import com.java.launcher.util.BackgroundUtils;
import com.java.launcher.util.BlurUtil;
import com.java.launcher.util.ComponentKey;
import com.java.launcher.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.TreeSet;

/**
 * The home screen: the desktop pages, the dock and the app drawer.
 */
public class Launcher extends Activity implements View.OnClickListener, View.OnLongClickListener {

    /** Set by settings that change the whole main layout; acted on in onResume. */
    public static boolean RESET_MAIN_LAYOUT;

    private DragLayer mDragLayer;
    private Workspace mWorkspace;
    private Hotseat mHotseat;
    private PageIndicator mPageIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LauncherAppState.getInstance().setLauncher(this);
        setContentView(R.layout.launcher);
        mDragLayer = (DragLayer) findViewById(R.id.drag_layer);
        mWorkspace = (Workspace) findViewById(R.id.workspace);
        mHotseat = (Hotseat) findViewById(R.id.hotseat);
        mPageIndicator = (PageIndicator) findViewById(R.id.page_indicator);
        // In swipe-dock mode the dock turns the pages in place of the indicator.
        mPageIndicator.setVisibility(getDeviceProfile().isSwipeHotseat ? View.GONE : View.VISIBLE);
        // The dock is finished and laid out before its background is chosen, the same order a
        // workspace reload uses in onResume.
        mHotseat.onFinish();
        getDeviceProfile().layout(this);
        applyHotseatBackground();
        setupAppsView();
        // The loader starts last, once the desktop, dock and drawer views exist to bind into.
        LauncherAppState.getInstance().getModel().startLoader(this);
    }

    /** Acts on what the settings screens changed while they were open, and clears each flag. */
    @Override
    protected void onResume() {
        super.onResume();
        if (RESET_MAIN_LAYOUT) {
            // Cleared before recreate, or the new instance would recreate again in its own
            // onResume.
            RESET_MAIN_LAYOUT = false;
            recreate();
            // The new instance's onCreate rebuilds everything, so the steps below are skipped.
            return;
        }
        // The background shadow: darkest behind the status bar and the dock, clear in the middle.
        mDragLayer.setBackground(getDeviceProfile().isDesktopShowBackgroundShadow
                ? new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                        new int[] {0x99000000, Color.TRANSPARENT, 0x99000000}) : null);
        // The scrolling-wallpaper switch takes effect on return, not only at the next scroll.
        mWorkspace.updateWallpaperOffset();
        if (SettingsActivity.SHOW_WORKSPACE_ONLY) {
            SettingsActivity.SHOW_WORKSPACE_ONLY = false;
            showWorkspace(false);
        }
        // A full reset is handled like a reload, and both flags are cleared together.
        if (SettingsActivity.RELOAD_WORKSPACE || SettingsActivity.RESET_ALL) {
            SettingsActivity.RELOAD_WORKSPACE = false;
            SettingsActivity.RESET_ALL = false;
            mHotseat.onFinish();
            getDeviceProfile().layout(this);
            applyHotseatBackground();
            mPageIndicator.reload();
            // The model reloads after the dock and layout are rebuilt, so items bind into the new
            // grid.
            LauncherAppState.getInstance().getModel().forceReload();
        }
        if (SettingsActivity.RELOAD_ALL_APPS || SettingsActivity.RESET_ALL_APPS) {
            SettingsActivity.RELOAD_ALL_APPS = false;
            SettingsActivity.RESET_ALL_APPS = false;
            mAppsView.changeFromPreference();
            resetAllAppsTab();
        }
    }

    public DeviceProfile getDeviceProfile() {
        InvariantDeviceProfile inv = LauncherAppState.getInstance().getInvariantDeviceProfile();
        // Any orientation other than landscape, including undefined, uses the portrait profile.
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? inv.landscapeProfile : inv.portraitProfile;
    }

    public Workspace getWorkspace() {
        return mWorkspace;
    }

    /** Applies the desktop transition effect just chosen in the settings. */
    public void reloadTransitionEffect() {
        mWorkspace.reloadTransitionEffect();
    }

    /** Applies the swipe-dock transition chosen in the settings to the next swipe. */
    public void setSwipeTransition(int index) {
        mHotseat.setSwipeTransition(index);
    }

    public PageIndicator getPageIndicator() {
        return mPageIndicator;
    }

    /** The dock's background as the dock settings chose it: gradient, plain colour or icon shadow. */
    private void applyHotseatBackground() {
        DeviceProfile grid = getDeviceProfile();
        // Gradient wins over plain colour, which wins over icon shadow. With none of them on, the
        // current background stays.
        if (grid.isHotseatGradientBackground) {
            mHotseat.setBackground(grid.getDockGradientBackground());
        } else if (grid.isHotseatNormalBackground) {
            mHotseat.setBackground(BackgroundUtils.generateNormalBackgroundDrawable(grid.hotseatNormalBgColor));
        } else if (grid.isHotseatIconShadowBackground) {
            // Posted because the dock may have no size yet; setHotSeatIconShadow does nothing
            // while its width or height is 0.
            mHotseat.post(new Runnable() {
                public void run() {
                    setHotSeatIconShadow(true);
                }
            });
        }
    }

    public Hotseat getHotseat() {
        return mHotseat;
    }

    public IconCache getIconCache() {
        return LauncherAppState.getInstance().getIconCache();
    }

    /** Empties the dock and makes one empty desktop page per screen id. */
    void bindScreens(ArrayList<Long> screenIds) {
        mWorkspace.bindScreens(screenIds);
        // bindItems then refills the dock from empty.
        mHotseat.getLayout().removeAllViews();
    }

    /** Puts each item in its desktop cell or dock cell. */
    void bindItems(ArrayList<ShortcutInfo> items) {
        for (ShortcutInfo info : items) {
            if (info.container == ItemInfo.CONTAINER_HOTSEAT) {
                // The all-apps button keeps the middle of the dock, whatever its icon count.
                int cellX = getComponentName().equals(info.getTargetComponent())
                        ? LauncherAppState.getInstance().getInvariantDeviceProfile().hotseatAllAppsRank
                        : info.cellX;
                mHotseat.getLayout().addViewToCellLayout(createShortcut(info), cellX, 0, 1, 1);
            } else {
                CellLayout page = mWorkspace.getScreenWithId(info.screenId);
                // Items on a screen id that bindScreens did not create are dropped, not placed
                // elsewhere.
                if (page != null) {
                    page.addViewToCellLayout(createShortcut(info), info.cellX, info.cellY,
                            info.spanX, info.spanY);
                }
            }
        }
    }

    /** An icon with its label, styled by the profile for the desktop or the dock. */
    private View createShortcut(ShortcutInfo info) {
        DeviceProfile grid = getDeviceProfile();
        BubbleTextPreview view = new BubbleTextPreview(this);
        view.applyFromShortcutInfo(info, getIconCache());
        Drawable icon = view.getDefaultIcon(info, info.getIcon(getIconCache()));
        // A value of -1 marks no dock resize, so the dock icon size applies.
        int size = info.container != ItemInfo.CONTAINER_HOTSEAT ? grid.iconSizePx
                : grid.hotseatIconResizePx != -1 ? grid.hotseatIconResizePx : grid.hotseatIconSizePx;
        // Width is fixed and height keeps the icon's aspect: size 96 with a 48 by 64 icon gives 96
        // by 128. The product is taken before dividing, so the ratio is not cut to a whole number
        // first.
        icon.setBounds(0, 0, size, size * icon.getIntrinsicHeight() / icon.getIntrinsicWidth());
        view.setCompoundDrawables(null, icon, null, null);
        view.setGravity(Gravity.CENTER_HORIZONTAL);
        view.setOnClickListener(this);
        return view;
    }

    private Folder mOpenFolder;

    /** Opens the folder's window over the desktop. */
    private void openFolder(FolderInfo info) {
        mOpenFolder = new Folder(this, null);
        mOpenFolder.bind(info);
        mDragLayer.addView(mOpenFolder);
    }

    /** Closes the open folder's window; false when none is open. */
    boolean closeFolder() {
        if (mOpenFolder == null) {
            return false;
        }
        mDragLayer.removeView(mOpenFolder);
        mOpenFolder = null;
        return true;
    }

    /**
     * A tap on an item starts its app; on the all-apps button it opens the drawer, on a folder
     * its window.
     */
    @Override
    public void onClick(View v) {
        // Tags are checked in this order. Any other view using this listener must carry a
        // ShortcutInfo, or the cast below throws.
        if (v.getTag() instanceof AppInfo) {
            startAppFromDrawer((AppInfo) v.getTag());
            return;
        }
        if (v.getTag() instanceof FolderInfo) {
            openFolder((FolderInfo) v.getTag());
            return;
        }
        ShortcutInfo info = (ShortcutInfo) v.getTag();
        if (getComponentName().equals(info.getTargetComponent())) {
            // Kept so the drawer opens from, and closes back to, the button that was tapped.
            mAllAppsButton = v;
            showAppsView();
        } else {
            // A copy of the stored intent gets the new-task flag, so the item's own intent is left
            // as it is.
            startActivity(new Intent(info.intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /** A long press on an empty part of the desktop opens the settings. */
    @Override
    public boolean onLongClick(View v) {
        startActivity(new Intent(this, SettingsActivity.class));
        return true;
    }

    /** No RenderScript context: BlurUtil blurs in plain Java. */
    public RenderScript getRs() {
        return null;
    }

    /** Puts a blurred copy of the dock's icons behind them; off leaves the background to the caller. */
    public void setHotSeatIconShadow(boolean show) {
        // With show false, or before the dock has a size, nothing changes.
        if (show && mHotseat.getWidth() > 0 && mHotseat.getHeight() > 0) {
            // A 1/8-scale copy keeps the blur cheap: a 1080 by 200 dock gives a 136 by 26 bitmap.
            // The +1 keeps each side above zero and covers the remainder lost in the division.
            Bitmap icons = Bitmap.createBitmap(mHotseat.getWidth() / 8 + 1, mHotseat.getHeight() / 8 + 1,
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(icons);
            canvas.scale(1 / 8f, 1 / 8f);
            // The old background is cleared first so an earlier shadow is not drawn into the new
            // one.
            mHotseat.setBackground(null);
            mHotseat.draw(canvas);
            // A radius of 2 at 1/8 scale spreads the shadow over about 16 screen pixels.
            mHotseat.setBackground(new BitmapDrawable(getResources(),
                    BlurUtil.blur(getRs(), this, icons, 2, EBlurAlgorithm.STACKBLUR)));
        }
    }

    // The app drawer.

    /** The section names of the drawer's apps, which the letter filter offers. */
    public final TreeSet<String> sectionNames = new TreeSet<>();
    private AllAppsContainerView mAppsView;
    private LauncherStateTransitionAnimation mStateTransitionAnimation;
    private View mAllAppsButton;

    private void setupAppsView() {
        mAppsView = (AllAppsContainerView) getLayoutInflater().inflate(R.layout.all_apps, null);
        mDragLayer.addView(mAppsView);
        mAppsView.setSearchBarController(mAppsView.newDefaultAppSearchController());
        mAppsView.setContentSearch();
        mStateTransitionAnimation = new LauncherStateTransitionAnimation(this);
    }

    public AllAppsContainerView getAppsView() {
        return mAppsView;
    }

    public boolean isAppsViewVisible() {
        return mAppsView.getVisibility() == View.VISIBLE;
    }

    /** Opens the app drawer with the transition the profile names; its tabs load the first time. */
    public void showAppsView() {
        // An empty pager means the tabs were never loaded.
        if (mAppsView.getViewPager().getChildCount() == 0) {
            resetAllAppsTab();
        }
        mStateTransitionAnimation.startAnimationToAllApps(mAllAppsButton);
    }

    /** Closes the app drawer, with the matching transition when animated. */
    public void showWorkspace(boolean animated) {
        // When the drawer is already closed, there is no animation and no end callback.
        if (!isAppsViewVisible()) {
            return;
        }
        if (animated) {
            mStateTransitionAnimation.startAnimationToWorkspace(Workspace.State.NORMAL, mAllAppsButton, null);
        } else {
            mAppsView.setVisibility(View.GONE);
            // Without animation, the end of the transition is still reported so the drawer
            // finishes its closing work.
            mAppsView.onLauncherTransitionEnd(this, false, true);
        }
    }

    /** Dark status bar icons, for a light drawer. */
    public void setLightStatusBar() {
        View decor = getWindow().getDecorView();
        // OR keeps the other system UI flags, and setDarkStatusBar clears only this one.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** Light status bar icons, for a dark drawer. */
    public void setDarkStatusBar() {
        View decor = getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open folder first; only with no folder open does it close the drawer.
        if (!closeFolder()) {
            showWorkspace(true);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When home is pressed again, this returns to the default page and closes the drawer.
        mWorkspace.setCurrentPage(mWorkspace.mDefaultPage);
        showWorkspace(true);
    }

    private void startAppFromDrawer(AppInfo app) {
        // The launch is counted before the app starts, so the top apps list sees it.
        LauncherAppState.getLauncherProvider().addLaunch(app.componentName.flattenToString(),
                app.profileId);
        startActivity(app.intent);
    }

    /** Loads the tab groups and the apps not hidden into the drawer, one page per tab. */
    public void resetAllAppsTab() {
        ArrayList<AppInfo> apps = toAppInfos(LauncherAppState.getLauncherProvider().loadDrawerApps());
        ArrayList<GroupAppList> groups = new ArrayList<>();
        for (AppsTabModel tab : LauncherAppState.getLauncherProvider().loadDrawerTabs()) {
            ArrayList<AppInfo> list = new ArrayList<>();
            for (AppInfo app : apps) {
                // An app whose tab id matches no tab stays in the full list but joins no group,
                // and a tab with no apps still gets an empty page.
                if (app.tabId == tab.getId()) {
                    list.add(app);
                }
            }
            groups.add(new GroupAppList(tab, list));
        }
        mAppsView.setApps(apps);
        mAppsView.setGroupApps(groups);
        loadTopApps();
    }

    /** Fills the top and latest tab, when it is on: the most launched apps, then the newest. */
    public void loadTopApps() {
        if (!getDeviceProfile().isLatestAppsEnabled) {
            return;
        }
        ArrayList<AppInfo> top = new ArrayList<>();
        ArrayList<AppInfo> latest = new ArrayList<>();
        loadTopAndLatest(top, latest);
        // This makes one list: the top row first, then the latest row.
        top.addAll(latest);
        mAppsView.setTopApps(top);
    }

    /** Refreshes the top and latest tab when the desktop is shown again. */
    public void loadTopAppsUpdatedInstalled() {
        loadTopApps();
    }

    /** Shows the search landing list: the most launched apps, then the newest. */
    public void loadTopAndUpdatedApps() {
        ArrayList<AppInfo> top = new ArrayList<>();
        ArrayList<AppInfo> latest = new ArrayList<>();
        loadTopAndLatest(top, latest);
        mAppsView.setTopAppsAndUpdateInstalled(toKeys(top), toKeys(latest));
    }

    /** A row of the most launched apps, and a row of the others most recently installed or updated. */
    private void loadTopAndLatest(ArrayList<AppInfo> top, ArrayList<AppInfo> latest) {
        // This loads one drawer row of each, since count is the drawer's column count.
        int count = getDeviceProfile().allAppsNumCols;
        LauncherProvider provider = LauncherAppState.getLauncherProvider();
        top.addAll(toAppInfos(provider.loadTopApps(count)));
        ArrayList<ComponentKey> topKeys = toKeys(top);
        final HashMap<ComponentKey, Long> installed = new HashMap<>();
        for (AppInfo app : toAppInfos(provider.loadDrawerApps())) {
            // Apps already in the top row are left out of the latest row.
            if (!topKeys.contains(app.toComponentKey())) {
                latest.add(app);
                try {
                    PackageInfo p = getPackageManager().getPackageInfo(app.componentName.getPackageName(), 0);
                    // An update counts as newer than the install.
                    installed.put(app.toComponentKey(), Math.max(p.firstInstallTime, p.lastUpdateTime));
                } catch (PackageManager.NameNotFoundException e) {
                    // A package that no longer resolves sorts last.
                    installed.put(app.toComponentKey(), 0L);
                }
            }
        }
        Collections.sort(latest, new Comparator<AppInfo>() {
            @Override
            public int compare(AppInfo a, AppInfo b) {
                // Comparing b before a puts the newest first. Every key was put in the map above,
                // so get never returns null here.
                return installed.get(b.toComponentKey()).compareTo(installed.get(a.toComponentKey()));
            }
        });
        // Keeps the first count apps; with fewer apps, all of them stay.
        latest.subList(Math.min(count, latest.size()), latest.size()).clear();
    }

    /**
     * The apps of rows with componentName, fk_tab and profileId that still resolve, with their
     * unread count where the app's badge setting is on.
     */
    private ArrayList<AppInfo> toAppInfos(Cursor c) {
        ArrayList<AppInfo> apps = new ArrayList<>();
        PreferenceUtils preferences = new PreferenceUtils(this);
        while (c.moveToNext()) {
            // Column 0 is the flattened component, 1 the tab id and 2 the profile id. A row that
            // does not parse or resolve is skipped.
            ComponentName cn = ComponentName.unflattenFromString(c.getString(0));
            AppInfo app = cn == null ? null : AppsInfoUtils.getAppInfo(this, cn.getPackageName(),
                    cn.getClassName(), UserHandleCompat.getUser(this, c.getInt(2)), getIconCache());
            if (app != null) {
                app.tabId = c.getInt(1);
                // The badge setting is keyed by class name and is off by default.
                if (preferences.getBooleanDefaultFalse(app.className)) {
                    app.unreadCount = LauncherAppState.getLauncherProvider().getUnreadCount(c.getString(0));
                }
                apps.add(app);
            }
        }
        // The cursor is closed here, so callers must not use it afterwards.
        c.close();
        return apps;
    }

    private static ArrayList<ComponentKey> toKeys(ArrayList<AppInfo> apps) {
        ArrayList<ComponentKey> keys = new ArrayList<>();
        for (AppInfo app : apps) {
            keys.add(app.toComponentKey());
        }
        return keys;
    }

    /** For launcher type 1's sliding panel, which launcher type 0 does not have. */
    public void setTabViewToSlidingLayout(View view) {
    }

    /** For launcher type 1's sliding panel, which launcher type 0 does not have. */
    public void setContentScrim() {
    }

    /** For an overlay beside the drawer's search bar, which this launcher does not have. */
    public void updateOverlayBounds(Rect bounds) {
    }

    // Dragging from the drawer to the desktop.

    public DragLayer getDragLayer() {
        return mDragLayer;
    }

    public boolean isDraggingEnabled() {
        return true;
    }

    /** For launcher type 1's sliding panel, which launcher type 0 does not have. */
    public void collapseSlidingFromSpringMode2() {
    }

    /** Closes the drawer so that the dragged app can be dropped on the desktop. */
    public void enterSpringLoadedDragMode() {
        showWorkspace(false);
    }

    public void exitSpringLoadedDragModeDelayed(boolean successfulDrop, int delay, Runnable onCompleteRunnable) {
        // successfulDrop is not used; only the callback runs, after delay ms on the main thread.
        if (onCompleteRunnable != null) {
            mWorkspace.postDelayed(onCompleteRunnable, delay);
        }
    }

    /** The screen orientation is never locked during a drag. */
    public void unlockScreenOrientation(boolean immediate) {
    }

    public int getCurrentWorkspaceScreen() {
        return mWorkspace.getCurrentPage();
    }

    public void showOutOfSpaceMessage(boolean isHotseatLayout) {
        Toast.makeText(this, isHotseatLayout ? R.string.hotseat_out_of_space : R.string.out_of_space,
                Toast.LENGTH_SHORT).show();
    }
}
