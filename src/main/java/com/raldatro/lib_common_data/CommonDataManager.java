package com.raldatro.lib_common_data;

import android.app.Application;
import android.content.Context;

/**
 * The data library's start: it keeps the application context for the library's helpers.
 */
public final class CommonDataManager {
    private static Context sContext;

    private CommonDataManager() {
    }

    public static void init(Application application) {
        sContext = application.getApplicationContext();
    }
}
