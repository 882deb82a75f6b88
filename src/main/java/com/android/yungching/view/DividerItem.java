/*
 * Draws a divider drawable below every item except the adapter's last one. getItemOffsets reserves
 * the drawable's intrinsic height under each of those items, and onDraw paints the divider across
 * the parent's width, inset by the parent's padding plus the extra left and right padding. Both
 * methods take "last" from state.getItemCount(), not from the children that are visible.
 */
package com.android.yungching.view;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** RecyclerView 分隔線，左右可留間距，最後一項不畫 */
public class DividerItem extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;
    private final int mPaddingLeft;
    private final int mPaddingRight;

    public DividerItem(Drawable divider, int paddingLeft, int paddingRight) {
        mDivider = divider;
        mPaddingLeft = paddingLeft;
        mPaddingRight = paddingRight;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view with NO_POSITION, such as one being removed, gets no reserved space.
        if (position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1) {
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft() + mPaddingLeft;
        int right = parent.getWidth() - parent.getPaddingRight() - mPaddingRight;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // For example, with 5 items the child at position 4 is skipped, and positions 0 to 3
            // get a divider.
            if (parent.getChildAdapterPosition(child) >= state.getItemCount() - 1) continue;
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getBottom() + params.bottomMargin;
            mDivider.setBounds(left, top, right, top + mDivider.getIntrinsicHeight());
            mDivider.draw(c);
        }
    }
}
