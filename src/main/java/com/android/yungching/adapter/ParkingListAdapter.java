/*
 * Shows parking description strings in a RecyclerView, one row per string, and numbers the rows
 * only for brand type 1.
 */
package com.android.yungching.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import veldedex.housefun.R;

import java.util.List;

public class ParkingListAdapter extends RecyclerView.Adapter<ParkingListAdapter.ViewHolder>  {
    private List<String> dataList;
    private Context context;
    /**
     * Only the value 1 turns on row numbers. It is fixed at construction, so every row follows the
     * same rule.
     */
    private int brandType;

    public ParkingListAdapter(Context context, List<String> dataList, int brandType) {
        this.dataList = dataList;
        this.context = context;
        this.brandType = brandType;
    }

    @Override
    public int getItemCount() {
        // The list is read directly, so it must not be null.
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        String data = dataList.get(position);
        // Other brand types clear the number, so a recycled holder shows none. With brand 1,
        // position 0 shows "1" and position 4 shows "5".
        if(brandType !=1){
            viewHolder.txtNo.setText(null);
        }else{
            viewHolder.txtNo.setText(String.valueOf(position+1));
        }
        viewHolder.txtDetail.setText(data);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view is inflated against the parent for its layout params but not attached;
        // RecyclerView attaches it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_detail_house_parking,parent,false);
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView txtNo;
        TextView txtDetail;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txtNo = (TextView)itemView.findViewById(R.id.txt_no);
            txtDetail = (TextView)itemView.findViewById(R.id.txt_detail_house_parking);
        }
    }
}
