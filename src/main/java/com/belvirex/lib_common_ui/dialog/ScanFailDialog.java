package com.belvirex.lib_common_ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belvirex.lib_common_ui.R;

/**
 * The QR code could not be read. The left button picks another way to add the device
 * (clickOtherMethods), the right one closes the notice to scan again (clickKnow); both close it first.
 */
public class ScanFailDialog extends Dialog {

    public interface KnowListener {
        void clickKnow();

        void clickOtherMethods();
    }

    public ScanFailDialog(Context context, KnowListener listener) {
        super(context, R.style.DialogTheme);
        View view = LayoutInflater.from(context).inflate(R.layout.new_dialog_protocol_prompt, null);
        setContentView(view);
        setCancelable(false);
        ((TextView) view.findViewById(R.id.tx_tip)).setText(R.string.scan_failed);
        ((TextView) view.findViewById(R.id.tx_protocol_prompt)).setText(R.string.scan_fail_tips);
        TextView other = view.findViewById(R.id.bt_cancle);
        other.setText(R.string.other_methods);
        TextView know = view.findViewById(R.id.bt_confirm);
        know.setText(R.string.got_it);
        other.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.clickOtherMethods();
            }
        });
        know.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.clickKnow();
            }
        });
    }
}
