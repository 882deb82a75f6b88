/*
 * Connects MenuFragment to its menu layout. The constructor looks up each required view in the
 * root view, stores many of them in the fragment's fields, and gives the clickable ones a
 * debounced listener that forwards to a fragment handler. Most menu rows share target.onClick(v);
 * the event banner, logout arrow, disable-background layer, campaign toolbar, member name, logout
 * button, settings and scan tool each call their own method. Each view with a listener is also
 * kept in a field here so unbind() can detach it. unbind() first nulls the fragment's fields, then
 * removes every listener, and may run only once.
 */
package com.android.yungching.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import veldedex.housefun.R;

public class MenuFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind(); a null value marks the binding as already
   * released.
   */
  public MenuFragment target;

  /**
   * Each viewXxx field keeps a view that received a click listener, so unbind() can remove that
   * listener even after the fragment's own field is cleared, or when the fragment has no field for
   * that view.
   */
  public View viewHome;

  public View viewSearch;

  public View viewDealMarket;

  public View viewStoreLocation;

  public View viewBuilding;

  public View viewSell;

  public View viewRecruit;

  public View viewMyMessage;

  public View viewRecommendation;

  public View viewMyNotification;

  public View viewHouseFollow;

  public View viewBuildingFollow;

  public View viewSchedule;

  public View viewNotebook;

  public View viewSearchFollow;

  public View viewCalculator;

  public View viewDisableBackground;

  public View viewCampaign;

  /**
   * viewIStore through viewPowerSearch, along with viewMemberName, viewLogout, viewSettings and
   * viewScanTool, are click-only: the fragment gets no field for these views, so this class holds
   * the only reference used to detach them.
   */
  public View viewIStore;

  public View viewAgent;

  public View viewRent;

  public View viewPowerSearch;

  public View viewLogoutArrow;

  public View viewEventBanner;

  public View viewMemberName;

  public View viewLogout;

  public View viewSettings;

  public View viewScanTool;

  /**
   * target is final because every anonymous listener below captures this parameter directly, not
   * this.target. Clearing this.target in unbind() therefore does not stop them, which is why
   * unbind() also removes each listener.
   */
  public MenuFragment_ViewBinding(final MenuFragment target, View source) {
    this.target = target;

    // One local is reused for every lookup; each value is written to the fragment field and the
    // viewXxx field, and gets its listener, before the next lookup overwrites the local.
    View view;
    // Throws IllegalStateException, with this quoted description in its message, if the layout has
    // no view with this id; every lookup in this constructor is required, so one missing menu row
    // stops the whole binding.
    view = Utils.findRequiredView(source, R.id.lay_home, "field 'mHomeBtn' and method 'onClick'");
    target.mHomeBtn = view;
    viewHome = view;
    // Butter Knife's debouncing listener runs the handler, then ignores clicks on any debounced
    // view until a posted re-enable runs on the main thread. A rapid second tap therefore does not
    // call a handler again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed through, so this one fragment method serves sixteen menu rows
        // bound in this run and four more bound further down; the view argument is the only thing
        // that tells those calls apart.
        target.onClick(v);
      }
    });
    // Each row from here to the loan calculator repeats the same three steps: store the view in
    // the fragment field, keep it in the matching viewXxx field, and attach a debounced listener
    // that forwards to onClick(v).
    view = Utils.findRequiredView(source, R.id.lay_search, "field 'mSearchBtn' and method 'onClick'");
    target.mSearchBtn = view;
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_deal_market, "field 'mDealMarketBtn' and method 'onClick'");
    target.mDealMarketBtn = view;
    viewDealMarket = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_yungching_stores, "field 'mStoreLocationBtn' and method 'onClick'");
    target.mStoreLocationBtn = view;
    viewStoreLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_building, "field 'mBuildingBtn' and method 'onClick'");
    target.mBuildingBtn = view;
    viewBuilding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_sell, "field 'mSellBtn' and method 'onClick'");
    target.mSellBtn = view;
    viewSell = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_recruit, "field 'mRecruitBtn' and method 'onClick'");
    target.mRecruitBtn = view;
    viewRecruit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_my_message, "field 'mMyMessageBtn' and method 'onClick'");
    target.mMyMessageBtn = view;
    viewMyMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_recommend_notification, "field 'mRecommendationBtn' and method 'onClick'");
    target.mRecommendationBtn = view;
    viewRecommendation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_my_notification, "field 'mMyNotificationBtn' and method 'onClick'");
    target.mMyNotificationBtn = view;
    viewMyNotification = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_house_follow, "field 'mHouseFollowBtn' and method 'onClick'");
    target.mHouseFollowBtn = view;
    viewHouseFollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_building_follow, "field 'mBuildingFollowBtn' and method 'onClick'");
    target.mBuildingFollowBtn = view;
    viewBuildingFollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_schedule, "field 'mScheduleBtn' and method 'onClick'");
    target.mScheduleBtn = view;
    viewSchedule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_notebook, "field 'mNotebookBtn' and method 'onClick'");
    target.mNotebookBtn = view;
    viewNotebook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_search_follow, "field 'mSearchFollowBtn' and method 'onClick'");
    target.mSearchFollowBtn = view;
    viewSearchFollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_loan_cal, "field 'mCalculatorBtn' and method 'onClick'");
    target.mCalculatorBtn = view;
    viewCalculator = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The badge counters are display-only TextViews: they are looked up with a type check but get
    // no listener, so unbind() only nulls their fields.
    target.mBadgeViewMyMessage = Utils.findRequiredViewAsType(source, R.id.badgeView_my_message, "field 'mBadgeViewMyMessage'", TextView.class);
    target.mBadgeViewHouseFollow = Utils.findRequiredViewAsType(source, R.id.badgeView_house_follow, "field 'mBadgeViewHouseFollow'", TextView.class);
    target.mBadgeViewSearchFollow = Utils.findRequiredViewAsType(source, R.id.badgeView_search_follow, "field 'mBadgeViewSearchFollow'", TextView.class);
    target.mBadgeViewMyNotification = Utils.findRequiredViewAsType(source, R.id.badgeView_my_notification, "field 'mBadgeViewMyNotification'", TextView.class);
    target.mBadgeViewRecommendNotification = Utils.findRequiredViewAsType(source, R.id.badgeView_recommend_notification, "field 'mBadgeViewRecommendNotification'", TextView.class);
    target.mBadgeViewSchedule = Utils.findRequiredViewAsType(source, R.id.badgeView_schedule, "field 'mBadgeViewSchedule'", TextView.class);
    target.mBadgeViewNote = Utils.findRequiredViewAsType(source, R.id.badgeView_notebook, "field 'mBadgeViewNote'", TextView.class);
    // The banner image gets no listener of its own; the click is registered on the
    // lay_event_banner container next.
    target.mEventImg = Utils.findRequiredViewAsType(source, R.id.img_event_banner, "field 'mEventImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.lay_event_banner, "field 'mEventView' and method 'onBanner'");
    target.mEventView = view;
    viewEventBanner = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onBanner takes no argument, so unlike the shared onClick, the clicked view is not passed
        // on.
        target.onBanner();
      }
    });
    target.mTextViewWelcome = Utils.findRequiredViewAsType(source, R.id.txt_welcome, "field 'mTextViewWelcome'", TextView.class);
    target.mTextViewName = Utils.findRequiredViewAsType(source, R.id.txt_login_member, "field 'mTextViewName'", TextView.class);
    // The arrow layout is both kept as mLogoutArrow and wired to onLogoutConfirm, while the arrow
    // image and the logout panel just below are bound without listeners.
    view = Utils.findRequiredView(source, R.id.lay_login_arrow, "field 'mLogoutArrow' and method 'onLogoutConfirm'");
    target.mLogoutArrow = view;
    viewLogoutArrow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLogoutConfirm();
      }
    });
    target.mImageViewArrow = Utils.findRequiredViewAsType(source, R.id.img_login_arrow, "field 'mImageViewArrow'", ImageView.class);
    target.mLogoutView = Utils.findRequiredView(source, R.id.lay_log_out, "field 'mLogoutView'");
    // The view at lay_disable_background is clickable and routes its taps to onBackgroundView().
    view = Utils.findRequiredView(source, R.id.lay_disable_background, "field 'mDisableBackgroundView' and method 'onBackgroundView'");
    target.mDisableBackgroundView = view;
    viewDisableBackground = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackgroundView();
      }
    });
    // The view is found as a plain View first so the listener can be attached, then cast
    // separately for the fragment field.
    view = Utils.findRequiredView(source, R.id.lay_toolbar_campaign, "field 'mLayoutCampaign' and method 'onClickCampaign'");
    // castView throws if this view is not a LinearLayout; viewCampaign below keeps the uncast
    // reference, which is the same object.
    target.mLayoutCampaign = Utils.castView(view, R.id.lay_toolbar_campaign, "field 'mLayoutCampaign'", LinearLayout.class);
    viewCampaign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCampaign();
      }
    });
    target.mImageViewCampaign = Utils.findRequiredViewAsType(source, R.id.img_toolbar_campaign, "field 'mImageViewCampaign'", ImageView.class);
    // From here on, views are bound only for their click handler: nothing is written into the
    // fragment, so viewIStore and the fields that follow are the only references kept.
    view = Utils.findRequiredView(source, R.id.lay_istore, "method 'onClick'");
    viewIStore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_agent, "method 'onClick'");
    viewAgent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_rent, "method 'onClick'");
    viewRent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_power_search, "method 'onClick'");
    viewPowerSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The member name, logout button, settings and scan tool each forward to a dedicated
    // no-argument method rather than onClick(v).
    view = Utils.findRequiredView(source, R.id.lay_member_name, "method 'onLogin'");
    viewMemberName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'onLogout'");
    viewLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLogout();
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_settings, "method 'onSetting'");
    viewSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_scan_tool, "method 'onQR'");
    viewScanTool = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onQR();
      }
    });
  }

  /**
   * Releases the binding exactly once. The guard below throws on a repeat call; then the
   * fragment's fields are cleared and every listener registered in the constructor is removed.
   */
  @Override
  public void unbind() {
    // The local copy keeps the fragment reachable for clearing its fields after this.target is set
    // to null.
    MenuFragment target = this.target;
    // Without this check, a repeat call would reach the already-null viewXxx fields and fail on
    // setOnClickListener. Throwing here reports the repeat as an IllegalStateException instead.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every fragment field set in the constructor is nulled, including the badge counters, banner
    // image and campaign image that had no listener.
    target.mHomeBtn = null;
    target.mSearchBtn = null;
    target.mDealMarketBtn = null;
    target.mStoreLocationBtn = null;
    target.mBuildingBtn = null;
    target.mSellBtn = null;
    target.mRecruitBtn = null;
    target.mMyMessageBtn = null;
    target.mRecommendationBtn = null;
    target.mMyNotificationBtn = null;
    target.mHouseFollowBtn = null;
    target.mBuildingFollowBtn = null;
    target.mScheduleBtn = null;
    target.mNotebookBtn = null;
    target.mSearchFollowBtn = null;
    target.mCalculatorBtn = null;
    target.mBadgeViewMyMessage = null;
    target.mBadgeViewHouseFollow = null;
    target.mBadgeViewSearchFollow = null;
    target.mBadgeViewMyNotification = null;
    target.mBadgeViewRecommendNotification = null;
    target.mBadgeViewSchedule = null;
    target.mBadgeViewNote = null;
    target.mEventImg = null;
    target.mEventView = null;
    target.mTextViewWelcome = null;
    target.mTextViewName = null;
    target.mLogoutArrow = null;
    target.mImageViewArrow = null;
    target.mLogoutView = null;
    target.mDisableBackgroundView = null;
    // mLayoutCampaign was stored as the cast LinearLayout; its listener is removed through
    // viewCampaign below.
    target.mLayoutCampaign = null;
    target.mImageViewCampaign = null;

    // Listeners are removed because they capture the fragment directly; without this step, a view
    // could still call into the fragment after unbinding.
    viewHome.setOnClickListener(null);
    viewHome = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewDealMarket.setOnClickListener(null);
    viewDealMarket = null;
    viewStoreLocation.setOnClickListener(null);
    viewStoreLocation = null;
    viewBuilding.setOnClickListener(null);
    viewBuilding = null;
    viewSell.setOnClickListener(null);
    viewSell = null;
    viewRecruit.setOnClickListener(null);
    viewRecruit = null;
    viewMyMessage.setOnClickListener(null);
    viewMyMessage = null;
    viewRecommendation.setOnClickListener(null);
    viewRecommendation = null;
    viewMyNotification.setOnClickListener(null);
    viewMyNotification = null;
    viewHouseFollow.setOnClickListener(null);
    viewHouseFollow = null;
    viewBuildingFollow.setOnClickListener(null);
    viewBuildingFollow = null;
    viewSchedule.setOnClickListener(null);
    viewSchedule = null;
    viewNotebook.setOnClickListener(null);
    viewNotebook = null;
    viewSearchFollow.setOnClickListener(null);
    viewSearchFollow = null;
    viewCalculator.setOnClickListener(null);
    viewCalculator = null;
    viewEventBanner.setOnClickListener(null);
    viewEventBanner = null;
    viewLogoutArrow.setOnClickListener(null);
    viewLogoutArrow = null;
    viewDisableBackground.setOnClickListener(null);
    viewDisableBackground = null;
    viewCampaign.setOnClickListener(null);
    viewCampaign = null;
    // These click-only views are reachable only through the viewXxx fields, so this is the one
    // place their listeners can be detached.
    viewIStore.setOnClickListener(null);
    viewIStore = null;
    viewAgent.setOnClickListener(null);
    viewAgent = null;
    viewRent.setOnClickListener(null);
    viewRent = null;
    viewPowerSearch.setOnClickListener(null);
    viewPowerSearch = null;
    viewMemberName.setOnClickListener(null);
    viewMemberName = null;
    viewLogout.setOnClickListener(null);
    viewLogout = null;
    viewSettings.setOnClickListener(null);
    viewSettings = null;
    // After this, the binding holds neither the fragment nor any view, so it cannot be reused.
    viewScanTool.setOnClickListener(null);
    viewScanTool = null;
  }
}
