/*
 * Runs the backup and restore settings screen. The activity hosts a preference fragment whose two
 * entries open a backup dialog or a restore dialog. Browse buttons in those dialogs open folder or
 * file chooser dialogs built with the activity. Their callbacks return to the activity, which
 * checks the choice, passes the directory to the fragment through setFilePath and reopens the
 * matching dialog. A backup name typed before browsing is kept in the activity's fileName, so the
 * reopened dialog shows it again. Confirmed actions run on AsyncTasks: backup hands the device
 * preferences and a path/name.javalbackup target to DeviceAppsUtils.writeConfigJSON and records
 * the BackupApp, while restore hands a chosen file to DeviceAppsUtils.restoreConfig and then sets
 * Launcher.RESET_MAIN_LAYOUT.
 */
package com.java.launcher.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.folderselector.FileChooserDialog;
import com.afollestad.materialdialogs.folderselector.FolderChooserDialog;
import com.google.gson.Gson;
import com.java.launcher.Launcher;
import com.java.launcher.R;
import com.java.launcher.model.BackupApp;
import com.java.launcher.preference.DevicePreferenceUtils;
import com.java.launcher.util.DeviceAppsUtils;
import com.java.launcher.util.PreferenceUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class BackupPreferenceActivity extends BaseActivity implements FolderChooserDialog.FolderCallback, FileChooserDialog.FileCallback {

    private static int chooserDialog;
    /**
     * Extension without its dot, compared with the text after the last dot of a chosen or typed
     * name; BackupTask appends the same extension through its own literal, so the two must stay
     * equal.
     */
    private static String BACKUP_EXT = "javalbackup";

    /**
     * Backup name captured when Browse is pressed in the backup dialog and read back by the folder
     * chooser callbacks. It is null until Browse is first used, and showBackupDialog then falls
     * back to a timestamp.
     */
    private String fileName;
    BackupFragment fragment;

    /**
     * Only a fresh start creates the fragment. After recreation the manager restores it, and this
     * field takes the restored one, so the chooser callbacks below reach it.
     */
    @Override
    public void bindFragment(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            fragment = new BackupFragment();
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, fragment)
                    .commit();
        } else {
            fragment = (BackupFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        }
    }

    /**
     * File chooser result. A regular file with the backup extension sets the fragment's path to
     * its parent directory and reopens the restore dialog with its name filled in. For example,
     * /sdcard/b/home.javalbackup sets path /sdcard/b and name home.javalbackup. A wrong or missing
     * extension shows an error and reopens the dialog empty. Anything that is not a file shows a
     * different error and reopens nothing.
     */
    @Override
    public void onFileSelection(@NonNull FileChooserDialog dialog, @NonNull File file) {

        String directoryPath = file.getParent();
        String name = file.getName();

        if (fragment != null) {
            if (file.getAbsoluteFile().isFile()) {
                if (name.lastIndexOf(".") != -1) {
                    // Takes the text after the last dot, so a.b.javalbackup yields javalbackup and
                    // passes, while home.javalbackup.txt yields txt and fails.
                    String extFile = name.substring(name.lastIndexOf(".") + 1);

                    if (extFile.equals(BACKUP_EXT)) {
                        fragment.setFilePath(directoryPath);
                        fragment.showRestoreDialog(name);
                    } else {
                        Toast.makeText(this, getString(R.string.error_file_ext), Toast.LENGTH_SHORT).show();
                        fragment.showRestoreDialog(null);
                    }
                } else {
                    Toast.makeText(this, getString(R.string.error_file_ext), Toast.LENGTH_SHORT).show();
                    fragment.showRestoreDialog(null);
                }
            } else {
                Toast.makeText(this, getString(R.string.error_file_chooser), Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    public void onFileNegativeButton() {
    }

    /**
     * Folder chooser result. A writable folder becomes the backup directory, and the backup dialog
     * reopens with the saved name. An unwritable folder only shows an error, so the previous path
     * stays in place and no dialog is reopened.
     */
    @Override
    public void onFolderSelection(@NonNull FolderChooserDialog dialog, @NonNull File folder) {
        if (fragment != null) {
            if (folder.canWrite()) {
                fragment.setFilePath(folder.getAbsolutePath());
                fragment.showBackupDialog(getFileName());
            } else {
                Toast.makeText(this, getString(R.string.error_create_folder), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Cancelling the folder chooser still reopens the backup dialog with the saved name, keeping
     * whatever directory was chosen before.
     */
    @Override
    public void onNegativeButton() {
        if (fragment != null) {
            fragment.showBackupDialog(getFileName());
        }
    }

    /**
     * Every menu item closes the screen, including the up arrow that BaseActivity enables.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns the backup folder under the external storage root, creating it when missing, or null
     * when external storage is not mounted for writing.
     */
    public File getExternalFile() {
        File file = null;

        if (isExternalStorageAvailable() && !isExternalStorageReadOnly()) {
            file = new File(Environment.getExternalStorageDirectory() + "/FX-Launcher", "backup");
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        return file;
    }

    /**
     * getDir creates the app-private folder when needed. A backup subfolder is then made inside
     * it, and the app-private folder itself is returned.
     */
    public File getInternalFile() {
        File fileInter = getDir("FX-Launcher", Context.MODE_PRIVATE);
        File subFolder = new File(fileInter, "backup");
        if (!subFolder.mkdir()) {
            subFolder.mkdir();
        }
        return fileInter;
    }

    private static boolean isExternalStorageReadOnly() {
        String extStorageState = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(extStorageState)) {
            return true;
        }
        return false;
    }

    /**
     * True only for a read-write mount. Removed, unmounted and read-only states all give false.
     */
    private static boolean isExternalStorageAvailable() {
        String extStorageState = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(extStorageState)) {
            return true;
        }
        return false;
    }

    private static boolean isInternalStorageAvailable() {
        String extStorageState = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(extStorageState)
                && !Environment.isExternalStorageRemovable()
                && Environment.getExternalStorageDirectory().canWrite()) {
            return true;
        }
        return false;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Holds the preference entries and both dialogs. filepath starts empty and is set by the
     * activity's chooser callbacks through setFilePath. input points at the edit field of
     * whichever dialog was built last, and each positive handler reads that field.
     */
    public static class BackupFragment extends PreferenceFragmentCompat implements Preference.OnPreferenceClickListener {

        /**
         * Request code for the storage permission prompt. Neither chooser opens on the request
         * path, so after granting, the user presses Browse again.
         */
        private static final int STORAGE_PERMISSION_RC = 69;
        private EditText input;
        private TextInputLayout txtInputLayout;
        private TextView txtPath;
        /**
         * An empty value means no directory has been chosen. The backup Done handler and both
         * chooser initial-path checks test for that.
         */
        private String filepath = "";
        ArrayList<String> filePath = new ArrayList<>();

        PreferenceUtils preferenceUtils;

        /**
         * super.onCreate calls onCreatePreferences, so the preferences are inflated before they
         * are looked up by key here. A key missing from the XML would give null, and binding the
         * listener would then throw.
         */
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            preferenceUtils = new PreferenceUtils(getActivity());

            Preference backupAppsPreference = findPreference("backup_app");
            bindPreferenceListener(backupAppsPreference);
            Preference restorePreference = findPreference("backup_restore");
            bindPreferenceListener(restorePreference);
        }

        @Override
        public void onCreatePreferences(Bundle bundle, String s) {
            // Setting the name before inflating makes this screen's preferences read and write the
            // device preference file instead of the default one.
            getPreferenceManager().setSharedPreferencesName(DevicePreferenceUtils.DEVICE_PREFERENCE_NAME);
            addPreferencesFromResource(R.xml.backup_preference_layout);
        }

        /**
         * Returning false leaves the click unconsumed. Both entries open their dialog with no
         * name, so backup starts from a timestamp and restore from an empty field.
         */
        @Override
        public boolean onPreferenceClick(Preference preference) {
            if (preference.getKey().equals("backup_app")) {
                showBackupDialog(null);
            } else if (preference.getKey().equals("backup_restore")) {
                showRestoreDialog(null);
            }
            return false;
        }

        private void initFilePath() {
            String backupJson = preferenceUtils.getStringDefaultNull("backup_app");

            if (backupJson != null) {
                Gson gson = new Gson();
                BackupApp backupApp = gson.fromJson(backupJson, BackupApp.class);
                if (backupApp != null) {
                    filepath = backupApp.getPath();
                }
            }
        }

        private void bindPreferenceListener(Preference preference) {
            preference.setOnPreferenceClickListener(this);
        }

        /**
         * Builds a new dialog on every call. Browse stores the current name in the activity and
         * opens the folder chooser, whose callbacks rebuild this dialog. Done starts BackupTask
         * with the typed name and the directory in filepath, or shows a toast when no directory
         * has been chosen.
         */
        public void showBackupDialog(String fileName) {

            MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                    .title(R.string.backup_now)
                    .customView(R.layout.add_backup_dialog_layout, true)
                    .positiveText(R.string.done)
                    .negativeText(android.R.string.cancel)
                    .neutralText(R.string.browse_icon)
                    .onNeutral(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            if (input != null) {
                                // The activity is used as a holder because this dialog is rebuilt
                                // after the chooser, and the typed text would otherwise be lost.
                                BackupPreferenceActivity activity = (BackupPreferenceActivity) getActivity();
                                String backupName = input.getText().toString();
                                activity.setFileName(backupName);
                                showFolderChooser();
                            }
                        }
                    })
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            if (input != null && !filepath.isEmpty()) {
                                String backupFileName = input.getText().toString();
                                BackupApp backupApp = new BackupApp();
                                backupApp.setFileName(backupFileName);
                                backupApp.setPath(filepath);
                                BackupTask task = new BackupTask(getActivity());
                                // BackupTask shows its own non-cancelable progress dialog in
                                // onPreExecute before the write starts off the main thread.
                                task.execute(backupApp);
                            } else {
                                Toast.makeText(getContext(), getResources().getString(R.string.path_unavailable), Toast.LENGTH_LONG).show();
                            }
                        }
                    })
                    .build();

            // Fetched before the watcher is attached so the listener toggles this same button.
            final View positiveAction = dialog.getActionButton(DialogAction.POSITIVE);

            input = (EditText) dialog.getCustomView().findViewById(R.id.edit_backup);
            txtInputLayout = (TextInputLayout) dialog.getCustomView().findViewById(R.id.txtInputLayout);
            // Null means the dialog was opened from the preference entry, so the default name
            // comes from getDateTime.
            if (fileName == null) {
                input.setText(getDateTime());
            } else {
                input.setText(fileName);
            }

            input.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Whitespace-only names disable Done. Any other text enables it.
                    positiveAction.setEnabled(s.toString().trim().length() > 0);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }

            });

            txtPath = (TextView) dialog.getCustomView().findViewById(R.id.backup_path);

            // Done starts disabled until a path exists and the name is not blank. The text watcher
            // can still enable it while filepath is empty, so the positive handler checks the path
            // again.
            boolean wantEnabled = filepath != null ? (!filepath.isEmpty() ? true : false) : false;
            // The label shows only a chosen directory. showFolderChooser later reads this label to
            // pick the chooser's starting folder.
            if (wantEnabled) {
                txtPath.setText(filepath);
            }
            positiveAction.setEnabled(wantEnabled && input.getText().toString().trim().length() > 0);

            dialog.show();

        }

        /**
         * Without the read permission, only the prompt is shown. With it, the chooser starts at
         * the directory in the path label when that directory exists, and otherwise at the
         * library's default. The builder takes the activity, which implements FolderCallback, so
         * selection and cancel arrive there.
         */
        private void showFolderChooser() {
            BackupPreferenceActivity activity = (BackupPreferenceActivity) getActivity();

            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        STORAGE_PERMISSION_RC);

            } else {
                FolderChooserDialog.Builder builder = new FolderChooserDialog.Builder(activity);
                builder.chooseButton(R.string.done);
                if (txtPath != null) {
                    String path = txtPath.getText().toString();
                    if (!path.isEmpty()) {
                        File file = new File(path);
                        if (file.exists()) {
                            builder.initialPath(txtPath.getText().toString());
                        }
                    }
                }
                builder.show();
            }
        }

        /**
         * The pattern has only numeric fields joined by dashes and dots, with no slash, so the
         * result can be used directly as a file name.
         */
        private String getDateTime() {
            SimpleDateFormat dateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd.HH.mm.ss", Locale.getDefault());
            Date date = new Date();
            return dateFormat.format(date);
        }

        /**
         * Builds a new restore dialog with the name field preset to fileName, or empty for null.
         * Browse opens the file chooser. Restore checks the extension again, because the name can
         * also be typed by hand, and then runs RestoreTask with filepath as the directory.
         */
        public void showRestoreDialog(String fileName) {
            MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                    .title(R.string.restore_now)
                    .customView(R.layout.restore_dialog_layout, true)
                    .positiveText(R.string.restore_backup)
                    .negativeText(android.R.string.cancel)
                    .neutralText(R.string.restore_browse)
                    .onNeutral(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            showFileChooser();
                        }
                    })
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            if (input != null && input.getText() != null) {
                                String name = input.getText().toString();
                                if (name.isEmpty()) {
                                    Toast.makeText(getActivity(), getString(R.string.error_file_chooser), Toast.LENGTH_SHORT).show();

                                } else {
                                    // A name without a dot, or with any other extension, is
                                    // rejected with the same message.
                                    if (name.lastIndexOf(".") != -1) {
                                        String extFile = name.substring(name.lastIndexOf(".") + 1);
                                        if (extFile.equals(BACKUP_EXT)) {
                                            BackupApp backupApp = new BackupApp();
                                            backupApp.setFileName(name);
                                            backupApp.setPath(filepath);
                                            RestoreTask restoreTask = new RestoreTask(getActivity());
                                            restoreTask.execute(backupApp);
                                        } else {
                                            Toast.makeText(getActivity(), getString(R.string.error_file_ext), Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Toast.makeText(getActivity(), getString(R.string.error_file_ext), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        }
                    })
                    .build();

            dialog.getActionButton(DialogAction.POSITIVE);
            // Reassigns the shared input field, so the positive handler above reads this dialog's
            // text. Building a backup dialog later reassigns it again.
            input = (EditText) dialog.getCustomView().findViewById(R.id.restore_file);
            if (fileName == null) {
                input.setText(null);
            } else {
                input.setText(fileName);
            }
            dialog.show();
        }


        /**
         * Uses the same permission gate as the folder chooser. The file chooser starts at the last
         * chosen directory if it still exists, and its result goes to the activity's
         * onFileSelection.
         */
        public void showFileChooser() {
            BackupPreferenceActivity activity = (BackupPreferenceActivity) getActivity();
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSION_RC);
            } else {
                FileChooserDialog.Builder builder = new FileChooserDialog.Builder(activity);
                if (filepath != null && !filepath.isEmpty()) {
                    File file = new File(filepath);
                    if (file.exists()) {
                        builder.initialPath(filepath);
                    }
                }
                builder.show();
            }
        }

        public String getFilePath() {
            return filepath;
        }

        public void setFilePath(String filepath) {

            this.filepath = filepath;
        }

        public PreferenceUtils getPreferenceUtils() {
            return preferenceUtils;
        }

        /**
         * Inner class so it can pass the enclosing fragment to restoreConfig. The progress dialog
         * cannot be cancelled, so the user waits until onPostExecute dismisses it.
         */
        class RestoreTask extends AsyncTask<BackupApp, Void, Void> {
            MaterialDialog materialDialog;
            MaterialDialog.Builder builder;

            public RestoreTask(Context context) {
                builder = new MaterialDialog.Builder(context)
                        .title(R.string.restoring)
                        .content(R.string.please_wait)
                        .progress(true, 0)
                        .progressIndeterminateStyle(true)
                        .cancelable(false);
            }

            @Override
            protected void onPreExecute() {
                materialDialog = builder.show();
            }

            @Override
            protected Void doInBackground(BackupApp... params) {
                BackupApp backupApp = params[0];
                if (backupApp != null) {
                    // Joins with a slash. File.getParent gives no trailing slash, so /sdcard/b and
                    // home.javalbackup become /sdcard/b/home.javalbackup.
                    String file = backupApp.getPath() + "/" + backupApp.getFileName();
                    DeviceAppsUtils.restoreConfig(BackupFragment.this, file);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                materialDialog.dismiss();
                // Set only after restoreConfig has returned. The flag is static on Launcher, so it
                // outlives this screen.
                Launcher.RESET_MAIN_LAYOUT = true;
            }
        }

        /**
         * Writes the backup file, then records which name and directory were used. Its dialog
         * blocks input until the work ends.
         */
        class BackupTask extends AsyncTask<BackupApp, Void, Void> {
            MaterialDialog materialDialog;
            MaterialDialog.Builder builder;

            public BackupTask(Context context) {
                builder = new MaterialDialog.Builder(context)
                        .title(R.string.backup_now)
                        .content(R.string.please_wait)
                        .progress(true, 0)
                        .progressIndeterminateStyle(true)
                        .cancelable(false);
            }

            @Override
            protected void onPreExecute() {
                materialDialog = builder.show();
            }

            @Override
            protected Void doInBackground(BackupApp... params) {
                BackupApp backupApp = params[0];
                if (backupApp != null) {
                    Gson gson = new Gson();
                    // The typed name home under /sdcard/b gives /sdcard/b/home.javalbackup, the
                    // form the restore checks accept. A name that already ends in .javalbackup
                    // gets the extension twice.
                    String fileName = backupApp.getFileName() + ".javalbackup";
                    String pathAndFileName = backupApp.getPath() + "/" + fileName;
                    DeviceAppsUtils.writeConfigJSON(preferenceUtils.getPreferences(), pathAndFileName);
                    // The stored JSON keeps the name without its extension, together with the
                    // directory. It is saved only after writeConfigJSON returns, under the
                    // backup_app key that initFilePath reads.
                    String json = gson.toJson(backupApp);
                    preferenceUtils.setString("backup_app", json);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                materialDialog.dismiss();
            }
        }

    }

}
