package com.belvirex.qiaoanzhilian.ui.activity.play.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The older playback time line of the gun-ball and Aliyun players: the same one-day ruler as
 * NewTimeRuleView, whose spans keep their start and end (seconds of the day) in public fields.
 */
public class TimeRuleView extends NewTimeRuleView {

    /** A span of the day, in seconds, set through its fields. */
    public static class TimePart extends NewTimeRuleView.TimePart {
    }

    public interface OnTimeChangedListener extends NewTimeRuleView.OnTimeChangedListener {
    }

    public TimeRuleView(Context context) {
        super(context);
    }

    public TimeRuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
