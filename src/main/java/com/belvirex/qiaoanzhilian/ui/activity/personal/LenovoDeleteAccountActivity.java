package com.belvirex.qiaoanzhilian.ui.activity.personal;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.qiaoanzhilian.R;

/**
 * The Lenovo account's cancellation (unregister) page, opened from account security in the Lenovo
 * app: a web page (extra "url") under a title (extra "title"). The page is Lenovo's, so it gets
 * the signed-in Lenovo account as cookies (uid, token, realm), the same way the Lenovo pay page
 * does. Back walks the page's own history first and closes the screen at its start.
 */
public class LenovoDeleteAccountActivity extends AppCompatActivity {
    static final String REALM = "com.lenovo.ced.smarteye";

    private WebView webView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lenovo_delete_account);
        TextView title = findViewById(R.id.title_tv);
        title.setText(getIntent().getStringExtra("title"));
        findViewById(R.id.iv_return_back).setOnClickListener(v -> onBackPressed());

        webView = findViewById(R.id.webview);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());

        String url = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        String host = Uri.parse(url).getHost();
        if (!TextUtils.isEmpty(host)) {
            CookieManager cookies = CookieManager.getInstance();
            cookies.setAcceptCookie(true);
            cookies.setCookie(host, "uid=" + SharedPrefsManager.getString("lenovo_id", ""));
            cookies.setCookie(host, "token=" + SharedPrefsManager.getString("lenovo_token", ""));
            cookies.setCookie(host, "realm=" + REALM);
        }
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
