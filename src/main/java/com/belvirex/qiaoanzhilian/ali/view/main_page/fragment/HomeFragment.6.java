package com.belvirex.qiaoanzhilian.ali.view.main_page.fragment;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.anythink.core.api.ATSDK;
import com.belvirex.androidmysdk.live.iface.MYPreConnectInterface;
import com.belvirex.androidmysdk.setting.bean.home.cameraSwitch.ScheduleBean;
import com.belvirex.androidmysdk.setting.bean.home.msgSchedule.CommonScheduleBean;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.biz.app_update.AppUpdateView;
import com.belvirex.biz.firmware_update.FirmwareUpdateView;
import com.belvirex.biz.main_page.DeviceListRecyclerAdapter;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz_am.launcher.AdDisplayUtil;
import com.belvirex.biz_am.launcher.EscanuAdDisplayUtil;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_dm.view.GetBannerViewListener;
import com.belvirex.biz_vas.flow_card.ClaimFlowPkgView;
import com.belvirex.common.callback.OnCloudBindForDeviceList;
import com.belvirex.common.util.LockWifiBleUtil;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.util.ResUtils;
import com.belvirex.lib_common_ui.view.SuperSwipeRefreshLayout;
import com.belvirex.qiaoanzhilian.ali.FirmwareUtil;
import com.belvirex.qiaoanzhilian.ali.view.main_page.DeviceListUtil;
import com.belvirex.qiaoanzhilian.ali.view.main_page.FloatAIAssistantManager;
import com.belvirex.qiaoanzhilian.ali.view.main_page.IMainPagePresenter;
import com.belvirex.qiaoanzhilian.ali.view.main_page.IMainPageViewV3;
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainPagePresenter;
import com.belvirex.qiaoanzhilian.ali.view.setting.SettingViewModel;
import com.belvirex.qiaoanzhilian.ali.weight.RefreshUtil;
import com.belvirex.qiaoanzhilian.ui.activity.ISystemMessageDetailView;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.BLEDevice;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.BluBase;
import com.belvirex.qiaoanzhilian.ui.activity.home_four_picture.FourPicsPresenterImpl;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.LockDoorBleManager;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.belvirex.sdk.http.listener.DefaultRequestListener;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.AiAssistantConfigResponse;
import com.raldatro.lib_common_data.bean.v3.device_list.GroupingBean;
import com.raldatro.lib_common_data.bean.v3.device_list.SetWarnMsgSwitchResponse;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页Fragment
 */
public class HomeFragment extends BaseFragment implements OnCloudBindForDeviceList, IMainPageViewV3,
        DeviceListRecyclerAdapter.OnListener, FirmwareUpdateView, ClaimFlowPkgView,
        View.OnClickListener,
        RefreshUtil.RefreshListener, ISystemMessageDetailView,
        AppUpdateView, GetBannerViewListener,
        FourPicsPresenterImpl.GetUserMultiScreenResultCallBack {

    private static final String KEY_IS_FORCE_REFRESH_DEVICE_LIST = "is_force_refresh_device_list";

    // ===== UI Controls =====
    public SuperSwipeRefreshLayout mSwipeRefreshLayout;
    private boolean mSupportNewUi = false;
    private int scroll_dy = 0;
    /**
     * Number of header rows in front of the device items. It is added to data positions when
     * notifying the adapter.
     */
    private int headViewCount = 1;
    private boolean isRefreshingState = false;
    private boolean isSmoothScrolling = false;
    private boolean mIsLoading = false;


    // ===== Data & Adapter =====
    private DeviceListRecyclerAdapter mDeviceAdapter;
    private NewDeviceInfo mDeviceInfo;
    private List<GroupingBean> mGroupingList = new ArrayList<>();
    private int mPosition;
    private boolean isAllDevice = true;
    /**
     * 0 selects all devices. Other values index into mGroupingList.
     */
    private int mGropingPosition = 0;


    // ===== Presenters =====
    private IMainPagePresenter mMainPagePresenter;
    private FloatAIAssistantManager mAiAssiatantManager;


    // ===== Helpers =====
    private SettingHelp mSettingHelp;
    private ImageView mBuzzerView;


    // ===== ViewModel =====
    private SettingViewModel settingViewModel;

    private BluBase.BluListener homeBluListener;


    private MYPreConnectInterface mPreConnectService;

    /**
     * Maps a grouping id to the row key of its next page. Null means the group starts from the
     * first page.
     */
    public Map<Integer, String> mPageRowKeyMap = new HashMap<>();
    private BluBase bluBase;

    /**
     * Time of the last user VAS config query, used for the 30-minute throttle.
     */
    private long lastClickTime = 0L;

    private void notifyDataSetChangedData() {
        // Runs the refresh on the UI thread so that it can be called from callbacks on other
        // threads.
        getmActivity().runOnUiThread(() -> onNotifyDataSetChangedData());
    }

    /**
     * 预连接逻辑
     */
    private void preConnect(int startIndex, int endIndex) {
        if (mDeviceAdapter == null)
            return;
        // endIndex is inclusive. Positions with no item are skipped.
        for (int i = startIndex; i <= endIndex; i++) {
            NewDeviceInfo device = mDeviceAdapter.getItem(i);
            if (device != null) {
                mPreConnectService.checkAndPreConn(device.getDeviceid());
            }
        }
    }

    /**
     * 首页 AI配置
     */
    private void queryAIConfig() {
        mMainPagePresenter.queryAIConfig(new DefaultRequestListener<AiAssistantConfigResponse>() {
            @Override
            public void onError(@NonNull String msg, @Nullable String code) {
                super.onError(msg, code);
                // A failed query clears any previous AI config.
                MainPageHelper.setAiConfig(null);
            }

            @Override
            public void onSuccess(AiAssistantConfigResponse response) {
                MainPageHelper.setAiConfig(response.getData());
                if (response.getData() != null && response.getData().isHit()) {
                    // The response may arrive after the fragment has been detached or hidden, so
                    // the assistant is shown only while it is added and visible.
                    if (mAiAssiatantManager != null && HomeFragment.this.isAdded() && HomeFragment.this.isVisible()) {
                        mAiAssiatantManager.show();
                    }
                }
            }
        });
    }

    /**
     * 查看通话信息
     *
     * @param deviceId 设备ID
     */
    private void queryCallInfo(String deviceId) {
        mMainPagePresenter.queryCallInfo(deviceId);
    }

    /**
     * 查询设备详情
     */
    private void queryDeviceInfo(String deviceId, NewMainPagePresenter.DeviceDetailCallback mainPageCallback) {
        showLoading();
        mMainPagePresenter.queryDeviceDetail(deviceId, mainPageCallback);
    }

    /**
     * 查询用户分组
     */
    private void queryGroupingList() {
        mMainPagePresenter.queryGroupingList();
    }

    /**
     * 查询用户增值服务配置，距上次调用不足30分钟时不请求
     */
    private void queryUserVasConfig() {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastClickTime >= 30 * 60 * 1000L) {
            myViewModel.queryUserVasConfig().observe(getActivity(), value -> onUserVasConfigResult(value));
        }
        // The timestamp is updated on every call, including skipped ones. A request therefore goes
        // out only after 30 minutes (1,800,000 ms) with no call at all.
        lastClickTime = currentTimeMillis;
    }

    /**
     * 切换设备摄像头开关
     */
    private void setCameraSwitch(NewDeviceInfo item) {
        mDeviceInfo = item;
        int status = DeviceListUtil.getInstance().switchValues(item.getVideo_on_off_enable());
        // mSettingHelp is replaced on each call, so it always refers to the most recently toggled
        // device.
        mSettingHelp = new SettingHelp(item);
        mSettingHelp.setCameraSwitch(status, this::setCameraSwitchResponse);
    }

    // ===== Ad Management Methods =====
    private void requestAd() {
        // The home ad takes precedence, and the fusion ad is queried only when the home ad is not
        // supported. The fusion query passes a fixed version string instead of the SDK version.
        if (ControlFunctionsHelp.INSTANCE.supportHomeAd()) {
            new AdDisplayUtil(getmActivity()).queryAdIsDisplay(ATSDK.getSDKVersionName(),
                    (isApply, flag) -> onHomeAdDisplayResult(isApply, flag));
        } else if (ControlFunctionsHelp.INSTANCE.supportFusionAd()) {
            new EscanuAdDisplayUtil(getmActivity()).queryAdIsDisplay("3.0.79",
                    (isApply, flag) -> onFusionAdDisplayResult(isApply, flag), false);
        }
    }

    /**
     * 设置报警推送开关
     */
    private void setAlarmPushSwitchStatus(ImageView buzzerView, NewDeviceInfo item) {
        try {
            // The new status is the inverse of the current setting: enabled gives 0 and disabled
            // gives 1.
            int status = !item.getMsgPushEnable() ? 1 : 0;
            mBuzzerView = buzzerView;
            mSettingHelp = new SettingHelp(item, Boolean.FALSE);

            if (settingViewModel == null) {
                settingViewModel = new ViewModelProvider((ViewModelStoreOwner) getmActivity()).get(SettingViewModel.class);
            }
            // Belvirex-platform devices use the warn-report call, whose reply may also require
            // sending schedule commands. Ali-platform devices send the switch together with the
            // push rate and all seven weekday schedules.
            if (item.isPlatformBelvirex()) {
                settingViewModel.setIsWarnMsgReport(item.getDeviceid(), DeviceConfig.isLing(item) ? 2 : 1, status, null)
                        .observe((LifecycleOwner) getmActivity(), new Observer<SetWarnMsgSwitchResponse>() {
                            @Override
                            public void onChanged(SetWarnMsgSwitchResponse response) {
                                // A null response, a non-"0" error code or missing data is
                                // ignored. The item and the cache then keep their old state.
                                if (response == null || !"0".equals(response.getError_code()) || response.getData() == null) {
                                    return;
                                }
                                int temp = response.getData().getNeedSendReportCommand();
                                if (temp == 1) {
                                    setAlarmPush(status, item, response);
                                }
                                NewDeviceInfo deviceInfo = MainPageHelper.getNewDeviceBeanById(item.getDeviceid());

                                //接口请求成功后更新数据源
                                item.setMsgPushEnable(1==status ? true : false);
                                if(deviceInfo!=null){
                                    LogUtils.i("HomeFragment", "getMsgpush_enable = " + status);
                                    deviceInfo.setMsgPushEnable(1==status ? true : false);
                                    MainPageHelper.updateNewDeviceInfo(deviceInfo);

                                    setWarmPush(mBuzzerView, status);
                                    // Adapter positions are data positions shifted by the header
                                    // rows.
                                    mDeviceAdapter.notifyItemChanged(mPosition + headViewCount);
                                }
                            }
                        });
            } else if (item.isPlatformAli()) {
                settingViewModel.setWarnMsgPutInfo(item.getDeviceid(),
                        status,
                        item.getPushRate(),
                        item.getNewMsgPushSchedule().getWeek1(),
                        item.getNewMsgPushSchedule().getWeek2(),
                        item.getNewMsgPushSchedule().getWeek3(),
                        item.getNewMsgPushSchedule().getWeek4(),
                        item.getNewMsgPushSchedule().getWeek5(),
                        item.getNewMsgPushSchedule().getWeek6(),
                        item.getNewMsgPushSchedule().getWeek7()).observe(this, new Observer<Boolean>() {

                    @Override
                    public void onChanged(Boolean aBoolean) {
                        if (aBoolean) {
                            NewDeviceInfo deviceInfo = MainPageHelper.getNewDeviceBeanById(item.getDeviceid());
                            item.setMsgPushEnable(1==status);
                            if(deviceInfo!=null){

                                deviceInfo.setMsgPushEnable(1==status);
                                MainPageHelper.updateNewDeviceInfo(deviceInfo);

                                setWarmPush(mBuzzerView, status);
                                mDeviceAdapter.notifyItemChanged(mPosition + headViewCount);
                            }
                            LogUtils.d("HomeFragment", "appNotifySwitchView = "+status);
                        }else{
                            ToastUtil.showToast(ResUtils.getString(com.belvirex.qiaoanzhilian.R.string.set_fail));
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 消息推送设置
     *
     * @param status
     * @param item
     * @param response
     */
    private void setAlarmPush(int status, NewDeviceInfo item, SetWarnMsgSwitchResponse response) {
        if (item.isPlatformBelvirex()) {
            // Schedules are pushed only when the firmware is not the old version.
            if (FirmwareUtil.isOldVersion() == false) {
                // Devices with multi-period support get only the new schedule. Other devices get
                // the legacy schedule first, then the new one if it is present.
                if (DeviceConfig.supportAlarmPushMultiTimePeroidSet(item)) {
                    ScheduleBean newmsgPushSchedule = response.getData().getNewmsg_push_schedule();
                    if (newmsgPushSchedule != null) {
                        mSettingHelp.setPushPlanTimePeriod(status, newmsgPushSchedule, this::pushPlanTimePeriodResponse);
                    }
                } else {
                    CommonScheduleBean pushSchedule = response.getData().getMsg_push_schedule();
                    mSettingHelp.setMsgPushSchedule(status, pushSchedule, this::msgPushScheduleResponse);

                    ScheduleBean newmsgPushSchedule = response.getData().getNewmsg_push_schedule();
                    if (newmsgPushSchedule != null) {
                        mSettingHelp.setPushPlanTimePeriod(status, newmsgPushSchedule, this::pushPlanTimePeriodResponse);
                    }
                }
            }
        } else if (item.isPlatformAli()) {
            mSettingHelp.setPushPlanTimePeriodAli(status);
        }
    }

    /**
     * 蓝牙状态监听与离线蓝牙设备回调
     */
    private void setBlueListener() {
        homeBluListener = new BluBase.BluListener() {
            @Override
            public void getClickIgnore() {
                Log.d("HomeFragment", "getClickIgnore");
                dismissDeviceListLoading();
            }

            @Override
            public void onBluetoothStateOFF() {
                // With Bluetooth off, cached BLE entries and lock connection states are cleared so
                // rows do not show stale Bluetooth status.
                LockWifiBleUtil.bleMap.clear();
                LockDoorBleManager.getInstance().clearConnectStatusMap(true);
                if (mDeviceAdapter != null && MainPageHelper.getDeviceListData() != null
                        && !MainPageHelper.getDeviceListData().isEmpty()) {
                    mDeviceAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onBluetoothStateON() {
                if (mDeviceAdapter != null && MainPageHelper.getDeviceListData() != null
                        && !MainPageHelper.getDeviceListData().isEmpty()) {
                    mDeviceAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void getBleDevice(BLEDevice bleDevice) {
            }

            @Override
            public void getBluDeviceIsNull(boolean deviceIsNull) {
            }

            @Override
            public void getIgnore() {
            }

            @Override
            public void getNoPermission(int permissionType) {
            }
        };
        bluBase.setOfflineBle(new BluBase.OfflineBle() {
            @Override
            public void getBleDevice(BLEDevice bleDevice) {
                if (bleDevice == null || bleDevice.getCustomData() == null) {
                    return;
                }
                Log.d("HomeFragment", "bleDevice--a:" + bleDevice + "  DeviceId:" + bleDevice.getDeviceId());
                Log.d("HomeFragment", "bleDevice--a:  BleMac:" + bleDevice.getCustomData().getBleMac() + "  "
                        + bleDevice.getCustomData().getBleOffline());
                // Only devices reported as BLE-offline (flag 1) are marked as able to switch
                // Wi-Fi.
                if (bleDevice.getCustomData().getBleOffline() != 1) {
                    return;
                }
                // 按 MAC 地址匹配列表中的设备，标记为支持蓝牙切换 WiFi
                for (int i = 0; i < MainPageHelper.getDeviceListData().size(); i++) {
                    NewDeviceInfo device = (NewDeviceInfo) MainPageHelper.getDeviceListData().get(i);
                    if (bleDevice.getCustomData().getDeviceMac().equals(device.getMacAddress())) {
                        ((NewDeviceInfo) MainPageHelper.getDeviceListData().get(i)).setcanSwitchWifi(true);
                        Log.d("HomeFragment", "支持蓝牙切换");
                        // In the "all devices" view one row is updated. Inside a group, positions
                        // do not match the full list, so the whole list is refreshed.
                        if (isAllDevice) {
                            int devicePosition = MainPageHelper.getDevicePosition(
                                    ((NewDeviceInfo) MainPageHelper.getDeviceListData().get(i)).getDeviceid());
                            // -1 means the device id was not found in the list.
                            if (devicePosition != -1) {
                                if (mDeviceAdapter != null) {
                                    Log.d("HomeFragment", "支持蓝牙切换 +1");
                                }
                                mDeviceAdapter.notifyItemChanged(devicePosition + headViewCount);
                            }
                        } else {
                            notifyDataSetChangedData();
                        }
                    }
                }
            }
        });
    }

    private void setIsLoading(boolean isLoading) {
        mIsLoading = isLoading;
        mSwipeRefreshLayout.setIsLoading(isLoading);
    }

    private void setRefreshing(boolean isRefreshing) {
        mSwipeRefreshLayout.setRefreshing(isRefreshing);
    }

    /**
     * 需要时先强制刷新，再请求设备列表
     */
    private void requestDeviceList() {
        // When the stored flag is set, a forced refresh must succeed before the list is requested.
        boolean isForceRefresh = SharedPrefsManager.getBoolean(KEY_IS_FORCE_REFRESH_DEVICE_LIST, false);
        LogUtils.i("HomeFragment", "aliRefresh = " + isForceRefresh);
        if (isForceRefresh) {
            forceRefresh(new NewMainPagePresenter.ForceRefreshCallback() {
                @Override
                public void getForceRefreshFail(String errCode) {
                    // On failure, loading is dismissed and the BLE scan is started no matter what
                    // the error code is.
                    dismissDeviceListLoading();
                    markDeviceListReadyAndStartBleScan();

                    // These two codes are treated as an expired login and send the user back to
                    // sign-in instead of showing a network error.
                    if ("E_000_003".equals(errCode) || "430".equals(errCode)) {
                        tokenErrorToLogin();
                    } else {
                        LogUtils.e("HomeFragment", "强制刷新接口失败");
                        ToastUtil.showShort(com.belvirex.qiaoanzhilian.R.string.net_error_try_again_later);
                        ali_GetDeviceListFail();
                    }
                }

                @Override
                public void getForceRefreshSuccess() {
                    LogUtils.i("HomeFragment", "getForceRefreshSuccess()");
                    requestDeviceList2();
                }
            });
        } else {
            requestDeviceList2();
        }
    }

    private void requestDeviceList2() {
        int groupingPosition = mGropingPosition;
        // Position 0 is the "all devices" entry and passes 0 for both grouping id and offline
        // flag.
        if (groupingPosition == 0) {
            mMainPagePresenter.getDeviceListV5(getNextStartRowKey(), 0, 0);
        } else {
            GroupingBean groupingBean = mGroupingList.get(groupingPosition);
            if (groupingBean == null) {
                dismissDeviceListLoading();
                return;
            }
            int groupingId = groupingBean.getGroupingId();
            int offlineGroupFlag = groupingBean.getOfflineGroupFlag();
            mMainPagePresenter.getDeviceListV5(getNextStartRowKey(), groupingId, offlineGroupFlag);
        }
    }

    private void requestGroupDeviceList() {
        mMainPagePresenter.getGroupDeviceList(mGroupingList);
    }

    private void requestPhoneMqttParams() {
        mMainPagePresenter.getPhoneMqttParams();
    }

    /**
     * 向非本地模式的设备下发安全增强密码，并更新本地缓存
     *
     * @param newDeviceInfo 设备信息
     * @param str           密码
     */
    private void sendSecurityEnhancePwdRequest(NewDeviceInfo newDeviceInfo, String str) {
        // Nothing is sent for a missing device, an empty password or a device in local mode.
        if (newDeviceInfo == null || (TextUtils.isEmpty(str) || newDeviceInfo.isLocalMode())) {
            return;
        }
        new SettingHelp(newDeviceInfo, Boolean.FALSE).sendSecurityEnhancePwdRequest(str);
        // The local copy and the cache are updated right after the request is issued. The result
        // of the request is not checked here.
        newDeviceInfo.setSecurityEnhancePwd(str);

        MainPageHelper.updateNewDeviceInfo(newDeviceInfo);
    }

    private void refreshCurrentGroup() {
        // The size check keeps a stale position from indexing past the grouping list.
        GroupingBean groupingBean = mGroupingList.size() > mGropingPosition ? mGroupingList.get(mGropingPosition) : null;
        if (groupingBean != null) {
            LogUtils.i("HomeFragment", "getGroupingId = " + groupingBean.getGroupingId());
            // Clearing the row key makes the next request start again from the first page of this
            // group.
            mPageRowKeyMap.put(groupingBean.getGroupingId(), null);
        }
        LogUtils.i("HomeFragment", "onRefresh = " + mGropingPosition);
        // Refreshing the "all devices" entry clears the bound device id and reloads everything.
        // Other groups reload through the paged request.
        if (mGropingPosition == 0) {
            clearBindDeviceId();
            getAllDevice("refreshCurrentGroup/onRefresh");
        } else {
            isRefreshingState = true;
            requestDeviceList();
        }
    }

    private void setupLoadMore(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 0 is RecyclerView.SCROLL_STATE_IDLE. Snapping is skipped while a programmatic
                // smooth scroll is still running.
                if (newState != 0 || isSmoothScrolling) {
                    return;
                }
                smoothScrollToShowSearch();
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (mSupportNewUi) {
                    updateStickyHeader();
                }
                // Only moves larger than 5 px in either direction update scroll_dy, so small
                // jitter does not overwrite the last real scroll direction.
                if (dy > 5 || dy < -5) {
                    scroll_dy = dy;
                }
                // Only downward scrolling can trigger paging.
                if (dy <= 0) {
                    return;
                }
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (linearLayoutManager == null) {
                    return;
                }
                int childCount = linearLayoutManager.getChildCount();
                int itemCount = linearLayoutManager.getItemCount();
                int findFirstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                // 距列表底部不足4项且还有下一页时加载更多
                if (mIsLoading || childCount + findFirstVisibleItemPosition + 4 < itemCount || getNextStartRowKey() == null) {
                    return;
                }
                // The loading flag is set before the request so the onScrolled calls that follow
                // do not start the same page again.
                setIsLoading(true);
                loadNextPage();
            }
        });
    }

}
