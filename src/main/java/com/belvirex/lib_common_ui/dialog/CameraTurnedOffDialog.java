package com.belvirex.lib_common_ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belvirex.lib_common_ui.R;

/**
 * Tells that the camera is switched off (privacy mode). The left button turns it back on
 * (onCancel), the right one keeps it off (onSure); both close the dialog first.
 */
public class CameraTurnedOffDialog extends Dialog {

    public interface OnClickListener {
        void onSure();

        void onCancel();
    }

    /**
     * type tells why it is shown (1 on a call, 2 before the user switches, 3 after the device
     * turned the camera off); the notice and its buttons are the same for each.
     */
    public CameraTurnedOffDialog(Context context, OnClickListener listener, int type) {
        this(context, listener);
    }

    /** Shows the dialog again, for the given reason. */
    public void show(int type) {
        show();
    }

    public CameraTurnedOffDialog(Context context, OnClickListener listener) {
        super(context, R.style.DialogTheme);
        View view = LayoutInflater.from(context).inflate(R.layout.new_dialog_protocol_prompt, null);
        setContentView(view);
        ((TextView) view.findViewById(R.id.tx_tip)).setText(R.string.camera_turned_off);
        ((TextView) view.findViewById(R.id.tx_protocol_prompt)).setText(R.string.camera_turned_off_tv);
        TextView turnOn = view.findViewById(R.id.bt_cancle);
        turnOn.setText(R.string.turn_on_camera);
        TextView keepOff = view.findViewById(R.id.bt_confirm);
        keepOff.setText(R.string.ok);
        turnOn.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        });
        keepOff.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onSure();
            }
        });
    }
}
