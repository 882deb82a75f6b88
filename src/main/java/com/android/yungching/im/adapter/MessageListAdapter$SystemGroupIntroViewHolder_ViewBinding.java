package com.android.yungching.im.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import veldedex.housefun.R;

/**
 * Binds the five views of a group introduction row: a cover image plus case number, title,
 * description and warning texts, on top of the section header from the parent binding. Every
 * lookup here is required, so the layout must define all five ids or construction throws. Unbind
 * nulls these fields and then defers to the parent.
 */
public class MessageListAdapter$SystemGroupIntroViewHolder_ViewBinding extends MessageListAdapter$SectionViewHolder_ViewBinding {
    public MessageListAdapter.SystemGroupIntroViewHolder target;

    public MessageListAdapter$SystemGroupIntroViewHolder_ViewBinding(MessageListAdapter.SystemGroupIntroViewHolder target, View source) {
        super(target, source);

        this.target = target;

        target.mImageViewCover = Utils.findRequiredViewAsType(source, R.id.imageView_cover, "field 'mImageViewCover'", ImageView.class);
        target.mTextViewCaseNo = Utils.findRequiredViewAsType(source, R.id.textView_case_no, "field 'mTextViewCaseNo'", TextView.class);
        target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'mTextViewTitle'", TextView.class);
        target.mTextViewDesc = Utils.findRequiredViewAsType(source, R.id.textView_desc, "field 'mTextViewDesc'", TextView.class);
        target.mTextViewWarning = Utils.findRequiredViewAsType(source, R.id.textView_warning, "field 'mTextViewWarning'", TextView.class);
    }

    @Override
    public void unbind() {
        MessageListAdapter.SystemGroupIntroViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only this class's fields are cleared here; the header field is left for super.unbind()
        // below.
        target.mImageViewCover = null;
        target.mTextViewCaseNo = null;
        target.mTextViewTitle = null;
        target.mTextViewDesc = null;
        target.mTextViewWarning = null;

        super.unbind();
    }
}
