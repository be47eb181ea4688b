package com.belvirex.qiaoanzhilian.ali.view.main_page.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import com.anythink.nativead.api.ATNativeAdView;
import com.google.gson.Gson;
import com.belvirex.androidmysdk.live.iface.MYPreConnectInterface;
import com.belvirex.androidmysdk.setting.bean.home.msgSchedule.MsgPushScheduleResp;
import com.belvirex.basic.util.Check;
import com.belvirex.biz.app_update.AppUpdateView;
import com.belvirex.biz.firmware_update.FirmwarePresenterImpl;
import com.belvirex.biz.firmware_update.FirmwareUpdateView;
import com.belvirex.biz.main_page.DeviceListRecyclerAdapter;
import com.belvirex.biz.main_page.GroupsListRecyclerAdapter;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz_am.manager.JASuperADManager;
import com.belvirex.biz_dm.bean.notice.Notice;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_dm.view.GetBannerViewListener;
import com.belvirex.biz_vas.flow_card.ClaimFlowPkgView;
import com.belvirex.common.AccountManager;
import com.belvirex.common.callback.OnCloudBindForDeviceList;
import com.belvirex.common.constant.CommonConstant;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.lib_common_ui.dialog.SystemNoticeDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.ComponentManager;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.data.bean.CameraSwitchEvent;
import com.belvirex.qiaoanzhilian.ali.original.manager.ChannelManager;
import com.belvirex.qiaoanzhilian.ali.view.grouping_list.GroupUpdateEvent;
import com.belvirex.qiaoanzhilian.ali.view.main_page.DeviceInfoPresenter;
import com.belvirex.qiaoanzhilian.ali.view.main_page.FloatAIAssistantManager;
import com.belvirex.qiaoanzhilian.ali.view.main_page.FusionAdView;
import com.belvirex.qiaoanzhilian.ali.view.main_page.FusionUtil;
import com.belvirex.qiaoanzhilian.ali.view.main_page.HomeAdHelper;
import com.belvirex.qiaoanzhilian.ali.view.main_page.IMainPagePresenter;
import com.belvirex.qiaoanzhilian.ali.view.main_page.IMainPageViewV3;
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainDeviceListActivity;
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainPagePresenter;
import com.belvirex.qiaoanzhilian.ali.view.main_page.ShowMoreDialog;
import com.belvirex.qiaoanzhilian.ali.view.setting.phone_reminder.PhoneReminderSetActivity;
import com.belvirex.qiaoanzhilian.ali.view.setting.wifi.SwitchWifiEvent;
import com.belvirex.qiaoanzhilian.ali.weight.RefreshUtil;
import com.belvirex.qiaoanzhilian.ui.activity.ISystemMessageDetailView;
import com.belvirex.qiaoanzhilian.ui.activity.SystemMessageDetailPresenterImpl;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.BluBase;
import com.belvirex.qiaoanzhilian.ui.activity.helper.DialogHelper;
import com.belvirex.qiaoanzhilian.ui.activity.home_four_picture.FourPicsPresenterImpl;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.DeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.GroupingBean;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment implements OnCloudBindForDeviceList,IMainPageViewV3, DeviceListRecyclerAdapter.OnListener, FirmwareUpdateView, ClaimFlowPkgView, View.OnClickListener, RefreshUtil.RefreshListener, ISystemMessageDetailView, AppUpdateView, GetBannerViewListener, FourPicsPresenterImpl.GetUserMultiScreenResultCallBack {
    /**
     * The device adapter has one header row, so a list index from MainPageHelper is shifted by
     * this count before notifying. For example, device index 2 is adapter row 3.
     */
    private int headViewCount = 1;
    public static int mDeviceCount;
    private IMainPagePresenter mMainPagePresenter;
    private DeviceListRecyclerAdapter mDeviceAdapter;
    private FirmwarePresenterImpl mFirmwarePresenter;
    private NewDeviceInfo mDeviceInfo;
    private int mPosition;
    private ShowMoreDialog showMoreDialog;
    private List<GroupingBean> mGroupingList = new ArrayList<>();
    private GroupsListRecyclerAdapter mGroupsAdapter;
    private boolean isRefreshingState = false;
    private int mGropingPosition = 0;  //当前查看的分组的位子
    private boolean updateGroupData = false;
    /**
     * Each group id maps to its stored paging row key. Null clears it for that group.
     */
    public Map<Integer, String> mPageRowKeyMap = new HashMap<>();
    private boolean adDisplay;
    private ATNativeAdView mATNativeAdView;
    private FusionAdView mATNativeAdViewEscan;
    private boolean initLoad = true;//初始化加载
    private FloatAIAssistantManager mAiAssiatantManager;
    private boolean mIsFirstLoad = true;
    private ImageView mBuzzerView;
    private BluBase bluBase;
    private BluBase.BluListener homeBluListener;
    private MYPreConnectInterface mPreConnectService;

    @SuppressLint("HandlerLeak")
    private Handler mUIHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dispatchMsg(msg);
            super.handleMessage(msg);
        }
    };
    /**
     * This closes the loading dialog and tells the user to check the device is online. It is used
     * when a firmware check times out.
     */
    private Runnable mCheckFWUpdateTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            dismissLoading();
            ToastUtil.showLong(getString(R.string.detection_time_out_make_sure_online));
        }
    };

    /**
     * *********************设置设备状态*******************************
     */
    @Override
    public void onPlayStatusShow(View position_icon, TextView tv_show, NewDeviceInfo deviceInfo, TextView offline_help, AppCompatImageView ivBleWifiOffline) {
        // Binding is skipped once the host activity is gone or finishing.
        if (getmActivity() == null || getmActivity().isFinishing()) return;

        // The BLE Wi-Fi shortcut shows only if the device allows it, Bluetooth is present and on,
        // and connect permission is granted. Otherwise the device's flag is cleared, so it is
        // rewritten on every bind.
        if (deviceInfo.getcanSwitchWifi() && bluBase.bleManager != null && bluBase.bleManager.isEnable() && hasBlueConnectPermissionNew()) {
            deviceInfo.setcanSwitchWifi(true);
            ivBleWifiOffline.setVisibility(View.VISIBLE);
        } else {
            deviceInfo.setcanSwitchWifi(false);
            ivBleWifiOffline.setVisibility(View.GONE);
        }
        ivBleWifiOffline.setOnClickListener(v -> onBleWifiOfflineClick(deviceInfo, v));

        // Low-power devices that are not door locks never show offline status, since they may just
        // be asleep. They get the play icon instead.
        if (!deviceInfo.isDeviceOnline() && (!DeviceConfig.isLowPowerDevice(deviceInfo) || DeviceConfig.isLockDoor(deviceInfo))) {
            // 低功耗设备在休眠状态下 不显示离线
            updateDeviceStatus(position_icon, tv_show, deviceInfo, offline_help);
        } else {
            position_icon.setBackgroundResource(R.drawable.device_play);
            tv_show.setText("");
            offline_help.setVisibility(View.GONE);
        }
        // 强制升级版本 设备版本 如果小于公共配置当中的 需要强制升级
        if (deviceInfo.isPlatformBelvirex()) {
            if (!TextUtils.isEmpty(deviceInfo.getDeviceVersion()) && !"-1".equals(deviceInfo.getDeviceVersion())) {
                if (mFirmwarePresenter.firmwareForceUpdate(deviceInfo.getUId())) {
                    LogUtils.i(getString(R.string.force_upgrade_firmware));
                    position_icon.setBackgroundResource(R.drawable.update_icon);
                    tv_show.setText(R.string.click_upgrade_device);
                }
            } else {
                position_icon.setBackgroundResource(R.drawable.update_icon);
                tv_show.setText(R.string.click_upgrade_device);
            }
        }
    }

    @Override
    public void onRefresh() {
        // 下拉刷新 获取公告
        if (getmActivity() instanceof NewMainDeviceListActivity) {
            ((NewMainDeviceListActivity) getmActivity()).fetchNewAnnouncement();
        }

        ComponentManager.getConfigUserSolution();

        // This must be set before queryGroupingList so its callback reopens the current group
        // right away rather than after the 1 s delay.
        updateGroupData = true;
        //重新查询当前群组
        queryGroupingList();
        //刷新设备列表
        refreshCurrentGroup();
        //获取广告位配置
        if (ControlFunctionsHelp.isFillCloudStatusGuide()) {
            getBannerSwitch();
        } else {
            getBannerData();
        }
        queryAIConfig();
        getEarliestUnprocessedShareMsg(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponse(GroupUpdateEvent event) {
        if (event != null) {
            LogUtils.i("HomeFragment","getType = "+event.getType());
            // Type 1 reloads one group's devices. Its stored row key is dropped first and
            // isRefreshingState is set. Type 2 reloads the group list.
            if (event.getType() == 1){
                isRefreshingState = true;
                mPageRowKeyMap.put(event.getGroupId(),null);
                mMainPagePresenter.getDeviceListV5(getNextStartRowKey(),event.getGroupId(),0);
            }else if (event.getType() == 2){
                updateGroupData = true;
                queryGroupingList();
            }

        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // 扫描局域网一定成功
        CommonConstant.lan_scan_success = true;

        // A BLE device dialog still open on return is closed and discovery is stopped.
        if (bluBase.showBleDeviceDialog != null && getmActivity() != null && !getmActivity().isFinishing()
                && bluBase.showBleDeviceDialog.isShowing()) {
            bluBase.showBleDeviceDialog.dismiss();
            if (bluBase.bleManager != null)
                bluBase.bleManager.stopDiscoveryDevice();
        }
        queryUserVasConfig();
        if (bluBase.isEnableState) {
            bluBase.isEnableState = false;
        }
        if (homeBluListener != null)
            startBleScanSchedulerIfReady();

        // initLoad is cleared at the end of the first onResume. Notices and ad reloads therefore
        // run only on later resumes.
        if (!initLoad) {
            //刷新一次公告
            getNotification();
        }

        if (!initLoad && (ControlFunctionsHelp.supportHomeAd() || ControlFunctionsHelp.supportFusionAd())) {
            adDisplay = AccountManager.getAdDisplay();
            boolean adDisplayLatest = AccountManager.getAdDisplay();
            if (adDisplayLatest != adDisplay) {

                adDisplay = adDisplayLatest;
                //有变化
                getAllDevice("onResume/adDisplayChanged");
                if (!adDisplay) {
                    mATNativeAdView.setVisibility(View.GONE);
                }
            } else {
                Log.d("HomeFragment", "每次恢复页面重新拉去信息流广告");
                if (adDisplay) {
                    if (ControlFunctionsHelp.supportHomeAd()) {
                        loadHomeAd();
                        if (mUIHandler != null) {
                            // 切换到后台或回前台
                            if (ControlFunctionsHelp.supportMyAdx()) {
                                LogUtils.d("JASuperAD", "[HomeFragment] onResume 多多监控 -> 延时调用 JASuperADManager.onResume(插屏)");
                                // Ads resume 600 ms after the home ad is loaded, not at once.
                                mUIHandler.postDelayed(() -> resumeJASuperAd(), 600L);
                            } else {
                                mUIHandler.postDelayed(() -> resumeHomeAd(), 600L);
                            }
                        }
                    } else {
                        FusionUtil.getInstance().loadAd(true, getmActivity(), mATNativeAdViewEscan);
                    }
                } else {
                    if (mATNativeAdView != null) {
                        mATNativeAdView.setVisibility(View.GONE);
                    }
                    if (mATNativeAdViewEscan != null) {
                        mATNativeAdViewEscan.setVisibility(View.GONE);
                    }
                }

            }
            //顺便补充一个，如果从桌面重新唤起 直接走onResume
            if (ControlFunctionsHelp.supportFusionAd()) {
                FusionUtil.getInstance().onResume(getmActivity());
            }

        }
        initLoad = false;
        ChannelManager.getInstance().registerListener(iMobileMsgListener);
        // The awake listener is set before waking visible devices, so the first awake result is
        // not missed.
        mPreConnectService.setAwakeVisibleDevicesListener(() -> onVisibleDevicesAwake());
        mPreConnectService.startWakeUpVisibleDevices();

        // 每次打开首页，获取最早未处理的分享消息
        getEarliestUnprocessedShareMsg(null);
        // The AI assistant is never shown on the first resume. Later resumes create it if needed
        // and show it when the AI config is a hit.
        if (!mIsFirstLoad) {
            if (mAiAssiatantManager == null) {
                initAssistantManager();
            }
            if (MainPageHelper.getAiConfig().isHit()) {
                // 非首次进入主界面时，按AI配置展示AI助手
                if (mAiAssiatantManager != null) {
                    mAiAssiatantManager.show();
                }
            }
        }
        mIsFirstLoad = false;
    }

    // 设备列表点击分享图标
    @Override
    public void onShareTipsClick(NewDeviceInfo deviceInfo) {
        // For the user's own device, details are fetched before opening the share page. For a
        // shared device, the latest agree message is queried instead.
        if (deviceInfo.selfDevice()) {
            queryDeviceInfo(deviceInfo.getUId(), new NewMainPagePresenter.DeviceDetailCallback() {
                @Override
                public void getDeviceDetailSuccess(NewDeviceInfo newDeviceInfo) {
                    dismissLoading();
                    toShareDeviceActivity(deviceInfo);
                }

                @Override
                public void onGetDeviceDetailError(String msg) {
                    showErrMessage(null);
                }
            });
        } else {
            new SystemMessageDetailPresenterImpl(this)
                    .lastestAgreeMsg(deviceInfo.getDeviceid(), response -> onLastestAgreeMsg(response));
        }
    }

    @Override
    public void onShowMoreClick(View position_help, NewDeviceInfo deviceInfo, int position) {
        // Taps close together are ignored so the menu or update check cannot start twice.
        if (CommonUtil.isFastClick()) { //防止重复点击
            return;
        }
        // These fields are kept for later callbacks. pushPlanTimePeriodResponse redraws row
        // mPosition and queryCallInfoSuccess opens the reminder page for mDeviceInfo, so both act
        // on the last device whose menu was opened.
        mDeviceInfo = deviceInfo;
        mPosition = position;
        // 处于APP端强制升级的设备
        if (mFirmwarePresenter.firmwareForceUpdate(mDeviceInfo.getUId())) {
            /// 显示对话框
            DialogHelper.showToTimeoutDialog(requireActivity(), getString(R.string.dialog_loading), mCheckFWUpdateTimeoutRunnable);
            tryForceFirmwareUpdate(mDeviceInfo);
            return;
        }
        showMoreDialog(mDeviceInfo);
    }

    @Override
    public void onStop() {
        // Ads are stopped with the same provider choice as in onResume, and only while ads are
        // shown.
        super.onStop();
        if (ControlFunctionsHelp.supportHomeAd()) {
            if (adDisplay) {
                if (ControlFunctionsHelp.supportMyAdx()) {
                    // 切换到后台或回前台
                    LogUtils.d("JASuperAD", "[HomeFragment] onStop 多多监控 -> JASuperADManager.onStop");
                    JASuperADManager.getInstance().onStop();
                } else {
                    HomeAdHelper.getInstance().onStop(getmActivity());
                }
            }
        } else if (ControlFunctionsHelp.supportFusionAd()) {
            if (adDisplay) {
                FusionUtil.getInstance().onStop(getmActivity());
            }
        }
    }

    @Override
    public void onSuccess(String deviceID, boolean idBind) {
        String s = "";
        // The cloud-storage display value is "OPEN" when bound and "UN_OPEN" when not.
        if (idBind) {
            s = "OPEN";
        } else {
            s = "UN_OPEN";
        }
        MainPageHelper.getNewDeviceBeanById(deviceID).setCSDisplay(s);
        notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchStatusChange(CameraSwitchEvent event) {
        // An empty device id is ignored. Position -1 means the device is not in the current list,
        // so no row is redrawn.
        String deviceId = event.getDeviceId();
        if (TextUtils.isEmpty(deviceId)) return;
        NewDeviceInfo newDeviceBeanById = MainPageHelper.getDeviceInfoById(deviceId);
        if (newDeviceBeanById != null) {
            newDeviceBeanById.setVideoOnOffEnable(event.getValue());
        }
        int position = MainPageHelper.getDevicePosition(deviceId);
        if (position != -1) {
            mDeviceAdapter.notifyItemChanged(position + headViewCount);
        }

    }

    //WIFI切换状态更新事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWifiSwitch(SwitchWifiEvent event) {
        if (event != null) {
            if (Check.isNotEmpty(event.getDeviceId())) {
                int position = MainPageHelper.getDevicePosition(event.getDeviceId());
                if (position != -1) {
                    mDeviceAdapter.notifyItemChanged(position + headViewCount);
                }
            }
        }
    }

    public void pushPlanTimePeriodResponse(MsgPushScheduleResp event) {
        LogUtils.i("HomeFragment", "设置新报警推送开关和时间段 = "+new Gson().toJson(event));
        if (event != null) {
            // Status 0 means the schedule was saved. The push switch is on only when
            // msgpush_enable is 1.
            if (event.status == 0) {
                dismissLoading();
                if (event.getNewmsg_push_schedule() != null) {
                    NewDeviceInfo newDeviceBeanById = MainPageHelper.getNewDeviceBeanById(event.from_id);
                    if (newDeviceBeanById != null) {
                        LogUtils.i("HomeFragment","getMsgpush_enable = "+ event.getMsgpush_enable());
                        newDeviceBeanById.setMsgPushEnable(event.getMsgpush_enable()==1);
                        MainPageHelper.updateNewDeviceInfo(newDeviceBeanById);
                        setWarmPush(mBuzzerView, event.getMsgpush_enable());
                        mDeviceAdapter.notifyItemChanged(mPosition + headViewCount);
                    }
                } else {
                    ToastUtil.showShort(R.string.alarm_push_time_set_fail);
                }
            } else {
                dismissLoading();
                ToastUtil.showShort(R.string.alarm_push_time_set_fail);
            }
        }
    }

    //设备回拨记录信息
    @Override
    public void queryCallInfoSuccess() {
        Intent intent = new Intent(getmActivity(), PhoneReminderSetActivity.class);
        intent.putExtra("DEVICE_ID", mDeviceInfo.getDeviceid());
        // The reminder page is started with request code 16 on the host activity, so its result
        // goes to the activity, not this fragment.
        getmActivity().startActivityForResult(intent, 16);
    }


    @Override
    public void queryGroupingListSuccess(List<GroupingBean> list) {
        // If the selected group index is past the end of the new list, it moves back by one. For
        // example, index 3 with 3 groups becomes 2.
        if (mGropingPosition >= list.size()) {
            mGropingPosition--;
        }
        mGroupingList.clear();
        mGroupingList = list;
        mGroupsAdapter.setAllDeviceCount(mDeviceCount);
        updateDeviceNum(mDeviceCount);
        mGroupsAdapter.setList(list);
        mGroupsAdapter.setGroupCheck(mGropingPosition);

        // On the first load the device list is requested 1 s later. After a refresh or group
        // update, the selected group is clicked again.
        if (!updateGroupData) {
            mUIHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestGroupDeviceList();
                }
            }, 1000);
        } else {
            clickGroupPosition(mGropingPosition);
        }
    }

    @Override
    public void queryNoticeSuccess(Notice notice) {
        if (notice == null) {
            return;
        }
        Notice.NoticeInfo noticeInfo = notice.getNotice();
        if (noticeInfo == null) {
            return;
        }

        new SystemNoticeDialog(getmActivity()).showDialog(noticeInfo.getNotice_title(), noticeInfo.getNotice_content());
    }

    public void refreshListByPosition(int position, boolean isCancelMtime) {
        if (null != mDeviceAdapter) {
            mDeviceAdapter.notifyItemChanged(position + headViewCount);
            // When asked, the adapter's timer is also cancelled after the row is redrawn.
            if (isCancelMtime)
                mDeviceAdapter.cancelTimer();
        }
    }

    public void requestDeviceInfo(boolean isNeedUpdateBelvirexInfo, NewDeviceInfo info, String device_id, int position) {
        DeviceInfoPresenter deviceInfoPresenter = new DeviceInfoPresenter(getmActivity(), new DeviceInfoPresenter.DeviceInfoView() {
            @Override
            public void getDeviceInfo(DeviceInfo deviceInfo) {
                if (deviceInfo != null) {
                    Log.i("HomeFragment", "更新设备信息");
                    // The device's card counts as switched when the stored ICCID differs from the
                    // server's, or, with no stored ICCID, when ICCIDNew minus its last character
                    // differs. For example, a 20-character ICCIDNew is compared by its first 19
                    // characters. This branch runs only for devices that can switch data cards.
                    if (
                            ((!TextUtils.isEmpty(info.getICCID())
                                    && !info.getICCID().equals(deviceInfo.getFlow_card_info().getIccid()))
                                    || ((TextUtils.isEmpty(info.getICCID()) && !TextUtils.isEmpty(info.getICCIDNew())
                                    && !info.getICCIDNew().substring(0, info.getICCIDNew().length() - 1).equals(deviceInfo.getFlow_card_info().getIccid()))))
                                    && isDataCardSwitchDevice(info) //（判断是否是流量切换的设备）
                    ) {
                        Log.v("HomeFragment", "流量切换成功不用保存状态");
                        // The switch is done, so the saved soft-switch flag and its time are
                        // removed for this device before the row is redrawn.
                        AccountManager.removeDoubleFlowCardSoftSwitch(info.getDeviceid());
                        AccountManager.removeDoubleFlowCardSoftSwitchTime(info.getDeviceid());
                        info.getDeviceInfo().setBelvirex_info(deviceInfo.getBelvirex_info());
                        refreshListByPosition(position, false);
                        if (mDeviceAdapter != null) {
                            mDeviceAdapter.cancelMtime();
                        }
                    }
                    // This update also runs after the card-switch branch, so both may refresh the
                    // same row.
                    if (isNeedUpdateBelvirexInfo) {
                        info.getDeviceInfo().setBelvirex_info(deviceInfo.getBelvirex_info());
                        refreshListByPosition(position, false);
                    }
                }
            }
        });
        deviceInfoPresenter.getDeviceInfoById(device_id);
    }

    public void setBluShowNotice(boolean f) {
        bluBase.isShowingNotice = f;
    }


}
