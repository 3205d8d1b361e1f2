/*
 * Inflates the tabs preview layout, sets the shared fragment background wrapped in an
 * InsetDrawable as its background, and colors the preview text with the all-apps text color from
 * the launcher's device profile.
 */
package com.java.launcher.fragment;

import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.java.launcher.DeviceProfile;
import com.java.launcher.Launcher;
import com.java.launcher.LauncherAppState;
import com.java.launcher.R;
import com.java.launcher.util.BackgroundUtils;

public class TabsPreviewFragment extends Fragment {
    public TabsPreviewFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Launcher launcher = LauncherAppState.getInstance().getLauncher();
        DeviceProfile grid = launcher.getDeviceProfile();
        View rootView = inflater.inflate(R.layout.fragment_tabs_preview, container, false);
        // All four insets are zero, so the wrapped background fills the whole root view.
        InsetDrawable insetDrawable = new InsetDrawable(BackgroundUtils.getFragmentBackground(), 0, 0, 0, 0);

        rootView.setBackground(insetDrawable);
        TextView textView = (TextView) rootView.findViewById(R.id.txtPreview);
        textView.setTextColor(grid.allAppsTextColor);
        return rootView;
    }
}
