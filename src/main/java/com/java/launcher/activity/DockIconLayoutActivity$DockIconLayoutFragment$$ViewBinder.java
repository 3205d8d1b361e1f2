/*
 * Fills the view and resource-array fields of a DockIconLayoutFragment from an inflated layout,
 * and later clears them. bind looks up each required view by id in the source. Where the field is
 * narrower than View, it casts the view, then stores it on the target, and finally loads the two
 * string arrays through the source's Context. bind returns the InnerUnbinder that createUnbinder
 * made before any lookup. That unbinder nulls the same view fields in one pass and may be used
 * only once.
 */
package com.java.launcher.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.java.launcher.DockIconPreview;
import com.java.launcher.R;

/**
 * The bound on T lets bind assign the fragment's package-private fields directly, since both
 * classes share the com.java.launcher.activity package.
 */
public class DockIconLayoutActivity$DockIconLayoutFragment$$ViewBinder<T extends DockIconLayoutActivity.DockIconLayoutFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made first so it holds the same target; if any lookup below throws, it is
    // never returned to the caller.
    InnerUnbinder<T> innerBindingFactory = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from the
    // source, so every id listed here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.dock_icon_picker, "field 'dockIconPreview'");
    target.dockIconPreview = finder.castView(view, R.id.dock_icon_picker, "field 'dockIconPreview'");
    view = finder.findRequiredView(source, R.id.preview_layout, "field 'dockParentView'");
    // dockParentView, labelLayout, orientView and the color, font and text-size rows are declared
    // as plain View, so they are stored without going through castView.
    target.dockParentView = view;
    view = finder.findRequiredView(source, R.id.icon_value_label, "field 'txtIconSize'");
    target.txtIconSize = finder.castView(view, R.id.icon_value_label, "field 'txtIconSize'");
    view = finder.findRequiredView(source, R.id.icon_size_seek_bar, "field 'iconSizeSeekBar'");
    target.iconSizeSeekBar = finder.castView(view, R.id.icon_size_seek_bar, "field 'iconSizeSeekBar'");
    view = finder.findRequiredView(source, R.id.gradient_bg_switch, "field 'bgGradientSwitch'");
    target.bgGradientSwitch = finder.castView(view, R.id.gradient_bg_switch, "field 'bgGradientSwitch'");
    view = finder.findRequiredView(source, R.id.reflec_switch, "field 'reflectionIconSwitch'");
    target.reflectionIconSwitch = finder.castView(view, R.id.reflec_switch, "field 'reflectionIconSwitch'");
    view = finder.findRequiredView(source, R.id.show_label_switch, "field 'showLabelSwitch'");
    target.showLabelSwitch = finder.castView(view, R.id.show_label_switch, "field 'showLabelSwitch'");
    view = finder.findRequiredView(source, R.id.label_layout, "field 'labelLayout'");
    target.labelLayout = view;
    view = finder.findRequiredView(source, R.id.shadow_icon_bg_switch, "field 'shadowIconBgSwitch'");
    target.shadowIconBgSwitch = finder.castView(view, R.id.shadow_icon_bg_switch, "field 'shadowIconBgSwitch'");
    view = finder.findRequiredView(source, R.id.orientation_layout, "field 'orientView'");
    target.orientView = view;
    view = finder.findRequiredView(source, R.id.btn_bg_color_layout, "field 'bgColorView'");
    target.bgColorView = view;
    view = finder.findRequiredView(source, R.id.btn_text_color_layout, "field 'txtColorView'");
    target.txtColorView = view;
    view = finder.findRequiredView(source, R.id.gradient_color_layout, "field 'gradientColorView'");
    target.gradientColorView = view;
    view = finder.findRequiredView(source, R.id.font_layout, "field 'fontView'");
    target.fontView = view;
    view = finder.findRequiredView(source, R.id.text_size_layout, "field 'textSizeView'");
    target.textSizeView = view;
    view = finder.findRequiredView(source, R.id.card_layout, "field 'cardLayout'");
    target.cardLayout = finder.castView(view, R.id.card_layout, "field 'cardLayout'");
    view = finder.findRequiredView(source, R.id.btn_get_premium_font, "field 'btnGetPremiumFont'");
    target.btnGetPremiumFont = finder.castView(view, R.id.btn_get_premium_font, "field 'btnGetPremiumFont'");
    view = finder.findRequiredView(source, R.id.btn_get_premium, "field 'btnGetPremium'");
    target.btnGetPremium = finder.castView(view, R.id.btn_get_premium, "field 'btnGetPremium'");
    view = finder.findRequiredView(source, R.id.btn_get_premium_bg, "field 'btnGetPremiumBg'");
    target.btnGetPremiumBg = finder.castView(view, R.id.btn_get_premium_bg, "field 'btnGetPremiumBg'");

    // The arrays come from resources rather than views, so they are read through the source's
    // Context, and the unbinder leaves them in place.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.arrayFont = res.getStringArray(R.array.list_text_font);
    target.arrayTextSize = res.getStringArray(R.array.list_text_size);
    return innerBindingFactory;
  }

  /**
   * Overridable hook, so a subclass can return an unbinder that also clears fields of its own.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends DockIconLayoutActivity.DockIconLayoutFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call finds target already null and throws, so each unbinder clears its bindings
      // at most once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls each view field that bind assigned, so the fragment does not keep references to its
     * views after unbinding; arrayFont and arrayTextSize stay set.
     */
    protected void unbind(T target) {
      target.dockIconPreview = null;
      target.dockParentView = null;
      target.txtIconSize = null;
      target.iconSizeSeekBar = null;
      target.bgGradientSwitch = null;
      target.reflectionIconSwitch = null;
      target.showLabelSwitch = null;
      target.labelLayout = null;
      target.shadowIconBgSwitch = null;
      target.orientView = null;
      target.bgColorView = null;
      target.txtColorView = null;
      target.gradientColorView = null;
      target.fontView = null;
      target.textSizeView = null;
      target.cardLayout = null;
      target.btnGetPremiumFont = null;
      target.btnGetPremium = null;
      target.btnGetPremiumBg = null;
    }
  }
}
