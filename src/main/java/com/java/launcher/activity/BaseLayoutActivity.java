/*
 * Base for settings screens that take color chooser results and host a fragment in R.id.container.
 * Margins come from a device profile picked by the current orientation. onCreate builds that
 * state, applies margins through setupLayout and then calls bindFragment. setDisableContainer and
 * setEnableContainer switch between a tinted container with no margins and the normal margins.
 * Phones take all three margins from padding(), while tablets take side margins from the
 * preference padding helper.
 */
package com.java.launcher.activity;

import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.afollestad.materialdialogs.color.ColorChooserDialog;
import com.java.launcher.DeviceProfile;
import com.java.launcher.InvariantDeviceProfile;
import com.java.launcher.Launcher;
import com.java.launcher.LauncherAppState;
import com.java.launcher.R;
import com.java.launcher.util.PreferenceUtils;

public abstract class BaseLayoutActivity extends CoreActivity implements ColorChooserDialog.ColorCallback {

    public Launcher launcher;
    public DeviceProfile profile;
    InvariantDeviceProfile invariant;

    PreferenceUtils utils;
    FrameLayout containerLayout;

    View colorPicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_main_activity_layout);
        LauncherAppState app = LauncherAppState.getInstance();
        initLicenceService();

        int orientation = getResources().getConfiguration().orientation;

        launcher = app.getLauncher();
        invariant = app.getInvariantDeviceProfile();
        profile = launcher.getDeviceProfile();


        // Overwrites the value just read from the launcher. Margins use the invariant profile that
        // matches the orientation this activity starts in.
        profile = (orientation == Configuration.ORIENTATION_LANDSCAPE) ? app.getInvariantDeviceProfile().landscapeProfile
                : app.getInvariantDeviceProfile().portraitProfile;

        utils = new PreferenceUtils(this);

        containerLayout = (FrameLayout) findViewById(R.id.container);
        // Runs after profile is final and the container is found, because both margin helpers read
        // them.
        setupLayout();

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        bindFragment(savedInstanceState);
    }

    public void setupLayout() {
        // A profile with isTablet or isLargeTablet set takes the tablet branch.
        if (!profile.isTablet && !profile.isLargeTablet) {
            initContainerLayout(containerLayout);
        } else {
            initTabletContainerLayout(containerLayout);
        }
    }

    /**
     * Sets top and side margins to zero and paints the container. setEnableContainer undoes both
     * changes.
     */
    public void setDisableContainer() {
        if (containerLayout != null) {
            int color = ContextCompat.getColor(this, R.color.blue_grey_50);
            containerLayout.setBackground(new ColorDrawable(color));

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) containerLayout.getLayoutParams();
            params.topMargin = 0;
            params.leftMargin = 0;
            params.rightMargin = 0;
            containerLayout.setLayoutParams(params);
        }
    }

    public void setEnableContainer() {
        if (containerLayout != null) {
            setupLayout();
            // Clears the tint set by setDisableContainer, after setupLayout has restored the
            // margins from the profile.
            containerLayout.setBackground(null);
        }
    }

    /**
     * The top margin comes from padding(), and each side comes from
     * getPreferencePaddingLeftAndRight applied to the matching all-apps recycler padding.
     */
    public void initTabletContainerLayout(FrameLayout layout) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        params.topMargin = padding().top;
        params.leftMargin = profile.getPreferencePaddingLeftAndRight(profile.allAppsRecyclerPaddingL);
        params.rightMargin = profile.getPreferencePaddingLeftAndRight(profile.allAppsRecyclerPaddingR);
        layout.setLayoutParams(params);
    }

    public void initContainerLayout(FrameLayout layout) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        params.topMargin = padding().top;
        params.leftMargin = padding().left;
        params.rightMargin = padding().right;
        layout.setLayoutParams(params);
    }


    public abstract void bindFragment(Bundle savedInstanceState);

    /**
     * Returns a new Rect on every call, so callers can change it without touching the profile's
     * backgroundPadding.
     */
    public Rect padding() {
        Rect rect = new Rect();
        rect.right = profile.backgroundPadding.right;
        rect.left = profile.backgroundPadding.left;
        rect.top = profile.backgroundPadding.bottom;
        rect.bottom = profile.backgroundPadding.bottom;
        return rect;
    }

    public void setColorPicker(View colorPicker) {
        this.colorPicker = colorPicker;
    }

}
