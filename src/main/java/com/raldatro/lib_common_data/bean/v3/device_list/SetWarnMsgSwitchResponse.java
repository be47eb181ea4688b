package com.raldatro.lib_common_data.bean.v3.device_list;

import com.belvirex.androidmysdk.setting.bean.home.cameraSwitch.ScheduleBean;
import com.belvirex.androidmysdk.setting.bean.home.msgSchedule.CommonScheduleBean;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys.
 */
public class SetWarnMsgSwitchResponse {
    private Data data;
    private String error_code;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public String getError_code() {
        return error_code;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    /**
     * What the server stored, and whether the app must also send the push schedules to the device
     * (needSendReportCommand 1).
     */
    public static class Data {
        private int needSendReportCommand;
        private int dlSubdividePushType;
        private CommonScheduleBean msg_push_schedule;
        private ScheduleBean newmsg_push_schedule;

        public int getNeedSendReportCommand() {
            return needSendReportCommand;
        }

        public int getDlSubdividePushType() {
            return dlSubdividePushType;
        }

        public CommonScheduleBean getMsg_push_schedule() {
            return msg_push_schedule;
        }

        public ScheduleBean getNewmsg_push_schedule() {
            return newmsg_push_schedule;
        }
    }
}
