/*
 * Lists each duration as a 48 dp row with text from TimeUtil, keeps the marked index in selected,
 * and recolors every row through select. Confirm reads selected only when it is tapped, so the
 * last row tapped wins, and cancel closes the sheet with no report. As in the other sheet,
 * showDialog places the window at the bottom after showing it.
 */
package com.belvirex.lib_common_ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belvirex.lib_common_ui.R;
import com.belvirex.lib_common_ui.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom sheet of durations (in seconds, shown as TimeUtil words), the current one marked: a tap
 * marks another, confirm closes it and tells the listener the marked duration.
 */
public class NasTimeSelectDialog extends Dialog {
    public interface onClickListener {
        void onComfirmClick(int second);
    }

    /**
     * Text colors for the marked row and for every other row.
     */
    private static final int MARKED = Color.parseColor("#1E88E5");
    private static final int PLAIN = Color.parseColor("#333333");
    private final List<TextView> items = new ArrayList<>();
    /**
     * Index into list of the marked row; nothing range-checks it when it is set, so confirm checks
     * it before use.
     */
    private int selected;
    private onClickListener listener;

    public NasTimeSelectDialog(@NonNull Context context, List<Integer> list, int selectPosition) {
        super(context, R.style.Bottom_Dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_nas_bottom_list, null);
        setContentView(view);
        LinearLayout itemsLayout = view.findViewById(R.id.ll_nas_items);
        for (int i = 0; i < list.size(); i++) {
            final int position = i;
            TextView item = new TextView(context);
            item.setText(TimeUtil.getStrByTimeSecond(context, list.get(i)));
            item.setGravity(Gravity.CENTER);
            item.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (48 * context.getResources().getDisplayMetrics().density)));
            item.setOnClickListener(v -> select(position));
            itemsLayout.addView(item);
            items.add(item);
        }
        // Runs after all rows exist so select can color them. A selectPosition such as -1 or
        // list.size() marks no row, and confirm then reports nothing until a row is tapped.
        select(selectPosition);
        TextView confirmTv = view.findViewById(R.id.tv_nas_confirm);
        confirmTv.setVisibility(View.VISIBLE);
        confirmTv.setOnClickListener(v -> {
            dismiss();
            // Closes first, then reports the seconds value at selected: with list [30, 60, 300]
            // and row 1 marked, the listener gets 60.
            if (listener != null && selected >= 0 && selected < list.size()) {
                listener.onComfirmClick(list.get(selected));
            }
        });
        view.findViewById(R.id.tv_nas_cancel).setOnClickListener(v -> dismiss());
    }

    private void select(int position) {
        selected = position;
        // Every row is recolored, so at most one row, the one at position, shows the marked color.
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setTextColor(i == position ? MARKED : PLAIN);
        }
    }

    public void setOnClickListener(onClickListener listener) {
        this.listener = listener;
    }

    /** Shows the sheet across the bottom of the screen. */
    public void showDialog() {
        show();
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
