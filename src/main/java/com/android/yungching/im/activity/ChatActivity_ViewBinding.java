/*
 * Wires a ChatActivity to its layout. The constructor finds each required view by id under the
 * source view, casts it and stores it in the activity's fields, then gives the send button a click
 * listener that calls the activity's onClick. unbind undoes this by nulling those fields and
 * removing the listener, and it can run only once because it clears its own target first.
 */
package com.android.yungching.im.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.yungching.progressbar.SmoothProgressBar;
import com.google.android.material.navigation.NavigationView;

import veldedex.housefun.R;

public class ChatActivity_ViewBinding implements Unbinder {
  public ChatActivity target;

  /**
   * Kept so that unbind can remove the send button's listener after the activity's fields are
   * cleared.
   */
  public View viewButtonSend;

  public ChatActivity_ViewBinding(final ChatActivity target, View source) {
    this.target = target;

    View view;
    // A missing view makes findRequiredViewAsType throw with the field's name in the message, so a
    // layout lacking any of these ids fails here rather than later.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mMenu = Utils.findRequiredViewAsType(source, R.id.nav_view_chat, "field 'mMenu'", NavigationView.class);
    target.mMenuDrawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout_chat, "field 'mMenuDrawer'", DrawerLayout.class);
    target.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'mLayoutContent'", ViewGroup.class);
    target.mSmoothProgressBar = Utils.findRequiredViewAsType(source, R.id.smprogressbar, "field 'mSmoothProgressBar'", SmoothProgressBar.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mListView'", ListView.class);
    target.mEditTextInputMessage = Utils.findRequiredViewAsType(source, R.id.editText_input_message, "field 'mEditTextInputMessage'", EditText.class);
    view = Utils.findRequiredView(source, R.id.button_send, "method 'onClick'");
    viewButtonSend = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself on the main
    // thread, so a rapid double tap on send calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mMenu = null;
    target.mMenuDrawer = null;
    target.mLayoutContent = null;
    target.mSmoothProgressBar = null;
    target.mListView = null;
    target.mEditTextInputMessage = null;

    viewButtonSend.setOnClickListener(null);
    viewButtonSend = null;
  }
}
