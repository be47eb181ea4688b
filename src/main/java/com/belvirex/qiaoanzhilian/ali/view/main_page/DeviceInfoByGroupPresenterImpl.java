/*
 * Fetches one group's devices from the v5 cloud list endpoint ten at a time and converts each
 * returned row into the older DeviceInfo shape, which it hands to a DeviceInfoCallBack. It also
 * looks up a group's device count from the v3 grouping list. getDeviceListV5 builds a body of
 * header, page and groupingId and sends it through RxRequestUtils. On success it passes the
 * response to setDeviceListData, which maps the rows and reports success; a request error goes to
 * getDeviceInfoFail instead. The class keeps no state between calls, so the caller must carry the
 * continuation key from one page to the next.
 */
package com.belvirex.qiaoanzhilian.ali.view.main_page;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.belvirex.common.http.HeaderHelper;
import com.belvirex.qiaoanzhilian.ali.data.api.v3.CloudApiV3;
import com.belvirex.qiaoanzhilian.ali.data.api.v5.CloudApiV5;
import com.belvirex.qiaoanzhilian.ali.view.main_page.request.PageRequestInfo;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.http.RxRequestUtils;
import com.belvirex.sdk.http.listener.DefaultRequestListener;
import com.raldatro.lib_common_data.bean.v3.QueryGroupingListResponse;
import com.raldatro.lib_common_data.bean.v3.device_list.AliLVDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.DeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.GetDeviceListResponse;
import com.raldatro.lib_common_data.bean.v3.device_list.GetDeviceListResponseV5;
import com.raldatro.lib_common_data.bean.v3.device_list.BelvirexDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.RowsBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class DeviceInfoByGroupPresenterImpl {
    private static final String TAG = "DeviceInfoByGroupPresenterImpl";

    /**
     * Builds the paging block with the size fixed at 10 and the start key copied unchanged from
     * the caller. The nextStartRowKey taken from one response is what requests the following page.
     */
    private PageRequestInfo getPageRequestInfo(String nextStartRowKey) {
        PageRequestInfo pageInfo = new PageRequestInfo();
        pageInfo.setNextStartRowKey(nextStartRowKey);
        pageInfo.setSize(10);
        return pageInfo;
    }

    /**
     * Copies each v5 row into a DeviceInfo and wraps the list in a GetDeviceListResponse together
     * with the response's continuation key. A null or empty rows list still produces a response
     * with an empty device list, and that response is reported as success, not failure.
     */
    private void setDeviceListData(GetDeviceListResponseV5 deviceListResponseV5, DeviceInfoCallBack callBack) {
        GetDeviceListResponse deviceListResponse = new GetDeviceListResponse();
        List<DeviceInfo> deviceInfoList = new ArrayList<>();
        boolean hasRows = deviceListResponseV5.getData().getRows() != null && !deviceListResponseV5.getData().getRows().isEmpty();
        if (hasRows) {
            deviceInfoList = new ArrayList<>();
        }
        // When hasRows is false the loop runs over a throwaway empty list, so a null rows value is
        // never iterated.
        for (RowsBean rowsBean : hasRows ? deviceListResponseV5.getData().getRows() : new ArrayList<RowsBean>()) {
            DeviceInfo deviceInfo = new DeviceInfo();
            deviceInfo.setUId(rowsBean.getUid());
            deviceInfo.setSolution(rowsBean.getSolution());

            // The ali block is attached only when the row carries one; otherwise alilv_info is
            // never set on the new DeviceInfo.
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

            BelvirexDeviceInfo belvirexInfo = new BelvirexDeviceInfo();
            RowsBean.BelvirexDeviceInfoBean belvirexDeviceInfoBean = rowsBean.getBelvirexDeviceInfo();
            // belvirex_info follows the same rule: it is set only when the row has the block.
            if (belvirexDeviceInfoBean != null) {
                belvirexInfo.setRelation_type(belvirexDeviceInfoBean.getRelationType());
                belvirexInfo.setIs_online(belvirexDeviceInfoBean.getIsOnline());
                belvirexInfo.setDevice_model(belvirexDeviceInfoBean.getDeviceModel());
                belvirexInfo.setNick_name(belvirexDeviceInfoBean.getNickName());
                deviceInfo.setBelvirex_info(belvirexInfo);
            }

            // The remaining fields are copied one to one. Some go through setters and some are
            // written straight to public fields, and getClusterUrl feeds mqtt_url.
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
        // The continuation key is forwarded even when the page is empty, so the caller decides
        // when paging ends.
        deviceListResponse.setNextStartRowKey(deviceListResponseV5.getData().getNextStartRowKey());
        // callBack may be null; the mapping still runs, but its result is then not delivered.
        if (callBack != null) {
            callBack.getDeviceInfoSuccess(deviceListResponse);
        }
    }

    /**
     * Requests one page of a group's devices: nextStartRowKey selects the page and groupingId
     * selects the group.
     */
    public void getDeviceListV5(String nextStartRowKey, int groupingId, final DeviceInfoCallBack callBack) {
        Map map = new HashMap();
        map.put("header", HeaderHelper.getV3Header2());
        map.put("page", getPageRequestInfo(nextStartRowKey));
        map.put("groupingId", groupingId);

        CloudApiV5 aliApi = RequestUtils.createMainApi(CloudApiV5.class);
        RequestBody requestBody = RequestUtils.createRequestBody(map);
        // If the callback also implements LifecycleOwner, it is passed to RxRequestUtils as the
        // owner; otherwise null is passed.
        LifecycleOwner owner = callBack instanceof LifecycleOwner ? (LifecycleOwner) callBack : null;
        RxRequestUtils.request(owner, aliApi.getDeviceListV5(requestBody), new DefaultRequestListener<GetDeviceListResponseV5>() {

            // Every error collapses to getDeviceInfoFail. The code and message are not forwarded,
            // and super.onError is not called here.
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
     * Fetches all groupings with only the header in the body, then reports the device count of
     * each entry whose id equals groupId. With no match the listener is never called. For example,
     * groups (1, 5 devices) and (3, 2 devices) with groupId 3 give getGroupInfoSuccess(2). No
     * error handler is overridden here, so the listener gets no failure call.
     */
    public void getQueryGroupingList(int groupId, GroupListListener groupListListener) {
        Map map = new HashMap();
        map.put("header", HeaderHelper.getV3Header2());

        CloudApiV3 aliApi = RequestUtils.createMainApi(CloudApiV3.class);
        RequestBody requestBody = RequestUtils.createRequestBody(map);
        LifecycleOwner owner = groupListListener instanceof LifecycleOwner ? (LifecycleOwner) groupListListener : null;
        RxRequestUtils.request(owner, aliApi.getQueryGroupingList(requestBody), new DefaultRequestListener<QueryGroupingListResponse>() {

            @Override
            public void onSuccess(QueryGroupingListResponse queryGroupingLisResponse) {
                for (QueryGroupingListResponse.GroupingList groupingList : queryGroupingLisResponse.getGroupingList()) {
                    if (groupId == groupingList.getGroupingId()) {
                        groupListListener.getGroupInfoSuccess(groupingList.getDeviceCount());
                    }
                }
            }
        });
    }


    /**
     * 设备信息回调
     */
    public interface DeviceInfoCallBack {
        /**
         * Receives a converted page; an empty page also arrives here, with an empty list.
         */
        void getDeviceInfoSuccess(GetDeviceListResponse deviceListResponse);

        /**
         * Called on any request error from getDeviceListV5; it carries no detail.
         */
        void getDeviceInfoFail();
    }

    /**
     * Receives the device count that getQueryGroupingList finds for the requested group.
     */
    public interface GroupListListener {
        void getGroupInfoSuccess(int deviceCount);
    }


}
