/*
 * Lets the user set a lock's volume with four seek bars: key, ling, alarm and call. Each bar has a
 * row of four labels, and the label for the chosen level is highlighted. Releasing a bar maps its
 * step 0–3 to a volume of 0, 33, 66 or 100, paints that row at once and sends the volume through
 * the inherited mSettingHelp. The reply callback stores the confirmed volume in mDeviceInfo,
 * repaints the row named by mVolMode and posts mDeviceInfo on EventBus. finish hands mDeviceInfo
 * back to the caller as the activity result.
 */
package com.belvirex.qiaoanzhilian.ui.activity.lock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belvirex.androidmysdk.setting.bean.alarmSound.SetAlarmSoundListener;
import com.belvirex.androidmysdk.setting.bean.alarmSound.SetAlarmSoundResp;
import com.belvirex.common.util.NetworkUtil;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LockMultVolumeSettingActivity extends LockBaseActivity {
    private NewDeviceInfo mDeviceInfo;
    /**
     * Last volume confirmed by the device. It starts at 66 and only a successful reply replaces
     * it.
     */
    private int mAlarmVolume = 66;
    /**
     * Mode string of the bar released last. The reply handler repaints the row named here, not one
     * taken from the reply.
     */
    private String mVolMode = "key";
    /**
     * Scratch list holding one row's four labels, refilled by setSelTvListData before each
     * repaint. The per-row lists below hold labels in mute, low, medium, high order, so a list
     * index equals a volume level.
     */
    private List<TextView> selList = new ArrayList<>();
    private List<TextView> tvKeys = new ArrayList<>();
    private List<TextView> tvLings = new ArrayList<>();
    private List<TextView> tvAlarms = new ArrayList<>();
    private List<TextView> tvCalls = new ArrayList<>();

    public IndicatorSeekBar mSbKeyVolume;
    public IndicatorSeekBar mSbLingVolume;
    public IndicatorSeekBar mSbAlarmVolume;
    public IndicatorSeekBar mSbCallVolume;

    @Override
    public int getLayoutId() {
        return R.layout.activity_lock_mult_volume;
    }

    /**
     * All four bars are wired the same way. Only onStopTrackingTouch acts, so one request goes out
     * per release rather than per drag step, tagged with the mode string that setSelTvListData and
     * setVol switch on.
     */
    private void initSeekbarViews() {
        mSbKeyVolume = findViewById(R.id.sb_key_volume);
        mSbKeyVolume.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {

            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
                int progress = seekBar.getProgress();
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                int progress = seekBar.getProgress();
                setVol("key", progress);
            }
        });

        mSbLingVolume = findViewById(R.id.sb_ling_volume);
        mSbLingVolume.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {

            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
                int progress = seekBar.getProgress();

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                int progress = seekBar.getProgress();
                setVol("ling", progress);
            }
        });

        mSbAlarmVolume = findViewById(R.id.sb_alarm_volume);
        mSbAlarmVolume.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {

            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
                int progress = seekBar.getProgress();
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                int progress = seekBar.getProgress();
                setVol("alarm", progress);
            }
        });

        mSbCallVolume = findViewById(R.id.sb_call_volume);
        mSbCallVolume.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {

            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
                int progress = seekBar.getProgress();
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                int progress = seekBar.getProgress();
                setVol("call", progress);
            }
        });
    }

    /**
     * setVoiceUI paints the label whose index equals the level, so these adds must stay in mute,
     * low, medium, high order or the wrong word lights up.
     */
    private void initTextViews() {
        TextView mKeyMute = findViewById(R.id.tv_key_vol_mute);
        TextView mKeyLow = findViewById(R.id.tv_key_vol_low);
        TextView mKeyMedium = findViewById(R.id.tv_key_vol_medium);
        TextView mKeyHigh = findViewById(R.id.tv_key_vol_high);
        tvKeys.add(mKeyMute);
        tvKeys.add(mKeyLow);
        tvKeys.add(mKeyMedium);
        tvKeys.add(mKeyHigh);

        TextView mLingMute = findViewById(R.id.tv_ling_vol_mute);
        TextView mLingLow = findViewById(R.id.tv_ling_vol_low);
        TextView mLingMedium = findViewById(R.id.tv_ling_vol_medium);
        TextView mLingHigh = findViewById(R.id.tv_ling_vol_high);
        tvLings.add(mLingMute);
        tvLings.add(mLingLow);
        tvLings.add(mLingMedium);
        tvLings.add(mLingHigh);

        TextView mAlarmMute = findViewById(R.id.tv_alarm_vol_mute);
        TextView mAlarmLow = findViewById(R.id.tv_alarm_vol_low);
        TextView mAlarmMedium = findViewById(R.id.tv_alarm_vol_medium);
        TextView mAlarmHigh = findViewById(R.id.tv_alarm_vol_high);
        tvAlarms.add(mAlarmMute);
        tvAlarms.add(mAlarmLow);
        tvAlarms.add(mAlarmMedium);
        tvAlarms.add(mAlarmHigh);

        TextView mCallMute = findViewById(R.id.tv_call_vol_mute);
        TextView mCallLow = findViewById(R.id.tv_call_vol_low);
        TextView mCallMedium = findViewById(R.id.tv_call_vol_medium);
        TextView mCallHigh = findViewById(R.id.tv_call_vol_high);
        tvCalls.add(mCallMute);
        tvCalls.add(mCallLow);
        tvCalls.add(mCallMedium);
        tvCalls.add(mCallHigh);
    }

    private void initView() {
        findViewById(R.id.return_back).setOnClickListener(view -> {
            finish();
        });
        TextView title_tv = findViewById(R.id.title_tv);
        title_tv.setText(getString(R.string.lock_volume_settings));
        initSeekbarViews();
        initTextViews();
        // The empty mode matches no case in setSelTvListData, so selList stays empty and no label
        // is painted here.
        setVoiceUI("", mAlarmVolume, false);
    }

    /**
     * Any mode other than key, ling, alarm or call leaves selList empty, and the paint loop in
     * setVoiceUI then does nothing.
     */
    private void setSelTvListData(String mode) {
        selList.clear();
        switch (mode) {
            case "key":
                selList.addAll(tvKeys);
                break;
            case "ling":
                selList.addAll(tvLings);
                break;
            case "alarm":
                selList.addAll(tvAlarms);
                break;
            case "call":
                selList.addAll(tvCalls);
                break;
        }
    }

    /**
     * With isAutoStop false, progress is a volume that floor division by 33 turns into a level:
     * 0→0, 33→1, 66→2, 100→3, and 50 lands on 1. With isAutoStop true, progress is used as the
     * level directly. The label at the level index gets the theme color and the rest grey; a level
     * outside 0–3 leaves the whole row grey.
     */
    private void setVoiceUI(String mode, float progress, boolean isAutoStop) {
        setSelTvListData(mode);
        int index = (int) progress;
        if (!isAutoStop) {
            index = Math.floorDiv(index, 33);
        }
        for (int i = 0; i < selList.size(); i++) {
            selList.get(i).setTextColor(this.getResources().getColor(index == i ? R.color.mainThemeColor : R.color.color_999999));
        }
    }

    private void setVol(String key, int progress) {
        // Offline, only a toast is shown, and mVolMode and the row's labels keep their old state.
        if (!NetworkUtil.isAvailable()) {
            ToastUtil.showToast(getString(R.string.no_network_click));
            return;
        }
        setSelTvListData(key);
        // Stored before the request so that the reply handler repaints this row.
        mVolMode = key;
        int volume = 0;
        // Bar steps 0–3 map to volumes, and any other step keeps volume at 0. Example: step 2
        // gives 66, which setVoiceUI divides down to level 2 to highlight the medium label.
        switch (progress) {
            case 0:
                volume = 0;     //静音
                break;
            case 1:
                volume = 33;    //非常小声(低)
                break;
            case 2:
                volume = 66;    //温柔提示 (中)
                break;
            case 3:
                volume = 100;   //引人注意 (高)
                break;
        }
        // The row is painted before the reply arrives. If the device refuses, this highlight stays
        // while mAlarmVolume keeps its old value.
        setVoiceUI(key, volume, false);
        // The request carries only the volume and a fixed 0. Which bar moved is kept only in
        // mVolMode.
        mSettingHelp.setSelectAlarmSoundValue(volume, 0, new SetAlarmSoundListener() {
            @Override
            public void getResultData(@NonNull SetAlarmSoundResp setAlarmSoundResp) {
                LockMultVolumeSettingActivity.this.setSelectAlarmSoundValueResponse(setAlarmSoundResp);
            }
        });
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("DEVICE_INFO", mDeviceInfo);
        setResult(Activity.RESULT_OK, intent);
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mDeviceInfo is read first because SettingHelp is built from it, and both exist before
        // initView wires bars that can send requests.
        mDeviceInfo = (NewDeviceInfo) getIntent().getSerializableExtra("DEVICE_INFO");
        mSettingHelp = new SettingHelp(mDeviceInfo);
        initView();
        initData();
    }

    private void initData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * A listening_test of 0 counts as success. The confirmed volume replaces mAlarmVolume, is
     * written into mDeviceInfo and is posted on EventBus. The row last set is repainted.
     */
    public void setSelectAlarmSoundValueResponse(SetAlarmSoundResp event) {
        if (event.getListening_test() == 0) {
            mAlarmVolume = event.getAlarm_volume();
            // Repaints from the device's value rather than the requested one. For example, a reply
            // of 100 lights level 3.
            setVoiceUI(mVolMode, mAlarmVolume, false);
            mDeviceInfo.setAlarmVolume(mAlarmVolume);
            // Posts the same mDeviceInfo object that finish later returns.
            EventBus.getDefault().post(mDeviceInfo);
            ToastUtil.showToast(getString(R.string.set_success));
        } else {
            ToastUtil.showShort(R.string.set_fail);
        }
    }
}
