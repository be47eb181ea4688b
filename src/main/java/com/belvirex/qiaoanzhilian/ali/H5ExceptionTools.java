/*
 * Handles a blocked H5 page. showH5Ex shows a tip dialog about illegal links, then sends a monitor
 * log under the illegal_domain scene when a function name is given. Confirming the dialog
 * dismisses it and, if the context is an Activity, finishes that Activity.
 */
package com.belvirex.qiaoanzhilian.ali;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.belvirex.androidmysdk.cls.MainMonitorClsLogger;
import com.belvirex.lib_common_ui.dialog.CommonDialog1;
import com.belvirex.qiaoanzhilian.R;

public class H5ExceptionTools {

    public static final String SCENE_ILLEGAL_DOMAIN = "illegal_domain";

    /**
     * One shared dialog. Each call replaces the reference; each listener dismisses its own dialog.
     */
    private static CommonDialog1 dialog;

    /**
     * h5 异常日志上报
     *
     * @param funcName 用户当前操作和看到的页面具体名字
     */
    private static void h5ExLogUpload(String funcName) {
        // Null or empty names are not logged, but the dialog has already been shown.
        if (!TextUtils.isEmpty(funcName)) {
            MainMonitorClsLogger.monitor("", SCENE_ILLEGAL_DOMAIN, funcName).create();
        }
    }

    private static void showExDialog(final Context context) {
        // The one-element array lets the anonymous listener reach the dialog built in the same
        // statement. The static field may point to a newer dialog by the time this one is clicked.
        final CommonDialog1[] own = new CommonDialog1[1];
        own[0] = dialog = new CommonDialog1(context, context.getString(R.string.tips), context.getString(R.string.illegal_links),
                context.getString(R.string.confirm), new CommonDialog1.KnowListener() {
            @Override
            public void clickKnow() {
                own[0].dismiss();
                if (context instanceof Activity)
                    ((Activity) context).finish();
            }
        });
        if (!dialog.isShowing()) dialog.show();
    }

    public static void showH5Ex(final Context context, String functionName) {
        showExDialog(context);
        h5ExLogUpload(functionName);
    }

}
