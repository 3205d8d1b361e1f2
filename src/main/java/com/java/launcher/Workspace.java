package com.java.launcher;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import com.java.launcher.preference.DevicePreferenceUtils;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The desktop: one CellLayout page per desktop screen.
 */
public class Workspace extends PagedView {

    public enum State { NORMAL, OVERVIEW, SPRING_LOADED }

    public int mDefaultPage;
    private State mState = State.NORMAL;
    private final ArrayList<Long> mScreenOrder = new ArrayList<>();

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Makes one empty page per screen id, sized to the profile's grid, and shows the default page. */
    public void bindScreens(ArrayList<Long> screenIds) {
        removeAllViews();
        mScreenOrder.clear();
        mScreenOrder.addAll(screenIds);
        InvariantDeviceProfile inv = LauncherAppState.getInstance().getInvariantDeviceProfile();
        for (int i = 0; i < screenIds.size(); i++) {
            CellLayout page = new CellLayout(getContext());
            page.setGridSize(inv.numColumns, inv.numRows);
            page.setOnLongClickListener((Launcher) getContext());
            addView(page);
        }
        String defaultPage = inv.portraitProfile.preferences
                .getString(DevicePreferenceUtils.DESKTOP_DEFAULT_HOME_SCREEN, "0");
        mDefaultPage = Math.min(Integer.parseInt(defaultPage), screenIds.size() - 1);
        setCurrentPage(mDefaultPage);
    }

    @Override
    public void setCurrentPage(int page) {
        super.setCurrentPage(page);
        ((Launcher) getContext()).getPageIndicator().setActivePage(mCurrentPage, getChildCount());
    }

    /** The page of that screen id, or null. */
    public CellLayout getScreenWithId(long screenId) {
        int index = mScreenOrder.indexOf(screenId);
        return index < 0 ? null : (CellLayout) getChildAt(index);
    }

    public ArrayList<CellLayout> getWorkspaceCellLayouts() {
        ArrayList<CellLayout> layouts = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            layouts.add((CellLayout) getChildAt(i));
        }
        return layouts;
    }

    /** Turns each page as it scrolls, by the profile's desktop transition effect. */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        String effect = ((Launcher) getContext()).getDeviceProfile().desktopTransitionEffect;
        for (int i = 0; i < getChildCount(); i++) {
            View page = getChildAt(i);
            int width = Math.max(1, page.getWidth());
            // 0 while the page fills the view, -1 or 1 one page width away.
            float p = Math.max(-1f, Math.min(1f, (l + getPaddingLeft() - page.getLeft()) / (float) width));
            page.setPivotX(p < 0 ? 0 : width);
            page.setPivotY(page.getHeight() / 2f);
            page.setScaleX("accordion".equals(effect) ? 1 - Math.abs(p)
                    : "zoom".equals(effect) ? 1 - 0.2f * Math.abs(p) : 1);
            page.setScaleY("zoom".equals(effect) ? 1 - 0.2f * Math.abs(p) : 1);
            page.setRotationY("cube".equals(effect) ? 90 * p : "flip".equals(effect) ? 180 * p : 0);
            page.setRotation("rotate".equals(effect) ? -30 * p : 0);
            page.setAlpha("flip".equals(effect) && Math.abs(p) > 0.5f ? 0 : 1);
        }
    }

    /** Applies a newly chosen desktop transition effect to the pages. */
    public void reloadTransitionEffect() {
        onScrollChanged(getScrollX(), getScrollY(), getScrollX(), getScrollY());
    }

    public boolean isInOverviewMode() {
        return mState == State.OVERVIEW;
    }

    /** Whether the desktop is between two states; nothing animates it yet. */
    public boolean isSwitchingState() {
        return false;
    }

    /** Starts dragging the view's item onto the desktop. */
    public void beginDragShared(View child, Point relativeTouchPos, DragSource source, boolean accessible) {
        ((Launcher) getContext()).getDragLayer().startDrag(child, source);
    }

    /**
     * Adds the dropped app to the current page, in the cell under the window point (x, y) or the
     * nearest free one, and saves it as a desktop favorite; false when it finds no place.
     */
    boolean onDrop(ItemInfo item, int x, int y) {
        CellLayout page = (CellLayout) getChildAt(mCurrentPage);
        int[] pos = new int[2];
        page.getLocationInWindow(pos);
        x -= pos[0];
        y -= pos[1];
        int[] cell = new int[2];
        if (x < 0 || y < 0 || x >= page.getWidth() || y >= page.getHeight()
                || !page.findNearestVacantArea(x / page.getCellWidth(), y / page.getCellHeight(),
                item.spanX, item.spanY, cell)) {
            return false;
        }
        ShortcutInfo info = new ShortcutInfo();
        info.intent = ((AppInfo) item).intent;
        info.title = item.title;
        info.className = item.className;
        info.profileId = item.profileId;
        info.container = ItemInfo.CONTAINER_DESKTOP;
        info.screenId = mScreenOrder.get(mCurrentPage);
        info.cellX = cell[0];
        info.cellY = cell[1];
        ContentValues values = new ContentValues();
        values.put("intent", info.intent.toUri(0));
        values.put("title", info.title.toString());
        values.put("container", info.container);
        values.put("screen", info.screenId);
        values.put("cellX", info.cellX);
        values.put("cellY", info.cellY);
        values.put("spanX", info.spanX);
        values.put("spanY", info.spanY);
        values.put("profileId", info.profileId);
        info.id = LauncherAppState.getLauncherProvider().addFavorite(values);
        ((Launcher) getContext()).bindItems(new ArrayList<>(Collections.singletonList(info)));
        return true;
    }
}
