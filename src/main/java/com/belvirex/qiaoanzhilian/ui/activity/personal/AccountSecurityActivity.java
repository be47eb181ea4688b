/*
 * Shows the account security settings screen, with entries for logging out and for the login
 * record. Each entry reports a settings event through MainEventClsLogger before opening its
 * screen. The logout path depends on the app variant reported by CommonManager.
 */
package com.belvirex.qiaoanzhilian.ui.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belvirex.androidmysdk.cls.MainEventClsLogger;
import com.belvirex.common.CommonManager;
import com.belvirex.lib_common_ui.view.EnterItemView;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;

public class AccountSecurityActivity extends BelvirexBaseActivity {
    public TextView title_tv;
    public EnterItemView rl_login_record;

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_security;
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        title_tv =  findViewById(R.id.title_tv);
        rl_login_record = findViewById(R.id.rl_login_record);
        title_tv.setText(R.string.account_security);
        findViewById(R.id.rl_log_out).setOnClickListener((View v)->logOut());
        rl_login_record.setOnClickListener((View v)-> loginRecord());
        findViewById(R.id.return_back).setOnClickListener((View v)-> back());
    }
    public void back(){
        finish();
    }
    /**
     * In the flagged variant, the account-cancellation web page opens and this screen finishes.
     * Otherwise LogoffAccountActivity opens on top and this screen stays on the stack.
     */
    public void logOut(){
        MainEventClsLogger.reportEvent("2", "settings_account_security_logout","settings");
        if (CommonManager.isLenovoApp()){
            signOut();
        } else {
            startActivity(new Intent(this, LogoffAccountActivity.class));
        }
    }
    public void loginRecord(){
        MainEventClsLogger.reportEvent("2", "settings_account_security_record","settings");
        startActivity(new Intent(this, UseRecordActivity.class));
    }

    /**
     * Passes the page address and a localized title as the url and title extras, then finishes so
     * that going back skips this screen.
     */
    private void signOut(){
        Intent intent = new Intent(this, LenovoDeleteAccountActivity.class);
        intent.putExtra("url", "https://iotstatic.example/unregister/index.html#/");
        intent.putExtra("title", getResources().getString(R.string.account_cancellation));
        this.startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
