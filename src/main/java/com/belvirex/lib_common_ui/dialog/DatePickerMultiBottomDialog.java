package com.belvirex.lib_common_ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belvirex.calendar.datepicker.DayInfo;
import com.belvirex.lib_common_ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Days of the month to pick several of (e.g. the days a visitor password works), as a seven-wide
 * grid in a bottom sheet under a title. Taps toggle days that are enabled; confirm closes it and
 * hands the picked days, in order, to the listener. The list's own selection marks are kept as
 * they were until the caller takes the result.
 */
public class DatePickerMultiBottomDialog extends Dialog {
    public interface ClickListener {
        void onSure(ArrayList<DayInfo> dayInfoList);
    }

    private final GridLayout grid;
    private final List<Boolean> picked = new ArrayList<>();
    private List<DayInfo> list = new ArrayList<>();

    public DatePickerMultiBottomDialog(@NonNull Context context, List<DayInfo> list, String title, ClickListener listener) {
        super(context, R.style.Bottom_Dialog);
        LinearLayout column = BottomSheets.column(this);
        BottomSheets.row(column, title, true);
        grid = new GridLayout(context);
        grid.setColumnCount(7);
        column.addView(grid);
        TextView confirm = BottomSheets.row(column, context.getString(R.string.confirm), false);
        confirm.setTextColor(BottomSheets.MARKED);
        confirm.setOnClickListener(v -> {
            ArrayList<DayInfo> result = new ArrayList<>();
            for (int i = 0; i < this.list.size(); i++) {
                if (picked.get(i)) {
                    result.add(this.list.get(i));
                }
            }
            dismiss();
            if (listener != null) {
                listener.onSure(result);
            }
        });
        BottomSheets.row(column, context.getString(R.string.cancel), false).setOnClickListener(v -> dismiss());
        setList(list);
    }

    /** Refills the grid from the list, the days selected in it picked. */
    public void setList(List<DayInfo> list) {
        this.list = list == null ? new ArrayList<>() : list;
        grid.removeAllViews();
        picked.clear();
        int cell = getContext().getResources().getDisplayMetrics().widthPixels / 7;
        for (int i = 0; i < this.list.size(); i++) {
            final int position = i;
            DayInfo day = this.list.get(i);
            picked.add(day.isSelect());
            TextView tv = new TextView(getContext());
            tv.setText(day.getName());
            tv.setGravity(Gravity.CENTER);
            tv.setEnabled(day.isEnable());
            tv.setOnClickListener(v -> {
                picked.set(position, !picked.get(position));
                paint(tv, position);
            });
            paint(tv, i);
            grid.addView(tv, new GridLayout.LayoutParams(new ViewGroup.LayoutParams(cell, cell)));
        }
    }

    private void paint(TextView tv, int position) {
        tv.setTextColor(picked.get(position) ? Color.WHITE : BottomSheets.PLAIN);
        tv.setBackgroundColor(picked.get(position) ? BottomSheets.MARKED : Color.TRANSPARENT);
        if (!tv.isEnabled()) {
            tv.setTextColor(Color.LTGRAY);
        }
    }

    @Override
    public void show() {
        super.show();
        BottomSheets.atBottom(this);
    }
}
