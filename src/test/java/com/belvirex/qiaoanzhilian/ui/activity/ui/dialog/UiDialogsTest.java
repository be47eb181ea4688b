/*
 * Opens the dialogs and popups that the message, download and record screens use, either on a
 * plain fragment activity or through the screen that opens them, and checks what they show, hand
 * on and close on. Picks reach the test through a callback that adds to the shared seen list.
 * Lists inside dialogs and popups are measured and laid out by hand so their view holders exist
 * before rows are read and tapped. The download test waits through TestBroker.await for a task on
 * another thread, then advances the main looper's clock to close the toast.
 */
package com.belvirex.qiaoanzhilian.ui.activity.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ui.activity.play.cloud.SimpleCloudPlayerActivity;
import com.belvirex.basic.permission.PermissionConstant;
import com.belvirex.biz_am.MainServerRule;
import com.belvirex.common.bean.cloud.BackupCsData;
import com.belvirex.mqttlibrary.TestBroker;
import com.raldatro.lib_common_data.bean.ali.BelvirexDeviceProperties;
import com.raldatro.lib_common_data.bean.v3.device_list.BelvirexDeviceInfo;
import com.raldatro.lib_common_data.bean.MultiFaceInfo;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.AliasNameResponse;
import com.raldatro.lib_common_data.bean.v3.device_list.DeviceInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

/** The message, download and record screens' dialogs and popups, as those screens open them. */
@RunWith(RobolectricTestRunner.class)
public class UiDialogsTest {
    /**
     * Answers the download test's event-video request with an error body and records the request
     * for the later check.
     */
    @Rule
    public final MainServerRule server = new MainServerRule();
    /**
     * A fresh host activity for each test, created when the test instance is built.
     */
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    /**
     * The sheet and popup callbacks add their picked item here, so each test expects exactly one
     * entry.
     */
    private final List<Object> seen = new ArrayList<>();

    /**
     * RecyclerViews create holders only after a layout pass; the width is fixed at 720 and the
     * height may grow to at most 1280.
     */
    private static void layOut(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
    }

    @Test
    public void algorithmGuideOfTheInstalledTabShowsItsPageAndOnlyConfirmClosesIt() {
        // Built as showGuide builds it: its once-only flags are process statics that other tests may have set.
        AlgorithmInstallGuideDialog guide = new AlgorithmInstallGuideDialog(activity, false);
        guide.show();
        assertTrue(guide.isShowing());
        // Back must not close the guide; only the confirm button does.
        guide.onBackPressed();
        assertTrue(guide.isShowing());
        guide.findViewById(R.id.tv_confirm).performClick();
        assertFalse(guide.isShowing());
    }

    private static MultiFaceInfo face(String name) {
        MultiFaceInfo f = new MultiFaceInfo();
        f.setFace_name(name);
        f.setUnknown(1);
        f.setFace_file_url("");
        return f;
    }

    @Test
    public void pickingAFaceClosesTheSheetAndHandsThatFaceOn() {
        NewDeviceInfo device = new NewDeviceInfo(new DeviceInfo());
        device.setUId("D1");
        // Two faces, with Bob at adapter position 1.
        List<MultiFaceInfo> faces = List.of(face("Ann"), face("Bob"));
        FaceMoreBottomDialog sheet = new FaceMoreBottomDialog(activity, device, faces, seen::add);
        sheet.show();
        RecyclerView list = sheet.findViewById(R.id.rv_face);
        layOut(list);
        // The holder is null unless the layout pass bound the second row.
        View bob = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Bob", ((TextView) bob.findViewById(R.id.tv_name)).getText().toString());
        bob.performClick();
        // The callback receives the same face object from the list, and the sheet has closed.
        assertEquals(List.of(faces.get(1)), seen);
        assertFalse(sheet.isShowing());
    }

    @Test
    public void downloadToastOfACloudVideoTellsItsFailureAndClosesItself() throws Exception {
        // The event-video path answers with an error code, which ends the download in failure.
        server.answers.put("/v2/vas/get_event_video", "{\"error_code\":\"E_001\"}");
        SimpleCloudPlayerActivity player = tapTheDownloadOfACloudEvent("DEV1", "EV1");
        ToastLikeDialog toast = (ToastLikeDialog) ShadowDialog.getLatestDialog();
        assertTrue(toast.isShowing());
        // The tap shows the toast-like dialog at once with the downloading title, before the
        // server answers.
        assertEquals(player.getString(R.string.video_downloading), toast.getTitleString());

        // The queued task asks the server for the event's video, on the download's own thread; the server fails it.
        TestBroker.await("the download's end", () -> player.getString(R.string.video_download_failure).equals(toast.getTitleString()));
        // The request carries the tapped event's ID.
        assertEquals("EV1", server.request("/v2/vas/get_event_video").get("event_id").getAsString());
        assertTrue(toast.isShowing());
        // The dialog stays up after the failure until TOAST_LONG milliseconds of main-looper time
        // have passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ToastLikeDialog.TOAST_LONG));
        assertFalse(toast.isShowing());
    }

    private static AliasNameResponse.AliasName alias(String id, String name) {
        AliasNameResponse.AliasName a = new AliasNameResponse.AliasName();
        a.setDeviceId(id);
        a.setAliasName(name);
        return a;
    }

    @Test
    public void devicePopupMovesTheSelectionToTheTappedAlias() {
        List<AliasNameResponse.AliasName> names = List.of(alias("A", "Front door"), alias("B", "Back door"));
        DevicePopWindow pop = new DevicePopWindow(activity, names, seen::add);
        // Starts with the first alias marked, so the tap has to move the mark.
        pop.setSelectItem(names.get(0));
        pop.showAsDropDown(activity.getWindow().getDecorView());
        RecyclerView list = pop.getContentView().findViewById(R.id.mRecyclerView);
        // Lays out the popup's whole content view so the list inside it binds holders for both
        // aliases.
        layOut(pop.getContentView());
        View back = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Back door", ((TextView) back.findViewById(R.id.tvDeviceName)).getText().toString());
        back.performClick();
        assertEquals(List.of(names.get(1)), seen);
        // The popup updates isSelect on the alias objects themselves and clears it on the previous
        // one.
        assertTrue(names.get(1).isSelect());
        assertFalse(names.get(0).isSelect());
    }

    /**
     * The cloud player of a doorbell's event, as the cloud list opens it, its download button tapped; the device SDK
     * started, as it is once the user has agreed to the privacy policy, and room on the phone.
     */
    public static SimpleCloudPlayerActivity tapTheDownloadOfACloudEvent(String uid, String eventId) {
        DeviceInfo info = new DeviceInfo();
        info.setUId(uid);
        BelvirexDeviceInfo belvirex = new BelvirexDeviceInfo();
        belvirex.setProperties(new BelvirexDeviceProperties());
        info.setBelvirex_info(belvirex);
        BackupCsData event = new BackupCsData();
        event.setEvent_id(eventId);
        // The event's own ID is also its only source event ID.
        event.setSource_event_id_list(eventId);
        com.belvirex.p2p.P2PManager.getInstance().initSDK(RuntimeEnvironment.getApplication());
        // Grants the partial media read permissions so they are already held when the download is
        // tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionConstant.READ_MEDIA_PARTIAL_PERMISSIONS);
        // Registers 1,000,000 blocks with 500,000 free and available, on both external and data
        // storage.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1_000_000, 500_000, 500_000);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1_000_000, 500_000, 500_000);
        SimpleCloudPlayerActivity player = Robolectric.buildActivity(SimpleCloudPlayerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SimpleCloudPlayerActivity.class).putExtra("cloud_play_type", 1)
                        .putExtra("url", "http://localhost/clip.m3u8").putExtra("activity", "CloudVideoList")
                        .putExtra("DEVICE_INFO", new NewDeviceInfo(info)).putExtra("BackupCsData", event)).setup().get();
        // Taps the portrait download button; the caller then reads the dialog the tap showed.
        player.findViewById(R.id.rl_port_download).performClick();
        return player;
    }
}
