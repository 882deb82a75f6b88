/*
 * Connects a ChatActivity.MenuHolder to the drawer's views. The constructor looks up the title
 * text view and the member list by id and stores them in the holder, and unbind releases them
 * again.
 */
package com.android.yungching.im.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import veldedex.housefun.R;

public class ChatActivity$MenuHolder_ViewBinding implements Unbinder {
  public ChatActivity.MenuHolder target;

  public ChatActivity$MenuHolder_ViewBinding(ChatActivity.MenuHolder target, View source) {
    this.target = target;

    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'mTextViewTitle'", TextView.class);
    target.mListViewMember = Utils.findRequiredViewAsType(source, R.id.listView_member, "field 'mListViewMember'", ListView.class);
  }

  @Override
  public void unbind() {
    ChatActivity.MenuHolder target = this.target;
    // A second unbind finds target already null and throws, so a binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewTitle = null;
    target.mListViewMember = null;
  }
}
