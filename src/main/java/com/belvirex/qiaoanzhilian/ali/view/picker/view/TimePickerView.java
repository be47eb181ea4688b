package com.belvirex.qiaoanzhilian.ali.view.picker.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of texts (hours, minutes) that scrolls round: the chosen text is drawn largest in the
 * middle, its neighbours smaller and fainter with distance. A drag moves the wheel; on release it
 * settles on the nearest text and tells the listener.
 */
public class TimePickerView extends View {

    /** Gap between two texts, in minimum text sizes. Shared by every wheel. */
    public static float MARGIN_ALPHA = 2.8f;

    public interface onSelectListener {
        void onSelect(String text);
    }

    private final List<String> mDataList = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mCurrentSelected;
    private float mMaxTextSize = 60f;
    private float mMinTextSize = 30f;
    private float mMoveLen;
    private float mLastDownY;
    private onSelectListener mSelectListener;

    public TimePickerView(Context context) {
        this(context, null);
    }

    public TimePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(Color.rgb(0x33, 0x33, 0x33));
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    public void setData(List<String> data) {
        mDataList.clear();
        if (data != null) {
            mDataList.addAll(data);
        }
        mCurrentSelected = mDataList.size() / 2;
        invalidate();
    }

    /** The entries, with the one at index selected chosen (an index outside them keeps the middle one). */
    public void setData(List<String> data, int selected) {
        setData(data);
        setSelected(selected);
    }

    public void setSelected(int selected) {
        if (selected >= 0 && selected < mDataList.size()) {
            mCurrentSelected = selected;
            mMoveLen = 0;
            invalidate();
        }
    }

    /** Selects the text equal to mSelectItem; an unknown text changes nothing. */
    public void setSelected(String mSelectItem) {
        setSelected(mDataList.indexOf(mSelectItem));
    }

    public String getSelected() {
        return mDataList.isEmpty() ? null : mDataList.get(mCurrentSelected);
    }

    /** The distance between the centres of two neighbouring texts. */
    private float itemSpace() {
        return MARGIN_ALPHA * mMinTextSize;
    }

    /** Index of the text offset steps from the chosen one, going round the list. */
    static int wrap(int index, int size) {
        return size == 0 ? 0 : ((index % size) + size) % size;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mMaxTextSize = h / 7f;
        mMinTextSize = mMaxTextSize / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mDataList.isEmpty()) {
            return;
        }
        float centerY = getHeight() / 2f;
        int visible = (int) (getHeight() / 2f / itemSpace()) + 1;
        for (int i = -visible; i <= visible; i++) {
            float y = centerY + i * itemSpace() + mMoveLen;
            float distance = Math.min(1f, Math.abs(y - centerY) / (getHeight() / 2f));
            float scale = 1f - distance * distance;
            mPaint.setTextSize((mMaxTextSize - mMinTextSize) * scale + mMinTextSize);
            mPaint.setAlpha((int) ((255 - 120) * scale + 120));
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            float baseline = y - (fm.bottom / 2f + fm.top / 2f);
            canvas.drawText(mDataList.get(wrap(mCurrentSelected + i, mDataList.size())), getWidth() / 2f, baseline, mPaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mDataList.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                mMoveLen += event.getY() - mLastDownY;
                // Past half a gap the next text becomes the chosen one.
                while (mMoveLen > itemSpace() / 2) {
                    mMoveLen -= itemSpace();
                    mCurrentSelected = wrap(mCurrentSelected - 1, mDataList.size());
                }
                while (mMoveLen < -itemSpace() / 2) {
                    mMoveLen += itemSpace();
                    mCurrentSelected = wrap(mCurrentSelected + 1, mDataList.size());
                }
                mLastDownY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mMoveLen = 0;
                invalidate();
                if (mSelectListener != null) {
                    mSelectListener.onSelect(mDataList.get(mCurrentSelected));
                }
                break;
            default:
                break;
        }
        return true;
    }
}
