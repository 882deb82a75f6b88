package com.android.yungching.adapter.search;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.yungching.activity.MainActivity;
import com.android.yungching.data.api.member.objects.HouseCondition;
import com.android.yungching.data.api.member.objects.SearchFollow;
import com.android.yungching.fragment.MemoDialogFragment;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import veldedex.housefun.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * List adapter for followed searches. Each row shows an icon, title, subtitle, an unread count
 * (for some rows) and a memo area that opens a MemoDialogFragment when tapped.
 */
public class SearchFollowAdapter extends BaseAdapter {

    private List<SearchFollow> objects = new ArrayList<>();
    private LayoutInflater mInflater;
    private MemoDialogFragment mDialog;
    private MainActivity mActivity;
    protected Tracker mTracker;

    public SearchFollowAdapter(MainActivity activity, Tracker tracker) {
        mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mActivity = activity;
        mTracker = tracker;

    }

    /**
     * Clears the static URI list shared by every AnimateFirstDisplayListener, so the next load of
     * each image fades in again.
     */
    public void clearDisplayImages() {
        AnimateFirstDisplayListener.displayedImages.clear();
    }


    public static class ObjectViewHolder {
        ImageView imgThumb;
        TextView title;
        TextView subtitle;
        TextView memo;
        TextView count;
        LinearLayout countLayout;
        ImageView imgMemo;
        RelativeLayout memoLayout;
    }

    /**
     * Only reaches the dialog opened most recently, because each memo tap replaces mDialog. It
     * does nothing until a memo has been tapped.
     */
    public void dismissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public int getCount() {
        // objects becomes null after setData(null), and the count is then 0.
        return this.objects != null ? objects.size() : 0;
    }

    /**
     * Returns a new list, so changes made by the caller do not touch the adapter's rows.
     */
    public List<SearchFollow> getData() {
        return new ArrayList<>(objects);
    }

    @Override
    public Object getItem(int position) {
        // A null list gives null, but a position out of range still throws.
        return this.objects != null ? objects.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift whenever setData changes the list.
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ObjectViewHolder holder;
        // Read once per bind, so the memo click lambda below captures this row's item and
        // position.
        final SearchFollow object = objects.get(position);

        if (convertView == null) {
            holder = new ObjectViewHolder();
            convertView = mInflater.inflate(R.layout.list_item_search_follow, parent, false);

            holder.imgThumb = (ImageView) convertView.findViewById(R.id.img_search_follow);
            holder.title = (TextView) convertView.findViewById(R.id.txt_search_follow_title);
            holder.subtitle = (TextView) convertView.findViewById(R.id.txt_search_follow_subtitle);
            holder.count = (TextView) convertView.findViewById(R.id.txt_search_follow_count);
            holder.countLayout = (LinearLayout) convertView.findViewById(R.id.lay_search_follow_count);
            holder.memo = (TextView) convertView.findViewById(R.id.txt_search_follow_memo);
            holder.imgMemo = (ImageView) convertView.findViewById(R.id.img_search_follow_memo);
            holder.memoLayout = (RelativeLayout) convertView.findViewById(R.id.lay_search_follow_memo);

            // The holder is stored in the tag so a recycled row skips the findViewById calls.
            convertView.setTag(holder);
        } else {
            holder = (ObjectViewHolder) convertView.getTag();
        }

        // The holder is null only when a recycled view carries no tag, and then the row is
        // returned unfilled.
        if (holder != null) {

            // Rows with feature 4 get the deal icon and hide the unread count. Every other value
            // shows the count, so getHouseCondition must not be null for those rows.
            if (object.getFeatureID() == 4) {
                holder.imgThumb.setImageResource(R.drawable.ic_searchrules_deal);
                holder.countLayout.setVisibility(View.GONE);
            } else {
                holder.imgThumb.setImageResource(R.drawable.ic_searchrules_house);
                holder.countLayout.setVisibility(View.VISIBLE);

                HouseCondition houseCondition = object.getHouseCondition();
                holder.count.setText(String.valueOf(houseCondition.getUnread()));
            }

            holder.title.setText(object.getTitle());
            holder.subtitle.setText(object.getSubTitle());

            // A null, empty or whitespace-only memo shows the placeholder text in light gray with
            // the add-note icon.
            if (StringUtils.isBlank(object.getMemo())) {
                holder.memo.setText(mActivity.getString(R.string.text_memo));
                holder.memo.setTextColor(mActivity.getResources().getColor(R.color.text_gray_b5));
                holder.imgMemo.setImageResource(R.drawable.ic_addnote);
            } else {
                String text = object.getMemo();
                // Turns each literal two-character backslash-n into a real line break, so "a\nb"
                // as stored shows on two lines.
                holder.memo.setText(text.replace("\\n", "\n"));
                holder.memo.setTextColor(mActivity.getResources().getColor(R.color.text_gray_5a));
                holder.imgMemo.setImageResource(R.drawable.ic_addnote_on);
            }

            // The listener is set on every bind so a recycled row never opens the dialog for a
            // previous item.
            holder.memoLayout.setClickable(true);
            holder.memoLayout.setOnClickListener(v -> {
                mDialog = MemoDialogFragment.newInstance(position, object.getMemo(), SearchFollowAdapter.class.getSimpleName());
                mDialog.show(mActivity.getSupportFragmentManager(), "memo_dialog");
            });

        }
        return convertView;
    }


    /**
     * Fades an image in for 500 ms only the first time its URI finishes loading. The constructor
     * is private, so only code in this file creates it.
     */
    public static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * Static, so it is shared by all adapters and grows until clearDisplayImages. It is
         * synchronized because the loader's callbacks can arrive from more than one thread.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<>());

        private AnimateFirstDisplayListener() {
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }

    /**
     * Keeps the caller's list itself, not a copy. Null is accepted, and getCount then returns 0.
     */
    public void setData(List<SearchFollow> objectList) {
        objects = objectList;
        notifyDataSetChanged();
    }


}
