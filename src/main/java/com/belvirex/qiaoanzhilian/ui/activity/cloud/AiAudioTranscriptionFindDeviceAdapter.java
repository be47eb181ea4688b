package com.belvirex.qiaoanzhilian.ui.activity.cloud;

import androidx.annotation.NonNull;

import com.belvirex.biz_vas.bean.AiAudioTranscriptionFindDeviceResponse;
import com.belvirex.lib_common_ui.view.CheckItemView;
import com.belvirex.qiaoanzhilian.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * The devices an AI audio transcription package can go to, one check row each (the device id);
 * the screen toggles a row's check on a tap.
 */
public class AiAudioTranscriptionFindDeviceAdapter
        extends BaseQuickAdapter<AiAudioTranscriptionFindDeviceResponse.RowsBean, BaseViewHolder> {

    public AiAudioTranscriptionFindDeviceAdapter(List<AiAudioTranscriptionFindDeviceResponse.RowsBean> data) {
        super(R.layout.item_cloud_device_list, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, AiAudioTranscriptionFindDeviceResponse.RowsBean item) {
        CheckItemView row = holder.getView(R.id.btn_background);
        row.setTitle(item.getDevice_id());
        row.setLeftImage(R.drawable.icon_device_type_default);
        // The row's own click would swallow the tap; the adapter's item click toggles the check.
        row.setClickable(false);
        if (item.isCheck()) {
            row.check();
            row.setBackgroundResource(R.drawable.btn_5ebf_round);
        } else {
            row.unCheck();
            row.setBackgroundResource(R.drawable.btn_fafa_round);
        }
    }
}
