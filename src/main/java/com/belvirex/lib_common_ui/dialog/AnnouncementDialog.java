/*
 * Builds its content in code: a white FrameLayout that holds a web view of fixed height and a text
 * close button pinned to the top end. Nothing is loaded until showDialog, which sets the close
 * button's visibility, blocks cancelling by back or outside touch, loads the url and shows the
 * dialog. The optional listener hears only the close button.
 */
package com.belvirex.lib_common_ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belvirex.lib_common_ui.R;

/**
 * The server's announcement: its page (show_url) in a web view. When it may be closed, a close
 * button dismisses it and tells the listener; otherwise it stays (back does not close it).
 */
public class AnnouncementDialog extends Dialog {
    public interface OnClickListener {
        void onClickCanel();
    }

    private final WebView webView;
    private final TextView closeTv;
    private OnClickListener listener;

    public AnnouncementDialog(Context context) {
        super(context, R.style.DialogTheme);
        float density = context.getResources().getDisplayMetrics().density;
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.WHITE);
        webView = new WebView(context);
        // A plain WebViewClient keeps link navigation inside this web view instead of handing it
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        root.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (420 * density)));
        closeTv = new TextView(context);
        closeTv.setText("\u2715");
        closeTv.setTextSize(20);
        closeTv.setPadding((int) (12 * density), (int) (6 * density), (int) (12 * density), (int) (6 * density));
        closeTv.setOnClickListener(v -> {
            // dismiss runs before the callback, so the listener sees the dialog already closing.
            dismiss();
            if (listener != null) {
                listener.onClickCanel();
            }
        });
        root.addView(closeTv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setContentView(root);
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    public void showDialog(String url, boolean allowClose) {
        closeTv.setVisibility(allowClose ? View.VISIBLE : View.GONE);
        // Applied on every showDialog, so even a closable announcement can be left only through
        // the close button.
        setCancelable(false);
        webView.loadUrl(url);
        show();
    }
}
