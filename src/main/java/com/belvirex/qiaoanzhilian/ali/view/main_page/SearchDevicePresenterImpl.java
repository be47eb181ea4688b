/*
 * Talks to two clouds for the device list pages: it asks the Aliyun IoT API whether a device is
 * online, searches devices by a typed query, and fetches full details for up to four devices at a
 * time. queryDeviceDetail merges each returned record into the shared device list kept by
 * MainPageHelper, reusing the local object when one with the same uid exists. For each device it
 * also records the first user habit in OldDeviceConfig and registers the device with the P2P
 * manager, then hands the list to the caller. Results arrive through callback interfaces, and the
 * listener overload adapts the two-method callback into a single onResult call. PLAYED_DEVICES is
 * static, so every instance shares one list.
 */
package com.belvirex.qiaoanzhilian.ali.view.main_page;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz_dm.add_device.AliHelper;
import com.belvirex.biz_dm.config.OldDeviceConfig;
import com.belvirex.common.http.HeaderHelper;
import com.belvirex.lib_common_ui.util.ResUtils;
import com.belvirex.p2p.P2PManager;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.data.api.v5.CloudApiV5;
import com.belvirex.qiaoanzhilian.ui.activity.helper.P2pDataHelp;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.http.RxRequestUtils;
import com.belvirex.sdk.http.listener.DefaultRequestListener;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.UserHabitInfoBean;
import com.raldatro.lib_common_data.bean.ali.BelvirexDeviceProperties;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.CUCardInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.DeviceDetailResponse;
import com.raldatro.lib_common_data.bean.v3.device_list.DeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.DeviceSettingResponse;
import com.raldatro.lib_common_data.bean.v3.device_list.FlowCardInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.SearchDeviceResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.json.JSONObject;

public class SearchDevicePresenterImpl {

    private static final String TAG = SearchDevicePresenterImpl.class.getSimpleName();

    /**
     * Receives only the online flag; it is not called when the request fails, the code isn't 200,
     * the data is null or parsing throws.
     */
    public interface AliDeviceStatusCallback {
        void getIsOnline(boolean isOnline);
    }

    /**
     * Queries /thing/info/get (API version 1.0.2, iotAuth) for the given iotId and turns the
     * device's status field into a boolean.
     */
    public void getAliDeviceStatus(String iotId, AliDeviceStatusCallback aliDeviceStatusCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("iotId", iotId);
        IoTRequestBuilder builder = new IoTRequestBuilder()
                .setPath("/thing/info/get")
                .setScheme(Scheme.HTTPS)
                .setApiVersion("1.0.2")
                .setAuthType("iotAuth")
                .setParams(params);

        AliHelper.sendIoTRequest(builder.build(), new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                LogUtils.e(TAG, "aliDeviceGetStatus, onFailure");
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                LogUtils.d("aliDeviceGetStatus, onResponse, code = "+ioTResponse.getCode());
                // The code is compared as text, so a numeric 200 and a string "200" both match.
                if("200".equals(""+ioTResponse.getCode())){
                    if(ioTResponse.getData() != null){
                        try {
                            // A failed cast or a missing status key lands in the catch below and
                            // is only printed, so the callback stays silent.
                            JSONObject jsonObject = (JSONObject) ioTResponse.getData();
                            String status = jsonObject.getString("status");
                            LogUtils.d(TAG, "aliDeviceGetStatus, onResponse, status"+status);
                            if(aliDeviceStatusCallback != null) {
                                // Only status "1" counts as online; any other value, such as "0",
                                // gives false.
                                aliDeviceStatusCallback.getIsOnline(status.equals("1")? true: false);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                }
            }
        });
    }

    /**
     * Success carries the merged devices in the server's order; failure carries either the error
     * code or the localized no-device message.
     */
    public interface DeviceDetailCallback {
        void getDeviceDetailSuccess(List<NewDeviceInfo> deviceList);
        void getDeviceDetailFail(String msg);
    }

    /**
     * The answer of queryDeviceDetail for the message centre: whether it worked, the failure's
     * text, the devices' details and the devices.
     */
    public interface DeviceDetailListener {
        void onResult(boolean success, String errorMsg, List<DeviceInfoFullBean> deviceDetailList, List<NewDeviceInfo> deviceList);
    }

    /** The same query, answered in one call (see DeviceDetailListener). */
    public void queryDeviceDetail(List<String> uid, DeviceDetailListener listener) {
        // Each non-null device is wrapped in a DeviceInfoFullBean while the raw list is passed on
        // as is, so the two lists differ in length when the raw list holds nulls; on failure both
        // lists are null.
        queryDeviceDetail(uid, new DeviceDetailCallback() {
            @Override
            public void getDeviceDetailSuccess(List<NewDeviceInfo> deviceList) {
                List<DeviceInfoFullBean> details = new ArrayList<>();
                for (NewDeviceInfo device : deviceList) {
                    if (device != null) details.add(new DeviceInfoFullBean(device));
                }
                listener.onResult(true, null, details, deviceList);
            }

            @Override
            public void getDeviceDetailFail(String msg) {
                listener.onResult(false, msg, null, null);
            }
        });
    }

    /** The devices last opened for playing, newest first, each as its source, id, name, lens kind, label and channel. */
    static final List<String[]> PLAYED_DEVICES = new ArrayList<>();

    /** Remembers that the device was opened for playing (source "2": from the message centre). */
    public void insertPlayDevice(String source, String deviceId, String name, String binocularLensType, String labelId, int channel) {
        // Walks backwards so removals don't shift indexes still to be visited, dropping every
        // earlier entry with this deviceId (a null id matches null); the new entry then goes to
        // the front. Example: [A, B, C] and playing B again gives [B, A, C].
        for (int i = PLAYED_DEVICES.size() - 1; i >= 0; i--) {
            if (java.util.Objects.equals(PLAYED_DEVICES.get(i)[1], deviceId)) PLAYED_DEVICES.remove(i);
        }
        // The channel is stored as text so the entry fits the String array.
        PLAYED_DEVICES.add(0, new String[]{source, deviceId, name, binocularLensType, labelId, String.valueOf(channel)});
    }

    /**
     * Sends one detail request and merges each returned record into the shared local state before
     * reporting to the callback.
     */
    public void queryDeviceDetail(List<String> uid, DeviceDetailCallback callback) {
        Map<String, Object> map = new HashMap<>();
        List<String> batchUid = new ArrayList<>();
        // Only the first four ids are sent: with six ids, the fifth and sixth are left out and
        // need another call. An empty list sends an empty batch.
        for (int i = 0; i < Math.min(4, uid.size()); i++) {
            batchUid.add(uid.get(i));
        }
        // The ids travel inside the V2 header, not as a separate body field.
        map.put("header", HeaderHelper.getV2Header(batchUid));
        CloudApiV5 cloudApiV5 = RequestUtils.createMainApi(CloudApiV5.class);
        final RequestBody requestBody = RequestUtils.createRequestBody(map);
        // When the callback also implements LifecycleOwner, it is handed to RxRequestUtils as the
        // request's owner; otherwise null is passed.
        RxRequestUtils.request(
                callback instanceof LifecycleOwner ? (LifecycleOwner) callback : null,
                cloudApiV5.queryDeviceDetail(requestBody),
                new DefaultRequestListener<DeviceDetailResponse>() {
                    @Override
                    public void onSuccess(DeviceDetailResponse deviceDetailResponse) {
                        List<NewDeviceInfo> deviceList = new ArrayList<>();
                        for (DeviceDetailResponse.DataBean dataBean : deviceDetailResponse.getData()) {
                            if (dataBean == null) {
                                return;
                            }

                            // A record without list info ends the whole batch with the no-device
                            // message; devices merged in earlier iterations stay in the shared
                            // list but are not reported.
                            if (dataBean.getDeviceListInfo() == null) {
                                callback.getDeviceDetailFail(ResUtils.getString(R.string.check_no_device));
                                return;
                            }
                            // Reusing the local object means every update below changes the same
                            // instance the main list already holds.
                            NewDeviceInfo deviceInfo = MainPageHelper.getNewDeviceBeanById(dataBean.getDeviceListInfo().getUid());
                            //本地列表中没有该设备时，新建一个
                            if (deviceInfo == null) {
                                deviceInfo = new NewDeviceInfo(new DeviceInfo());
                            }
                            // Basic fields from the list info are copied first; the later steps
                            // only add packages, settings and features on top.
                            MainPageHelper.setDeviceInfoData(deviceInfo.getDeviceInfo(), dataBean.getDeviceListInfo());

                            // Only the first AI translation package is kept.
                            if (dataBean.getAiTransPkgList() != null && !dataBean.getAiTransPkgList().isEmpty()) {
                                deviceInfo.getDeviceInfo().setAiTransPkgInfo(dataBean.getAiTransPkgList().get(0));
                            }
                            if (dataBean.getDeviceSettingsInfo() != null && dataBean.getDeviceSettingsInfo().getProperties() != null) {
                            deviceInfo.getDeviceInfo().setAiChatEnable(dataBean.getDeviceSettingsInfo().getProperties().getAiChatEnable());
                            deviceInfo.getDeviceInfo().setWakeSensitivity(dataBean.getDeviceSettingsInfo().getProperties().getWakeSensitivity());
                            deviceInfo.getDeviceInfo().setReplyVolume(dataBean.getDeviceSettingsInfo().getProperties().getReplyVolume());
                            deviceInfo.getDeviceInfo().setSubtitleEnable(dataBean.getDeviceSettingsInfo().getProperties().getSubtitleEnable());
                            }
                            if (deviceInfo.getDeviceInfo() != null) {
                                Map<String, String> deviceFeatures = new HashMap<>();
                                // Features become a name-to-value map; a repeated feature name
                                // keeps its last value.
                                for (DeviceDetailResponse.DataBean.FeatureListBean featureListBean : dataBean.getFeatureList()) {
                                    deviceFeatures.put(featureListBean.getFeatureName(), featureListBean.getFeatureValue());
                                }
                                deviceInfo.getDeviceInfo().setDeviceFeatures(deviceFeatures);
                            }

                            if (deviceInfo.getDeviceInfo() != null) {
                                // Flow card and CU card info come from the same package record and
                                // are set only when it exists; without it the earlier values stay.
                                if (dataBean.getFcPkgInfo() != null) {
                                    FlowCardInfo bean = dataBean.getFcPkgInfo().getFlowCardInfo();
                                    deviceInfo.getDeviceInfo().setFlow_card_info(bean);
                                    CUCardInfo cuCardInfo = dataBean.getFcPkgInfo().getCuCardInfo();
                                    deviceInfo.getDeviceInfo().setCucard_info(cuCardInfo);
                                }
                            }

                            //获取设备设置中的属性信息
                            if (dataBean.getDeviceSettingsInfo() != null && dataBean.getDeviceSettingsInfo().getProperties() != null) {
                                DeviceSettingResponse.DataBean.PropertiesBean properties = dataBean.getDeviceSettingsInfo().getProperties();
                                BelvirexDeviceProperties belvirexDeviceProperties = new BelvirexDeviceProperties();
                                // Properties are converted into a new BelvirexDeviceProperties on
                                // every call rather than merged into the old one.
                                deviceInfo.getBelvirexInfo().setProperties(MainPageHelper.tranBelvirexDeviceProperties(belvirexDeviceProperties, properties));
                                // MiFi info is refreshed only together with the properties, under
                                // the same null checks.
                                deviceInfo.setMifiInfo(MainPageHelper.tranMiFiInfo(dataBean.getDeviceSettingsInfo().getMifiInfo()));
                            }
                            // Cloud storage info is set for every record, whatever its settings.
                            deviceInfo.setCsInfo(MainPageHelper.tranCSProvisionInfo(dataBean.getCsPkgInfo()));

                           deviceInfo.setFilterOpen(dataBean.isFilterOpen());
                            // 更新用户习惯信息
                            if (dataBean.getUserHabitsList() != null && !dataBean.getUserHabitsList().isEmpty()) {
                                // 习惯只取第0个元素
                                updateUserHabitsList(dataBean.getUserHabitsList().get(0));
                            }
                            // Checked by uid after the merge: a device built fresh above is
                            // appended to the shared list, while one found locally is already in
                            // it and is not added twice.
                            if (MainPageHelper.getNewDeviceBeanById(deviceInfo.getUId()) == null) {
                                MainPageHelper.getDeviceListData().add(deviceInfo);
                            }
                            //更新设备详细给camera
                            addToCameraList(deviceInfo);
                            deviceList.add(deviceInfo);
                        }
                        // Devices are reported in the order the server returned them.
                        if (callback != null) {
                            callback.getDeviceDetailSuccess(deviceList);
                        }
                    }

                    @Override
                    public void onError(@NonNull String errorCode, @Nullable String msg) {
                        super.onError(errorCode, msg);
                        if (callback != null) {
                            // The caller receives the error code, not the message text.
                            callback.getDeviceDetailFail(errorCode);
                        }
                    }
                }
        );
    }

    /**
     * Stores a habit in the static OldDeviceConfig map. Level "1" is per device and keyed by habit
     * name plus device id (name "night" and id "42" give "night42"). Level "0" is global and keyed
     * by name alone, and any other non-null level is ignored. A later habit with the same key
     * replaces the earlier one.
     */
    public void updateUserHabitsList(UserHabitInfoBean userHabitInfoBean) {
        if (userHabitInfoBean != null) {
            if (userHabitInfoBean.getHabit_level().equals("1")) {
                //设备
                LogUtils.e("uploadUserHabitsSuccess 更新用户习惯 6");
                OldDeviceConfig.mHabitInfoBeanList.put(userHabitInfoBean.getHabit_name() + userHabitInfoBean.getDevice_id(), userHabitInfoBean);
            } else if ("0".equals(userHabitInfoBean.getHabit_level())) {
                //全局
                LogUtils.e("uploadUserHabitsSuccess 更新用户习惯 7");
                OldDeviceConfig.mHabitInfoBeanList.put(userHabitInfoBean.getHabit_name(), userHabitInfoBean);
            }
        }
    }

    /**
     * Called for each device merged by queryDeviceDetail; the P2pDataHelp conversion decides what
     * the P2P side sees.
     */
    public void addToCameraList(NewDeviceInfo data) {
        MYDeviceInfo myDeviceInfo = P2pDataHelp.INSTANCE.deviceInfoTranMYDeviceInfo(data);
        P2PManager.getInstance().createCamera(myDeviceInfo);
    }

    /**
     * Receives the matching rows on success, or the error code (not the message) on failure.
     */
    public interface SearchDeviceCallBack {
        void getDeviceListSuccess(List<SearchDeviceResponse.DataBean.RowsBean> deviceList);

        void getDeviceListFail(String msg);
    }

    /**
     * type and queryValue are sent unchanged in the body next to the V5 header; only the rows of
     * the response data reach the callback.
     */
    public void searchDevice(int type, String queryValue, SearchDeviceCallBack searchDeviceCallBack) {
        Map<String, Object> map = new HashMap<>();
        //公共信息
        map.put("header", HeaderHelper.getV5Header());
        map.put("type", type);
        map.put("queryValue", queryValue);
        CloudApiV5 cloudApiV5 = RequestUtils.createMainApi(CloudApiV5.class);
        final RequestBody requestBody = RequestUtils.createRequestBody(map);
        RxRequestUtils.request(
                searchDeviceCallBack instanceof LifecycleOwner ? (LifecycleOwner) searchDeviceCallBack: null,
                cloudApiV5.searchDevice(requestBody),
                new DefaultRequestListener<SearchDeviceResponse>() {
                    @Override
                    public void onSuccess(SearchDeviceResponse searchDeviceResponse) {
                        searchDeviceCallBack.getDeviceListSuccess(searchDeviceResponse.getData().getRows());
                    }

                    @Override
                    public void onError(@NonNull String errorCode, @Nullable String msg) {
                        super.onError(errorCode, msg);
                        searchDeviceCallBack.getDeviceListFail(errorCode);
                    }
                });
    }
}
