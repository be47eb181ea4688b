/*
 * Collects a six-digit numeric code. A row of six equal-width boxes shows the digits, while a
 * transparent EditText laid over them receives the typing. After every edit the watcher copies
 * character i into box i and clears the rest. It then tells the listener inputComplete when there
 * are exactly six characters, or invalidContent when there are fewer.
 */
package com.belvirex.lib_common_ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * A six-digit code entry shown as six boxes, one digit each. Typing goes to a hidden field over
 * the boxes; the listener hears inputComplete when all six are in and invalidContent otherwise.
 */
public class VerifyCodeView extends FrameLayout {
    public interface InputCompleteListener {
        void inputComplete();

        void invalidContent();
    }

    /**
     * COUNT sets the number of boxes, the length filter and the completeness check alike.
     */
    private static final int COUNT = 6;
    private final TextView[] boxes = new TextView[COUNT];
    private final EditText editText;
    private InputCompleteListener inputCompleteListener;

    public VerifyCodeView(Context context) {
        this(context, null);
    }

    public VerifyCodeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < COUNT; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            // The size is in sp, so it follows the user's font scale.
            box.setTextSize(22);
            box.setTextColor(Color.parseColor("#222222"));
            GradientDrawable bg = new GradientDrawable();
            // A 1 dp stroke, truncated to whole pixels, e.g. density 2.75 gives 2 px.
            bg.setStroke((int) density, Color.parseColor("#BBBBBB"));
            bg.setCornerRadius(4 * density);
            box.setBackground(bg);
            // Zero width with weight 1 gives each box an equal share of the row; the height is 48
            // dp.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, (int) (48 * density), 1);
            params.setMargins((int) (4 * density), 0, (int) (4 * density), 0);
            row.addView(box, params);
            boxes[i] = box;
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Caps the text at six characters, so s.length() never exceeds COUNT and charAt(i) stays
        // in range.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(COUNT)});
        editText.setCursorVisible(false);
        editText.setBackground(null);
        // With transparent text, no cursor and no background, only the boxes are visible.
        editText.setTextColor(Color.TRANSPARENT);
        // the field itself stays invisible (the boxes show the digits); its hint names it for accessibility
        editText.setHint(com.belvirex.lib_common_ui.R.string.please_enter_verification_code);
        editText.setHintTextColor(Color.TRANSPARENT);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                for (int i = 0; i < COUNT; i++) {
                    // For example, "123" fills the first three boxes and empties the last three.
                    boxes[i].setText(i < s.length() ? String.valueOf(s.charAt(i)) : "");
                }
                if (inputCompleteListener != null) {
                    // Runs after every edit, deletions included, so going from six digits to five
                    // calls invalidContent.
                    if (s.length() == COUNT) {
                        inputCompleteListener.inputComplete();
                    } else {
                        inputCompleteListener.invalidContent();
                    }
                }
            }
        });
        // Added after the row, so it lies on top, receives the taps and brings up the keyboard.
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

    /** The digits typed so far. */
    public String getEditContent() {
        // May hold fewer than six digits; the listener's calls tell whether the code is complete.
        return editText.getText().toString();
    }
}
