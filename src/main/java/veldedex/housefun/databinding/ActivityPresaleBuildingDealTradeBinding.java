/*
 * Holds the already-located views of a presale building deal trade screen together with its view
 * model slot. A subclass passes the views to the constructor, which stores them in final fields,
 * and the subclass implements setViewModel.
 */
package veldedex.housefun.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.android.yungching.mvvm.viewModel.PresaleBuildingDealTradeViewModel;

public abstract class ActivityPresaleBuildingDealTradeBinding extends ViewDataBinding {
  public final LottieAnimationView loadingView;

  public final RelativeLayout listContainer;

  public final TextView emptyLabel;

  public final Toolbar toolbar;

  /**
   * Read by the subclass during each binding pass and on click; it stays null until setViewModel
   * is called.
   */
  public PresaleBuildingDealTradeViewModel mViewModel;

  public ActivityPresaleBuildingDealTradeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LottieAnimationView loadingView, RelativeLayout listContainer,
      TextView emptyLabel, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingView = loadingView;
    this.listContainer = listContainer;
    this.emptyLabel = emptyLabel;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(PresaleBuildingDealTradeViewModel viewModel);
}
