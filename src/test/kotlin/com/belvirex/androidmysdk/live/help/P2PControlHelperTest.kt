package com.belvirex.androidmysdk.live.help

import com.belvirex.androidmysdk.live.bean.MYCamera
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.androidmysdk.setting.help.SettingP2pHelper
import com.tutk.IOTC.Packet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A P2P setting command goes out through the device's camera, and the device's answers reach the
 * command's handler until the one it waits for arrives; later answers no longer reach it.
 */
@RunWith(RobolectricTestRunner::class)
class P2PControlHelperTest {

    /** What the device sends back on its io-control channel. */
    private fun answer(camera: MYCamera, type: Int, data: ByteArray) {
        camera.getIOTCListeners().forEach { it.receiveIOCtrlData(camera, 0, type, data) }
    }

    @Test
    fun anAnswerReachesTheHandlerUntilItTakesOne() {
        val info = MYDeviceInfo("DEV-P2P-1", "cam", "pw", "model")
        val codes = ArrayList<Int>()
        var sentTo: Any? = null
        P2PControlHelper.sendControl(info, { sentTo = it }, { code, _, _ -> codes.add(code); code == 262281 })
        val camera = P2pCameraManager.getCameraById("DEV-P2P-1")!!
        assertSame(camera, sentTo)

        answer(camera, 5025, ByteArray(4))
        answer(camera, 262281, ByteArray(4))
        answer(camera, 262281, ByteArray(4))

        assertEquals(listOf(5025, 262281), codes)
        assertTrue(camera.getIOTCListeners().isEmpty())
    }

    @Test
    fun theBuzzerStateTheDeviceReportsReachesTheSettingListener() {
        val info = MYDeviceInfo("DEV-P2P-2", "cam", "pw", "model")
        val states = ArrayList<Int>()
        SettingP2pHelper.getBuzzerStatus(info) { states.add(it) }
        val camera = P2pCameraManager.getCameraById("DEV-P2P-2")!!

        answer(camera, 262281, Packet.intToByteArray_Little(1))

        assertEquals(listOf(1), states)
    }
}
