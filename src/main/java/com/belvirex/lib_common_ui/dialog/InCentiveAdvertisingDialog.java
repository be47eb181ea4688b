package com.belvirex.lib_common_ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belvirex.lib_common_ui.R;

/**
 * Offers free cloud time for watching an ad. The left button buys a package instead
 * (onDirectPurchasing), the right one starts the ad (onGoWatch); both close it first.
 * setmState picks the offer: state 1 is the first free period, any other state an extension by the given time.
 */
public class InCentiveAdvertisingDialog extends Dialog {

    public interface OnClickListener {
        void onDirectPurchasing();

        void onGoWatch();
    }

    private final TextView contentTv;

    public InCentiveAdvertisingDialog(Context context, OnClickListener listener) {
        super(context, R.style.DialogTheme);
        View view = LayoutInflater.from(context).inflate(R.layout.new_dialog_protocol_prompt, null);
        setContentView(view);
        ((TextView) view.findViewById(R.id.tx_tip)).setText(R.string.tips);
        contentTv = view.findViewById(R.id.tx_protocol_prompt);
        TextView buy = view.findViewById(R.id.bt_cancle);
        buy.setText(R.string.direct_purchasing);
        TextView watch = view.findViewById(R.id.bt_confirm);
        watch.setText(R.string.go_watch);
        buy.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onDirectPurchasing();
            }
        });
        watch.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onGoWatch();
            }
        });
    }

    public void setmState(int state, String time) {
        if (state == 1) {
            contentTv.setText(R.string.incentive_first_free);
        } else {
            contentTv.setText(getContext().getString(R.string.incentive_extend_time, time == null ? "" : time));
        }
    }
}
