/*
 * Lets the user choose between adding a one-time password and a visitor password, and styles both
 * cards by lock model. The device info and the number of currently effective temp passwords come
 * from the launching Intent. A visitor tap always opens the visitor-password screen with type 2. A
 * one-time tap on an MA2 lock opens the one-time screen with type 1. On other locks the tap must
 * first pass a cap of eight active passwords and a one-minute gap since the last saved addition,
 * and it then opens the MBQ input screen with a request map built here.
 */
package com.belvirex.qiaoanzhilian.ui.activity.lock;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.common.util.SharedPreferencesUtil;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ui.activity.lock.constant.LockConstant;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.IntentUtil;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

import java.util.HashMap;

public class LockAddNewTempPwdActivity extends LockBaseActivity {

    private ConstraintLayout mOneTimePwdLayout;
    private ConstraintLayout mVisitorPwdLayout;
    private NewDeviceInfo mDeviceInfo;
    private ImageView mLockOneTimePwdImg;
    private ImageView mLockVisitorPwdImg;
    /**
     * Defaults to 0 when the launcher supplies no count; only the non-MA2 one-time path checks it.
     */
    private int mEffectTempPwdCount;

    @Override
    public int getLayoutId() {
        return R.layout.activity_lock_add_new_temp_pwd;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDeviceInfo = (NewDeviceInfo) getIntent().getSerializableExtra("DEVICE_INFO");
        mEffectTempPwdCount = getIntent().getIntExtra(LockConstant.INTENT_EFFECT_TEMP_PWD_COUNT, 0);
        initView();
    }

    private void initView() {
        findViewById(R.id.return_back).setOnClickListener(v -> finish());
        TextView mTitleTv = (TextView) findViewById(R.id.title_tv);
        mOneTimePwdLayout = (ConstraintLayout) findViewById(R.id.lock_one_time_pwd_layout);
        mVisitorPwdLayout = (ConstraintLayout) findViewById(R.id.lock_visitor_pwd_layout);
        mLockOneTimePwdImg = (ImageView) findViewById(R.id.lock_one_time_pwd_img);
        mLockVisitorPwdImg = (ImageView) findViewById(R.id.lock_visitor_pwd_img);

        mTitleTv.setText(getResources().getString(R.string.lock_add_temp_pwd_title));
        if (DeviceConfig.isLockDoorMA2(mDeviceInfo)) {
            mOneTimePwdLayout.setBackgroundResource(R.drawable.bg_f1f9ff_r8);
            mVisitorPwdLayout.setBackgroundResource(R.drawable.bg_f3f5ff_r8);
            mLockOneTimePwdImg.setImageResource(R.mipmap.lock_one_time_pwd_icon);
            mLockVisitorPwdImg.setImageResource(R.mipmap.lock_visitor_pwd_icon);
        } else {
            mOneTimePwdLayout.setBackgroundResource(R.drawable.bg_r16_f1f9ff);
            mVisitorPwdLayout.setBackgroundResource(R.drawable.bg_r16_fff8f0);
            mLockOneTimePwdImg.setImageResource(R.mipmap.lock_one_time_pwd_icon);
            mLockVisitorPwdImg.setImageResource(R.mipmap.lock_mbq_visitor_pwd_icon);
        }

        mOneTimePwdLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DeviceConfig.isLockDoorMA2(mDeviceInfo)) {
                    IntentUtil.enterAddOneTimePwdActivity(LockAddNewTempPwdActivity.this, mDeviceInfo, 1);
                } else {
                    // MBQ locks: limit the number of active temp passwords and allow one new one per minute
                    long mbqLastTime = (long) SharedPreferencesUtil.getInstance().getParam(LockAddNewTempPwdActivity.this, "QiaoAnZhiLian_mbq_add_one_time_pwd_time", "QiaoAnZhiLian_mbq_add_one_time_pwd_time", 0L);
                    // The count cap is checked before the time gap, so eight or more active
                    // passwords always show the max-count tip. A saved time of 0, the default when
                    // none is saved, makes the gap large enough to pass.
                    if (mEffectTempPwdCount >= 8) {
                        ToastUtil.showShort(getResources().getString(R.string.lock_mbq_pwd_max_count_tip));
                        return;
                    }
                    // A gap of 30,000 ms is rejected and 60,000 ms passes. If the saved time is
                    // later than now, minD is not positive and the one-minute check is skipped.
                    // This class only reads that saved time and never writes it.
                    long minD = System.currentTimeMillis() - mbqLastTime;
                    if (minD > 0) {
                        if (minD < 60000) {
                            ToastUtil.showShort(getResources().getString(R.string.lock_mbq_pwd_add_one_minute));
                            return;
                        }
                    }
                    IntentUtil.enterLockMBQInputManagerPwdActivity(LockAddNewTempPwdActivity.this, mDeviceInfo, getMBQAddNewTempPwdMap(), 1);
                }


            }
        });
        mVisitorPwdLayout.setOnClickListener(v -> {
            IntentUtil.enterAddNewVisitorPwdActivity(LockAddNewTempPwdActivity.this, mDeviceInfo, 2);
        });
    }


    private HashMap<String, Object> getMBQAddNewTempPwdMap () {
        long effectTime = System.currentTimeMillis();
        // The window is two hours, 2*60*60*1000 = 7,200,000 ms, so after dividing both ends by
        // 1000 the expiry is 7,200 seconds after the effective time.
        long expiredTime = effectTime + 2 * 60 * 60 * 1000;

        long newEffectTime = effectTime/1000;
        long newExpiredTime = expiredTime/1000;
        // buzSn comes from a second clock read, so it can differ by a few milliseconds from
        // effectTime.
        String buzSn = String.valueOf(System.currentTimeMillis());

        HashMap<String, Object> map = new HashMap<>();
        map.put("buzSn", buzSn);
        map.put("tempwdType", 1);
        map.put("effectiveTime", newEffectTime);
        map.put("expiredTime", newExpiredTime);
        map.put("platformGeneration", "Y");
        return map;
    }
}
