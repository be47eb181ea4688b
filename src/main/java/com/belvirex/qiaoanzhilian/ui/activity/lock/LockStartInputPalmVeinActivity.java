/*
 * Runs one palm-vein enrollment screen for a lock user. It reads the device and user from the
 * launching intent, starts a 30-second timeout, and then waits for Bluetooth result events that
 * EventBus delivers on the main thread. A success status that carries an id is reported through
 * addLockPwdId, and either callback of that call opens the success screen. A failed status, a
 * false Bluetooth status or the timeout opens the failure screen instead. The mEnterSuccess and
 * mEnterFailed flags, together with clearing the shared Handler, let only the first outcome open a
 * screen.
 */
package com.belvirex.qiaoanzhilian.ui.activity.lock;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvirex.lib_common_ui.dialog.CommonDialog;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.SendBleDeviceBean;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.ble.IBleManagerAdapter;
import com.belvirex.qiaoanzhilian.ui.activity.lock.Beans.LockBleStatusBean;
import com.belvirex.qiaoanzhilian.ui.activity.lock.constant.LockConstant;
import com.belvirex.qiaoanzhilian.ui.activity.lock.network.LockDoorModel;
import com.belvirex.qiaoanzhilian.ui.activity.lock.network.LockDoorModelImpl;
import com.belvirex.qiaoanzhilian.ui.activity.lock.network.responsebean.LockUserListResponse;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.IntentUtil;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.LockDoorBleManager;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.StringsUtil;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.m7.imkfsdk.utils.ToastUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LockStartInputPalmVeinActivity extends LockBaseActivity {
    private ImageView palmVeinImg;
    private CommonDialog mDeleteDialog = null;
    private TextView tvResultTip;

    /**
     * One Handler holds both the timeout and the exit delay, so removeCallbacksAndMessages(null)
     * cancels both at once.
     */
    private Handler mHandle = new Handler();

    private NewDeviceInfo mDeviceInfo; //设备信息
    private LockUserListResponse.LockUserInfo mLockUserInfo;

    /**
     * Set by the first call to enterFailed; enterSuccess also checks it, so a late success cannot
     * follow a failure.
     */
    private boolean mEnterFailed = false;

    /**
     * Set by the first call to enterSuccess; the timeout runnable checks it before failing the
     * screen.
     */
    private boolean mEnterSuccess = false;
    @Override
    public boolean useEvenusetBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lock_start_input_palm_vein;
    }

    @Override
    public void onBackPressedSupport() {
        // Hardware back goes through the same confirmation dialog as the on-screen back button
        // rather than closing at once.
        pressBack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras are dereferenced later without null checks (mDeviceInfo in sendExitMsg and
        // uploadPwdId, mLockUserInfo in uploadPwdId), so the caller must supply both.
        mDeviceInfo = (NewDeviceInfo) getIntent().getSerializableExtra("DEVICE_INFO");
        mLockUserInfo = (LockUserListResponse.LockUserInfo) getIntent().getSerializableExtra("LOCK_DOOR_USER_INFO");
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandle != null) {
            // Cancels any pending timeout or exit navigation so neither runs after destruction.
            mHandle.removeCallbacksAndMessages(null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SendBleDeviceBean response) {
        // The loading indicator is dismissed for every event, including the ones dropped below.
        dismissLoading();
        // An event with a null bean, or an empty response or status, changes nothing, so only the
        // timeout can then end the screen.
        if (response != null && !TextUtils.isEmpty(response.getResponse()) && !TextUtils.isEmpty(response.getStatus_code())) {
            // A response of "10" is ignored and the screen keeps waiting.
            if (response.getResponse().equals("10")) {
                return;
            }
            // Status "0" counts as success; any other non-empty status fails the enrollment.
            if (response.getStatus_code().equals("0")) {
                uploadPwdId(response);
            } else {
                enterFailed();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponse(LockBleStatusBean event) {
        if (event != null) {
            // Only events of the Bluetooth-status type are handled; a false status fails the
            // enrollment.
            if (event.getType() == LockConstant.BLE_STATUS) {
                if (!event.isBleStatus()) {
                    enterFailed();
                }
            }
        }
    }

    private void initView(){
        palmVeinImg = findViewById(R.id.palm_vein_img);

        findViewById(R.id.return_back).setOnClickListener(view -> pressBack());

        ((TextView) findViewById(R.id.title_tv)).setText(getResources().getString(R.string.lock_input_palm_vein_title));

        //超过30s 无反应 就进入失败页面
        mHandle.postDelayed(()->{
           // Fires 30000 ms after initView; if no success has been recorded by then, the screen
           // goes to failure.
           if(!mEnterSuccess){
               enterFailed();
           }
        },30000);
    }

    private void pressBack() {
        // Repeated back presses while the dialog is open are ignored, so only one dialog is ever
        // shown.
        if (mDeleteDialog != null && mDeleteDialog.isShowing()) {
            return;
        }
        showDeleteDialog();
    }

    /**
     * 发送退出指令
     */
    private void sendExitMsg() {
        IBleManagerAdapter mIBleManagerAdapter = LockDoorBleManager.getInstance().getLockBleManager();
        HashMap<String, Boolean> mBleConnectStatusList = LockDoorBleManager.getInstance().getConnectStatusMap();
        String bleName = StringsUtil.getBleName(mDeviceInfo.getMacAddress());
        // Connection state is looked up by a name derived from the device MAC; a missing key
        // counts as disconnected, the same as FALSE.
        if (mBleConnectStatusList.containsKey(bleName) && Boolean.TRUE.equals(mBleConnectStatusList.get(bleName))) {
            String command = "cmd=10\rusrtype=7\r";
            LogUtils.d("BLEManager", " bleName--> " + bleName + " send==> " + command);
            LogUtils.d("xsh", " 加密前send==> " + command);
            String bean = StringsUtil.getEncrypt(command);
            LogUtils.d("xsh", " 加密后send==> " + bean);
            if (!TextUtils.isEmpty(bean)) {
                // Wraps the encrypted payload in enc, len, data and end fields, each ending in \r.
                // len is the character count of the encrypted string, so a 24-character payload
                // gives "len=24". If encryption returns an empty string, nothing is sent, but
                // navigation still follows.
                String sendString = "enc=1\r" + "len=" + bean.length() + "\r" + "data=" + bean + "\r" + "end=1\r";
                mIBleManagerAdapter.lockSendMessage(sendString);
            }
            // The 300 ms navigation runs on mHandle, so onDestroy clearing the handler cancels it.
            mHandle.postDelayed(() -> {
                enterLockUserDetail();
            }, 300);

        }else {
            // When disconnected, the user sees a toast and is sent to the detail screen at once,
            // without sending any command.
            ToastUtils.showShort(this, getString(R.string.lock_ble_disconnect_tip));
            enterLockUserDetail();
        }
    }

    private void enterFailed(){
        // Timeout, failed status and disconnect can all call this; only the first call opens the
        // failure screen, and clearing the handler stops the timeout from firing afterward.
        if(!mEnterFailed){
            mEnterFailed = true;
            if(mHandle != null){
                mHandle.removeCallbacksAndMessages(null);
            }

            IntentUtil.enterAddUserInfoFailedActivity(LockStartInputPalmVeinActivity.this, getString(R.string.lock_input_palm_vein_title),
                    getString(R.string.lock_add_failed), Boolean.FALSE ,4);

            finish();
        }
    }
    private void enterLockUserDetail() {
        //进入用户详情页面，并关闭当前页面
        IntentUtil.enterLockUserDetailActivity(LockStartInputPalmVeinActivity.this, mDeviceInfo, mLockUserInfo);

        finish();
    }

    private void showDeleteDialog() {
        String title = getString(R.string.lock_input_exit_tip);
        String content = getString(R.string.lock_input_interrupt);
        String okText = getString(R.string.lock_confirm_exit);
        String cancelText = getString(R.string.cancel);
        // Cancel does nothing and enrollment continues; confirm sends the exit command and leaves.
        mDeleteDialog = new CommonDialog(this, title, content, okText, cancelText, false, () -> {
        }, () -> sendExitMsg());
        mDeleteDialog.show();
    }

    /**
     * 录入成功后上报掌静脉的密码id
     *
     * @param response 录入结果
     */
    private void uploadPwdId(SendBleDeviceBean response) {
        // Without an id the event is dropped and no state changes, so the timeout still decides
        // the outcome.
        if (TextUtils.isEmpty(response.getId())) {
            return;
        }
        // Integer.parseInt throws NumberFormatException if the id is not numeric.
        int pwdId = Integer.parseInt(response.getId());

        // Both callbacks open the success screen. On failure it uses the local type 4 and the
        // parsed id; on success it uses the values returned by the callback.
        LockDoorModelImpl.getInstance().addLockPwdId(mDeviceInfo.getUId(), mLockUserInfo.getSmartLockUserId(),
                4, pwdId, 0, new LockDoorModel.LockAddLockPwdIdListener() {
                    @Override
                    public void dataFailed() {
                        enterSuccess(4, pwdId);
                    }

                    @Override
                    public void dataSuccess(int pwdType, final int pwdId) {
                        enterSuccess(pwdType, pwdId);
                    }
                });

    }

    private void enterSuccess(int pwdType, int pwdId) {
        // Does nothing if any outcome is already recorded, so a failure that came first, such as
        // the timeout, wins over a late server callback.
        if(!mEnterSuccess && !mEnterFailed){
            mEnterSuccess = true;

            if(mHandle != null){
                mHandle.removeCallbacksAndMessages(null);
            }
            IntentUtil.enterAddUserInfoSuccessActivity(LockStartInputPalmVeinActivity.this, getString(R.string.lock_input_palm_vein_title),
                    getString(R.string.lock_input_palm_vein_success), "", pwdType, pwdId, mDeviceInfo, null, null);
            finish();
        }

    }
}
