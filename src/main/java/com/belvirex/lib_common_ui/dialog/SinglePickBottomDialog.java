package com.belvirex.lib_common_ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.belvirex.lib_common_ui.R;
import com.belvirex.lib_common_ui.bean.SingleSelection;

import java.util.List;

/**
 * A wheel of choices at the bottom of the screen (e.g. recording clarity) under an optional
 * title: show(name) turns it to the named choice, confirm closes it and hands the choice and the
 * list to the handler.
 */
public class SinglePickBottomDialog extends Dialog {
    public interface ResultHandler {
        void handle(SingleSelection selectOption, List<SingleSelection> dataList);
    }

    private final List<SingleSelection> dataList;
    private final NumberPicker picker;
    private final TextView titleTv;

    public SinglePickBottomDialog(Context context, ResultHandler handler, List<SingleSelection> dataList) {
        super(context, R.style.Bottom_Dialog);
        this.dataList = dataList;
        LinearLayout column = BottomSheets.column(this);
        titleTv = BottomSheets.row(column, "", true);
        titleTv.setVisibility(View.GONE);
        picker = new NumberPicker(context);
        String[] names = new String[Math.max(dataList.size(), 1)];
        for (int i = 0; i < dataList.size(); i++) {
            names[i] = dataList.get(i).getItemName();
        }
        if (dataList.isEmpty()) {
            names[0] = "";
        }
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        column.addView(picker);
        TextView confirm = BottomSheets.row(column, context.getString(R.string.confirm), false);
        confirm.setTextColor(BottomSheets.MARKED);
        confirm.setOnClickListener(v -> {
            dismiss();
            if (handler != null) {
                handler.handle(dataList.isEmpty() ? null : dataList.get(picker.getValue()), dataList);
            }
        });
        BottomSheets.row(column, context.getString(R.string.cancel), false).setOnClickListener(v -> dismiss());
    }

    /** Whether the wheel runs on past its last choice back to the first. */
    public void setIsLoop(boolean loop) {
        picker.setWrapSelectorWheel(loop);
    }

    public void setTitle(String title) {
        titleTv.setText(title);
        titleTv.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    /** Shows the wheel turned to the choice of that name (the first when none has it). */
    public void show(String itemName) {
        int position = 0;
        for (int i = 0; i < dataList.size(); i++) {
            if (TextUtils.equals(dataList.get(i).getItemName(), itemName)) {
                position = i;
            }
        }
        picker.setValue(position);
        show();
        BottomSheets.atBottom(this);
    }
}
