package com.java.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The text field of the drawer's search bar.
 */
public class ExtendedEditText extends EditText {

    /**
     * The two-argument constructor that layout inflation calls.
     */
    public ExtendedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
