/*
 * Configures the landscape version of the pan-tilt steering wheel on top of BaseSteeringWheelView:
 * overridden hooks return fixed sizes, colors and a press color, and initData builds the drawing
 * objects. Each constructor calls the superclass first and then initData. initData settles
 * WIDTH_HEIGHT from a layout attribute or a 150 dp default before sizing the rectangles and
 * gradients from it.
 */
package com.belvirex.qiaoanzhilian.ui.activity.play;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.qiaoanzhilian.R;

/**
 * 摇杆（横屏）
 */
public class SteeringWheelViewLand extends BaseSteeringWheelView {

    private static final int DIRECTION_WIDTH_CONST = 10;
    /**
     * Stroke width of the direction and middle-circle paints, and also the offset that shifts
     * ovalDeviation right and down.
     */
    private static final float DIRECTION_WIDTH_VALUE = 8F;

    private int white;
    private float cha;

    private LinearGradient linearGradient;
    /**
     * Both arrow-color hooks return this, so normal and gradient-edge arrows are the same white.
     */
    private int arrowColor = Color.parseColor("#FFFFFF");

    public SteeringWheelViewLand(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initData(context, attrs);
    }

    public SteeringWheelViewLand(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData(context, attrs);
    }

    /**
     * View gained this four-argument constructor in API 21, hence the target annotation; it
     * initializes like the other constructors.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SteeringWheelViewLand(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initData(context, attrs);
    }


    @Override
    public int getDirectionWidth() {
        return DIRECTION_WIDTH_CONST;
    }

    @Override
    public int getArrowColor() {
        return arrowColor;
    }

    @Override
    public int getGradientArriveEdgeArrowColor() {
        return arrowColor;
    }

    @Override
    public float getDefaultWidthPx(Context context) {
        return dp2px(context, 150F);
    }

    /**
     * Half the control size: a WIDTH_HEIGHT of 300 px gives a 150 px radius.
     */
    @Override
    public float getBigCircleRadius() {
        return WIDTH_HEIGHT / 2f;
    }

    @Override
    public float getCenterCircleRadius() {
        return 0;
    }

    @Override
    public int getPressColorRes() {
        return R.color.color_ptz_press_land;
    }

    @Override
    public float getDirectionStrokeWidth() {
        return DIRECTION_WIDTH_VALUE;
    }

    @Override
    public void initData(Context context, AttributeSet attributeSet) {
        final TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.ptz_SteeringWheelView);

        //默认宽高
        WIDTH_HEIGHT = typedArray.getDimension(0, 0);
        // Recycled right after the one read, as a TypedArray must not be used once it is returned
        // to the pool.
        typedArray.recycle();
        white = getResources().getColor(R.color.color_ptz_bg);
        cha = dp2px(getContext(), 0);

        // getDimension returns its default 0 when the attribute is absent, so a missing or zero
        // size becomes 150 dp; this must come before the rectangles and gradients, which scale
        // with WIDTH_HEIGHT.
        if (WIDTH_HEIGHT == 0) {
            WIDTH_HEIGHT = getDefaultWidthPx(context);
        }

        CIRCLE_WIDTH = 6f;
        paintCircle = new Paint();
        paintCircle.setAntiAlias(true);
        paintCircle.setDither(true);
        paintCircle.setStyle(Paint.Style.FILL);
        paintCircle.setStrokeWidth(CIRCLE_WIDTH);
        paintCircle.setColor(getResources().getColor(R.color.color_ptz_bg));

        // Upper and lower paints are created only when isTopAndBottom is already true; otherwise
        // initData leaves them unassigned.
        if (isTopAndBottom) {
            paintDirectionUpper = new Paint();
            paintDirectionUpper.setAntiAlias(true);
            paintDirectionUpper.setDither(true);
            paintDirectionUpper.setStyle(Paint.Style.FILL);
            paintDirectionUpper.setStrokeWidth(getDirectionStrokeWidth());
            paintDirectionUpper.setStrokeCap(Paint.Cap.ROUND);
            paintDirectionUpper.setColor(Color.parseColor("#FFFFFF"));

            paintDirectionLower = new Paint();
            paintDirectionLower.setAntiAlias(true);
            paintDirectionLower.setDither(true);
            paintDirectionLower.setStyle(Paint.Style.FILL);
            paintDirectionLower.setStrokeWidth(getDirectionStrokeWidth());
            paintDirectionLower.setStrokeCap(Paint.Cap.ROUND);
            paintDirectionLower.setColor(Color.parseColor("#FFFFFF"));
        }

        paintDirectionLeft = new Paint();
        paintDirectionLeft.setAntiAlias(true);
        paintDirectionLeft.setDither(true);
        paintDirectionLeft.setStyle(Paint.Style.FILL);
        paintDirectionLeft.setStrokeWidth(getDirectionStrokeWidth());
        paintDirectionLeft.setStrokeCap(Paint.Cap.ROUND);
        paintDirectionLeft.setColor(Color.parseColor("#FFFFFF"));

        paintDirectionRight = new Paint();
        paintDirectionRight.setAntiAlias(true);
        paintDirectionRight.setDither(true);
        paintDirectionRight.setStyle(Paint.Style.FILL);
        paintDirectionRight.setStrokeWidth(getDirectionStrokeWidth());
        paintDirectionRight.setStrokeCap(Paint.Cap.ROUND);
        paintDirectionRight.setColor(Color.parseColor("#FFFFFF"));

        paintMiddleCircle = new Paint();
        paintMiddleCircle.setAntiAlias(true);
        paintMiddleCircle.setDither(true);
        paintMiddleCircle.setStyle(Paint.Style.FILL);
        paintMiddleCircle.setStrokeWidth(getDirectionStrokeWidth());
        paintMiddleCircle.setStrokeCap(Paint.Cap.ROUND);
        paintMiddleCircle.setColor(white);

        paintMiddleCircleBg = new Paint();
        paintMiddleCircleBg.setAntiAlias(true);
        paintMiddleCircleBg.setDither(true);
        paintMiddleCircleBg.setStyle(Paint.Style.STROKE);
        paintMiddleCircleBg.setStrokeWidth(getDirectionStrokeWidth());
        paintMiddleCircleBg.setStrokeCap(Paint.Cap.ROUND);
        paintMiddleCircleBg.setColor(white);

        // A square of side 2·WIDTH_HEIGHT/15 around the center, moved 4 px right and 6 px down:
        // for a WIDTH_HEIGHT of 300 it is (134, 136, 174, 176).
        oval = new RectF(WIDTH_HEIGHT / 2 - WIDTH_HEIGHT / 15 + 4, WIDTH_HEIGHT / 2 - WIDTH_HEIGHT / 15 + 2 + 4, WIDTH_HEIGHT / 2 + WIDTH_HEIGHT / 15 + 4, WIDTH_HEIGHT / 2 + WIDTH_HEIGHT / 15 + 2 + 4);

        // The whole WIDTH_HEIGHT square shifted 8 px on both axes, e.g. (8, 8, 308, 308) for 300.
        ovalDeviation = new RectF(DIRECTION_WIDTH_VALUE, DIRECTION_WIDTH_VALUE, WIDTH_HEIGHT + DIRECTION_WIDTH_VALUE, WIDTH_HEIGHT + DIRECTION_WIDTH_VALUE);

        path1 = new Path();
        path2 = new Path();
        path3 = new Path();
        path4 = new Path();

        // Gradients are built only with gradient PTZ support; otherwise these fields are not set
        // here. Null positions spread the three colors evenly, so each gradient blends from
        // pressEndColor at one edge to pressStartColor at the middle and stays there. That edge is
        // y 0 for top, y WIDTH_HEIGHT for bottom, x 0 for left (its axis runs from WIDTH_HEIGHT to
        // 0) and x WIDTH_HEIGHT for right.
        if (ControlFunctionsHelp.isSupportGradientPtz()){
            topPressGradient = new LinearGradient(0, 0, 0, WIDTH_HEIGHT, new int[]{pressEndColor, pressStartColor, pressStartColor}, null, Shader.TileMode.CLAMP);
            bottomPressGradient = new LinearGradient(0, 0, 0, WIDTH_HEIGHT, new int[]{pressStartColor, pressStartColor, pressEndColor}, null, Shader.TileMode.CLAMP);
            leftPressGradient = new LinearGradient(WIDTH_HEIGHT, 0, 0, 0, new int[]{pressStartColor, pressStartColor, pressEndColor}, null, Shader.TileMode.CLAMP);
            rightPressGradient = new LinearGradient(0, 0, WIDTH_HEIGHT, 0, new int[]{pressStartColor, pressStartColor, pressEndColor}, null, Shader.TileMode.CLAMP);
        }
    }

    /**
     * postInvalidate queues the redraw on the UI thread, so callers on any thread can use it.
     */
    @Override
    public void requestRedraw() {
        postInvalidate();
    }
}
