/*
 * A gray overlay that tells the user the data allowance is used up and prompts a recharge, built
 * entirely in the constructor. It inflates its layout into itself and then sets the icon, text
 * color and message.
 */
package com.belvirex.qiaoanzhilian.ui.activity.play.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvirex.qiaoanzhilian.R;

public class OutOfTrafficView extends RelativeLayout {
    private Context context;

    public OutOfTrafficView(Context context, boolean isOwner) {
        super(context);
        this.context = context;
        init(isOwner);
    }

    private void init(boolean isOwner) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // If the inflater service is unavailable, nothing is inflated and the layout stays empty.
        if (inflater != null) {
            View view = inflater.inflate(R.layout.out_off_traffic_view, this);
            // Because inflate is given this view as the root, it returns this view, so the gray
            // background applies to the whole overlay.
            view.setBackgroundColor(getResources().getColor(R.color.C_4E_4E_4E));
            ImageView loadIV = view.findViewById(R.id.iv_load);
            loadIV.setImageResource(R.drawable.icon_out_of_traffic);
            final TextView loadTV = view.findViewById(R.id.tx_load);
            loadTV.setTextColor(getResources().getColor(R.color.C_9A_9A_9A));
            loadTV.setText(R.string.out_of_data_click_to_recharge_data);
        }
    }
}
