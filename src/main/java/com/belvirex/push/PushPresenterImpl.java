/*
 * Keeps the phone's latest push token and its channel in shared preferences and sends both to the
 * main server's report endpoint once a user is signed in. onReportToken stores and then reports.
 * onApplyToken reports the stored token again after sign-in, but only for the channel that stored
 * it. Each report is fire-and-forget on the io scheduler, and its outcome is only logged.
 */
package com.belvirex.push;

import android.content.Context;
import android.text.TextUtils;

import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.common.AccountManager;
import com.belvirex.common.http.HeaderHelper;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.logger.LogUtils;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Keeps the phone's push token and reports it, with its channel, to the server for the signed-in
 * user.
 */
public final class PushPresenterImpl {

    private static final String TAG = "PushPresenterImpl";
    /**
     * The preference keys under which the token and channel are kept between reports.
     */
    static final String KEY_PUSH_TOKEN = "push_token";
    static final String KEY_PUSH_CHANNEL = "push_channel";
    private static final PushPresenterImpl INSTANCE = new PushPresenterImpl();

    private PushPresenterImpl() {
    }

    public static PushPresenterImpl getInstance() {
        return INSTANCE;
    }

    /** Stores the token of the channel and reports it when a user is signed in. */
    public void onReportToken(String token, String channel) {
        // An empty token returns before anything is stored, so the token and channel stored
        // earlier stay in place.
        if (TextUtils.isEmpty(token)) {
            return;
        }
        // The token is stored before the sign-in check, so onApplyToken can still report it after
        // a later sign-in.
        SharedPrefsManager.putString(KEY_PUSH_TOKEN, token);
        SharedPrefsManager.putString(KEY_PUSH_CHANNEL, channel);
        // With no signed-in user nothing is sent, and the token waits in the preferences.
        if (TextUtils.isEmpty(AccountManager.getToken())) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("header", HeaderHelper.getV3Header2());
        params.put("push_token", token);
        params.put("push_channel", channel);
        // The request runs on an io thread and nothing observes it on the main thread; a failure
        // is only logged and never retried.
        RequestUtils.createMainApi(PushApi.class).reportPushToken(RequestUtils.createRequestBody(params))
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(JsonObject response) {
                        LogUtils.i(TAG, "push token reported: " + channel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(TAG, "push token report failed: " + e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /** Reports the token this channel gave earlier, if any (after sign-in). */
    public void onApplyToken(Context context, String channel) {
        // The stored token is reported only when the stored channel matches. For example, if
        // "OPPO" is stored and this is called with "HUAWEI", nothing is sent. The channel must not
        // be null.
        if (channel.equals(SharedPrefsManager.getString(KEY_PUSH_CHANNEL, ""))) {
            onReportToken(SharedPrefsManager.getString(KEY_PUSH_TOKEN, ""), channel);
        }
    }
}
