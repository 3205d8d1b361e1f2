/*
 * Styles a TextView as a preview of a launcher item: a desktop shortcut, a folder entry, a hotseat
 * entry or an all-apps entry. Text size, color, typeface, single-line mode and drawable padding
 * all come from the launcher's DeviceProfile, chosen by where the item sits. Each apply method
 * records that place in iconType and the chosen edge in mIconSize. getDefaultIcon later reads
 * iconType to decide on reflection, so an apply call must come before it. Only applyInfoPreview
 * attaches a drawable, through setIcon; the other helpers wrap bitmaps in FastBitmapDrawable with
 * filtering, disabled state and an unread badge count.
 */
package com.java.launcher;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.java.launcher.model.AppsInfoPreview;
import com.java.launcher.model.FavoriteApps;
import com.java.launcher.preference.DevicePreferenceUtils;
import com.java.launcher.util.BackgroundUtils;
import com.java.launcher.util.FontTypefaceUtils;
import com.java.launcher.util.PreferenceUtils;

import java.util.ArrayList;

/**
 * TextView showing an icon and a label, used to preview launcher items.
 */
public class BubbleTextPreview extends TextView {
    /**
     * Display modes read from styleable index 2. Only these two values change the constructor's
     * text size; any other value leaves the TextView's own text size and the workspace icon size.
     */
    private static final int DISPLAY_WORKSPACE = 0;
    private static final int DISPLAY_ALL_APPS = 1;

    /**
     * Icon edge in pixels, used by setIcon to bound the drawable. It is overwritten by each apply
     * method that picks a size, and a value of -1 makes setIcon skip setBounds.
     */
    private int mIconSize;

    /**
     * Drawable most recently passed to setIcon, the one shown as the compound drawable.
     */
    private Drawable mIcon;

    /**
     * Read from styleable index 0. When true, setIcon puts the icon at the start of the text
     * instead of above it.
     */
    private final boolean mLayoutHorizontal;
    private IconCache.IconLoadRequest mIconLoadRequest;
    /**
     * Mirrors the color last passed through the setTextColor override below.
     */
    private int mTextColor;
    /**
     * Public flag. When true, applyFromShortcutInfo uses hotseat styling whatever the item's
     * container is.
     */
    public boolean isHotseatApp = false;
    private final Launcher mLauncher;
    private static final int FAST_SCROLL_FOCUS_MODE_SCALE_ICON = 1;
    private PreferenceUtils preferenceUtils;
    /**
     * Device profile fetched once in the constructor; every size, color and typeface used here
     * comes from it.
     */
    DeviceProfile grid;
    Canvas canvas;

    /**
     * Set when getDefaultIcon reflects a bitmap. Nothing in this class resets it.
     */
    private boolean mReflectedIcon = false;

    public BubbleTextPreview(Context context) {
        this(context, null, 0);
    }

    public BubbleTextPreview(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleTextPreview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // grid is read from this launcher on the next line, so the app-state singleton must
        // already hold a launcher when the view is constructed.
        mLauncher = LauncherAppState.getInstance().getLauncher();
        grid = mLauncher.getDeviceProfile();
        TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.BubbleTextView, defStyle, 0);
        // Styleable entries are read by position (0, 1, 2), so they depend on the attribute order
        // in R.styleable.BubbleTextView.
        mLayoutHorizontal = a.getBoolean(0, false);

        int display = a.getInteger(2, DISPLAY_WORKSPACE);
        // For example, DISPLAY_ALL_APPS switches this default to allAppsIconSizePx, but an
        // explicit dimension at index 1 still overrides either default.
        int defaultIconSize = grid.iconSizePx;

        if (display == DISPLAY_WORKSPACE) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, grid.iconTextSizePx);
        } else if (display == DISPLAY_ALL_APPS) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, grid.allAppsIconTextSizePx);
            defaultIconSize = grid.allAppsIconSizePx;
        }

        mIconSize = a.getDimensionPixelSize(1, defaultIconSize);
        // Recycled only after all three reads; the TypedArray must not be touched after this call.
        a.recycle();
        setAccessibilityDelegate(LauncherAppState.getInstance().getAccessibilityDelegate());
        // Used by the icon helpers to look up the per-class badge preference.
        preferenceUtils = new PreferenceUtils(context);
    }

    /**
     * Convenience overloads that pass promiseStateChanged as false.
     */
    public void applyFromFolderOnDropShortcutInfo(ShortcutInfo info, IconCache iconCache) {
        applyFromFolderShortcutInfo(info, iconCache, false);
    }
    public void applyFromShortcutInfo(ShortcutInfo info, IconCache iconCache) {
        applyFromShortcutInfo(info, iconCache, false);
    }
    public void applyFromHotseatInfoPreview(ShortcutInfo info, IconCache iconCache) {
        applyFromHotseatInfoPreview(info, iconCache, false);
    }
    // Where the icon is shown: -101 hotseat, -100 desktop, -99 folder.
    int iconType;
    /**
     * Hotseat preview styling. Both label branches set the same color and differ only in padding:
     * padding_empty when labels show without reflection, otherwise the negative font height pulls
     * the label toward the icon.
     */
    public void applyFromHotseatInfoPreview(ShortcutInfo info, IconCache iconCache,
            boolean promiseStateChanged) {
        info.getIcon(iconCache);
        // Marks the view as hotseat so a later getDefaultIcon call may reflect the bitmap.
        iconType = -101;
        mIconSize = grid.hotseatIconSizePx;
        setTextSize(TypedValue.COMPLEX_UNIT_PX, grid.hotseatIconTextSizePx);
        setTypeface(grid.getHotseatTypeFace());

        if (!grid.isHotseatIconReflection && grid.isHotseatShowLabel) {
            setTextColor(grid.hotseatTextColor);
            setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.padding_empty));
        }else{
            setTextColor(grid.hotseatTextColor);
            setCompoundDrawablePadding(-grid.hotseatFontHeight);
        }

        if (info.contentDescription != null) {
            setContentDescription(info.contentDescription);
        }
        setText(info.title);
        setTag(info);
    }
    public void applyFromShortcutInfoPreview(ShortcutInfo info, IconCache iconCache) {
        applyFromShortcutInfoPreview(info, iconCache, false);
    }
    /**
     * Desktop preview styling. iconType -100 keeps getDefaultIcon from reflecting, and no drawable
     * is attached here.
     */
    public void applyFromShortcutInfoPreview(ShortcutInfo info, IconCache iconCache,
            boolean promiseStateChanged) {
        info.getIcon(iconCache);
        iconType = -100;
        mIconSize = grid.iconSizePx;     
        setTextSize(TypedValue.COMPLEX_UNIT_PX, grid.iconTextSizePx);
        setTextColor(grid.iconTextColor);
         setSingleLine(grid.iconTextSingleLine);
        setTypeface(grid.getDesktopTypeFace());
        setCompoundDrawablePadding(grid.iconDrawablePaddingPx);
        if (info.contentDescription != null) {
            setContentDescription(info.contentDescription);
        }
        setText(info.title);
        setTag(info);
    }
    
   /**
     * Apply the representation of the AppsInfoPreview to the text view.
     */
    public void applyInfoPreview(AppsInfoPreview info,int previewType) {

        // Styles the view by previewType, then builds and attaches the icon. For example,
        // previewType 2 gives the folder typeface, text size and color, and innerFolderIconSizePx
        // for the icon.
        Bitmap b = info.getIcon();
        // Preview types are 0 for all apps, 1 for desktop, 2 for folder and 3 for hotseat. Only
        // hotseat previews are reflected, and this happens before the icon is built.
        if(grid.isHotseatIconReflection && previewType == 3){
            b = BackgroundUtils.getReflection(b);
        }
        // Default padding for every preview type; only the hotseat branch replaces it.
        setCompoundDrawablePadding(grid.iconDrawablePaddingPx);
        if (previewType == 1) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, grid.iconTextSizePx);
            setTextColor(grid.iconTextColor);
            setSingleLine(grid.iconTextSingleLine);
            setTypeface(grid.getDesktopTypeFace());
            mIconSize = grid.iconSizePx;

        } else if (previewType == 2) {
            setTypeface(grid.getFolderTypeFace());
            setTextSize(TypedValue.COMPLEX_UNIT_PX, grid.folderIconTextSizePx);
            setTextColor(grid.folderIconTextColor);
            setSingleLine(grid.folderIconTextSingleLine);
            mIconSize = grid.innerFolderIconSizePx;

        } else if (previewType == 3) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, grid.hotseatIconTextSizePx);
            setTypeface(grid.getHotseatTypeFace());
            if (!grid.isHotseatIconReflection && grid.isHotseatShowLabel) {
                setTextColor(grid.hotseatTextColor);
                setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.padding_empty));
            }else{
                setTextColor(grid.hotseatTextColor);
                setCompoundDrawablePadding(-grid.hotseatFontHeight);
            }
            mIconSize = grid.hotseatIconSizePx;

        } else if (previewType == 0) {
            setTextColor(grid.allAppsTextColor);
            setTextSize(TypedValue.COMPLEX_UNIT_PX, grid.allAppsIconTextSizePx);
            setTypeface(grid.getAllAppsTypeFace());
        }
        // For previewType 0 or any unknown type, mIconSize keeps its previous value. The icon is
        // used as reflected above, whatever iconType earlier calls left.
        setIcon(new FastBitmapDrawable(b), mIconSize, previewType);
        // The content description is set only for a non-null title, while setText runs in every
        // case.
        if (info.title != null) {
            setContentDescription(info.title);
        }
        setText(info.title);
        setTag(info);
    }
   
     /**
     * Apply the representation of the object passed to the tag.
     *
     * @param promiseStateChanged if true, indicates that the promise item is waiting for its app
     *        to be installed. If the app is not a valid app (yet), does not update the UI, but
     *        still sets the tag for when the item does load.
     */
    public void applyFromFolderShortcutInfo(ShortcutInfo info, IconCache iconCache,
            boolean promiseStateChanged) {
        // An item whose target is the launcher's own component is the all-apps button. Its title
        // is replaced, and the shared icon cache is skipped for it.
        ComponentName compName = info.getTargetComponent();
        ComponentName cnLauncher = mLauncher.getComponentName();
        if (compName != null && compName.equals(cnLauncher)){
            BitmapFactory.decodeResource(getResources(),
                    R.drawable.ic_allapps);
            
            FavoriteApps appInfo = iconCache.getAllAppsButton(getContext());
            if(appInfo != null && appInfo.getIcon() != null){
                appInfo.getIcon();
            }
            
            // When the cache returns no button entry, the title falls back to the
            // all_apps_button_label string; otherwise the entry's title is used.
            String appName = appInfo == null?getContext().getString(R.string.all_apps_button_label):appInfo.getTitle();
            info.title = appName;
        }else {
            info.getIcon(iconCache);
        }

        // The font comes from a stored index, defaulting to 5, mapped through FontTypefaceUtils
        // rather than grid.getFolderTypeFace as in the other folder paths.
        int fontIndex = grid.preferences.getInt(
                DevicePreferenceUtils.DESKTOP_FOLDER_ICON_SPINNER_FONT_INDEX, 5);
        setTypeface(FontTypefaceUtils.getFont(getContext(), fontIndex));
        setTextSize(TypedValue.COMPLEX_UNIT_PX, grid.folderIconTextSizePx);
        setTextColor(grid.folderIconTextColor);
        setSingleLine(grid.folderIconTextSingleLine);
        if (info.contentDescription != null) {
            setContentDescription(info.contentDescription);
        }
        setText(info.title);
        setTag(info);
    }
    
    /**
     * Wraps the bitmap with filtering and a badge count only, with no reflection and no disabled
     * state. Items with a className take their count from the database only when their per-class
     * preference is true; otherwise the stored unreadCount is used only when it is below zero.
     */
    public Drawable getFolderIcon(ShortcutInfo info,Bitmap b){

        FastBitmapDrawable iconDrawable = new FastBitmapDrawable(b);
        iconDrawable.setFilterBitmap(true);
        if(info.isUseBadge()){
            if(info.className != null){
                boolean isBadgeEnabled = preferenceUtils.getBooleanDefaultFalse(info.className);
                if(isBadgeEnabled){
                    iconDrawable.setCount(info.getUnreadCountFromDB(info.getTargetComponent()));
                }
            }else{
                if(info.unreadCount < 0){
                    iconDrawable.setCount(info.unreadCount);
                }
            }
        }
        return iconDrawable;
    }
    
    /**
     * Returns a bare FastBitmapDrawable, with no filtering, disabled state or badge.
     */
    public Drawable getDefaultIcon(Bitmap b ) {
        // The reflection is applied only after an apply call has set iconType to -101, only with
        // hotseat reflection on, and only outside the vertical bar layout. mReflectedIcon stays true
        // once set.
        if (iconType == -101 && grid.isHotseatIconReflection
                && !grid.isVerticalBarLayout()) {
            b = BackgroundUtils.getReflection(b);
            mReflectedIcon = true;
        }
        return new FastBitmapDrawable(b);
    }    
    
    /**
     * Applies the same reflection rule as the single-argument overload, then adds filtering,
     * disabled state and the badge logic used by getFolderIcon.
     */
    public Drawable getDefaultIcon(ShortcutInfo info,Bitmap b ) {
        
        if (iconType == -101 && grid.isHotseatIconReflection 
                && !grid.isVerticalBarLayout()) {
            b = BackgroundUtils.getReflection(b);
            mReflectedIcon = true;
        }
        
        FastBitmapDrawable iconDrawable = new FastBitmapDrawable(b);
        iconDrawable.setFilterBitmap(true);
        // Disabled items get the DISABLED drawable state so they render differently from enabled
        // ones.
        if (info.isDisabled()) {
            iconDrawable.setState(FastBitmapDrawable.State.DISABLED);
        }

        if(info.isUseBadge()){
            if(info.className != null){
                boolean isBadgeEnabled = preferenceUtils.getBooleanDefaultFalse(info.className);
                if(isBadgeEnabled){
                    iconDrawable.setCount(info.getUnreadCountFromDB(info.getTargetComponent()));
                }
            }else{
                if(info.unreadCount < 0){
                    iconDrawable.setCount(info.unreadCount);
                }
            }
        }
        return iconDrawable;
    }
    
    /**
     * AppInfo variant with no reflection. When className is set, unreadCount is passed straight
     * through, with no preference check.
     */
    public Drawable getAppInfoIcon(AppInfo info,Bitmap b ) {
        FastBitmapDrawable iconDrawable = new FastBitmapDrawable(b);
        iconDrawable.setFilterBitmap(true);
        if (info.isDisabled()) {
            iconDrawable.setState(FastBitmapDrawable.State.DISABLED);
        }        
        if(info.isUseBadge()){
            if(info.className != null){
                iconDrawable.setCount(info.unreadCount);
            }else{
                if(info.unreadCount < 0){
                    iconDrawable.setCount(info.unreadCount);
                }
            }
        }        
        return iconDrawable;
    }

    
    /**
     * Picks hotseat, folder or desktop styling from info.container and isHotseatApp, then sets
     * text, description and tag. No drawable is attached here.
     */
    public void applyFromShortcutInfo(ShortcutInfo info, IconCache iconCache,
            boolean promiseStateChanged) {
        
        ComponentName compName = info.getTargetComponent();
        if (compName != null) {
            ComponentName cnLauncher = mLauncher.getComponentName();
            if (compName.equals(cnLauncher)){
                BitmapFactory.decodeResource(getResources(),
                        R.drawable.ic_allapps);
                
                FavoriteApps appInfo = iconCache.getAllAppsButton(getContext());
                if(appInfo != null && appInfo.getIcon() != null){
                    appInfo.getIcon();
                }
                
                String appName = appInfo == null?getContext().getString(R.string.all_apps_button_label):appInfo.getTitle();
                info.title = appName;
            }else {
                info.getIcon(iconCache);
            }
        } else {
            info.getIcon(iconCache);
        }

        // Container -101 is the hotseat, -100 the desktop, -1 no container.
        if (info.container != ItemInfo.CONTAINER_HOTSEAT && !isHotseatApp) {
            if (info.container != ItemInfo.CONTAINER_DESKTOP && info.container != ItemInfo.NO_ID) {
                iconType = -99;
                mIconSize = grid.innerFolderIconSizePx;
                setTypeface(grid.getFolderTypeFace());

                setTextSize(TypedValue.COMPLEX_UNIT_PX, grid.folderIconTextSizePx);
                setTextColor(grid.folderIconTextColor);
                setSingleLine(grid.folderIconTextSingleLine);
                setCompoundDrawablePadding(grid.iconDrawablePaddingPx);
            } else {
                iconType = -100;
                // Desktop sizing measures the first workspace CellLayout. With no layouts,
                // mIconSize keeps whatever value it had before.
                ArrayList<CellLayout> arrayLayout = mLauncher.getWorkspace()
                        .getWorkspaceCellLayouts();
                int count = arrayLayout.size();
                if (count > 0) {
                    CellLayout cellLayout = arrayLayout.get(0);
                    int cellWidth = cellLayout.getCellWidth();
                    int cellHeight = cellLayout.getCellHeight();
                    int wantToIconSizeWithBadge = 0;

                    // With cells wider than tall, the usable width is the cell height minus the
                    // label height and padding. The vertical bar layout uses that width in every
                    // case.
                    if (cellHeight < cellWidth) {
                        cellWidth = cellHeight - grid.getTextHeight()
                                - grid.iconDrawablePaddingPx;
                    }
                    if (grid.isVerticalBarLayout()) {
                        cellWidth = cellHeight - grid.getTextHeight()
                                - grid.iconDrawablePaddingPx;
                    }
                    // Example: iconSizePx 48 and marginTop 4 want 56. A cellWidth of 50 gives
                    // mIconSize 42, while a cellWidth of 60 keeps 48.
                    wantToIconSizeWithBadge = grid.iconSizePx + grid.marginTop * 2;
                    if (wantToIconSizeWithBadge >= cellWidth) {
                        mIconSize = cellWidth - grid.marginTop * 2;
                    } else {
                        mIconSize = grid.iconSizePx;
                    }
                }

                setTextSize(TypedValue.COMPLEX_UNIT_PX, grid.iconTextSizePx);
                setTextColor(grid.iconTextColor);
                setSingleLine(grid.iconTextSingleLine);
                setTypeface(grid.getDesktopTypeFace());
                setCompoundDrawablePadding(grid.iconDrawablePaddingPx);
            }
        } else {
            iconType = -101;
            // -1 means no hotseat resize is configured, so the base hotseat size is used.
            if(grid.hotseatIconResizePx != -1){
                mIconSize = grid.hotseatIconResizePx;
            }else{
                mIconSize = grid.hotseatIconSizePx;
            }
            setTextSize(TypedValue.COMPLEX_UNIT_PX, grid.hotseatIconTextSizePx);
            setTypeface(grid.getHotseatTypeFace());

            if (!grid.isHotseatIconReflection && grid.isHotseatShowLabel) {
                setTextColor(grid.hotseatTextColor);
                setCompoundDrawablePadding(grid.iconDrawablePaddingPx);
            } else {
                setTextColor(grid.hotseatTextColor);
                setCompoundDrawablePadding(-grid.hotseatFontHeight);
            }
            // In the vertical bar layout the label is hidden with a transparent color and pulled
            // toward the icon, overriding the branch above.
            if (grid.isVerticalBarLayout()) {
                setTextColor(Color.TRANSPARENT);
                setCompoundDrawablePadding(-grid.hotseatFontHeight);

            }
        }

        if (info.contentDescription != null) {
            setContentDescription(info.contentDescription);
        }
        setText(info.title);
        setTag(info);
    }

    /**
     * Apply appearance to All Apps TextView.
     */
    public void applyAppInfoTextViewAppearance() {

        // Styles only the text; icon size, text content and tag are left unchanged.
        setTextColor(grid.allAppsTextColor);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, grid.allAppsIconTextSizePx);
        int fontIndex = grid.preferences.getInt(
                DevicePreferenceUtils.ALL_APPS_SPINNER_FONT_INDEX, 5);
        setTypeface(FontTypefaceUtils.getFont(getContext(), fontIndex));
    }

    /**
     * Sets icon size, text, description and tag, but leaves text color, size and typeface as they
     * were. A resize of -1 means none is configured.
     */
    public void applyFromApplicationInfo(AppInfo info) {

        if (grid.allAppsIconResizePx != -1) {
            mIconSize = grid.allAppsIconResizePx;
        } else {
            mIconSize = grid.allAppsIconSizePx;
        }
        
        setText(info.title);
        if (info.contentDescription != null) {
            setContentDescription(info.contentDescription);
        }
        super.setTag(info);
    }
    /**
     * Same as applyFromApplicationInfo, plus all-apps text color, size and the font chosen by
     * stored index (default 5).
     */
    public void applyFromPreviewInfo(AppInfo info) {

        if (grid.allAppsIconResizePx != -1) {
            mIconSize = grid.allAppsIconResizePx;
        } else {
            mIconSize = grid.allAppsIconSizePx;
        }

        setText(info.title);
        if (info.contentDescription != null) {
            setContentDescription(info.contentDescription);
        }
        setTextColor(grid.allAppsTextColor);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, grid.allAppsIconTextSizePx);
        int fontIndex = grid.preferences.getInt(
                DevicePreferenceUtils.ALL_APPS_SPINNER_FONT_INDEX, 5);
        setTypeface(FontTypefaceUtils.getFont(getContext(), fontIndex));

        super.setTag(info);
    }
    /**
     * Sets only text, description and tag; icon size and styling keep their earlier values.
     */
    public void applyFromFolderApplicationInfo(AppInfo info) {
        setText(info.title);
        if (info.contentDescription != null) {
            setContentDescription(info.contentDescription);
        }
        super.setTag(info);
    }

    /**
     * Every setTextColor call in this class passes through here, keeping mTextColor in step with
     * the shown color.
     */
    @Override
    public void setTextColor(int color) {
        mTextColor = color;
        super.setTextColor(color);
    }

    /**
     * Stores the drawable and bounds it square at iconSize. For example, a reflected hotseat icon
     * at 48 gets bounds 48 by 72 to fit the reflection.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private Drawable setIcon(Drawable icon, int iconSize,int previewType) {
        mIcon = icon;
        if (iconSize != -1) {
            // A reflected hotseat icon is half again as tall.
            if(grid.isHotseatIconReflection && previewType == 3){
                mIcon.setBounds(0, 0, iconSize, iconSize/2 + iconSize);
            }else{
                mIcon.setBounds(0, 0, iconSize, iconSize);
            }

        }

        // Horizontal layouts place the icon at the start, using relative drawables on API 17 and
        // above so right-to-left text puts it on the right; otherwise the icon goes on top.
        if (mLayoutHorizontal) {
            if (Utilities.ATLEAST_JB_MR1) {
                setCompoundDrawablesRelative(mIcon, null, null, null);
            } else {
                setCompoundDrawables(mIcon, null, null, null);
            }
        } else {
            setCompoundDrawables(null, mIcon, null, null);
        }
        // Returns the same drawable it was given, now bounded and attached.
        return icon;
    }

}
