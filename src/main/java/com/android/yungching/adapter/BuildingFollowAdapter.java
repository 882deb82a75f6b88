/*
 * Fills a ListView with followed buildings, each row showing a cover image, name, address, last
 * trade price and date, on-sale count and a memo. Inflated rows are reused through an
 * ObjectViewHolder stored as the view's tag. Tapping a row's memo area opens a MemoDialogFragment
 * for that row's position and memo, and keeps it in mDialog so dismissDialog can close it later.
 * delete and setData change the list and trigger a redraw. The hosting MainActivity supplies the
 * inflater, strings, colours and the fragment manager for the dialog.
 */
package com.android.yungching.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.android.yungching.activity.MainActivity;
import com.android.yungching.data.api.building.response.BuildingFollow;
import com.android.yungching.fragment.MemoDialogFragment;
import com.android.yungching.utils.ImageUtils;
import com.android.yungching.view.HouseImageView;
import com.google.android.gms.analytics.Tracker;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import veldedex.housefun.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class BuildingFollowAdapter extends BaseAdapter {

    /**
     * Starts empty, so getCount returns 0 before setData; setData may replace it with the caller's
     * own list.
     */
    private List<BuildingFollow> objects = new ArrayList<>();

    private LayoutInflater mInflater;

    private MainActivity mActivity;

    private MemoDialogFragment mDialog;

    protected Tracker mTracker;

    public BuildingFollowAdapter(MainActivity activity, Tracker tracker) {
        mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mActivity = activity;
        mTracker = tracker;
    }

    /**
     * Removes the first building whose SID equals favSID. The loop breaks right after removing, so
     * the for-each iterator is never advanced past the change. An unmatched SID leaves the list
     * unchanged but still triggers a redraw.
     */
    public void delete(int favSID) {

        for (BuildingFollow object : objects) {
            if (favSID == object.getSID()) {
                objects.remove(object);
                break;
            }
        }

        notifyDataSetChanged();
    }

    public void dismissDialog() {
        // Copied to a local so the null check and dismiss act on the same reference; if no dialog
        // has ever been shown, this does nothing.
        DialogFragment dialog = mDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public int getCount() {
        int count = 0;

        if (objects != null) {
            count = objects.size();
        }

        return count;
    }

    @Override
    public Object getItem(int position) {
        Object o = null;

        if (objects != null) {
            o = objects.get(position);
        }

        return o;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View v = convertView;
        final BuildingFollow object = objects.get(position);
        ObjectViewHolder holder;

        // convertView is null only when the ListView has no recycled row to offer. The new row's
        // views are looked up once and cached in its tag.
        if (v == null) {

            v = mInflater.inflate(R.layout.list_item_building_follow, parent, false);

            holder = new ObjectViewHolder();

            holder.imgThumb = (HouseImageView) v.findViewById(R.id.img_building_follow);
            holder.title = (TextView) v.findViewById(R.id.txt_building_follow_title);
            holder.price = (TextView) v.findViewById(R.id.txt_house_follow_last_price);
            holder.date = (TextView) v.findViewById(R.id.txt_house_follow_last_date);
            holder.count = (TextView) v.findViewById(R.id.txt_house_follow_on_sell_count);
            holder.address = (TextView) v.findViewById(R.id.txt_building_follow_address);
            holder.memo = (TextView) v.findViewById(R.id.txt_building_follow_memo);
            holder.imgMemo = (ImageView) v.findViewById(R.id.img_building_follow_memo);
            holder.memoLayout = (RelativeLayout) v.findViewById(R.id.lay_building_follow_memo);

            v.setTag(holder);
        }
        else {
            holder = (ObjectViewHolder) v.getTag();
        }

        if (holder != null) {

            RequestCreator request;
            // Picasso loads a sized cover URL when a cover name exists, and otherwise the default
            // house image. Both paths share the same placeholder, error image and fit/centerCrop
            // into the thumbnail.
            if (StringUtils.isNotBlank(object.getCover())) {
                request = Picasso.get()
                    .load(ImageUtils.getPhotoURL(mActivity, object.getCover(), R.dimen.building_cover_size, R.dimen.building_cover_size));
            }
            else {
                request = Picasso.get()
                    .load(R.drawable.img_house_h100);
            }
            request
                .placeholder(R.drawable.img_house_h100)
                .error(R.drawable.img_house_h100)
                .fit()
                .centerCrop()
                .into(holder.imgThumb);
            holder.title.setText(object.getName());
            holder.address.setText(object.getAddress());

            // A blank memo shows the hint text in light gray with the add-note icon. Otherwise the
            // memo is shown in dark gray with the active icon.
            if (StringUtils.isBlank(object.getMemo())) {
                holder.memo.setText(mActivity.getString(R.string.text_memo));
                holder.memo.setTextColor(ContextCompat.getColor(mActivity, R.color.text_gray_b5));
                holder.imgMemo.setImageResource(R.drawable.ic_addnote);
            } else {
                String memo = object.getMemo();
                // Turns each two-character backslash-n sequence into a real line break, so a
                // stored memo of a, backslash, n, b displays on two lines.
                holder.memo.setText(memo.replace("\\n", "\n"));
                holder.memo.setTextColor(ContextCompat.getColor(mActivity, R.color.text_gray_5a));
                holder.imgMemo.setImageResource(R.drawable.ic_addnote_on);
            }

            holder.memoLayout.setClickable(true);
            // The listener is reset on every bind, so a recycled row opens the dialog for its
            // current position and memo rather than a previous row's.
            holder.memoLayout.setOnClickListener(v1 -> {
                mDialog = MemoDialogFragment.newInstance(position, object.getMemo(), "BuildingFollowAdapter");
                mDialog.show(mActivity.getSupportFragmentManager(), "memo_dialog");
            });

            holder.price.setText(object.getLastTradePinPrice());
            holder.date.setText(object.getLastTradeDate());
            holder.count.setText(object.getOnSellCount());
            holder.address.setText(object.getAddress());
        }

        return v;
    }

    public void setData(List<BuildingFollow> objects) {
        this.objects = objects;
        notifyDataSetChanged();
    }

    public static class ObjectViewHolder {

        HouseImageView imgThumb;

        TextView title;

        TextView price;

        TextView date;

        TextView count;

        TextView address;

        TextView memo;

        ImageView imgMemo;

        RelativeLayout memoLayout;
    }
}
