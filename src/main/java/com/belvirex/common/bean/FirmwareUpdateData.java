/*
 * A plain Serializable bean carrying the firmware upgrade details to the upgrade screen. Every
 * field has a bare getter and setter with no checks, so unset fields stay false or null.
 * Serialising it also serialises the log list and the SubVersion object, so those must be
 * serialisable too.
 */
package com.belvirex.common.bean;

import com.belvirex.androidmysdk.setting.bean.updateFirmware.SubVersion;

import java.io.Serializable;
import java.util.List;

/**
 * What the device settings hand to the firmware upgrade screen: whether a new version exists,
 * the current and new versions, the package and its checksums, the release notes and the
 * sub-module versions.
 */
public class FirmwareUpdateData implements Serializable {

    /**
     * Set separately from newVersion; nothing here keeps the flag and the versions consistent with
     * each other.
     */
    private boolean hasNew;
    private String currentVersion;
    private String newVersion;
    private String updateUrl;
    /**
     * Both checksums are kept exactly as given for whoever verifies the package, and either may be
     * null.
     */
    private String md5;
    private String sha256;
    /**
     * The setter stores the caller's list itself, not a copy, so later changes to that list show
     * through here.
     */
    private List<String> updateLogList;
    private SubVersion subversion;

    public boolean isHasNew() {
        return hasNew;
    }

    public void setHasNew(boolean hasNew) {
        this.hasNew = hasNew;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getSha256() {
        return sha256;
    }

    public void setSha256(String sha256) {
        this.sha256 = sha256;
    }

    public List<String> getUpdateLogList() {
        return updateLogList;
    }

    public void setUpdateLogList(List<String> updateLogList) {
        this.updateLogList = updateLogList;
    }

    public SubVersion getSubversion() {
        return subversion;
    }

    public void setSubversion(SubVersion subversion) {
        this.subversion = subversion;
    }
}
