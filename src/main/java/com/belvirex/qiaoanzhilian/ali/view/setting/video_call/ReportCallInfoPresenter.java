package com.belvirex.qiaoanzhilian.ali.view.setting.video_call;

import com.belvirex.common.http.HeaderHelper;
import com.belvirex.qiaoanzhilian.ali.data.api.v3.CloudApiV3;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.http.RxRequestUtils;
import com.belvirex.sdk.http.listener.DefaultRequestListener;
import com.raldatro.lib_common_data.bean.NewBaseHeader;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * Tells the server what this phone did with a doorbell's one-touch call (the ringing screen
 * reports a rejection as 2), for the call the push named: the doorbell key that rang and the push's
 * message id. Nothing waits on the answer: the ringing screen closes at once.
 */
public class ReportCallInfoPresenter {

    public void reportCallInfo(String deviceId, int callStatus, int keyNo, String messageId) {
        Map<String, Object> params = new HashMap<>();
        params.put("header", HeaderHelper.getV3Header3(deviceId));
        params.put("call_status", callStatus);
        params.put("key_no", keyNo);
        params.put("message_id", messageId);
        CloudApiV3 api = RequestUtils.createMainApi(CloudApiV3.class);
        RequestBody body = RequestUtils.createRequestBody(params);
        RxRequestUtils.request(api.reportCallInfo(body), new DefaultRequestListener<NewBaseHeader>() {
        });
    }
}
