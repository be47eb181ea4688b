// Stand-in for IndicatorSeekBar (com.github.warkiz.widget, not served): only the members this app calls, written from its callers.
package com.warkiz.widget;

public interface OnSeekChangeListener {
    void onSeeking(SeekParams seekParams);

    void onStartTrackingTouch(IndicatorSeekBar seekBar);

    void onStopTrackingTouch(IndicatorSeekBar seekBar);
}
