/*
 * Shows a camera's id, model, type, name and firmware version taken from the "DEVICE_INFO" extra,
 * and asks the firmware presenter once, on creation and only when not in local monitoring, whether
 * an upgrade exists. The presenter's answers arrive through the FirmwareUpdateView callbacks:
 * onFirmSuccess stores the offered upgrade in mUpgradeTask and shows the new-firmware mark, and
 * onNoFirmware clears both. firmwareClick reads mUpgradeTask, so a tap before any answer only
 * shows the "already latest" toast. A rename result updates mDevice and mNewNickName, and back()
 * returns both to the caller.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.camera_detail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belvirex.biz.firmware_update.FirmwarePresenterImpl;
import com.belvirex.biz.firmware_update.FirmwareUpdatePresenter;
import com.belvirex.biz.firmware_update.FirmwareUpdateView;
import com.belvirex.common.bean.FirmwareUpdateResponse;
import com.belvirex.common.util.VersionCompareUtil;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.qiaoanzhilian.ali.view.setting.SetNickNameActivity;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.IntentUtil;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The camera's details: its name (renamed through SetNickNameActivity), id, model, type and
 * firmware version. The firmware is checked with the server on opening; when a newer one is out the
 * firmware row is marked and opens the upgrade screen (VersionsUpgradleActivity). Opened from a
 * "firmware too old" notice ("GUARD_FIRMWARE_UPDATE"), the same check runs and the notice's upgrade
 * follows from the firmware row. Leaving hands the device, and its new name if it was renamed, back
 * to the caller ("DEVICE_INFO", "nickName").
 */
public class NewCameraDetailActivity extends BelvirexBaseActivity implements FirmwareUpdateView {

    /**
     * Request code that onActivityResult matches to pick out the rename screen's result.
     */
    private static final int REQUEST_RENAME = 1;

    private NewDeviceInfo mDevice;
    private boolean isLocalMonitor;
    /**
     * Set only by a non-empty rename result; back() adds the "nickName" extra only while this is
     * non-null.
     */
    private String mNewNickName;
    /**
     * First entry of the server's upgrade list; null means no upgrade is known, and firmwareClick
     * then shows a toast instead of opening the upgrade screen.
     */
    private FirmwareUpdateResponse.FirmwareUpdateInfo mUpgradeTask;

    private TextView tvDeviceName;
    private TextView tvFirmwareVersion;
    private View ivFwNew;

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_camera_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDevice = (NewDeviceInfo) getIntent().getSerializableExtra("DEVICE_INFO");
        isLocalMonitor = getIntent().getBooleanExtra("isLocalMonitor", false);
        // Without a device nothing can be shown; returning here stops the view setup below, which
        // reads the device.
        if (mDevice == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.title_tv)).setText(R.string.camera_detail);
        findViewById(R.id.return_back).setOnClickListener(v -> back());
        tvDeviceName = findViewById(R.id.tv_device_name);
        tvFirmwareVersion = findViewById(R.id.tv_firmware_version);
        ivFwNew = findViewById(R.id.iv_fw_new);
        ((TextView) findViewById(R.id.tv_device_id)).setText(mDevice.getUId());
        ((TextView) findViewById(R.id.tv_device_model)).setText(mDevice.getDeviceModel());
        ((TextView) findViewById(R.id.tv_device_type)).setText(mDevice.getDeviceType());
        tvDeviceName.setText(mDevice.getNickName());
        tvFirmwareVersion.setText(VersionCompareUtil.versionFormat(mDevice.getDeviceVersion()));
        // Hidden until onFirmSuccess reports an upgrade.
        ivFwNew.setVisibility(View.GONE);
        findViewById(R.id.rl_device_name).setOnClickListener(v -> rename());
        findViewById(R.id.rl_firmware).setOnClickListener(v -> firmwareClick());
        // A device watched on the local network has no cloud firmware to offer.
        if (!isLocalMonitor) {
            checkFirmware();
        }
    }

    private void checkFirmware() {
        List<String> ids = new ArrayList<>();
        ids.add(mDevice.getUId());
        FirmwareUpdatePresenter presenter = new FirmwarePresenterImpl(this);
        // The current version is sent in the same formatted form as the one displayed in the
        // firmware row.
        presenter.onGetFirmwareData(ids, VersionCompareUtil.versionFormat(mDevice.getDeviceVersion()));
    }

    private void rename() {
        // Renaming is not offered while monitoring in local mode.
        if (isLocalMonitor) {
            return;
        }
        Intent intent = new Intent(this, SetNickNameActivity.class);
        intent.putExtra("DEVICE_INFO", mDevice);
        startActivityForResult(intent, REQUEST_RENAME);
    }

    private void firmwareClick() {
        if (mUpgradeTask == null) {
            ToastUtil.showToast(getString(R.string.current_latest_version_no_need_update));
            return;
        }
        IntentUtil.enterVersionsUpgradleActivity(this, mDevice, mUpgradeTask);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result, or one without data, leaves the name unchanged.
        if (requestCode == REQUEST_RENAME && resultCode == RESULT_OK && data != null) {
            String nickName = data.getStringExtra("nickName");
            if (!TextUtils.isEmpty(nickName)) {
                mNewNickName = nickName;
                // Also written into mDevice, so the DEVICE_INFO extra returned by back() carries
                // the new name.
                mDevice.setNickName(nickName);
                tvDeviceName.setText(nickName);
            }
        }
    }

    @Override
    public void onBackPressedSupport() {
        back();
    }

    private void back() {
        Intent intent = new Intent();
        intent.putExtra("DEVICE_INFO", mDevice);
        if (mNewNickName != null) {
            intent.putExtra("nickName", mNewNickName);
        }
        // The result is RESULT_OK even when nothing changed.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onFirmSuccess(FirmwareUpdateResponse response) {
        // An empty answer returns without touching any state, so an earlier result still stands.
        if (response == null || response.getData() == null || response.getData().isEmpty()) {
            return;
        }
        // The view and mUpgradeTask are changed on the UI thread, because presenter callbacks may
        // arrive on another thread.
        runOnUiThread(() -> {
            mUpgradeTask = response.getData().get(0);
            ivFwNew.setVisibility(View.VISIBLE);
        });
    }

    @Override
    public void onNoFirmware() {
        runOnUiThread(() -> {
            // Clears any earlier offer, so a tap on the firmware row falls back to the "latest
            // version" toast.
            mUpgradeTask = null;
            ivFwNew.setVisibility(View.GONE);
        });
    }

    /**
     * Network failures and the remaining presenter answers are ignored, which leaves the mark and
     * mUpgradeTask as they were.
     */
    @Override
    public void onInternetFailed() {
    }

    @Override
    public void onFirmSuccessMore(FirmwareUpdateResponse response) {
    }

    @Override
    public void onGetFirmwareFailed() {
    }

    @Override
    public void onGetFirmwareSuccess(FirmwareUpdateResponse response) {
    }
}
