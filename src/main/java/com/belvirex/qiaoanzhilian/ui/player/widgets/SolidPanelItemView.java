package com.belvirex.qiaoanzhilian.ui.player.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * One item of the solid player control panel (sound, capture, record, volume, privacy, full
 * screen). The panel drives it through the View's own state: clicks, selected, enabled, shown.
 */
public class SolidPanelItemView extends AppCompatTextView {

    public SolidPanelItemView(Context context) {
        super(context);
    }

    public SolidPanelItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }
}
