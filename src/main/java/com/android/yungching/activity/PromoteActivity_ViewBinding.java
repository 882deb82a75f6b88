/*
 * Wires two required buttons of the promotion screen to PromoteActivity. The constructor finds the
 * login and close buttons in the given root view and gives each a debounced listener that calls
 * target.login() or target.close(). unbind() undoes this once, removing both listeners and
 * dropping every reference the binding holds.
 */
package com.android.yungching.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import veldedex.housefun.R;

public class PromoteActivity_ViewBinding implements Unbinder {
  public PromoteActivity target;

  public View viewLogin;

  public View viewClose;

  public PromoteActivity_ViewBinding(final PromoteActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_adv_login, "method 'login'");
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_adv_close, "method 'close'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind() call fails here rather than reaching the view fields, which the first call
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
