/*
 * Downloads lock firmware, checks its SHA-256, and streams it to the lock over BLE, reporting
 * progress through the listener: the download fills 0–5 and sending fills 5–100. sendFirmware
 * starts a SendPackThread that reads the file in mtu - 9 byte chunks, frames and encrypts each
 * one, caches the frame in bulkData by packet number, then blocks on pauseLock until
 * continueSendFwPack wakes it, with one extra wake needed at each batch end. retrySendFwPack
 * replays cached frames 150 ms apart and, at the first packet not cached, restarts the thread from
 * that packet. fileToHex, getMaxNum and sendPack form a separate hex-string path that sends text
 * commands.
 */
package com.belvirex.qiaoanzhilian.ui.activity.bluetooth;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.aliyun.alink.business.devicecenter.utils.HexUtils;
import com.belvirex.basic.util.FileUtils;
import com.belvirex.common.util.MyFileUtil;
import com.belvirex.qiaoanzhilian.ui.activity.lock.Beans.ActionBean;
import com.belvirex.qiaoanzhilian.ui.activity.lock.callback.LockFirmwareUpdateListener;
import com.belvirex.qiaoanzhilian.ui.activity.lock.constant.LockConstant;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.EventBusHelper;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.LockDoorBleManager;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.LockResUtil;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.StringsUtil;
import com.belvirex.sdk.http.DownloadUtils;
import com.belvirex.sdk.http.listener.DownloadListener;
import com.belvirex.sdk.logger.LogUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BleFirmwareUpdate {

    private final String TAG = "BleFirmwareUpdateUtil";

    //固件下载进度占比
    private final int DOWNLOAD_MAX_PROGRESS = 5;
    //请求升级进度占比
    private final int REQ_DEV_UPDATE_MAX_PROGRESS = 10;
    //发送固件进度占比
    private final int SEND_FW_TO_DEV_MAX_PROGRESS = 95;

    /**
     * May be null; every listener call in this class checks it first, so with no listener,
     * progress and results are dropped.
     */
    private LockFirmwareUpdateListener lockFirmwareUpdateListener;

    /**
     * Kept from sendFirmware so reSendFwPack can build a replacement thread with the same file and
     * MTU.
     */
    private String filePath;
    private int len;

    /**
     * The current worker; stays null until sendFirmware runs, so continue, stop and resend do
     * nothing before then, and reSendFwPack replaces it.
     */
    private SendPackThread sendPackThread;

    public BleFirmwareUpdate(LockFirmwareUpdateListener lockFirmwareUpdateListener) {
        this.lockFirmwareUpdateListener = lockFirmwareUpdateListener;
    }

    /**
     * 固件文件 转 hex字符串
     */
    public String fileToHex(String filePath) {
        // Reads the whole file into memory; the hex string is twice the file length in characters
        // and is logged in full.
        String strHex = HexUtils.bytesToHexString(fileToByteArr(filePath));
        Log.e(TAG, "fileToHex:" + strHex);
        return strHex;

    }

    /**
     * 固件文件 转 字节数组
     */
    public byte[] fileToByteArr(String filePath) {
        return MyFileUtil.path2ByteArray(filePath);
    }

    /**
     * 根据hex字符串 及每个包的长度 计算总包数（单位，包）
     *
     * @param firmwareHex 固件文件hex字符串
     * @param len         每包长度
     * @return int
     */
    public int getMaxNum(String firmwareHex, int len) {
        int maxNum = 0;
        if (!TextUtils.isEmpty(firmwareHex) && len > 0) {
            // Rounds up so a short last packet still counts: 100 hex characters at len 30 give
            // ceil(3.33) = 4; an empty string or len ≤ 0 yields 0.
            maxNum = (int) Math.ceil(firmwareHex.length() / (double) len);
            Log.w(TAG, "firmwareHex.length:" + firmwareHex.length() + ",maxNum:" + maxNum);
            return maxNum;
        }
        return maxNum;
    }

    /**
     * 根据文件大小 及每个包的长度 计算总包数（单位，包）
     *
     * @param fileSize 固件文件大小（原始文件大小，单位byte）
     * @param len      每包长度（单位byte）
     * @return int
     */
    public int getMaxNum(long fileSize, int len) {

        // Guards the division; otherwise rounds up, e.g. 1000 bytes at len 235 give ceil(4.26) = 5
        // packets.
        if (len <= 0) {
            return 0;
        }

        int maxNum = (int) Math.ceil(fileSize / (double) len);
        Log.w(TAG, "fileSize:" + fileSize + ",maxNum:" + maxNum);
        return maxNum;
    }

    /**
     * 发送一包固件数据 需要加密 16进制
     *
     * @param firmwareHex 固件文件hex字符串
     * @param maxNum      总包数（单位，包）
     * @param len         每包长度
     * @param num         第几包
     */
    public void sendPack(String firmwareHex, int maxNum, int len, int num) {
        // Packets are numbered 0 to maxNum - 1, and num ≥ maxNum sends nothing; maxNum must come
        // from getMaxNum with the same string and len so the last slice ends at the string's end.
        if (num < maxNum) {
            int readLen = len;
            // The last packet takes only the remainder: length 100, len 30, num 3 give readLen 100
            // - 90 = 10, slice 90..100.
            if (num == maxNum - 1) {
                readLen = firmwareHex.length() - len * num;
            }
            // Plain text of \r-terminated key=value fields, handed as-is to sendMBQBleEncryptData.
            String command = "cmd=16" + "\r" + "num=" + num + "\r" + "len=" + readLen + "\r" + "data=" + firmwareHex.substring(len * num, len * num + readLen) + "\r";
            Log.w(TAG, "ble send pack Command plain:" + command);
            LockDoorBleManager.getInstance().sendMBQBleEncryptData(command);
        }
    }


    /**
     * 下载固件，并校验SHA256
     */
    public void startDownloadFw(String url, String netMD5, String sha256, String filePath) {

        // Only the SHA-256 decides success; the listener gets downloadFwSuccess(filePath) or
        // downloadFwFail.
        DownloadUtils.downloadFile(null, true, url, filePath, new DownloadListener() {
            @Override
            public void onError(@NonNull Throwable throwable) {
                Log.d(TAG, "download fail, url:" + url + " filePath:" + filePath);
                if (lockFirmwareUpdateListener != null) {
                    lockFirmwareUpdateListener.downloadFwFail();
                }
            }

            @Override
            public void onProgress(int i) {
                if (lockFirmwareUpdateListener != null) {
                    // Scales download progress into the first 5 points with integer division: 50
                    // gives 2, 100 gives 5.
                    lockFirmwareUpdateListener.updateProgress(i * DOWNLOAD_MAX_PROGRESS / 100);
                }
            }

            @Override
            public void onSuccess(@NonNull File file) {
                Log.d(TAG, "download success, url:" + url + " filePath:" + filePath);

                // Hashes the file at filePath; the comparison is an exact, case-sensitive string
                // match, and an empty local hash always counts as a mismatch.
                String localSHA256 = FileUtils.getFileSHA256(filePath);
                Log.d(TAG, "localSHA256:" + localSHA256 + " netSha256:" + sha256);

                if (lockFirmwareUpdateListener != null) {

                    boolean isSame = false;

                    if (!TextUtils.isEmpty(localSHA256)) {
                        if (localSHA256.equals(sha256)) {
                            isSame = true;
                        }
                    }

                    if (isSame) {
                        lockFirmwareUpdateListener.downloadFwSuccess(filePath);
                    } else {
                        lockFirmwareUpdateListener.downloadFwFail();
                    }
                }

            }
        });

    }

    /**
     * A new thread's offsetId is 0, so sending starts at packet 0; filePath and len are stored for
     * reSendFwPack.
     */
    public void sendFirmware(String filePath, int len) {
        this.filePath = filePath;
        this.len = len;
        sendPackThread = new SendPackThread(filePath, len, lockFirmwareUpdateListener);
        sendPackThread.start();
    }

    /**
     * Wakes the worker from one pauseLock wait. It waits once after each packet and once more at
     * each batch end, so a batch of n packets needs n + 1 calls; a notify only wakes a thread
     * already waiting.
     */
    public void continueSendFwPack() {
        Log.d(TAG, "sendPackThread.continueSendFwPack");
        if (sendPackThread != null) {
            Log.d(TAG, "sendPackThread.resumeThread");
            sendPackThread.resumeThread();
        }
    }

    public void stopSendFwTask() {
        if (sendPackThread != null) {
            Log.d(TAG, "sendPackThread.stopSendFwTask");
            sendPackThread.stopThread();
        }
    }

    /**
     * Restarts at packet offsetId: the new thread seeks to (len - 9) * offsetId bytes and numbers
     * packets from offsetId.
     */
    public void reSendFwPack(int offsetId) {
        if (sendPackThread != null) {
            Log.d(TAG, "sendPackThread.reSendFwPack");
            sendPackThread.stopThread();
            sendPackThread = new SendPackThread(filePath, len, lockFirmwareUpdateListener);
            sendPackThread.setOffsetId(offsetId);
            sendPackThread.start();
        }
    }

    /**
     * Last frame sent per packet number, written by the worker thread and read by resend callbacks
     * on the handler's thread; entries stay until clearBulkData, and a resend over the same
     * packets overwrites them.
     */
    private Map<Long, byte[]> bulkData = new ConcurrentHashMap<>();

    public void clearBulkData() {
        if (bulkData != null && !bulkData.isEmpty()) {
            bulkData.clear();
            LogUtils.d(TAG, "bulkData.clear()");
        }
    }

    /**
     * The no-arg constructor binds it to the Looper of the thread that builds this object, which
     * must have one.
     */
    private Handler reSendHandler = new Handler();

    /**
     * Each requested packet is scheduled i * 150 ms after the call, e.g. [3, 7, 9] fire at 0, 150
     * and 300 ms.
     */
    public void retrySendFwPack(final List<Integer> list) {
        if (list == null || list.isEmpty()) {
            return;
        }

        for (Map.Entry<Long, byte[]> entry : bulkData.entrySet()) {
            LogUtils.d(TAG, "bulkData Key = " + entry.getKey() + ", Value.size = " + entry.getValue().length);
        }

        for (int i = 0; i < list.size(); i++) {
            final int finalI = i;
            reSendHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtils.d(TAG, "开始重发包：" + list.get(finalI));

                    // Map keys are Long, so the Integer from the list is converted first; an
                    // Integer key would never match.
                    byte[] value = bulkData.get(Long.valueOf(list.get(finalI)));

                    if (value != null) {
                        LogUtils.e(TAG, "重发包length：" + value.length);
                        LockDoorBleManager.getInstance().getLockBleManager().lockSendMessage(value);
                    } else {
                        // A packet missing from the cache ends replay: announce breakpoint resume,
                        // restart the thread from that packet, and drop every still-pending resend
                        // on this handler.
                        LogUtils.d(TAG, "重发发完了, 断点续传包序：" + list.get(finalI));
                        EventBusHelper.sendActionBean(new ActionBean(LockConstant.ACTION_CONTINUE_OTA_DUANDIAN));
                        reSendFwPack(list.get(finalI));
                        reSendHandler.removeCallbacksAndMessages(null);
                    }
                }
            }, i * 150);
        }
    }


    /**
     * run holds pauseLock for its whole pass except inside wait, so resumeThread and stopThread
     * only get the lock, and act, while the worker is paused.
     */
    public class SendPackThread extends Thread {

        private final String TAG = "SendPackThread";
        private String filePath;
        private int mtu; //与设备间最大传输单元
        private LockFirmwareUpdateListener lockFirmwareUpdateListener;
        /**
         * Starting packet number; must be set before start(), and run resets it to 0 when a pass
         * ends.
         */
        private int offsetId;
        private final Object pauseLock = new Object();

        public SendPackThread(String filePath, int mtu, LockFirmwareUpdateListener lockFirmwareUpdateListener) {
            this.filePath = filePath;
            this.mtu = mtu;
            this.lockFirmwareUpdateListener = lockFirmwareUpdateListener;
        }

        /**
         * Blocks the caller until the worker pauses, because run releases pauseLock only while
         * waiting.
         */
        public void resumeThread() {
            synchronized (pauseLock) {
                if (!isInterrupted()) {
                    pauseLock.notify();
                }
            }
        }

        /**
         * 从 offsetId 对应的位置读取固件文件，逐包加密发送，每包及每批之后等待继续
         */
        @Override
        public void run() {

            // Loops until interrupted: a normal finish interrupts itself, while an IOException
            // leaves the flag clear, so the file is reopened and sent again from offsetId.
            while (!isInterrupted()) {
                synchronized (pauseLock) {
                    File file = new File(filePath);

                    if (!file.exists()) {
                        LogUtils.w(TAG, "File is not exist!");
                        return;
                    }

                    LogUtils.i(TAG, "=========<writeFile>=========");
                    int bulkNum = getBulkNum(mtu);  // 数据包批次，每批包含 bulkNum 包数据
                    int bulkTotalTimes = getBulkTimes(file.length(), mtu); // bulk 总次数
                    // A batch holds bulkNum packets, so a resumed transfer continues the batch
                    // count from offsetId's position within its batch.
                    int bulkCurrentTimes = offsetId % bulkNum; // 取模得到当前 bulk 的次数
                    //plain截取字符串长度
                    int len = mtu - 9;
                    // A frame is 5 bytes of header and length, then the encrypted 4-byte prefix
                    // plus len data bytes: 5 + 4 + len = mtu, so mtu 244 gives len 235; mtu must
                    // exceed 9.
                    LogUtils.i(TAG, "mtu:" + mtu + ",len:" + len + ",bulkNum:" + bulkNum + ",bulkTotalTimes:" + bulkTotalTimes);
                    int maxNum = getMaxNum(file.length(), len);
                    int fileRead;
                    byte[] buf = new byte[len];
                    byte[] bufNext = new byte[len + 4];
                    // Byte offset of the first packet: with len 235 and offsetId 10, reading
                    // starts at byte 2350 and numbering at 10. The product is computed as int
                    // before widening.
                    long sum = len * offsetId;
                    long num = sum / len;

                    // Fixed three-byte prefix of every frame.
                    byte[] header = new byte[]{-86, 85, 16};
                    //请控制每包最大数据长度不得超过当前MTU
                    try (RandomAccessFile randomFile = new RandomAccessFile(file, "r")) {
                        randomFile.seek(sum);
                        Log.i(TAG, "startOffset == " + sum + ", start to send......");
                        // read returns -1 at end of file, ending the pass.
                        while ((fileRead = randomFile.read(buf)) != -1) {

                            // Checked after each read so a stop lands between packets and falls
                            // through to the same end as a finished file.
                            if (isInterrupted()) {
                                break;
                            }
                            byte[] send = new byte[mtu];
                            System.arraycopy(header, 0, send, 0, 3);
                            // Length field counts the 4-byte prefix plus the bytes actually read.
                            byte[] lenByte = LockResUtil.intToByteArray(fileRead + 4);
                            System.arraycopy(lenByte, 0, send, 3, lenByte.length);

                            byte[] numByte = LockResUtil.intToByteArray((int) num);
                            System.arraycopy(numByte, 0, bufNext, 0, numByte.length);
                            byte[] fileReadByte = LockResUtil.intToByteArray(fileRead);
                            System.arraycopy(fileReadByte, 0, bufNext, 2, fileReadByte.length);
                            // The whole buffer is copied even on a short last read; the fileRead
                            // field at offset 2 records the real count.
                            System.arraycopy(buf, 0, bufNext, 4, len);

                            byte[] newByte = StringsUtil.getEncryptBytes(bufNext);
                            // The encrypted block lands at offset 5 and must fit in mtu - 5 = len
                            // + 4 bytes, the size of bufNext.
                            System.arraycopy(newByte, 0, send, 5, newByte.length);

                            // Cached before sending so retrySendFwPack can replay the exact frame.
                            bulkData.put(num, send);
                            LockDoorBleManager.getInstance().getLockBleManager().lockSendMessage(send, true);

                            int progress;
                            // Maps packets onto 5–100: with maxNum 20, packet 9 gives 95 * 10 / 20
                            // + 5 = 52; the last packet gives 100.
                            progress = (int) (SEND_FW_TO_DEV_MAX_PROGRESS * (num + 1) / maxNum + DOWNLOAD_MAX_PROGRESS);
                            if (lockFirmwareUpdateListener != null) {
                                lockFirmwareUpdateListener.updateProgress(progress);
                                // The second argument is true only for the final packet.
                                lockFirmwareUpdateListener.sendFirmwarePackCallback(num, num + 1 >= maxNum);
                            }

                            // Counts packets in the current batch; a resumed pass starts at
                            // offsetId % bulkNum, so batch ends stay at multiples of bulkNum.
                            bulkCurrentTimes++;
                            Log.d(TAG, "sendPack:" + num +
                                    ",progress:" + progress +
                                    ",bulkNum:" + bulkNum +
                                    ",bulkCurrentNum:" + bulkCurrentTimes +
                                    ",maxNum:" + maxNum);

                            //一包压完后等待发送完成
                            Log.e(TAG, "one pack wait!!!");
                            // Pauses after every packet until resumeThread; an interrupt here sets
                            // the flag again and ends the thread at once, without resetting
                            // offsetId.
                            try {
                                pauseLock.wait();
                            } catch (InterruptedException ex) {
                                Thread.currentThread().interrupt();
                                return;
                            }

                            // 到了bulk的尾巴,停下休息一下
                            if (bulkCurrentTimes >= bulkNum || num == maxNum - 1) {
                                // At a batch end or the last packet, a second pause, after which
                                // the batch count restarts at 0.
                                Log.e(TAG, "bulk num wait!!!");
                                try {
                                    pauseLock.wait();
                                    bulkCurrentTimes = 0;
                                } catch (InterruptedException ex) {
                                    Thread.currentThread().interrupt();
                                    return;
                                }
                            }

                            num++;
                        }
                        // Reached at end of file or after a stop between packets; resetting
                        // offsetId and self-interrupting ends the outer loop.
                        offsetId = 0;
                        this.interrupt();
                        Log.e(TAG, "Stop!!!!!!!!!!!!!!");
                        Log.d(TAG, "stop:over");
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }


        }

        /**
         * Waits for the lock, so the interrupt reaches a paused worker, whose wait throws
         * InterruptedException, and run returns.
         */
        public void stopThread() {
            synchronized (pauseLock) {
                if (!isInterrupted()) {
                    this.interrupt();
                }
            }
        }

        public void setOffsetId(int offsetId) {
            this.offsetId = offsetId;
        }
    }


    /**
     * 每批包含的包数，最多16包
     */
    public int getBulkNum(int mtu) {
        // 4096 bytes per batch divided by mtu, capped at 16: mtu 244 gives 16, mtu 512 gives 8.
        // mtu must stay at or below 4096 so the result is at least 1, because run takes offsetId %
        // bulkNum.
        return Math.min((int) Math.floor(4096f / (float) mtu), 16);
    }

    /**
     * @param fileLength 单位：字节
     * @param mtu        单位：字节
     * @return 总批次
     */
    public int getBulkTimes(long fileLength, int mtu) {
        int bulkNum = getBulkNum(mtu);

        // File length divided by packets per batch, rounded up: 10000 bytes at mtu 244 give
        // ceil(10000 / 16) = 625.
        return (int) Math.ceil((double) fileLength / (double) bulkNum);
    }
}
