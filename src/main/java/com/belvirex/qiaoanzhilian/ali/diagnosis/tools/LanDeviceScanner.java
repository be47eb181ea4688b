package com.belvirex.qiaoanzhilian.ali.diagnosis.tools;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.alibaba.fastjson.JSON;
import com.belvirex.p2p.P2PManager;
import com.belvirex.p2p.bean.LanSearchInfo;
import com.belvirex.qiaoanzhilian.ali.diagnosis.LanDeviceInfo;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Looks for devices on the local network for a given time, through the P2P LAN search, searching again
 * until the time is up. Each device is reported once per scan (onFoundDevice), between onScanStart and
 * onScanEnd; all three are called on the main thread. A new scan replaces a running one.
 */
public class LanDeviceScanner {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Function1<LanDeviceInfo, Unit> onFoundDevice;
    private Function0<Unit> onScanStart;
    private Function0<Unit> onScanEnd;
    private volatile int scanId;

    public Function1<LanDeviceInfo, Unit> getOnFoundDevice() {
        return onFoundDevice;
    }

    public void setOnFoundDevice(Function1<LanDeviceInfo, Unit> onFoundDevice) {
        this.onFoundDevice = onFoundDevice;
    }

    public Function0<Unit> getOnScanStart() {
        return onScanStart;
    }

    public void setOnScanStart(Function0<Unit> onScanStart) {
        this.onScanStart = onScanStart;
    }

    public Function0<Unit> getOnScanEnd() {
        return onScanEnd;
    }

    public void setOnScanEnd(Function0<Unit> onScanEnd) {
        this.onScanEnd = onScanEnd;
    }

    /** Scans for durationMs milliseconds. */
    public void startScan(long durationMs) {
        final int id = ++scanId;
        final long end = SystemClock.elapsedRealtime() + durationMs;
        post(onScanStart);
        new Thread(() -> {
            Set<String> found = new HashSet<>();
            do {
                List<LanSearchInfo> list = P2PManager.getInstance().searchLan();
                for (LanSearchInfo info : list) {
                    if (id != scanId) return;
                    if (info.UID == null || !found.add(info.UID)) continue;
                    LanDeviceInfo device = toDeviceInfo(info);
                    mainHandler.post(() -> {
                        if (id == scanId && onFoundDevice != null) onFoundDevice.invoke(device);
                    });
                }
                // A round that answers at once waits a little before the next, so the search doesn't spin.
                long left = end - SystemClock.elapsedRealtime();
                if (left > 0) SystemClock.sleep(Math.min(500, left));
            } while (id == scanId && SystemClock.elapsedRealtime() < end);
            if (id == scanId) post(onScanEnd);
        }, "LanDeviceScanner").start();
    }

    static LanDeviceInfo toDeviceInfo(LanSearchInfo info) {
        return new LanDeviceInfo(info.UID, info.IP, info.port, info.system_model, info.product_name,
                info.product_id, info.szMacAddr, JSON.toJSONString(info));
    }

    private void post(Function0<Unit> callback) {
        mainHandler.post(() -> {
            if (callback != null) callback.invoke();
        });
    }
}
