package com.belvirex.qiaoanzhilian.ui.activity.bluetooth;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.belvirex.qiaoanzhilian.R;

/**
 * The common causes of a Bluetooth add that ends at "device already bound": a fixed list of
 * reasons and what to do about each. When the caller passes the device's Bluetooth name (extra
 * "ble_name") it is shown above the list so the user can tell which device is meant; without it
 * that line is hidden.
 */
public class CommonCausesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_causes);
        ((TextView) findViewById(R.id.title_tv)).setText(R.string.common_problem);
        findViewById(R.id.iv_return_back).setOnClickListener(v -> finish());

        TextView bleName = findViewById(R.id.tv_ble_name);
        String name = getIntent().getStringExtra("ble_name");
        if (TextUtils.isEmpty(name)) {
            bleName.setVisibility(View.GONE);
        } else {
            bleName.setVisibility(View.VISIBLE);
            bleName.setText(getString(R.string.common_causes_ble_name, name));
        }
    }
}
