package com.java.launcher;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.java.launcher.util.BackgroundUtils;

/**
 * An open desktop folder: a window over the desktop with the folder's apps, drawn as the folder
 * icons settings preview it. A tap on an app starts it and closes the window; a tap outside the
 * window closes it.
 */
public class Folder extends FrameLayout implements View.OnClickListener {

    private final CellLayout mContent;

    public Folder(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContent = new CellLayout(context);
        // Clickable so that taps inside the window but off an app stop here, instead of reaching
        // the Folder and closing it.
        mContent.setClickable(true);
        addView(mContent);
        setOnClickListener(this);
    }

    /** Shows the folder's apps in cells of the folder cell size, as many columns as the desktop. */
    void bind(FolderInfo folder) {
        Launcher launcher = (Launcher) getContext();
        DeviceProfile grid = launcher.getDeviceProfile();
        int columns = grid.inv.numColumns;
        // Rounded-up division: 5 apps in 4 columns take 2 rows, and an empty folder takes 0.
        int rows = (folder.contents.size() + columns - 1) / columns;
        int padding = grid.edgeMarginPx;
        mContent.setGridSize(columns, rows);
        mContent.setPadding(padding, padding, padding, padding);
        // Cells plus padding on both sides. Four 80 px columns with 16 px padding give a window
        // 352 px wide.
        mContent.setLayoutParams(new LayoutParams(columns * grid.folderCellWidthPx + 2 * padding,
                rows * grid.folderCellHeightPx + 2 * padding, Gravity.CENTER));
        mContent.setBackground(grid.folderIconGradientBackground ? grid.getFolderGradientBackground()
                : BackgroundUtils.generateFolderBackgroundDrawable(grid.folderIconWindowBgColor));
        for (int i = 0; i < folder.contents.size(); i++) {
            ShortcutInfo app = folder.contents.get(i);
            BubbleTextPreview view = new BubbleTextPreview(launcher);
            view.applyFromFolderShortcutInfo(app, launcher.getIconCache(), false);
            Drawable icon = view.getFolderIcon(app, app.getIcon(launcher.getIconCache()));
            // Bounds at the inner folder icon size, kept by setCompoundDrawables.
            icon.setBounds(0, 0, grid.innerFolderIconSizePx, grid.innerFolderIconSizePx);
            view.setCompoundDrawables(null, icon, null, null);
            view.setCompoundDrawablePadding(grid.iconDrawablePaddingPx);
            view.setGravity(Gravity.CENTER_HORIZONTAL);
            view.setOnClickListener(this);
            // Row by row: app i goes to column i % columns, row i / columns.
            mContent.addViewToCellLayout(view, i % columns, i / columns, 1, 1);
        }
    }

    @Override
    public void onClick(View v) {
        Launcher launcher = (Launcher) getContext();
        // Closed first, so the window is gone both for an app tap and for a tap outside.
        launcher.closeFolder();
        // A tap on the Folder itself is the backdrop and only closes; app taps go on to the
        // Launcher.
        if (v != this) {
            launcher.onClick(v);
        }
    }
}
