/*
 * Configures a circular four-direction control drawn by BaseSteeringWheelView. It sets the
 * control's size, builds the paints, bounding rectangles and paths the base class uses, and
 * supplies colors and sizes through overridden getters. The size comes from the first styled
 * attribute, falling back to 200 dp. setCustomWidth rebuilds the same objects for a new size
 * capped at that attribute. Gradient shaders for pressed directions are created only when
 * ControlFunctionsHelp.isSupportGradientPtz() returns true.
 */
package com.belvirex.qiaoanzhilian.ui.activity.play;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.qiaoanzhilian.R;

public class SteeringWheelView extends BaseSteeringWheelView {

    /**
     * Returned by getDirectionWidth.
     */
    private static final int DIRECTION_WIDTH_CONST = 14;
    /**
     * Returned by getDirectionStrokeWidth and used as the stroke width of every direction and
     * center paint.
     */
    private static final float DIRECTION_WIDTH_VALUE = 10.0f;

    private Context mContext;

    /**
     * Returned by getArrowColor.
     */
    private int arrowColor = Color.parseColor("#333333");
    private final int arrowColorWhite = Color.parseColor("#FFFFFF");
    /**
     * Returned by getGradientArriveEdgeArrowColor.
     */
    private int tempColorWrite = Color.parseColor("#FFFFFF");
    private int arrowColorCheck = Color.parseColor("#FF6600");
    /**
     * Replaced by the color_ptz_center resource in initData and setCustomWidth; the initial value
     * lasts only until then.
     */
    private int centerColor = Color.parseColor("#ECF8FF");


    /**
     * mContext is kept because setCustomWidth needs it for the dp conversion and the center color.
     */
    public SteeringWheelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initData(context, attrs);
    }


    /**
     * Size from the layout attribute, or 0 when none was given; setCustomWidth caps its width at
     * this value only when it is nonzero.
     */
    public float DEFAULT_WIDTH_HEIGHT = 0;

    @Override
    public void initData(Context context, AttributeSet attrs) {
        // Index 0 of the styleable is read as a dimension in px, defaulting to 0, and the array is
        // recycled at once.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ptz_SteeringWheelView);
        float width = typedArray.getDimension(0, 0);
        typedArray.recycle();
        WIDTH_HEIGHT = width;
        DEFAULT_WIDTH_HEIGHT = width;
        if (WIDTH_HEIGHT == 0) {
            // Falls back to getDefaultWidthPx, which is 200 dp.
            WIDTH_HEIGHT = getDefaultWidthPx(context);
        }
        CIRCLE_WIDTH = 6;

        paintCircle = new Paint();
        paintCircle.setAntiAlias(true);
        paintCircle.setDither(true);
        paintCircle.setStyle(Paint.Style.FILL);
        paintCircle.setStrokeWidth(CIRCLE_WIDTH);
        paintCircle.setColor(arrowColorWhite);

        // Upper and lower paints are built only when the base flag isTopAndBottom is set; left and
        // right paints are always built.
        if (isTopAndBottom) {
            paintDirectionUpper = new Paint();
            paintDirectionUpper.setAntiAlias(true);
            paintDirectionUpper.setDither(true);
            paintDirectionUpper.setStyle(Paint.Style.FILL);
            paintDirectionUpper.setStrokeWidth(getDirectionStrokeWidth());
            paintDirectionUpper.setStrokeCap(Paint.Cap.ROUND);
            paintDirectionUpper.setColor(arrowColorWhite);

            paintDirectionLower = new Paint();
            paintDirectionLower.setAntiAlias(true);
            paintDirectionLower.setDither(true);
            paintDirectionLower.setStyle(Paint.Style.FILL);
            paintDirectionLower.setStrokeWidth(getDirectionStrokeWidth());
            paintDirectionLower.setStrokeCap(Paint.Cap.ROUND);
            paintDirectionLower.setColor(arrowColorWhite);
        }

        paintDirectionLeft = new Paint();
        paintDirectionLeft.setAntiAlias(true);
        paintDirectionLeft.setDither(true);
        paintDirectionLeft.setStyle(Paint.Style.FILL);
        paintDirectionLeft.setStrokeWidth(getDirectionStrokeWidth());
        paintDirectionLeft.setStrokeCap(Paint.Cap.ROUND);
        paintDirectionLeft.setColor(arrowColorWhite);

        paintDirectionRight = new Paint();
        paintDirectionRight.setAntiAlias(true);
        paintDirectionRight.setDither(true);
        paintDirectionRight.setStyle(Paint.Style.FILL);
        paintDirectionRight.setStrokeWidth(getDirectionStrokeWidth());
        paintDirectionRight.setStrokeCap(Paint.Cap.ROUND);
        paintDirectionRight.setColor(arrowColorWhite);


        centerColor = context.getResources().getColor(R.color.color_ptz_center);

        paintMiddleCircle = new Paint();
        paintMiddleCircle.setAntiAlias(true);
        paintMiddleCircle.setDither(true);
        paintMiddleCircle.setStyle(Paint.Style.FILL);
        paintMiddleCircle.setStrokeWidth(getDirectionStrokeWidth());
        paintMiddleCircle.setStrokeCap(Paint.Cap.ROUND);
        paintMiddleCircle.setColor(centerColor);

        paintMiddleCircleBg = new Paint();
        paintMiddleCircleBg.setAntiAlias(true);
        paintMiddleCircleBg.setDither(true);
        paintMiddleCircleBg.setStyle(Paint.Style.STROKE);
        paintMiddleCircleBg.setStrokeWidth(getDirectionStrokeWidth());
        paintMiddleCircleBg.setStrokeCap(Paint.Cap.ROUND);
        paintMiddleCircleBg.setColor(centerColor);

        // Box for the center circle: a square of side 2·W/15 around the center, shifted 4 px right
        // and 6 px down. Example: W = 600 gives (264, 266, 344, 346).
        oval = new RectF(WIDTH_HEIGHT / 2 - WIDTH_HEIGHT / 15 + 4, WIDTH_HEIGHT / 2 - WIDTH_HEIGHT / 15 + 2 + 4, WIDTH_HEIGHT / 2 + WIDTH_HEIGHT / 15 + 4, WIDTH_HEIGHT / 2 + WIDTH_HEIGHT / 15 + 2 + 4);
        // A W × W square offset by 8 px on both axes.
        ovalDeviation = new RectF(8, 8, WIDTH_HEIGHT + 8, WIDTH_HEIGHT + 8);

        path1 = new Path();
        path2 = new Path();
        path3 = new Path();
        path4 = new Path();

        // With null positions the three colors sit at 0, ½ and 1, so pressStartColor fills the
        // inner half and fades to pressEndColor at each direction's outer edge: top at y 0, bottom
        // at y W, left at x 0 (that gradient runs from x W toward 0), right at x W.
        if (ControlFunctionsHelp.isSupportGradientPtz()) {
            topPressGradient = new LinearGradient(0, 0f, 0, WIDTH_HEIGHT, new int[]{pressEndColor, pressStartColor, pressStartColor}, null, Shader.TileMode.CLAMP);
            bottomPressGradient = new LinearGradient(0, 0f, 0, WIDTH_HEIGHT, new int[]{pressStartColor, pressStartColor, pressEndColor}, null, Shader.TileMode.CLAMP);
            leftPressGradient = new LinearGradient(WIDTH_HEIGHT, 0, 0, 0f, new int[]{pressStartColor, pressStartColor, pressEndColor}, null, Shader.TileMode.CLAMP);
            rightPressGradient = new LinearGradient(0f, 0, WIDTH_HEIGHT, 0, new int[]{pressStartColor, pressStartColor, pressEndColor}, null, Shader.TileMode.CLAMP);
        }

    }

    /**
     * A width of 0 falls back to 200 dp, and the result is capped at the attribute size. Example:
     * with an attribute of 240 px, setCustomWidth(300) gives 240. With no attribute there is no
     * cap.
     */
    public void setCustomWidth(int width) {
        WIDTH_HEIGHT = width;
        if (WIDTH_HEIGHT == 0) {
            WIDTH_HEIGHT = dp2px(mContext, 200f);
        }
        if (DEFAULT_WIDTH_HEIGHT != 0 && WIDTH_HEIGHT > DEFAULT_WIDTH_HEIGHT) {
            WIDTH_HEIGHT = DEFAULT_WIDTH_HEIGHT;
        }
        CIRCLE_WIDTH = 6;

        paintCircle = new Paint();
        paintCircle.setAntiAlias(true);
        paintCircle.setDither(true);
        paintCircle.setStyle(Paint.Style.FILL);
        paintCircle.setStrokeWidth(CIRCLE_WIDTH);
        paintCircle.setColor(arrowColorWhite);

        if (isTopAndBottom) {
            paintDirectionUpper = new Paint();
            paintDirectionUpper.setAntiAlias(true);
            paintDirectionUpper.setDither(true);
            paintDirectionUpper.setStyle(Paint.Style.FILL);
            paintDirectionUpper.setStrokeWidth(getDirectionStrokeWidth());
            paintDirectionUpper.setStrokeCap(Paint.Cap.ROUND);
            paintDirectionUpper.setColor(arrowColorWhite);

            paintDirectionLower = new Paint();
            paintDirectionLower.setAntiAlias(true);
            paintDirectionLower.setDither(true);
            paintDirectionLower.setStyle(Paint.Style.FILL);
            paintDirectionLower.setStrokeWidth(getDirectionStrokeWidth());
            paintDirectionLower.setStrokeCap(Paint.Cap.ROUND);
            paintDirectionLower.setColor(arrowColorWhite);
        }

        paintDirectionLeft = new Paint();
        paintDirectionLeft.setAntiAlias(true);
        paintDirectionLeft.setDither(true);
        paintDirectionLeft.setStyle(Paint.Style.FILL);
        paintDirectionLeft.setStrokeWidth(getDirectionStrokeWidth());
        paintDirectionLeft.setStrokeCap(Paint.Cap.ROUND);
        paintDirectionLeft.setColor(arrowColorWhite);

        paintDirectionRight = new Paint();
        paintDirectionRight.setAntiAlias(true);
        paintDirectionRight.setDither(true);
        paintDirectionRight.setStyle(Paint.Style.FILL);
        paintDirectionRight.setStrokeWidth(getDirectionStrokeWidth());
        paintDirectionRight.setStrokeCap(Paint.Cap.ROUND);
        paintDirectionRight.setColor(arrowColorWhite);

        centerColor = mContext.getResources().getColor(R.color.color_ptz_center);

        paintMiddleCircle = new Paint();
        paintMiddleCircle.setAntiAlias(true);
        paintMiddleCircle.setDither(true);
        paintMiddleCircle.setStyle(Paint.Style.FILL);
        paintMiddleCircle.setStrokeWidth(getDirectionStrokeWidth());
        paintMiddleCircle.setStrokeCap(Paint.Cap.ROUND);
        paintMiddleCircle.setColor(centerColor);

        paintMiddleCircleBg = new Paint();
        paintMiddleCircleBg.setAntiAlias(true);
        paintMiddleCircleBg.setDither(true);
        paintMiddleCircleBg.setStyle(Paint.Style.STROKE);
        paintMiddleCircleBg.setStrokeWidth(getDirectionStrokeWidth());
        paintMiddleCircleBg.setStrokeCap(Paint.Cap.ROUND);
        paintMiddleCircleBg.setColor(centerColor);

        oval = new RectF(WIDTH_HEIGHT / 2 - WIDTH_HEIGHT / 15 + 4, WIDTH_HEIGHT / 2 - WIDTH_HEIGHT / 15 + 2 + 4, WIDTH_HEIGHT / 2 + WIDTH_HEIGHT / 15 + 4, WIDTH_HEIGHT / 2 + WIDTH_HEIGHT / 15 + 2 + 4);
        ovalDeviation = new RectF(8, 8, WIDTH_HEIGHT + 8, WIDTH_HEIGHT + 8);

        path1 = new Path();
        path2 = new Path();
        path3 = new Path();
        path4 = new Path();
        // Only invalidate is called, so the new objects take effect on the next draw.
        invalidate();
    }


    /**
     * Same setup as the two-argument constructor, with a default style attribute passed to the
     * base.
     */
    public SteeringWheelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initData(context, attrs);
    }
    @Override
    public int getPressColorRes() {
        // Returns a color resource id, not a color value.
        return R.color.color_ptz_press;
    }
    @Override
    public int getArrowColor() {
        return arrowColor;
    }
    @Override
    public int getGradientArriveEdgeArrowColor() {
        return tempColorWrite;
    }

    @Override
    public float getDirectionStrokeWidth() {
        return DIRECTION_WIDTH_VALUE;
    }

    @Override
    public int getDirectionWidth() {
        return DIRECTION_WIDTH_CONST;
    }
    @Override
    public float getCenterCircleRadius() {
        // Example: W = 600 gives a radius of 100.
        return WIDTH_HEIGHT / 6;
    }

    @Override
    public float getBigCircleRadius() {
        // Example: W = 600 gives 298, which keeps the outer circle 2 px inside the half-width.
        return WIDTH_HEIGHT / 2 - 2;
    }

    @Override
    public float getDefaultWidthPx(Context context) {
        // 200 dp converted to px with dp2px; at density 3 that is 600.
        return dp2px(context,200);
    }
}
