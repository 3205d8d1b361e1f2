/*
 * Connects the icon-layout fragment's annotated fields to an inflated view tree and later releases
 * them. bind looks up each required view by id, casts the typed ones and assigns them to the
 * target. It then loads the font and text-size string arrays from the source's resources and
 * returns an InnerUnbinder that holds the target. Calling unbind on that object nulls the view
 * fields and drops the target, so it works exactly once.
 */
package com.java.launcher.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.java.launcher.DockIconPreview;
import com.java.launcher.R;

/**
 * The type bound lets bind write the fragment's public and package-private fields directly by
 * name.
 */
public class AppsDrawerIconLayoutActivity$AppsDrawerIconLayoutFragment$$ViewBinder<T extends AppsDrawerIconLayoutActivity.AppsDrawerIconLayoutFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> innerUnbinder = createUnbinder(target);
    View view;
    // The Finder reports an id missing from the source as an error, and the quoted text names the
    // field in that message.
    view = finder.findRequiredView(source, R.id.font_layout, "field 'fontView'");
    target.fontView = view;
    view = finder.findRequiredView(source, R.id.text_size_layout, "field 'textSizeView'");
    target.textSizeView = view;
    view = finder.findRequiredView(source, R.id.orientation_layout, "field 'orientView'");
    target.orientView = view;
    view = finder.findRequiredView(source, R.id.btn_bg_color_layout, "field 'bgColorView'");
    target.bgColorView = view;
    view = finder.findRequiredView(source, R.id.btn_text_color_layout, "field 'txtColorView'");
    target.txtColorView = view;
    view = finder.findRequiredView(source, R.id.gradient_color_layout, "field 'gradientColorView'");
    target.gradientColorView = view;
    view = finder.findRequiredView(source, R.id.preview_layout, "field 'dockParentView'");
    // castView checks the found view against the field's type. A layout whose id points at a
    // different widget class therefore fails here rather than at first use.
    target.dockParentView = (FrameLayout) finder.castView(view, R.id.preview_layout, "field 'dockParentView'");
    view = finder.findRequiredView(source, R.id.dock_icon_picker, "field 'dockIconPreview'");
    target.dockIconPreview = (DockIconPreview) finder.castView(view, R.id.dock_icon_picker, "field 'dockIconPreview'");
    view = finder.findRequiredView(source, R.id.gradient_bg_switch, "field 'bgGradientSwitch'");
    target.bgGradientSwitch = (SwitchCompat) finder.castView(view, R.id.gradient_bg_switch, "field 'bgGradientSwitch'");
    view = finder.findRequiredView(source, R.id.icon_size_seek_bar, "field 'iconSizeSeekBar'");
    target.iconSizeSeekBar = (AppCompatSeekBar) finder.castView(view, R.id.icon_size_seek_bar, "field 'iconSizeSeekBar'");
    view = finder.findRequiredView(source, R.id.icon_value_label, "field 'txtIconSize'");
    target.txtIconSize = (TextView) finder.castView(view, R.id.icon_value_label, "field 'txtIconSize'");
    view = finder.findRequiredView(source, R.id.btn_get_premium_font, "field 'btnGetPremiumFont'");
    target.btnGetPremiumFont = (Button) finder.castView(view, R.id.btn_get_premium_font, "field 'btnGetPremiumFont'");
    view = finder.findRequiredView(source, R.id.btn_get_premium, "field 'btnGetPremium'");
    target.btnGetPremium = (Button) finder.castView(view, R.id.btn_get_premium, "field 'btnGetPremium'");
    view = finder.findRequiredView(source, R.id.btn_get_premium_bg, "field 'btnGetPremiumBg'");
    target.btnGetPremiumBg = (Button) finder.castView(view, R.id.btn_get_premium_bg, "field 'btnGetPremiumBg'");
    // The arrays are read after all views are bound, from the resources of the context that the
    // source belongs to.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.arrayFont = res.getStringArray(R.array.list_text_font);
    target.arrayTextSize = res.getStringArray(R.array.list_text_size);
    return innerUnbinder;
  }

  /**
   * Overridable hook that supplies the unbinder; bind creates it before any lookup.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends AppsDrawerIconLayoutActivity.AppsDrawerIconLayoutFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @CallSuper
    @Override
    public final void unbind() {
      // A second unbind throws instead of clearing the fields again, because the first call sets
      // target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the fourteen view fields only; arrayFont and arrayTextSize keep their strings after
     * unbinding.
     */
    protected void unbind(T target) {
      target.fontView = null;
      target.textSizeView = null;
      target.orientView = null;
      target.bgColorView = null;
      target.txtColorView = null;
      target.gradientColorView = null;
      target.dockParentView = null;
      target.dockIconPreview = null;
      target.bgGradientSwitch = null;
      target.iconSizeSeekBar = null;
      target.txtIconSize = null;
      target.btnGetPremiumFont = null;
      target.btnGetPremium = null;
      target.btnGetPremiumBg = null;
    }
  }
}
