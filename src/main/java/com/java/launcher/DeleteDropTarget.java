package com.java.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The "remove" target shown while an item is dragged.
 */
public class DeleteDropTarget extends TextView {

    /**
     * Has only the constructor that layout inflation calls.
     */
    public DeleteDropTarget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
