/*
 * Robolectric tests drive LocalVideoActivity's two tabs: the downloaded-videos list scanned from
 * PathConfig.PATH_RECORD, and the in-progress downloads list reached from a cloud event's download
 * toast. tab() switches the ViewPager2 page, lays the window out at a fixed size, idles, and
 * returns the fragment for that position. This is needed because the pager's fragments only show
 * up in the fragment manager after layout. The tests wait for background work in two ways: by
 * queueing an empty task on the fragment's executor, and by polling with TestBroker.await until
 * the toast title changes.
 */
package com.belvirex.qiaoanzhilian.ali.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belvirex.common.config.PathConfig;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.LocalVideoActivity;
import com.belvirex.qiaoanzhilian.ali.view.adapter.VideoDownloadAdapter;
import com.belvirex.qiaoanzhilian.ui.activity.download_helper.DownloadTask;
import com.belvirex.qiaoanzhilian.ui.activity.play.cloud.SimpleCloudPlayerActivity;
import com.belvirex.qiaoanzhilian.ui.activity.ui.dialog.ToastLikeDialog;
import com.belvirex.qiaoanzhilian.ui.activity.ui.dialog.UiDialogsTest;
import com.belvirex.biz_am.MainServerRule;
import com.belvirex.mqttlibrary.TestBroker;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.ExecutorService;

/** The local files screen's two tabs: downloaded videos and downloads in progress. */
@RunWith(RobolectricTestRunner.class)
public class LocalVideoScreensTest {
    @Rule
    public final MainServerRule server = new MainServerRule();

    /** The local files screen as the player's local entry opens it, showing the tab at this position. */
    private static Fragment tab(LocalVideoActivity screen, int position) {
        // Passing false jumps straight to the page instead of scrolling with an animation that
        // would need further frames.
        screen.viewPager2.setCurrentItem(position, false);
        View decor = screen.getWindow().getDecorView();
        // An exact 1080 by 1920 measure and layout gives the pager a size, so it can create the
        // page's fragment.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // Position 0 matches LocalVideoFragment and any other position matches
            // VideoDownloadFragment. If nothing matches, the error names the tab position.
            if (f.getClass() == (position == 0 ? LocalVideoFragment.class : VideoDownloadFragment.class)) {
                return f;
            }
        }
        throw new AssertionError("tab " + position + " not shown");
    }

    @Test
    public void recordedVideoIsListedAndPlays() throws Exception {
        File dir = new File(PathConfig.PATH_RECORD);
        dir.mkdirs();
        // A 2048-byte file named like a recording gives the scan exactly one entry to list, and it
        // is deleted after the assertions.
        File video = new File(dir, "cam_1790000000000.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[2048]);
        }
        LocalVideoActivity screen = Robolectric.buildActivity(LocalVideoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LocalVideoActivity.class)).setup().get();
        Fragment downloaded = tab(screen, 0);
        // The folder is scanned on the fragment's own worker; a task queued after the scan ends after it.
        Field worker = LocalVideoFragment.class.getDeclaredField("executorService");
        worker.setAccessible(true);
        ((ExecutorService) worker.get(downloaded)).submit(() -> { }).get();
        // Idling afterwards runs whatever the finished scan handed to the main thread.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView rows = downloaded.requireView().findViewById(R.id.lv_record_view);
        // The list is measured and laid out by hand so that its rows exist as children that can be
        // counted and clicked.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        assertEquals(1, rows.getChildCount());
        rows.getChildAt(0).performClick();
        Intent play = shadowOf(screen).getNextStartedActivity();
        // Clicking the row starts the player with the file's full path as videoPath.
        assertEquals(video.getPath(), play.getStringExtra("videoPath"));
        video.delete();
    }

    @Test
    public void aCloudVideosDownloadIsListedOnTheLoadingPageThatItsToastOpens() throws Exception {
        // The event-video request is answered with an error code, so the download ends in failure.
        server.answers.put("/v2/vas/get_event_video", "{\"error_code\":\"E_001\"}");
        // The UiDialogsTest helper opens the cloud player for device DEV2 and event EV2 and taps
        // the download, which leaves a ToastLikeDialog as the latest dialog.
        SimpleCloudPlayerActivity player = UiDialogsTest.tapTheDownloadOfACloudEvent("DEV2", "EV2");
        ToastLikeDialog toast = (ToastLikeDialog) ShadowDialog.getLatestDialog();
        // The toast's click view makes the player open the local screen on its loading page, as
        // the PAGE_KEY extra shows.
        toast.findViewById(R.id.tv_click_view).performClick();
        Intent loading = shadowOf(player).getNextStartedActivity();
        assertEquals(LocalVideoActivity.TO_LOADING_PAGE, loading.getStringExtra(LocalVideoActivity.PAGE_KEY));

        LocalVideoActivity screen = Robolectric.buildActivity(LocalVideoActivity.class, loading).setup().get();
        // Position 1 is the in-progress downloads tab.
        VideoDownloadFragment downloading = (VideoDownloadFragment) tab(screen, 1);
        // The queued task asks the server for the event's video, on the download's own thread; the server fails it.
        TestBroker.await("the download's end", () -> player.getString(R.string.video_download_failure).equals(toast.getTitleString()));
        // The request is read only after the wait, because it is sent from the download's thread
        // and may not exist before the failure title appears.
        assertEquals("EV2", server.request("/v2/vas/get_event_video").get("event_id").getAsString());
        // Listed, failed (the queue is the process's: other tests' downloads may stand beside it).
        List<DownloadTask> listed = ((VideoDownloadAdapter) downloading.mListView.getAdapter()).getDataList();
        // Matching on both the event id and the status picks out this test's task from any others
        // in the list.
        assertTrue(listed.stream().anyMatch(task -> "EV2".equals(task.getEventId()) && task.getStatus() == 2));
    }
}
