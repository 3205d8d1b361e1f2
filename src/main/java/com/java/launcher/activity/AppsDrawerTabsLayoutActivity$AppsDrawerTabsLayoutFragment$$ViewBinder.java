/*
 * Binds the tabs-layout fragment's views and string-array resources into its fields, and returns
 * an object that later clears those view fields. bind looks up each required view by id in source
 * through the Finder, casts the typed ones and stores the row containers as plain View, then reads
 * four string arrays from the source's context resources. InnerUnbinder keeps the target until
 * unbind, which nulls the fifteen view fields and then its own reference, so a second unbind
 * throws IllegalStateException.
 */
package com.java.launcher.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.java.launcher.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

@SuppressWarnings("ALL")
public class AppsDrawerTabsLayoutActivity$AppsDrawerTabsLayoutFragment$$ViewBinder<T extends AppsDrawerTabsLayoutActivity.AppsDrawerTabsLayoutFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup, but it is only returned once every view and array
    // below has been bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted text names the destination field, so a failed lookup or cast reports which field
    // could not be bound.
    view = finder.findRequiredView(source, R.id.dock_icon_picker, "field 'dockParentView'");
    target.dockParentView = (LinearLayout) finder.castView(view, R.id.dock_icon_picker, "field 'dockParentView'");
    view = finder.findRequiredView(source, R.id.background_card_view, "field 'backgroundCV'");
    target.backgroundCV = (CardView) finder.castView(view, R.id.background_card_view, "field 'backgroundCV'");
    view = finder.findRequiredView(source, R.id.label_card_view, "field 'labelCV'");
    target.labelCV = (CardView) finder.castView(view, R.id.label_card_view, "field 'labelCV'");
    view = finder.findRequiredView(source, R.id.tabs_card_view, "field 'tabsCV'");
    target.tabsCV = (CardView) finder.castView(view, R.id.tabs_card_view, "field 'tabsCV'");
    view = finder.findRequiredView(source, R.id.all_apps_tab_view_pager, "field 'mViewPager'");
    target.mViewPager = (ViewPager) finder.castView(view, R.id.all_apps_tab_view_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.all_apps_view_pager_tab, "field 'mViewPagerTab'");
    target.mViewPagerTab = (SmartTabLayout) finder.castView(view, R.id.all_apps_view_pager_tab, "field 'mViewPagerTab'");
    // The settings rows are stored uncast as View, because the fragment searches inside them for
    // its labels, spinners and color buttons.
    view = finder.findRequiredView(source, R.id.indicator_color_layout, "field 'indicatorColorView'");
    target.indicatorColorView = view;
    view = finder.findRequiredView(source, R.id.text_color_layout, "field 'txtColorView'");
    target.txtColorView = view;
    view = finder.findRequiredView(source, R.id.inactive_text_color_layout, "field 'inactiveTxtColorView'");
    target.inactiveTxtColorView = view;
    view = finder.findRequiredView(source, R.id.tab_bg_color_layout, "field 'tabColorView'");
    target.tabColorView = view;
    view = finder.findRequiredView(source, R.id.tab_mode_layout, "field 'tabModeView'");
    target.tabModeView = view;
    view = finder.findRequiredView(source, R.id.interpolation_layout, "field 'interpolationView'");
    target.interpolationView = view;
    view = finder.findRequiredView(source, R.id.font_layout, "field 'fontView'");
    target.fontView = view;
    view = finder.findRequiredView(source, R.id.text_size_layout, "field 'textSizeView'");
    target.textSizeView = view;
    view = finder.findRequiredView(source, R.id.btn_get_premium_font, "field 'btnGetPremiumFont'");
    target.btnGetPremiumFont = (Button) finder.castView(view, R.id.btn_get_premium_font, "field 'btnGetPremiumFont'");
    // Arrays come from the source's own context resources, so they follow that context's current
    // configuration such as its locale.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.arrayTabs = res.getStringArray(R.array.list_tabs_mode);
    target.arrayInterpol = res.getStringArray(R.array.list_interpol);
    target.arrayFont = res.getStringArray(R.array.list_text_font);
    target.arrayTextSize = res.getStringArray(R.array.list_text_size);
    return unbinder;
  }

  /**
   * Protected factory, so a subclass can return its own InnerUnbinder with extra clearing in
   * unbind(T).
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends AppsDrawerTabsLayoutActivity.AppsDrawerTabsLayoutFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks bindings already cleared, so calling unbind twice is an error rather
      // than a silent no-op.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference lets the fragment be collected even while the unbinder is still
      // held.
      target = null;
    }

    /**
     * Only view fields are cleared; the four string arrays stay on the fragment.
     */
    protected void unbind(T target) {
      target.dockParentView = null;
      target.backgroundCV = null;
      target.labelCV = null;
      target.tabsCV = null;
      target.mViewPager = null;
      target.mViewPagerTab = null;
      target.indicatorColorView = null;
      target.txtColorView = null;
      target.inactiveTxtColorView = null;
      target.tabColorView = null;
      target.tabModeView = null;
      target.interpolationView = null;
      target.fontView = null;
      target.textSizeView = null;
      target.btnGetPremiumFont = null;
    }
  }
}
