package com.belvirex.common.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * An input filter that drops emoji and other symbols outside the Basic Multilingual Plane, and
 * keeps the text within maxLength characters.
 */
public class EmojiFilter extends InputFilter.LengthFilter {

    public EmojiFilter(int maxLength) {
        super(maxLength);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        boolean removed = false;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (Character.isSurrogate(c) || Character.getType(c) == Character.OTHER_SYMBOL) {
                removed = true;
            } else {
                kept.append(c);
            }
        }
        CharSequence text = removed ? kept : source.subSequence(start, end);
        CharSequence limited = super.filter(text, 0, text.length(), dest, dstart, dend);
        return limited != null ? limited : (removed ? kept : null);
    }
}
