/*
 * Looks up seven required views of the event screen in a root view and assigns them straight into
 * EventFragment's fields. unbind() clears the same seven fields so the fragment no longer holds
 * the views. No click handlers are attached here.
 */
package com.android.yungching.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import veldedex.housefun.R;

public class EventFragment_ViewBinding implements Unbinder {
  public EventFragment target;

  public EventFragment_ViewBinding(EventFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or, for the typed lookups, if the
    // view is not of the requested class; the quoted field name only labels that error.
    target.mEventWeb = Utils.findRequiredViewAsType(source, R.id.webview_event, "field 'mEventWeb'", WebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.webview_progress, "field 'mProgressBar'", ProgressBar.class);
    target.mMainPageBtn = Utils.findRequiredView(source, R.id.btn_main_page, "field 'mMainPageBtn'");
    target.mDailyLotteryBtn = Utils.findRequiredView(source, R.id.btn_daily_lottery, "field 'mDailyLotteryBtn'");
    target.mCoffieIdBtn = Utils.findRequiredView(source, R.id.btn_check_coffee_id, "field 'mCoffieIdBtn'");
    target.mJoinEventBtn = Utils.findRequiredView(source, R.id.btn_join_event, "field 'mJoinEventBtn'");
    target.mEventInfoBtn = Utils.findRequiredView(source, R.id.btn_event_info, "field 'mEventInfoBtn'");
  }

  @Override
  public void unbind() {
    EventFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEventWeb = null;
    target.mProgressBar = null;
    target.mMainPageBtn = null;
    target.mDailyLotteryBtn = null;
    target.mCoffieIdBtn = null;
    target.mJoinEventBtn = null;
    target.mEventInfoBtn = null;
  }
}
