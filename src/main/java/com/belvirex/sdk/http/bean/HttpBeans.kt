package com.belvirex.sdk.http.bean

/** A server reply that carries its payload in "data", with the reply's error code and message. */
open class DataResponse<T> {
    var error_code: String? = null
    var error_msg: String? = null
    var data: T? = null
}

/** The server configuration: where the app's servers are and how requests are secured. */
class ServerConfig {
    var mainApiDomain: String? = null
    var mainResDomain: String? = null
    var fileSystemDomain: String? = null
    var security: Security? = null

    class Security {
        var httpEncrypt: Boolean = false
    }
}

/** The request of ServerApiService.getServerConfig. */
class GetServerUrlParams {
    var appId: String? = null
    var region: String? = null
}

/** The servers the app uses when it is not told otherwise by the server configuration. */
data class ExternalServerUrls(
    val mainApiDomain: String,
    val mainResDomain: String,
    val fileSystemDomain: String,
    val httpEncrypt: Boolean,
)

/** Test routing of one server: whether it is on, an address that replaces it, and extra headers. */
data class UrlTestParams(
    val enable: Boolean,
    val url: String?,
    val headers: ArrayList<Pair<String, String>>,
)

/** The test routing of the servers for a test account. */
class UserTestEnvironmentParams {
    var mainServerParams: UrlTestParams? = null
}
