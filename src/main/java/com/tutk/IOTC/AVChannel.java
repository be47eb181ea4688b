/*
 * Holds the state of one audio/video channel. This covers the queues for control messages and
 * frames, a recording and GOP cache, video and audio parameters, and slots for the worker threads.
 * The constructor creates each queue and cache once as final fields, sets the parameters to
 * defaults and leaves every thread slot null. The public fields and setters change them later. The
 * delay getters estimate buffered video as a queue length times the per-frame timestamp gap.
 */
package com.tutk.IOTC;

public class AVChannel {
    private final int channelId;

    public final IOCtrlQueue IOCtrlQueue;
    public final JsonCtrlQueue jsonCtrlQueue;
    public final FrameQueue audioFrameQueue;
    public final FrameQueue videoDecodeFrameQueue;
    public final FrameQueue videoReceivedFrameQueue;
    public final LocalRecording localRecording;
    public final GopCache gopCache;

    /**
     * Volatile, and read and written only through synchronized accessors. It starts at -1 and
     * changes only through setAVIndex.
     */
    private volatile int avIndex;
    private long serviceType;
    private int avServChannel;
    private boolean videoOnConnect;

    public boolean useLocalTimestamp;
    public int videoBPS;
    public int videoWidth;
    public int videoHeight;
    public int videoCodec;
    public int videoRotation;
    /**
     * Defaults to 3000. isVideoDelayEnabled is true only while this is above zero, so setting 0 or
     * a negative value turns the check off.
     */
    public long videoMaxDelayMs;
    public float videoTimestampDiff;
    public float videoTimestampDiffLocal;
    public volatile boolean videoIsStartupCache;
    public volatile long videoDecodeAverageSpent;

    public int audioBPS;
    public int audioSoundToPhoneCodecId;
    public int audioSoundToDeviceCodecId;
    public int audioAvFrameDataBits;
    public int audioAvFrameChannelConfig;
    public int audioAvFrameSampleRate;

    public boolean audioSoundToDeviceCustom;
    public boolean audioCustomPlay;
    public boolean audioCustomSend;
    public boolean audioSoundToPhoneMute;
    public long audioSoundToPhoneTimeout;
    public AudioTrackWrapper audioTrack;

    public DevStartThread threadStartDev;
    public IOCtrlRecvThread threadRecvIOCtrl;
    public IOCtrlSendThread threadSendIOCtrl;

    public AudioRecvThread threadRecvAudio;
    public AudioDecodeThread threadDecodeAudio;
    public AudioPlayThread threadPlayAudio;

    public VideoRecvThread threadRecvVideo;
    public VideoDecodeThread threadDecVideo;

    public AudioSendThread threadSendAudio;
    public JsonIOCtrlSendThread threadSendJsonIOCtrl;

    public AVChannel(int channelId) {
        this.channelId = channelId;
        avIndex = -1;
        // Stays -1 until setServiceType is called.
        serviceType = -1L;

        IOCtrlQueue = new IOCtrlQueue();
        jsonCtrlQueue = new JsonCtrlQueue();
        audioFrameQueue = new FrameQueue();
        videoDecodeFrameQueue = new FrameQueue();
        videoReceivedFrameQueue = new FrameQueue();

        localRecording = new LocalRecording();
        gopCache = new GopCache();

        avServChannel = 0;

        useLocalTimestamp = false;
        videoBPS = 0;
        videoWidth = 0;
        videoHeight = 0;
        videoCodec = 0;
        videoRotation = 0;
        videoMaxDelayMs = 3000;
        videoTimestampDiff = 0;
        videoTimestampDiffLocal = 0;
        videoIsStartupCache = false;
        videoDecodeAverageSpent = 0;

        audioBPS = 0;
        audioSoundToPhoneCodecId = 0;
        audioSoundToDeviceCodecId = 141;
        audioAvFrameChannelConfig = 0;
        audioAvFrameDataBits = 1;
        audioAvFrameSampleRate = 0;
        audioSoundToDeviceCustom = false;

        audioCustomPlay = false;
        audioCustomSend = false;
        audioSoundToPhoneMute = false;
        audioSoundToPhoneTimeout = 2000;

        audioTrack = null;

        threadStartDev = null;
        threadRecvIOCtrl = null;
        threadSendIOCtrl = null;

        threadRecvAudio = null;
        threadDecodeAudio = null;
        threadPlayAudio = null;

        threadRecvVideo = null;
        threadDecVideo = null;

        threadSendAudio = null;
        threadSendJsonIOCtrl = null;
    }

    /**
     * Example: with 10 received frames, 5 frames waiting to decode and a gap of 40, the result is
     * 400 + 200 = 600. Each part is truncated to int on its own, so two parts of 99.9 add up to
     * 198, not 199.
     */
    public int getTotalDelay() {
        return getReceiveDelay() + getDecodeDelay();
    }

    public int getDecodeDelay() {
        // Reads the queue size at the moment of the call, so concurrent producers or consumers can
        // change the result between calls.
        return (int) (videoDecodeFrameQueue.size() * getTimestampDiff());
    }

    public int getReceiveDelay() {
        return (int) (videoReceivedFrameQueue.size() * getTimestampDiff());
    }

    public float getTimestampDiff() {
        // useLocalTimestamp chooses which measured gap the delay getters use. Both gaps start at
        // 0, so every delay is 0 until one of them is set.
        return useLocalTimestamp ? videoTimestampDiffLocal : videoTimestampDiff;
    }

    public boolean isVideoDelayEnabled() {
        return videoMaxDelayMs > 0;
    }

    /**
     * Synchronized on this channel, so it pairs with setAVIndex and with any other synchronized
     * block on the same object.
     */
    public synchronized int getAVIndex() {
        return avIndex;
    }

    public int getAvservchannel() {
        return avServChannel;
    }

    public int getChannel() {
        return channelId;
    }

    public IOCtrlQueue getIOCtrlQueue() {
        return IOCtrlQueue;
    }

    public JsonCtrlQueue getJsonIOCtrlQueue() {
        return jsonCtrlQueue;
    }

    public long getServiceType() {
        return serviceType;
    }

    public boolean isVideoOnConnect() {
        return videoOnConnect;
    }

    public synchronized void setAVIndex(int index) {
        avIndex = index;
    }

    public void setAvservchannel(int avservchannel) {
        avServChannel = avservchannel;
    }

    public void setServiceType(long type) {
        serviceType = type;
    }

    public void setVideoOnConnect(boolean isImager) {
        videoOnConnect = isImager;
    }
}
