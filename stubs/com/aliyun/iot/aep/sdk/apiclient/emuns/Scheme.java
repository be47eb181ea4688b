package com.aliyun.iot.aep.sdk.apiclient.emuns;

/** Stand-in for the Aliyun IoT api-client's request scheme (not served). */
public enum Scheme {
    HTTP, HTTPS
}
