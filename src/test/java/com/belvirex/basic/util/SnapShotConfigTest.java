/*
 * Writes raw JSON under the snapshot preference key and reads it back by model name. It covers an
 * object keyed by model, an array of objects that carry a "model" field, unparseable text and a
 * null model. Each put replaces the earlier value, so every lookup sees only the JSON written just
 * before it.
 */
package com.belvirex.basic.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.belvirex.basic.app.BasicApplication;
import com.belvirex.basic.data.prefs.SharedPrefsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The server's snapshot settings are found by model in either JSON form, and bad JSON gives none. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BasicApplication.class)
public class SnapShotConfigTest {

    @Test
    public void settingsAreFoundByModel() {
        SharedPrefsManager.putString("snapshotPixels_config", "{\"C9E\":{\"pixels\":500}}");
        assertEquals(500, SnapShotConfig.INSTANCE.getSnapShotConfig("C9E").getAsJsonObject().get("pixels").getAsInt());
        assertNull(SnapShotConfig.INSTANCE.getSnapShotConfig("C10"));

        // In the array form, the entry whose "model" field equals the name is returned whole.
        SharedPrefsManager.putString("snapshotPixels_config", "[{\"model\":\"C10\",\"pixels\":800}]");
        assertEquals(800, SnapShotConfig.INSTANCE.getSnapShotConfig("C10").getAsJsonObject().get("pixels").getAsInt());

        // Unparseable JSON yields null rather than an exception, and so does a null model.
        SharedPrefsManager.putString("snapshotPixels_config", "{not json");
        assertNull(SnapShotConfig.INSTANCE.getSnapShotConfig("C10"));
        assertNull(SnapShotConfig.INSTANCE.getSnapShotConfig(null));
    }
}
