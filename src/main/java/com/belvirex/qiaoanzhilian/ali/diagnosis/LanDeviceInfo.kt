package com.belvirex.qiaoanzhilian.ali.diagnosis

/**
 * A device found on the local network by LanDeviceScanner: its UID, address and port, what it says of
 * itself (system model, product name and id, MAC address), and the whole answer as JSON text (json_str).
 */
data class LanDeviceInfo(
    var deviceUID: String? = null,
    var ip: String? = null,
    var port: Int? = null,
    var system_model: String? = null,
    var product_name: String? = null,
    var product_id: String? = null,
    var szMacAddr: String? = null,
    var json_str: String = "{}"
)
