// Stand-in for IndicatorSeekBar (com.github.warkiz.widget, not served): only the members this app calls, written from its callers.
package com.warkiz.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * A seek bar that reports through OnSeekChangeListener, can refuse user seeking (then a touch calls
 * the enable-click listener), and shows its value as the bar's state description: the progress, or
 * on a 5X zoom bar the zoom multiple from 1X to 5X.
 */
@SuppressLint("AppCompatCustomView")
public class IndicatorSeekBar extends SeekBar {
    private OnSeekChangeListener onSeekChangeListener;
    private com.warkiz.widget.OnClickListener enableClickListener;
    private boolean userSeekAble = true;
    private boolean indicatorStayAlways;
    private float zoomMultiple;
    private ThumbTextFormatter thumbTextFormatter;

    /** Turns the progress into the text the indicator shows. */
    public interface ThumbTextFormatter {
        String format(float progress);
    }

    public IndicatorSeekBar(Context context) { this(context, null); }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                updateIndicator();
                if (onSeekChangeListener == null) return;
                SeekParams params = new SeekParams(IndicatorSeekBar.this);
                params.progress = progress;
                params.progressFloat = progress;
                params.fromUser = fromUser;
                onSeekChangeListener.onSeeking(params);
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                if (onSeekChangeListener != null) onSeekChangeListener.onStartTrackingTouch(IndicatorSeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                if (onSeekChangeListener != null) onSeekChangeListener.onStopTrackingTouch(IndicatorSeekBar.this);
            }
        });
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) { onSeekChangeListener = listener; }

    public OnSeekChangeListener getOnSeekChangeListener() { return onSeekChangeListener; }

    public void setEnableClickListener(com.warkiz.widget.OnClickListener listener) { enableClickListener = listener; }

    public void setUserSeekAble(boolean seekAble) { userSeekAble = seekAble; }

    public void setIndicatorStayAlways(boolean stayAlways) { indicatorStayAlways = stayAlways; updateIndicator(); }

    public void setProgress(float progress) { setProgress(Math.round(progress)); }

    public float getProgressFloat() { return getProgress(); }

    /** Switches the shown value to the zoom multiple of a 5X lens. */
    public void set5xZoom() { zoomMultiple = 5f; updateIndicator(); }

    public void setThumbTextFormatter(ThumbTextFormatter formatter) { thumbTextFormatter = formatter; updateIndicator(); }

    /** The text the indicator shows for the current progress. */
    public String getIndicatorText() {
        if (thumbTextFormatter != null) {
            return thumbTextFormatter.format(getProgress());
        }
        if (zoomMultiple > 0 && getMax() > 0) {
            return String.format(java.util.Locale.US, "%.1fX", 1f + (zoomMultiple - 1f) * getProgress() / getMax());
        }
        return String.valueOf(getProgress());
    }

    private void updateIndicator() {
        if (indicatorStayAlways && android.os.Build.VERSION.SDK_INT >= 30) setStateDescription(getIndicatorText());
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!userSeekAble || !isEnabled()) {
            if (event.getAction() == MotionEvent.ACTION_UP && enableClickListener != null) enableClickListener.onClick();
            return userSeekAble || enableClickListener != null;
        }
        return super.onTouchEvent(event);
    }
}
