/*
 * Builds a one-button notice from the shared protocol-prompt layout by hiding its title and cancel
 * views, leaving only the content text and the confirm button. The one listener field serves both
 * the button and the back key and is read when the event comes, so it may be set after
 * construction or changed later.
 */
package com.belvirex.lib_common_ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belvirex.lib_common_ui.R;

/**
 * A notice with one button. The button closes the dialog and calls onClick; the back key closes it
 * and calls onKeyBack.
 */
public class ConfirmDialog extends Dialog {

    public interface OnClickListener {
        void onClick();

        void onKeyBack();
    }

    private final TextView tvContent;
    private final TextView tvButton;
    private OnClickListener listener;

    public ConfirmDialog(Context context) {
        super(context, R.style.DialogTheme);
        View view = LayoutInflater.from(context).inflate(R.layout.new_dialog_protocol_prompt, null);
        setContentView(view);
        view.findViewById(R.id.tx_tip).setVisibility(View.GONE);
        view.findViewById(R.id.bt_cancle).setVisibility(View.GONE);
        tvContent = view.findViewById(R.id.tx_protocol_prompt);
        tvButton = view.findViewById(R.id.bt_confirm);
        // dismiss() comes first, so onClick runs with the dialog already closed.
        tvButton.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onClick();
            }
        });
    }

    public void setContent(String content) {
        tvContent.setText(content);
    }

    public void setBtnStr(String text) {
        tvButton.setText(text);
    }

    public void setOnClickLister(OnClickListener listener) {
        this.listener = listener;
    }

    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    /**
     * A back key press is handled here and true is returned without calling super, so Dialog's own
     * back handling never sees this key down; every other key goes to it unchanged.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            if (listener != null) {
                listener.onKeyBack();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
