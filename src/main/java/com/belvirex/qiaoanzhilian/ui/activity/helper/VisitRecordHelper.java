/*
 * Reports one user operation on a device to the cloud API as a fire-and-forget JSON POST, logging
 * the returned error code or the failure message.
 */
package com.belvirex.qiaoanzhilian.ui.activity.helper;

import com.google.gson.Gson;
import com.belvirex.common.http.HeaderHelper;
import com.belvirex.qiaoanzhilian.ali.data.api.v2.CloudApiV2;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.logger.LogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class VisitRecordHelper {
    public static String TAG = "VisitRecordHelper";

    public static void uploadRecord(String deviceId, String actionName) {
        List<String> devices = new ArrayList<>();
        devices.add(deviceId);

        CloudApiV2 api = RequestUtils.createMainApi(CloudApiV2.class);
        // Gson turns this into a JSON object with a header built for this single device, the
        // current epoch-millisecond time and the action name as operation type.
        Map map = new HashMap();
        map.put("header", HeaderHelper.getV2Header(devices));
        map.put("operationTime", System.currentTimeMillis());
        map.put("operationType", actionName);

        String json = new Gson().toJson(map);

        // The request runs on the io scheduler and results are logged on the main thread; the
        // returned Disposable is not kept, so the call cannot be cancelled from here.
        api.uploadOperationRecord(RequestBody.create(MediaType.parse("application/json"), json))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        schedule -> {
                            LogUtils.i(TAG, "上传访问记录结果：" + schedule.error_code);
                        },
                        throwable -> {
                            LogUtils.e(TAG, "上传访问记录错误：" + throwable.getMessage());
                        });
    }

}
