// Stand-in for the 7moor customer-service SDK (com.moor.imkf, not served). The online chat is not part of this
// build; init only keeps the application.
package com.moor.imkf.utils;

import android.content.Context;

public final class YKFUtils {

    private static Context appContext;

    private YKFUtils() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }
}
