package constants

/**
 * Device-side constants. DEVICE_SERVER_DOMAIN is the base address of the camera's CGI server; it is
 * set when the camera's local AP answers and starts on this machine.
 */
object DeviceConstants {
    @JvmStatic
    var DEVICE_SERVER_DOMAIN = "http://localhost/"
}
