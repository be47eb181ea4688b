package com.belvirex.qiaoanzhilian.ali.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belvirex.common.config.PathConfig;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.LocalVideoActivity;
import com.belvirex.qiaoanzhilian.ui.activity.download_helper.DownloadTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.ExecutorService;

/** The local files screen's two tabs: downloaded videos and downloads in progress. */
@RunWith(RobolectricTestRunner.class)
public class LocalVideoScreensTest {

    /** The local files screen as the player's local entry opens it, showing the tab at this position. */
    private static Fragment tab(LocalVideoActivity screen, int position) {
        screen.viewPager2.setCurrentItem(position, false);
        View decor = screen.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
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
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView rows = downloaded.requireView().findViewById(R.id.lv_record_view);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        assertEquals(1, rows.getChildCount());
        rows.getChildAt(0).performClick();
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(video.getPath(), play.getStringExtra("videoPath"));
        video.delete();
    }

    @Test
    public void newDownloadIsListed() {
        LocalVideoActivity screen = Robolectric.buildActivity(LocalVideoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LocalVideoActivity.class)).setup().get();
        VideoDownloadFragment downloading = (VideoDownloadFragment) tab(screen, 1);
        // As DownloadVideoMonitor tells its listener of a queued cloud video.
        downloading.onNewTask(List.of(new DownloadTask("DEV1", "", "EV1", "bucket", "end", "20261201", "1790000000000", 0, null, "https://cdn.example.com/ev1.m3u8", 0)));
        downloading.mListView.measure(0, 0);
        downloading.mListView.layout(0, 0, 1080, 1920);
        assertEquals(1, downloading.mListView.getChildCount());
    }
}
