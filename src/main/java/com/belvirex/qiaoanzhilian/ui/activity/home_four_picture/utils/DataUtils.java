/*
 * Static helpers for the four-picture grid and its single-device detail page. They pad MonitorData
 * lists with placeholder items so pages fill, strip those placeholders again, and turn a clicked
 * position into page numbers. They also convert server RowsDTO rows into MYDeviceInfo and register
 * them with the P2PManager singleton, and expand each device into per-channel screen numbers or
 * save requests based on its video-box count. The class holds no state of its own; the time-window
 * checks read and clear per-device records kept by AccountManager. The padding methods change the
 * passed list in place and return the same instance, and a real item is one whose getShowType() is
 * 0, as opposed to 1.
 */
package com.belvirex.qiaoanzhilian.ui.activity.home_four_picture.utils;

import android.text.TextUtils;

import com.belvirex.androidmysdk.live.bean.MYDeviceInfo;
import com.belvirex.androidmysdk.live.bean.MYDeviceProgramEnum;
import com.belvirex.androidmysdk.live.bean.MYDeviceTypeEnum;
import com.belvirex.biz.msg_list.TimeUtil;
import com.belvirex.common.AccountManager;
import com.belvirex.common.config.PathConfig;
import com.belvirex.p2p.P2PManager;
import com.belvirex.qiaoanzhilian.ui.activity.helper.P2pDataHelp;
import com.belvirex.qiaoanzhilian.ui.activity.home_four_picture.beans.FourPicsResponse;
import com.belvirex.qiaoanzhilian.ui.activity.home_four_picture.beans.MonitorData;
import com.belvirex.qiaoanzhilian.ui.activity.home_four_picture.beans.SaveUserMultiScreenRequest;
import com.belvirex.qiaoanzhilian.ui.activity.jartc.UtilsKt;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataUtils {
    private static final String TAG = "DataUtils";

    /**
     * 5 × 60 × 1000 = 300000 ms; this is the upper window for both the data-card-switch check and
     * the reboot check.
     */
    private static final long LIMIT_TOTAL_TIME = 5 * 60 * 1000;
    /**
     * 59000 ms; inside this first window after a reboot, the reboot check returns true whatever
     * the online value is.
     */
    private static final long REBOOT_LOW_LIMIT_TIME = 59 * 1000;

    /**
     * 为数据列表增加占位数据(以便兼容4宫格或者详情页)
     *
     * @param oriDataList 数据列表
     * @param isFourPic   true，表示4宫格，false，表示详情页
     * @return 处理后的数据列表，oriDataList为null时返回null
     */
    public static List<MonitorData> addShowPlusData(List<MonitorData> oriDataList, boolean isFourPic) {
        // A null input gives null back, not an empty list, so callers must null-check the result.
        if (oriDataList == null) {
            return null;
        }
        if (isFourPic) {
            //4宫格需要保证数据列表长度是4的倍数，空列表补满一页
            int size = oriDataList.size();
            // Pads the grid to a whole number of 4-cell pages: size 0 gives 4 (one empty page),
            // size 4 gives 0, size 5 gives 4 − 1 = 3, and size 7 gives 1.
            int plusNum = (size % 4 == 0) ? (oriDataList.isEmpty() ? 4 : 0) : ((0 == size % 4) ? 0 : (4 - (size % 4)));
            for (int i = 0; i < plusNum; i++) {
                // Each filler is built with the argument 1; the other methods here treat
                // getShowType() == 1 as a placeholder and 0 as real data.
                oriDataList.add(new MonitorData(1));
            }
        } else {
            // On the detail side, counts the real items among the last four positions instead of
            // padding to a multiple of 4.
            int finalPageSelChannelNum = getFinalPageSelChannelNumInFour(oriDataList);
            LogUtils.i(TAG, "getFinalPageSelChannelNumInFour:" + finalPageSelChannelNum);
            //最后4项中没有数据项时，增加一个占位数据
            if (finalPageSelChannelNum == 0) {
                // For example, [data, data, ph, ph, ph, ph] has no real item in its last four, so
                // one more placeholder is appended; if any of the last four is real, the list is
                // left unchanged.
                oriDataList.add(new MonitorData(1));
            }
        }
        return oriDataList;
    }

    public static void addToCameraList(MYDeviceInfo monitorData) {
        // Every device handed to the P2P layer goes through createCamera; the NewDeviceInfo
        // overload further down converts first and then makes the same call.
        P2PManager.getInstance().createCamera(monitorData);
    }

    /**
     * Compares the two lists by deviceId only. For example, list1 = [A, B] and list2 = [B, C]
     * gives added = [C] and removed = [A]; rows present in both are never returned, even if their
     * other fields differ. Null lists throw NullPointerException.
     */
    public static Map<String, List<FourPicsResponse.DataDTO.RowsDTO>> compareRowsDTOLists(
            List<FourPicsResponse.DataDTO.RowsDTO> list1, List<FourPicsResponse.DataDTO.RowsDTO> list2) {

        // 使用Map来存储list1中的DeviceId，便于快速查找
        Map<String, FourPicsResponse.DataDTO.RowsDTO> deviceMap1 = new HashMap<>();
        for (FourPicsResponse.DataDTO.RowsDTO dto1 : list1) {
            // With duplicate deviceIds, the later row replaces the earlier one here, which is
            // harmless because only containsKey is used afterwards.
            deviceMap1.put(dto1.getDeviceId(), dto1);
        }

        // 使用Map来存储list2中的DeviceId，便于快速查找
        Map<String, FourPicsResponse.DataDTO.RowsDTO> deviceMap2 = new HashMap<>();
        for (FourPicsResponse.DataDTO.RowsDTO dto2 : list2) {
            deviceMap2.put(dto2.getDeviceId(), dto2);
        }

        // 存储不同的RowsDTO
        List<FourPicsResponse.DataDTO.RowsDTO> added = new ArrayList<>();
        List<FourPicsResponse.DataDTO.RowsDTO> removed = new ArrayList<>();

        // 在list2中查找list1中不存在的RowsDTO（新增的RowsDTO）
        for (FourPicsResponse.DataDTO.RowsDTO dto2 : list2) {
            // This scan runs over list2 itself, not its map, so a new deviceId that appears twice
            // in list2 is added twice.
            if (!deviceMap1.containsKey(dto2.getDeviceId())) {
                added.add(dto2);
            }
        }

        // 在list1中查找list2中不存在的RowsDTO（被移除的RowsDTO）
        for (FourPicsResponse.DataDTO.RowsDTO dto1 : list1) {
            if (!deviceMap2.containsKey(dto1.getDeviceId())) {
                removed.add(dto1);
            }
        }

        // Callers read the two lists by the exact keys "added" and "removed".
        Map<String, List<FourPicsResponse.DataDTO.RowsDTO>> result = new HashMap<>();
        result.put("added", added);
        result.put("removed", removed);

        return result;
    }

    public static MYDeviceInfo convertFourPicToMyDeviceInfo(FourPicsResponse.DataDTO.RowsDTO rowsDTO) {
        // A fresh object is returned even for a null row, so callers never get null, only an empty
        // MYDeviceInfo.
        MYDeviceInfo myDeviceInfo = new MYDeviceInfo();
        if (rowsDTO == null) {
            return myDeviceInfo;
        }
        myDeviceInfo.setDeviceId(rowsDTO.getDeviceId());
        myDeviceInfo.setDeviceName(rowsDTO.getDeviceName());
        myDeviceInfo.setDevicePassword(rowsDTO.getDevicePwd());
        myDeviceInfo.setRtcGlobalDev(UtilsKt.isGlobalRtcDevice(rowsDTO.getXqVersion()));
        myDeviceInfo.setLowPowerDevice(rowsDTO.isLowPowerConsumption());
        // Every converted device gets the same record path from PathConfig.
        myDeviceInfo.setRtcRecordPath(PathConfig.PATH_RECORD);
        //binocularLensType为16时按双目设备处理
        myDeviceInfo.setDeviceType(rowsDTO.getBinocularLensType() == 16 ?
                MYDeviceTypeEnum.CAMERA_DOUBLE : getMYDeviceTypeEnum(rowsDTO.getDeviceType()));
        // Only p2pType 1 selects RTC; 0, negative and unknown values all fall back to TUTK.
        myDeviceInfo.setDeviceProgram(rowsDTO.getP2pType() == 1 ? MYDeviceProgramEnum.PROGRAM_RTC : MYDeviceProgramEnum.PROGRAM_TUTK);
        return myDeviceInfo;
    }

    /**
     * 为数据列表内的占位数据进行处理
     *
     * @param oriDataList 数据列表
     * @param isFourPic   true，表示4宫格，false，表示详情页
     * @return 处理后的数据列表，oriDataList为null时返回null
     */
    public static List<MonitorData> dealShowPlusData(List<MonitorData> oriDataList, boolean isFourPic) {
        if (oriDataList == null) {
            return null;
        }
        // This branch undoes the grid padding from addShowPlusData, while the else branch pads for
        // the opposite page type.
        if (isFourPic) {  //去除列表末尾的占位项
            int downThreshold = oriDataList.size() - 4;
            // The loop covers indices size−1 down to size−3; for size 8 that is 7, 6 and 5.
            // Removing while counting downward keeps the lower indices still to be checked
            // unchanged.
            for (int i = oriDataList.size() - 1; i > downThreshold; i--) {
                if (oriDataList.get(i).getShowType() == 1) {
                    oriDataList.remove(i);
                }
            }
        } else {  //增加占位数据
            // Same formula as the grid padding in addShowPlusData: size 6 gives 2 fillers, size 8
            // gives 0, and an empty list gets 4.
            int plusNum = oriDataList.size() % 4 == 0 ? (oriDataList.isEmpty() ? 4 : 0) : (0 == oriDataList.size() % 4 ? 0 : (4 - oriDataList.size() % 4));
            for (int i = 0; i < plusNum; i++) {
                oriDataList.add(new MonitorData(1));
            }
        }
        return oriDataList;
    }

    /**
     * 根据被点击数据的位置，返回当前页码
     *
     * @param isFourPic   true，页面为4宫格
     * @param oriDataList 需要查看类型的数据集合
     * @param selPos      当前被点击位置数据的位置
     * @return 当前页
     */
    public static int getCurrentPage(boolean isFourPic, List<MonitorData> oriDataList, int selPos) {
        // An empty or null list reports page 0, which is below the 1-based numbering used
        // otherwise.
        if (oriDataList == null || oriDataList.isEmpty()) {
            return 0;
        }
        List<MonitorData> targetDatas = new ArrayList<>();
        //非占位的数据则为入选结果
        for (MonitorData mData : oriDataList) {
            if (mData.getShowType() == 0) {
                targetDatas.add(mData);
            }
        }
        //计算当前页
        int singlePageMax = isFourPic ? 4 : 1;
        // A 1-based page taken from the position alone: in the grid, selPos 5 gives (int)(5 / 4f)
        // + 1 = 2; on the detail page (one item per page), selPos 5 gives page 6.
        int result = ((int) (selPos / (float) singlePageMax)) + 1;
        LogUtils.d(TAG, "isFourPic:" + isFourPic + ",currentPage:" + result);
        return result;
    }

    /**
     * 返回列表最后4项中数据项（非占位项）的个数
     *
     * @return 整型值（0，1，2，3，4）
     */
    private static int getFinalPageSelChannelNumInFour(List<MonitorData> oriDataList) {
        if (oriDataList == null || oriDataList.isEmpty()) {
            return 0;
        }
        // Counts real items (showType 0) among the last four entries; the result is one of 0 to 4.
        int downThreshold = oriDataList.size() - 4;
        int emptyDataNum = 0;
        for (int i = oriDataList.size() - 1; i >= downThreshold; i--) {
            // Stops early when the list is shorter than four, so a 2-item list with two real items
            // returns 2 without reading index −1.
            if (i < 0) {
                return emptyDataNum;
            }
            if (oriDataList.get(i).getShowType() == 0) {
                emptyDataNum++;
            }
        }
        return emptyDataNum;
    }

    /**
     * Keep this mapping in step with getPlayerDeviceVideoCount when adding types: 3 maps to
     * CAMERA_DOUBLE, 4 to CAMERA_REAL_THIRD, 5 to CAMERA_THIRD, 8 to CAMERA_FOURTH, and everything
     * else to CAMERA_SINGLE.
     */
    private static MYDeviceTypeEnum getMYDeviceTypeEnum(int deviceType) {
        MYDeviceTypeEnum mYDeviceTypeEnum;
        switch (deviceType) {
            case 3:
                mYDeviceTypeEnum = MYDeviceTypeEnum.CAMERA_DOUBLE;
                break;
            case 4:
                mYDeviceTypeEnum = MYDeviceTypeEnum.CAMERA_REAL_THIRD;
                break;
            case 5:
                mYDeviceTypeEnum = MYDeviceTypeEnum.CAMERA_THIRD;
                break;
            case 8:
                mYDeviceTypeEnum = MYDeviceTypeEnum.CAMERA_FOURTH;
                break;
            default:
                mYDeviceTypeEnum = MYDeviceTypeEnum.CAMERA_SINGLE;
                break;
        }
        return mYDeviceTypeEnum;
    }

    public static String getOfflineTime(long mqtt_offline_time) {
        String lastTime = "";
        // 0 means no offline time was recorded and yields "". A conversion exception is printed
        // and swallowed, so the caller also gets "" in that case.
        if (mqtt_offline_time != 0) {
            try {
                lastTime = TimeUtil.longTimeToStrymdhm(mqtt_offline_time);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return lastTime;
    }

    /**
     * Produces the channel labels "0" to "n−1", where n is the video-box count; a null dto counts
     * as 0 and falls into the default branch, giving ["0"].
     */
    private static List<String> getOneDevChannelList(FourPicsResponse.DataDTO.RowsDTO dto) {
        List<String> channelList = new ArrayList<>();
        switch (getPlayerDeviceVideoCount(dto)) {
            case 2:
                //双目
                channelList.add("0");
                channelList.add("1");
                break;
            case 3:
                channelList.add("0");
                channelList.add("1");
                channelList.add("2");
                break;
            case 4:
                channelList.add("0");
                channelList.add("1");
                channelList.add("2");
                channelList.add("3");
                break;
            default:
                channelList.add("0");
                break;
        }
        return channelList;
    }

    /**
     * Builds one request per channel, pairing the deviceId with labels "0" to "n−1". Every branch
     * calls dto.getDeviceId(), so dto must not be null here.
     */
    private static List<SaveUserMultiScreenRequest> getOneDevSaveRequestList(FourPicsResponse.DataDTO.RowsDTO dto) {
        List<SaveUserMultiScreenRequest> saveUserMultiScreenRequestList = new ArrayList<>();
        switch (getPlayerDeviceVideoCount(dto)) {
            case 2:
                //双目
                saveUserMultiScreenRequestList.add(new SaveUserMultiScreenRequest(dto.getDeviceId(), "0"));
                saveUserMultiScreenRequestList.add(new SaveUserMultiScreenRequest(dto.getDeviceId(), "1"));
                break;
            case 3:
                saveUserMultiScreenRequestList.add(new SaveUserMultiScreenRequest(dto.getDeviceId(), "0"));
                saveUserMultiScreenRequestList.add(new SaveUserMultiScreenRequest(dto.getDeviceId(), "1"));
                saveUserMultiScreenRequestList.add(new SaveUserMultiScreenRequest(dto.getDeviceId(), "2"));
                break;
            case 4:
                saveUserMultiScreenRequestList.add(new SaveUserMultiScreenRequest(dto.getDeviceId(), "0"));
                saveUserMultiScreenRequestList.add(new SaveUserMultiScreenRequest(dto.getDeviceId(), "1"));
                saveUserMultiScreenRequestList.add(new SaveUserMultiScreenRequest(dto.getDeviceId(), "2"));
                saveUserMultiScreenRequestList.add(new SaveUserMultiScreenRequest(dto.getDeviceId(), "3"));
                break;
            default:
                saveUserMultiScreenRequestList.add(new SaveUserMultiScreenRequest(dto.getDeviceId(), "0"));
                break;
        }
        return saveUserMultiScreenRequestList;
    }

    /**
     * Same expansion as getOneDevChannelList, but public and used for screen numbers; for example,
     * deviceType 8 gives ["0", "1", "2", "3"].
     */
    public static List<String> getOneDevScreenNos(FourPicsResponse.DataDTO.RowsDTO dto) {
        List<String> screenNoList = new ArrayList<>();
        switch (getPlayerDeviceVideoCount(dto)) {
            case 2:
                //双目
                screenNoList.add("0");
                screenNoList.add("1");
                break;
            case 3:
                screenNoList.add("0");
                screenNoList.add("1");
                screenNoList.add("2");
                break;
            case 4:
                screenNoList.add("0");
                screenNoList.add("1");
                screenNoList.add("2");
                screenNoList.add("3");
                break;
            default:
                screenNoList.add("0");
                break;
        }
        return screenNoList;
    }

    public static int getPlayerDeviceVideoCount(FourPicsResponse.DataDTO.RowsDTO dto) {
        if (dto == null) {
            return 0;
        }
        // Checked before deviceType, so a row with binocularLensType 16 and deviceType 8 still
        // reports 2, not 4.
        if (dto.getBinocularLensType() == 16) {
            return 2;//双目设备显示两个视频框
        }
        int res;
        // For example, deviceType 4 gives 3, deviceType 3 or 5 gives 2, and 0 or any unlisted
        // value gives 1.
        switch (dto.getDeviceType()) {
            case 4:
                //三目设备
                res = 3;
                break;
            case 8:
                //四目设备
                res = 4;
                break;
            case 3:
            case 5:
                res = 2;
                break;
            default:
                //单目设备
                res = 1;
        }
        return res;
    }

    public static int getRtcCameraType(MYDeviceTypeEnum myDeviceTypeEnum) {
        int res;
        // CAMERA_FOURTH and CAMERA_SINGLE both fall to 0 here, and switching on a null enum throws
        // NullPointerException.
        switch (myDeviceTypeEnum) {
            case CAMERA_THIRD:
                res = 4;
                break;
            case CAMERA_REAL_THIRD:
                res = 2;
                break;
            case CAMERA_DOUBLE:
                res = 1;
                break;
            default:
                res = 0;
                break;
        }
        return res;
    }

    public static List<SaveUserMultiScreenRequest> getSaveRequestList(List<FourPicsResponse.DataDTO.RowsDTO> dataList) {
        List<SaveUserMultiScreenRequest> requestList = new ArrayList<>();
        if (dataList == null || dataList.isEmpty()) {
            return requestList;
        }
        // Flattens the devices in list order; for example, a two-box device D1 followed by a
        // single device D2 gives (D1, "0"), (D1, "1"), (D2, "0").
        for (FourPicsResponse.DataDTO.RowsDTO dto : dataList) {
            requestList.addAll(getOneDevSaveRequestList(dto));
        }
        return requestList;
    }

    /**
     * 返回整体的页面总页数
     * @return 总页数
     */
    public static int getTotalPage(boolean isFourPic,List<MonitorData> oriDataList) {
        if (oriDataList == null || oriDataList.isEmpty()) {
            return 0;
        }
        List<MonitorData> targetDatas = new ArrayList<>();
        //非占位的数据则为入选结果
        for (MonitorData mData : oriDataList) {
            if (mData.getShowType() == 0) {
                targetDatas.add(mData);
            }
        }
        //计算总的页数
        int singlePageMax = isFourPic ? 4 : 1;
        // Counts only real items, rounding up: 5 real items in the grid give ceil(5 / 4.0) = 2
        // pages, and on the detail page they give 5.
        int result = (int)(Math.ceil(targetDatas.size() / (double) singlePageMax));
        LogUtils.d(TAG, "isFourPic:" + isFourPic + ",totalPage:" + result);
        return result;
    }

    /**
     * 是否有下一页
     */
    public static boolean hasNextPage(boolean isFourPic,List<MonitorData> oriDataList, int selPos){
        if (oriDataList == null || oriDataList.isEmpty()) {
            return false;
        }
        // For example, a grid with 5 real items and selPos 2 is on page 1 of 2, so this returns
        // true; selPos 4 is on page 2 of 2, so it returns false.
        return getCurrentPage(isFourPic,oriDataList,selPos) < getTotalPage(isFourPic,oriDataList);
    }

    /**
     * 是否有上一页
     */
    public static boolean hasPrePage(boolean isFourPic,List<MonitorData> oriDataList, int selPos){
        if (oriDataList == null || oriDataList.isEmpty()) {
            return false;
        }
        // Page numbers start at 1, so any position on the first page returns false.
        return getCurrentPage(isFourPic,oriDataList,selPos) > 1;
    }

    /**
     * 是否倒数第二页
     */
    public static boolean isSecondLastPage(boolean isFourPic,List<MonitorData> oriDataList, int selPos){
        if (oriDataList == null || oriDataList.isEmpty()) {
            return false;
        }
        // True only when exactly one page follows; for a grid with 9 real items (3 pages), selPos
        // 4 is on page 2 and returns true.
        return getCurrentPage(isFourPic,oriDataList,selPos) + 1 == getTotalPage(isFourPic,oriDataList);
    }

    /**
     * 过滤筛选设备
     *
     * @param oriDataList 待筛选数据
     * @param checked     true筛选出来选中的，false筛选出来未选中的
     * @return 筛选结果
     */
    public static List<FourPicsResponse.DataDTO.RowsDTO> selectDevs(List<FourPicsResponse.DataDTO.RowsDTO> oriDataList, boolean checked) {
        List<FourPicsResponse.DataDTO.RowsDTO> selectResultList = new ArrayList<>();
        if (oriDataList == null || oriDataList.isEmpty()) {
            return selectResultList;
        }
        // Used only to build the log line below; it does not affect the returned list.
        StringBuffer sbId = new StringBuffer();
        //检测数据的选择属性是否为选中状态
        for (FourPicsResponse.DataDTO.RowsDTO dto : oriDataList) {
            // Comparing with checked lets one loop serve both uses: true keeps the selected rows,
            // and false keeps the unselected ones.
            if (dto.isFourSelect() == checked) {
                sbId.append(dto.getDeviceId() + "(" + dto.getSupportMultiMotor() + "),");
                selectResultList.add(dto);
            }
        }
        LogUtils.d(TAG, "selectDevs:" + checked + ",selectDevsId(SupportMultiMotor):" + sbId.toString());
        return selectResultList;
    }

    public static void addToCameraList(NewDeviceInfo bean) {
        // Converts through P2pDataHelp first, then registers exactly as the MYDeviceInfo overload
        // does.
        MYDeviceInfo monitorData = P2pDataHelp.INSTANCE.deviceInfoTranMYDeviceInfo(bean);
        P2PManager.getInstance().createCamera(monitorData);
    }

    public static boolean isFilterDevice(String deviceModel) {
        // Null and empty models return false; otherwise only one exact model string returns true,
        // with no trimming or case folding.
        if (!TextUtils.isEmpty(deviceModel)) {
            switch (deviceModel) {
                case "JA-B15":
                    return true;
                default:
                    return false;
            }
        }
        return false;
    }

    public static boolean isDataCardSwitchDevice(MonitorData data) {
        // Guards a null MonitorData or a null device info before delegating to the deviceId-based
        // check.
        if (data == null || data.getMyDeviceInfo() == null) {
            return false;
        }
        return isDataCardSwitchDevice(data.getMyDeviceInfo().getDeviceId());
    }

    public static boolean isRebootDevice(MonitorData data) {
        if (data == null || data.getMyDeviceInfo() == null) {
            return false;
        }
        // Passes along the MonitorData's online string, which the reboot check compares with "N".
        return isRebootDevice(data.getMyDeviceInfo().getDeviceId(), data.getIsOnline());
    }

    public static boolean isDataCardSwitchDevice(String deviceId) {
        //数据卡切换过ICCID
        boolean isDoubleFlowCardSoftSwitch = false;
        String doubleFlowCardSoftSwitchICCID = AccountManager.getDoubleFlowCardSoftSwitch(deviceId);
        // The switch counts as recorded only when the stored value equals the deviceId itself.
        // This line calls deviceId.equals, so a null deviceId throws once a non-empty value is
        // stored.
        if (!TextUtils.isEmpty(doubleFlowCardSoftSwitchICCID) && deviceId.equals(doubleFlowCardSoftSwitchICCID))
            isDoubleFlowCardSoftSwitch = true;
        boolean isShowUpdateAllBar = isDoubleFlowCardSoftSwitch;
        if (isDoubleFlowCardSoftSwitch) {
            //判断时间是否过期
            long currentTime = System.currentTimeMillis();
            long softSwitchTime = AccountManager.getDeviceDoubleFlowCardSoftSwitchTime(deviceId);
            long iccidTime = currentTime - softSwitchTime;
            // True only within (0, 300000) ms after the stored switch time: 2 minutes ago gives
            // true, 6 minutes ago gives false, and a stored time in the future (negative
            // difference) also gives false.
            if (iccidTime > 0 && iccidTime < LIMIT_TOTAL_TIME) {
                isShowUpdateAllBar = true;
            } else {
                isShowUpdateAllBar = false;
            }
        } else {
            //没有切换记录时清除本地的记录
            AccountManager.removeDoubleFlowCardSoftSwitchICCID(doubleFlowCardSoftSwitchICCID);
            AccountManager.removeDoubleFlowCardSoftSwitchICCIDNew(doubleFlowCardSoftSwitchICCID);
        }
        return isShowUpdateAllBar;
    }

    public static boolean isRebootDevice(String deviceId, String isOnline) {
        boolean isShowUpdateAllBar = false;
        long rebootTime = AccountManager.getDeviceRebootTime(deviceId);
        //判断时间是否过期
        long currentTime = System.currentTimeMillis();
        long rebootTimeIva = currentTime - rebootTime;
        LogUtils.d(TAG, "deviceId:" + deviceId + ",rebootTime:" + rebootTime + ",diffTime:" + rebootTimeIva);
        //当设备重启的时候请求刷新，但是有一定的时差，这期间需要继续显示立即刷新界面
        if (rebootTimeIva > 0) {
            if (rebootTimeIva < REBOOT_LOW_LIMIT_TIME) {
                isShowUpdateAllBar = true;
            } else if (rebootTimeIva < LIMIT_TOTAL_TIME && "N".equals(isOnline)) {
                isShowUpdateAllBar = true;
            }
        }
        return isShowUpdateAllBar;
    }
}
