/*
 * Holds the located views of a presale building trade info screen along with its
 * PresaleBuildingTradeInfoNearViewModel slot. A subclass supplies the views to the constructor,
 * and they are kept in final fields for the binding's lifetime. Storing and applying the model is
 * left to the subclass's setViewModel.
 */
package veldedex.housefun.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.android.yungching.mvvm.viewModel.PresaleBuildingTradeInfoNearViewModel;

public abstract class ActivityPresaleBuildingTradeInfoBinding extends ViewDataBinding {
  public final LottieAnimationView loadingView;

  public final View divider;

  public final RelativeLayout infoLayout;

  public final TextView titleText;

  public final LinearLayout nearbyContainer;

  public final TextView emptyText;

  public final Toolbar toolbar;

  public PresaleBuildingTradeInfoNearViewModel mViewModel;

  /**
   * _localFieldCount is handed to ViewDataBinding unchanged, and each view argument is stored as
   * given in its matching final field.
   */
  public ActivityPresaleBuildingTradeInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LottieAnimationView loadingView, View divider,
      RelativeLayout infoLayout, TextView titleText, LinearLayout nearbyContainer,
      TextView emptyText, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingView = loadingView;
    this.divider = divider;
    this.infoLayout = infoLayout;
    this.titleText = titleText;
    this.nearbyContainer = nearbyContainer;
    this.emptyText = emptyText;
    this.toolbar = toolbar;
  }

  /**
   * Abstract, so each concrete binding decides how the model is stored and when the views are
   * refreshed from it.
   */
  public abstract void setViewModel(PresaleBuildingTradeInfoNearViewModel viewModel);
}
