/*
 * Runs a three-page doorbell installation guide whose step field (1 to 3) sets the title, the
 * button text and which page the binding shows. nextStep moves forward. finish() is overridden so
 * that back navigation walks back one page, and only step 1 really closes the screen. Leaving for
 * cloud playback calls super.finish() to skip that override. The device is loaded by id from the
 * intent and replaced by EventBus events for the same device.
 */
package com.belvirex.qiaoanzhilian.ui.activity.play.doorbell;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.common.CommonManager;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainBaseActivity;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.DismantleAlarmActivity;
import com.belvirex.qiaoanzhilian.databinding.ActivityDoorbellInstallStepOneBinding;
import com.belvirex.qiaoanzhilian.ui.activity.play.CommonUiHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.cloud.DoorbellCloudPlayBackTransitionActivity;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DoorbellInstallStepOneActivity extends BelvirexBaseActivity {

    private ActivityDoorbellInstallStepOneBinding binding;
    private NewDeviceInfo mDeviceInfo;

    /**
     * Kept in 1..3. It starts at 1 and is pushed into the binding by setStep.
     */
    private int step = 1;

    /**
     * The layout is inflated in onCreate through DataBindingUtil rather than through this id.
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
    public boolean useEvenusetBus() {
        return true;
    }

    /**
     * Step 3 goes back to 2 and step 2 goes back to 1; only step 1 really finishes. setStep then
     * redraws the page, and at step 1 it runs even while the activity is closing.
     */
    @Override
    public void finish() {
        if (this.step == 1) {
            super.finish();
        } else {
            if (this.step == 2) {
                this.step = 1;
            } else {
                if (this.step == 3) {
                    this.step = 2;
                }
            }
        }
        setStep();
    }

    /**
     * At step 3 this opens playback and returns early, skipping setStep.
     */
    public void nextStep(View view) {
        if (this.step == 1) {
            this.step = 2;
        } else {
            if (this.step == 2) {
                this.step = 3;
            } else {
                if (this.step == 3) {
                    // 跳转回放页面
                    toL2PlayActivity();
                    return;
                }
            }
        }
        setStep();
    }

    private void initView() {
        // Drops the alpha byte and prints six hex digits, so 0xFF112233 becomes "#112233".
        String colorHex = String.format("#%06X", 0xffffff & getResources().getColor(R.color.mainThemeColor));
        // Only the middle hint string is wrapped in a font tag, so Html.fromHtml draws it in the
        // theme color.
        String step1Text = getResources().getString(R.string.install_step_hint1) + "<font color = '" + colorHex + "'>" + getResources().getString(R.string.install_step_hint2) + "</font>" + getResources().getString(R.string.install_step_hint3);
        String step2Text = getResources().getString(R.string.install_step_hint4) + "<font color = '" + colorHex + "'>" + getResources().getString(R.string.install_step_hint5) + "</font>" + getResources().getString(R.string.install_step_hint6);
        binding.tvText1.setText(Html.fromHtml(step1Text));
        binding.tvText2.setText(Html.fromHtml(step2Text));
        binding.includeTitle.titleTv.setText(getResources().getString(R.string.install_step_hint7));

        // The branded app gets its own set of six images. Otherwise a non-Chinese locale swaps
        // four images, and Chinese keeps the layout defaults.
        if (CommonManager.isLenovoApp()) {
            binding.ivDoorBellGuideFirstStep.setImageResource(R.mipmap.install_step_icon1_l2);
            binding.ivDoorBellGuideSecondStep.setImageResource(R.mipmap.install_step_icon2_l2);
            binding.ivDoorBellGuideThirdStep.setImageResource(R.mipmap.install_step_icon3_l2);
            binding.ivDoorBellGuideThirdStep1.setImageResource(R.mipmap.install_step_icon4_l2);
            binding.ivDoorBellGuideThirdStep2.setImageResource(R.mipmap.install_step_icon5_l2);
            binding.ivDoorBellGuideFourthStep.setImageResource(R.mipmap.install_step_icon6_l2);
        } else {
            String language = "zh";
            Locale usedLocale = Locale.getDefault();
            String languageUsed = usedLocale.getLanguage();
            if (!languageUsed.equalsIgnoreCase(language)) {
                binding.ivDoorBellGuideFirstStep.setImageResource(R.mipmap.icon_door_bell_guide_first_step);
                binding.ivDoorBellGuideSecondStep.setImageResource(R.mipmap.icon_door_bell_guide_second_step);
                binding.ivDoorBellGuideThirdStep.setImageResource(R.mipmap.icon_door_bell_guide_third_step);
                binding.ivDoorBellGuideFourthStep.setImageResource(R.mipmap.icon_door_bell_guide_fourth_step);
            }
        }

        // This is read as (mDeviceInfo != null && isLingDouble) || isLingNew(mDeviceInfo). Because
        // it runs last, the double-model images replace any set above.
        if (mDeviceInfo != null && DeviceConfig.isLingDouble(mDeviceInfo) || DeviceConfig.isLingNew(mDeviceInfo)) {
            binding.ivDoorBellGuideFirstStep.setImageResource(R.mipmap.install_step_icon1_double);
            binding.ivDoorBellGuideSecondStep.setImageResource(R.mipmap.install_step_icon2_double);
            binding.ivDoorBellGuideThirdStep.setImageResource(R.mipmap.install_step_icon3_double);
            binding.ivDoorBellGuideThirdStep1.setImageResource(R.mipmap.install_step_icon4_double);
            binding.ivDoorBellGuideThirdStep2.setImageResource(R.mipmap.install_step_icon5_double);
            binding.ivDoorBellGuideFourthStep.setImageResource(R.mipmap.install_step_icon6_double);
        }
    }

    /**
     * Step 3 relabels the button as done. Scrolling to the top makes each page start at its head,
     * and binding.setStep switches the visible page.
     */
    private void setStep() {
        if (this.step == 1) {
            binding.includeTitle.titleTv.setText(getResources().getString(R.string.install_step_hint7));
            binding.nextStepTv.setText(getResources().getString(R.string.next_step));
        } else if (this.step == 2) {
            binding.includeTitle.titleTv.setText(getResources().getString(R.string.install_step_hint8));
            binding.nextStepTv.setText(getResources().getString(R.string.next_step));
        } else if (this.step == 3) {
            binding.includeTitle.titleTv.setText(getResources().getString(R.string.install_step_hint9));
            binding.nextStepTv.setText(getResources().getString(R.string.vsaas_txt_done));
        }
        binding.scrollView.scrollTo(0, 0);
        binding.setStep(this.step);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding must exist before the setStep and initView calls below, which use it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_doorbell_install_step_one);
        binding.setStep(step);
        // The title back arrow goes through onBackPressedSupport, so it follows the same page
        // logic as the system back key.
        binding.includeTitle.returnBack.setOnClickListener(view -> onBackPressedSupport());
        if (getIntent() != null) {
            // isBindDevice marks a guide shown right after binding; it changes back handling and
            // is forwarded to playback.
            String devId = getIntent().getStringExtra("DEVICE_ID");
            mDeviceInfo = MainPageHelper.getNewDeviceBeanById(devId);
            firstLiveAfterBind = getIntent().getBooleanExtra("isBindDevice", false);
        }
        initView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 comes from toSetting. Whatever the result code, returning from alarm
        // settings moves on to playback.
        if (requestCode == 0) {
            toL2PlayActivity();
        }
    }

    // 拆除告警
    public void toSetting(View view) {
        if (!CommonUiHelper.interruptOverClick()) {
            return;
        }
        Intent intent = new Intent(DoorbellInstallStepOneActivity.this, DismantleAlarmActivity.class);
        // The full device info goes to the dismantle-alarm screen, and its return leads on to
        // playback through onActivityResult.
        intent.putExtra("DEVICE_INFO", mDeviceInfo);
        startActivityForResult(intent, 0);
    }

    @Override
    public void onBackPressedSupport() {
        // Right after binding, back on the first page clears to the main screen instead of
        // returning into the binding flow.
        if (firstLiveAfterBind && step == 1) {
            NewMainBaseActivity.clearTopToMainActivity(DoorbellInstallStepOneActivity.this);
        } else {
            finish();
        }
    }

    private void toL2PlayActivity() {
        Intent intent = new Intent();
        // Needs mDeviceInfo to be non-null.
        intent.putExtra("DEVICE_ID", mDeviceInfo.getUId());
        intent.putExtra("isBindDevice", firstLiveAfterBind);
        intent.setClass(DoorbellInstallStepOneActivity.this, DoorbellCloudPlayBackTransitionActivity.class);
        startActivity(intent);
        // super.finish() is used because the overridden finish() would only step back a page.
        super.finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyDevice(NewDeviceInfo deviceInfo) {
        // Events for other devices are ignored. mDeviceInfo must already be set for this
        // comparison.
        if (!mDeviceInfo.getDeviceid().equals(deviceInfo.getDeviceid())) {
            return;
        }
        mDeviceInfo = deviceInfo;
    }
}
