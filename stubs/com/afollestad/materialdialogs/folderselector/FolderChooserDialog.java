// Stand-in for material-dialogs commons 0.8.6.2's FolderChooserDialog, whose callback here also
// has onNegativeButton() (own code, from BackupPreferenceActivity).
package com.afollestad.materialdialogs.folderselector;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.commons.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Browses folders in a {@link MaterialDialog} list ("..", then the sub-folders) and hands the
 * chosen folder to the activity. Cancel, by button or back key, calls onNegativeButton().
 */
public class FolderChooserDialog {

    public interface FolderCallback {
        void onFolderSelection(@NonNull FolderChooserDialog dialog, @NonNull File folder);

        void onNegativeButton();
    }

    private final FolderCallback callback;
    private File folder;
    private File[] folders;

    private FolderChooserDialog(FolderCallback callback, String initialPath) {
        this.callback = callback;
        this.folder = new File(initialPath);
    }

    private CharSequence[] listFolders() {
        final File[] all = folder.listFiles();
        final List<File> found = new ArrayList<>();
        if (all != null) {
            for (File f : all) {
                if (f.isDirectory()) {
                    found.add(f);
                }
            }
        }
        folders = found.toArray(new File[found.size()]);
        Arrays.sort(folders);
        final CharSequence[] names = new CharSequence[folders.length + 1];
        names[0] = "..";
        for (int i = 0; i < folders.length; i++) {
            names[i + 1] = folders[i].getName();
        }
        return names;
    }

    /**
     * Shows a plain MaterialDialog tied to the activity. The library's class is a DialogFragment,
     * which is restored with the activity after a configuration change; here the dialog and its
     * current folder are lost then.
     */
    private void open(Activity activity, @StringRes int chooseButton) {
        new MaterialDialog.Builder(activity)
                .title(folder.getAbsolutePath())
                .items(listFolders())
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        final File next = which == 0 ? folder.getParentFile() : folders[which - 1];
                        if (next != null) {
                            folder = next;
                            dialog.setTitle(folder.getAbsolutePath());
                            dialog.setItems(listFolders());
                        }
                    }
                })
                .autoDismiss(false)
                .positiveText(chooseButton)
                .negativeText(R.string.md_cancel_label)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        callback.onFolderSelection(FolderChooserDialog.this, folder);
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.cancel();
                    }
                })
                .cancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        callback.onNegativeButton();
                    }
                })
                .show();
    }

    public static class Builder {
        private final Activity activity;
        private final FolderCallback callback;
        @StringRes
        private int chooseButton = R.string.md_choose_label;
        private String initialPath = Environment.getExternalStorageDirectory().getAbsolutePath();

        public <A extends Activity & FolderCallback> Builder(A activity) {
            this.activity = activity;
            this.callback = activity;
        }

        public Builder chooseButton(@StringRes int text) {
            chooseButton = text;
            return this;
        }

        public Builder initialPath(String path) {
            initialPath = path;
            return this;
        }

        public FolderChooserDialog show() {
            final FolderChooserDialog dialog = new FolderChooserDialog(callback, initialPath);
            dialog.open(activity, chooseButton);
            return dialog;
        }
    }
}
