/*
 * Binds the message text view of a text row onto the shared message fields filled by the parent
 * binding. On unbind it clears that view before the parent chain clears the rest.
 */
package com.android.yungching.im.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import veldedex.housefun.R;

public class MessageListAdapter$TextViewHolder_ViewBinding extends MessageListAdapter$MessageViewHolder_ViewBinding {
    public MessageListAdapter.TextViewHolder target;

    public MessageListAdapter$TextViewHolder_ViewBinding(MessageListAdapter.TextViewHolder target, View source) {
        super(target, source);

        this.target = target;

        // This lookup is required, so both the left and the right text layouts must contain this
        // id.
        target.mTextViewMessage = Utils.findRequiredViewAsType(source, R.id.textView_message, "field 'mTextViewMessage'", TextView.class);
    }

    @Override
    public void unbind() {
        MessageListAdapter.TextViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextViewMessage = null;

        super.unbind();
    }
}
