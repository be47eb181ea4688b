/*
 * Builds upgrade answers from JSON with Gson and checks when the strong, forced and normal prompts
 * may show, and how a firmware answer marks sub-modules that need an update. The strong-dismiss
 * check reads a stored preference flag, and the normal reminder check keeps state between calls.
 * Because of that, the order of the assertions within each test matters.
 */
package com.belvirex.biz.app_update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belvirex.basic.app.BasicApplication;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.common.bean.FirmwareUpdateResponse;
import com.belvirex.common.util.VersionCompareUtil;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Upgrade answers as the server sends them, and when their prompts may show. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BasicApplication.class)
public class AppUpdatePolicyTest {

    /**
     * Parses a fixed 5.4.0 answer in which only the reminder strength and the normal reminder
     * interval type vary.
     */
    private static AppUpdateResponse answer(int strength, int interval) {
        return new Gson().fromJson("{\"status_type\":\"0\",\"version_upgrade_to\":\"5.4.0\",\"url\":\"http://localhost/a.apk\","
                + "\"upgrade_remind_strength\":" + strength + ",\"normal_upgrade_remind_interval_type\":" + interval + "}",
                AppUpdateResponse.class);
    }

    @Test
    public void strongPromptStaysClosedOnceDismissedButAForcedOneAlwaysShows() {
        AppUpdateResponse strong = answer(2, 0);
        assertEquals("5.4.0", strong.getVersion_upgrade_to());
        // Strength 2 is blocked only after the strong-dismiss flag has been stored. Strength 3 is
        // not blocked even then, and it counts as forced.
        assertFalse(AppUpdatePopupPolicy.isBlockedByStrongDismiss(strong));
        SharedPrefsManager.putBoolean("App_Update_Dialog_Show_Strong", true);
        assertTrue(AppUpdatePopupPolicy.isBlockedByStrongDismiss(strong));
        assertFalse(AppUpdatePopupPolicy.isBlockedByStrongDismiss(answer(3, 0)));
        assertTrue(AppUpdatePopupPolicy.isForceUpdate(answer(3, 0)));
    }

    @Test
    public void normalRemindersFollowTheirInterval() {
        // Arguments are version, strength and interval type. Interval 3 shows 5.4.0 once and then
        // refuses it, and interval 1 shows 5.4.1 once and then refuses it. Interval 0 and strength
        // 2 still show 5.4.1 even though it has already been shown above.
        assertTrue(VersionCompareUtil.isNeedPopUpWindow("5.4.0", 1, 3));
        assertFalse("once per version", VersionCompareUtil.isNeedPopUpWindow("5.4.0", 1, 3));
        assertTrue(VersionCompareUtil.isNeedPopUpWindow("5.4.1", 1, 1));
        assertFalse("once a day", VersionCompareUtil.isNeedPopUpWindow("5.4.1", 1, 1));
        assertTrue(VersionCompareUtil.isNeedPopUpWindow("5.4.1", 1, 0));
        assertTrue(VersionCompareUtil.isNeedPopUpWindow("5.4.1", 2, 3));
    }

    @Test
    public void firmwareAnswerMarksSubModulesBehind() {
        // Component 1 is up to date and component 5 needs an update. Removing the second entry
        // leaves only the up-to-date one, so the check turns false.
        FirmwareUpdateResponse response = new Gson().fromJson("{\"data\":[{\"deviceId\":\"d1\",\"mainUpgrade\":{\"targetVersion\":\"1.2.3\","
                + "\"forceFlag\":\"Y\",\"subVersions\":[{\"component\":\"1\",\"needUpdate\":\"N\"},{\"component\":\"5\",\"needUpdate\":\"Y\"}]}}]}",
                FirmwareUpdateResponse.class);
        FirmwareUpdateResponse.MainVersionBean main = response.getData().get(0).getMainUpgrade();
        assertEquals("1.2.3", main.getTargetVersion());
        assertTrue(VersionCompareUtil.subVersionsNeedUpdate(main.getSubVersions()));
        main.getSubVersions().remove(1);
        assertFalse(VersionCompareUtil.subVersionsNeedUpdate(main.getSubVersions()));
    }
}
