/*
 * Gathers the options picker's title text, colours and wheel height through chained setters, then
 * hands itself to OptionsPickerView. That view reads the text, colours and height once, when build
 * constructs it; it reads the listener each time submit is pressed.
 */
package com.belvirex.qiaoanzhilian.ali.view.picker.view;

import android.content.Context;
import android.graphics.Color;

import com.belvirex.qiaoanzhilian.ali.view.picker.listener.OnOptionsSelectListener;

/** Collects the options picker's title and colours, then builds it. */
public class OptionsPickerBuilder {
    final Context context;
    final OnOptionsSelectListener listener;
    String titleText = "";
    /**
     * Wheel row height in rows of 40dp: the default 3 gives 120dp.
     */
    int itemVisibleCount = 3;
    int titleColor = Color.BLACK, submitColor = Color.BLUE, cancelColor = Color.GRAY;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** How many texts each wheel shows at once (odd; the middle one is the choice). */
    public OptionsPickerBuilder setItemVisibleCount(int count) {
        itemVisibleCount = count;
        return this;
    }

    public OptionsPickerBuilder setTitleColor(int color) {
        titleColor = color;
        return this;
    }

    public OptionsPickerBuilder setTitleText(String text) {
        titleText = text;
        return this;
    }

    public OptionsPickerBuilder setSubmitColor(int color) {
        submitColor = color;
        return this;
    }

    public OptionsPickerBuilder setCancelColor(int color) {
        cancelColor = color;
        return this;
    }

    /**
     * Each call makes a new dialog with the values set so far; setters called afterwards do not
     * change it.
     */
    public OptionsPickerView build() {
        return new OptionsPickerView(this);
    }
}
