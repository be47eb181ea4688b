package com.belvirex.push;

import static org.junit.Assert.assertEquals;

import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.biz_am.MainServerRule;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A vendor's push registration, as the OPPO service answers it, reports the token and its channel to the server. */
@RunWith(RobolectricTestRunner.class)
public class PushHelperTest {
    @Rule
    public final MainServerRule server = new MainServerRule();

    @Test
    public void oppoRegistrationIdIsReportedAsTheOppoChannelsToken() {
        SharedPrefsManager.putString("login_token", "tk");
        PushHelper.oppoRegisterResultCallback.registerSuccess("reg-1");
        JsonObject sent = server.request("/v3/am/report_push_token");
        assertEquals("reg-1", sent.get("push_token").getAsString());
        assertEquals(PushChannel.OPPO, sent.get("push_channel").getAsString());
    }
}
