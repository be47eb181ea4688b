/*
 * Lets the user pick the left or right hand before enrolling a fingerprint, or a force fingerprint
 * when the intent asks for one. onCreate reads the device, lock user, first-bind flag and device
 * id from the intent, then initView wires the controls. clickLeftHand and clickRightHand keep the
 * two selection flags mutually exclusive and restyle both hands. The next button passes the choice
 * on only when the lock's Bluetooth link is up and a hand is chosen. Back, from the toolbar or the
 * system, goes through pressBack, which asks before leaving and then routes by the first-bind
 * flag.
 */
package com.belvirex.qiaoanzhilian.ui.activity.lock;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.belvirex.common.util.SharedPreferencesUtil;
import com.belvirex.lib_common_ui.dialog.CommonDialog;
import com.belvirex.lib_common_ui.dialog.NormalDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ui.activity.lock.constant.LockConstant;
import com.belvirex.qiaoanzhilian.ui.activity.lock.network.responsebean.LockUserListResponse;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.IntentUtil;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.LockDoorBleManager;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.StringsUtil;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.m7.imkfsdk.utils.ToastUtils;

import java.util.HashMap;

public class LockChooseHandActivity extends LockBaseActivity {

    /**
     * Chosen from the intent; it switches the title and is passed on, so the next screen enrolls a
     * force fingerprint rather than a normal one.
     */
    private boolean mIsForceFinger = false;

    private ConstraintLayout mLeftHandLayout;

    private AppCompatImageView mLeftHandImg;

    private AppCompatTextView mLeftCbImg;

    private ConstraintLayout mRightHandLayout;

    private AppCompatImageView mRightHandImg;

    private AppCompatTextView mRightCbImg;

    private AppCompatTextView mNextTv;

    private NewDeviceInfo mDeviceInfo;

    private String mTitleName;

    //是否选择左手
    private boolean mLeftSelected = false;

    //是否选择右手
    private boolean mRightSelected = false;

    /**
     * Kept so pressBack can tell whether a quit prompt is already on screen; null until the first
     * back press.
     */
    private CommonDialog mQuitDialog = null;

    private LockUserListResponse.LockUserInfo mLockUserInfo;
    /**
     * True when this flow started from a first bind; it decides where confirming the quit dialog
     * leads, and it is passed on to the next screen.
     */
    private boolean fromMbqFirstBind;
    private String deviceId;


    @Override
    public int getLayoutId() {
        return R.layout.activity_lock_finger_print_choose;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras are read before initView, because initView sets the title from
        // mIsForceFinger.
        mIsForceFinger = getIntent().getBooleanExtra(LockConstant.INTENT_FORCE_FINGER, false);
        mDeviceInfo = (NewDeviceInfo) getIntent().getSerializableExtra("DEVICE_INFO");
        mLockUserInfo = (LockUserListResponse.LockUserInfo) getIntent().getSerializableExtra("LOCK_DOOR_USER_INFO");
        fromMbqFirstBind = getIntent().getBooleanExtra(LockConstant.INTENT_FROM_MBQ_FIRST_BIND, false);
        deviceId = getIntent().getStringExtra("DEVICE_ID");

        initView();
    }

    private void initView() {
        // The toolbar back icon goes through the same confirmation as the system back key, so both
        // leave the same way.
        findViewById(R.id.return_back).setOnClickListener(view -> pressBack());

        TextView titleTv = findViewById(R.id.title_tv);
        if (mIsForceFinger) {
            mTitleName = getString(R.string.lock_input_force_finger);
        } else {
            mTitleName = getString(R.string.lock_finger_collect_title);
        }
        titleTv.setText(mTitleName);

        mLeftHandLayout = findViewById(R.id.lock_left_hand_layout);
        mRightHandLayout = findViewById(R.id.lock_right_hand_layout);

        mNextTv = findViewById(R.id.choose_hand_next_tv);

        mLeftHandImg = findViewById(R.id.left_hand_img);
        mRightHandImg = findViewById(R.id.right_hand_img);

        mLeftCbImg = findViewById(R.id.left_hand_tv);
        mRightCbImg = findViewById(R.id.right_hand_tv);

        mLeftHandLayout.setOnClickListener(view -> {
            clickLeftHand();
        });

        mRightHandLayout.setOnClickListener(view -> {
            clickRightHand();
        });

        mNextTv.setOnClickListener(view -> {
            // The connection map is keyed by a name derived from the device MAC address, so the
            // same derivation must be used here as where the map is filled.
            HashMap<String, Boolean> connectStatusMap = LockDoorBleManager.getInstance().getConnectStatusMap();
            String bleName = StringsUtil.getBleName(mDeviceInfo.getMacAddress());
            // A missing entry and an entry that is false or null are all treated as disconnected;
            // only an explicit TRUE lets the flow continue.
            if (!connectStatusMap.containsKey(bleName) || !Boolean.TRUE.equals(connectStatusMap.get(bleName))) {
                ToastUtils.showShort(this, getString(R.string.lock_ble_disconnect_tip));
                return;
            }
            // Both flags start false, so tapping next before choosing a hand only shows a hint.
            if (!mLeftSelected && !mRightSelected) {
                ToastUtil.showToast(getString(R.string.lock_input_which_hand_tip));
                return;
            }
            // Only mLeftSelected is passed: once the check above has passed, false can only mean
            // the right hand.
            IntentUtil.enterChooseFingerActivity(this, mLeftSelected, mIsForceFinger, mDeviceInfo, fromMbqFirstBind, deviceId, mLockUserInfo);
        });
    }

    /**
     * 点击了左手
     */
    private void clickLeftHand() {
        // Setting one flag and clearing the other keeps at most one hand chosen. The next button
        // is styled as enabled only after a first choice.
        mLeftSelected = true;
        mRightSelected = false;
        mLeftHandImg.setImageResource(R.mipmap.lock_left_hand_selected);
        mRightHandImg.setImageResource(R.mipmap.lock_right_hand);
        mLeftCbImg.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.choose_status_selected), null, null, null);
        mRightCbImg.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.choose_status_normal), null, null, null);
        mNextTv.setSelected(true);
        mNextTv.setTextColor(getResources().getColor(R.color.color_FFFFFF));
    }

    /**
     * 点击了右手
     */
    private void clickRightHand() {
        mLeftSelected = false;
        mRightSelected = true;
        mLeftHandImg.setImageResource(R.mipmap.lock_left_hand);
        mRightHandImg.setImageResource(R.mipmap.lock_right_hand_selected);
        mLeftCbImg.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.choose_status_normal), null, null, null);
        mRightCbImg.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.choose_status_selected), null, null, null);
        mNextTv.setSelected(true);
        mNextTv.setTextColor(getResources().getColor(R.color.color_FFFFFF));
    }

    @Override
    public void onBackPressedSupport() {
        pressBack();
    }

    /**
     * 按返回键后的操作
     * 弹出提示框，是否放弃添加指纹
     */
    private void pressBack() {
        // Repeated back presses while the prompt is open do nothing, so dialogs never stack.
        if (mQuitDialog != null && mQuitDialog.isShowing()) {
            return;
        }
        showDeleteDialog();
    }

    /**
     * 退出提示对话框
     */
    private void showDeleteDialog() {
        String title = getString(R.string.tips);
        String content = getString(R.string.lock_quit_warm_content_tip);
        String confirm = getString(R.string.confirm);
        String cancel = getString(R.string.cancel);

        // The cancel listener is empty, so cancelling leaves the user on this screen with the
        // current choice.
        mQuitDialog = new CommonDialog(this, title, content, confirm, cancel, false, new NormalDialog.OnButtonCancelListener() {
            @Override
            public void onClick() {
            }
        }, new NormalDialog.OnButtonOkListener() {
            @Override
            public void onClick() {
                // After a first bind, confirming turns off the disconnect toast preference and
                // opens the lock detail screen; otherwise it returns to the lock user's detail
                // screen.
                if (fromMbqFirstBind) {
                    //设置不提示弹窗
                    SharedPreferencesUtil.getInstance().setData(LockChooseHandActivity.this, "QiaoAnZhiLian_show_disconnect_toast", "QiaoAnZhiLian_show_disconnect_toast", Boolean.FALSE);
                    IntentUtil.enterMBQLockDetail(LockChooseHandActivity.this, mDeviceInfo, true);
                    finish();
                } else {
                    IntentUtil.enterLockUserDetailActivity(LockChooseHandActivity.this, mDeviceInfo, mLockUserInfo);
                }
                finish();
            }
        });
        mQuitDialog.show();
    }
}
