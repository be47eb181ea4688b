/*
 * Shows a device's temporary, one-time and visitor lock passwords as cards in a RecyclerView, with
 * two card styles for the MA2 and MBQ door-lock models. The caller passes a list to setList;
 * getItemViewType turns each item's type into a view type based on the model, onCreateViewHolder
 * inflates one of two holder classes, and onBindViewHolder fills it in. Binding formats the
 * validity period, styles the card as valid or disabled from the item's status, and shows delete
 * and share only for self devices. Delete and share taps go to the LockTempPwdListener given at
 * construction.
 */
package com.belvirex.qiaoanzhilian.ui.activity.lock.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ui.activity.lock.callback.LockTempPwdListener;
import com.belvirex.qiaoanzhilian.ui.activity.lock.network.responsebean.LockTempPwdListResponse;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.StringsUtil;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

import java.util.List;
import java.util.Objects;

public class LockTempPwdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for inflating, strings and colours; the constructor sets it and nothing changes it
     * afterwards.
     */
    private Context mContext;

    private LayoutInflater mLayoutInflater;

    /**
     * The caller's list is held by reference, not copied, so later edits to it appear only after
     * another notify call.
     */
    private List<LockTempPwdListResponse.LockTempPwdInfo> mList;

    private LockTempPwdListener mListener;

    /**
     * Every device-model check (MA2, MBQ) and the self-device check for delete and share read this
     * value.
     */
    private NewDeviceInfo deviceInfo;

    /**
     * The inflater is created once from the same context, so onCreateViewHolder does not rebuild
     * it for each card.
     */
    public LockTempPwdAdapter(Context context, NewDeviceInfo deviceInfo, LockTempPwdListener listener) {
        this.mContext = context;
        this.mListener = listener;
        this.deviceInfo = deviceInfo;
        mLayoutInflater = LayoutInflater.from(context);
    }


    /**
     * notifyDataSetChanged rebinds every visible card, since the adapter does not compare the old
     * and new lists.
     */
    public void setList(List<LockTempPwdListResponse.LockTempPwdInfo> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before setList is ever
        // called.
        if (mList == null || mList.isEmpty()) return 0;
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // MA2 passes the item type through (1 or 2); MBQ adds 2 (1→3, 2→4) so the two models
        // inflate different layouts from the same data.
        if(mList!=null&&!mList.isEmpty()){
            if(DeviceConfig.isLockDoorMA2(deviceInfo)){
                return mList.get(position).getType();
            }else if(DeviceConfig.isLockDoorMBQ(deviceInfo)){
                return mList.get(position).getType()+2;
            }
        }
        // The default from super is 0, for an empty list or any other model; onCreateViewHolder
        // sends 0 to its default case, the MBQ visitor layout.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Guards against a bind running after setList(null) or an empty list.
        if (mList == null || mList.isEmpty()) return;
        final LockTempPwdListResponse.LockTempPwdInfo info = mList.get(position);
        String effectiveTime ;
        // MBQ visitor cards keep only the text before the first space of each end, e.g. "A B" and
        // "C D" become "A" + lock_to + "C"; both values must contain a space or the raw strings
        // are used.
        if(DeviceConfig.isLockDoorMBQ(deviceInfo)&&holder instanceof TempVisitorPwdViewHold
                && !TextUtils.isEmpty(info.getEffectiveTime()) && info.getEffectiveTime().contains(" ")
                && !TextUtils.isEmpty(info.getExpiredTime()) && info.getExpiredTime().contains(" ")){
            effectiveTime = info.getEffectiveTime().substring(0,info.getEffectiveTime().indexOf(" ")) +mContext.getString(R.string.lock_to) + info.getExpiredTime().substring(0,info.getExpiredTime().indexOf(" "));
        }else if(DeviceConfig.isLockDoorMBQ(deviceInfo)&&holder instanceof TempOneTimePwdViewHold
                && !TextUtils.isEmpty(info.getEffectiveTime()) && info.getEffectiveTime().contains(":")
                && !TextUtils.isEmpty(info.getExpiredTime()) && info.getExpiredTime().contains(":")){
                // MBQ one-time cards drop everything from the last colon, e.g. "10:00:30" becomes
                // "10:00", so seconds are not shown.
                effectiveTime = info.getEffectiveTime().substring(0,info.getEffectiveTime().lastIndexOf(":")) +mContext.getString(R.string.lock_to) + info.getExpiredTime().substring(0,info.getExpiredTime().lastIndexOf(":"));
        }else{
            // Any other case joins the raw strings, and Java string concatenation turns a null
            // time into the text "null".
            effectiveTime = info.getEffectiveTime() + mContext.getString(R.string.lock_to) + info.getExpiredTime();
        }

        if (holder instanceof TempOneTimePwdViewHold) {//临时密码or一次性密码，过期不可使用
            if (!deviceInfo.selfDevice()) { //不是家庭管理员，不能删除临时密码or一次性密码
                ((TempOneTimePwdViewHold) holder).deleteImg.setVisibility(View.GONE);
            } else {
                ((TempOneTimePwdViewHold) holder).deleteImg.setVisibility(View.VISIBLE);
            }

            ((TempOneTimePwdViewHold) holder).pwdTv.setText(info.getTempwd());
            ((TempOneTimePwdViewHold) holder).effectiveTv.setText(effectiveTime);
            //背景图、textview颜色
            int disableBgColor = DeviceConfig.isLockDoorMA2(deviceInfo)? mContext.getResources().getColor(R.color.color_CCCCCC) : mContext.getResources().getColor(R.color.color_C9C9C9);
            // Each style value has an MA2 variant and a variant for every other model. Having both
            // lets the status branch set every view, so a recycled holder never keeps the colours
            // or background of the card it showed before.
            int disableColor = DeviceConfig.isLockDoorMA2(deviceInfo)? mContext.getResources().getColor(R.color.color_CCCCCC) : mContext.getResources().getColor(R.color.color_C9C9C9);
            int disableBg = DeviceConfig.isLockDoorMA2(deviceInfo)? R.drawable.bg_r16_ffeeeeee : R.mipmap.lock_mbq_bg_invalid;
            int disableDeleteImg = DeviceConfig.isLockDoorMA2(deviceInfo)? R.mipmap.lock_gray_delete : R.drawable.icon_mbq_del;

            int enableTextColor = DeviceConfig.isLockDoorMA2(deviceInfo)?  mContext.getResources().getColor(R.color.color_FFFFFF) : mContext.getResources().getColor(R.color.color_3A3A3A);
            int enableTextColor1 = DeviceConfig.isLockDoorMA2(deviceInfo)? mContext.getResources().getColor(R.color.color_FFFFFF) : mContext.getResources().getColor(R.color.color_0199FB);
            int enableTextColor2 = DeviceConfig.isLockDoorMA2(deviceInfo)? mContext.getResources().getColor(R.color.color_FFFFFF) : mContext.getResources().getColor(R.color.color_666666);
            int tempBg = DeviceConfig.isLockDoorMA2(deviceInfo)? R.mipmap.lock_one_time_pwd_bg : R.mipmap.lock_mbq_bg_pwd_temp;
            int tempDeleteImg = DeviceConfig.isLockDoorMA2(deviceInfo)? R.mipmap.lock_delete : R.drawable.icon_mbq_del;
            // Status 1 is the disabled state: grey text and background, share hidden, grey delete
            // icon; any other status value gets the active styling.
            if (info.getStatus() == 1) {
                ((TempOneTimePwdViewHold) holder).pwdStatusTv.setText(mContext.getString(R.string.lock_input_temp_pwd_invalid));
                ((TempOneTimePwdViewHold) holder).shareImg.setVisibility(View.GONE);
                ((TempOneTimePwdViewHold) holder).parentLayout.setBackgroundResource(disableBg);
                ((TempOneTimePwdViewHold) holder).pwdStatusTv.setTextColor(disableColor);
                ((TempOneTimePwdViewHold) holder).pwdTv.setTextColor(disableColor);
                ((TempOneTimePwdViewHold) holder).effectiveTv.setTextColor(disableColor);
                ((TempOneTimePwdViewHold) holder).pwdTypeTv.setTextColor(disableBgColor);
                ((TempOneTimePwdViewHold) holder).effectiveTitleTv.setTextColor(disableColor);
                ((TempOneTimePwdViewHold) holder).deleteImg.setImageResource(disableDeleteImg);
            } else {
                ((TempOneTimePwdViewHold) holder).pwdStatusTv.setTextColor(enableTextColor1);
                ((TempOneTimePwdViewHold) holder).pwdTv.setTextColor(enableTextColor1);
                ((TempOneTimePwdViewHold) holder).effectiveTv.setTextColor(enableTextColor2);
                ((TempOneTimePwdViewHold) holder).pwdTypeTv.setTextColor(enableTextColor);
                ((TempOneTimePwdViewHold) holder).effectiveTitleTv.setTextColor(enableTextColor2);
                ((TempOneTimePwdViewHold) holder).pwdStatusTv.setText(mContext.getString(R.string.lock_input_temp_pwd_effective));
                ((TempOneTimePwdViewHold) holder).parentLayout.setBackgroundResource(tempBg);
                ((TempOneTimePwdViewHold) holder).deleteImg.setImageResource(tempDeleteImg);
                // Share is shown only for an active item on a self device; disabled items always
                // hide it above.
                if (!deviceInfo.selfDevice()){
                    ((TempOneTimePwdViewHold) holder).shareImg.setVisibility(View.GONE);
                } else {
                    ((TempOneTimePwdViewHold) holder).shareImg.setVisibility(View.VISIBLE);
                }
            }
            //删除
            ((TempOneTimePwdViewHold) holder).deleteImg.setOnClickListener(view -> {
                // The lambda captures info and the position at bind time, and both go to
                // deletePwd; nothing happens when no listener was given.
                if (mListener != null)
                    mListener.deletePwd(info,position);
            });
            //分享
            ((TempOneTimePwdViewHold) holder).shareImg.setOnClickListener(view -> {
                if (mListener != null)
                    mListener.sharePwd(info);
            });
        } else if (holder instanceof TempVisitorPwdViewHold) {//访客，过期不可使用
            if (!deviceInfo.selfDevice()) { //不是家庭管理员，不能删除访客密码
                ((TempVisitorPwdViewHold) holder).deleteImg.setVisibility(View.GONE);
            } else {
                ((TempVisitorPwdViewHold) holder).deleteImg.setVisibility(View.VISIBLE);
            }
            // On MBQ the password text is made smaller when it is long: more than 19 characters
            // gives 18dp, 17 to 19 gives 20dp (e.g. length 18 → 20dp), and 16 or fewer leaves the
            // layout's size.
            String  pwd = info.getTempwd();
            if(DeviceConfig.isLockDoorMBQ(deviceInfo)&&(!TextUtils.isEmpty(pwd))) {
                if (pwd.length() > 19) { // 密码过长时缩小字号
                    ((TempVisitorPwdViewHold) holder).visitorPwdTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
                } else if (pwd.length() > 16) {
                    ((TempVisitorPwdViewHold) holder).visitorPwdTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f);
                }
            }

            ((TempVisitorPwdViewHold) holder).visitorPwdTv.setText(pwd);
            ((TempVisitorPwdViewHold) holder).visitorPwdEffectiveDurationTv.setText(effectiveTime);
            // Holds the repeat schedule for the title; if the item has neither week nor month data
            // it stays empty and the title shows only the label.
            StringBuilder durationDetail = new StringBuilder(); // 生效时间
            // On MBQ an end of "23:59" is shown as "00:00", so "08:00"–"23:59" reads
            // "08:00-00:00"; other models and other values are shown unchanged.
            String endTime = DeviceConfig.isLockDoorMBQ(deviceInfo) && Objects.equals(info.getEndTime(), "23:59") ? "00:00" : info.getEndTime();
            int[] monthDays = null;
            // Week data wins over month data: when week is non-empty the month field is not read
            // and monthDays stays null.
            if (!TextUtils.isEmpty(info.getWeek())) {
                char[] weekDays;
                Gson gson = new Gson();
                if(DeviceConfig.isLockDoorMBQ(deviceInfo)&&(!TextUtils.isEmpty(info.getWeek()))){
                    // MBQ week text is a bracketed, comma-separated list; the brackets are removed
                    // and the first character of each entry is kept, e.g. "[1,3,5]" gives
                    // '1','3','5', "[]" gives no days and "[6]" gives '6'.
                    String week = info.getWeek().startsWith("[") && info.getWeek().endsWith("]")?info.getWeek().substring(1, info.getWeek().length()-1):info.getWeek();
                    if( week.contains(",")) {
                        String[] weeks = week.split(",");
                        weekDays = new char[weeks.length];
                        for(int i=0;i<weeks.length;i++){
                            String str = weeks[i];
                            weekDays[i] = str.charAt(0);
                        }
                    }else if(week.isEmpty()){
                        weekDays = new char[0];
                    }else{
                        weekDays = new char[1];
                        weekDays[0] = week.charAt(0);
                    }

                }else{
                    // Other models store week as JSON that Gson parses straight into a char array.
                    weekDays = gson.fromJson(info.getWeek(), new TypeToken<char[]>() {
                    }.getType());
                }
                // Seven days use the every-day wording (MBQ appends "(每天)" after the hours, other
                // models put every_day first); 2 to 6 days go through getWeekResult; one day uses
                // getWeekName2 on MBQ or getWeekName elsewhere; zero days adds nothing.
                if (weekDays.length > 1) {
                    if (weekDays.length == 7) {//7天
                        String dayStr ;
                        if(DeviceConfig.isLockDoorMBQ(deviceInfo)){
                            dayStr = info.getStartTime() + "-" + endTime + "(每天)";
                        }else{
                            dayStr= mContext.getResources().getString(R.string.every_day) + " " + info.getStartTime() + "-" + endTime;
                        }
                        durationDetail.append(dayStr);
                    } else {
                        String weekStr = StringsUtil.getWeekResult(weekDays, mContext);
                        durationDetail.append(mContext.getString(R.string.lock_week_unit)).append(weekStr).append(" ").append(info.getStartTime()).append("-").append(endTime);
                    }
                } else if (weekDays.length==1) {//1天
                    String dayStr;
                    if(DeviceConfig.isLockDoorMBQ(deviceInfo)){
                        dayStr = StringsUtil.getWeekName2(String.valueOf(weekDays[0]), mContext);
                    }else{
                        dayStr = StringsUtil.getWeekName(String.valueOf(weekDays[0]),mContext);
                    }
                    durationDetail.append(mContext.getString(R.string.lock_week_unit)).append(dayStr).append(" ").append(info.getStartTime()).append("-").append(endTime);
                }
            }else if (!TextUtils.isEmpty(info.getMonth())
            ) {
                // Month text is parsed like MBQ week text, but each entry goes through
                // Integer.parseInt, e.g. "[1,15]" gives {1, 15}. An entry that is not a plain
                // integer, including one with a leading space, throws NumberFormatException.
                String day = info.getMonth().startsWith("[") && info.getMonth().endsWith("]")?info.getMonth().substring(1, info.getMonth().length()-1):info.getMonth();
                if (day.contains(",")) {
                    String[] days = day.split(",");
                    monthDays = new int[days.length];
                    for(int i=0;i<days.length;i++){
                        String str = days[i];
                        monthDays[i] = Integer.parseInt(str);
                    }
                }else{
                    monthDays = new int[1];
                    monthDays[0] = Integer.parseInt(day);
                }
                // All 31 days are worded as every day. Any other count, one included, is written
                // as per_day_in_month + getMonthResultWithOr + day3 followed by the hours.
                if (monthDays.length > 1) {
                    if (monthDays.length == 31) {//31天
                        String dayStr ;
                        if(DeviceConfig.isLockDoorMBQ(deviceInfo)){
                            dayStr = info.getStartTime() + "-" + endTime + "(每天)";
                        }else{
                            dayStr= mContext.getResources().getString(R.string.every_day) + " " + info.getStartTime() + "-" + endTime;
                        }
                        durationDetail.append(dayStr);
                    } else {
                        String monthResult = StringsUtil.getMonthResultWithOr(monthDays);
                        durationDetail.append(mContext.getString(R.string.per_day_in_month)).append(monthResult).append(mContext.getString(R.string.day3)).append(" ").append(info.getStartTime()).append("-").append(endTime);
                    }
                }else if(monthDays.length == 1){
                    String monthResult = StringsUtil.getMonthResultWithOr(monthDays);
                    durationDetail.append(mContext.getString(R.string.per_day_in_month)).append(monthResult).append(mContext.getString(R.string.day3)).append(" ").append(info.getStartTime()).append("-").append(endTime);
                }
            }
            ((TempVisitorPwdViewHold) holder).visitorEffectiveTitleTv.setText(mContext.getResources().getString(R.string.lock_pwd_effective_time) + durationDetail.toString());
            int disableBgColor = DeviceConfig.isLockDoorMA2(deviceInfo)? mContext.getResources().getColor(R.color.color_CCCCCC) : mContext.getResources().getColor(R.color.color_C9C9C9);
            int disableColor = DeviceConfig.isLockDoorMA2(deviceInfo)? mContext.getResources().getColor(R.color.color_CCCCCC) : mContext.getResources().getColor(R.color.color_C9C9C9);
            int disableBg = DeviceConfig.isLockDoorMA2(deviceInfo)? R.drawable.bg_r16_ffeeeeee : R.mipmap.lock_mbq_bg_invalid;
            int disableDeleteImg = DeviceConfig.isLockDoorMA2(deviceInfo)? R.mipmap.lock_gray_delete : R.drawable.icon_mbq_del;

            int enableTextColor = DeviceConfig.isLockDoorMA2(deviceInfo)?  mContext.getResources().getColor(R.color.color_FFFFFF) : mContext.getResources().getColor(R.color.color_3A3A3A);
            int enableTextColor1 = DeviceConfig.isLockDoorMA2(deviceInfo)? mContext.getResources().getColor(R.color.color_FFFFFF) : mContext.getResources().getColor(R.color.color_FB8801);
            int enableTextColor2 = DeviceConfig.isLockDoorMA2(deviceInfo)? mContext.getResources().getColor(R.color.color_FFFFFF) : mContext.getResources().getColor(R.color.color_666666);
            // MA2 always uses its visitor background. Other models use the _high background only
            // when month data lists more than 11 days but not all 31 (12 days → high, 31 →
            // normal), and the normal one for week schedules, where monthDays is null.
            int visitorPwdBg = DeviceConfig.isLockDoorMA2(deviceInfo)? R.mipmap.lock_visitor_pwd_bg :(monthDays != null && monthDays.length > 11 && monthDays.length != 31)? R.mipmap.lock_mbq_bg_pwd_visitor_high : R.mipmap.lock_mbq_bg_pwd_visitor;
            int visitorDeleteImg = DeviceConfig.isLockDoorMA2(deviceInfo)? R.mipmap.lock_delete : R.drawable.icon_mbq_del;
            // Same status rule as the one-time card, but active visitor text on non-MA2 models
            // uses the orange color_FB8801 accent, not the blue one.
            if (info.getStatus() == 1) {
                ((TempVisitorPwdViewHold) holder).visitorEffectiveDurationTitleTv.setTextColor(disableColor);
                ((TempVisitorPwdViewHold) holder).visitorPwdEffectiveTv.setTextColor(disableColor);
                ((TempVisitorPwdViewHold) holder).visitorPwdTypeTv.setTextColor(disableBgColor);
                ((TempVisitorPwdViewHold) holder).visitorEffectiveTitleTv.setTextColor(disableColor);
                ((TempVisitorPwdViewHold) holder).visitorPwdStatusTv.setTextColor(disableColor);
                ((TempVisitorPwdViewHold) holder).visitorPwdTv.setTextColor(disableColor);
                ((TempVisitorPwdViewHold) holder).visitorPwdEffectiveDurationTv.setTextColor(disableColor);
                ((TempVisitorPwdViewHold) holder).visitorPwdStatusTv.setText(mContext.getString(R.string.lock_input_temp_pwd_invalid));
                ((TempVisitorPwdViewHold) holder).shareImg.setVisibility(View.GONE);
                ((TempVisitorPwdViewHold) holder).parentLayout.setBackgroundResource(disableBg);
                ((TempVisitorPwdViewHold) holder).deleteImg.setImageResource(disableDeleteImg);
            } else {
                ((TempVisitorPwdViewHold) holder).visitorEffectiveDurationTitleTv.setTextColor(enableTextColor2);
                ((TempVisitorPwdViewHold) holder).visitorPwdEffectiveTv.setTextColor(enableTextColor2);
                ((TempVisitorPwdViewHold) holder).visitorPwdTypeTv.setTextColor(enableTextColor);
                ((TempVisitorPwdViewHold) holder).visitorEffectiveTitleTv.setTextColor(enableTextColor2);
                ((TempVisitorPwdViewHold) holder).visitorPwdStatusTv.setTextColor(enableTextColor1);
                ((TempVisitorPwdViewHold) holder).visitorPwdTv.setTextColor(enableTextColor1);
                ((TempVisitorPwdViewHold) holder).visitorPwdEffectiveDurationTv.setTextColor(enableTextColor2);
                ((TempVisitorPwdViewHold) holder).visitorPwdStatusTv.setText(mContext.getString(R.string.lock_input_temp_pwd_effective));
                ((TempVisitorPwdViewHold) holder).parentLayout.setBackgroundResource(visitorPwdBg);
                ((TempVisitorPwdViewHold) holder).deleteImg.setImageResource(visitorDeleteImg);
                // As for one-time cards, share appears only when the item is active and the device
                // is a self device.
                if (!deviceInfo.selfDevice()){
                    ((TempVisitorPwdViewHold) holder).shareImg.setVisibility(View.GONE);
                } else {
                    ((TempVisitorPwdViewHold) holder).shareImg.setVisibility(View.VISIBLE);
                }
            }
            //删除
            ((TempVisitorPwdViewHold) holder).deleteImg.setOnClickListener(view -> {
                // Passes the bind-time position with the item, so the receiver gets the index the
                // card had when it was last bound.
                if (mListener != null) {
                    mListener.deletePwd(info,position);
                }
            });
            //分享
            ((TempVisitorPwdViewHold) holder).shareImg.setOnClickListener(view -> {
                if (mListener != null)
                    mListener.sharePwd(info);
            });
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view ;
        // View types 1 and 3 build the temporary/one-time card; 2, 4 and any other value, 0
        // included, build the visitor card. Each case chooses the MA2 or MBQ layout.
        switch (viewType){
            case 1:// 临时密码（MA2）
            case 3:// 临时密码（MBQ）
                // Only 1 selects the MA2 layout; 3 selects the MBQ one. Both layouts must contain
                // the ids TempOneTimePwdViewHold looks up.
                view = mLayoutInflater.inflate(viewType == 1?R.layout.item_temp_pwd_layout:R.layout.item_temp_pwd_mbq_layout, parent, false);
                return new TempOneTimePwdViewHold(view);
            case 2:// 访客密码
            default:
                 // Only 2 selects the MA2 visitor layout; 4 and every other value fall through to
                 // the MBQ visitor layout.
                 view = mLayoutInflater.inflate(viewType == 2?R.layout.item_visitor_pwd_layout:R.layout.item_visitor_pwd_mbq_layout, parent, false);
                return new TempVisitorPwdViewHold(view);
        }
    }


    /**
     * Holds the views of a temporary or one-time password card, looked up once by id when created;
     * the same class serves both the MA2 and MBQ layouts, so any id missing from a layout leaves
     * that field null.
     */
    public static class TempOneTimePwdViewHold extends RecyclerView.ViewHolder {

        private ConstraintLayout parentLayout;//父ConstraintLayout

        private AppCompatImageView shareImg;//分享

        private AppCompatImageView deleteImg;//删除

        private AppCompatTextView pwdTv;//密码

        private AppCompatTextView pwdStatusTv;//状态

        private AppCompatTextView effectiveTv;//生效时间

        private AppCompatTextView pwdTypeTv;//密码类型

        /**
         * Label beside the validity period; it gets the same grey or active colour as the period
         * text.
         */
        private AppCompatTextView effectiveTitleTv;

        public TempOneTimePwdViewHold(@NonNull View itemView) {
            super(itemView);
            parentLayout = itemView.findViewById(R.id.lock_pwd_layout);
            shareImg = itemView.findViewById(R.id.lock_pwd_share_img);
            deleteImg = itemView.findViewById(R.id.lock_pwd_delete_img);
            pwdTv = itemView.findViewById(R.id.lock_pwd_tv);
            pwdStatusTv = itemView.findViewById(R.id.lock_pwd_status_tv);
            effectiveTv = itemView.findViewById(R.id.lock_effective_time_tv);
            pwdTypeTv = itemView.findViewById(R.id.lock_pwd_type_tv);
            effectiveTitleTv =  itemView.findViewById(R.id.lock_effective_tv);
        }
    }

    /**
     * Holds the views of a visitor password card, looked up once by id when created; the MA2 and
     * MBQ visitor layouts share this holder, so each layout must provide every id used below.
     */
    public static class TempVisitorPwdViewHold extends RecyclerView.ViewHolder {

        private ConstraintLayout parentLayout;//父ConstraintLayout

        private AppCompatImageView shareImg;//分享

        private AppCompatImageView deleteImg;//删除

        private AppCompatTextView visitorPwdTv;//密码

        private AppCompatTextView visitorPwdStatusTv;//状态

        private AppCompatTextView visitorPwdEffectiveTv;//生效次数

        private AppCompatTextView visitorPwdEffectiveDurationTv;//生效时间段

        private AppCompatTextView visitorPwdTypeTv;//密码类型

        private AppCompatTextView visitorEffectiveTitleTv;//生效时间title

        /**
         * Label beside the duration text; binding only changes its colour, never its text.
         */
        private AppCompatTextView visitorEffectiveDurationTitleTv;

        public TempVisitorPwdViewHold(@NonNull View itemView) {
            super(itemView);
            parentLayout = itemView.findViewById(R.id.lock_visitor_pwd_layout);
            shareImg = itemView.findViewById(R.id.lock_visitor_pwd_share_img);
            deleteImg = itemView.findViewById(R.id.lock_visitor_pwd_delete_img);
            visitorPwdTv = itemView.findViewById(R.id.lock_visitor_pwd_tv);
            visitorPwdStatusTv = itemView.findViewById(R.id.lock_visitor_pwd_status_tv);
            visitorPwdEffectiveTv = itemView.findViewById(R.id.lock_visitor_effective_time_tv);
            visitorPwdEffectiveDurationTv = itemView.findViewById(R.id.lock_visitor_effective_duration_tv);
            visitorPwdTypeTv = itemView.findViewById(R.id.lock_visitor_pwd_type_tv);
            visitorEffectiveTitleTv = itemView.findViewById(R.id.lock_visitor_effective_tv);
            visitorEffectiveDurationTitleTv = itemView.findViewById(R.id.lock_visitor_effective_duration_title_tv);
        }
    }

}
