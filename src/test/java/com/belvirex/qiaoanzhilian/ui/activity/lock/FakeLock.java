package com.belvirex.qiaoanzhilian.ui.activity.lock;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Looper;

import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.StringsUtil;

import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * A door lock at Android's Bluetooth boundary (Robolectric's Bluetooth and GATT shadows): Bluetooth
 * is on, the lock advertises its BLE name ("MQA-" and the MAC's last two bytes), and a GATT
 * connection to it connects at once and offers the lock's service 000000ff with the characteristic
 * ff01 that the app writes and that the lock notifies. The test reads the frame the app wrote last
 * and sends the lock's frames as notifications.
 */
public final class FakeLock {
    private static final UUID SERVICE = UUID.fromString("000000ff-0000-1000-8000-00805f9b34fb");
    private static final UUID DATA = UUID.fromString("0000ff01-0000-1000-8000-00805f9b34fb");
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public final BluetoothDevice device;
    private final BluetoothGattCharacteristic data = new BluetoothGattCharacteristic(DATA,
            BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
            BluetoothGattCharacteristic.PERMISSION_WRITE);
    private BluetoothGatt gatt;

    public FakeLock(String mac) {
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        data.addDescriptor(new BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(data);
        device = adapter.getRemoteDevice(mac);
        shadowOf(device).setName(StringsUtil.getBleName(mac));
        shadowOf(device).setGattConnectionInterceptor(connection -> {
            gatt = connection;
            shadowOf(connection).addDiscoverableService(service);
            shadowOf(connection).allowCharacteristicNotification(data);
            shadowOf(connection).notifyConnection(mac);
        });
    }

    /** The frame the app wrote to the lock last, as text (null before any). */
    public String written() {
        shadowOf(Looper.getMainLooper()).idle();
        byte[] bytes = gatt == null ? null : shadowOf(gatt).getLatestWrittenBytes();
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    /** The lock notifies this frame. */
    public void send(String frame) {
        data.setValue(frame.getBytes(StandardCharsets.UTF_8));
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The lock answers with these fields, encrypted with the session's key in the envelope "enc=1&data=..&end=1". */
    public void reply(String fields) {
        send("enc=1&data=" + StringsUtil.getEncrypt(fields) + "&end=1");
    }

    /** The lock goes out of range. */
    public void drop() {
        shadowOf(gatt).notifyDisconnection(device.getAddress());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
