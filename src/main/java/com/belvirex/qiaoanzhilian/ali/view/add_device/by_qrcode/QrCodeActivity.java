package com.belvirex.qiaoanzhilian.ali.view.add_device.by_qrcode;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.belvirex.common.wifi.WifiBean;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.add_device.by_qrcode.show_qrcode.QrCodeFragment;

/**
 * Hosts QrCodeFragment, which shows the network-setup QR code for the camera to scan. The
 * activity holds what the code is made of: the Wi-Fi the user chose (extra "WIFI_BEAN") and
 * whether this is a 4G add (extra "is4GAdd"); getQrcode() is the first payload shown, the
 * compact {"s": ssid, "p": password} form the fragment later extends with a "t" token.
 */
public class QrCodeActivity extends AppCompatActivity {
    private WifiBean wifiBean;
    private boolean is4GAdd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code);
        Object bean = getIntent().getSerializableExtra("WIFI_BEAN");
        // Without a chosen Wi-Fi the code carries empty credentials rather than failing.
        wifiBean = bean instanceof WifiBean ? (WifiBean) bean : new WifiBean();
        is4GAdd = getIntent().getBooleanExtra("is4GAdd", false);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.qr_code_container, QrCodeFragment.newInstance())
                    .commit();
        }
    }

    public WifiBean getWifiBean() {
        return wifiBean;
    }

    public boolean isIs4GAdd() {
        return is4GAdd;
    }

    /** The QR content: the same short keys the fragment uses, without a token yet. */
    public String getQrcode() {
        JsonObject json = new JsonObject();
        json.addProperty("s", wifiBean.getSsid());
        json.addProperty("p", wifiBean.getPwd());
        return json.toString();
    }
}
