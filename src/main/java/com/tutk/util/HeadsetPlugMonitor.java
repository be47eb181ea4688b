/*
 * Registers an AudioDeviceCallback with the AudioManager, delivered on a main-looper Handler, and
 * turns each added or removed device list into Device entries for wired, USB and Bluetooth
 * outputs. The first added-devices report after each start() goes to onHeadsetSnapshot. Later
 * reports become one onHeadsetConnected call per device, and each removal becomes one
 * onHeadsetDisconnected call. start() and stop() act only when the started state changes, and
 * release() also drops the listener so that later callbacks do nothing.
 */
package com.tutk.util;

import android.content.Context;
import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches wired, USB and Bluetooth headsets coming and going (API 23+) and tells the listener on
 * the main thread; the first report after start() is a snapshot of the headsets already present.
 */
public class HeadsetPlugMonitor {

    public interface Listener {
        void onHeadsetConnected(Device device);

        void onHeadsetDisconnected(Device device);

        /**
         * The list holds the matching headsets present at registration and may be empty.
         */
        void onHeadsetSnapshot(List<Device> connected);
    }

    /** One headset output: its kind (wired, usb, bluetooth), product name and system id. */
    public static class Device {
        public final String kind;
        public final String name;
        public final int id;

        Device(String kind, String name, int id) {
            this.kind = kind;
            this.name = name;
            this.id = id;
        }
    }

    private final AudioManager audioManager;
    private Listener listener;
    private boolean started;
    /**
     * Cleared by every start(), so a restarted monitor again treats its first report as the
     * snapshot.
     */
    private boolean snapshotSent;

    private final AudioDeviceCallback callback = new AudioDeviceCallback() {
        @Override
        public void onAudioDevicesAdded(AudioDeviceInfo[] addedDevices) {
            List<Device> added = headsets(addedDevices);
            if (listener == null) return;
            // The system reports the devices already present right after registering.
            if (!snapshotSent) {
                snapshotSent = true;
                // The snapshot is sent even when it is empty, and its devices do not also produce
                // connected calls.
                listener.onHeadsetSnapshot(added);
                return;
            }
            for (Device d : added) listener.onHeadsetConnected(d);
        }

        @Override
        public void onAudioDevicesRemoved(AudioDeviceInfo[] removedDevices) {
            if (listener == null) return;
            for (Device d : headsets(removedDevices)) listener.onHeadsetDisconnected(d);
        }
    };

    public HeadsetPlugMonitor(Context context, Listener listener) {
        this.audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        this.listener = listener;
    }

    public void start() {
        if (started || audioManager == null) return;
        started = true;
        // The flag is reset before registering, because registering is what triggers the first
        // report.
        snapshotSent = false;
        audioManager.registerAudioDeviceCallback(callback, new Handler(Looper.getMainLooper()));
    }

    public void stop() {
        if (!started) return;
        started = false;
        audioManager.unregisterAudioDeviceCallback(callback);
    }

    public void release() {
        stop();
        listener = null;
    }

    private static List<Device> headsets(AudioDeviceInfo[] devices) {
        List<Device> list = new ArrayList<>();
        if (devices == null) return list;
        for (AudioDeviceInfo info : devices) {
            // Only output devices count, so an input entry of the same type is skipped.
            if (!info.isSink()) continue;
            String kind = kindOf(info.getType());
            // A null product name becomes the text "null" through String.valueOf.
            if (kind != null) list.add(new Device(kind, String.valueOf(info.getProductName()), info.getId()));
        }
        return list;
    }

    private static String kindOf(int type) {
        switch (type) {
            case AudioDeviceInfo.TYPE_WIRED_HEADSET:
            case AudioDeviceInfo.TYPE_WIRED_HEADPHONES:
                return "wired";
            case AudioDeviceInfo.TYPE_USB_HEADSET:
                return "usb";
            case AudioDeviceInfo.TYPE_BLUETOOTH_A2DP:
            case AudioDeviceInfo.TYPE_BLUETOOTH_SCO:
                return "bluetooth";
            default:
                // Any other type, such as a built-in speaker, yields null, and headsets() leaves
                // that device out.
                return null;
        }
    }
}
