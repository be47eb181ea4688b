/*
 * Builds a bottom dialog: a bar with cancel, title and submit over a row of equal-width wheels.
 * setNPicker fills the row, setSelectOptions turns the wheels, and submit reads each wheel's text
 * back as an index into its own list. It passes those indexes to the builder's listener, then
 * closes the dialog.
 */
package com.belvirex.qiaoanzhilian.ali.view.picker.view;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvirex.qiaoanzhilian.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom dialog with a title, cancel and submit over independent wheels, one a list
 * (setNPicker): submit tells the listener each wheel's position (four wheels, else three) and
 * closes; cancel only closes.
 */
public class OptionsPickerView {
    private final OptionsPickerBuilder builder;
    private final Dialog dialog;
    private final LinearLayout wheelRow;
    private final List<TimePickerView> wheels = new ArrayList<>();
    /**
     * The lists given to setNPicker, kept in the same order as wheels, so submit can turn a
     * wheel's displayed text back into a position.
     */
    private final List<List<String>> lists = new ArrayList<>();

    OptionsPickerView(OptionsPickerBuilder builder) {
        this.builder = builder;
        dialog = new Dialog(builder.context);
        LinearLayout root = new LinearLayout(builder.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        LinearLayout bar = new LinearLayout(builder.context);
        Button cancel = new Button(builder.context);
        cancel.setText(R.string.cancel);
        cancel.setTextColor(builder.cancelColor);
        cancel.setOnClickListener(v -> dialog.dismiss());
        TextView title = new TextView(builder.context);
        title.setText(builder.titleText);
        title.setTextColor(builder.titleColor);
        title.setGravity(Gravity.CENTER);
        Button submit = new Button(builder.context);
        submit.setText(R.string.confirm);
        submit.setTextColor(builder.submitColor);
        submit.setOnClickListener(this::submit);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(submit);
        wheelRow = new LinearLayout(builder.context);
        root.addView(bar);
        // Height in pixels is density × 40 × count, with count at least 1. For example, density 2
        // and count 3 give 240px, and count 0 still gives 80px.
        root.addView(wheelRow, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (builder.context.getResources().getDisplayMetrics().density * 40 * Math.max(1, builder.itemVisibleCount))));
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        // The bottom gravity is set only when the dialog has a window.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
    }

    /** One wheel a list, each on its own (no wheel depends on another's choice), all at their first entry. */
    @SafeVarargs
    public final void setNPicker(List<String>... options) {
        // Clearing all three first lets a second call replace the wheels instead of adding to
        // them.
        wheelRow.removeAllViews();
        wheels.clear();
        lists.clear();
        for (List<String> list : options) {
            // A null list becomes an empty wheel, which draws nothing and ignores touches; at
            // submit its position is reported as 0.
            List<String> items = list == null ? new ArrayList<>() : list;
            TimePickerView wheel = new TimePickerView(builder.context);
            wheel.setData(items, 0);
            wheels.add(wheel);
            lists.add(items);
            wheelRow.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        }
    }

    /** Turns each wheel to its position; a position outside its list leaves that wheel as it is. */
    public void setSelectOptions(int... selected) {
        for (int i = 0; i < wheels.size() && i < selected.length; i++) {
            wheels.get(i).setSelected(selected[i]);
        }
    }

    public void show() {
        dialog.show();
    }

    private void submit(View v) {
        if (builder.listener != null) {
            int[] p = new int[4];
            // Only the first four wheels are read. indexOf returns the first equal text, so with
            // duplicate entries the earlier index is reported. It gives -1 for an empty wheel,
            // which max turns into 0.
            for (int i = 0; i < wheels.size() && i < 4; i++) {
                p[i] = Math.max(0, lists.get(i).indexOf(wheels.get(i).getSelected()));
            }
            // With fewer than three wheels, the missing positions stay 0; two wheels report (p0,
            // p1, 0).
            if (wheels.size() >= 4) {
                builder.listener.onOptionsSelect(p[0], p[1], p[2], p[3], v);
            } else {
                builder.listener.onOptionsSelect(p[0], p[1], p[2], v);
            }
        }
        // Closes the dialog whether or not a listener was set.
        dialog.dismiss();
    }
}
