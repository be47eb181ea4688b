package com.belvirex.lib_common_ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belvirex.lib_common_ui.R;

/**
 * Confirms a switch of the AOV power mode: type 1 asks for full time recording, type 2 for
 * standby. The right button confirms (onSure), the left one keeps the mode (onCancel); both close it first.
 */
public class AovModeDialog extends Dialog {

    public interface OnClickListener {
        void onSure();

        void onCancel();
    }

    public AovModeDialog(Context context, OnClickListener listener, int type) {
        super(context, R.style.DialogTheme);
        View view = LayoutInflater.from(context).inflate(R.layout.new_dialog_protocol_prompt, null);
        setContentView(view);
        ((TextView) view.findViewById(R.id.tx_tip)).setText(R.string.power_saving_mode_setting);
        ((TextView) view.findViewById(R.id.tx_protocol_prompt)).setText(type == 1 ? R.string.aov_full_time_1 : R.string.aov_standby_mode);
        TextView cancel = view.findViewById(R.id.bt_cancle);
        cancel.setText(R.string.cancel);
        TextView sure = view.findViewById(R.id.bt_confirm);
        sure.setText(R.string.ok);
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
