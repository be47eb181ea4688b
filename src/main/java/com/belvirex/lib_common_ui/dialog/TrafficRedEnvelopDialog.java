package com.belvirex.lib_common_ui.dialog;

import android.content.Context;

import com.belvirex.lib_common_ui.R;

/**
 * Offers a free data package for the device (a gift to claim): OK reports onOkClick, which claims
 * it; cancel only closes.
 */
public class TrafficRedEnvelopDialog extends CommonDialog {
    public interface onClickListener {
        void onOkClick();
    }

    private onClickListener listener;

    public TrafficRedEnvelopDialog(Context context) {
        super(context, context.getString(R.string.traffic_red_envelop_title),
                context.getString(R.string.traffic_red_envelop_content), context.getString(R.string.traffic_red_envelop_claim),
                context.getString(R.string.cancel), true, null, null);
        setOnButtonOkListener(() -> {
            if (listener != null) {
                listener.onOkClick();
            }
        });
    }

    public void setOnClickListener(onClickListener listener) {
        this.listener = listener;
    }
}
