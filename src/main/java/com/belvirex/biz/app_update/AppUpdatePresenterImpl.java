/*
 * Builds the upgrade-check body, posts it to the main API and hands the outcome to an
 * AppUpdateView. A response carrying data goes to onAppUpdateSuccess; a missing response or
 * missing data, or an error, goes to onAppUpdateFailed with bindForceUpdate passed back unchanged.
 * The request is bound to the context's lifecycle only when that context is a LifecycleOwner.
 */
package com.belvirex.biz.app_update;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.belvirex.biz.MainApiV2;
import com.belvirex.common.CommonManager;
import com.belvirex.common.http.HeaderHelper;
import com.belvirex.common.util.AppUtil;
import com.belvirex.config.FeatureDefine;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.http.RxRequestUtils;
import com.belvirex.sdk.http.listener.DefaultRequestListener;
import com.raldatro.lib_common_data.bean.BaseResponseV2;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the main server whether a newer app version is published (query_app_upgrade_task).
 */
public class AppUpdatePresenterImpl {

    /**
     * All success and failure callbacks of this presenter go to this view.
     */
    private final AppUpdateView view;

    public AppUpdatePresenterImpl(AppUpdateView view) {
        this.view = view;
    }

    /**
     * checkType: "0" app start or settings, "1" manual check, "2" device bind (then with the
     * device's model and firmware version); bindForceUpdate is handed back on failure.
     */
    public void checkAppUpdate(Context context, String checkType, String deviceMode, String deviceVersion,
                               boolean bindForceUpdate) {
        Map<String, Object> params = new HashMap<>();
        params.put("header", HeaderHelper.getV3Header2());
        params.put("check_type", checkType);
        params.put("app_version", AppUtil.getAppVersionName());
        params.put("phone_os_type", "Android");
        // Outside the bind flow, the model and version may be null; they are put into the map as
        // given.
        params.put("device_model", deviceMode);
        params.put("device_version", deviceVersion);
        // package_name is sent only while this feature switch is on, and otherwise the key is
        // absent from the body.
        if (ControlFunctionsHelp.isEnable(FeatureDefine.APP_UPDATE_NEED_PACKAGE_NAME)) {
            params.put("package_name", CommonManager.sAppId);
        }
        // A context that is not a LifecycleOwner, such as an application context, gives a null
        // owner, so the request is bound to no lifecycle.
        RxRequestUtils.request(context instanceof LifecycleOwner ? (LifecycleOwner) context : null,
                RequestUtils.createMainApi(MainApiV2.class).checkAppUpdate(RequestUtils.createRequestBody(params)),
                new DefaultRequestListener<BaseResponseV2<AppUpdateResponse>>() {
                    @Override
                    public void onSuccess(BaseResponseV2<AppUpdateResponse> result) {
                        // A reply without data is treated as a failure with the empty error code
                        // "", which the view can tell apart from the server's error codes.
                        if (result == null || result.getData() == null) {
                            view.onAppUpdateFailed("", bindForceUpdate);
                        } else {
                            view.onAppUpdateSuccess(result.getData());
                        }
                    }

                    @Override
                    public void onError(@NonNull String errorCode, @Nullable String errorMsg) {
                        // The listener's default error handling runs before the view hears of the
                        // failure.
                        super.onError(errorCode, errorMsg);
                        view.onAppUpdateFailed(errorCode, bindForceUpdate);
                    }
                });
    }
}
