/*
 * Checks that SharePermissionUtil parses a comma list of codes, adds and removes single codes, and
 * writes the list back in ascending order.
 */
package com.belvirex.qiaoanzhilian.ui.activity.setting.share_setting;

import static org.junit.Assert.assertEquals;

import com.raldatro.lib_common_data.constant.SharePermission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SharePermissionUtilTest {

    @Test
    public void switchesTurnTheirCodeOnAndOffInTheEditedPermission() {
        SharePermissionUtil.initPermission("205,201");
        // From 205,201, the call with 2 adds 202 and gives 201,202,205; the next call with 1 then
        // removes 201, leaving 202,205.
        assertEquals("201,202,205", SharePermissionUtil.setPermission(SharePermission.PERMISSION_202_VOICE_INTERCOM, 2));
        assertEquals("202,205", SharePermissionUtil.setPermission(SharePermission.PERMISSION_201_PLAYBACK_VIDEO, 1));

        // A null list leaves an empty permission string rather than failing.
        SharePermissionUtil.initPermission(null);
        assertEquals("", SharePermissionUtil.getPermission());
    }
}
