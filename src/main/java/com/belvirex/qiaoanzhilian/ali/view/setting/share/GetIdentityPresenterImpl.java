/*
 * Sends one account to the cloud's identity-by-account call and passes the outcome to the callback
 * given at construction. The request goes through RxRequestUtils, with the callback as its
 * LifecycleOwner when the callback is one. The account asked for is handed back with a success, so
 * the caller can tell which lookup answered.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.share;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.belvirex.common.http.HeaderHelper;
import com.belvirex.qiaoanzhilian.ali.data.api.v3.CloudApiV3;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.http.RxRequestUtils;
import com.belvirex.sdk.http.listener.DefaultRequestListener;
import com.raldatro.lib_common_data.bean.v3.GetIdentityByAccountResponse;

import java.util.HashMap;
import java.util.Map;

/** Looks up the identity of an account (the one a device is to be shared with). */
public class GetIdentityPresenterImpl {

    /** The identity found for the account, or why none was. */
    public interface GetIdentityCallBack {
        void getIdentitySuccess(GetIdentityByAccountResponse data, String account);

        void getIdentityFail(String error_code, String error);
    }

    private final GetIdentityCallBack mCallBack;

    public GetIdentityPresenterImpl(GetIdentityCallBack callBack) {
        this.mCallBack = callBack;
    }

    /**
     * A callback that is also a lifecycle owner is passed to the request as its owner; any other
     * callback yields null.
     */
    private LifecycleOwner getOwner() {
        return mCallBack instanceof LifecycleOwner ? (LifecycleOwner) mCallBack : null;
    }

    public void getIdentity(final String account) {
        // The request body is a map of the v3 header and the account.
        Map<String, Object> map = new HashMap<>();
        map.put("header", HeaderHelper.getV3Header2());
        map.put("account", account);
        CloudApiV3 api = RequestUtils.createMainApi(CloudApiV3.class);
        RxRequestUtils.request(getOwner(), api.getIdentityByAccount(RequestUtils.createRequestBody(map)),
                new DefaultRequestListener<GetIdentityByAccountResponse>() {
                    @Override
                    public void onSuccess(GetIdentityByAccountResponse data) {
                        mCallBack.getIdentitySuccess(data, account);
                    }

                    @Override
                    public void onError(@NonNull String errorCode, @Nullable String msg) {
                        // The default listener's handling runs first, then the callback gets the
                        // code and message. msg may be null.
                        super.onError(errorCode, msg);
                        mCallBack.getIdentityFail(errorCode, msg);
                    }
                });
    }
}
