/*
 * Declares the views and variables of a house-deal list row. Each view reference is final and
 * assigned once from the constructor. The BuildingDeal and view-model fields start null and are
 * left for a binding subclass to set and read. No binding logic lives here; a subclass maps the
 * inflated layout and passes each view in the constructor's parameter order.
 */
package veldedex.housefun.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.android.yungching.data.api.building.objects.BuildingDeal;
import com.android.yungching.mvvm.viewModel.AndroidBaseViewModel;

public abstract class RecyclerviewHouseDealItemBinding extends ViewDataBinding {
  public final ImageView imageView;

  public final ConstraintLayout topLayout;

  public final RelativeLayout middleLayout;

  public final LinearLayout firstRowLayout;

  public final LinearLayout secondRowLayout;

  public final LinearLayout thirdRowLayout;

  public final ConstraintLayout bottomLayout;

  public final LinearLayout footerLayout;

  public final TextView titleText;

  public final TextView priceText;

  public final TextView addressText;

  public final TextView areaText;

  public final TextView roomsText;

  public final TextView floorText;

  public final TextView ageText;

  public final TextView dateText;

  public final TextView typeText;

  public final TextView statusText;

  public final TextView labelText;

  public final TextView tagText;

  public final TextView extraText1;

  public final TextView extraText2;

  public final TextView extraText3;

  public final TextView extraText4;

  public final TextView extraText5;

  public final TextView extraText6;

  public final TextView extraText7;

  public final TextView extraText8;

  public final TextView extraText9;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  public final View divider;

  /**
   * Starts null; nothing in this class assigns it, so binding code must handle a row with no deal.
   */
  public BuildingDeal deal;

  /**
   * Typed as the base view-model class, so any of its subclasses can be stored here.
   */
  public AndroidBaseViewModel viewModel;

  /**
   * Parameters are positional: swapping two views of the same type in a subclass call still
   * compiles but wires each field to the wrong view.
   */
  public RecyclerviewHouseDealItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imageView, ConstraintLayout topLayout,
      RelativeLayout middleLayout, LinearLayout firstRowLayout, LinearLayout secondRowLayout,
      LinearLayout thirdRowLayout, ConstraintLayout bottomLayout, LinearLayout footerLayout,
      TextView titleText, TextView priceText, TextView addressText, TextView areaText,
      TextView roomsText, TextView floorText, TextView ageText, TextView dateText, TextView typeText,
      TextView statusText, TextView labelText, TextView tagText, TextView extraText1,
      TextView extraText2, TextView extraText3, TextView extraText4, TextView extraText5,
      TextView extraText6, TextView extraText7, TextView extraText8, TextView extraText9,
      View divider) {
    // The local field count tells the ViewDataBinding base how many observable slots to allocate
    // for change tracking.
    super(_bindingComponent, _root, _localFieldCount);
    // Each assignment only stores the reference; no view is modified or checked for null here.
    this.imageView = imageView;
    this.topLayout = topLayout;
    this.middleLayout = middleLayout;
    this.firstRowLayout = firstRowLayout;
    this.secondRowLayout = secondRowLayout;
    this.thirdRowLayout = thirdRowLayout;
    this.bottomLayout = bottomLayout;
    this.footerLayout = footerLayout;
    this.titleText = titleText;
    this.priceText = priceText;
    this.addressText = addressText;
    this.areaText = areaText;
    this.roomsText = roomsText;
    this.floorText = floorText;
    this.ageText = ageText;
    this.dateText = dateText;
    this.typeText = typeText;
    this.statusText = statusText;
    this.labelText = labelText;
    this.tagText = tagText;
    this.extraText1 = extraText1;
    this.extraText2 = extraText2;
    this.extraText3 = extraText3;
    this.extraText4 = extraText4;
    this.extraText5 = extraText5;
    this.extraText6 = extraText6;
    this.extraText7 = extraText7;
    this.extraText8 = extraText8;
    this.extraText9 = extraText9;
    this.divider = divider;
  }
}
