/*
 * Checks the order in which feature switches are resolved: an enabled debug override wins, then a
 * value from the server map, then the built-in default. The remote and debug managers are shared
 * singletons, so the After step clears both after every test, which keeps one test's map from
 * leaking into the next.
 */
package com.belvirex.config.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belvirex.basic.app.BasicApplication;
import com.belvirex.config.DebugConfigManager;
import com.belvirex.config.RemoteFeatureConfigManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/** The feature switches: debug overrides, then the server's map, then the FeatureDefine defaults. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BasicApplication.class)
public class ControlFunctionsHelpTest {

    @After
    public void reset() {
        RemoteFeatureConfigManager.INSTANCE.setRemoteFeatureMap(null);
        DebugConfigManager.setEnable(false);
        DebugConfigManager.INSTANCE.resetConfig();
    }

    @Test
    public void defaultsComeFromFeatureDefine() {
        assertTrue(ControlFunctionsHelp.supportHomeAd());
        assertFalse(ControlFunctionsHelp.hideCloudFunction());
        assertTrue(ControlFunctionsHelp.supportNewFourPics());
    }

    @Test
    public void serverMapOverridesByKeyAndDropsNonBooleans() {
        Map<String, Object> remote = new HashMap<>();
        remote.put("hideCloudFunction", true);
        remote.put("multiCameraPlayer", false);
        // The integer 0 is not a boolean, so it is dropped and the default true stays. The key
        // multiCameraPlayer is the one that drives supportNewFourPics.
        remote.put("supportHomeAd", 0);
        RemoteFeatureConfigManager.INSTANCE.updateConfig(remote);
        assertTrue(ControlFunctionsHelp.hideCloudFunction());
        assertFalse(ControlFunctionsHelp.supportNewFourPics());
        assertTrue(ControlFunctionsHelp.supportHomeAd());

        RemoteFeatureConfigManager.INSTANCE.setRemoteFeatureMap(null);
        // updateConfig also stores the map, so clearing it in memory and calling initConfig brings
        // the stored values back.
        RemoteFeatureConfigManager.INSTANCE.initConfig();
        assertTrue("the stored map is read back at start", ControlFunctionsHelp.hideCloudFunction());
    }

    @Test
    public void debugOverridesApplyOnlyWhileEnabled() {
        Map<String, Boolean> debug = new HashMap<>();
        debug.put("supportHomeAd", false);
        DebugConfigManager.INSTANCE.saveConfig(debug);
        // Saving debug values alone changes nothing until debug mode is enabled.
        assertTrue(ControlFunctionsHelp.supportHomeAd());
        DebugConfigManager.setEnable(true);
        assertFalse(ControlFunctionsHelp.supportHomeAd());
    }

    @Test
    public void noAuditAccountWithoutAConfiguredList() {
        // With no configured list, both a real number and null come out false.
        assertEquals(false, ControlFunctionsHelp.isAuditAccount("13812345678"));
        assertEquals(false, ControlFunctionsHelp.isAuditAccount(null));
    }
}
