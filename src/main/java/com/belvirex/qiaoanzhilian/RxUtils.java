/*
 * Connects RxRequestUtils requests to two listener interfaces, splitting each outcome into
 * success, a server-reported failure (ApiException) or any other error. Status "E_000_003" skips
 * the listener entirely and instead logs the user out and opens the login screen. launchObservable
 * hands over the whole response, while launchObservableType unwraps body_info from BaseResponseV2.
 */
package com.belvirex.qiaoanzhilian;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.belvirex.basic.component.ActivityManager;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.biz_am.ali.AliAccountHelper;
import com.belvirex.common.CommonManager;
import com.belvirex.common.http.HeaderHelper;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.ui.activity.LenovoLoginActivity;
import com.belvirex.qiaoanzhilian.ui.activity.personal.LoginActivity;
import com.belvirex.sdk.http.RxRequestUtils;
import com.belvirex.sdk.http.bean.ApiException;
import com.belvirex.sdk.http.listener.DefaultRequestListener;
import com.raldatro.lib_common_data.bean.BaseResponseV2;
import com.raldatro.lib_common_data.bean.NewBaseHeader;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class RxUtils {

    /**
     * 请求结果回调
     */
    public interface RequestResultListener<T extends NewBaseHeader> {
        void onSuccess(T result);

        void onFailure(String statusId, String msg);

        void onError(Throwable error);
    }

    /**
     * 请求结果回调
     */
    public interface TypeRequestResultListener<T> {
        void onSuccess(T entity);

        void onFailure(String statusId, String msg);

        void onError(Throwable error);
    }

    /**
     * 创建请求header
     */
    public static Map<String, Object> createV3Header1Params() {
        Map<String, Object> headerParamsMap = new HashMap<>();
        headerParamsMap.put("header", HeaderHelper.getV3Header2());
        return headerParamsMap;
    }

    public static Map<String, Object> createV3Header2Params() {
        Map<String, Object> headParamsMap = new HashMap<>();
        headParamsMap.put("header", HeaderHelper.getV3Header2());
        return headParamsMap;
    }

    public static <T extends NewBaseHeader> void launchObservable(LifecycleOwner lifecycleOwner,
                                                                  Observable<T> observable,
                                                                  RequestResultListener<T> listener) {
        RxRequestUtils.request(lifecycleOwner, observable, new DefaultRequestListener<T>() {
            @Override
            public void onError(@NonNull String statusId, @Nullable String statusInfo,
                                @Nullable Throwable throwable) {
                super.onError(statusId, statusInfo);
                // For this status no listener method is called; the login redirect replaces any
                // result.
                if (TextUtils.equals(statusId, "E_000_003")) {
                    toLoginPage();
                } else {
                    // A failure the server reported arrives as ApiException and goes to onFailure
                    // with its status. Any other throwable, including null, goes to onError.
                    if (throwable instanceof ApiException) {
                        listener.onFailure(statusId, statusInfo);
                    } else {
                        listener.onError(throwable);
                    }
                }
            }

            @Override
            public void onSuccess(T result) {
                listener.onSuccess(result);
            }

        });
    }

    public static <T> void launchObservableType(LifecycleOwner lifecycleOwner,
                                                Observable<BaseResponseV2<T>> observable,
                                                TypeRequestResultListener<T> listener) {
        RxRequestUtils.request(lifecycleOwner, observable, new DefaultRequestListener<BaseResponseV2<T>>() {

            @Override
            public void onError(@NonNull String statusId, @Nullable String statusInfo, @Nullable Throwable throwable) {
                super.onError(statusId, statusInfo, throwable);
                if (TextUtils.equals(statusId, "E_000_003")) {
                    toLoginPage();
                } else {
                    if (throwable instanceof ApiException) {
                        listener.onFailure(statusId, statusInfo);
                    } else {
                        listener.onError(throwable);
                    }
                }
            }

            @Override
            public void onSuccess(BaseResponseV2<T> response) {
                // Only the body is passed on; the rest of the response wrapper is dropped.
                listener.onSuccess(response.getBody_info());
            }

        });
    }

    /**
     * Uses the top activity both for the toast text and as the Intent's context. The Ali logout
     * runs only in non-Lenovo builds, and the stored token and user ID are cleared to empty
     * strings. The login screen is started before finishAllActivity, so the new screen is already
     * launching when the existing stack is finished.
     */
    private static void toLoginPage() {
        Activity currentActivity = ActivityManager.getInstance().getTopActivity();
        ToastUtil.showToast(currentActivity.getResources().getString(R.string.error_str_430));
        if (!CommonManager.isLenovoApp()) {
            AliAccountHelper.logout();
        }

        SharedPrefsManager.putString("login_token", "");
        SharedPrefsManager.putString("login_userid", "");
        Intent intent = new Intent(currentActivity, LoginActivity.class);
        if (CommonManager.isLenovoApp()) {
            intent.setClass(currentActivity, LenovoLoginActivity.class);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        currentActivity.startActivity(intent);

        //删除所有Activity
        ActivityManager.getInstance().finishAllActivity();
    }
}
