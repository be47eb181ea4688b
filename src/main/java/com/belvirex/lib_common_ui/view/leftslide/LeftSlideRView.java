package com.belvirex.lib_common_ui.view.leftslide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * A sliding row of the events list that a guide can point at: it hands out its content view and
 * can slide itself open (scrollToValue) to show the delete menu.
 */
public class LeftSlideRView extends LeftSlideView {
    private View contentView;

    public LeftSlideRView(Context context) {
        super(context);
    }

    public LeftSlideRView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addContentView(View view) {
        contentView = view;
        super.addContentView(view);
    }

    public View getContentView() {
        return contentView;
    }

    /** Slides the row open to show its menu. */
    public void scrollToValue() {
        openMenu();
    }
}
