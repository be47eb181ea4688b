/*
 * Holds the data for one device in a device list as a serializable bean, mostly through plain
 * getters and setters. A few getters work out or guard their result instead of returning the
 * field. deviceFeatures, alilv_info, belvirex_info and bannerData are created empty on their first
 * read through the getter. getSleepType prefers a value from the features map, and
 * getMongoClusterId can fall back to clusterId. getCsLiveThumbnailTips and getHasPromotion are
 * blanked while ControlFunctionsHelp.isFillCloudStatusGuide() is true, and isRadical yields false
 * for inSpiritDevice. Several fields are public, so direct reads or writes skip this getter logic.
 */
package com.raldatro.lib_common_data.bean.v3.device_list;

import android.text.TextUtils;

import com.belvirex.basic.app.BasicApplication;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.raldatro.lib_common_data.bean.ali.LocalModeDeviceProperties;
import com.raldatro.lib_common_data.bean.v3.GetBannerDetailResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Java serialization of an instance succeeds only if every non-null, non-transient object field
 * holds a serializable value, so a new field of a non-serializable type breaks writing this
 * object.
 */
public class DeviceInfo implements Serializable {

    private String agentCode;
    /**
     * Public and also exposed through isHasNew/setHasNew, so direct writes and setter writes
     * change the same value.
     */
    public boolean hasNew = false;
    private String mongoClusterId;
    private String clusterId;
    private int status;
    private boolean is4GDevice;
    private String devicePwd;
    /**
     * Reading this public field directly can give null; getDeviceFeatures never does, because it
     * creates the map. getSleepType looks up the "support_sleep_type" key here.
     */
    public Map<String, String> deviceFeatures;//设备的汇聚参数
    private MiFiInfo mifiInfo;//mifi设备信息
    //阿里云设备的UID
    public String uid;
    public boolean inSpiritDevice;//是否雅心设备
    public String solution;
    public AliLVDeviceInfo alilv_info;
    public BelvirexDeviceInfo belvirex_info;
    /**
     * Boxed and may be null; unboxing the result of getCapacity into an int throws
     * NullPointerException when no value was set.
     */
    private Integer capacity;
    private String deviceVersion;
    private String  p2pRegion;
    public LocalModeDeviceProperties localProperties;
    private String macAddress;

    public LocalModeDeviceProperties getLocalProperties() {
        return localProperties;
    }

    public void setLocalProperties(LocalModeDeviceProperties localProperties) {
        this.localProperties = localProperties;
    }

    public long mqtt_offline_time;
    private String mqtt_url;
    private List<GetBannerDetailResponse.DataBean> bannerData;
    private String sleepType;
    public CUCardInfo cucard_info;
    /**
     * Reached only through getTpc_info/setTpc_info, whose names differ from the field; it is
     * stored apart from showTelephoneCall, which a setter here never changes.
     */
    private TelephoneCallInfo mTelephoneCallInfo;
    private boolean showTelephoneCall;


    //是否开启了智能能力，包括智能消息和人形追踪
    private int algOpenStatus;
    //算法按钮用于显示（显示条件algOpenStatus）
    private int algButtonStatus;
    //国内：腾讯aie    海外：腾讯vw
    private int algoEftStream;

    //是否携带流量卡
    public int fcVasType;
    //流量卡信息 可选字段 根据fcVasType是否为1确认
    public FlowCardInfo flow_card_info;

    public String support_wheel_control_ptz;
    /**
     * Boxed, so getFcPakcageStatus can return null when nothing was set.
     */
    private Integer fcPakcageStatus;
    //是否是智能卡设备
    public int csVasType;//0-非智能卡设备 1-智能卡在线 2-智能卡离线
    public String csClaimStatus;//claimed - 正常状态,normal - 即将到期,pre_final - 最终到期,final 欠费停机
    public String csDisplay;//1 提供商下发：0 否（默认值）1-是
    public CSProvisionInfo cs_info;
    //自定义字段，用于判断是否是智能存储设备
    private boolean isIsFlow;
    private int groupingId;//分组id / 所有设备id
    private boolean isAddDeviceToGroup;//用于判断是否是添加设备的item
    private boolean isAllGroupingId;//用于判断是否是所有设备标签
    private String groupingName;
    private String callStatus;
    private boolean filterOpen;
    private boolean canSwitchWifi;
    private boolean lowPowerDevice;
    /**
     * Its accessors are named isSupportPreConnect and setSupportPreConnect instead of following
     * the field name.
     */
    private boolean preConnect;
    private boolean msgpushEnable;
    private String csLiveThumbnailTips;
    private boolean supportBigModel;
    private boolean sharing;
    private int hasPromotion;
    private boolean supportNewCloud;
    /**
     * Only read through isRadical, which can override it; see there.
     */
    private boolean radical = false;
    private int video_on_off_enable;
    private int video_on_off_switch;
    public boolean isInSpiritDevice() {
        return inSpiritDevice;
    }

    public String getCsLiveThumbnailTips() {
        // While the flag is on this returns "" instead of null or the stored tips, and the stored
        // value is left as is, so it shows again once the flag turns off.
        if (ControlFunctionsHelp.isFillCloudStatusGuide()) {
            return "";
        }
        return csLiveThumbnailTips;
    }

    public void setCsLiveThumbnailTips(String csLiveThumbnailTips) {
        this.csLiveThumbnailTips = csLiveThumbnailTips;
    }

    public void setInSpiritDevice(boolean inSpiritDevice) {
        this.inSpiritDevice = inSpiritDevice;
    }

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

    public boolean isSharing() {
        return sharing;
    }

    public void setSharing(boolean sharing) {
        this.sharing = sharing;
    }

    private int wakeSensitivity;

    private int aiChatEnable;
    private int replyVolume;
    private int showAICornerMarker;

    public String getSolution() {
        return solution;
    }

    public void setSolution(String solution) {
        this.solution = solution;
    }



    public Map<String, String> getDeviceFeatures() {
        // The getter mutates the object: the first call on a null field stores a new empty
        // HashMap, and later calls return that same live map, so entries put into the result are
        // kept on this object.
        if (deviceFeatures == null) {
            deviceFeatures = new HashMap<>();
        }
        return deviceFeatures;
    }

    public void setDeviceFeatures(Map<String, String> deviceFeatures) {
        this.deviceFeatures = deviceFeatures;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public AliLVDeviceInfo getAlilv_info() {
        // Creates and stores an empty AliLVDeviceInfo on first access, so callers can chain calls
        // without a null check; toString still sees null until this runs.
        if (alilv_info == null) {
            alilv_info = new AliLVDeviceInfo();
        }
        return alilv_info;
    }

    public void setAlilv_info(AliLVDeviceInfo alilv_info) {
        this.alilv_info = alilv_info;
    }

    /**
     * Same lazy creation as getAlilv_info, for BelvirexDeviceInfo.
     */
    public BelvirexDeviceInfo getBelvirex_info() {
        if (belvirex_info == null) {
            belvirex_info = new BelvirexDeviceInfo();
        }
        return belvirex_info;
    }

    public void setBelvirex_info(BelvirexDeviceInfo belvirex_info) {
        this.belvirex_info = belvirex_info;
    }

    public String getMqtt_url() {
        return mqtt_url;
    }

    public void setMqtt_url(String mqtt_url) {
        this.mqtt_url = mqtt_url;
    }

    public long getMqtt_offline_time() {
        return mqtt_offline_time;
    }

    public void setMqtt_offline_time(long mqtt_offline_time) {
        this.mqtt_offline_time = mqtt_offline_time;
    }


    public Integer getFcPakcageStatus() {
        return fcPakcageStatus;
    }

    public void setFcPakcageStatus(Integer fcPakcageStatus) {
        this.fcPakcageStatus = fcPakcageStatus;
    }

    public String getSleepType() {
        // Going through getDeviceFeatures means that even a sleep-type read leaves deviceFeatures
        // non-null.
        String support_sleep_type = getDeviceFeatures().get("support_sleep_type");
        // A non-empty feature value wins over the stored field: with {"support_sleep_type": "2"}
        // and sleepType "1" the result is "2"; if the key is missing or maps to "", the result is
        // "1".
        if(!(support_sleep_type == null || TextUtils.isEmpty(support_sleep_type))){
            return support_sleep_type;
        }
        return sleepType;
    }

    public void setSleepType(String sleepType) {
        this.sleepType = sleepType;
    }

    public boolean isHasNew() {
        return hasNew;
    }

    public void setHasNew(boolean hasNew) {
        this.hasNew = hasNew;
    }

    /**
     * Boolean getter with a get prefix rather than is; code looking for isMsgpushEnable will not
     * find it.
     */
    public boolean getMsgpushEnable() {
        return msgpushEnable;
    }

    public void setMsgpushEnable(boolean msgpushEnable) {
        this.msgpushEnable = msgpushEnable;
    }

    public boolean isSupportPreConnect() {
        return preConnect;
    }

    public void setSupportPreConnect(boolean preConnect) {
        this.preConnect = preConnect;
    }

    public boolean isLowPowerDevice() {
        return lowPowerDevice;
    }

    public void setLowPowerDevice(boolean lowPowerDevice) {
        this.lowPowerDevice = lowPowerDevice;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }


    public String getClusterId() {
        return clusterId;
    }

    public void setClusterId(String clusterId) {
        this.clusterId = clusterId;
    }

    public String getMongoClusterId() {
        // Needs BasicApplication.getAppContext() to be non-null at call time. The fallback applies
        // only when the package name equals this exact value and mongoClusterId is null or "";
        // then clusterId is returned. Under any other package name mongoClusterId is returned even
        // when null or empty.
        if ("com.belvirex.smarteye.lenovo".equals(BasicApplication.getAppContext().getPackageName())) {
            if (TextUtils.isEmpty(mongoClusterId)) {
                return clusterId;
            }
        }
        return mongoClusterId;
    }

    public void setMongoClusterId(String mongoClusterId) {
        this.mongoClusterId = mongoClusterId;
    }

    /**
     * Another boolean getter named with get instead of is.
     */
    public boolean getSupportNewCloud() {
        return supportNewCloud;
    }

    public void setSupportNewCloud(boolean supportNewCloud) {
        this.supportNewCloud = supportNewCloud;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public int getHasPromotion() {
        // While the flag is on this reports 0 whatever was stored; setHasPromotion still records
        // the value for when the flag turns off.
        if (ControlFunctionsHelp.isFillCloudStatusGuide()) {
            return 0;
        }
        return hasPromotion;
    }

    public void setHasPromotion(int hasPromotion) {
        this.hasPromotion = hasPromotion;
    }

    public String getP2pRegion() {
        return p2pRegion;
    }

    public void setP2pRegion(String p2pRegion) {
        this.p2pRegion = p2pRegion;
    }

    public String getAgentCode() {
        return agentCode;
    }

    public void setAgentCode(String agentCode) {
        this.agentCode = agentCode;
    }

    public CSProvisionInfo getCs_info() {
        return cs_info;
    }

    public void setCs_info(CSProvisionInfo cs_info) {
        this.cs_info = cs_info;
    }

    public String getSupport_wheel_control_ptz() {
        return support_wheel_control_ptz;
    }

    public void setSupport_wheel_control_ptz(String support_wheel_control_ptz) {
        this.support_wheel_control_ptz = support_wheel_control_ptz;
    }

    public int getAlgOpenStatus() {
        return algOpenStatus;
    }

    public void setAlgOpenStatus(int algOpenStatus) {
        this.algOpenStatus = algOpenStatus;
    }

    public int getAlgButtonStatus() {
        return algButtonStatus;
    }

    public void setAlgButtonStatus(int algButtonStatus) {
        this.algButtonStatus = algButtonStatus;
    }

    public int getAlgoEftStream() {
        return algoEftStream;
    }

    public void setAlgoEftStream(int algoEftStream) {
        this.algoEftStream = algoEftStream;
    }

    public FlowCardInfo getFlow_card_info() {
        return flow_card_info;
    }

    public void setFlow_card_info(FlowCardInfo flow_card_info) {
        this.flow_card_info = flow_card_info;
    }

    public boolean isCanSwitchWifi() {
        return canSwitchWifi;
    }

    public void setCanSwitchWifi(boolean canSwitchWifi) {
        this.canSwitchWifi = canSwitchWifi;
    }

    public boolean isIsFlow() {
        return isIsFlow;
    }

    /**
     * The accessors are named isIsFlow and setIsFlow, so the bean property name is "isFlow".
     */
    public void setIsFlow(boolean flow) {
        isIsFlow = flow;
    }

    public boolean isAddDeviceToGroup() {
        return isAddDeviceToGroup;
    }

    public void setAddDeviceToGroup(boolean addDeviceToGroup) {
        isAddDeviceToGroup = addDeviceToGroup;
    }

    public boolean isAllGroupingId() {
        return isAllGroupingId;
    }

    public void setAllGroupingId(boolean allGroupingId) {
        isAllGroupingId = allGroupingId;
    }

    public int getGroupingId() {
        return groupingId;
    }

    public void setGroupingId(int groupingId) {
        this.groupingId = groupingId;
    }

    public String getGroupingName() {
        return groupingName;
    }

    public void setGroupingName(String groupingName) {
        this.groupingName = groupingName;
    }
    public String getCallStatus() {
        // A null field is replaced by "" and that is stored, so after the first read the field
        // stays non-null until setCallStatus(null) is called again.
        if (callStatus == null) callStatus = "";
        return callStatus;
    }
    public void setCallStatus(String call_status) {
        this.callStatus = call_status;
    }

    public boolean isIs4GDevice() {
        return is4GDevice;
    }

    public void setIs4GDevice(boolean is4GDevice) {
        this.is4GDevice = is4GDevice;
    }

    public MiFiInfo getMifiInfo() {
        return mifiInfo;
    }

    public void setMifiInfo(MiFiInfo mifiInfo) {
        this.mifiInfo = mifiInfo;
    }

    public Integer getCapacity() {
        return capacity;
    }

    public void setCapacity(Integer capacity) {
        this.capacity = capacity;
    }


    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }


    public boolean isFilterOpen() {
        return filterOpen;
    }

    public void setFilterOpen(boolean filterOpen) {
        this.filterOpen = filterOpen;
    }

    public String getDevicePwd() {
        return devicePwd;
    }

    public void setDevicePwd(String devicePwd) {
        this.devicePwd = devicePwd;
    }

    public List<GetBannerDetailResponse.DataBean> getBannerData() {
        // Same lazy creation as getDeviceFeatures: an empty ArrayList is stored on first read, and
        // items added to the returned list stay on this object.
        if (bannerData == null) {
            bannerData = new ArrayList<>();
        }
        return bannerData;
    }

    public void setBannerData(List<GetBannerDetailResponse.DataBean> bannerData) {
        this.bannerData = bannerData;
    }


    /**
     * Duplicate of getUid that differs only in letter case; both return the same uid field.
     */
    public String getUId() {
        return uid;
    }

    public void setUId(String uId) {
        this.uid = uId;
    }

    public CUCardInfo getCucard_info() {
        return cucard_info;
    }

    public void setCucard_info(CUCardInfo cucard_info) {
        this.cucard_info = cucard_info;
    }

    /**
     * Accessor names use "tpc_info" while the field is mTelephoneCallInfo, so a lookup by field
     * name and a lookup by accessor name see different names.
     */
    public TelephoneCallInfo getTpc_info() {
        return mTelephoneCallInfo;
    }

    public void setTpc_info(TelephoneCallInfo TelephoneCall_info) {
        this.mTelephoneCallInfo = TelephoneCall_info;
    }

    public boolean isShowTelephoneCall() {
        return showTelephoneCall;
    }

    public void setShowTelephoneCall(boolean showTelephoneCall) {
        this.showTelephoneCall = showTelephoneCall;
    }

    public int getWakeSensitivity() {
        return wakeSensitivity;
    }

    public void setWakeSensitivity(int wakeSensitivity) {
        this.wakeSensitivity = wakeSensitivity;
    }

    public int getShowAICornerMarker() {
        return showAICornerMarker;
    }

    public void setShowAICornerMarker(int showAICornerMarker) {
        this.showAICornerMarker = showAICornerMarker;
    }

    public int getAiChatEnable() {
        return aiChatEnable;
    }

    public int getReplyVolume() {
        return replyVolume;
    }

    public void setReplyVolume(int replyVolume) {
        this.replyVolume = replyVolume;
    }

    public void setAiChatEnable(int aiChatEnable) {
        this.aiChatEnable = aiChatEnable;
    }

    public boolean isRadical() {
        // inSpiritDevice overrides the stored flag: for such a device this is false even after
        // setRadical(true), and the stored value comes back if inSpiritDevice is later cleared.
        if(inSpiritDevice) {
            return false;
        }
        return radical;
    }

    public void setRadical(boolean radical) {
        this.radical = radical;
    }

    public boolean isSupportBigModel() {
        return supportBigModel;
    }

    public void setSupportBigModel(boolean supportBigModel) {
        this.supportBigModel = supportBigModel;
    }

    public int getBinocularLensType() {
        return binocularLensType;
    }

    public void setBinocularLensType(int binocularLensType) {
        this.binocularLensType = binocularLensType;
    }

    /**
     * Declared after its accessors, which Java allows; it defaults to 0 until set.
     */
    private int binocularLensType;

    public int getSubtitleEnable() {
        return subtitleEnable;
    }

    public void setSubtitleEnable(int subtitleEnable) {
        this.subtitleEnable = subtitleEnable;
    }

    /**
     * Defaults to 0 until setSubtitleEnable is called.
     */
    private int subtitleEnable;

    private DeviceDetailResponse.AiTransPkgInfo aiTransPkgInfo;

    public DeviceDetailResponse.AiTransPkgInfo getAiTransPkgInfo() {
        return aiTransPkgInfo;
    }

    public void setAiTransPkgInfo(DeviceDetailResponse.AiTransPkgInfo aiTransPkgInfo) {
        this.aiTransPkgInfo = aiTransPkgInfo;
    }

    /**
     * Starts at 0, not at the ControlFunctionsHelp default; that default is applied only when
     * setLiveMuteSwitch is called with null.
     */
    private int liveMuteSwitch = 0;

    /**
     * 获取AI静音开关
     * @return 0 关闭 1开启
     */
    public int getLiveMuteSwitch() {
        return liveMuteSwitch;
    }

    /**
     * 设置AI静音开，开关
     * @param liveMuteSwitch 0 关闭 1开启
     */
    public void setLiveMuteSwitch(Integer liveMuteSwitch) {
        // A null argument stands for "no value given" and takes the app-wide default: 1 if
        // ControlFunctionsHelp.isDefaultLiveMuteSwitchOpen() is true, else 0. Any non-null value,
        // even one other than 0 or 1, is unboxed and stored as is.
        if (liveMuteSwitch == null) {
            this.liveMuteSwitch = ControlFunctionsHelp.isDefaultLiveMuteSwitchOpen() ? 1 : 0;
        } else {
            this.liveMuteSwitch = liveMuteSwitch;
        }
    }

    /**
     * Lists only a few fields. It reads alilv_info and belvirex_info directly, so unlike their
     * getters it prints "null" for them instead of creating empty objects.
     */
    @Override
    public String toString() {
        // algOpenStatus is an int but is printed inside quotes like the string fields, so a value
        // of 1 shows as algOpenStatus='1'.
        return "DeviceInfo{" + "uid='" + uid + '\'' + ", solution='" + solution + '\'' + ", alilv_info=" + alilv_info + ", belvirex_info=" + belvirex_info + ", mqtt_url='" + mqtt_url + '\'' + ", algOpenStatus='" + algOpenStatus + '\'' + '}';
    }
}
