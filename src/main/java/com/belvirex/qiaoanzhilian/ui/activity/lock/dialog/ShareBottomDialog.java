package com.belvirex.qiaoanzhilian.ui.activity.lock.dialog;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.belvirex.qiaoanzhilian.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * The bottom sheet for sharing a temporary password's link: copy the link, or send it to a WeChat
 * friend; either choice closes the sheet, as does cancel.
 */
public class ShareBottomDialog extends BottomSheetDialog {
    private final ShareClickListener listener;

    public interface ShareClickListener {
        void onCopyUrl();

        void onWechatShare();
    }

    public ShareBottomDialog(@NonNull Context context, int theme, ShareClickListener listener) {
        super(context, theme);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_lock_share_bottom);
        findViewById(R.id.share_copy_url).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onCopyUrl();
            }
        });
        findViewById(R.id.share_wechat).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onWechatShare();
            }
        });
        findViewById(R.id.share_cancel).setOnClickListener(v -> dismiss());
    }
}
