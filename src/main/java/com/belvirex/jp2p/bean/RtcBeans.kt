package com.belvirex.jp2p.bean

/** What the RTC SDK is started with: its log and CA folders and the three master servers. */
class RtcInitArgs {
    var log_path: String? = null
    var log_level: Int = 0
    var ssl_ca_filepath: String? = null
    var enable_video_recv_dump: Boolean = false
    var master_addr1: String? = null
    var master_port1: Int = 0
    var master_addr2: String? = null
    var master_port2: Int = 0
    var master_addr3: String? = null
    var master_port3: Int = 0
}

/** One P2P session to a device: its uid and bind password, where to record, and how to reach it. */
class RtcConnectArgs {
    var device_uid: String = ""
    var record_path: String = ""
    var bind_passwd: String = ""
    var force_g711_encode: Boolean = false
    var link_addr1: String = ""
    var link_port1: Int = 0
    var is_live: Boolean = false
    var is_global_dev: Boolean = false
    var is_lowpower_dev: Boolean = false
}

/** Which local camera to open, and at what size and rate. */
class RtcCameraArgs {
    var guid: String? = null
    var width: Int = 0
    var height: Int = 0
    var fps: Int = 0
}

/** One YUV video frame with its stream timestamp and, in playback, its absolute time. */
class RtcVideoFrame {
    var picture_width: Int = 0
    var picture_height: Int = 0
    var data_y: ByteArray? = null
    var data_u: ByteArray? = null
    var data_v: ByteArray? = null
    var timestamp: Int = 0
    var absoluteTimestamp: Long = 0
}

/** The transfer statistics of a session. */
class RtcStatReport {
    var bitrate: Long = 0
    var frameRate: Int = 0
    var lostRate: Int = 0
}

/**
 * The RTC master servers. Their addresses are settings: they start on this machine and the app's
 * configuration sets them.
 */
enum class RtcServer(var address: String, var port: Int) {
    TestMaster("localhost", 443),
    Master1("localhost", 443),
    Master2("localhost", 443),
    Master3("localhost", 443),
}
