/*
 * Connects ItemTouchHelper to GroupsUpdataRecyclerAdapter: each step of a drag over another row is
 * passed to the adapter's onItemMove, which reorders the list.
 */
package com.belvirex.biz.main_page;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/** Lets the rows of the group list be dragged up and down (long press) to reorder them; no swiping. */
public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final GroupsUpdataRecyclerAdapter mAdapter;

    public SimpleItemTouchHelperCallback(GroupsUpdataRecyclerAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Vertical drag only; the swipe flags are 0, so onSwiped is never reached.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source,
                          @NonNull RecyclerView.ViewHolder target) {
        mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        // Returning true tells ItemTouchHelper the move happened, so it keeps the dragged row at
        // its new place.
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
