/*
 * Static helpers for the launcher's settings. They turn the padding labels None, Small, Medium and
 * Large into padding units scaled by the device profile, and turn picker indexes into resources
 * such as folder backgrounds, titles, indicator drawables and transition strings. writeConfigJSON
 * and restoreConfig are a pair: one writes preferences and provider tables to a JSON file, and the
 * other clears them and rebuilds them from it. restoreConfig uses getContentValues to turn each
 * JSON row into provider or icon-cache ContentValues. applyIconPack rewrites the icon blobs in the
 * icon cache's all_apps table from the current icon pack. Most methods reach the running launcher
 * through LauncherAppState, so they depend on what it returns.
 */
package com.java.launcher.util;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import com.java.launcher.DeviceProfile;
import com.java.launcher.IconCache;
import com.java.launcher.Launcher;
import com.java.launcher.LauncherAppState;
import com.java.launcher.LauncherModel;
import com.java.launcher.LauncherProvider;
import com.java.launcher.R;
import com.java.launcher.Utilities;
import com.java.launcher.activity.BackupPreferenceActivity;
import com.java.launcher.compat.UserHandleCompat;
import com.java.launcher.icon.IconPackPreference;
import com.java.launcher.preference.DevicePreferenceUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceAppsUtils {

    /**
     * Padding labels stored as preference values. The value methods compare them with
     * equalsIgnoreCase, while the index methods use equals, so case matters there.
     */
    public static final String SMALL = "Small";
    public static final String NONE = "None";
    public static final String MEDIUM = "Medium";
    public static final String LARGE = "Large";

    public static final String CENTER = "Center";
    public static final String LEFT = "Left";
    public static final String RIGHT = "Right";

    public static final int ALPHA_IN = 1;
    public static final int SCALE_IN = 2;
    public static final int SCALE_OUT = 3;
    public static final int SLIDE_IN_BOTTOM = 4;
    public static final int SLIDE_IN_LEFT = 5;
    public static final int SLIDE_IN_RIGHT = 6;

    /**
     * Codes of the kind getDrawerTransitionIndex searches for. They are plain public statics and
     * not final.
     */
    public static int BOTTOM_TO_BOTTOM_TRANSITION = 0;
    public static int TOP_TO_BOTTOM_TRANSITION = 1;
    public static int LEFT_TO_RIGHT_TRANSITION = 2;
    public static int RIGHT_TO_LEFT_TRANSITION = 3;
    public static int BOTTOM_TO_TOP_TRANSITION = 4;

    public static int CIRCULAR_TRANSITION = 50;
    public static int FADE_TRANSITION = 60;
    public static int ZOOM_TRANSITION = 70;

    /**
     * Returns the position of the first element equal to value, or 0 if none matches. A miss
     * cannot be told apart from a match at position 0. For example, {0, 50, 60} with 60 gives 2,
     * and with 99 gives 0.
     */
    public static int getDrawerTransitionIndex(int[] array, int value) {
        int length = array.length;
        int index = 0;
        for (int i = 0; i < length; i++) {
            if (array[i] == value) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Works like getDrawerTransitionIndex with String.equals called on each element, so elements
     * must be non-null. A null value never matches and gives 0.
     */
    public static int getDesktopTransitionIndex(String[] array, String value) {
        int length = array.length;
        int index = 0;
        for (int i = 0; i < length; i++) {
            if (array[i].equals(value)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * No bounds check is made, so an index outside labels throws ArrayIndexOutOfBoundsException.
     */
    public static String getListAnimLabel(int i, String[] labels) {
        return labels[i];
    }

    /**
     * Maps a label case-insensitively to units None 0, Small 1, Medium 2, Large 4. A null or
     * unknown label keeps Medium's 2. The result is then scaled by the profile, so Large on a
     * tablet gives 8.
     */
    public static int getDesktopPaddingValue(String data, DeviceProfile deviceProfile) {
        int result = 2;
        if (data != null) {
            if (data.equalsIgnoreCase(NONE))
                result = 0;
            else if (data.equalsIgnoreCase(SMALL))
                result = 1;
            else if (data.equalsIgnoreCase(MEDIUM))
                result = 2;
            else if (data.equalsIgnoreCase(LARGE))
                result = 4;
        }
        // Because of the else-if, a profile flagged both isTablet and isLargeTablet is doubled,
        // not tripled.
        if (deviceProfile.isTablet)
            result *= 2;
        else if (deviceProfile.isLargeTablet)
            result *= 3;
        return result;
    }

    /**
     * Inverse of getPaddingIndex for 0 to 3. Any other index gives Medium. Index 3 is Large, which
     * the value methods count as 4 units.
     */
    public static String getPaddingLabel(int which) {
        String result = MEDIUM;
        if (which == 0)
            result = NONE;
        else if (which == 1)
            result = SMALL;
        else if (which == 2)
            result = MEDIUM;
        else if (which == 3)
            result = LARGE;
        return result;
    }

    /**
     * Unknown labels map to index 2, Medium. label must not be null.
     */
    public static int getPaddingIndex(String label) {
        int result = 2;
        if (label.equals(NONE))
            result = 0;
        else if (label.equals(SMALL))
            result = 1;
        else if (label.equals(LARGE))
            result = 3;
        return result;
    }

    /**
     * Unlike getPaddingIndex, unknown labels map to index 0, None. label must not be null.
     */
    public static int getDesktopPaddingIndex(String label) {
        int result = 0;
        if (label.equals(MEDIUM))
            result = 2;
        else if (label.equals(SMALL))
            result = 1;
        else if (label.equals(LARGE))
            result = 3;
        return result;
    }

    /**
     * Falls back to Small when the key is absent, matching the default unit of
     * getDrawerPaddingValue.
     */
    public static String getDrawerPaddingLabel(String prefKey, SharedPreferences sharedPrefs) {
        return sharedPrefs.getString(prefKey, SMALL);
    }

    /**
     * Uses the same label-to-unit table as getDesktopPaddingValue, but a missing or unknown label
     * gives 1 (Small) instead of 2.
     */
    public static int getDrawerPaddingValue(String prefKey, SharedPreferences sharedPrefs,
            DeviceProfile deviceProfile) {
        int result = 1;
        String drawerPadding = sharedPrefs.getString(prefKey, null);
        if (drawerPadding != null) {
            if (drawerPadding.equalsIgnoreCase(NONE))
                result = 0;
            else if (drawerPadding.equalsIgnoreCase(SMALL))
                result = 1;
            else if (drawerPadding.equalsIgnoreCase(MEDIUM))
                result = 2;
            else if (drawerPadding.equalsIgnoreCase(LARGE))
                result = 4;
        }
        // Tablet scaling applies only when the profile is not landscape. Medium on a portrait
        // tablet gives 4, and in landscape stays 2.
        if (!deviceProfile.isLandscape) {
            if (deviceProfile.isTablet)
                result *= 2;
            else if (deviceProfile.isLargeTablet)
                result *= 3;
        }
        return result;
    }

    /**
     * Index form of the drawer padding. 0, 1, 2 and 3 give 0, 1, 2 and 4 units, and any other
     * index falls back to 1.
     */
    public static int getDrawerPaddingValue(int paddingIndex) {
        int result = 1;
        if (paddingIndex == 0)
            result = 0;
        else if (paddingIndex == 1)
            result = 1;
        else if (paddingIndex == 2)
            result = 2;
        else if (paddingIndex == 3)
            result = 4;
        return result;
    }

    /**
     * Decodes a new Bitmap from resources on every call. Indexes 0 to 9 pick folder_bg drawables,
     * and any other index picks portal_ring_inner, while getFolderTitle gives the default title
     * for such indexes.
     */
    public static Bitmap getFolderBitmap(int index) {
        Launcher launcher = LauncherAppState.getInstance().getLauncher();
        Bitmap folderBackground;
        if (index == 0) {
            folderBackground = BitmapFactory.decodeResource(launcher.getResources(),
                    R.drawable.folder_bg_default);
        } else if (index == 1) {
            folderBackground = BitmapFactory.decodeResource(launcher.getResources(),
                    R.drawable.folder_bg_1);
        } else if (index == 2) {
            folderBackground = BitmapFactory.decodeResource(launcher.getResources(),
                    R.drawable.folder_bg_2);
        } else if (index == 3) {
            folderBackground = BitmapFactory.decodeResource(launcher.getResources(),
                    R.drawable.folder_bg_3);
        } else if (index == 4) {
            folderBackground = BitmapFactory.decodeResource(launcher.getResources(),
                    R.drawable.folder_bg_4);
        } else if (index == 5) {
            folderBackground = BitmapFactory.decodeResource(launcher.getResources(),
                    R.drawable.folder_bg_5);
        } else if (index == 6) {
            folderBackground = BitmapFactory.decodeResource(launcher.getResources(),
                    R.drawable.folder_bg_6);
        } else if (index == 7) {
            folderBackground = BitmapFactory.decodeResource(launcher.getResources(),
                    R.drawable.folder_bg_7);
        } else if (index == 8) {
            folderBackground = BitmapFactory.decodeResource(launcher.getResources(),
                    R.drawable.folder_bg_8);
        } else if (index == 9) {
            folderBackground = BitmapFactory.decodeResource(launcher.getResources(),
                    R.drawable.folder_bg_9);
        } else {
            folderBackground = BitmapFactory.decodeResource(launcher.getResources(),
                    R.drawable.portal_ring_inner);
        }
        return folderBackground;
    }

    /**
     * Indexes 0 to 9 pick the matching folder_bg string, and any other index repeats the default
     * title of index 0.
     */
    public static String getFolderTitle(int index) {
        Launcher launcher = LauncherAppState.getInstance().getLauncher();
        String folderTitle;
        if (index == 0) {
            folderTitle = launcher.getResources().getString(R.string.folder_bg_default);
        } else if (index == 1) {
            folderTitle = launcher.getResources().getString(R.string.folder_bg_1);
        } else if (index == 2) {
            folderTitle = launcher.getResources().getString(R.string.folder_bg_2);
        } else if (index == 3) {
            folderTitle = launcher.getResources().getString(R.string.folder_bg_3);
        } else if (index == 4) {
            folderTitle = launcher.getResources().getString(R.string.folder_bg_4);
        } else if (index == 5) {
            folderTitle = launcher.getResources().getString(R.string.folder_bg_5);
        } else if (index == 6) {
            folderTitle = launcher.getResources().getString(R.string.folder_bg_6);
        } else if (index == 7) {
            folderTitle = launcher.getResources().getString(R.string.folder_bg_7);
        } else if (index == 8) {
            folderTitle = launcher.getResources().getString(R.string.folder_bg_8);
        } else if (index == 9) {
            folderTitle = launcher.getResources().getString(R.string.folder_bg_9);
        } else {
            folderTitle = launcher.getResources().getString(R.string.folder_bg_default);
        }
        return folderTitle;
    }

    /**
     * The first assignment is the fallback: 0 or any unlisted index gives the stack view, 1 the
     * line view, and 2 the grid view.
     */
    public static String getFolderViewTitle(int index) {
        Launcher launcher = LauncherAppState.getInstance().getLauncher();
        String folderView = launcher.getResources().getString(
                R.string.folder_stack_view);
        if (index == 0) {
            folderView = launcher.getResources().getString(R.string.folder_stack_view);
        } else if (index == 1) {
            folderView = launcher.getResources().getString(R.string.folder_line_view);
        } else if (index == 2) {
            folderView = launcher.getResources().getString(R.string.folder_grid_view);
        }
        return folderView;
    }

    /**
     * Index 0 or any index other than 1 to 3 gives the circle title.
     */
    public static String getIndicatorTitle(int index) {
        Launcher launcher = LauncherAppState.getInstance().getLauncher();
        String indicator = launcher.getResources().getString(
                R.string.indicator_circle);
        if (index == 0) {
            indicator = launcher.getResources().getString(R.string.indicator_circle);
        } else if (index == 1) {
            indicator = launcher.getResources().getString(R.string.indicator_rounded);
        } else if (index == 2) {
            indicator = launcher.getResources().getString(R.string.indicator_polygon);
        } else if (index == 3) {
            indicator = launcher.getResources().getString(R.string.indicator_long_rounded);
        }
        return indicator;
    }

    /**
     * Returns a string resource id, not text. Any index other than 0 to 3, negatives included,
     * gives right_to_left. This order is not that of the *_TRANSITION codes: index 2 is
     * bottom_to_top, while BOTTOM_TO_TOP_TRANSITION is 4.
     */
    public static int getSwipeTransTitle(int index) {
        int transition;
        if (index == 0) {
            transition = R.string.none;
        } else if (index == 1) {
            transition = R.string.top_to_bottom;
        } else if (index == 2) {
            transition = R.string.bottom_to_top;
        } else if (index == 3) {
            transition = R.string.left_to_right;
        } else {
            transition = R.string.right_to_left;
        }
        return transition;
    }

    /**
     * Uses the same index scheme as getInactiveIndicatorIcon, so a given index yields a matching
     * active and inactive pair. Unlisted indexes use the default drawable.
     */
    public static int getActiveIndicatorIcon(int i) {
        int activeIndicator;
        if (i == 0) {
            activeIndicator = R.drawable.active_default_indicator;
        } else if (i == 1) {
            activeIndicator = R.drawable.active_default_indicator_1;
        } else if (i == 2) {
            activeIndicator = R.drawable.active_default_indicator_2;
        } else if (i == 3) {
            activeIndicator = R.drawable.active_default_indicator_3;
        } else {
            activeIndicator = R.drawable.active_default_indicator;
        }
        return activeIndicator;
    }

    public static int getInactiveIndicatorIcon(int i) {
        int inactiveIndicator;
        if (i == 0) {
            inactiveIndicator = R.drawable.inactive_default_indicator;
        } else if (i == 1) {
            inactiveIndicator = R.drawable.inactive_default_indicator_1;
        } else if (i == 2) {
            inactiveIndicator = R.drawable.inactive_default_indicator_2;
        } else if (i == 3) {
            inactiveIndicator = R.drawable.inactive_default_indicator_3;
        } else {
            inactiveIndicator = R.drawable.inactive_default_indicator;
        }
        return inactiveIndicator;
    }

    /**
     * Builds one JSON backup holding a "config" object with every shared preference, a
     * "configTypes" object naming the float and long ones, plus the provider's app, tab, favorite,
     * screen and unread tables. restoreConfig reads back exactly
     * these top-level keys.
     */
    public static void writeConfigJSON(SharedPreferences sharedPrefs, String destination) {
        JSONObject jsonObject = new JSONObject();
        Launcher launcher = LauncherAppState.getInstance().getLauncher();
        launcher.getIconCache();
		LauncherProvider launcherProvider = LauncherAppState.getLauncherProvider();

        try {
            JSONObject jsonConfig = new JSONObject();
            // JSON prints a whole float such as 1.0 as 1 and reads a small long back as an int,
            // so float and long keys are listed here with their type for restoreConfig.
            JSONObject jsonTypes = new JSONObject();

            // Only boolean, float, int, long and string values are written. Any other preference
            // type, such as a string set, is left out of the backup.
            Map<String, ?> prefsMap = sharedPrefs.getAll();
            for (Map.Entry<String, ?> entry : prefsMap.entrySet()) {
                Object value = entry.getValue();
                String key = entry.getKey();

                if (value instanceof Boolean) {
                    // The keys listed below are always written as false, so a restore turns them
                    // off whatever their current value.
                    boolean booVal = Boolean.parseBoolean(value.toString());
                    if (key.equals(DeviceProfile.CLASS_SMS))
                        booVal = false;
                    else if (key.equals(DeviceProfile.CLASS_EMAIL))
                        booVal = false;
                    else if (key.equals(DeviceProfile.CLASS_PHONE))
                        booVal = false;
                    else if (key.equals(DeviceProfile.CLASS_GMAIL))
                        booVal = false;
                    else if (key.equals(DeviceProfile.CLASS_GSMS))
                        booVal = false;
                    else if (key.equals(DeviceProfile.CLASS_K9))
                        booVal = false;
                    else if (key.equals(DeviceProfile.CLASS_WHATSAPP))
                        booVal = false;
                    else if (key.equals(DeviceProfile.CLASS_OUTLOOK))
                        booVal = false;
                    jsonConfig.put(key, booVal);
					
                } else if (value instanceof Float) {
                    // Floats go out as JSON numbers; restoreConfig turns them into floats again.
                    jsonConfig.put(key, ((Float) value).floatValue());
                    jsonTypes.put(key, "float");

                } else if (value instanceof Integer) {
                    jsonConfig.put(key, ((Integer) value).intValue());

                } else if (value instanceof Long) {
                    jsonConfig.put(key, ((Long) value).longValue());
                    jsonTypes.put(key, "long");

                } else if (value instanceof String) {
                    // The two widget app ids and every key containing "@" are set to null.
                    // org.json's put with a null value removes the key, so these keys are absent
                    // from the backup and end up unset after restoreConfig clears the preferences.
                    String strVal = ((String) value);

                    if (key.equals(DevicePreferenceUtils.WIDGET_EMAIL_APP_ID))
                        strVal = null;
                    else if (key.equals(DevicePreferenceUtils.WIDGET_WHATS_APP_ID))
                        strVal = null;
					else if (key.contains("@"))
						strVal = null;

                    jsonConfig.put(key, strVal);
                }
            }

            // These are the top-level keys restoreConfig reads. It fetches the config and table
            // keys with throwing getters, so a file missing any of them fails during restore.
            jsonObject.put("config", jsonConfig);
            jsonObject.put("configTypes", jsonTypes);
            jsonObject.put("allApps", launcherProvider.loadAllAppBackup());
            jsonObject.put("allTabs", launcherProvider.loadAllTabsBackup());
            jsonObject.put("favorites", launcherProvider.loadFavoriteBackup());
            jsonObject.put("workspaceScreens", launcherProvider.loadWorkspaceScreensBackup());
			jsonObject.put("unreadApps", launcherProvider.loadUnreadAppBackup());
			
            // Creates or truncates the destination. The text is encoded with the platform default
            // charset, which is also what restoreConfig decodes with.
            FileOutputStream os = new FileOutputStream(destination);
            try {
                os.write(jsonObject.toString().getBytes());
            } finally {
                os.close();
            }
			
        } catch (JSONException e) {
            Log.e("JSONException", "Error: ", e);
			
        } catch (FileNotFoundException ex) {
            Log.e("FileNotFoundException", "Error: ", ex);
			
        } catch (IOException ec) {
            Log.e("IOException", "Error: ", ec);
        }
    }

    /**
     * Restores in a fixed order: preferences, workspace screens, tabs, icon-cache entries for
     * installed apps, favorites, the provider's initializeMaxId, then unread apps. Any exception
     * ends the restore at that step, and every earlier step stays applied.
     */
    public static void restoreConfig(BackupPreferenceActivity.BackupFragment backupFragment, String filePath) {
        try {
            File backupFile = new File(filePath);
            FileInputStream stream = new FileInputStream(backupFile);
            String jsonStr = null;

            try {
                FileChannel fc = stream.getChannel();
                // Maps the whole file read-only and decodes it with the default charset, matching
                // the bytes writeConfigJSON wrote.
                MappedByteBuffer bb = fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size());
                jsonStr = Charset.defaultCharset().decode(bb).toString();
            } finally {
                stream.close();
            }

            SharedPreferences.Editor edit = backupFragment.getPreferenceUtils().getPreferences()
                    .edit();
            LauncherProvider launcherProvider = LauncherAppState.getLauncherProvider();
            Launcher launcher = LauncherAppState.getInstance().getLauncher();
            IconCache iconCache = launcher.getIconCache();
            DeviceProfile deviceProfile = launcher.getDeviceProfile();

            JSONObject jsonObj = new JSONObject(jsonStr);
            // getJSONObject throws JSONException when "config" is absent, and the final catch then
            // logs it and ends the restore before any preference is touched.
            JSONObject jsonConfig = jsonObj.getJSONObject("config");
            // Backups written before the types were listed have no configTypes.
            JSONObject jsonTypes = jsonObj.optJSONObject("configTypes");

			if (jsonConfig != null) {				
				// Clearing first makes keys missing from the backup end up unset instead of
				// keeping their current values.
				edit.clear().commit();
				
                Iterator<String> keys = jsonConfig.keys();
				while (keys.hasNext()) {
					String key = keys.next();
					Object value = jsonConfig.get(key);
					// An empty type means the key was not listed in configTypes, or the backup has
					// none.
					String type = jsonTypes != null ? jsonTypes.optString(key) : "";

					// Branch order carries the type fix-up. A whole float saved as 1 is read as an
					// Integer and matches the float branch, giving 1.0f. A long saved as 5 is read
					// as an Integer, skips the int branch because of its "long" type, and gives
					// 5L. A Double with no listed type is stored as a float.
					if (value instanceof Boolean) {
						edit.putBoolean(key, Boolean.valueOf(value.toString()).booleanValue());
					} else if (value instanceof Double || type.equals("float")) {
						edit.putFloat(key, ((Number) value).floatValue());
					} else if (value instanceof Integer && !type.equals("long")) {
						edit.putInt(key, Integer.valueOf(value.toString()).intValue());
					} else if (value instanceof Long || type.equals("long")) {
						edit.putLong(key, Long.valueOf(value.toString()).longValue());
					} else if (value instanceof String) {
						edit.putString(key, value.toString());
					}
					edit.commit();

					if (key.equals(DevicePreferenceUtils.ALL_APPS_ICON_PACK_NAME)) {
					}
				}

                // Runs only after every restored key has been committed.
                deviceProfile.initConfig();
            }

            // getJSONArray throws when the key is absent, so a backup without one of these arrays
            // ends the restore at that step.
            JSONArray workspaceScreens = jsonObj.getJSONArray("workspaceScreens");
            if (workspaceScreens != null) {
                // All current screens are deleted, then each backed-up row is inserted as it comes
                // from getContentValues.
                launcherProvider.deleteAllWorkspaceScreen();
                for (int i = 0; i < workspaceScreens.length(); i++) {
                    JSONObject jsonObject = workspaceScreens.getJSONObject(i);
                    ContentValues values = getContentValues(jsonObject, launcher);
                    launcherProvider.restoreWorkspaceScreenTable(values);
                }
            }

            JSONArray allTabs = jsonObj.getJSONArray("allTabs");
            if (allTabs != null) {
                // The tab table is emptied before rows are re-inserted, so tabs that are absent
                // from the backup are lost.
                launcherProvider.truncateTabGroup();
                for (int i = 0; i < allTabs.length(); i++) {
                    JSONObject jsonObject = allTabs.getJSONObject(i);

                    ContentValues values = getContentValues(jsonObject, launcher);
                    launcherProvider.restoreTabGroupTable(values);
                }
            }

            // App rows are not deleted. Each entry only updates the icon cache, and only when
            // getAvailableByClass returns more than 0 for its component and profile, so apps
            // missing from the device are skipped.
            JSONArray allApps = jsonObj.getJSONArray("allApps");
            if (allApps != null) {
                for (int i = 0; i < allApps.length(); i++) {
                    JSONObject jsonObject = allApps.getJSONObject(i);
                    String componentName = jsonObject.getString("componentName");
                    // getInt throws if profileId is missing, which ends the whole restore.
                    int profileId = jsonObject.getInt("profileId");

                    int available = launcherProvider.getAvailableByClass(componentName, profileId);

                    if (available > 0) {
                        ContentValues values = getContentValues(jsonObject, launcher);
                        // The profile id is passed to the icon cache as a decimal string.
                        iconCache.update(values, componentName, Long.toString(profileId));
                    }
                }
            }

            JSONArray favorites = jsonObj.getJSONArray("favorites");
            if (favorites != null) {
                // Every current favorite is deleted before the backed-up rows are inserted.
                launcherProvider.deleteAllFavorites();
                for (int i = 0; i < favorites.length(); i++) {
                    JSONObject jsonObject = favorites.getJSONObject(i);
                    ContentValues values = getContentValues(jsonObject, launcher);
                    launcherProvider.restoreFavoriteTable(values);
                }
            }
			
			// Called after the favorites loop and before the unread rows are inserted.
			launcherProvider.initializeMaxId();
			
			JSONArray unreadApps = jsonObj.getJSONArray("unreadApps");
			if (unreadApps != null) {
				// The unread table is emptied, then refilled row by row.
				launcherProvider.truncateUnreadApp();
				for (int i = 0; i < unreadApps.length(); i++) {
					JSONObject jsonObject = unreadApps.getJSONObject(i);

					ContentValues values = getContentValues(jsonObject, launcher);
					launcherProvider.insertUnreadCountTable(values);
				}
			}

        } catch (Exception e) {
            Log.e("Exception", "Error : ", e);
            e.printStackTrace();
        }
    }

    /**
     * Copies each JSON field into ContentValues under the same column name. On any error it logs
     * and returns the values gathered so far, so callers may insert an
     * incomplete row.
     */
    public static ContentValues getContentValues(JSONObject jsonObject, Launcher launcher) {
        // Fractional numbers become Float, so precision beyond a float is lost. JSON nulls, nested
        // objects and arrays match no branch and are left out of the row.
        ContentValues values = new ContentValues();
        try {
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = jsonObject.get(key);

                if (value instanceof Boolean) {
                    values.put(key, Boolean.valueOf(value.toString()));
                } else if (value instanceof Double) {
                    values.put(key, Float.valueOf(((Double) value).floatValue()));
                } else if (value instanceof Integer) {
                    values.put(key, Integer.valueOf(value.toString()));
                } else if (value instanceof Long) {
                    values.put(key, Long.valueOf(value.toString()));
                } else if (value instanceof String) {
                    String strVal = value.toString();
                    // Icon columns hold Base64 text in the backup and are decoded back into blobs.
                    if (key.equals("icon")) {
                        // Base64.decode throws IllegalArgumentException on malformed text. The
                        // catch below then stops the loop, so the remaining keys are dropped.
                        byte[] icon = Base64.decode(strVal, Base64.DEFAULT);
                        values.put(key, icon);
                    } else if (key.equals("icon_low_res")) {
                        byte[] lowResIcon = Base64.decode(strVal, Base64.DEFAULT);
                        values.put(key, lowResIcon);
                    } else {
                        values.put(key, strVal);
                    }
                }
            }

        } catch (Exception e) {
            Log.e("getContentValues", "Error: ", e);
        }
        return values;
    }

    /**
     * Queries the componentName of each all_apps row for the preference's profile, ordered by
     * label case-insensitively. For each component valid for user it loads the pack icon and
     * writes that icon and a low-res copy back to the row. The profile id comes from iconPackPref,
     * while validity is checked against user.
     */
    public static void applyIconPack(IconPackPreference iconPackPref,
            UserHandleCompat user) {
        Launcher launcher = LauncherAppState.getInstance().getLauncher();
        IconCache iconCache = LauncherAppState.getInstance().getIconCache();
        iconCache.flush();

        SQLiteDatabase db = iconCache.mIconDb.getReadableDatabase();
        Cursor c = db.query("all_apps",
                new String[] {
                    "componentName"
                },
                "profileId = ? ",
                new String[] {
                    Long.toString(iconPackPref.getProfileId())
                },
                null, null, "label COLLATE NOCASE");
        int indexComponent = c.getColumnIndex("componentName");

        while (c.moveToNext()) {
            String cn = c.getString(indexComponent);
            ComponentName component = ComponentName.unflattenFromString(cn);
            boolean isValid = LauncherModel.isValidPackageActivity(launcher, component, user);
            if (isValid) {
                // When the pack has no icon for a component, its row is left unchanged.
                Bitmap packIcon = iconCache.loadFromIconPack(component, false);
                if (packIcon != null) {
                    // The low-res blob is derived from the pack icon, not from the old cached one,
                    // so both columns come from the same source.
                    Bitmap iconLowRes = IconCache.loadLowResIcon(packIcon, 0);

                    ContentValues values = new ContentValues();
                    byte[] icon = Utilities.flattenBitmap(packIcon);
                    byte[] lowResIcon = Utilities.flattenBitmap(iconLowRes);

                    values.put("icon", icon);
                    values.put("icon_low_res", lowResIcon);

                    String componentName = component.flattenToString();
                    SQLiteDatabase writableDb = iconCache.mIconDb.getWritableDatabase();
                    // The update matches both component and profile, so rows of other profiles
                    // with the same component keep their icons.
                    int rowCount = writableDb.update("all_apps", values,
                            "componentName = ? AND profileId = ?",
                            new String[] {
                                    componentName, Long.toString(iconPackPref.getProfileId())
                                    });

                    // Logs the icon's byte length and the number of rows updated, at error level.
                    Log.e("Restore", icon.length + " - " + rowCount);
                }
            }
        }
        c.close();
        // The icon pack is unloaded only after the cursor has been read to the end and closed.
        iconCache.getIconPackHelper().unloadIconPack();
    }
}
