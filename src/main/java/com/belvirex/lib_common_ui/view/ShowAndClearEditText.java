package com.belvirex.lib_common_ui.view;

import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;

/**
 * A password field with the clear button of ClearEditText. It shows its text until setPass()
 * hides it; callers can show it again with HideReturnsTransformationMethod.
 */
public class ShowAndClearEditText extends ClearEditText {

    public ShowAndClearEditText(Context context) {
        super(context);
    }

    public ShowAndClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTransformationMethod(HideReturnsTransformationMethod.getInstance());
    }

    /** Hides the text as password dots, keeping the cursor at the end. */
    public void setPass() {
        setTransformationMethod(PasswordTransformationMethod.getInstance());
        if (getText() != null) {
            setSelection(getText().length());
        }
    }
}
