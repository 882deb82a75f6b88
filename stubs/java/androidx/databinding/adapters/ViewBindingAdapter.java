// Stand-in for androidx.databinding:databinding-adapters ViewBindingAdapter (not served by any registry): android:background binding.
package androidx.databinding.adapters;

import android.graphics.drawable.Drawable;
import android.view.View;

public class ViewBindingAdapter {
    public static void setBackground(View view, Drawable drawable) { view.setBackground(drawable); }
}
