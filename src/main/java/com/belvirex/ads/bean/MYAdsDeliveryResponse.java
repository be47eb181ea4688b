/*
 * Models the server's ad delivery answer for one position: an error code and message plus a Data
 * payload. The payload holds delivery settings, the ad sources with their platform codes, app ids
 * and prices, a hot-start splash strategy and advanced loading settings. Each type is a
 * Serializable holder of fields with getters and setters; the only logic lies in constructors that
 * seed default values, which remain until a setter runs. The nested types are inner (non-static)
 * classes, so every instance holds a reference to an enclosing response object.
 */
package com.belvirex.ads.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class MYAdsDeliveryResponse implements Serializable {

    private Data data;
    private String error_code;
    private String error_msg;

    public Data getData() { return data; }
    public void setData(Data data) { this.data = data; }
    public String getError_code() { return error_code; }
    public void setError_code(String error_code) { this.error_code = error_code; }
    public String getError_msg() { return error_msg; }
    public void setError_msg(String error_msg) { this.error_msg = error_msg; }

    /**
     * One position's delivery answer. As an inner class it can only be created through an
     * enclosing response (response.new Data()), and Java serialization writes that enclosing
     * response along with it.
     */
    public class Data implements Serializable {
        private String positionId;
        private int delivery;
        private int adType;
        private long timeStamp;
        private boolean isFrom;
        private String requestPayload;
        /**
         * The list stays null, not empty, until it is set.
         */
        private List<AdSourceInfo> adSourceInfos;
        /**
         * Both stay null until set; the defaults in HotStartStrategy and AdvancedConfiguration
         * apply only once an instance has been created.
         */
        private HotStartStrategy hotStartStrategy;
        private AdvancedConfiguration advancedConfiguration;
        private HashMap<String, String> appPayload;

        /**
         * isFrom starts false (already Java's default) and adType starts at 5; delivery, timeStamp
         * and every object field stay 0 or null until set.
         */
        public Data() {
            this.isFrom = false;
            this.adType = 5;
        }

        public String getPositionId() { return positionId; }
        public void setPositionId(String positionId) { this.positionId = positionId; }
        public int getDelivery() { return delivery; }
        public void setDelivery(int delivery) { this.delivery = delivery; }
        public int getAdType() { return adType; }
        public void setAdType(int adType) { this.adType = adType; }
        public long getTimeStamp() { return timeStamp; }
        public void setTimeStamp(long timeStamp) { this.timeStamp = timeStamp; }
        /**
         * The accessors follow bean naming for a boolean, so bean-style tools see this property as
         * "from".
         */
        public boolean isFrom() { return isFrom; }
        public void setFrom(boolean from) { isFrom = from; }
        public String getRequestPayload() { return requestPayload; }
        public void setRequestPayload(String requestPayload) { this.requestPayload = requestPayload; }
        public List<AdSourceInfo> getAdSourceInfos() { return adSourceInfos; }
        public void setAdSourceInfos(List<AdSourceInfo> adSourceInfos) { this.adSourceInfos = adSourceInfos; }
        public HotStartStrategy getHotStartStrategy() { return hotStartStrategy; }
        public void setHotStartStrategy(HotStartStrategy hotStartStrategy) { this.hotStartStrategy = hotStartStrategy; }
        public AdvancedConfiguration getAdvancedConfiguration() { return advancedConfiguration; }
        public void setAdvancedConfiguration(AdvancedConfiguration advancedConfiguration) { this.advancedConfiguration = advancedConfiguration; }
        public HashMap<String, String> getAppPayload() { return appPayload; }
        public void setAppPayload(HashMap<String, String> appPayload) { this.appPayload = appPayload; }
    }

    /**
     * One ad source that can fill the position. platformCode starts as an empty string rather than
     * null until it is set.
     */
    public class AdSourceInfo implements Serializable {
        private String adSourceId;
        private String adSourcePositionId;
        private int adSourceType;
        private String platformCode;
        private String platformAppId;
        private double adSourcePrice;
        /** Set once this source's ad network has come up (MYAdsInitManager's init callbacks); not sent. */
        private transient boolean initSuccess;

        /**
         * Because the field is transient, Java serialization skips it, so a deserialized source
         * reads false until it is set again.
         */
        public boolean getInitSuccess() { return initSuccess; }
        public void setInitSuccess(boolean initSuccess) { this.initSuccess = initSuccess; }

        public AdSourceInfo() { this.platformCode = ""; }

        public String getAdSourceId() { return adSourceId; }
        public void setAdSourceId(String adSourceId) { this.adSourceId = adSourceId; }
        public String getAdSourcePositionId() { return adSourcePositionId; }
        public void setAdSourcePositionId(String adSourcePositionId) { this.adSourcePositionId = adSourcePositionId; }
        public int getAdSourceType() { return adSourceType; }
        public void setAdSourceType(int adSourceType) { this.adSourceType = adSourceType; }
        public String getPlatformCode() { return platformCode; }
        public void setPlatformCode(String platformCode) { this.platformCode = platformCode; }
        public String getPlatformAppId() { return platformAppId; }
        public void setPlatformAppId(String platformAppId) { this.platformAppId = platformAppId; }
        public double getAdSourcePrice() { return adSourcePrice; }
        public void setAdSourcePrice(double adSourcePrice) { this.adSourcePrice = adSourcePrice; }
    }

    /**
     * Splash limits for a warm start. Only the constructor gives values; effectiveDuration has no
     * explicit default and stays 0.
     */
    public class HotStartStrategy implements Serializable {
        private int minSplashDisplayInterval;
        private int minBackendStayDuration;
        private int maxSplashDisplayedTimes;
        private int effectiveDuration;

        /**
         * minSplashDisplayInterval and maxSplashDisplayedTimes start at -1 and
         * minBackendStayDuration starts at 60, and they keep these values until a setter runs.
         */
        public HotStartStrategy() {
            this.minSplashDisplayInterval = -1;
            this.minBackendStayDuration = 60;
            this.maxSplashDisplayedTimes = -1;
        }

        public int getMinSplashDisplayInterval() { return minSplashDisplayInterval; }
        public void setMinSplashDisplayInterval(int minSplashDisplayInterval) { this.minSplashDisplayInterval = minSplashDisplayInterval; }
        public int getMinBackendStayDuration() { return minBackendStayDuration; }
        public void setMinBackendStayDuration(int minBackendStayDuration) { this.minBackendStayDuration = minBackendStayDuration; }
        public int getMaxSplashDisplayedTimes() { return maxSplashDisplayedTimes; }
        public void setMaxSplashDisplayedTimes(int maxSplashDisplayedTimes) { this.maxSplashDisplayedTimes = maxSplashDisplayedTimes; }
        public int getEffectiveDuration() { return effectiveDuration; }
        public void setEffectiveDuration(int effectiveDuration) { this.effectiveDuration = effectiveDuration; }
    }

    /**
     * Settings for loading the position. Its platformCode is separate from each AdSourceInfo's
     * platformCode and also defaults to empty.
     */
    public class AdvancedConfiguration implements Serializable {
        private int parallelNum;
        private int overallDuration;
        private int positionType;
        private String platformCode;
        private String segmentId;
        private int guaranteeSwitch;
        private int fixedPriceDuration;
        private int inquiryDuration;
        private int cacheType;
        private int biddingDuration;
        private int effectiveDuration;

        /**
         * parallelNum starts at 1, overallDuration at 5000, biddingDuration at 2000,
         * effectiveDuration at 0 and platformCode as empty. positionType, guaranteeSwitch,
         * fixedPriceDuration, inquiryDuration and cacheType stay 0, and segmentId stays null.
         */
        public AdvancedConfiguration() {
            this.parallelNum = 1;
            this.overallDuration = 5000;
            this.biddingDuration = 2000;
            this.effectiveDuration = 0;
            this.platformCode = "";
        }

        public int getParallelNum() { return parallelNum; }
        public void setParallelNum(int parallelNum) { this.parallelNum = parallelNum; }
        public int getOverallDuration() { return overallDuration; }
        public void setOverallDuration(int overallDuration) { this.overallDuration = overallDuration; }
        public int getPositionType() { return positionType; }
        public void setPositionType(int positionType) { this.positionType = positionType; }
        public String getPlatformCode() { return platformCode; }
        public void setPlatformCode(String platformCode) { this.platformCode = platformCode; }
        public String getSegmentId() { return segmentId; }
        public void setSegmentId(String segmentId) { this.segmentId = segmentId; }
        public int getGuaranteeSwitch() { return guaranteeSwitch; }
        public void setGuaranteeSwitch(int guaranteeSwitch) { this.guaranteeSwitch = guaranteeSwitch; }
        public int getFixedPriceDuration() { return fixedPriceDuration; }
        public void setFixedPriceDuration(int fixedPriceDuration) { this.fixedPriceDuration = fixedPriceDuration; }
        public int getInquiryDuration() { return inquiryDuration; }
        public void setInquiryDuration(int inquiryDuration) { this.inquiryDuration = inquiryDuration; }
        public int getCacheType() { return cacheType; }
        public void setCacheType(int cacheType) { this.cacheType = cacheType; }
        public int getBiddingDuration() { return biddingDuration; }
        public void setBiddingDuration(int biddingDuration) { this.biddingDuration = biddingDuration; }
        public int getEffectiveDuration() { return effectiveDuration; }
        public void setEffectiveDuration(int effectiveDuration) { this.effectiveDuration = effectiveDuration; }
    }
}
