package com.java.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * An open desktop folder.
 */
public class Folder extends LinearLayout {

    public Folder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
