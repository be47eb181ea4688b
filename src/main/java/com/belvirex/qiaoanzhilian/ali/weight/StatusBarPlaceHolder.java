/*
 * A blank view whose measured height comes from the status bar height, so layouts can reserve room
 * under the status bar. Its width is clamped according to the parent's measure mode.
 */
package com.belvirex.qiaoanzhilian.ali.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.belvirex.basic.util.QMUIStatusBarHelper;

/** 状态栏占位View */
public class StatusBarPlaceHolder extends View {

    private Context context;

    public StatusBarPlaceHolder(Context context) {
        super(context);
        this.context = context;
    }

    public StatusBarPlaceHolder(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Width rules: AT_MOST always gives 10 px whatever the limit, and EXACTLY gives max(10, size),
     * so exactly 4 becomes 10 and 1080 stays 1080. UNSPECIFIED keeps the given size.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Read through getContext(), which both constructors set through super.
        int statusbarHeight = QMUIStatusBarHelper.getStatusbarHeight(getContext());
        super.onMeasure(widthMeasureSpec, statusbarHeight);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int withSize = MeasureSpec.getSize(widthMeasureSpec);
        int withResult = withSize;
        int heightMode = MeasureSpec.getMode(statusbarHeight);
        int heightSize = MeasureSpec.getSize(statusbarHeight);
        int heigthResult = heightSize;
        switch (widthMode) {
            case MeasureSpec.AT_MOST:
                withResult = 10;
                break;
            case MeasureSpec.EXACTLY:
                withResult = Math.max(10, withSize);
                break;
            case MeasureSpec.UNSPECIFIED:
                withResult = withSize;
                break;
            default:
                withResult = 0;
                break;
        }
        switch (heightMode) {
            case MeasureSpec.AT_MOST:
                heigthResult = statusbarHeight;
                break;
            case MeasureSpec.EXACTLY:
                heigthResult = Math.max(heightSize, statusbarHeight);
                break;
            case MeasureSpec.UNSPECIFIED:
                heigthResult = heightSize;
                break;
            default:
                heigthResult = 0;
                break;
        }
        // Required by the onMeasure contract; these values replace whatever super.onMeasure
        // recorded.
        setMeasuredDimension(withResult, heigthResult);
    }

}
