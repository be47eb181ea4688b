package com.belvirex.biz.about_us;

/**
 * The app-upgrade state shared by the screens: whether an upgrade download runs, and whether it
 * runs in the background (the prompt closed).
 */
public final class VersionUpdateConstants {

    /** True while the upgrade package downloads. */
    public static boolean isVersionUpdate = false;

    /** True when the download continues with the prompt closed. */
    public static boolean isInBackground = false;

    private VersionUpdateConstants() {
    }
}
