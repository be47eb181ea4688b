package com.belvirex.biz.app_update;

import java.io.Serializable;

/**
 * The server's app upgrade task: the version to upgrade to, the package address, the release
 * notes and how strongly and how often to remind. Parsed by Gson; fields named as the JSON keys.
 */
public class AppUpdateResponse implements Serializable {

    /** "2": the task belongs to a device bind (the check ran in the bind flow). */
    private String status_type;
    private String version_upgrade_to;
    private String url;
    private String md5;
    private String release_notes;
    /** How strongly to remind: 3 forced (the prompt cannot be closed), 2 strong, else normal. */
    private int upgrade_remind_strength;
    /** For a normal reminder, how often: 0 every check, 1 daily, 2 weekly, 3 once per version. */
    private int normal_upgrade_remind_interval_type;

    public String getStatus_type() {
        return status_type;
    }

    public String getVersion_upgrade_to() {
        return version_upgrade_to;
    }

    public String getUrl() {
        return url;
    }

    public String getMd5() {
        return md5;
    }

    public String getRelease_notes() {
        return release_notes;
    }

    public int getUpgrade_remind_strength() {
        return upgrade_remind_strength;
    }

    public int getNormal_upgrade_remind_interval_type() {
        return normal_upgrade_remind_interval_type;
    }
}
