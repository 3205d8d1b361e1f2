/*
 * Fills the fragment's view fields and two string arrays from an inflated layout, and returns an
 * unbinder that later clears the view fields. bind looks up each view by id in source, casts it
 * when the field has a narrower type than View, and then reads the two arrays from the resources
 * of the finder's context. The unbinder holds the target until its first unbind call, and a second
 * call throws. The string arrays are left in place by unbind.
 */
package com.java.launcher.activity;

import android.content.res.Resources;
import android.support.v7.widget.CardView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.java.launcher.R;

public class AppsDrawerSearchLayoutActivity$AppsDrawerSearchLayoutFragment$$ViewBinder<T extends AppsDrawerSearchLayoutActivity.AppsDrawerSearchLayoutFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is made first, through the protected createUnbinder, so a subclass can
        // return an unbinder that clears more fields.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        // The quoted field description is the text ButterKnife puts into the error it raises when
        // the id is missing or the cast fails.
        View labelCardView = finder.findRequiredView(source, R.id.label_card_view, "field 'labelCV'");
        target.labelCV = (CardView) finder.castView(labelCardView, R.id.label_card_view, "field 'labelCV'");
        View bgCardView = finder.findRequiredView(source, R.id.background_card_view, "field 'bgCV'");
        target.bgCV = (CardView) finder.castView(bgCardView, R.id.background_card_view, "field 'bgCV'");
        View dockParentView = finder.findRequiredView(source, R.id.preview_layout, "field 'dockParentView'");
        target.dockParentView = (LinearLayout) finder.castView(dockParentView, R.id.preview_layout, "field 'dockParentView'");
        View searchContainerView = finder.findRequiredView(source, R.id.search_container, "field 'searchContainer'");
        target.searchContainer = (FrameLayout) finder.castView(searchContainerView, R.id.search_container, "field 'searchContainer'");
        View appsContainerView = finder.findRequiredView(source, R.id.apps_container, "field 'appsContainer'");
        target.appsContainer = (FrameLayout) finder.castView(appsContainerView, R.id.apps_container, "field 'appsContainer'");
        View lineHeaderSwitchView = finder.findRequiredView(source, R.id.line_header_switch, "field 'lineHeaderSwitch'");
        target.lineHeaderSwitch = (SwitchCompat) finder.castView(lineHeaderSwitchView, R.id.line_header_switch, "field 'lineHeaderSwitch'");
        View bgColorView = finder.findRequiredView(source, R.id.btn_bg_color_layout, "field 'bgColorView'");
        // Fields typed as plain View take the found view as is, with no castView step.
        target.bgColorView = bgColorView;
        View txtColorView = finder.findRequiredView(source, R.id.btn_text_color_layout, "field 'txtColorView'");
        target.txtColorView = txtColorView;
        View fontView = finder.findRequiredView(source, R.id.font_layout, "field 'fontView'");
        target.fontView = fontView;
        View textSizeView = finder.findRequiredView(source, R.id.text_size_layout, "field 'textSizeView'");
        target.textSizeView = textSizeView;
        View btnGetPremiumFontView = finder.findRequiredView(source, R.id.btn_get_premium_font, "field 'btnGetPremiumFont'");
        target.btnGetPremiumFont = (Button) finder.castView(btnGetPremiumFontView, R.id.btn_get_premium_font, "field 'btnGetPremiumFont'");
        View lineHeaderView = finder.findRequiredView(source, R.id.line_header, "field 'lineHeaderView'");
        target.lineHeaderView = lineHeaderView;
        // The resources come from the context behind source and are read only after every view
        // field is set.
        Resources res = finder.getContext(source).getResources();
        target.arrayFont = res.getStringArray(R.array.list_text_font);
        target.arrayTextSize = res.getStringArray(R.array.list_text_size);
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends AppsDrawerSearchLayoutActivity.AppsDrawerSearchLayoutFragment> implements Unbinder {
        /**
         * Non-null until unbind runs; null is the marker that the bindings were already cleared.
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
         * Sets all twelve bound view fields to null; arrayFont and arrayTextSize keep their
         * values.
         */
        protected void unbind(T target) {
            target.labelCV = null;
            target.bgCV = null;
            target.dockParentView = null;
            target.searchContainer = null;
            target.appsContainer = null;
            target.lineHeaderSwitch = null;
            target.bgColorView = null;
            target.txtColorView = null;
            target.fontView = null;
            target.textSizeView = null;
            target.btnGetPremiumFont = null;
            target.lineHeaderView = null;
        }
    }
}
