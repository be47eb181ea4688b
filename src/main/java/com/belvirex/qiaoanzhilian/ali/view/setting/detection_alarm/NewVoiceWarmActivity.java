/*
 * Lets the user choose which alarm sound a device plays, and record, upload, register and delete
 * custom voice clips for it. The list comes from the launching intent or from a built-in default
 * set, and the adapter draws it. A tap either selects a built-in sound or sends a custom-voice
 * command through SettingHelp. Its callbacks, or property pushes from ChannelManager for
 * Ali-platform devices, then update the device's selected id and redraw the list. Recording works
 * by press-and-hold; confirming a name uploads the file, registers it with the server, then sends
 * the add command. quit() returns the edited list and device with result code 104.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.detection_alarm;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaRecorder;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.belvirex.androidmysdk.setting.bean.warningVoice.CustomVoiceEnum;
import com.belvirex.androidmysdk.setting.bean.warningVoice.SelectWarningVoiceResp;
import com.belvirex.androidmysdk.setting.bean.warningVoice.SetCustomVoiceResp;
import com.belvirex.biz_am.login.JooTextWatcher;
import com.belvirex.biz_dm.adapter.VoiceWarmSettingAdapter;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_dm.config.LocalModeDeviceConfig;
import com.belvirex.biz_dm.view.AddVoicePacketView;
import com.belvirex.biz_dm.view.DeleteVoicePacketView;
import com.belvirex.biz_dm.view.GetVoicePacketUploadUrlView;
import com.belvirex.common.config.PathConfig;
import com.belvirex.common.util.EmojiFilter;
import com.belvirex.common.util.NetworkUtil;
import com.belvirex.lib_common_ui.dialog.NormalDialog;
import com.belvirex.lib_common_ui.dialog.SpeakDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.util.drawable.ShapeBuilder;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.data.bean.CustomizedVoiceSetBean;
import com.belvirex.qiaoanzhilian.ali.original.manager.ChannelManager;
import com.belvirex.qiaoanzhilian.ali.presenter.device_set.AddVoicePacketPresenter;
import com.belvirex.qiaoanzhilian.ali.presenter.device_set.AddVoicePacketPresenterImpl;
import com.belvirex.qiaoanzhilian.ali.presenter.device_set.DeleteVoicePacketPresenter;
import com.belvirex.qiaoanzhilian.ali.presenter.device_set.DeleteVoicePacketPresenterImpl;
import com.belvirex.qiaoanzhilian.ali.presenter.device_set.GetVoicePacketUpLoadUrlPresenter;
import com.belvirex.qiaoanzhilian.ali.presenter.device_set.GetVoicePacketUpLoadUrlPresenterImpl;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.CommonUiHelper;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.belvirex.sdk.base_ui.loading.LoadingDialog;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.AddVoicePacketResponse;
import com.raldatro.lib_common_data.bean.v3.VoicePacketListResponse;
import com.raldatro.lib_common_data.bean.v3.VoicePacketUploadUrlResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 告警语音界面
 */
public class NewVoiceWarmActivity extends BelvirexBaseActivity implements VoiceWarmSettingAdapter.OnItemClickListener, GetVoicePacketUploadUrlView, AddVoicePacketView, DeleteVoicePacketView {

    private static final String TAG = "NewVoiceWarmActivity";

    /**
     * record() ignores a press unless more than this many milliseconds have passed since the
     * previous release. For example, a release at 1000 followed by a press at 1150 gives 150, so
     * that press is dropped.
     */
    public static final int MIN_CLICK_DELAY_TIME = 200;

    /**
     * Device being configured, read from the intent. Its alarm-sound selection decides which row
     * is marked selected, and it is handed back to the caller on quit.
     */
    private NewDeviceInfo mDevice;

    public TextView tv_title;
    public ConstraintLayout cl_record;

    private SettingHelp mSettingHelp;

    /**
     * List response passed in by the caller, possibly null. On quit its list is replaced by the
     * edited voice_packet_list before it is returned.
     */
    private VoicePacketListResponse response;
    private VoiceWarmSettingAdapter adapter;
    public RecyclerView voice_warm_recycleView;
    public TextView tx_record;
    public ImageView iv_record;
    /**
     * Created lazily by startRecord and released and nulled by stopRecord, so it is non-null only
     * while a recording is in progress or failed to start.
     */
    private MediaRecorder mMediaRecorder;
    /**
     * Press time of the current recording. On release it is compared with the current time to
     * reject clips of 2000 ms or less.
     */
    private long starRecordTime;

    private GetVoicePacketUpLoadUrlPresenter getUpLoadUrlPresenter;
    /**
     * Cached upload target. It is fetched on press when null and set back to null after a
     * successful upload, so each clip uploads to a freshly requested URL.
     */
    private VoicePacketUploadUrlResponse upLoadUrlResponse;
    private AddVoicePacketPresenter addVoicePacketPresenter;
    private DeleteVoicePacketPresenter deleteVoicePacketPresenter;
    /**
     * Server record of the packet just registered. addVoicePacket merges it only when the ids
     * match and then clears it, so a second call for the same add does nothing.
     */
    private AddVoicePacketResponse addVoicePacketResponse;
    /**
     * Index of the last tapped row. updateSelectUI also sets it to the selected row; -1 means
     * none.
     */
    private int                             position = -1;
    /**
     * The one list shared with the adapter. Rows with device id "0" are treated as built-in; any
     * other device id marks a custom clip, which counts toward the limit and can be long-pressed
     * to delete. After initRecycleView it must be edited in place and followed by
     * notifyDataSetChanged, because the adapter holds this same instance.
     */
    private List<AddVoicePacketResponse.WarnVoicePacketInfo> voice_packet_list = new ArrayList<>();

    /**
     * Timestamps of the last release and the last press, used by the debounce in record().
     */
    private long upTime = 0L;
    private long downTime = 0L;
    /**
     * Set only after MediaRecorder.start() succeeds. A release opens the naming dialog only while
     * it is true.
     */
    private boolean isRecording = false;

    private AlertDialog alertDialog;

    private SpeakDialog speakDialog;

    /**
     * name holds the alias confirmed in the naming dialog, used when registering the upload.
     * del_voice_packet_id keeps the id chosen for deletion until the device confirms, after which
     * the server record is deleted with it.
     */
    private String name, del_voice_packet_id = "";

    private NormalDialog deleteDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_voice_warm_setting;
    }

    @Override
    public void onViewCreated() {
        // The order matters here: views are bound before parseIntent writes the title, presenters
        // exist before any touch, and parseIntent fills voice_packet_list before initRecycleView
        // hands it to the adapter.
        super.onViewCreated();
        bindViews();

        //获取录音文件的上传地址
        getUpLoadUrlPresenter = new GetVoicePacketUpLoadUrlPresenterImpl(this);
        //上传录音成功后需要调用此接口添加语音文件
        addVoicePacketPresenter = new AddVoicePacketPresenterImpl(this);
        //删除语音
        deleteVoicePacketPresenter = new DeleteVoicePacketPresenterImpl(this);

        parseIntent();
        initUI();
        initRecycleView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void parseIntent() {
        // Reads the device, sets the title, registers for property pushes, builds
        // voice_packet_list from the intent or from defaults, then marks the selected row.
        mDevice = (NewDeviceInfo) getIntent().getSerializableExtra("DEVICE_INFO");
        if (mDevice == null) {
            finish();
        }
        mSettingHelp = new SettingHelp(mDevice);
        if (DeviceConfig.isLockDoor(mDevice)){
            tv_title.setText(getResources().getString(R.string.lock_msg_remind_tip));
        }else {
            tv_title.setText(getResources().getString(R.string.alert_voice));
        }

        // Only Ali-platform devices listen for property pushes. onDestroy unregisters under the
        // same condition.
        if (mDevice.isPlatformAli()) {
            ChannelManager.getInstance().registerListener(iMobileMsgListener);
        }

        response = (VoicePacketListResponse) getIntent().getSerializableExtra("VoicePacketListResponse");

        // A non-empty list from the intent is used as given. Otherwise defaults are built, except
        // for door locks.
        if (response != null && response.getVoice_packet_list() != null && !response.getVoice_packet_list().isEmpty()) {
            voice_packet_list = response.getVoice_packet_list();
            LogUtils.d(TAG, " voice_packet_list = " + new Gson().toJson(voice_packet_list));

            // For door locks, a close row with ids "0"/"0" is inserted first unless some row
            // already has the literal alias checked below.
            boolean isContainClose = true;
            if (DeviceConfig.isLockDoor(mDevice)) {
                if (!voice_packet_list.isEmpty()) {
                    for (int i = 0; i < voice_packet_list.size(); i++) {
                        if (TextUtils.equals(voice_packet_list.get(i).getAlias(), "关闭")) {
                            isContainClose = false;
                            break;
                        }
                    }
                    if (isContainClose) {
                        voice_packet_list.add(0, new AddVoicePacketResponse.WarnVoicePacketInfo("0", "0", getString(R.string.close)  ,"", false));
                    }

                }
            }
        } else {
            // A door lock with no list from the intent gets no default rows, so its list stays
            // empty.
            if (DeviceConfig.isLockDoor(mDevice)) {
                LogUtils.d("xsh", " nothing");
            } else {
                //没有语音列表时添加默认项
                voice_packet_list.add(new AddVoicePacketResponse.WarnVoicePacketInfo("0", "0", getString(R.string.close), "", false));
                voice_packet_list.add(new AddVoicePacketResponse.WarnVoicePacketInfo("1", "0", getString(R.string.tv_subtitle_voice_warm_setting11), "", false));


                Log.i(TAG, "supportGlobal = " + LocalModeDeviceConfig.supportGlobal(mDevice));
                //单机模式下的全球化设备只保留前两项
                if (mDevice.isLocalMode() && LocalModeDeviceConfig.supportGlobal(mDevice)) {
                    Log.i(TAG, "单机模式下全球化设备");
                } else {
                    voice_packet_list.add(new AddVoicePacketResponse.WarnVoicePacketInfo("2", "0", getString(R.string.tv_subtitle_voice_warm_setting4), "", false));
                    voice_packet_list.add(new AddVoicePacketResponse.WarnVoicePacketInfo("3", "0", getString(R.string.tv_subtitle_voice_warm_setting10), "", false));
                    voice_packet_list.add(new AddVoicePacketResponse.WarnVoicePacketInfo("4", "0", getString(R.string.tv_subtitle_voice_warm_setting7), "", false));
                    voice_packet_list.add(new AddVoicePacketResponse.WarnVoicePacketInfo("5", "0", getString(R.string.tv_subtitle_voice_warm_setting2), "", false));
                    voice_packet_list.add(new AddVoicePacketResponse.WarnVoicePacketInfo("6", "0", getString(R.string.tv_subtitle_voice_warm_setting6), "", false));
                    voice_packet_list.add(new AddVoicePacketResponse.WarnVoicePacketInfo("7", "0", getString(R.string.tv_subtitle_voice_warm_setting5), "", false));
                    voice_packet_list.add(new AddVoicePacketResponse.WarnVoicePacketInfo("8", "0", getString(R.string.tv_subtitle_voice_warm_setting9), "", false));
                    voice_packet_list.add(new AddVoicePacketResponse.WarnVoicePacketInfo("9", "0", getString(R.string.tv_subtitle_voice_warm_setting8), "", false));
                    voice_packet_list.add(new AddVoicePacketResponse.WarnVoicePacketInfo("10", "0", getString(R.string.tv_subtitle_voice_warm_setting3), "", false));

                    if (mDevice != null && DeviceConfig.supportGarbageClassificationVoiceAlarm(mDevice)) {
                        voice_packet_list.add(new AddVoicePacketResponse.WarnVoicePacketInfo("11", "0", getString(R.string.tv_subtitle_voice_warm_setting12), "", false));
                    }

                    if (mDevice != null && DeviceConfig.supportWeaMaskVoiceAlarm(mDevice)) {
                        voice_packet_list.add(new AddVoicePacketResponse.WarnVoicePacketInfo("12", "0", getString(R.string.please_wear_a_mask), "", false));
                    }
                }
            }
        }
        // Marks the row whose id equals the device's current alarm sound. The adapter does not
        // exist yet, so no refresh is needed.
        updateSelectList();
    }

    private void bindViews() {
        tv_title = findViewById(R.id.title_tv);
        voice_warm_recycleView = findViewById(R.id.voice_warm_recycleView);
        tx_record = findViewById(R.id.tx_record);
        iv_record = findViewById(R.id.iv_record);
        cl_record = findViewById(R.id.cl_record);

        findViewById(R.id.return_back).setOnClickListener(v -> returnBack());
        // record() returns true so the touch stream keeps reaching this view after ACTION_DOWN,
        // which the release handling depends on.
        cl_record.setOnTouchListener(this::record);
    }

    private void initUI() {
        // The record button is shown only for devices that support customized voice; otherwise
        // cl_record is hidden and recording cannot start.
        if (mDevice == null) {
            finish();
            return;
        }

        if (DeviceConfig.supportCustomizedVoice(mDevice)) {
            cl_record.setVisibility(View.VISIBLE);
            updateCustomVoiceUi();
        } else {
            cl_record.setVisibility(View.GONE);
        }
    }

    private void updateCustomVoiceUi() {
        // Only changes how the button looks. record() checks isFullCustomVoice itself, so a full
        // list blocks recording even if this was not refreshed.
        if (isFullCustomVoice()) {
            tx_record.setText(R.string.custom_voice_is_full);
            iv_record.setVisibility(View.GONE);
            cl_record.setBackground(new ShapeBuilder().solid(R.color.mainThemeBtnDisableColor).corner(2.1311656E09F).build());
        } else {
            tx_record.setText(R.string.press_record_custom_voice);
            iv_record.setVisibility(View.VISIBLE);
            cl_record.setBackground(new ShapeBuilder().solid(R.color.mainThemeColor).corner(2.1311656E09F).build());
        }
    }

    private void initRecycleView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        voice_warm_recycleView.setLayoutManager(linearLayoutManager);
        // The adapter gets the voice_packet_list instance and this activity as click listener,
        // which routes taps to onClick and long presses to onLongClick.
        adapter = new VoiceWarmSettingAdapter(this, mDevice, voice_packet_list);
        adapter.setOnItemClickListener(this);
        voice_warm_recycleView.setAdapter(adapter);
    }

    @Override
    public void onClick(AddVoicePacketResponse.WarnVoicePacketInfo voiceWarmData, int position) {
        // Guards run in order: the repeated-click filter, the network check (skipped for
        // local-mode devices), then three conflict checks. Each conflict check lets only id "0"
        // through while auto track, person track or cruise is on. For example, with cruise_switch
        // 1, tapping id "3" shows a toast and sends nothing, while tapping "0" goes on.
        if (!CommonUiHelper.interruptOverClick()) {
            return;
        }
        if (!NetworkUtil.isAvailable() && !mDevice.isLocalMode()) {
            ToastUtil.showToast(getString(R.string.no_network_click));
            return;
        }

        // Stored before the conflict checks, so a rejected tap still updates position.
        this.position = position;
        if (DeviceConfig.supportAutoTrack(mDevice)) {
            if (mDevice.getAutoTrack() == 1) {
                // With auto track on, devices whose software-framework flag is true are exempt
                // from this block.
                if (!"0".equals(voiceWarmData.getVoice_packet_id()) && !mDevice.getSoftwareFramework()) {
                    ToastUtil.showShort(R.string.auto_open_tracking_sound_alarm_not_set);
                    return;
                }
            }
        }

        if (DeviceConfig.supportPersonTrack(mDevice)) {
            if (mDevice.getPerson_track_enable() == 1) {
                if (!"0".equals(voiceWarmData.getVoice_packet_id())) {
                    //人形追踪功能与声音告警冲突
                    ToastUtil.showShort(R.string.person_track_open_sound_alarm_cannot_set);
                    return;
                }
            }
        }

        if (DeviceConfig.supportCruiseSet(mDevice)) {
            if (mDevice.getCruise_switch() == 1) {
                if (!"0".equals(voiceWarmData.getVoice_packet_id())) {
                    ToastUtil.showShort(R.string.please_close_cruise_open_sound_alarm);
                    return;
                }
            }
        }

        // Ids must be decimal integer strings, because they are sent as ints in both command
        // paths.
        int voice_packet_id = Integer.parseInt(voiceWarmData.getVoice_packet_id());
        // Belvirex devices with customized voice send every choice, built-in ones included, through
        // the add-custom-voice command. Ali devices use it only for custom packets, with device id
        // not "0".
        if (mDevice.isPlatformBelvirex()) {
            // Belvirex devices with customized voice send every choice, built-in ones included,
            // through the add-custom-voice command. Ali devices use that command only for custom
            // packets, meaning device id not "0".
            if (DeviceConfig.supportCustomizedVoice(mDevice)) {
                setCustomVoice(voice_packet_id, voiceWarmData.getDownload_url(), true);
            } else {
                // The result arrives in selectWarningVoiceResp, which updates the selection and
                // the list.
                mSettingHelp.selectAlarmSound(null, voice_packet_id, this::selectWarningVoiceResp);
            }
        } else if (mDevice.isPlatformAli()) {
            // 内置语音直接选择，自定义语音重新下发
            if ("0".equals(voiceWarmData.getDevice_id())) {
                mSettingHelp.selectAlarmSound(null, voice_packet_id, this::selectWarningVoiceResp);
            } else {
                setCustomVoice(voice_packet_id, voiceWarmData.getDownload_url(), true);
            }
        }
    }

    @Override
    public void onLongClick(AddVoicePacketResponse.WarnVoicePacketInfo voiceWarmData, int positon) {
        // Long press offers deletion only for custom rows; built-in rows with device id "0" ignore
        // it.
        if (!"0".equals(voiceWarmData.getDevice_id())){
            showDeleteDialog(voiceWarmData);
        }
    }

    @Override
    public void getVoicePacketUpLoadUrlSuccess(VoicePacketUploadUrlResponse response) {
        // The URL is always cached, but the upload starts only while the loading dialog shows.
        // That is the case only after the name was confirmed, so the prefetch made on press just
        // fills the cache.
        upLoadUrlResponse = response;
        if (LoadingDialog.isShowing(this)) {
            if (upLoadUrlResponse != null) {
                upLoad();
            }
        }
    }

    @Override
    public void getVoicePacketUpLoadUrlFail(String error_code) {
        // E_000_003 sends the user to login in every case. The other messages appear only while
        // loading shows, so a failed prefetch on press stays silent. E_006_048 is reported as the
        // custom-voice limit being reached.
        if (!TextUtils.isEmpty(error_code)) {
            if ("E_000_003".equals(error_code)) {
                tokenErrorToLogin();
            } else if ("E_006_048".equals(error_code)) {
                if (LoadingDialog.isShowing(this)) {
                    dismissLoading();
                    ToastUtil.showShort(R.string.custom_voice_is_full);
                }
            } else if (LoadingDialog.isShowing(this)) {
                dismissLoading();
                ToastUtil.showShort(getString(R.string.set_fail_error_code) + error_code);
            }
        } else if (LoadingDialog.isShowing(this)) {
            dismissLoading();
            ToastUtil.showShort(R.string.set_fail_try_again_later);
        }
    }

    @Override
    public void addVoicePacketSuccess(AddVoicePacketResponse response) {
        // When a conflicting mode is on, the new packet joins the list but no command is sent to
        // the device. Otherwise the add command is sent, and setCustomVoiceResp or the property
        // push then merges it and closes the loading dialog.
        if (voice_packet_list != null && response.getVoice_packet_info() != null) {
            addVoicePacketResponse = response;
            if (mDevice == null) {
                return;
            }
            Log.i(TAG, "自定义语音上传成功");

            // When the software-framework flag is true, no toast is shown, but the command is
            // still not sent.
            if (DeviceConfig.supportAutoTrack(mDevice) && mDevice.getAutoTrack() == 1) {
                addVoicePacket(response.getVoice_packet_info().getVoice_packet_id());
                if (!mDevice.getSoftwareFramework()) {
                    ToastUtil.showShort(R.string.auto_open_tracking_sound_alarm_not_set);
                }
                dismissLoading();
                return;
            }

            if (DeviceConfig.supportPersonTrack(mDevice) && mDevice.getPerson_track_enable() == 1) {
                addVoicePacket(response.getVoice_packet_info().getVoice_packet_id());
                //人形追踪功能与声音告警冲突
                ToastUtil.showShort(R.string.person_track_open_sound_alarm_cannot_set);
                dismissLoading();
                return;
            }

            if (DeviceConfig.supportCruiseSet(mDevice) && mDevice.getCruise_switch() == 1) {
                addVoicePacket(response.getVoice_packet_info().getVoice_packet_id());
                ToastUtil.showShort(R.string.please_close_cruise_open_sound_alarm);
                dismissLoading();
                return;
            }

            String voice_packet_id = response.getVoice_packet_info().getVoice_packet_id();
            if (response.getVoice_packet_info() != null) {
                // 下发指令进行设置
                Log.i(TAG, "自定义语音上传MQTT = " + response.getVoice_packet_info().getVoice_packet_id());
                // The server-assigned packet id becomes the device's voice id in the add command.
                setCustomVoice(Integer.parseInt(voice_packet_id), response.getVoice_packet_info().getDownload_url(), true);
            }
        }
    }

    @Override
    public void addVoicePacketFail(String error_code) {
        // Every branch is gated on the loading dialog. E_006_049 is shown as a name format error,
        // and other codes are appended to the failure text.
        if (LoadingDialog.isShowing(this)) {
            dismissLoading();
            if (TextUtils.isEmpty(error_code)) {
                ToastUtil.showShort(R.string.set_fail_try_again_later);
            } else if ("E_000_003".equals(error_code)) {
                tokenErrorToLogin();
            } else if ("E_006_049".equals(error_code)) {
                ToastUtil.showShort(R.string.input_name_format_error);
            } else {
                ToastUtil.showShort(getString(R.string.set_fail_error_code) + error_code);
            }
        }
    }

    @Override
    public void deleteVoicePacketSuccess(String device_id, String voice_packet_id) {
        if (voice_packet_list != null && adapter != null) {
            dismissLoading();
            deleteByVoicePacketId(voice_packet_id);
            updateCustomVoiceUi();
            adapter.notifyDataSetChanged();
            ToastUtil.showShort(R.string.lock_delete_pwd_success);
        }
    }

    @Override
    public void deleteVoicePacketFail(String error_code) {
        // Loading is dismissed first; an empty code gives the plain retry message, and other codes
        // are appended to it.
        dismissLoading();
        if (TextUtils.isEmpty(error_code)) {
            ToastUtil.showShort(R.string.delete_fail_try_again_later);
        } else if ("E_000_003".equals(error_code)) {
            tokenErrorToLogin();
        } else {
            ToastUtil.showShort(getString(R.string.delete_fail_try_again_later) + error_code);
        }
    }

    /**
     * Does nothing when no registration is pending. Because addVoicePacketResponse is cleared at
     * the end, the command callback and the property push cannot both add the same packet.
     */
    private void addVoicePacket(String voice_packet_id) {
        if (addVoicePacketResponse != null && addVoicePacketResponse.getVoice_packet_info() != null) {
            LogUtils.e("xsh", " voice_packet_id==> " + voice_packet_id + " getVoice_packet_id==> " + addVoicePacketResponse.getVoice_packet_info().getVoice_packet_id());
            if (!voice_packet_id.equals(addVoicePacketResponse.getVoice_packet_info().getVoice_packet_id())) {
                ToastUtil.showToast(getString(R.string.lock_voice_id_is_different));
            } else {
                // Rebuilds the order as existing custom rows, then the new packet, then built-in
                // rows. For example, [Close, Alarm1, X] with new packet N becomes [X, N] in list;
                // removeAll leaves [Close, Alarm1]; the result is [X, N, Close, Alarm1]. If N's id
                // is already present, nothing changes and a toast appears.
                boolean isExist = false;
                List<AddVoicePacketResponse.WarnVoicePacketInfo> list = new ArrayList<>();
                for (int i = 0; i < voice_packet_list.size(); i++) {
                    if (!"0".equals(voice_packet_list.get(i).getDevice_id())) {
                        list.add(voice_packet_list.get(i));
                    }
                    if (addVoicePacketResponse.getVoice_packet_info().getVoice_packet_id().equals(voice_packet_list.get(i).getVoice_packet_id())) {
                        isExist = true;
                    }
                }
                if (!isExist) {
                    list.add(addVoicePacketResponse.getVoice_packet_info());
                    voice_packet_list.removeAll(list);
                    list.addAll(voice_packet_list);
                    // The list is cleared and refilled rather than replaced, so the adapter keeps
                    // seeing the same instance.
                    voice_packet_list.clear();
                    voice_packet_list.addAll(list);

                    // Marks the row matching the device's current selection. Callers that sent the
                    // add command set that selection to the new id first.
                    updateSelectList();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                        updateCustomVoiceUi();
                    }
                } else {
                    ToastUtil.showToast(getString(R.string.lock_voice_id_is_exist));
                }
            }
            // Cleared whether or not the merge happened, including after an id mismatch.
            addVoicePacketResponse = null;

        }

    }

    /**
     * Removes the first row with the given id.
     */
    private void deleteByVoicePacketId(String voice_packet_id) {
        if (voice_packet_list != null) {
            AddVoicePacketResponse.WarnVoicePacketInfo deleteData = null;
            for (AddVoicePacketResponse.WarnVoicePacketInfo voiceWarmData : voice_packet_list) {
                if (voice_packet_id.equals(voiceWarmData.getVoice_packet_id())) {
                    deleteData = voiceWarmData;
                    voice_packet_list.remove(voiceWarmData);
                    // Breaking right after remove() keeps the for-each iterator from failing with
                    // a concurrent modification.
                    break;
                }
            }

            // If the removed row was selected, the row with id "0" is selected and the device
            // selection is set to 0. With no such row, nothing stays selected.
            if (deleteData != null && deleteData.isSelect()) {
                for (AddVoicePacketResponse.WarnVoicePacketInfo voiceWarmData : voice_packet_list) {
                    if ("0".equals(voiceWarmData.getVoice_packet_id())) {
                        voiceWarmData.setSelect(true);
                        mDevice.setAlarmSoundSelect(0);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Counts rows whose device id is not "0". Door locks allow 20 custom rows and other devices 3,
     * so a non-lock list with 3 custom rows is full. An empty list is never full.
     */
    private boolean isFullCustomVoice() {
        if (voice_packet_list != null && voice_packet_list.size() > 0) {
            int count = 0;
            for (int i = 0; i < voice_packet_list.size(); i++) {
                if (!"0".equals(voice_packet_list.get(i).getDevice_id())) {
                    count++;
                }
            }
            //门锁最多20条自定义语音，其他设备最多3条
            if (DeviceConfig.isLockDoor(mDevice)) {
                if (count >= 20) {
                    return true;
                }
            } else {
                if (count >= 3) {
                    return true;
                }
            }

        }

        return false;
    }

    /**
     * Exact, case-sensitive match against every row's alias, built-in ones included. The caller
     * passes the trimmed name.
     */
    private boolean isNameExists(String name){
        for (int i = 0; i < voice_packet_list.size(); i++) {
            if (name.equals(voice_packet_list.get(i).getAlias())) {
                return true;
            }
        }
        return false;
    }

    public boolean record(View view, MotionEvent event) {
        // downTime is updated on every press before the check, and upTime after handling every
        // release. For example, a release at 5000 and a press at 5150 give 150, so the press is
        // ignored. The following release at 6000 also sees 150 and is ignored, then upTime becomes
        // 6000. Other actions such as cancel fall through both cases.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downTime = System.currentTimeMillis();
        }
        if (downTime - upTime > MIN_CLICK_DELAY_TIME) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // While the list is full, a press only shows a hint to long-press a custom row
                    // and delete it.
                    if (isFullCustomVoice()) {
                        ToastUtil.showShort(R.string.long_press_delete_custom_voice);
                    } else {
                        // Recording needs both the audio and the storage permission. If either
                        // check returns false, no recording starts and isRecording stays false, so
                        // the release shows the too-short toast or nothing.
                        if (hasRecordAudioPermission(getString(R.string.audio_permission_hint), getString(R.string.audio_permission_title), getString(R.string.audio_permission_content))) {
                            if (hasWriteExternalStoragePermission(getString(R.string.str_redorwrite_description), getString(R.string.str_unopened_redorwrite_perssion), getString(R.string.str_redorwrite_perssion), 0)) {
                                startRecord();
                                //如果录音上传的url为空就请求一次url
                                if (upLoadUrlResponse == null) {
                                    // The URL request runs while the user is recording, so it is
                                    // usually cached by the time the name is confirmed.
                                    getUpLoadUrlPresenter.getVoicePacketUpLoadUrl(mDevice.getUId(), "0");
                                }
                            }
                        }
                        starRecordTime = System.currentTimeMillis();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (!isFullCustomVoice()) {
                        stopRecordUi();
                        stopRecord();
                        // A clip of 2000 ms or less is dropped with a toast; press at 10000 and
                        // release at 11500 gives 1500. Its file stays on disk until the next
                        // startRecord deletes it.
                        if (System.currentTimeMillis() - starRecordTime > 2000) {
                            if (isRecording) {
                                setDialog();
                            }
                        } else {
                            ToastUtil.showShort(R.string.time_too_short_please_re_record);
                        }
                        // Reset on every handled release, so a later timeEnd or release cannot
                        // reopen the naming dialog for this clip.
                        isRecording = false;
                    }
                    break;
            }
        }
        // upTime is set on every release, including ones ignored by the debounce.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            upTime = System.currentTimeMillis();
        }
        return true;
    }

    private void setCustomVoice(int notice_voice_id, String file, boolean isAdd) {
        // ADD and DELETE share one path; the device's answer arrives in setCustomVoiceResp, which
        // branches on the returned action. Deletion passes an empty file URL.
        if (isAdd) {
            mSettingHelp.setCustomVoice(notice_voice_id, file, CustomVoiceEnum.ADD, this::setCustomVoiceResp);
        } else {
            mSettingHelp.setCustomVoice(notice_voice_id, file, CustomVoiceEnum.DELETE, this::setCustomVoiceResp);
        }
    }

    // 停止录音
    public void stopRecord() {
        // MediaRecorder.stop() throws a RuntimeException when no valid audio was captured, for
        // example on a release right after start. The catch still resets and releases the
        // recorder, and nulling it makes the next startRecord create a new one.
        try {
            if (mMediaRecorder != null) {
                mMediaRecorder.stop();
                mMediaRecorder.reset();
                mMediaRecorder.release();
                mMediaRecorder = null;
            }
        } catch (RuntimeException e) {
            if (mMediaRecorder != null) {
                mMediaRecorder.reset();
                mMediaRecorder.release();
                mMediaRecorder = null;
            }
        }
    }

    // 开始录音
    public void startRecord() {
        //录音文件保存路径
        File file = new File(PathConfig.PATH_CUSTOM_VOICE);
        // An existing clip at the fixed path is deleted first; otherwise the parent folders are
        // created so the recorder can write there.
        if (!file.exists()) {
            file.getParentFile().mkdirs();
        } else {
            file.delete();
        }
        if (mMediaRecorder == null) {
            mMediaRecorder = new MediaRecorder();
        }
        // MediaRecorder needs this order: source, format, encoder, output file, then prepare and
        // start; calling them out of order throws. The 8000 ms maximum duration stops writing
        // after eight seconds. Any exception is only printed, and isRecording stays false.
        try {
            // 设置声音来源为麦克
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // 设置输出格式
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            // 设置音频编码
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            // 设置录音文件保存路
            mMediaRecorder.setOutputFile(PathConfig.PATH_CUSTOM_VOICE);
            //设置最大录音时长
            mMediaRecorder.setMaxDuration(8 * 1000);
            //准备就绪开始录制
            mMediaRecorder.prepare();
            //开始录音
            mMediaRecorder.start();
            // UI and flag change only after start() succeeded.
            startRecordUi();
            isRecording = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @SuppressLint("MissingInflatedId")
    private void setDialog() {
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_input_new, null);
        dialogView.setLeft(36);
        dialogView.setRight(36);
        final Dialog dialog = new Dialog(this, R.style.Bottom_Dialog);
        dialog.setContentView(dialogView);
        dialogView.findViewById(R.id.cancel_tv);
        dialogView.findViewById(R.id.sure_tv);
        EditText input_share_account_et = dialogView.findViewById(R.id.input_share_account_et);
        ImageView show_hide_password_iv = dialogView.findViewById(R.id.show_hide_password_iv);
        TextView wifi_name_tv = dialogView.findViewById(R.id.wifi_name_tv);

        if (DeviceConfig.isLockDoor(mDevice)){
            wifi_name_tv.setText(getString(R.string.lock_edit_msg_remind_name));
            input_share_account_et.setHint(getString(R.string.lock_edit_msg_remind_name_hint));
        }else {
            wifi_name_tv.setText(getString(R.string.edit_voice_name));
            input_share_account_et.setHint(getString(R.string.edit_voice_name1));
        }

        input_share_account_et.setFilters(new InputFilter[]{new EmojiFilter(50)});
        // The clear icon shows only while the field has text.
        input_share_account_et.addTextChangedListener(new JooTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (TextUtils.isEmpty(input_share_account_et.getText().toString()))
                    show_hide_password_iv.setVisibility(View.GONE);
                else
                    show_hide_password_iv.setVisibility(View.VISIBLE);

            }
        });

        //清除输入
        dialogView.findViewById(R.id.show_hide_password_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                input_share_account_et.setText("");
            }
        });

        //取消并删除录音文件
        dialogView.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deleting the clip means upLoad would find no file if an upload were tried later.
                File file = new File(PathConfig.PATH_CUSTOM_VOICE);
                if (file.exists()) {
                    file.delete();
                }
                dialog.dismiss();
            }
        });

        dialogView.findViewById(R.id.sure_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //没有网络不上传
                if (!NetworkUtil.isAvailable()) {
                    ToastUtil.showToast(getString(R.string.no_network_click));
                    return;
                }
                String name = input_share_account_et.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.showShort(R.string.enter_voice_name_and_try_again);
                    return;
                }
                if (isNameExists(name)){
                    ToastUtil.showShort(R.string.name_already_exists);
                    return;
                }
                // For example, "Doorbell1" has 9 characters and is rejected.
                if (name.length() > 8) {
                    ToastUtil.showShort(R.string.name_already_more);
                    return;
                }

                // Stored in the field because upLoadFileSuccess needs it to register the packet
                // after the asynchronous upload.
                NewVoiceWarmActivity.this.name = name;
                dialog.dismiss();
                // The visible loading dialog is what the URL and upload callbacks check before
                // acting, so it must be shown before either starts.
                showLoading(getString(R.string.setting));
                // Uses the URL prefetched on press if it arrived; otherwise requests it, and
                // getVoicePacketUpLoadUrlSuccess starts the upload.
                if (upLoadUrlResponse == null) {
                    getUpLoadUrlPresenter.getVoicePacketUpLoadUrl(mDevice.getUId(), "0");
                } else {
                    upLoad();
                }
            }
        });

        dialog.setContentView(dialogView);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = getResources().getDisplayMetrics(); // 获取屏幕尺寸
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        // 80 percent of the screen width; a 1080 px wide screen gives 864. measure(0, 0) passes
        // UNSPECIFIED specs, so the height is the content's natural height.
        lp.width = (int) (d.widthPixels * 0.8); // 宽度
        dialogView.measure(0, 0);
        lp.height = dialogView.getMeasuredHeight();
        lp.alpha = 9f; // 透明度
        dialogWindow.setAttributes(lp);
        dialog.show();

    }



    private void showSpeakDialog() {
        // Skips creating a second dialog while one is showing.
        if (speakDialog != null && speakDialog.isShowing()) return;
        speakDialog = new SpeakDialog(this, DeviceConfig.isLockDoor(mDevice), new SpeakDialog.TimeEndListener() {
            @Override
            public void timeEnd() {
                stopRecordUi();
                stopRecord();
                setDialog();
                isRecording = false;
            }
        });
        speakDialog.show();
    }

    private void startRecordUi() {
        // Switches the button to its pressed look and opens the speaking dialog; called only after
        // the recorder started.
        tx_record.setText(R.string.release_end_recording);
        iv_record.setVisibility(View.GONE);

        cl_record.setBackground(new ShapeBuilder().solid(R.color.mainThemeBtnPressedColor).corner(2.1311656E09F).build());
        showSpeakDialog();

    }

    private void stopRecordUi() {
        // Restores the idle button look and closes the speaking dialog. Both release and timer end
        // call it before stopRecord.
        if (tx_record != null) {
            tx_record.setText(R.string.press_record_custom_voice);
            iv_record.setVisibility(View.VISIBLE);
            cl_record.setBackground(new ShapeBuilder().solid(R.color.mainThemeColor).corner(2.1311656E09F).build());
        }
        if (speakDialog != null) {
            speakDialog.dismiss();
        }
    }

    private void upLoad() {
        //上传之前再次检查录音文件是否存在
        File file = new File(PathConfig.PATH_CUSTOM_VOICE);
        if (file.exists()) {
            addVoicePacketPresenter.uploadFile(upLoadUrlResponse.getUpload_url(), PathConfig.PATH_CUSTOM_VOICE);
        } else {
            ToastUtil.showShort(R.string.set_fail_try_again_later);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back goes through quit() so the caller still receives the edited list;
            // super.onKeyDown is still called afterwards.
            case KeyEvent.KEYCODE_BACK:
                quit();
        }
        return super.onKeyDown(keyCode, event);
    }

    public void returnBack() {
        // The title-bar back button follows the same path as the hardware back key.
        quit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in parseIntent so pushes no longer reach a destroyed activity.
        if (mDevice != null && mDevice.isPlatformAli()) {
            ChannelManager.getInstance().unRegisterListener(iMobileMsgListener);
        }
        if (speakDialog != null && speakDialog.isShowing()) {
            speakDialog.dismiss();
        }
    }

    private void quit() {
        // If no response was passed in, the extra carries null and only the device reflects the
        // changes.
        if (response != null) {
            response.setVoice_packet_list(voice_packet_list);
        }
        Intent intent = new Intent();
        intent.putExtra("VoicePacketListResponse", response);
        intent.putExtra("DEVICE_INFO", mDevice);
        setResult(104, intent);
        finish();
    }

    private void updateSelectList() {
        // Marks only the row whose id matches the device's alarm sound and clears the rest. It
        // neither refreshes the adapter nor changes position, so callers that already have an
        // adapter must notify it.
        if (voice_packet_list != null && !voice_packet_list.isEmpty()) {
            String voice_packet_id = String.valueOf(mDevice.getAlarmSoundSelect());
            if (TextUtils.isEmpty(voice_packet_id)) {
                voice_packet_id = "0";
            }
            for (int k = 0; k < voice_packet_list.size(); k++) {
                if (voice_packet_id.equals(voice_packet_list.get(k).getVoice_packet_id())) {
                    voice_packet_list.get(k).setSelect(true);
                } else {
                    voice_packet_list.get(k).setSelect(false);
                }
                LogUtils.d("xsh", " id==> " + voice_packet_list.get(k).getVoice_packet_id() + " name==> " + voice_packet_list.get(k).getName());
            }
        }
    }

    private void updateSelectUI() {
        // Clears every row, then selects the last row whose id matches the device's alarm sound.
        // position is updated and the adapter refreshed; with no match, all rows stay unselected.
        if (voice_packet_list == null || voice_packet_list.isEmpty()) {
            LogUtils.w(TAG, "voice_packet_list 为空");
            return;
        }
        
        String voice_packet_id = String.valueOf(mDevice.getAlarmSoundSelect());
        if (TextUtils.isEmpty(voice_packet_id)) {
            voice_packet_id = "0";  // 默认值为字符串"0"，因为ID是字符串类型
        }
        
        // 先清除所有选中状态
        int targetPosition = -1;
        for (int i = 0; i < voice_packet_list.size(); i++) {
            voice_packet_list.get(i).setSelect(false);
            
            // 在清除选中状态的同时，找到目标位置
            if (voice_packet_id.equals(voice_packet_list.get(i).getVoice_packet_id())) {
                targetPosition = i;
            }
        }
        
        // 验证目标位置是否有效
        if (targetPosition >= 0 && targetPosition < voice_packet_list.size()) {
            // 设置选中位置
            voice_packet_list.get(targetPosition).setSelect(true);
            position = targetPosition;
            LogUtils.d(TAG, "updateSelectUI success, position = " + position + ", voice_packet_id = " + voice_packet_id);
        } else {
            LogUtils.w(TAG, "updateSelectUI failed, targetPosition = " + targetPosition + 
                    ", voice_packet_id = " + voice_packet_id + 
                    ", list size = " + voice_packet_list.size());
        }
        
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void closeDialog() {
        // Hides both the loading dialog and any alert dialog; every device-response path ends
        // here.
        dismissLoading();
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    public void selectWarningVoiceResp(SelectWarningVoiceResp bean) {
        // Status 0 means success, and the value is the newly active sound id. A null bean only
        // closes the dialogs.
        if (bean != null) {
            if (bean.status == 0) {
                mDevice.setAlarmSoundSelect(bean.getValue());
                updateSelectUI();
                ToastUtil.showToast(getString(R.string.set_success));
            } else {
                ToastUtil.showToast(getString(R.string.set_fail));
            }
        }
        closeDialog();
    }

    public void setCustomVoiceResp(SetCustomVoiceResp bean) {
        LogUtils.i(TAG, "设置自定义语言回调");
        if (bean != null) {
            // Status 0 and 1 both count as success. For a delete, the server record for
            // del_voice_packet_id is removed only after the device agreed. For an add, the
            // selection moves to the returned id before the list merge, so the new row comes out
            // selected.
            if (bean.status == 0 || bean.status == 1) {
                if ("del".equals(bean.getAction())) { //删除
                    deleteVoicePacketPresenter.deleteVoicePacket(mDevice.getUId(), del_voice_packet_id);
                } else { //添加
                    mDevice.setAlarmSoundSelect(bean.getValue());
                    addVoicePacket("" + bean.getValue());
                    updateSelectUI();
                    ToastUtil.showToast(getString(R.string.set_success));
                }
            } else {
                // On failure, the toast depends on whether the device answered a delete or an add.
                if ("del".equals(bean.getAction())) { //删除
                    ToastUtil.showShort(R.string.delete_fail_try_again_later);
                } else { //添加
                    ToastUtil.showToast(getString(R.string.set_fail));
                }
            }
        }
        closeDialog();
    }

    private void showDeleteDialog(AddVoicePacketResponse.WarnVoicePacketInfo voiceWarmData){
       // Returns while a delete dialog is already showing.
       if (deleteDialog != null && deleteDialog.isShowFunctionDialog()) {
            return;
        }
       String title = "";
       String information = "";
       if (DeviceConfig.isLockDoor(mDevice)){
           title = getString(R.string.lock_delete_msg_remind);
           information = getString(R.string.lock_delete_msg_remind_confirm_tip);
       }else {
           title = getString(R.string.delete_custom_voice);
           information = getString(R.string.are_you_sure_delete_custom_voice);
       }
        deleteDialog = NormalDialog.getInstance();
        deleteDialog.showFunctionDialog(this, title, information, getString(R.string.confirm), getString(R.string.cancel), true);
        deleteDialog.setOnButtonOkListener(new NormalDialog.OnButtonOkListener() {
            @Override
            public void onClick() {
                // Without network the dialog stays open so the user can retry.
                if (!NetworkUtil.isAvailable()) {
                    ToastUtil.showToast(getString(R.string.no_network_click));
                    return;
                }
                deleteDialog.dismissFunctionDialog();
                // The id is kept in a field because the follow-up server delete runs from a later
                // callback.
                del_voice_packet_id = voiceWarmData.getVoice_packet_id();
                setCustomVoice(Integer.parseInt(del_voice_packet_id), "", false);
            }
        });
    }

    /**
     * Handles Ali property pushes on the UI thread. Only the "/thing/properties" topic is read,
     * and only its items object. AudibleAlarmSwitch carries an integer sound id. CustomizedVoice
     * carries a JSON string that Gson parses into the action and voice id, and it drives the same
     * delete-or-add follow-up as setCustomVoiceResp.
     */
    private ChannelManager.IMobileMsgListener iMobileMsgListener = new ChannelManager.IMobileMsgListener() {

        @Override
        public void onCommand(String topic, String msg) {
            LogUtils.i(TAG, "topic = " + topic + "msg = " + msg);

            runOnUiThread(() -> {
                if ("/thing/properties".equals(topic)) {
                    JSONObject object = (JSONObject) JSON.parseObject(msg).get("items");
                    if (object != null) {
                        mSettingHelp.dismissLoading();
                        //语音告警
                        if (object.containsKey("AudibleAlarmSwitch")) {
                            JSONObject value = (JSONObject) object.get("AudibleAlarmSwitch");
                            if (value != null) {
                                // The value is expected to be an integer; it becomes the device's
                                // selected sound.
                                int val = (int) value.get("value");
                                mDevice.setAlarmSoundSelect(val);
                                updateSelectUI();
                                ToastUtil.showToast(getString(R.string.set_success));

                            } else {
                                ToastUtil.showToast(getString(R.string.set_fail));
                            }
                            closeDialog();
                        } else if (object.containsKey("CustomizedVoice")) { //自定义语音
                            // Closed before parsing, so the loading dialog goes away even if the
                            // value is missing.
                            closeDialog();
                            JSONObject value = (JSONObject) object.get("CustomizedVoice");
                            if (value != null) {
                                String val = value.getString("value");
                                CustomizedVoiceSetBean customizedVoiceSetBean = new Gson().fromJson(val, CustomizedVoiceSetBean.class);
                                if ("del".equals(customizedVoiceSetBean.getAction())) { //删除
                                    deleteVoicePacketPresenter.deleteVoicePacket(mDevice.getUId(), del_voice_packet_id);
                                } else { //添加
                                    mDevice.setAlarmSoundSelect(customizedVoiceSetBean.getVoice_id());
                                    addVoicePacket("" + customizedVoiceSetBean.getVoice_id());
                                    updateSelectUI();
                                }

                            }
                        }
                    }
                }
            });
        }
    };

    @Override
    public void upLoadFileSuccess() {
        // Acts only while loading shows. It registers the upload with the server under the
        // upload's packet name and the confirmed name. The URL is cleared so the next clip
        // requests a new one.
        if (LoadingDialog.isShowing(this)) {
            if (addVoicePacketPresenter != null && upLoadUrlResponse != null) {
                addVoicePacketPresenter.addVoicePacket(mDevice.getUId(), upLoadUrlResponse.getVoice_packet_name(), "0", name);
            }
            upLoadUrlResponse = null;
        }
    }

    @Override
    public void upLoadFileFail() {
        // Posted to the UI thread before touching the loading dialog and toast.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (LoadingDialog.isShowing(NewVoiceWarmActivity.this)) {
                    dismissLoading();
                    ToastUtil.showShort(R.string.set_fail_try_again_later);
                }
            }
        });
    }


}
