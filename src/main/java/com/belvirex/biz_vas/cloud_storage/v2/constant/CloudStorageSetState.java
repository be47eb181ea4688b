package com.belvirex.biz_vas.cloud_storage.v2.constant;

/**
 * The status of a value-added package in the package list (VasListResponse.VasPackageInfo.getStatus()),
 * as the server's code text.
 */
public enum CloudStorageSetState {
    /** Bought, not bound to a device yet. */
    UNUSE("0"),
    /** Bound and running. */
    USED("1"),
    /** Run out. */
    EXPIRED("2"),
    /** Refunded. */
    REFUND("3"),
    /** Bound, waiting for the running package to end before it starts. */
    USEDNOTACTIVE("4");

    private final String value;

    CloudStorageSetState(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
