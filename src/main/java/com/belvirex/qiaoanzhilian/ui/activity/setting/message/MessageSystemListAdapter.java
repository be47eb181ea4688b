package com.belvirex.qiaoanzhilian.ui.activity.setting.message;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.belvirex.lib_common_ui.adapter.BaseViewHolder;
import com.belvirex.lib_common_ui.adapter.CommonBaseAdapter;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.sdk.logger.LogUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public  class MessageSystemListAdapter  extends CommonBaseAdapter<SystemMessageListResponse.DataBean.RowsBean> {
    public void setOnItemClick(onItemClick listener) {
        this.listener = listener;
    }

    private onItemClick listener;
    /**
     * Separate from the list given to the base class. dataBinding reads this field for the
     * previous-row date and the last-row check, so setData must run before rows are bound.
     */
    public List<SystemMessageListResponse.DataBean.RowsBean> mList;
    /**
     * Decides whether the footer on the last row offers "load more" or an end-of-list notice.
     */
    private boolean hasNext = false;


    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }
    @Override
    public int getLayoutId() {
        return R.layout.item_message_system_list;
    }


    public MessageSystemListAdapter(Context context, List<SystemMessageListResponse.DataBean.RowsBean> list) {
        super(context, list);
    }
    public void setData(List<SystemMessageListResponse.DataBean.RowsBean> list) {
        this.mList = list;
        setmList(list);
        notifyDataSetChanged();
    }
    @Override
    public void dataBinding(BaseViewHolder holder, final int position, final SystemMessageListResponse.DataBean.RowsBean msgBean) {
        LogUtils.i("MessageSystemListAdapter msg is : " + new Gson().toJson(msgBean));
        TextView tvName = (TextView) holder.getView(R.id.tx_name);
        TextView tvContent = (TextView) holder.getView(R.id.tv_content);
        TextView tvCameraName = holder.getView(R.id.tv_item_camera_name);
        RoundedImageView ivHead = holder.getView(R.id.iv_head);

        View imgUnread = holder.getView(R.id.view_unread);
        LinearLayout llDate = holder.getView(R.id.ll_date);
        LinearLayout llNotMore = holder.getView(R.id.ll_not_more);
        View rlMsgView = holder.getView(R.id.rl_msg_view);
        //日期
        TextView tvDateDay = holder.getView(R.id.tv_date_day);
        TextView tvNotMore = holder.getView(R.id.tv_not_more);
        View viewLine = holder.getView(R.id.view_more_red);

        tvName.setText(getDesContent(msgBean));
        // Type "10" is a feedback reply. Its name is replaced by a fixed string and its title
        // moves into the content line.
        if ("10".equals(msgBean.getType())) {
            tvContent.setText(msgBean.getTitle());
            tvContent.setVisibility(View.VISIBLE);
            tvName.setText(mContext.getString(R.string.feed_back_reply));
        } else {
            tvContent.setVisibility(View.GONE);
        }

        // A date header appears on the first row and wherever create_date differs from the
        // previous row's.
        if (position == 0) {
            llDate.setVisibility(View.VISIBLE);
            try {
                // create_date is read as yyyyMMdd from its first eight characters. A null or
                // shorter value is logged instead of crashing the bind.
                tvDateDay.setText(msgBean.getCreate_date().substring(0, 4) + "年" + msgBean.getCreate_date().substring(4, 6) + "月" + msgBean.getCreate_date().substring(6, 8) + "日");
            } catch (Exception e) {
                LogUtils.e("transform data error is " + e + " : origin data is " + msgBean.getCreate_date());
            }
        } else {
            if (position > 0) {
                if (!msgBean.getCreate_date().equals(mList.get(position - 1).getCreate_date())) {
                    llDate.setVisibility(View.VISIBLE);
                    try {
                        tvDateDay.setText(msgBean.getCreate_date().substring(0, 4) + "年" + msgBean.getCreate_date().substring(4, 6) + "月" + msgBean.getCreate_date().substring(6, 8) + "日");
                    } catch (Exception e) {
                        LogUtils.e("transform data error is " + e + " : origin data is " + msgBean.getCreate_date());
                    }
                } else {
                    llDate.setVisibility(View.GONE);
                }
            }
        }

        // Only the last row carries the footer. A click with isMore true asks the listener for
        // more.
        if (position == mList.size() - 1) {
            llNotMore.setVisibility(View.VISIBLE);
            if (hasNext) {
                tvNotMore.setText("查看更多消息");
                tvNotMore.setTextColor(mContext.getResources().getColor(R.color.mainThemeColor));
                viewLine.setVisibility(View.VISIBLE);
                llNotMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemCLick(position, msgBean, true);
                        }
                    }
                });
            } else {
                tvNotMore.setText("仅展示半年内的系统通知，没有更多数据了");
                viewLine.setVisibility(View.GONE);
                tvNotMore.setTextColor(mContext.getResources().getColor(R.color.C_99_99_99));
                // A no-op listener replaces any "load more" listener left on a recycled view.
                llNotMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //不可点击
                    }
                });
            }
        } else {
            llNotMore.setVisibility(View.GONE);
            llNotMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //不可点击
                }
            });
        }

        try {
            // Shows the part after the first space, the time portion of create_time, e.g. "x
            // 12:30" gives "12:30". If there is no space, the index throws and the whole string is
            // shown.
            tvCameraName.setText(msgBean.getCreate_time().split(" ")[1]);
        } catch (Exception e) {
            tvCameraName.setText(msgBean.getCreate_time());
        }

        // A read_flag of "0" marks the message unread.
        imgUnread.setVisibility("0".equals(msgBean.getRead_flag()) ? View.VISIBLE : View.GONE);

        rlMsgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemCLick(position, msgBean, false);
                }
            }
        });
        ImageView ivState = holder.getView(R.id.iv_state);
        LogUtils.i("status is : " + msgBean.getStatus());

        View ivExpireTag = holder.getView(R.id.tv_expire_tag);
        // Hidden first so that only type "6" rows show the expiry tag after recycling.
        ivExpireTag.setVisibility(View.GONE);
        // getType must not be null, because a switch on a null String throws.
        switch (msgBean.getType()) {
            case "1":
            case "2":
            case "3":
                initShareHead(msgBean, ivState, ivHead);
                break;
            case "4":
                Glide.with(ivState).load(R.mipmap.ic_koukuan_soon).into(ivState);
                ivHead.setBackgroundColor(Color.parseColor("#1AFAB027"));
                break;
            case "5":
                Glide.with(ivState).load(R.mipmap.ic_quan_arrar).into(ivState);
                ivHead.setBackgroundColor(Color.parseColor("#FFFFFF"));
                break;
            case "6":
                Glide.with(ivState).load(R.mipmap.ic_quan_arrar).into(ivState);
                ivHead.setBackgroundColor(Color.parseColor("#FFFFFF"));
                ivExpireTag.setVisibility(View.VISIBLE);
                break;
            case "7":
                Glide.with(ivState).load(R.mipmap.ic_message_offline).into(ivState);
                ivHead.setBackgroundColor(Color.parseColor("#F6F6F6"));
                break;
            case "10":
                Glide.with(ivState).load(R.mipmap.ic_feedback_reply).into(ivState);
                ivHead.setBackgroundColor(Color.parseColor("#F6F6F6"));
                break;
            default:
                break;
        }
    }
    private void initShareHead(SystemMessageListResponse.DataBean.RowsBean msgBean, ImageView ivState, RoundedImageView ivHead) {
        // Sharing messages get their icon from status. Statuses "0", "3" and "4" look identical,
        // and only "1" uses the theme colour.
        switch (msgBean.getStatus()) {
            case "2"://拒绝
                Glide.with(ivState).load(R.drawable.icon_share_msg_reject).into(ivState);
                ivHead.setBackgroundColor(mContext.getResources().getColor(R.color.C_F6_F6_F6));
                break;
            case "0":
                Glide.with(ivState).load(R.drawable.icon_share_msg).into(ivState);
                ivHead.setBackgroundColor(mContext.getResources().getColor(R.color.C_F6_F6_F6));
                break;
            case "1"://接受
                Glide.with(ivState).load(R.drawable.ic_select_small).into(ivState);
                ivHead.setBackgroundColor(mContext.getResources().getColor(R.color.theme_color1));
                break;
            case "3":
                Glide.with(ivState).load(R.drawable.icon_share_msg).into(ivState);
                ivHead.setBackgroundColor(mContext.getResources().getColor(R.color.C_F6_F6_F6));
                break;
            case "4":
                Glide.with(ivState).load(R.drawable.icon_share_msg).into(ivState);
                ivHead.setBackgroundColor(mContext.getResources().getColor(R.color.C_F6_F6_F6));
                break;
            case "5"://已退出共享
                Glide.with(ivState).load(R.drawable.icon_share_msg_quit).into(ivState);
                ivHead.setBackgroundColor(mContext.getResources().getColor(R.color.C_F6_F6_F6));
                break;
            default:
                break;
        }
    }
    public interface onItemClick {
        void onItemCLick(int position, SystemMessageListResponse.DataBean.RowsBean msgBean, Boolean isMore);
    }
    private String getDesContent(SystemMessageListResponse.DataBean.RowsBean msgBean) {
        return msgBean.getTitle();
    }
}
