/*
 * Runs Camera, AVChannel and their worker threads under Robolectric with no live connection.
 * Internal state is reached through Camera's static accessors and the channel's public fields.
 * Each test builds its own Camera and channels, so tests share no state. Runnables and notifiers
 * are called with run() on the test thread. Tests that start threads stop or join them before
 * ending.
 */
package com.tutk.IOTC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.tutk.IOTC.camera.InterfaceCtrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** A channel's frame queues and delay, its thread start/stop rules, io-control timeouts and a monitor's attach. */
@RunWith(RobolectricTestRunner.class)
public class ChannelPipelineTest {

    /**
     * Frame number as given, a zeroed frame-info block of FRAMEINFO_SIZE and a one-byte payload;
     * only the number matters to the assertions.
     */
    private static AVFrame frame(int no) {
        return new AVFrame(no, (byte) 0, new byte[AVFrame.FRAMEINFO_SIZE], new byte[]{1}, 1);
    }

    @Test
    public void aConnectWithNoSessionIdReportsConnectingThenFailedAndDisconnectClearsIt() throws Exception {
        Camera camera = new Camera();
        List<Integer> states = new ArrayList<>();
        List<Integer> debugResults = new ArrayList<>();
        camera.TK_registerIOTCListener(new InterfaceCtrl.SimpleIRegisterIOTCListener() {
            @Override
            public void receiveSessionInfo(Camera c, int state) { states.add(state); }

            @Override
            public void debugSessionInfo(Camera c, int result) { debugResults.add(result); }
        });
        camera.TK_connect("UID1", "pw");
        // The two-second bound keeps a stuck connect attempt from hanging the test.
        Camera.getConnectThread(camera).join(2000);
        // The listener sees state 1 then 8, and the debug hook receives IOTC_ER_NOT_INITIALIZED.
        assertEquals(List.of(1, 8), states);
        assertEquals(List.of(IOTCAPIs.IOTC_ER_NOT_INITIALIZED), debugResults);
        camera.TK_disconnect();
        // Disconnect is expected to clear both the connect and the keep-alive thread references.
        assertNull(Camera.getConnectThread(camera));
        assertNull(Camera.getKeepAliveThread(camera));
    }

    @Test
    public void framesAndCommandsLeaveInArrivalOrderAndTheBacklogGivesTheDelay() {
        AVChannel channel = new AVChannel(0);
        // Five frames wait for decoding and one more sits in the received queue.
        for (int i = 1; i <= 5; i++) channel.videoDecodeFrameQueue.addFrame(frame(i));
        channel.videoReceivedFrameQueue.addFrame(frame(9));
        channel.videoTimestampDiff = 66.7f;
        channel.videoTimestampDiffLocal = 10f;
        // The numbers match each backlog times the per-frame difference, truncated. Five decode
        // frames at 66.7 give 333, and the one received frame adds 66.
        assertEquals(333, channel.getDecodeDelay());
        assertEquals(333 + 66, channel.getTotalDelay());
        channel.useLocalTimestamp = true;
        // With local timestamps the 10 ms difference is used instead: 5 times 10 plus 1 times 10.
        assertEquals(50 + 10, channel.getTotalDelay());
        channel.getIOCtrlQueue().enqueue(0x10, new byte[]{1});
        // A null payload is expected to come back as an empty array; commands leave in the order
        // queued.
        channel.getIOCtrlQueue().enqueue(0x20, null);
        assertEquals(0x10, channel.getIOCtrlQueue().dequeue().type);
        assertEquals(0, channel.getIOCtrlQueue().dequeue().data.length);
        // Both pollFrame and poll take from the head, so frames 1 and 2 leave in arrival order.
        assertEquals(1, channel.videoDecodeFrameQueue.pollFrame().getFrmNo());
        assertEquals(2, channel.videoDecodeFrameQueue.poll().getFrmNo());
        // A maximum delay of 0 turns the delay feature off.
        channel.videoMaxDelayMs = 0;
        assertFalse(channel.isVideoDelayEnabled());
    }

    @Test
    public void stoppingTheReceiverDropsQueuedFramesOnlyWhenAskedTo() {
        AVChannel channel = new AVChannel(1);
        Camera camera = new Camera();
        // The receiver is never started. Only stopThread's effect on the shared received queue is
        // checked: false keeps the frame, true empties it.
        VideoRecvThread keep = new VideoRecvThread(channel, camera, true, false, false, 0, 0);
        channel.videoReceivedFrameQueue.addFrame(frame(1));
        keep.stopThread(false, 0);
        assertEquals(1, channel.videoReceivedFrameQueue.getCount());
        new VideoRecvThread(channel, camera, true, false, false, 0, 0).stopThread(true, 0);
        assertEquals(0, channel.videoReceivedFrameQueue.getCount());
    }

    @Test
    public void channelStarterRegistersANewChannelAndOnlyFillsMissingThreads() throws Exception {
        Camera camera = new Camera();
        // The first run registers one channel together with its io-control receive and send
        // threads.
        new ChannelStarter(3, 0, camera, true).run();
        List<AVChannel> channels = Camera.getChannels(camera);
        assertEquals(1, channels.size());
        AVChannel channel = channels.get(0);
        IOCtrlRecvThread recv = channel.threadRecvIOCtrl;
        // The send thread is stopped, joined and nulled, so the second run finds exactly one
        // thread missing.
        channel.threadSendIOCtrl.requestStop();
        channel.threadSendIOCtrl.join(1000);
        channel.threadSendIOCtrl = null;

        // The second run reuses the registered channel and its receive thread and starts only a
        // new sender.
        new ChannelStarter(3, 0, camera, true).run();
        assertEquals(1, channels.size());
        assertSame(recv, channel.threadRecvIOCtrl);
        assertTrue(channel.threadSendIOCtrl.isAlive());

        // Stopping with the same arguments removes the channel, ends the receive thread and clears
        // the send field.
        new StopAvRunnable(3, 0, camera, true).run();
        assertTrue(channels.isEmpty());
        assertFalse(recv.isAlive());
        assertNull(channel.threadSendIOCtrl);
    }

    @Test
    public void aTimeoutReachesTheListenersOnlyWhileTheSenderRuns() {
        Camera camera = new Camera();
        List<Integer> timedOut = new ArrayList<>();
        camera.TK_registerIOTCListener(new InterfaceCtrl.SimpleIRegisterIOTCListener() {
            @Override
            public void receiveIOCtrlTimeout(Camera c, int avChannel, int type, byte[] data) {
                timedOut.add(avChannel);
                timedOut.add(type);
            }
        });
        IOCtrlSendThread sender = new IOCtrlSendThread(new AVChannel(2), camera);
        // One io-control packet of type 0x300 is reported through the notifier.
        IOCtrlQueue.IOCtrlPacket packet = new IOCtrlQueue.IOCtrlPacket(0x300, new byte[]{7}, 5000);
        // While the sender has not been asked to stop, the timeout reaches the listener with
        // channel 2 and type 0x300.
        new IOCtrlTimeoutNotifier(sender, packet).run();
        assertEquals(List.of(2, 0x300), timedOut);
        sender.requestStop();
        // After requestStop the same notifier adds nothing, so the list keeps its two entries.
        new IOCtrlTimeoutNotifier(sender, packet).run();
        assertEquals(2, timedOut.size());
    }

    @Test
    public void anAttachedMonitorTakesANewVideoSizeOfItsChannel() {
        Camera camera = new Camera();
        AVChannel channel = new AVChannel(0);
        // The channel's size is set before attaching; the monitor copies it when its channel's
        // decode result arrives.
        channel.videoWidth = 1280;
        channel.videoHeight = 720;
        Camera.getChannels(camera).add(channel);
        VideoMonitor monitor = new VideoMonitor(RuntimeEnvironment.getApplication());
        // Attaching registers the monitor for channel 0 and adds one media-data listener on the
        // camera.
        monitor.TK_attachCamera(camera, 0);
        assertTrue(camera.getMonitors(0).contains(monitor));
        InterfaceCtrl.MediaDataListener listener = camera.getMediaDataListeners().get(0);

        // A result for channel 1 leaves the monitor's width unset at -1.
        listener.onVideoDecodeResult(camera, 1, null, 0, true, false, true);
        assertEquals(-1, VideoMonitor.videoWidthOf(monitor));
        listener.onVideoDecodeResult(camera, 0, null, 0, true, false, true);
        assertEquals(1280, VideoMonitor.videoWidthOf(monitor));
        assertEquals(720, VideoMonitor.videoHeightOf(monitor));

        // Detaching removes both the monitor entry and the listener.
        monitor.TK_deattachCamera();
        assertFalse(camera.getMonitors(0).contains(monitor));
        assertTrue(camera.getMediaDataListeners().isEmpty());
    }
}
