/*
 * Last step of adding a lock: the user names the device before moving on to the user-name screen.
 * onCreate reads the intent extras, binds the views, then shows a loading dialog while it queries
 * this device's details by deviceId. The result arrives in getDeviceDetailSuccess or
 * getDeviceDetailFail and is kept in mDeviceInfo. Tapping the complete button sends the typed
 * nickname through NicknameChangedPresenterImpl. On success it opens the user-name input screen;
 * going back opens the lock detail screen instead.
 */
package com.belvirex.qiaoanzhilian.ui.activity.lock;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.belvirex.biz_dm.nick_name.NicknameChangedPresenterImpl;
import com.belvirex.common.util.EmojiFilter;
import com.belvirex.common.util.NetworkUtil;
import com.belvirex.common.util.SharedPreferencesUtil;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.main_page.SearchDevicePresenterImpl;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.IntentUtil;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class LockAddDevSuccessNameActivity extends LockBaseActivity implements View.OnClickListener, SearchDevicePresenterImpl.DeviceDetailCallback {

    private static final String TAG = "BleManager";

    private AppCompatEditText mEdit;

    // 限制字数
    public AppCompatTextView mTvTip;
    private AppCompatTextView mCompleteTv;

    /**
     * Filled from intent extras in onCreate; deviceId keys both the detail query and the nickname
     * update.
     */
    private String devMac;
    private String deviceId;
    private String pairingCode;
    private int deviceType;

    /**
     * Stays null until getDeviceDetailSuccess receives a non-empty list, and is passed on as it
     * is, possibly null, to whichever screen opens next.
     */
    private NewDeviceInfo mDeviceInfo;
    private NicknameChangedPresenterImpl nicknameChangedPresenter;
    private BluetoothDevice mCurBluetoothDevice;


    @Override
    public int getLayoutId() {
        return R.layout.activity_lock_add_dev_success_name;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        devMac = getIntent().getStringExtra("DEVICE_MAC");
        deviceId = getIntent().getStringExtra("DEVICE_ID");
        deviceType = getIntent().getIntExtra("LOCK_DEVICE_TYPE",0);
        pairingCode = getIntent().getStringExtra("LOCK_PAIRING_CODE");
        mCurBluetoothDevice = getIntent().getParcelableExtra("bluetoothDevice");
        // initView runs before initData, so the views and listeners exist before the loading
        // dialog and detail query start.
        initView();

        initData();
    }

    private void initData() {
        nicknameChangedPresenter = new NicknameChangedPresenterImpl();
        queryDeviceDetail(deviceId);
    }

    private void initView(){
        findViewById(R.id.return_back).setOnClickListener(view -> pressBack());
        ((TextView)findViewById(R.id.title_tv)).setText(getResources().getString(R.string.device_bind));
        mEdit = findViewById(R.id.lock_user_name_edt);
        mTvTip = findViewById(R.id.tv_tip);
        mCompleteTv = findViewById(R.id.input_user_name_complete_tv);
        mCompleteTv.setOnClickListener(this);
        // The 20-character cap matches the "/20" shown in the counter text.
        mEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20),
                new EmojiFilter(50)});
        mEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter counts trimmed text, so typing "  ab " shows 2/20; text that is only
                // spaces shows 0/20 and deselects the button.
                mTvTip.setText(getResources().getString(R.string.lock_mbq_input_user_limit_tips) + s.toString().trim().length() + "/20");
                if(!TextUtils.isEmpty(s.toString().trim())){
                    // Selection only changes how the button looks; onClick checks for empty text
                    // again on its own.
                    mCompleteTv.setSelected(true);
                }else{
                    mCompleteTv.setSelected(false);
                }
            }
        });
        // The watcher fires only when the text changes, so the starting counter is set here by
        // hand.
        mTvTip.setText(getResources().getString(R.string.lock_mbq_input_user_limit_tips) + "0/20");
    }

    /**
     * Clears the stored disconnect-toast flag, then opens the lock detail screen with whatever
     * mDeviceInfo holds, which is null if the detail query has not succeeded.
     */
    private void back() {
        SharedPreferencesUtil.getInstance().setData(this, "QiaoAnZhiLian_show_disconnect_toast", "QiaoAnZhiLian_show_disconnect_toast", false);
        IntentUtil.enterMBQLockDetail(this, mDeviceInfo,true);
        finish();
    }

    /**
     * 通知
     *
     * @param device_name
     */
    private void notifyNicknameChanged(String device_name) {
        // The loading dialog shown by onClick is dismissed on both the failure and the success
        // path.
        nicknameChangedPresenter.notifyNicknameChanged(deviceId, device_name, new NicknameChangedPresenterImpl.NicknameChangedCallback() {
            @Override
            public void onFailed(String error_code) {
                dismissLoading();
                // This one error code sends the user to login through tokenErrorToLogin; any other
                // code shows a generic failure toast.
                if ("E_000_003".equals(error_code)) {
                    tokenErrorToLogin();
                } else {
                    ToastUtil.showShort(R.string.set_fail);
                }
            }

            @Override
            public void onSuccess() {
                // mDeviceInfo is set only by getDeviceDetailSuccess. The local copy, when loaded,
                // is updated so the next screen gets the new nickname.
                if (mDeviceInfo != null) {
                    mDeviceInfo.setNickName(device_name);
                }
                dismissLoading();
                // Passes the same deviceId and the updated device info forward, then finishes so
                // this screen is not on the back stack.
                IntentUtil.enterLockInputUserNameActivity(LockAddDevSuccessNameActivity.this,0,deviceId, mDeviceInfo , null);
                finish();
            }
        });
    }

    @Override
    public void onBackPressedSupport() {
        // The system back key and the on-screen back arrow both end in back().
        pressBack();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void pressBack() {
        back();
    }

    /**
     * 根据设备ID 查找详情
     *
     * @param deviceId
     */
    private void queryDeviceDetail(String deviceId) {
        // The presenter takes a list of IDs, so the single ID is wrapped; this activity receives
        // the result as the DeviceDetailCallback.
        showLoading(getResources().getString(R.string.dialog_loading));
        SearchDevicePresenterImpl searchDevicePresenter = new SearchDevicePresenterImpl();
        List<String> list = new ArrayList<>();
        list.add(deviceId);
        searchDevicePresenter.queryDeviceDetail(list, this);
    }


    @Override
    public void getDeviceDetailFail(String error_code) {
        // On failure only the dialog is dismissed; mDeviceInfo stays null.
        dismissLoading();
    }

    @Override
    public void getDeviceDetailSuccess(List<NewDeviceInfo> newDeviceInfoList) {
        // Only the first entry is used; an empty list leaves mDeviceInfo unchanged.
        if (!newDeviceInfoList.isEmpty()) {
            mDeviceInfo = newDeviceInfoList.get(0);
        }
        dismissLoading();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.input_user_name_complete_tv) {
            // The network check runs first, so nothing is read or sent while offline.
            if (!NetworkUtil.isAvailable()) {
                ToastUtil.showToast(getString(R.string.no_network_click));
                return;
            }
            // The input is trimmed before the empty check, so spaces alone count as empty and show
            // the prompt toast.
            String user_name = Objects.requireNonNull(mEdit.getText()).toString().trim();
            if (!TextUtils.isEmpty(user_name)) {
                showLoading(getResources().getString(R.string.dialog_loading));
                notifyNicknameChanged(user_name);
            } else {
                ToastUtil.showToast(getString(R.string.input_device_name2));
            }
        }
    }
}
