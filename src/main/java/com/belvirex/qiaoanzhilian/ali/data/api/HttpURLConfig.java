/*
 * Holds the server base addresses and the relative API paths for the cloud backend. The six domain
 * fields are plain public statics, not final, so any code may replace them at runtime, and later
 * readers see the new value. The endpoint paths are final constants that all start with "/v1". The
 * two helper methods pick a non-production base address from the testing flag in ComponentManager.
 */
package com.belvirex.qiaoanzhilian.ali.data.api;

import com.belvirex.qiaoanzhilian.ComponentManager;

public class HttpURLConfig {

    /**
     * Production, test and dev bases come in V1/V2 pairs; getTmpServerDomainV1/V2 read only the
     * test and dev pairs.
     */
    public static String SERVER_DOMAIN_V1 = "https://api-v1.cloud.example";
    public static String SERVER_DOMAIN_V2 = "https://api-v2.cloud.example";
    public static String TEST_SERVER_DOMAIN_V1 = "https://api-v1-test.cloud.example";
    public static String TEST_SERVER_DOMAIN_V2 = "https://api-v2-test.cloud.example";
    public static String DEV_SERVER_DOMAIN_V1 = "https://api-v1-dev.cloud.example";
    public static String DEV_SERVER_DOMAIN_V2 = "https://api-v2-dev.cloud.example";

    /**
     * Relative paths with no host part, to be joined with one of the domains above.
     */
    public static final String USER_REGISTER = "/v1/user/register";
    public static final String USER_PASSWORD_MODIFY = "/v1/user/password_modify";
    public static final String USER_PASSWORD_RESET = "/v1/user/password_reset";
    public static final String USER_LOGIN = "/v1/user/login";
    public static final String GET_VERIFY_CODE = "/v1/sms";
    public static final String USER_SERVICE_BOUND = "/v1/user/service_bound";
    public static final String USER_SERVICE_INFO = "/v1/user/service_info";
    public static final String USER_SERVICE_CODE = "/v1/user/service_code";
    public static final String USER_MODIFY_DEVICE_NAME = "/v1/device/modify";
    public static final String USER_GET_DEVICE_INFO = "/v1/device/info";
    public static final String USER_GET_DEVICE_ONLINE = "/v1/device/online";
    public static final String USER_GET_SHARE_DEVICE_ONLINE = "/v1/device/get_share";
    public static final String USER_GET_WARM = "/v1/device/get_warn";
    public static final String USER_GET_RECORD = "/v1/device/get_record";
    /**
     * Holds the same path as USER_GET_RECORD, so both constants reach the same endpoint.
     */
    public static final String USER_GET_ALL_RECORD = "/v1/device/get_record";
    public static final String USER_DEVICE_BIND = "/v1/device/bound";
    public static final String USER_DEVICE_UNBIND_REQUEST = "/v1/device/unbind_request";
    public static final String USER_DEVICE_MAP_PUSH = "/v1/app/push_mapping";
    public static final String USER_DEVICE_OWNER = "/v1/device/owner";
    public static final String USER_QA_CLOUD_GET_URL = "/v1/get_url";
    public static final String USER_GET_PLAYLIST_IMAGE = "/v1/device/get_playlist_image";
    public static final String USER_GET_PLAYLIST_BY_IMAGE = "/v1/device/get_playlist_by_image";
    public static final String USER_SHARE_DEVICE = "/v1/device/share";

    public static String getTmpServerDomainV1() {
        return ComponentManager.sForTesting ? TEST_SERVER_DOMAIN_V1 : DEV_SERVER_DOMAIN_V1;
    }

    /**
     * Same choice as getTmpServerDomainV1, made over the V2 pair.
     */
    public static String getTmpServerDomainV2() {
        return ComponentManager.sForTesting ? TEST_SERVER_DOMAIN_V2 : DEV_SERVER_DOMAIN_V2;
    }
}
