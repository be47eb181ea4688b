package com.belvirex.qiaoanzhilian.databinding.viewadapter.view;

import android.view.View;

import androidx.databinding.BindingAdapter;

/**
 * Binding adapters for any view: visibility and selection driven by a boolean expression.
 */
public class ViewAdapter {

    /** Shown when true, gone (no space kept) when false. */
    @BindingAdapter(value = {"isVisible"})
    public static void isVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Shown when true, invisible (its space kept) when false. */
    @BindingAdapter(value = {"inVisible"})
    public static void inVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /** The view's selected state follows the expression. */
    @BindingAdapter(value = {"isSelectedCommand"})
    public static void isSelectedCommand(View view, boolean selected) {
        view.setSelected(selected);
    }
}
