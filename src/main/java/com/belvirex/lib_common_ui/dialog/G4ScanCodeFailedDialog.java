package com.belvirex.lib_common_ui.dialog;

import android.content.Context;

import com.belvirex.lib_common_ui.R;

/**
 * Says the scanned code is a 4G device's box code, not its add code, and asks to scan the add
 * code: "I know" closes it and tells the listener (onClickCanel), which resumes scanning.
 */
public class G4ScanCodeFailedDialog extends CommonDialog {
    public interface OnClickListener {
        void onClickCanel();
    }

    private OnClickListener listener;

    public G4ScanCodeFailedDialog(Context context) {
        super(context, context.getString(R.string.tips), context.getString(R.string.g4_scan_code_failed_content),
                context.getString(R.string.iknow), "", false, null, null);
        setOnButtonOkListener(() -> {
            if (listener != null) {
                listener.onClickCanel();
            }
        });
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }
}
