package com.belvirex.qiaoanzhilian.ui.activity.play.event_list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvirex.lib_common_ui.util.TimeUtil;
import com.belvirex.qiaoanzhilian.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The card playback's event list: an hour header (view type 0, a whole grid row) followed by
 * that hour's events (view type 1, one grid column each). One event is checked at a time; it
 * shows whether its playback runs, is paused or has reached its end.
 */
public class EventListRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_CONTENT = 1;

    public interface OnItemClickListener {
        void onIsSelect();

        /** The event that holds the time being played was found again (setUpEventListPostion). */
        void onUpEventListPostionClick(int position, long currentTime, long endTime);

        /** An event was tapped: its span in seconds of the day. */
        void onItemClick(View itemView, int position, long currentTimeS, long endTimeS, EventListInfo.VideoContent videoContent);
    }

    private final Context mContext;
    private List<Object> mItems = new ArrayList<>();
    private OnItemClickListener mListener;
    private int mCheckPos = -1;
    private boolean mPaused;
    private boolean mEnded;

    public EventListRecycleAdapter(Context context) {
        mContext = context;
    }

    public void setItems(List<Object> items) {
        mItems = items == null ? new ArrayList<>() : items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return mItems.get(position) instanceof EventListInfo ? TYPE_TITLE : TYPE_CONTENT;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /** Checks the event at position (unchecking the others); isPause shows it paused. */
    public void setPosition(int position, boolean isPause) {
        check(position);
        mPaused = isPause;
        mEnded = false;
        notifyDataSetChanged();
    }

    /** Shows the checked event's playback paused or running. */
    public void setPositionPause(int position, boolean isPause) {
        if (position == mCheckPos) {
            mPaused = isPause;
            notifyDataSetChanged();
        }
    }

    /** Restores the check of the event at position after a reload; isEnd shows it played to its end. */
    public void updateCheckUI(int position, boolean isCheck, boolean isEnd) {
        check(isCheck ? position : -1);
        mEnded = isCheck && isEnd;
        notifyDataSetChanged();
    }

    /**
     * Finds the event whose span holds the time (seconds of the day, or an absolute time in seconds,
     * taken as its time of the local day) and reports it as checked.
     */
    public void setUpEventListPostion(long time) {
        long secondOfDay = time >= 24 * 3600 ? secondsOfLocalDay(time) : time;
        for (int i = 0; i < mItems.size(); i++) {
            Object item = mItems.get(i);
            if (item instanceof EventListInfo.VideoContent) {
                EventListInfo.VideoContent content = (EventListInfo.VideoContent) item;
                if (secondOfDay >= content.getBeginTime() && secondOfDay <= content.getEndTime()) {
                    if (mListener != null) {
                        mListener.onUpEventListPostionClick(i, content.getBeginTime(), content.getEndTime());
                    }
                    return;
                }
            }
        }
    }

    static long secondsOfLocalDay(long epochSeconds) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTimeInMillis(epochSeconds * 1000);
        return calendar.get(java.util.Calendar.HOUR_OF_DAY) * 3600L
                + calendar.get(java.util.Calendar.MINUTE) * 60L + calendar.get(java.util.Calendar.SECOND);
    }

    private void check(int position) {
        mCheckPos = position;
        for (int i = 0; i < mItems.size(); i++) {
            if (mItems.get(i) instanceof EventListInfo.VideoContent) {
                ((EventListInfo.VideoContent) mItems.get(i)).setTure(i == position);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (viewType == TYPE_TITLE) {
            return new TitleHolder(inflater.inflate(R.layout.item_event_list_title, parent, false));
        }
        return new ContentHolder(inflater.inflate(R.layout.item_event_list_content, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object item = mItems.get(position);
        if (holder instanceof TitleHolder) {
            ((TitleHolder) holder).tvTitle.setText(((EventListInfo) item).getTimeTitle());
            return;
        }
        ContentHolder contentHolder = (ContentHolder) holder;
        EventListInfo.VideoContent content = (EventListInfo.VideoContent) item;
        contentHolder.tvTime.setText(TimeUtil.formatTimeHHmmss(content.getBeginTime()));
        boolean checked = content.isTure();
        contentHolder.itemView.setSelected(checked);
        contentHolder.ivState.setVisibility(checked ? View.VISIBLE : View.GONE);
        if (checked) {
            contentHolder.ivState.setImageResource(mEnded ? R.drawable.ic_cloud_replay
                    : mPaused ? R.drawable.exo_icon_play : android.R.drawable.ic_media_pause);
        }
        contentHolder.itemView.setOnClickListener(v -> {
            int pos = contentHolder.getBindingAdapterPosition();
            if (mListener != null && pos != RecyclerView.NO_POSITION) {
                mListener.onItemClick(v, pos, content.getBeginTime(), content.getEndTime(), content);
            }
        });
    }

    static class TitleHolder extends RecyclerView.ViewHolder {
        final TextView tvTitle;

        TitleHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_event_time_title);
        }
    }

    static class ContentHolder extends RecyclerView.ViewHolder {
        final TextView tvTime;
        final ImageView ivState;

        ContentHolder(View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tv_event_time);
            ivState = itemView.findViewById(R.id.iv_event_state);
        }
    }
}
