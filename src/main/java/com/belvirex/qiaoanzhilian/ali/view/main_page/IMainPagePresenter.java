/*
 * Requests the main page makes about device lists (by group or by page), device state, properties
 * and firmware, unbinding and sharing, user habits, banners, notices, calls and the AI assistant.
 * Those that take a listener or callback (banners, sorting, forced refresh, device detail, AI
 * config) use it for their answer.
 */
package com.belvirex.qiaoanzhilian.ali.view.main_page;

import com.belvirex.biz.main_page.DeviceListSortCallback;
import com.belvirex.biz_dm.view.GetBannerViewListener;
import com.belvirex.sdk.http.listener.DefaultRequestListener;
import com.raldatro.lib_common_data.bean.UserHabitInfoBean;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.AiAssistantConfigResponse;
import com.raldatro.lib_common_data.bean.v3.device_list.GroupingBean;

import java.util.List;

/**
 * What the main page (device list, banners, groups, notices) asks of its presenter; answers come
 * back through IMainPageViewV3.
 */
public interface IMainPagePresenter {
    /**
     * Devices are named in different forms across these requests: productIDDeviceName here and in
     * deleteShareDevice, iotId in modifyAliDeviceNickName, and a deviceId or a NewDeviceInfo
     * elsewhere.
     */
    void ali_unbindDevice(String productIDDeviceName);

    void getBannerSwitch(GetBannerViewListener getBannerViewListener);

    void getBannerDetails(GetBannerViewListener getBannerViewListener);

    void getPhoneMqttParams();

    void getAliDeviceStatus(NewDeviceInfo deviceInfo);

    void getAliDeviceProperties(NewDeviceInfo deviceInfo, boolean isJump);

    void getSubdeviceList(NewDeviceInfo deviceInfo);

    void modifyAliDeviceNickName(String iotId, String name);

    void queryUserHabits(List<String> device_ids);

    void deleteShareDevice(String productIDDeviceName, boolean sharing);

    void getFirmware(NewDeviceInfo deviceInfo);

    void unBindDevice(String devices);

    void setUserHabits(UserHabitInfoBean userHabitInfoBean);

    void deviceListSort(DeviceListSortCallback deviceListSortCallback);

    /**
     * forceRefresh and queryDeviceDetail take callback types nested in NewMainPagePresenter, so
     * this interface depends on that class.
     */
    void forceRefresh(NewMainPagePresenter.ForceRefreshCallback forceRefreshCallback);

    void queryGroupingList();

    void getDeviceListV5(String startRowKey, int groupingId, int offlineGroupFlag);

    void getGroupDeviceList(List<GroupingBean> groupingBeans);

    void updateUserHabitsList(List<UserHabitInfoBean> habit_info_list);

    void queryCallInfo(String deviceId);

    void queryDeviceDetail(String deviceId, NewMainPagePresenter.DeviceDetailCallback deviceDetailCallback);

    void queryNotice();

    void addToCameraList(NewDeviceInfo deviceBean, int bindOrUnbind);

    void addManualUnbindDevice(String id);

    void queryAIConfig(DefaultRequestListener<AiAssistantConfigResponse> listener);
}
