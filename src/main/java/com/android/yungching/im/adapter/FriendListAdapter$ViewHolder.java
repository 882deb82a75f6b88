/*
 * Holds the three views of one friend-list row, a photo, a name and a company text, which the
 * matching binding class fills by resource id.
 */
package com.android.yungching.im.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import veldedex.housefun.R;

public class FriendListAdapter$ViewHolder {
    @BindView(R.id.imageView_photo_sticker)
    public ImageView mImageViewPhotoSticker;
    @BindView(R.id.textView_username)
    public TextView mTextViewUsername;
    @BindView(R.id.textView_company)
    public TextView mTextViewCompany;
}
