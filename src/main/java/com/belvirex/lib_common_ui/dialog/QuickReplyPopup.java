package com.belvirex.lib_common_ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.belvirex.lib_common_ui.R;
import com.belvirex.lib_common_ui.callback.OnItemClickListener;

/**
 * The doorbell's quick replies (recorded messages the device plays to a visitor) as a bottom
 * sheet: a tap reports the reply's number, from 1, to send to the device; closing is the
 * listener's choice.
 */
public class QuickReplyPopup extends Dialog {
    private OnItemClickListener<Integer> onItemClickListener;

    public QuickReplyPopup(@NonNull Context context) {
        super(context, R.style.Bottom_Dialog);
        LinearLayout column = BottomSheets.column(this);
        BottomSheets.row(column, context.getString(R.string.quick_reply), true);
        String[] replies = context.getResources().getStringArray(R.array.quick_reply_items);
        for (int i = 0; i < replies.length; i++) {
            final int position = i;
            BottomSheets.row(column, replies[i], false).setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(v, position, position + 1);
                }
            });
        }
        BottomSheets.row(column, context.getString(R.string.cancel), false).setOnClickListener(v -> dismiss());
    }

    public void setOnItemClickListener(OnItemClickListener<Integer> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void show() {
        super.show();
        BottomSheets.atBottom(this);
    }
}
