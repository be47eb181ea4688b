/*
 * Screen for the local log setting, with a switch for local logging and a button that empties the
 * log folder under PathConfig.PATH_ROOT. Tapping the switch never flips it directly. It opens a
 * confirm dialog, and one of the dialog's callbacks toggles cacheOpen, updates the switch, shows
 * or hides the clear button and saves the choice through CacheLogManager. The clear button is
 * visible only while local logging is on. The folder is emptied on an IO thread and the result is
 * handled on the main thread.
 */
package com.belvirex.qiaoanzhilian.ali.view;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.belvirex.androidmysdk.cls.MainEventClsLogger;
import com.belvirex.common.config.PathConfig;
import com.belvirex.common.util.FileSizeUtil;
import com.belvirex.common.util.MyFileUtil;
import com.belvirex.lib_common_ui.dialog.CommonDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.view.SwitchViewCallBack;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.databinding.ActivityCacheSettingBinding;
import com.belvirex.qiaoanzhilian.service.CacheLogManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class CacheSettingActivity extends BelvirexBaseActivity {

    private ActivityCacheSettingBinding binding;

    //本地日志开关状态
    private boolean cacheOpen;

    /**
     * Set once from the folder size in onCreate and cleared after a clear. A second tap therefore
     * reports nothing to clear until the screen is opened again.
     */
    private boolean hasLog;

    private CommonDialog dialog;

    @Override
    public boolean useEvenusetBus() {
        return false;
    }

    /**
     * Returns 0 because onCreate sets the layout through DataBindingUtil instead.
     */
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public boolean enableButter() {
        return false;
    }

    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_cache_setting);
        double localLogSize = FileSizeUtil.getFileOrFilesSize(PathConfig.PATH_ROOT + File.separator + "log", 3);
        // Any size above zero marks the folder as having logs.
        hasLog = localLogSize > 0;
        binding.titleLayout.returnBack.setOnClickListener(v -> finish());
        binding.titleLayout.titleTv.setText(R.string.setting_log_cache);
        initView();
    }

    private void initView() {
        cacheOpen = CacheLogManager.INSTANCE.getLocalOpen();
        binding.cacheSettingSwitch.setSwitchViewCallBack(new SwitchViewCallBack() {
            @Override
            public void onSwitchStateChange(boolean isOpen) {

            }

            @Override
            public void clickCallBack(@NonNull View view) {
                // The dialog asks to turn logging on when it is off and off when it is on; the
                // switch itself changes only after the dialog callback runs.
                if (!cacheOpen) {
                    showOpenDialog(true);
                } else {
                    showOpenDialog(false);
                }
                MainEventClsLogger.reportEvent("2", "settings_log_switch", "settings");
            }
        });
        binding.cacheSettingSwitch.setIsOpen(cacheOpen);

        binding.btnClearLogCache.setSelected(true);
        binding.btnClearLogCache.setVisibility(cacheOpen ? View.VISIBLE : View.GONE);

        binding.btnClearLogCache.setOnClickListener(v -> {
            if (hasLog) {
                cleaFiles();
                // hasLog is cleared at once, before the background delete has finished.
                hasLog = false;
            } else {
                ToastUtil.showToast(getString(R.string.no_need_clear));
            }
        });
    }

    private void cleaFiles() {
        Observable.create(emitter -> {
            File logDir = new File(PathConfig.PATH_ROOT + File.separator + "log");
            MyFileUtil.cleanDirectory(logDir);
            emitter.onNext(true);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(value -> {
            ToastUtil.showToast(getString(R.string.clear_success));
            // When local or remote logging is on, the stored log start time is reset after the
            // clear.
            if (cacheOpen || CacheLogManager.INSTANCE.getRemoteOpen()) {
                CacheLogManager.INSTANCE.putLogStartTime();//更新查询时间
            }
        });
    }

    private void showOpenDialog(boolean isOpen) {
        //开启或关闭调试日志
        if (checkDialog()) {
            return;
        }
        dialog.setTitle(getString(isOpen ? R.string.log_switch_open_tip : R.string.log_switch_close_tip));
        dialog.setContent(getString(isOpen ? R.string.log_switch_open_content : R.string.log_switch_close_content));
        dialog.setOKName(getString(R.string.permit));
        dialog.setCancelName(getString(R.string.not_permit));
        dialog.show();
    }

    private boolean checkDialog() {
        if (isFinishing() || isDestroyed()) {
            return true;
        }
        // Any open dialog is dismissed first so the same instance can be reused with a new title
        // and text.
        if (dialog != null) {
            dialog.dismiss();
        }
        if (dialog == null) {
            // Built once and reused. The first callback only dismisses the dialog; the second
            // toggles cacheOpen and applies it to the clear button, the switch and the saved
            // config.
            dialog = new CommonDialog(CacheSettingActivity.this, "", "", "", "", true, Gravity.CENTER, () -> {
                dialog.dismiss();

            }, () -> {
                cacheOpen = !cacheOpen;
                if (cacheOpen) {
                    binding.btnClearLogCache.setVisibility(View.VISIBLE);
                } else {
                    binding.btnClearLogCache.setVisibility(View.GONE);
                }
                binding.cacheSettingSwitch.setIsOpen(cacheOpen);
                CacheLogManager.INSTANCE.updateLocalLogConfig(cacheOpen);
                dialog.dismiss();
            }, true);
            dialog.getTvContent().setGravity(Gravity.START | Gravity.TOP);
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog so it does not outlive the activity's window.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
