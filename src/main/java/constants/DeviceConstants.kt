package constants

import com.raldatro.lib_common_data.constant.DeviceConstant

/**
 * Device-side constants. DEVICE_SERVER_DOMAIN is the base address of the camera's CGI server, the
 * one value kept by lib_common_data's DeviceConstant.
 */
object DeviceConstants {
    @JvmStatic
    val DEVICE_SERVER_DOMAIN: String
        get() = DeviceConstant.DEVICE_SERVER_DOMAIN
}
