/*
 * Streams microphone audio from the phone to the device on a worker thread. run waits for a
 * session and an AV index, then picks a target. It either opens its own AV server on a newly
 * allocated IOTC channel (when avservchannel is 0) or reuses the channel's AV index. It sends IO
 * control 848 naming that target, opens an AudioRecord with optional effects and starts the FFmpeg
 * encoder. It then loops reading PCM, giving each block to media listeners and, unless custom
 * sending is on, encoding and sending it. After requestStop it releases everything and sends IO
 * control 849 with the same target.
 */
package com.tutk.IOTC;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.AutomaticGainControl;
import android.media.audiofx.NoiseSuppressor;

import com.tutk.IOTC.camera.InterfaceCtrl;
import com.tutk.ffmpeg.FFmpeg;
import com.tutk.utils.FileUtils;
import com.tutk.utils.LogUtils;
import com.tutk.utils.SPUtil;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

/**
 * The caller starts the thread and ends it with requestStop; nothing here restarts it, and all
 * capture, encode and send work happens on this thread.
 */
public class AudioSendThread extends Thread {
    private static final String TAG = "[ThreadSendAudio]";

    /**
     * Receives the raw PCM of each block in encodeAndSend before gain is applied; run closes it
     * and sets it to null at exit, and every writer checks for null.
     */
    public FileOutputStream pcmOutput = FileUtils.initAudioStream("send.pcm");
    /**
     * Receives each non-empty encoded frame just before it is sent; closed and nulled alongside
     * pcmOutput.
     */
    public FileOutputStream audioOutput = FileUtils.initAudioStream("audio.send");

    private FFmpeg ffmpeg;
    /**
     * Only used when this thread starts its own AV server, where it becomes resend 1 or 0.
     */
    private final boolean resend;
    private final AVChannel avChannel;
    private final Camera camera;
    /**
     * Target of every avSendAudioData call; stays -1 until it is copied from the channel or
     * returned by avServStartEx.
     */
    private int avIndexForAudio = -1;
    /**
     * Non-negative only when this thread allocated an IOTC channel; stopAvServer and the teardown
     * in run test it to decide whether they own a server and a channel to close.
     */
    private int freeChannel = -1;
    /**
     * Bytes requested per AudioRecord.read; zero or less falls back to the codec's encode size.
     */
    private final int captureSize;
    /**
     * Written by requestStop on another thread and read by both loops in run, hence volatile.
     */
    private volatile boolean running = true;

    public AudioSendThread(AVChannel avChannel, Camera camera, boolean resend, int captureSize) {
        this.avChannel = avChannel;
        this.camera    = camera;
        this.resend    = resend;
        this.captureSize = captureSize;
        ffmpeg         = new FFmpeg();
    }

    public static Camera getCamera(AudioSendThread thread) {
        return thread.camera;
    }

    /**
     * Channel config 0 selects mono and anything else stereo; data bits 1 select 16-bit PCM and
     * anything else 8-bit. The buffer is the platform minimum for that format, and recording
     * starts at once. Any exception, including one from startRecording, releases the partly built
     * recorder and returns null, which run reports as -99.
     */
    private AudioRecord createAudioRecord(int audioSampleRate) {
        AudioRecord audioRecord = null;
        int channelInConfig = avChannel.audioAvFrameChannelConfig == 0
                ? AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_IN_STEREO;
        int audioEncodingBits = avChannel.audioAvFrameDataBits == 1
                ? AudioFormat.ENCODING_PCM_16BIT : AudioFormat.ENCODING_PCM_8BIT;

        try {
            audioRecord = new AudioRecord(
                    Camera.audioSource,
                    audioSampleRate,
                    channelInConfig,
                    audioEncodingBits,
                    AudioRecord.getMinBufferSize(audioSampleRate, channelInConfig, audioEncodingBits));
            audioRecord.startRecording();
            LogUtils.i(TAG, "initAudioRecord audioSource = " + Camera.audioSource + " audioSpeakGain = " + Camera.audioSpeakGain);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(TAG, "initAudioRecord = " + e);
            if (audioRecord != null) {
                audioRecord.release();
            }
            return null;
        }
        return audioRecord;
    }

    @Override
    public void run() {
        LogUtils.i(TAG, "============Thread Start============");
        // Polls every 100 ms on the camera's wait lock until both the session id and the AV index
        // are non-negative; a notify on that lock ends a wait early, and requestStop ends the
        // loop.
        while (running) {
            if (camera.getSessionId() >= 0 && avChannel.getAVIndex() >= 0) {
                break;
            }
            try {
                synchronized (camera.getWaitLock()) {
                    camera.getWaitLock().wait(100);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Covers both a failed session and a stop requested before the session was ready: the
        // negative session id goes to listeners and nothing has been opened yet.
        if (camera.getSessionId() < 0) {
            notifyStartChannel(camera.getSessionId());
            LogUtils.e(TAG, "============Thread Exit============ By SID = " + camera.getSessionId());
            return;
        }
        int avservchannel = avChannel.getAvservchannel();
        LogUtils.i(TAG, "avservchannel = " + avservchannel);
        // Zero means audio gets its own AV server on a fresh IOTC channel; any other value sends
        // audio over the AV index the channel already has.
        if (avservchannel == 0) {
            freeChannel = IOTCAPIs.IOTC_Session_Get_Free_Channel(camera.getSessionId());
            LogHelper.appendAndLog(new StringBuilder("[IOTCAPIs.IOTC_Session_Get_Free_Channel]-freeChannel = "), freeChannel, TAG);
            if (freeChannel < 0) {
                notifyStartChannel(freeChannel);
                LogUtils.e(TAG, "============Thread Exit============ By freeChannel = " + freeChannel);
                return;
            }
        } else {
            avIndexForAudio = avChannel.getAVIndex();
        }
        // The payload names freeChannel in the own-server path and the existing AV index
        // otherwise; the teardown builds the 849 payload from the same choice.
        byte[] bSMsgAVIoctrlAVStream = AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(avservchannel == 0 ? freeChannel : avIndexForAudio, 0);
        camera.TK_sendIOCtrlToChannel(avChannel.getChannel(), 848, bSMsgAVIoctrlAVStream);
        if (avservchannel == 0) {
            St_AVServStartInConfig AVServStartInConfig = new St_AVServStartInConfig();
            St_AVServStartOutConfig AVServStartOutConfig = new St_AVServStartOutConfig();
            AVServStartInConfig.iotc_session_id = camera.getSessionId();
            AVServStartInConfig.iotc_channel_id = freeChannel;
            AVServStartInConfig.timeout_sec = 30;
            AVServStartInConfig.server_type = 0;
            if (resend) AVServStartInConfig.resend = 1; else AVServStartInConfig.resend = 0;
            // Security mode is stored per device UID and channel number and defaults to 2 when
            // nothing has been saved.
            int security_mode = (Integer) SPUtil.get("sp_security_mode" + camera.getDevUID() + avChannel.getChannel(), 2);
            AVServStartInConfig.security_mode = security_mode;
            AVServStartInConfig.password_auth = new PasswordAuthHandler2(this);
            AVServStartInConfig.token_auth = new TokenAuthHandler(this);
            AVServStartInConfig.token_request = new TokenRequestApprover();
            AVServStartInConfig.token_delete = new AllowAllTokenDelete();
            AVServStartInConfig.identity_array_request = new NoOpIdentityArrayRequest();
            AVServStartInConfig.ability_request = new AbilityRequestHandler();
            AVServStartInConfig.change_password_request = new PasswordChangeRequestAdapter();
            AVServStartInConfig.json_request = new JsonRequestNoOp();
            avIndexForAudio = AVAPIs.avServStartEx(AVServStartInConfig, AVServStartOutConfig);
            LogHelper.appendAndLog(new StringBuilder("[AVAPIs.avServStartEx] "), avIndexForAudio, TAG);
            // Only the channel was opened so far, so it is turned off without avServStop before
            // exiting.
            if (avIndexForAudio < 0) {
                notifyStartChannel(avIndexForAudio);
                if (freeChannel >= 0) {
                    IOTCAPIs.IOTC_Session_Channel_OFF(camera.getSessionId(), freeChannel);
                    LogHelper.appendAndLog(new StringBuilder("[IOTCAPIs.IOTC_Session_Channel_OFF] sid = ").append(camera.getSessionId())
                            .append(" freeChannel = "), freeChannel, TAG);
                }
                LogUtils.e(TAG, "============Thread Exit============ By avIndexForSendAudio = " + avIndexForAudio);
                return;
            }
        }
        // The channel holds a sample-rate code; AVFrame converts it to the rate in Hz used for
        // both the recorder and the encoder.
        int sampleRate = AVFrame.getAudioSampleRate(avChannel.audioAvFrameSampleRate);
        AudioRecord audioRecord = createAudioRecord(sampleRate);
        // -99 marks a local failure for listeners; stopAvServer closes the server and channel only
        // when this thread opened them.
        if (audioRecord == null) {
            notifyStartChannel(-99);
            stopAvServer();
            LogUtils.e(TAG, "============Thread Exit============ By audioRecord == null");
            return;
        }
        // The camera holds the active recorder; every exit after this point sets it back to null.
        camera.setAudioRecord(audioRecord);
        AcousticEchoCanceler echoCanceler = null;
        NoiseSuppressor noiseSuppressor = null;
        AutomaticGainControl gainControl = null;
        // ==== NOISE CANCEL & GAIN ====
        if (Camera.audioEffectsEnabled) {
            try {
                if (AcousticEchoCanceler.isAvailable()) {
                    echoCanceler = AcousticEchoCanceler.create(audioRecord.getAudioSessionId());
                    if (echoCanceler != null) {
                        echoCanceler.setEnabled(true);
                        LogUtils.i(TAG, "AcousticEchoCanceler enabled");
                    } else {
                        LogUtils.e(TAG, "AcousticEchoCanceler is null");
                    }
                } else {
                    LogUtils.e(TAG, "AcousticEchoCanceler is not available");
                }
            } catch (Exception e) {
                LogUtils.e(TAG, "AcousticEchoCanceler error = " + e);
            }

            try {
                if (NoiseSuppressor.isAvailable()) {
                    noiseSuppressor = NoiseSuppressor.create(audioRecord.getAudioSessionId());
                    if (noiseSuppressor != null) {
                        noiseSuppressor.setEnabled(true);
                        LogUtils.i(TAG, "NoiseSuppressor enabled");
                    } else {
                        LogUtils.e(TAG, "NoiseSuppressor is null");
                    }
                } else {
                    LogUtils.e(TAG, "NoiseSuppressor is not available");
                }
            } catch (Exception e) {
                LogUtils.e(TAG, "NoiseSuppressor error = " + e);
            }

            try {
                if (AutomaticGainControl.isAvailable()) {
                    gainControl = AutomaticGainControl.create(audioRecord.getAudioSessionId());
                    if (gainControl != null) {
                        gainControl.setEnabled(true);
                        LogUtils.i(TAG, "AutomaticGainControl enabled");
                    } else {
                        LogUtils.e(TAG, "AutomaticGainControl is null");
                    }
                } else {
                    LogUtils.e(TAG, "AutomaticGainControl is not available");
                }
            } catch (Exception e) {
                LogUtils.e(TAG, "AutomaticGainControl error = " + e);
            }
        }

        // The encoder uses the same sample rate, data bits and channel config as the recorder, so
        // each PCM block can be passed in unchanged.
        boolean bEnc = ffmpeg.startEncodeAudio(
                avChannel.audioSoundToDeviceCodecId, // 直接用avChannel的编码格式
                sampleRate,
                avChannel.audioAvFrameDataBits,
                avChannel.audioAvFrameChannelConfig
        );
        LogUtils.i(TAG, "isEncInit = " + bEnc + " SpeakCodec = " + avChannel.audioSoundToDeviceCodecId + " audioSampleRate = " + sampleRate);
        // Releases in reverse order of setup: effects, then recorder, then the server and channel
        // if this thread opened them.
        if (!bEnc) {
            notifyStartChannel(-99);
            if (noiseSuppressor != null) noiseSuppressor.release();
            if (echoCanceler != null) echoCanceler.release();
            if (gainControl != null) gainControl.release();
            audioRecord.stop();
            audioRecord.release();
            camera.setAudioRecord(null);
            stopAvServer();
            LogUtils.e(TAG, "============Thread Exit============ By ffmpeg.startEncodeAudio = false");
            return;
        }

        // The AV index is reported only once the encoder is ready; each exit path before the loop
        // makes exactly one notifyStartChannel call, so listeners get one start result per run.
        notifyStartChannel(avIndexForAudio);

        // 避免无captureSize时为0缓冲区
        int inBufferSize=captureSize;
        // For example, a captureSize of 0 gives a buffer of AVFrame.getAudioEncodeSize for the
        // send codec.
        if(inBufferSize<=0) inBufferSize = AVFrame.getAudioEncodeSize(avChannel.audioSoundToDeviceCodecId);
        byte[] inBuffer =new byte[inBufferSize];
        LogUtils.i(TAG,"captureSize = " + captureSize + ", inBuffer = " + inBufferSize);
        // read blocks until data arrives, so a stop takes effect after the current read returns;
        // zero or negative results are skipped and the running flag is checked again.
        while (running) {
            int ret = audioRecord.read(inBuffer, 0, inBuffer.length);
            if (ret <= 0) continue;
            List<InterfaceCtrl.MediaDataListener> mediaDataListeners = camera.getMediaDataListeners();
            if (!mediaDataListeners.isEmpty()) {
                // A 24-byte header that is all zero except the low 32 bits of the wall-clock
                // millis, stored little-endian at offset 12; listeners get PCM from before gain,
                // because encodeAndSend runs afterwards.
                byte[] header = new byte[24];
                byte[] timestamp = Packet.intToByteArray_Little((int) System.currentTimeMillis());
                System.arraycopy(timestamp, 0, header, 12, timestamp.length);
                AVFrame frame = new AVFrame(0L, (byte) 0, header, inBuffer, ret);
                for (InterfaceCtrl.MediaDataListener listener : mediaDataListeners) {
                    listener.onAudioSendFrame(camera, avChannel.getChannel(), frame);
                }
            }
            // With custom sending on, listeners still receive the PCM but this thread encodes and
            // sends nothing.
            if (avChannel.audioCustomSend) continue;
            // ==== 编码并发送 ====
            encodeAndSend(inBuffer, ret);
        }
        // Teardown runs in reverse order of setup: encoder, effects, recorder, then server and
        // channel.
        ffmpeg.stopEncodeAudio();
        ffmpeg = null;
        if (noiseSuppressor != null) {
            try {
                noiseSuppressor.release();
            } catch (Exception e) {
                LogUtils.e(TAG, "NoiseSuppressor release error = " + e);
            }
        }
        if (echoCanceler != null) {
            try {
                echoCanceler.release();
            } catch (Exception e) {
                LogUtils.e(TAG, "AcousticEchoCanceler release error = " + e);
            }
        }
        if (gainControl != null) {
            try {
                gainControl.release();
            } catch (Exception e) {
                LogUtils.e(TAG, "AutomaticGainControl release error = " + e);
            }
        }

        audioRecord.stop();
        audioRecord.release();
        camera.setAudioRecord(null);
        // The server and channel are stopped only in the own-server path; in the other path the AV
        // index belongs to the channel and stays open.
        if (freeChannel >= 0) {
            if (avIndexForAudio >= 0) {
                AVAPIs.avServStop(avIndexForAudio);
                LogHelper.appendAndLog(new StringBuilder("[AVAPIs.avServStop] "), avIndexForAudio, TAG);
            }
            IOTCAPIs.IOTC_Session_Channel_OFF(camera.getSessionId(), freeChannel);
        }
        // Matches the value that went into the 848 payload: freeChannel in the own-server path,
        // otherwise the reused AV index.
        int closeFreeIndex = freeChannel >= 0 ? freeChannel : avIndexForAudio;
        if (freeChannel >= 0) {
            AVAPIs.avServExit(camera.getSessionId(), freeChannel);
            LogHelper.appendAndLog(new StringBuilder("stopThread [AVAPIs.avServExit] sid = ").append(camera.getSessionId())
                    .append(" freeChannel = "), freeChannel, TAG);
        }
        byte[] bSpeakerStop = AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(closeFreeIndex, 0);
        // IO control 849 goes over the channel's AV index, not the audio one. It is resent every
        // 100 ms for as long as the result is -20029 or -20021, with no retry limit.
        int ret = AVAPIs.avSendIOCtrl(avChannel.getAVIndex(), 849, bSpeakerStop, bSpeakerStop.length);
        while (ret == -20029 || ret == -20021) {
            try {
                synchronized (camera.getWaitLock()) {
                    camera.getWaitLock().wait(100);
                }
            } catch (Exception e) { e.printStackTrace(); }
            ret = AVAPIs.avSendIOCtrl(avChannel.getAVIndex(), 849, bSpeakerStop, bSpeakerStop.length);
        }
        if (ret >= 0) {
            LogUtils.i(TAG, "[AVAPIs.avSendIOCtrl](" + avChannel.getAVIndex() + ", 0x" + Integer.toHexString(849) + ", " + LogUtils.getHex(bSpeakerStop, bSpeakerStop.length) + ")  return " + ret);
        } else {
            LogUtils.e(TAG, "[AVAPIs.avSendIOCtrl](" + avChannel.getAVIndex() + ", 0x" + Integer.toHexString(849) + ", " + LogUtils.getHex(bSpeakerStop, bSpeakerStop.length) + ")  return " + ret);
        }
        // The debug dumps are flushed and closed last, and IOException is ignored so thread exit
        // is not interrupted.
        try {
            if (pcmOutput != null) {
                pcmOutput.flush();
                pcmOutput.close();
            }
            pcmOutput = null;
        } catch (IOException e) {}
        try {
            if(audioOutput != null) {
                audioOutput.flush();
                audioOutput.close();
            }
            audioOutput = null;
        } catch(IOException e) {}
        LogUtils.i(TAG, "============Thread Exit============");
    }

    /**
     * Only clears the flag; run finishes its current read and then does all the releasing on its
     * own thread.
     */
    public void requestStop() {
        running = false;
    }

    /** Stops the AV server and turns off the free channel when this thread opened them. */
    private void stopAvServer() {
        // Does the same as the teardown at the end of run, but without avServExit or IO control
        // 849.
        if (freeChannel >= 0) {
            if (avIndexForAudio >= 0) {
                AVAPIs.avServStop(avIndexForAudio);
            }
            IOTCAPIs.IOTC_Session_Channel_OFF(camera.getSessionId(), freeChannel);
        }
    }

    /** 发送一帧编码后的音频数据 */
    private void sendAudioFrame(int soundToDeviceCodecId, byte[] data, int len) {
        int dataBits = avChannel.audioAvFrameDataBits;
        int sampleRate = avChannel.audioAvFrameSampleRate;
        int channelConfig = avChannel.audioAvFrameChannelConfig;
        int flags = (dataBits << 1) | (sampleRate << 2) | channelConfig;
        byte[] frameInfo = AVFrame.parseFrameInfo(
                (short) soundToDeviceCodecId,
                (byte) flags,
                (byte) 0,
                (byte) 0,
                (int) System.currentTimeMillis()
        );
        int ret = AVAPIs.avSendAudioData(avIndexForAudio, data, len, frameInfo, 16);
        // On -20006 the send buffer is reset and this frame is not resent.
        if (ret == -20006) {
            // 重置发送缓冲
            AVAPIs.avServResetBuffer(avIndexForAudio, 1, 30);
        }
    }

    // ====== 音量放大处理 ======
    public static void applyGain(byte[] data, int length, int dataBits, float gain) {
        // 仅常用8/16位PCM，8位为无符号，16位为有符号
        if (gain == 1.0f) return;
        if (dataBits == 0) { // 8bit PCM
            for (int i = 0; i < length; ++i) {
                int val = (int) ((data[i] & 0xFF) * gain);
                if (val < 0) val = 0;
                if (val > 255) val = 255;
                data[i] = (byte) val;
            }
        } else if (dataBits == 1) { // 16bit PCM
            ByteBuffer buf = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
            for (int i = 0; i < length; i += 2) {
                int sample = buf.getShort(i);
                sample = (int) (sample * gain);
                if (sample > Short.MAX_VALUE) sample = Short.MAX_VALUE;
                if (sample < Short.MIN_VALUE) sample = Short.MIN_VALUE;
                buf.putShort(i, (short) sample);
            }
        }
        // 其他格式暂不处理
    }

    // ====== 编码和发送 ======
    public void encodeAndSend(byte[] in, int len) {
        if (in == null) return;
        try {
            if (pcmOutput != null) {
                pcmOutput.write(in, 0, len);
            }
        } catch(IOException e) {}
        // 先放大处理
        applyGain(in, len, avChannel.audioAvFrameDataBits, Camera.audioSpeakGain);
        // 使用当前实例的ffmpeg进行编码
        byte[] opus = ffmpeg.encodeAudio(len, in);
        if (opus != null && opus.length != 0) {
            try {
                if (audioOutput != null) {
                    audioOutput.write(opus, 0, opus.length);
                }
            } catch(IOException e) {}
            sendAudioFrame(avChannel.audioSoundToDeviceCodecId, opus, opus.length);
        }
    }

    /** 通知监听者通道启动结果 */
    private void notifyStartChannel(int avIndex) {
        List<InterfaceCtrl.IRegisterIOTCListener> listeners = camera.getIOTCListeners();
        for (InterfaceCtrl.IRegisterIOTCListener listener : listeners) {
            listener.retStartChannel(camera, avChannel.getChannel(), avIndex);
        }
    }
}
