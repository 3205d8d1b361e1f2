/*
 * Connects the icon layout fragment's fields to views found in a given source, and to two string
 * arrays from resources. It returns an unbinder that later clears the view fields. bind looks up
 * each view by id and casts it where the field has a narrower type, then reads the arrays through
 * the source's context. The unbinder can be used once: its target is dropped after clearing, so a
 * second unbind throws.
 */
package com.java.launcher.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.java.launcher.R;

public class DesktopIconLayoutPreferenceActivity$DesktopIconLayoutFragment$$ViewBinder<T extends DesktopIconLayoutPreferenceActivity.DesktopIconLayoutFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws an exception naming the field when the id is missing from the
    // layout, so every one of these views must exist.
    view = finder.findRequiredView(source, R.id.icon_card_view, "field 'iconCV'");
    target.iconCV = finder.castView(view, R.id.icon_card_view, "field 'iconCV'");
    view = finder.findRequiredView(source, R.id.icon_size_seek_bar, "field 'iconSizeSeekBar'");
    target.iconSizeSeekBar = finder.castView(view, R.id.icon_size_seek_bar, "field 'iconSizeSeekBar'");
    view = finder.findRequiredView(source, R.id.icon_value_label, "field 'txtIconSize'");
    target.txtIconSize = finder.castView(view, R.id.icon_value_label, "field 'txtIconSize'");
    view = finder.findRequiredView(source, R.id.font_layout, "field 'fontView'");
    // These three fields are declared as View, so no cast is needed.
    target.fontView = view;
    view = finder.findRequiredView(source, R.id.text_size_layout, "field 'textSizeView'");
    target.textSizeView = view;
    view = finder.findRequiredView(source, R.id.btn_text_color_layout, "field 'txtColorView'");
    target.txtColorView = view;
    view = finder.findRequiredView(source, R.id.btn_get_premium, "field 'btnGetPremium'");
    target.btnGetPremium = finder.castView(view, R.id.btn_get_premium, "field 'btnGetPremium'");
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    // The arrays are not views and stay in place on unbind.
    target.arrayFont = res.getStringArray(R.array.list_text_font);
    target.arrayTextSize = res.getStringArray(R.array.list_text_size);
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends DesktopIconLayoutPreferenceActivity.DesktopIconLayoutFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the bound flag: null means unbind has already run.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.iconCV = null;
      target.iconSizeSeekBar = null;
      target.txtIconSize = null;
      target.fontView = null;
      target.textSizeView = null;
      target.txtColorView = null;
      target.btnGetPremium = null;
    }
  }
}
