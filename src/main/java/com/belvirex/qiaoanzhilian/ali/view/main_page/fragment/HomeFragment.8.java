package com.belvirex.qiaoanzhilian.ali.view.main_page.fragment;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.Gson;
import com.belvirex.basic.data.BindSuccessEvent;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.biz.app_update.AppUpdateView;
import com.belvirex.biz.firmware_update.FirmwareUpdateView;
import com.belvirex.biz.main_page.DeviceListRecyclerAdapter;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz.msg_list.TimeUtil;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_dm.config.OldDeviceConfig;
import com.belvirex.biz_dm.nick_name.NicknameChangedPresenter;
import com.belvirex.biz_dm.nick_name.NicknameChangedPresenterImpl;
import com.belvirex.biz_dm.view.GetBannerViewListener;
import com.belvirex.biz_vas.flow_card.ClaimFlowPkgView;
import com.belvirex.common.AccountManager;
import com.belvirex.common.callback.OnCloudBindForDeviceList;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.common.wifi.WifiUtil;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.view.SuperSwipeRefreshLayout;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.DeviceUtil;
import com.belvirex.qiaoanzhilian.ali.data.bean.WifiListBean;
import com.belvirex.qiaoanzhilian.ali.mqtt.MqttHelp;
import com.belvirex.qiaoanzhilian.ali.view.main_page.AddDeviceActivity;
import com.belvirex.qiaoanzhilian.ali.view.main_page.FloatAIAssistantManager;
import com.belvirex.qiaoanzhilian.ali.view.main_page.IMainPagePresenter;
import com.belvirex.qiaoanzhilian.ali.view.main_page.IMainPageViewV3;
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainPagePresenter;
import com.belvirex.qiaoanzhilian.ali.weight.RefreshUtil;
import com.belvirex.qiaoanzhilian.ui.activity.ISystemMessageDetailView;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.BleConnectSendWifiActivity;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.BlePageScanScheduler;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.BleScanScheduleConfig;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.BluBase;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.OfflineBleManager;
import com.belvirex.qiaoanzhilian.ui.activity.home_four_picture.FourPicsPresenterImpl;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.StringsUtil;
import com.belvirex.qiaoanzhilian.ui.activity.play.CommonUiHelper;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.OtherUtil;
import com.raldatro.lib_common_data.bean.NewBaseHeader;
import com.raldatro.lib_common_data.bean.UserHabitInfoBean;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment implements OnCloudBindForDeviceList, IMainPageViewV3, DeviceListRecyclerAdapter.OnListener, FirmwareUpdateView, ClaimFlowPkgView, View.OnClickListener, RefreshUtil.RefreshListener, ISystemMessageDetailView, AppUpdateView, GetBannerViewListener, FourPicsPresenterImpl.GetUserMultiScreenResultCallBack {

    public ConstraintLayout cl_search;
    private FloatAIAssistantManager mAiAssiatantManager;
    /**
     * 首页标题
     */
    private TextView mTvHome;
    /**
     * 首页标题
     */
    private TextView mTvHome2;
    private IMainPagePresenter mMainPagePresenter;
    private BluBase bluBase;
    private BluBase.BluListener homeBluListener;

    private final BlePageScanScheduler bleScanScheduler = new BlePageScanScheduler();
    /**
     * While this is false, startBleScanSchedulerIfReady returns without scanning.
     */
    private boolean mDeviceListReady = false;
    private boolean mFetchAliPropertiesForBind;

    private NewDeviceInfo mDeviceInfo;
    private NicknameChangedPresenter nicknameChangedPresenter;



    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, and
     * dispatchMsg runs there.
     */
    @SuppressLint("HandlerLeak")
    private Handler mUIHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dispatchMsg(msg);
            super.handleMessage(msg);
        }
    };
    public SuperSwipeRefreshLayout mSwipeRefreshLayout;

    public RecyclerView mDeviceListRecyclerView;

    /**
     * 置顶区域
     */
    public LinearLayout ll_top;

    /**
     * An empty id is ignored and no request is made.
     */
    public void addManualUnbindDevice(String nvrIotid) {
        if(!TextUtils.isEmpty(nvrIotid)){
            mMainPagePresenter.addManualUnbindDevice(nvrIotid);
        }
    }

    @Override
    public void addManualUnbindDeviceError(String errorMsg) {
        dismissLoading();
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtil.showShort(errorMsg);
        }else{
            ToastUtil.showShort(R.string.vsaas_txtDeleteVideoFail);
        }
    }
    @Override
    public void addManualUnbindDeviceSuccess(String iotid, NewBaseHeader header) {
        // A manual unbind is the first step only. Its success chains into the normal Ali unbind,
        // and that unbind's result drives the toast and the list removal.
        mMainPagePresenter.ali_unbindDevice(iotid);
    }

    @Override
    public void aliGetDevicePropertiesFail() {
        // Clearing the flag on failure stops a later, ordinary properties fetch from being taken
        // for the bind flow.
        mFetchAliPropertiesForBind = false;
        // Posting keeps dismissLoading on the UI thread, whichever thread delivers the failure.
        getmActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
            }
        });
    }

    @Override
    public void aliGetDevicePropertiesSuccess(NewDeviceInfo deviceInfo, boolean jumpCamera) {
        dismissLoading();
        // This flag is set just before getAliDeviceProperties in the bind flow. When it is set,
        // the result goes to the post-bind update check and not to the player, and jumpCamera is
        // ignored.
        if (mFetchAliPropertiesForBind) {
            mFetchAliPropertiesForBind = false;
            checkAppUpdate("2", "", "", true);
            return;
        }
        if (jumpCamera) {
            toAliCameraPlayerActivity(deviceInfo, true);
        }
    }

    @Override
    public void aliUnbindDeviceFail() {
        getmActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showShort(R.string.vsaas_txtDeleteVideoFail);
            }
        });
    }

    @Override
    public void aliUnbindDeviceSuccess(String iotId) {
        // This flag asks for a full reload of the device list after the unbind.
        SharedPrefsManager.putBoolean("is_force_refresh_device_list", true);
        dismissLoading();
        String msgId = getString(R.string.unbind_success);
        ToastUtil.showMsgOnUi(getmActivity(), msgId);
        deleteDevice(iotId);
    }

    @Override
    public void ali_GetDeviceListError(String errorMsg) {
        clearBindDeviceId();
        // On E_000_003 the user goes straight to login. The list is not marked ready, so the BLE
        // scan stays deferred.
        if ("E_000_003".equals(errorMsg)) {
            dismissDeviceListLoading();
            tokenErrorToLogin();
            return;
        }
        setIsLoading(false);
        mSwipeRefreshLayout.setLoadMoreComplete();
        dismissDeviceListLoading();
        // The list counts as ready even after an error, so the deferred BLE scan can start.
        markDeviceListReadyAndStartBleScan();
        // On 430 the user also goes to login, but only after the loading state is reset and the
        // scan is released.
        if ("430".equals(errorMsg)) {
            tokenErrorToLogin();
            return;
        }
        boolean isDeviceExpire = false;
        // On 451 and 460 the cached device list is emptied before the error is shown.
        if ("451".equals(errorMsg) || "460".equals(errorMsg)) {
            isDeviceExpire = true;
        }
        if (isDeviceExpire) {
            MainPageHelper.getDeviceListData().clear();
        }
        // Message 4 carries the error text to dispatchMsg. ali_GetDeviceListFail sends it with an
        // empty string.
        mUIHandler.obtainMessage(4, errorMsg).sendToTarget();
    }

    @Override
    public void ali_GetDeviceListFail() {
        clearBindDeviceId();
        mUIHandler.obtainMessage(4, "").sendToTarget();
        setIsLoading(false);
        mSwipeRefreshLayout.setLoadMoreComplete();
        dismissDeviceListLoading();
        markDeviceListReadyAndStartBleScan();
    }

    /**
     * 刷新绑定后跳转的设备画面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bindSuccessThenToCameraPlayer(BindSuccessEvent event) {
        // A null event or an empty device id is ignored.
        if (event == null) return;
        String deviceId = event.getBindDeviceId();
        if (TextUtils.isEmpty(deviceId)) return;
        queryDeviceInfo(deviceId, new NewMainPagePresenter.DeviceDetailCallback() {
            @Override
            public void getDeviceDetailSuccess(NewDeviceInfo deviceInfo) {
                dismissLoading();
                deviceInfo.setLocalMode(false);
                deviceInfo.getDeviceInfo().setAllGroupingId(true);
                mDeviceInfo = deviceInfo;

                NewDeviceInfo listDevice = MainPageHelper.getDeviceInfoById(deviceInfo.getDeviceid());
                // The device is added to the cached list only if no entry has its id, so a
                // repeated bind event does not duplicate it.
                if(listDevice == null){
                    MainPageHelper.getDeviceListData().add(deviceInfo);
                }
                // mqtt新增
                MqttHelp.INSTANCE.addSingleCluster(deviceInfo);

                if (deviceInfo.isPlatformAli()) {
                    if (TextUtils.isEmpty(deviceInfo.getNickName())) {
                        // An Ali device with no nickname gets the camera label plus a random
                        // 4-character suffix. The server is notified before the flow continues.
                        String name = getString(R.string.camera) + OtherUtil.getStringRandomWithoutSensitiveWord(4);
                        deviceInfo.setNickName(name);
                        if (null == nicknameChangedPresenter) {
                            nicknameChangedPresenter = new NicknameChangedPresenterImpl();
                        }
                        nicknameChangedPresenter.notifyNicknameChanged(deviceInfo.getUId(), name, new NicknameChangedPresenterImpl.NicknameChangedCallback() {
                            @Override
                            public void onFailed(String error_code) {
                                dismissLoading();
                                if ("E_000_003".equals(error_code)) {
                                    tokenErrorToLogin();
                                } else {
                                    clearTopToMainPage(mDeviceInfo.getUId());
                                }
                            }

                            @Override
                            public void onSuccess() {
                                mDeviceInfo.setNickName(name);
                                MainPageHelper.setDeviceNameById(mDeviceInfo.getUId(), name);
                                if (mDeviceInfo.getAliProperties() == null) {
                                    mMainPagePresenter.getAliDeviceStatus(mDeviceInfo);
                                    // The flag must be set before the properties request so that
                                    // aliGetDevicePropertiesSuccess routes to checkAppUpdate.
                                    mFetchAliPropertiesForBind = true;
                                    mMainPagePresenter.getAliDeviceProperties(mDeviceInfo, true);
                                } else {
                                    checkAppUpdate("2", "", "", true);
                                }

                            }
                        });
                    } else {
                        if (mDeviceInfo.getAliProperties() == null) {
                            mMainPagePresenter.getAliDeviceStatus(mDeviceInfo);
                            mFetchAliPropertiesForBind = true;
                            mMainPagePresenter.getAliDeviceProperties(mDeviceInfo, true);
                        } else {
                            checkAppUpdate("2", "", "", true);
                        }
                    }
                } else {
                    // The presenter is created here if it does not exist yet, because
                    // addToCameraList needs one.
                    if (null == mMainPagePresenter) {
                        mMainPagePresenter = new NewMainPagePresenter(HomeFragment.this);
                    }
                    mMainPagePresenter.addToCameraList(mDeviceInfo, 0);
                    checkAppUpdate("2", "", "", true);
                }
            }

            @Override
            public void onGetDeviceDetailError(String error) {
                showErrorMsg(null);
                clearTopToMainPage(event.getBindDeviceId());
            }
        });
    }

    /**
     * The error view is hidden first, then grouping and devices are both reloaded.
     */
    public void clickRetryClick() {
        hideGetDeviceListErrorUI();
        queryGroupingList();
        getAllDevice("clickRetryClick");
    }
    /* 搜索框区域的高度 */
    private int  temSearchTop = CommonUtil.dp2px(46.0F);
    /* 收起进行中标记：活动期间不重复触发 */
    private boolean isSmoothScrolling = false;
    /**
     * 上滑动时，滚动到显示搜索框
     */
    private void smoothScrollToShowSearch(){
        try {
            // This flag keeps one snap per gesture. A call while it is set is dropped.
            if (isSmoothScrolling) return;
            isSmoothScrolling = true;

            LinearLayoutManager layoutManager = (LinearLayoutManager) mDeviceListRecyclerView.getLayoutManager();
            int curposition = layoutManager.findFirstVisibleItemPosition();
            /* 只在第 0 项时尝试收起 */
            if (curposition == 0) {
                // 获取position对应view
                RecyclerView.ViewHolder holder = mDeviceListRecyclerView.findViewHolderForAdapterPosition(curposition);
                if (holder != null) {
                    /* 取当前第0项顶部坐标 */
                    int top = holder.itemView.getTop();
                    int maxOffset = temSearchTop;           /* 搜索框区域的像素高度 */
                    // Example: with temSearchTop at 138 px, minOffset is 69 px. This is the point
                    // that decides between snapping back and collapsing.
                    int minOffset = maxOffset / 2;    /* 回弹或收起的分界 */

                    // This only acts while item 0 is partly pulled over the search area, that is,
                    // top is between -maxOffset and 0. A top of 0 or of -maxOffset or beyond is
                    // already settled.
                    if (top < 0 && top > -maxOffset) {
                        if (top > -minOffset) {
                            // Here top is shallower than half the area, for example -40. Scrolling
                            // by -40 moves the item back to top 0, so the whole search box shows
                            // again.
                            mDeviceListRecyclerView.smoothScrollBy(0, top);
                        } else {
                            // Here top is at least half the area, for example -100. Scrolling by
                            // -100 + 138 = 38 moves the item to top -138, so the search area is
                            // fully covered.
                            mDeviceListRecyclerView.smoothScrollBy(0, top + maxOffset);
                        }
                    }
                }
            }
            /* 延迟释放锁，允许下一次触发 */
            mDeviceListRecyclerView.postDelayed(
                    () -> isSmoothScrolling = false,
                    500
            );
        }catch (Exception e){

        }
    }


    /**
     * A scan session starts only when the listener and bluBase exist, the device list has loaded
     * and no session is running. Repeated calls, for example on each resume, are therefore
     * harmless.
     */
    private void startBleScanSchedulerIfReady() {
        if (homeBluListener == null || bluBase == null) {
            return;
        }


        if (!mDeviceListReady) {
            LogUtils.d("HomeFragment", "defer ble scan until device list ready");
            return;
        }
        if (bleScanScheduler.isRunning()) {
            LogUtils.d("HomeFragment", "ble scan session already running, skip start");
            return;
        }
        LogUtils.i("HomeFragment", "onResume start ble scan session");
        bleScanScheduler.start(bluBase, BleScanScheduleConfig.forHome(), homeBluListener);
    }


    //启动系统推送设置
    private void startNotificationSettingClick() {
        MainPageHelper.startNotificationSetting(getmActivity());
    }

    /**
     * With no token the user goes to login and no loading dialog is shown. Every other branch
     * either starts an unbind request or dismisses loading itself.
     */
    private void taskDeleteDevice(NewDeviceInfo deviceInfo) {
        if (TextUtils.isEmpty(AccountManager.getToken())) {
            tokenErrorToLogin();
        } else {
            showLoading(getString(R.string.deleting_please_wait));
            if ("ALILV".equals(deviceInfo.getSolution())) {
                // ALILV 4G devices go through addManualUnbindDevice. That success then calls
                // ali_unbindDevice.
                if (DeviceConfig.is4GDevice(deviceInfo)) {
                    mMainPagePresenter.addManualUnbindDevice(deviceInfo.getUId());
                } else {
                    mMainPagePresenter.ali_unbindDevice(deviceInfo.getUId());
                }
            } else {
                if (deviceInfo.selfDevice()) {
                    mMainPagePresenter.unBindDevice(deviceInfo.getUId());
                } else if (DeviceUtil.sharedDevice(deviceInfo)) {//分享的设备
                    mMainPagePresenter.deleteShareDevice(deviceInfo.getUId(), deviceInfo.getDeviceInfo().isSharing());
                } else {
                    ToastUtil.showToast(getResources().getString(R.string.error_str_503));
                    dismissLoading();
                }
            }
        }
    }


    private void toAddDeviceActivity() {

        Intent mIntent = new Intent(getmActivity(), AddDeviceActivity.class);
        startActivity(mIntent);
    }

    private void toBleConnectSendWifiActivity(NewDeviceInfo newDeviceInfo) {
        String mCurMacAddress = newDeviceInfo.getMacAddress();
        Log.d("HomeFragment", "mCurMacAddress:" + mCurMacAddress);
        String bleMacName = StringsUtil.getBleNameMac(mCurMacAddress);
        BluetoothDevice bluetoothDevice = OfflineBleManager.getInstance().deviceIsConnected(bleMacName);
        WifiUtil wifiUtil = new WifiUtil(getActivity());
        String ssid = wifiUtil.getCurrentSSID();
        boolean is5g = CommonUtil.isWifi5G(getActivity());
        WifiListBean connect_wifi_info = new WifiListBean(ssid, is5g);
        Intent intent = new Intent(getmActivity(), BleConnectSendWifiActivity.class);
        intent.putExtra("ap_ssid", ssid);
        // When CommonUtil.isBelvirexAp(ssid) is true, the current network is not passed as
        // connect_wifi_info, and only ap_ssid is sent.
        if (!CommonUtil.isBelvirexAp(ssid)) {
            intent.putExtra("connect_wifi_info", connect_wifi_info);
        }
        intent.putExtra("bluetoothDevice", bluetoothDevice);
        intent.putExtra("deviceId", newDeviceInfo.getUId());
        intent.putExtra("canSwitchWifi", true);
        startActivity(intent);
    }

    /**
     * The chosen device moves to the front, and the others keep their relative order. Other
     * entries with the same id are dropped. Example: for [A, B, C] with C chosen, the list becomes
     * [C, A, B] and the saved habit value is "C|A|B".
     */
    private void toTopDevice(NewDeviceInfo newDeviceInfo) {

        List<NewDeviceInfo> dataList = new ArrayList<>();
        dataList.add(newDeviceInfo);
        for (int i = 0; i < MainPageHelper.getDeviceListData().size(); i++) {
            if (!newDeviceInfo.getUId().equals(((NewDeviceInfo) MainPageHelper.getDeviceListData().get(i)).getUId())) {
                dataList.add((NewDeviceInfo) MainPageHelper.getDeviceListData().get(i));
            }
        }
        MainPageHelper.getDeviceListData().clear();
        MainPageHelper.getDeviceListData().addAll(dataList);
        notifyDataSetChangedData();
        String device_id_list = "";
        for (int i = 0; i < MainPageHelper.getDeviceListData().size(); i++) {
            if (i == 0) {
                device_id_list += ((NewDeviceInfo) MainPageHelper.getDeviceListData().get(i)).getUId();
            } else {
                device_id_list += "|" + ((NewDeviceInfo) MainPageHelper.getDeviceListData().get(i)).getUId();
            }
        }
        LogUtils.i("HomeFragment", "device_id_list = " + new Gson().toJson(device_id_list));
        if (!TextUtils.isEmpty(device_id_list)) {
            // The stored habit is only logged. The new order always replaces it under the key
            // device_list_sort.
            UserHabitInfoBean userHabitInfoBean = OldDeviceConfig.mHabitInfoBeanList.get("device_list_sort");
            LogUtils.i("HomeFragment", "userHabitInfoBean = " + new Gson().toJson(userHabitInfoBean));
            UserHabitInfoBean habitInfoBean = new UserHabitInfoBean("device_list_sort", device_id_list, "0");
            LogUtils.i("HomeFragment", "执行了更新 ");
            mMainPagePresenter.setUserHabits(habitInfoBean);
        }
    }


    /**
     * Nothing changes unless ControlFunctionsHelp.getShowAllDeviceCount() is true and mTvHome
     * exists.
     */
    private void updateDeviceNum(int num) {
        if (ControlFunctionsHelp.getShowAllDeviceCount()) {
            if (mTvHome != null) {
                String tempTitle = mTvHome.getText().toString();
                // A "(digits)" group in the title is replaced, for example "Home(3)" becomes
                // "Home(5)" for num 5. A title without "(" gets the count appended. A "(" with no
                // digits after it leaves the title unchanged.
                if (tempTitle.contains("(")) {
                    String regex = "\\((\\d+)\\)";
                    String replacement = "(" + num + ")";
                    tempTitle = tempTitle.replaceAll(regex, replacement);
                } else {
                    tempTitle += "(" + num + ")";
                }
                mTvHome.setText(tempTitle);
                mTvHome2.setText(tempTitle);
            }
        }
    }

    private void updateDeviceStatus(View view, TextView deviceState, NewDeviceInfo newDeviceInfo, TextView offlineHelpBtn) {
        offlineHelpBtn.setVisibility(View.VISIBLE);
        offlineHelpBtn.setText(getString(R.string.offline_help));
        offlineHelpBtn.setBackgroundResource(R.drawable.bg_button_white_frame);
        offlineHelpBtn.setOnClickListener(v -> clickOfflineHelp(newDeviceInfo, v));

        // A zero mqtt_offline_time means no last-offline time is known, so the plain disconnected
        // text is shown.
        if (newDeviceInfo.getDeviceInfo().getMqtt_offline_time() != 0) {
            // 有最后离线时间时显示离线时间
            String time = TimeUtil.longTimeToStringymdhm(newDeviceInfo.getDeviceInfo().getMqtt_offline_time());
            deviceState.setText(getString(R.string.offline_time) + ": " + time);
        } else {
            deviceState.setText(getString(R.string.connstus_disconnect));
        }
    }

    /**
     * 动态更新粘性头部状态
     */
    private void updateStickyHeader() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mDeviceListRecyclerView.getLayoutManager();
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

        // 如果第一个可见项是头部（position=0）
        if (firstVisibleItem == 0) {
            View firstView = mDeviceListRecyclerView.findViewHolderForAdapterPosition(0).itemView;
            int top = firstView.getTop();
            int padding;

            // The header has scrolled past the whole search area, so the pinned top bar is shown.
            // The assistant gets the smaller dp_88 padding.
            if (top < -temSearchTop) { // 头部已滚出搜索框区域
                // 显示置顶区域
                ll_top.setVisibility(View.VISIBLE);
                padding = getResources().getDimensionPixelSize(R.dimen.dp_88);
            } else if (cl_search.getVisibility() == View.GONE) {
                ll_top.setVisibility(View.GONE);
                padding = getResources().getDimensionPixelSize(R.dimen.dp_88);
            } else {
                ll_top.setVisibility(View.GONE);
                padding = getResources().getDimensionPixelSize(R.dimen.dp_134);
            }
            mAiAssiatantManager.setPaddingTop(padding);
        }
    }

    @Override
    public void claimSuccess(NewDeviceInfo deviceBean) {
        dismissLoading();
        ToastUtil.showShort(R.string.claim_traffic_success);
        // The row flags are updated locally and the list is redrawn, without fetching the device
        // again.
        if (deviceBean != null) {
            deviceBean.setIsExistUnclaimedPkg("N");
            deviceBean.setLeftUsage("1024");
            notifyDataSetChanged();
        }

    }

    @Override
    public void claimFail(String code) {
        dismissLoading();
        // An empty code is treated as a network failure. E_000_003 leads to login, and any other
        // code is appended to the failure text.
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showShort(R.string.net_error_try_again_later);
        } else if ("E_000_003".equals(code)) {
            tokenErrorToLogin();
        } else {
            ToastUtil.showShort(getString(R.string.claim_traffic_fail) + code);
        }
    }

    @Override
    public void clickToPowerOn(NewDeviceInfo newDeviceInfo) {
        // 重复点击：直接丢弃，不走后续逻辑
        if (!CommonUiHelper.interruptOverClick()) {
            return;
        }
        setCameraSwitch(newDeviceInfo);
    }

    @Override
    public void countDownDataCardAwitch(NewDeviceInfo mDeviceInfo, String deviceId, int clickType) {
        requestDeviceInfo(false, mDeviceInfo, deviceId, clickType);
    }
}
