/*
 * Looks up the fragment's two required views, the effect label and the effect button, in the given
 * source and assigns them to the target's fields. It then returns an unbinder holding that target.
 * Calling unbind clears both fields and drops the target, so a second call finds it null and
 * throws.
 */
package com.java.launcher.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.java.launcher.R;

public class AppsDrawerScrollingEffectActivity$AppsDrawerScrollingEffectFragment$$ViewBinder<T extends AppsDrawerScrollingEffectActivity.AppsDrawerScrollingEffectFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        AppsDrawerScrollingEffectActivity$AppsDrawerScrollingEffectFragment$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // The quoted field description appears in the error raised when this id is absent from the
        // source.
        view = finder.findRequiredView(source, R.id.txt_drawer_effect, "field 'txtEffect'");
        target.txtEffect = finder.castView(view, R.id.txt_drawer_effect, "field 'txtEffect'");
        view = finder.findRequiredView(source, R.id.full_screen_button, "field 'imgEffect'");
        target.imgEffect = finder.castView(view, R.id.full_screen_button, "field 'imgEffect'");
        return unbinder;
    }

    /**
     * Overridable hook, so a subclass binder can return its own InnerUnbinder.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends AppsDrawerScrollingEffectActivity.AppsDrawerScrollingEffectFragment> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(this.target);
            this.target = null;
        }

        protected void unbind(T target) {
            target.txtEffect = null;
            target.imgEffect = null;
        }
    }
}
