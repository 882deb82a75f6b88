/*
 * Shows keyword suggestions in a RecyclerView, colouring the first match of the typed keyword
 * inside each suggestion and showing the suggestion's result count. dataChange replaces the list
 * and the keyword together and redraws every row. Binding builds an HTML string of coloured font
 * spans and renders it with Html.fromHtml. Tapping a row passes its Keyword to the listener with
 * the SEARCH_KEYWORD_SELECTED click type.
 */
package com.android.yungching.adapter.search;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.yungching.data.api.search.objects.Keyword;
import com.android.yungching.data.enum_.ClickType;
import com.android.yungching.listener.YCAdapterListener;

import veldedex.housefun.R;

import java.util.List;

public class SearchKeywordAdapter extends RecyclerView.Adapter<SearchKeywordAdapter.ViewHolder> {

    private List<Keyword> mData; //List 資料
    private YCAdapterListener mListener; //Adapter點擊Listener
    private Context mContext; //初始化的Context
    private String mKeyword; //關鍵字字串

    //建構子(將Listener塞入此次產生的Adapter)
    public SearchKeywordAdapter(Context context, YCAdapterListener listener) {
        mListener = listener;
        mContext = context;
    }

    //Data有改變得時候在這裡Update
    public void dataChange(List<Keyword> data, String keyword) {
        // onBindViewHolder reads mKeyword for every row, so the list and the keyword are always
        // set together here.
        mData = data;
        mKeyword = keyword;
        notifyDataSetChanged();
    }

    //獲取每個Holder裡面的資料
    public Keyword getItem(int position) {
        // Returns null before any data is set; an out-of-range position still throws from
        // List.get.
        return mData == null ? null : mData.get(position);
    }

    //外界用來抓這個Adapter有多少Item
    @Override
    public int getItemCount() {
        // A list that has not been set counts as empty, so no rows bind before the first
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
        Keyword data = mData.get(position);

        int keywordLength = mKeyword.length(); //取得輸入字串長度
        // indexOf is case-sensitive and finds only the first occurrence, so only that occurrence
        // is highlighted.
        int startIndex = data.getKeyword().indexOf(mKeyword);

        StringBuilder name = new StringBuilder();

        // Example: keyword "ab" in "xabyab" gives startIndex 1, so the text splits into "x", a
        // highlighted "ab" and "yab", and the second match stays gray. An empty keyword gives
        // startIndex 0 but fails the length check, so the whole text is drawn gray.
        if (startIndex != -1 && keywordLength != 0) {
            String before = data.getKeyword().substring(0, startIndex); //比對之前字串
            // Skips past the matched span, so after holds everything following the highlighted
            // part.
            String after = data.getKeyword().substring(startIndex + keywordLength); //比對後之後字串

            name.append("<font color=\"#616161\">");
            name.append(before);
            name.append("</font>");
            name.append("<font color=\"#C79400\">");
            // Appends the typed keyword itself, which has the same characters as the matched span
            // because indexOf matched it exactly.
            name.append(mKeyword);
            name.append("</font>");
            name.append("<font color=\"#616161\">");
            name.append(after);
            name.append("</font>");
        } else {
            name.append("<font color=\"#616161\">");
            name.append(data.getKeyword());
            name.append("</font>");
        }

        holder.name.setText(Html.fromHtml(name.toString()));
        holder.count.setText(mContext.getString(R.string.txt_keyword_result_count, String.valueOf(data.getCount())));
        // The lambda captures the item bound at this call, so a recycled holder reports whichever
        // item it most recently displayed.
        holder.layout.setOnClickListener(view -> mListener.onObjectClick(data, ClickType.SEARCH_KEYWORD_SELECTED)); //點擊該Item的回傳資料
    }

    //實際產生並且回傳ViewHolder的方法
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_search_keyword, parent, false);
        return new ViewHolder(view);
    }

    //建構ViewHolder
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView name;
        TextView count;
        RelativeLayout layout;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.list_search_keyword_name);
            count = itemView.findViewById(R.id.list_search_keyword_count);
            layout = itemView.findViewById(R.id.list_lay_search_keyword);
        }
    }
}
