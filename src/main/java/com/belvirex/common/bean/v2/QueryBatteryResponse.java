package com.belvirex.common.bean.v2;

import java.util.List;

/** The server's answer to the device's battery level query: one point per hour or per day. */
public class QueryBatteryResponse {

    private Response data;

    public Response getData() {
        return data;
    }

    public static class Response {
        private List<Data> list;

        public List<Data> getList() {
            return list;
        }

        /** One point: the value ("data"), its hour or day ("time") and, for hours, the span it covers. */
        public static class Data {
            private String data;
            private String time;
            private String timeRange;

            public String getData() {
                return data;
            }

            public String getTime() {
                return time;
            }

            public String getTimeRange() {
                return timeRange;
            }
        }
    }
}
