/*
 * Shows the member's notifications as rows, each with a thumbnail, title, subtitle, relative time
 * and unread marker. setData hands over the list and redraws, while getData gives callers a copy
 * of it. getView reuses recycled rows through ObjectViewHolder, loads the thumbnail through the
 * MainActivity's own image loader and options, and formats the time with DateUtils.getTopicTime.
 * AnimateFirstDisplayListener fades an image URI in only on its first successful load and tracks
 * these URIs in a static list that clearDisplayImages clears.
 */
package com.android.yungching.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.yungching.activity.MainActivity;
import com.android.yungching.data.api.member.objects.MyNotification;
import com.android.yungching.utils.DateUtils;
import com.android.yungching.utils.ImageUtils;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import veldedex.housefun.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/** 我的通知列表 */
public class MyNotificationAdapter extends BaseAdapter {

    /**
     * Starts empty so the list view sees zero rows before setData swaps in the caller's list
     * reference.
     */
    private List<MyNotification> objects = new ArrayList<>();
    private LayoutInflater mInflater;
    private MainActivity mActivity;
    private AnimateFirstDisplayListener mAnimateFirstListener = new AnimateFirstDisplayListener();

    public MyNotificationAdapter(MainActivity activity) {
        mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mActivity = activity;
    }

    /**
     * Clears the static record shared by all instances of this adapter, so images fade in again on
     * their next load.
     */
    public void clearDisplayImages() {
        AnimateFirstDisplayListener.displayedImages.clear();
    }

    @Override
    public int getCount() {
        return objects != null ? objects.size() : 0;
    }

    /**
     * Returns a new ArrayList holding the same notification objects: adding or removing entries in
     * it leaves the adapter's list untouched, but edits to the objects themselves are shared.
     */
    public List<MyNotification> getData() {
        return new ArrayList<>(objects);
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ObjectViewHolder holder;
        MyNotification object = objects.get(position);

        if (convertView == null) {
            holder = new ObjectViewHolder();
            convertView = mInflater.inflate(R.layout.list_item_my_notification, parent, false);
            holder.imgThumb = (ImageView) convertView.findViewById(R.id.img_my_notification);
            holder.title = (TextView) convertView.findViewById(R.id.txt_my_notification_title);
            holder.subtitle = (TextView) convertView.findViewById(R.id.txt_my_notification_subtitle);
            holder.time = (TextView) convertView.findViewById(R.id.txt_my_notification_time);
            holder.unread = convertView.findViewById(R.id.view_my_notification_unread);
            convertView.setTag(holder);
        } else {
            holder = (ObjectViewHolder) convertView.getTag();
        }

        // A recycled row still shows the previous notification's image, so the placeholder goes
        // back first; it stays when the picture is blank.
        holder.imgThumb.setImageResource(R.drawable.img_house_h100);
        if (StringUtils.isNotBlank(object.getPicture())) {
            // The image is sized for photo_sticker_size_small, and the loader and options come
            // straight from MainActivity.
            mActivity.getImageLoader().displayImage(ImageUtils.getPhotoURL(mActivity, object.getPicture(), R.dimen.photo_sticker_size_small),
                    holder.imgThumb, mActivity.getDisplayImageOptions(), mAnimateFirstListener);
        }
        holder.title.setText(object.getTitle());
        holder.subtitle.setText(object.getSubTitle());
        // The time and the unread marker are both set on every bind because a recycled row keeps
        // the previous values; any ReadStatus other than 0 uses INVISIBLE, which keeps the
        // marker's space so the text does not shift.
        holder.time.setText(DateUtils.getTopicTime(mActivity, object.getNotificationTime()));
        // ReadStatus 0 = 未讀
        holder.unread.setVisibility(object.getReadStatus() == 0 ? View.VISIBLE : View.INVISIBLE);

        return convertView;
    }

    /**
     * Keeps the given list itself, not a copy, and triggers a redraw.
     */
    public void setData(List<MyNotification> objectList) {
        objects = objectList;
        notifyDataSetChanged();
    }

    public static class ObjectViewHolder {
        ImageView imgThumb;
        TextView title;
        TextView subtitle;
        TextView time;
        View unread;
    }

    public static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * Static, so it is shared by all adapters of this class; each URI is stored once.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // Only a non-null bitmap for a URI not yet recorded gets the 500 ms fade, so reloading
            // the same picture later shows it at once.
            if (loadedImage != null && !displayedImages.contains(imageUri)) {
                FadeInBitmapDisplayer.animate((ImageView) view, 500);
                displayedImages.add(imageUri);
            }
        }
    }
}
