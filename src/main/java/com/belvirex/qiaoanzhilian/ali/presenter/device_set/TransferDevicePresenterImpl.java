/*
 * Transfers a device to another user by posting the V3 header, the target user, a fixed
 * data_transfer value of "Y", and the app version, phone model and system version read from
 * AppUtil. Unlike the other presenters here it holds no view; the callback is passed per call and
 * also serves as lifecycle owner when it implements LifecycleOwner. Errors are sorted into three
 * outcomes: a token-error path, a fixed "cannot transfer" message, and a generic message derived
 * from the code.
 */
package com.belvirex.qiaoanzhilian.ali.presenter.device_set;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.belvirex.basic.util.ResourceUtil;
import com.belvirex.biz_dm.DMApiV3;
import com.belvirex.common.http.HeaderHelper;
import com.belvirex.common.util.AppUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.http.RxRequestUtils;
import com.belvirex.sdk.http.listener.DefaultRequestListener;
import com.raldatro.lib_common_data.HttpResultUtilV3;
import com.raldatro.lib_common_data.bean.NewBaseHeader;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class TransferDevicePresenterImpl implements TransferDevicePresenter {
    public static final String TAG = "TransferDevicePresenterImpl";

    @Override
    public void transferDevice(String to_user, String deviceId, TransferDeviceCallback transferDeviceCallback) {
        Map<String, Object> request = new HashMap<>();
        request.put("header", HeaderHelper.getV3Header3(deviceId));
        request.put("to_user", to_user);
        request.put("data_transfer", "Y");
        request.put("app_version", AppUtil.getAppVersionName());
        request.put("phone_model", AppUtil.getPhoneModel());
        request.put("system_version", AppUtil.getSystemVersion());

        DMApiV3 cloudApiV3 = RequestUtils.createMainApi(DMApiV3.class);
        RequestBody requestBody = RequestUtils.createRequestBody(request);

        // Stays null when the callback is not a LifecycleOwner, in which case the request is made
        // without a lifecycle owner.
        LifecycleOwner owner = null;
        if (transferDeviceCallback instanceof LifecycleOwner) {
            owner = (LifecycleOwner) transferDeviceCallback;
        }
        RxRequestUtils.request(owner, cloudApiV3.transferDevice(requestBody), new DefaultRequestListener<NewBaseHeader>() {
            @Override
            public void onSuccess(NewBaseHeader newBaseHeader) {
                transferDeviceCallback.transferDeviceSuccess();
            }

            @Override
            public void onError(@NonNull String errCode, @Nullable String msg) {
                super.onError(errCode, msg);
                // equalsIgnoreCase means "e_000_003" also matches; with the literal on the left, a
                // null errCode yields false instead of throwing. This code routes to
                // transferDeviceTokenError rather than to a message.
                if ("E_000_003".equalsIgnoreCase(errCode)) {
                    transferDeviceCallback.transferDeviceTokenError();
                } else if ("E_006_135".equalsIgnoreCase(errCode)) {
                    // E_006_135, in any letter case, shows the localized device_can_not_transfer
                    // string instead of a generic text.
                    transferDeviceCallback.transferDeviceFail(ResourceUtil.getString(R.string.device_can_not_transfer));
                } else {
                    // Any other code is turned into display text by
                    // HttpResultUtilV3.requestSuccessShow, with an empty string as its second
                    // argument.
                    transferDeviceCallback.transferDeviceFail(HttpResultUtilV3.requestSuccessShow(errCode, ""));
                }
            }
        });
    }

    /**
     * Implemented by the caller; for each request the listener above calls exactly one of these
     * three methods: success on onSuccess, and one of the two others from each onError branch.
     */
    public interface TransferDeviceCallback {
        void transferDeviceSuccess();

        void transferDeviceFail(String message);

        void transferDeviceTokenError();
    }
}
