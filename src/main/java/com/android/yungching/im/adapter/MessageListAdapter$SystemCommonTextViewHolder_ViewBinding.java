/*
 * Binds the text view of a plain system notice row after the parent binding has filled the section
 * header. Unbind clears this field, then lets the parent clear the header and its own target.
 */
package com.android.yungching.im.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import veldedex.housefun.R;

public class MessageListAdapter$SystemCommonTextViewHolder_ViewBinding extends MessageListAdapter$SectionViewHolder_ViewBinding {
    public MessageListAdapter.SystemCommonTextViewHolder target;

    public MessageListAdapter$SystemCommonTextViewHolder_ViewBinding(MessageListAdapter.SystemCommonTextViewHolder target, View source) {
        super(target, source);

        this.target = target;

        // This lookup is required, so the system notice layout must hold this id.
        target.mTextViewText = Utils.findRequiredViewAsType(source, R.id.textView_text, "field 'mTextViewText'", TextView.class);
    }

    @Override
    public void unbind() {
        MessageListAdapter.SystemCommonTextViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextViewText = null;

        super.unbind();
    }
}
