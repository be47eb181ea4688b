/*
 * Opens the message screens with a MainServerRule answering their server requests, and follows the
 * path a user takes: the device list, one device's alarm messages, and the picture viewer a
 * message opens. Screens started by intent get the same extras their callers put in. The viewer
 * instead gets its messages through MessagePictureBelvirexWrapper.mMsgList and a position. Each
 * list is given an exact measure and layout before a row is clicked, because a RecyclerView binds
 * its view holders only during layout.
 */
package com.belvirex.qiaoanzhilian.ui.activity.setting.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.belvirex.biz.msg_list.MessageListAdapter;
import com.belvirex.biz_am.MainServerRule;
import com.belvirex.lib_common_ui.dialog.CommonBottomDialog;
import com.belvirex.qiaoanzhilian.R;
import com.raldatro.lib_common_data.bean.MessageData;
import com.raldatro.lib_common_data.bean.ali.BelvirexDeviceProperties;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.BelvirexDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.DeviceInfo;

import io.reactivex.android.plugins.RxAndroidPlugins;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A device's alarm messages of the day, opened as the router opens them, and the viewer a message opens. */
@RunWith(RobolectricTestRunner.class)
public class MessageScreensTest {
    /**
     * server.answer is the reply for any path without its own entry, answers maps a path to its
     * own reply, and request gives back what the screen sent to a path.
     */
    @Rule
    public final MainServerRule server = new MainServerRule();

    @Test
    public void theDaysMessageIsListedAndOpensInTheViewer() {
        // A single warning message is answered, so the list should end with exactly one row.
        server.answer = "{\"error_code\":\"0\",\"body_info\":{\"warn_msg_list\":[{\"eid\":\"e1\",\"message\":\"Motion\",\"event_type\":1,"
                + "\"event_time\":\"10:00:00\",\"event_date\":\"2026-12-17\",\"event_file_url\":\"file:///none/e1.jpg\"}]}}";
        // replies reach the screen on the main thread after it is laid out, as on a phone
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> scheduler);
        BelvirexDeviceInfo belvirex = new BelvirexDeviceInfo();
        belvirex.setDevice_model("QA-C1");
        belvirex.setNick_name("Porch");
        belvirex.setProperties(new BelvirexDeviceProperties());
        DeviceInfo info = new DeviceInfo();
        info.setBelvirex_info(belvirex);
        info.setUId("MSG1");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MessageListActivity.class)
                .putExtra("dev_uid", "MSG1").putExtra("DEVICE_INFO", new NewDeviceInfo(info));
        // dev_uid and DEVICE_INFO are the extras the device list puts in, as the last screen test
        // also checks.
        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class, start).setup().get();
        // Idling lets the server reply reach the list before its row count is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(server.request("/v2/msg/list_warn_msg"));
        assertEquals(1, list.mMsgRecycleView.getAdapter().getItemCount());

        list.mMsgRecycleView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.mMsgRecycleView.layout(0, 0, 480, 800);
        ((MessageListAdapter.ViewHolder) list.mMsgRecycleView.findViewHolderForAdapterPosition(0)).contentView.performClick();
        Intent viewer = shadowOf(list).getNextStartedActivity();
        assertEquals(ThumbnailViewActivity.class.getName(), viewer.getComponent().getClassName());

        ThumbnailViewActivity shown = Robolectric.buildActivity(ThumbnailViewActivity.class, viewer).setup().get();
        // The viewer builds its labels from the device nickname, then from the message's event
        // date and time joined by two spaces.
        assertEquals(shown.getString(R.string.device) + "Porch", ((TextView) shown.findViewById(R.id.tx_name)).getText().toString());
        assertEquals(shown.getString(R.string.time) + "：2026-12-17  10:00:00", ((TextView) shown.findViewById(R.id.tx_time)).getText().toString());
    }

    @Test
    public void notAFaceOnAnAliDeviceAsksForTheCorrection() {
        MessageData message = new MessageData();
        message.setEid("e2");
        message.setEvent_date("2026-12-17");
        message.setImageUrl("file:///none/e2.jpg");
        // the list screen hands its messages to the viewer through this list and a position
        MessagePictureBelvirexWrapper.mMsgList = new ArrayList<>(Collections.singletonList(message));
        // an Ali-platform device, whose own cloud messages open here too: it has no Belvirex properties
        DeviceInfo info = new DeviceInfo();
        info.setSolution("ALILV");
        info.setUId("MSG4");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ThumbnailViewActivity.class)
                .putExtra("DEVICE_INFO", new NewDeviceInfo(info)).putExtra("position", 0);
        ThumbnailViewActivity shown = Robolectric.buildActivity(ThumbnailViewActivity.class, start).setup().get();

        // Marking the picture as not a face on this device shows a CommonBottomDialog, found by
        // the empty tag it was added under.
        shown.findViewById(R.id.tv_not_face).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown.getSupportFragmentManager().findFragmentByTag("") instanceof CommonBottomDialog);
    }

    @Test
    public void theCorrectionDialogShownWhenTheScreenTurnsClosesInsteadOfCrashing() {
        MessageData message = new MessageData();
        message.setEid("e3");
        MessagePictureBelvirexWrapper.mMsgList = new ArrayList<>(Collections.singletonList(message));
        DeviceInfo info = new DeviceInfo();
        info.setSolution("ALILV");
        info.setUId("MSG5");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ThumbnailViewActivity.class)
                .putExtra("DEVICE_INFO", new NewDeviceInfo(info)).putExtra("position", 0);
        ActivityController<ThumbnailViewActivity> screen = Robolectric.buildActivity(ThumbnailViewActivity.class, start).setup();
        screen.get().findViewById(R.id.tv_not_face).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // recreate runs the screen through a configuration change; the new instance must hold no
        // dialog under that tag.
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag(""));
    }

    @Test
    public void theDevicesWithMessagesAreListedAndARowOpensThatDevicesMessages() {
        // Paths without an entry in answers get the bare success reply.
        server.answer = "{\"error_code\":\"0\"}";
        // Two devices come back from the device list, but the device info query describes only
        // MSG2.
        server.answers.put("/v5/am/queryMessageDeviceList", "{\"error_code\":\"0\",\"data\":{\"rows\":["
                + "{\"deviceId\":\"MSG2\",\"deviceAliasName\":\"Gate\",\"binocularLensType\":\"1\"},"
                + "{\"deviceId\":\"MSG3\",\"deviceAliasName\":\"Twin\",\"binocularLensType\":\"21\"}]}}");
        server.answers.put("/v5/da/queryDeviceInfo", "{\"error_code\":\"0\",\"data\":[{\"deviceListInfo\":{\"uid\":\"MSG2\","
                + "\"belvirexDeviceInfo\":{\"deviceModel\":\"QA-C1\",\"nickName\":\"Gate\"}},"
                + "\"deviceSettingsInfo\":{\"properties\":{}},\"featureList\":[]}]}");
        MessageActivity screen = Robolectric.buildActivity(MessageActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = screen.recycler_view_message_device;
        assertEquals(1, list.getAdapter().getItemCount()); // the lens type 21 device is never listed
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertEquals("Gate", ((TextView) row.itemView.findViewById(R.id.tx_name)).getText().toString());

        // A row click opens MessageListActivity with the uid both as dev_uid and inside the
        // DEVICE_INFO device, the same pair the first test starts that screen with.
        row.itemView.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MessageListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("MSG2", next.getStringExtra("dev_uid"));
        assertEquals("MSG2", ((NewDeviceInfo) next.getSerializableExtra("DEVICE_INFO")).getUId());
    }

    @Test
    public void aNewListHandedToAMessageListIsTheOneShown() {
        // Both adapters start empty, and setData must replace the list they show, so the count
        // becomes 1.
        MessageDeviceListAdapter devices = new MessageDeviceListAdapter(RuntimeEnvironment.getApplication(), new ArrayList<>());
        devices.setData(new ArrayList<>(List.of(new MessageListResponse.DataBean.RowsBean())));
        assertEquals(1, devices.getItemCount());

        MessageSystemListAdapter notices = new MessageSystemListAdapter(RuntimeEnvironment.getApplication(), new ArrayList<>());
        notices.setData(new ArrayList<>(List.of(new SystemMessageListResponse.DataBean.RowsBean())));
        assertEquals(1, notices.getItemCount());
    }
}
