/*
 * Reads and writes the app's settings as string and int values in one private SharedPreferences
 * file named "preferences1". Every public method is a static one-liner over prefs(), and each save
 * goes through saveInt or saveString. A key must always be read with the type it was written with,
 * since SharedPreferences throws ClassCastException on a mismatch.
 */
package hd.video.player2019.Extra1;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Every setting of the app, in one SharedPreferences file.
 */
public class preferences1 {

    /**
     * Looks the file up on every call; the platform caches SharedPreferences per name, so repeated
     * calls share one in-memory map.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("preferences1", Context.MODE_PRIVATE);
    }

    private static void saveInt(Context context, String key, int value) {
        // apply() updates the in-memory map at once and writes to disk later, so a read straight
        // after a save already sees the new value.
        prefs(context).edit().putInt(key, value).apply();
    }

    private static void saveString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /**
     * Unset keys read as "0", which VideoPlayActivity1 treats as the on state of its flags and as
     * a zero seek position.
     */
    public static String getSettings(Context context, String key) {
        return prefs(context).getString(key, "0");
    }

    public static void saveSettings(Context context, String key, String value) {
        saveString(context, key, value);
    }

    /**
     * JSON list of the storage paths that the listings look under; "" until one is stored.
     */
    public static String getPaths(Context context) {
        return prefs(context).getString("paths", "");
    }

    public static void setPaths(Context context, String paths) {
        saveString(context, "paths", paths);
    }

    /**
     * "0" while the path is on.
     */
    public static String get_dialog_path(Context context, String path) {
        // The key is "dialog_path" followed by the path itself, so each stored path has its own
        // flag; LibraryTest writes "1" to switch one off.
        return prefs(context).getString("dialog_path" + path, "0");
    }

    public static int getSelectedIndex(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    public static void saveSelectedIndex(Context context, String key, int value) {
        saveInt(context, key, value);
    }

    public static String getMultiSelectedIndex(Context context, String key) {
        return prefs(context).getString(key, "0:1:5");
    }

    public static void saveMultiSelectedIndex(Context context, String key, String value) {
        saveString(context, key, value);
    }

    public static int getThumbnail(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    public static void saveThumbnail(Context context, String key, int value) {
        saveInt(context, key, value);
    }

    public static void saveLength(Context context, String key, int value) {
        saveInt(context, key, value);
    }

    public static int getFileExtention(Context context, String key) {
        // Unset keys read as 30 here, 50 in getLocation and 5 in getSize, unlike the 0 of the
        // other int getters.
        return prefs(context).getInt(key, 30);
    }

    public static void saveFileExtention(Context context, String key, int value) {
        saveInt(context, key, value);
    }

    public static void saveResolution(Context context, String key, int value) {
        saveInt(context, key, value);
    }

    public static int getLocation(Context context, String key) {
        return prefs(context).getInt(key, 50);
    }

    public static void saveLocation(Context context, String key, int value) {
        saveInt(context, key, value);
    }

    public static int getSize(Context context, String key) {
        return prefs(context).getInt(key, 5);
    }

    public static void saveSize(Context context, String key, int value) {
        saveInt(context, key, value);
    }
}
