package com.belvirex.qiaoanzhilian.ui.activity.cloud;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.cloud.buy.CloudServerUrlHelp;

/**
 * The cloud storage service clause, shown in the app (the Lenovo build's buying screens open it;
 * the others open the same page in the H5 screen): the clause page at CloudServerUrlHelp.url, the
 * server's policy address once it has been fetched.
 */
public class CloudCauseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_cause);
        ((TextView) findViewById(R.id.title_tv)).setText(R.string.cloud_server_clause);
        findViewById(R.id.iv_return_back).setOnClickListener(v -> finish());
        WebView webView = findViewById(R.id.web_view);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(CloudServerUrlHelp.url);
    }
}
