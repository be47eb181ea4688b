package com.raldatro.lib_mqtt.bean.preset_position;

/**
 * A device's reply to renaming a preset position (EventBus event): status (0 success), the preset's id and new name.
 */
public class ModifyPresetPositonNameResponseEvent {
    private int cmd;
    private int status;
    private int coordinateID;
    private String name;

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCoordinateID() {
        return coordinateID;
    }

    public void setCoordinateID(int coordinateID) {
        this.coordinateID = coordinateID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
