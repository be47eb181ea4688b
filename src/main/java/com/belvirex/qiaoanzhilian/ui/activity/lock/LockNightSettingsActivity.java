/*
 * Shows and changes a lock's night light mode and the strategy that governs it. Going by
 * setNightUI, mode 0 checks the off row, 1 the red row and 2 the color row; strategy 0 is auto, 1
 * forced day and 2 forced night. Each row click checks the network, writes mNightMode and
 * mNightStrategy and calls sendCommands, which passes both to mSettingHelp; the forced-day row
 * asks for confirmation first. Only a success reply copies the device's values into the fields and
 * mDeviceInfo and repaints through setNightUI. onCreate must find the views before painting the
 * state read from mDeviceInfo.
 */
package com.belvirex.qiaoanzhilian.ui.activity.lock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvirex.androidmysdk.cls.MainEventClsLogger;
import com.belvirex.androidmysdk.setting.bean.doorlock.SetLockNightModelResp;
import com.belvirex.common.util.NetworkUtil;
import com.belvirex.lib_common_ui.dialog.CommonDialog;
import com.belvirex.lib_common_ui.dialog.NormalDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.util.ResUtils;
import com.belvirex.lib_common_ui.view.CheckItemView;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

public class LockNightSettingsActivity extends LockBaseActivity {
    /**
     * Forced-day confirmation dialog. Each click on that row builds a new one and replaces this
     * reference.
     */
    private CommonDialog mDeleteDialog = null;
    private NewDeviceInfo mDeviceInfo;
    public CheckItemView clAuto;
    public CheckItemView clTvForceDay;

    /**
     * Mode and strategy last requested or confirmed, which the click guards read. They are set
     * before each request and not restored when a reply reports failure, so after a refused change
     * the guards see the requested values.
     */
    private int mNightMode = 0;
    private int mNightStrategy = 0;

    public CheckItemView clColorNightMode;
    public CheckItemView clRedNightMode;
    public CheckItemView clCloseNight;
    public CheckItemView clForceNight;

    private void initOnClick() {
        // Color and red modes are ignored under forced day (strategy 1), where setNightUI greys
        // those rows out.
        clColorNightMode.setOnClickListener(view -> {
            if (!NetworkUtil.isAvailable()) {
                ToastUtil.showToast(getString(R.string.no_network_click));
                return;
            }
            if (mNightStrategy == 1) {
                return;
            }
            mNightMode = 2;
            sendCommands();
        });
        clRedNightMode.setOnClickListener(view -> {
            if (!NetworkUtil.isAvailable()) {
                ToastUtil.showToast(getString(R.string.no_network_click));
                return;
            }
            if (mNightStrategy == 1) {
                return;
            }
            mNightMode = 1;
            sendCommands();
        });
        // Turning the light off is ignored under forced night (strategy 2), where the off row is
        // greyed out.
        clCloseNight.setOnClickListener(view -> {
            if (!NetworkUtil.isAvailable()) {
                ToastUtil.showToast(getString(R.string.no_network_click));
                return;
            }
            if (mNightStrategy == 2) {
                return;
            }
            mNightMode = 0;
            sendCommands();
        });
        // Choosing auto also requests color mode 2, replacing whatever mode was set.
        clAuto.setOnClickListener(view -> {
            if (!NetworkUtil.isAvailable()) {
                ToastUtil.showToast(getString(R.string.no_network_click));
                return;
            }
            mNightStrategy = 0;
            mNightMode = 2;
            sendCommands();
        });
        // Forced day does not send directly. It opens a dialog whose OK requests strategy 1 with
        // mode 0.
        clTvForceDay.setOnClickListener(view -> {
            if (!NetworkUtil.isAvailable()) {
                ToastUtil.showToast(getString(R.string.no_network_click));
                return;
            }
            showConfirmDialog();
        });
        // Forced night pairs strategy 2 with color mode 2.
        clForceNight.setOnClickListener(view -> {
            if (!NetworkUtil.isAvailable()) {
                ToastUtil.showToast(getString(R.string.no_network_click));
                return;
            }
            mNightStrategy = 2;
            mNightMode = 2;
            sendCommands();
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_lock_night_settings;
    }

    private void initView() {
        findViewById(R.id.return_back).setOnClickListener(view -> {
            finish();
        });

        TextView title_tv = findViewById(R.id.title_tv);
        title_tv.setText(getResources().getString(R.string.lock_night_settings));

        clColorNightMode = findViewById(R.id.cl_color_night_mode);
        clRedNightMode = findViewById(R.id.cl_red_night_mode);
        clCloseNight = findViewById(R.id.cl_close_night);

        clAuto = findViewById(R.id.cl_auto);
        clTvForceDay = findViewById(R.id.cl_tv_force_day);
        clForceNight = findViewById(R.id.cl_force_night);

        initOnClick();
    }


    /**
     * Any request with mode 0 reports an analytics event first, including the one sent by forced
     * day. The device's answer arrives in setLockNightModelResponse.
     */
    private void sendCommands() {
        if (mNightMode == 0) {
            MainEventClsLogger.reportEvent("2", "devices_setting_night_sight_close", "devices_setting");
        }
        mSettingHelp.setLockNightModel(mNightMode, mNightStrategy, this::setLockNightModelResponse);
    }

    /**
     * Mode checks are set first so that the strategy blocks can read isChecked and give unchecked
     * rows the plain unselected icon, replacing a disabled icon left by an earlier forced
     * strategy. A mode or strategy outside 0–2 skips its block and leaves those views as they
     * were.
     */
    private void setNightUI(int mode, int strategy) {
        //灯光模式
        if (mode == 0) {
            clColorNightMode.unCheck();
            clRedNightMode.unCheck();
            clCloseNight.check();
        } else if (mode == 1) {
            clColorNightMode.unCheck();
            clRedNightMode.check();
            clCloseNight.unCheck();
        } else if (mode == 2) {
            clColorNightMode.check();
            clRedNightMode.unCheck();
            clCloseNight.unCheck();
        }

        //灯光模式策略
        if (strategy == 0) {//自动
            clAuto.check();

            clTvForceDay.unCheck();
            clForceNight.unCheck();

            ((TextView) clColorNightMode.findViewById(R.id.tv_title)).setTextColor(ResUtils.getColor(R.color.default_text_color));
            ((TextView) clColorNightMode.findViewById(R.id.tv_content)).setTextColor(ResUtils.getColor(R.color.four_text_color_99));
            if (!clColorNightMode.isChecked())
                ((ImageView) clColorNightMode.findViewById(R.id.iv_select)).setImageResource(R.drawable.ic_unselect_small);

            ((TextView) clRedNightMode.findViewById(R.id.tv_title)).setTextColor(ResUtils.getColor(R.color.default_text_color));
            ((TextView) clRedNightMode.findViewById(R.id.tv_content)).setTextColor(ResUtils.getColor(R.color.four_text_color_99));
            if (!clRedNightMode.isChecked())
                ((ImageView) clRedNightMode.findViewById(R.id.iv_select)).setImageResource(R.drawable.ic_unselect_small);

            ((TextView) clCloseNight.findViewById(R.id.tv_title)).setTextColor(ResUtils.getColor(R.color.default_text_color));
            if (!clCloseNight.isChecked())
                ((ImageView) clCloseNight.findViewById(R.id.iv_select)).setImageResource(R.drawable.ic_unselect_small);
        } else if (strategy == 1) {//强制日间
            // Forced day greys the color and red rows and gives them the disabled icon, matching
            // the click guards that ignore them. The off row's title returns to the normal color.
            clAuto.unCheck();
            clTvForceDay.check();
            clForceNight.unCheck();

            ((TextView) clColorNightMode.findViewById(R.id.tv_title)).setTextColor(ResUtils.getColor(R.color.color_CCCCCC));
            ((TextView) clColorNightMode.findViewById(R.id.tv_content)).setTextColor(ResUtils.getColor(R.color.color_CCCCCC));
            ((ImageView) clColorNightMode.findViewById(R.id.iv_select)).setImageResource(R.drawable.ic_checkitem_view_disable_icon);

            ((TextView) clRedNightMode.findViewById(R.id.tv_title)).setTextColor(ResUtils.getColor(R.color.color_CCCCCC));
            ((TextView) clRedNightMode.findViewById(R.id.tv_content)).setTextColor(ResUtils.getColor(R.color.color_CCCCCC));
            ((ImageView) clRedNightMode.findViewById(R.id.iv_select)).setImageResource(R.drawable.ic_checkitem_view_disable_icon);

            ((TextView) clCloseNight.findViewById(R.id.tv_title)).setTextColor(ResUtils.getColor(R.color.default_text_color));
        } else if (strategy == 2) {//强制夜间
            // Forced night greys only the off row, matching the guard on clCloseNight, and
            // restores the other two rows.
            clAuto.unCheck();
            clTvForceDay.unCheck();
            clForceNight.check();
            ((TextView) clColorNightMode.findViewById(R.id.tv_title)).setTextColor(ResUtils.getColor(R.color.default_text_color));
            ((TextView) clColorNightMode.findViewById(R.id.tv_content)).setTextColor(ResUtils.getColor(R.color.four_text_color_99));
            if (!clColorNightMode.isChecked())
                ((ImageView) clColorNightMode.findViewById(R.id.iv_select)).setImageResource(R.drawable.ic_unselect_small);

            ((TextView) clRedNightMode.findViewById(R.id.tv_title)).setTextColor(ResUtils.getColor(R.color.default_text_color));
            ((TextView) clRedNightMode.findViewById(R.id.tv_content)).setTextColor(ResUtils.getColor(R.color.four_text_color_99));
            if (!clRedNightMode.isChecked())
                ((ImageView) clRedNightMode.findViewById(R.id.iv_select)).setImageResource(R.drawable.ic_unselect_small);

            ((TextView) clCloseNight.findViewById(R.id.tv_title)).setTextColor(ResUtils.getColor(R.color.color_CCCCCC));
            ((ImageView) clCloseNight.findViewById(R.id.iv_select)).setImageResource(R.drawable.ic_checkitem_view_disable_icon);
        }

        if (strategy == 0 && mode != 0) {
            clCloseNight.unCheck();
        }
    }

    private void showConfirmDialog() {
        String dialogTitle =
                getString(R.string.lock_night_settings_confirm);
        String dialogContent = getString(R.string.lock_night_settings_force_close_night_tip);
        String okText = getString(R.string.ok);
        String cancelText = getString(R.string.cancel);

        // Cancel does nothing, so mode and strategy change, and a request goes out, only when OK
        // is pressed.
        mDeleteDialog = new CommonDialog(
                this,
                dialogTitle,
                dialogContent,
                okText,
                cancelText,
                true,
                new NormalDialog.OnButtonCancelListener() {
                    @Override
                    public void onClick() {
                    }
                },
                new NormalDialog.OnButtonOkListener() {
                    @Override
                    public void onClick() {
                        // 强制日间策略，同时关闭灯光模式
                        mNightStrategy = 1;
                        mNightMode = 0;
                        sendCommands();
                    }
                }
        );
        mDeleteDialog.show();
    }

    @Override
    public void finish() {
        // Returns mDeviceInfo with RESULT_OK on every exit, including the early exit from
        // onCreate, where it is null.
        Intent intent = new Intent();
        intent.putExtra("DEVICE_INFO", mDeviceInfo);
        setResult(Activity.RESULT_OK, intent);
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDeviceInfo = (NewDeviceInfo) getIntent().getSerializableExtra("DEVICE_INFO");
        // Without device info there is nothing to show or send, so the activity closes before any
        // view or SettingHelp is set up.
        if (mDeviceInfo == null) {
            finish();
            return;
        }
        // Views are found before setNightUI, which touches all six rows.
        initView();
        mNightMode = mDeviceInfo.getNight_vision_mode();
        mNightStrategy = mDeviceInfo.getNight_vision_strategy();
        mSettingHelp = new SettingHelp(mDeviceInfo);
        setNightUI(mNightMode, mNightStrategy);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    public void setLockNightModelResponse(SetLockNightModelResp event) {
        // Status 0 means success. The device's own mode and strategy then replace the requested
        // ones in the fields and in mDeviceInfo, which finish returns. On any other status only a
        // toast is shown and the screen keeps its previous checks.
        if (event.status == 0) {
            mNightMode = event.getNight_vision_mode();
            mNightStrategy = event.getNight_vision_strategy();
            mDeviceInfo.setNight_vision_mode(mNightMode);
            mDeviceInfo.setNight_vision_strategy(mNightStrategy);
            ToastUtil.showShort(R.string.set_success);
            setNightUI(event.getNight_vision_mode(), event.getNight_vision_strategy());
        } else {
            ToastUtil.showShort(R.string.set_fail);
        }
    }
}
