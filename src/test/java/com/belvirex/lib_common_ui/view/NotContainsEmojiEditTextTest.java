package com.belvirex.lib_common_ui.view;

import static org.junit.Assert.assertEquals;

import android.text.InputFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The feedback description takes no emoji, also after the page sets its own length limit. */
@RunWith(RobolectricTestRunner.class)
public class NotContainsEmojiEditTextTest {

    @Test
    public void dropsEmojiAndKeepsCallersLengthLimit() {
        NotContainsEmojiEditText et = new NotContainsEmojiEditText(RuntimeEnvironment.getApplication());
        et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});

        et.setText("ok\uD83D\uDE00 fine");

        assertEquals("ok fi", et.getText().toString());
    }
}
