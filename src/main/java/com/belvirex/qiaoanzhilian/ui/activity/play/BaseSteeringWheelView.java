package com.belvirex.qiaoanzhilian.ui.activity.play;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * The PTZ steering wheel: a round pad with four direction arrows around a middle button. A press
 * on the ring turns the camera the way of the nearest arrow (up and down only when the camera
 * tilts), a press in the middle is the middle action, the release stops the turn. The camera's
 * position, when known, is drawn as a dot on the pad. Subclasses give the sizes and paints.
 */
public abstract class BaseSteeringWheelView extends View {

    public static final int DIRECTION_NONE = 0;
    public static final int DIRECTION_MIDDLE = 1;
    public static final int DIRECTION_LEFT = 2;
    public static final int DIRECTION_RIGHT = 3;
    public static final int DIRECTION_UPPER = 4;
    public static final int DIRECTION_LOWER = 5;

    /** Offset of the pad inside the view, in px, on each side. */
    protected static final float EDGE = 8f;

    protected float WIDTH_HEIGHT;
    protected float CIRCLE_WIDTH;
    protected Paint paintCircle;
    protected Paint paintDirectionUpper;
    protected Paint paintDirectionLower;
    protected Paint paintDirectionLeft;
    protected Paint paintDirectionRight;
    protected Paint paintMiddleCircle;
    protected Paint paintMiddleCircleBg;
    protected boolean isTopAndBottom = true;
    protected RectF oval;
    protected RectF ovalDeviation;
    protected Path path1;
    protected Path path2;
    protected Path path3;
    protected Path path4;
    protected int pressStartColor;
    protected int pressEndColor;
    protected LinearGradient topPressGradient;
    protected LinearGradient bottomPressGradient;
    protected LinearGradient leftPressGradient;
    protected LinearGradient rightPressGradient;

    private WheelTouch mWheelTouch;
    private boolean mSupportPtz = true;
    private int mPressed = DIRECTION_NONE;
    /** The camera's position on the pad, each in [0, 1]; negative while unknown. */
    private float mPositionX = -1f;
    private float mPositionY = -1f;
    private final Paint mPositionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BaseSteeringWheelView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseSteeringWheelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public BaseSteeringWheelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        pressStartColor = context.getResources().getColor(getPressColorRes());
        pressEndColor = pressStartColor & 0x00FFFFFF | 0x33000000;
    }

    public abstract void initData(Context context, AttributeSet attrs);

    public abstract int getPressColorRes();

    public abstract int getArrowColor();

    public abstract int getGradientArriveEdgeArrowColor();

    public abstract float getDirectionStrokeWidth();

    public abstract int getDirectionWidth();

    public abstract float getCenterCircleRadius();

    public abstract float getBigCircleRadius();

    public abstract float getDefaultWidthPx(Context context);

    public void requestRedraw() {
        invalidate();
    }

    public int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public int dp2px(Context context, int dp) {
        return dp2px(context, (float) dp);
    }

    public void setWheelTouch(WheelTouch wheelTouch) {
        this.mWheelTouch = wheelTouch;
    }

    /** Without up and down the camera only pans: those arrows are neither drawn nor pressed. */
    public void setIsTopAndBottom(boolean isTopAndBottom) {
        this.isTopAndBottom = isTopAndBottom;
        requestRedraw();
    }

    /** Whether the camera turns at all; without it only the middle button answers. */
    public void setSupportPtzState(boolean support) {
        this.mSupportPtz = support;
        requestRedraw();
    }

    /**
     * Shows the camera's position: the current step of max steps on each axis; with the image
     * flipped both axes are mirrored.
     */
    public void updatePosition(int xCurStep, int yCurStep, int xMaxSteps, int yMaxSteps, boolean flip) {
        if (xMaxSteps <= 0 || yMaxSteps <= 0) {
            mPositionX = mPositionY = -1f;
        } else {
            float x = Math.max(0f, Math.min(1f, (float) xCurStep / xMaxSteps));
            float y = Math.max(0f, Math.min(1f, (float) yCurStep / yMaxSteps));
            mPositionX = flip ? 1f - x : x;
            mPositionY = flip ? 1f - y : y;
        }
        requestRedraw();
    }

    /** Ends the current press: the turn stops. */
    public void actionUp() {
        boolean wasPressed = mPressed != DIRECTION_NONE;
        mPressed = DIRECTION_NONE;
        if (wasPressed && mWheelTouch != null) {
            mWheelTouch.upTurn();
        }
        requestRedraw();
    }

    /**
     * Which part of the pad a touch at (dx, dy) from its centre presses: the middle inside the
     * centre radius, nothing outside the pad, else the arrow of the nearer axis (up and down only
     * when the camera tilts; a mostly vertical press then presses nothing).
     */
    static int directionOf(float dx, float dy, float centerRadius, float bigRadius, boolean topAndBottom) {
        double distance = Math.hypot(dx, dy);
        if (distance <= centerRadius) {
            return DIRECTION_MIDDLE;
        }
        if (distance > bigRadius) {
            return DIRECTION_NONE;
        }
        if (Math.abs(dx) >= Math.abs(dy)) {
            return dx < 0 ? DIRECTION_LEFT : DIRECTION_RIGHT;
        }
        if (!topAndBottom) {
            return DIRECTION_NONE;
        }
        return dy < 0 ? DIRECTION_UPPER : DIRECTION_LOWER;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (WIDTH_HEIGHT + 2 * EDGE);
        setMeasuredDimension(size, size);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float c = WIDTH_HEIGHT / 2f + EDGE;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                int direction = directionOf(event.getX() - c, event.getY() - c, getCenterCircleRadius(), getBigCircleRadius(), isTopAndBottom);
                if (direction != DIRECTION_MIDDLE && !mSupportPtz) {
                    direction = DIRECTION_NONE;
                }
                mPressed = direction;
                if (mWheelTouch != null) {
                    switch (direction) {
                        case DIRECTION_MIDDLE: mWheelTouch.MTurn(); break;
                        case DIRECTION_LEFT: mWheelTouch.leftTurn(); break;
                        case DIRECTION_RIGHT: mWheelTouch.rightTurn(); break;
                        case DIRECTION_UPPER: mWheelTouch.upperTurn(); break;
                        case DIRECTION_LOWER: mWheelTouch.lowerTurn(); break;
                        default: break;
                    }
                }
                requestRedraw();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                actionUp();
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (paintCircle == null) {
            return;
        }
        float c = WIDTH_HEIGHT / 2f + EDGE;
        float big = getBigCircleRadius();
        canvas.drawCircle(c, c, big, paintCircle);
        if (mSupportPtz) {
            float arm = big - getDirectionWidth() * 2f;
            float w = getDirectionWidth();
            drawArrow(canvas, path3, paintDirectionLeft, DIRECTION_LEFT, leftPressGradient, c - arm, c, w, 0);
            drawArrow(canvas, path4, paintDirectionRight, DIRECTION_RIGHT, rightPressGradient, c + arm, c, -w, 0);
            if (isTopAndBottom) {
                drawArrow(canvas, path1, paintDirectionUpper, DIRECTION_UPPER, topPressGradient, c, c - arm, 0, w);
                drawArrow(canvas, path2, paintDirectionLower, DIRECTION_LOWER, bottomPressGradient, c, c + arm, 0, -w);
            }
        }
        if (paintMiddleCircleBg != null) {
            canvas.drawCircle(c, c, getCenterCircleRadius(), paintMiddleCircleBg);
        }
        if (paintMiddleCircle != null) {
            int color = paintMiddleCircle.getColor();
            if (mPressed == DIRECTION_MIDDLE) {
                paintMiddleCircle.setColor(pressStartColor);
            }
            canvas.drawCircle(c, c, getCenterCircleRadius(), paintMiddleCircle);
            paintMiddleCircle.setColor(color);
        }
        if (mPositionX >= 0 && mPositionY >= 0) {
            float range = big - getCenterCircleRadius() / 2f;
            mPositionPaint.setColor(getArrowColor());
            canvas.drawCircle(c + (mPositionX * 2f - 1f) * range / 1.5f, c + (mPositionY * 2f - 1f) * range / 1.5f, getDirectionStrokeWidth() / 2f + 2f, mPositionPaint);
        }
    }

    /** An arrow with its tip at (x, y) pointing outwards; (bx, by) points from the tip to its base. */
    private void drawArrow(Canvas canvas, Path path, Paint paint, int direction, LinearGradient gradient,
                           float x, float y, float bx, float by) {
        if (path == null || paint == null) {
            return;
        }
        path.reset();
        path.moveTo(x, y);
        path.lineTo(x + bx - by, y + by + bx);
        path.lineTo(x + bx + by, y + by - bx);
        path.close();
        int color = paint.getColor();
        boolean pressed = mPressed == direction;
        if (pressed) {
            if (gradient != null) {
                paint.setShader(gradient);
            } else {
                paint.setColor(pressStartColor);
            }
        }
        canvas.drawPath(path, paint);
        paint.setShader(null);
        paint.setColor(color);
    }
}
