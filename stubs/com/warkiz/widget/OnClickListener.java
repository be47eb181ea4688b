// Stand-in for IndicatorSeekBar (com.github.warkiz.widget, not served): only the members this app calls, written from its callers.
package com.warkiz.widget;

/** Called when the bar is touched while the user may not seek it. */
public interface OnClickListener {
    void onClick();
}
