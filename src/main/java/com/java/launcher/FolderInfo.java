package com.java.launcher;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.java.launcher.util.DeviceAppsUtils;

import java.util.ArrayList;

/**
 * A desktop folder: a favorites row with no intent, whose apps name it as their container and
 * keep their place in it in cellX.
 */
public class FolderInfo extends ShortcutInfo {

    public final ArrayList<ShortcutInfo> contents = new ArrayList<>();

    /**
     * The folder's icon at the desktop icon size: the folder background picture with the first
     * apps' icons over it, laid out as the profile's folder preview says (0 stack, 1 line, 2 grid).
     */
    @Override
    public Bitmap getIcon(IconCache iconCache) {
        // Built only when mIcon is null, so later changes to the contents or the profile don't
        // redraw it here.
        if (mIcon == null) {
            DeviceProfile grid = LauncherAppState.getInstance().getLauncher().getDeviceProfile();
            float size = grid.iconSizePx;
            mIcon = Bitmap.createBitmap(grid.iconSizePx, grid.iconSizePx, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(mIcon);
            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
            canvas.drawBitmap(DeviceAppsUtils.getFolderBitmap(grid.folderBackgroundIndex), null,
                    new RectF(0, 0, size, size), paint);
            // At most four icons for the grid and three otherwise; fewer apps draw fewer.
            int count = Math.min(contents.size(), grid.folderIconPreview == 2 ? 4 : 3);
            // Drawn from the last to the first, so that the first app lies on top of the stack.
            for (int i = count - 1; i >= 0; i--) {
                RectF cell;
                if (grid.folderIconPreview == 1) {
                    // Line: cells 30% wide, starting 5% in and each 30% further right, so three
                    // icons span 5% to 95%, between 35% and 65% down.
                    cell = new RectF(0, 0, size * 0.3f, size * 0.3f);
                    cell.offset(size * (0.05f + 0.3f * i), size * 0.35f);
                } else if (grid.folderIconPreview == 2) {
                    cell = new RectF(0, 0, size * 0.35f, size * 0.35f);
                    // Grid: 2 x 2 cells of 35%, at 12% and 53%. A 96 px icon gives 33.6 px cells
                    // at about 11.5 and 50.9 px.
                    cell.offset(size * (0.12f + 0.41f * (i % 2)), size * (0.12f + 0.41f * (i / 2)));
                } else {
                    // Stack: cells of 60%, each later app 10% further right and 10% higher.
                    cell = new RectF(0, 0, size * 0.6f, size * 0.6f);
                    cell.offset(size * (0.1f + 0.1f * i), size * (0.3f - 0.1f * i));
                }
                canvas.drawBitmap(contents.get(i).getIcon(iconCache), null, cell, paint);
            }
        }
        return mIcon;
    }
}
