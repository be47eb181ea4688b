/*
 * Holds a preset-list reply: cmd, status and a list of PtzCoordinateBean entries, each pairing a
 * preset's id with its name. Every class here is a plain holder with no checks.
 */
package com.raldatro.lib_mqtt.bean.preset_position;

import java.util.List;

/**
 * A device's preset positions (EventBus event): status (0 success) and each preset's id and name.
 */
public class GetPresetPositionResponseEvent {
    private int cmd;
    private int status;
    /**
     * Null until set, so callers must check it before iterating. No entry is checked for a
     * duplicate id.
     */
    private List<PtzCoordinateBean> ptz_coordinate;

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

    public List<PtzCoordinateBean> getPtz_coordinate() {
        return ptz_coordinate;
    }

    public void setPtz_coordinate(List<PtzCoordinateBean> ptz_coordinate) {
        this.ptz_coordinate = ptz_coordinate;
    }

    /** One preset position: its id and name. */
    public static class PtzCoordinateBean {
        private int coordinateID;
        private String name;

        /**
         * Leaves coordinateID 0 and name null, so an entry built this way and never filled looks
         * like a preset with id 0.
         */
        public PtzCoordinateBean() {
        }

        public PtzCoordinateBean(int coordinateID, String name) {
            this.coordinateID = coordinateID;
            this.name = name;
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
}
