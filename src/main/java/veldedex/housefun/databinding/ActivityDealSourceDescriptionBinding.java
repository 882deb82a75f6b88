/*
 * Holds typed references to the description text and toolbar of the deal source description
 * screen. It has no view model or setter, so nothing is bound into it.
 */
package veldedex.housefun.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityDealSourceDescriptionBinding extends ViewDataBinding {

    public final TextView textDescription;
    public final Toolbar toolbar;

    public ActivityDealSourceDescriptionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView textDescription, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textDescription = textDescription;
        this.toolbar = toolbar;
    }
}
