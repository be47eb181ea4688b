/*
 * Reports Taku ad events through AdClsReportHelper and reads back the last line that
 * ClsEventLogManager logged under the "MYSDK-CLS" tag as a JSON record. The record holds event_id
 * and spm_b at top level, plus two parameters stored as JSON text. param_0 carries the request id,
 * SDK type and placement type, and param_1 carries the ad source details. Before each test the log
 * is cleared and the manager initialized, so lastEvent sees only that test's record.
 */
package com.belvirex.biz_am.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.anythink.core.api.ATAdInfo;
import com.belvirex.androidmysdk.cls.ClsEventLogManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The parameters a Taku ad event is reported to CLS with. */
@RunWith(RobolectricTestRunner.class)
public class AdClsReportHelperTest {

    /** The last CLS record written (one JSON line). */
    private static JsonObject lastEvent() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("MYSDK-CLS");
        String line = logs.get(logs.size() - 1).msg;
        // The JSON starts at the first '{', so any prefix on the log line is cut away before
        // parsing.
        return new Gson().fromJson(line.substring(line.indexOf('{')), JsonObject.class);
    }

    private static JsonObject param(JsonObject event, String name) {
        // Each parameter is a string holding JSON, so it is parsed a second time.
        return new Gson().fromJson(event.get(name).getAsString(), JsonObject.class);
    }

    /**
     * Builds an ad info whose values are all fixed except the source ad type and the shared
     * placement id.
     */
    private static ATAdInfo adInfo(int sourceAdType, String sharedPlacementId) {
        return new ATAdInfo() {
            @Override public int getAdSourceAdType() { return sourceAdType; }
            @Override public int getNetworkFirmId() { return 15; }
            @Override public String getNetworkPlacementId() { return "net-1"; }
            @Override public String getAdsourceId() { return "src-9"; }
            @Override public double getEcpm() { return 12.5; }
            @Override public String getCurrency() { return "CNY"; }
            @Override public String getShowId() { return "show-3"; }
            @Override public Double getPublisherRevenue() { return 0.0125; }
            @Override public String getPlacementId() { return "taku-p"; }
            @Override public String getSharedPlacementId() { return sharedPlacementId; }
            @Override public String getShowCustomExt() { return "{\"ad_uid\":\"dev-7\"}"; }
        };
    }

    @Before
    public void clearLogs() {
        ShadowLog.clear();
        ClsEventLogManager.initialize("user-1", "app-1", "key-1");
    }

    @Test
    public void eventWithAdInfoCarriesTheAdSourceDetails() {
        // Source type 1 appears in param_1 as void_placement_type "3", and the numeric firm id 15
        // and ecpm 12.5 come through as strings. sdk_type is "0" and is not passed in by the
        // caller.
        AdClsReportHelper.report("flow-1", "5", "taku_impression", "app_start", "caller-p", adInfo(1, "shared-2"));

        JsonObject event = lastEvent();
        assertEquals("taku_impression", event.get("event_id").getAsString());
        assertEquals("app_start", event.get("spm_b").getAsString());
        JsonObject common = param(event, "param_0");
        assertEquals("flow-1", common.get("request_id").getAsString());
        assertEquals("0", common.get("sdk_type").getAsString());
        assertEquals("5", common.get("placement_type").getAsString());
        JsonObject detail = param(event, "param_1");
        assertEquals("3", detail.get("void_placement_type").getAsString());
        assertEquals("15", detail.get("platformid").getAsString());
        assertEquals("12.5", detail.get("ecpm").getAsString());
        assertEquals("show-3", detail.get("takushow_id").getAsString());
        assertEquals("shared-2", detail.get("shareplacement_id").getAsString());
        assertEquals("dev-7", detail.get("ad_uid").getAsString());
        // the ad's own placement, not the caller's
        assertEquals("taku-p", detail.get("takuplacement_id").getAsString());
    }

    @Test
    public void sourceTypeOutsideTheMapAndEmptySharedPlacementAreLeftOut() {
        // Type 7 has no mapping, so void_placement_type becomes an empty string rather than being
        // dropped. The empty shared placement, by contrast, leaves its key out entirely.
        AdClsReportHelper.report("flow-2", "1", "taku_click", "home", "caller-p", adInfo(7, ""));

        JsonObject detail = param(lastEvent(), "param_1");
        assertEquals("", detail.get("void_placement_type").getAsString());
        assertFalse(detail.has("shareplacement_id"));
    }

    @Test
    public void eventWithoutAdInfoSendsOnlyTheCallersPlacement() {
        // With no ad info, param_1 holds only the caller's placement, one key in all.
        AdClsReportHelper.report("flow-3", "2", "taku_load", "me", "caller-p", null);

        JsonObject detail = param(lastEvent(), "param_1");
        assertEquals(1, detail.size());
        assertEquals("caller-p", detail.get("takuplacement_id").getAsString());
    }
}
