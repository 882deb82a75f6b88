/*
 * Shows a single row, inflated from the header layout, whose text is fixed when the adapter is
 * constructed.
 */
package com.android.yungching.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import veldedex.housefun.R;

public class AiHeaderAdapter extends RecyclerView.Adapter<AiHeaderAdapter.HVH> {
    private final CharSequence text;

    public AiHeaderAdapter(CharSequence text) {
        this.text = text;
        // Stable IDs are turned on, and the only row always reports ID -1. This works because
        // getItemCount is always 1.
        setHasStableIds(true);
    }

    @Override public long getItemId(int position) { return -1L; }

    @Override public int getItemCount() { return 1; } // 永遠 1 筆，等於頭部區域

    @NonNull
    @Override
    public HVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ai_header, parent, false);
        return new HVH(v);
    }

    @Override
    public void onBindViewHolder(@NonNull HVH holder, int position) {
        // The text is set on every bind, so a recycled holder always shows this adapter's text.
        holder.tv.setText(text);
    }

    public static class HVH extends RecyclerView.ViewHolder {
        final TextView tv;
        public HVH(@NonNull View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv_header_hint);
        }
    }
}
