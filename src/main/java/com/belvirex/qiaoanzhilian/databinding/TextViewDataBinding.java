package com.belvirex.qiaoanzhilian.databinding;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.databinding.BindingAdapter;

/**
 * Binding adapters for text views that the generated bindings of this package call.
 */
public class TextViewDataBinding {

    /** Puts the drawable at the start of the text, at its own size; null removes it. */
    @BindingAdapter(value = {"drawableLeftBitmap"})
    public static void setDrawableLeftBitmap(TextView textView, Drawable drawable) {
        textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    /** The selected state, which a selector background shows, follows the expression. */
    @BindingAdapter(value = {"selectBg"})
    public static void setSelectBg(TextView textView, boolean selected) {
        textView.setSelected(selected);
    }
}
