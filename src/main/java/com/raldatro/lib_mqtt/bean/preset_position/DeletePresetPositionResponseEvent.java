package com.raldatro.lib_mqtt.bean.preset_position;

import java.util.List;

/**
 * A device's reply to deleting preset positions (EventBus event): status (0 success) and the ids
 * of the presets it deleted.
 */
public class DeletePresetPositionResponseEvent {
    private int cmd;
    private int status;
    private List<CoordinateIdBean> ptz_coordinate;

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

    public List<CoordinateIdBean> getPtz_coordinate() {
        return ptz_coordinate;
    }

    public void setPtz_coordinate(List<CoordinateIdBean> ptz_coordinate) {
        this.ptz_coordinate = ptz_coordinate;
    }

    /** The id of one deleted preset. */
    public static class CoordinateIdBean {
        private int coordinateID;

        public CoordinateIdBean() {
        }

        public CoordinateIdBean(int coordinateID) {
            this.coordinateID = coordinateID;
        }

        public int getCoordinateID() {
            return coordinateID;
        }

        public void setCoordinateID(int coordinateID) {
            this.coordinateID = coordinateID;
        }
    }
}
