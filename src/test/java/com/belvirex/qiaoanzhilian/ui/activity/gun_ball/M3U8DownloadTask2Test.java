/*
 * Runs M3U8DownloadTask2 on a local playlist of two segments and records its listener callbacks.
 * The segment files are written in reverse order, so the joined output can only be right if the
 * task follows the playlist. The download runs off the test thread, so the test polls until a
 * final callback arrives or five seconds pass. It then checks both the callback sequence and the
 * output bytes.
 */
package com.belvirex.qiaoanzhilian.ui.activity.gun_ball;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belvirex.qiaoanzhilian.ui.activity.download_helper.DownloadTask;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** A cloud video's playlist is saved segment by segment and joined, in order, into one file. */
@RunWith(RobolectricTestRunner.class)
public class M3U8DownloadTask2Test {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void segmentsAreJoinedInPlaylistOrder() throws Exception {
        File dir = folder.newFolder("cloud");
        // b.ts is written before a.ts, so file creation order cannot explain a correct result.
        Files.write(new File(dir, "b.ts").toPath(), "second".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(dir, "a.ts").toPath(), "first-".getBytes(StandardCharsets.UTF_8));
        File playlist = new File(dir, "index.m3u8");
        // A minimal playlist that lists a.ts and then b.ts by relative name, resolved next to
        // index.m3u8.
        Files.write(playlist.toPath(), "#EXTM3U\n#EXTINF:2.0,\na.ts\n#EXTINF:2.0,\nb.ts\n#EXT-X-ENDLIST\n".getBytes(StandardCharsets.UTF_8));
        File out = new File(folder.getRoot(), "out.ts");

        M3U8DownloadTask2 task = new M3U8DownloadTask2("1001");
        task.setSaveFilePath(out.getPath());
        task.setTempDir(folder.newFolder("tmp").getPath());
        List<String> heard = new ArrayList<>();
        // The playlist's file URI goes in as the URL to download; the output path and temp folder
        // come from the setters above.
        task.download(new DownloadTask("dev", null, "e1", null, null, null, "10:00", 0, null, playlist.toURI().toString(), 0),
                new OnDownloadListener2() {
                    @Override
                    public void onStart() {
                        heard.add("start");
                    }

                    @Override
                    public void onProgress(long itemFileSize, long curLength, int totalTs, int curTs) {
                        heard.add(curTs + "/" + totalTs + ":" + curLength);
                    }

                    @Override
                    public void onSuccess() {
                        heard.add("done");
                    }

                    @Override
                    public void onError(Throwable errorMsg) {
                        heard.add("error");
                    }
                });
        // Each pass advances the main looper by 50 ms, in case callbacks are posted there, and
        // sleeps 20 ms to give the worker time. The loop ends on done, error or a 5-second limit.
        long end = System.currentTimeMillis() + 5000;
        while (!heard.contains("done") && !heard.contains("error") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        // "first-" and "second" are each 6 bytes long, so progress reports the cumulative length
        // after each segment: 6 after 1 of 2, then 12 after 2 of 2.
        assertEquals("[start, 1/2:6, 2/2:12, done]", heard.toString());
        assertEquals("first-second", new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8));
    }
}
