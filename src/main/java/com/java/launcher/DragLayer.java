/*
 * Drags an item across the Launcher. startDrag draws the child into a bitmap and lays an ImageView
 * of that picture over the child's spot. It also records the child's tag in a DragObject. While
 * that object is set, every touch is taken here: moves keep the picture centred under the finger.
 * An up asks the Workspace to place the item at the window point, while a cancel places nothing.
 * Either way the state is cleared and the source is told the result. The context must be a
 * Launcher and the tag an ItemInfo.
 */
package com.java.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The Launcher's root: while an item is dragged it takes the touch stream, moves a picture of
 * the item under the finger, and drops it on the desktop when the finger lifts.
 */
public class DragLayer extends FrameLayout {

    private DropTarget.DragObject mDragObject;
    private DragSource mDragSource;
    private ImageView mDragView;

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts dragging the child's item, from the child's place on screen. */
    public void startDrag(View child, DragSource source) {
        // Bitmap.createBitmap rejects a zero size, so a child not yet laid out gets a 1×1 picture.
        Bitmap picture = Bitmap.createBitmap(Math.max(1, child.getWidth()), Math.max(1, child.getHeight()),
                Bitmap.Config.ARGB_8888);
        child.draw(new Canvas(picture));
        mDragView = new ImageView(getContext());
        mDragView.setImageBitmap(picture);
        addView(mDragView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        int[] from = new int[2];
        int[] to = new int[2];
        child.getLocationInWindow(from);
        getLocationInWindow(to);
        // The difference of window positions puts the picture over the child: a child at (300,
        // 500) in a layer at (0, 75) gives (300, 425).
        mDragView.setTranslationX(from[0] - to[0]);
        mDragView.setTranslationY(from[1] - to[1]);
        mDragObject = new DropTarget.DragObject();
        mDragObject.dragInfo = child.getTag();
        mDragSource = source;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Once a drag starts, children no longer see the touches.
        return mDragObject != null || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mDragObject == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Centres the picture on the finger: a touch at x 200 with a 120-wide picture
                // gives 140.
                mDragView.setTranslationX(ev.getX() - mDragView.getWidth() / 2f);
                mDragView.setTranslationY(ev.getY() - mDragView.getHeight() / 2f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int[] pos = new int[2];
                getLocationInWindow(pos);
                Workspace workspace = ((Launcher) getContext()).getWorkspace();
                // On cancel the condition short-circuits, so onDrop is not called and success is
                // false. Adding the layer's window position turns local points into window ones:
                // (200, 300) becomes (200, 375).
                boolean success = ev.getActionMasked() == MotionEvent.ACTION_UP && workspace.onDrop(
                        (ItemInfo) mDragObject.dragInfo, (int) ev.getX() + pos[0], (int) ev.getY() + pos[1]);
                DropTarget.DragObject dragObject = mDragObject;
                // Clearing the field ends interception, so later touches reach the children again.
                mDragObject = null;
                removeView(mDragView);
                // Fling-to-delete is never reported from here.
                mDragSource.onDropCompleted(workspace, dragObject, false, success);
                break;
        }
        return true;
    }
}
