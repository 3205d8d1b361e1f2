/*
 * Connects the icon-edit fragment's layout to its fields. bind looks up each required view in the
 * source by id, casts it where the field has a narrower type, and attaches debounced click
 * listeners to the browse and done buttons that call showIconPackList and saveIconAndTitle. The
 * returned InnerUnbinder keeps both button views so that unbind can detach their listeners, then
 * clears every bound field; it can run only once.
 */
package com.java.launcher.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.java.launcher.R;

public class AppsIconEditActivity$AppsIconPackFragment$$ViewBinder<T extends AppsIconEditActivity.AppsIconPackFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each button view can be recorded on it as its listener
    // is attached.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.header_parent, "field 'headerParentLayout'");
    target.headerParentLayout = view;
    view = finder.findRequiredView(source, R.id.header_layout, "field 'headerView'");
    target.headerView = view;
    view = finder.findRequiredView(source, R.id.progress_container, "field 'progressBarContainer'");
    target.progressBarContainer = view;
    view = finder.findRequiredView(source, R.id.edit_icon_view, "field 'editIconText'");
    target.editIconText = (EditText) finder.castView(view, R.id.edit_icon_view, "field 'editIconText'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    // findRequiredView fails with the given description when the id is absent, so every one of
    // these views must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.btn_browse_icon, "field 'btnBrowseIcon' and method 'showIconPackList'");
    target.btnBrowseIcon = (Button) finder.castView(view, R.id.btn_browse_icon, "field 'btnBrowseIcon'");
    unbinder.browseIconView = view;
    // Butter Knife's debouncing listener ignores repeated clicks in quick succession, so a double
    // tap on Done does not run saveIconAndTitle twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showIconPackList();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_done, "field 'btnDone' and method 'saveIconAndTitle'");
    target.btnDone = (Button) finder.castView(view, R.id.btn_done, "field 'btnDone'");
    unbinder.doneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveIconAndTitle();
      }
    });
    view = finder.findRequiredView(source, R.id.icon_view, "field 'iconView'");
    target.iconView = (ImageView) finder.castView(view, R.id.icon_view, "field 'iconView'");
    return unbinder;
  }

  /**
   * Protected so that a subclass can return its own unbinder that clears further bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends AppsIconEditActivity.AppsIconPackFragment> implements Unbinder {
    private T target;

    View browseIconView;

    View doneView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first unbind, so a second call throws instead of touching
      // fields that are already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.headerParentLayout = null;
      target.headerView = null;
      target.progressBarContainer = null;
      target.editIconText = null;
      target.recyclerView = null;
      // Listeners are removed through the saved views because this method also sets the target's
      // button fields to null.
      browseIconView.setOnClickListener(null);
      target.btnBrowseIcon = null;
      doneView.setOnClickListener(null);
      target.btnDone = null;
      target.iconView = null;
    }
  }
}
