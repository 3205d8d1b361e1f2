/*
 * Supplies ready-made data for settings screens: a list of page indicator styles as named drawable
 * previews, and a divider decoration for preference lists. The preview list loads images through
 * FolderService.getDrawable and reads strings from the launcher held by LauncherAppState.
 */
package com.java.launcher.service;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;

import com.java.launcher.Launcher;
import com.java.launcher.LauncherAppState;
import com.java.launcher.R;
import com.java.launcher.model.DrawableIconPreview;
import com.java.launcher.view.DividerDecorationPreference;

import java.util.ArrayList;

public class DesktopService {
    /**
     * Builds a new list on each call in a fixed order: circle, rounded, polygon, long rounded. The
     * circle entry uses the default indicator preview drawable. Requires LauncherAppState to
     * already hold a launcher, since its resources supply the names and drawables.
     */
    public static ArrayList<DrawableIconPreview> getListIndicatorView() {
        Launcher launcher = LauncherAppState.getInstance().getLauncher();
        Resources resources = launcher.getResources();
        ArrayList<DrawableIconPreview> list = new ArrayList<>();

        DrawableIconPreview circle = new DrawableIconPreview();
        circle.setName(resources.getString(R.string.indicator_circle));
        circle.setDrawable(FolderService.getDrawable(launcher, R.drawable.indicator_default_preview));
        list.add(circle);

        DrawableIconPreview rounded = new DrawableIconPreview();
        rounded.setName(resources.getString(R.string.indicator_rounded));
        rounded.setDrawable(FolderService.getDrawable(launcher, R.drawable.indicator_1_preview));
        list.add(rounded);

        DrawableIconPreview polygon = new DrawableIconPreview();
        polygon.setName(resources.getString(R.string.indicator_polygon));
        polygon.setDrawable(FolderService.getDrawable(launcher, R.drawable.indicator_2_preview));
        list.add(polygon);

        DrawableIconPreview longRounded = new DrawableIconPreview();
        longRounded.setName(resources.getString(R.string.indicator_long_rounded));
        longRounded.setDrawable(FolderService.getDrawable(launcher, R.drawable.indicator_3_preview));
        list.add(longRounded);

        return list;
    }
    /**
     * Wraps recyclerView in a DividerDecorationPreference with drawLine passed through. It then
     * sets the preference divider drawable and a height of padding_xxxsmall, rounded to whole
     * pixels by getDimensionPixelSize.
     */
    public static DividerDecorationPreference getPreferenceDecoration(Context context, RecyclerView recyclerView, boolean drawLine) {
        DividerDecorationPreference dividerDecoration = new DividerDecorationPreference(recyclerView, drawLine);
        Drawable dividerDrawable = ContextCompat.getDrawable(context, R.drawable.preference_divider_bg);
        dividerDecoration.setDivider(dividerDrawable);
        dividerDecoration.setDividerHeight(context.getResources().getDimensionPixelSize(R.dimen.padding_xxxsmall));
        return dividerDecoration;
    }
}
