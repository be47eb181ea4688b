/*
 * Exercises the Ali three-lens live player and its card player. The camera's replies come from
 * ShadowPanelDevice: its static answers map holds the reply per identifier, and its static calls
 * list logs each request. aliCamera builds the device and installs it as the only entry of
 * MainPageHelper's list, where the screens look it up by id. The last test fixes today's midnight
 * and feeds a card reply and a one-recording list. It then turns each logged call into short text,
 * so the query windows compare relative to that midnight.
 */
package com.belvirex.qiaoanzhilian.ali.view.play.new_three_eye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.alink.linksdk.tmp.device.panel.ShadowPanelDevice;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.qiaoanzhilian.R;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.AliLVDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** The Ali three-lens live player and its card player, opened with the extras their starters put; the camera answers through ShadowPanelDevice. */
@RunWith(RobolectricTestRunner.class)
public class AliThreeEyeScreensTest {

    /**
     * Serves both as the camera id and as the DEVICE_ID expected on the card player's intent.
     */
    private static final String UID = "QA-ALI3-0001";

    /** An Ali (LinkVisual) three-lens camera named "Gate", in the home list. */
    private static NewDeviceInfo aliCamera() {
        DeviceInfo info = new DeviceInfo();
        info.setUId(UID);
        info.setSolution("ALILV");
        // Lens type 9 here, against 1 in the two-lens tests.
        info.setBinocularLensType(9);
        AliLVDeviceInfo ali = new AliLVDeviceInfo();
        ali.setNickName("Gate");
        ali.setStatus("1");
        info.setAlilv_info(ali);
        NewDeviceInfo device = new NewDeviceInfo(info);
        // Replaces the whole list, so each test starts from a one-camera list whatever an earlier
        // test left there.
        MainPageHelper.setDeviceListData(new ArrayList<>(Collections.singletonList(device)));
        return device;
    }

    @Test
    public void livePlayerNamesTheCameraAndItsCardEntryOpensTheCardPlayer() {
        NewDeviceInfo camera = aliCamera();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AliGunBallCameraPlayerNewThreeActivity.class)
                .putExtra("DEVICE_INFO", camera)
                .putExtra("DEVICE_ID", camera.getUId())
                .putExtra("isBindDevice", false)
                .putExtra("ptz_calibrate", false);
        AliGunBallCameraPlayerNewThreeActivity activity =
                Robolectric.buildActivity(AliGunBallCameraPlayerNewThreeActivity.class, intent).setup().get();
        // Checked before the title, so a failed device lookup shows up as a finishing screen
        // rather than as a missing view.
        assertFalse(activity.isFinishing());
        assertEquals("Gate", activity.<TextView>findViewById(R.id.tv_title).getText().toString());

        activity.findViewById(R.id.lin_card_playback).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AliGunBallSdCameraPlayerNewThreeActivity.class.getName(), next.getComponent().getClassName());
        // The card player receives only the id, so it has to find the camera through the list
        // again.
        assertEquals(UID, next.getStringExtra("DEVICE_ID"));
    }

    @Test
    public void livePlayerForACameraNoLongerListedCloses() {
        aliCamera();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AliGunBallCameraPlayerNewThreeActivity.class)
                .putExtra("DEVICE_ID", "QA-ALI3-GONE");
        // A screen that finishes in onCreate goes straight to onDestroy, as Android runs it.
        ActivityController<AliGunBallCameraPlayerNewThreeActivity> controller =
                Robolectric.buildActivity(AliGunBallCameraPlayerNewThreeActivity.class, intent).create();
        assertTrue(controller.get().isFinishing());

        // destroy is the only step left for a screen that finished in onCreate, and isDestroyed
        // confirms that it ran.
        controller.destroy();
        assertTrue(controller.get().isDestroyed());
    }

    @Test
    public void cardPlayerAsksTheCardForTodaysRecordingsAndItsMarkedEventsAndShowsTheLastRecording() {
        aliCamera();
        // A SimpleTimeZone with only the default raw offset ignores daylight saving, so the result
        // is midnight by that fixed offset.
        Calendar today = Calendar.getInstance(new SimpleTimeZone(TimeZone.getDefault().getRawOffset(), "phone"));
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        // day is in epoch seconds, the same unit as the record times in the reply and the
        // BeginTime and EndTime arguments read below.
        long day = today.getTimeInMillis() / 1000;
        // Capacities of 1024 total and 512 remaining give the screen a non-empty card reply.
        ShadowPanelDevice.answers.put("GetSdCardInfo", "{\"data\":{\"StorageTotalCapacity\":1024,\"StorageRemainCapacity\":512}}");
        // One recording runs from day+3600 to day+5400, that is 01:00:00 to 01:30:00; 5400 s is
        // 1.5 h, which gives the expected ruler time 01:30:00.
        ShadowPanelDevice.answers.put("QueryRecordList",
                "{\"code\":200,\"data\":{\"RecordList\":[{\"BeginTime\":\"" + (day + 3600) + "\",\"EndTime\":\"" + (day + 5400) + "\"}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AliGunBallSdCameraPlayerNewThreeActivity.class)
                .putExtra("DEVICE_ID", UID);
        // Cleared after the answers are set but before the screen is built, so the log holds only
        // what this screen, plus any leftover device state, sends.
        ShadowPanelDevice.calls.clear();
        AliGunBallSdCameraPlayerNewThreeActivity activity =
                Robolectric.buildActivity(AliGunBallSdCameraPlayerNewThreeActivity.class, intent).setup().get();

        // The card's answer starts today's query (the day's 86400 s), and the three-lens player also asks for its
        // red (64) and green (256) marked events over the same day.
        List<String> sent = new ArrayList<>();
        for (String call : ShadowPanelDevice.calls) {
            // Each logged call is JSON with an identifier and an args object; a call with empty
            // args, such as GetSdCardInfo, is reduced to its identifier.
            JSONObject json = JSON.parseObject(call), args = json.getJSONObject("args");
            // Times are made relative to day. A whole-day record query reads 0-86399 (86400 minus
            // 1), while the alarm queries read 0-86400, ending at the next midnight.
            sent.add(json.getString("identifier") + (args.isEmpty() ? "" : " " + args.getInteger("Type") + " "
                    + (args.getLong("BeginTime") - day) + "-" + (args.getLong("EndTime") - day)));
        }
        // (A device state that an earlier test left in the process's statics may add its own queries before these.)
        assertEquals(Arrays.asList("GetSdCardInfo", "QueryRecordList 0 0-86399",
                "QueryDetRecordAlarmList 64 0-86400", "QueryDetRecordAlarmList 256 0-86400"),
                sent.subList(Math.max(0, sent.size() - 4), sent.size()));
        // The recording the card lists (01:00 to 01:30) puts the ruler's clock at its end.
        assertEquals("01:30:00", activity.<TextView>findViewById(R.id.tv_scan_time).getText().toString());
    }
}
