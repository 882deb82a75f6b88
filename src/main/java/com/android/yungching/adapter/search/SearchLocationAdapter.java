/*
 * Lists search locations, with an optional icon and checkbox on each row. dataChange sets the list
 * and both display flags, then redraws every row. While checkboxes are shown, each row's name
 * colour and checkbox drawable follow that item's check state. Tapping a row passes the item and
 * the item's own type to the listener, so the item decides the click type.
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

import com.android.yungching.data.search.SearchLocation;
import com.android.yungching.listener.YCAdapterListener;

import veldedex.housefun.R;

import java.util.List;

public class SearchLocationAdapter extends RecyclerView.Adapter<SearchLocationAdapter.ViewHolder> {

    private List<SearchLocation> mData; //List 資料
    private boolean mShowIcon = false, mShowCheck = false; //是否在Item內顯示Icon和Check出來
    private YCAdapterListener mListener; //Adapter點擊Listener
    /**
     * Resolved once from the constructor's context. Yellow marks checked names and gray marks
     * unchecked ones.
     */
    private int mYellowColor, mGrayColor;

    //建構子(將Listener塞入此次產生的Adapter)
    public SearchLocationAdapter(Context context, YCAdapterListener listener) {
        mListener = listener;
        mYellowColor = ContextCompat.getColor(context, R.color.yellow_c79400);
        mGrayColor = ContextCompat.getColor(context, R.color.detail_item_title);
    }

    //Data有改變得時候在這裡Update
    public void dataChange(List<SearchLocation> data, boolean showIcon, boolean showCheck) {
        mData = data;
        mShowIcon = showIcon;
        // The flags apply to every row, not per item.
        mShowCheck = showCheck;
        notifyDataSetChanged();
    }

    //獲取每個Holder裡面的資料
    public SearchLocation getItem(int position) {
        // Returns null before any data is set; an out-of-range position still throws from
        // List.get.
        return mData == null ? null : mData.get(position);
    }

    //外界用來抓這個Adapter有多少Item
    @Override
    public int getItemCount() {
        // A list that has not been set counts as empty, so nothing binds before the first
        // dataChange.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    //該ViewHolder如何Bind
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SearchLocation data = mData.get(position);

        holder.name.setText(data.getName()); //設定名字
        // The click type comes from data.getType(), so items in one list can report different
        // click types.
        holder.layout.setOnClickListener(view -> mListener.onObjectClick(data, data.getType())); //點擊該Item的功能

        holder.check.setVisibility(mShowCheck ? View.VISIBLE : View.GONE); //是否顯示Check
        // Visibility was set just above from mShowCheck, so this branch runs only when checkboxes
        // are enabled; the name colour is set only here.
        if (holder.check.getVisibility() == View.VISIBLE) {
            holder.name.setTextColor(data.isCheck() ? mYellowColor : mGrayColor); //是否選取名字顏色改變
            holder.check.setBackgroundResource(data.isCheck() ? R.drawable.ic_checkbox_on : R.drawable.ic_checkbox_off); //是否選取Check圖示改變
        }

        holder.icon.setVisibility(mShowIcon ? View.VISIBLE : View.GONE); //是否顯示Icon顯示或隱藏
        if (holder.icon.getVisibility() == View.VISIBLE) {
            // getIcon is used as a drawable resource id for the icon's background.
            holder.icon.setBackgroundResource(data.getIcon()); //設定Icon，若隱藏則不執行
        }
    }

    //實際產生並且回傳ViewHolder的方法
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_search_location, parent, false);
        return new ViewHolder(view);
    }

    //建構ViewHolder
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView name;
        RelativeLayout layout;
        ImageView icon;
        ImageView check;

        public ViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.list_lay_search_location);
            name = itemView.findViewById(R.id.list_location_name);
            icon = itemView.findViewById(R.id.list_location_icon);
            check = itemView.findViewById(R.id.list_location_check);
        }
    }
}
