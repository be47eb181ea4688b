/*
 * Chooses one of two page layouts for each BannerBean from its type, wires each page's buttons to
 * the listener with fixed action codes, and draws the rating page from the message's
 * event_accurate plus two selection flags. The flags are set from outside and read only in
 * onBindView, so a change shows once the page is bound again. Any type other than "0", null
 * included, gets the rating layout.
 */
package com.belvirex.qiaoanzhilian.ui.activity.setting.message.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvirex.qiaoanzhilian.R;
import com.raldatro.lib_common_data.bean.MessageData;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;
import java.util.Objects;

/**
 * The banner under an alarm picture: page "0" offers the cloud storage purchase, page "1" asks
 * whether the event was recognised right (satisfied, dissatisfied, model feedback). Clicks go to
 * the listener as 0 satisfied, 1 dissatisfied, 2 feedback, 3 buy cloud storage.
 */
public class CustomBannerAdapter extends BannerAdapter<CustomBannerAdapter.BannerBean, CustomBannerAdapter.BannerHolder> {

    public interface onBannerClickListener {
        void onClick(int position);
    }

    /** One banner page, told apart by its type ("0" purchase, "1" rating). */
    public static class BannerBean {
        private final String type;

        public BannerBean(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }

        @Override
        public boolean equals(Object o) {
            // Beans are equal by type alone, so two rating pages compare equal; two null types are
            // equal too.
            return o instanceof BannerBean && Objects.equals(type, ((BannerBean) o).type);
        }

        @Override
        public int hashCode() {
            // Hashes the same field as equals, keeping the two consistent.
            return Objects.hashCode(type);
        }
    }

    static class BannerHolder extends RecyclerView.ViewHolder {
        BannerHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    private final onBannerClickListener mListener;
    /**
     * May be null; then the rating page is never treated as already rated.
     */
    private final MessageData mMessageData;
    /** The rating the screen shows chosen: satisfied (positive) or dissatisfied (negative). */
    private boolean positiveSelect;
    private boolean negativeSelect;

    public CustomBannerAdapter(List<BannerBean> datas, onBannerClickListener listener, MessageData messageData) {
        super(datas);
        this.mListener = listener;
        this.mMessageData = messageData;
    }

    @Override
    public int getItemViewType(int position) {
        // Banner positions are first mapped to data indices with getRealPosition; a "0" bean gives
        // view type 0 and every other bean 1, matching the layout picked in onCreateHolder.
        return "0".equals(getData(getRealPosition(position)).getType()) ? 0 : 1;
    }

    @Override
    public BannerHolder onCreateHolder(ViewGroup parent, int viewType) {
        int layout = viewType == 0 ? R.layout.item_banner_buy_cloud : R.layout.item_banner_event_rating;
        return new BannerHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindView(BannerHolder holder, BannerBean data, int position, int size) {
        if ("0".equals(data.getType())) {
            holder.itemView.findViewById(R.id.tv_banner_buy).setOnClickListener(v -> click(3));
        } else {
            // A rated event (event_accurate set) shows the rating as done.
            boolean rated = mMessageData != null && mMessageData.getEvent_accurate() != null
                    && !mMessageData.getEvent_accurate().isEmpty();
            View satisfied = holder.itemView.findViewById(R.id.tv_banner_satisfied);
            View dissatisfied = holder.itemView.findViewById(R.id.tv_banner_dissatisfied);
            // Once rated, both choices are disabled, so their listeners get no clicks, while the
            // flags still mark which one shows as chosen; feedback stays clickable.
            satisfied.setEnabled(!rated);
            dissatisfied.setEnabled(!rated);
            satisfied.setSelected(positiveSelect);
            dissatisfied.setSelected(negativeSelect);
            satisfied.setOnClickListener(v -> click(0));
            dissatisfied.setOnClickListener(v -> click(1));
            holder.itemView.findViewById(R.id.tv_banner_feedback).setOnClickListener(v -> click(2));
        }
    }

    public void setPositiveSelect(boolean positiveSelect) {
        this.positiveSelect = positiveSelect;
    }

    public void setNegativeSelect(boolean negativeSelect) {
        this.negativeSelect = negativeSelect;
    }

    /**
     * The argument is the action code (0 to 3), not a banner position; with no listener the click
     * is dropped.
     */
    private void click(int position) {
        if (mListener != null) mListener.onClick(position);
    }
}
