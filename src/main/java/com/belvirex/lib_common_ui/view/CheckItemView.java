/*
 * Inflates a row layout into itself and takes the title from the android:text attribute in XML.
 * check() and unCheck() both go through setIsCheck. setIsCheck reports onCheckStateChange only
 * when the state really changes. The row's click listener only reports the tap to clickCallBack
 * and does not change the mark itself.
 */
package com.belvirex.lib_common_ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvirex.lib_common_ui.R;

/**
 * A choice row: optional icon, title (android:text), content line and a check mark. The screen
 * decides the choice with check() and unCheck(); a CheckViewCallBack hears taps and changes.
 */
public class CheckItemView extends LinearLayout {
    private final TextView tvTitle;
    private final TextView tvContent;
    private final CheckBox checkBox;
    private final ImageView ivLeft;
    private CheckViewCallBack callBack;

    public CheckItemView(Context context) {
        this(context, null);
    }

    public CheckItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_check_item, this, true);
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        checkBox = findViewById(R.id.iv_check);
        ivLeft = findViewById(R.id.iv_left);
        // Only android:text is read. getText returns null when the attribute is absent, which
        // leaves the title empty. recycle returns the TypedArray for reuse.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        tvTitle.setText(a.getText(0));
        a.recycle();
    }

    public void setCheckViewCallBack(CheckViewCallBack callBack) {
        this.callBack = callBack;
        // The callback must not be null, since the lambda calls it on every tap. A later call
        // replaces both the stored callback and the click listener.
        setOnClickListener(v -> callBack.clickCallBack(v));
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /** An empty content hides the second line. */
    public void setContent(String content) {
        tvContent.setText(content);
        tvContent.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
    }

    public void setLeftImage(int resId) {
        ivLeft.setImageResource(resId);
        ivLeft.setVisibility(View.VISIBLE);
    }

    public void setIsCheck(boolean checked) {
        // The change is measured before setChecked, so check() on a checked row stays silent,
        // while unCheck() on it reports onCheckStateChange(false).
        boolean changed = checkBox.isChecked() != checked;
        checkBox.setChecked(checked);
        if (changed && callBack != null) {
            callBack.onCheckStateChange(checked);
        }
    }

    public void check() {
        setIsCheck(true);
    }

    public void unCheck() {
        setIsCheck(false);
    }

    public boolean isChecked() {
        return checkBox.isChecked();
    }
}
