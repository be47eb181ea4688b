/*
 * Matches each data item to a row type by checking, in registration order, which registered class
 * it is an instance of. That index is the view type, and it selects both the layout to inflate and
 * the injector that binds the row. Three parallel lists hold the registrations; register adds to
 * all three at once, which keeps them in step. updateData replaces the items wholesale in the
 * adapter's own list.
 */
package com.belvirex.lib_common_ui.view.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvirex.lib_common_ui.view.recycler.inject.IViewInjector;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter set up in one chain: each registered data class gets its row layout and the
 * injector that fills the row; attachTo sets it on a RecyclerView, updateData replaces the items.
 */
public class SlimAdapter extends RecyclerView.Adapter<SlimAdapter.SlimViewHolder> {
    /**
     * Entry i of types, layouts and injectors together make up the i-th registration.
     */
    private final List<Class<?>> types = new ArrayList<>();
    private final List<Integer> layouts = new ArrayList<>();
    private final List<SlimInjector<?>> injectors = new ArrayList<>();
    /**
     * Items may be of any type, but each must be an instance of some registered class or
     * getItemViewType throws.
     */
    private final List<Object> data = new ArrayList<>();

    public static SlimAdapter create() {
        return new SlimAdapter();
    }

    /**
     * The first matching registration wins, so a subclass must be registered before its
     * superclass; a row for Object registered first would catch every item.
     */
    public <T> SlimAdapter register(int layoutRes, Class<T> clazz, SlimInjector<T> injector) {
        types.add(clazz);
        layouts.add(layoutRes);
        injectors.add(injector);
        return this;
    }

    public SlimAdapter attachTo(RecyclerView recyclerView) {
        recyclerView.setAdapter(this);
        return this;
    }

    public SlimAdapter updateData(List<?> list) {
        // A null list just empties the adapter; the whole list is redrawn, since no details of the
        // change are known.
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
        return this;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = data.get(position);
        for (int i = 0; i < types.size(); i++) {
            if (types.get(i).isInstance(item)) {
                return i;
            }
        }
        // An item with no matching class fails here, during layout, not when updateData is called.
        throw new IllegalStateException("no row registered for " + item.getClass().getName());
    }

    @NonNull
    @Override
    public SlimViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type is the registration index, so it picks the layout directly.
        return new SlimViewHolder(LayoutInflater.from(parent.getContext()).inflate(layouts.get(viewType), parent, false));
    }

    /**
     * The unchecked cast holds because the view type is the index of a class the item is an
     * instance of, so the injector gets an item of the type it was registered for.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull SlimViewHolder holder, int position) {
        ((SlimInjector<Object>) injectors.get(holder.getItemViewType())).onInject(data.get(position), holder);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class SlimViewHolder extends RecyclerView.ViewHolder implements IViewInjector<SlimViewHolder> {
        SlimViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public <T extends View> T findViewById(int id) {
            // Views are looked up afresh on every call; nothing is cached in the holder.
            return itemView.findViewById(id);
        }

        @Override
        public int getItemPosition() {
            // This is the adapter position at the time of the call; it can differ from the bound
            // position after later changes, or be NO_POSITION.
            return getAdapterPosition();
        }
    }
}
