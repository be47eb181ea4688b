/*
 * Lock-adding step where the user ticks a confirmation before continuing. Extras carry the
 * Bluetooth device, access-point SSID, Wi-Fi info and deviceType, and deviceType 1 switches the
 * image, tips and title. For type 1 it also sets the default encryption and starts a one-second
 * Handler loop that sends an encrypted heartbeat command every fifth tick while that lock is
 * connected. Next works only once the tick is set: if LockDoorBleManager's connection map shows
 * this device connected, the extras go on to LockAddInputCodeActivity; otherwise the failure
 * screen opens. Back disconnects the lock and returns to the add-device screen.
 */
package com.belvirex.qiaoanzhilian.ui.activity.lock;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.data.bean.WifiListBean;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.IntentUtil;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.LockDoorBleManager;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.StringsUtil;

import java.util.HashMap;

public class LockAddDeviceActivity extends LockBaseActivity {

    public ConstraintLayout clTipMa2;
    public AppCompatImageView lockIconImg;
    public AppCompatTextView tvLockPress;
    public ConstraintLayout clTipMbq;
    public TextView tvTitle;
    private AppCompatTextView nextTv, hearSoundTv;
    /**
     * Toggled by hearSoundTv; nextTv ignores taps while it is false.
     */
    private boolean hearOnline = false;
    private BluetoothDevice mCurBluetoothDevice;
    private String ap_ssid;
    private WifiListBean mConnectWifi;
    private int deviceType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_lock_device;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ap_ssid = getIntent().getStringExtra("ap_ssid");
        mConnectWifi = (WifiListBean) getIntent().getSerializableExtra("connect_wifi_info");
        mCurBluetoothDevice = getIntent().getParcelableExtra("bluetoothDevice");
        deviceType = getIntent().getIntExtra("deviceType",0);
        initView();
        initData();
    }

    private void initData() {
        // Only type 1 gets the encryption setup and heartbeat; other types do nothing here.
        if (deviceType == 1){
            LockDoorBleManager.getInstance().setMBQDefaultEncryption();
            startSendHeartBeatTask();
        }
    }

    /**
     * 心跳 MBQ
     */
    private int curHeartBeatTime = 0;
    private final int HEART_BEAT_TIME = 5;
    private Handler handler = new Handler();
    private Runnable sendHeartBeatTask = new Runnable() {
        @Override
        public void run() {
            // Each run is one second apart; the counter goes 1 through 5, and at 5 a heartbeat is
            // sent and the count resets to 0, giving about one heartbeat every 5 seconds.
            curHeartBeatTime++;
            if (curHeartBeatTime % HEART_BEAT_TIME ==0){
                sendHeartBeat();
                curHeartBeatTime = 0;
            }
            // The task reposts itself on every run; onDestroy is where the loop is stopped.
            startSendHeartBeatTask();
        }
    };

    private void sendHeartBeat(){
        // Requires mCurBluetoothDevice to be non-null, since its address picks which connection is
        // checked.
        if (LockDoorBleManager.getInstance().lockMacIsConnect(mCurBluetoothDevice.getAddress())){
            // Key=value lines ended by \r, sent encrypted through sendMBQBleEncryptData.
            String string = "cmd=22\r" +
                    "heartbeat=0\r";
            LockDoorBleManager.getInstance().sendMBQBleEncryptData(string);
        }else {
            if (handler != null){
                // Clears every pending post on this handler.
                handler.removeCallbacksAndMessages(null);
            }
        }
    }

    private void startSendHeartBeatTask(){
        handler.postDelayed(sendHeartBeatTask,1000);
    }

    private void initView() {
        findViewById(R.id.return_back).setOnClickListener(view -> {
            LockDoorBleManager.getInstance().getLockBleManager().disConnectLock();
            IntentUtil.enterAddDeviceActivity(this);
        });
        nextTv = findViewById(R.id.tv_hear_voice_next_step);
        hearSoundTv = findViewById(R.id.confirm_hear_lock_sound_tips);
        lockIconImg = findViewById(R.id.lock_icon_img);
        tvLockPress = findViewById(R.id.tv_lock_press);
        clTipMa2 = findViewById(R.id.cl_tip_ma2);
        clTipMbq = findViewById(R.id.cl_tip_mbq);
        tvTitle = findViewById(R.id.title_tv);
        nextTv.setOnClickListener(view -> {
            if (hearOnline) {
                enterNext();
            }
        });
        hearSoundTv.setOnClickListener(view -> {
            if (hearOnline) {
                // Each tap flips the tick icon, the Next button's selected look and hearOnline
                // together.
                Drawable drawableLeft = getResources().getDrawable(R.drawable.uncheck_icon);
                hearSoundTv.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
                nextTv.setSelected(false);
                hearOnline = false;
            } else {
                Drawable drawableLeft = getResources().getDrawable(R.drawable.check_icon);
                hearSoundTv.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
                nextTv.setSelected(true);
                hearOnline = true;
            }
        });
        lockIconImg.setImageDrawable(deviceType == 1?getResources().getDrawable(R.mipmap.lock_mbq):getResources().getDrawable(R.mipmap.icon_add_lock_device));
        tvLockPress.setVisibility(deviceType == 1?View.GONE:View.VISIBLE);
        clTipMa2.setVisibility(deviceType == 1?View.GONE:View.VISIBLE);
        clTipMbq.setVisibility(deviceType == 1?View.VISIBLE:View.GONE);

        hearSoundTv.setText(deviceType == 1?getResources().getString(R.string.lock_mbq_sure_bind_tip):getResources().getString(R.string.lock_sound_confirm_tips));
        tvTitle.setText(deviceType == 1?getResources().getString(R.string.device_bind):getResources().getString(R.string.bluetooth_connectivity));
    }


    private void enterNext() {
        HashMap<String, Boolean> connectMap = LockDoorBleManager.getInstance().getConnectStatusMap();
        // The map is keyed by getBleName of the address; Boolean.TRUE.equals treats a missing key
        // or a null value as not connected.
        String macAddress = StringsUtil.getBleName(mCurBluetoothDevice.getAddress());
        if(connectMap.containsKey(macAddress)&&Boolean.TRUE.equals(connectMap.get(macAddress))){
            Intent intent = new Intent(this, LockAddInputCodeActivity.class);
            // The same extras go forward under the same keys, and this screen finishes.
            intent.putExtra("bluetoothDevice", mCurBluetoothDevice);
            intent.putExtra("ap_ssid", ap_ssid);
            intent.putExtra("connect_wifi_info", mConnectWifi);
            intent.putExtra("deviceType",deviceType);
            startActivity(intent);
            finish();
        }else {
            ToastUtil.showToast(getString(R.string.lock_ble_not_connected));
            enterAddLockFailed();
        }
    }

    private void enterAddLockFailed() {
        Intent intent = new Intent(this, LockAddDeviceFailedActivity.class);
        // The failure screen reads this key to choose its layout and title.
        intent.putExtra("LOCK_DEVICE_TYPE",deviceType);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
        // After the default back handling, the lock is disconnected and the add-device screen
        // opens.
        LockDoorBleManager.getInstance().getLockBleManager().disConnectLock();
        IntentUtil.enterAddDeviceActivity(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the heartbeat loop so the runnable does not keep firing after the screen is gone.
        if (handler != null){
            handler.removeCallbacksAndMessages(null);
        }
    }
}
