// Stand-in for material-dialogs commons 0.8.6.2's FileChooserDialog, whose callback here also
// has onFileNegativeButton() (own code, from BackupPreferenceActivity).
package com.afollestad.materialdialogs.folderselector;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.commons.R;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Browses files in a {@link MaterialDialog} list ("..", folders, then files); a picked file goes
 * to the activity. Cancel, by button or back key, calls onFileNegativeButton().
 */
public class FileChooserDialog {

    public interface FileCallback {
        void onFileSelection(@NonNull FileChooserDialog dialog, @NonNull File file);

        void onFileNegativeButton();
    }

    private final FileCallback callback;
    private File folder;
    private File[] files;

    private FileChooserDialog(FileCallback callback, String initialPath) {
        this.callback = callback;
        this.folder = new File(initialPath);
    }

    private CharSequence[] listFiles() {
        files = folder.listFiles();
        if (files == null) {
            files = new File[0];
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return a.isDirectory() != b.isDirectory() ? (a.isDirectory() ? -1 : 1) : a.compareTo(b);
            }
        });
        final CharSequence[] names = new CharSequence[files.length + 1];
        names[0] = "..";
        for (int i = 0; i < files.length; i++) {
            names[i + 1] = files[i].isDirectory() ? files[i].getName() + "/" : files[i].getName();
        }
        return names;
    }

    /**
     * Shows a plain MaterialDialog tied to the activity. The library's class is a DialogFragment,
     * which is restored with the activity after a configuration change; here the dialog and the
     * folder it had reached are lost then.
     */
    private void open(Activity activity) {
        new MaterialDialog.Builder(activity)
                .title(folder.getAbsolutePath())
                .items(listFiles())
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        final File picked = which == 0 ? folder.getParentFile() : files[which - 1];
                        if (picked == null) {
                            return;
                        }
                        if (picked.isDirectory()) {
                            folder = picked;
                            dialog.setTitle(folder.getAbsolutePath());
                            dialog.setItems(listFiles());
                        } else {
                            dialog.dismiss();
                            callback.onFileSelection(FileChooserDialog.this, picked);
                        }
                    }
                })
                .autoDismiss(false)
                .negativeText(R.string.md_cancel_label)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.cancel();
                    }
                })
                .cancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        callback.onFileNegativeButton();
                    }
                })
                .show();
    }

    public static class Builder {
        private final Activity activity;
        private final FileCallback callback;
        private String initialPath = Environment.getExternalStorageDirectory().getAbsolutePath();

        public <A extends Activity & FileCallback> Builder(A activity) {
            this.activity = activity;
            this.callback = activity;
        }

        public Builder initialPath(String path) {
            initialPath = path;
            return this;
        }

        public FileChooserDialog show() {
            final FileChooserDialog dialog = new FileChooserDialog(callback, initialPath);
            dialog.open(activity);
            return dialog;
        }
    }
}
