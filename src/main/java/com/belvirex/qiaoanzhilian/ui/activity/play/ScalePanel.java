/*
 * Draws a horizontally scrollable 24-hour timeline with hour ticks and labels, colored spans for
 * each playback segment, and a fixed bitmap line at the view's center that marks the selected
 * time. One value, mMoveOffset (pixels from midnight), places everything. Drawing converts times
 * to screen x relative to it, and countMinAndSecond turns it back into hour, minute and second.
 * Drags, releases and flings change the offset. Each redraw reports the formatted time through
 * onValueChanging, and onValueChangeEnd fires once a gesture or fling settles; setTime is ignored
 * while a user gesture is in progress.
 */
package com.belvirex.qiaoanzhilian.ui.activity.play;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.belvirex.androidmysdk.live.bean.PlaybackBean;
import com.belvirex.qiaoanzhilian.R;

import java.util.ArrayList;
import java.util.List;

public class ScalePanel extends View {
    /**
     * 一天的毫秒
     */
    public static final long ONE_DAY = 24 * 60 * 60 * 1000;


    // 数据
    // 整个时间轴（24小时）对应的最大偏移量
    private static int LENGTH_OFFSET_MAX;
    // 中心点和两边的之间的偏移量的最小值
    private static final int LENGTH_OFFSET_MIN = 0;
    // 两个大刻度之间的长度（dp）
    private static final int ITEM_HALF_DIVIDER = 80;
    // 外层监听变化
    private OnValueChangeListener mListener;

    // 中间线图片的绘制区域
    private RectF dst;
    // 中间线图片的源区域
    private Rect src;

    // 中间线图片
    private Bitmap bitmap;

    // 手指按下时的x位置
    public float downPosition;

    //视频文件的列表
    private List<PlaybackBean> data = new ArrayList<>();
    // 中心点和两边的之间的偏移量
    private float mMoveOffset;
    // 上一次的x位置，用于计算每次移动的值
    private float mLastX;
    // 惯性移动值
    private Scroller mScroller;
    // 速度追踪者,用于执行惯性滚动动作
    private VelocityTracker mVelocityTracker;
    // 最小滑动速度
    private int mMinVelocity;
    // 画笔
    private Paint bgColorPaint;
    private Paint middlePaint;
    // 文字画笔
    private TextPaint textPaint, dateAndTimePaint;
    // 刻度画笔
    private Paint shortPaint;

    // 一个刻度长度对应的px数量
    private float scaleUnit;
    // 刻度线上下边距大小
    private float lineTop, lineBottom;
    // view的宽高
    private float mWidth, mHeight;
    // 设备像素密度
    private float mDensity;

    /**
     * Filled by countMinAndSecond on every draw, so onValueChangeEnd reports the values of the
     * most recent onDraw, not of an offset change still waiting to be drawn.
     */
    private int hour, minute, second;
    /**
     * timeStr holds the HH:mm:ss text rebuilt by drawTimeText on every draw.
     */
    private String timeStr, dateStr;

    /**
     * Width of the last hour label measured in drawScaleLine, used to center that label under its
     * tick.
     */
    public float textWidth = 0;

    /**
     * Cleared on ACTION_DOWN and set by ACTION_MOVE; ACTION_UP uses it to tell a drag from a
     * release that arrived with no move events.
     */
    private boolean mHasMoved;

    // 是否允许滑动
    private boolean isEnabled = true;

    /**
     * True from ACTION_DOWN until notifyChangeOver, covering the drag and any fling after it;
     * while true, setTime ignores position updates from outside.
     */
    private boolean isChangeFromInSide;

    /**
     * LENGTH_OFFSET_MAX is 1920 dp in px, which is 24 hours × 80 dp (scaleUnit), so offset /
     * scaleUnit gives hours; at density 3 that is 5760 px in total and 240 px per hour. The field
     * is static, so all instances share the value set by the most recently constructed one.
     */
    public ScalePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(getContext());
        mDensity = getContext().getResources().getDisplayMetrics().density;
        LENGTH_OFFSET_MAX = (int) (1920 * mDensity);
        mMinVelocity = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();
        shortPaint = new Paint();
        shortPaint.setStrokeWidth(2f);
        shortPaint.setColor(Color.WHITE);
        bgColorPaint = new Paint();
        bgColorPaint.setStrokeWidth(2f);
        bgColorPaint.setColor(Color.parseColor("#11729D"));
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(mDensity * 14);
        textPaint.setColor(Color.WHITE);
        scaleUnit = 80 * mDensity;
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.middle_dividing_line_bg);
        src = new Rect();
        dst = new RectF();
    }

    /**
     * 限制偏移量范围并刷新
     */
    private void changeMoveAndValue() {
        //累加后如果小于 0 重置为0，如果大于最大值，改为最大值
        if (mMoveOffset < 0) {
            mMoveOffset = 0;
        }
        if (mMoveOffset > LENGTH_OFFSET_MAX) {
            mMoveOffset = LENGTH_OFFSET_MAX;
        }
        // The redraw recomputes the time and calls onValueChanging, so every offset change ends in
        // a listener update.
        postInvalidate();
    }

    /**
     * 计算惯性滚动
     */
    private void countVelocityTracker() {
        // Velocity is in px per second. The fling starts at x 0 with unbounded limits;
        // computeScroll turns each scroller step into an offset change, and changeMoveAndValue
        // does the clamping.
        mVelocityTracker.computeCurrentVelocity(1000);
        float xVelocity = mVelocityTracker.getXVelocity();//像素/每秒
        // Too slow to fling: the gesture ends here and the end is reported at once.
        if (Math.abs(xVelocity) > mMinVelocity) {
            mScroller.fling(0, 0, (int) xVelocity, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
        } else {
            //只是点击了一下，本次事件已经结束了
            notifyChangeOver();
        }
    }

    private void drawBgColor(Canvas canvas) {
        canvas.save();
        // left is the screen x of 00:00 and end that of 24:00; spans are clipped to them. Example:
        // width 1080 and offset 480 give left 60.
        float left = mWidth / 2f - mMoveOffset;
        float end = left + LENGTH_OFFSET_MAX;
        for (PlaybackBean videoFile : data) {
            float startPosition = getPositionByTime(videoFile.startTime);
            float endPosition = getPositionByTime(videoFile.endTime);
            // A zero-length segment is widened to 1 dp so it stays visible.
            if (startPosition == endPosition) {
                endPosition = endPosition + mDensity;
            }
            // bgColorPaint is shared across segments, so an event type other than 0, 1 or 2 keeps
            // the color of the previous segment.
            int mEventType = videoFile.mEventType;
            if (mEventType == 0) {
                bgColorPaint.setColor(Color.parseColor("#11729D"));
            } else if (mEventType == 1) {
                bgColorPaint.setColor(Color.parseColor("#FF0000"));
            } else if (mEventType == 2) {
                bgColorPaint.setColor(Color.parseColor("#199ED8"));
            }
            if (startPosition < left) {
                startPosition = left;
            }
            if (endPosition > end) {
                endPosition = end;
            }
            drawBgColorRect(startPosition, 0, endPosition, mHeight, canvas);
        }
        canvas.restore();
    }

    private void drawBgColorRect(float startPosition, float zero, float endPosition, float mHeight, Canvas canvas) {
        canvas.drawRect(startPosition, zero, endPosition, mHeight, bgColorPaint);
    }

    private void drawMiddleLine(Canvas canvas) {
        canvas.save();
        canvas.drawBitmap(bitmap, src, dst, null);
        canvas.restore();
    }

    /**
     * 绘制刻度线和时间
     *
     * @param canvas
     */
    private void drawScaleLine(Canvas canvas) {
        canvas.save();
        // 线上有刻度，线下有时间
        lineBottom = mHeight - getPaddingBottom();
        lineTop = lineBottom / 2;
        // hour, minute and second must be recomputed before drawTimeText formats them, so
        // onValueChanging gets the current time on every frame.
        countMinAndSecond();
        drawTimeText(canvas);
        // scaleStart is the screen x of 00:00 and halfScaleEnd that of 24:00; the baseline between
        // them is clipped to the view width.
        float scaleStart = this.mWidth / 2f - this.mMoveOffset;
        float halfScaleEnd = scaleStart + 24 * scaleUnit;
        float startPoint = scaleStart > 0 ? scaleStart : 0;
        float stopPoint = halfScaleEnd > this.mWidth ? this.mWidth : halfScaleEnd;
        canvas.drawLine(startPoint, lineTop, stopPoint, lineTop, this.shortPaint);
        // 25 major ticks: i = 24 marks the end of the day. Each major tick spans ±20 dp around
        // lineTop.
        for (int i = 0; i <= 24; i++) {
            // 刻度每隔80dp
            float startX = i * scaleUnit + this.mWidth / 2f - this.mMoveOffset;
            // 绘制整点的长刻度线
            canvas.drawLine(startX, lineTop - mDensity * 4 * 5, startX, lineTop + mDensity * 4 * 5, shortPaint);
            // No minor ticks after 24:00. Nine minor ticks sit 8 dp apart, i.e. every 6 minutes; a
            // = 5 is the half hour, drawn ±10 dp, and the rest are drawn ±5 dp.
            if (i < 24) {
                for (int a = 1; a < 10; a++) {
                    float x1 = a * 8 * mDensity + startX;
                    if (a % 5 == 0) {
                        canvas.drawLine(x1, lineTop + mDensity * 5 * 2, x1, lineTop - mDensity * 5 * 2, shortPaint);
                    } else {
                        canvas.drawLine(x1, lineTop + mDensity * 5, x1, lineTop - mDensity * 5, shortPaint);
                    }
                }
            }
            // 绘制刻度对应的时间
            String time = int2Str(i);
            textWidth = Layout.getDesiredWidth(time, textPaint);
            // Shifting by half the measured width centers the label on its tick.
            startX = startX - textWidth / 2;
            canvas.drawText(time, startX, lineTop + mDensity * 30, textPaint);
        }
        canvas.restore();
    }


    private void drawTimeText(Canvas canvas) {
        String hourStr = (hour < 10) ? "0" + hour : hour + "";
        String minuteStr = (minute < 10) ? "0" + minute : minute + "";
        String secondStr = (second < 10) ? "0" + second : second + "";
        timeStr = hourStr + ":" + minuteStr + ":" + secondStr;
        if (mListener != null) {
            mListener.onValueChanging(timeStr);
        }
    }

    /**
     * 根据时间计算偏移量
     *
     * @param time
     */
    private float getOffset(long time) {
        // Example: 6 h = 21,600,000 ms is a quarter of ONE_DAY, so it maps to a quarter of
        // LENGTH_OFFSET_MAX, which is 6 × scaleUnit.
        return time * 1.0f / (float) ONE_DAY * LENGTH_OFFSET_MAX;
    }

    /**
     * 通过时间获取position
     *
     * @param startTime
     */
    private float getPositionByTime(long startTime) {
        float offset = getOffset(startTime);
        // A time whose offset equals mMoveOffset lands at width / 2, under the center line.
        return offset - mMoveOffset + this.mWidth / 2f;
    }

    /**
     * 将代表时的int转换为字符串文本
     *
     * @param time int类型
     * @return 格式化后的文本
     */
    private String int2Str(int time) {
        // Traced: 0 matches neither branch and gives "00:00"; 24 gives 24 % 24 + 24 = 24, so
        // "24:00"; 25 gives "01:00"; −1 gives 23, so "23:00".
        if (time > 0 && time != 24) {
            time = time % 24;
        } else if (time < 0 || time == 24) {
            time = time % 24 + 24;
        }
        String hourText = String.valueOf(time);
        if (hourText.length() == 1) {
            return "0" + hourText + ":00";
        } else if (hourText.length() == 2) {
            return hourText + ":00";
        } else {
            return "";
        }
    }

    /**
     * 通知变化结束
     */
    private void notifyChangeOver() {
        // Reports the time from the last countMinAndSecond, then lets setTime follow outside
        // updates again.
        if (mListener != null) {
            mListener.onValueChangeEnd(hour, minute, second);
        }
        isChangeFromInSide=false;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // countMoveEnd sets mLastX to 0 just before the fling starts at 0, so mLastX − currX is
        // each frame's step. A positive (rightward) velocity lowers the offset, matching the drag
        // direction.
        if (mScroller.computeScrollOffset()) {
            // Last frame: apply the final step, reset mLastX and report the end.
            if (mScroller.getCurrX() == mScroller.getFinalX()) {
                //惯性滑动结束
                mMoveOffset += (mLastX - mScroller.getCurrX());
                changeMoveAndValue();
                countMoveEnd();
                notifyChangeOver();
            } else {
                int currentX = mScroller.getCurrX();
                // 按惯性滚动的位移更新偏移量
                mMoveOffset += (mLastX - currentX);
                changeMoveAndValue();
                // The postInvalidate in changeMoveAndValue schedules the next draw, which calls
                // computeScroll again and keeps the fling running.
                mLastX = currentX;
            }
        }
    }

    /**
     * Example: offset 6.5 × scaleUnit gives hour 6 and 1800 s into the hour, so minute 30 and
     * second 0. Seconds are truncated. Only minute and second are returned; hour stays in the
     * field.
     */
    public int[] countMinAndSecond() {
        float min = mMoveOffset / scaleUnit;
        hour = (int) min;
        float secondStr = (min - hour) * 3600;
        minute = (int) (secondStr / 60);
        second = (int) (secondStr % 60);
        return new int[]{minute, second};
    }

    public void countMoveEnd() {
        // Fling steps are measured from the scroller's origin 0, so mLastX must start there.
        mLastX = 0;
        postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Spans are drawn first, then ticks and labels over them, then the center line on top.
        drawBgColor(canvas);
        drawScaleLine(canvas);
        drawMiddleLine(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        mWidth = getWidth();
        mHeight = getHeight();
        // The whole bitmap is drawn at its own width, centered horizontally and stretched to the
        // full view height.
        src.left = 0;
        src.top = 0;
        src.right = this.bitmap.getWidth();
        src.bottom = this.bitmap.getHeight();
        int halfbitWidth = this.bitmap.getWidth() / 2;
        dst.left = mWidth / 2f - halfbitWidth;
        dst.top = 0;
        dst.right = mWidth / 2f + halfbitWidth;
        dst.bottom = mHeight;
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isEnabled) {
            int actionMasked = event.getAction();
            int x = (int) event.getX();
            // Obtained lazily and kept across gestures.
            if (mVelocityTracker == null) {
                mVelocityTracker = VelocityTracker.obtain();
            }
            mVelocityTracker.addMovement(event);
            switch (actionMasked) {
                case MotionEvent.ACTION_DOWN:
                    // Stops any running fling so its remaining steps don't add to the new drag.
                    mScroller.forceFinished(true);
                    mLastX = x;
                    isChangeFromInSide=true;
                    mHasMoved = false;
                    downPosition = event.getX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Moving the finger left (smaller x) raises the offset, i.e. later in the day.
                    mMoveOffset += (mLastX - x);
                    changeMoveAndValue();
                    mHasMoved = true;
                    break;
                case MotionEvent.ACTION_UP:
                    // A release within 1 px of the press does not move the panel; it only ends
                    // the change.
                    if (Math.abs(event.getX() - downPosition) > 1) {
                        // Position changed by more than 1 px but no move events came: the offset
                        // shifts by the release point's distance from center, bringing that point
                        // to the middle. Example: width 1080 and release at 740 give +200 px.
                        if (!mHasMoved) {
                            mMoveOffset += (x - mWidth / 2);
                            changeMoveAndValue();
                        }
                        // Must run before countVelocityTracker, because fling steps are measured
                        // from mLastX = 0.
                        countMoveEnd();
                        countVelocityTracker();
                    } else {
                        notifyChangeOver();
                    }
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    countMoveEnd();
                    countVelocityTracker();
                    return false;
            }
            // Stores the position for the next move delta; UP and CANCEL return before this line.
            mLastX = x;
        }
        // When disabled, touches are still consumed but change nothing.
        return true;
    }

    public void setOffset(float offset) {
        // The offset is not clamped here, unlike the touch path.
        mMoveOffset = offset;
        invalidate();
    }

    /**
     * Unlike setTime, this applies even while a user gesture is in progress.
     */
    public void setPanelTime(long time) {
        float offset = getOffset(time);
        mMoveOffset = offset;
        invalidate();
    }

    public void setTime(long time) {
        // Outside updates are skipped during a drag or fling so they don't pull the timeline away
        // from the user.
        if (!isChangeFromInSide){
            float offset = getOffset(time);
            mMoveOffset = offset;
            invalidate();
        }

    }

    public void setTimeData(List<PlaybackBean> data) {
        // The entries are copied into this view's own list, so later changes to the caller's list
        // don't show until this is called again.
        this.data.clear();
        this.data.addAll(data);
        postInvalidate();
    }


    public float getOffset() {
        return mMoveOffset;
    }

    public void setValueChangeListener(OnValueChangeListener l) {
        mListener = l;
    }

    public void stopSliding(boolean enabled) {
        // Passing false disables touch handling in onTouchEvent.
        isEnabled = enabled;
    }

    /**
     * 给外层提供的改变监听接口
     */
    public interface OnValueChangeListener {
        /**
         * 返回变化后的不同步的值
         *
         * @param currentTime 实时值
         */
        void onValueChanging(String currentTime);

        /**
         * 返回值变化结束后最后的时间
         */
        void onValueChangeEnd(int hour, int minute, int second);


    }


}
