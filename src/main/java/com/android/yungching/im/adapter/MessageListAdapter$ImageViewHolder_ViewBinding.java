/*
 * Adds the image view of an image message row on top of the fields the parent binding fills. The
 * constructor binds the parent's fields first, and unbind clears its own field before handing over
 * to the parent's unbind.
 */
package com.android.yungching.im.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import veldedex.housefun.R;

public class MessageListAdapter$ImageViewHolder_ViewBinding extends MessageListAdapter$MessageViewHolder_ViewBinding {
    public MessageListAdapter.ImageViewHolder target;

    public MessageListAdapter$ImageViewHolder_ViewBinding(MessageListAdapter.ImageViewHolder target, View source) {
        super(target, source);

        this.target = target;

        // This lookup is required, so every image row layout must contain this id.
        target.mImageViewImage = Utils.findRequiredViewAsType(source, R.id.imageView_image, "field 'mImageViewImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        MessageListAdapter.ImageViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImageViewImage = null;

        super.unbind();
    }
}
