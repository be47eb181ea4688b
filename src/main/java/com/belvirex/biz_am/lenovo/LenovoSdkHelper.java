package com.belvirex.biz_am.lenovo;

import android.app.Activity;
import android.content.Context;

import com.lenovo.lsf.lenovoid.OnLogoutFinishListener;
import com.lenovo.lsf.lenovoid.OnThirdLoginListener;
import com.belvirex.biz_am.lenovo.callback.LenovoLoginCallback;
import com.belvirex.sdk.logger.LogUtils;

/**
 * The Lenovo ID sign-in of the Lenovo variant. The Lenovo ID SDK is a sign-in service that is not
 * in the build (stand-in): no one is signed in, a sign-in is refused (loginFail), there is no
 * token or account page; a sign-out ends at once and tells the registered listener.
 */
public class LenovoSdkHelper {
    private static final String TAG = "LenovoSdkHelper";
    private static OnLogoutFinishListener sLogoutListener;

    private LenovoSdkHelper() {
    }

    public static void init(Context context) {
        LogUtils.i(TAG, "Lenovo ID not available");
    }

    public static boolean isLogin(Context context) {
        return false;
    }

    public static void getTokenAndAccount(Activity activity, LenovoLoginCallback callback, OnThirdLoginListener thirdLoginListener) {
        LogUtils.e(TAG, "Lenovo ID not available: sign-in refused");
        if (callback != null) {
            callback.loginFail();
        }
    }

    /** The Lenovo ID of a token; "" with no Lenovo ID service. */
    public static String getLenovoId(Context context, String lenovoToken) {
        return "";
    }

    public static void showAccountManage(Context context) {
        LogUtils.e(TAG, "Lenovo ID not available: no account page");
    }

    /** The listener told when the Lenovo ID signs out (null: none). */
    public static void logoutListener(OnLogoutFinishListener listener) {
        sLogoutListener = listener;
    }

    public static void setLogout(Context context) {
        if (sLogoutListener != null) {
            sLogoutListener.onLogoutFinish();
        }
    }
}
