package com.java.launcher.adapter;

import android.content.Context;

import java.util.List;

/**
 * Spinner of the text size steps; positions 0..3 are the steps the text size listeners map.
 */
public class TextSizeSpinnerAdapter extends DefaultSpinnerAdapter {

    public TextSizeSpinnerAdapter(Context context, int layoutViewResourceId, List<String> sizes) {
        // Adds nothing; only the type marks the list as text size steps.
        super(context, layoutViewResourceId, sizes);
    }
}
