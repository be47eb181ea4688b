package com.belvirex.qiaoanzhilian.ui.activity.popupwindow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.Random;

/**
 * The slider captcha of HuaKuaiDialog: a square gap is cut at a random place of the picture and
 * a piece of the same size sits at the left edge. The slider moves the piece (one swipe unit is
 * one pixel); on release the piece matches when it is within the tolerance of the gap.
 */
public class SwipeCaptchaView extends AppCompatImageView {

    public interface OnCaptchaMatchCallback {
        void matchSuccess(SwipeCaptchaView swipeCaptchaView);

        void matchFailed(SwipeCaptchaView swipeCaptchaView);
    }

    private final Random mRandom = new Random();
    private final Paint mGapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPiecePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnCaptchaMatchCallback mCallback;
    private int mPieceSize;
    private int mGapX = -1;
    private int mGapY;
    private int mSwipeValue;

    public SwipeCaptchaView(Context context) {
        this(context, null);
    }

    public SwipeCaptchaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGapPaint.setColor(0x99000000);
        mPiecePaint.setColor(Color.WHITE);
        mPiecePaint.setStyle(Paint.Style.STROKE);
        mPiecePaint.setStrokeWidth(4f);
    }

    public void setOnCaptchaMatchCallback(OnCaptchaMatchCallback callback) {
        this.mCallback = callback;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        createCaptcha();
    }

    /** Cuts a new gap: right of the piece's start place, fully inside the picture. */
    public void createCaptcha() {
        int w = getWidth(), h = getHeight();
        mPieceSize = Math.max(1, Math.min(w, h) / 4);
        int minX = mPieceSize;
        int maxX = Math.max(minX, w - mPieceSize);
        mGapX = minX + (maxX > minX ? mRandom.nextInt(maxX - minX + 1) : 0);
        mGapY = h > mPieceSize ? mRandom.nextInt(h - mPieceSize + 1) : 0;
        resetCaptcha();
    }

    /** Puts the piece back at the start. */
    public void resetCaptcha() {
        mSwipeValue = 0;
        invalidate();
    }

    /** The furthest the piece can go: the width less one piece. */
    public int getMaxSwipeValue() {
        return Math.max(0, getWidth() - mPieceSize);
    }

    public void setCurrentSwipeValue(int value) {
        mSwipeValue = Math.max(0, Math.min(value, getMaxSwipeValue()));
        invalidate();
    }

    /** Checks the piece against the gap and tells the callback. */
    public void matchCaptcha() {
        if (mCallback == null) {
            return;
        }
        if (isMatch(mSwipeValue, mGapX, mPieceSize)) {
            mCallback.matchSuccess(this);
        } else {
            mCallback.matchFailed(this);
        }
    }

    /** A piece matches when its left edge is within a tenth of a piece (at least 3 px) of the gap's. */
    static boolean isMatch(int pieceX, int gapX, int pieceSize) {
        return gapX >= 0 && Math.abs(pieceX - gapX) <= Math.max(3, pieceSize / 10);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mGapX < 0) {
            return;
        }
        canvas.drawRect(mGapX, mGapY, mGapX + mPieceSize, mGapY + mPieceSize, mGapPaint);
        canvas.drawRect(mSwipeValue, mGapY, mSwipeValue + mPieceSize, mGapY + mPieceSize, mPiecePaint);
    }
}
