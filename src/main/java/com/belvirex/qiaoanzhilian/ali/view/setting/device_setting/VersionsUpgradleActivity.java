/*
 * Shows a device's firmware version, whether an upgrade is pending, and a two-column grid of
 * per-module versions, and hands upgrade taps to a shared settings handler. Device info and the
 * lock flag are read in getLayoutId, then onCreate binds the views, builds the adapter and fills
 * it in initData, so the adapter and views exist before data arrives. The module list comes either
 * from the server's upgrade info or from fixed component codes filled with the device's own
 * versions. Upgrade clicks go to NewDeviceSettingActivity.mInteractor when it is set, otherwise to
 * the MixStacksManager handle, and pause/resume are forwarded to the same interactor.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.device_setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.common.bean.FirmwareUpdateResponse;
import com.belvirex.common.util.VersionCompareUtil;
import com.belvirex.lib_common_ui.callback.OnItemClickListener;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.router.MixStacksManager;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.raldatro.lib_common_data.bean.SubVersionBean;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class VersionsUpgradleActivity extends BelvirexBaseActivity {


    /**
     * Set only in getLayoutId from the "DEVICE_INFO" extra; every later method reads it without a
     * null check except initData.
     */
    private NewDeviceInfo deviceInfo;
    /**
     * Upgrade info from the "INTENT_UPGRADLE_TASK" extra; initData closes the activity when it is
     * missing, so the other methods can assume it is set.
     */
    private FirmwareUpdateResponse.FirmwareUpdateInfo upgradeTaskBean;
    private FwVersionAdapter<FirmwareUpdateResponse.SubVersionBean> fwVersionAdapter;
    /**
     * True for lock devices; controls whether the update button can show and is passed to the
     * adapter.
     */
    private boolean isLock;


    private TextView tvDeviceName;
    private TextView tvFwVersion;
    private TextView tvFwIsNew;
    private TextView tvUpdate;
    private TextView tvTitle;
    private ImageView ivReturn;
    private RecyclerView rvVersion;


    /**
     * Checks in order: no main upgrade means false, a main or MCU package means true, an empty
     * target version means false, otherwise any sub-version marked "Y" means true. Example: main
     * without package, MCU null, target "1.2", sub-versions ["N","Y"] gives true. The MCU package
     * is only looked at when a main upgrade exists.
     */
    private boolean fwNeedUpdate() {
        FirmwareUpdateResponse.MainVersionBean mainUpgrade = upgradeTaskBean.getMainUpgrade();
        if (mainUpgrade == null) {
            return false;
        }
        if (mainUpgrade.isHasPackage()) {
            return true;
        }
        FirmwareUpdateResponse.MCUVersionBean mcuUpgrade = upgradeTaskBean.getMcuUpgrade();
        if (mcuUpgrade != null && mcuUpgrade.isHasPackage()) {
            return true;
        }

        if (TextUtils.isEmpty(mainUpgrade.getTargetVersion())) {
            return false;
        }
        if (mainUpgrade.getSubVersions() != null) {
            for (FirmwareUpdateResponse.SubVersionBean subVersion : mainUpgrade.getSubVersions()) {
                if ("Y".equals(subVersion.getNeedUpdate())) {
                    return true;
                }
            }
        }
        return false;
    }

    private void initData() {
        // If either extra is missing, a "latest version" toast is shown and the activity finishes
        // before any view is filled.
        upgradeTaskBean = (FirmwareUpdateResponse.FirmwareUpdateInfo) getIntent().getSerializableExtra("INTENT_UPGRADLE_TASK");
        if (upgradeTaskBean == null || deviceInfo==null) {
            ToastUtil.showShort(R.string.current_latest_version_no_need_update);
            this.finish();
            return;
        }

        tvDeviceName.setText(deviceInfo.getNickName());
        String deviceVersion =VersionCompareUtil.versionFormat(deviceInfo.getDeviceVersion());
        // A formatted version of "0" shows just the label with no number after it.
        tvFwVersion.setText(getResources().getString(R.string.firmware_version_number2)+(("0".equals(deviceVersion))?"":deviceVersion) );
        if (fwNeedUpdate()) {// 固件未更新
            tvFwIsNew.setText(getString(R.string.fw_need_update));
            tvFwIsNew.setTextColor(getResources().getColor(R.color.color_0199FB));
            // The update button becomes visible only for lock devices; non-lock devices see only
            // the "needs update" text.
            tvUpdate.setVisibility(isLock?View.VISIBLE:View.INVISIBLE);
        } else {
            tvFwIsNew.setText(getString(R.string.fw_all_new));
            tvFwIsNew.setTextColor(getResources().getColor(R.color.color_999999));
            tvUpdate.setVisibility(View.INVISIBLE);
        }

        // Either lock power mode swaps the update button's background, whichever branch above ran.
        if (deviceInfo.isLockLowPowerMode()||deviceInfo.isLockSavePowerMode()){
            tvUpdate.setBackground(getResources().getDrawable(R.drawable.bg_0099ff_50_r22));
        }

        List<FirmwareUpdateResponse.SubVersionBean> data = new ArrayList<>();
        // fwNeedUpdate is evaluated again here; it reads the same fields, so it agrees with the
        // check above, and getMainUpgrade() is non-null inside this branch because a null main
        // upgrade returns false.
        if (fwNeedUpdate()) { // 固件需要升级
            FirmwareUpdateResponse.SubVersionBean tmpBean = null;
            if (upgradeTaskBean.getMainUpgrade().getSubVersions() != null) { // 有子模块升级
                for (FirmwareUpdateResponse.SubVersionBean sBean : upgradeTaskBean.getMainUpgrade().getSubVersions()) {
                    // Component "1" (the code paired with the MCU version elsewhere) entries have
                    // their real-subversion flag cleared and are remembered in tmpBean even when
                    // they are left out of the list for having an empty device version.
                    if (sBean.getComponent() != null && "1".equals(sBean.getComponent())) {
                        sBean.setReal_subversion(false);
                        tmpBean = sBean;
                    }
                    if (!TextUtils.isEmpty(sBean.getDeviceVersion())){
                        data.add(sBean);
                    }
                }
            }
            FirmwareUpdateResponse.MCUVersionBean mcuUpgrade = upgradeTaskBean.getMcuUpgrade();
            // 如果子版本列表中没有MCU升级的记录，但是有MCU可升级包，也要添加MCU为可升级子模块。
            if (tmpBean == null && mcuUpgrade != null && mcuUpgrade.isHasPackage()) {
                // Builds a display entry for the MCU package from its current version, component
                // "1" and need-update "Y", so the MCU shows up even when the server list lacks it.
                FirmwareUpdateResponse.SubVersionBean mcuSubVersion = new FirmwareUpdateResponse.SubVersionBean(
                        VersionCompareUtil.versionFormat(mcuUpgrade.getCurrentVersion()), "1", true, "Y");
                data.add(mcuSubVersion);
            }
        } else { // 固件已更新
            // With no sub-version data on the device, the grid shows placeholder modules with
            // empty versions, and that same list replaces the main upgrade's sub-versions.
            if (deviceInfo.getBelvirexDeviceBean().getSub_version() == null) {
                data.addAll(initSubVersionData());
                // 需要在此地方，修正sub data数据
                if (upgradeTaskBean.getMainUpgrade() != null){
                    upgradeTaskBean.getMainUpgrade().setSubVersions(data);
                }
            } else {
                data.addAll(initSubVersionData(deviceInfo.getBelvirexDeviceBean().getSub_version()));
            }


        }
        // The whole list is replaced and redrawn at once; an empty list leaves the grid blank.
        fwVersionAdapter.setList(data);
        fwVersionAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the component codes in display order with empty versions: six entries (2, 3, 4, -2,
     * 5, 6) for the MA2 lock, otherwise two (-1, 1).
     */
    private List<FirmwareUpdateResponse.SubVersionBean> initSubVersionData() {
        List<FirmwareUpdateResponse.SubVersionBean> datas = new ArrayList<>();
        if (DeviceConfig.isLockDoorMA2(deviceInfo)){
            FirmwareUpdateResponse.SubVersionBean data = new FirmwareUpdateResponse.SubVersionBean("", "2", true);
            FirmwareUpdateResponse.SubVersionBean data2 = new FirmwareUpdateResponse.SubVersionBean("", "3", true);
            FirmwareUpdateResponse.SubVersionBean data3 = new FirmwareUpdateResponse.SubVersionBean("", "4", true);
            FirmwareUpdateResponse.SubVersionBean data4 = new FirmwareUpdateResponse.SubVersionBean("", "-2", false);
            FirmwareUpdateResponse.SubVersionBean data5 = new FirmwareUpdateResponse.SubVersionBean("", "5", true);
            FirmwareUpdateResponse.SubVersionBean data6 = new FirmwareUpdateResponse.SubVersionBean("", "6", true);
            datas.add(data);
            datas.add(data2);
            datas.add(data3);
            datas.add(data4);
            datas.add(data5);
            datas.add(data6);
        }else {
            FirmwareUpdateResponse.SubVersionBean data = new FirmwareUpdateResponse.SubVersionBean("", "-1", false);
            FirmwareUpdateResponse.SubVersionBean data2 = new FirmwareUpdateResponse.SubVersionBean("", "1", true);
            datas.add(data);
            datas.add(data2);
        }
        return datas;
    }

    /**
     * Same codes and order as the placeholder version, filled from the device's sub-version
     * fields; the -2 or -1 entry carries the device's own formatted main version and is the only
     * one built with false.
     */
    private List<FirmwareUpdateResponse.SubVersionBean> initSubVersionData(SubVersionBean subVersion) {
        List<FirmwareUpdateResponse.SubVersionBean> datas = new ArrayList<>();
        if (DeviceConfig.isLockDoorMA2(deviceInfo)){
            FirmwareUpdateResponse.SubVersionBean data = new FirmwareUpdateResponse.SubVersionBean(subVersion.getFrontlock_version(), "2", true);
            FirmwareUpdateResponse.SubVersionBean data2 = new FirmwareUpdateResponse.SubVersionBean(subVersion.getRearlock_version(), "3", true);
            FirmwareUpdateResponse.SubVersionBean data3 = new FirmwareUpdateResponse.SubVersionBean(subVersion.getWifi_version(), "4", true);
            FirmwareUpdateResponse.SubVersionBean data4 = new FirmwareUpdateResponse.SubVersionBean(VersionCompareUtil.versionFormat(deviceInfo.getDeviceVersion()), "-2", false);
            FirmwareUpdateResponse.SubVersionBean data5 = new FirmwareUpdateResponse.SubVersionBean(subVersion.getCamera_version(), "5", true);
            FirmwareUpdateResponse.SubVersionBean data6 = new FirmwareUpdateResponse.SubVersionBean(subVersion.getFacepalmvein_version(), "6", true);
            datas.add(data);
            datas.add(data2);
            datas.add(data3);
            datas.add(data4);
            datas.add(data5);
            datas.add(data6);
        }else {
            FirmwareUpdateResponse.SubVersionBean data = new FirmwareUpdateResponse.SubVersionBean(VersionCompareUtil.versionFormat(deviceInfo.getDeviceVersion()), "-1", false);
            FirmwareUpdateResponse.SubVersionBean data2 = new FirmwareUpdateResponse.SubVersionBean(subVersion.getMcu_version(), "1", true);
            datas.add(data);
            datas.add(data2);
        }
        return datas;
    }


    private void initVersionRecyclerView() {
        // Two columns, so module entries are laid out in pairs.
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        rvVersion.setLayoutManager(manager);
        fwVersionAdapter = new FwVersionAdapter<>(this,isLock);
        rvVersion.setAdapter(fwVersionAdapter);


        fwVersionAdapter.setOnItemClickListener(new OnItemClickListener<FirmwareUpdateResponse.SubVersionBean>() {
            @Override
            public void onClick(View v, int position, FirmwareUpdateResponse.SubVersionBean data) {
                // Save-power mode is checked before low-power mode, so a device in both shows only
                // the save-power tip; in either mode no upgrade call is made.
                if (deviceInfo.isLockSavePowerMode()){
                    ToastUtil.showToast(getResources().getString(R.string.lock_power_save_click_tip2));
                    return;
                }else if (deviceInfo.isLockLowPowerMode()){
                    ToastUtil.showToast(getResources().getString(R.string.lock_low_power_mode2));
                    return;
                }
                // The interactor takes precedence; only when it is null is the MixStacksManager
                // handle used. Its second argument is true only for an item whose real-subversion
                // flag is set and whose component is "1"; server entries with component "1" had
                // that flag cleared in initData, so they send false.
                if (NewDeviceSettingActivity.mInteractor != null) {
                    NewDeviceSettingActivity.mInteractor.firmwareUpdateClick(false);
                }else if (MixStacksManager.INSTANCE.getMDeviceSettingHandle() != null){
                    //  如果是子模块升级，传参数true
                    MixStacksManager.INSTANCE.getMDeviceSettingHandle().firmwareUpdateClick(false,
                            (data.isReal_subversion() && data.getComponent() != null &&"1".equals(data.getComponent()) ));
                }
            }
        });
    }

    /**
     * Binds views and click handlers; must run before initData, which writes into these fields.
     */
    private void initViews() {
        tvDeviceName = findViewById(R.id.tv_device_name);
        tvFwVersion = findViewById(R.id.tv_fw_version);
        tvFwIsNew = findViewById(R.id.tv_fw_isnew);
        tvUpdate = findViewById(R.id.tv_update);
        tvTitle = findViewById(R.id.title_tv);
        ivReturn = findViewById(R.id.return_back);
        rvVersion = findViewById(R.id.rv_version);
        tvTitle.setText(getResources().getString(R.string.firmware_version_number));

        ivReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Same power-mode gate and handler choice as the grid click, but the fallback handle
        // always gets false as its second argument.
        tvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deviceInfo.isLockSavePowerMode()){
                    ToastUtil.showToast(getResources().getString(R.string.lock_power_save_click_tip2));
                    return;
                }else if (deviceInfo.isLockLowPowerMode()){
                    ToastUtil.showToast(getResources().getString(R.string.lock_low_power_mode2));
                    return;
                }
                if (NewDeviceSettingActivity.mInteractor != null) {
                    NewDeviceSettingActivity.mInteractor.firmwareUpdateClick(false);
                }else if (MixStacksManager.INSTANCE.getMDeviceSettingHandle() != null){
                    MixStacksManager.INSTANCE.getMDeviceSettingHandle().firmwareUpdateClick(false,false);
                }
            }
        });
    }


    @Override
    public int getLayoutId() {
        // deviceInfo and isLock are assigned here rather than in onCreate, so everything that
        // reads them depends on this method running first; the MA2 lock gets its own layout.
        deviceInfo = (NewDeviceInfo) getIntent().getSerializableExtra("DEVICE_INFO");
        isLock = DeviceConfig.isLockDoor(deviceInfo);
        return  DeviceConfig.isLockDoorMA2(deviceInfo)?R.layout.activity_lock_versions_upgradle:R.layout.activity_versions_upgradle;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Views, then adapter, then data: initData calls setList on the adapter and writes into
        // the bound views, so reordering these calls would fail on null fields.
        super.onCreate(savedInstanceState);
        initViews();
        initVersionRecyclerView();
        initData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The shared interactor is told about the pause only when it exists; otherwise nothing is
        // forwarded.
        if (NewDeviceSettingActivity.mInteractor != null) {
            NewDeviceSettingActivity.mInteractor.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (NewDeviceSettingActivity.mInteractor != null) {
            // Points the shared interactor back at this activity on every resume before forwarding
            // onResume, so its callbacks target the screen now in front.
            NewDeviceSettingActivity.mInteractor.setmActivity(this);
            NewDeviceSettingActivity.mInteractor.onResume();
        }
    }
}
