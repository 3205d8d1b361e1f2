/*
 * Supplies a placeholder fragment whose whole view is one centred TextView showing the feature_off
 * string.
 */
package com.java.launcher.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.java.launcher.R;

/**
 * Shown in place of a settings page while its feature is switched off.
 */
public class DisableFragment extends Fragment {

    public static Fragment newInstance() {
        return new DisableFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The TextView itself is returned as the root view, with no layout inflated and nothing
        // attached to container, because the framework attaches whatever onCreateView returns.
        TextView text = new TextView(getContext());
        text.setGravity(Gravity.CENTER);
        text.setText(R.string.feature_off);
        return text;
    }
}
