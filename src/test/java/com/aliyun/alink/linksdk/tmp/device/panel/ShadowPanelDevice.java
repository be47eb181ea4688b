package com.aliyun.alink.linksdk.tmp.device.panel;

import com.alibaba.fastjson.JSON;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Robolectric shadow of the panel device stand-in, for a test to answer as the Ali camera does: the
 * service calls are kept in order (their JSON params), and a service (by identifier) that the test has
 * an answer for answers it as a success; any other fails as the stand-in does. Registered in
 * robolectric.properties.
 */
@Implements(PanelDevice.class)
public class ShadowPanelDevice {
    public static final List<String> calls = new CopyOnWriteArrayList<>();
    public static final Map<String, String> answers = new ConcurrentHashMap<>();

    @Resetter
    public static void reset() {
        calls.clear();
        answers.clear();
    }

    @Implementation
    protected void invokeService(String params, IPanelCallback callback) {
        calls.add(params);
        String answer = answers.get(JSON.parseObject(params).getString("identifier"));
        if (callback != null) {
            callback.onComplete(answer != null, answer != null ? answer : PanelDevice.NOT_AVAILABLE);
        }
    }
}
