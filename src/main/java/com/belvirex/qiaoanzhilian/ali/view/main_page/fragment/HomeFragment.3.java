package com.belvirex.qiaoanzhilian.ali.view.main_page.fragment;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.anythink.nativead.api.ATNativeAdView;
import com.google.gson.Gson;
import com.belvirex.androidmysdk.cls.MainEventClsLogger;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.basic.util.TimeCostTracer;
import com.belvirex.biz.app_update.AppUpdateManager;
import com.belvirex.biz.app_update.AppUpdatePopupPolicy;
import com.belvirex.biz.app_update.AppUpdateResponse;
import com.belvirex.biz.app_update.AppUpdateView;
import com.belvirex.biz.firmware_update.FirmwarePresenterImpl;
import com.belvirex.biz.firmware_update.FirmwareUpdateView;
import com.belvirex.biz.main_page.DeviceListRecyclerAdapter;
import com.belvirex.biz.main_page.GroupsListRecyclerAdapter;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz_am.manager.JASuperADManager;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_dm.view.GetBannerViewListener;
import com.belvirex.biz_vas.flow_card.ClaimFlowPkgView;
import com.belvirex.common.AccountManager;
import com.belvirex.common.CommonManager;
import com.belvirex.common.bean.FirmwareUpdateResponse;
import com.belvirex.common.callback.OnCloudBindForDeviceList;
import com.belvirex.common.util.AppUtil;
import com.belvirex.common.util.NetworkUtil;
import com.belvirex.common.util.VersionCompareUtil;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.view.SuperSwipeRefreshLayout;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.CommonDialogManager;
import com.belvirex.qiaoanzhilian.ali.original.manager.IPCManager;
import com.belvirex.qiaoanzhilian.ali.router.MixStacksManager;
import com.belvirex.qiaoanzhilian.ali.view.main_page.BannerHelp;
import com.belvirex.qiaoanzhilian.ali.view.main_page.FloatAIAssistantManager;
import com.belvirex.qiaoanzhilian.ali.view.main_page.FusionAdView;
import com.belvirex.qiaoanzhilian.ali.view.main_page.HomeAdHelper;
import com.belvirex.qiaoanzhilian.ali.view.main_page.IMainPagePresenter;
import com.belvirex.qiaoanzhilian.ali.view.main_page.IMainPageViewV3;
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainDeviceListActivity;
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainPagePresenter;
import com.belvirex.qiaoanzhilian.ali.weight.RefreshUtil;
import com.belvirex.qiaoanzhilian.ui.activity.ISystemMessageDetailView;
import com.belvirex.qiaoanzhilian.ui.activity.helper.DialogHelper;
import com.belvirex.qiaoanzhilian.ui.activity.home_four_picture.FourPicsPresenterImpl;
import com.belvirex.qiaoanzhilian.ui.activity.play.CloudViewModel;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.OtherUtil;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.GroupingBean;
import com.tutk.IOTC.IOTCAPIs;
import com.youth.banner.Banner;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class HomeFragment extends BaseFragment implements
        OnCloudBindForDeviceList,
        IMainPageViewV3,
        DeviceListRecyclerAdapter.OnListener,
        FirmwareUpdateView,
        ClaimFlowPkgView,
        View.OnClickListener,
        RefreshUtil.RefreshListener, ISystemMessageDetailView,
        AppUpdateView,
        GetBannerViewListener,
        FourPicsPresenterImpl.GetUserMultiScreenResultCallBack {
    private              IMainPagePresenter mMainPagePresenter;
    private              List<GroupingBean> mGroupingList          = new ArrayList<>();
    private              int                mGropingPosition       = 0;
    private              boolean            isRefreshingState      = false;

    public boolean closeNotification = false;

    public  LinearLayout          networkErrorLayout;
    private LinearLayout          linNoDevice;
    private ViewGroup             mFeedAdContainer;
    private ATNativeAdView        mATNativeAdView;
    private FusionAdView          mATNativeAdViewEscan;
    private boolean               mFetchAliPropertiesForBind;

    private boolean adDisplay;
    private FloatAIAssistantManager mAiAssiatantManager;

    private DeviceListRecyclerAdapter mDeviceAdapter;
    private GroupsListRecyclerAdapter mGroupsAdapter;
    private NewDeviceInfo             mDeviceInfo;
    private FirmwarePresenterImpl     mFirmwarePresenter;
    private FirmwareUpdateResponse    mFirmwareUpdateResponse;
    public  SuperSwipeRefreshLayout   mSwipeRefreshLayout;


    /**
     * Attaches at most one ad footer to the device list, depending on which ad mode is enabled.
     * mDeviceAdapter and mDeviceListRecyclerView must already be set up. Footers are inflated with
     * attachToRoot false because the adapter adds them itself.
     */
    private void initAd() {
        adDisplay = AccountManager.getAdDisplay();
        if (ControlFunctionsHelp.supportHomeAd()) {
            HomeAdHelper.getInstance().loadNativeAd(AppUtil.getApplication());
            HomeAdHelper.getInstance().loadInterstitial(AppUtil.getApplication());
            if (ControlFunctionsHelp.supportMyAdx()) {
                // The Adx footer and the interstitial preload happen only when the account
                // currently allows ads. The other ad branches do not check this.
                if (AccountManager.getAdDisplay()) {
                    View nativeAdxView = LayoutInflater.from(getmActivity()).inflate(R.layout.item_main_atnativeadview_adx, mDeviceListRecyclerView, false);
                    mFeedAdContainer = nativeAdxView.findViewById(R.id.feed_ad_container);
                    mDeviceAdapter.addFooterView(nativeAdxView);
                    JASuperADManager.getInstance().preloadInterstitial(this.getmActivity());
                }
            } else {
                View nativeAdView = LayoutInflater.from(getmActivity()).inflate(R.layout.item_main_atnativeadview, mDeviceListRecyclerView, false);
                mATNativeAdView = nativeAdView.findViewById(R.id.native_ad_view);
                mDeviceAdapter.addFooterView(nativeAdView);
            }
        } else if (ControlFunctionsHelp.supportFusionAd()) {
            //底部拉新广告
            View fusionAdView = LayoutInflater.from(getmActivity()).inflate(R.layout.item_main_atnativeadview_escan, mDeviceListRecyclerView, false);
            mATNativeAdViewEscan = fusionAdView.findViewById(R.id.native_ad_view);
            mDeviceAdapter.addFooterView(fusionAdView);
        }
    }

    private void forceRefresh(NewMainPagePresenter.ForceRefreshCallback callback) {
        mMainPagePresenter.forceRefresh(callback);
    }

    private void initAssistantManager() {
        mAiAssiatantManager = new FloatAIAssistantManager(requireActivity(), mDeviceListRecyclerView);
        // Function0 must return a value, so invoke returns Unit.INSTANCE.
        mAiAssiatantManager.setClickListener(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                HashMap<String, Object> trackPamas = new HashMap<>();
                trackPamas.put("entry_source", "icon");
                trackPamas.put("has_device_context", 0);
                MainEventClsLogger.reportEvent("2",
                        "assistant_page_enter",
                        "assistant_search",
                        new Gson().toJson(trackPamas));

                MixStacksManager.route2NewAiSearchPage();
                return Unit.INSTANCE;
            }
        });
    }

    private void hideFusionAdView() {
        if (mATNativeAdViewEscan != null) {
            mATNativeAdViewEscan.setVisibility(View.GONE);
        }
    }

    private void getBannerSwitch() {
        mMainPagePresenter.getBannerSwitch(this);
    }

    private void getBannerData() {
        if (null != cloudViewModel)
            cloudViewModel.getBannerDetails(2, null, "");
    }

    private CloudViewModel cloudViewModel;
    /**
     * banner图容器
     */
    private View   bannerLayout;
    private Banner mBanner;
    private TextView tvDeviceCount;
    public RecyclerView  mDeviceListRecyclerView;

    /**
     * Fires if the forced firmware check shown by handleItemClick gets no answer. It calls
     * getString, so it must only run while the fragment is attached.
     */
    private Runnable mCheckFWUpdateTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            dismissLoading();
            ToastUtil.showLong(getString(R.string.detection_time_out_make_sure_online));
        }
    };

    private void hideItemPopups() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    private void hideGetDeviceListErrorUI() {
        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        networkErrorLayout.setVisibility(View.GONE);
    }

    private void getNotification() {
        if (!closeNotification) {
            MainPageHelper.getNotification(getmActivity(),
                    MainPageHelper.getDeviceListData(),
                    false,
                    notification -> onNotificationResult(notification));
        }
    }

    /**
     * For Belvirex devices, this returns true only when the cached update response lists an MCU or
     * main package for this device's UId, compared ignoring case. On a match it also sets hasNew
     * on the device, and it never clears that flag. Ali devices return their stored flag; any
     * other platform returns false.
     */
    private boolean getFirmwareUpdateStatus(NewDeviceInfo deviceInfo) {
        if (deviceInfo.isPlatformBelvirex()) {
            if (mFirmwareUpdateResponse == null
                    || mFirmwareUpdateResponse.getData() == null
                    || mFirmwareUpdateResponse.getData().size() <= 0) {
                return false;
            }

            for (int i = 0; i < mFirmwareUpdateResponse.getData().size(); i++) {
                FirmwareUpdateResponse.FirmwareUpdateInfo firmwareUpdateInfo = mFirmwareUpdateResponse.getData().get(i);

                FirmwareUpdateResponse.MCUVersionBean mcuVersionBean = firmwareUpdateInfo.getMcuUpgrade();
                FirmwareUpdateResponse.MainVersionBean mainVersionBean = firmwareUpdateInfo.getMainUpgrade();

                if ((mcuVersionBean != null && mcuVersionBean.isHasPackage())
                        || (mainVersionBean != null && mainVersionBean.isHasPackage())) {

                    if (firmwareUpdateInfo.getDeviceId().equalsIgnoreCase(deviceInfo.getUId())) {
                        deviceInfo.setHasNew(true);
                        return true;
                    }
                }
            }

            return false;
        } else if (deviceInfo.isPlatformAli()) {
            return deviceInfo.getHasNew();
        }

        return false;
    }

    /**
     * For every Ali device, this requests properties, status and firmware. NVRs also refresh their
     * sub-device list.
     */
    private void getAliDeviceStatusAndProperties() {
        for (int i = 0; i < MainPageHelper.getDeviceListData().size(); i++) {
            NewDeviceInfo info = MainPageHelper.getDeviceListData().get(i);
            if (info.isPlatformAli()) {
                mMainPagePresenter.getAliDeviceProperties(info, false);
                mMainPagePresenter.getAliDeviceStatus(info);
                mMainPagePresenter.getFirmware(info);

                if (info.getAliInfo().getDevice_type() != null) {
                    // Only the exact spellings "NVR" and "nvr" are treated as NVR.
                    if (info.getAliInfo().getDevice_type().equals("NVR") ||
                            info.getAliInfo().getDevice_type().equals("nvr")) {
                        if (info.getAliInfo().getIpc() != null) {
                            // With fewer than two IPCs, or none at all, the sub-device list is
                            // fetched again.
                            if (info.getAliInfo().getIpc().size() < 2) {
                                mMainPagePresenter.getSubdeviceList(info);
                            }

                            // An IPC whose name, minus its last character, differs from the NVR
                            // name triggers a refetch. For example, NVR "ABC" with IPC "ABC1"
                            // matches, but IPC "XYZ1" does not. Names of one character or fewer
                            // are skipped. The request can be sent several times for one NVR.
                            for (int j = 0; j < info.getAliInfo().getIpc().size(); j++) {
                                LogUtils.i("HomeFragment", "ipcname---:" + info.getAliInfo().getIpc().get(j).getDeviceName());
                                if (info.getAliInfo().getIpc().get(j).getDeviceName().length() > 1) {
                                    if (!info.getAliInfo().getIpc().get(j).getDeviceName()
                                            .substring(0, info.getAliInfo().getIpc().get(j).getDeviceName()
                                                    .length() - 1)
                                            .equals(info.getAliInfo().getDeviceName())) {
                                        LogUtils.e("HomeFragment", "调用阿里接口");
                                        mMainPagePresenter.getSubdeviceList(info);
                                    }
                                }
                            }
                        } else {
                            mMainPagePresenter.getSubdeviceList(info);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns early while the activity is missing or finishing. A missing network only shows a
     * toast and the load still goes ahead.
     */
    private void getAllDevice(String trigger) {
        LogUtils.i("HomeFragment", "getAllDevice trigger=" + trigger);
        if (getmActivity() == null || getmActivity().isFinishing()) {
            LogUtils.e("HomeFragment", "getActivity()为空！ mActivity = " + mActivity + " getActivity() = " + getActivity());
            return;
        }
        // Check if the network is available
        if (!NetworkUtil.isAvailable()) {
            ToastUtil.showShort(getResources().getString(R.string.please_check_network));
        }

        showDeviceListLoading(trigger);

        // Check if the token is valid
        if (!TextUtils.isEmpty(AccountManager.getToken())) {
            setRefreshing(true);
            isRefreshingState = true;
            // Reset paging to the first group tab. This clears the row key stored under key 0 and
            // selects tab 0 before requesting, so the list starts again from its first page.
            mGropingPosition = 0;
            mPageRowKeyMap.put(0, null);
            mGroupsAdapter.setGroupCheck(0);

            if (linNoDevice != null) {
                linNoDevice.setVisibility(View.GONE);
            }

            requestDeviceList();
        } else {
            // Token expired, clear device ID, dismiss the dialog, and redirect to login
            clearBindDeviceId();
            dismissDeviceListLoading();
            markDeviceListReadyAndStartBleScan();
            ToastUtil.showToast(R.string.token_expires_will_login_again, Toast.LENGTH_SHORT);
            tokenErrorToLogin();
        }
    }

    /**
     * Looks up the next start row key stored under the selected group's grouping id. Returns null
     * when the bean is null or nothing is stored for that id.
     */
    private String getNextStartRowKey() {
        GroupingBean groupingBean = mGroupingList.get(mGropingPosition);
        if (groupingBean != null) {
            return mPageRowKeyMap.get(groupingBean.getGroupingId());
        }
        return null;
    }


    /**
     * message.obj must be a String. Types other than "NO_DEVICE" and "SERVER_FAILED" are ignored,
     * and nothing happens before linNoDevice exists.
     */
    private void handleNoDevices(Message message) {
        if (linNoDevice == null) {
            return;
        }

        String type = (String) message.obj;
        if ("NO_DEVICE".equals(type)) {//没有设备的时候显示推荐
            if (!MainPageHelper.getDeviceListData().isEmpty()) {
                linNoDevice.setVisibility(View.GONE);
            } else {
                linNoDevice.setVisibility(View.VISIBLE);
                // With the empty view shown, the active ad kind is torn down: Adx ads are closed,
                // other home ads destroyed, and the fusion ad hidden.
                if (ControlFunctionsHelp.supportHomeAd()) {
                    if (ControlFunctionsHelp.supportMyAdx()) {
                        LogUtils.d("JASuperAD", "[HomeFragment] destroyAd 多多监控 -> closeFeedAndBannerAds");
                        JASuperADManager.getInstance().closeFeedAndBannerAds();
                    } else {
                        HomeAdHelper.getInstance().destroyAd();
                    }
                } else if (ControlFunctionsHelp.supportFusionAd()) {
                    hideFusionAdView();
                }
            }
        } else if ("SERVER_FAILED".equals(type) && MainPageHelper.getDeviceListData().size() <= 0) {
            linNoDevice.setVisibility(View.VISIBLE);
            if (ControlFunctionsHelp.supportHomeAd()) {
                if (ControlFunctionsHelp.supportMyAdx()) {
                    LogUtils.d("JASuperAD", "[HomeFragment] destroyAd 多多监控 -> closeFeedAndBannerAds");
                    JASuperADManager.getInstance().closeFeedAndBannerAds();
                } else {
                    HomeAdHelper.getInstance().destroyAd();
                }
            } else if (ControlFunctionsHelp.supportFusionAd()) {
                hideFusionAdView();
            }
        }
    }

    /**
     * A forced update found after binding, with no update dialog already showing, sends the user
     * back to the main page. Otherwise the bound device opens unless every condition for a new
     * update dialog holds.
     */
    private void handleBindSuccessAppUpdate(AppUpdateResponse infoResponse, boolean appUpdateDialogShow) {
        if (isBindForceUpdate(infoResponse) && !appUpdateDialogShow) {
            backToMainPageForBindForceUpdate(infoResponse);
            return;
        }
        boolean compare = VersionCompareUtil.compare(AppUtil.getAppVersionName(), infoResponse.getVersion_upgrade_to());
        boolean needPopUpWindow = VersionCompareUtil.isNeedPopUpWindow(infoResponse.getVersion_upgrade_to(),
                infoResponse.getUpgrade_remind_strength(), infoResponse.getNormal_upgrade_remind_interval_type());
        boolean blockedByStrongDismiss = AppUpdatePopupPolicy.isBlockedByStrongDismiss(infoResponse);
        // An already shown update dialog only blocks a new one when the update is not forced
        boolean canShowDialog = !appUpdateDialogShow || AppUpdatePopupPolicy.isForceUpdate(infoResponse);
        if (!(compare && needPopUpWindow && !blockedByStrongDismiss && canShowDialog)) {
            handleItemClick(mDeviceInfo, true);
            return;
        }
        // The list activity receives the request through requestShowAppUpdate; other activities
        // show the dialog directly. When the fragment is detached, nothing is shown and the device
        // is not opened.
        FragmentActivity activity = getActivity();
        if (activity instanceof NewMainDeviceListActivity) {
            ((NewMainDeviceListActivity) activity).requestShowAppUpdate(infoResponse);
        } else if (activity != null) {
            new AppUpdateManager(activity).showUpdateDialog(infoResponse);
        }
    }

    /**
     * isBindDevice is true when the device is opened right after binding. The security password is
     * only sent then, for non-local devices that support it.
     */
    private void handleItemClick(NewDeviceInfo deviceInfo, final boolean isBindDevice) {
        LogUtils.i("HomeFragment", "点击列表播放 ,isBindDevice = " + isBindDevice);
        if (deviceInfo == null) {
            return;
        }
        if (isBindDevice) {
            if (!deviceInfo.isLocalMode()) {
                if (DeviceConfig.supportSecurityEnhance(deviceInfo)) {
                    // New password: 8 random uppercase letters or digits.
                    final String newPwd = OtherUtil.getUpperAlphaNumericRandom(8);
                    sendSecurityEnhancePwdRequest(deviceInfo, newPwd);
                }
            }
        }
        uploadRate(deviceInfo.getDeviceid());

        if (deviceInfo.isPlatformBelvirex()) {
            // Called for its side effect of setting hasNew; the result is not used.
            getFirmwareUpdateStatus(deviceInfo);

            Log.i("HomeFragment", "getDeviceVersion = " + deviceInfo.getDeviceVersion());
            // An empty version returns before the loading dialog appears.
            if (TextUtils.isEmpty(deviceInfo.getDeviceVersion())) {
                return;
            }
            showLoading(getResources().getString(R.string.dialog_loading));
            //-1表示不需要进入播放页面
            if (!"-1".equals(deviceInfo.getDeviceVersion())) {
                // A forced firmware update replaces opening the player. The timeout dialog runs
                // mCheckFWUpdateTimeoutRunnable if the check stalls.
                if (mFirmwarePresenter.firmwareForceUpdate(deviceInfo.getUId())) {
                    DialogHelper.showToTimeoutDialog(requireActivity(),
                            getResources().getString(R.string.dialog_loading),
                            mCheckFWUpdateTimeoutRunnable);
                    tryForceFirmwareUpdate(deviceInfo);
                    return;
                } else {
                    // The red packet flag is stored per device UId and defaults to shown.
                    final boolean showRedPkg = SharedPrefsManager.getBoolean("SHOW_RED_PKG" + deviceInfo.getUId(), true);
                    if (!ControlFunctionsHelp.hideCloudFunction()) {
                        if (!mDeviceInfo.isInSpiritDevice() && deviceInfo.selfDevice() && showRedPkg) {
                            if (showRedPkg(deviceInfo)) {
                                if (CommonManager.isOpenCloudStorage()) {
                                    //需要显示红包弹窗
                                    if (!isBindDevice) {
                                        dismissLoading();
                                        CommonDialogManager.showRedPkgDialog(getmActivity(), deviceInfo);
                                        return;
                                    }
                                }
                            }
                        }
                    }

                    if (DeviceConfig.supportWakeUp(deviceInfo)) {
                        if (!deviceInfo.isRtcDevice()) {
                            // Auto wake-up is set up only for non-RTC S3, S6, A6K and Aov devices
                            // that support wake-up, before the player opens.
                            if (DeviceConfig.isS3(deviceInfo)
                                    || DeviceConfig.isS6(deviceInfo)
                                    || DeviceConfig.isA6K(deviceInfo)
                                    || DeviceConfig.isAov(deviceInfo)) {
                                IOTCAPIs.IOTC_WakeUp_Setup_Auto_WakeUp(1);
                            }
                        }
                    }
                    TimeCostTracer.of("home-player").record("toPlayerActivity");
                    toPlayerActivity(deviceInfo, isBindDevice);
                }
            }
        } else if (deviceInfo.isPlatformAli()) {
            LogUtils.i("HomeFragment", "ali平台 ");
            // Without properties, this only shows loading and requests them.
            // mFetchAliPropertiesForBind records that the request came from a bind.
            if (deviceInfo.getAliProperties() == null) {
                showLoadingDialog();

                if (isBindDevice) {
                    mFetchAliPropertiesForBind = true;
                    mMainPagePresenter.getAliDeviceProperties(deviceInfo, true);
                } else {
                    mMainPagePresenter.getAliDeviceProperties(deviceInfo, true);
                }
                return;
            }
            if (DeviceConfig.supportWakeUp(deviceInfo)
                    ) {
                IPCManager.getInstance().getDevice(deviceInfo.getUId()).wakeUp();
            }
            LogUtils.i("HomeFragment", "跳转ali播放页");
            toAliCameraPlayerActivity(deviceInfo, isBindDevice);
        }
    }

    /**
     * Next page start row key, keyed by grouping id.
     */
    public Map<Integer, String> mPageRowKeyMap = new HashMap<>();

    private void initBannerView(View view) {
        bannerLayout = view.findViewById(R.id.banner_layout);
        mBanner = view.findViewById(R.id.banner);
        ImageView closeIv = view.findViewById(R.id.close_iv);
        // The banner stays hidden until non-empty data arrives. A later null or empty result does
        // not hide it again.
        bannerLayout.setVisibility(View.GONE);
        // Observing with the view lifecycle owner drops the observer when the view is destroyed.
        cloudViewModel.getBannerDetailLiveData().observe(getViewLifecycleOwner(), dataBeans -> {
            if (dataBeans != null && !dataBeans.isEmpty()) {
                bannerLayout.setVisibility(View.VISIBLE);
                BannerHelp.initBanner(0, dataBeans, mBanner, getmActivity(), this);
                if (tvDeviceCount != null) {
                    tvDeviceCount.setTextColor(ContextCompat.getColor(requireContext(), R.color.device_count_has_banner_color));
                }
            }
        });
        closeIv.setOnClickListener(v -> {
            bannerLayout.setVisibility(View.GONE);
            // Uses the same arguments, 2 and "", as getBannerData.
            cloudViewModel.closeBanner(2, "");
        });
    }


}
