/*
 * Lets a user use an authorisation code from the wx_auth_code extra in one of two ways: bind it to
 * an existing account, or register a new one. Both choices forward the same code under the same
 * key, and the next screen reads it from its intent. The back button only finishes this screen.
 */
package com.belvirex.qiaoanzhilian.ui.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belvirex.basic.arch.mvp.MVPBaseActivity;
import com.belvirex.qiaoanzhilian.R;

public class WxLoginBindActivity extends MVPBaseActivity {

    public TextView tx_title;
    private String authCode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wx_login_bind;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        authCode = getIntent().getStringExtra("wx_auth_code");
        tx_title = findViewById(R.id.title_tv);
        tx_title.setText(R.string.bind_account);
        findViewById(R.id.return_back).setOnClickListener(this::onClick);
        findViewById(R.id.tx_exist_account).setOnClickListener(this::onClick);
        findViewById(R.id.tx_register_new_account).setOnClickListener(this::onClick);
    }

    public void onClick(View view) {
        Intent intent;
        if (view.getId() == R.id.return_back) {
            finish();
        } else if (view.getId() == R.id.tx_exist_account) {//已有账号
            intent = new Intent(this, WxBindOldAccountAcitvity.class);
            intent.putExtra("wx_auth_code",authCode);
            startActivity(intent);
        } else if (view.getId() == R.id.tx_register_new_account) {//注册新账号
            intent = new Intent(this, RegisterActivity.class);
            intent.putExtra("wx_auth_code",authCode);
            startActivity(intent);
        }
    }
}
