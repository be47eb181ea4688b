package com.belvirex.lib_common_ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvirex.lib_common_ui.R;

/**
 * A row that opens another screen: title (android:text) on the left with an optional line of
 * explanation under it, the current value beside the arrow on the right.
 */
public class EnterItemView extends LinearLayout {
    private final TextView tvTitle;
    private final TextView tvEnter;
    private final TextView tvContent;

    public EnterItemView(Context context) {
        this(context, null);
    }

    public EnterItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_enter_item, this, true);
        tvTitle = findViewById(R.id.tv_title);
        tvEnter = findViewById(R.id.tv_enter);
        tvContent = findViewById(R.id.tv_content);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        tvTitle.setText(a.getText(0));
        a.recycle();
    }

    public void setRightArrowText(String text) {
        tvEnter.setText(text);
    }

    public void setRightArrowText(int resId) {
        tvEnter.setText(resId);
    }

    public String getRightArrowText() {
        return tvEnter.getText().toString();
    }

    /** A line of explanation under the title; empty hides it. */
    public void setItemViewContent(String content) {
        tvContent.setText(content);
        tvContent.setVisibility(TextUtils.isEmpty(content) ? GONE : VISIBLE);
    }

    public void setTitleTextColor(int color) {
        tvTitle.setTextColor(color);
    }

    /** Sets the arrow at the end of the value, sized width x height; null removes it. */
    public void setEnterDrawableEnd(Drawable drawable, int width, int height) {
        if (drawable != null) {
            drawable.setBounds(0, 0, width > 0 ? width : drawable.getIntrinsicWidth(),
                    height > 0 ? height : drawable.getIntrinsicHeight());
        }
        tvEnter.setCompoundDrawablesRelative(null, null, drawable, null);
    }
}
