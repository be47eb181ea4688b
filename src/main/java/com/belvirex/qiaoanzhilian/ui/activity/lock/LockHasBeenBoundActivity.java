/*
 * Tells the user that the lock they tried to add is already bound, showing the binding phone
 * number and device id from the intent. Both the toolbar back icon and the back button just close
 * the screen.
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

public class LockHasBeenBoundActivity extends BelvirexBaseActivity implements View.OnClickListener {

    private ImageView ivBack;
    private TextView tvBack;
    private TextView tvTitle;
    private TextView tvDeviceBind;

    private String deviceId;
    private String phone;

    @Override
    public int getLayoutId() {
        return R.layout.activity_lock_has_been_bound;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
        initData();
    }

    private void initData() {
        tvTitle.setText(getString(R.string.vsaas_txt_no_device));

        deviceId = getIntent().getStringExtra("DEVICE_ID");
        phone = getIntent().getStringExtra(LockConstant.INTENT_PHONE);

        // Both values are formatted into the message; a missing extra is null and would print as
        // "null".
        tvDeviceBind.setText(getString(R.string.device_binded, phone, deviceId));

    }



    private void initView() {
        ivBack = findViewById(R.id.return_back);
        tvTitle = findViewById(R.id.title_tv);
        tvDeviceBind = findViewById(R.id.tv_device_bind);
        tvBack = findViewById(R.id.tv_back);

        ivBack.setOnClickListener(this);
        tvBack.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Both back controls share one case, so each simply finishes without returning a result.
        switch (view.getId()) {
            case R.id.return_back:
            case R.id.tv_back:
                finish();
                break;
        }
    }
}
