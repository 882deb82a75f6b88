/*
 * Constructors chain to the three-argument one with the horizontal progress bar style, which turns
 * on indeterminate mode and swaps in the drawable.
 */
package com.android.yungching.progressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** Indeterminate progress bar showing a {@link SmoothProgressDrawable} (screens may set their own). */
public class SmoothProgressBar extends ProgressBar {

    public SmoothProgressBar(Context context) {
        this(context, null);
    }

    public SmoothProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public SmoothProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setIndeterminate(true);
        // Being Animatable, the drawable is started and stopped by ProgressBar's own indeterminate
        // animation handling.
        setIndeterminateDrawable(new SmoothProgressDrawable.Builder(context).build());
    }
}
