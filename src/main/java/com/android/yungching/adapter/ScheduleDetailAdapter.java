/*
 * Lists the cases in one viewing schedule, and each row shows a thumbnail, case name, address and
 * price. Each row's note area forwards taps as an item click on the enclosing ListView. getView
 * reuses recycled rows through ObjectViewHolder and loads thumbnails through the SubActivity
 * view-model state's image loader and options. It also marks the HouseImageView according to the
 * case status. setData replaces the list and redraws.
 */
package com.android.yungching.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.yungching.activity.SubActivity;
import com.android.yungching.data.api.wapi.objects.ListObjects;
import com.android.yungching.state.SubActivityState;
import com.android.yungching.utils.ImageUtils;
import com.android.yungching.view.HouseImageView;

import veldedex.housefun.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/** 看屋行程明細：本次行程的物件 */
public class ScheduleDetailAdapter extends BaseAdapter {

    private List<ListObjects> objects = new ArrayList<>();
    private LayoutInflater mInflater;
    private SubActivity mActivity;

    public ScheduleDetailAdapter(SubActivity activity) {
        mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mActivity = activity;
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
        // The position doubles as the id, so ids do not follow items when the list changes.
        return position;
    }

    /**
     * position and parent are final because the note click lambda captures them; the listener is
     * replaced on every bind, so a recycled row forwards its current position, with id 0, and the
     * tapped view, and the cast assumes the parent is a ListView.
     */
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final ObjectViewHolder holder;
        ListObjects object = objects.get(position);

        if (convertView == null) {
            holder = new ObjectViewHolder();
            convertView = mInflater.inflate(R.layout.list_item_schedule_detail, parent, false);
            holder.imgThumb = (HouseImageView) convertView.findViewById(R.id.img_schedule_detail);
            holder.title = (TextView) convertView.findViewById(R.id.txt_schedule_detail_title);
            holder.address = (TextView) convertView.findViewById(R.id.txt_schedule_detail_address);
            holder.price = (TextView) convertView.findViewById(R.id.txt_schedule_detail_price);
            holder.note = convertView.findViewById(R.id.lay_schedule_detail_list_note);
            convertView.setTag(holder);
        } else {
            holder = (ObjectViewHolder) convertView.getTag();
        }

        // A recycled row still shows the previous case's picture, so the placeholder goes back
        // first and stays when the picture is blank.
        holder.imgThumb.setImageResource(R.drawable.img_house_h100);
        if (StringUtils.isNotBlank(object.getPicture())) {
            SubActivityState state = mActivity.getViewModel().getModel();
            // No loading listener is passed, so these images appear without a first-load fade.
            state.getImageLoader().displayImage(ImageUtils.getPhotoURL(mActivity, object.getPicture(), R.dimen.building_cover_size),
                    holder.imgThumb, state.getDisplayImageOptions());
        }
        // A case status of 1 passes false, and any other status passes true.
        holder.imgThumb.isHouseOff(object.getCaseStatus() != 1);
        holder.title.setText(object.getCaseName());
        holder.address.setText(object.getAddress());
        holder.price.setText(object.getPrice());
        // 邊看邊記交給 ScheduleDetailFragment.onItemClick 處理
        holder.note.setOnClickListener(v -> ((ListView) parent).performItemClick(v, position, 0));

        return convertView;
    }

    /**
     * Stores the caller's list itself, then redraws.
     */
    public void setData(List<ListObjects> objectList) {
        objects = objectList;
        notifyDataSetChanged();
    }

    public static class ObjectViewHolder {
        HouseImageView imgThumb;
        TextView title;
        TextView address;
        TextView price;
        View note;
    }
}
