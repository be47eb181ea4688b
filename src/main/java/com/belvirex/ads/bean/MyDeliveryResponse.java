/*
 * Models a delivery answer that covers several positions at once: an error code and message, a
 * list of timestamps, and a DataBean holding a list of positions, each with its own strategy of
 * hot-start splash limits. Every type here is a plain getter/setter holder with no constructor
 * logic, so each int starts at 0 and each object field starts at null. Unlike
 * MYAdsDeliveryResponse, the nested classes are static, so they can be created without an
 * enclosing response, and none of these classes is Serializable.
 */
package com.belvirex.ads.bean;

import java.util.List;

public class MyDeliveryResponse {

    private DataBean data;
    private String error_code;
    private String error_msg;
    /**
     * The timestamp is a list of Integer objects rather than one number, so its elements can be
     * null and unboxing a null element throws.
     */
    private List<Integer> timestamp;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getError_code() {
        return error_code;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public List<Integer> getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(List<Integer> timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * A wrapper whose only content is the position list; positionList stays null until it is set.
     */
    public static class DataBean {

        private List<PositionListBean> positionList;

        public List<PositionListBean> getPositionList() {
            return positionList;
        }

        public void setPositionList(List<PositionListBean> positionList) {
            this.positionList = positionList;
        }

        public static class PositionListBean {
            private String positionId;
            private int delivery;
            /**
             * takuPositionId and hotStartStrategy are typed as Object, so callers must check the
             * runtime type before casting either one.
             */
            private Object takuPositionId;
            private Object hotStartStrategy;
            private StrategyBean strategy;

            public String getPositionId() {
                return positionId;
            }

            public void setPositionId(String positionId) {
                this.positionId = positionId;
            }

            public int getDelivery() {
                return delivery;
            }

            public void setDelivery(int delivery) {
                this.delivery = delivery;
            }

            public Object getTakuPositionId() {
                return takuPositionId;
            }

            public void setTakuPositionId(Object takuPositionId) {
                this.takuPositionId = takuPositionId;
            }

            public Object getHotStartStrategy() {
                return hotStartStrategy;
            }

            public void setHotStartStrategy(Object hotStartStrategy) {
                this.hotStartStrategy = hotStartStrategy;
            }

            public StrategyBean getStrategy() {
                return strategy;
            }

            public void setStrategy(StrategyBean strategy) {
                this.strategy = strategy;
            }

            /**
             * Hot-start limits for one position. hotStartSwitch is an int flag rather than a
             * boolean, and all four values read 0 until they are set.
             */
            public static class StrategyBean {

                private int hotStartSwitch;
                private int maxDisplayedTimes;
                private int minBackendStayDuration;
                private int minDisplayInterval;

                public int getHotStartSwitch() {
                    return hotStartSwitch;
                }

                public void setHotStartSwitch(int hotStartSwitch) {
                    this.hotStartSwitch = hotStartSwitch;
                }

                public int getMaxDisplayedTimes() {
                    return maxDisplayedTimes;
                }

                public void setMaxDisplayedTimes(int maxDisplayedTimes) {
                    this.maxDisplayedTimes = maxDisplayedTimes;
                }

                public int getMinBackendStayDuration() {
                    return minBackendStayDuration;
                }

                public void setMinBackendStayDuration(int minBackendStayDuration) {
                    this.minBackendStayDuration = minBackendStayDuration;
                }

                public int getMinDisplayInterval() {
                    return minDisplayInterval;
                }

                public void setMinDisplayInterval(int minDisplayInterval) {
                    this.minDisplayInterval = minDisplayInterval;
                }
            }
        }
    }
}
