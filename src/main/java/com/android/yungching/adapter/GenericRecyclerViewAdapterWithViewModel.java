/*
 * Drives a RecyclerView from items that each name their own data-binding layout, binding every row
 * to its item and to one shared view model. setItems diffs the current items against the new ones
 * using the items' own sameness checks. It dispatches the changes and then copies the new items
 * into the adapter's list. An optional long-click listener, reported by adapter position, is
 * handed to each holder as it is created.
 */
package com.android.yungching.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.android.yungching.data.RecyclerViewBaseItem;
import com.android.yungching.mvvm.listener.RecyclerViewLongClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Generic adapter with view model.
 */
public class GenericRecyclerViewAdapterWithViewModel<T extends RecyclerViewBaseItem<T>, V> extends RecyclerView.Adapter<GenericRecyclerViewAdapterWithViewModel.ViewHolder> {

    /**
     * Owned by the adapter: setItems copies into it, so the caller's list is not kept.
     */
    private List<T> list;
    private V viewModel;
    private RecyclerViewLongClickListener longClickListener;

    public GenericRecyclerViewAdapterWithViewModel(V viewModel) {
        this.viewModel = viewModel;
        this.list = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The view type is the item's layout resource id, which onCreateViewHolder inflates directly.
     */
    @Override
    public int getItemViewType(int position) {
        return list.get(position).getRecyclerViewItemLayout();
    }

    public void setItems(List<T> items) {
        // The callback gets the current list before it is cleared below; the diff is already
        // computed by then, so clearing does not change the result.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffUtilCallback(this.list, items));
        diffResult.dispatchUpdatesTo(this);

        this.list.clear();
        this.list.addAll(items);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        holder.bind(list.get(position), viewModel);

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is used as the layout id because getItemViewType returned the item's layout.
        ViewDataBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                viewType,
                parent,
                false
        );

        // The listener is captured when the holder is created, so holders built before
        // setLongClickListener have none.
        return new ViewHolder(binding, longClickListener);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final ViewDataBinding binding;

        public ViewHolder(@NonNull ViewDataBinding binding, RecyclerViewLongClickListener longClickListener) {
            super(binding.getRoot());
            this.binding = binding;

            if (longClickListener != null) {
                binding.getRoot().setOnLongClickListener(view -> {
                    longClickListener.onLongClicked(getAdapterPosition());
                    // Returning true consumes the long press so a normal click does not follow it.
                    return true;
                });
            }
        }

        public void bind(Object obj, Object viewModel) {
            // binding variable ids of the item and the view model
            binding.setVariable(4, obj);
            binding.setVariable(8, viewModel);
            // Applies the values now instead of on the next frame, so the row shows the right data
            // before it is measured and drawn.
            binding.executePendingBindings();
        }
    }

    public void setLongClickListener(RecyclerViewLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public class DiffUtilCallback extends DiffUtil.Callback {

        private List<T> oldList;
        private List<T> newList;

        public DiffUtilCallback(List<T> oldList, List<T> newList) {
            this.oldList = oldList;
            this.newList = newList;
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            // check whether the item contents are same or not
            T oldItem = oldList.get(oldItemPosition);
            T newItem = newList.get(newItemPosition);

            // DiffUtil asks this only for pairs that areItemsTheSame accepted; false here yields a
            // change update for that row.
            return oldItem.areContentsSame(newItem);
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // check whether items are same or not
            T oldItem = oldList.get(oldItemPosition);
            T newItem = newList.get(newItemPosition);

            return oldItem.areItemsSame(newItem);
        }

        @Override
        public int getNewListSize() {
            // A null list counts as empty for the diff size.
            return newList == null ? 0 : newList.size();
        }

        @Override
        public int getOldListSize() {
            return oldList == null ? 0 : oldList.size();
        }
    }
}
