package com.belvirex.androidmysdk.setting.help

import android.os.Looper
import app.messaging.LifecycleMqttCallback
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.androidmysdk.live.bean.MYDeviceTypeEnum
import com.belvirex.androidmysdk.setting.base.MessageListenerHandler
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Before a setting goes out the device is woken where it must be: a mains-powered device, a door
 * lock in power-saving mode and (without forceWakeUp) a battery device are taken as online at once;
 * otherwise the device is online only once its status says so, and offline after 15 s of silence.
 */
@RunWith(RobolectricTestRunner::class)
class SettingWakeUpHelpTest {
    private val answers = mutableListOf<Pair<Boolean, String>>()
    private val record: (Boolean, String) -> Unit = { online, why -> answers += online to why }

    @Before
    fun setUp() {
        MessageListenerHandler.init()
    }

    private fun device(lowPower: Boolean, type: MYDeviceTypeEnum = MYDeviceTypeEnum.CAMERA_SINGLE, saving: Boolean = false) =
        MYDeviceInfo("DEV1", "cam", "pwd", "model", lowPowerDevice = lowPower, deviceType = type, powerSavingMode = saving)

    private fun wake(device: MYDeviceInfo, force: Boolean = true) =
        SettingWakeUpHelp.wakeUpDevice(device, "qaiot/mqtt/DEV1", "tcp://127.0.0.1:1", forceWakeUp = force, callback = record)

    @Test
    fun deviceThatNeedsNoWakingIsOnlineAtOnce() {
        wake(device(lowPower = false))
        wake(device(lowPower = true, type = MYDeviceTypeEnum.CAMERA_DOOR_LOCK, saving = true))
        wake(device(lowPower = true), force = false)

        assertEquals(List(3) { true to "" }, answers)
    }

    @Test
    fun batteryCameraIsOnlineWhenItsStatusSaysSoAndOfflineAfterFifteenSilentSeconds() {
        wake(device(lowPower = true))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(emptyList<Pair<Boolean, String>>(), answers)
        LifecycleMqttCallback().onMessageReceived("t", "{\"cmd\":66525,\"status\":0,\"device_status\":1}")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(listOf(true to ""), answers)

        answers.clear()
        wake(device(lowPower = true))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16))
        assertEquals(listOf(false to "device offline"), answers)
    }
}
