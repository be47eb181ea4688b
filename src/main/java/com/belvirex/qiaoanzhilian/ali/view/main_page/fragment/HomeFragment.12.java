package com.belvirex.qiaoanzhilian.ali.view.main_page.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.gson.Gson;
import com.belvirex.androidmysdk.setting.bean.home.cameraSwitch.CameraSwitchResp;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.biz.app_update.AppUpdateView;
import com.belvirex.biz.firmware_update.FirmwareUpdateView;
import com.belvirex.biz.main_page.DeviceListRecyclerAdapter;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz_am.manager.JASuperADManager;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_dm.view.GetBannerViewListener;
import com.belvirex.biz_vas.flow_card.ClaimFlowPkgView;
import com.belvirex.common.callback.OnCloudBindForDeviceList;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.view.HorizontalTextImgView;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.router.Router;
import com.belvirex.qiaoanzhilian.ali.view.main_page.HomeAdHelper;
import com.belvirex.qiaoanzhilian.ali.view.main_page.IMainPageViewV3;
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainDeviceListActivity;
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainPagePresenter;
import com.belvirex.qiaoanzhilian.ali.view.play.AliCameraPlayerActivity;
import com.belvirex.qiaoanzhilian.ali.view.play.new_gun_ball.AliGunBallCameraPlayerNewActivity;
import com.belvirex.qiaoanzhilian.ali.view.play.new_three_eye.AliGunBallCameraPlayerNewThreeActivity;
import com.belvirex.qiaoanzhilian.ali.weight.RefreshUtil;
import com.belvirex.qiaoanzhilian.ui.activity.ISystemMessageDetailView;
import com.belvirex.qiaoanzhilian.ui.activity.home_four_picture.FourPicsPresenterImpl;
import com.belvirex.qiaoanzhilian.ui.activity.lock.Beans.ActionBean;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.EventBusHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.CommonUiHelper;
import com.belvirex.qiaoanzhilian.ui.activity.setting.message.SystemMessageListResponse;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import java.util.List;

public class HomeFragment extends BaseFragment implements OnCloudBindForDeviceList, IMainPageViewV3, DeviceListRecyclerAdapter.OnListener,
        FirmwareUpdateView, ClaimFlowPkgView, View.OnClickListener, RefreshUtil.RefreshListener, ISystemMessageDetailView, AppUpdateView, GetBannerViewListener, FourPicsPresenterImpl.GetUserMultiScreenResultCallBack {

    private TextView tvDeviceCount;
    private LinearLayout linNoDevice;
    private int mPosition;
    private NewDeviceInfo mDeviceInfo;
    private com.belvirex.basic.data.Callback<Boolean> mOnScroll2Top;
    private boolean mFetchAliPropertiesForBind;

    /**
     * A null event is ignored. Status 0 is success: the cached device takes the new switch value
     * and only its row is redrawn. Any other status only shows the failure toast.
     */
    public void setCameraSwitchResponse(CameraSwitchResp event) {
        LogUtils.i("HomeFragment","摄像头开关回调:"+new Gson().toJson(event));
        if (event != null){
            if (event.status ==0){
                ToastUtil.showShort(R.string.ipc_plan_set_success);
                NewDeviceInfo newDeviceInfo = MainPageHelper.getDeviceInfoById(event.from_id);
                if (newDeviceInfo != null){
                    newDeviceInfo.setVideo_on_off_enable(event.value);

                    // The row index is looked up again by device id, because the list may have
                    // changed since the command was sent.
                    int position = MainPageHelper.getDevicePosition(event.from_id);
                    Log.i("HomeFragment","刷新item:"+position);
                    refreshListByPosition(position,false);
                }
            }else{
                ToastUtil.showShort(R.string.set_fail);
            }
        }
    }

    public void setOnScroll2Top(com.belvirex.basic.data.Callback<Boolean> callback) {
        this.mOnScroll2Top = callback;
    }

    /**
     * Only 1 shows the "on" icon; every other value shows "off". A null view skips both the icon
     * and the notification refresh.
     */
    public void setWarmPush(ImageView warmPush, int obj) {
        if (warmPush!=null){
            if (obj==1){
                warmPush.setImageResource(R.drawable.icon_turn_on_blue);
            }else{
                warmPush.setImageResource(R.drawable.icon_turn_off_blue);
            }
            getNotification();
        }
    }

    @Override
    public void shareError(String msg, String code) {
        dismissLoading();
        // This code is handled as a token error and sends the user to login rather than showing
        // the message.
        if ("E_000_003".equals(code)) {
            tokenErrorToLogin();
        } else {
            ToastUtil.showShort(msg);
        }
    }

    @Override
    public void shareSuccess(String deviceId, String userAccount, String operateType,String result,int operConfirmType,boolean isScanQRcode) {
        dismissLoading();
        // Only operate type "3" gets the deleted toast and the list update. Other types just close
        // the loading dialog.
        if ("3".equals(operateType)) {
            ToastUtil.showToast(getString(R.string.vsaas_txtDeleteVideoSuccessful));
            NewDeviceInfo newDeviceInfo = MainPageHelper.getNewDeviceBeanById(deviceId);

            if (newDeviceInfo != null){
                Log.i("HomeFragment","删除了设备，uid = "+newDeviceInfo.getUId()
                        +" name = "+newDeviceInfo.getNickName());
                // The device is removed from the shared list before the count is reduced. The list
                // is redrawn even when the id was not found.
                MainPageHelper.getDeviceListData().remove(newDeviceInfo);
                deleteDeviceReduceNum(newDeviceInfo);
            }
            //已删除某个设备 通知NewMainDeviceListActivity变更红点显示
            notifyDataSetChangedData();
            ((NewMainDeviceListActivity) requireActivity()).getUnreadMsgStatusSuccess();
        }
    }

    @Override
    public void showAiAnalyze(HorizontalTextImgView aiAnalyze,NewDeviceInfo deviceInfo){
        // Statuses 1 to 5 each pick an icon. Any other status leaves the view's previous image but
        // still makes it visible.
        if (deviceInfo!=null && deviceInfo.getDeviceInfo().isSupportBigModel()){
            if (1 == deviceInfo.getDeviceInfo().getAlgButtonStatus()){
                aiAnalyze.setImageResource(R.mipmap.home_ai_gift);
            }else if (2 == deviceInfo.getDeviceInfo().getAlgButtonStatus()){
                aiAnalyze.setImageResource(R.mipmap.home_ai_unactivated);
            }else if (3 == deviceInfo.getDeviceInfo().getAlgButtonStatus()){
                aiAnalyze.setImageResource(R.mipmap.home_ai_activated);
            }else if (4 == deviceInfo.getDeviceInfo().getAlgButtonStatus()){
                aiAnalyze.setImageResource(R.mipmap.home_ai_expiring);
            }else if (5 == deviceInfo.getDeviceInfo().getAlgButtonStatus()){
                aiAnalyze.setImageResource(R.mipmap.home_ai_expired);
            }
            aiAnalyze.setVisibility(View.VISIBLE);
        } else {
            aiAnalyze.setVisibility(View.GONE);
        }
    }

    @Override
    public void showErrorMsg(String errMsg) {
        dismissLoading();
    }

    public void showLoadingDialog() {
        showLoading(getResources().getString(R.string.loading));
    }

    @Override
    public void showShareDevice(HorizontalTextImgView hasShareDevice, NewDeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            return;
        }
        // Only the user's own devices, excluding MBQ locks, show this button. A platform that is
        // neither Belvirex nor Ali keeps whatever image the view already had.
        if (deviceInfo.selfDevice() && !DeviceConfig.isLockDoorMBQ(deviceInfo)) {
            hasShareDevice.setVisibility(View.VISIBLE);
            if (deviceInfo.isPlatformBelvirex()) {
                if (getFirmwareUpdateStatus(deviceInfo)) {
                    hasShareDevice.setImageResource(R.drawable.much_more_up);
                } else {
                    hasShareDevice.setImageResource(R.drawable.much_more);
                }
            } else if (deviceInfo.isPlatformAli()) {
                boolean hasNew = deviceInfo.getHasNew();
                if (hasNew) {
                    hasShareDevice.setImageResource(R.drawable.much_more_up);
                } else {
                    hasShareDevice.setImageResource(R.drawable.much_more);
                }
            }
        } else {
            hasShareDevice.setVisibility(View.GONE);
        }
    }

    public void toAliCameraPlayerActivity(NewDeviceInfo deviceInfo, boolean bindDevice) {
        toAliCameraPlayerActivity(deviceInfo, bindDevice, false);
    }

    public void toPlayerActivity(NewDeviceInfo newDeviceInfo, boolean bindDevice) {
        toPlayerActivity(newDeviceInfo, bindDevice,false);
    }

    @Override
    public void unbindDeviceFail() {
        ToastUtil.showMsgOnUi(getmActivity(), getString(R.string.vsaas_txtDeleteVideoFail));
        // Message 103 is handled by dispatchMsg on the handler's thread.
        mUIHandler.sendEmptyMessage(103);
    }

    @Override
    public void unbindDeviceSuccess(String uuid) {
        // This flag is set before the refresh, so a later list load is forced even if this screen
        // is gone.
        SharedPrefsManager.putBoolean("is_force_refresh_device_list", true);
        dismissLoading();
        String msg = getString(R.string.unbind_success);

        ToastUtil.showMsgOnUi(getmActivity(), msg);
        //删除了设备，先通知删除设备通知，再修改绑定设备通知（myViewModel.setRefreshList(true);）
        deleteDevice(uuid);
        //通知刷新设备列表
        myViewModel.setRefreshList(true);
        //刷新传来设备的ID (也就是进入绑定设备界面要显示的ID)
        myViewModel.setBindDeviceId("");
    }

    @Override
    public void upCameraName(NewDeviceInfo newDeviceInfo, int position) {
        //修改名称
        mPosition = position;
        if (newDeviceInfo != null) {
            showUpCameraNameDialog(newDeviceInfo);
        }
    }

    @Override
    public void warmingClick(String url, NewDeviceInfo newDeviceInfo) {
        Router.toMsgListActivity(getmActivity(), newDeviceInfo);
    }

    /**
     * 跳转到播放页
     */
    public void toAliCameraPlayerActivity(NewDeviceInfo newDeviceInfo, boolean share, boolean ptz_calibrate) {
        LogUtils.i("HomeFragment", "跳转到播放页");
        Intent mIntent = new Intent();
        // "NVR" is matched only in all-upper or all-lower case. A null device type falls back to
        // the binocular check alone.
        if (newDeviceInfo.getAliInfo().getDevice_type() != null) {
            if (newDeviceInfo.getAliInfo().getDevice_type().equals("NVR") || newDeviceInfo.getAliInfo().getDevice_type().equals("nvr") || DeviceConfig.BinocularLensType(newDeviceInfo)) {
                if (DeviceConfig.ThreeCamera(mDeviceInfo)) {
                    mIntent.setClass(getmActivity(), AliGunBallCameraPlayerNewThreeActivity.class);
                } else {
                    mIntent.setClass(getmActivity(), AliGunBallCameraPlayerNewActivity.class);
                }
            } else {
                mIntent.setClass(getmActivity(), AliCameraPlayerActivity.class);
            }
        } else {
            if (DeviceConfig.BinocularLensType(newDeviceInfo)) {
                if (DeviceConfig.ThreeCamera(mDeviceInfo)) {
                    mIntent.setClass(getmActivity(), AliGunBallCameraPlayerNewThreeActivity.class);
                } else {
                    mIntent.setClass(getmActivity(), AliGunBallCameraPlayerNewActivity.class);
                }
            } else {
                mIntent.setClass(getmActivity(), AliCameraPlayerActivity.class);
            }
        }
        // The player screens read these extra keys.
        mIntent.putExtra("DEVICE_ID", newDeviceInfo.getDeviceid());
        mIntent.putExtra("isBindDevice", share);
        mIntent.putExtra("ptz_calibrate",ptz_calibrate);
        startActivity(mIntent);
    }

    public void toPlayerActivity(final NewDeviceInfo deviceInfo, boolean isShare, boolean ptzCalibrate) {
        dismissLoading();
        // Loading is dismissed before this guard, so the dialog closes even when the activity is
        // finishing.
        if (getmActivity() == null || getmActivity().isFinishing()) return;
        Router.homeToPlayerActivity(getmActivity(),deviceInfo,isShare,ptzCalibrate);
    }

    @Override
    public void aliGetDevicePropertiesFail(String errorCode) {
        // The flag is cleared first, so a later property fetch is not treated as part of a bind.
        mFetchAliPropertiesForBind = false;
        //关闭加载框
        getmActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
            }
        });
        // "401" ends the session: the login screen opens and the host activity finishes.
        if ("401".equals(errorCode)) {
            Router.tokenErrorToLogin(getActivity());
            requireActivity().finish();
        }
    }

    //----------------item事件

    public void onItemClick(final NewDeviceInfo newDeviceInfo, int position, final boolean isShare) {

        // When the helper returns false, the tap is dropped and no query is started.
        if (!CommonUiHelper.interruptOverClick(false)){
            return;
        }
        if (newDeviceInfo==null){
            return;
        }

        // The tapped device is stored before the async query and is replaced by the fresh detail
        // on success.
        mDeviceInfo = newDeviceInfo;
        mPosition = position;
        queryDeviceInfo(newDeviceInfo.getUId(), new NewMainPagePresenter.DeviceDetailCallback() {
            @Override
            public void getDeviceDetailSuccess(NewDeviceInfo newDeviceInfo) {
                dismissLoading();
                mDeviceInfo = newDeviceInfo;
                // For shared devices an app update check runs first instead of opening the device
                // directly.
                if (isShare){
                    checkAppUpdate("2", "", "", true);
                } else{
                    handleItemClick(newDeviceInfo,isShare);
                }
            }

            @Override
            public void onGetDeviceDetailError(String errorVal) {
                // A failed detail query only closes the loading dialog, and the error text is
                // discarded.
                showErrorMsg(null);
            }
        });

    }

    /**
     * This handler has no explicit looper, so it posts to the thread that created the fragment.
     */
    @SuppressLint("HandlerLeak")
    private Handler mUIHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dispatchMsg(msg);
            super.handleMessage(msg);
        }
    };

    private void initHeadView(int count) {

        // getString and the views need an attached fragment and a live activity, so header updates
        // are skipped otherwise.
        if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed() || !isAdded()) {
            return;
        }
        if (tvDeviceCount != null) {
            String title = getString(R.string.device_list) + "  (" + count + ")";
            tvDeviceCount.setText(title);
        }
        // The count is broadcast as a string under action 256, whether or not the title view
        // exists.
        EventBusHelper.sendActionBean(new ActionBean(256, String.valueOf(count)));

        // An empty list shows the no-device view and tears down the home ads. Which ad path runs
        // depends on the feature flags checked in order.
        if (count > 0) {
            linNoDevice.setVisibility(View.GONE);
        } else {
            linNoDevice.setVisibility(View.VISIBLE);
            if (ControlFunctionsHelp.supportHomeAd()) {
                if (ControlFunctionsHelp.supportMyAdx()){
                    JASuperADManager.getInstance().closeFeedAndBannerAds();
                }else {
                    HomeAdHelper.getInstance().destroyAd();
                }
            }else if(ControlFunctionsHelp.supportFusionAd()){
                hideFusionAdView();
            }
        }
    }

    private void tryForceFirmwareUpdate(NewDeviceInfo deviceInfo) {
    }

    @Override
    public void getFirmwareSuccess(NewDeviceInfo deviceInfo) {

    }

    @Override
    public void showError() {

    }

    @Override
    public void cancelShareMsgInvalid(String errorCode, SystemMessageListResponse.DataBean.RowsBean msg) {

    }

    @Override
    public void onMsgAsReadResponse(boolean success, @Nullable Object data) {

    }

    @Override
    public void onMsgUnreadResponse(boolean isTest, boolean flag, @NonNull String message) {

    }

    @Override
    public void shareOperationCallback(boolean isAgree, boolean isApply, String deviceId) {

    }

    @Override
    public void onQuitShareResponse(boolean success, @Nullable Object data) {

    }

    @Override
    public void onAcceptShareResponse(boolean success, @Nullable Object data) {

    }

    @Override
    public void onRejectShareResponse(boolean success, @Nullable Object data) {

    }

    /**
     * The constructor is private, so other classes cannot create an instance with new. The fields
     * are public so they can be filled directly.
     */
    public static class MqttMergeInfo {
        public String serverUri;
        public List<String> subscriptionTopics;
        public String clusterId;
        public String mongoClusterId;

        private MqttMergeInfo() {
        }
    }
}
