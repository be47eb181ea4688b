/*
 * Screen where a lock user is named, either added as a new user or renamed. onCreate reads device
 * info, an optional existing user, the user type, an optional device id and a rename flag from the
 * intent, then initView sets labels, prefills the name and installs input filters. On confirm,
 * onClick checks network, an empty name, an unchanged name and a duplicate in the shared
 * LockConstant.userInfoList, then calls addUserRequest when the existing user has no name and
 * updateUserRequest otherwise. Whether deviceId is set decides the id a new user is added to, the
 * screen opened after adding, and what back does.
 */
package com.belvirex.qiaoanzhilian.ui.activity.lock;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.common.util.NetworkUtil;
import com.belvirex.common.util.SharedPreferencesUtil;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ui.activity.lock.constant.LockConstant;
import com.belvirex.qiaoanzhilian.ui.activity.lock.network.LockDoorModel;
import com.belvirex.qiaoanzhilian.ui.activity.lock.network.LockDoorModelImpl;
import com.belvirex.qiaoanzhilian.ui.activity.lock.network.responsebean.LockUserListResponse;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.CollectionUtil;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.IntentUtil;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

import java.util.regex.Pattern;

/**
 * @Description: 用户名
 */
public class LockInputUserNameActivity extends LockBaseActivity implements View.OnClickListener {

    /**
     * Label whose text depends on whether deviceId is set or the device is an MBQ lock.
     */
    private AppCompatTextView mSettingsUserNameTv;
    private AppCompatTextView mTipTv;

    private AppCompatEditText mEdit;
    private AppCompatTextView mCompleteTv;

    private NewDeviceInfo mDeviceInfo;

    /**
     * Existing user passed in; when it carries a name, confirming renames that user instead of
     * adding one.
     */
    private LockUserListResponse.LockUserInfo mLockUserInfo;

    private int type = 1;               //1=> 普通用户,0=>管理用户

    //mbq device id
    private String deviceId;

    /**
     * Only changes the title between the nickname and add-user strings.
     */
    private boolean changeNickName;



    @Override
    public int getLayoutId() {
        return R.layout.activity_lock_input_user_name;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDeviceInfo = (NewDeviceInfo) getIntent().getSerializableExtra("DEVICE_INFO");

        mLockUserInfo = (LockUserListResponse.LockUserInfo) getIntent().getSerializableExtra("LOCK_DOOR_USER_INFO");

        type = getIntent().getIntExtra("type", 1);
        deviceId = getIntent().getStringExtra("DEVICE_ID");
        changeNickName = getIntent().getBooleanExtra(LockConstant.CHANGE_NICKNAME, false);


        initView();
    }




    private void initView() {
        findViewById(R.id.return_back).setOnClickListener((v) -> {
            back();
        });
        mSettingsUserNameTv = findViewById(R.id.settings_user_name_tv);
        mTipTv = findViewById(R.id.tip_tv);

        // A set deviceId takes priority over the MBQ check; when neither applies the label keeps
        // its layout text.
        if (!TextUtils.isEmpty(deviceId)) {
            mSettingsUserNameTv.setText(getResources().getString(R.string.lock_add_one_user));
        } else if (DeviceConfig.isLockDoorMBQ(mDeviceInfo)) {
            mSettingsUserNameTv.setText(getResources().getString(R.string.lock_input_user_name_tips2));
        }

        TextView textView = findViewById(R.id.title_tv);
        textView.setText(changeNickName ? getResources().getString(R.string.lock_user_nick) : getResources().getString(R.string.lock_add_user));

        mEdit = findViewById(R.id.lock_user_name_edt);
        mCompleteTv = findViewById(R.id.input_user_name_complete_tv);
        mCompleteTv.setOnClickListener(this);

        // Prefilling marks the confirm button selected, since the watcher below is not yet
        // attached to report the text.
        if (mLockUserInfo != null && !TextUtils.isEmpty(mLockUserInfo.getUserName())) {
            mEdit.setText(mLockUserInfo.getUserName());
            mCompleteTv.setSelected(true);
        }

        // Caps the name at 10 characters and keeps only CJK ideographs in the range shown, ASCII
        // letters and digits. When any inserted character is rejected, the filter rewrites the
        // whole text with the allowed ones, puts the cursor after them and returns "" to discard
        // the original insert; typing "a b" into an empty field leaves "ab" with the cursor at 2.
        // Returning null accepts input that was fully allowed.
        mEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10), new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                                       int dend) {
                StringBuilder sb = new StringBuilder();
                Pattern pattern = Pattern.compile("[\u4e00-\u9fa5a-zA-Z0-9]");
                for (int i = start; i < end; i++) {
                    char result = source.charAt(i);
                    if (pattern.matcher(String.valueOf(result)).matches()) {
                        sb.append(result);
                    }
                }

                if (sb.length() != end - start) {
                    int distance = sb.length() + dstart;
                    mEdit.setText(dest.subSequence(0, dstart) + sb.toString() + dest.subSequence(dend, dest.length()));
                    mEdit.setSelection(distance);
                    return "";
                }
                return null;
            }
        }});
        mEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Selection is visual only; onClick repeats the empty check itself.
                if (s == null || TextUtils.isEmpty(s.toString().trim())) {
                    mCompleteTv.setSelected(false);
                } else {
                    mCompleteTv.setSelected(true);
                }
            }
        });
    }

    /**
     * Counts entries of type 0 (manager) in the shared user list and reports true once there are
     * two or more; a null or empty list gives false.
     */
    private boolean isTwoManager() {

        boolean isTwoManageList = false;

        if (LockConstant.userInfoList == null || LockConstant.userInfoList.isEmpty()) {
            return isTwoManageList;
        }

        int manageNum = 0;

        for (int i = 0; i < LockConstant.userInfoList.size(); i++) {
            LockUserListResponse.LockUserInfo lockUserInfo = LockConstant.userInfoList.get(i);

            if (lockUserInfo != null && lockUserInfo.getType() == 0) {
                manageNum++;
            }
        }

        if (manageNum >= 2) {
            isTwoManageList = true;
        }

        return isTwoManageList;

    }

    /**
     * Without deviceId it just finishes; with one it stores false under the disconnect-toast key
     * and opens the MBQ lock detail before finishing.
     */
    private void back() {
        if (TextUtils.isEmpty(deviceId)) {
            finish();
        } else {
            SharedPreferencesUtil.getInstance().setData(this,
                    "QiaoAnZhiLian_show_disconnect_toast", "QiaoAnZhiLian_show_disconnect_toast", false);

            IntentUtil.enterMBQLockDetail(this,mDeviceInfo,true);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.input_user_name_complete_tv) {
            if (!NetworkUtil.isAvailable()) {
                ToastUtil.showToast(getString(R.string.no_network_click));
                return;
            }

            // Checks run in order: empty name, same as the current name, then already used in the
            // shared list, each stopping with a toast.
            String userName = mEdit.getText().toString().trim();

            if (TextUtils.isEmpty(userName)) {
                ToastUtil.showToast(getString(R.string.lock_input_user_name));
                return;
            }

            if (mLockUserInfo != null && !TextUtils.isEmpty(mLockUserInfo.getUserName())) {
                if (userName.equals(mLockUserInfo.getUserName())) {
                    ToastUtil.showToast(getString(R.string.lock_user_name_same));
                    return;
                }
            }

            // The duplicate check is skipped when the shared list is null or empty.
            if (LockConstant.userInfoList != null && !LockConstant.userInfoList.isEmpty()) {
                boolean userNameExist = CollectionUtil.INSTANCE.findUserNameExist(LockConstant.userInfoList, userName);

                if (userNameExist) {
                    ToastUtil.showToast(getString(R.string.lock_user_name_is_exist));
                    return;
                }
            }

            // No existing user, or one without a name, means a new user is added; otherwise the
            // existing one is renamed.
            if (mLockUserInfo == null || TextUtils.isEmpty(mLockUserInfo.getUserName())) {
                addUserRequest(userName);
            } else {
                updateUserRequest(userName);
            }



        }
    }

    /**
     * On success the new name returns to the caller as "nickName" with RESULT_OK; on failure only
     * the loading view closes and the screen stays.
     */
    private void updateUserRequest(String userName) {
        showLoading(getResources().getString(R.string.dialog_loading));

        LockDoorModelImpl.getInstance().updateLockUserInfo(mLockUserInfo.getSmartLockUserId(), mDeviceInfo.getUId(),
                userName, new LockDoorModel.LockUpdateUserInfoListener() {
                    @Override
                    public void dataFailed() {
                        dismissLoading();
                    }

                    @Override
                    public void dataSuccess() {
                        dismissLoading();
                        ToastUtil.showToast(getString(R.string.modify_success));

                        Intent intent = new Intent();
                        intent.putExtra("nickName", userName);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
    }

    private void addUserRequest(String userName) {
        showLoading(getResources().getString(R.string.dialog_loading));

        // A new user is added to deviceId when it is set, otherwise to the device's UId.
        LockDoorModelImpl.getInstance().addLockUser(type, userName, TextUtils.isEmpty(deviceId) ? mDeviceInfo.getUId() : deviceId, new LockDoorModel.AddLockUserListener() {
            @Override
            public void dataFailed() {
                dismissLoading();
            }

            @Override
            public void dataSuccess(long addUserId, String userNumber) {
                // Builds a local user record from the returned id and number, so the next screen
                // can show the user without reloading.
                LockUserListResponse.LockUserInfo lockUserInfo = new LockUserListResponse.LockUserInfo();
                lockUserInfo.setUserName(userName);
                lockUserInfo.setType(type);
                lockUserInfo.setSmartLockUserId(addUserId);
                lockUserInfo.setUserNumber(userNumber);
                ToastUtil.showToast(getString(R.string.lock_add_user_success));
                dismissLoading();

                // Without deviceId the user detail screen opens; with it the flow continues to
                // password entry.
                if (TextUtils.isEmpty(deviceId)) {
                    IntentUtil.enterLockUserDetailActivity(LockInputUserNameActivity.this,mDeviceInfo,lockUserInfo);

                } else {
                    IntentUtil.enterLockInputPwd(LockInputUserNameActivity.this,mDeviceInfo,deviceId,lockUserInfo);

                }

                finish();
            }
        });
    }

    /**
     * System back follows the same path as the toolbar back button.
     */
    @Override
    public void onBackPressedSupport() {
        back();
    }
}
