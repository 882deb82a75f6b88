/*
 * Shows a store's cases as rows with a thumbnail, name, address, layout and price, and the list
 * grows batch by batch. addData appends each new batch to the held list and redraws, and the
 * adapter has no method that replaces or clears the list. getView reuses recycled rows through
 * ObjectViewHolder and loads thumbnails through the SubActivity view-model state's image loader
 * and options. AnimateFirstDisplayListener fades each image URI in only on its first successful
 * load, and keeps a static record that clearDisplayImages empties.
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

import com.android.yungching.activity.SubActivity;
import com.android.yungching.data.api.wapi.objects.StoreDetailObjects;
import com.android.yungching.state.SubActivityState;
import com.android.yungching.utils.ImageUtils;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import veldedex.housefun.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/** 門市頁的物件列表（由 SubPagingAdapter 分頁附加） */
public class StoreDetailAdapter extends BaseAdapter {

    /**
     * Never reassigned, so it stays non-null and only ever grows through addData.
     */
    private List<StoreDetailObjects> objects = new ArrayList<>();
    private LayoutInflater mInflater;
    private SubActivity mActivity;
    /**
     * Each adapter has its own listener, but the record of faded URIs is static and shared by all
     * instances.
     */
    private AnimateFirstDisplayListener mAnimateFirstListener = new AnimateFirstDisplayListener();

    public StoreDetailAdapter(SubActivity activity) {
        mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mActivity = activity;
    }

    /**
     * Clears the shared static record, so every image fades in again the next time it loads, for
     * all instances of this adapter.
     */
    public void clearDisplayImages() {
        AnimateFirstDisplayListener.displayedImages.clear();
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
        // The position doubles as the id; appending keeps earlier positions, so their ids do not
        // change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ObjectViewHolder holder;
        StoreDetailObjects object = objects.get(position);

        if (convertView == null) {
            holder = new ObjectViewHolder();
            convertView = mInflater.inflate(R.layout.list_item_store_detail, parent, false);
            holder.imgThumb = (ImageView) convertView.findViewById(R.id.img_store_detail);
            holder.title = (TextView) convertView.findViewById(R.id.txt_store_detail_title);
            holder.address = (TextView) convertView.findViewById(R.id.txt_store_detail_address);
            holder.layout = (TextView) convertView.findViewById(R.id.txt_store_detail_layout);
            holder.price = (TextView) convertView.findViewById(R.id.txt_store_detail_price);
            convertView.setTag(holder);
        } else {
            holder = (ObjectViewHolder) convertView.getTag();
        }

        // The placeholder is set first because a recycled row still shows another case's picture;
        // it stays when the picture is blank.
        holder.imgThumb.setImageResource(R.drawable.img_house_h100);
        if (StringUtils.isNotBlank(object.getPicture())) {
            SubActivityState state = mActivity.getViewModel().getModel();
            // The URL is sized for building_cover_size, and the listener adds the first-load fade.
            state.getImageLoader().displayImage(ImageUtils.getPhotoURL(mActivity, object.getPicture(), R.dimen.building_cover_size),
                    holder.imgThumb, state.getDisplayImageOptions(), mAnimateFirstListener);
        }
        holder.title.setText(object.getCaseName());
        holder.address.setText(object.getAddress());
        holder.layout.setText(object.getLayOut());
        holder.price.setText(object.getPrice());

        return convertView;
    }

    /**
     * Appends the batch in its given order without filtering duplicates, so earlier rows keep
     * their positions. Example: a batch of 20 and then another of 20 give 40 rows, with the second
     * batch at positions 20 to 39.
     */
    public void addData(List<StoreDetailObjects> objectList) {
        objects.addAll(objectList);
        notifyDataSetChanged();
    }

    public static class ObjectViewHolder {
        ImageView imgThumb;
        TextView title;
        TextView address;
        TextView layout;
        TextView price;
    }

    public static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * Static, so it is shared by every adapter of this class; each URI is stored once.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // Only a non-null bitmap for a URI not yet recorded gets the 500 ms fade; a later load
            // of the same URI shows at once.
            if (loadedImage != null && !displayedImages.contains(imageUri)) {
                FadeInBitmapDisplayer.animate((ImageView) view, 500);
                displayedImages.add(imageUri);
            }
        }
    }
}
