package com.belvirex.p2p.view;

import android.content.Context;
import android.util.AttributeSet;

/** The video monitor of the player layouts; all its behaviour is SoftMonitorOld's. */
public class SoftMonitor extends SoftMonitorOld {

    public SoftMonitor(Context context) {
        super(context);
    }

    public SoftMonitor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
