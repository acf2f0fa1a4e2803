package app.solvolia;

import android.content.Context;

import dynamite.loader.LoaderUtils;

/**
 * The app's settings and status store. It keeps no state of its own: every read and write goes to
 * the one JSON preference file of LoaderUtils, which the widgets and tiles read as well.
 */
public final class AppData {

    /**
     * Keeps no state of its own, so every instance reads and writes the same store as the static
     * methods.
     */
    public AppData() {
    }

    /**
     * The context is not used.
     */
    public AppData(Context context) {
    }

    /** Returns "" when the key is absent. */
    public static String getString(String key) {
        return LoaderUtils.readPref(key, "");
    }

    public static String getString(String key, String defaultValue) {
        return LoaderUtils.readPref(key, defaultValue);
    }

    public static void putString(String key, String value) {
        LoaderUtils.writePref(key, value);
    }
}
