/*
 * Lists house-viewing notes, and each row shows a thumbnail, case name, address and inspection
 * date. Each row's schedule text forwards taps as an item click on the enclosing ListView, so the
 * list's own click handling deals with them. getView reuses recycled rows through ObjectViewHolder
 * and flags the HouseImageView according to whether the case status differs from 1. Images load
 * through MainActivity's loader. AnimateFirstDisplayListener fades each URI in only the first time
 * it loads, and clearDisplayImages resets that static record.
 */
package com.android.yungching.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.yungching.activity.MainActivity;
import com.android.yungching.data.api.buy.objects.NoteList;
import com.android.yungching.utils.DateUtils;
import com.android.yungching.utils.ImageUtils;
import com.android.yungching.view.HouseImageView;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import veldedex.housefun.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/** 看屋筆記列表 */
public class NoteListAdapter extends BaseAdapter {

    /**
     * Starts empty; setData later replaces it with the caller's list reference.
     */
    private List<NoteList> objects = new ArrayList<>();
    private LayoutInflater mInflater;
    private MainActivity mActivity;
    private AnimateFirstDisplayListener mAnimateFirstListener = new AnimateFirstDisplayListener();

    public NoteListAdapter(MainActivity activity) {
        mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mActivity = activity;
    }

    /**
     * Resets the static record for every instance of this adapter, so each image fades in again on
     * its next load.
     */
    public void clearDisplayImages() {
        AnimateFirstDisplayListener.displayedImages.clear();
    }

    @Override
    public int getCount() {
        return objects != null ? objects.size() : 0;
    }

    /**
     * Returns the adapter's own list rather than a copy, so changes made to it change what the
     * rows show.
     */
    public List<NoteList> getData() {
        return objects;
    }

    @Override
    public Object getItem(int position) {
        return objects != null ? objects.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so it is not stable across data changes.
        return position;
    }

    /**
     * position and parent are final because the schedule click lambda captures them; the listener
     * is replaced on every bind, so a recycled row forwards its current position, with id 0, and
     * the tapped child view through performItemClick, and the cast assumes the parent is a
     * ListView.
     */
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final ObjectViewHolder holder;
        NoteList object = objects.get(position);

        if (convertView == null) {
            holder = new ObjectViewHolder();
            convertView = mInflater.inflate(R.layout.list_item_note_list, parent, false);
            holder.imgThumb = (HouseImageView) convertView.findViewById(R.id.img_note_list);
            holder.title = (TextView) convertView.findViewById(R.id.txt_note_list_title);
            holder.address = (TextView) convertView.findViewById(R.id.txt_note_list_address);
            holder.date = (TextView) convertView.findViewById(R.id.txt_note_list_date);
            holder.schedule = (TextView) convertView.findViewById(R.id.txt_note_list_schedule);
            convertView.setTag(holder);
        } else {
            holder = (ObjectViewHolder) convertView.getTag();
        }

        // The placeholder is reset first because a recycled row still holds the old image; it
        // remains when the picture is blank.
        holder.imgThumb.setImageResource(R.drawable.img_house_h100);
        if (StringUtils.isNotBlank(object.getPicture())) {
            mActivity.getImageLoader().displayImage(ImageUtils.getPhotoURL(mActivity, object.getPicture(), R.dimen.building_cover_size),
                    holder.imgThumb, mActivity.getDisplayImageOptions(), mAnimateFirstListener);
        }
        // A case status of 1 passes false, and every other value passes true.
        holder.imgThumb.isHouseOff(object.getCaseStatus() != 1);
        holder.title.setText(object.getCaseName());
        holder.address.setText(object.getAddress());
        // A time of 0 or less shows an empty date; setting "" also clears the date a recycled row
        // still carries.
        holder.date.setText(object.getInspectDateTime() > 0 ? DateUtils.getRatingDate(object.getInspectDateTime()) : "");
        // 看屋行程交給 NoteListFragment.onItemClick 處理
        holder.schedule.setOnClickListener(v -> ((ListView) parent).performItemClick(v, position, 0));

        return convertView;
    }

    /**
     * Keeps a reference to the given list without copying, then redraws.
     */
    public void setData(List<NoteList> objectList) {
        objects = objectList;
        notifyDataSetChanged();
    }

    public static class ObjectViewHolder {
        HouseImageView imgThumb;
        TextView title;
        TextView address;
        TextView date;
        TextView schedule;
    }

    public static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * Static and shared by every adapter of this class; holds each URI at most once.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // Failed loads and already-recorded URIs skip the 500 ms fade; the URI is recorded
            // after the animation starts.
            if (loadedImage != null && !displayedImages.contains(imageUri)) {
                FadeInBitmapDisplayer.animate((ImageView) view, 500);
                displayedImages.add(imageUri);
            }
        }
    }
}
