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

/**
 * Supplies the folder preview lists and a shared drawable loader.
 */
public class FolderService {
    /**
     * Ten entries in fixed order, the default ring first, then backgrounds 1 to 9; a list position
     * identifies a background, so new entries belong at the end.
     */
    public static ArrayList<DrawableIconPreview> getListFolderBackground() {
        Launcher launcher = LauncherAppState.getInstance().getLauncher();
        Resources resources = launcher.getResources();
        ArrayList<DrawableIconPreview> list = new ArrayList<>();

        DrawableIconPreview view0 = new DrawableIconPreview();
        view0.setName(resources.getString(R.string.folder_bg_default));
        // The default entry reuses the folder ring drawable instead of a dedicated background
        // image.
        view0.setDrawable(getDrawable(launcher, R.drawable.portal_ring_inner));
        list.add(view0);

        DrawableIconPreview view1 = new DrawableIconPreview();
        view1.setName(resources.getString(R.string.folder_bg_1));
        view1.setDrawable(getDrawable(launcher, R.drawable.folder_bg_1));
        list.add(view1);

        DrawableIconPreview view2 = new DrawableIconPreview();
        view2.setName(resources.getString(R.string.folder_bg_2));
        view2.setDrawable(getDrawable(launcher, R.drawable.folder_bg_2));
        list.add(view2);

        DrawableIconPreview view3 = new DrawableIconPreview();
        view3.setName(resources.getString(R.string.folder_bg_3));
        view3.setDrawable(getDrawable(launcher, R.drawable.folder_bg_3));
        list.add(view3);

        DrawableIconPreview view4 = new DrawableIconPreview();
        view4.setName(resources.getString(R.string.folder_bg_4));
        view4.setDrawable(getDrawable(launcher, R.drawable.folder_bg_4));
        list.add(view4);

        DrawableIconPreview view5 = new DrawableIconPreview();
        view5.setName(resources.getString(R.string.folder_bg_5));
        view5.setDrawable(getDrawable(launcher, R.drawable.folder_bg_5));
        list.add(view5);

        DrawableIconPreview view6 = new DrawableIconPreview();
        view6.setName(resources.getString(R.string.folder_bg_6));
        view6.setDrawable(getDrawable(launcher, R.drawable.folder_bg_6));
        list.add(view6);

        DrawableIconPreview view7 = new DrawableIconPreview();
        view7.setName(resources.getString(R.string.folder_bg_7));
        view7.setDrawable(getDrawable(launcher, R.drawable.folder_bg_7));
        list.add(view7);

        DrawableIconPreview view8 = new DrawableIconPreview();
        view8.setName(resources.getString(R.string.folder_bg_8));
        view8.setDrawable(getDrawable(launcher, R.drawable.folder_bg_8));
        list.add(view8);

        DrawableIconPreview view9 = new DrawableIconPreview();
        view9.setName(resources.getString(R.string.folder_bg_9));
        view9.setDrawable(getDrawable(launcher, R.drawable.folder_bg_9));
        list.add(view9);

        return list;
    }

    /**
     * Three folder layouts in fixed order: stack, line, grid. The position in this list identifies
     * the style.
     */
    public static ArrayList<DrawableIconPreview> getListFolderView() {
        Launcher launcher = LauncherAppState.getInstance().getLauncher();
        Resources resources = launcher.getResources();
        ArrayList<DrawableIconPreview> list = new ArrayList<>();

        DrawableIconPreview view1 = new DrawableIconPreview();
        view1.setName(resources.getString(R.string.folder_stack_view));
        view1.setDrawable(getDrawable(launcher, R.drawable.folder_view_stack));
        list.add(view1);

        DrawableIconPreview view2 = new DrawableIconPreview();
        view2.setName(resources.getString(R.string.folder_line_view));
        view2.setDrawable(getDrawable(launcher, R.drawable.folder_line_view));
        list.add(view2);

        DrawableIconPreview view3 = new DrawableIconPreview();
        view3.setName(resources.getString(R.string.folder_grid_view));
        view3.setDrawable(getDrawable(launcher, R.drawable.folder_grid_view));
        list.add(view3);

        return list;
    }

    /**
     * Thin wrapper also used by DesktopService so both load drawables the same way.
     */
    public static Drawable getDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }
}
