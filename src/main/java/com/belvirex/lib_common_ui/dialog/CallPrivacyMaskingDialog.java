package com.belvirex.lib_common_ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belvirex.lib_common_ui.R;

/**
 * A call came from a camera whose privacy mask is on. The left button leaves the call for the
 * live screen (onCancel); the right one turns the mask off (onSure), which only the device's own
 * user may do: for a shared device (type 1) that button is hidden. Both close the dialog first.
 */
public class CallPrivacyMaskingDialog extends Dialog {

    public interface OnClickListener {
        void onCancel();

        void onSure();
    }

    public CallPrivacyMaskingDialog(Context context, int type, OnClickListener listener) {
        super(context, R.style.DialogTheme);
        View view = LayoutInflater.from(context).inflate(R.layout.new_dialog_protocol_prompt, null);
        setContentView(view);
        setCancelable(false);
        ((TextView) view.findViewById(R.id.tx_tip)).setText(R.string.privacy_mask);
        ((TextView) view.findViewById(R.id.tx_protocol_prompt)).setText(R.string.privacy_masking_open_video_no_use);
        TextView cancel = view.findViewById(R.id.bt_cancle);
        cancel.setText(R.string.cancel);
        TextView sure = view.findViewById(R.id.bt_confirm);
        sure.setText(R.string.close_privacy_mask);
        sure.setVisibility(type == 1 ? View.GONE : View.VISIBLE);
        cancel.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        });
        sure.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onSure();
            }
        });
    }
}
