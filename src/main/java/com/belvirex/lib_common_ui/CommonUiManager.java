package com.belvirex.lib_common_ui;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.belvirex.lib_common_ui.toast.ToastUtil;

/** Set up once at app start: the application this module's views and toasts use, and the UI-thread handler. */
public class CommonUiManager {
    private static Application application;
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public static void init(Application app) {
        application = app;
        ToastUtil.init(app);
    }

    public static Application getApplication() {
        return application;
    }

    public static Handler getMainHandler() {
        return MAIN_HANDLER;
    }
}
