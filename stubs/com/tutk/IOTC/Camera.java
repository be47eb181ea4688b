// Stand-in for the TUTK Kalay SDK's camera (native, not served by any registry). It keeps what the
// app hands it (device id, password, listeners, started channels) and reaches no device: there is
// no native library, so a connect (run by the project's ConnectionStarter/ConnectDevThread)
// reports CONNECTION_STATE_CONNECTING and then CONNECTION_STATE_CONNECT_FAILED to the registered
// listeners, no session opens, and commands for a device are dropped. Disconnect and stop hand on
// to the project's CameraDisconnector and StopAvRunnable.
package com.tutk.IOTC;

import android.content.Context;
import android.graphics.Bitmap;

import com.tutk.IOTC.camera.InterfaceCtrl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class Camera {
    public static final int CONNECTION_STATE_CONNECTING = 1;
    public static final int CONNECTION_STATE_CONNECT_FAILED = 8;
    private static final String TAG = "[IOTCamera]";

    /** MediaRecorder.AudioSource.VOICE_COMMUNICATION. */
    public static int audioSource = 7;
    public static float audioSpeakGain = 1f;
    public static boolean audioEffectsEnabled = true;

    public enum LogOutputMode { Console, File, Both }

    /** Where decoded video goes: nowhere, to a Surface, or out as YUV data. */
    public enum RenderType {
        OUTPUT_NULL, OUTPUT_Surface, OUTPUT_YUV;

        public boolean needRender() { return this == OUTPUT_Surface; }
        public boolean needOutputData() { return this == OUTPUT_YUV; }
    }

    /** The result of TK_initIOTCWithLicenseKey: 0 when the SDK is ready, an IOTC error otherwise. */
    public interface InitCallback {
        void onInitResult(int result);
    }

    private String devUID = "";
    private String account = "";
    private String password = "";
    private String authKey = "";
    private boolean useAuthKey;
    private volatile int sessionId = -1;
    private final List<Integer> startedChannels = Collections.synchronizedList(new ArrayList<>());
    private final List<InterfaceCtrl.IRegisterIOTCListener> iotcListeners = new CopyOnWriteArrayList<>();
    private final List<InterfaceCtrl.MediaDataListener> mediaDataListeners = new CopyOnWriteArrayList<>();

    public static int TK_initIOTCWithLicenseKey(Context context, String privateKey, String licenseKey, InitCallback callback) {
        com.tutk.utils.LogUtils.w(TAG, "TUTK native library not present, IOTC not initialised");
        if (callback != null) {
            callback.onInitResult(IOTCAPIs.IOTC_ER_NOT_INITIALIZED);
        }
        return IOTCAPIs.IOTC_ER_NOT_INITIALIZED;
    }

    public static String TK_getIOTCameraVersion() {
        return "stand-in";
    }

    public static void TK_setLogEnable(boolean enable, String path, LogLevel level, LogOutputMode mode) {
    }

    /** The devices that answer a LAN search: none, unless a test puts there the one it plays. */
    public static final List<st_LanSearchInfo> lanSearchAnswers = new CopyOnWriteArrayList<>();

    public static st_LanSearchInfo[] TK_LanSearch(int timeoutMs) {
        return lanSearchAnswers.toArray(new st_LanSearchInfo[0]);
    }

    // State the project's worker threads and runnables (com.tutk.IOTC) reach through these
    // accessors: the channel list, the connect/keep-alive threads, the wait objects, the session
    // ids, and the monitors and snapshot savers attached per channel.
    private final List<AVChannel> avChannels = new CopyOnWriteArrayList<>();
    private final Map<Integer, CopyOnWriteArrayList<VideoMonitor>> monitors = new ConcurrentHashMap<>();
    private final Map<Integer, ISnapshot> snapshots = new ConcurrentHashMap<>();
    private final Object waitObject = new Object();
    private final Object waitLock = new Object();
    private final Object lock = new Object();
    private volatile ConnectDevThread connectThread;
    private volatile KeepAliveThread keepAliveThread;
    private volatile int sessionIndex = -1;
    private android.media.AudioRecord audioRecord;

    public static List<AVChannel> getChannels(Camera camera) { return camera.avChannels; }
    public static List<AVChannel> getChannelList(Camera camera) { return camera.avChannels; }
    public static List<AVChannel> channelsOf(Camera camera) { return camera.avChannels; }
    public static List<AVChannel> getAVChannels(Camera camera) { return camera.avChannels; }
    public List<AVChannel> getAVChannels() { return avChannels; }
    public static ConnectDevThread getConnectThread(Camera camera) { return camera.connectThread; }
    public static void setConnectThread(Camera camera, ConnectDevThread thread) { camera.connectThread = thread; }
    public static KeepAliveThread getKeepAliveThread(Camera camera) { return camera.keepAliveThread; }
    public static void setKeepAliveThread(Camera camera, KeepAliveThread thread) { camera.keepAliveThread = thread; }
    public static Object getWaitObject(Camera camera) { return camera.waitObject; }
    public Object getWaitLock() { return waitLock; }
    public Object getLock() { return lock; }
    public static String getUid(Camera camera) { return camera.devUID; }
    public static int getSessionId(Camera camera) { return camera.sessionId; }
    public static void setSessionId(Camera camera, int sid) { camera.sessionId = sid; }
    public void setSessionId(int sid) { sessionId = sid; }
    public static void setSessionIndex(Camera camera, int index) { camera.sessionIndex = index; }
    public List<InterfaceCtrl.IRegisterIOTCListener> getListeners() { return iotcListeners; }
    public String getPassword() { return password; }
    public String getToken() { return authKey; }
    public void setAudioRecord(android.media.AudioRecord record) { audioRecord = record; }

    public LocalRecording getLocalRecording(int channel) {
        for (AVChannel avChannel : avChannels) {
            if (avChannel.getChannel() == channel) return avChannel.localRecording;
        }
        return null;
    }

    /** The codec of the sound sent to the device on a channel (its AVChannel's); -1 for a channel not started. */
    public int TK_getAudioInputCodecId(int channel) {
        for (AVChannel avChannel : avChannels) {
            if (avChannel.getChannel() == channel) return avChannel.audioSoundToDeviceCodecId;
        }
        return -1;
    }

    /** Sets the codec the talk sound is encoded with on a channel (the device's audio-out format answer). */
    public void TK_setAudioInputCodecId(int channel, int codecId) {
        for (AVChannel avChannel : avChannels) {
            if (avChannel.getChannel() == channel) avChannel.audioSoundToDeviceCodecId = codecId;
        }
    }

    public void releaseChannel(int channel) {
        for (AVChannel avChannel : avChannels) {
            if (avChannel.getChannel() == channel) avChannels.remove(avChannel);
        }
    }

    public CopyOnWriteArrayList<VideoMonitor> getMonitors(int channel) { return monitors.get(channel); }

    public void attachMonitor(int channel, VideoMonitor monitor) {
        CopyOnWriteArrayList<VideoMonitor> list = monitors.get(channel);
        if (list == null) monitors.put(channel, list = new CopyOnWriteArrayList<>());
        list.addIfAbsent(monitor);
    }

    public void detachMonitor(int channel, VideoMonitor monitor) {
        CopyOnWriteArrayList<VideoMonitor> list = monitors.get(channel);
        if (list != null) list.remove(monitor);
    }

    public void releaseMonitor(int channel) { snapshots.remove(channel); }

    public void attachSnapshot(int channel, ISnapshot snapshot) { snapshots.put(channel, snapshot); }

    public String getDevUID() { return devUID; }
    public String getAuthKey() { return authKey; }
    public void setUseAuthKey(boolean useAuthKey) { this.useAuthKey = useAuthKey; }
    public int getSessionId() { return sessionId; }
    public List<InterfaceCtrl.IRegisterIOTCListener> getIOTCListeners() { return iotcListeners; }
    public List<InterfaceCtrl.MediaDataListener> getMediaDataListeners() { return mediaDataListeners; }

    public void TK_connect(String uid, String password) {
        TK_connect(uid, "admin", password);
    }

    public void TK_connect(String uid, String account, String password) {
        TK_connect(uid, account, password, "");
    }

    public void TK_connect(String uid, String account, String password, String authKey) {
        TK_connect(uid, account, password, authKey, TUTKRegion.REGION_CN);
    }

    public void TK_connect(String uid, String account, String password, String authKey, TUTKRegion region) {
        TK_connect(uid, account, password, authKey, region, false);
    }

    public void TK_connect(String uid, String account, String password, String authKey, TUTKRegion region, boolean useRelay) {
        this.devUID = uid == null ? "" : uid;
        this.account = account;
        this.password = password;
        this.authKey = authKey == null ? "" : authKey;
        new ConnectionStarter(this, region, useRelay).run();
    }

    public void TK_disconnect() {
        new CameraDisconnector(this).run();
        startedChannels.clear();
    }

    public boolean TK_isSessionConnected() {
        return sessionId >= 0;
    }

    public boolean TK_isChannelConnected(int channel) {
        return TK_isSessionConnected() && startedChannels.contains(channel);
    }

    public void TK_start(int channel) {
        TK_start(channel, 0, false);
    }

    /** A channel starts only on an open session; without one the listeners hear the failure. */
    public void TK_start(int channel, int resend, boolean isSameChannel) {
        if (TK_isSessionConnected()) {
            new ChannelStarter(channel, resend, this, isSameChannel).run();
            if (!startedChannels.contains(channel)) startedChannels.add(channel);
            return;
        }
        for (InterfaceCtrl.IRegisterIOTCListener listener : iotcListeners) {
            listener.receiveChannelInfo(this, channel, CONNECTION_STATE_CONNECT_FAILED);
        }
    }

    public void TK_stop(int channel) {
        TK_stop(channel, false, sessionId);
    }

    public void TK_stop(int channel, boolean immediately, int sid) {
        new StopAvRunnable(channel, sid, this, immediately).run();
        startedChannels.remove(Integer.valueOf(channel));
    }

    /** A command for the device; with no session it is dropped. */
    public void TK_sendIOCtrlToChannel(int channel, int type, byte[] data) {
        if (!TK_isChannelConnected(channel)) {
            com.tutk.utils.LogUtils.w(TAG, "no session, dropped io-ctrl 0x" + Integer.toHexString(type) + " uid = " + devUID);
            return;
        }
        for (AVChannel avChannel : avChannels) {
            if (avChannel.getChannel() == channel) avChannel.getIOCtrlQueue().enqueue(type, data);
        }
    }

    public void TK_removeAllCmd() { }

    public boolean TK_registerIOTCListener(InterfaceCtrl.IRegisterIOTCListener listener) {
        return listener != null && !iotcListeners.contains(listener) && iotcListeners.add(listener);
    }

    public boolean TK_unregisterIOTCListener(InterfaceCtrl.IRegisterIOTCListener listener) {
        return iotcListeners.remove(listener);
    }

    public boolean TK_registerMediaDataListener(InterfaceCtrl.MediaDataListener listener) {
        return listener != null && !mediaDataListeners.contains(listener) && mediaDataListeners.add(listener);
    }

    public boolean TK_unregisterMediaDataListener(InterfaceCtrl.MediaDataListener listener) {
        return mediaDataListeners.remove(listener);
    }

    // Video and audio run on a started channel: these hand on to the project's starters and
    // stoppers, which find no channel until a session is open, so with no device nothing starts.
    public void TK_startShow(int channel, boolean sendStartCommand, boolean runSoftwareDecode, boolean isDropFrame) {
        startShow(channel, runSoftwareDecode, RenderType.OUTPUT_Surface, 0);
    }
    public void TK_startShow(int channel, boolean sendStartCommand, boolean runSoftwareDecode, boolean isDropFrame, int timeoutMs, int startTime) {
        startShow(channel, runSoftwareDecode, RenderType.OUTPUT_Surface, startTime);
    }
    public void TK_startShowWithSurface(int channel, boolean sendStartCommand, boolean runSoftwareDecode) {
        startShow(channel, runSoftwareDecode, RenderType.OUTPUT_Surface, 0);
    }
    public void TK_startShowWithSurface(int channel, boolean sendStartCommand, boolean runSoftwareDecode, int timeoutMs, int startTime) {
        startShow(channel, runSoftwareDecode, RenderType.OUTPUT_Surface, startTime);
    }
    public void TK_startShowWithYUV(int channel, boolean sendStartCommand, boolean runSoftwareDecode, boolean isDropFrame) {
        startShow(channel, runSoftwareDecode, RenderType.OUTPUT_YUV, 0);
    }
    private void startShow(int channel, boolean runSoftwareDecode, RenderType renderType, long startTime) {
        new VideoStartRunnable(this, channel, true, runSoftwareDecode, false, false, renderType, startTime, 0).run();
    }
    public void TK_stopShow() {
        for (AVChannel avChannel : avChannels) TK_stopShow(avChannel.getChannel());
    }
    public void TK_stopShow(int channel) { TK_stopShow(channel, false, sessionId); }
    public void TK_stopShow(int channel, boolean immediately, int sid) { new VideoThreadStopper(channel, 0, this, true).run(); }
    public void TK_startSoundToPhone(int channel, boolean isListening) { new AudioThreadStarter(this, channel, true, isListening).run(); }
    public void TK_stopSoundToPhone(int channel) { new AudioThreadStopper(this, channel).run(); }
    public void TK_startSoundToDevice(int channel) { new SendAudioThreadStarter(this, channel, false, 0, this).run(); }
    public void TK_stopSoundToDevice(int channel) { new AudioThreadStopper2(this, channel).run(); }
    public void TK_setVideoRotation(int channel, int degrees) { }
    public void TK_startAVFilter(int channel, String filter, boolean enable) { }
    public void TK_startShaderFilter(int channel, String filter, boolean enable) { }
    public void TK_startDropFrame(int channel) { }
    public boolean TK_setSnapshotByCurrentBitmap(int channel, String path, long minFileSize) {
        return TK_setSnapshotByCurrentBitmap(channel, path, minFileSize, Bitmap.CompressFormat.JPEG);
    }
    /** Hands on to the snapshot saver of the monitor attached to the channel (it saves what it shows). */
    public boolean TK_setSnapshotByCurrentBitmap(int channel, String path, long minFileSize, Bitmap.CompressFormat format) {
        ISnapshot snapshot = snapshots.get(channel);
        return snapshot != null && snapshot.saveImage(path, minFileSize, format);
    }
    /** Records the channel's frames into an MP4 at path; a channel records only on an open session, which this stand-in never has. */
    public boolean TK_startRecording(int channel, String path, boolean withAudio) { return TK_isChannelConnected(channel); }
    public boolean TK_stopRecording(int channel) { return false; }
}
