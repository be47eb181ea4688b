/*
 * getInstance hands out one shared instance. getPhoneInfo and loginAuth contact no operator and
 * answer through answerWithoutToken. The theme, page-listener and quit calls do nothing, so no
 * login page ever opens, unlike the SDK.
 */
package com.cmic.gen.sdk.auth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.cmic.gen.sdk.view.GenAuthThemeConfig;
import com.cmic.gen.sdk.view.GenLoginPageInListener;
import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for China Mobile one-key login (GenAuthnHelper) (not served): a sign-in service that never signs in: the phone-number and login requests answer, on the main thread, with no token. */
public class GenAuthnHelper {
    private static GenAuthnHelper instance;
    private final Handler main = new Handler(Looper.getMainLooper());

    public static synchronized GenAuthnHelper getInstance(Context context) {
        if (instance == null) instance = new GenAuthnHelper();
        return instance;
    }

    /** The operator and network are unknown here ("0"). */
    public JSONObject getNetworkType(Context context) {
        JSONObject json = new JSONObject();
        try {
            json.put("operatortype", "0");
            json.put("networktype", "0");
        } catch (JSONException ignored) {
        }
        return json;
    }

    public void getPhoneInfo(String appId, String appKey, GenTokenListener listener, int requestCode) {
        answerWithoutToken(listener, requestCode);
    }

    public void loginAuth(String appId, String appKey, GenTokenListener listener, int requestCode) {
        answerWithoutToken(listener, requestCode);
    }

    private void answerWithoutToken(GenTokenListener listener, int requestCode) {
        if (listener == null) return;
        JSONObject result = new JSONObject();
        try {
            result.put("resultCode", "-1");
            result.put("desc", "one-key login is not available in this build");
        } catch (JSONException ignored) {
        }
        main.post(() -> listener.onGetTokenComplete(requestCode, result));
    }

    public void setAuthThemeConfig(GenAuthThemeConfig config) {}
    public void deleteAuthThemeConfig() {}
    public void setPageInListener(GenLoginPageInListener listener) {}
    public void quitAuthActivity() {}
}
