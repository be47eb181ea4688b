package com.belvirex.qiaoanzhilian.ali.view.main_page.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.biz.app_update.AppUpdateView;
import com.belvirex.biz.firmware_update.FirmwareUpdateView;
import com.belvirex.biz.main_page.DeviceListRecyclerAdapter;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz_am.tracer.EventTracer;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_dm.nick_name.NicknameChangedPresenter;
import com.belvirex.biz_dm.nick_name.NicknameChangedPresenterImpl;
import com.belvirex.biz_dm.view.GetBannerViewListener;
import com.belvirex.biz_vas.flow_card.ClaimFlowPkgPresenter;
import com.belvirex.biz_vas.flow_card.ClaimFlowPkgView;
import com.belvirex.common.callback.OnCloudBindForDeviceList;
import com.belvirex.common.util.EmojiFilter;
import com.belvirex.lib_common_ui.dialog.ConfirmOrCancelDialog;
import com.belvirex.lib_common_ui.dialog.DeviceFunctionDialog;
import com.belvirex.lib_common_ui.dialog.TrafficRedEnvelopDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.view.SuperSwipeRefreshLayout;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.cloud.VasProvisionModelImpl;
import com.belvirex.qiaoanzhilian.ali.view.main_page.IMainPagePresenter;
import com.belvirex.qiaoanzhilian.ali.view.main_page.IMainPageViewV3;
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainPagePresenter;
import com.belvirex.qiaoanzhilian.ali.view.main_page.ShowMoreDialog;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.NewDeviceSettingActivity;
import com.belvirex.qiaoanzhilian.ali.weight.RefreshUtil;
import com.belvirex.qiaoanzhilian.ui.activity.ISystemMessageDetailView;
import com.belvirex.qiaoanzhilian.ui.activity.helper.DialogHelper;
import com.belvirex.qiaoanzhilian.ui.activity.home_four_picture.FourPicsPresenterImpl;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.IntentUtil;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.cloud.CSDisplay;
import com.raldatro.lib_common_data.bean.v3.device_list.GroupingBean;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Home page with the device list. It receives results from the list, firmware, traffic-package,
 * app-update, banner and multi-screen callbacks it implements.
 */
public class HomeFragment extends BaseFragment implements OnCloudBindForDeviceList, IMainPageViewV3, DeviceListRecyclerAdapter.OnListener,
        FirmwareUpdateView, ClaimFlowPkgView, View.OnClickListener, RefreshUtil.RefreshListener, ISystemMessageDetailView, AppUpdateView, GetBannerViewListener, FourPicsPresenterImpl.GetUserMultiScreenResultCallBack {
    public TextView mTxNetworkError;
    public LinearLayout networkErrorLayout;
    public SuperSwipeRefreshLayout mSwipeRefreshLayout;
    private boolean mSupportNewUi = false;
    private List<GroupingBean> mGroupingList = new ArrayList<>();
    private boolean isAllDevice = true;
    private int mGropingPosition = 0;
    /**
     * A Handler built without a Looper binds to the thread that creates the fragment. Every
     * message goes to dispatchMsg first, then to the default handling.
     */
    @SuppressLint("HandlerLeak")
    private Handler mUIHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            dispatchMsg(msg);
            super.handleMessage(msg);
        }
    };
    private IMainPagePresenter mMainPagePresenter;
    private LinearLayout linNoDevice;
    private NicknameChangedPresenter nicknameChangedPresenter;
    private ImageView deleteIv;
    private EditText mEditText = null;
    private Dialog mAlertDialog = null;
    public ConfirmOrCancelDialog cloudStorageDialog;
    private TrafficRedEnvelopDialog redEnvelopDialog;
    public DeviceFunctionDialog deviceFunctionDialog;
    private ClaimFlowPkgPresenter claimFlowPkgPresenter;
    private ShowMoreDialog showMoreDialog;
    private boolean adDisplay;
    public ConfirmOrCancelDialog expiredPhoneDialog;

    /**
     * Does nothing for a null device. Only the user's own devices with cloud storage OPEN or
     * EXPIRE_SOON (case-insensitive) get the longer warning. Shared devices and a null status get
     * the plain text.
     */
    private void showDeleteDialog(NewDeviceInfo deviceInfo) {
        if (deviceInfo != null) {
            String titleMsg, tipsMsg = null;
            if (deviceInfo.selfDevice()) {
                tipsMsg = "OPEN".equalsIgnoreCase(deviceInfo.getCSDisplay()) ||
                        "EXPIRE_SOON".equalsIgnoreCase(deviceInfo.getCSDisplay()) ?
                        getString(R.string.sure_delete_this_device1) :
                        getString(R.string.sure_delete_this_device);
            } else {
                tipsMsg = getString(R.string.sure_delete_this_device);
            }
            titleMsg = getString(R.string.tips);
            DialogHelper.deleteCommonDialog(getmActivity(), titleMsg,
                    tipsMsg, () -> onDeleteDeviceConfirmed(deviceInfo));
        }
    }

    private void showDeviceFunctionDialog(NewDeviceInfo deviceInfo) {
        // Only one function dialog at a time; repeated taps while it is open are ignored.
        if (deviceFunctionDialog!= null && deviceFunctionDialog.isShowing()){
            return;
        }
        deviceFunctionDialog = new DeviceFunctionDialog(getmActivity(),deviceInfo);
        deviceFunctionDialog.setListener(new DeviceFunctionDialog.OnItemClickListener() {
            @Override
            public void onTopDevice(NewDeviceInfo mDevice) {
                deviceFunctionDialog.dismiss();
                // Acts on the device this dialog was opened for, not on the callback argument.
                toTopDevice(deviceInfo);
            }

            @Override
            public void onDeleteDevice(NewDeviceInfo mDevice) {
                deviceFunctionDialog.dismiss();
                // Unlike the other two actions, delete uses the device passed back by the dialog.
                showDeleteDialog(mDevice);
            }

            @Override
            public void onModifyDeviceName(NewDeviceInfo mDevice) {
                deviceFunctionDialog.dismiss();
                showUpCameraNameDialog(deviceInfo);
            }

        });
        deviceFunctionDialog.show();
    }

    private void showDeviceListLoading(String trigger) {
        // Skips the loading view when there is no live activity to host it. trigger is used only
        // in the log lines.
        if (getmActivity() == null || getmActivity().isDestroyed()) {
            LogUtils.w("HomeFragment", "[loading_device] skip show, activity unavailable, trigger=" + trigger);
            return;
        }
        LogUtils.i("HomeFragment", "[loading_device] show trigger=" + trigger);
        showLoading(getResources().getString(R.string.loading_device));
    }

    private void showDeviceResult() {
        if (!MainPageHelper.getDeviceListData().isEmpty()) {
            if (linNoDevice != null) {
                if (isAllDevice) {
                    linNoDevice.setVisibility(View.GONE);
                } else {
                    // Only reached in group mode, so mGropingPosition must index into
                    // mGroupingList there. The empty placeholder shows when the selected group has
                    // zero devices, even though other groups have devices.
                    GroupingBean groupingBean = mGroupingList.get(mGropingPosition);
                    if (groupingBean != null && groupingBean.getDeviceCount() > 0) {
                        linNoDevice.setVisibility(View.GONE);
                    } else {
                        linNoDevice.setVisibility(View.VISIBLE);
                    }
                }
            }
            loadAd();
        } else {
            // When the list is empty, the no-device state is posted to mUIHandler and handled
            // later in dispatchMsg, not applied here. Ads load only when devices exist.
            mUIHandler.obtainMessage(1, "NO_DEVICE").sendToTarget();
            adDisplay = false;
        }
    }

    private void showExpiredCloudStorageDialog(NewDeviceInfo deviceInfo) {
        // Keeps a single expired-cloud dialog. The back key does nothing here, and only the right
        // button opens the cloud-storage page.
        if (cloudStorageDialog != null && cloudStorageDialog.isShowing()) {
            return;
        }
        cloudStorageDialog = new ConfirmOrCancelDialog(getmActivity(),
                getString(R.string.tips), getString(R.string.cloud_storage_expired_need_renew),
                getString(R.string.cancel), getString(R.string.ok));
        cloudStorageDialog.setOnClickListener(new ConfirmOrCancelDialog.onClickListener() {
            @Override
            public void onLeftBtnClick() {
                cloudStorageDialog.dismiss();
            }

            @Override
            public void onRightBtnClick() {
                cloudStorageDialog.dismiss();
                VasProvisionModelImpl.getInstance().vasOpenDetail(getmActivity(), deviceInfo, false, null, false);
            }

            @Override
            public void onKeyBack() {
            }
        });
        cloudStorageDialog.show();
    }

    private void showExpiredPhoneReminderDialog(NewDeviceInfo deviceInfo) {
        // Keeps a single expired-reminder dialog. Only the right button opens the reminder page;
        // the back key does nothing.
        if (expiredPhoneDialog != null && expiredPhoneDialog.isShowing()) {
            return;
        }
        expiredPhoneDialog = new ConfirmOrCancelDialog(getmActivity(),
                getString(R.string.tips), getString(R.string.phone_reminder_has_expired),
                getString(R.string.cancel), getString(R.string.ok));
        expiredPhoneDialog.setOnClickListener(new ConfirmOrCancelDialog.onClickListener() {
            @Override
            public void onLeftBtnClick() {
                expiredPhoneDialog.dismiss();
            }

            @Override
            public void onRightBtnClick() {
                expiredPhoneDialog.dismiss();
                VasProvisionModelImpl.getInstance().phoneReminderH5(getmActivity(), deviceInfo);
            }

            @Override
            public void onKeyBack() {

            }
        });
        expiredPhoneDialog.show();
    }

    @SuppressLint("SetTextI18n")
    private void showGetDeviceListErrorUI(String error_code) {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed() || !isAdded()) {
            return;
        }
        if (!mSupportNewUi) {
            mSwipeRefreshLayout.setVisibility(View.GONE);
            networkErrorLayout.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(error_code)) {
            mTxNetworkError.setText(getString(R.string.check_phone_network_and_try_again));
        } else {
            // The code is appended with no separator: a code of "1001" gives the error_str_other
            // text immediately followed by 1001. A null or empty code uses the network hint
            // instead.
            mTxNetworkError.setText(getString(R.string.error_str_other) + error_code);
        }
    }

    /**
     * 延迟显示软键盘
     */
    private void showKeyboard(final EditText editText) {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                getmActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (editText != null) {
                            editText.setFocusable(true);
                            editText.setFocusableInTouchMode(true);
                            editText.requestFocus();
                            InputMethodManager imm = (InputMethodManager) getmActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            // This toggles the keyboard rather than forcing it, so it relies on
                            // the keyboard being hidden when the dialog opens.
                            imm.toggleSoftInput(InputMethodManager.RESULT_UNCHANGED_SHOWN, InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    }
                });
            }
        }, 200);
    }

    private void showMoreDialog(NewDeviceInfo deviceInfo) {
        ShowMoreDialog.DialogOnClick dialogOnClick = new ShowMoreDialog.DialogOnClick() {

            @Override
            public void onWarmPush(ImageView imageView) {
                if (isRebooting(deviceInfo)) {
                    ToastUtil.showToast(getResources().getString(R.string.device_rebooting));
                    return;
                }
                if (isDataCardSwitchDevice(deviceInfo)) {
                    ToastUtil.showToast(getResources().getString(R.string.switching_between_data_cards));
                    return;
                }
                if (!deviceInfo.isDeviceOnline()) {
                    ToastUtil.showShort(getResources().getString(R.string.off_line_warming_tips));
                    return;
                }
                if(DeviceConfig.isS1Device(deviceInfo.getDeviceModel())) {
                    ToastUtil.showShort(R.string.not_support_alarm_push_temporarily);
                    return;
                }
                // Fresh device detail is fetched so the switch reflects the server state, not the
                // cached list item.
                mMainPagePresenter.queryDeviceDetail(deviceInfo.getUId(), new NewMainPagePresenter.DeviceDetailCallback() {
                    @Override
                    public void getDeviceDetailSuccess(NewDeviceInfo newDeviceInfo) {
                        setAlarmPushSwitchStatus(imageView, newDeviceInfo);
                    }

                    @Override
                    public void onGetDeviceDetailError(String code) {
                        showErrMessage(null);
                    }
                });

            }

            @Override
            public void onShare() {
                showMoreDialog.dismiss();
                queryDeviceInfo(deviceInfo.getUId(), new NewMainPagePresenter.DeviceDetailCallback() {
                    @Override
                    public void getDeviceDetailSuccess(NewDeviceInfo newDeviceInfo) {
                        dismissLoading();
                        toShareDeviceActivity(deviceInfo);
                    }

                    @Override
                    public void onGetDeviceDetailError(String code) {
                        showErrMessage(null);
                    }
                });
            }


            @Override
            public void onSetting() {
                showMoreDialog.dismiss();
                queryDeviceInfo(deviceInfo.getUId(), new NewMainPagePresenter.DeviceDetailCallback() {
                    @Override
                    public void getDeviceDetailSuccess(NewDeviceInfo newDeviceInfo) {
                        dismissLoading();
                        NewDeviceSettingActivity.toSettingActivity(getmActivity(), newDeviceInfo);
                    }

                    @Override
                    public void onGetDeviceDetailError(String code) {
                        showErrMessage(null);
                    }
                });
            }


            @Override
            public void onCloud() {
                if (DeviceConfig.isLockDoor(deviceInfo)) {
                    IntentUtil.enterLockDoorCloudPlayBackActivity(getActivity(), deviceInfo);
                } else {
                    if (deviceInfo.getCsInfo() != null) {
                        clickCloudStorage(deviceInfo);
                    } else {
                        queryDeviceInfo(deviceInfo.getUId(), new NewMainPagePresenter.DeviceDetailCallback() {
                            @Override
                            public void getDeviceDetailSuccess(NewDeviceInfo newDeviceInfo) {
                                dismissLoading();
                                clickCloudStorage(newDeviceInfo);
                            }

                            @Override
                            public void onGetDeviceDetailError(String code) {
                                showErrMessage(null);
                            }
                        });
                    }
                }

                // Traced on every cloud click, whichever branch ran above.
                EventTracer.typeUmeng().eventId("More_Cloud_click").trace();
            }


            @Override
            public void onWarmInfoList() {
                showMoreDialog.dismiss();
                queryDeviceInfo(deviceInfo.getUId(), new NewMainPagePresenter.DeviceDetailCallback() {
                    @Override
                    public void getDeviceDetailSuccess(NewDeviceInfo newDeviceInfo) {
                        dismissLoading();
                        toMsgListActivity(newDeviceInfo);
                    }

                    @Override
                    public void onGetDeviceDetailError(String code) {
                        showErrorMsg(null);
                    }

                });
            }

        };
        // Any earlier instance is closed before the field is replaced; otherwise it would stay on
        // screen with no reference left to dismiss it.
        if (showMoreDialog != null && showMoreDialog.isShowing()) {
            showMoreDialog.dismiss();
        }
        if (DeviceConfig.supportElevatorCallAlarmSwitch(deviceInfo)) {
            showMoreDialog = new ShowMoreDialog(getmActivity(), dialogOnClick, false, deviceInfo,getFirmwareUpdateStatus(deviceInfo));

        } else {
            showMoreDialog = new ShowMoreDialog(getmActivity(),dialogOnClick, true, deviceInfo,getFirmwareUpdateStatus(deviceInfo));
        }
        // Removes the default decor padding so the dialog layout reaches the window edges.
        showMoreDialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        LogUtils.i("HomeFragment", "mDeviceInfo.getStatus():" + deviceInfo.getStatus());
        // For Ali-platform devices whose status is not 0, the dialog is built but never shown, and
        // a toast appears instead.
        if (deviceInfo.isPlatformAli() && deviceInfo.getStatus() != 0) {
            ToastUtil.showToast(getResources().getString(R.string.error_str_503));
        }else{
            showMoreDialog.show();
        }
    }

    /**
     * Requires all three: the user's own device, isClaimVas equal to "true" ignoring case, and
     * cloud storage not opened.
     */
    private boolean showRedPkg(NewDeviceInfo itemBean) {
        return itemBean.selfDevice() && "true".equalsIgnoreCase(itemBean.getIsClaimVas()) &&
                CSDisplay.vasNotOpened(itemBean.getCSDisplay());
    }

    private void showTrafficRedEnvelopDialog(NewDeviceInfo deviceBean) {
        // Keeps a single red-envelope dialog. OK shows a loading view before the claim request
        // starts.
        if (redEnvelopDialog != null && redEnvelopDialog.isShowing()) {
            return;
        }
        redEnvelopDialog = new TrafficRedEnvelopDialog(getmActivity());
        redEnvelopDialog.setOnClickListener(new TrafficRedEnvelopDialog.onClickListener() {
            @Override
            public void onOkClick() {
                redEnvelopDialog.dismiss();
                showLoading(getString(R.string.waiting_for_verification));
                claimFlowPkgPresenter.claimFlowPkg(deviceBean);
            }
        });
        redEnvelopDialog.show();
        // The per-device flag is cleared as soon as the dialog is shown, whether or not the user
        // taps OK.
        SharedPrefsManager.putBoolean("is_show_claim_traffic_dialog" + deviceBean.getUId(), false);
    }

    /**
     * 修改设备名
     */
    private void showUpCameraNameDialog(final NewDeviceInfo itemBean) {

        // Ignores the call while a rename dialog is already open. The field is reused, so only the
        // latest dialog is reachable from here.
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            return;
        }
        mAlertDialog = new Dialog(getmActivity(), R.style.Bottom_Dialog);
        LayoutInflater layoutInflater = LayoutInflater.from(getmActivity());
        View inputView = layoutInflater.inflate(R.layout.input_up_camera_name_dialog, null);
        mEditText = (EditText) inputView.findViewById(R.id.input_up_camera_name_et);
        deleteIv = (ImageView) inputView.findViewById(R.id.delete_iv);
        deleteIv.setOnClickListener(view -> onClearNameClick(view));
        // MBQ lock doors also cap the name at 20 characters. All devices get EmojiFilter(50).
        if (DeviceConfig.isLockDoorMBQ(itemBean)) {
            mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20), new EmojiFilter(50)});
        } else {
            InputFilter[] filters = {new EmojiFilter(50)};
            mEditText.setFilters(filters);
        }
        mEditText.setText(itemBean.getNickName());
        // Places the cursor after the existing name.
        Selection.setSelection(mEditText.getText(), mEditText.getText().toString().length());
        LogUtils.e("HomeFragment", "itemBean.getNickName():" + itemBean.getUId());
        try {
            if (mAlertDialog.isShowing()) {
                mAlertDialog.dismiss();
            }
            // The dialog is shown before its window attributes and content view are set. If any
            // step throws, the method returns before the buttons are wired and before the keyboard
            // is requested.
            mAlertDialog.show();
            Window window = mAlertDialog.getWindow();
            window.setGravity(Gravity.CENTER);
            // The padding is in pixels, not dp. With MATCH_PARENT width on a 1080 px wide window,
            // the content is 1080 - 2*48 = 984 px wide.
            window.getDecorView().setPadding(48, 0, 48, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            mAlertDialog.setContentView(inputView);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        inputView.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAlertDialog != null) {
                    mAlertDialog.dismiss();
                }
            }
        });
        inputView.findViewById(R.id.sure_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nicknameChangedPresenter = new NicknameChangedPresenterImpl();
                String name = mEditText.getText().toString().trim();
                // An empty trimmed name returns before the dismiss below, so the dialog stays open
                // for another try. An unchanged name shows a toast but still closes the dialog.
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.showToast(R.string.input_name, Toast.LENGTH_SHORT);
                    return;
                } else if (!name.equals(itemBean.getNickName())) {
                    modifyDeviceName(itemBean.getUId(), name, itemBean);
                } else {
                    ToastUtil.showToast(R.string.same_as_the_original_name, Toast.LENGTH_SHORT);
                }
                if (mAlertDialog != null) {
                    mAlertDialog.dismiss();
                }
            }
        });
        showKeyboard(mEditText);
    }

}
