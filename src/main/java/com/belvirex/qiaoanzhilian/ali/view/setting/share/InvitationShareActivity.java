package com.belvirex.qiaoanzhilian.ali.view.setting.share;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;

/**
 * Opened when a device is shared to an account that is not registered yet (E_006_029): invites
 * that person to install the app and register, by sending the invitation text through any app
 * the phone offers (messages, mail, chat). The device can be shared once the account exists.
 */
public class InvitationShareActivity extends BelvirexBaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_invitation_share;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.title_tv)).setText(R.string.invite_to_register);
        findViewById(R.id.return_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_invite).setOnClickListener(v -> invite());
    }

    private void invite() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.invite_to_register_text, getString(R.string.app_name)));
        startActivity(Intent.createChooser(intent, getString(R.string.invite_to_register)));
    }
}
