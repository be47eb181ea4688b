/*
 * Android screen that searches the user's devices by typed name, lists the matches with an online
 * badge and a thumbnail, and opens a live player when a row is tapped. onCreate inflates the
 * data-bound layout, wires the title bar, the search button and the list adapter, then creates the
 * two presenters. A search swaps the layout into its searching state and hands the name to
 * SearchDevicePresenterImpl. Results fill the adapter, after which each "ALILV" row gets its own
 * status query. A tap fetches the device detail through NewMainPagePresenter, registers a device
 * not yet in MainPageHelper's shared list, and routes by platform; Ali devices missing properties
 * are routed later from aliGetDevicePropertiesSuccess.
 */
package com.belvirex.qiaoanzhilian.ali.view.main_page;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz.main_page.SearchDeviceRecyclerAdapter;
import com.belvirex.biz_am.manager.JASuperADManager;
import com.belvirex.biz_dm.bean.UserMqttInfoResponse;
import com.belvirex.biz_dm.bean.notice.Notice;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.common.AccountManager;
import com.belvirex.common.util.MyBitmapUtil;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.mqtt.MqttHelp;
import com.belvirex.qiaoanzhilian.ali.router.Router;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.qiaoanzhilian.ali.view.play.AliCameraPlayerActivity;
import com.belvirex.qiaoanzhilian.ali.view.play.new_gun_ball.AliGunBallCameraPlayerNewActivity;
import com.belvirex.qiaoanzhilian.ali.view.play.new_three_eye.AliGunBallCameraPlayerNewThreeActivity;
import com.belvirex.qiaoanzhilian.databinding.ActivitySearchDeviceBinding;
import com.belvirex.qiaoanzhilian.ui.activity.play.CommonUiHelper;
import com.belvirex.qiaoanzhilian.ui.activity.setting.message.SystemMessageListResponse;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.NewBaseHeader;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.GetDeviceListResponse;
import com.raldatro.lib_common_data.bean.v3.device_list.GroupingBean;
import com.raldatro.lib_common_data.bean.v3.device_list.SearchDeviceResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索设备
 * */
public class SearchDeviceActivity extends BelvirexBaseActivity implements SearchDeviceRecyclerAdapter.OnListener, IMainPageViewV3 {
    /**
     * Used as the log prefix in onStop.
     */
    private String TAG = SearchDeviceActivity.class.getSimpleName();
    public SearchDeviceRecyclerAdapter searchDeviceRecyclerAdapter;
    /**
     * Empty list the adapter starts with; search results later replace the adapter's data through
     * setmList rather than filling this list.
     */
    private List<SearchDeviceResponse.DataBean.RowsBean> mSearchDeviceList = new ArrayList<>();
    private ActivitySearchDeviceBinding binding;
    /**
     * These three values are passed to binding.setShowView, and the layout chooses which section
     * is visible from them: empty or failed result, a non-empty result list, or a search in
     * progress.
     */
    private final int EMPTY_VIEW = 1;
    private final int CONTAIN_VIEW = 2;
    private final int SEARCH_VIEW = 3;
    private IMainPagePresenter mMainPagePresenter;
    private SearchDevicePresenterImpl mSearchDevicePresenterImpl;
    /**
     * Detail from the most recent successful queryDeviceDetail, which the success callback reads
     * back for its checks and routing.
     */
    private NewDeviceInfo mNewDeviceInfo;
    /**
     * Read once in initView, so a change to the account's ad setting only takes effect when the
     * screen is created again; onStop consults it.
     */
    private boolean adDisplay;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is set here through data binding, which is why getLayoutId returns 0.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_search_device);
        initView();
        initMainDeviceRecycleView();
        // Presenters are created last, after the click listeners exist; no click can be handled
        // before onCreate returns, so searchDevice and onItemClick always find them set.
        initData();
    }

    private void initData() {
        mMainPagePresenter = new NewMainPagePresenter(this);
        mSearchDevicePresenterImpl = new SearchDevicePresenterImpl();
    }

    /**
     * 初始化设备recycle view
     * */
    private void initMainDeviceRecycleView() {
        searchDeviceRecyclerAdapter = new SearchDeviceRecyclerAdapter(SearchDeviceActivity.this, mSearchDeviceList);
        binding.rvNameList.getRecycledViewPool().clear();
        binding.rvNameList.setItemAnimator(new DefaultItemAnimator());
        binding.rvNameList.setAdapter(searchDeviceRecyclerAdapter);
        binding.rvNameList.setLayoutManager(new LinearLayoutManager(this));
        // Registers this activity for the adapter's callbacks: row taps go to onItemClick, and row
        // binding calls onPlayStatusShow and showItemBackground.
        searchDeviceRecyclerAdapter.setOnListener(this);
    }

    private void initView() {
        adDisplay = AccountManager.getAdDisplay();
        Glide.with(SearchDeviceActivity.this).asGif().load(R.drawable.search_loading).into(binding.loadingIv);
        binding.titleLayout.titleTv.setText(getString(R.string.device_search));
        binding.titleLayout.returnBack.setOnClickListener(v -> finish());
        // The screen opens in the empty state until the first search.
        binding.setShowView(EMPTY_VIEW);
        binding.searchTv.setOnClickListener(v -> {
            // Trimming makes whitespace-only input such as "   " count as empty, so it is rejected
            // with a toast and no request is sent.
            String name = binding.nameEt.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                ToastUtil.showToast("设备名称不能为空！");
                return;
            }
            binding.setShowView(SEARCH_VIEW);
            searchDevice(name);
        });
    }

    /**
     * 搜索
     * */
    private void searchDevice(String deviceName) {
        // Only the first argument value 1 is ever requested here; both outcomes arrive through the
        // callback and each sets the visible section.
        mSearchDevicePresenterImpl.searchDevice(1, deviceName, new SearchDevicePresenterImpl.SearchDeviceCallBack() {
            @Override
            public void getDeviceListFail(String errorCode) {
                // This error code sends the user to login and leaves the layout in its searching
                // state instead of showing the empty view.
                if ("E_000_003".equals(errorCode)) {
                    tokenErrorToLogin();
                    return;
                }
                binding.setShowView(EMPTY_VIEW);
                binding.emptyIv.setImageResource(R.mipmap.search_empty_icon2);
                binding.emptyTv.setText(getResources().getString(R.string.search_empty_tv));
            }

            @Override
            public void getDeviceListSuccess(List<SearchDeviceResponse.DataBean.RowsBean> searchDeviceList) {
                // An empty result shows the same image and text as a failed request.
                if (searchDeviceList.isEmpty()) {
                    binding.setShowView(EMPTY_VIEW);
                    binding.emptyIv.setImageResource(R.mipmap.search_empty_icon2);
                    binding.emptyTv.setText(getResources().getString(R.string.search_empty_tv));
                } else
                    binding.setShowView(CONTAIN_VIEW);

                // The list is handed over even when empty, so rows from an earlier search are
                // cleared.
                searchDeviceRecyclerAdapter.setmList(searchDeviceList);
                // Runs after setmList because it walks the adapter's current data.
                getAliDeviceStatusAndProperties();
            }

        });
    }

    /**
     * 获取状态
     * */
    private void getAliDeviceStatusAndProperties() {
        // Only rows whose solution is "ALILV" are queried; every other row keeps the isOnline
        // value the search returned.
        for (int i = 0; i < searchDeviceRecyclerAdapter.getDataList().size(); i++) {
            SearchDeviceResponse.DataBean.RowsBean rowsBean = searchDeviceRecyclerAdapter.getDataList().get(i);
            if (rowsBean.getSolution() != null && rowsBean.getSolution().equals("ALILV")) {
                // The status reply is posted to the UI thread before the row and adapter are
                // touched.
                mSearchDevicePresenterImpl.getAliDeviceStatus(rowsBean.getDeviceId(), isOnline ->
                        runOnUiThread(() -> {
                            // Stored as "Y" or "N", the form onPlayStatusShow and
                            // showItemBackground compare against.
                            rowsBean.setIsOnline(isOnline ? "Y" : "N");
                            // Each reply rebinds the whole list, so n "ALILV" rows cause n full
                            // refreshes as answers arrive.
                            searchDeviceRecyclerAdapter.notifyDataSetChanged();
                        }));
            }
        }
    }

    /**
     * Opens the tapped device. Taps are dropped while CommonUiHelper.interruptOverClick reports a
     * repeat; otherwise a loading dialog covers the detail request, and the success callback
     * checks reboot and data-card state before registering and routing the device.
     */
    @Override
    public void onItemClick(View view, SearchDeviceResponse.DataBean.RowsBean rowsBean) {
        // 防止连续点击
        if (!CommonUiHelper.interruptOverClick(false))
            return;

        String uid;
        uid = rowsBean.getDeviceId();
        // -1 means the device is not in MainPageHelper's shared list yet; the value is taken at
        // tap time and used later inside the callback.
        int position = MainPageHelper.getPositionByUid(uid);

        showLoading();
        mMainPagePresenter.queryDeviceDetail(rowsBean.getDeviceId(), new NewMainPagePresenter.DeviceDetailCallback() {
            @Override
            public void getDeviceDetailSuccess(NewDeviceInfo newDeviceInfo) {
                dismissLoading();
                mNewDeviceInfo = newDeviceInfo;

                // The reboot check comes first, so a rebooting device is neither registered nor
                // opened.
                if (isRebooting(mNewDeviceInfo)) {
                    ToastUtil.showToast(getResources().getString(R.string.device_rebooting_wait));
                    return;
                }

                // 数据卡设备软开关
                if (isDataCardSwitchDevice(mNewDeviceInfo)) {
                    ToastUtil.showToast(getResources().getString(R.string.switching_between_data_cards));
                    return;
                }
                // A device found only through search is added to the shared list and to MQTT once;
                // if it is already listed, neither happens again.
                if (position == -1) {
                    MainPageHelper.getDeviceListData().add(mNewDeviceInfo);
                    MqttHelp.INSTANCE.addSingleCluster(newDeviceInfo);
                }

                // Belvirex-platform devices are added to the camera list before routing to the
                // player.
                if (mNewDeviceInfo.isPlatformBelvirex()) {
                    mMainPagePresenter.addToCameraList(mNewDeviceInfo, 0);
                }

                // A device that is on neither platform only has its loading dialog dismissed.
                if (mNewDeviceInfo.isPlatformBelvirex()) {
                    Router.toPlayerActivity(SearchDeviceActivity.this, mNewDeviceInfo);
                } else if (mNewDeviceInfo.isPlatformAli()) {
                    // Without cached Ali properties, status and properties are requested, and
                    // navigation waits for aliGetDevicePropertiesSuccess.
                    if (mNewDeviceInfo.getAliProperties() == null) {
                        mMainPagePresenter.getAliDeviceStatus(mNewDeviceInfo);
                        mMainPagePresenter.getAliDeviceProperties(mNewDeviceInfo, true);
                    } else {
                        toAliCameraPlayerActivity(SearchDeviceActivity.this, mNewDeviceInfo);
                    }
                }
            }
            @Override
            public void onGetDeviceDetailError(String errCode) {
                showErrMessage(null);
            }
        });


    }

    /**
     * Styles a row's play icon and status badge. Lock details come from MainPageHelper's shared
     * list, so only devices already listed there get the lock tip.
     */
    @Override
    public void onPlayStatusShow(TextView view, int position, TextView tv_offline, SearchDeviceResponse.DataBean.RowsBean rowsBean) {
        if (rowsBean != null) {
            NewDeviceInfo deviceInfo = MainPageHelper.getDeviceInfoById(rowsBean.getDeviceId());
            if (deviceInfo != null && DeviceConfig.isLockDoorMBQ(deviceInfo)) {
                tv_offline.setBackgroundResource(R.drawable.bg_r16_fff3e2);
                tv_offline.setTextColor(Color.parseColor("#FF9900"));
                tv_offline.setText(getString(R.string.lock_ble_disconnect_tip));
                return;
            }
            // Low-power devices are shown as connected even when isOnline is not "Y".
            if (rowsBean.getIsOnline().equals("Y") || rowsBean.getLowPowerConsumption()) {//在线
                view.setBackgroundResource(R.drawable.device_play);
                tv_offline.setBackgroundResource(R.drawable.bg_r16_e3ffea);
                tv_offline.setTextColor(Color.parseColor("#00CB2F"));
                tv_offline.setText(getString(R.string.connstus_connected));
            } else {
                view.setBackgroundResource(R.drawable.play_offline);
                tv_offline.setBackgroundResource(R.drawable.bg_r16_fff3e2);
                tv_offline.setTextColor(Color.parseColor("#FF9900"));
                tv_offline.setText(getString(R.string.connstus_disconnect));
            }
        }
    }

    /**
     * Chooses a row's thumbnail. MBQ locks always get a fixed image; other devices use a cached
     * snapshot path when one exists, else a background that reflects the online state.
     */
    @Override
    public void showItemBackground(ImageView view, int width, int height, int position, SearchDeviceResponse.DataBean.RowsBean rowsBean) {
        if (rowsBean != null) {
            // Any exception while setting up the thumbnail is printed and the row keeps its
            // current image.
            try {
                NewDeviceInfo deviceInfo = MainPageHelper.getDeviceInfoById(rowsBean.getDeviceId());
                if (deviceInfo != null && DeviceConfig.isLockDoorMBQ(deviceInfo)) {
                    view.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    Glide.with(SearchDeviceActivity.this).load(R.drawable.search_mbq_lock).into(view);
                    view.setBackgroundResource(R.drawable.bg_r8_f4f6f8);
                    return;
                }
                // The snapshot path is looked up asynchronously by device id, so the row may be
                // drawn before the image arrives.
                MyBitmapUtil.getHeadPath(rowsBean.getDeviceId(), new MyBitmapUtil.HeadPathListener() {
                    @Override
                    public void getHeadPath(String headPath) {
                        // The reply can land after the screen is closed, and Glide refuses to
                        // start a load for a destroyed activity.
                        if (isDestroyed()) {
                            return;
                        }
                        if (!TextUtils.isEmpty(headPath)) {
                            RequestOptions options = new RequestOptions();
                            options.placeholder(R.drawable.search_camera_bg);
                            options.error(R.drawable.search_camera_bg);
                            options.dontAnimate();
                            Glide.with(SearchDeviceActivity.this).load(headPath).apply(options).into(view);
                        } else {
                            // Without a snapshot, MA2 locks are center-cropped and all other
                            // devices are stretched; the offline background is used only when the
                            // device is neither "Y" nor low-power.
                            if (DeviceConfig.isLockDoorMA2(deviceInfo)) {
                                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            } else {
                                view.setScaleType(ImageView.ScaleType.FIT_XY);
                            }
                            if (!rowsBean.getIsOnline().equals("Y") && !rowsBean.getLowPowerConsumption()) {
                                view.setBackgroundResource(R.drawable.search_camera_offline_bg);
                            } else {
                                view.setBackgroundResource(R.drawable.search_camera_bg);
                            }
                        }
                    }
                    // Only the path callback is used; a bitmap reply leaves the row unchanged.
                    @Override
                    public void getHeadBitmap(Bitmap headBitmap) {

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * The stored value is keyed by device id, and the device counts as switching only when that
     * stored value equals its own device id; a missing or empty value returns false.
     */
    private boolean isDataCardSwitchDevice(NewDeviceInfo mNewDeviceInfo) {
        String orgDataCardSoftSwitchUid = AccountManager.getDoubleFlowCardSoftSwitch(mNewDeviceInfo.getDeviceid());
        if (!TextUtils.isEmpty(orgDataCardSoftSwitchUid)) {
            if (mNewDeviceInfo.getDeviceid().equals(orgDataCardSoftSwitchUid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reports a reboot in progress for one minute after the stored reboot time. Example: a reboot
     * stored at time t and a tap at t + 45 s give 45000 < 60000, so true; at t + 61 s it is false.
     */
    private boolean isRebooting(NewDeviceInfo mNewDeviceInfo) {
        long cur = System.currentTimeMillis();
        long rebootTime = AccountManager.getDeviceRebootTime(mNewDeviceInfo.getUId());

        if (cur - rebootTime < 1 * 60 * 1000) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Picks the player class. A device_type of "NVR" or "nvr", or a binocular lens type, gets the
     * gun-ball player, using the three-camera variant when ThreeCamera holds; everything else gets
     * the single-camera player. With a null device_type only the binocular check applies. The
     * target receives the device's UId under "DEVICE_ID".
     */
    public static void toAliCameraPlayerActivity(Context mContext, NewDeviceInfo deviceInfo) {
        Intent intent = new Intent();
        if (deviceInfo.getAliInfo().getDevice_type() != null) {
            if (deviceInfo.getAliInfo().getDevice_type().equals("NVR") || deviceInfo.getAliInfo().getDevice_type().equals("nvr") || DeviceConfig.BinocularLensType(deviceInfo)) {
                if (DeviceConfig.ThreeCamera(deviceInfo)) {
                    intent.setClass(mContext, AliGunBallCameraPlayerNewThreeActivity.class);
                } else {
                    intent.setClass(mContext, AliGunBallCameraPlayerNewActivity.class);
                }
            } else {
                intent.setClass(mContext, AliCameraPlayerActivity.class);
            }
        } else {
            if (DeviceConfig.BinocularLensType(deviceInfo)) {
                if (DeviceConfig.ThreeCamera(deviceInfo)) {
                    intent.setClass(mContext, AliGunBallCameraPlayerNewThreeActivity.class);
                } else {
                    intent.setClass(mContext, AliGunBallCameraPlayerNewActivity.class);
                }
            } else {
                intent.setClass(mContext, AliCameraPlayerActivity.class);
            }
        }

        intent.putExtra("DEVICE_ID", deviceInfo.getUId());
        mContext.startActivity(intent);
    }

    /**
     * This and the other empty IMainPageViewV3 callbacks are not acted on by this screen.
     */
    @Override
    public void addManualUnbindDeviceError(String msg) {

    }

    @Override
    public void addManualUnbindDeviceSuccess(String msg_id, NewBaseHeader baseHeader) {

    }

    @Override
    public void cancelShareMsgInvalid(String errCode, SystemMessageListResponse.DataBean.RowsBean message) {

    }

    @Override
    public void getPhoneMqttParamsSuccess(UserMqttInfoResponse data) {

    }

    @Override
    public void getV5DeviceListSuccess(GetDeviceListResponse data, int headerItemPosition) {

    }

    @Override
    public void getV5DeviceListByGroupSuccess(List<GetDeviceListResponse> data) {

    }

    @Override
    public void queryNoticeSuccess(Notice noticeInfo) {

    }

    @Override
    public void ali_GetDeviceListFail() {

    }

    @Override
    public void ali_GetDeviceListError(String errMsg) {

    }

    /**
     * Completes the deferred route from onItemClick for Ali devices whose properties had to be
     * fetched first.
     */
    @Override
    public void aliGetDevicePropertiesSuccess(NewDeviceInfo newDeviceInfo, boolean containSwitchStatus) {
        toAliCameraPlayerActivity(SearchDeviceActivity.this, newDeviceInfo);
    }

    @Override
    public void aliGetDevicePropertiesFail() {

    }

    @Override
    public void aliGetDevicePropertiesFail(String error_msg) {

    }

    @Override
    public void getFirmwareSuccess(NewDeviceInfo newDeviceInfo) {

    }

    @Override
    public void queryGroupingListSuccess(List<GroupingBean> groupInfoList) {

    }

    @Override
    public void getAliDeviceStatusSuccess(NewDeviceInfo newDeviceInfo) {

    }

    @Override
    public void aliUnbindDeviceSuccess(String iotId) {

    }

    @Override
    public void aliUnbindDeviceFail() {

    }

    @Override
    public void unbindDeviceSuccess(String uid) {

    }

    @Override
    public void unbindDeviceFail() {

    }

    @Override
    public void shareSuccess(String share_id, String share_alias, String share_type,
                             String relation_id, int accouont_type, boolean hasCamera) {

    }

    @Override
    public void shareOperationCallback(boolean isAgree, boolean isHome, String share_id) {

    }

    @Override
    public void shareError(String error, String code) {

    }

    @Override
    public void queryCallInfoSuccess() {

    }

    @Override
    public boolean enableButter() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    /**
     * Ad stop is forwarded only when ads were enabled at creation and home ads are supported;
     * JASuperADManager handles it when supportMyAdx holds, otherwise HomeAdHelper.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (adDisplay && ControlFunctionsHelp.supportHomeAd()) {
            if (ControlFunctionsHelp.supportMyAdx()) {
                LogUtils.d("JASuperAD", "[" + TAG + "] onStop 多多监控 -> JASuperADManager.onStop");
                JASuperADManager.getInstance().onStop();
            } else {
                HomeAdHelper.getInstance().onStop(this);
            }
        }
    }
}
