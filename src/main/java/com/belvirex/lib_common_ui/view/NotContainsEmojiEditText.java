package com.belvirex.lib_common_ui.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

/**
 * An EditText that takes no emoji: typed or pasted emoji are dropped. The filter stays in place
 * when callers set their own filters (a length limit).
 */
public class NotContainsEmojiEditText extends AppCompatEditText {
    private static final InputFilter NO_EMOJI = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder kept = null;
            for (int i = start; i < end; ) {
                int cp = Character.codePointAt(source, i);
                int len = Character.charCount(cp);
                if (isEmoji(cp)) {
                    if (kept == null) {
                        kept = new StringBuilder(source.subSequence(start, i));
                    }
                } else if (kept != null) {
                    kept.appendCodePoint(cp);
                }
                i += len;
            }
            return kept; // null keeps the source as it is
        }
    };

    public NotContainsEmojiEditText(Context context) {
        this(context, null);
    }

    public NotContainsEmojiEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /** Emoji and the joiners and selectors that build them. */
    static boolean isEmoji(int cp) {
        return (cp >= 0x1F000 && cp <= 0x1FAFF) || (cp >= 0x2600 && cp <= 0x27BF)
                || (cp >= 0xFE00 && cp <= 0xFE0F) || cp == 0x200D || (cp >= 0xE0020 && cp <= 0xE007F);
    }

    @Override
    public void setFilters(InputFilter[] filters) {
        for (InputFilter filter : filters) {
            if (filter == NO_EMOJI) {
                super.setFilters(filters);
                return;
            }
        }
        // First, so that a length limit counts only the text kept.
        InputFilter[] withEmoji = new InputFilter[filters.length + 1];
        withEmoji[0] = NO_EMOJI;
        System.arraycopy(filters, 0, withEmoji, 1, filters.length);
        super.setFilters(withEmoji);
    }
}
