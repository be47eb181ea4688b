/*
 * Runs a BLE exchange with a device using advertisements only. A scan reads manufacturer-specific
 * data from the device's packets. The phone answers by renaming its adapter to a short command and
 * advertising, non-connectable, with the device MAC folded into a service UUID. One shared
 * instance holds all state: startScan(true, ...) resets and scans for UUID_SERVICE, and each new
 * device goes to ScanResultListener. startConnect then moves incoming packets onto the transfer
 * path, where each numbered packet is acknowledged and the joined payload is passed to
 * ConnectListener. Delayed starts run on one Handler, which destroy clears.
 */
package com.belvirex.qiaoanzhilian.ui.activity.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.ParcelUuid;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.belvirex.sdk.logger.LogUtils;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class BluBroadcast {

    public ScanCallback mScanCallback;//扫描设备回调
    private AdvertiseCBack mAdvertiseCallBack;//广播回调
    private Context mContext;
    private String TAG = "BluBroadcast";
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothLeAdvertiser mBluetoothLeAdvertiser;//广播
    /**
     * Service UUID the first scan filters on; only packets advertising it are seen before a
     * connection starts.
     */
    public static UUID UUID_SERVICE = UUID.fromString("00000000-0000-006e-616f-6f6a6d617162");
    /**
     * Set by any scan result and cleared by stopScan; startConnect starts a fresh scan only while
     * it is false.
     */
    private boolean isStartScan;
    private static BluBroadcast bluBroadcast = null;
    /**
     * Selects the transfer path in handleData; startConnect sets it after its own reset, so that
     * reset cannot clear it.
     */
    public boolean mStartConnect;//是否开始连接设备
    private ConnectListener mConnectListener;
    private ScanResultListener mScanResultListener;
    /**
     * Raw hex strings of devices already reported to ScanResultListener, so each is reported once
     * per reset.
     */
    private List<String> macList;
    /**
     * Command advertised as the adapter name to open a transfer once connecting.
     */
    private final String firstCmd = "cmd=3";

    /**
     * Created with no looper, so it posts to the looper of the thread that first builds the
     * instance; both delayed starts use it.
     */
    private Handler handler = new Handler();

    private BluBroadcast(Context context) {
        mScanCallback = new ScanCallback() {
            @Override
            public void onBatchScanResults(List<ScanResult> results) {
                super.onBatchScanResults(results);
                LogUtils.d(TAG, "startScan--> onBatchScanResults()");
            }

            @Override
            public void onScanFailed(int errorCode) {
                super.onScanFailed(errorCode);
                LogUtils.e(TAG, "errorCode = " + errorCode);
                // Registration failure ends the scan through stopScan, which also clears
                // isStartScan so the next startConnect scans again.
                if (errorCode == ScanCallback.SCAN_FAILED_APPLICATION_REGISTRATION_FAILED) {
                    stopScan();
                }
            }

            @Override
            @SuppressLint("MissingPermission")
            public void onScanResult(int callbackType, ScanResult result) {
                result.getRssi();
                super.onScanResult(callbackType, result);
                BluetoothDevice device = result.getDevice();
                // Any result, even one without a scan record, marks the scan as running.
                isStartScan = true;
                if (result.getScanRecord() == null) {
                    return;
                }
                byte[] scanBytes = result.getScanRecord().getBytes();
                // The record is cut to its advertising part and then walked for manufacturer data.
                byte[] customData = extractCustomData(scanBytes);
                if (customData != null) {
                    handleCustomData(customData, device.getName());
                }
            }
        };
        macList = new ArrayList<>();
        mContext = context;
        init();
    }

    /**
     * Lazily creates the single instance; the context of the first call is kept and later contexts
     * are ignored.
     */
    public static BluBroadcast getInstance(Context context) {
        if (bluBroadcast == null) {
            bluBroadcast = new BluBroadcast(context);
        }
        return bluBroadcast;
    }

    @SuppressLint("MissingPermission")
    private void init() {
        // 获取蓝牙适配器
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        mAdvertiseCallBack = new AdvertiseCBack();//创建设备广播回调
        // initCmd stays true until the first command advertisement starts, which then moves
        // scanning onto the device's address.
        initCmd = true;
    }

    /**
     * 创建蓝牙热点
     *
     * @param blueName   热点名称
     * @param macAddress 设备MAC
     */
    private void createBlueService(String blueName, String macAddress) {
        LogUtils.d(TAG, "创建蓝牙热点名 : " + blueName + ", macAddress = " + macAddress);

        // Fetched on each call, since the platform returns null while Bluetooth is off or
        // advertising is unsupported.
        mBluetoothLeAdvertiser = mBluetoothAdapter.getBluetoothLeAdvertiser();
        if (mBluetoothAdapter.isEnabled()) {
            if (mBluetoothLeAdvertiser != null) {
                // The same callback object is reused, and a start with a callback that is already
                // advertising fails, so the old advertisement is stopped first.
                stopAdvertising();//创建蓝牙热点前，先关闭广播
                startAdvertising(blueName, macAddress);//开始创建蓝牙热点
            } else {
                LogUtils.d(TAG, "该手机不支持ble广播");
            }
        } else {
            LogUtils.d(TAG, "手机蓝牙未开启");
        }
    }

    /**
     * 开启蓝牙广播服务
     */
    @SuppressLint("MissingPermission")
    private void startAdvertising(String blueName, String macAddress) {
        AdvertiseSettings settings = new AdvertiseSettings.Builder()
                .setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY)
                .setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_HIGH)
                .setConnectable(false)
                .build();
        // The 12 hex digits of the MAC fill the first two UUID groups and the tail of the
        // Bluetooth base UUID completes it, e.g. 0123456789AB gives
        // 01234567-89AB-1000-8000-00805f9b34fb; macAddress needs at least 8 characters.
        String macAddr = macAddress.substring(0, 8) + "-" + macAddress.substring(8);
        UUID uuid = UUID.fromString(macAddr + "-1000-8000-00805f9b34fb");
        AdvertiseData advertiseData = new AdvertiseData.Builder()
                .setIncludeDeviceName(true)
                .addServiceUuid(new ParcelUuid(uuid))
                .build();
        // The command travels as the adapter name, which setIncludeDeviceName puts in the packet;
        // the start is deferred 800 ms after the rename.
        mBluetoothAdapter.setName(blueName);
        handler.postDelayed(() -> mBluetoothLeAdvertiser.startAdvertising(settings, advertiseData, mAdvertiseCallBack), 800);//延迟0.8秒开始广播
    }

    /**
     * 取消广播
     */
    @SuppressLint("MissingPermission")
    private void stopAdvertising() {
        if (mBluetoothLeAdvertiser != null && mAdvertiseCallBack != null) {
            mBluetoothLeAdvertiser.stopAdvertising(mAdvertiseCallBack);
        }
    }

    /**
     * Order matters: startScan(true) resets state, including mStartConnect, so the flags are set
     * after it. Clearing currentData lets the next packet pass the repeat check. Removing mac from
     * customizeList lets a packet whose compact hex equals mac be handled again, now on the
     * connect path.
     */
    public void startConnect(String mac, ConnectListener connectListener) {
        LogUtils.e(TAG, "蓝牙扫描是否开启: " + isStartScan);
        if (!isStartScan) {
            startScan(true, mScanResultListener);
        }
        mConnectListener = connectListener;
        mStartConnect = true;
        currentData = "";
        customizeList.remove(mac);
    }

    /**
     * 设备广播回调
     */
    public class AdvertiseCBack extends AdvertiseCallback {
        private AdvertiseCBack() {
        }

        @Override
        public void onStartFailure(int errorCode) {
            super.onStartFailure(errorCode);
            LogUtils.d(TAG, "开启服务失败，失败码 = " + errorCode);
        }

        @SuppressLint("MissingPermission")
        @Override
        public void onStartSuccess(AdvertiseSettings settingsInEffect) {
            super.onStartSuccess(settingsInEffect);
            LogUtils.d(TAG, "蓝牙热点开启服务成功");
            // Only the first successful start after a reset restarts the scan, and that start is
            // always the cmd=3 reply, since acks need initCmd false. Clearing initCmd enables the
            // numbered-packet path in handleData.
            if (initCmd) {
                initCmd = false;
                stopScan();
                startScan(false,mScanResultListener);
            }
        }

    }

    @SuppressLint("MissingPermission")
    public void startScan(boolean isFirstName, ScanResultListener scanResultListener) {
        mScanResultListener = scanResultListener;
        if (isFirstName) {
            resetData();
        }
        LogUtils.d(TAG, "startScan()-> first = " + isFirstName);
        // With Bluetooth off nothing is scheduled, though a reset has already run.
        if (!mBluetoothAdapter.isEnabled()) {
            return;
        }
        // 设定扫描频率
        ScanSettings scanSettings = new ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .build();

        List<ScanFilter> scanFilterList = new ArrayList<>();
        ScanFilter scanFilter;
        if (isFirstName) {
            scanFilter = new ScanFilter.Builder()
                    .setServiceUuid(new ParcelUuid(UUID_SERVICE))
                    .build();
        } else {
            // currentData is space-separated hex, so swapping spaces for colons and taking 17
            // characters gives the first six bytes as a MAC, which macTran raises by one; e.g. "00
            // 11 22 33 44 55 66 " gives 00:11:22:33:44:56.
            if (!TextUtils.isEmpty(currentData) && currentData.length() > 17) {
                String newMac = currentData.replace(" ", ":");
                String mac = macTran(newMac.substring(0, 17));
                LogUtils.e(TAG, "newMac = " +mac);
                scanFilter = new ScanFilter.Builder()
                        .setDeviceAddress(mac)
                        .build();
            } else {
                // A null name sets no name condition, so this filter matches any device.
                scanFilter = new ScanFilter.Builder()
                        .setDeviceName(null)
                        .build();
            }

        }
        scanFilterList.add(scanFilter);
        // Scanning starts after 500 ms and only if a scanner is available, which it is not while
        // Bluetooth is off.
        handler.postDelayed(() -> {
            if (mBluetoothAdapter.getBluetoothLeScanner() != null)
                mBluetoothAdapter.getBluetoothLeScanner().startScan(scanFilterList, scanSettings, mScanCallback);
        }, 500);

    }

    /**
     * 扫描接口
     */
    public interface ScanResultListener {
        void getScanSuccess(BLEDevice mDevice);
    }

    @SuppressLint("MissingPermission")
    private void stopScan() {
        LogUtils.d(TAG, "stopScan()");
        // Runs only while the adapter is on; otherwise isStartScan keeps its value.
        if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
            mBluetoothAdapter.getBluetoothLeScanner().stopScan(mScanCallback);
            isStartScan = false;
        }
    }

    /**
     * Total packet count from the last idxMax message, kept as text and parsed as each data packet
     * arrives.
     */
    public String idxMax;
    /**
     * Last accepted manufacturer data as spaced hex, used for repeat checks and to derive the
     * address of the follow-up scan.
     */
    public String currentData = "";
    /**
     * Compact hex of every accepted packet since the last reset; a packet already in it is
     * dropped.
     */
    public List<String> customizeList = new ArrayList<>();
    public boolean initCmd = true;
    /**
     * Collects the payload pieces of the numbered packets; cleared when cmd=3 is sent.
     */
    public StringBuilder stringBuilder = new StringBuilder();

    //关闭所有广播
    public void destroy() {
        stopAdvertising();
        stopScan();
        // Also cancels scan and advertising starts that are still waiting on their delay.
        handler.removeCallbacksAndMessages(null);
    }
    /**
     * Keeps at most the first 31 bytes, the size of a legacy advertising payload. A shorter record
     * is padded with zeros, which parseScanRecord reads as an end marker. A null or empty record
     * gives null.
     */
    public byte[] extractCustomData(byte[] scanRecord) {
        // 检查广播包是否有数据
        if (scanRecord != null && scanRecord.length > 0) {
            byte[] customData = new byte[31]; // 提取的自定义数据

            // 复制自定义数据
            System.arraycopy(scanRecord, 0, customData, 0, Math.min(scanRecord.length, customData.length));

            return customData;
        }

        return null;
    }


    //自定义数据回调，此处为设备返回的数据
    private void handleCustomData(byte[] data, String blueName) {
        byte[] bytes = data;
        parseScanRecord(bytes);

    }


    /**
     * @param scanRecord (此处是根据解析蓝牙包数据得知)
     */
    private void parseScanRecord(byte[] scanRecord) {
        // Walks length-type-value structures. Each length byte counts the type byte plus the
        // value, so after the type the value spans length - 1 bytes; e.g. 02 01 06 is type 0x01
        // with value 06.
        int index = 0;
        while (index < scanRecord.length) {
            int length = scanRecord[index++] & 0xFF;
            if (length == 0) break;

            if (index < scanRecord.length) {
                int type = scanRecord[index++] & 0xFF;
                switch (type) {
                    case 0xFF: // Manufacturer Specific Data
                        // 提取出你所需的短字符串
                        byte[] valueBytes = Arrays.copyOfRange(scanRecord, index, index + length - 1);

                        handleData(type, valueBytes);

                        break;
                    default:
                        break;
                }
            }
            index += length - 1;
        }
    }


    /**
     * Stops scanning and returns to discovery: no known devices or packets, not connecting,
     * initCmd pending.
     */
    private void resetData() {
        macList.clear();
        customizeList.clear();
        mStartConnect = false;
        currentData = "";
        initCmd = true;
        stopScan();
    }

    private void handleData(int type, byte[] valueBytes) {
        if (type == 0xFF) {
            // bytesToHex adds a space after each byte, which the checks below strip or rely on.
            String data = bytesToHex(valueBytes);
            //广播非连续发送数据，且连续发送两次同一数据
            if (currentData.equals(data)) {
                return;
            }
            //广播连续发送数据，且连续发送两次同一数据
            if (!TextUtils.isEmpty(currentData) && !TextUtils.isEmpty(data)) {
                // Back-to-back packets that differ only in their last byte count as repeats; e.g.
                // AABB01 arriving after AABB00 is dropped.
                String oldData = currentData.replace(" ", "");
                String newData = data.replace(" ", "");
                oldData = oldData.substring(0, oldData.length() - 2);
                newData = newData.substring(0, newData.length() - 2);
                if (oldData.equals(newData)) {
                    LogUtils.e(TAG, "数据重复");
                    return;
                }
            }
            String compactData = data.replace(" ", "");
            if (customizeList.contains(compactData)) {
                return;
            }
            customizeList.add(compactData);
            LogUtils.d(TAG, "customizeList = " + new Gson().toJson(customizeList));
            currentData = data;
            LogUtils.d(TAG, "收到自定义数据,data = " + data);
            if (!TextUtils.isEmpty(compactData)) {
                //连续发送
                if (compactData.length() != 12 && !initCmd) {
                    if (mStartConnect && compactData.length() >= 14) {
                        // Layout: 12 hex digits of MAC, then the payload as hex-encoded UTF-8,
                        // then a final byte split off from it; 14 digits leave an empty payload.
                        String mac = compactData.substring(0, 12);
                        String idx = compactData.substring(compactData.length() - 2);
                        String container = compactData.substring(12, compactData.length() - 2);
                        LogUtils.e(TAG, "mac = " + mac + ", content = " + container);
                        String content = hexToString(container);
                        LogUtils.d(TAG, "content2 : " + content);
                        // Payload fields are split on $. A payload naming idxMax stores the text
                        // after = in its last field, e.g. idxMax=5 gives 5, and is acknowledged
                        // with ack=0.
                        if (content.contains("$")) {
                            String[] contentArray = content.split("\\$");
                            if (contentArray.length == 0) {
                                return;
                            }
                            if (content.contains("idxMax")) {
                                String str = contentArray[contentArray.length - 1];
                                String[] idxArray = str.split("=");
                                if (idxArray.length < 2) {
                                    return;
                                }
                                idxMax = idxArray[1];
                                LogUtils.d(TAG, "idxMax : " + idxMax);
                                //收到idxMax，返回ack=0给设备
                                String cmd = "ack=0";
                                createBlueService(cmd, mac);


                            } else {
                                // Otherwise the first two fields each lose two characters. The
                                // first gives the packet number echoed in the ack, and the second
                                // is appended to the payload; e.g. i=3$r=ab sends ack=3 and
                                // appends ab.
                                if (contentArray.length < 2 || contentArray[0].length() < 2 || contentArray[1].length() < 2) {
                                    return;
                                }
                                String irI = contentArray[0].substring(2);
                                String irR = contentArray[1].substring(2);
                                stringBuilder.append(irR);
                                LogUtils.d(TAG, "i : " + irI + ", r ： " + irR + " ,idxMax = " + idxMax);
                                LogUtils.d(TAG, "stringBuilder = " + stringBuilder);
                                //返回当前idx的ack，最后一包收到后延迟两秒回调
                                String cmd = "ack=" + irI;
                                createBlueService(cmd, mac);
                                int currentIdx;
                                int maxIdx;
                                try {
                                    currentIdx = Integer.parseInt(irI);
                                    maxIdx = Integer.parseInt(idxMax);
                                } catch (NumberFormatException e) {
                                    return;
                                }
                                // Numbers run from 0, so packet idxMax - 1 is the last. With
                                // idxMax 5 the payload is handed over 2 s after packet 4, on a
                                // Handler created here rather than the shared one.
                                if ((currentIdx + 1) == maxIdx) {
                                    new Handler().postDelayed(() -> {
                                        if (mConnectListener != null) {
                                            mConnectListener.getConnectSuccess(stringBuilder.toString());
                                        }
                                    }, 2000L);

                                }
                            }

                        }
                    }

                } else {
                    // Before connecting, each new packet is reported as a device named BQAM- plus
                    // its last four hex digits, with the compact hex as its MAC. Once connecting,
                    // the first 12 digits are the MAC that cmd=3 is sent to.
                    if (!mStartConnect) {
                        if (mScanResultListener != null) {
                            if (macList.contains(data) || compactData.length() < 4) {
                                return;
                            }
                            macList.add(data);
                            BLEDevice mDevice = new BLEDevice();
                            String localName = "BQAM-" + compactData.substring(compactData.length() - 4);
                            mDevice.setJlBlueName(localName);
                            mDevice.setJlMac(compactData);
                            mScanResultListener.getScanSuccess(mDevice);
                        }
                    } else if (compactData.length() >= 12) {
                        createBlueService(firstCmd, compactData.substring(0, 12));
                        stringBuilder.setLength(0);
                    }
                }

            }
        }
    }

    /**
     * 将16进制字符串，转换为字节数组
     *
     * @return 字节数组
     */
    public static byte[] hexStringToByteArray(String s) {
        int len = s.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 31) << 4)
                    + Character.digit(s.charAt(i + 1), 31));
        }
        return data;
    }

    /**
     * Each byte becomes two upper-case hex digits and a space, e.g. {0x0A, 0xFF} gives "0A FF ".
     */
    public String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X ", b));
        }
        return sb.toString();
    }

    private String macTran(String mac) {
        String str = mac.replaceAll(":", "");
        // 将字符串转换为 long 类型
        long number = Long.parseLong(str, 16);

        // 将十六进制数据加一
        long result = number + 1;
        // The sum is printed as 12 upper-case hex digits. A colon goes in after every pair, with
        // the step of 3 covering the colon each insert adds.
        String hexString = String.format("%012X", result);
        StringBuilder stringBuilder = new StringBuilder(hexString);
        for (int i = 2; i < stringBuilder.length(); i += 3) {
            stringBuilder.insert(i, ':');
        }
        return stringBuilder.toString();
    }

    /**
     * Reads two hex digits per byte and decodes the bytes as UTF-8, e.g. 4142 gives AB; expects an
     * even number of digits.
     */
    public String hexToString(String hex) {
        int len = hex.length();
        byte[] bytes = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            bytes[i / 2] = (byte) ((Character.digit(hex.charAt(i), 16) << 4)
                    + Character.digit(hex.charAt(i + 1), 16));
        }
        return new String(bytes, Charset.forName("UTF-8"));
    }

    public final String mUUID = "6271616D6A6F6F616E00000000000000";

    /**
     * Receives the joined payload of the numbered packets.
     */
    public interface ConnectListener {
        void getConnectSuccess(String wifiList);
    }
}
