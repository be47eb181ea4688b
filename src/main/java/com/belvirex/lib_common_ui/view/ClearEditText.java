/*
 * Adds a clear button to a text field as its relative end compound drawable. Focus changes and
 * every text change call updateClearButton. That method puts the drawable in the end slot only
 * while the button is enabled and the field is focused and not empty, and it keeps any existing
 * start, top and bottom drawables. onTouchEvent treats a finger lift over the end drawable as a
 * tap on it and empties the text, and that text change hides the button again.
 */
package com.belvirex.lib_common_ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * An input field with a clear button at its end, shown while it has focus and text; a tap on the
 * button empties the field. hideCloseImage() turns the button off for good.
 */
public class ClearEditText extends AppCompatEditText {
    private final Drawable clearDrawable;
    private boolean closeEnabled = true;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        // Passing editTextStyle as the default style keeps the usual edit-field look.
        super(context, attrs, android.R.attr.editTextStyle);
        clearDrawable = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        if (clearDrawable != null) {
            // setCompoundDrawablesRelative uses the bounds exactly as given, so they are set here
            // to a 20 dp square.
            int size = (int) (20 * context.getResources().getDisplayMetrics().density);
            clearDrawable.setBounds(0, 0, size, size);
        }
        // This is the view's only focus listener slot, so a caller that sets its own listener
        // replaces this one, and the button then stops following focus.
        setOnFocusChangeListener((v, hasFocus) -> updateClearButton());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void hideCloseImage() {
        closeEnabled = false;
        updateClearButton();
    }

    protected void updateClearButton() {
        boolean show = closeEnabled && hasFocus() && getText() != null && getText().length() > 0;
        Drawable[] d = getCompoundDrawablesRelative();
        // The relative drawable array is ordered start, top, end, bottom, so only index 2 is
        // swapped.
        setCompoundDrawablesRelative(d[0], d[1], show ? clearDrawable : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // This reads whatever is in the end slot now. While the button is hidden the slot holds
        // null and the touch goes to normal handling.
        Drawable end = getCompoundDrawablesRelative()[2];
        boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
        // In left-to-right layouts the hit zone runs from the drawable's left edge to the right
        // edge: with width 300, right padding 10 and a 50 px drawable, any x of 240 or more
        // counts. In RTL the zone is mirrored at the left.
        if (end != null && event.getAction() == MotionEvent.ACTION_UP
                && (rtl ? event.getX() <= getPaddingLeft() + end.getBounds().width()
                        : event.getX() >= getWidth() - getPaddingRight() - end.getBounds().width())) {
            // Returning true consumes the lift, so the field's usual handling of it does not run.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
