package com.raldatro.lib_common_data.bean.ali;

/**
 * An Ali device's firmware upgrade progress (the OTA progress query): the device, the step reached,
 * its description, whether the query succeeded, whether the upgrade waits for the user's
 * confirmation, and the upgrade status (0 waiting, 1 in progress, 2 and 3 failed, 4 success).
 */
public class AliFirmwareInfo {
    private String iotId;
    private int step;
    private String desc;
    private boolean success;
    private boolean needConfirm;
    private int upgradeStatus;

    public AliFirmwareInfo() {
    }

    public AliFirmwareInfo(String iotId, int step, String desc, boolean success, boolean needConfirm, int upgradeStatus) {
        this.iotId = iotId;
        this.step = step;
        this.desc = desc;
        this.success = success;
        this.needConfirm = needConfirm;
        this.upgradeStatus = upgradeStatus;
    }

    public String getIotId() {
        return iotId;
    }

    public int getStep() {
        return step;
    }

    public String getDesc() {
        return desc;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isNeedConfirm() {
        return needConfirm;
    }

    public int getUpgradeStatus() {
        return upgradeStatus;
    }

    public void setUpgradeStatus(int upgradeStatus) {
        this.upgradeStatus = upgradeStatus;
    }
}
