/*
 * Loads device lists from the v5 cloud API, ten rows per page, optionally filtered by device id or
 * name. Each returned row is converted into the DeviceInfo shape and the page is passed to a
 * DeviceInfoCallBack. queryDeviceDetail fetches one device's details and writes them into the
 * NewDeviceInfo that MainPageHelper returns for that id, filling list fields, AI, settings,
 * feature, card, cloud storage and filter data. The list path and the detail path share no state.
 * The list path reports to its callback, while the detail path reports nothing and only updates
 * the NewDeviceInfo it obtained.
 */
package com.belvirex.qiaoanzhilian.ali.view.main_page;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.common.http.HeaderHelper;
import com.belvirex.qiaoanzhilian.ali.data.api.v5.CloudApiV5;
import com.belvirex.qiaoanzhilian.ali.view.main_page.request.PageRequestInfo;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.http.RxRequestUtils;
import com.belvirex.sdk.http.listener.DefaultRequestListener;
import com.raldatro.lib_common_data.bean.ali.BelvirexDeviceProperties;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.AliLVDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.CUCardInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.DeviceDetailResponse;
import com.raldatro.lib_common_data.bean.v3.device_list.DeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.DeviceSettingResponse;
import com.raldatro.lib_common_data.bean.v3.device_list.FlowCardInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.GetDeviceListResponse;
import com.raldatro.lib_common_data.bean.v3.device_list.GetDeviceListResponseV5;
import com.raldatro.lib_common_data.bean.v3.device_list.BelvirexDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.RowsBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class DeviceInfoPresenterImpl{
    private static final String TAG = "DeviceInfoPresenterImpl";

    /**
     * The page size is fixed at 10; the start key comes unchanged from the caller, normally from
     * the previous response.
     */
    private PageRequestInfo getPageRequestInfo(String nextStartRowKey) {
        PageRequestInfo pageInfo = new PageRequestInfo();
        pageInfo.setNextStartRowKey(nextStartRowKey);
        pageInfo.setSize(10);
        return pageInfo;
    }

    /**
     * Same row-to-DeviceInfo conversion as the grouping presenter. An empty page is still reported
     * as success with an empty list. The ali and belvirex blocks are set only when present in the
     * row.
     */
    private void setDeviceListData(GetDeviceListResponseV5 deviceListResponseV5, DeviceInfoCallBack callBack) {
        GetDeviceListResponse deviceListResponse = new GetDeviceListResponse();
        List<DeviceInfo> deviceInfoList = new ArrayList<>();
        boolean hasRows = deviceListResponseV5.getData().getRows() != null && !deviceListResponseV5.getData().getRows().isEmpty();
        if (hasRows) {
            deviceInfoList = new ArrayList<>();
        }
        // A null rows list is swapped for an empty one here, so the loop never dereferences it.
        for (RowsBean rowsBean : hasRows ? deviceListResponseV5.getData().getRows() : new ArrayList<RowsBean>()) {
            DeviceInfo deviceInfo = new DeviceInfo();
            deviceInfo.setUId(rowsBean.getUid());
            deviceInfo.setSolution(rowsBean.getSolution());

            AliLVDeviceInfo aliInfo = new AliLVDeviceInfo();
            RowsBean.AliLVDeviceInfo aliLVDeviceInfo = rowsBean.getAliLVDeviceInfo();
            if (aliLVDeviceInfo != null) {
                aliInfo.setProductKey(aliLVDeviceInfo.getProductKey());
                aliInfo.setDeviceName(aliLVDeviceInfo.getDeviceName());
                aliInfo.setProductModel(aliLVDeviceInfo.getProductModel());
                aliInfo.setNickName(aliLVDeviceInfo.getNickName());
                aliInfo.setOwned(aliLVDeviceInfo.getOwned());
                aliInfo.setIpc(aliLVDeviceInfo.getIpc());
                aliInfo.setDevice_type(aliLVDeviceInfo.getDeviceType());
                deviceInfo.setAlilv_info(aliInfo);
            }

            // A BelvirexDeviceInfo is created for every row but attached only when the row has the
            // block.
            BelvirexDeviceInfo belvirexInfo = new BelvirexDeviceInfo();
            RowsBean.BelvirexDeviceInfoBean belvirexDeviceInfoBean = rowsBean.getBelvirexDeviceInfo();
            if (belvirexDeviceInfoBean != null) {
                belvirexInfo.setRelation_type(belvirexDeviceInfoBean.getRelationType());
                belvirexInfo.setIs_online(belvirexDeviceInfoBean.getIsOnline());
                belvirexInfo.setDevice_model(belvirexDeviceInfoBean.getDeviceModel());
                belvirexInfo.setNick_name(belvirexDeviceInfoBean.getNickName());
                deviceInfo.setBelvirex_info(belvirexInfo);
            }

            // The field copies mirror the grouping presenter: getClusterUrl feeds mqtt_url, and
            // csClaimStatus, csVasType, fcVasType and csDisplay are written straight to public
            // fields.
            deviceInfo.setMqtt_offline_time(rowsBean.getMqttOfflineTime());
            deviceInfo.setClusterId(rowsBean.getClusterId());
            deviceInfo.setMongoClusterId(rowsBean.getMongoClusterId());
            deviceInfo.setMqtt_url(rowsBean.getClusterUrl());
            deviceInfo.setStatus(rowsBean.getStatus());
            deviceInfo.setLowPowerDevice(rowsBean.isLowPowerConsumption());
            deviceInfo.setIsFlow(rowsBean.isIsFlow());
            deviceInfo.setFcPakcageStatus(rowsBean.getFcPackageStatus());
            deviceInfo.setCapacity(rowsBean.getCapacity());
            deviceInfo.setDeviceVersion(rowsBean.getDeviceVersion());
            deviceInfo.csClaimStatus = rowsBean.getCsClaimStatus();
            deviceInfo.csVasType = rowsBean.getCsVasType();
            deviceInfo.fcVasType = rowsBean.getFcVasType();
            deviceInfo.csDisplay = rowsBean.getCsDisplay();
            deviceInfo.setRadical(rowsBean.isRadical());
            deviceInfo.setShowTelephoneCall(rowsBean.isIsSupportPhoneReminder());//是否支持话费提醒
            deviceInfo.setCallStatus(rowsBean.getCallStatus());
            deviceInfo.setSupportPreConnect(rowsBean.isPreConnect());//是否支持预连接
            deviceInfo.setDevicePwd(rowsBean.getDevicePwd());
            deviceInfo.setAlgOpenStatus(rowsBean.getAlgOpenStatus());
            deviceInfo.setSupportNewCloud(rowsBean.getSupportNewCloud()); //是否支持新云存视频播放

            deviceInfoList.add(deviceInfo);
        }
        deviceListResponse.setDevice_info_list(deviceInfoList);
        // The continuation key is passed on even for an empty page.
        deviceListResponse.setNextStartRowKey(deviceListResponseV5.getData().getNextStartRowKey());
        if (callBack != null) {
            callBack.getDeviceInfoSuccess(deviceListResponse);
        }

    }

    /**
     * Requests one page of devices. deviceId and deviceName are each added to the body only when
     * non-empty, so null or "" for both sends no filter at all.
     */
    public void getDeviceListV5(String nextStartRowKey, String deviceId, String deviceName, final DeviceInfoCallBack callBack) {
        Map map = new HashMap();
        map.put("header", HeaderHelper.getV3Header2());
        map.put("page", getPageRequestInfo(nextStartRowKey));
        if (!TextUtils.isEmpty(deviceId)) {
            map.put("deviceId", deviceId);
        }
        if (!TextUtils.isEmpty(deviceName)) {
            map.put("deviceName", deviceName);
        }

        CloudApiV5 aliApi = RequestUtils.createMainApi(CloudApiV5.class);
        RequestBody requestBody = RequestUtils.createRequestBody(map);
        // The callback serves as the lifecycle owner when it implements LifecycleOwner; otherwise
        // null is passed.
        LifecycleOwner owner = callBack instanceof LifecycleOwner ? (LifecycleOwner) callBack : null;
        RxRequestUtils.request(owner, aliApi.getDeviceListV5(requestBody), new DefaultRequestListener<GetDeviceListResponseV5>() {

            // Any error is reduced to getDeviceInfoFail, without its code or message.
            @Override
            public void onError(@NonNull String code, @Nullable String message) {
                if (callBack != null) {
                    callBack.getDeviceInfoFail();
                }
            }

            @Override
            public void onSuccess(GetDeviceListResponseV5 deviceListResponseV5) {
                setDeviceListData(deviceListResponseV5, callBack);
            }
        });
    }

    /**
     * 获取设备详情接口
     */
    public void queryDeviceDetail(final String deviceId) {
        // Fetches details for one device using the per-device header and writes them into that
        // device's NewDeviceInfo. Nothing is reported back; callers see the changes only through
        // the object MainPageHelper returns.
        Map map = new HashMap();
        map.put("header", HeaderHelper.getV3Header3(deviceId));

        CloudApiV5 aliApi = RequestUtils.createMainApi(CloudApiV5.class);
        RequestBody requestBody = RequestUtils.createRequestBody(map);
        // This overload takes no lifecycle owner.
        RxRequestUtils.request(aliApi.queryDeviceDetail(requestBody), new DefaultRequestListener<DeviceDetailResponse>() {

            @Override
            public void onSuccess(DeviceDetailResponse deviceDetailResponse) {
                // When MainPageHelper has no entry for the id, a new NewDeviceInfo around an empty
                // DeviceInfo is used, so the writes below still have a target.
                NewDeviceInfo newDeviceBean = MainPageHelper.getNewDeviceBeanById(deviceId);
                if (newDeviceBean == null) {
                    newDeviceBean = new NewDeviceInfo(new DeviceInfo());
                }
                // An empty data list ends the handler before any field is touched; only the first
                // element is ever read.
                if (deviceDetailResponse.getData().isEmpty()) {
                    return;
                }
                DeviceDetailResponse.DataBean dataBean = deviceDetailResponse.getData().get(0);

                if (dataBean == null) {
                    return;
                }
                // Base list fields are copied first; the later steps overlay AI, settings, feature
                // and package data onto the same DeviceInfo.
                MainPageHelper.setDeviceInfoData(newDeviceBean.getDeviceInfo(), dataBean.getDeviceListInfo());
                // Only the first AI package entry is kept.
                if (dataBean.getAiTransPkgList() != null && !dataBean.getAiTransPkgList().isEmpty()) {
                    newDeviceBean.getDeviceInfo().setAiTransPkgInfo(dataBean.getAiTransPkgList().get(0));
                }
                // The four voice settings are copied only when both the settings block and its
                // properties exist; otherwise the earlier values stay.
                if (dataBean.getDeviceSettingsInfo() != null && dataBean.getDeviceSettingsInfo().getProperties() != null) {
                    newDeviceBean.getDeviceInfo().setAiChatEnable(dataBean.getDeviceSettingsInfo().getProperties().getAiChatEnable());
                    newDeviceBean.getDeviceInfo().setWakeSensitivity(dataBean.getDeviceSettingsInfo().getProperties().getWakeSensitivity());
                    newDeviceBean.getDeviceInfo().setReplyVolume(dataBean.getDeviceSettingsInfo().getProperties().getReplyVolume());
                    newDeviceBean.getDeviceInfo().setSubtitleEnable(dataBean.getDeviceSettingsInfo().getProperties().getSubtitleEnable());
                }

                if (newDeviceBean.getDeviceInfo() != null) {
                    Map<String, String> deviceFeatures = new HashMap<>();
                    // Features become a name-to-value map that fully replaces the old one. A
                    // repeated name keeps the later value, so (mode, a) followed by (mode, b)
                    // yields mode=b.
                    for (DeviceDetailResponse.DataBean.FeatureListBean featureListBean : dataBean.getFeatureList()) {
                        deviceFeatures.put(featureListBean.getFeatureName(), featureListBean.getFeatureValue());
                    }
                    newDeviceBean.getDeviceInfo().setDeviceFeatures(deviceFeatures);
                }
                // Both card infos are taken from the package block, and only when that block is
                // present.
                if (newDeviceBean.getDeviceInfo() != null && dataBean.getFcPkgInfo() != null) {
                    FlowCardInfo flowCardInfo = dataBean.getFcPkgInfo().getFlowCardInfo();
                    newDeviceBean.getDeviceInfo().setFlow_card_info(flowCardInfo);
                    CUCardInfo cardInfo = dataBean.getFcPkgInfo().getCuCardInfo();
                    newDeviceBean.getDeviceInfo().setCucard_info(cardInfo);
                }
                if (dataBean.getDeviceSettingsInfo() != null && dataBean.getDeviceSettingsInfo().getProperties() != null) {
                    DeviceSettingResponse.DataBean.PropertiesBean propertiesBean = dataBean.getDeviceSettingsInfo().getProperties();
                    // This check repeats the one for the voice settings. It also gates the MiFi
                    // update, so MiFi info changes only when properties are present.
                    BelvirexDeviceProperties belvirexDeviceProperties = new BelvirexDeviceProperties();
                    // Properties are converted into a fresh BelvirexDeviceProperties rather than
                    // merged into the existing ones.
                    newDeviceBean.getBelvirexInfo().setProperties(MainPageHelper.tranBelvirexDeviceProperties(belvirexDeviceProperties, propertiesBean));
                    newDeviceBean.setMifiInfo(MainPageHelper.tranMiFiInfo(dataBean.getDeviceSettingsInfo().getMifiInfo()));
                }
                // Cloud storage info and the filter flag are set unconditionally, after all the
                // guarded steps.
                newDeviceBean.setCsInfo(MainPageHelper.tranCSProvisionInfo(dataBean.getCsPkgInfo()));
                newDeviceBean.setFilterOpen(dataBean.isFilterOpen());

            }
        });
    }

    /**
     * 设备信息回调
     */
    public interface DeviceInfoCallBack {
        /**
         * Receives a converted page from getDeviceListV5; an empty page also arrives here.
         */
        void getDeviceInfoSuccess(GetDeviceListResponse deviceListResponse);

        /**
         * Called on any request error from getDeviceListV5; it carries no detail.
         */
        void getDeviceInfoFail();
    }
}
