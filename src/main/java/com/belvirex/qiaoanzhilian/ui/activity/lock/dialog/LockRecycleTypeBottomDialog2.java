/*
 * The same bottom sheet as LockRecycleTypeBottomDialog, with only the title and the adapter
 * changed. The list rows are the available repeat types instead of days. Sure still returns the
 * ticked beans, cancel behaves as in the parent, and so does the null-listener handling.
 */
package com.belvirex.qiaoanzhilian.ui.activity.lock.dialog;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvirex.lib_common_ui.bean.SevenDayBean;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ui.activity.lock.adapters.LockRecycleTypeAdapter;

import java.util.List;

/** The bottom sheet for how a visitor password repeats (weekly or monthly), listed by LockRecycleTypeAdapter. */
public class LockRecycleTypeBottomDialog2 extends LockRecycleTypeBottomDialog {

    /**
     * An empty subtype. It narrows the type this constructor accepts, but the callbacks stay
     * onSure and onCancel from the parent.
     */
    public interface RecycleTypeClickListener extends LockRecycleTypeBottomDialog.RecycleTypeClickListener {
    }

    public LockRecycleTypeBottomDialog2(@NonNull Context context, int theme, List<SevenDayBean> types,
                                        int recycleType, boolean single, RecycleTypeClickListener listener) {
        super(context, theme, types, recycleType, single, listener);
    }

    @Override
    protected int titleRes() {
        // Called by the parent's onCreate in place of the day-picking title.
        return R.string.lock_choose_recycle_type_tip;
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter(List<SevenDayBean> days, boolean single) {
        // The parent passes its stored list and single flag here, so the types list fills this
        // adapter.
        return new LockRecycleTypeAdapter(getContext(), days, single);
    }
}
