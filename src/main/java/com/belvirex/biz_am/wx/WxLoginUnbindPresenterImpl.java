/*
 * wxLoginUnbind builds a body of the v3 header, app version, phone model and system version, and
 * posts it to wxLoginUnbind. Each answer reaches the view once: unbindSuccess on success, or
 * unBindFail with text on a server code or a failed request. The view is the only state this class
 * holds, and when it is also a LifecycleOwner the request is passed that owner.
 */
package com.belvirex.biz_am.wx;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.belvirex.biz_am.AMApiV3;
import com.belvirex.biz_am.wx.callback.WxLoginUnbindView;
import com.belvirex.common.http.HeaderHelper;
import com.belvirex.common.util.AppUtil;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.http.RxRequestUtils;
import com.belvirex.sdk.http.listener.BusinessRequestListener;
import com.raldatro.lib_common_data.HttpResultUtilV3;
import com.raldatro.lib_common_data.bean.BaseResponseV3;
import com.raldatro.lib_common_data.bean.v3.BaseResponese;

import java.util.HashMap;
import java.util.Map;

/**
 * Unbinds WeChat through wxLoginUnbind (the signed-in session's header, as the bind): a server code
 * is shown as its text, a failed request as the fixed unbind-failed text.
 */
public class WxLoginUnbindPresenterImpl implements WxLoginUnbindPresenter {
    private final WxLoginUnbindView view;

    public WxLoginUnbindPresenterImpl(WxLoginUnbindView view) {
        this.view = view;
    }

    @Override
    public void wxLoginUnbind() {
        Map<String, Object> params = new HashMap<>();
        params.put("header", HeaderHelper.getV3Header2());
        params.put("app_version", AppUtil.getAppVersionName());
        params.put("phone_model", AppUtil.getPhoneModel());
        params.put("system_version", AppUtil.getSystemVersion());
        // A view that is a LifecycleOwner is passed as the request's owner, and any other view
        // passes null as the owner.
        LifecycleOwner owner = view instanceof LifecycleOwner ? (LifecycleOwner) view : null;
        RxRequestUtils.request(owner, RequestUtils.createMainApi(AMApiV3.class).wxLoginUnbind(RequestUtils.createRequestBody(params)),
                new BusinessRequestListener<BaseResponseV3<BaseResponese>>() {
                    @Override
                    public void onSuccess(BaseResponseV3<BaseResponese> result) {
                        view.unbindSuccess();
                    }

                    @Override
                    public void onBusinessError(@NonNull String errorCode, @Nullable String errorMsg) {
                        // The server's message is not used: the text shown is looked up from the
                        // error code alone, with "" passed as the second argument.
                        view.unBindFail(HttpResultUtilV3.requestSuccessShow(errorCode, ""));
                    }

                    @Override
                    public void onError(@NonNull String errorCode, @Nullable String errorMsg) {
                        // The base handling runs first, and then the view gets the fixed
                        // unbind-failed text, whatever the code and message were.
                        super.onError(errorCode, errorMsg);
                        view.unBindFail(HttpResultUtilV3.unbindFailed());
                    }
                });
    }
}
