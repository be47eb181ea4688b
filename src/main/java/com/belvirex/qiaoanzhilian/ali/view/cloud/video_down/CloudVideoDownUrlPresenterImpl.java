/*
 * Asks the IoT cloud service for the download URL of one cloud recording and turns the answer into
 * at most one call on the given GetCloudVideoDownUrlCallBack. A request failure maps to the
 * network error. A non-200 code, null data or unreadable JSON maps to the error. Otherwise the
 * status field picks success, transcoding or error, and a status outside the three constants calls
 * nothing.
 */
package com.belvirex.qiaoanzhilian.ali.view.cloud.video_down;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;
import com.belvirex.biz_dm.add_device.AliHelper;
import com.belvirex.sdk.logger.LogUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudVideoDownUrlPresenterImpl implements CloudVideoDownUrlPresenter {
    private static final String TAG = CloudVideoDownUrlPresenterImpl.class.getSimpleName();

    /**
     * Values of the response's status field: 0 carries a url, 1 means the file is still being
     * transcoded, and -1 means transcoding failed.
     */
    public static final int TRANSCODE_SUCCESS = 0;
    public static final int TRANSCODING = 1;
    public static final int TRANSCODE_EROOR = -1;

    private GetCloudVideoDownUrlCallBack callBack;

    @Override
    public void getCloudVideoDownUrl(String iotId, String fileName, GetCloudVideoDownUrlCallBack callBack) {
        // The parameters are the device id and the recording's file name, sent to the versioned
        // cloudfile path over HTTPS with IoT auth.
        HashMap<String, Object> arg = new HashMap<>();
        arg.put("iotId", iotId);
        arg.put("fileName", fileName);                      //照片 录像的文件名
        IoTRequest request = new IoTRequestBuilder().setPath("/vision/customer/vod/cloudfile/get").setScheme(Scheme.HTTPS).setApiVersion("2.1.0").setAuthType("iotAuth").setParams(arg).build();
        AliHelper.sendIoTRequest(request, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                LogUtils.e(TAG, "getCloudVideoDownUrl onFailure");
                e.printStackTrace();
                // Uses the method parameter, not the field of the same name.
                callBack.getCloudVideoDownNetworkError();
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                Object data = ioTResponse.getData();
                // A 200 code alone is not enough; null data is also treated as an error.
                if (ioTResponse.getCode() == 200 && data != null) {
                    try {
                        JSONObject jsonObject = (JSONObject) data;
                        int status = jsonObject.getInt("status");
                        // The value is unused, but the read makes a missing progress key throw
                        // JSONException and so end in the error callback.
                        jsonObject.getInt("progress");
                        LogUtils.e(TAG, "getCloudVideoDownUrl status=" + status);
                        // Status 0 also needs a url key, or the JSONException path reports an
                        // error. For example, status 1 calls transcoding, while status 2 matches
                        // no branch and no callback fires.
                        if(status == TRANSCODE_SUCCESS){
                            String url = jsonObject.getString("url");
                            LogUtils.e("getCloudVideoDownUrl", "url=" + url);
                            callBack.getCloudVideoDownUrlSuccess(url);
                        }else if(status == TRANSCODING){
                            callBack.getCloudVideoDownUrlTranscoding();
                        }else if(status == TRANSCODE_EROOR){
                            callBack.getCloudVideoDownUrlError();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Malformed or incomplete data counts as a server error rather than a
                        // network error.
                        callBack.getCloudVideoDownUrlError();
                    }
                } else {
                    LogUtils.e(TAG, "getCloudVideoDownUrl code=" + ioTResponse.getCode());
                    callBack.getCloudVideoDownUrlError();
                }
            }
        });
    }



    public interface GetCloudVideoDownUrlCallBack{
        void getCloudVideoDownUrlSuccess(String url);
        void getCloudVideoDownUrlTranscoding();
        void getCloudVideoDownUrlError();
        void getCloudVideoDownNetworkError();
    }
}
