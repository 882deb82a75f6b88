/*
 * Declares the views of a nearby presale-building trade row: an action button, two guidelines and
 * fourteen text labels. It also declares a PresaleBuildingTradeInfo variable and a view-model
 * variable. The constructor only stores the views it is given, and the two variable fields are
 * public and start out null.
 */
package veldedex.housefun.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.android.yungching.data.api.building.objects.PresaleBuildingTradeInfo;
import com.android.yungching.mvvm.viewModel.PresaleBuildingTradeInfoNearViewModel;

public abstract class RecyclerviewPresaleBuildingTradeInfoNearItemBinding extends ViewDataBinding {
    /**
     * These fields are not final and no code in this class assigns them, so they stay null until
     * something outside sets them.
     */
    public PresaleBuildingTradeInfo mPresaleTradeInfo;
    public PresaleBuildingTradeInfoNearViewModel mViewModel;
    public final AppCompatButton buttonAction;
    public final Guideline guidelineStart;
    public final Guideline guidelineEnd;
    public final TextView textLabel01;
    public final TextView textLabel02;
    public final TextView textLabel03;
    public final TextView textLabel04;
    public final TextView textLabel05;
    public final TextView textLabel06;
    public final TextView textLabel07;
    public final TextView textLabel08;
    public final TextView textLabel09;
    public final TextView textLabel10;
    public final TextView textLabel11;
    public final TextView textLabel12;
    public final TextView textLabel13;
    public final TextView textLabel14;

    /**
     * Arguments are stored in the order given. Swapping two labels of the same type would compile
     * but bind the wrong views, so callers must keep the declared order.
     */
    public RecyclerviewPresaleBuildingTradeInfoNearItemBinding(Object _bindingComponent, View _root,
        int _localFieldCount, AppCompatButton buttonAction, Guideline guidelineStart, Guideline guidelineEnd,
        TextView textLabel01, TextView textLabel02, TextView textLabel03, TextView textLabel04, TextView textLabel05,
        TextView textLabel06, TextView textLabel07, TextView textLabel08, TextView textLabel09, TextView textLabel10,
        TextView textLabel11, TextView textLabel12, TextView textLabel13, TextView textLabel14) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonAction = buttonAction;
        this.guidelineStart = guidelineStart;
        this.guidelineEnd = guidelineEnd;
        this.textLabel01 = textLabel01;
        this.textLabel02 = textLabel02;
        this.textLabel03 = textLabel03;
        this.textLabel04 = textLabel04;
        this.textLabel05 = textLabel05;
        this.textLabel06 = textLabel06;
        this.textLabel07 = textLabel07;
        this.textLabel08 = textLabel08;
        this.textLabel09 = textLabel09;
        this.textLabel10 = textLabel10;
        this.textLabel11 = textLabel11;
        this.textLabel12 = textLabel12;
        this.textLabel13 = textLabel13;
        this.textLabel14 = textLabel14;
    }
}
