/*
 * Shows a reset guide picture for a lock, chosen by the device type passed in the intent, under a
 * fixed title. The back arrow and the back text both close the screen.
 */
package com.belvirex.qiaoanzhilian.ui.activity.lock;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.qiaoanzhilian.ui.activity.lock.constant.LockConstant;

public class LockShouldResetActivity extends BelvirexBaseActivity implements View.OnClickListener {

    private TextView tvBack, tvTitle;
    private ImageView ivBack, ivGuide;

    private int deviceType;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lock_should_reset;
    }

    private void initData() {
        deviceType = getIntent().getIntExtra(LockConstant.INTENT_LOCK_DEVICE_TYPE, -1);
        tvTitle.setText(getString(R.string.vsaas_txt_no_device));
        // Type 1 picks the lock_mbq_reset picture; any other value, including the -1 used when the
        // extra is missing, picks lock_ma2_reset.
        int bgResId = deviceType == 1 ? R.drawable.lock_mbq_reset : R.drawable.lock_ma2_reset;
        ivGuide.setImageResource(bgResId);
    }

    private void initView() {
        ivBack = findViewById(R.id.return_back);
        ivGuide = findViewById(R.id.iv_guide);
        tvTitle = findViewById(R.id.title_tv);
        tvBack = findViewById(R.id.tv_back);
        ivBack.setOnClickListener(this);
        tvBack.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.return_back ||
                id == R.id.tv_back) {
            finish();
        }
    }
}
