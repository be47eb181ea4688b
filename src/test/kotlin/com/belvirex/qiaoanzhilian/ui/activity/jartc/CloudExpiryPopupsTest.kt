/*
 * One test opens CloudExpiringPopup over a Robolectric activity. It checks the popup's text and
 * that closing runs the follow-up callback once.
 */
package com.belvirex.qiaoanzhilian.ui.activity.jartc

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import com.belvirex.qiaoanzhilian.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CloudExpiryPopupsTest {

    @Test
    fun expiringPopupListsEntriesOneALineAndFreesTheQueueOnClose() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val popup = CloudExpiringPopup(activity, mutableListOf("2026-12-20", " 2026-12-21", ""))
        var next = 0
        popup.buildPopWindow(null) { next++ }
        // The entry with a leading space is trimmed and the empty one dropped; the rest are joined
        // by newlines.
        assertEquals("2026-12-20\n2026-12-21", popup.findViewById<TextView>(R.id.tv_content).text.toString())
        assertEquals(0, next)

        popup.findViewById<TextView>(R.id.tv_confirm).performClick()
        // Dismissal takes effect only once the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(popup.isShowing)
        assertEquals(1, next)
    }
}
