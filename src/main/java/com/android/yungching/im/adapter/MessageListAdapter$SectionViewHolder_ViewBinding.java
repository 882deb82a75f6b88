/*
 * Root binding for all message-list row holders. It fills the date section header, which every row
 * layout must contain because the lookup is required. Subclass bindings chain their own fields
 * onto this one.
 */
package com.android.yungching.im.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import veldedex.housefun.R;

public class MessageListAdapter$SectionViewHolder_ViewBinding implements Unbinder {
    public MessageListAdapter.SectionViewHolder target;

    public MessageListAdapter$SectionViewHolder_ViewBinding(MessageListAdapter.SectionViewHolder target, View source) {
        this.target = target;

        target.mTextViewSection = Utils.findRequiredViewAsType(source, R.id.textView_section, "field 'mTextViewSection'", TextView.class);
    }

    @Override
    public void unbind() {
        MessageListAdapter.SectionViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the target makes a repeated unbind throw instead of silently succeeding.
        this.target = null;

        target.mTextViewSection = null;
    }
}
