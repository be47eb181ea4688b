package com.tp.adx.sdk.util;

import android.content.Context;

/** Stand-in for the TradPlus ad SDK (not served): finds a resource of the app by its name. */
public class ResourceUtils {
    public static int getLayoutIdByName(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static int getViewIdByName(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
