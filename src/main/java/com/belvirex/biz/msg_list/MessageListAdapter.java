/*
 * Turns a list of mixed message objects (MessageData and AliAlarmMessageInfo) into swipeable
 * RecyclerView rows, each a LeftSlideView that wraps an inflated content layout and a delete menu.
 * The adapter shares an edit flag between binding and click handling: in edit mode rows show a
 * checkbox and swiping is off, otherwise swiping depends on the device's selfDevice result.
 * onBindViewHolder picks the caption, thumbnail source, arrow and call-status badge from the event
 * code, the lock-device flag and the cover flag, and hands clicks to OnItemClickListener. The last
 * row whose menu opened is remembered so either restoreItemView overload can close it. setList
 * only swaps the reference, so callers must notify the adapter themselves afterwards.
 */
package com.belvirex.biz.msg_list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belvirex.biz.R;
import com.belvirex.biz.utils.MessageImageLoader;
import com.belvirex.lib_common_ui.view.leftslide.DPIUtil;
import com.belvirex.lib_common_ui.view.leftslide.LeftSlideView;
import com.raldatro.lib_common_data.bean.MessageData;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.ViewHolder> {

    /**
     * Used to inflate rows, to resolve resources and colors, and as the Glide request context.
     */
    private Context mContext;
    /**
     * Can hold MessageData and AliAlarmMessageInfo side by side; onBindViewHolder tests each
     * item's type at bind time.
     */
    private List<Object> mList = new ArrayList<>();
    /**
     * May be null; every click path checks it before use except the checkbox click.
     */
    public OnItemClickListener mOnItemClickListener;
    /**
     * Edit (selection) mode: rows show the checkbox and swiping is disabled; also read when new
     * holders are created.
     */
    private boolean isEdit = false;
    /**
     * Chooses lock-specific placeholders, CENTER_CROP scaling and the right arrow during binding.
     */
    private boolean mIsLockDevice = false;
    /**
     * Must be non-null: binding and holder creation call selfDevice, getDeviceid, getDevicePasswd
     * and getTimeZone on it.
     */
    private NewDeviceInfo mNewDeviceInfo;
    /**
     * Row that last reported its menu open; it is set by the status listener in onCreateViewHolder
     * and is not cleared when that row closes.
     */
    private LeftSlideView mLeftSlideView;
    private RecyclerView mRecyclerView;
    /**
     * When true the caption uses getShowMessage and the cover layout is shown; when false the
     * caption uses getMessageAction and the cover is hidden.
     */
    private boolean showRadicalCover = false;
    private String warn_scene;

    /**
     * isLockDevice is a Boolean that gets unboxed into the primitive field, so a null argument
     * throws NullPointerException.
     */
    public MessageListAdapter(Context context, NewDeviceInfo deviceInfo, RecyclerView recyclerView,Boolean isLockDevice,String warn_scene) {
        this.warn_scene = warn_scene;
        this.mIsLockDevice = isLockDevice;
        mContext = context;
        this.mNewDeviceInfo = deviceInfo;
        mRecyclerView = recyclerView;
    }

    /**
     * Formats a duration in seconds as mm:ss below one hour and hh:mm:ss from one hour on,
     * zero-padding each field to two digits. For example 75 gives 01:15 and 3725 gives 01:02:05.
     * The hour field is not capped, so 360000 gives 100:00:00.
     */
    public static String getTime(int second) {
        String tiem = "";
        // Single-digit seconds, e.g. 7 becomes 00:07.
        if (second < 10) {
            tiem = "00:0" + second;

        } else if (second < 60) {
            tiem = "00:" + second;
        } else if (second < 3600) {
            // temp is whole minutes and temp2 the remaining seconds, e.g. 615 gives temp 10 and
            // temp2 15, so 10:15.
            int temp = second / 60;
            int temp2 = second - 60 * temp;
            if (temp < 10) {
                if (temp2 < 10) {
                    tiem = "0" + temp + ":" + "0" + temp2;
                } else {
                    tiem = "0" + temp + ":" + temp2;
                }

            } else {
                if (temp2 < 10) {
                    tiem = temp + ":" + "0" + temp2;
                } else {
                    tiem = temp + ":" + temp2;
                }

            }
        } else {
            // temp is whole hours, temp2 the seconds left after them, temp3 the minutes in temp2
            // and temp4 the final seconds. For 3725 that is 1, 125, 2 and 5.
            int temp = second / 3600;
            int temp2 = second - 3600 * temp;
            int temp3 = temp2 / 60;
            int temp4 = temp2 - temp3 * 60;
            if (temp < 10) {
                if (temp3 < 10) {
                    if (temp4 < 10) {
                        tiem = "0" + temp + ":" + "0" + temp3 + ":" + "0" + temp4;
                    } else {
                        tiem = "0" + temp + ":" + "0" + temp3 + ":" + temp4;
                    }

                } else {
                    if (temp4 < 10) {
                        tiem = "0" + temp + ":" + temp3 + ":" + "0" + temp4;
                    } else {
                        tiem = "0" + temp + ":" + temp3 + ":" + temp4;
                    }
                }

            } else {
                if (temp3 < 10) {
                    if (temp4 < 10) {
                        tiem = temp + ":" + "0" + temp3 + ":" + "0" + temp4;
                    } else {
                        tiem = temp + ":" + "0" + temp3 + ":" + temp4;
                    }

                } else {
                    if (temp4 < 10) {
                        tiem = temp + ":" + temp3 + ":" + "0" + temp4;
                    } else {
                        tiem = temp + ":" + temp3 + ":" + temp4;
                    }
                }
            }
        }
        return tiem;
    }

    /**
     * Returns true for codes 1002 to 1008, 5 and 1015, which is exactly the set that gets a
     * dedicated lock placeholder in onBindViewHolder. The result is only consulted for lock
     * devices, where these rows hide the right arrow.
     */
    private boolean isNotNeedShowArrow(MessageData msgDataInfoBean) {
        if (msgDataInfoBean.getEventType() == 1002 ||
                msgDataInfoBean.getEventType() == 1003 ||
                msgDataInfoBean.getEventType() == 1004 ||
                msgDataInfoBean.getEventType() == 1005 ||
                msgDataInfoBean.getEventType() == 1006 ||
                msgDataInfoBean.getEventType() == 1007 ||
                msgDataInfoBean.getEventType() == 5 ||
                msgDataInfoBean.getEventType() == 1008 ||
                msgDataInfoBean.getEventType() == 1015) {
            return true;
        }
        return false;
    }


    /**
     * Covers codes 1002 to 1007 only; onBindViewHolder uses it to pick the out-open-door
     * background when a lock message has no image URL.
     */
    private boolean isOutOpenDoor(MessageData msgDataInfoBean) {
        return msgDataInfoBean.getEventType() == 1002 ||
                msgDataInfoBean.getEventType() == 1003 ||
                msgDataInfoBean.getEventType() == 1004 ||
                msgDataInfoBean.getEventType() == 1005 ||
                msgDataInfoBean.getEventType() == 1006 ||
                msgDataInfoBean.getEventType() == 1007;

    }


    @Override
    public int getItemCount() {
        // A null list set through setList counts as empty, so onBindViewHolder is never reached
        // with a null list.
        if (mList == null || mList.isEmpty()) {
            return 0;
        }
        return mList.size();
    }

    public boolean isEdit() {
        return isEdit;
    }

    /**
     * point is in window coordinates, matching getLocationInWindow. The open row's bounds are
     * inclusive on all edges. For a row at (0,300) that is 1080 by 100, the point (500,350) leaves
     * it open, while (500,450) closes it through resetDelStatus.
     */
    public void restoreItemView(final Point point) {
        //通过用户的触摸实现还原的操作
        if (mLeftSlideView != null) {
            int[] position = new int[2];
            mLeftSlideView.getLocationInWindow(position);
            int width = mLeftSlideView.getWidth();
            int height = mLeftSlideView.getHeight();
            //判断这个点是不是在当前打开的item中，如果在的话就不还原，不在的话就还原。
            if (point.x >= position[0] && point.y >= position[1]
                    && point.x <= (width + position[0]) && point.y <= (height + position[1])) {
                //在范围内，不关闭。
            } else {
                // Only the remembered row is reset; nothing is done when no row has opened yet.
                mLeftSlideView.resetDelStatus();
            }
        }
    }

    /**
     * The full rebind updates checkbox visibility and swipe enablement on every visible row;
     * holders created later read isEdit directly.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
        notifyDataSetChanged();
    }

    /**
     * Raw List, stored by reference and not copied, and no notify call is made, so the caller must
     * refresh the adapter.
     */
    public void setList(List list) {
        mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * No notify call; only rows bound after this point show the new caption source and cover
     * state.
     */
    public void setShowRadicalCover(boolean showRadicalCover) {
        this.showRadicalCover = showRadicalCover;
    }

    /**
     * Dispatches on the item's runtime type, MessageData or AliAlarmMessageInfo; items of any
     * other type bind nothing. Listeners capture the position passed in here and use it when they
     * fire.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        if (!mList.isEmpty()) {
            if (position < mList.size() && mList.get(position) instanceof MessageData) {
                final MessageData messageData = (MessageData) mList.get(position);
                // Code 116 puts the low-battery string above the camera name, separated by a
                // newline, and always shows the text.
                if (messageData.getEventType() == 116) {
                    holder.tv_item_camera_name.setText(holder.itemView.getContext().getText(R.string.low_battery_tip) + "\n" + messageData.getCameraName());
                    holder.tv_item_camera_name.setVisibility(View.VISIBLE);
                } else if (messageData.isAliMessage()) {
                    holder.tv_item_camera_name.setText(messageData.getMessageTime());
                    // Ali-sourced MessageData shows its time in the camera-name slot, hidden when
                    // the time is empty.
                    holder.tv_item_camera_name.setVisibility(!TextUtils.isEmpty(messageData.getMessageTime()) ? View.VISIBLE : View.GONE);
                } else {
                    holder.tv_item_camera_name.setText(messageData.getCameraName());
                    // Other messages hide the caption when the camera name is empty.
                    holder.tv_item_camera_name.setVisibility((TextUtils.isEmpty(messageData.getCameraName()) && messageData.getEventType() != 116) ? View.GONE : View.VISIBLE);
                }
                if (showRadicalCover) {
                    holder.tv_item_remove_message.setText(messageData.getShowMessage());
                } else {
                    holder.tv_item_remove_message.setText(messageData.getMessageAction());
                }

                final String imageUrl = messageData.getImageUrl();
                // The cast holds because onCreateViewHolder always builds the item view as a
                // LeftSlideView.
                final LeftSlideView itemView = (LeftSlideView) holder.itemView;
                if (showRadicalCover) {
                    holder.cl_item_message_cover.setVisibility(View.VISIBLE);
                } else {
                    holder.cl_item_message_cover.setVisibility(View.GONE);
                }
                // Edit mode shows the checkbox and turns swiping off; outside it swiping follows
                // selfDevice, the same rule onCreateViewHolder applies.
                if (isEdit) {
                    holder.iv_select.setVisibility(View.VISIBLE);
                    itemView.setOnTouch(false);
                } else {
                    holder.iv_select.setVisibility(View.GONE);
                    itemView.setOnTouch(mNewDeviceInfo.selfDevice());
                }
                if (messageData.isSelect()) {
                    holder.iv_select.setImageResource(R.drawable.ic_select_small);
                } else {
                    holder.iv_select.setImageResource(R.drawable.ic_unselect_small);
                }
                // With no image URL a static background is chosen. Lock devices go by event code,
                // e.g. 1008 gives the inner-open-door image and any unlisted code gives
                // lock_other_bg. Other devices use the low-battery image for 116 or 5, then
                // msg_failed when the flag is "-1", else the default background.
                if (TextUtils.isEmpty(imageUrl)) {
                    if(mIsLockDevice){
                        if (isOutOpenDoor(messageData)) {
                            Glide.with(mContext).load(R.mipmap.lock_out_open_door_bg).into(holder.iv_item_list_bg);
                        }else if (messageData.getEventType() == 1008){
                            Glide.with(mContext).load(R.mipmap.lock_inner_open_door_bg).into(holder.iv_item_list_bg);
                        }else if (messageData.getEventType() == 5){
                            Glide.with(mContext).load(R.mipmap.lock_low_battery).into(holder.iv_item_list_bg);
                        }else if (messageData.getEventType() == 1015){
                            Glide.with(mContext).load(R.mipmap.lock_force_alarm_bg).into(holder.iv_item_list_bg);
                        }else {
                            Glide.with(mContext).load(R.mipmap.lock_other_bg).into(holder.iv_item_list_bg);
                        }
                    }else if (messageData.getEventType() == 116 || messageData.getEventType() == 5){
                        Glide.with(mContext).load(R.mipmap.lock_low_battery).into(holder.iv_item_list_bg);
                    }else {
                        // The literal is the receiver, so a null flag simply compares false.
                        if ("-1".equalsIgnoreCase(messageData.getFlag())){
                            Glide.with(mContext).load(R.drawable.msg_failed).into(holder.iv_item_list_bg);
                        }else {
                            Glide.with(mContext).load(R.drawable.menu_item_large_bg).into(holder.iv_item_list_bg);
                        }
                    }
                } else {
                    RequestOptions requestOptions = new RequestOptions();
                    requestOptions.placeholder(R.drawable.menu_item_large_bg);
                    requestOptions.error(R.drawable.menu_item_large_bg);
                    requestOptions.dontAnimate();

                    // Lock snapshots are center-cropped; other thumbnails are stretched to fill
                    // the view.
                    if (mIsLockDevice) {
                        holder.iv_item_list_bg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    } else {
                        holder.iv_item_list_bg.setScaleType(ImageView.ScaleType.FIT_XY);
                    }
                    // The loader gets the device id and password plus the lock flag alongside the
                    // URL.
                    MessageImageLoader.getInstance().loadImage(imageUrl, holder.iv_item_list_bg, mNewDeviceInfo.getDeviceid(), mNewDeviceInfo.getDevicePasswd(),mIsLockDevice);
                }

                // The arrow shows only on lock devices and only for codes outside the
                // isNotNeedShowArrow set.
                if (mIsLockDevice) {
                    if (isNotNeedShowArrow(messageData)) {
                        holder.rightArrow.setVisibility(View.GONE);
                    } else {
                        holder.rightArrow.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.rightArrow.setVisibility(View.GONE);
                }


                // Called on every bind of a MessageData row; width and height can be 0 when the
                // image view has not been laid out yet.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.showItemBitmap(holder.getAdapterPosition(), holder.iv_item_list_bg, holder.iv_item_list_bg.getWidth(), holder.iv_item_list_bg.getHeight());
                }
                // In edit mode a tap toggles selection, tells the listener through onIsSelect and
                // rebinds this row so the checkbox icon updates; otherwise the tap goes to
                // onItemClick.
                holder.contentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isEdit) {
                            messageData.setSelect(!messageData.isSelect());
                            if (mOnItemClickListener != null) {
                                mOnItemClickListener.onIsSelect();
                            }
                            notifyItemChanged(position);
                        } else {
                            if (mOnItemClickListener != null) {
                                mOnItemClickListener.onItemClick(v, position);
                            }
                        }
                    }
                });
                // The slide-out menu reports delete with the bound position; removing the item is
                // left to the listener.
                holder.menuView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.delete(position);
                        }
                    }
                });
                // Toggles selection like a content tap in edit mode, but calls onIsSelect without
                // a null check, so a listener must be set before rows are bound.
                holder.iv_select.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        messageData.setSelect(!messageData.isSelect());
                        mOnItemClickListener.onIsSelect();
                        notifyItemChanged(position);

                    }
                });

                // Call status null hides both call views. "1" means answered: grey text, the
                // answered image and an optional duration. "2", "3" and "4" show unanswered,
                // cancelled or rejected in red with no duration. Any other value hides both. Both
                // image cases load into the thumbnail view after the earlier request, and Glide
                // replaces the earlier load on the same target.
                if (messageData.getIsVideoCallStatus() == null) {
                    holder.tv_video_call_status.setVisibility(View.GONE);
                    holder.tv_call_duration.setVisibility(View.GONE);
                } else {
                    if (messageData.getIsVideoCallStatus().equals("1")) {
                        holder.tv_video_call_status.setVisibility(View.VISIBLE);
                        holder.tv_video_call_status.setText(R.string.answered);
                        holder.tv_video_call_status.setTextColor(mContext.getResources().getColor(R.color.grey_share));
                        Glide.with(mContext).load(R.drawable.img_answered).into(holder.iv_item_list_bg);
                        // The duration must be a decimal integer string, since Integer.parseInt
                        // throws on anything else; e.g. "75" displays as 01:15.
                        if (!TextUtils.isEmpty(messageData.getCall_duration()) && messageData.getCall_duration() != null) {
                            holder.tv_call_duration.setVisibility(View.VISIBLE);
                            holder.tv_call_duration.setText(getTime(Integer.parseInt(messageData.getCall_duration())));
                        } else {
                            holder.tv_call_duration.setVisibility(View.GONE);
                        }
                    } else if (messageData.getIsVideoCallStatus().equals("2") || messageData.getIsVideoCallStatus().equals("3") || messageData.getIsVideoCallStatus().equals("4")) {
                        holder.tv_video_call_status.setVisibility(View.VISIBLE);
                        if (messageData.getIsVideoCallStatus().equals("2"))  holder.tv_video_call_status.setText(R.string.unanswered);
                        else if (messageData.getIsVideoCallStatus().equals("3"))  holder.tv_video_call_status.setText(R.string.cancelled);
                        else if (messageData.getIsVideoCallStatus().equals("4"))  holder.tv_video_call_status.setText(R.string.rejected);
                        holder.tv_video_call_status.setTextColor(mContext.getResources().getColor(R.color.color_fd0100));
                        Glide.with(mContext).load(R.drawable.img_unanswered).into(holder.iv_item_list_bg);
                        holder.tv_call_duration.setVisibility(View.GONE);
                    } else {
                        holder.tv_video_call_status.setVisibility(View.GONE);
                        holder.tv_call_duration.setVisibility(View.GONE);
                    }
                }
            } else if (position < mList.size() && mList.get(position) instanceof AliAlarmMessageInfo) {
                // Alarm rows share the layout but take their caption, time and picture from the
                // alarm record.
                final AliAlarmMessageInfo alarmMessageInfo = (AliAlarmMessageInfo) mList.get(position);
                // An exception anywhere in this block is printed and the rest of it skipped, but
                // the nested list and listeners below are still set up.
                try {
                    final LeftSlideView itemView = (LeftSlideView) holder.itemView;
                    if (isEdit) {
                        holder.iv_select.setVisibility(View.VISIBLE);
                        itemView.setOnTouch(false);
                    } else {
                        holder.iv_select.setVisibility(View.GONE);
                        itemView.setOnTouch(mNewDeviceInfo.selfDevice());
                    }
                    if (alarmMessageInfo.isSelect()) {
                        holder.iv_select.setImageResource(R.drawable.ic_select_small);
                    } else {
                        holder.iv_select.setImageResource(R.drawable.ic_unselect_small);
                    }
                    String typeMsg = AliAlarmTypeConstant.getAlarmEventMsg(alarmMessageInfo, mContext);
                    holder.tv_item_remove_message.setText(typeMsg);
                    // The local-time string is split on spaces and only the second token is shown,
                    // i.e. the part after the first space; a string with no space throws and lands
                    // in the catch.
                    String time = TimeUtil.utcToLocal(alarmMessageInfo.getEventTimeUTC(), mNewDeviceInfo.getTimeZone());
                    holder.tv_item_camera_name.setText(time.split(" ")[1]);
                    if (TextUtils.isEmpty(alarmMessageInfo.getEventPicUrl())) {
                        Glide.with(mContext).load(R.drawable.menu_item_large_bg).into(holder.iv_item_list_bg);
                    } else {
                        // Alarm pictures always load with the lock flag false, whatever
                        // mIsLockDevice is.
                        MessageImageLoader.getInstance().loadImage(alarmMessageInfo.getEventPicUrl(), holder.iv_item_list_bg, mNewDeviceInfo.getDeviceid(), mNewDeviceInfo.getDevicePasswd(),false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Each bind creates a fresh horizontal adapter and layout manager for the alarm's
                // intelligent-type list and attaches them to the nested RecyclerView.
                RecyclerView.Adapter video_thumbnail_adapter = new IntelligentTypeAdapter(mContext, alarmMessageInfo.getIntelligentTypeList());
                LinearLayoutManager manager = new LinearLayoutManager(mContext);
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                holder.recycleview.setLayoutManager(manager);
                holder.recycleview.setAdapter(video_thumbnail_adapter);
                video_thumbnail_adapter.notifyDataSetChanged();
                // Same edit-mode toggle and click forwarding as for MessageData rows, acting on
                // the alarm record's selection.
                holder.contentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isEdit) {
                            alarmMessageInfo.setSelect(!alarmMessageInfo.isSelect());
                            if (mOnItemClickListener != null) {
                                mOnItemClickListener.onIsSelect();
                            }
                            notifyItemChanged(position);
                        } else {
                            if (mOnItemClickListener != null) {
                                mOnItemClickListener.onItemClick(v, position);
                            }
                        }
                    }
                });
                holder.menuView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.delete(position);
                        }
                    }
                });
                holder.iv_select.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alarmMessageInfo.setSelect(!alarmMessageInfo.isSelect());
                        mOnItemClickListener.onIsSelect();
                        notifyItemChanged(position);
                    }
                });
            }
        }

    }

    /**
     * viewType is ignored; every row is built the same way in code rather than from a single
     * layout.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LeftSlideView leftSlideView = new LeftSlideView(mContext);
        // Each row is a fixed 100dp high.
        leftSlideView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DPIUtil.dip2px(100)));
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflating with a null parent means the root layout parameters from these XML files are
        // not applied; the LeftSlideView decides how the two views are placed.
        View contentView = inflater.inflate(R.layout.message_item1, null);
        View menuView = inflater.inflate(R.layout.list_layout_delete, null);
        leftSlideView.addContentView(contentView);
        leftSlideView.addMenuView(menuView);
        leftSlideView.setRecyclerView(mRecyclerView);
        // Records the row whose menu opened so restoreItemView can later close it; a close event
        // leaves the reference as it was.
        leftSlideView.setStatusChangeLister(new LeftSlideView.OnDelViewStatusChangeLister() {
            @Override
            public void onStatusChange(boolean open) {
                if (open) {
                    mLeftSlideView = leftSlideView;
                }
            }
        });

        // Sets the initial swipe state for new holders; onBindViewHolder sets it again on every
        // bind.
        if (!isEdit && mNewDeviceInfo.selfDevice()) {
            leftSlideView.setOnTouch(true);
        } else {
            leftSlideView.setOnTouch(false);
        }
        return new ViewHolder(leftSlideView, contentView, menuView);
    }

    /**
     * Closes the remembered row with no hit test, unlike the Point overload, using resetDelStatus2
     * instead of resetDelStatus.
     */
    public void restoreItemView() {
        if (mLeftSlideView != null) {
            mLeftSlideView.resetDelStatus2();
        }
    }

    /**
     * Holds the views of one row. Most are found through the whole slide view, while rightArrow
     * and the cover layout are looked up in the content view only.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public View menuView;
        public View contentView;
        public TextView tv_item_remove_message, tv_item_camera_name, tv_item_move_check_time;
        public RoundedImageView iv_item_list_bg;
        public RelativeLayout rl_item_message_click;
        public RecyclerView recycleview;
        public ImageView iv_select;
        public TextView tv_video_call_status, tv_call_duration;
        public AppCompatImageView rightArrow;
        public ConstraintLayout cl_item_message_cover;

        public ViewHolder(View itemView, View contentView, View menuView) {
            super(itemView);
            tv_item_remove_message = itemView.findViewById(R.id.tv_item_remove_message);
            tv_item_camera_name = itemView.findViewById(R.id.tv_item_camera_name);
            tv_item_move_check_time = itemView.findViewById(R.id.tv_item_move_check_time);
            iv_item_list_bg = itemView.findViewById(R.id.iv_item_list_bg);
            rl_item_message_click = itemView.findViewById(R.id.rl_item_message_click);
            recycleview = itemView.findViewById(R.id.recycleview);
            iv_select = itemView.findViewById(R.id.iv_select);
            tv_video_call_status = itemView.findViewById(R.id.tv_video_call_status);
            tv_call_duration = itemView.findViewById(R.id.tv_call_duration);

            rightArrow = contentView.findViewById(R.id.iv_item_cloud_list);
            cl_item_message_cover = contentView.findViewById(R.id.cl_item_message_cover);
            this.contentView = contentView;
            this.menuView = menuView;
        }

    }

    /**
     * onItemClick fires on content taps outside edit mode, delete on menu taps, onIsSelect after
     * any selection toggle, and showItemBitmap on every MessageData bind with the thumbnail view
     * and its current size.
     */
    public interface OnItemClickListener {

        void onItemClick(View view, int position);

        void delete(int position);

        void onIsSelect();

        void showItemBitmap(int position, ImageView imageView, int width, int height);

    }
}
