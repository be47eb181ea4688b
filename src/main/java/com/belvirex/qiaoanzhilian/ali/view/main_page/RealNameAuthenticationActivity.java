/*
 * Reads the card list from the intent extra "cardInfoList" and shows the first card's ICCID. One
 * button opens that card's real-name URL in whatever app handles it, and the other closes the
 * screen.
 */
package com.belvirex.qiaoanzhilian.ali.view.main_page;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.raldatro.lib_common_data.bean.v3.CardInfoListResponse;

import java.util.List;

/**
 * A scanned 4G device's SIM card is not authenticated under a real name yet: the screen names the
 * card and opens the operator's authentication page; the device can be added once it is done.
 */
public class RealNameAuthenticationActivity extends AppCompatActivity {

    private CardInfoListResponse.CardInfoList card;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.activity_real_name_authentication);
        // The extra is a serialized list, hence the unchecked cast; only the first card is used,
        // and a missing or empty list leaves card null, shown as an empty ICCID.
        List<CardInfoListResponse.CardInfoList> cards = (List<CardInfoListResponse.CardInfoList>) getIntent().getSerializableExtra("cardInfoList");
        card = cards == null || cards.isEmpty() ? null : cards.get(0);
        TextView iccid = findViewById(R.id.tv_real_name_iccid);
        iccid.setText(card == null ? "" : card.getIccid());
        findViewById(R.id.tv_real_name_auth).setOnClickListener(v -> openAuthenticationPage());
        findViewById(R.id.tv_real_name_later).setOnClickListener(v -> finish());
    }

    private void openAuthenticationPage() {
        // A null card or an empty or missing URL shows a toast, so no intent is started without an
        // address.
        String url = card == null ? null : card.getRealNameUrl();
        if (TextUtils.isEmpty(url)) {
            ToastUtil.showShort(R.string.cannot_use_real_name);
            return;
        }
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
