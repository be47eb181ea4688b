/*
 * Helpers for reading colours, colour lists, drawables, fonts and strings. Overloads without a
 * Context use BasicApplication.getAppContext(). Each compound-drawable setter reads the four
 * current drawables (left, top, right, bottom) and replaces one slot. When the setter is given a
 * size, the new drawable gets explicit bounds first, because setCompoundDrawables keeps bounds as
 * they are. Other helpers tint a drawable through a wrapper, pull per-state drawables out of a
 * StateListDrawable by reflection, and find the selected colour of a ColorStateList.
 */
package com.belvirex.lib_common_ui.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.TextView;

import androidx.annotation.ArrayRes;
import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.FontRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.belvirex.basic.app.BasicApplication;

import java.lang.reflect.Method;

public class ResUtils {

    private static final String TAG = "ResUtils";

    @ColorInt
    public static int getColor(@NonNull Context context, @ColorRes int resId) {
        return ContextCompat.getColor(context, resId);
    }

    public static ColorStateList getColorStateList(@NonNull Context context, @ColorRes int resId) {
        return ContextCompat.getColorStateList(context, resId);
    }

    public static Drawable getDrawable(@NonNull Context context, @DrawableRes int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    public static Typeface getFont(@FontRes int resId) {
        return ResourcesCompat.getFont(BasicApplication.getAppContext(), resId);
    }

    /**
     * Returns three slots: [0] for disabled or no-state entries, [1] for enabled, [2] for
     * selected, pressed or checked. Unmatched slots stay null, and a later matching entry
     * overwrites an earlier one. If reflection fails, the stack trace is printed and whatever was
     * filled so far is returned.
     */
    public static Drawable[] getListDrawable(StateListDrawable drawable) {
        Drawable[] tabIndicators = new Drawable[3];
        try {
            Method getStateCount = StateListDrawable.class.getDeclaredMethod("getStateCount");
            Method getStateSet = StateListDrawable.class.getDeclaredMethod("getStateSet", int.class);
            Method getStateDrawable = StateListDrawable.class.getDeclaredMethod("getStateDrawable", int.class);
            int count = (int) getStateCount.invoke(drawable);
            for (int i = 0; i < count; i++) {
                int[] states = (int[]) getStateSet.invoke(drawable, i);

                // An entry with an empty state set matches every state and acts as the fallback,
                // so it goes into the disabled slot.
                if (states == null || states.length == 0) {
                    tabIndicators[0] = (Drawable) getStateDrawable.invoke(drawable, i);
                    continue;
                }

                for (int j = 0; j < states.length; j++) {
                    int state = states[j];
                    // A negated attribute id in a state set means that state must be off, so
                    // -state_enabled marks the disabled drawable.
                    if (state == -android.R.attr.state_enabled) {

                        tabIndicators[0] = (Drawable) getStateDrawable.invoke(drawable, i);
                    } else if (state == android.R.attr.state_enabled) {

                        tabIndicators[1] = (Drawable) getStateDrawable.invoke(drawable, i);
                    } else if (state == android.R.attr.state_selected ||
                            state == android.R.attr.state_pressed ||
                            state == android.R.attr.state_checked) {
                        tabIndicators[2] = (Drawable) getStateDrawable.invoke(drawable, i);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tabIndicators;
    }

    /**
     * Tries selected, then pressed, then checked, and stops at the first colour that differs from
     * the default; a null list returns 0. For example, with a grey default, grey for selected and
     * blue for pressed, the result is blue.
     */
    public static int getSelectedColor(ColorStateList list) {
        if (list != null) {
            final int defaultColor = list.getDefaultColor();
            int result = list.getColorForState(new int[]{android.R.attr.state_selected}, defaultColor);
            // The test compares against the default, so a state whose colour equals the default
            // counts as no match and the next state is tried.
            if (result == defaultColor) {
                result = list.getColorForState(new int[]{android.R.attr.state_pressed}, result);
            }
            if (result == defaultColor) {
                result = list.getColorForState(new int[]{android.R.attr.state_checked}, result);
            }
            return result;
        }
        return 0;
    }

    public static String getString(@StringRes int resId) {
        return getString(BasicApplication.getAppContext(), resId);
    }

    public static String[] getStringArray(@ArrayRes int resId) {
        return getStringArray(BasicApplication.getAppContext(), resId);
    }

    /**
     * getCompoundDrawables returns [left, top, right, bottom]; only the bottom slot is replaced,
     * with a drawable sized to width by height pixels.
     */
    public static void setCompoundDrawableBottom(Context context, TextView textView, @DrawableRes int resId, int width, int height) {
        Drawable[] drawables = textView.getCompoundDrawables();
        textView.setCompoundDrawables(drawables[0], drawables[1], drawables[2], getDrawable(context, resId, width, height));
    }

    public static void setCompoundDrawableLeft(Context context, TextView textView, @DrawableRes int resId, int width, int height) {
        Drawable[] drawables = textView.getCompoundDrawables();
        textView.setCompoundDrawables(getDrawable(context, resId, width, height), drawables[1], drawables[2], drawables[3]);
    }

    public static void setCompoundDrawableRight(Context context, TextView textView, @DrawableRes int resId, int width, int height) {
        Drawable[] drawables = textView.getCompoundDrawables();
        textView.setCompoundDrawables(drawables[0], drawables[1], getDrawable(context, resId, width, height), drawables[3]);
    }

    public static void setCompoundDrawableTop(Context context, TextView textView, @DrawableRes int resId, int width, int height) {
        Drawable[] drawables = textView.getCompoundDrawables();
        textView.setCompoundDrawables(drawables[0], getDrawable(context, resId, width, height), drawables[2], drawables[3]);
    }

    /**
     * Replaces only the top slot, but setCompoundDrawablesWithIntrinsicBounds resets every
     * non-null drawable to its intrinsic size, so custom bounds on the other slots are lost.
     */
    public static void setCompoundDrawablesWithIntrinsicBounds(TextView textView, @DrawableRes int resId) {
        Drawable[] drawables = textView.getCompoundDrawables();
        textView.setCompoundDrawablesWithIntrinsicBounds(drawables[0], ContextCompat.getDrawable(textView.getContext(), resId), drawables[2], drawables[3]);
    }

    /**
     * ColorStateList.valueOf gives one colour for every state, while tintListDrawable keeps the
     * resource's per-state colours.
     */
    public static Drawable tintDrawable(Drawable drawable, @ColorRes int colorId) {
        return tintDrawable(drawable, ColorStateList.valueOf(getColor(colorId)));
    }

    public static Drawable tintListDrawable(Drawable drawable, @ColorRes int colorId) {
        return tintDrawable(drawable, getColorStateList(colorId));
    }

    @ColorInt
    public static int getColor(@ColorRes int resId) {
        return getColor(BasicApplication.getAppContext(), resId);
    }

    public static ColorStateList getColorStateList(@ColorRes int resId) {
        return getColorStateList(BasicApplication.getAppContext(), resId);
    }

    public static Drawable getDrawable(@DrawableRes int resId) {
        return getDrawable(BasicApplication.getAppContext(), resId);
    }

    public static Typeface getFont(@NonNull Context context, @FontRes int resId) {
        return ResourcesCompat.getFont(context, resId);
    }

    public static String getString(@StringRes int resId, Object... formatArgs) {
        return getString(BasicApplication.getAppContext(), resId, formatArgs);
    }

    public static String[] getStringArray(@NonNull Context context, @ArrayRes int resId) {
        return context.getResources().getStringArray(resId);
    }

    private static Drawable tintDrawable(Drawable drawable, ColorStateList colors) {
        // Callers must use the returned drawable rather than the argument, because wrap may return
        // a different object that carries the tint.
        final Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(wrappedDrawable, colors);
        return wrappedDrawable;
    }

    /**
     * A null drawable is returned unchanged; otherwise bounds run from 0,0 to width by height
     * pixels.
     */
    public static Drawable getDrawable(Context context, @DrawableRes int resId, int width, int height) {
        Drawable drawable = getDrawable(context, resId);
        if (drawable != null) {
            drawable.setBounds(0, 0, width, height);
        }
        return drawable;
    }

    public static String getString(@NonNull Context context, @StringRes int resId) {
        return context.getString(resId);
    }

    /**
     * resId here is the drawable itself; a null drawable clears the left slot, and a non-null one
     * is resized in place.
     */
    public static void setCompoundDrawableLeft(Context context, TextView textView, Drawable  resId, int width, int height) {
        Drawable[] drawables = textView.getCompoundDrawables();
        if (resId != null){
            resId.setBounds(0, 0, width, height);
        }

        textView.setCompoundDrawables(resId, drawables[1], drawables[2], drawables[3]);
    }
    /**
     * Same as the left version but for the right slot; a null drawable clears it.
     */
    public static void setCompoundDrawableRight(Context context, TextView textView, Drawable  resId, int width, int height) {
        Drawable[] drawables = textView.getCompoundDrawables();
        if (resId != null){
            resId.setBounds(0, 0, width, height);
        }
        textView.setCompoundDrawables(drawables[0], drawables[1], resId, drawables[3]);
    }


    /**
     * Uses String.format with the default locale; if the resource held "%1$d items" and the
     * argument were 3, the result would be "3 items", and too few arguments for the placeholders
     * throws MissingFormatArgumentException.
     */
    public static String getString(@NonNull Context context, @StringRes int resId, Object... formatArgs) {
        return String.format(getString(context, resId), formatArgs);
    }
}
