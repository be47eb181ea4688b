// Stand-in for Android-PickerView (com.contrarywind, not served): only the members this app calls, written from its callers.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom dialog with a title, cancel and submit, and two linked wheels: the second wheel lists
 * the options that belong to the first wheel's choice. Submit reports both positions.
 */
public class OptionsPickerView<T> {
    private final OptionsPickerBuilder builder;
    private final Dialog dialog;
    private final NumberPicker wheel1, wheel2;
    private List<T> items1 = new ArrayList<>();
    private List<List<T>> items2;

    /**
     * This picker is built from platform NumberPicker wheels inside a plain Dialog, while the
     * library draws its own wheel views.
     */
    public OptionsPickerView(OptionsPickerBuilder builder) {
        this.builder = builder;
        dialog = new Dialog(builder.context);
        LinearLayout root = new LinearLayout(builder.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        LinearLayout bar = new LinearLayout(builder.context);
        Button cancel = new Button(builder.context);
        cancel.setText(builder.cancelText);
        cancel.setTextColor(builder.cancelColor);
        cancel.setTextSize(builder.subCalSize);
        cancel.setOnClickListener(v -> dialog.dismiss());
        TextView title = new TextView(builder.context);
        title.setText(builder.titleText);
        title.setTextSize(builder.titleSize);
        title.setGravity(Gravity.CENTER);
        Button submit = new Button(builder.context);
        submit.setText(builder.submitText);
        submit.setTextColor(builder.submitColor);
        submit.setTextSize(builder.subCalSize);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(submit);
        LinearLayout wheels = new LinearLayout(builder.context);
        wheel1 = new NumberPicker(builder.context);
        wheel2 = new NumberPicker(builder.context);
        wheels.addView(wheel1, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        wheels.addView(wheel2, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(bar);
        root.addView(wheels);
        dialog.setContentView(root);
        wheel1.setOnValueChangedListener((p, oldVal, newVal) -> fillWheel2(newVal, 0));
        submit.setOnClickListener(v -> {
            if (builder.listener != null) builder.listener.onOptionsSelect(wheel1.getValue(), wheel2.getValue(), 0, v);
            dialog.dismiss();
        });
    }

    public void setPicker(List<T> options1, List<List<T>> options2) {
        items1 = options1 == null ? new ArrayList<>() : options1;
        items2 = options2;
        fill(wheel1, items1, 0);
        fillWheel2(0, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        if (option1 >= 0 && option1 < items1.size()) wheel1.setValue(option1);
        fillWheel2(wheel1.getValue(), option2);
    }

    public void show() { dialog.show(); }

    public void dismiss() { dialog.dismiss(); }

    public boolean isShowing() { return dialog.isShowing(); }

    private void fillWheel2(int option1, int select) {
        List<T> list = items2 != null && option1 < items2.size() ? items2.get(option1) : new ArrayList<>();
        fill(wheel2, list, select);
    }

    private static <E> void fill(NumberPicker wheel, List<E> items, int select) {
        String[] names = new String[Math.max(1, items.size())];
        names[0] = "";
        for (int i = 0; i < items.size(); i++) names[i] = String.valueOf(items.get(i));
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        wheel.setValue(Math.max(0, Math.min(select, names.length - 1)));
    }
}
