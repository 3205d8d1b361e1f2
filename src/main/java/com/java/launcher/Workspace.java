package com.java.launcher;

import android.app.WallpaperManager;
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
        // Pages and mScreenOrder stay index-aligned: page i shows screen mScreenOrder.get(i).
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
        // The preference is stored as a string and clamped to the last page. An empty list gives
        // -1, which setCurrentPage then clamps to 0.
        mDefaultPage = Math.min(Integer.parseInt(defaultPage), screenIds.size() - 1);
        setCurrentPage(mDefaultPage);
    }

    @Override
    public void setCurrentPage(int page) {
        // Every page change, from layout, swipe or code, passes here, so the indicator and the
        // wallpaper follow it.
        super.setCurrentPage(page);
        ((Launcher) getContext()).getPageIndicator().setActivePage(mCurrentPage, getChildCount());
        updateWallpaperOffset();
    }

    /**
     * Moves the wallpaper with the pages, one step a page, while scrolling wallpaper is on; keeps
     * it centred while it is off.
     */
    void updateWallpaperOffset() {
        // The wallpaper offset needs a window token, and there is none before attach.
        if (getWindowToken() == null) {
            return;
        }
        // range is the scroll of the last page. Example: 3 pages 1080 wide with no spacing give
        // range 2160, so scroll 1080 gives offset 0.5. With one page the range is 0 and the
        // wallpaper stays centred.
        int range = getScrollForPage(getChildCount() - 1);
        float offset = ((Launcher) getContext()).getDeviceProfile().isScrollingWallpaper && range > 0
                ? Math.max(0f, Math.min(1f, getScrollX() / (float) range)) : 0.5f;
        try {
            WallpaperManager wallpaper = WallpaperManager.getInstance(getContext());
            // There is one step per page: 3 pages give steps of 0.5.
            wallpaper.setWallpaperOffsetSteps(getChildCount() > 1 ? 1f / (getChildCount() - 1) : 1f, 1f);
            wallpaper.setWallpaperOffsets(getWindowToken(), offset, 0.5f);
        } catch (LinkageError e) {
            // A host without a usable WallpaperManager (Robolectric's SDK 35 shadow).
        }
    }

    /** The page of that screen id, or null. */
    public CellLayout getScreenWithId(long screenId) {
        // The index matches the child index, because bindScreens keeps the two in step.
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
            // Using at least 1 avoids dividing by zero before the page is laid out.
            int width = Math.max(1, page.getWidth());
            // 0 while the page fills the view, -1 or 1 one page width away.
            float p = Math.max(-1f, Math.min(1f, (l + getPaddingLeft() - page.getLeft()) / (float) width));
            // The pivot is the page edge facing the visible area: the right edge for pages to the
            // left (p > 0) and the left edge for pages to the right.
            page.setPivotX(p < 0 ? 0 : width);
            page.setPivotY(page.getHeight() / 2f);
            // Accordion squeezes a page to zero width one page away; zoom shrinks it to 0.8.
            page.setScaleX("accordion".equals(effect) ? 1 - Math.abs(p)
                    : "zoom".equals(effect) ? 1 - 0.2f * Math.abs(p) : 1);
            page.setScaleY("zoom".equals(effect) ? 1 - 0.2f * Math.abs(p) : 1);
            // Cube turns a page up to 90 degrees, flip up to 180.
            page.setRotationY("cube".equals(effect) ? 90 * p : "flip".equals(effect) ? 180 * p : 0);
            page.setRotation("rotate".equals(effect) ? -30 * p : 0);
            // Flip hides a page past halfway, where it has turned beyond 90 degrees.
            page.setAlpha("flip".equals(effect) && Math.abs(p) > 0.5f ? 0 : 1);
        }
        // The wallpaper follows every scroll, not only settled pages.
        updateWallpaperOffset();
    }

    /** Applies a newly chosen desktop transition effect to the pages. */
    public void reloadTransitionEffect() {
        // Equal old and new scroll values re-run the effect at the current position.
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
     * Adds the dropped app to the current page and saves it as a favorite: on an app in the cell
     * under the window point (x, y) the two make a new folder there, on a folder the app joins
     * it, else it takes that cell or the nearest free one; false when it finds no place.
     */
    boolean onDrop(ItemInfo item, int x, int y) {
        CellLayout page = (CellLayout) getChildAt(mCurrentPage);
        int[] pos = new int[2];
        page.getLocationInWindow(pos);
        // This turns window coordinates into coordinates inside the current page.
        x -= pos[0];
        y -= pos[1];
        // Drops outside the current page are refused.
        if (x < 0 || y < 0 || x >= page.getWidth() || y >= page.getHeight()) {
            return false;
        }
        // The cell comes from dividing the pixel position by the whole cell size.
        int[] cell = {x / page.getCellWidth(), y / page.getCellHeight()};
        View target = page.getChildAt(cell[0], cell[1]);
        // A free cell is moved to the nearest vacant area that fits the item's span. An occupied
        // cell is kept as the target for a folder.
        if (target == null && !page.findNearestVacantArea(cell[0], cell[1], item.spanX, item.spanY, cell)) {
            return false;
        }
        ShortcutInfo info = new ShortcutInfo();
        // The dropped item must be an AppInfo.
        info.intent = ((AppInfo) item).intent;
        info.title = item.title;
        info.className = item.className;
        info.profileId = item.profileId;
        info.container = ItemInfo.CONTAINER_DESKTOP;
        // The screen id is looked up through mScreenOrder, which is index-aligned with the pages.
        info.screenId = mScreenOrder.get(mCurrentPage);
        info.cellX = cell[0];
        info.cellY = cell[1];
        ShortcutInfo shown = info;
        if (target != null) {
            ShortcutInfo under = (ShortcutInfo) target.getTag();
            FolderInfo folder;
            if (under instanceof FolderInfo) {
                folder = (FolderInfo) under;
            } else {
                folder = new FolderInfo();
                folder.title = getContext().getString(R.string.folder_name);
                folder.container = ItemInfo.CONTAINER_DESKTOP;
                folder.screenId = under.screenId;
                folder.cellX = under.cellX;
                folder.cellY = under.cellY;
                // The folder is saved first, so it has an id before the app under it is moved into
                // it.
                addFavorite(folder);
                ContentValues values = new ContentValues();
                // The app that was in the cell moves into the folder at slot 0.
                values.put("container", folder.id);
                values.put("cellX", 0);
                values.put("cellY", 0);
                LauncherAppState.getLauncherProvider().updateFavorite(under.id, values);
                folder.contents.add(under);
            }
            info.container = folder.id;
            // The new app takes the next slot in the folder. Example: a new folder holding one app
            // puts it at 1.
            info.cellX = folder.contents.size();
            info.cellY = 0;
            folder.contents.add(info);
            // This clears the folder's stored icon, so getIcon builds it again with the new
            // contents.
            folder.mIcon = null;
            // The old view is removed; the folder view is bound in its place below.
            page.removeView(target);
            shown = folder;
        }
        // The app is saved only after its container and cell are final, because addFavorite writes
        // them as they stand.
        addFavorite(info);
        ((Launcher) getContext()).bindItems(new ArrayList<>(Collections.singletonList(shown)));
        return true;
    }

    /** Saves a new item as a favorite and gives it its id. */
    private static void addFavorite(ShortcutInfo info) {
        ContentValues values = new ContentValues();
        // The intent is stored as a URI. A folder has no intent, so the column is null.
        values.put("intent", info.intent == null ? null : info.intent.toUri(0));
        // title must not be null.
        values.put("title", info.title.toString());
        values.put("container", info.container);
        values.put("screen", info.screenId);
        values.put("cellX", info.cellX);
        values.put("cellY", info.cellY);
        values.put("spanX", info.spanX);
        values.put("spanY", info.spanY);
        values.put("profileId", info.profileId);
        // The provider's return value becomes the item's id; folder members use it as their
        // container.
        info.id = LauncherAppState.getLauncherProvider().addFavorite(values);
    }
}
