/*
 * Fills list rows with a Friend's circular avatar and name, reusing recycled rows. A ViewHolder
 * kept in each row's tag caches its two child views, so findViewById runs once per inflated row.
 * The avatar is either the bundled default image or the friend's photo URL sized by a dimension
 * resource, and both are cropped to a circle by CircleTransform.
 */
package com.android.yungching.im.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.yungching.im.CircleTransform;
import com.android.yungching.im.model.gson.Friend;
import com.android.yungching.utils.ImageUtils;
import com.squareup.picasso.Picasso;

import veldedex.housefun.R;

public class MemberListAdapter extends BaseListAdapter<Friend> {

    public MemberListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Friend friend = dataList.get(position);
        final ViewHolder viewHolder;

        // Inflating with attachToRoot false applies the parent's layout params without adding the
        // row to the parent; the ListView adds it itself.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_member, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (viewHolder != null) {
            // A null or empty URL falls back to the bundled avatar, still circle-cropped so every
            // row looks the same.
            if (TextUtils.isEmpty(friend.getPhotoUrl())) {
                Picasso.get()
                        .load(R.drawable.ic_useravatarwithbg)
                        .transform(new CircleTransform())
                        .into(viewHolder.mImageViewPhotoSticker);
            } else {
                // The photo URL is built for the medium sticker size; the default avatar shows as
                // a placeholder until the download completes.
                Picasso.get()
                        .load(ImageUtils.getPhotoURL(context, friend.getPhotoUrl(), R.dimen.photo_sticker_size_medium))
                        .placeholder(R.drawable.ic_useravatarwithbg)
                        .transform(new CircleTransform())
                        .into(viewHolder.mImageViewPhotoSticker);
            }

            viewHolder.mTextViewUsername.setText(friend.getName());
        }

        return convertView;
    }

    /**
     * Holds the row's views, found once when the row is inflated.
     */
    public static class ViewHolder {

        ImageView mImageViewPhotoSticker;
        TextView mTextViewUsername;

        public ViewHolder(View itemView) {
            this.mImageViewPhotoSticker = (ImageView) itemView.findViewById(R.id.imageView_photo_sticker);
            this.mTextViewUsername = (TextView) itemView.findViewById(R.id.textView_username);
        }
    }
}
