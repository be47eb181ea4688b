/*
 * Uploads a queue of local files to the device over an AV server started on the camera's session
 * and channel. run starts the server with avServStartEx, then takes paths one at a time from the
 * shared queue. Each file goes out in 10 KB chunks through avSendFrameData, every chunk with a
 * 76-byte header holding the file name, file size, chunk size and a finish flag. Progress and
 * errors reach the camera's listeners through downloadUploadOutput. addFilePath can be called from
 * other threads during an upload, so the queue is guarded by its own monitor. The thread ends when
 * the queue is empty, on any error, or when stopThread clears running.
 */
package com.tutk.IOTC;

import android.os.SystemClock;

import com.tutk.IOTC.camera.InterfaceCtrl;
import com.tutk.utils.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.LinkedList;

public class FileUploadThread extends Thread {

    /**
     * Pending paths. Every access synchronizes on the list itself, because addFilePath runs on
     * caller threads.
     */
    private final LinkedList<String> filePaths = new LinkedList<>();

    private volatile boolean running = true;

    /**
     * Set on the first stopThread call so the teardown runs once, although both run and outside
     * callers call stopThread.
     */
    private volatile boolean stopped = false;
    /**
     * Stays -1 until avServStartEx succeeds; stopThread uses it to choose between avServStop and
     * avServExit.
     */
    private int serviceId = -1;

    private final Camera camera;

    private final int channel;

    private static final String TAG = "ThreadAvapiUpload";

    public FileUploadThread(Camera camera, String filePath, int channel) {
        this.camera = camera;
        this.channel = channel;
        addFilePath(filePath);
    }

    public static Camera getCamera(FileUploadThread thread) {
        return thread.camera;
    }

    /**
     * Builds the 76-byte header. Bytes 0-63 hold the file name in the default charset, cut to 64
     * bytes, zero-padded. Bytes 64-67 hold the file size and 68-71 the chunk size, both
     * little-endian. Byte 72 holds the finish flag and 73-75 stay zero. Example: the last chunk of
     * a 25,000-byte file reports 4,520 as its chunk size.
     */
    private byte[] buildFrameHeader(String fileName, int fileSize, int frameSize, int finish) {
        final int totalLength = 64 + 4 + 4 + 4;
        byte[] frameData = new byte[totalLength];
        byte[] fileNameBytes = fileName.getBytes();
        System.arraycopy(fileNameBytes, 0, frameData, 0, Math.min(fileNameBytes.length, 64));

        byte[] frameSizeBytes = Packet.intToByteArray_Little(fileSize);
        System.arraycopy(frameSizeBytes, 0, frameData, 64, 4);

        frameSizeBytes = Packet.intToByteArray_Little(frameSize);
        System.arraycopy(frameSizeBytes, 0, frameData, 64 + 4, 4);

        frameData[totalLength - 4] = (byte) finish;
        return frameData;
    }

    @Override
    public void run() {
        DebugLog.log(new StringBuilder("------------ start thread ------------, channel = "), channel, TAG);
        // Without a session no server can start. The failure is reported with an empty path,
        // progress 0 and the negative session id as the error.
        if (camera.getSessionId() < 0) {
            LogUtils.e(TAG, "------------ thread exit ------------, by sid < 0, channel = " + channel);
            stopThread();
            notifyUploadProgress("", 0, camera.getSessionId(), channel);
            return;
        }

        St_AVServStartInConfig config = new St_AVServStartInConfig();
        St_AVServStartOutConfig configOut = new St_AVServStartOutConfig();
        config.iotc_session_id = camera.getSessionId();
        config.iotc_channel_id = channel;
        config.timeout_sec = 30;
        config.server_type = 0;
        config.resend = 1;
        config.security_mode = 0;
        config.password_auth = new PasswordAuthHandler(this);
        config.token_auth = new TokenAuthHandler2(this);
        config.token_request = new TokenRequestAcceptor();
        config.token_delete = new AlwaysSucceedTokenDelete();

        config.identity_array_request = new IdentityArrayRequestHandler();
        config.ability_request = new NoOpAbilityRequestHandler();
        config.change_password_request = new ChangePasswordRejector();
        config.json_request = new NoopJsonRequest();
        config.dtls_cipher_suites = "";
        serviceId = AVAPIs.avServStartEx(config, configOut);

        // A negative service id is itself reported as the error code.
        if (serviceId < 0) {
            LogUtils.e(TAG, "------------ thread exit ------------ by [AVAPIs.avServStartEx] = " + serviceId + ", channel = " + channel);
            stopThread();
            notifyUploadProgress("", 0, serviceId, channel);
            return;
        }

        uploadLoop:
        while (running) {
            String filePath;
            synchronized (filePaths) {
                filePath = filePaths.pollFirst();
            }
            if (filePath != null) {
                DebugLog.log(new StringBuilder("start upload filePath = ").append(filePath).append(" channel = "), channel, TAG);
            } else {
                // An empty queue ends the upload, so paths added after this point are never sent.
                break;
            }

            FileInputStream stream = null;
            try {
                final int unitSize = 10 * 1024;
                byte[] data = new byte[unitSize];

                File file = new File(filePath);
                String fileName = file.getName();

                int fileSize = (int) file.length();
                int frameSize = 0;
                stream = new FileInputStream(file);

                int finish = 0;
                int sendResult = -1;

                int fileUploadSize = 0;
                // An empty file reads -1 at once, so no chunk and no progress notice is sent for
                // it.
                while (running && (frameSize = stream.read(data)) != -1) {
                    fileUploadSize += frameSize;
                    // Example: after the second 10,240-byte chunk of a 25,000-byte file, 20,480 /
                    // 25,000 gives progress 81.
                    int progress = (int) ((double) fileUploadSize / fileSize * 100);
                    // finish is 1 only on the last chunk of a file when no other path is queued at
                    // that moment.
                    if (fileUploadSize == fileSize && isQueueEmpty()) {
                        finish = 1;
                    } else {
                        finish = 0;
                    }
                    byte[] frameData = buildFrameHeader(fileName, fileSize, frameSize, finish);
                    // If running is cleared while this loop is retrying, sendResult stays -20006
                    // and is reported below as an error.
                    while (running) {
                        sendResult = AVAPIs.avSendFrameData(serviceId, data, frameSize, frameData, frameData.length);
                        // -20006: try the same frame again after a short pause
                        if (sendResult != -20006) {
                            break;
                        }
                        SystemClock.sleep(10);
                    }
                    // Any other failure reports progress 0 with the error code and ends all
                    // uploads; the remaining queued paths are not sent.
                    if (sendResult < 0) {
                        LogUtils.e(TAG, "[AVAPIs.avSendFrameData] = " + sendResult + " channel = " + channel);
                        notifyUploadProgress(filePath, 0, sendResult, channel);
                        break uploadLoop;
                    }

                    // After the final chunk, waits 100 ms, then polls every 20 ms until
                    // avResendBufUsageRate returns 0. This way the last progress notice is sent
                    // only after the resend buffer has drained.
                    if (running && finish == 1) {
                        SystemClock.sleep(100);
                        while (running) {
                            sendResult = (int) AVAPIs.avResendBufUsageRate(serviceId);
                            if (sendResult != 0) {
                                LogUtils.e(TAG, "[AVAPIs.avResendBufUsageRate] = " + sendResult);
                            } else {
                                break;
                            }
                            SystemClock.sleep(20);
                        }
                    }

                    LogUtils.d(TAG, "fileUploadSize = " + fileUploadSize + " fileSize = " + fileSize + " progress = " + progress + " channel = " + channel);
                    notifyUploadProgress(filePath, progress, 0, channel);
                }
            } catch (Exception e) {
                e.printStackTrace();
                notifyUploadProgress(filePath, 0, -1, channel);
                break;
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
        // The teardown also runs on normal exit; afterwards the stopped flag makes any outside
        // call return at once.
        stopThread();
        DebugLog.log(new StringBuilder("------------ thread exit ------------, channel = "), channel, TAG);
    }

    public void addFilePath(String filePath) {
        synchronized (filePaths) {
            filePaths.add(filePath);
            LogUtils.i(TAG, "addFilePath filePath = " + filePaths.size());
        }
    }

    private boolean isQueueEmpty() {
        synchronized (filePaths) {
            return filePaths.isEmpty();
        }
    }

    /**
     * Stops the server if one was started, otherwise calls avServExit for the session and channel.
     * It then turns the channel off on the session and hands it back to the camera.
     */
    public void stopThread() {
        DebugLog.log(new StringBuilder("stopThread channel = "), channel, TAG);
        if (stopped) {
            return;
        }
        stopped = true;
        running = false;
        if (serviceId >= 0) {
            LogUtils.w(TAG, "stopThread start [AVAPIs.avServStop] " + serviceId);
            AVAPIs.avServStop(serviceId);
            LogUtils.w(TAG, "stopThread end [AVAPIs.avServStop] " + serviceId);
        } else if (channel >= 0) {
            LogUtils.w(TAG, "stopThread start [AVAPIs.avServExit] " + " sid = " + camera.getSessionId() + " mAVChannel = " + channel);
            AVAPIs.avServExit(camera.getSessionId(), channel);
            LogUtils.w(TAG, "stopThread end [AVAPIs.avServExit] " + " sid = " + camera.getSessionId() + " mAVChannel = " + channel);
        }

        if (channel >= 0) {
            IOTCAPIs.IOTC_Session_Channel_OFF(camera.getSessionId(), channel);
            LogUtils.w(TAG, "stopThread [IOTCAPIs.IOTC_Session_Channel_OFF] sid = " + camera.getSessionId() + " mAVChannel = " + channel);
        }
        camera.releaseChannel(channel);
    }

    /**
     * Every notice passes 1 as the fifth argument; err is 0 for progress and a negative code for
     * failures.
     */
    private void notifyUploadProgress(String filePath, int progress, int err, int channel) {
        for (InterfaceCtrl.IRegisterIOTCListener listener : camera.getListeners()) {
            listener.downloadUploadOutput(camera, channel, filePath, progress, 1, err);
        }
    }
}
