package com.java.launcher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the device does for tests and the start: installs launchable apps in the package
 * manager and starts activities the way the system does.
 */
public final class Device {

    private Device() {
    }

    /** Installs an app with one launchable activity, packageName + ".Main", labelled label. */
    public static ComponentName installApp(String packageName, String label) {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        ShadowPackageManager spm = shadowOf(pm);
        ComponentName cn = new ComponentName(packageName, packageName + ".Main");
        ApplicationInfo app = new ApplicationInfo();
        app.packageName = packageName;
        app.nonLocalizedLabel = label;
        // FLAG_INSTALLED and enabled make the package count as installed when it is queried.
        app.flags = ApplicationInfo.FLAG_INSTALLED;
        app.enabled = true;
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = app;
        info.firstInstallTime = System.currentTimeMillis();
        spm.installPackage(info);
        // The activity entry is filled in and then written back with addOrUpdateActivity, so its
        // label and export flag are what the package manager reports.
        ActivityInfo activity = spm.addActivityIfNotPresent(cn);
        activity.nonLocalizedLabel = label;
        activity.applicationInfo = app;
        activity.exported = true;
        activity.enabled = true;
        spm.addOrUpdateActivity(activity);
        // Launchers query for MAIN with LAUNCHER; without this filter the app is not listed.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        spm.addIntentFilterForActivity(cn, filter);
        return cn;
    }

    /** Starts the activity that answers the HOME intent, as the system does at boot. */
    public static ActivityController<? extends Activity> startHome() throws ClassNotFoundException {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        return start(home);
    }

    /** Starts the activity that the intent resolves to. */
    @SuppressWarnings("unchecked")
    public static ActivityController<? extends Activity> start(Intent intent) throws ClassNotFoundException {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // An intent that nothing answers gives null here and fails on the next line.
        ResolveInfo ri = pm.resolveActivity(intent, 0);
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(ri.activityInfo.name);
        // Makes the intent explicit, as the system hands it to the activity it started.
        intent.setComponent(new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name));
        // setup() takes the activity through create, start, resume and visible.
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** Starts the activity that the running activity asked for last. */
    public static ActivityController<? extends Activity> startNext(Activity from) throws ClassNotFoundException {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Gives null when the activity started nothing.
        return next == null ? null : start(next);
    }
}
