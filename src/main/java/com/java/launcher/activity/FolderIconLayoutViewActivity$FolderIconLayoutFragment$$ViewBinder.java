/*
 * Connects the folder icon layout fragment's fields to views found in a given source and loads two
 * string arrays from that source's resources. bind looks up each required view by id and casts it
 * where the field has a specific type. It returns an unbinder that holds the fragment until unbind
 * nulls every view field; a second unbind throws.
 */
package com.java.launcher.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.java.launcher.R;

public class FolderIconLayoutViewActivity$FolderIconLayoutFragment$$ViewBinder<T extends FolderIconLayoutViewActivity.FolderIconLayoutFragment>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created first and returned only after every field has been filled.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView fails when the id is absent. The quoted field description is used only
        // to name the field in that failure message.
        view = finder.findRequiredView(source, R.id.dock_icon_picker, "field 'dockIconPreview'");
        target.dockIconPreview = finder.castView(view, R.id.dock_icon_picker, "field 'dockIconPreview'");
        view = finder.findRequiredView(source, R.id.icon_size_seek_bar, "field 'iconSizeSeekBar'");
        target.iconSizeSeekBar = finder.castView(view, R.id.icon_size_seek_bar, "field 'iconSizeSeekBar'");
        view = finder.findRequiredView(source, R.id.icon_value_label, "field 'txtIconSize'");
        target.txtIconSize = finder.castView(view, R.id.icon_value_label, "field 'txtIconSize'");
        view = finder.findRequiredView(source, R.id.single_line_switch, "field 'txtSingleLineSwitch'");
        target.txtSingleLineSwitch = finder.castView(view, R.id.single_line_switch, "field 'txtSingleLineSwitch'");
        view = finder.findRequiredView(source, R.id.gradient_bg_switch, "field 'bgGradientPaletteSwitch'");
        target.bgGradientPaletteSwitch = finder.castView(view, R.id.gradient_bg_switch, "field 'bgGradientPaletteSwitch'");
        view = finder.findRequiredView(source, R.id.btn_bg_color_layout, "field 'bgColorView'");
        // Fields typed as plain View need no cast and take the found view directly.
        target.bgColorView = view;
        view = finder.findRequiredView(source, R.id.btn_text_color_layout, "field 'txtColorView'");
        target.txtColorView = view;
        view = finder.findRequiredView(source, R.id.gradient_color_layout, "field 'gradientColorView'");
        target.gradientColorView = view;
        view = finder.findRequiredView(source, R.id.font_layout, "field 'fontView'");
        target.fontView = view;
        view = finder.findRequiredView(source, R.id.text_size_layout, "field 'textSizeView'");
        target.textSizeView = view;
        view = finder.findRequiredView(source, R.id.orientation_layout, "field 'orientView'");
        target.orientView = view;
        view = finder.findRequiredView(source, R.id.btn_get_premium_font, "field 'btnGetPremiumFont'");
        target.btnGetPremiumFont = finder.castView(view, R.id.btn_get_premium_font, "field 'btnGetPremiumFont'");
        view = finder.findRequiredView(source, R.id.btn_get_premium, "field 'btnGetPremium'");
        target.btnGetPremium = finder.castView(view, R.id.btn_get_premium, "field 'btnGetPremium'");
        view = finder.findRequiredView(source, R.id.btn_get_premium_window, "field 'btnGetPremiumWindow'");
        target.btnGetPremiumWindow = finder.castView(view, R.id.btn_get_premium_window, "field 'btnGetPremiumWindow'");
        // The arrays come from the resources of the source's context, not from any view.
        Context context = finder.getContext(source);
        Resources res = context.getResources();
        target.arrayFont = res.getStringArray(R.array.list_text_font);
        target.arrayTextSize = res.getStringArray(R.array.list_text_size);
        return unbinder;
    }

    /**
     * This is protected so that a subclass binder can supply an unbinder that also clears its own
     * fields.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends FolderIconLayoutViewActivity.FolderIconLayoutFragment>
            implements Unbinder {
        /**
         * Set to null by the first unbind; that null is what marks the bindings as cleared and
         * makes a repeat call throw.
         */
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Clears only the view fields; the two string arrays loaded in bind stay on the fragment.
         */
        protected void unbind(T target) {
            target.dockIconPreview = null;
            target.iconSizeSeekBar = null;
            target.txtIconSize = null;
            target.txtSingleLineSwitch = null;
            target.bgGradientPaletteSwitch = null;
            target.bgColorView = null;
            target.txtColorView = null;
            target.gradientColorView = null;
            target.fontView = null;
            target.textSizeView = null;
            target.orientView = null;
            target.btnGetPremiumFont = null;
            target.btnGetPremium = null;
            target.btnGetPremiumWindow = null;
        }
    }
}
