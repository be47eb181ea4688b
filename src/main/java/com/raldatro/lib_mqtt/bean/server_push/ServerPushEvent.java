package com.raldatro.lib_mqtt.bean.server_push;

/**
 * A push from the server (EventBus event): push_mes holds the message as JSON text, read as a {@link PushMes}.
 */
public class ServerPushEvent {
    private int cmd;
    private int status;
    private String push_mes;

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

    public String getPush_mes() {
        return push_mes;
    }

    public void setPush_mes(String push_mes) {
        this.push_mes = push_mes;
    }
    /** A pushed message: its id, the user it is for, its type and the doorbell key pressed. */
    public static class PushMes {
        private String message_id;
        private String user_id;
        private int type;
        private int key_no;

        public String getMessage_id() {
            return message_id;
        }

        public void setMessage_id(String message_id) {
            this.message_id = message_id;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getKey_no() {
            return key_no;
        }

        public void setKey_no(int key_no) {
            this.key_no = key_no;
        }
    }
}
