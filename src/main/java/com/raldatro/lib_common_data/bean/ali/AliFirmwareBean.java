/*
 * Holds a device's current firmware version alongside another version with its url and md5 text.
 * The class compares nothing, so deciding whether an update applies is left to callers, and each
 * field may be null.
 */
package com.raldatro.lib_common_data.bean.ali;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys.
 */
public class AliFirmwareBean {
    private String currentVersion;
    private String md5;
    private String url;
    private String version;

    public String getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
