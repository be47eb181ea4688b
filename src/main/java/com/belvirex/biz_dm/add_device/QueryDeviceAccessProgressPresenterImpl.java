/*
 * Runs one cloud query and reports its outcome to whichever of four add-device screens built the
 * presenter. Each constructor wraps its screen in a ProgressView adapter, so the single request
 * path reports through one shape whatever the screen type. The screen is also kept as owner and
 * handed to the request as its lifecycle when it is a LifecycleOwner. No state changes between
 * calls, so the same instance can query again and again.
 */
package com.belvirex.biz_dm.add_device;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.belvirex.biz_dm.bean.DeviceAccessProgress;
import com.belvirex.biz_dm.view.ILanBindView;
import com.belvirex.biz_dm.view.ILanSearchView;
import com.belvirex.biz_dm.view.ISendMsgToDeviceView;
import com.belvirex.biz_dm.view.IWaitForBindingView;
import com.belvirex.common.http.HeaderHelper;
import com.belvirex.qiaoanzhilian.ali.data.api.v2.CloudApiV2;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.http.RxRequestUtils;
import com.belvirex.sdk.http.bean.ApiException;
import com.belvirex.sdk.http.listener.DefaultRequestListener;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the cloud how far a new device has got in coming online (its progress "1", "2", "0") and
 * reports to the add-device view: the reply, a server error with its whole reply (the code, and the
 * owner of a device bound elsewhere) and the device id, or a failed request.
 */
public class QueryDeviceAccessProgressPresenterImpl implements QueryDeviceAccessProgressPresenter {

    /**
     * Lets the request code report without knowing which of the four view types it serves; each
     * constructor maps these three calls onto its view's same-named methods.
     */
    private interface ProgressView {
        void success(DeviceAccessProgress progress);

        /**
         * deviceId is the uid the query was made for, handed back so the view knows which device
         * the error concerns.
         */
        void error(DeviceAccessProgress progress, String deviceId);

        void failure();
    }

    /**
     * Kept untyped; it is read only to decide whether the request gets a lifecycle.
     */
    private final Object owner;
    private final ProgressView view;

    public QueryDeviceAccessProgressPresenterImpl(IWaitForBindingView v) {
        owner = v;
        view = new ProgressView() {
            public void success(DeviceAccessProgress p) { v.queryDeviceAccessProgressSuccess(p); }
            public void error(DeviceAccessProgress p, String id) { v.queryDeviceAccessProgressError(p, id); }
            public void failure() { v.queryDeviceAccessProgressFailure(); }
        };
    }

    public QueryDeviceAccessProgressPresenterImpl(ISendMsgToDeviceView v) {
        owner = v;
        view = new ProgressView() {
            public void success(DeviceAccessProgress p) { v.queryDeviceAccessProgressSuccess(p); }
            public void error(DeviceAccessProgress p, String id) { v.queryDeviceAccessProgressError(p, id); }
            public void failure() { v.queryDeviceAccessProgressFailure(); }
        };
    }

    public QueryDeviceAccessProgressPresenterImpl(ILanSearchView v) {
        owner = v;
        view = new ProgressView() {
            public void success(DeviceAccessProgress p) { v.queryDeviceAccessProgressSuccess(p); }
            public void error(DeviceAccessProgress p, String id) { v.queryDeviceAccessProgressError(p, id); }
            public void failure() { v.queryDeviceAccessProgressFailure(); }
        };
    }

    public QueryDeviceAccessProgressPresenterImpl(ILanBindView v) {
        owner = v;
        view = new ProgressView() {
            public void success(DeviceAccessProgress p) { v.queryDeviceAccessProgressSuccess(p); }
            public void error(DeviceAccessProgress p, String id) { v.queryDeviceAccessProgressError(p, id); }
            public void failure() { v.queryDeviceAccessProgressFailure(); }
        };
    }

    /**
     * Delegates with a null token, so the request carries only the header.
     */
    @Override
    public void queryDeviceAccessProgress(String uid) {
        queryDeviceAccessProgress(uid, null);
    }

    /** token: the device's id2 token when it has one; it is sent only when not empty. */
    @Override
    public void queryDeviceAccessProgress(String uid, String token) {
        Map<String, Object> params = new HashMap<>();
        // The header is derived from the device uid, so each query is tied to that device.
        params.put("header", HeaderHelper.getV2Header(uid));
        // Null and empty tokens are both left out: a token of "" sends a body with only "header".
        if (token != null && !token.isEmpty()) {
            params.put("token", token);
        }
        // Passes the view as lifecycle only when it is a LifecycleOwner; otherwise null goes in.
        RxRequestUtils.request(owner instanceof LifecycleOwner ? (LifecycleOwner) owner : null,
                RequestUtils.createMainApi(CloudApiV2.class).queryDeviceAccessProgress(RequestUtils.createRequestBody(params)),
                new DefaultRequestListener<DeviceAccessProgress>() {
                    @Override
                    public void onError(@NonNull String errorCode, @Nullable String errorMsg, @Nullable Throwable e) {
                        // Keeps the default listener's own error handling before the view is told.
                        super.onError(errorCode, errorMsg, e);
                        // Only an ApiException carries the server's reply data; if getData() is
                        // null, Gson returns null and the view gets a null progress with the uid.
                        if (e instanceof ApiException) {
                            // The whole reply: the owner fields of an already-bound device go with the code.
                            view.error(new Gson().fromJson(((ApiException) e).getData(), DeviceAccessProgress.class), uid);
                        } else {
                            // Any other throwable, or none at all, is reported as a plain failure
                            // with no reply and no device id.
                            view.failure();
                        }
                    }

                    @Override
                    public void onSuccess(DeviceAccessProgress result) {
                        // The parsed reply reaches the view unchanged; whether it means "1", "2"
                        // or "0" is left to the view.
                        view.success(result);
                    }
                });
    }
}
