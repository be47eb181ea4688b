/*
 * Paints a loading placeholder with a moving highlight. With no children it draws grey rounded
 * bars; with children it lets them draw instead. In both cases a soft white band is then drawn
 * over everything. A linear animator that repeats every 1.2 s moves progress from 0 to 1 and
 * invalidates on each frame. The band's gradient is rebuilt whenever the size changes and is
 * shifted by progress when drawn. The animator runs only while the view is attached and shown.
 */
package com.belvirex.lib_common_ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

/**
 * The loading placeholder of a page (skeleton): grey bars where the content will be, swept by a
 * light band while the view is shown. With children, the band sweeps over them instead.
 */
public class SkeletonAnimWrapperView extends FrameLayout {
    private static final int BAR_COLOR = Color.parseColor("#E6E6E6");
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix shineMatrix = new Matrix();
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private float progress;

    public SkeletonAnimWrapperView(Context context) {
        this(context, null);
    }

    public SkeletonAnimWrapperView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Clears the will-not-draw flag that FrameLayout sets by default, so the view is treated
        // as drawing content of its own.
        setWillNotDraw(false);
        barPaint.setColor(BAR_COLOR);
        animator.setDuration(1200);
        // Each repeat restarts at 0, so the band always sweeps in the same direction, left to
        // right.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            // progress is read only in dispatchDraw; invalidate requests the frame that uses the
            // new value.
            progress = (float) a.getAnimatedValue();
            invalidate();
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The gradient spans a third of the width, from transparent to white at alpha 140 and back
        // to transparent; CLAMP keeps everything outside the band transparent. Before the first
        // size change there is no shader, so no band is drawn.
        shinePaint.setShader(new LinearGradient(0, 0, w / 3f, 0,
                new int[]{Color.TRANSPARENT, Color.argb(140, 255, 255, 255), Color.TRANSPARENT},
                null, Shader.TileMode.CLAMP));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Bars stand in for the content only when there are no children; children are drawn by
        // super, under the band.
        if (getChildCount() == 0) {
            drawBars(canvas);
        }
        super.dispatchDraw(canvas);
        if (shinePaint.getShader() != null) {
            // Shifts the band from -w/3 (fully off the left edge) to w (fully off the right edge).
            // With w = 300, progress 0 gives -100, 0.5 gives 100 and 1 gives 300.
            shineMatrix.setTranslate(-getWidth() / 3f + progress * getWidth() * 4 / 3f, 0);
            shinePaint.getShader().setLocalMatrix(shineMatrix);
            canvas.drawRect(0, 0, getWidth(), getHeight(), shinePaint);
        }
    }

    private void drawBars(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float bar = 16 * density;
        float gap = 12 * density;
        float left = getPaddingLeft() + gap;
        float right = getWidth() - getPaddingRight() - gap;
        int row = 0;
        // Stacks 16 dp bars with 12 dp gaps while a whole bar still fits above the bottom padding.
        // At density 1, height 100 and no padding, the tops are 12, 40 and 68, so three bars fit;
        // a fourth would end at 112.
        for (float top = getPaddingTop() + gap; top + bar <= getHeight() - getPaddingBottom(); top += bar + gap) {
            // Every third row is shorter, like the last line of a paragraph.
            float end = row++ % 3 == 2 ? left + (right - left) * 0.6f : right;
            // The corner radius is a quarter of the bar height.
            canvas.drawRoundRect(left, top, end, top + bar, bar / 4, bar / 4, barPaint);
        }
    }

    @Override
    protected void onVisibilityChanged(android.view.View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updateAnimation();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the endlessly repeating animator when the view leaves its window.
        animator.cancel();
        super.onDetachedFromWindow();
    }

    private void updateAnimation() {
        // Field initialisers run only after the super constructor returns, so animator can still
        // be null at that point.
        if (animator == null) {
            return; // called from the super constructor
        }
        // isShown also requires every ancestor to be visible, so hiding a parent stops the sweep
        // too.
        if (isAttachedToWindow() && isShown()) {
            // Leaves a running animator alone, so a repeated visibility report does not restart
            // the sweep at 0.
            if (!animator.isStarted()) {
                animator.start();
            }
        } else {
            animator.cancel();
        }
    }
}
