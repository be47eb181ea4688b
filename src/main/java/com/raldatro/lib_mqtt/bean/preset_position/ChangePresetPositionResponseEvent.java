/*
 * Holds a preset-change report as plain fields with a getter and setter each. No field is checked:
 * unset ints read 0, and an unset name or list reads null. The two lists are typed List<Object>,
 * so this class fixes no shape for their entries.
 */
package com.raldatro.lib_mqtt.bean.preset_position;

import java.util.List;

/**
 * A device's report that a preset position changed (EventBus event): the preset's id, name and focal point (zoom), the motor it belongs to, and the cruise plans and coordinates it carries.
 */
public class ChangePresetPositionResponseEvent {
    private int cmd;
    private int status;
    private int value;
    private int coordinateID;
    private String name;
    private int focalPoint;
    private int mot_index;
    /**
     * Entries are untyped Object, so each reader must cast or convert them itself. A wrong guess
     * about their type fails at that cast, not when the list is set.
     */
    private List<Object> ptz_coordinate;
    private List<Object> cruise_setting;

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

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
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

    public int getFocalPoint() {
        return focalPoint;
    }

    public void setFocalPoint(int focalPoint) {
        this.focalPoint = focalPoint;
    }

    public int getMot_index() {
        return mot_index;
    }

    public void setMot_index(int mot_index) {
        this.mot_index = mot_index;
    }

    public List<Object> getPtz_coordinate() {
        return ptz_coordinate;
    }

    public void setPtz_coordinate(List<Object> ptz_coordinate) {
        this.ptz_coordinate = ptz_coordinate;
    }

    public List<Object> getCruise_setting() {
        return cruise_setting;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show here.
     */
    public void setCruise_setting(List<Object> cruise_setting) {
        this.cruise_setting = cruise_setting;
    }
}
