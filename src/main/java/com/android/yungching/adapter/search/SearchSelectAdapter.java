/*
 * Shows a list of selectable options in a RecyclerView, each row with a label and a checkbox whose
 * look follows the item's check flag. Callers push a whole list through dataChange, which redraws
 * every row. Tapping a row only reports the bound item to the listener with SEARCH_SELECTED; the
 * adapter never changes the check flag itself, so a new check state appears only when the caller
 * sends updated data back.
 */
package com.android.yungching.adapter.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.yungching.data.enum_.ClickType;
import com.android.yungching.data.search.SearchDialogData;
import com.android.yungching.listener.YCAdapterListener;

import veldedex.housefun.R;

import java.util.List;

public class SearchSelectAdapter extends RecyclerView.Adapter<SearchSelectAdapter.ViewHolder> {

    private YCAdapterListener mListener;
    /**
     * Resolved once in the constructor so that binding reuses the ints; yellow marks checked rows
     * and gray marks unchecked ones.
     */
    private int mYellowColor, mGrayColor;

    private List<SearchDialogData> mData;

    public SearchSelectAdapter(Context context, YCAdapterListener l) {
        mListener = l;
        mYellowColor = ContextCompat.getColor(context, R.color.yellow_c79400);
        mGrayColor = ContextCompat.getColor(context, R.color.detail_item_title);
    }

    /**
     * Replaces the list reference and redraws all rows; passing null empties the list, since
     * getItemCount then reports 0.
     */
    public void dataChange(List<SearchDialogData> data) {
        mData = data;
        notifyDataSetChanged();
    }

    /**
     * Returns null before any data is set; otherwise an out-of-range index throws from List.get.
     */
    public SearchDialogData getItem(int index) {
        if (mData == null) return null;
        return mData.get(index);
    }

    @Override
    public int getItemCount() {
        if (mData == null) return 0;
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // Every view type falls to the default branch, so all rows bind the same way.
        switch (holder.getItemViewType()) {
            default:
                final SearchDialogData data = mData.get(position);
                holder.value.setText(data.getValue());
                holder.value.setTextColor(data.isCheck() ? mYellowColor : mGrayColor);
                holder.check.setBackgroundResource(data.isCheck() ? R.drawable.ic_checkbox_on : R.drawable.ic_checkbox_off);
                // The lambda captures the item bound to this row, so a tap reports that exact
                // object to the listener.
                holder.layout.setOnClickListener(v -> mListener.onObjectClick(data, ClickType.SEARCH_SELECTED));
                break;
        }
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_search_dialog, parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView value;
        ImageView check;
        RelativeLayout layout;

        public ViewHolder(View itemView) {
            super(itemView);
            value = itemView.findViewById(R.id.list_search_dialog_name);
            check = itemView.findViewById(R.id.list_search_dialog_check);
            layout = itemView.findViewById(R.id.list_lay_search_dialog);
        }
    }
}
