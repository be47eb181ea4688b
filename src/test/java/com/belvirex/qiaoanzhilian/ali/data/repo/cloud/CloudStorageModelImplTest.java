/*
 * Runs the cloud storage package list loader against a stubbed main server and records which
 * callback each answer reaches. Each callback appends one marker to a shared list, so the final
 * assertion checks both the outcome of each answer and the order of five loads on the same model.
 * The server rule's answer and status stay set until the test changes them, so each load sees the
 * answer set just before it.
 */
package com.belvirex.qiaoanzhilian.ali.data.repo.cloud;

import static org.junit.Assert.assertEquals;

import com.belvirex.basic.app.BasicApplication;
import com.belvirex.biz_am.MainServerRule;
import com.belvirex.biz_vas.bean.VasListResponse;
import com.belvirex.biz_vas.cloud_storage.CloudStorageModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The cloud storage screen's package list: the answer's code picks the outcome. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BasicApplication.class)
public class CloudStorageModelImplTest {
    @Rule
    public final MainServerRule server = new MainServerRule();
    /**
     * Markers in call order; a success records the list size and the sign flag, for example "1
     * true".
     */
    private final List<String> calls = new ArrayList<>();

    /**
     * Every callback only appends a marker, so an unexpected callback shows up as a wrong entry in
     * the final list.
     */
    private final CloudStorageModel.OnInitDataCallBack callBack = new CloudStorageModel.OnInitDataCallBack() {
        @Override public void onDataSuccess(List<VasListResponse.VasPackageInfo> list, boolean sign) { calls.add(list.size() + " " + sign); }
        @Override public void onDataFailed() { calls.add("failed"); }
        @Override public void onTokenError() { calls.add("token"); }
        @Override public void onErrrorOther() { calls.add("other"); }
        @Override public void onResultString(String msg) { calls.add("message"); }
    };

    @Test
    public void answerCodePicksTheOutcome() {
        CloudStorageModelImpl model = new CloudStorageModelImpl(Collections.singletonList("DEV1"));
        server.answer = "{\"error_code\":\"0\",\"sign\":true,\"vas_list\":[{\"device_id\":\"DEV1\",\"status\":\"1\"}]}";
        model.initStorageData(callBack);
        // The request sends the device ids given to the constructor as device_list.
        assertEquals("DEV1", server.request("/v5/vas/queryVasList").getAsJsonArray("device_list").get(0).getAsString());
        // An error_code 0 answer without vas_list or sign still counts as success, reported as an
        // empty list with sign false.
        server.answer = "{\"error_code\":\"0\"}";
        model.initStorageData(callBack);
        // E_000_003 is expected to reach the token callback.
        server.answer = "{\"error_code\":\"E_000_003\"}";
        model.initStorageData(callBack);
        // E_001_001 is expected to reach the message callback.
        server.answer = "{\"error_code\":\"E_001_001\"}";
        model.initStorageData(callBack);
        // The answer still carries E_001_001, but an HTTP 500 reaches onDataFailed instead of any
        // code-based callback.
        server.status = 500;
        model.initStorageData(callBack);
        assertEquals(List.of("1 true", "0 false", "token", "message", "failed"), calls);
    }
}
