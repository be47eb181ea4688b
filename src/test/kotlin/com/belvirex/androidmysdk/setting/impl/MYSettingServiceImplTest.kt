/*
 * A JDK HttpServer on a free loopback port answers at /goform/setting, echoing each request's cmd
 * and value with status 0. DeviceConstant.DEVICE_SERVER_DOMAIN is pointed at it, and a global
 * SettingErrorHandler callback records (cmd, status) pairs. Each test initialises the service with
 * a device and calls one setter. It then checks what the server received, what the listener got
 * and which errors were reported. tearDown stops the server and resets the global callback and
 * message listeners, so the next test starts from none.
 */
package com.belvirex.androidmysdk.setting.impl

import android.os.Looper
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.androidmysdk.live.help.P2pCameraManager
import com.belvirex.androidmysdk.setting.base.MessageListenerHandler
import com.belvirex.androidmysdk.setting.base.SettingErrorHandler
import com.belvirex.androidmysdk.setting.bean.ledStatus.LedStatusListener
import com.belvirex.androidmysdk.setting.bean.setting.autoTrack.AutoTrackListener
import com.raldatro.lib_common_data.constant.DeviceConstant
import com.sun.net.httpserver.HttpServer
import com.tutk.IOTC.Packet
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * Which channel a setting takes: a local-mode device is set through the camera's own web server
 * (its JSON answer reaches the waiting listener), even with old firmware; a remote device with
 * old firmware is set over P2P (the device's io-control answer reaches the listener); a remote
 * device with current firmware goes over MQTT, where a failed publish is reported to the error
 * callback.
 */
@RunWith(RobolectricTestRunner::class)
class MYSettingServiceImplTest {
    private lateinit var camera: HttpServer
    /**
     * A blocking queue, because the server thread adds requests while the test waits on poll with
     * a timeout.
     */
    private val posted = LinkedBlockingQueue<JSONObject>()
    private val errors = mutableListOf<Pair<Int, Int>>()
    private val led = mutableListOf<Int>()
    private val ledListener = LedStatusListener { led += it }
    private val service = MYSettingServiceImpl()

    @Before
    fun setUp() {
        // Port 0 lets the system pick a free port; backlog 0 uses the default.
        camera = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        camera.createContext("/goform/setting") { exchange ->
            val request = JSONObject(exchange.requestBody.readBytes().toString(Charsets.UTF_8))
            posted.add(request)
            // optInt gives 0 when the request has no value.
            val answer = """{"cmd":${request.getInt("cmd")},"status":0,"value":${request.optInt("value")}}""".toByteArray()
            exchange.sendResponseHeaders(200, answer.size.toLong())
            // Closing the body ends the exchange.
            exchange.responseBody.use { it.write(answer) }
        }
        camera.start()
        // The domain is global and is rewritten each test with the new port.
        DeviceConstant.DEVICE_SERVER_DOMAIN = "http://127.0.0.1:${camera.address.port}"
        SettingErrorHandler.setGlobalErrorCallback(object : SettingErrorHandler.ErrorCallback {
            override fun onError(cmd: Int, listener: Any, status: Int, errorMessage: String) {
                errors += cmd to status
            }
        })
    }

    @After
    fun tearDown() {
        camera.stop(0)
        SettingErrorHandler.setGlobalErrorCallback(null)
        MessageListenerHandler.clearAllListeners()
    }

    /**
     * Local mode, firmware version and MQTT server URI pick the channel; the URI is loopback port
     * 1, where the MQTT test's publish fails.
     */
    private fun device(local: Boolean, version: String) = MYDeviceInfo(
        "DEV1", "cam", "pwd", "model", isLocalMode = local, serverUri = "tcp://127.0.0.1:1", deviceVersion = version
    )

    @Test
    fun localDeviceIsSetThroughTheCameraWebServerEvenWithOldFirmware() {
        service.initDeviceSetting(device(local = true, version = "-1"))

        service.setLedStatus(1, ledListener)
        val ledRequest = posted.poll(5, TimeUnit.SECONDS)!!
        assertEquals(66390, ledRequest.getInt("cmd"))
        assertEquals(1, ledRequest.getInt("value"))
        // The answer reaches the listener through the paused main looper. The loop idles it in 10
        // ms steps until led fills or 5 s pass.
        val deadline = System.currentTimeMillis() + 5000
        while (led.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(listOf(1), led)

        // old firmware would take P2P for a remote device; local mode wins
        service.setAutoTrack(1, AutoTrackListener { })
        assertEquals(66402, posted.poll(5, TimeUnit.SECONDS)!!.getInt("cmd"))
    }

    @Test
    fun remoteDeviceWithCurrentFirmwareGoesOverMqttAndAFailedPublishIsReported() {
        service.initDeviceSetting(device(local = false, version = "1.2.0"))

        service.setLedStatus(1, ledListener)
        shadowOf(Looper.getMainLooper()).idle()

        // The failed publish arrives as status -1 for the LED command 66390.
        assertEquals(listOf(66390 to -1), errors)
        // Waiting 300 ms confirms no HTTP request went out.
        assertNull(posted.poll(300, TimeUnit.MILLISECONDS))
    }

    @Test
    fun remoteDeviceWithOldFirmwareIsSetOverP2p() {
        service.initDeviceSetting(device(local = false, version = "-1"))
        val tracked = mutableListOf<Int>()

        service.setAutoTrack(1, AutoTrackListener { tracked += it })
        // The setter has made a camera for DEV1 known to P2pCameraManager.
        val camera = P2pCameraManager.getCameraById("DEV1")!!
        camera.getIOTCListeners().forEach { it.receiveIOCtrlData(camera, 0, 327682, Packet.intToByteArray_Little(0)) }

        // The listener gets the requested value 1, not the 0 in the answer's payload.
        assertEquals(listOf(1), tracked)
        assertEquals(emptyList<Pair<Int, Int>>(), errors)
        assertNull(posted.poll(300, TimeUnit.MILLISECONDS))
    }
}
