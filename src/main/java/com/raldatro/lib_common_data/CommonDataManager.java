package com.raldatro.lib_common_data;

import android.app.Application;

/**
 * Start of the common data module: hands it the application, whose resources give the request
 * result texts (HttpResultUtilV3).
 */
public final class CommonDataManager {
    private CommonDataManager() {
    }

    public static void init(Application application) {
        HttpResultUtilV3.init(application);
    }
}
