package com.java.launcher;

/**
 * A view that takes dropped items.
 */
public interface DropTarget {

    /** An item being dragged. */
    class DragObject {
        /** The ItemInfo of the dragged item. */
        public Object dragInfo;
        /** Whether the drag view is removed only after the drop animation. */
        public boolean deferDragViewCleanupPostAnimation = true;
    }
}
