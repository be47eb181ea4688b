package com.belvirex.lib_common_ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvirex.lib_common_ui.R;

/**
 * Runs the camera's wiper: the user picks how many seconds it wipes, which goes to the caller
 * (onAction) after the dialog closes. Cancel just closes it.
 */
public class WipersDialog extends Dialog {

    /** The run times offered, in seconds. */
    static final int[] SECONDS = {5, 10, 30};

    public interface OnWipersActionListener {
        void onAction(int seconds);
    }

    public WipersDialog(Context context, OnWipersActionListener listener) {
        super(context, R.style.WipersDialogTheme);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_wipers, null);
        setContentView(view);
        LinearLayout options = view.findViewById(R.id.ll_wipers_options);
        for (int seconds : SECONDS) {
            TextView option = new TextView(context);
            option.setGravity(Gravity.CENTER);
            option.setMinHeight((int) (44 * context.getResources().getDisplayMetrics().density));
            option.setText(context.getString(R.string.wipers_seconds, seconds));
            option.setOnClickListener(v -> {
                dismiss();
                if (listener != null) {
                    listener.onAction(seconds);
                }
            });
            options.addView(option, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        view.findViewById(R.id.tv_wipers_cancel).setOnClickListener(v -> dismiss());
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    /** Closes the dialog if it is open (the screen turned, for one). */
    public void closeDismiss() {
        if (isShowing()) {
            dismiss();
        }
    }
}
