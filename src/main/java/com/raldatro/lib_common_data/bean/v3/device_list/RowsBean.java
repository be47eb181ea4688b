/*
 * Holds one device-list row as a mutable data holder in which every field has a getter and setter
 * pair. Apart from the csVasType and fcVasType getters, no accessor does more than store or return
 * its field, and there is no validation or cross-field logic. The row refers by field to two
 * nested static classes that hold per-platform detail blocks. Primitive fields start at their Java
 * defaults until a setter runs. Boxed and object fields start null, except liveMuteSwitch.
 */
package com.raldatro.lib_common_data.bean.v3.device_list;

import com.belvirex.androidmysdk.setting.bean.home.msgSchedule.CommonScheduleBean;
import com.raldatro.lib_common_data.bean.ali.AliIpcBean;
import com.raldatro.lib_common_data.bean.v3.GetBannerDetailResponse;

import java.util.List;

/**
 * One device entry in the device list. It carries two nested info blocks, belvirexDeviceInfo and
 * aliLVDeviceInfo. Neither has a default, so each is null until set, and callers must check the
 * one they read.
 */
public class RowsBean {
    private String          deviceVersion;
    private String          clusterId;
    private String          mongoClusterId;
    private String          uid;
    private String          clusterUrl;
    private String          whether4GDevice;
    /**
     * capacity is an Integer with no initializer, so getCapacity returns null until it is set.
     * Unboxing that result into an int without a null check throws NullPointerException.
     */
    private Integer         capacity;
    private String          devicePwd;
    private int             hasPromotion;
    private BelvirexDeviceInfoBean        belvirexDeviceInfo;
    private AliLVDeviceInfo aliLVDeviceInfo;
    private int             status;
    private boolean         msgpushEnable;
    private CommonScheduleBean msgpushSchedule;
    private boolean sharing = false;
    private String            agentCode;
    private String            solution;
    private List<Integer>     permissionId;
    private boolean           isSupportPhoneReminder;
    private boolean supportBigModel;
    private int               algOpenStatus;
    private String            csClaimStatus;
    private String            csDisplay;
    private String            csLiveThumbnailTips;
    /**
     * liveMuteSwitch starts at 0 rather than null, and its setter takes a primitive int. Through
     * this class it therefore never becomes null, and getLiveMuteSwitch can be unboxed without a
     * check.
     */
    private Integer            liveMuteSwitch = 0;
    private int               binocularLensType;
    private long mqttOfflineTime;
    private int               algButtonStatus;
    /**
     * csVasType and fcVasType can hold null after construction or after a setter call with null.
     * Their getters turn that null into 0 when it is read.
     */
    private Integer           csVasType;
    private Integer           fcVasType;
    private List<GetBannerDetailResponse.DataBean>        bannerList;
    private boolean hasNew = false;
    private String callStatus;
    /**
     * fcPackageStatus has no default, and unlike the two VAS type fields above its getter has no
     * null fallback, so it reads null until set.
     */
    private Integer  fcPackageStatus;
    private String macAddress;
    private int showAICornerMarker;
    private boolean isFlow;
    private boolean lowPowerConsumption;
    private int video_on_off_enable;
    private int video_on_off_switch;
    private boolean supportNewCloud;
    /**
     * inSpiritDevice is public and also has accessors, so a direct write to the field and
     * setInSpiritDevice change the same state.
     */
    public boolean inSpiritDevice;
    private boolean radical = false;

    /**
     * preConnect is declared below its accessors, which Java allows. Like the other booleans that
     * are never assigned, it starts false.
     */
    public boolean isPreConnect() {
        return preConnect;
    }

    public void setPreConnect(boolean preConnect) {
        this.preConnect = preConnect;
    }

    private boolean preConnect;
    public String getDeviceVersion() {
        return deviceVersion;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public String getAgentCode() {
        return agentCode;
    }

    public void setAgentCode(String agentCode) {
        this.agentCode = agentCode;
    }

    public String getSolution() {
        return solution;
    }

    public void setSolution(String solution) {
        this.solution = solution;
    }

    public boolean isRadical() {
        return radical;
    }

    public void setRadical(boolean radical) {
        this.radical = radical;
    }

    /**
     * Returns the stored list reference itself, not a copy. A caller that modifies the returned
     * list changes this row's data, and the result is null until a list is set.
     */
    public List<Integer> getPermissionId() {
        return permissionId;
    }

    public void setPermissionId(List<Integer> permissionId) {
        this.permissionId = permissionId;
    }
    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public Integer getFcPackageStatus() {
        return fcPackageStatus;
    }

    public void setFcPackageStatus(Integer fcPackageStatus) {
        this.fcPackageStatus = fcPackageStatus;
    }

    public String getCallStatus() {
        return callStatus;
    }

    public void setCallStatus(String callStatus) {
        this.callStatus = callStatus;
    }

    public boolean isHasNew() {
        return hasNew;
    }

    public void setHasNew(boolean hasNew) {
        this.hasNew = hasNew;
    }

    /**
     * Like permissionId, the bean keeps whatever list reference the setter received and returns
     * that same reference.
     */
    public List<GetBannerDetailResponse.DataBean> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<GetBannerDetailResponse.DataBean> bannerList) {
        this.bannerList = bannerList;
    }

    public Integer getCsVasType() {
        // Defaults a missing value on read: when csVasType is null it is set to 0 and stored, so
        // the field is no longer null after this call. Example: setCsVasType(null) then
        // getCsVasType() returns 0 and leaves the field at 0, while setCsVasType(2) then
        // getCsVasType() returns 2 unchanged.
        if (csVasType == null) {
            csVasType = 0;
        }
        return csVasType;
    }

    public void setCsVasType(Integer csVasType) {
        this.csVasType = csVasType;
    }

    /**
     * Same read-time default as getCsVasType, applied to fcVasType. A later setFcVasType(null)
     * makes the field null again until the next read.
     */
    public Integer getFcVasType() {
        if (fcVasType == null) {
            fcVasType = 0;
        }
        return fcVasType;
    }

    public void setFcVasType(Integer fcVasType) {
        this.fcVasType = fcVasType;
    }


    public int getAlgButtonStatus() {
        return algButtonStatus;
    }

    public void setAlgButtonStatus(int algButtonStatus) {
        this.algButtonStatus = algButtonStatus;
    }

    public long getMqttOfflineTime() {
        return mqttOfflineTime;
    }

    public void setMqttOfflineTime(long mqttOfflineTime) {
        this.mqttOfflineTime = mqttOfflineTime;
    }

    public String getCsLiveThumbnailTips() {
        return csLiveThumbnailTips;
    }

    public void setCsLiveThumbnailTips(String csLiveThumbnailTips) {
        this.csLiveThumbnailTips = csLiveThumbnailTips;
    }

    public int getAlgOpenStatus() {
        return algOpenStatus;
    }

    public String getCsDisplay() {
        return csDisplay;
    }

    public void setCsDisplay(String csDisplay) {
        this.csDisplay = csDisplay;
    }

    public void setAlgOpenStatus(int algOpenStatus) {
        this.algOpenStatus = algOpenStatus;
    }

    public String getCsClaimStatus() {
        return csClaimStatus;
    }

    public void setCsClaimStatus(String csClaimStatus) {
        this.csClaimStatus = csClaimStatus;
    }

    /**
     * Returns the boxed value, which is non-null because of the field initializer and the int-only
     * setter.
     */
    public Integer getLiveMuteSwitch() {
        return liveMuteSwitch;
    }

    /**
     * Takes a primitive int, so callers cannot pass null here. The int is autoboxed into the
     * Integer field.
     */
    public void setLiveMuteSwitch(int liveMuteSwitch) {
        this.liveMuteSwitch = liveMuteSwitch;
    }

    public int getBinocularLensType () {
        return binocularLensType;
    }

    public void setBinocularLensType (int binocularLensType) {
        this.binocularLensType = binocularLensType;
    }

    public boolean isSupportBigModel() {
        return supportBigModel;
    }

    public void setSupportBigModel(boolean supportBigModel) {
        this.supportBigModel = supportBigModel;
    }

    /**
     * The accessor keeps the field's own "is" prefix, which gives isIs. JavaBeans introspection
     * strips one prefix, so the derived property name is isSupportPhoneReminder, the same as the
     * field and the setter.
     */
    public boolean isIsSupportPhoneReminder() {
        return isSupportPhoneReminder;
    }

    public void setIsSupportPhoneReminder(boolean isSupportPhoneReminder) {
        this.isSupportPhoneReminder = isSupportPhoneReminder;
    }

    /**
     * Uses a get prefix for a boolean reader, which JavaBeans introspection accepts alongside the
     * is prefix.
     */
    public boolean getMsgpushEnable() {
        return msgpushEnable;
    }

    public void setMsgpushEnable(boolean msgpushEnable) {
        this.msgpushEnable = msgpushEnable;
    }

    public CommonScheduleBean getMsgpushSchedule() {
        return msgpushSchedule;
    }

    public void setMsgpushSchedule(CommonScheduleBean msgpushSchedule) {
        this.msgpushSchedule = msgpushSchedule;
    }

    public AliLVDeviceInfo getAliLVDeviceInfo () {
        return aliLVDeviceInfo;
    }

    public void setAliLVDeviceInfo (AliLVDeviceInfo aliLVDeviceInfo) {
        this.aliLVDeviceInfo = aliLVDeviceInfo;
    }

    public String getClusterId () {
        return clusterId;
    }

    public void setClusterId (String clusterId) {
        this.clusterId = clusterId;
    }

    public String getMongoClusterId () {
        return mongoClusterId;
    }

    public void setMongoClusterId (String mongoClusterId) {
        this.mongoClusterId = mongoClusterId;
    }

    public String getUid () {
        return uid;
    }

    public void setUid (String uid) {
        this.uid = uid;
    }

    public String getClusterUrl () {
        return clusterUrl;
    }

    public void setClusterUrl (String clusterUrl) {
        this.clusterUrl = clusterUrl;
    }

    /**
     * whether4GDevice is held as text, not as a boolean. This class does no parsing, so callers
     * must compare the string themselves.
     */
    public String getWhether4GDevice () {
        return whether4GDevice;
    }

    public void setWhether4GDevice (String whether4GDevice) {
        this.whether4GDevice = whether4GDevice;
    }

    public Integer getCapacity () {
        return capacity;
    }

    public void setCapacity (Integer capacity) {
        this.capacity = capacity;
    }

    public String getDevicePwd () {
        return devicePwd;
    }

    public void setDevicePwd (String devicePwd) {
        this.devicePwd = devicePwd;
    }

    public int getHasPromotion () {
        return hasPromotion;
    }

    public void setHasPromotion (int hasPromotion) {
        this.hasPromotion = hasPromotion;
    }

    public BelvirexDeviceInfoBean getBelvirexDeviceInfo () {
        return belvirexDeviceInfo;
    }

    public void setBelvirexDeviceInfo (BelvirexDeviceInfoBean belvirexDeviceInfo) {
        this.belvirexDeviceInfo = belvirexDeviceInfo;
    }

    /**
     * This status is an int, while AliLVDeviceInfo.status is a String. The two are separate
     * fields, and nothing here keeps them in step.
     */
    public int getStatus () {
        return status;
    }

    public void setStatus (int status) {
        this.status = status;
    }

    public boolean isSharing() {
        return sharing;
    }

    public void setSharing(boolean sharing) {
        this.sharing = sharing;
    }

    /**
     * Same doubled "is" naming as isIsSupportPhoneReminder, so bean introspection yields the
     * property name isFlow.
     */
    public boolean isIsFlow() {
        return isFlow;
    }

    public void setIsFlow(boolean isFlow) {
        this.isFlow = isFlow;
    }

    public int getShowAICornerMarker() {
        return showAICornerMarker;
    }

    public void setShowAICornerMarker(int showAICornerMarker) {
        this.showAICornerMarker = showAICornerMarker;
    }
    public boolean isLowPowerConsumption() {
        return lowPowerConsumption;
    }

    public void setLowPowerConsumption(boolean lowPowerConsumption) {
        this.lowPowerConsumption = lowPowerConsumption;
    }

    /**
     * video_on_off_enable and video_on_off_switch are independent ints, both 0 until set. Nothing
     * in this class makes one depend on the other.
     */
    public int getVideo_on_off_enable() {
        return video_on_off_enable;
    }

    public void setVideo_on_off_enable(int video_on_off_enable) {
        this.video_on_off_enable = video_on_off_enable;
    }

    public int getVideo_on_off_switch() {
        return video_on_off_switch;
    }

    public void setVideo_on_off_switch(int video_on_off_switch) {
        this.video_on_off_switch = video_on_off_switch;
    }

    /**
     * Like getMsgpushEnable, this boolean reader uses a get prefix rather than is.
     */
    public boolean getSupportNewCloud() {
        return supportNewCloud;
    }

    public void setSupportNewCloud(boolean supportNewCloud) {
        this.supportNewCloud = supportNewCloud;
    }
    public boolean isInSpiritDevice() {
        return inSpiritDevice;
    }

    public void setInSpiritDevice(boolean inSpiritDevice) {
        this.inSpiritDevice = inSpiritDevice;
    }

    /**
     * A static nested class, so instances can be created without an enclosing RowsBean. Its fields
     * follow the same rules as the outer row: Strings are null and ints are 0 until set.
     */
    public static class BelvirexDeviceInfoBean {
        private String deviceModel;
        private String p2pRegion;
        private String isOnline;
        private String nickName;
        private String xqVersion;
        private String sleepType;
        private int    relationType;
        private int    p2pType;


        public String getDeviceModel () {
            return deviceModel;
        }

        public void setDeviceModel (String deviceModel) {
            this.deviceModel = deviceModel;
        }

        public String getP2pRegion () {
            return p2pRegion;
        }

        public void setP2pRegion (String p2pRegion) {
            this.p2pRegion = p2pRegion;
        }

        /**
         * isOnline is a String, not a boolean, so any online check is a text comparison done by
         * the caller.
         */
        public String getIsOnline () {
            return isOnline;
        }

        public void setIsOnline (String isOnline) {
            this.isOnline = isOnline;
        }

        public String getNickName () {
            return nickName;
        }

        public void setNickName (String nickName) {
            this.nickName = nickName;
        }

        public String getXqVersion () {
            return xqVersion;
        }

        public void setXqVersion (String xqVersion) {
            this.xqVersion = xqVersion;
        }

        public String getSleepType () {
            return sleepType;
        }

        public void setSleepType (String sleepType) {
            this.sleepType = sleepType;
        }

        /**
         * relationType and p2pType are ints that read 0 until set, so a stored 0 cannot be told
         * apart from a value that was never assigned.
         */
        public int getRelationType () {
            return relationType;
        }

        public void setRelationType (int relationType) {
            this.relationType = relationType;
        }

        public int getP2pType () {
            return p2pType;
        }

        public void setP2pType (int p2pType) {
            this.p2pType = p2pType;
        }
    }

    /**
     * Also static and independent of any RowsBean instance. nickName exists on both info blocks as
     * separate fields, so which name a caller reads depends on which block the row has populated.
     */
    public static class AliLVDeviceInfo {

        private String deviceName;
        private String nickName;
        private String productKey;
        private String deviceType;
        private String productModel;
        private String status;
        /**
         * owned is an int, so it reads 0 when never set, while status in this block is a String
         * that reads null.
         */
        private int    owned;
        private List<AliIpcBean> ipc;

        public String getDeviceName () {
            return deviceName;
        }

        public void setDeviceName (String deviceName) {
            this.deviceName = deviceName;
        }

        public String getNickName () {
            return nickName;
        }

        public void setNickName (String nickName) {
            this.nickName = nickName;
        }

        public String getProductKey () {
            return productKey;
        }

        public void setProductKey (String productKey) {
            this.productKey = productKey;
        }

        public String getDeviceType () {
            return deviceType;
        }

        public void setDeviceType (String deviceType) {
            this.deviceType = deviceType;
        }

        public String getProductModel () {
            return productModel;
        }

        public void setProductModel (String productModel) {
            this.productModel = productModel;
        }

        public String getStatus () {
            return status;
        }

        public void setStatus (String status) {
            this.status = status;
        }

        public int getOwned () {
            return owned;
        }

        public void setOwned (int owned) {
            this.owned = owned;
        }

        /**
         * Returns the stored ipc list reference itself, not a copy. It is null until setIpc is
         * called, so callers iterating it must check first.
         */
        public List<AliIpcBean> getIpc () {
            return ipc;
        }

        public void setIpc (List<AliIpcBean> ipc) {
            this.ipc = ipc;
        }
    }
}
