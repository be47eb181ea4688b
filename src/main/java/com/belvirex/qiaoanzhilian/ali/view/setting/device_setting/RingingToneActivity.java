/*
 * Lets the user set a doorbell's ringtone type and volume. initData reads the device from the
 * "DEVICE_INFO" extra, builds the fixed list of ring types and shows the stored settings. The seek
 * bar and the bottom popup change the local fields and send both values through SettingHelp. The
 * reply from the device overwrites the fields, the device properties and the UI, and the updated
 * device is posted on EventBus.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.device_setting;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.belvirex.androidmysdk.cls.MainEventClsLogger;
import com.belvirex.androidmysdk.setting.bean.doorbell.SetDoorbellAttrResp;
import com.belvirex.lib_common_ui.dialog.BottomListPopup;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.data.bean.RingTypeBean;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.qiaoanzhilian.databinding.ActivityRingingToneBinding;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 门铃铃声
 */

public class RingingToneActivity extends BelvirexBaseActivity {

    /**
     * Filled in initData. The popup receives this same list when it is first opened.
     */
    private ArrayList<RingTypeBean> ringTypeList = new ArrayList<>();
    public NewDeviceInfo mDeviceInfo = null;
    /**
     * -1 matches no list entry, so no type is shown or selected until a stored value exists.
     */
    private int ringtoneType = -1;//铃声类型
    /**
     * Volume level 0, 1 or 2; the seek bar shows the level multiplied by 50.
     */
    private int ringtoneVolume = 0;//铃声音量
    private BottomListPopup<RingTypeBean> bottomListPopup;
    private SettingHelp mSettingHelp;
    private ActivityRingingToneBinding binding;


    @Override
    public int getLayoutId() {
        // The layout is inflated through DataBindingUtil in onCreate, not through this id.
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding must exist before initView and initData, because both use it.
        binding = DataBindingUtil.setContentView(this,R.layout.activity_ringing_tone);
        initView();
        initData();
    }

    private void initData() {
        // If this extra is missing, mSettingHelp stays null and the defaults of -1 and 0 remain.
        mDeviceInfo = (NewDeviceInfo) getIntent().getSerializableExtra("DEVICE_INFO");
        ringTypeList.clear();
        // 255 is the device's value for a disabled ringtone.
        ringTypeList.add(new RingTypeBean(getResources().getString(R.string.close), 255, false));
        ringTypeList.add(new RingTypeBean(getResources().getString(R.string.ring_type1), 0));
        ringTypeList.add(new RingTypeBean(getResources().getString(R.string.ring_type2), 1));
        ringTypeList.add(new RingTypeBean(getResources().getString(R.string.ring_type3), 2));
        ringTypeList.add(new RingTypeBean(getResources().getString(R.string.ring_type4), 3));
        ringTypeList.add(new RingTypeBean(getResources().getString(R.string.ring_type5), 4));

        if (mDeviceInfo != null) {
            mSettingHelp = new SettingHelp(mDeviceInfo);
            if (mDeviceInfo.getBelvirexInfo().getProperties().getRingtone_type() != null) {
                if (!mDeviceInfo.getBelvirexInfo().getProperties().getRingtone_type().isEmpty()) {
                    // Integer.parseInt throws NumberFormatException on non-numeric text; a null or
                    // empty value keeps the default.
                    ringtoneType = Integer.parseInt(mDeviceInfo.getBelvirexInfo().getProperties().getRingtone_type());
                }
            }
            if (mDeviceInfo.getBelvirexInfo().getProperties().getRingtone_volume() != null) {
                if (!mDeviceInfo.getBelvirexInfo().getProperties().getRingtone_volume().isEmpty()) {
                    ringtoneVolume = Integer.parseInt(mDeviceInfo.getBelvirexInfo().getProperties().getRingtone_volume());
                }
            }
        }
        // Shows and selects the entry whose id matches. If nothing matches, for example -1, the
        // label stays unset.
        for (RingTypeBean ringTypeBean : ringTypeList) {
            if (ringTypeBean.getId() == ringtoneType) {
                binding.linRingtype.setRightArrowText(ringTypeBean.getName());
                ringTypeBean.setSelect(true);
            }
        }
        // For example, a stored volume of "2" becomes progress 100.
        binding.sbVolume.setProgress(ringtoneVolume * 50);
        binding.setVoiceNum(ringtoneVolume);
    }

    private void initView() {
        binding.viewTitle.returnBack.setOnClickListener(v -> finish());
        binding.viewTitle.titleTv.setText(getString(R.string.str_ringing_tone));
        binding.sbVolume.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                MainEventClsLogger.reportEvent("2", "devices_setting_menling_voice_volume",
                        "devices_setting");
                // The vVolumeMax view is hidden only at full progress.
                if (seekBar.getProgress() == 100) {
                    binding.vVolumeMax.setVisibility(View.GONE);
                } else {
                    binding.vVolumeMax.setVisibility(View.VISIBLE);
                }
                // Only stop positions of exactly 0, 50 and 100 map to a level. A request is sent
                // only when the level actually changes, so releasing the bar at its current level
                // sends nothing.
                if (seekBar.getProgress() == 0) {
                    if (ringtoneVolume != 0) {
                        ringtoneVolume = 0;
                        setDoorbellAttr();
                    }
                }
                if (seekBar.getProgress() == 50) {
                    if (ringtoneVolume != 1) {
                        ringtoneVolume = 1;
                        setDoorbellAttr();
                    }
                }
                if (seekBar.getProgress() == 100) {
                    if (ringtoneVolume != 2) {
                        ringtoneVolume = 2;
                        setDoorbellAttr();
                    }
                }
            }
        });
        binding.linRingtype.setOnClickListener(v -> {
            MainEventClsLogger.reportEvent("2", "devices_setting_menling_voice_type",
                    "devices_setting");
            // The popup is created once, on first click; later clicks reuse it and its listener.
            if (bottomListPopup == null) {
                bottomListPopup = new BottomListPopup<>(this, ringTypeList);
                // The label changes at once, before any reply; the reply may overwrite it later.
                bottomListPopup.setOnItemClickListener((view, position, item) -> {
                    binding.linRingtype.setRightArrowText(item.getName());
                    ringtoneType = item.getId();
                    bottomListPopup.dismiss();
                    setDoorbellAttr();
                });
            }
            bottomListPopup.show();
        });
    }

    private void setDoorbellAttr() {
        // Both current values are always sent together, so changing only the type also resends the
        // volume, and the reverse.
        mSettingHelp.setDoorbellRingAttr(ringtoneVolume, ringtoneType, this::setDoorbellRingAttrResponse);
    }


    /**
     * 门铃音量和铃声类型的设置结果，同步到设备信息和界面
     * ringtoneVolume 0/1/2 对应进度条 0/50/100
     * ringtoneType 255-关闭
     */
    public void setDoorbellRingAttrResponse(SetDoorbellAttrResp event) {
        int resultCode = event.status;

        // A status of 0 means success.
        if (resultCode == 0) {
            ToastUtil.showToast(getString(R.string.set_success));
        } else {
            ToastUtil.showShort(R.string.set_fail);
        }
        // The fields and the stored properties take the values reported in the reply, whatever the
        // status, so the screen shows what the device reports. For example, a reply with type 255
        // shows the "close" label.
        ringtoneType = event.getRingtone_type();
        ringtoneVolume = event.getRingtone_volume();
        mDeviceInfo.getBelvirexInfo().getProperties().setRingtone_type("" + event.getRingtone_type());
        mDeviceInfo.getBelvirexInfo().getProperties().setRingtone_volume("" + event.getRingtone_volume());
        for (RingTypeBean ringTypeBean : ringTypeList) {
            if (ringTypeBean.getId() == ringtoneType) {
                binding.linRingtype.setRightArrowText(ringTypeBean.getName());
            }
        }
        binding.sbVolume.setProgress(ringtoneVolume * 50);
        binding.setVoiceNum(ringtoneVolume);
        // Posts the updated device so that other subscribers can refresh.
        EventBus.getDefault().post(mDeviceInfo);
    }

    @Override
    public boolean enableButter() {
        return false;
    }
}
