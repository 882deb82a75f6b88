/*
 * Shows a note's viewing history as rows of agent name and inspection time, with the time
 * formatted by DateUtils.getScheduleDetailTime. setData replaces the list and redraws, and getView
 * reuses recycled rows through ObjectViewHolder.
 */
package com.android.yungching.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.android.yungching.data.api.buy.objects.ViewHistory;
import com.android.yungching.utils.DateUtils;

import veldedex.housefun.R;

import java.util.ArrayList;
import java.util.List;

/** 看屋筆記底部選單：看屋紀錄（點選可撥打經紀人電話） */
public class NoteListBSAdapter extends BaseAdapter {

    private List<ViewHistory> objects = new ArrayList<>();
    private LayoutInflater mInflater;

    /**
     * Only an inflater is needed here: the rows load no images, so no activity reference is kept.
     */
    public NoteListBSAdapter(FragmentActivity activity) {
        mInflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return objects != null ? objects.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return objects != null ? objects.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not follow items across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ObjectViewHolder holder;
        ViewHistory object = objects.get(position);

        if (convertView == null) {
            holder = new ObjectViewHolder();
            convertView = mInflater.inflate(R.layout.list_item_note_bs, parent, false);
            holder.agent = (TextView) convertView.findViewById(R.id.txt_note_bs_agent);
            holder.date = (TextView) convertView.findViewById(R.id.txt_note_bs_date);
            convertView.setTag(holder);
        } else {
            holder = (ObjectViewHolder) convertView.getTag();
        }

        // Both fields are set on every bind because a recycled row still shows the previous
        // entry's agent and time.
        holder.agent.setText(object.getAgentName());
        holder.date.setText(DateUtils.getScheduleDetailTime(object.getInspectDateTime()));

        return convertView;
    }

    /**
     * Stores the caller's list itself, not a copy, then triggers a redraw.
     */
    public void setData(List<ViewHistory> objectList) {
        objects = objectList;
        notifyDataSetChanged();
    }

    public static class ObjectViewHolder {
        TextView agent;
        TextView date;
    }
}
