/*
 * Shows a row of up to four installed apps, picked as the first ones by label, each styled the way
 * the settings screens will draw it. showDesktopPreview rebuilds the row and stores each sample in
 * its view's tag. refresh then restyles every view from that tag through applyInfoPreview, so a
 * restyle never reloads the app list. The colour, text-size, single-line and size methods all just
 * rerun refresh. The font and shadow methods change the current views directly. Every method
 * except showDesktopPreview acts only on views it has already added, so before the first call they
 * do nothing.
 */
package com.java.launcher;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.java.launcher.compat.LauncherActivityInfoCompat;
import com.java.launcher.compat.LauncherAppsCompat;
import com.java.launcher.compat.UserHandleCompat;
import com.java.launcher.model.AppsInfoPreview;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A settings preview: a row of a few installed apps drawn by BubbleTextPreview in the style of
 * the drawer (0), the desktop (1), a folder (2) or the dock (3), redrawn as the profile changes.
 */
public class DockIconPreview extends FrameLayout {

    /**
     * Upper bound only: with fewer apps installed the row gets fewer views.
     */
    private static final int SAMPLE_COUNT = 4;

    private final LinearLayout mRow;
    /**
     * Remembered so resizeIconPreview can restyle with the type last shown.
     */
    private int mType;

    public DockIconPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRow = new LinearLayout(context);
        mRow.setGravity(Gravity.CENTER);
        addView(mRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Shows the sample apps styled for the given type. */
    public void showDesktopPreview(int type) {
        mType = type;
        // Cleared first so that repeated calls replace the row rather than add to it.
        mRow.removeAllViews();
        for (AppsInfoPreview info : loadSamples()) {
            BubbleTextPreview view = new BubbleTextPreview(getContext());
            view.setGravity(Gravity.CENTER_HORIZONTAL);
            // refresh reads the sample back from this tag.
            view.setTag(info);
            // Width 0 with weight 1 splits the row equally, so four samples get a quarter each.
            mRow.addView(view, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        refresh(type);
    }

    private List<AppsInfoPreview> loadSamples() {
        Context context = getContext();
        UserHandleCompat user = UserHandleCompat.getUser(context);
        List<LauncherActivityInfoCompat> apps =
                LauncherAppsCompat.getInstance(context).getActivityList(null, user);
        // Sorts the returned list in place, ignoring case, so "apps" comes before "Browser" and
        // the samples are the first four alphabetically.
        Collections.sort(apps, new Comparator<LauncherActivityInfoCompat>() {
            @Override
            public int compare(LauncherActivityInfoCompat a, LauncherActivityInfoCompat b) {
                return a.getLabel().toString().compareToIgnoreCase(b.getLabel().toString());
            }
        });
        IconCache iconCache = LauncherAppState.getInstance().getIconCache();
        List<AppsInfoPreview> samples = new ArrayList<>();
        // Stops at the smaller of the two: 2 installed apps give 2 samples, 30 give 4.
        for (int i = 0; i < apps.size() && i < SAMPLE_COUNT; i++) {
            AppInfo app = new AppInfo(context, apps.get(i), user, iconCache);
            samples.add(new AppsInfoPreview(app.title, app.iconBitmap));
        }
        return samples;
    }

    /** Styles every sample again from the live profile. */
    private void refresh(int type) {
        DeviceProfile grid = LauncherAppState.getInstance().getLauncher().getDeviceProfile();
        for (int i = 0; i < mRow.getChildCount(); i++) {
            BubbleTextPreview view = (BubbleTextPreview) mRow.getChildAt(i);
            view.applyInfoPreview((AppsInfoPreview) view.getTag(), type);
            if (type == 0) {
                // applyInfoPreview leaves the drawer icon size to the caller.
                Drawable icon = view.getCompoundDrawables()[1];
                icon.setBounds(0, 0, grid.allAppsIconSizePx, grid.allAppsIconSizePx);
                // Set again so the view takes the new bounds.
                view.setCompoundDrawables(null, icon, null, null);
            }
        }
    }

    public void changeIconTextColor(int type) {
        refresh(type);
    }

    public void resizeIconTextSize(int type) {
        refresh(type);
    }

    public void setTextToSingleLine(int type) {
        refresh(type);
    }

    public void resizeIconPreview() {
        // Reuses the type from the last showDesktopPreview call.
        refresh(mType);
    }

    public void resizePreviewAllAppsIcon() {
        // Always drawer style, but mType is left unchanged.
        refresh(0);
    }

    public void changeDesktopFontPreview(Typeface typeface) {
        // Only the current views get the typeface; views made by a later showDesktopPreview do
        // not.
        for (int i = 0; i < mRow.getChildCount(); i++) {
            ((BubbleTextPreview) mRow.getChildAt(i)).setTypeface(typeface);
        }
    }

    /** Shows or hides the label shadow as the desktop profile says. */
    public void setTextShadow() {
        DeviceProfile grid = LauncherAppState.getInstance().getLauncher().getDeviceProfile();
        for (int i = 0; i < mRow.getChildCount(); i++) {
            BubbleTextPreview view = (BubbleTextPreview) mRow.getChildAt(i);
            if (grid.iconTextShadow) {
                // Radius 4 and 2 pixels down, in black at alpha 0x99 (about 60%).
                view.setShadowLayer(4f, 0f, 2f, Color.argb(0x99, 0, 0, 0));
            } else {
                // A zero radius removes the shadow.
                view.setShadowLayer(0f, 0f, 0f, Color.TRANSPARENT);
            }
        }
    }
}
