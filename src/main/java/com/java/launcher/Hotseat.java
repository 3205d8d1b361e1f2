package com.java.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The dock: one row of cells, as many as the profile's dock icon count.
 */
public class Hotseat extends FrameLayout {

    private final CellLayout mContent;

    public Hotseat(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContent = new CellLayout(context);
        addView(mContent);
    }

    public CellLayout getLayout() {
        return mContent;
    }

    /** Lays the dock out again for the current icon count. */
    public void onFinish() {
        InvariantDeviceProfile inv = LauncherAppState.getInstance().getInvariantDeviceProfile();
        mContent.setGridSize((int) inv.numHotseatIcons, 1);
    }
}
