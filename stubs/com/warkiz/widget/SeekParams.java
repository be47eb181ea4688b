// Stand-in for IndicatorSeekBar (com.github.warkiz.widget, not served): only the members this app calls, written from its callers.
package com.warkiz.widget;

/** What a seek change reports: the bar, its progress and whether the user moved it. */
public class SeekParams {
    public IndicatorSeekBar seekBar;
    public int progress;
    public float progressFloat;
    public boolean fromUser;

    SeekParams(IndicatorSeekBar seekBar) { this.seekBar = seekBar; }
}
