/*
 * Each item row closes the sheet before calling the listener with that row's bean, so the listener
 * may open another dialog. The cancel row closes without any call. Nothing is marked or remembered
 * between taps, and show() moves the window to the bottom after it appears.
 */
package com.belvirex.lib_common_ui.dialog;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

import com.belvirex.lib_common_ui.R;
import com.belvirex.lib_common_ui.bean.BottomListBean;

import java.util.List;

/** A bottom sheet of choices (e.g. map apps) and cancel: a tap closes it and reports the choice. */
public class BottomSelectDialog extends Dialog {
    public interface OnQuestionClickListener {
        void onClick(BottomListBean bean);
    }

    private OnQuestionClickListener listener;

    public BottomSelectDialog(@NonNull Context context, List<BottomListBean> list) {
        super(context, R.style.Bottom_Dialog);
        android.widget.LinearLayout column = BottomSheets.column(this);
        // One row per bean, in list order. An empty list leaves only the cancel row.
        for (BottomListBean bean : list) {
            BottomSheets.row(column, bean.getName(), false).setOnClickListener(v -> {
                // Closes first, so the listener runs with the sheet already gone.
                dismiss();
                if (listener != null) {
                    listener.onClick(bean);
                }
            });
        }
        BottomSheets.row(column, context.getString(R.string.cancel), false).setOnClickListener(v -> dismiss());
    }

    public void setonQuestionClickListener(OnQuestionClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        super.show();
        BottomSheets.atBottom(this);
    }
}
