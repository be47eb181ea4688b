/*
 * Launches the doorbell cloud pages and the cloud video players under Robolectric with the extras
 * their callers send, then checks what each one shows, starts, requests or plays. A MainServerRule
 * supplies per-path answers and records what each page sent. doorbell() builds one device and puts
 * it in MainPageHelper's list, so pages given only an id can find it. Main-thread work runs only
 * when a test idles the looper, so tests idle after setup before asserting; work on other threads
 * is waited for with TestBroker.await. The M3U8Utils listener and LocalM3U8ProxyServer are shared
 * singletons, so their tests undo them in finally blocks.
 */
package com.belvirex.qiaoanzhilian.ui.activity.play.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz_am.MainServerRule;
import com.belvirex.mqttlibrary.TestBroker;
import com.belvirex.sdk.http.HttpConfig;
import com.belvirex.biz_vas.bean.CloudThumbnailListRsp;
import com.belvirex.common.bean.cloud.BackupCsData;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.databinding.ActivityL2CloudPlayerBinding;
import com.belvirex.qiaoanzhilian.databinding.ActivitySimpleCloudPlayerBinding;
import com.belvirex.qiaoanzhilian.ui.activity.m3u8.LocalM3U8ProxyServer;
import com.belvirex.qiaoanzhilian.ui.activity.play.DoorbellPlayerActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.raldatro.lib_common_data.bean.ali.BelvirexDeviceProperties;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.QueryUserBannerResponse;
import com.raldatro.lib_common_data.bean.v3.device_list.BelvirexDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.DeviceInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

/** The doorbell cloud pages and the cloud video players, opened as their callers open them. */
@RunWith(RobolectricTestRunner.class)
public class CloudPlayerScreensTest {
    /**
     * A fresh rule per test: answers holds the body to reply for a path, and request(path) returns
     * the JSON a page sent there so assertions can read it back.
     */
    @Rule
    public final MainServerRule server = new MainServerRule();

    /**
     * The one device id used throughout; tests compare it with the DEVICE_ID extra of started
     * intents and with the device list in request headers.
     */
    private static final String UID = "QA-DB-0001";

    /** A doorbell of the own platform (lens type 2), named "Front door", in the home list. */
    private static NewDeviceInfo doorbell() {
        DeviceInfo info = new DeviceInfo();
        info.setUId(UID);
        info.setBinocularLensType(2);
        BelvirexDeviceInfo belvirex = new BelvirexDeviceInfo();
        belvirex.setProperties(new BelvirexDeviceProperties());
        belvirex.setDevice_model("QA-C1");
        info.setBelvirex_info(belvirex);
        // Wrapping the raw info gives the object pages receive as DEVICE_INFO; the nickname set
        // next is what the transition page shows as its title.
        NewDeviceInfo device = new NewDeviceInfo(info);
        device.setNickName("Front door");
        // A new list holding only this device goes to MainPageHelper, which is where a page given
        // just DEVICE_ID finds it; the same object is returned for tests that pass the device
        // whole.
        MainPageHelper.setDeviceListData(new ArrayList<>(Collections.singletonList(device)));
        return device;
    }

    @Test
    public void transitionPageNamesTheDoorbellAndItsLiveTileOpensThePlayer() {
        doorbell();
        // Only the id is passed, so the title can come only from the device that doorbell()
        // registered.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoorbellCloudPlayBackTransitionActivity.class)
                .putExtra("DEVICE_ID", UID);
        DoorbellCloudPlayBackTransitionActivity activity =
                Robolectric.buildActivity(DoorbellCloudPlayBackTransitionActivity.class, intent).setup().get();
        // Advancing the looper by 100 ms runs delayed work posted during setup, which the title
        // check depends on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("Front door", activity.<TextView>findViewById(R.id.tv_title).getText().toString());

        activity.findViewById(R.id.clBellCloudLiveShow).performClick();
        // getNextStartedActivity reads a start that Robolectric recorded and removes it from the
        // record.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DoorbellPlayerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(UID, next.getStringExtra("DEVICE_ID"));
    }

    @Test
    public void transitionPageTakesABannerReplyWithoutACloudBanner() {
        doorbell();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoorbellCloudPlayBackTransitionActivity.class)
                .putExtra("DEVICE_ID", UID);
        DoorbellCloudPlayBackTransitionActivity activity =
                Robolectric.buildActivity(DoorbellCloudPlayBackTransitionActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        // The server's banner reply for a device with no cloud package: only an AI banner.
        activity.onGetBannerContentSuccess(new Gson().fromJson(
                "{\"transUserBanner\":{\"title\":\"AI\",\"content\":\"Try AI\",\"button\":\"Open\"}}",
                QueryUserBannerResponse.Data.class), 1);
        // The reply goes straight to the page's callback without the server; the page must still
        // be open, so a reply with only an AI banner and no cloud banner does not close it.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void cloudPlayBackAsksForTheDoorbellsEventsOfToday() {
        NewDeviceInfo device = doorbell();
        // This page takes the whole device object under DEVICE_INFO instead of an id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoorbellCloudPlayBackActivity.class)
                .putExtra("DEVICE_INFO", device);
        Robolectric.buildActivity(DoorbellCloudPlayBackActivity.class, intent).setup();
        // Draining the looper lets the page's startup work, including the request, finish before
        // the request is read back.
        shadowOf(Looper.getMainLooper()).idle();
        JsonObject asked = server.request("/v2/vas/get_event_image");
        // Locale.ROOT keeps the yyyy-MM-dd digits independent of the machine's locale; this is
        // compared with the date field the page sent.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date()), asked.get("date").getAsString());
        // The device is named in the request header, as the first entry of device_list.
        assertEquals(UID, asked.getAsJsonObject("header").getAsJsonArray("device_list").get(0).getAsString());
    }

    @Test
    public void l2PlayerPlaysTheClipItIsHanded() {
        // MediaInfo(20000, 0) gives a 20 s duration and no preparation delay, keyed to this exact
        // URL, so a player prepares only if it is handed this address.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://localhost/clip.m3u8"), new ShadowMediaPlayer.MediaInfo(20000, 0));
        CloudThumbnailListRsp.EventImageInfo event = new CloudThumbnailListRsp.EventImageInfo();
        event.setEvent_id("ev-1");
        event.setDate("2026-12-17");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), L2CloudPlayerActivity.class)
                .putExtra("url", "http://localhost/clip.m3u8")
                .putExtra("fileName", "clip")
                .putExtra("eventImageInfo", event)
                .putExtra("backupFlag", 1)
                .putExtra("DEVICE_INFO", doorbell());
        L2CloudPlayerActivity activity = Robolectric.buildActivity(L2CloudPlayerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Views are reached through the data binding of the content root's first child, the layout
        // the activity set.
        ActivityL2CloudPlayerBinding binding = DataBindingUtil.getBinding(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        assertTrue(binding.cloudIjkVideoView.isInPlaybackState()); // only the clip's address is known to the media player
        // 20000 ms is the duration registered above, which shows the player prepared the url extra
        // unchanged.
        assertEquals(20000, binding.cloudIjkVideoView.getDuration());
    }

    @Test
    public void l2PlayerMutedThenLeftGivesTheMusicVolumeBack() {
        CloudThumbnailListRsp.EventImageInfo event = new CloudThumbnailListRsp.EventImageInfo();
        event.setEvent_id("ev-1");
        event.setDate("2026-12-17");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), L2CloudPlayerActivity.class)
                .putExtra("url", "http://localhost/clip.m3u8")
                .putExtra("fileName", "clip")
                .putExtra("eventImageInfo", event)
                .putExtra("backupFlag", 1)
                .putExtra("DEVICE_INFO", doorbell());
        // The controller is kept so the lifecycle can later be moved through pause and stop.
        ActivityController<L2CloudPlayerActivity> player = Robolectric.buildActivity(L2CloudPlayerActivity.class, intent).setup();
        AudioManager audio = player.get().getSystemService(AudioManager.class);
        // A nonzero starting volume of 7 makes the later restore observable.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        player.get().findViewById(R.id.iv_voice).performClick();
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // Leaving is driven as pause then stop, with no destroy, so the volume must be back by the
        // end of onStop.
        player.pause().stop();
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC)); // the mute was the player's, not the phone's
    }

    @Test
    public void simplePlayerAsksBeforePlayingOverMobileDataThenPlaysAPlainPlaylistAsIs() throws InterruptedException {
        // A playlist whose segments carry no encryption suffix, served where the cloud keeps the clip.
        server.answers.put("/clip.m3u8", "#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXTINF:10,\nseg0.ts\n#EXT-X-ENDLIST\n");
        String url = HttpConfig.INSTANCE.getQaServerUrl() + "clip.m3u8";
        // The 10000 ms duration is keyed to the unchanged URL, so reading 10000 later proves the
        // media player got that address as is and not a rewritten one.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(10000, 0));
        BackupCsData backup = new BackupCsData();
        backup.setSource_event_id_list("ev-1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimpleCloudPlayerActivity.class)
                .putExtra("cloud_play_type", 1)
                .putExtra("url", url)
                .putExtra("cloudVideoTime", "20")
                .putExtra("activity", "CloudVideoList")
                .putExtra("DEVICE_INFO", doorbell())
                .putExtra("BackupCsData", backup)
                .putExtra("support_backup", "1")
                .putExtra("position", 0);
        SimpleCloudPlayerActivity activity = Robolectric.buildActivity(SimpleCloudPlayerActivity.class, intent).setup().get();
        ActivitySimpleCloudPlayerBinding binding = DataBindingUtil.getBinding(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        shadowOf(Looper.getMainLooper()).idle();
        // The phone is on mobile data here: the player asks first.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // The no-longer-remind view identifies this dialog as the mobile-data prompt.
        assertNotNull(ask.findViewById(R.id.tv_no_longer_remind));
        ask.findViewById(R.id.tv_continue).performClick();
        // The playlist is not ready when the click returns, so the test polls until the view
        // reaches a playback state.
        TestBroker.await("the playlist to play", () -> binding.cloudIjkVideoView.isInPlaybackState());
        assertEquals(10000, binding.cloudIjkVideoView.getDuration());
    }

    @Test
    public void simplePlayerSteppingToTheNextMessageWithAnExpiredTokenClosesItsLoading() throws InterruptedException {
        // Opened from the message list at its first of two messages; the server no longer knows the token.
        server.answers.put("/v2/vas/get_event_video", "{\"error_code\":\"E_000_003\"}");
        // Two messages, so position 0 has a next one to step to.
        java.util.List<com.raldatro.lib_common_data.bean.MessageData> messages = new ArrayList<>();
        for (String event : new String[]{"ev-1", "ev-2"}) {
            com.raldatro.lib_common_data.bean.MessageData message = new com.raldatro.lib_common_data.bean.MessageData();
            message.setEvent_id(event);
            message.setImageUrl("http://localhost/" + event + ".jpg");
            messages.add(message);
        }
        // The message list reaches the player through this static field, not the intent; the test
        // leaves it set afterwards.
        MessageListWrapper.mMsgList = messages;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimpleCloudPlayerActivity.class)
                .putExtra("cloud_play_type", 3)
                .putExtra("url", "http://localhost/clip.m3u8")
                .putExtra("activity", "CloudVideoList")
                .putExtra("DEVICE_INFO", doorbell())
                .putExtra("position", 0);
        SimpleCloudPlayerActivity activity = Robolectric.buildActivity(SimpleCloudPlayerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Stepping forward asks the server for the next message's video, which the rule answers
        // with the error set above.
        activity.findViewById(R.id.iv_cloud_play_next_land).performClick();
        // peekNextStartedActivity leaves the intent in the record, so repeated polling does not
        // consume it; the wait ends once the started class name ends with LoginActivity.
        TestBroker.await("the sign-in page", () -> {
            Intent next = shadowOf(activity).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().endsWith("LoginActivity");
        });
        // Another idle runs what the page posted after starting sign-in, so the loading check sees
        // the final state.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(com.belvirex.sdk.base_ui.loading.LoadingDialog.isShowing(activity));
    }

    @Test
    public void aClipOvertakenByTheNextOneBeforeItsConversionReportsNothing() throws Exception {
        // Two clips asked for one after the other on the same player view; only the second one's result counts.
        java.io.File dir = RuntimeEnvironment.getApplication().getCacheDir();
        // A one-byte segment in the cache dir, beside the playlist that refers to it by relative
        // name.
        java.nio.file.Files.write(new java.io.File(dir, "seg0.ts").toPath(), new byte[]{0});
        java.io.File playlist = new java.io.File(dir, "clip.m3u8");
        java.nio.file.Files.write(playlist.toPath(), "#EXTM3U\n#EXTINF:10,\nseg0.ts\n#EXT-X-ENDLIST\n".getBytes(StandardCharsets.UTF_8));
        android.app.Activity player = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        com.raldatro.lib_video.ijk.IjkVideoView view = new com.raldatro.lib_video.ijk.IjkVideoView(player);
        // Success and failure increment one counter, so any report from the overtaken first clip
        // would push it past 1.
        java.util.concurrent.atomic.AtomicInteger reports = new java.util.concurrent.atomic.AtomicInteger();
        com.belvirex.qiaoanzhilian.ui.activity.m3u8.M3U8Utils.getInstance().setPlayVideoListener(new com.belvirex.qiaoanzhilian.ui.activity.m3u8.M3U8Utils.PlayVideoListener() {
            @Override
            public void playVideoSuccess() {
                reports.incrementAndGet();
            }

            @Override
            public void playVideoFail() {
                reports.incrementAndGet();
            }
        });
        NewDeviceInfo bell = doorbell();
        try {
            // Both calls pass the same file URI and the same view; the second is made before the
            // first has reported.
            com.belvirex.qiaoanzhilian.ui.activity.m3u8.M3U8Utils.getInstance().createM3U8FileOne(playlist.toURI().toString(), view, false, bell, player);
            com.belvirex.qiaoanzhilian.ui.activity.m3u8.M3U8Utils.getInstance().createM3U8FileOne(playlist.toURI().toString(), view, false, bell, player);
            TestBroker.await("the second clip's result", () -> reports.get() > 0);
            // After the first report, a late one is given every chance: one second of looper time,
            // one real second for background threads, then a drain of what they posted, before
            // exactly 1 is required.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, reports.get());
        } finally {
            com.belvirex.qiaoanzhilian.ui.activity.m3u8.M3U8Utils.getInstance().setPlayVideoListener(null);
        }
    }

    @Test
    public void simplePlayerOpenedOnABackupClipWithoutItsListSaysThereIsNoPreviousOne() {
        // Opened from the backup list at its third clip, the list itself gone (as after the process was restarted).
        CloudBackupListWrapper.mCloudBackupList = null;
        BackupCsData backup = new BackupCsData();
        backup.setSource_event_id_list("ev-3");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimpleCloudPlayerActivity.class)
                .putExtra("cloud_play_type", 2)
                .putExtra("url", "http://localhost/clip.m3u8")
                .putExtra("activity", "BackupCloudVideo")
                .putExtra("DEVICE_INFO", doorbell())
                .putExtra("support_backup", "N")
                .putExtra("position", 2)
                .putExtra("BackupCsData", backup);
        SimpleCloudPlayerActivity activity = Robolectric.buildActivity(SimpleCloudPlayerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.iv_cloud_play_previous_land).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String none = activity.getString(R.string.no_previous_file);
        // These toasts carry a custom view, so the text is read from its toast_message view;
        // toasts without a view map to null and are skipped.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().stream()
                .map(toast -> toast.getView() == null ? null : toast.getView().<TextView>findViewById(com.belvirex.lib_common_ui.R.id.toast_message))
                .anyMatch(text -> text != null && none.equals(text.getText().toString())));
    }

    @Test
    public void encryptedStreamProxyStillServesPlaylistsAfterAPlayerDropsItsConnection() throws Exception {
        server.answers.put("/clip.m3u8", "#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXTINF:10,\nseg0_enc.ts\n#EXT-X-ENDLIST\n");
        // One raw HTTP request: the playlist path with the cloud URL encoded as a query value plus
        // uid and pwd, ended by the blank line that closes the headers.
        String request = "GET /playlist.m3u8?url=" + URLEncoder.encode(HttpConfig.INSTANCE.getQaServerUrl() + "clip.m3u8", "UTF-8")
                + "&uid=" + UID + "&pwd=secret HTTP/1.1\r\n\r\n";
        LocalM3U8ProxyServer.INSTANCE.start();
        try {
            // A player asks for the playlist and closes its connection before the answer.
            try (Socket dropped = new Socket(InetAddress.getLoopbackAddress(), LocalM3U8ProxyServer.INSTANCE.getPort())) {
                // A linger of 0 makes close() reset the connection instead of ending it cleanly,
                // so the proxy's reply meets a dropped peer.
                dropped.setSoLinger(true, 0);
                dropped.getOutputStream().write(request.getBytes(StandardCharsets.UTF_8));
            }
            // Half a second for the proxy to run into the reset before the second player connects.
            Thread.sleep(500);
            // The next player's request is still answered.
            try (Socket next = new Socket(InetAddress.getLoopbackAddress(), LocalM3U8ProxyServer.INSTANCE.getPort())) {
                // The 5 s read timeout turns a proxy that stopped answering into a failure instead
                // of a hang.
                next.setSoTimeout(5000);
                next.getOutputStream().write(request.getBytes(StandardCharsets.UTF_8));
                assertEquals("HTTP/1.1 200 OK", new BufferedReader(new InputStreamReader(next.getInputStream(), StandardCharsets.UTF_8)).readLine());
            }
        } finally {
            LocalM3U8ProxyServer.INSTANCE.stop();
        }
    }

    @Test
    public void simplePlayerToldOfAnEncryptedClipWhoseNameHasNoTimeSaysTheLoadFailed() throws InterruptedException {
        // An encrypted clip fetched whole; its name after the last dash is shorter than a time.
        server.answers.put("/clip-1_enc.mp4", "0000");
        BackupCsData backup = new BackupCsData();
        backup.setSource_event_id_list("ev-1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimpleCloudPlayerActivity.class)
                .putExtra("cloud_play_type", 1)
                .putExtra("url", HttpConfig.INSTANCE.getQaServerUrl() + "clip-1_enc.mp4")
                .putExtra("cloudVideoTime", "20")
                .putExtra("activity", "CloudVideoList")
                .putExtra("DEVICE_INFO", doorbell())
                .putExtra("BackupCsData", backup)
                .putExtra("support_backup", "1")
                .putExtra("position", 0);
        SimpleCloudPlayerActivity activity = Robolectric.buildActivity(SimpleCloudPlayerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The mobile-data prompt comes up here too; continuing lets the load start and fail.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_continue).performClick();
        String failed = activity.getString(R.string.refresh_footer_failed);
        TestBroker.await("the failed load's toast", () -> shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().stream()
                .map(toast -> toast.getView() == null ? null : toast.getView().<TextView>findViewById(com.belvirex.lib_common_ui.R.id.toast_message))
                .anyMatch(text -> text != null && failed.equals(text.getText().toString())));
    }
}
