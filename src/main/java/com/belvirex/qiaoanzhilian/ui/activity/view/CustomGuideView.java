package com.belvirex.qiaoanzhilian.ui.activity.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Full-screen guide overlay: dims the window with a background colour, cuts a hole (rectangle with
 * rounded corners or oval) around a target view, and places a custom content view beside the target
 * in the chosen direction, shifted by an offset. Added to the activity's decor view by show() and
 * removed by hide(). With showOnce the guide records its tag so hasShown reports it afterwards.
 */
public class CustomGuideView extends FrameLayout {

    private static final String PREFS = "custom_guide_view";

    /** Where the custom content is placed relative to the target. */
    public enum Direction { LEFT, TOP, RIGHT, BOTTOM, LEFT_TOP, LEFT_BOTTOM, RIGHT_TOP, RIGHT_BOTTOM, END_BOTTOM }

    /** Shape of the highlighted hole. */
    public enum MyShape { CIRCULAR, ELLIPSE, RECTANGULAR }

    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private View targetView;
    private View customGuideView;
    private Direction direction = Direction.BOTTOM;
    private MyShape shape = MyShape.RECTANGULAR;
    private int offsetX;
    private int offsetY;
    private int radius;
    private int bgColor = 0xB2000000;
    private int calcMode;
    private boolean onClickExit = true;
    private boolean showOnce;
    private String onceTag;
    private final RectF hole = new RectF();

    public CustomGuideView(Context context) {
        super(context);
        setWillNotDraw(false);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        setClickable(true);
    }

    /** True when a guide built with showOnce(true, tag) has already been shown. */
    public static boolean hasShown(Context context, View target, String tag) {
        if (context == null || tag == null) {
            return false;
        }
        return prefs(context).getBoolean(tag, false);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Adds the overlay on top of the activity's content and places the custom view. */
    public void show() {
        if (getParent() != null) {
            return;
        }
        Context context = getContext();
        if (!(context instanceof Activity)) {
            return;
        }
        ViewGroup decor = (ViewGroup) ((Activity) context).getWindow().getDecorView();
        if (customGuideView != null && customGuideView.getParent() == null) {
            addView(customGuideView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (showOnce && onceTag != null) {
            prefs(context).edit().putBoolean(onceTag, true).apply();
        }
        post(this::placeContent);
    }

    /** Removes the overlay and frees the custom view so it can be shown by another guide. */
    public void hide() {
        if (customGuideView != null && customGuideView.getParent() == this) {
            removeView(customGuideView);
        }
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }

    private void computeHole() {
        hole.setEmpty();
        if (targetView == null || targetView.getWidth() == 0) {
            return;
        }
        int[] t = new int[2];
        int[] me = new int[2];
        targetView.getLocationOnScreen(t);
        getLocationOnScreen(me);
        float left = t[0] - me[0];
        float top = t[1] - me[1];
        hole.set(left, top, left + targetView.getWidth(), top + targetView.getHeight());
    }

    private void placeContent() {
        computeHole();
        if (customGuideView == null || hole.isEmpty()) {
            invalidate();
            return;
        }
        int w = customGuideView.getMeasuredWidth();
        int h = customGuideView.getMeasuredHeight();
        float x;
        float y;
        switch (direction) {
            case LEFT: x = hole.left - w; y = calcMode == 2 ? hole.top : hole.centerY() - h / 2f; break;
            case TOP: x = hole.left; y = hole.top - h; break;
            case RIGHT: x = hole.right; y = calcMode == 2 ? hole.top : hole.centerY() - h / 2f; break;
            case LEFT_TOP: x = hole.left - w; y = hole.top - h; break;
            case LEFT_BOTTOM: x = hole.left - w; y = hole.bottom; break;
            case RIGHT_TOP: x = hole.right; y = hole.top - h; break;
            case RIGHT_BOTTOM: x = hole.right; y = hole.bottom; break;
            case END_BOTTOM: x = hole.right - w; y = hole.bottom; break;
            case BOTTOM:
            default: x = hole.left; y = hole.bottom; break;
        }
        customGuideView.setX(x + offsetX);
        customGuideView.setY(y + offsetY);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.drawColor(bgColor);
        if (!hole.isEmpty()) {
            if (shape == MyShape.RECTANGULAR) {
                canvas.drawRoundRect(hole, radius, radius, clearPaint);
            } else if (shape == MyShape.CIRCULAR) {
                float r = Math.max(hole.width(), hole.height()) / 2f;
                canvas.drawCircle(hole.centerX(), hole.centerY(), r, clearPaint);
            } else {
                canvas.drawOval(hole, clearPaint);
            }
        }
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches outside the content are swallowed; they close the guide only when allowed.
        if (onClickExit && event.getAction() == MotionEvent.ACTION_UP) {
            hide();
        }
        return true;
    }

    /** Fluent builder used by the players' and the event page's guides. */
    public static class Builder {
        private final CustomGuideView guide;

        private Builder(Context context) {
            guide = new CustomGuideView(context);
        }

        public static Builder newInstance(Context context) {
            return new Builder(context);
        }

        public Builder setTargetView(View target) { guide.targetView = target; return this; }

        public Builder setCustomGuideView(View view) { guide.customGuideView = view; return this; }

        public Builder setCalcMode(int mode) { guide.calcMode = mode; return this; }

        public Builder setDirction(Direction direction) { guide.direction = direction; return this; }

        public Builder setOffset(int x, int y) { guide.offsetX = x; guide.offsetY = y; return this; }

        public Builder setBgColor(int color) { guide.bgColor = color; return this; }

        public Builder setShape(MyShape shape) { guide.shape = shape; return this; }

        public Builder setRadius(int radius) { guide.radius = radius; return this; }

        public Builder setOnclickExit(boolean exit) { guide.onClickExit = exit; return this; }

        public Builder showOnce(boolean once, String tag) { guide.showOnce = once; guide.onceTag = tag; return this; }

        public CustomGuideView build() { return guide; }
    }
}
