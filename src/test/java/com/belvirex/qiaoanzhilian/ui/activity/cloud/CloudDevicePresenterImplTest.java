package com.belvirex.qiaoanzhilian.ui.activity.cloud;

import static org.junit.Assert.assertEquals;

import com.belvirex.basic.app.BasicApplication;
import com.belvirex.biz_am.MainServerRule;
import com.belvirex.biz_vas.bean.AiAudioTranscriptionFindDeviceResponse;
import com.belvirex.biz_vas.bean.CloudComboResponse;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The devices a package can be bound to: the page asked for, and what a refusal gives the screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BasicApplication.class)
public class CloudDevicePresenterImplTest {
    @Rule
    public final MainServerRule server = new MainServerRule();
    private final List<String> calls = new ArrayList<>();

    private final CloudDevicePresenterImpl presenter = new CloudDevicePresenterImpl(new CloudDevicePresenterControl.CloudDeviceView() {
        @Override
        public void getBindDeviceListSuccess(CloudComboResponse.DataBean data) {
            calls.add(data == null ? "page null" : "page " + data.getRows().get(0).getDeviceId() + " next " + data.getNextStartRowKey());
        }

        @Override
        public void getAiAudioTranscriptionBindDeviceListSuccess(List<AiAudioTranscriptionFindDeviceResponse.RowsBean> data) {
            calls.add(data == null ? "trans null" : "trans " + data.size());
        }

        @Override
        public void onTokenError() {
            calls.add("token");
        }
    });

    @Test
    public void pageOfDevicesForAPackage() throws Exception {
        server.answer = "{\"error_code\":\"0\",\"data\":{\"nextStartRowKey\":\"k2\",\"rows\":[{\"deviceId\":\"D1\"}]}}";
        presenter.queryPkgBindDeviceList("4", true, false, "D0", "k1", "S1");
        JsonObject request = server.request("/v5/am/queryPkgBindDeviceList");
        assertEquals("4", request.get("vas_type").getAsString());
        assertEquals("Y", request.get("is_free").getAsString());
        assertEquals("N", request.get("is_mifi").getAsString());
        assertEquals("k1", request.get("startRowKey").getAsString());
        assertEquals("S1", request.get("subscribe_id").getAsString());
        assertEquals(List.of("page D1 next k2"), calls);
    }

    @Test
    public void expiredTokenAndOtherRefusals() throws Exception {
        server.answer = "{\"error_code\":\"E_000_003\"}";
        presenter.queryPkgBindDeviceList(null, false, false, null, null, "");
        server.answer = "{\"error_code\":\"E_006_001\"}";
        presenter.queryPkgBindDeviceList(null, false, false, null, null, "");
        presenter.queryAiAudioTranscriptionPkgBindDeviceList(true, "24", "D0");
        assertEquals(List.of("token", "page null", "trans null"), calls);
    }
}
