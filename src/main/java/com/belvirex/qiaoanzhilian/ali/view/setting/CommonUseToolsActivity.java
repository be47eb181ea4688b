package com.belvirex.qiaoanzhilian.ali.view.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.diagnosis.DiagnosisModeIndexActivity;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;

/**
 * The "common tools" page of the account's settings (More settings, About us): the tools the app
 * offers beside its devices, here the device diagnosis (unbound devices on the LAN and bound ones).
 */
public class CommonUseToolsActivity extends BelvirexBaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, CommonUseToolsActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_use_tools;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.title_tv)).setText(R.string.common_use_tools);
        findViewById(R.id.return_back).setOnClickListener(v -> finish());
        findViewById(R.id.rl_device_diagnosis).setOnClickListener(v -> DiagnosisModeIndexActivity.start(this));
    }
}
