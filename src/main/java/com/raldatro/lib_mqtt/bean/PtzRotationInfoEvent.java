/*
 * Carries a pan/tilt position report as seven plain int fields, each with a getter and setter.
 * Nothing is checked or derived: an unset field reads 0, and any value set is read back unchanged.
 */
package com.raldatro.lib_mqtt.bean;

/**
 * A pan/tilt head's position (EventBus event): the direction it last moved in (501/502 along X, 503/504 along Y), the current step and the step count of each axis.
 */
public class PtzRotationInfoEvent {
    private int cmd;
    private int status;
    private int direct;
    /**
     * Nothing ties a current step to its axis's step count. A value below 0 or above x_max_steps
     * is passed on as it was set, so callers that draw a position from these fields need their own
     * bounds.
     */
    private int x_cur_step;
    private int y_cur_step;
    private int x_max_steps;
    private int y_max_steps;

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

    public int getDirect() {
        return direct;
    }

    public void setDirect(int direct) {
        this.direct = direct;
    }

    public int getX_cur_step() {
        return x_cur_step;
    }

    public void setX_cur_step(int x_cur_step) {
        this.x_cur_step = x_cur_step;
    }

    public int getY_cur_step() {
        return y_cur_step;
    }

    public void setY_cur_step(int y_cur_step) {
        this.y_cur_step = y_cur_step;
    }

    public int getX_max_steps() {
        return x_max_steps;
    }

    public void setX_max_steps(int x_max_steps) {
        this.x_max_steps = x_max_steps;
    }

    public int getY_max_steps() {
        return y_max_steps;
    }

    public void setY_max_steps(int y_max_steps) {
        this.y_max_steps = y_max_steps;
    }
}
