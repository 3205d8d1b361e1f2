package com.java.launcher.compat;

import android.content.Context;
import android.os.Process;
import android.os.UserManager;

/**
 * A user of the device, known by the profile id (the user's serial number) that the launcher
 * database stores with each app.
 */
public class UserHandleCompat {

    private final int mProfileId;

    private UserHandleCompat(int profileId) {
        mProfileId = profileId;
    }

    /** The user this launcher runs as. */
    public static UserHandleCompat getUser(Context context) {
        UserManager um = (UserManager) context.getSystemService(Context.USER_SERVICE);
        // The serial number is a long. It is cast to the int that the database stores.
        return new UserHandleCompat((int) um.getSerialNumberForUser(Process.myUserHandle()));
    }

    /**
     * The id is wrapped as given, with no check against the device's users.
     */
    public static UserHandleCompat getUser(Context context, int profileId) {
        return new UserHandleCompat(profileId);
    }

    public int getProfileId() {
        return mProfileId;
    }
}
