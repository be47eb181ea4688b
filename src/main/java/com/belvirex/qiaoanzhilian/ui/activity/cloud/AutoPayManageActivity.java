package com.belvirex.qiaoanzhilian.ui.activity.cloud;

import android.widget.TextView;

import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;

/**
 * Plain stand-in for the payment service's automatic-payment sign-up: the auto pay management
 * screen, opened from the package list when the user has signed up for automatic
 * payment. Signing up and cancelling are the payment service's, which the app does not hold, so
 * the screen shows its title and leads back.
 */
public class AutoPayManageActivity extends BelvirexBaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_auto_pay_manage;
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        ((TextView) findViewById(R.id.title_tv)).setText(R.string.auto_pay_manage);
        findViewById(R.id.return_back).setOnClickListener(v -> finish());
    }
}
