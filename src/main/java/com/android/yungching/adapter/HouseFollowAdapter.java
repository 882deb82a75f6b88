package com.android.yungching.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.android.yungching.activity.MainActivity;
import com.android.yungching.data.api.member.objects.HouseFollow;
import com.android.yungching.fragment.MemoDialogFragment;
import com.android.yungching.utils.ImageUtils;
import com.android.yungching.utils.YCStringUtils;
import com.android.yungching.view.HouseImageView;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import veldedex.housefun.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class HouseFollowAdapter extends BaseAdapter {

    private List<HouseFollow> objects = new ArrayList<>();
    private LayoutInflater mInflater;
    private MainActivity mActivity;
    private MemoDialogFragment mDialog;
    protected Tracker mTracker;
    private AnimateFirstDisplayListener mAnimateFirstListener = new AnimateFirstDisplayListener();

    public HouseFollowAdapter(MainActivity activity, Tracker tracker) {
        mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mActivity = activity;
        mTracker = tracker;
    }

    public void clearDisplayImages() {
        AnimateFirstDisplayListener.displayedImages.clear();
    }

    public void delete(int favSID) {
        for (HouseFollow object : objects) {
            if (favSID == object.getSID()) {
                objects.remove(object);
                break;
            }
        }
        notifyDataSetChanged();
    }

    public void dismissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public int getCount() {
        return objects != null ? objects.size() : 0;
    }

    public List<HouseFollow> getData() {
        return objects;
    }

    @Override
    public Object getItem(int position) {
        return objects != null ? objects.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final ObjectViewHolder holder;
        final HouseFollow object = objects.get(position);

        if (convertView == null) {
            holder = new ObjectViewHolder();
            convertView = mInflater.inflate(R.layout.list_item_house_follow, parent, false);
            holder.imgThumb = (HouseImageView) convertView.findViewById(R.id.img_house_follow);
            holder.title = (TextView) convertView.findViewById(R.id.txt_house_follow_title);
            holder.address = (TextView) convertView.findViewById(R.id.txt_house_follow_address);
            holder.price = (TextView) convertView.findViewById(R.id.txt_house_follow_price);
            holder.memo = (TextView) convertView.findViewById(R.id.txt_house_follow_memo);
            holder.imgMemo = (ImageView) convertView.findViewById(R.id.img_house_follow_memo);
            holder.memoLayout = (RelativeLayout) convertView.findViewById(R.id.lay_house_follow_memo);
            holder.leaveMessage = (TextView) convertView.findViewById(R.id.txt_house_follow_leave_message);
            convertView.setTag(holder);
        } else {
            holder = (ObjectViewHolder) convertView.getTag();
        }

        holder.imgThumb.setImageResource(R.drawable.img_house_h100);
        if (StringUtils.isNotBlank(object.getPicture())) {
            mActivity.getImageLoader().displayImage(ImageUtils.getPhotoURL(mActivity, object.getPicture(), R.dimen.building_cover_size),
                    holder.imgThumb, mActivity.getDisplayImageOptions(), mAnimateFirstListener);
        }
        // 物件已下架時圖片灰階
        holder.imgThumb.isHouseOff(object.getCaseStatus() != 1);
        holder.title.setText(object.getCaseName());
        holder.address.setText(object.getAddress());
        holder.price.setText(YCStringUtils.getPrice(object.getPrice()));

        if (StringUtils.isBlank(object.getMemo())) {
            holder.memo.setText(mActivity.getString(R.string.text_memo));
            holder.memo.setTextColor(ContextCompat.getColor(mActivity, R.color.text_gray_b5));
            holder.imgMemo.setImageResource(R.drawable.ic_addnote);
        } else {
            holder.memo.setText(object.getMemo().replace("\\n", "\n"));
            holder.memo.setTextColor(ContextCompat.getColor(mActivity, R.color.text_gray_5a));
            holder.imgMemo.setImageResource(R.drawable.ic_addnote_on);
        }

        holder.memoLayout.setClickable(true);
        holder.memoLayout.setOnClickListener(v -> {
            mDialog = MemoDialogFragment.newInstance(position, object.getMemo(), "HouseFollowAdapter");
            mDialog.show(mActivity.getSupportFragmentManager(), "memo_dialog");
        });
        // 留言諮詢交給 HouseFollowFragment.onItemClick 處理
        holder.leaveMessage.setOnClickListener(v -> ((ListView) parent).performItemClick(v, position, 0));

        return convertView;
    }

    public void setData(List<HouseFollow> objectList) {
        objects = objectList;
        notifyDataSetChanged();
    }

    public static class ObjectViewHolder {
        HouseImageView imgThumb;
        TextView title;
        TextView address;
        TextView price;
        TextView memo;
        ImageView imgMemo;
        RelativeLayout memoLayout;
        TextView leaveMessage;
    }

    public static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null && !displayedImages.contains(imageUri)) {
                FadeInBitmapDisplayer.animate((ImageView) view, 500);
                displayedImages.add(imageUri);
            }
        }
    }
}
