/*
 * Holds the two frame layouts of a house deal map screen, a content frame and a touch frame, which
 * the implementing subclass passes in; it declares no bindable variables.
 */
package veldedex.housefun.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ViewHouseDealMapBinding extends ViewDataBinding {
    
    // views
    public final android.widget.FrameLayout contentFrame;
    public final android.widget.FrameLayout touchMapFrame;

    public ViewHouseDealMapBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout contentFrame
        , android.widget.FrameLayout touchMapFrame
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentFrame = contentFrame;
        this.touchMapFrame = touchMapFrame;
    }

}
