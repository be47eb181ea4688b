/*
 * Opens the disclaimer screen, splits its text into blank-line-separated blocks, checks the count
 * and the first and last entries, then taps back.
 */
package com.belvirex.biz.about_us;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import com.belvirex.biz.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The disclaimer page lists every third-party project with its licence and homepage lines. */
@RunWith(RobolectricTestRunner.class)
public class DisclaimerActivityTest {
    @Test
    public void listsEachProjectWithLicenceAndHomepage() {
        DisclaimerActivity a = Robolectric.buildActivity(DisclaimerActivity.class).setup().get();
        assertEquals(a.getString(R.string.disclaimer), a.titleTv.getText().toString());
        String text = ((TextView) a.findViewById(R.id.tx_disclaimer)).getText().toString();
        // Trimming first stops leading or trailing newlines from adding empty blocks, so twelve
        // projects give exactly twelve pieces.
        String[] blocks = text.trim().split("\n\n");
        assertEquals(12, blocks.length);
        assertTrue(blocks[0].startsWith("FFmpeg\n"));
        assertTrue(blocks[0].contains("LGPL 2.1"));
        assertTrue(blocks[11].startsWith("SQLCipher\n"));
        assertTrue(blocks[11].endsWith("www.zetetic.net/sqlcipher/"));
        // The back control finishes the activity.
        a.findViewById(R.id.return_back).performClick();
        assertTrue(a.isFinishing());
    }
}
