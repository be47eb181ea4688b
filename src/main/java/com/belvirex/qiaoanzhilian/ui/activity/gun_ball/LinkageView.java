package com.belvirex.qiaoanzhilian.ui.activity.gun_ball;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * The intelligent-linkage overlay over a gun-ball player's pictures: the finger places a check
 * mark on the gun picture, and where it is lifted is handed to the result listener, which points
 * the ball camera there. The touch listener hears when the overlay is held and whether the mark
 * is on the bottom (second) picture.
 */
public class LinkageView extends View {

    public interface LinkageOnTouchListener {
        void onLinkageTouchListener(boolean isTouch);

        void linkagePicIsOnBottom(boolean isBottom);
    }

    public interface ResultListener {
        void onTouchUp(int x, int y);
    }

    private static final float MARK_RADIUS = 24f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LinkageOnTouchListener linkageOnTouchListener;
    private ResultListener mResultListener;
    /** The pictures side by side (one-and-two mode) rather than stacked. */
    private boolean sideBySide;
    private float markX = -1f;
    private float markY = -1f;

    public LinkageView(Context context) {
        this(context, null);
    }

    public LinkageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(0x43, 0xA0, 0x47));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4f);
    }

    public void setLinkageOnTouchListener(LinkageOnTouchListener listener) {
        this.linkageOnTouchListener = listener;
    }

    public void setmResultListener(ResultListener listener) {
        this.mResultListener = listener;
    }

    public void showView() {
        setVisibility(VISIBLE);
    }

    public void hideView() {
        setVisibility(GONE);
    }

    /** The overlay covers the given height of pictures. */
    public void updateBgHeight(int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.height = height;
            setLayoutParams(params);
        }
    }

    /** The mark goes back to the centre of the first picture of the new arrangement. */
    public void changeCheckIvPos(boolean oneAndTwoMode) {
        sideBySide = oneAndTwoMode;
        markX = -1f;
        markY = -1f;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = Math.max(0f, Math.min(event.getX(), getWidth()));
        float y = Math.max(0f, Math.min(event.getY(), getHeight()));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (linkageOnTouchListener != null) {
                    linkageOnTouchListener.onLinkageTouchListener(true);
                }
                moveMark(x, y);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveMark(x, y);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moveMark(x, y);
                if (linkageOnTouchListener != null) {
                    linkageOnTouchListener.onLinkageTouchListener(false);
                }
                if (mResultListener != null && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    mResultListener.onTouchUp((int) x, (int) y);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveMark(float x, float y) {
        markX = x;
        markY = y;
        if (linkageOnTouchListener != null) {
            linkageOnTouchListener.linkagePicIsOnBottom(sideBySide ? x > getWidth() / 2f : y > getHeight() / 2f);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float x = markX;
        float y = markY;
        if (x < 0f || y < 0f) {
            x = sideBySide ? getWidth() / 4f : getWidth() / 2f;
            y = sideBySide ? getHeight() / 2f : getHeight() / 4f;
        }
        canvas.drawCircle(x, y, MARK_RADIUS, paint);
    }
}
