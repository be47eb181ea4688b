package com.belvirex.qiaoanzhilian.ui.activity.play.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The playback time line of one day: a ruler with the cursor in the middle. Times are seconds of
 * the day (0 to 86400). Recorded spans are drawn blue (or the whole day with "all video"), event
 * spans red, gun-lens events orange and sound events green. A drag moves the time under the
 * cursor (reported while moving and at the end); a pinch, when scaling is on, changes the zoom
 * level; pushing past either end of the day asks for the day before or after.
 */
public class NewTimeRuleView extends View {

    public static final int MAX_TIME_VALUE = 24 * 3600;
    /** The time span the view's width shows at each zoom level, in seconds. */
    static final int[] LEVEL_SPANS = {24 * 3600, 12 * 3600, 6 * 3600, 2 * 3600, 3600, 30 * 60, 10 * 60};

    /** A span of the day, in seconds. */
    public static class TimePart {
        public int startTime;
        public int endTime;

        public TimePart() {
        }

        public TimePart(int startTime, int endTime) {
            this.startTime = startTime;
            this.endTime = endTime;
        }

        public int getStartTime() {
            return startTime;
        }

        public void setStartTime(int startTime) {
            this.startTime = startTime;
        }

        public int getEndTime() {
            return endTime;
        }

        public void setEndTime(int endTime) {
            this.endTime = endTime;
        }
    }

    public interface OnTimeChangedListener {
        /** While dragging. */
        void onTimeChanged(long currentTime);

        /** When the drag ends: the time to play from. */
        void onTimeChangeEnd(long currentTime);

        /** Dragged past the start of the day. */
        void beforeDayClick();

        /** Dragged past the end of the day. */
        void afterDayClick();
    }

    private final List<TimePart> mTimePartList = new ArrayList<>();
    private final List<TimePart> mRedPartList = new ArrayList<>();
    private final List<TimePart> mGunRedPartList = new ArrayList<>();
    private final List<TimePart> mGreenPartList = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector mScaleDetector;
    private OnTimeChangedListener mListener;
    private long mCurrentTime;
    private int mLevel = 2;
    private boolean mScaling = true;
    private boolean mAllVideo;
    private boolean mLandscape;
    private int mPartHeight;
    private float mLastX;
    private float mOverDrag;
    private boolean mDragging;

    public NewTimeRuleView(Context context) {
        this(context, null);
    }

    public NewTimeRuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextSize(10 * context.getResources().getDisplayMetrics().density);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            private float mScale = 1f;

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                mScale = 1f;
                return mScaling;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                mScale *= detector.getScaleFactor();
                if (mScale > 1.5f) {
                    zoomToLevel(mLevel + 1, true, null);
                    mScale = 1f;
                } else if (mScale < 0.67f) {
                    zoomToLevel(mLevel - 1, true, null);
                    mScale = 1f;
                }
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                if (mScaleFinishedListener != null) mScaleFinishedListener.run();
            }
        });
    }

    /** Told when a pinch on the ruler ends (its zoom level is then settled). */
    private Runnable mScaleFinishedListener;

    public void setOnScaleFinishedListener(Runnable listener) {
        mScaleFinishedListener = listener;
    }

    public void setOnTimeChangedListener(OnTimeChangedListener listener) {
        mListener = listener;
    }

    public long getCurrentTime() {
        return mCurrentTime;
    }

    /** Moves the cursor to the time (kept within the day) without telling the listener. */
    public void setCurrentTime(long currentTime) {
        mCurrentTime = clamp(currentTime);
        invalidate();
    }

    static long clamp(long time) {
        return Math.max(0, Math.min(MAX_TIME_VALUE, time));
    }

    public void setTimePartList(List<? extends TimePart> list) {
        replace(mTimePartList, list);
    }

    public void setTimePartListAndCurrentTime(List<? extends TimePart> list, long currentTime) {
        mTimePartList.clear();
        if (list != null) {
            mTimePartList.addAll(list);
        }
        setCurrentTime(currentTime);
    }

    public void setTimePartRedList(List<? extends TimePart> list) {
        replace(mRedPartList, list);
    }

    public void setTimePartGunRedList(List<? extends TimePart> list) {
        replace(mGunRedPartList, list);
    }

    public void setTimePartGreenList(List<? extends TimePart> list) {
        replace(mGreenPartList, list);
    }

    public void clearTimePartLists() {
        replace(mTimePartList, null);
    }

    public void clearTimeGunRedPartLists() {
        replace(mGunRedPartList, null);
    }

    public void clearTimeGreenPartLists() {
        replace(mGreenPartList, null);
    }

    /** Clears every event span (red, gun-lens and sound); the recorded spans stay. */
    public void clearAllDetectionEvent() {
        mRedPartList.clear();
        mGunRedPartList.clear();
        mGreenPartList.clear();
        invalidate();
    }

    private void replace(List<TimePart> target, List<? extends TimePart> list) {
        target.clear();
        if (list != null) {
            target.addAll(list);
        }
        invalidate();
    }

    /** The whole day counts as recorded (continuous recording). */
    public void setIsAllVideo(boolean allVideo) {
        mAllVideo = allVideo;
        invalidate();
    }

    /** Whether a pinch changes the zoom level. */
    public void setScaling(boolean scaling) {
        mScaling = scaling;
    }

    public void setLandscape(boolean landscape) {
        mLandscape = landscape;
        invalidate();
    }

    /** Height of the drawn spans, in px; 0 uses half the view. */
    public void setPartHeight(int partHeight) {
        mPartHeight = partHeight;
        invalidate();
    }

    public int getCurrentLevel() {
        return mLevel;
    }

    /**
     * Sets the zoom level (kept within the levels). The cursor time stays; without preserveCursor
     * it snaps to the level's tick step. onComplete runs after the redraw.
     */
    public void zoomToLevel(int target, boolean preserveCursor, Runnable onComplete) {
        mLevel = Math.max(0, Math.min(LEVEL_SPANS.length - 1, target));
        if (!preserveCursor) {
            long step = tickStep(mLevel);
            mCurrentTime = clamp(Math.round((double) mCurrentTime / step) * step);
        }
        invalidate();
        if (onComplete != null) {
            post(onComplete);
        }
    }

    /** Seconds between two ticks of a level: a twelfth of its span. */
    static long tickStep(int level) {
        return LEVEL_SPANS[level] / 12;
    }

    /** Seconds per pixel at the current level. */
    private float secondsPerPixel() {
        return (float) LEVEL_SPANS[mLevel] / Math.max(1, getWidth());
    }

    /** The x of a time, the cursor being in the middle. */
    float timeToX(long time) {
        return getWidth() / 2f + (time - mCurrentTime) / secondsPerPixel();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        mScaleDetector.onTouchEvent(event);
        if (event.getPointerCount() > 1) {
            if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
                mLastX = event.getX(event.getActionIndex() == 0 ? 1 : 0);
            }
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mOverDrag = 0;
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - mLastX;
                mLastX = event.getX();
                long wanted = mCurrentTime - Math.round(dx * secondsPerPixel());
                if (wanted < 0 || wanted > MAX_TIME_VALUE) {
                    mOverDrag += dx;
                }
                long time = clamp(wanted);
                if (time != mCurrentTime) {
                    mDragging = true;
                    mCurrentTime = time;
                    invalidate();
                    if (mListener != null) {
                        mListener.onTimeChanged(mCurrentTime);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float threshold = getWidth() / 6f;
                if (mListener != null) {
                    if (mOverDrag > threshold && mCurrentTime == 0) {
                        mListener.beforeDayClick();
                    } else if (mOverDrag < -threshold && mCurrentTime == MAX_TIME_VALUE) {
                        mListener.afterDayClick();
                    } else if (mDragging) {
                        mListener.onTimeChangeEnd(mCurrentTime);
                    }
                }
                mDragging = false;
                mOverDrag = 0;
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        float partH = mPartHeight > 0 ? Math.min(mPartHeight, h) : h / 2f;
        float top = (h - partH) / 2f;
        if (mAllVideo) {
            drawPart(canvas, new TimePart(0, MAX_TIME_VALUE), top, partH, Color.rgb(0x81, 0xCC, 0xFF));
        } else {
            drawParts(canvas, mTimePartList, top, partH, Color.rgb(0x81, 0xCC, 0xFF));
        }
        drawParts(canvas, mRedPartList, top, partH, Color.rgb(0xFF, 0x5A, 0x5A));
        drawParts(canvas, mGunRedPartList, top, partH, Color.rgb(0xFF, 0x99, 0x33));
        drawParts(canvas, mGreenPartList, top, partH, Color.rgb(0x47, 0xCC, 0x59));
        long step = tickStep(mLevel);
        long first = Math.max(0, (long) Math.floor((mCurrentTime - secondsPerPixel() * w / 2f) / step) * step);
        mPaint.setColor(mLandscape ? Color.WHITE : Color.rgb(0x99, 0x99, 0x99));
        mPaint.setStrokeWidth(1f);
        for (long t = first; t <= MAX_TIME_VALUE; t += step) {
            float x = timeToX(t);
            if (x > w) {
                break;
            }
            canvas.drawLine(x, 0, x, h / 6f, mPaint);
            String label = String.format(Locale.US, "%02d:%02d", t / 3600, (t % 3600) / 60);
            canvas.drawText(label, x - mPaint.measureText(label) / 2f, h - 4f, mPaint);
        }
        mPaint.setColor(Color.rgb(0x00, 0x99, 0xFF));
        mPaint.setStrokeWidth(3f);
        canvas.drawLine(w / 2f, 0, w / 2f, h, mPaint);
    }

    private void drawParts(Canvas canvas, List<TimePart> parts, float top, float height, int color) {
        for (TimePart part : parts) {
            drawPart(canvas, part, top, height, color);
        }
    }

    private void drawPart(Canvas canvas, TimePart part, float top, float height, int color) {
        mPaint.setColor(color);
        canvas.drawRect(timeToX(part.getStartTime()), top, timeToX(part.getEndTime()), top + height, mPaint);
    }
}
