/*
 * Builds the grouped event list that an EventListRecycleAdapter displays from a list of alarm
 * record time spans. setEventListData sorts the records newest first and takes an hour slot from
 * each start time. It files a copy of each record under its slot, re-sorts the slots with
 * CloudVideoListModelImpl.MapKeyComparator, and flattens every slot into a header followed by its
 * entries. The public lists and map keep their contents between calls until clearData empties
 * them, so a second load without clearData adds to the earlier results.
 */
package com.belvirex.qiaoanzhilian.ui.activity.event_list_mode;

import com.belvirex.androidmysdk.live.bean.cardback.AlarmRecordTimeBean;
import com.belvirex.lib_common_ui.util.TimeUtil;
import com.belvirex.qiaoanzhilian.ali.data.repo.cloud.CloudVideoListModelImpl;
import com.belvirex.qiaoanzhilian.ui.activity.play.event_list.EventListInfo;
import com.belvirex.qiaoanzhilian.ui.activity.play.event_list.EventListRecycleAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class EventListMode {
    private String TAG = "EventListMode";
    public List<Object> mShowList = new ArrayList<>();
    public Map<String, List<EventListInfo.VideoContent>> mapEventListInfo = new HashMap<>();
    public List<EventListInfo> eventListInfoArrayList = new ArrayList<>();
    public List<EventListInfo.VideoContent> videoContentArrayList = new ArrayList<>();
    public EventListRecycleAdapter sitesAdapter;

    public EventListMode(EventListRecycleAdapter sitesAdapter) {
           this.sitesAdapter = sitesAdapter;
    }

    /**
     * Empties every collection this class builds, but does not refresh the adapter; the next
     * setEventListData call does that.
     */
    public void clearData(){
        if (mapEventListInfo!=null)
            mapEventListInfo.clear();
        if (eventListInfoArrayList!=null)
            eventListInfoArrayList.clear();
        if (videoContentArrayList!=null)
            videoContentArrayList.clear();
        if (mShowList!=null)
            mShowList.clear();
    }

    public void setEventListData(List<AlarmRecordTimeBean> timePartRedList) {

        // Sorts the caller's list in place by start time, largest first: for starts 100 and 200,
        // aLong = -100 + 200 = 100 > 0, so 1 is returned and 100 sorts after 200.
        Collections.sort(timePartRedList, (o1, o2) -> {
            long start1 = o1.getStartTime();
            long start2 = o2.getStartTime();
            Long aLong = -start1 + start2;
            if (aLong == 0) {
                return 0;
            } else if (aLong < 0) {
                return -1;
            } else {
                return 1;
            }
        });


        //按会话数加载时间点
        for (int j = 0; j < timePartRedList.size(); j++) {
            EventListInfo.VideoContent mVideoContent = new EventListInfo.VideoContent();
            mVideoContent.setBeginTime(timePartRedList.get(j).getStartTime());
            mVideoContent.setEndTime(timePartRedList.get(j).getEndTime());
            mVideoContent.setTure(false);
            mVideoContent.setEvent_type(timePartRedList.get(j).getEvent_type());
            // The start time is cast to int before formatting, and the slot is the text before the
            // first colon; a formatted string with no colon makes indexOf return -1 and substring
            // throw.
            String dateStr = TimeUtil.formatTimeHHmmss((int) timePartRedList.get(j).getStartTime());
            mVideoContent.setTime_slot(dateStr.substring(0, dateStr.indexOf(":")));
            videoContentArrayList.add(mVideoContent);
        }

        //按时间分拣个点时间点列表
        for (int j = 0; j < timePartRedList.size(); j++) {
            // Reads the slot from videoContentArrayList at the same index j, so this pass depends
            // on the first pass having filled that list in the same order. It files a new
            // VideoContent, so the map holds different objects from videoContentArrayList.
            List<EventListInfo.VideoContent> typrRules = mapEventListInfo.get(videoContentArrayList.get(j).getTime_slot());
            EventListInfo.VideoContent mVideoContent = new EventListInfo.VideoContent();
            mVideoContent.setBeginTime(timePartRedList.get(j).getStartTime());
            mVideoContent.setEndTime(timePartRedList.get(j).getEndTime());
            mVideoContent.setTure(false);
            mVideoContent.setEvent_type(timePartRedList.get(j).getEvent_type());
            if (typrRules == null)
                typrRules = new ArrayList<>();
            typrRules.add(mVideoContent);
            mapEventListInfo.put(videoContentArrayList.get(j).getTime_slot(), typrRules);
        }

        // A HashMap has no defined key order, so the groups are copied into a TreeMap and the
        // header order comes from MapKeyComparator.
        Map<String, List<EventListInfo.VideoContent>> tempMapSchedules = new TreeMap<>(new CloudVideoListModelImpl.MapKeyComparator());
        tempMapSchedules.putAll(mapEventListInfo);
        mapEventListInfo = tempMapSchedules;

        Iterator it = mapEventListInfo.keySet().iterator();
        while (it.hasNext()) {

            String key = (String) it.next();
            List<EventListInfo.VideoContent> rulesList = mapEventListInfo.get(key);
            EventListInfo mEventListInfo = new EventListInfo();
            // A slot key such as "09" becomes the header title "09:00".
            mEventListInfo.setTimeTitle(key + ":00");
            mEventListInfo.setVideoContentList(rulesList);
            eventListInfoArrayList.add(mEventListInfo);

        }

        // Flattens every group into one list of mixed types: an EventListInfo header, then that
        // group's VideoContent items, then the next header.
        for (int i = 0; i < eventListInfoArrayList.size(); i++) {
            mShowList.add(eventListInfoArrayList.get(i));
            mShowList.addAll(eventListInfoArrayList.get(i).getVideoContentList());
        }

        // The adapter receives this class's own mShowList, and a full data-set refresh redraws
        // every row.
        sitesAdapter.setItems(mShowList);
        sitesAdapter.notifyDataSetChanged();
    }

}
