package com.java.launcher;

import android.view.View;

/**
 * A view that items can be dragged out of, told how the drop ended.
 */
public interface DragSource {
    boolean supportsFlingToDelete();

    boolean supportsAppInfoDropTarget();

    boolean supportsDeleteDropTarget();

    /** The dragged icon's size relative to the desktop icon size. */
    float getIntrinsicIconScaleFactor();

    void onFlingToDeleteCompleted();

    /**
     * Called after every drag; success is false when the drag was cancelled or the desktop refused
     * the item.
     */
    void onDropCompleted(View target, DropTarget.DragObject d, boolean isFlingToDelete, boolean success);
}
