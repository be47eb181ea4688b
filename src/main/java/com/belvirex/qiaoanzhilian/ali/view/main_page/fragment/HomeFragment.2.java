package com.belvirex.qiaoanzhilian.ali.view.main_page.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import com.anythink.nativead.api.ATNativeAdView;
import com.google.gson.Gson;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.basic.util.BasicConstants;
import com.belvirex.biz.app_update.AppUpdateManager;
import com.belvirex.biz.app_update.AppUpdatePresenterImpl;
import com.belvirex.biz.app_update.AppUpdateResponse;
import com.belvirex.biz.app_update.AppUpdateView;
import com.belvirex.biz.firmware_update.FirmwarePresenterImpl;
import com.belvirex.biz.firmware_update.FirmwareUpdateView;
import com.belvirex.biz.main_page.DeviceListRecyclerAdapter;
import com.belvirex.biz.main_page.GroupsListRecyclerAdapter;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz_dm.bean.UserMqttInfoResponse;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_dm.view.GetBannerViewListener;
import com.belvirex.biz_vas.flow_card.ClaimFlowPkgView;
import com.belvirex.common.AccountManager;
import com.belvirex.common.CommonManager;
import com.belvirex.common.callback.OnCloudBindForDeviceList;
import com.belvirex.common.config.PathConfig;
import com.belvirex.common.util.MyFileUtil;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.mqttlibrary.DeviceMqttBean;
import com.belvirex.mqttlibrary.FactoryUtil;
import com.belvirex.p2p.P2PManager;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.mqtt.MqttHelp;
import com.belvirex.qiaoanzhilian.ali.router.Router;
import com.belvirex.qiaoanzhilian.ali.view.cloud.CloudCardActivity;
import com.belvirex.qiaoanzhilian.ali.view.cloud.VasProvisionModelImpl;
import com.belvirex.qiaoanzhilian.ali.view.main_page.FusionAdView;
import com.belvirex.qiaoanzhilian.ali.view.main_page.IMainPageViewV3;
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainBaseActivity;
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainDeviceListActivity;
import com.belvirex.qiaoanzhilian.ali.view.main_page.ShowMoreDialog;
import com.belvirex.qiaoanzhilian.ali.weight.RefreshUtil;
import com.belvirex.qiaoanzhilian.ui.activity.ISystemMessageDetailView;
import com.belvirex.qiaoanzhilian.ui.activity.cloud.buy.BuyCloudModelImpl;
import com.belvirex.qiaoanzhilian.ui.activity.home_four_picture.FourPicsPresenterImpl;
import com.belvirex.qiaoanzhilian.ui.activity.lock.LockCloudyRemindActivity;
import com.belvirex.qiaoanzhilian.ui.activity.setting.message.MessageManager;
import com.belvirex.sdk.base_ui.loading.LoadingDialog;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.cloud.CSDisplay;
import com.raldatro.lib_common_data.bean.v3.device_list.GroupingBean;
import com.qmuiteam.qmui.layout.QMUILinearLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.SSLSocketFactory;

public class HomeFragment extends BaseFragment implements OnCloudBindForDeviceList,
        IMainPageViewV3, DeviceListRecyclerAdapter.OnListener, FirmwareUpdateView, ClaimFlowPkgView,
        View.OnClickListener, RefreshUtil.RefreshListener, ISystemMessageDetailView, AppUpdateView, GetBannerViewListener, FourPicsPresenterImpl.GetUserMultiScreenResultCallBack {

    private NewDeviceInfo mDeviceInfo;

    @SuppressLint("HandlerLeak")
    private Handler mUIHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dispatchMsg(msg);
            super.handleMessage(msg);
        }
    };

    /**
     * This goes through the handler queue as message 103 instead of closing the dialog directly,
     * so it runs after any messages already queued.
     */
    private void dismissDialogs() {
        mUIHandler.sendEmptyMessage(103);
    }

    private void dismissDeviceListLoading() {
        // A delayed 106 would reopen the loading dialog after the list has already arrived, so any
        // pending one is dropped before dismissing.
        mUIHandler.removeMessages(106);
        setRefreshing(false);
        Activity activity = getmActivity();
        // Closing the dialog against a destroyed activity is skipped; the refresh indicator is
        // still stopped.
        if (activity != null && !activity.isDestroyed()) {
            LogUtils.i("HomeFragment", "[loading_device] ready dismiss : " + LoadingDialog.isShowing(requireActivity()));
            dismissLoading();
        }
    }

    private void clearBindDeviceId() {
        // An empty string marks that no bind result is pending.
        myViewModel.setBindDeviceId("");
    }

    private void clearTopToMainPage(String deviceId) {
        Intent intent = new Intent(requireActivity(), NewMainDeviceListActivity.class);
        // CLEAR_TOP finishes the activities above an existing device-list activity and hands it
        // this intent with the refresh flag and the bound device id.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("OnRefresh", "OnRefresh");
        intent.putExtra("bind_device_id", deviceId);
        startActivity(intent);
    }

    private void dispatchMsg(Message msg) {
        switch (msg.what) {
            case 1:
                handleNoDevices(msg);
                break;
            case 2:
                deleteDevices();
                break;
            case 103:
                dismissLoading();
                break;
            case 109:
                ToastUtil.showShort(R.string.device_offline);
                break;
            case 108:
                ToastUtil.showShort(R.string.device_status_error);
                break;
            case 52:
                hideItemPopups();
                break;
            // msg.obj must be a String error code here. When a cached device list exists it stays
            // on screen and the error UI is hidden; only an empty list shows the error.
            case 4:
                String errorCode = (String) msg.obj;
                dismissDeviceListLoading();
                if (linNoDevice != null) {
                    if (!MainPageHelper.getDeviceListData().isEmpty()) {
                        linNoDevice.setVisibility(View.GONE);
                        hideGetDeviceListErrorUI();
                        notifyDataSetChanged();
                    } else {
                        showGetDeviceListErrorUI(errorCode);
                    }
                }
                // The counter only advances while the "DeviceListRequestTimeout" preference is
                // false, and the announcement is raised from the sixth failure on (the counter
                // goes past 5). The count lives in this fragment instance and is never reset here.
                if (!SharedPrefsManager.getBoolean("DeviceListRequestTimeout", false)) {
                    if (++DeviceListRequestTimeout > 5) {
                        myViewModel.setShowAnnouncement(true);
                    }
                }
                break;
            case 106:
                showDeviceListLoading("MSG_SHOW_LOADING_DIALOG");
                break;
            default:
                break;
        }
    }

    private void detailDeviceShareMqtt(UserMqttInfoResponse.DataBean dataBean) {
        if (dataBean == null) return;

        LogUtils.i("HomeFragment", "device share mqttMap = " + new Gson().toJson(dataBean));

        final List<DeviceMqttBean> deviceSettingUrlBeans = new ArrayList<>();
        // The cluster id is the fallback; a non-empty CA id from the response replaces it.
        String caId = dataBean.getClusterId();
        String caCertChainMeta = dataBean.getCaId();
        if (!TextUtils.isEmpty(caCertChainMeta)) {
            caId = caCertChainMeta;
        }
        // With no usable id the list stays empty, yet initMqtt is still scheduled and gets an
        // empty list.
        if (caId != null && !TextUtils.isEmpty(caId)) {

            SSLSocketFactory sslSocketFactory = FactoryUtil.INSTANCE.getSSLSocketFactory(caId, CommonManager.isLenovoApp());
            List<String> deviceTopicList = Collections.singletonList("qaiot/mqtt/user/" + AccountManager.getUserId());

            deviceSettingUrlBeans.add(new DeviceMqttBean(caId, BasicConstants.MQTT_SCHEME + dataBean.getMqttUrl(), sslSocketFactory, deviceTopicList));
        }

        // The MQTT start is deferred by 2000 ms on the UI handler. Any exception it throws is
        // logged and swallowed, so a failed connection never reaches the caller.
        mUIHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    MqttHelp.INSTANCE.initMqtt(deviceSettingUrlBeans);
                } catch (Exception e) {
                    LogUtils.e("HomeFragment", "init mqtt error is : " + e);
                }
            }
        }, 2000);

    }

    /**
     * Out-of-range positions and null groups are ignored. Position 0 is the "all devices" entry
     * and is the only one whose header uses the total mDeviceCount rather than the group's list
     * size.
     */
    private void clickGroupPosition(int position) {
        if (mGroupingList == null || mGroupingList.isEmpty() || mGroupingList.size() <= position) {
            return;
        }
        GroupingBean mGroupingBean = mGroupingList.get(position);
        if (mGroupingBean == null) {
            return;
        }
        mGropingPosition = position;
        List<NewDeviceInfo> groupDeviceListData = MainPageHelper.getDeviceListByGroupId(mGroupingBean.getGroupingId());

        LogUtils.i("HomeFragment", "onItemClick:" + position + " ," + "getGroupingId:" + mGroupingBean.getGroupingId() + " ," + "groupDeviceListData = " + groupDeviceListData.size() + " getDeviceCount = " + mGroupingBean.getDeviceCount());
        mDeviceListRecyclerView.scrollToPosition(0);

        if (mSupportNewUi) {
            if (ll_top.getVisibility() == View.VISIBLE) {
                ll_top.setVisibility(View.GONE);
            }
        }

        // An offline flag of 1 hides the add-device entry for that group.
        if (mGroupingBean.getOfflineGroupFlag() == 1) {
            linAddDevice.setVisibility(View.GONE);
        } else {
            linAddDevice.setVisibility(View.VISIBLE);
        }

        if (position == 0) {
            isAllDevice = true;
            tvAddContent.setText(R.string.vsaas_txt_no_device);
            if (!groupDeviceListData.isEmpty()) {
                initHeadView(mDeviceCount);
                mDeviceAdapter.setmList(groupDeviceListData);
                if (ControlFunctionsHelp.supportHomeAd()) {
                    if (mATNativeAdView != null && adDisplay) {
                        mATNativeAdView.setVisibility(View.VISIBLE);
                    }
                } else if (ControlFunctionsHelp.supportFusionAd()) {
                    if (mATNativeAdViewEscan != null) {
                        mATNativeAdViewEscan.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (ControlFunctionsHelp.supportHomeAd()) {
                    if (mATNativeAdView != null && adDisplay) {
                        mATNativeAdView.setVisibility(View.GONE);
                    }
                } else if (ControlFunctionsHelp.supportFusionAd()) {
                    if (mATNativeAdViewEscan != null && adDisplay) {
                        mATNativeAdViewEscan.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            isAllDevice = false;
            if (!groupDeviceListData.isEmpty()) {
                initHeadView(groupDeviceListData.size());
                mDeviceAdapter.setmList(groupDeviceListData);
                if (ControlFunctionsHelp.supportHomeAd()) {
                    if (mATNativeAdView != null && adDisplay) {
                        mATNativeAdView.setVisibility(View.VISIBLE);
                    } else if (mATNativeAdView != null) {
                        mATNativeAdView.setVisibility(View.GONE);
                    }
                } else if (ControlFunctionsHelp.supportFusionAd()) {
                    if (mATNativeAdViewEscan != null && adDisplay) {
                        mATNativeAdViewEscan.setVisibility(View.VISIBLE);
                    } else if (mATNativeAdViewEscan != null) {
                        mATNativeAdViewEscan.setVisibility(View.GONE);
                    }
                }
            } else {
                tvAddContent.setText(R.string.add_devices_to_this_group);
                initHeadView(0);
                // A null list clears the adapter so the empty-group hint shows.
                mDeviceAdapter.setmList(null);
                if (ControlFunctionsHelp.supportHomeAd()) {
                    if (mATNativeAdView != null) {
                        mATNativeAdView.setVisibility(View.GONE);
                    }
                } else if (ControlFunctionsHelp.supportFusionAd()) {
                    if (mATNativeAdViewEscan != null) {
                        mATNativeAdViewEscan.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    private void enterCloudyPhone() {
        // The status is compared without regard to case. mDeviceInfo must be set before this runs.
        if (TextUtils.isEmpty(mDeviceInfo.getTelephoneCallInfoStatus())) {
            VasProvisionModelImpl.getInstance().phoneReminderH5(getActivity(), mDeviceInfo, "1", "18");
        } else if ("expired".equalsIgnoreCase(mDeviceInfo.getTelephoneCallInfoStatus())) {
            showExpiredPhoneReminderDialog(mDeviceInfo);
        } else if ("unopen".equalsIgnoreCase(mDeviceInfo.getTelephoneCallInfoStatus())) {
            //跳转未开通提示
            Intent lockCloudyIt = new Intent(getActivity(), LockCloudyRemindActivity.class);
            lockCloudyIt.putExtra("DEVICE_INFO", mDeviceInfo);
            // The result comes back to this fragment under request code 16.
            startActivityForResult(lockCloudyIt, 16);
        } else {
            VasProvisionModelImpl.getInstance().phoneReminderH5(getActivity(), mDeviceInfo, "1", "17");
        }
    }

    private void clickCloudStorage(NewDeviceInfo deviceInfo) {
        if (showMoreDialog != null) {
            showMoreDialog.dismiss();
        }
        if (deviceInfo != null) {
            if (TextUtils.isEmpty(deviceInfo.getDeviceModel())) {
                dismissLoading();
                return;
            }
            // Order matters: these device checks come before the cloud-storage status checks.
            // NOT_SUPPORT and EXPIRED are tested before vasOpened, so those two never reach the
            // playback list.
            if (DeviceConfig.isRadicalDevice(deviceInfo)) {
                Router.toBuyCloudActivity(getmActivity(), deviceInfo, false);
            } else if (deviceInfo.isInSpiritDevice()) {
                dismissLoading();
                Router.toCloudVideoListActivity(getmActivity(), deviceInfo);
            } else if ("NOT_SUPPORT".equalsIgnoreCase(deviceInfo.getCSDisplay())) {
                ToastUtil.showShort(R.string.device_not_support_cloud_storage);
                dismissLoading();
            } else if ("EXPIRED".equalsIgnoreCase(deviceInfo.getCSDisplay())) {
                dismissLoading();
                showExpiredCloudStorageDialog(deviceInfo);
            } else if (CSDisplay.vasOpened(deviceInfo.getCSDisplay())) {
                dismissLoading();
                Router.toCloudVideoListActivity(getmActivity(), deviceInfo);
            } else if ("UN_OPEN".equalsIgnoreCase(deviceInfo.getCSDisplay())) {
                // Only UN_OPEN devices branch on storage type and platform. Every other unhandled
                // status just closes the loading dialog.
                if ("OLD_CS".equalsIgnoreCase(deviceInfo.getCSType())) {
                    dismissLoading();
                    Intent intent = new Intent(getmActivity(), CloudCardActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("dev_uid", deviceInfo.getUId());
                    bundle.putString("page_type", "2");
                    bundle.putString("device_model", deviceInfo.getDeviceModel());
                    bundle.putString("nick_name", deviceInfo.getNickName());
                    bundle.putString("cs_type", deviceInfo.getCSType());
                    bundle.putSerializable("DEVICE_INFO", deviceInfo);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (deviceInfo.isPlatformAli()) {
                    VasProvisionModelImpl.getInstance().vasOpenDetail(getmActivity(), deviceInfo, false, null, false);
                } else {
                    dismissLoading();
                    deviceInfo.setCsBuyGuide("OPEN");
                    Router.toBuyCloudActivity(getmActivity(), deviceInfo, false);
                }
            } else {
                dismissLoading();
            }
        }
    }

    private void dealDeviceInfoData() {

        // Only devices owned by this account are collected; firmware info is requested only when
        // there is at least one, while status and properties are always fetched.
        mUidList = new ArrayList<>();
        for (NewDeviceInfo deviceInfo : MainPageHelper.getDeviceListData()) {
            if (deviceInfo.selfDevice()) {
                mUidList.add(deviceInfo.getUId());
            }
        }

        getAliDeviceStatusAndProperties();
        if (mUidList != null && !mUidList.isEmpty()) {
            mFirmwarePresenter.getFirmwareV2Data(mUidList);
        }

        LogUtils.d("HomeFragment", "设备列表保存设备总数 = " + MainPageHelper.getDeviceListData().size());

        modifyNickName();
    }

    private void checkAppUpdate(String param_str, String device_mode, String device_version, boolean bindForceUpdate) {
        appUpdateIPresenter.checkAppUpdate(getActivity(), param_str, device_mode, device_version, bindForceUpdate);
    }

    private void backToMainPageForBindForceUpdate(AppUpdateResponse data) {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) return;
        if (data == null) return;
        // From the main list activity, the back stack is cleared first. The dialog is posted so it
        // shows after that navigation, not on an activity about to be finished.
        if (activity instanceof NewMainDeviceListActivity) {
            NewMainBaseActivity.clearTopToMainActivity(activity);
            mUIHandler.post(() -> {
                _lambda$backToMainPageForBindForceUpdate$8(data);
            });
        } else {
            new AppUpdateManager(activity).showUpdateDialog(data);
        }
    }

    /**
     * The order is: release the P2P camera, delete the cached snapshot, drop the device from the
     * shared list, clear its messages, and only then adjust counts and redraw.
     */
    private void deleteDevice(String uid) {
        NewDeviceInfo newDeviceInfo = MainPageHelper.getDeviceInfoById(uid);
        if (newDeviceInfo != null) {
            if (P2PManager.getInstance().getCameraByUid(newDeviceInfo.getDeviceid()) != null) {
                P2PManager.getInstance().removeCameraByUid(newDeviceInfo.getDeviceid());
            }
            String path_pic = PathConfig.getMainSnapshotDevicePath(newDeviceInfo.getUId());
            File file = new File(path_pic);
            MyFileUtil.deleteFile(file);
            //将当前设别删除
            MainPageHelper.getDeviceListData().remove(newDeviceInfo);
            //刷新未读消息
            MessageManager.clearDeviceMessage(newDeviceInfo.getUId());

            dismissLoading();
            deleteDeviceReduceNum(newDeviceInfo);
            notifyDataSetChangedData();
        } else {
            dismissLoading();
        }
    }

    /**
     * Grouping id 0 means the device is in no group, so only the total drops. Otherwise the first
     * group with a matching id loses one, and the total drops only when isAllGroupingId holds.
     * Example: total 5, group A at 3; deleting a device in A gives A = 2 and total 4.
     */
    private void deleteDeviceReduceNum(NewDeviceInfo newDeviceInfo) {
        if (newDeviceInfo.getGroupingId() != 0) {
            for (GroupingBean mGroupingBean : mGroupingList) {
                if (mGroupingBean.getGroupingId() == newDeviceInfo.getGroupingId()) {
                    mGroupingBean.setDeviceCount(mGroupingBean.getDeviceCount() - 1);
                    break;
                }
            }

            if (newDeviceInfo.getDeviceInfo().isAllGroupingId()) {
                mDeviceCount--;
            }

            // The header count is refreshed only when the groups adapter exists; the static total
            // is still updated without it.
            if (mGroupsAdapter != null) {
                mGroupsAdapter.setAllDeviceCount(mDeviceCount);
                updateDeviceNum(mDeviceCount);
            }

        } else {
            mDeviceCount--;
        }
    }

    private void delayDealDeviceInfoData() {
        // The handler may be null; the device data pass then never runs.
        if (mUIHandler != null) {
            mUIHandler.postDelayed(() -> {
                _lambda$delayDealDeviceInfoData$25();
            }, 2000);
        }
    }

    private void deleteDevices() {
        // The list is redrawn only while the host activity is alive.
        if (getmActivity() != null && !getmActivity().isDestroyed()) {
            notifyDataSetChanged();
        }
    }

    /**
     * For any group other than "all", the list also counts as empty when that group's device count
     * is 0, even if other groups hold devices.
     */
    private boolean deviceIsEmpty() {
        boolean isEmpty;
        if (mGropingPosition == 0) {
            isEmpty = MainPageHelper.getDeviceListData().isEmpty();
        } else {
            GroupingBean mGroupingBean = mGroupingList.get(mGropingPosition);
            isEmpty = MainPageHelper.getDeviceListData().isEmpty() || (mGroupingBean != null && mGroupingBean.getDeviceCount() == 0);
        }
        return isEmpty;

    }

    public boolean closeNotification = false;

    private boolean mSupportNewUi = false;
    private int DeviceListRequestTimeout = 0;

    private void closeNotificationSettingClick() {
        // The flag stays set for the life of this instance, so the banner is not shown again once
        // closed.
        closeNotification = true;
        notificationLayout.setVisibility(View.GONE);
    }

    private void dataCardRechargeDetail(NewDeviceInfo mDeviceInfo) {
        // Flow-card types "3" and "5" pass "0" as the third argument. Every other type, including
        // null, passes "1".
        if ("3".equals(mDeviceInfo.getFlowCardVasType())) {
            Bundle bundle = VasProvisionModelImpl.getBundle(mDeviceInfo, getString(R.string.traffic_recharge), "0", getString(R.string.traffic_recharge), mDeviceInfo.getFlowCardVasType());
            BuyCloudModelImpl.getInstance().checkValueAddPage(bundle, getmActivity(), null);
        } else if ("5".equals(mDeviceInfo.getFlowCardVasType())) {
            Bundle bundle = VasProvisionModelImpl.getBundle(mDeviceInfo, getString(R.string.traffic_recharge), "0", getString(R.string.traffic_recharge), mDeviceInfo.getFlowCardVasType());
            BuyCloudModelImpl.getInstance().checkValueAddPage(bundle, getmActivity(), null);
        } else {
            Bundle bundle = VasProvisionModelImpl.getBundle(mDeviceInfo, getString(R.string.traffic_recharge), "1", getString(R.string.traffic_recharge), mDeviceInfo.getFlowCardVasType());
            BuyCloudModelImpl.getInstance().checkValueAddPage(bundle, getmActivity(), null);
        }
    }

    public LinearLayout ll_top;

    private GroupsListRecyclerAdapter mGroupsAdapter;
    private boolean isAllDevice = true;
    private DeviceListRecyclerAdapter mDeviceAdapter;


    private List<String> mUidList;

    private ShowMoreDialog showMoreDialog;


    /**
     * Static, so it is shared by every instance and outlives a recreated fragment; it must be kept
     * in step with the device list by hand.
     */
    public static int mDeviceCount = 0;

    private List<GroupingBean> mGroupingList = new ArrayList<>();
    /**
     * This is an index into mGroupingList; 0 is the "all devices" entry.
     */
    private int mGropingPosition = 0;


    // 未绑定设备白板显示
    private LinearLayout linNoDevice;
    private AppCompatTextView tvAddContent;
    private QMUILinearLayout linAddDevice;


    public RecyclerView mDeviceListRecyclerView;

    private FirmwarePresenterImpl mFirmwarePresenter;
    private AppUpdatePresenterImpl appUpdateIPresenter;


    private ATNativeAdView mATNativeAdView;

    private FusionAdView mATNativeAdViewEscan;

    public RelativeLayout notificationLayout;

    /**
     * No ad view is made visible unless this is true.
     */
    private boolean adDisplay = false;
}
