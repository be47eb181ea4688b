package com.belvirex.lib_common_ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

/**
 * A banner that shows its pages one after another, sliding up, and starts over after the last.
 * setFlipInterval takes seconds.
 */
public class LoopFlipperView extends ViewFlipper {
    public LoopFlipperView(Context context) {
        this(context, null);
    }

    public LoopFlipperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TranslateAnimation in = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 1,
                TranslateAnimation.RELATIVE_TO_SELF, 0);
        in.setDuration(400);
        TranslateAnimation out = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, -1);
        out.setDuration(400);
        setInAnimation(in);
        setOutAnimation(out);
    }

    /** seconds: how long each page stays. */
    @Override
    public void setFlipInterval(int seconds) {
        super.setFlipInterval(seconds * 1000);
    }

    /** Starts from the first page; with one page there is nothing to flip. */
    public void startFlipping2() {
        stopFlipping();
        setDisplayedChild(0);
        if (getChildCount() > 1) {
            startFlipping();
        }
    }
}
