/*
 * Wraps the default shared preferences. Typed setters write straight through, and the load methods
 * copy values from Helper.getConfigValue into it. Every get method first runs loadDefault, which
 * seeds absent keys from that config and records four key names in a static list. The first read
 * of any key therefore writes defaults for all eleven listed keys, and later reads find them
 * present and write nothing. Every write uses commit(), which persists synchronously on the
 * calling thread, and its boolean result is ignored.
 */
package com.melletra.retric.helper;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.melletra.retric.R;

import java.util.ArrayList;

public final class Preferences {
    /**
     * Static, so it is shared by all callers for the life of the process; getRestartRequiredList
     * hands out this same list.
     */
    private static ArrayList<String> restartRequiredList = new ArrayList<>();

    public static SharedPreferences getSharedPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Seeds seven boolean keys and four string keys. A key's stored type must match the getter
     * later used to read it, or SharedPreferences throws ClassCastException.
     */
    public static void loadDefault(Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        // Registration runs on every call, before seeding, and stays duplicate-free only through
        // the contains check in addToRestartRequiredList.
        addToRestartRequiredList(context, R.string.pref_monitoring);
        addToRestartRequiredList(context, R.string.pref_log_to_file);
        addToRestartRequiredList(context, R.string.pref_storage_delay_s);
        addToRestartRequiredList(context, R.string.pref_min_gps_distance);

        // Defaults are written only when the key is absent, so user changes are kept.
        if (!sharedPreferences.contains(context.getString(R.string.pref_monitoring))) {
            loadBoolean(context, R.string.pref_monitoring);
        }

        if (!sharedPreferences.contains(context.getString(R.string.pref_labelling))) {
            loadBoolean(context, R.string.pref_labelling);
        }

        if (!sharedPreferences.contains(context.getString(R.string.pref_display_msg))) {
            loadBoolean(context, R.string.pref_display_msg);
        }

        if (!sharedPreferences.contains(context.getString(R.string.pref_save_locally))) {
            loadBoolean(context, R.string.pref_save_locally);
        }

        if (!sharedPreferences.contains(context.getString(R.string.pref_log_to_file))) {
            loadBoolean(context, R.string.pref_log_to_file);
        }

        if (!sharedPreferences.contains(context.getString(R.string.pref_upload))) {
            loadBoolean(context, R.string.pref_upload);
        }

        if (!sharedPreferences.contains(context.getString(R.string.pref_play_sound))) {
            loadBoolean(context, R.string.pref_play_sound);
        }

        if (!sharedPreferences.contains(context.getString(R.string.pref_storage_delay_s))) {
            loadString(context, R.string.pref_storage_delay_s);
        }

        if (!sharedPreferences.contains(context.getString(R.string.pref_min_gps_distance))) {
            loadString(context, R.string.pref_min_gps_distance);
        }

        if (!sharedPreferences.contains(context.getString(R.string.pref_graph_sample_count))) {
            loadString(context, R.string.pref_graph_sample_count);
        }

        if (!sharedPreferences.contains(context.getString(R.string.pref_graph_amplitude))) {
            loadString(context, R.string.pref_graph_amplitude);
        }
    }

    public static void loadBoolean(Context context, int key) {
        // loads boolean values from Config into shared preferences
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        String value = Helper.getConfigValue(context, key);
        boolean boolValue = false;
        // A null config value stores false. Otherwise only the integer 1 means true, so "0" or "2"
        // store false and "yes" throws NumberFormatException.
        if (value != null) {
            boolValue = (Integer.parseInt(value) == 1);
        }
        sharedPreferences.edit().putBoolean(context.getString(key), boolValue).commit();
    }

    public static void setBoolean(Context context, int key, boolean value) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        sharedPreferences.edit().putBoolean(context.getString(key), value).commit();
    }

    public static void loadString(Context context, int key) {
        // loads string values from Config into shared preferences
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        String value = Helper.getConfigValue(context, key);
        // A missing config value is stored as an empty string, which getStringToInt and
        // getStringToFloat later read back as 0.
        if (value == null) {
            value = "";
        }
        sharedPreferences.edit().putString(context.getString(key), value).commit();
    }

    public static void setString(Context context, int key, String value) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        // Null is stored as an empty string, so the key exists afterwards and loadDefault will not
        // overwrite it.
        if (value == null) {
            value = "";
        }
        sharedPreferences.edit().putString(context.getString(key), value).commit();
    }

    public static void loadInt(Context context, int key) {
        // loads int values from Config into shared preferences
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        String value = Helper.getConfigValue(context, key);
        int intValue = 0;
        // An empty config value stores 0; otherwise the text must parse as an int or
        // NumberFormatException is thrown.
        if (!value.isEmpty()) {
            intValue = Integer.parseInt(value);
        }
        sharedPreferences.edit().putInt(context.getString(key), intValue).commit();
    }

    public static void loadFloat(Context context, int key) {
        // loads float values from Config into shared preferences
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        String value = Helper.getConfigValue(context, key);
        float floatValue = 0.0f;
        // An empty config value stores 0.0f; otherwise, for example, "1.5" stores 1.5f.
        if (!value.isEmpty()) {
            floatValue = Float.parseFloat(value);
        }
        sharedPreferences.edit().putFloat(context.getString(key), floatValue).commit();
    }

    public static Boolean getBoolean(Context context, int key) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        // Defaults from Config are written before each read, only for keys not yet set.
        loadDefault(context);
        // Returns false both for an unset key and for one stored as false.
        return sharedPreferences.getBoolean(context.getString(key), false);
    }

    public static String getString(Context context, int key) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        loadDefault(context);
        // Surrounding whitespace is trimmed, so a stored " 10 " comes back as "10".
        return sharedPreferences.getString(context.getString(key), "").trim();
    }

    public static int getStringToInt(Context context, int key) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        loadDefault(context);
        // Read untrimmed. Empty gives 0 and "25" gives 25, while non-numeric text throws
        // NumberFormatException.
        String value = sharedPreferences.getString(context.getString(key), "");
        if (value.isEmpty()) {
            return 0;
        } else {
            return Integer.parseInt(value);
        }
    }

    public static float getStringToFloat(Context context, int key) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        loadDefault(context);
        String value = sharedPreferences.getString(context.getString(key), "");
        // Empty gives 0f; "2.5" parses to 2.5f.
        if (value.isEmpty()) {
            return 0;
        } else {
            return Float.parseFloat(value);
        }
    }

    public static int getInt(Context context, int key) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        loadDefault(context);
        // Needs the key stored as an int, as loadInt writes. The keys seeded by loadDefault are
        // stored only as booleans and strings.
        return sharedPreferences.getInt(context.getString(key), 0);
    }

    public static float getFloat(Context context, int key) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        loadDefault(context);
        return sharedPreferences.getFloat(context.getString(key), 0.0f);
    }

    public static void addToRestartRequiredList(Context context, int key) {
        // Stores the resolved key string, not the resource id.
        String name = context.getString(key);
        // loadDefault runs on every read, so skip keys already listed
        if (!restartRequiredList.contains(name)) {
            restartRequiredList.add(name);
        }
    }

    public static ArrayList<String> getRestartRequiredList() {
        // Returns the static list itself, so changes made by a caller persist for every later
        // caller.
        return restartRequiredList;
    }
}
