/*
 * A bottom sheet that lists selectable day rows and reports which ones are ticked when sure is
 * tapped. onCreate fills the title from titleRes() and the list from createAdapter(), and a
 * subclass overrides these two hooks to reuse the same layout, buttons and callback wiring. The
 * list of SevenDayBean objects given to the constructor is the one shared state: the adapter shows
 * it, and selectedDays reads each bean's isSelect only at the moment sure is tapped. Both buttons
 * close the sheet before calling the listener, and a null listener is allowed.
 */
package com.belvirex.qiaoanzhilian.ui.activity.lock.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvirex.lib_common_ui.bean.SevenDayBean;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ui.activity.lock.adapters.LockSevenDaysAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The bottom sheet for the days a visitor password repeats on (week days for recycle type 0, days
 * of the month for 1): the days can be ticked, one only when single; sure hands the ticked days on, cancel tells
 * the listener.
 */
public class LockRecycleTypeBottomDialog extends BottomSheetDialog {
    /**
     * Held by reference and handed to the adapter as is, so selectedDays sees whatever state those
     * same bean objects have when sure is tapped.
     */
    private final List<SevenDayBean> days;
    /**
     * Not used to build the list; it is only passed back unchanged through onSure.
     */
    private final int recycleType;
    /**
     * Passed to the adapter, which decides how single selection is enforced.
     */
    private final boolean single;
    private final RecycleTypeClickListener listener;

    /**
     * Only onSure must be implemented, because onCancel has an empty default.
     */
    public interface RecycleTypeClickListener {
        void onSure(List<SevenDayBean> selectedDays, int recycleType);

        default void onCancel() {
        }
    }

    public LockRecycleTypeBottomDialog(@NonNull Context context, int theme, List<SevenDayBean> days,
                                       int recycleType, boolean single, RecycleTypeClickListener listener) {
        super(context, theme);
        this.days = days;
        this.recycleType = recycleType;
        this.single = single;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain recycle_days_title, recycle_days_rv, recycle_days_cancel and
        // recycle_days_sure, because each is looked up and used without a null check.
        setContentView(R.layout.dialog_lock_recycle_days);
        TextView title = findViewById(R.id.recycle_days_title);
        // Calls the overridable hook here, in onCreate rather than the constructor, so an override
        // runs only after the subclass is fully built.
        title.setText(titleRes());
        RecyclerView recyclerView = findViewById(R.id.recycle_days_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(createAdapter(days, single));
        findViewById(R.id.recycle_days_cancel).setOnClickListener(v -> {
            // The sheet is dismissed before the listener runs, and this happens whether or not a
            // listener was given.
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        });
        findViewById(R.id.recycle_days_sure).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                // For example, with three beans of which the first and third have isSelect true,
                // onSure gets a new two-element list holding those same two objects, together with
                // the recycleType from the constructor.
                listener.onSure(selectedDays(days), recycleType);
            }
        });
    }

    /**
     * Hook for the title string; LockRecycleTypeBottomDialog2 overrides it.
     */
    protected int titleRes() {
        return R.string.lock_choose_recycle_date_tip;
    }

    /**
     * Hook for the list adapter. It gets the constructor's days and single values from onCreate.
     */
    protected RecyclerView.Adapter<?> createAdapter(List<SevenDayBean> days, boolean single) {
        return new LockSevenDaysAdapter(getContext(), days, single);
    }

    /** The ticked days, in list order. */
    static List<SevenDayBean> selectedDays(List<SevenDayBean> days) {
        // A new list is returned each time, so the caller can change it without touching days. The
        // beans inside it are the same objects as in days.
        List<SevenDayBean> selected = new ArrayList<>();
        // A null days list gives an empty result, so onSure never receives null.
        if (days != null) {
            for (SevenDayBean day : days) {
                if (day.isSelect()) {
                    selected.add(day);
                }
            }
        }
        return selected;
    }
}
