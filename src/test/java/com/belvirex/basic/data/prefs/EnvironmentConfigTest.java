/*
 * Checks with assertions that a stored environment URL replaces the main server only once
 * switching is enabled, and that the network service picks that URL up when it is initialized.
 * Both tests write static state held by EnvironmentConfig, so the first expects switching to be
 * off when it starts, and the second puts a QA server URL back at its end.
 */
package com.belvirex.basic.data.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belvirex.basic.app.BasicApplication;
import com.belvirex.basic.setting.Global;

import com.belvirex.sdk.http.HttpConfig;
import com.belvirex.sdk.http.MYNetworkService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;



/** Server selection: the chosen environment replaces the app's servers only while switching is on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BasicApplication.class)
public class EnvironmentConfigTest {

    @Test
    public void chosenServerAppliesOnlyWhileEnabled() {
        // Storing an environment alone changes nothing: with switching off, the default passed in
        // comes back and the app still counts as production.
        EnvironmentConfig.setCurrentEnvironment("http://localhost:8080/");
        assertEquals("http://own/", EnvironmentConfig.mainServerUrl("http://own/"));
        assertTrue(Global.isPrdEnv());

        // Once switching is enabled, the same call returns the stored URL and the environment
        // check flips from production to test.
        EnvironmentConfig.setEnable(true);
        assertEquals("http://localhost:8080/", EnvironmentConfig.mainServerUrl("http://own/"));
        assertEquals("an empty ad choice keeps the app's ad server", "http://ad/", EnvironmentConfig.adServerUrl("http://ad/"));
        assertTrue(Global.isTestEnv());
    }

    @Test
    public void networkServiceTakesTheChosenServersAtStart() {
        // The stored URL has no trailing slash here, yet both getters below are expected to return
        // it with one.
        EnvironmentConfig.setCurrentEnvironment("http://localhost:8080");
        EnvironmentConfig.setEnable(true);
        MYNetworkService.INSTANCE.initialize(RuntimeEnvironment.getApplication(), false, 15, false, null, null);
        assertEquals("http://localhost:8080/", HttpConfig.INSTANCE.getQaServerUrl());
        assertEquals("http://localhost:8080/", MYNetworkService.INSTANCE.getMainServerUrl());
        // Resets the QA URL so that later tests in the same process do not inherit this test's
        // server.
        HttpConfig.INSTANCE.setQaServerUrl("http://localhost/");
    }
}
