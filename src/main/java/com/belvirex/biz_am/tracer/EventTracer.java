/*
 * Each static factory fixes the targets as a bit mask and returns a new Builder. The caller sets
 * the id, label and attributes on it and then calls trace. trace copies the attributes and adds
 * the label under "label". It sends the copy to each target the mask holds and writes it to the
 * debug log in every case. Builders are not shared, so no state carries from one event to the
 * next.
 */
package com.belvirex.biz_am.tracer;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.belvirex.androidmysdk.cls.MainEventClsLogger;
import com.belvirex.common.util.AppUtil;
import com.belvirex.sdk.logger.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracks one user event: to Umeng analytics (typeUmeng), to the app's own event log (typeSelf), or
 * to both (typeBoth). Usage: EventTracer.typeUmeng().eventId("id").addAttribute("k", v).trace().
 */
public class EventTracer {
    /**
     * These are bit flags, so typeBoth's UMENG | SELF is 3, and trace tests each bit on its own: 3
     * & 1 and 3 & 2 are both non-zero, so both sends run.
     */
    private static final int UMENG = 1;
    private static final int SELF = 2;
    /** The app's own log records a tracked event as an "extend" event (type 4). */
    private static final String SELF_EVENT_TYPE = "4";

    private EventTracer() {
    }

    public static Builder typeUmeng() {
        return new Builder(UMENG);
    }

    public static Builder typeSelf() {
        return new Builder(SELF);
    }

    public static Builder typeBoth() {
        return new Builder(UMENG | SELF);
    }

    public static class Builder {
        private final int targets;
        private String eventId;
        private String label;
        private final Map<String, Object> attributes = new HashMap<>();

        private Builder(int targets) {
            this.targets = targets;
        }

        public Builder eventId(String eventId) {
            this.eventId = eventId;
            return this;
        }

        public Builder label(String label) {
            this.label = label;
            return this;
        }

        /** Adds all the given attributes (none when null). */
        public Builder attribute(Map<String, Object> attributes) {
            if (attributes != null) {
                this.attributes.putAll(attributes);
            }
            return this;
        }

        public Builder addAttribute(String key, Object value) {
            if (!TextUtils.isEmpty(key)) {
                // An empty or null key is dropped, and a null value given here is stored as "", so
                // the JSON sent to the own log carries a value for that key.
                attributes.put(key, value == null ? "" : value);
            }
            return this;
        }

        /** Sends the event; one without an id is dropped. */
        public void trace() {
            if (TextUtils.isEmpty(eventId)) {
                return;
            }
            // The map is copied so the label put in below does not stay in the builder's
            // attributes. A "label" attribute added earlier is overwritten only when a non-empty
            // label is set.
            Map<String, Object> values = new HashMap<>(attributes);
            if (!TextUtils.isEmpty(label)) {
                values.put("label", label);
            }
            Context context = AppUtil.getApplication();
            // Umeng needs the application context, so without one only the Umeng send is skipped
            // and the own-log send still runs.
            if ((targets & UMENG) != 0 && context != null) {
                MobclickAgent.onEventObject(context, eventId, values);
            }
            if ((targets & SELF) != 0) {
                MainEventClsLogger.reportEvent(SELF_EVENT_TYPE, eventId, label == null ? "" : label, new Gson().toJson(values));
            }
            LogUtils.d("EventTracer", eventId + " " + values);
        }
    }
}
