package com.belvirex.qiaoanzhilian.ui.activity.gun_ball;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import com.belvirex.basic.log.LogUtil;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoView;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgView;
import com.belvirex.common.util.Buglys;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.common.util.MainUtil;
import com.belvirex.common.util.NetworkUtil;
import com.belvirex.lib_common_ui.view.PopupWindowListView;
import com.belvirex.p2p.camera.P2PPacket;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerBaseActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.PopupWindowAdapter;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.TimeRuleView;
import com.raldatro.lib_mqtt.bean.sdcard_capacity.SdCapacityResponseEvent;
import com.tutk.IOTC.Camera;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GunBallSdPlaybackPlayerActivity extends PlayerBaseActivity implements View.OnClickListener,
        QueryFlowPkgView, QueryAliCardInfoView {

    private String TAG = "GunBallSdPlaybackPlayerActivity";

    /**
     * SD卡是否就绪
     */
    private boolean mIsSDCardReady;
    /**
     * 当前SD卡是否未被检测到，true：未检测到，false：检测到
     */
    private boolean mIsSDCardNotDetected;
    protected boolean mShowCloudPlayMonitor;

    @BindView(R.id.iv_playback)
    ImageView iv_playback;
    @BindView(R.id.rl_playback)
    FrameLayout rl_playback;
    @BindView(R.id.iv_playback_fast)
    ImageView iv_playback_fast;
    @BindView(R.id.rl_playback_fast)
    FrameLayout rl_playback_fast;


    @BindView(R.id.iv_playback_land)
    ImageView iv_playback_land;

    @BindView(R.id.rl_playback_land)
    FrameLayout rl_playback_land;

    @BindView(R.id.iv_playback_fast_land)
    ImageView iv_playback_fast_land;

    @BindView(R.id.rl_playback_fast_land)
    FrameLayout rl_playback_fast_land;


    @BindView(R.id.img_ball_bg)
    ImageView img_ball_bg;
    @BindView(R.id.img_gun_bg)
    ImageView img_gun_bg;


    @BindView(R.id.fullscreen_iv)
    ImageView fullscreen_iv;

    @BindView(R.id.record_vertical_iv_new)
    TextView record_vertical_iv_new;

    @BindView(R.id.tv_playback_type)
    TextView tv_playback_type;

    @BindView(R.id.bt_play_portrait_definition)
    Button mButtonDefinition;

    @BindView(R.id.iv_screenshot)
    ImageView iv_screenshot;

    @BindView(R.id.selected_date_tv)
    TextView mSelectedDateTextView;

    @BindView(R.id.iv_camera_player_calendar_left)
    RelativeLayout iv_camera_player_calendar_left;

    @BindView(R.id.iv_camera_player_calendar_right)
    RelativeLayout iv_camera_player_calendar_right;

    @BindView(R.id.tx_playback_multiple)
    TextView tx_playback_multiple;

    @BindView(R.id.timeRuleViewPort)
    TimeRuleView timeRuleViewPort;
    @BindView(R.id.li_sd_card_is_not_detected_or_abnormal)
    LinearLayout li_sd_card_is_not_detected_or_abnormal;
    @BindView(R.id.rl_playback_type)
    LinearLayout rl_playback_type;

    private NetworkInfo wifiNetworkInfo;

    int pwWith;
    int pwHeigh;
    AudioManager audioManager;
    PopupWindow popupWindow;
    String selectMultiple;
    int currentVolume;

    PopupWindowAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gun_ball_sd_playback_tutk;
    }

    @Override
    protected boolean isShowGuide() {
        return false;
    }

    /**
     * Ignored while the loading view is visible. With more than two speed options a picker opens.
     * Otherwise it toggles: command 4 when not fast, 5 when already fast, matching the "2X" and
     * "1X" picker entries.
     */
    @OnClick({2131299308, 2131299309})
    void playBackFast(View view) {
        Log.e(TAG, "点击回放快进");
        if (mPlayerLoadingView.getVisibility() == View.VISIBLE) {
            return;
        }
        // 支持两种以上倍速时弹出倍速选择框，否则在正常与快进之间切换
        if (DeviceConfig.getSupportFastPlaybackMultipleList(mDeviceInfo).size() > 2) {
            showPlaybackMultiplePopupWindow(view);
        } else if (!isPlayBackFast) {
            sendPlaybackCommand(4);
        } else {
            sendPlaybackCommand(5);
        }
    }

    /**
     * State 2 shows the play icon and every other state the pause icon. Portrait and landscape
     * buttons always change together.
     */
    private void setPlayBackUIStatus() {
        if (mPlaybackState == 2) {
            iv_playback.setBackgroundResource(R.drawable.icon_playback_play);
            iv_playback_land.setBackgroundResource(R.drawable.icon_playback_play);
        } else {
            iv_playback.setBackgroundResource(R.drawable.icon_playback_pause);
            iv_playback_land.setBackgroundResource(R.drawable.icon_playback_pause);
        }
    }

    private void setPlayBackFastUIStatus() {
        if (isPlayBackFast) {
            iv_playback_fast.setBackgroundResource(R.drawable.icon_fast_forward);
            iv_playback_fast_land.setBackgroundResource(R.drawable.icon_fast_forward);
        } else {
            iv_playback_fast.setBackgroundResource(R.drawable.icon_un_fast_forward);
            iv_playback_fast_land.setBackgroundResource(R.drawable.icon_un_fast_forward);
        }
    }

    /**
     * Always resets to the pause icon, whatever mPlaybackState holds.
     */
    private void newPlayBackUIShow() {
        iv_playback.setBackgroundResource(R.drawable.icon_playback_pause);
        iv_playback_land.setBackgroundResource(R.drawable.icon_playback_pause);
        rl_playback.setVisibility(View.VISIBLE);
        rl_playback_land.setVisibility(View.VISIBLE);
    }

    private void playBackFastUIShow() {
        rl_playback_fast.setVisibility(View.VISIBLE);
        rl_playback_fast_land.setVisibility(View.VISIBLE);
    }

    /**
     * The speed label is hidden along with both button groups. newPlayBackUIShow does not bring it
     * back.
     */
    private void newPlayBackUIHide() {
        rl_playback.setVisibility(View.GONE);
        rl_playback_land.setVisibility(View.GONE);
        rl_playback_fast.setVisibility(View.GONE);
        rl_playback_fast_land.setVisibility(View.GONE);
        tx_playback_multiple.setVisibility(View.GONE);
    }

    /**
     * The popup is 60dp wide and 35dp per entry tall. For example, four entries give 140dp.
     */
    private void initPopWindow() {
        final List playbackMultipleList = DeviceConfig.getSupportFastPlaybackMultipleList(mDeviceInfo);
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.popupwindow_playback_multiple, null);
        view.setBackgroundColor(getResources().getColor(R.color.C_3E_3E_3E));
        pwWith = CommonUtil.dp2px(this, 60.0F);
        pwHeigh = CommonUtil.dp2px(this, 35.0F) * playbackMultipleList.size();
        popupWindow = new PopupWindow(findViewById(R.id.ll_player), pwWith, pwHeigh);
        popupWindow.setContentView(view);
        PopupWindowListView listView = (PopupWindowListView) view.findViewById(R.id.list);
        adapter = new PopupWindowAdapter(this, playbackMultipleList, selectMultiple);
        listView.setAdapter(adapter);
        popupWindow.setFocusable(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                popupWindow.dismiss();
                // Guards against a click position beyond the list captured when the popup was
                // built.
                if (position < playbackMultipleList.size()) {
                    selectMultiple = (String) playbackMultipleList.get(position);
                    adapter.setSelectText(selectMultiple);
                    adapter.notifyDataSetChanged();
                    // "1X" sends 5 and hides the speed label. "2X", "4X" and "16X" send 4, 22 and
                    // 23 and show it. Any other string only moves the highlight and sends nothing.
                    switch (selectMultiple) {
                        case "1X":
                            sendPlaybackCommand(5);
                            tx_playback_multiple.setVisibility(View.GONE);
                            break;
                        case "2X":
                            sendPlaybackCommand(4);
                            tx_playback_multiple.setVisibility(View.VISIBLE);
                            break;
                        case "4X":
                            sendPlaybackCommand(22);
                            tx_playback_multiple.setVisibility(View.VISIBLE);
                            break;
                        case "16X":
                            sendPlaybackCommand(23);
                            tx_playback_multiple.setVisibility(View.VISIBLE);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    /**
     * The popup is built once, so its entries and height stay fixed at the list read on first use.
     */
    private void showPlaybackMultiplePopupWindow(View view) {
        if (popupWindow == null) {
            initPopWindow();
        }
        // Picker highlight is resynced in case selectMultiple changed while the popup was closed.
        if (adapter != null && !adapter.getSelectText().equals(selectMultiple)) {
            adapter.setSelectText(selectMultiple);
            adapter.notifyDataSetChanged();
        }
        int[] location = new int[2];
        view.getLocationInWindow(location);
        // 弹窗水平居中于按钮，显示在按钮上方
        int x = location[0] + view.getWidth() / 2 - pwWith / 2;
        popupWindow.showAtLocation(view, Gravity.START | Gravity.TOP, x, location[1] - pwHeigh);
    }

    @Override
    public void monitorIsReady() {
    }

    @Override
    protected void timeStopPlay() {
    }

    @Override
    public void zoomSurface(float rate) {
    }

    @Override
    public void Unavailable() {
    }


    @Override
    public void receiveJsonIOCtrlData(Camera camera, int avChannel, String which, String[] data, int dataSize, int i) {
    }

    /**
     * Byte 48 selects the payload layout: 0 means the old layout (little-endian ints at offsets 40
     * and 44), 1 means the new one (single bytes from 49). Any other value leaves both flags as
     * they were. A short array throws inside the try and is swallowed, so the UI below is still
     * updated from the previous flags.
     */
    private void handleSDCardCallback(byte[] data) {

        try {
            int type = data[48];
            if (type == 0) {
                oldSDCard(data);
            } else if (type == 1) {
                newSDCard(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A missing or not-ready card disables the playback controls and dims their backgrounds to
        // alpha 100 of 255. Only a ready card registers the network receiver.
        if (mIsSDCardNotDetected || !mIsSDCardReady) {
            img_ball_bg.setVisibility(View.GONE);
            img_gun_bg.setVisibility(View.GONE);
            li_sd_card_is_not_detected_or_abnormal.setVisibility(View.VISIBLE);
            setupPlayingUI();
            record_vertical_iv_new.setEnabled(false);
            rl_playback_type.setEnabled(false);
            mButtonDefinition.setEnabled(false);
            mButtonVolume.setEnabled(false);
            iv_screenshot.setEnabled(false);
            fullscreen_iv.setEnabled(false);
            mSelectedDateTextView.setEnabled(false);
            iv_camera_player_calendar_left.setEnabled(false);
            iv_camera_player_calendar_right.setEnabled(false);
            timeRuleViewPort.setEnabled(false);
            record_vertical_iv_new.getBackground().setAlpha(100);
            tv_playback_type.getBackground().setAlpha(100);
            mButtonDefinition.getBackground().setAlpha(100);
            mButtonVolume.getBackground().setAlpha(100);
            iv_screenshot.getBackground().setAlpha(100);
            fullscreen_iv.getBackground().setAlpha(100);
        } else {
            li_sd_card_is_not_detected_or_abnormal.setVisibility(View.GONE);
            registerNetworkReceiver();
        }
    }


    /**
     * Status 0 means no card detected and -1 means a card that is not ready. Every other value,
     * including positive error codes, counts as ready.
     */
    private void oldSDCard(byte[] data) {
        try {
            int sdcard_status = P2PPacket.byteArrayToInt_Little(data, 40);
            int sdcard_recycle_enable = P2PPacket.byteArrayToInt_Little(data, 44);
            if (sdcard_status == 0) {
                mIsSDCardReady = false;
                mIsSDCardNotDetected = true;
            } else if (sdcard_status == -1) {
                mIsSDCardReady = false;
                mIsSDCardNotDetected = false;
            } else {
                mIsSDCardReady = true;
                mIsSDCardNotDetected = false;
            }

        } catch (Exception e) {
            e.printStackTrace();
            //上报异常日志到Bugly
            Buglys.LogInException("Error", "SD卡设置（2002005）", e);
        }
    }

    /**
     * Status bytes are signed, so a raw value of 200 reads as -56 and falls into the final branch
     * (ready). Mapping: 0 and 3 are ready, 4 is not detected, 1 and 2 are detected but not ready,
     * anything else is ready.
     */
    private void newSDCard(byte[] data) {
        try {
            int sdStatus = data[49];
            int errCode = data[50];
            int sdPercent = data[51];

            if (sdStatus == 0) {
                mIsSDCardReady = true;
                mIsSDCardNotDetected = false;
            } else if (sdStatus == 4) {
                mIsSDCardReady = false;
                mIsSDCardNotDetected = true;
            } else if (sdStatus == 2) {
                mIsSDCardReady = false;
                mIsSDCardNotDetected = false;
            } else if (sdStatus == 3) {
                mIsSDCardReady = true;
                mIsSDCardNotDetected = false;
            } else if (sdStatus == 1) {
                mIsSDCardReady = false;
                mIsSDCardNotDetected = false;
            } else {
                mIsSDCardReady = true;
                mIsSDCardNotDetected = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            //上报异常日志到Bugly
            Buglys.LogInException("Error", "SD卡设置（2002005）", e);
        }
    }

    /**
     * GUNBALL相机上报SD卡信息
     *
     * @param event 回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponse(SdCapacityResponseEvent event) {
        // A total capacity above 0 is the only test here. With 0 the card counts as present but
        // not ready, because this path never sets the not-detected flag. Unlike the byte callback,
        // it neither disables controls nor registers the network receiver.
        if (event.getSdcard_total() > 0) {
            mIsSDCardReady = true;
            mIsSDCardNotDetected = false;
        } else {
            mIsSDCardReady = false;
            mIsSDCardNotDetected = false;
        }

        if (mIsSDCardNotDetected || !mIsSDCardReady) {

            li_sd_card_is_not_detected_or_abnormal.setVisibility(View.VISIBLE);
            setupPlayingUI();
        } else {
            li_sd_card_is_not_detected_or_abnormal.setVisibility(View.GONE);

        }
    }

    /**
     * 广播接收者监测网络变化
     */
    public class NetworkBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.i("网络状态发生变化");
            // One receiver serves both volume and network broadcasts. The log line above prints
            // for either.
            if (intent != null && "android.media.VOLUME_CHANGED_ACTION".equals(intent.getAction())) {
                // 如果是音量发生变化的广播
                int streamType = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1);
                // 媒体音量改变才进行相应处理
                if (streamType == AudioManager.STREAM_MUSIC && audioManager != null) {
                    // A volume of 0 is ignored, so currentVolume keeps the last non-zero media
                    // level. Other streams' changes never touch it.
                    int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    if (volume != 0) {
                        currentVolume = volume;
                    }
                }
            } else {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                // Covers both the Wi-Fi state broadcast and the connectivity broadcast; either one
                // triggers the checks below.
                if (connectivityManager == null || intent == null) return;
                if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())
                        | ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {

                    // With no network at all, playback stops and Wi-Fi details are not inspected.
                    if (!NetworkUtil.isAvailable()) {
                        //无可用网络
                        stopPlay();
                        return;
                    } else if (mShowCloudPlayMonitor) {
                        setupIdleUI();
                    }

                    // 广播中没有wifi状态时取10
                    int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 10);
                    /*
                     * 6.0以上用getAllNetworks()
                     * */
                    if (Build.VERSION.SDK_INT <= 23) {
                        wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    } else {
                        Network[] networks = connectivityManager.getAllNetworks();
                        for (int i = 0; i < networks.length; i++) {
                            Network network = networks[i];
                            if (network != null) {
                                NetworkInfo netInfo = connectivityManager.getNetworkInfo(network);
                                if (netInfo == null) {
                                    return;
                                } else if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                                    wifiNetworkInfo = connectivityManager.getNetworkInfo(networks[i]);
                                }
                            }
                        }
                    }
                    handleWifiState(context, wifiState);
                }
            }
        }

        /**
         * While the live status is set, DISABLING, DISABLED and 10 return early. ENABLED ignores
         * it: a connected Wi-Fi info calls networkConnected, otherwise wifiConnected. A null info
         * does nothing.
         */
        private void handleWifiState(Context context, int wifiState) {
            switch (wifiState) {
                case WifiManager.WIFI_STATE_DISABLING:
                    if (mStatusManager.getLivingStatus()) {
                        return;
                    }
                    if (MainUtil.isWifiOrMobileConnected(GunBallSdPlaybackPlayerActivity.this, false)) {
                        stopPlay();
                    }
                    break;
                case WifiManager.WIFI_STATE_DISABLED:
                    if (mStatusManager.getLivingStatus()) {
                        return;
                    }
                    if (MainUtil.isWifiOrMobileConnected(context, false)) {
                        mobileConnected();
                    }
                    break;
                case WifiManager.WIFI_STATE_ENABLED:
                    if (wifiNetworkInfo != null) {
                        if (wifiNetworkInfo.isConnected()) {
                            networkConnected();
                        } else {
                            wifiConnected();
                        }
                    }
                    break;
                case 10:
                    if (mStatusManager.getLivingStatus()) {
                        return;
                    }
                    if (MainUtil.isWifiOrMobileConnected(context, false)) {
                        mobileConnected();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
