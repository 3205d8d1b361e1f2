package com.java.launcher;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.renderscript.RenderScript;
import android.view.Gravity;
import android.view.View;

import com.java.launcher.blur.EBlurAlgorithm;
import com.java.launcher.util.BlurUtil;

import java.util.ArrayList;

/**
 * The home screen: the desktop pages and the dock.
 */
public class Launcher extends Activity implements View.OnClickListener {

    /** Set by settings that change the whole main layout; acted on in onResume. */
    public static boolean RESET_MAIN_LAYOUT;

    private Workspace mWorkspace;
    private Hotseat mHotseat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LauncherAppState.getInstance().setLauncher(this);
        setContentView(R.layout.launcher);
        mWorkspace = (Workspace) findViewById(R.id.workspace);
        mHotseat = (Hotseat) findViewById(R.id.hotseat);
        mHotseat.onFinish();
        getDeviceProfile().layout(this);
        LauncherAppState.getInstance().getModel().startLoader(this);
    }

    /** Acts on what the settings screens changed while they were open, and clears each flag. */
    @Override
    protected void onResume() {
        super.onResume();
        if (RESET_MAIN_LAYOUT) {
            RESET_MAIN_LAYOUT = false;
            recreate();
            return;
        }
        if (SettingsActivity.RELOAD_WORKSPACE || SettingsActivity.RESET_ALL) {
            SettingsActivity.RELOAD_WORKSPACE = false;
            SettingsActivity.RESET_ALL = false;
            mHotseat.onFinish();
            getDeviceProfile().layout(this);
            LauncherAppState.getInstance().getModel().forceReload();
        }
    }

    public DeviceProfile getDeviceProfile() {
        InvariantDeviceProfile inv = LauncherAppState.getInstance().getInvariantDeviceProfile();
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? inv.landscapeProfile : inv.portraitProfile;
    }

    public Workspace getWorkspace() {
        return mWorkspace;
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
        mHotseat.getLayout().removeAllViews();
    }

    /** Puts each item in its desktop cell or dock cell. */
    void bindItems(ArrayList<ShortcutInfo> items) {
        for (ShortcutInfo info : items) {
            if (info.container == ItemInfo.CONTAINER_HOTSEAT) {
                mHotseat.getLayout().addViewToCellLayout(createShortcut(info), info.cellX, 0, 1, 1);
            } else {
                CellLayout page = mWorkspace.getScreenWithId(info.screenId);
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
        int size = info.container != ItemInfo.CONTAINER_HOTSEAT ? grid.iconSizePx
                : grid.hotseatIconResizePx != -1 ? grid.hotseatIconResizePx : grid.hotseatIconSizePx;
        icon.setBounds(0, 0, size, size * icon.getIntrinsicHeight() / icon.getIntrinsicWidth());
        view.setCompoundDrawables(null, icon, null, null);
        view.setGravity(Gravity.CENTER_HORIZONTAL);
        view.setOnClickListener(this);
        return view;
    }

    /** A tap on an item starts its app; on the all-apps button it opens the drawer. */
    @Override
    public void onClick(View v) {
        ShortcutInfo info = (ShortcutInfo) v.getTag();
        if (getComponentName().equals(info.getTargetComponent())) {
            showAppsView();
        } else {
            startActivity(new Intent(info.intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /** No RenderScript context: BlurUtil blurs in plain Java. */
    public RenderScript getRs() {
        return null;
    }

    /** Puts a blurred copy of the dock's icons behind them; off leaves the background to the caller. */
    public void setHotSeatIconShadow(boolean show) {
        if (show && mHotseat.getWidth() > 0 && mHotseat.getHeight() > 0) {
            Bitmap icons = Bitmap.createBitmap(mHotseat.getWidth() / 8 + 1, mHotseat.getHeight() / 8 + 1,
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(icons);
            canvas.scale(1 / 8f, 1 / 8f);
            mHotseat.setBackground(null);
            mHotseat.draw(canvas);
            mHotseat.setBackground(new BitmapDrawable(getResources(),
                    BlurUtil.blur(getRs(), this, icons, 2, EBlurAlgorithm.STACKBLUR)));
        }
    }

    /** Opens the app drawer. */
    public void showAppsView() {
    }
}
