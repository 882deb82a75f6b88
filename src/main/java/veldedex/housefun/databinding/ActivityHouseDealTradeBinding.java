/*
 * Gives the house deal trade screen typed access to its views: an animation, a button, a card, a
 * frame, an overlay, two floating buttons, a root layout, title and subtitle texts, and the
 * toolbar with its title. It also holds a nested binding for the bottom sheet content. The
 * constructor only stores the references it is given. The view model sits in mViewModel, and its
 * setter is left to a subclass.
 */
package veldedex.housefun.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.android.yungching.mvvm.viewModel.HouseDealViewModel;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class ActivityHouseDealTradeBinding extends ViewDataBinding {

    /**
     * This is set through the abstract setViewModel. Nothing in this class assigns it, so it stays
     * null until a subclass does.
     */
    public HouseDealViewModel mViewModel;

    public final LottieAnimationView lottieAnimation;
    public final AppCompatButton button;
    public final CardView cardView;
    public final FrameLayout frameLayout;
    public final View overlayView;
    public final FloatingActionButton fabFirst;
    public final FloatingActionButton fabSecond;
    /**
     * This is a separate binding object rather than a view, so the bottom sheet's views are
     * reached through it instead of being declared here.
     */
    public final ContentHouseDealBottomSheetBinding bottomSheet;
    public final RelativeLayout rootLayout;
    public final TextView titleText;
    public final TextView subtitleText;
    public final Toolbar toolbar;
    public final TextView txtToolbarTitle;

    public ActivityHouseDealTradeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LottieAnimationView lottieAnimation, AppCompatButton button, CardView cardView
        , FrameLayout frameLayout, View overlayView, FloatingActionButton fabFirst
        , FloatingActionButton fabSecond, ContentHouseDealBottomSheetBinding bottomSheet
        , RelativeLayout rootLayout, TextView titleText, TextView subtitleText, Toolbar toolbar
        , TextView txtToolbarTitle) {
        // _localFieldCount tells the base class how many observable fields a subclass will track.
        // The view references are final and are assigned only here.
        super(_bindingComponent, _root, _localFieldCount);
        this.lottieAnimation = lottieAnimation;
        this.button = button;
        this.cardView = cardView;
        this.frameLayout = frameLayout;
        this.overlayView = overlayView;
        this.fabFirst = fabFirst;
        this.fabSecond = fabSecond;
        this.bottomSheet = bottomSheet;
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.toolbar = toolbar;
        this.txtToolbarTitle = txtToolbarTitle;
    }

    public abstract void setViewModel(HouseDealViewModel viewModel);
}
