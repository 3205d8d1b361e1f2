package com.java.launcher.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.java.launcher.R;

import java.util.List;

/**
 * Spinner of plain text entries; a position is the index in the list.
 */
public class DefaultSpinnerAdapter extends ArrayAdapter<String> {

    public DefaultSpinnerAdapter(Context context, int layoutViewResourceId, List<String> values) {
        super(context, layoutViewResourceId, values);
        // The closed spinner uses the given layout; the open drop-down always uses
        // default_dropdown_spinner_adapter.
        setDropDownViewResource(R.layout.default_dropdown_spinner_adapter);
    }
}
