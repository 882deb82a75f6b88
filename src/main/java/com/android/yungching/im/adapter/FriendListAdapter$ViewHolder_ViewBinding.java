/*
 * Fills a friend-list row holder's view fields from a row view and clears them again on unbind.
 * Each binding object serves one holder, and unbind may run only once, because the second call
 * finds the target already cleared and throws.
 */
package com.android.yungching.im.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import veldedex.housefun.R;

public class FriendListAdapter$ViewHolder_ViewBinding implements Unbinder {
    public FriendListAdapter$ViewHolder target;

    public FriendListAdapter$ViewHolder_ViewBinding(FriendListAdapter$ViewHolder target, View source) {
        this.target = target;

        // Each lookup is required, so a layout that lacks one of these ids, or holds a view of
        // another type there, makes the constructor throw with the field name in the message.
        target.mImageViewPhotoSticker = Utils.findRequiredViewAsType(source, R.id.imageView_photo_sticker, "field 'mImageViewPhotoSticker'", ImageView.class);
        target.mTextViewUsername = Utils.findRequiredViewAsType(source, R.id.textView_username, "field 'mTextViewUsername'", TextView.class);
        target.mTextViewCompany = Utils.findRequiredViewAsType(source, R.id.textView_company, "field 'mTextViewCompany'", TextView.class);
    }

    @Override
    public void unbind() {
        FriendListAdapter$ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so a second unbind call reaches the check
        // above and throws instead of nulling fields again.
        this.target = null;

        target.mImageViewPhotoSticker = null;
        target.mTextViewUsername = null;
        target.mTextViewCompany = null;
    }
}
