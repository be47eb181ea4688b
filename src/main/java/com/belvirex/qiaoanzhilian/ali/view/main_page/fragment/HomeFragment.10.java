package com.belvirex.qiaoanzhilian.ali.view.main_page.fragment;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.belvirex.androidmysdk.live.iface.MYPreConnectInterface;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.basic.util.TimeCostTracer;
import com.belvirex.biz.app_update.AppUpdateManager;
import com.belvirex.biz.app_update.AppUpdatePopupPolicy;
import com.belvirex.biz.app_update.AppUpdateResponse;
import com.belvirex.biz.app_update.AppUpdateView;
import com.belvirex.biz.firmware_update.FirmwareUpdateView;
import com.belvirex.biz.main_page.DeviceListRecyclerAdapter;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz_am.manager.JASuperADManager;
import com.belvirex.biz_am.tracer.EventTracer;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_dm.view.GetBannerViewListener;
import com.belvirex.biz_vas.flow_card.ClaimFlowPkgView;
import com.belvirex.common.bean.FirmwareUpdateResponse;
import com.belvirex.common.callback.OnCloudBindForDeviceList;
import com.belvirex.common.constant.CommonConstant;
import com.belvirex.common.util.AppUtil;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.common.util.VersionCompareUtil;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.config.helper.UrlConfigHelper;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.view.HorizontalTextImgView;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.mqtt.MqttHelp;
import com.belvirex.qiaoanzhilian.ali.original.manager.ChannelManager;
import com.belvirex.qiaoanzhilian.ali.router.MixStacksManager;
import com.belvirex.qiaoanzhilian.ali.router.Router;
import com.belvirex.qiaoanzhilian.ali.view.cloud.VasProvisionModelImpl;
import com.belvirex.qiaoanzhilian.ali.view.main_page.BannerHelp;
import com.belvirex.qiaoanzhilian.ali.view.main_page.DeviceListUtil;
import com.belvirex.qiaoanzhilian.ali.view.main_page.FloatAIAssistantManager;
import com.belvirex.qiaoanzhilian.ali.view.main_page.FusionUtil;
import com.belvirex.qiaoanzhilian.ali.view.main_page.GuideVideoActivity;
import com.belvirex.qiaoanzhilian.ali.view.main_page.HomeAdHelper;
import com.belvirex.qiaoanzhilian.ali.view.main_page.IMainPageViewV3;
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainDeviceListActivity;
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainPagePresenter;
import com.belvirex.qiaoanzhilian.ali.view.main_page.ShowMoreDialog;
import com.belvirex.qiaoanzhilian.ali.weight.RefreshUtil;
import com.belvirex.qiaoanzhilian.ui.activity.ISystemMessageDetailView;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.BlePageScanScheduler;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.BluBase;
import com.belvirex.qiaoanzhilian.ui.activity.home_four_picture.FourPicsPresenterImpl;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.IntentUtil;
import com.belvirex.qiaoanzhilian.ui.activity.play.CloudViewModel;
import com.belvirex.qiaoanzhilian.ui.activity.play.CommonUiHelper;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.GroupingBean;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Home tab that shows the device list and its cloud, AI, playback and update entry points. It
 * receives presenter, adapter and update callbacks through its interfaces.
 */
public class HomeFragment extends BaseFragment implements OnCloudBindForDeviceList, IMainPageViewV3,
        DeviceListRecyclerAdapter.OnListener, FirmwareUpdateView, ClaimFlowPkgView,
        View.OnClickListener, RefreshUtil.RefreshListener, ISystemMessageDetailView, AppUpdateView, GetBannerViewListener, FourPicsPresenterImpl.GetUserMultiScreenResultCallBack {

    private boolean mSupportNewUi = false; // 设备列表是否为新UI样式
    public RecyclerView mDeviceListRecyclerView;
    private DeviceListRecyclerAdapter mDeviceAdapter;
    /**
     * Set by both click and long click, so it holds the most recently touched row.
     */
    private int mPosition;


    private FirmwareUpdateResponse mFirmwareUpdateResponse;
    private NewDeviceInfo mDeviceInfo;//记录用户点击设备
    private AppUpdateResponse appUpdateInfoResponse;

    private ShowMoreDialog showMoreDialog;

    private CloudViewModel cloudViewModel;

    private MYPreConnectInterface mPreConnectService;

    private BluBase bluBase;

    private FloatAIAssistantManager mAiAssiatantManager;

    private final BlePageScanScheduler bleScanScheduler = new BlePageScanScheduler();


    private List<GroupingBean> mGroupingList = new ArrayList<>(); // 分组列表
    /**
     * Index into mGroupingList for the group currently shown.
     */
    private int mGropingPosition = 0;
    private boolean mIsLoading = false;

    /**
     * 检查App更新失败，处于绑定设备流程时直接进入设备
     *
     * @param isBindDevice 是否为绑定设备流程
     */
    @Override
    public void onAppUpdateFailed(String errorCode, boolean isBindDevice) {
        LogUtils.d("HomeFragment", "onAppUpdateFailed, errorCode = " + errorCode);
        // Only the bind flow continues after a failed check. It opens the last clicked device with
        // true as the second argument.
        if (isBindDevice) {
            handleItemClick(mDeviceInfo, true);
        }
    }

    /**
     * 检查App更新成功，按需弹出升级弹窗
     *
     * @param infoResponse:数据信息
     */
    @Override
    public void onAppUpdateSuccess(AppUpdateResponse infoResponse) {
        LogUtils.d("HomeFragment", "检查更新response = " + new Gson().toJson(infoResponse));
        boolean appUpdateDialogShow = SharedPrefsManager.getBoolean("App_Update_Dialog_Show", false);
        if (infoResponse != null) {
            appUpdateInfoResponse = infoResponse;
            // Status type "2" takes the bind-success path. Any other status shows the dialog only
            // when the versions differ, the reminder policy allows it, no strong dismiss blocks
            // it, and either the dialog was not shown yet or the update is forced.
            if (infoResponse.getStatus_type().equals("2")) {
                handleBindSuccessAppUpdate(infoResponse, appUpdateDialogShow);
            } else {
                boolean versionNotEqual = VersionCompareUtil.compare(AppUtil.getAppVersionName(), infoResponse.getVersion_upgrade_to());
                boolean isNeedToShowCurrentVersionPopWindow = VersionCompareUtil.isNeedPopUpWindow(
                        infoResponse.getVersion_upgrade_to(),
                        infoResponse.getUpgrade_remind_strength(),
                        infoResponse.getNormal_upgrade_remind_interval_type());
                boolean blockedByStrongDismiss = AppUpdatePopupPolicy.isBlockedByStrongDismiss(infoResponse);
                if (versionNotEqual && isNeedToShowCurrentVersionPopWindow && !blockedByStrongDismiss
                        && (!appUpdateDialogShow || AppUpdatePopupPolicy.isForceUpdate(infoResponse))) {
                    // The main list activity receives the response through requestShowAppUpdate.
                    // Any other host shows the dialog directly.
                    if (getActivity() instanceof NewMainDeviceListActivity) {
                        ((NewMainDeviceListActivity) getActivity()).requestShowAppUpdate(appUpdateInfoResponse);
                    } else {
                        AppUpdateManager manager = new AppUpdateManager(getActivity());
                        manager.showUpdateDialog(appUpdateInfoResponse);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.close_notification_iv) {
            closeNotificationSettingClick();
        } else if (id == R.id.start_notification_tv) {
            startNotificationSettingClick();
        } else if (id == R.id.tx_click_retry) {
            clickRetryClick();
        }
    }

    @Override
    public void onClickAiAnalyze(View v, NewDeviceInfo deviceInfo) {
        if (deviceInfo == null || !deviceInfo.getDeviceInfo().isSupportBigModel()) {
            return;
        }
        //跳转AI分析页面或者消息列表
        if (deviceInfo.getDeviceInfo().getAlgButtonStatus() == 1
                || deviceInfo.getDeviceInfo().getAlgButtonStatus() == 2
                || deviceInfo.getDeviceInfo().getAlgButtonStatus() == 5) {
            //打开AI分析页面
            String url = CommonConstant.getAnalyzeUrl();
            BannerHelp.clickBannerEvent(mActivity, getString(R.string.ai_analysis), url, "device_list", null, 0, deviceInfo.getDeviceid());
        } else {
            //先查询设备详情，再去消息列表界面
            queryDeviceInfo(deviceInfo.getUId(), new NewMainPagePresenter.DeviceDetailCallback() {
                @Override
                public void getDeviceDetailSuccess(NewDeviceInfo device) {
                    dismissLoading();
                    MixStacksManager.rout2MessagePage(deviceInfo);
                }

                @Override
                public void onGetDeviceDetailError(String errorString) {
                    showErrorMsg(null);
                }
            });

        }
    }

    @Override
    public void onCloudImgClick(View v, NewDeviceInfo deviceBean) {
        if (CommonUtil.isFastClick()) {
            return;
        }

        //门锁
        if (DeviceConfig.isLockDoor(deviceBean)) {
            IntentUtil.enterLockDoorCloudPlayBackActivity(getActivity(), deviceBean);
        } else if (deviceBean.isInSpiritDevice()) {
            // 精灵设备 进入云存储视频列表
            Router.toCloudVideoListActivity(getActivity(), deviceBean);
        } else if (showRedPkg(deviceBean) && ControlFunctionsHelp.isCloudNeedToGetRedPack()) {
            VasProvisionModelImpl.getInstance().vasOpenDetail(getmActivity(),
                    deviceBean, true, null, false);
        } else {
            if (deviceBean.getCsInfo() != null) {
                clickCloudStorage(deviceBean);
            } else {
                //云存储状态为空则先查询该设备的详情
                queryDeviceInfo(deviceBean.getUId(), new NewMainPagePresenter.DeviceDetailCallback() {
                    @Override
                    public void getDeviceDetailSuccess(NewDeviceInfo device) {
                        dismissLoading();
                        clickCloudStorage(device);
                    }

                    @Override
                    public void onGetDeviceDetailError(String errorString) {
                        showErrorMsg(null);
                    }
                });
            }
        }

        // Traced for every click that passes the fast-click guard, whichever branch ran.
        EventTracer.typeUmeng().eventId("home_cloud_click").trace();
    }

    @Override
    public void onCloudShow(HorizontalTextImgView v, NewDeviceInfo itemBean) {
        boolean isRadical = itemBean.getDeviceInfo().isRadical();
        LogUtils.i("isRadical", "isRadical = " + isRadical + " itemBean.getDeviceModel() : " + itemBean.getDeviceModel());
        /**
         * 激进防护设备直接显示云存储图标
         */
        if (isRadical) {
            v.setVisibility(View.VISIBLE);
            v.setImageResource(R.drawable.icon_cloud_storage);
        } else {
            //云存储
            if (DeviceConfig.notSupportCloudFunctionV2(itemBean)) {
                //不支持云存储功能
                v.setVisibility(View.GONE);
            } else {
                // Visibility is set here and left as is by the status branches below, which only
                // swap the image.
                if (itemBean.selfDevice() || itemBean.hasCloudStoragePermission()) {
                    v.setVisibility(View.VISIBLE);
                } else {
                    v.setVisibility(View.GONE);
                    return;
                }

                //红包逻辑
                if (showRedPkg(itemBean) || itemBean.isInSpiritDevice()) {
                    // 自己创建的设备，显示红包
                    if (itemBean.selfDevice()) {
                        Glide.with(mActivity)
                                .load(R.drawable.red_bag_icon)
                                .into(v.getImgIv());
                    } else if (itemBean.isInSpiritDevice()) {
                        v.setImageResource(R.drawable.red_bag_icon);
                        v.setVisibility(View.VISIBLE);
                    } else {
                        //其他设备不显示
                        v.setVisibility(View.GONE);
                    }
                    return;
                }
                // Status strings are matched ignoring case here. Any unknown value hides the icon.
                if ("NOT_SUPPORT".equalsIgnoreCase(itemBean.getCSDisplay())) {
                    //不支持云存储功能
                    v.setVisibility(View.GONE);
                } else if ("UN_OPEN".equalsIgnoreCase(itemBean.getCSDisplay())) {
                    //未开通过云存
                    v.setImageResource(R.drawable.cloud_will_overdue);
                } else if ("OPEN".equalsIgnoreCase(itemBean.getCSDisplay())) {
                    //云存服务正常
                    v.setImageResource(R.drawable.cloud_normal);
                } else if ("EXPIRE_SOON".equalsIgnoreCase(itemBean.getCSDisplay())) {
                    //云存即将过期
                    v.setImageResource(R.drawable.cloud_expire_soon);
                } else if ("EXPIRED".equalsIgnoreCase(itemBean.getCSDisplay())) {
                    //云存已过期
                    v.setImageResource(R.drawable.cloud_expire);
                } else {
                    v.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onCloudTipsClick(View v, NewDeviceInfo deviceInfo) {
        Router.toBuyCloudActivity(getmActivity(), deviceInfo, false);
        if (!TextUtils.isEmpty(deviceInfo.getDeviceInfo().getCsLiveThumbnailTips())) {
            // This match is case-sensitive, unlike onCloudShow. Navigation always happens, and
            // events are traced only when thumbnail tips exist.
            if ("OPEN".equals(deviceInfo.getCSDisplay())) {
                EventTracer.typeUmeng().eventId("home_upgrade_click").trace();
            } else if ("EXPIRE_SOON".equals(deviceInfo.getCSDisplay())) {
                EventTracer.typeUmeng().eventId("home_renew_click").trace();
            } else if ("EXPIRED".equals(deviceInfo.getCSDisplay())) {
                EventTracer.typeUmeng().eventId("home_renew_click").trace();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Read before inflating because it picks the layout. The flag is also kept in a field.
        mSupportNewUi = ControlFunctionsHelp.getSupportNewUi();
        View view = inflater.inflate(mSupportNewUi ? R.layout.fragment_new_home : R.layout.fragment_home, container, false);
        // 绑定 Fragment 的 activity 的 viewModel
        myViewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);
        cloudViewModel = new ViewModelProvider(this).get(CloudViewModel.class);
        // Views are bound before data and ads are loaded.
        initView(view);
        initData();
        initAd();
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissLoading();
        //移除滑动监听
        if (mDeviceListRecyclerView != null) {
            mDeviceListRecyclerView.clearOnScrollListeners();
        }

        if (showMoreDialog != null) {
            showMoreDialog.dismiss();
            showMoreDialog = null;
        }
        DeviceListUtil.getInstance().closeAllNotification(getmActivity());
        EventBus.getDefault().unregister(this);

        MqttHelp.INSTANCE.mqttDestroy();

        // The receiver is unregistered only if it was created.
        if (mMainReceiver != null) {
            getmActivity().unregisterReceiver(mMainReceiver);
        }

        ChannelManager.getInstance().unRegisterListener(iMobileMsgListener);

        LogUtils.i("HomeFragment", "onDestroy stop ble scan session");
        bleScanScheduler.stop();

        if (bluBase != null) {
            bluBase.bleManager.stopDiscoveryDevice();
            bluBase.unregisterBluetoothReceiver();
        }

        LogUtils.e("HomeFragment", "homeFragment onDestroy()");
        // Ad teardown picks its branch from the same feature flags that select the ad type. Only
        // one of the three cleanups runs.
        if (ControlFunctionsHelp.supportHomeAd()) {
            if (ControlFunctionsHelp.supportMyAdx()) {
                LogUtils.d("JASuperAD", "[HomeFragment] 多多监控 -> closeFeedAndBannerAds");
                JASuperADManager.getInstance().closeFeedAndBannerAds();
            } else {
                HomeAdHelper.getInstance().destroyAd();
            }
        } else if (ControlFunctionsHelp.supportFusionAd()) {
            FusionUtil.getInstance().destroy();
        }
    }



    @Override
    public void onFirmSuccess(FirmwareUpdateResponse firmResultData) {
        LogUtils.d("onFirmSuccess = ");
    }

    @Override
    public void onFirmSuccessMore(FirmwareUpdateResponse firmResultData) {
        LogUtils.d("onFirmSuccessMore = ");
    }

    @Override
    public void onGetFirmwareFailed() {
        LogUtils.d("onGetFirmwareFailed = ");
    }

    @Override
    public void onGetFirmwareSuccess(FirmwareUpdateResponse response) {
        // A null response keeps the previous firmware data and skips the refresh.
        if (response == null) {
            return;
        }
        mFirmwareUpdateResponse = response;
        // Refreshes the whole list, since any row may show firmware state.
        if (mDeviceAdapter != null) {
            mDeviceAdapter.notifyDataSetChanged();
        }
    }


    public void onGuideVideo() {
        // Returns quietly when the host activity is gone, so no activity is started on a destroyed
        // context.
        if (getmActivity() == null || getmActivity().isDestroyed()) {
            return;
        }
        String guideUrl = UrlConfigHelper.getGuideVideoUrl();
        if (!TextUtils.isEmpty(guideUrl)) {
            GuideVideoActivity.start(getmActivity(), guideUrl);
        } else {
            // An empty configured URL shows a placeholder toast instead of opening the player.
            ToastUtil.showToast("敬请期待");
        }
    }

    @Override
    public void onInternetFailed() {
        LogUtils.d("onInternetFailed = ");
    }


    @Override
    public void onItemClick(NewDeviceInfo deviceInfo, int position) {
        // A false result means the click came too soon after the previous one and is dropped.
        if (!CommonUiHelper.interruptOverClick(false)) {
            return;
        }
        if (deviceInfo == null) return;
        if (isRebooting(deviceInfo)) {
            ToastUtil.showToast(getResources().getString(R.string.device_rebooting));
            return;
        }
        if (isDataCardSwitchDevice(deviceInfo)) {
            ToastUtil.showToast(getResources().getString(R.string.switching_between_data_cards));
            return;
        }
        // The selection is recorded only after the reboot and data-card checks pass, so a rejected
        // click keeps the previous mDeviceInfo and mPosition.
        mDeviceInfo = deviceInfo;
        mPosition = position;

        //存在未领取的流量红包时先弹出领取弹窗
        if (deviceInfo.selfDevice()
                && SharedPrefsManager.getBoolean("is_show_claim_traffic_dialog" + deviceInfo.getUId(), true)
                && deviceInfo.isExistUnclaimedPkg()
                && !TextUtils.isEmpty(deviceInfo.getICCID())) {
            showTrafficRedEnvelopDialog(deviceInfo);
        } else {
            // The "home-player" timer covers the click through the detail query and on into
            // handleItemClick.
            TimeCostTracer.of("home-player").start();
            queryDeviceInfo(deviceInfo.getUId(), new NewMainPagePresenter.DeviceDetailCallback() {
                @Override
                public void getDeviceDetailSuccess(NewDeviceInfo device) {
                    dismissLoading();
                    // Replaces the clicked list item with the freshly fetched detail.
                    // onAppUpdateFailed later reuses mDeviceInfo for the bind flow.
                    mDeviceInfo = device;
                    TimeCostTracer.of("home-player").record("queryDeviceInfo finished");
                    handleItemClick(device, false);
                }

                @Override
                public void onGetDeviceDetailError(String errorString) {
                    showErrorMsg(null);
                    // An empty error string is treated as the device no longer existing. Owners
                    // see the deleted-device toast, and everyone else sees the share-removed
                    // toast.
                    if (TextUtils.isEmpty(errorString)) {
                        dismissLoading();
                        if (deviceInfo.selfDevice()) {
                            ToastUtil.showShort(R.string.device_delete);
                        } else {
                            ToastUtil.showShort(R.string.share_delete);
                        }
                    }
                }
            });
        }
    }


    @Override
    public void onItemLongClick(View v, NewDeviceInfo deviceInfo, int position) {
        mPosition = position;
        if (deviceInfo != null) {
            showDeviceFunctionDialog(deviceInfo);
        }
    }

    @Override
    public void onLoadMore(boolean isAutoLoading) {
        Log.i("HomeFragment", " mIsLoading = " + mIsLoading);
        // Reads the current group at mGropingPosition, so mGroupingList must already hold an entry
        // at that index. If the group reports more devices than are cached locally, the next page
        // is fetched and the loading flag is set. For example, a count of 25 with 20 loaded means
        // fetch. Otherwise, if nothing is loading, onLoadMoreDelayed runs one second later.
        GroupingBean bean = mGroupingList.get(mGropingPosition);
        if (bean != null) {
            List<NewDeviceInfo> list = MainPageHelper
                    .getDeviceListByGroupId(bean.getGroupingId());
            if (bean.getDeviceCount() > list.size()) {
                setIsLoading(true);
                loadNextPage();
                return;
            }
        }
        if (!mIsLoading) {
            new Handler().postDelayed(() -> onLoadMoreDelayed(), 1000L);
        }
    }

    @Override
    public void onNoFirmware() {
        LogUtils.d("onNoFirmware = ");
    }


    @Override
    public void onPause() {
        super.onPause();
        LogUtils.i("HomeFragment", "onPause stop ble scan session");
        // The BLE scan session stops on every pause, not only on destroy.
        bleScanScheduler.stop();
        // mPreConnectService must be set before the fragment first pauses, because it is called
        // without a null check.
        mPreConnectService.cancelWakeUpVisibleDevices();
        if(mAiAssiatantManager!=null) mAiAssiatantManager.hide();
    }


    @Override
    public void onPlayBackClick(NewDeviceInfo deviceBean) {
        // Applies the same reboot and data-card guards as onItemClick, but without the fast-click
        // guard.
        if (isRebooting(deviceBean)) {
            ToastUtil.showToast(getResources().getString(R.string.device_rebooting));
            return;
        }
        if (isDataCardSwitchDevice(deviceBean)) {
            ToastUtil.showToast(getResources().getString(R.string.switching_between_data_cards));
            return;
        }
        queryDeviceInfo(deviceBean.getUId(), new NewMainPagePresenter.DeviceDetailCallback() {
            @Override
            public void getDeviceDetailSuccess(NewDeviceInfo device) {
                dismissLoading();
                Router.toCloudVideoListActivityWithCow(getmActivity(), device);
            }

            @Override
            public void onGetDeviceDetailError(String errorString) {
                dismissLoading();
                showErrMessage(null);
            }
        });

    }






}
