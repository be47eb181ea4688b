/*
 * Checks the door lock's BLE helpers against fixed inputs. The shared LockDoorBleManager singleton
 * writes to a FakeLock, and LockResUtil decrypts what the lock captured. LockResUtil also parses
 * replies, StringsUtil converts MAC and device-id forms, CollectionUtil looks up users,
 * LockWakeupHelper schedules the wake-up timer, and FileUtil computes a CRC. setUp empties the
 * singleton's connection map and found-device list so no test sees another's devices. The wake-up
 * test subscribes this instance to the default EventBus and advances main-looper time to collect
 * LockWakeUpRepeatBean events.
 */
package com.belvirex.qiaoanzhilian.ui.activity.lock.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;

import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.SendBleDeviceBean;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.BLEDevice;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.BluBase;
import com.belvirex.qiaoanzhilian.ui.activity.lock.FakeLock;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.util.TypeConversion;
import com.belvirex.qiaoanzhilian.ui.activity.lock.Beans.LockWakeUpRepeatBean;
import com.belvirex.qiaoanzhilian.ui.activity.lock.network.responsebean.LockUserListResponse;

import android.os.Looper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import androidx.fragment.app.FragmentActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The door lock's BLE link: encrypted command envelopes, reply parsing, MAC forms. */
@RunWith(RobolectricTestRunner.class)
public class LockBleTest {
    /**
     * One instance for every test in the JVM, so any state it holds carries from test to test
     * unless setUp clears it.
     */
    private final LockDoorBleManager manager = LockDoorBleManager.getInstance();

    @Before
    public void setUp() {
        // Connection state and found devices from an earlier test would otherwise still be in the
        // singleton when this test starts.
        manager.clearConnectStatusMap(true);
        manager.getSearchLanDevice().clear();
    }

    @After
    public void bluetoothOff() {
        // The BLE manager is a singleton that keeps this test's adapter: Bluetooth goes off with the test.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
    }

    @Test
    public void commandsGoOutEncryptedAndDecryptWithTheKeyTheirEnvelopeNames() {
        // The add flow's tap on a found MBQ lock: BluBase connects and asks, under the default key, whether it is bound.
        FakeLock lock = new FakeLock("11:22:33:44:55:66");
        // BluBase needs a context before the tap. A fully set-up FragmentActivity gives it one,
        // and the looper runs the connect and write steps from it.
        BluBase.getInstance().setContext(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        BLEDevice found = new BLEDevice(lock.device, -50);
        // Type 1 marks the found device as the MBQ lock that the add flow's comment above
        // describes.
        found.setDeviceType(1);
        BluBase.getInstance().addDeviceSetOnItemClick(found);
        // 300 ms of looper time runs the posted connect and query steps, so lock.written() holds
        // the frame when it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // "enc=10" names the default key. After binding, frames say "enc=1", and getDecryptData
        // picks the key from that prefix.
        assertTrue(lock.written().startsWith("enc=10&data="));
        assertEquals("cmd=18\rquery_bind_state=0\r", LockResUtil.getDecryptData(lock.written()));

        // The key comes from the device id and the pair code. The id is the reversed, colon-free
        // MAC, so 11:22:33:44:55:66 gives 665544332211, as a later test shows.
        manager.setMBQBindSuccessEncryption("665544332211", "123456");
        manager.sendMBQBleEncryptData("cmd=12\rget_version\r");
        String frame = lock.written();
        assertTrue(frame.startsWith("enc=1&data="));
        assertEquals("cmd=12\rget_version\r", LockResUtil.getDecryptData(frame));
        // another pair code gives another key
        manager.setMBQBindSuccessEncryption("665544332211", "654321");
        // The frame sent under pair code 123456 no longer decrypts to its command once the manager
        // holds the key for 654321. This shows getDecryptData uses the manager's current bound key
        // for "enc=1".
        assertFalse("cmd=12\rget_version\r".equals(LockResUtil.getDecryptData(frame)));

        manager.setLockBleManager(null);
        // With no BLE manager set, the send returns false instead of writing anything.
        assertFalse(manager.sendMBQBleEncryptData("cmd=12\r"));
    }

    @Test
    public void repliesParseUpToTheFirstSegmentWithoutAnEqualsSign() {
        // Segments are split on \r. Parsing stops at "garbage", the first segment with no '=', so
        // volume=2 after it stays null. retry_index "[1,3]" becomes the list [1, 3].
        SendBleDeviceBean bean = LockResUtil.convertReceiveResult(
                "response=16\rstatus_code=0\rdata=QUJD==\rretry_index=[1,3]\rgarbage\rvolume=2", 1);
        assertEquals("16", bean.getResponse());
        assertEquals("0", bean.getStatus_code());
        assertEquals("QUJD==", bean.getData());
        assertEquals(Arrays.asList(1, 3), bean.getRetry_index());
        assertNull(bean.getVolume());

        // Mode 2 reads an &-joined reply. In mode 1, a reply that is only a response field gives
        // null rather than a bean.
        assertEquals("4", LockResUtil.convertReceiveResult("response=4&bind_state=1", 2).getResponse());
        assertNull(LockResUtil.convertReceiveResult("response=4", 1));
    }

    @Test
    public void deviceIdIsTheReversedMacWithoutColons() {
        // macTran then getMBQEncryptMacFromDevMac turns 11:22:33:44:55:66 into 665544332211.
        // getGattMacFromDevId reverses that back. The BLE name is "MQA-" plus the id's last four
        // characters, "2211".
        String id = StringsUtil.getMBQEncryptMacFromDevMac(TypeConversion.macTran("11:22:33:44:55:66"));
        assertEquals("665544332211", id);
        assertEquals("11:22:33:44:55:66", StringsUtil.getGattMacFromDevId(id));
        assertEquals("MQA-2211", StringsUtil.getMBQBleNameFromDevId(id));
    }

    @Test
    public void userMethodsAreLookedUpByType() {
        // The types are 2, 1 and 2. getPrintInfoList keeps the two type-2 entries.
        // findLockUserInfo returns the index of type 1 (1), or -1 for a type not present.
        // getLockUserInfo returns the first type-2 match, index 0, not index 2.
        List<LockUserListResponse.LockUserPrintInfo> list = new ArrayList<>();
        for (int type : new int[]{2, 1, 2}) {
            LockUserListResponse.LockUserPrintInfo info = new LockUserListResponse.LockUserPrintInfo();
            info.setType(type);
            list.add(info);
        }
        assertEquals(2, CollectionUtil.INSTANCE.getPrintInfoList(list).size());
        assertEquals(1, CollectionUtil.INSTANCE.findLockUserInfo(1, list));
        assertEquals(-1, CollectionUtil.INSTANCE.findLockUserInfo(5, list));
        assertSame(list.get(0), CollectionUtil.INSTANCE.getLockUserInfo(2, list));
    }

    /**
     * JUnit makes a new instance for each test, so each test starts with an empty list.
     */
    private final List<LockWakeUpRepeatBean> wakeUps = new ArrayList<>();

    @Subscribe
    public void onWakeUp(LockWakeUpRepeatBean bean) {
        // Called by EventBus only while this instance is registered in the wake-up test.
        wakeUps.add(bean);
    }

    @Test
    public void wakeUpAlarmFiresOnceAfterItsDelayUnlessCancelled() {
        EventBus.getDefault().register(this);
        try {
            // Setting the alarm twice still yields one event, so the second call does not add a
            // second pending wake-up.
            LockWakeupHelper.setAlarm(15000L);
            LockWakeupHelper.setAlarm(15000L);
            // 14 000 ms is short of the 15 000 ms delay, so nothing has fired. The next 2 000 ms
            // reaches 16 000 ms and fires it once.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(14000));
            assertTrue(wakeUps.isEmpty());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
            assertEquals(1, wakeUps.size());
            assertEquals(com.belvirex.qiaoanzhilian.ui.activity.lock.constant.LockConstant.WAKE_UP_TYPE, wakeUps.get(0).getType());

            LockWakeupHelper.setAlarm(15000L);
            // Cancelling before the delay runs out means the 30 s that follow add no event, so the
            // count stays 1.
            LockWakeupHelper.cancelWakeup();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
            assertEquals(1, wakeUps.size());
        } finally {
            // Unregistering in finally keeps a failed assertion from leaving this instance
            // subscribed to the process-wide default bus.
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void firmwareChecksumIsTheFilesCrc32() throws Exception {
        java.io.File file = java.io.File.createTempFile("firmware", ".bin");
        java.nio.file.Files.write(file.toPath(), "123456789".getBytes("US-ASCII"));
        // 0xCBF43926 is the standard CRC-32 check value for the ASCII bytes "123456789". A path
        // that does not exist gives -1.
        assertEquals(0xCBF43926L, FileUtil.crc32(file.getPath()));
        assertEquals(-1L, FileUtil.crc32(file.getPath() + ".missing"));
        file.delete();
    }
}
