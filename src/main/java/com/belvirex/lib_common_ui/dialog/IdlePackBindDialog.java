package com.belvirex.lib_common_ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.belvirex.lib_common_ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the user of a package bought but not yet bound to this device (its name, expiry and days
 * left; for type "3", the cloud space, duration and time given) and offers to bind it (right
 * button) or not (left). Either button closes the dialog first.
 */
public class IdlePackBindDialog {
    public interface onClickListener {
        void onLeftBtnClick();

        void onRightBtnClick();
    }

    private final Context context;
    private onClickListener listener;

    public IdlePackBindDialog(Context context) {
        this.context = context;
    }

    public void setOnClickListener(onClickListener listener) {
        this.listener = listener;
    }

    /** Shows the dialog and hands it back; null, showing nothing, over a finishing activity. */
    public Dialog showDialog(String type, String name, String endTime, String remainderDay) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }
        List<String> lines = new ArrayList<>();
        if ("3".equals(type)) {
            addIfAny(lines, name);
            addIfAny(lines, endTime);
            addIfAny(lines, remainderDay);
        } else {
            addIfAny(lines, name);
            if (!TextUtils.isEmpty(endTime)) {
                lines.add(context.getString(R.string.idle_pack_valid_until, endTime));
            }
            if (!TextUtils.isEmpty(remainderDay)) {
                lines.add(context.getString(R.string.idle_pack_days_left, remainderDay));
            }
        }
        CommonDialog dialog = new CommonDialog(context, context.getString(R.string.idle_pack_bind_title),
                TextUtils.join("\n", lines), context.getString(R.string.idle_pack_bind_now),
                context.getString(R.string.cancel), true,
                () -> {
                    if (listener != null) {
                        listener.onLeftBtnClick();
                    }
                },
                () -> {
                    if (listener != null) {
                        listener.onRightBtnClick();
                    }
                });
        dialog.show();
        return dialog;
    }

    private static void addIfAny(List<String> lines, String line) {
        if (!TextUtils.isEmpty(line)) {
            lines.add(line);
        }
    }
}
