/*
 * Static builders for MaterialDialog dialogs: a plain OK message, a single-choice list that
 * reports either the pick or a request for more effects through DialogCallback, and two premium
 * prompts. Both premium dialogs share PurchaseCallback, which opens the purchase flow only when
 * the context is a CoreActivity. Each dialog is shown as soon as it is built, and no reference to
 * it is kept.
 */
package com.java.launcher.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.java.launcher.Launcher;
import com.java.launcher.R;
import com.java.launcher.activity.CoreActivity;

/**
 * The settings screens' shared dialogs: warnings, the transition-effect chooser and the premium offers.
 */
public class DialogUtils {

    /** What a transition-effect dialog reports: the chosen position, or the "more" button. */
    public interface DialogCallback {
        void onPositive(int which);

        void onNeutral();
    }

    public static void showWarning(Context context, String message) {
        new MaterialDialog.Builder(context)
                .content(message)
                .positiveText(android.R.string.ok)
                .show();
    }

    /** A single-choice list of arrayRes with selectedIndex checked; a choice is reported at once. */
    public static void showTransitionEffectDialog(final DialogCallback callback, int titleRes, int arrayRes,
                                                  int selectedIndex, Launcher launcher, Context context) {
        new MaterialDialog.Builder(context)
                .title(titleRes)
                .items(arrayRes)
                .itemsCallbackSingleChoice(selectedIndex, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        callback.onPositive(which);
                        // Closed by hand right after the callback, so the tap itself ends the
                        // dialog; returning true lets the tapped row become the selection.
                        dialog.dismiss();
                        return true;
                    }
                })
                .neutralText(R.string.more_effects)
                .onNeutral(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // No position is passed here; what the more button opens is left wholly to
                        // the caller.
                        callback.onNeutral();
                    }
                })
                .negativeText(android.R.string.cancel)
                .show();
    }

    /** Lists the items that only premium unlocks. */
    public static void showPremiumList(Context context, int titleRes, int arrayRes) {
        // No item callback is set, so tapping a row does nothing and only the buttons act.
        new MaterialDialog.Builder(context)
                .title(titleRes)
                .items(arrayRes)
                .positiveText(R.string.get_premium)
                .onPositive(new PurchaseCallback(context))
                .negativeText(android.R.string.cancel)
                .show();
    }

    /** Tells the user the feature is premium and offers the purchase. */
    public static void showPremiumContent(Context context) {
        new MaterialDialog.Builder(context)
                .title(R.string.get_premium)
                .content(R.string.premium_content)
                .positiveText(R.string.get_premium)
                .onPositive(new PurchaseCallback(context))
                .negativeText(android.R.string.cancel)
                .show();
    }

    /**
     * Positive-button handler shared by both premium dialogs; keeps the context it was built with
     * to test its type on click.
     */
    private static class PurchaseCallback implements MaterialDialog.SingleButtonCallback {
        private final Context mContext;

        PurchaseCallback(Context context) {
            mContext = context;
        }

        @Override
        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
            // Any other context, such as an application context, makes this button do nothing
            // here.
            if (mContext instanceof CoreActivity) {
                ((CoreActivity) mContext).showPurchase();
            }
        }
    }
}
