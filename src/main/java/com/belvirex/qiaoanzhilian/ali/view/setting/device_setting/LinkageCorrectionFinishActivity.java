/*
 * Shows the result of a linkage correction: the boolean "status" intent extra picks a success or a
 * failure icon and message. The content comes from data binding, and the back button in the header
 * closes the screen.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.device_setting;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.qiaoanzhilian.databinding.ActivityLinkageCorrectionFinishBinding;

public class LinkageCorrectionFinishActivity extends BelvirexBaseActivity {

    private ActivityLinkageCorrectionFinishBinding binding;
    private Boolean status;

    @Override
    public int getLayoutId() {
        // Returns 0 because onCreate sets the content through DataBindingUtil instead.
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_linkage_correction_finish);
        initView();
        initData();
    }

    @Override
    public boolean enableButter() {
        return false;
    }

    private void initView() {
        binding.layoutHead.returnBack.setOnClickListener(view -> finish());
        binding.layoutHead.titleTv.setText(getString(R.string.linkage_correction));
    }

    private void initData() {
        if (getIntent() != null) {
            // A missing "status" extra reads as false, which shows the failure icon and message.
            status = getIntent().getBooleanExtra("status", false);
            binding.setStatus(status);
            if (status) {
                binding.linkageStatusIv.setImageResource(R.drawable.download_finish_icon);
                binding.linkageStatusTv.setText(getResources().getString(R.string.linkage_correction_finish));
            } else {
                binding.linkageStatusIv.setImageResource(R.drawable.download_finish_fail_icon);
                binding.linkageStatusTv.setText(getResources().getString(R.string.linkage_finish_fail));
            }
        }
    }
}
