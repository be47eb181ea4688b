/*
 * Renders a mixed RecyclerView list of visit records, where items of type 0 are date headers
 * showing a date and a weekday, and items of type 1 are single operation entries. The caller
 * supplies the list already interleaved. convert dispatches on getItemType and casts to the
 * matching bean, so each item's type value must agree with its concrete class. An entry shows "me"
 * and hides the share marker when the operator is the record's owner or the logged-in user.
 */
package com.belvirex.qiaoanzhilian.ui.activity.ui.adapter;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belvirex.common.AccountManager;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.data.bean.QuickMultipleEntity;
import com.belvirex.qiaoanzhilian.ali.data.bean.VisitRecordContentItem;
import com.belvirex.qiaoanzhilian.ali.data.bean.VisitRecordTitleItem;

import java.util.List;

public class UseRecordAdapter extends BaseMultiItemQuickAdapter<QuickMultipleEntity, BaseViewHolder> {

    /**
     * Each item type is registered with its own row layout. Type 0 uses the title layout and type
     * 1 uses the entry layout, matching the two cases handled in convert.
     */
    public UseRecordAdapter(List<QuickMultipleEntity> data) {
        super(data);
        addItemType(0, R.layout.adapter_visit_record_title);
        addItemType(1, R.layout.adapter_visit_record);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(@NonNull BaseViewHolder helper, QuickMultipleEntity item) {
        switch (item.getItemType()) {
            case 0:
                // The cast assumes every type 0 item is a VisitRecordTitleItem. A type value
                // paired with the wrong class throws ClassCastException here.
                VisitRecordTitleItem visitRecordTitleItem = (VisitRecordTitleItem) item;
                helper.setText(R.id.tv_date, visitRecordTitleItem.getDate());
                helper.setText(R.id.tv_week, visitRecordTitleItem.getWeekday());
                break;
            case 1:
                VisitRecordContentItem visitRecordContentItem = (VisitRecordContentItem) item;
                // equals is called on getOwnerId and getOperatorId, so both must be non-null. If
                // the operator matches the owner or the current AccountManager user, the row reads
                // as the user's own action. Otherwise it shows the operator's account and reveals
                // tv_share.
                if (visitRecordContentItem.getOwnerId().equals(visitRecordContentItem.getOperatorId()) ||
                        visitRecordContentItem.getOperatorId().equals(AccountManager.getUserId())) {
                    helper.setText(R.id.tv_operator, getContext().getString(R.string.me));
                    helper.getView(R.id.tv_share).setVisibility(View.GONE);
                } else {
                    helper.setText(R.id.tv_operator, visitRecordContentItem.getOperatorAccount());
                    helper.getView(R.id.tv_share).setVisibility(View.VISIBLE);
                }
                helper.setText(R.id.tv_operation, visitRecordContentItem.getOperationTypeStr());
                helper.setText(R.id.tv_device_name, "设备名称：" + visitRecordContentItem.getDeviceAliasName());
                // A time is cut to hours and minutes only when it splits into exactly three colon
                // parts. For example, "14:05:33" becomes "14:05". A value like "14:05", or one
                // with no colon, is shown unchanged.
                if (visitRecordContentItem.getDateHour().contains(":")) {
                    String[] hour = visitRecordContentItem.getDateHour().split(":");
                    if (hour.length == 3) {
                        helper.setText(R.id.tv_time, hour[0] + ":" + hour[1]);
                    } else {
                        helper.setText(R.id.tv_time, visitRecordContentItem.getDateHour());
                    }
                } else {
                    helper.setText(R.id.tv_time, visitRecordContentItem.getDateHour());
                }
                break;
            default:
                break;
        }
    }

}
