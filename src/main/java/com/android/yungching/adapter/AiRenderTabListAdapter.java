/*
 * Shows render-area tab labels in a RecyclerView and tracks one selected tab. A click stores the
 * row's adapter position in selectedItemPosition and rebinds every row, so only that row gets the
 * highlight colour and a visible underline. It then passes the position, the RenderArea and the
 * clicked view to the registered listener. setData replaces the list as a whole, and
 * deselectAllItems resets the selection to -1, which no row matches.
 */
package com.android.yungching.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.android.yungching.data.RawRenderStyle;

import veldedex.housefun.R;

import java.util.ArrayList;
import java.util.List;

public class AiRenderTabListAdapter extends RecyclerView.Adapter<AiRenderTabListAdapter.ViewHolder> {

    private List<RawRenderStyle.RenderArea> data;
    private OnItemClickListener itemClickListener;
    private Activity activity;
    /**
     * -1 means nothing is selected; no adapter position is negative, so while it holds, bind
     * styles every row as unselected.
     */
    public int selectedItemPosition = -1; // Initially nothing is selected

    public AiRenderTabListAdapter(Activity context) {
        this.activity = context;
        this.data = new ArrayList<>();
    }

    public void deselectAllItems() {
        selectedItemPosition = -1;
        // A full rebind is needed because the previously highlighted row, wherever it is, must be
        // restyled.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setData(List<RawRenderStyle.RenderArea> data) {
        // The list is kept by reference, not copied, so later changes to the caller's list show
        // only after another notify call.
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(data.get(position));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ai_tran_tab, parent, false);
        return new ViewHolder(view);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ConstraintLayout linTabItem;
        private TextView txtTabTitle;
        private View viewTabLine;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            linTabItem = itemView.findViewById(R.id.lin_tab_item);
            txtTabTitle = itemView.findViewById(R.id.txt_tab_title);
            viewTabLine = itemView.findViewById(R.id.view_tab_line);

            itemView.setOnClickListener(v -> {
                // getAdapterPosition returns NO_POSITION while the holder is detached or its item
                // is pending removal, and the click is then ignored. Otherwise the selection is
                // updated and all rows are redrawn before the listener runs.
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    selectedItemPosition = position;
                    notifyDataSetChanged();
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position, data.get(position), v);
                    }
                }
            });
        }

        public void bind(RawRenderStyle.RenderArea item) {
            txtTabTitle.setText(item.getName());

            // The selected row gets the highlight colour and a visible yellow line. Other rows get
            // the status colour and an INVISIBLE line, which still takes up space, so the tab
            // height does not change.
            if (getAdapterPosition() == selectedItemPosition) {
                txtTabTitle.setTextColor(activity.getResources().getColor(R.color.poi_item_summon));
                viewTabLine.setBackgroundResource(R.drawable.shape_rectangle_yellow);
                viewTabLine.setVisibility(View.VISIBLE);
            } else {
                txtTabTitle.setTextColor(activity.getResources().getColor(R.color.status_text));
                viewTabLine.setBackgroundResource(R.drawable.shape_rectangle_white_1);
                viewTabLine.setVisibility(View.INVISIBLE);
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, RawRenderStyle.RenderArea item, View view);
    }

}
