/*
 * Lets the owner of a lock turn its going-out reminder on or off and shows which voice packet it
 * plays. onCreate reads the device info extra, sets the switch from its reminder value and asks
 * the presenter for the voice packet list. The success callback matches the device's selected
 * alarm sound against that list to get the voice name, URL and id. A switch tap sends the opposite
 * state with the current voice id and URL through mSettingHelp. The voice row opens a picker whose
 * result replaces the list and device info, and finish hands the device info back as the result.
 */
package com.belvirex.qiaoanzhilian.ui.activity.lock;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.belvirex.androidmysdk.setting.bean.doorlock.SetLockOutDoorRemindResp;
import com.belvirex.biz_dm.view.GetVoicePacketListView;
import com.belvirex.common.util.NetworkUtil;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.util.ResUtils;
import com.belvirex.lib_common_ui.view.EnterItemView;
import com.belvirex.lib_common_ui.view.SwitchItemView;
import com.belvirex.lib_common_ui.view.SwitchViewCallBack;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.presenter.device_set.GetVoicePacketListPresenterImpl;
import com.belvirex.qiaoanzhilian.ali.view.setting.detection_alarm.NewVoiceWarmActivity;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.CollectionUtil;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.AddVoicePacketResponse;
import com.raldatro.lib_common_data.bean.v3.VoicePacketListResponse;

import java.util.List;

public class LockOutDoorRemindActivity extends LockBaseActivity  {

    private final String TAG = "LockOutRemindActivity";
    private NewDeviceInfo mDeviceInfo;

    public SwitchItemView mRemindSwitch;

    /**
     * Mirrors the device's reminder value; 0 means off and any other value is treated as on by
     * setRemindSwitch. It changes only on a successful set response.
     */
    private int dl_reminder_for_goout;
    public EnterItemView mRecordDurationLayout;

    /**
     * Stays 0 until a list entry matching the selected alarm sound has a non-empty packet id, or
     * until the picker returns a device. The switch request sends it as it stands.
     */
    private int mCurVoiceId = 0;
    private String mCurUrl = "";
    private String mCurVoiceName = "";
    private List<AddVoicePacketResponse.WarnVoicePacketInfo> mResponseList;

    private GetVoicePacketListPresenterImpl listPresenter;
    /**
     * Kept so it can be passed to the voice picker; the picker's result replaces it.
     */
    private VoicePacketListResponse voicePacketListResponse;

    /**
     * A NumberFormatException from building the request prints a trace, hides the loading
     * indicator and skips the fetch.
     */
    private void getVoicePackage(){
        showLoading(getString(R.string.loading));
        try {
            listPresenter.getVoicePacket(mDeviceInfo.getUId(),
                    mDeviceInfo.getDeviceModel(),
                    mDeviceInfo.getDeviceVersionInt());
        }catch (NumberFormatException e){
            e.printStackTrace();
            dismissLoading();
        }
    }

    /**
     * Results of the fetch started in getVoicePackage; both paths hide the loading indicator that
     * fetch showed.
     */
    private GetVoicePacketListView getVoicePacketListView = new GetVoicePacketListView() {
        @Override
        public void getVoicePacketListFail(String errorCode) {
            dismissLoading();
            // Only these two codes lead to tokenErrorToLogin; any other failure just hides the
            // loading indicator.
            if ("E_000_003".equals(errorCode) || "430".equals(errorCode)) {
                tokenErrorToLogin();
            }
        }
        @Override
        public void getVoicePacketListSuccess(VoicePacketListResponse listResponse) {
            dismissLoading();
            voicePacketListResponse = listResponse;
            mResponseList = listResponse.getVoice_packet_list();
            // The device's selected alarm sound serves as the voice id and is looked up as a
            // string, so a selection of 5 matches an entry by "5".
            int voiceId = mDeviceInfo.getAlarmSoundSelect();
            if (mResponseList != null && !mResponseList.isEmpty()){
                AddVoicePacketResponse.WarnVoicePacketInfo info =  CollectionUtil.INSTANCE.findCurrentVoiceId(String.valueOf(voiceId),mResponseList);
                if (info != null){
                    mCurUrl = info.getDownload_url();
                    mCurVoiceName = info.getAlias();
                    // With an empty alias the row shows the "not have" text instead of a blank.
                    if (mRecordDurationLayout != null){
                        if (!TextUtils.isEmpty(mCurVoiceName)){
                            mRecordDurationLayout.setRightArrowText(mCurVoiceName);
                        } else {
                            mRecordDurationLayout.setRightArrowText(getResources().getString(R.string.not_have));
                        }
                    }
                    // The id is adopted only when the matched entry has a packet id; otherwise
                    // mCurVoiceId keeps its previous value while name and URL are still updated.
                    if (!TextUtils.isEmpty(info.getVoice_packet_id())){
                        mCurVoiceId  = voiceId;
                    }
                }else {
                    // With no match, the name, URL, id and row text all keep their earlier values.
                    LogUtils.d("xsh"," 3333333 voiceId==> "+voiceId);
                }
            }
        }
    };

    /**
     * Every exit, including the back button, returns the device info with any changes made by the
     * switch or the picker, so the caller can refresh.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("DEVICE_INFO",mDeviceInfo);
        setResult(RESULT_OK,intent);
        super.finish();
    }

    private void initView() {
        findViewById(R.id.return_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.title_tv)).setText(getString(R.string.lock_out_door_remand));
        mRemindSwitch = findViewById(R.id.rl_capture_mode);
        mRecordDurationLayout = findViewById(R.id.rl_record_duration);
        mRecordDurationLayout.setOnClickListener(v -> recordDurationClick());
        //      拉取 自定义语音包
        listPresenter = new GetVoicePacketListPresenterImpl(getVoicePacketListView);
        mRemindSwitch.setSwitchViewCallBack(new SwitchViewCallBack() {
            @Override
            public void clickCallBack(@NonNull View view) {
                if (!mDeviceInfo.selfDevice()) {
                    ToastUtil.showToast(getString(R.string.lock_account_no_permission));
                    return;
                }

                if (!NetworkUtil.isAvailable()) {
                    ToastUtil.showToast(getString(R.string.no_network_click));
                    return;
                }
                int openStatus;
                // Off (0) requests 2 and any other value requests 0. The switch is not moved here;
                // setLockOutDoorRemindResponse redraws it from the reply.
                if (dl_reminder_for_goout == 0) {
                    openStatus = 2;
                }else {
                    openStatus = 0;
                }
                // Sends whatever voice is current; before a match this is id 0 and an empty URL.
                mSettingHelp.setLockOutDoorRemind(openStatus,mCurVoiceId, mCurUrl, response -> setLockOutDoorRemindResponse(response));
            }

            @Override
            public void onSwitchStateChange(boolean switchStatus) {

            }
        });
    }

    /**
     * Besides the switch, the voice row title is greyed while the reminder is off.
     */
    private void setRemindSwitch(int status) {
        if (status == 0) {
            mRemindSwitch.close();
            mRecordDurationLayout.setTitleTextColor(ResUtils.getColor(R.color.second_text_color_66));
        } else {
            mRemindSwitch.open();
            mRecordDurationLayout.setTitleTextColor(ResUtils.getColor(R.color.default_text_color));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDeviceInfo = (NewDeviceInfo)getIntent().getSerializableExtra("DEVICE_INFO");
        if (mDeviceInfo != null) {
            dl_reminder_for_goout = mDeviceInfo.getDl_reminder_for_goout();
            // mSettingHelp is created only when the extra is present.
            mSettingHelp = new SettingHelp(mDeviceInfo);
        }
        // initView must run first because it finds the switch and voice row and creates the
        // presenter, and setRemindSwitch and getVoicePackage use them.
        initView();
        setRemindSwitch(dl_reminder_for_goout);
        getVoicePackage();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lock_out_door_remaind;
    }

    /**
     * Opening the picker needs the switch on, a device the account owns and a network, checked in
     * that order with a toast for the first that fails.
     */
    public void recordDurationClick() {
        if (!mRemindSwitch.getSwitchStatus()) {
            ToastUtil.showToast(getString(R.string.message_no_open_hint));
            return;
        }
        if (!mDeviceInfo.selfDevice()) {
            ToastUtil.showToast(getString(R.string.lock_account_no_permission));
            return;
        }
        if (!NetworkUtil.isAvailable()) {
            ToastUtil.showToast(getString(R.string.current_network_unavailable_check_network));
            return;
        }
        Intent intent = new Intent(this, NewVoiceWarmActivity.class);
        intent.putExtra("DEVICE_INFO", mDeviceInfo);
        // Passes the list from the last successful fetch; this is null if no fetch has succeeded
        // yet.
        intent.putExtra("VoicePacketListResponse", voicePacketListResponse);
        startActivityForResult(intent,104);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 104 is handled whatever the result code is, and data is read directly.
        if (requestCode == 104){
            VoicePacketListResponse result = (VoicePacketListResponse)data.getSerializableExtra("VoicePacketListResponse");
            if (result != null){
                voicePacketListResponse = result;
                mResponseList = voicePacketListResponse.getVoice_packet_list();
            }
           NewDeviceInfo info =  (NewDeviceInfo)data.getSerializableExtra("DEVICE_INFO");
           if (info != null){
               mDeviceInfo = info;
               // Unlike the fetch callback, the picked sound id is taken as is, without needing a
               // matching list entry.
               mCurVoiceId = mDeviceInfo.getAlarmSoundSelect();
               if (mResponseList != null && !mResponseList.isEmpty()){
                   AddVoicePacketResponse.WarnVoicePacketInfo warnInfo =  CollectionUtil.INSTANCE.findCurrentVoiceId(String.valueOf(mCurVoiceId),mResponseList);
                   if (warnInfo != null){
                       mCurVoiceName = warnInfo.getAlias();
                       mCurUrl = warnInfo.getDownload_url();
                   }else {
                       // With no matching entry the name becomes the "not have" text but the old
                       // URL is kept.
                       mCurVoiceName = getResources().getString(R.string.not_have);
                   }
                   LogUtils.i(TAG,"mCurVoiceName = " + mCurVoiceName);
                   mRecordDurationLayout.setRightArrowText(mCurVoiceName);
               }
           }
        }
    }

    /**
     * Called with the reply to the switch request from initView.
     */
    public void setLockOutDoorRemindResponse(SetLockOutDoorRemindResp response) {
        LogUtils.d(TAG, " event==> " + new Gson().toJson(response));
        // On status 0 the server's reminder value and voice id go into both this field and the
        // device info, so the switch and the info finish returns match the device. On failure the
        // switch is left unchanged.
        if (response.status == 0) {
            dl_reminder_for_goout = response.getDl_reminder_for_goout();
            setRemindSwitch(dl_reminder_for_goout);
            mDeviceInfo.setDl_reminder_for_goout(dl_reminder_for_goout);
            mDeviceInfo.setAlarmSoundSelect(response.getDl_voice_id());
            ToastUtil.showShort(R.string.set_success);
        } else {
            ToastUtil.showShort(R.string.set_fail);
        }
    }
}
