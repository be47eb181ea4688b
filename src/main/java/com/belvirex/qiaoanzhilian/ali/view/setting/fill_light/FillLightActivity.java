/*
 * Lets the user pick one of three fill-light modes for the device passed in under "DEVICE_INFO": 0
 * (off), 1 (automatic) and 2 (smart). A row click sends the chosen mode through SettingHelp unless
 * that mode is already current, and mode 1 first needs confirmation in FillLightAlertDialog. The
 * reply arrives in setFillLightModeResponse, which updates the shared mDevice and redraws the
 * three check icons with updateLightModeUI. Leaving by the title's back arrow or the back key
 * calls quit, which returns the device and its mode to the caller with result code 258.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.fill_light;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.belvirex.androidmysdk.cls.MainEventClsLogger;
import com.belvirex.androidmysdk.setting.bean.lightPattern.SetFillLightModeResp;
import com.belvirex.common.util.AppUtil;
import com.belvirex.common.util.NetworkUtil;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.qiaoanzhilian.databinding.ActivityFillLightSettingBinding;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

import java.lang.ref.WeakReference;

/**
 * 补光模式界面
 */
public class FillLightActivity extends BelvirexBaseActivity {

    /**
     * Data-binding views; assigned first in onCreate because loadIntentData already redraws the
     * icons through it.
     */
    private ActivityFillLightSettingBinding binding;

    private SettingHelp mSettingHelp;
    /**
     * Main-thread handler whose only action is a retry toast.
     */
    private TimeOutHandler mTimeOutHandler;
    /**
     * Device being edited; its fill-light mode decides which icon is checked and which result quit
     * returns.
     */
    private NewDeviceInfo mDevice;
    /**
     * Created lazily on the first automatic-mode click and then reused.
     */
    private FillLightAlertDialog mTipsDialog;

    @Override
    public boolean enableButter() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is inflated here through data binding rather than through getLayoutId, which
        // returns 0.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_fill_light_setting);
        // Order matters: the device must be loaded before initData builds SettingHelp from it and
        // before initView's listeners read its mode.
        loadIntentData();
        initData();
        initView();
    }

    private void initData() {
        mTimeOutHandler = new TimeOutHandler(this);
        mSettingHelp = new SettingHelp(mDevice);
    }

    private void initView() {
        binding.include2.titleTv.setText(getString(R.string.fill_light_vision_mode));

        binding.include2.returnBack.setOnClickListener(summary -> {
            quit();
        });

        //智能补光
        binding.clFillLightModeDetect.setOnClickListener(v -> {
            // Clicking the mode already in effect sends nothing.
            if (mDevice.getFillLightMode() != 2) {
                setFillLightModel(2);
            }
        });

        //关闭
        binding.clFillLightModeClose.setOnClickListener(v -> {
            if (mDevice.getFillLightMode() != 0) {
                setFillLightModel(0);
            }
        });

        //自动补光
        binding.clFillLightModeAuto.setOnClickListener( v -> {
            // Automatic mode is not sent directly; it waits for confirmation in the tips dialog.
            if (mDevice.getFillLightMode() != 1) {
                showTipsDialog();
            }
        });

    }

    private void loadIntentData() {
        try {
            mDevice = (NewDeviceInfo) getIntent().getSerializableExtra("DEVICE_INFO");
            // Without a device there is nothing to configure, so the screen closes.
            if (mDevice == null) {
                finish();
            }
            updateLightModeUI();
        } catch (Exception exception) {
        }
    }

    private void quit() {
        Intent data = new Intent();
        data.putExtra("fillLightMode", mDevice.getFillLightMode());
        data.putExtra("DEVICE_INFO", mDevice);
        // The caller reads result code 258 with the extras fillLightMode and DEVICE_INFO; the mode
        // is given separately for callers that need only the int.
        setResult(258, data);
        finish();
    }

    /**
     * Checks run in order: a remote device with no network gets a toast, and local-mode and
     * Ali-platform devices return without sending. Only a Belvirex-platform device logs an
     * analytics event and sends the request, whose reply arrives in setFillLightModeResponse.
     */
    private void setFillLightModel(int fillLigtMode) {
        if (!mDevice.isLocalMode() && !NetworkUtil.isAvailable()) {
            ToastUtil.showToast(getString(R.string.current_network_unavailable));
            return;
        }
        if (mDevice.isLocalMode()) {
            return;
        }
        // Only Belvirex-platform devices send a request; Ali-platform devices do nothing here.
        if (mDevice.isPlatformAli()) {
            return;
        }

        if(mDevice.isPlatformBelvirex()) {
            // Event name per mode, e.g. 2 maps to devices_setting_timed_light_up; any other value
            // logs an empty action.
            String action;
            if (fillLigtMode == 1) {
                action = "devices_setting_fill_light_automatic";
            } else if (fillLigtMode == 0) {
                action = "devices_setting_fill_light_close";
            } else if (fillLigtMode == 2) {
                action = "devices_setting_timed_light_up";
            } else {
                action = "";
            }
            MainEventClsLogger.reportEvent("2", action, "devices_setting");

            mSettingHelp.setFillLightMode(fillLigtMode, null, this::setFillLightModeResponse);
        }


    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 1 that carry data are handled.
        if (data == null || requestCode != 1) {
            return;
        }
        NewDeviceInfo  device = (NewDeviceInfo)data.getSerializableExtra("DEVICE_INFO");
        if (null != device) {
            mDevice = device;
        }
        // The icons are redrawn even when no device came back, so they match whatever mDevice
        // holds.
        updateLightModeUI();
    }

    private void updateLightModeUI() {
        // For a known mode exactly one icon gets icon_select21: imageView211 for 0, imageView2 for
        // 1, imageView21 for 2. For example, mode 2 leaves imageView2 and imageView211 on
        // icon_select22.
        int fillLightMode = mDevice.getFillLightMode();
        switch (fillLightMode) {
            //无补光
            case 0:
                binding.imageView2.setImageResource(R.drawable.icon_select22);
                binding.imageView21.setImageResource(R.drawable.icon_select22);
                binding.imageView211.setImageResource(R.drawable.icon_select21);
                break;
            //全彩
            case 1:
                binding.imageView2.setImageResource(R.drawable.icon_select21);
                binding.imageView21.setImageResource(R.drawable.icon_select22);
                binding.imageView211.setImageResource(R.drawable.icon_select22);
                break;
            //智能补光
            case 2:
                binding.imageView2.setImageResource(R.drawable.icon_select22);
                binding.imageView21.setImageResource(R.drawable.icon_select21);
                binding.imageView211.setImageResource(R.drawable.icon_select22);
                break;
            //其他模式不选中任何项
            default:
                binding.imageView2.setImageResource(R.drawable.icon_select22);
                binding.imageView21.setImageResource(R.drawable.icon_select22);
                binding.imageView211.setImageResource(R.drawable.icon_select22);
                break;
        }
    }

    /**
     *
     * 补光模式设置结果
     */
    public void setFillLightModeResponse(SetFillLightModeResp event) {
        // Replies that arrive while another activity is on top are ignored, so no toast or state
        // change happens.
        if (!AppUtil.isTopActivity(this))
            return;

        if (null != event) {
            // Status 0 is success; the device takes the mode echoed by the reply, not the
            // requested one, before the icons are redrawn.
            if (event.status == 0) {
                ToastUtil.showToast(getString(R.string.set_success));
                mDevice.setFillLightMode(event.getFilllight_mode());
                updateLightModeUI();
                mSettingHelp.dismissLoading();
            } else {
                ToastUtil.showToast(getString(R.string.set_fail));
            }
        }
    }

    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog was built with this activity as its context, so it is dismissed and dropped
        // when the screen ends.
        if (mTipsDialog != null) {
            mTipsDialog.dismiss();
            mTipsDialog = null;
        }
        dismissLoadingDialog();
        // Pending timeout messages are removed so none are handled after destruction.
        if (mTimeOutHandler != null)
            mTimeOutHandler.removeCallbacksAndMessages(null);
    }

    private void dismissLoadingDialog() {

        dismissLoading();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and routed to quit, so leaving this way also returns the
        // result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            quit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showTipsDialog() {
        if (mTipsDialog == null) {
            // OK sends mode 1 and then closes the dialog; Cancel inside the dialog only closes it.
            mTipsDialog = new FillLightAlertDialog(this, () -> {
                setFillLightModel(1);
                mTipsDialog.dismiss();
            });
        }
        mTipsDialog.show();
    }

    /**
     * Holds the activity weakly so a queued message does not keep a finished screen in memory;
     * messages run on the main looper.
     */
    public static class TimeOutHandler extends Handler {

        private WeakReference<FillLightActivity> mWeakReference = null;

        public TimeOutHandler(FillLightActivity activity) {
            super(Looper.getMainLooper());
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mWeakReference == null || mWeakReference.get() == null)
                return;
            FillLightActivity activity = mWeakReference.get();
            // The toast appears only while the activity is neither finishing nor destroyed.
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                ToastUtil.showToast(activity.getString(R.string.set_fail_try_again_later));
            }

        }
    }
}
