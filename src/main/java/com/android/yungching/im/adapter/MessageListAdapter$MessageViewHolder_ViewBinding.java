/*
 * Binds the views shared by text and image message rows on top of the section header bound by the
 * parent. Unbind clears these fields and then the parent's, so a subclass that calls
 * super.unbind() last tears down the whole chain.
 */
package com.android.yungching.im.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import veldedex.housefun.R;

public class MessageListAdapter$MessageViewHolder_ViewBinding extends MessageListAdapter$SectionViewHolder_ViewBinding {
    public MessageListAdapter.MessageViewHolder target;

    public MessageListAdapter$MessageViewHolder_ViewBinding(MessageListAdapter.MessageViewHolder target, View source) {
        super(target, source);

        this.target = target;

        // Optional lookups return null instead of throwing when the layout lacks the id. This lets
        // different row layouts leave some of these views out, and the adapter's show helpers skip
        // any view that is null.
        target.mImageViewPhotoSticker = Utils.findOptionalViewAsType(source, R.id.imageView_photo_sticker, "field 'mImageViewPhotoSticker'", ImageView.class);
        target.mTextViewUsername = Utils.findOptionalViewAsType(source, R.id.textView_username, "field 'mTextViewUsername'", TextView.class);
        // Only the time view is required, so every text and image row layout must contain it.
        target.mTextViewTime = Utils.findRequiredViewAsType(source, R.id.textView_time, "field 'mTextViewTime'", TextView.class);
        target.mTextViewRead = Utils.findOptionalViewAsType(source, R.id.textView_read, "field 'mTextViewRead'", TextView.class);
        target.mImageViewStatus = Utils.findOptionalViewAsType(source, R.id.imageView_status, "field 'mImageViewStatus'", ImageView.class);
    }

    @Override
    public void unbind() {
        MessageListAdapter.MessageViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImageViewPhotoSticker = null;
        target.mTextViewUsername = null;
        target.mTextViewTime = null;
        target.mTextViewRead = null;
        target.mImageViewStatus = null;

        super.unbind();
    }
}
