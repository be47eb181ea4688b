package com.raldatro.lib_mqtt.bean.device_share;

/**
 * A device-share request pushed to the owner (EventBus event): the action and message, and its request parameters (who asks to share).
 */
public class DeviceShareResponseEvent {
    private int cmd;
    private int status;
    private String action;
    private String message;
    /** The request parameters as the server sends them, a JSON text of RequestParamsBean. */
    private String request_params;

    public String getRequest_params() {
        return request_params;
    }

    public void setRequest_params(String request_params) {
        this.request_params = request_params;
    }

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

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
    /** The request parameters of a share request: the user asking. */
    public static class RequestParamsBean {
        private String share_user;

        public String getShare_user() {
            return share_user;
        }

        public void setShare_user(String share_user) {
            this.share_user = share_user;
        }
    }
}
