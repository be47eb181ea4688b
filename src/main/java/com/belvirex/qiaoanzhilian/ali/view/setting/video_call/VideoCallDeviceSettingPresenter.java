/*
 * Sends the video call settings requests to the cloud and reports each outcome through
 * VideoCallDeviceSettingView callbacks. aliGetShareList asks LinkVisualAPI for a device's share
 * list and, only when that list is non-empty, goes on to getDeviceShareUserList. So a caller may
 * hear back through either the share-list callbacks or the share-device callbacks.
 * queryUserVideoDevice lists video devices, and setPushCallAccount saves a device's call mode,
 * account and device. Each cloud request posts a body built from a params map with a HeaderHelper
 * header, and passes the view as lifecycle owner when it is one.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.video_call;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSON;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.belvirex.common.http.HeaderHelper;
import com.belvirex.qiaoanzhilian.ali.data.api.v3.CloudApiV3;
import com.belvirex.qiaoanzhilian.ali.data.api.v5.CloudApiV5;
import com.belvirex.qiaoanzhilian.ali.original.api.LinkVisualAPI;
import com.belvirex.qiaoanzhilian.ali.view.setting.share.ShareListResponse;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.http.RxRequestUtils;
import com.belvirex.sdk.http.listener.BusinessRequestListener;
import com.belvirex.sdk.http.listener.DefaultRequestListener;
import com.raldatro.lib_common_data.HttpResultUtilV3;
import com.raldatro.lib_common_data.bean.BaseResponseV3;
import com.raldatro.lib_common_data.bean.v3.BaseResponese;
import com.raldatro.lib_common_data.bean.v3.QueryDeviceShareUsersResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class VideoCallDeviceSettingPresenter {
    private static final String TAG = "VideoCallDeviceSettingPresenter";
    /**
     * Receives every result. Each callback checks it for null before use.
     */
    private VideoCallDeviceSettingView mVideoCallDeviceSettingView;

    public VideoCallDeviceSettingPresenter(VideoCallDeviceSettingView videoCallDeviceSettingView) {
        this.mVideoCallDeviceSettingView=videoCallDeviceSettingView;
    }

    /**
     * Gives RxRequestUtils the view as lifecycle owner when the view implements LifecycleOwner,
     * and null otherwise.
     */
    private LifecycleOwner getOwner() {
        if (mVideoCallDeviceSettingView instanceof LifecycleOwner) {
            return (LifecycleOwner) mVideoCallDeviceSettingView;
        }
        return null;
    }

    /**
     * Last parsed share list. It is replaced, not appended to, on each response and can become
     * null when the response has no data.
     */
    public List<ShareListResponse.ShareInfo> aliShareList = new ArrayList<>();
    /**
     * 阿里-请求分享共享列表
     */
    public void aliGetShareList(String device_id) {
        // Every failure path ends in aliGetShareListFail: a request failure, a null parse result,
        // a null data list, or an exception while parsing.
        LinkVisualAPI.getInstance().getDeviceShareList(device_id, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest request, Exception e) {
                e.printStackTrace();
                if (mVideoCallDeviceSettingView != null) {
                    mVideoCallDeviceSettingView.aliGetShareListFail();
                }
            }

            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {
                try {
                    // Null response data makes toString throw, and the catch below turns that into
                    // aliGetShareListFail.
                    shareListResponse = JSON.parseObject(response.getData().toString(), ShareListResponse.class);
                    if (shareListResponse != null) {
                        aliShareList = shareListResponse.getData();
                        if (aliShareList != null) {
                            // A non-empty list is not reported here; the result arrives later
                            // through the share-device callbacks of getDeviceShareUserList. An
                            // empty list is reported as a success with that empty list.
                            if (aliShareList.size() > 0) {
                                getDeviceShareUserList(device_id);
                            }else {
                                if (mVideoCallDeviceSettingView != null) {
                                    mVideoCallDeviceSettingView.aliGetShareListSuccess(aliShareList);
                                }
                            }
                        }else {
                            if (mVideoCallDeviceSettingView != null) {
                                mVideoCallDeviceSettingView.aliGetShareListFail();
                            }
                        }
                    }else {
                        if (mVideoCallDeviceSettingView != null) {
                            mVideoCallDeviceSettingView.aliGetShareListFail();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (mVideoCallDeviceSettingView != null) {
                        mVideoCallDeviceSettingView.aliGetShareListFail();
                    }
                }
            }
        });
    }





    /**
     * Written by the aliGetShareList callback before its data list is read.
     */
    public ShareListResponse shareListResponse;




    /**
     * 返回被分享用户列表
     */
    public void getDeviceShareUserList(final String deviceId) {
        // A null or empty device id returns without any callback, so the view gets no answer.
        if(TextUtils.isEmpty(deviceId)) {
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("header", HeaderHelper.getV3Header3(deviceId));

        CloudApiV3 api = RequestUtils.createMainApi(CloudApiV3.class);
        RequestBody body = RequestUtils.createRequestBody(params);
        RxRequestUtils.request(getOwner(), api.queryDeviceShareUsers(body), new BusinessRequestListener<QueryDeviceShareUsersResponse>() {
            @Override
            public void onBusinessError(@NonNull String errorCode, @Nullable String msg) {
                if (mVideoCallDeviceSettingView != null) {
                    // Passes on both the text HttpResultUtilV3 derives from the error code and the
                    // raw code.
                    mVideoCallDeviceSettingView.getShareDeviceResult(HttpResultUtilV3.requestSuccessShow(errorCode, ""), errorCode);
                }
            }

            @Override
            public void onError(@NonNull String errorCode, @Nullable String msg) {
                // The base listener's handling runs first, then the view hears that the query
                // failed.
                super.onError(errorCode, msg);
                if (mVideoCallDeviceSettingView != null) {
                    mVideoCallDeviceSettingView.getShareDeviceFailure();
                }
            }

            @Override
            public void onSuccess(QueryDeviceShareUsersResponse response) {
                // A success without share info is reported as a failure.
                if(response.getShare_info() != null){
                    if (mVideoCallDeviceSettingView != null) {
                        mVideoCallDeviceSettingView.getShareDeviceSuccess(deviceId, response.getShare_info());
                    }
                } else {
                    if (mVideoCallDeviceSettingView != null) {
                        mVideoCallDeviceSettingView.getShareDeviceFailure();
                    }
                }
            }
        });
    }



    public void queryUserVideoDevice(){
        Map<String, Object> params = new HashMap<>();
        // Unlike the device requests in this class, the header here is built without a device id.
        params.put("header", HeaderHelper.getV3Header2());

        CloudApiV5 api = RequestUtils.createMainApi(CloudApiV5.class);
        RequestBody body = RequestUtils.createRequestBody(params);
        // Only success is forwarded to the view; errors stay with DefaultRequestListener's own
        // handling.
        RxRequestUtils.request(getOwner(), api.queryUserVideoDevice(body), new DefaultRequestListener<VideoDeviceResponse>() {
            @Override
            public void onSuccess(VideoDeviceResponse response) {
                if (mVideoCallDeviceSettingView != null) {
                    mVideoCallDeviceSettingView.getUserAllVideoDeviceSuccess(response);
                }

            }
        });
    }





    /**
     * Sends the three call values with a header built from the device id.
     */
    public void setPushCallAccount(String deviceId,String call_model,String call_account,String call_device){
        Map<String, Object> params = new HashMap<>();
        params.put("header", HeaderHelper.getV3Header3(deviceId));
        params.put("call_model", call_model);
        params.put("call_account", call_account);
        params.put("call_device", call_device);
        CloudApiV3 api = RequestUtils.createMainApi(CloudApiV3.class);
        RequestBody body = RequestUtils.createRequestBody(params);
        RxRequestUtils.request(getOwner(), api.setPushCallAccount(body), new DefaultRequestListener<BaseResponseV3<BaseResponese>>() {
            @Override
            public void onError(@NonNull String errorCode, @Nullable String msg) {
                super.onError(errorCode, msg);
                if (mVideoCallDeviceSettingView != null) {
                    // After the base handling, the view receives the text derived from the error
                    // code and the code itself.
                    mVideoCallDeviceSettingView.queryDeviceBindInfoError(HttpResultUtilV3.requestSuccessShow(errorCode, ""), errorCode);
                }
            }

            @Override
            public void onSuccess(BaseResponseV3<BaseResponese> response) {
                if (mVideoCallDeviceSettingView != null) {
                    // The view gets back the call_model captured from the arguments, not a value
                    // read from the response.
                    mVideoCallDeviceSettingView.queryDeviceBindInfoSuccess(call_model);
                }
            }
        });
    }





}
