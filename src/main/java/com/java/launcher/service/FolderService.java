/*
 * Builds the choice lists for folder appearance settings: ten folder backgrounds and three folder
 * layouts. Each entry is a DrawableIconPreview that pairs a localized name with a preview
 * drawable. Both lists are rebuilt from resources on each call, through the launcher held by
 * LauncherAppState. getDrawable is the shared loader, also used by DesktopService.
 */
package com.java.launcher.service;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.java.launcher.Launcher;
import com.java.launcher.LauncherAppState;
import com.java.launcher.R;
import com.java.launcher.model.DrawableIconPreview;

import java.util.ArrayList;

public class FolderService {
    /**
     * Entries are added in a fixed order: the default background first, then backgrounds 1 to 9,
     * giving ten items at indices 0 to 9. Any caller that maps a selection by position relies on
     * this order.
     */
    public static ArrayList<DrawableIconPreview> getListFolderBackground() {
        Launcher launcher = LauncherAppState.getInstance().getLauncher();
        Resources resources = launcher.getResources();
        ArrayList<DrawableIconPreview> list = new ArrayList<>();

        DrawableIconPreview defaultBackground = new DrawableIconPreview();
        defaultBackground.setName(resources.getString(R.string.folder_bg_default));
        // The default entry uses the portal ring drawable rather than a folder_bg resource.
        defaultBackground.setDrawable(getDrawable(launcher, R.drawable.portal_ring_inner));
        list.add(defaultBackground);

        DrawableIconPreview background1 = new DrawableIconPreview();
        background1.setName(resources.getString(R.string.folder_bg_1));
        background1.setDrawable(getDrawable(launcher, R.drawable.folder_bg_1));
        list.add(background1);

        DrawableIconPreview background2 = new DrawableIconPreview();
        background2.setName(resources.getString(R.string.folder_bg_2));
        background2.setDrawable(getDrawable(launcher, R.drawable.folder_bg_2));
        list.add(background2);

        DrawableIconPreview background3 = new DrawableIconPreview();
        background3.setName(resources.getString(R.string.folder_bg_3));
        background3.setDrawable(getDrawable(launcher, R.drawable.folder_bg_3));
        list.add(background3);

        DrawableIconPreview background4 = new DrawableIconPreview();
        background4.setName(resources.getString(R.string.folder_bg_4));
        background4.setDrawable(getDrawable(launcher, R.drawable.folder_bg_4));
        list.add(background4);

        DrawableIconPreview background5 = new DrawableIconPreview();
        background5.setName(resources.getString(R.string.folder_bg_5));
        background5.setDrawable(getDrawable(launcher, R.drawable.folder_bg_5));
        list.add(background5);

        DrawableIconPreview background6 = new DrawableIconPreview();
        background6.setName(resources.getString(R.string.folder_bg_6));
        background6.setDrawable(getDrawable(launcher, R.drawable.folder_bg_6));
        list.add(background6);

        DrawableIconPreview background7 = new DrawableIconPreview();
        background7.setName(resources.getString(R.string.folder_bg_7));
        background7.setDrawable(getDrawable(launcher, R.drawable.folder_bg_7));
        list.add(background7);

        DrawableIconPreview background8 = new DrawableIconPreview();
        background8.setName(resources.getString(R.string.folder_bg_8));
        background8.setDrawable(getDrawable(launcher, R.drawable.folder_bg_8));
        list.add(background8);

        DrawableIconPreview background9 = new DrawableIconPreview();
        background9.setName(resources.getString(R.string.folder_bg_9));
        background9.setDrawable(getDrawable(launcher, R.drawable.folder_bg_9));
        list.add(background9);

        return list;
    }

    /**
     * Three layout entries in the order stack, line, grid, at indices 0 to 2, each with its own
     * name string and preview drawable.
     */
    public static ArrayList<DrawableIconPreview> getListFolderView() {
        Launcher launcher = LauncherAppState.getInstance().getLauncher();
        Resources resources = launcher.getResources();
        ArrayList<DrawableIconPreview> list = new ArrayList<>();

        DrawableIconPreview stack = new DrawableIconPreview();
        stack.setName(resources.getString(R.string.folder_stack_view));
        stack.setDrawable(getDrawable(launcher, R.drawable.folder_view_stack));
        list.add(stack);

        DrawableIconPreview line = new DrawableIconPreview();
        line.setName(resources.getString(R.string.folder_line_view));
        line.setDrawable(getDrawable(launcher, R.drawable.folder_line_view));
        list.add(line);

        DrawableIconPreview grid = new DrawableIconPreview();
        grid.setName(resources.getString(R.string.folder_grid_view));
        grid.setDrawable(getDrawable(launcher, R.drawable.folder_grid_view));
        list.add(grid);

        return list;
    }

    /**
     * Delegates to ContextCompat.getDrawable, which picks the matching platform call for the
     * running API level. An unknown id throws Resources.NotFoundException.
     */
    public static Drawable getDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }
}
