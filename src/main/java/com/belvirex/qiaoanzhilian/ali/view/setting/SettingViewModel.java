package com.belvirex.qiaoanzhilian.ali.view.setting;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.belvirex.common.http.HeaderHelper;
import com.belvirex.qiaoanzhilian.ali.data.api.v5.CloudApiV5;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.http.RxRequestUtils;
import com.belvirex.sdk.http.listener.DefaultRequestListener;
import com.raldatro.lib_common_data.bean.NewBaseHeader;
import com.raldatro.lib_common_data.bean.v3.device_list.DeviceSettingResponse;
import com.raldatro.lib_common_data.bean.v3.device_list.SetWarnMsgSwitchResponse;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The server side of the device settings screens: reads a device's settings and sets its alarm
 * push switch, push rate/schedule and live mute switch. Each call answers once through the
 * LiveData it returns: the data (null on failure), or true/false for a set.
 */
public class SettingViewModel extends ViewModel {

    private static Map<String, Object> body(String deviceId) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("header", HeaderHelper.getV2Header(deviceId));
        map.put("device_id", deviceId);
        return map;
    }

    private static CloudApiV5 api() {
        return RequestUtils.createMainApi(CloudApiV5.class);
    }

    /** The device's settings, or null when the request fails. */
    public LiveData<DeviceSettingResponse.DataBean> queryDeviceSettings(String deviceId) {
        MutableLiveData<DeviceSettingResponse.DataBean> result = new MutableLiveData<>();
        RxRequestUtils.request(api().queryDeviceSettings(RequestUtils.createRequestBody(body(deviceId))),
                new DefaultRequestListener<DeviceSettingResponse>() {
                    @Override
                    public void onSuccess(DeviceSettingResponse response) {
                        result.setValue(response == null ? null : response.getData());
                    }

                    @Override
                    public void onError(@NonNull String errorCode, @Nullable String errorMsg) {
                        result.setValue(null);
                    }
                });
        return result;
    }

    /**
     * Sets the alarm push switch (msgpushEnable) or, for a lock (deviceType 3), its push type bits;
     * a null value is left out. The answer says whether the schedules must also go to the device.
     */
    public LiveData<SetWarnMsgSwitchResponse> setIsWarnMsgReport(String deviceId, int deviceType,
                                                                 @Nullable Integer msgpushEnable,
                                                                 @Nullable Integer dlSubdividePushType) {
        MutableLiveData<SetWarnMsgSwitchResponse> result = new MutableLiveData<>();
        Map<String, Object> map = body(deviceId);
        map.put("device_type", deviceType);
        if (msgpushEnable != null) map.put("msgpush_enable", msgpushEnable);
        if (dlSubdividePushType != null) map.put("dl_subdivide_push_type", dlSubdividePushType);
        RxRequestUtils.request(api().setIsWarnMsgReport(RequestUtils.createRequestBody(map)),
                new DefaultRequestListener<SetWarnMsgSwitchResponse>() {
                    @Override
                    public void onSuccess(SetWarnMsgSwitchResponse response) {
                        result.setValue(response);
                    }

                    @Override
                    public void onError(@NonNull String errorCode, @Nullable String errorMsg) {
                        result.setValue(null);
                    }
                });
        return result;
    }

    /** Sets the app push switch, the push rate and the seven weekday schedules; true on success. */
    public LiveData<Boolean> setWarnMsgPutInfo(String deviceId, int pushEnable, int msgPushRate,
                                               List<String> msgPushWeek1, List<String> msgPushWeek2,
                                               List<String> msgPushWeek3, List<String> msgPushWeek4,
                                               List<String> msgPushWeek5, List<String> msgPushWeek6,
                                               List<String> msgPushWeek7) {
        Map<String, Object> map = body(deviceId);
        map.put("pushEnable", pushEnable);
        map.put("msgPushRate", msgPushRate);
        map.put("msgPushWeek1", msgPushWeek1);
        map.put("msgPushWeek2", msgPushWeek2);
        map.put("msgPushWeek3", msgPushWeek3);
        map.put("msgPushWeek4", msgPushWeek4);
        map.put("msgPushWeek5", msgPushWeek5);
        map.put("msgPushWeek6", msgPushWeek6);
        map.put("msgPushWeek7", msgPushWeek7);
        return set(api().setWarnMsgPutInfo(RequestUtils.createRequestBody(map)));
    }

    /** Sets whether live view starts muted (1) or not (0); true on success. */
    public LiveData<Boolean> updateDeviceMuteSwitch(String deviceId, int status) {
        Map<String, Object> map = body(deviceId);
        map.put("live_mute_switch", status);
        return set(api().updateDeviceMuteSwitch(RequestUtils.createRequestBody(map)));
    }

    /** True when the server answers error code "0". */
    private static LiveData<Boolean> set(io.reactivex.Observable<NewBaseHeader> call) {
        MutableLiveData<Boolean> result = new MutableLiveData<>();
        RxRequestUtils.request(call, new DefaultRequestListener<NewBaseHeader>() {
            @Override
            public void onSuccess(NewBaseHeader header) {
                result.setValue(header != null && "0".equals(header.getError_code()));
            }

            @Override
            public void onError(@NonNull String errorCode, @Nullable String errorMsg) {
                result.setValue(false);
            }
        });
        return result;
    }
}
