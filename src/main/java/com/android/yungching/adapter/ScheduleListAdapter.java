/*
 * Turns a flat list of schedules into cells grouped by inspection day. Each day gets a header cell
 * before its first schedule, one item cell per schedule, and a footer cell after its last
 * schedule. setData builds the cells and redraws. getItemViewType maps each cell to one of three
 * types, so the ListView only hands getView a recycled view of the matching kind. Headers show the
 * date through DateUtils.getNewsTime, footers are a plain inflated layout, and item rows use
 * ObjectViewHolder.
 */
package com.android.yungching.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.yungching.activity.MainActivity;
import com.android.yungching.data.api.buy.objects.Schedule;
import com.android.yungching.utils.DateUtils;
import com.android.yungching.view.member.ListCell;

import veldedex.housefun.R;

import java.util.ArrayList;
import java.util.List;

/** 看屋行程列表：依看屋日期分段（區段標頭、行程、區段結尾），每列為 ListCell */
public class ScheduleListAdapter extends BaseAdapter {

    /**
     * Type values must stay within 0 to getViewTypeCount() minus 1, which is 0 to 2.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;

    /**
     * Never null: it starts empty and setData assigns a fresh list, so getCount and getItem skip
     * the null checks the other adapters make.
     */
    private List<ListCell> cells = new ArrayList<>();
    private LayoutInflater mInflater;
    private MainActivity mActivity;

    public ScheduleListAdapter(MainActivity activity) {
        mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mActivity = activity;
    }

    @Override
    public int getCount() {
        return cells.size();
    }

    @Override
    public Object getItem(int position) {
        return cells.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // The header flag is tested before the footer flag; setData never sets both on one cell.
        ListCell cell = cells.get(position);
        return cell.isSectionHeader() ? TYPE_HEADER : cell.isSectionFooter() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListCell cell = cells.get(position);
        // Every cell, headers and footers included, carries a Schedule: the header reads its date,
        // and the footer ignores it.
        Schedule object = (Schedule) cell.getItem();

        if (cell.isSectionFooter()) {
            // Footers carry no data, so a recycled footer view is returned unchanged.
            return convertView != null ? convertView : mInflater.inflate(R.layout.list_item_section_footer, parent, false);
        }
        // The header looks up its TextView on every bind instead of using a holder, and its text
        // is rewritten each time so recycled headers show the right date.
        if (cell.isSectionHeader()) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_item_section_header, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.txt_section_header)).setText(DateUtils.getNewsTime(object.getInspectDateTime()));
            return convertView;
        }

        final ObjectViewHolder holder;
        if (convertView == null) {
            holder = new ObjectViewHolder();
            convertView = mInflater.inflate(R.layout.list_item_schedule, parent, false);
            holder.time = (TextView) convertView.findViewById(R.id.txt_schedule_time);
            holder.countdown = (TextView) convertView.findViewById(R.id.txt_schedule_countdown);
            holder.location = (TextView) convertView.findViewById(R.id.txt_schedule_location);
            holder.agent = (TextView) convertView.findViewById(R.id.txt_schedule_agent);
            holder.count = (TextView) convertView.findViewById(R.id.txt_schedule_count);
            convertView.setTag(holder);
        } else {
            holder = (ObjectViewHolder) convertView.getTag();
        }

        // The count goes through String.valueOf because TextView.setText(int) would treat the
        // number as a resource id.
        holder.time.setText(DateUtils.getMessageTime(mActivity, object.getInspectDateTime()));
        holder.countdown.setText(object.getCountdown());
        holder.location.setText(object.getLocation());
        holder.agent.setText(object.getAgentName());
        holder.count.setText(String.valueOf(object.getCasesCount()));

        return convertView;
    }

    public void setData(List<Schedule> objectList) {
        // A new list is built rather than cleared in place; an empty input yields zero cells.
        cells = new ArrayList<>();
        for (int i = 0; i < objectList.size(); i++) {
            Schedule object = objectList.get(i);
            // The first schedule, and any schedule on a different day from the one before it,
            // opens a section. Example: A and B on one day and C on the next give header A, item
            // A, item B, footer B, header C, item C, footer C, which is seven cells.
            if (i == 0 || !DateUtils.isSameDay(objectList.get(i - 1).getInspectDateTime(), object.getInspectDateTime())) {
                cells.add(new ListCell(object, true, false));
            }
            cells.add(new ListCell(object, false, false));
            // The last schedule, and any schedule whose next neighbour falls on a different day,
            // closes its section with a footer.
            if (i == objectList.size() - 1 || !DateUtils.isSameDay(objectList.get(i + 1).getInspectDateTime(), object.getInspectDateTime())) {
                cells.add(new ListCell(object, false, true));
            }
        }
        notifyDataSetChanged();
    }

    public static class ObjectViewHolder {
        TextView time;
        TextView countdown;
        TextView location;
        TextView agent;
        TextView count;
    }
}
