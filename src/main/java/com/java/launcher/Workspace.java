package com.java.launcher;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import com.java.launcher.preference.DevicePreferenceUtils;

import java.util.ArrayList;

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
            addView(page);
        }
        String defaultPage = inv.portraitProfile.preferences
                .getString(DevicePreferenceUtils.DESKTOP_DEFAULT_HOME_SCREEN, "0");
        mDefaultPage = Math.min(Integer.parseInt(defaultPage), screenIds.size() - 1);
        setCurrentPage(mDefaultPage);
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

    public boolean isInOverviewMode() {
        return mState == State.OVERVIEW;
    }

    /** Whether the desktop is between two states; nothing animates it yet. */
    public boolean isSwitchingState() {
        return false;
    }

    /**
     * Starts dragging the view's item onto the desktop. Nothing calls it while the Launcher has
     * no drag layer (Launcher.isDraggingEnabled() is false).
     */
    public void beginDragShared(View child, Point relativeTouchPos, DragSource source, boolean accessible) {
    }
}
