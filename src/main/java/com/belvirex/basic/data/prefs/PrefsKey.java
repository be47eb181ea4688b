package com.belvirex.basic.data.prefs;

/** Keys of the app's own preferences (SharedPrefsManager). */
public class PrefsKey {
    /** Whether the player starts the live view again by itself when it comes back (default on). */
    public static final String ReLive = "ReLive";
}
