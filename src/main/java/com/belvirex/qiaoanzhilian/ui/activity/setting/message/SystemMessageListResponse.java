package com.belvirex.qiaoanzhilian.ui.activity.setting.message;

import java.io.Serializable;
import java.util.List;

/**
 * The system message list the server returns (data, then its rows: one message each; fields named
 * as the JSON keys). A row also travels to the detail screen as an extra.
 */
public class SystemMessageListResponse {
    private String error_code;
    private DataBean data;

    public String getError_code() {
        return error_code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String nextStartRowKey;
        private boolean hasNext;
        private boolean hasUnread;
        private List<RowsBean> data;

        public String getNextStartRowKey() {
            return nextStartRowKey;
        }

        public boolean isHasNext() {
            return hasNext;
        }

        public boolean isHasUnread() {
            return hasUnread;
        }

        public List<RowsBean> getData() {
            return data;
        }

        /**
         * One message. type: "1".."7" share and device notices, "10" a plain notice (its title is
         * the text); status: "0" pending, "1" agreed, "2" refused; read_flag "0" unread;
         * create_date is yyyyMMdd, create_time "yyyy-MM-dd HH:mm:ss".
         */
        public static class RowsBean implements Serializable {
            private String id;
            private String type;
            private String status;
            private String title;
            private String read_flag;
            private String create_date;
            private String create_time;
            private String device_id;
            private String device_name;
            private String initiator_user_id;
            private String initiator_user_account;
            private String target_user_id;
            private String target_user_account;
            private String request_params;
            /** The share message's one-line text for the home page's invitation banner. */
            private String share_title;
            /** The message's text (the common-format and reminder messages). */
            private String content;
            /** A JSON object of the message's own fields (the coupon messages: coupon_id, vas_type). */
            private String extra_field;
            private List<SystemMessageButtonBean> systemMessageButtonList;

            public String getId() {
                return id;
            }

            public String getType() {
                return type;
            }

            public String getStatus() {
                return status;
            }

            public String getTitle() {
                return title;
            }

            public String getShare_title() {
                return share_title;
            }

            public String getRead_flag() {
                return read_flag;
            }

            public void setRead_flag(String read_flag) {
                this.read_flag = read_flag;
            }

            public String getCreate_date() {
                return create_date;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getDevice_id() {
                return device_id;
            }

            public String getDevice_name() {
                return device_name;
            }

            public String getInitiator_user_id() {
                return initiator_user_id;
            }

            public String getInitiator_user_account() {
                return initiator_user_account;
            }

            public String getTarget_user_id() {
                return target_user_id;
            }

            public String getTarget_user_account() {
                return target_user_account;
            }

            public String getRequest_params() {
                return request_params;
            }

            public String getContent() {
                return content;
            }

            public String getExtra_field() {
                return extra_field;
            }

            public List<SystemMessageButtonBean> getSystemMessageButtonList() {
                return systemMessageButtonList;
            }
        }

        /** A button of a system message: its text and the page it opens. */
        public static class SystemMessageButtonBean implements Serializable {
            private String buttonName;
            private String jumpLink;

            public String getButtonName() {
                return buttonName;
            }

            public String getJumpLink() {
                return jumpLink;
            }
        }
    }
}
