/*
 * Feeds a list of strings to a spinner-style AdapterView. It uses one layout for the closed view
 * and another for drop-down rows. In the drop-down, the row at the stored selected position gets
 * its text view marked selected.
 */
package com.android.yungching.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import veldedex.housefun.R;

import java.util.List;

public class FilterAdapter extends BaseAdapter {

    private Context mContext;

    private List<String> mDataList;

    /**
     * Defaults to 0 until setSelectedPosition is called; only drop-down binding reads it.
     */
    private int mSelectedPosition;

    public FilterAdapter(@NonNull Context context, @NonNull List<String> dataList) {
        mContext = context;
        mDataList = dataList;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated only when there is nothing to recycle. Its ViewHolder is stored as
        // the tag, so reused rows skip findViewById.
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.view_spinner_item_dropdown,
                    parent,
                    false
            );
            ViewHolder viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        viewHolder.itemName.setText(mDataList.get(position));

        // Both branches are needed because recycled rows keep the selected state from their
        // previous position.
        if (mSelectedPosition == position) {
            viewHolder.itemName.setSelected(true);
        } else {
            viewHolder.itemName.setSelected(false);
        }

        return convertView;
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.view_spinner_item,
                    parent,
                    false
            );
            ViewHolder viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        viewHolder.itemName.setText(mDataList.get(position));

        return convertView;
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    /**
     * Only stores the index and does not notify, so the drop-down shows the new selection the next
     * time rows are bound.
     */
    public void setSelectedPosition(int position) {
        mSelectedPosition = position;
    }

    public static class ViewHolder {

        TextView itemName;

        public ViewHolder(View view) {
            itemName = (TextView) view.findViewById(R.id.textView_item_name);
        }
    }
}
