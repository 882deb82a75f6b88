/*
 * A ListView whose height comes from its request type and item count. For the listed type pairs,
 * the height is a dp value, chosen by whether the list has more than one item and converted to
 * pixels. For any other type, the height is the summed natural height of at most the first two
 * adapter rows. A positive result is forced as an EXACTLY height spec, and zero leaves the
 * parent's spec unchanged.
 */
package com.android.yungching.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/** 地圖下方的物件列表：依請求類型調整高度，最多顯示兩筆 */
public class AdjustHeightListView extends ListView {

    private int mRequestType;

    public AdjustHeightListView(Context context) {
        super(context);
    }

    public AdjustHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The height depends on the type, so a new layout pass is requested. Otherwise the new type
     * would only apply at some later layout.
     */
    public void setRequestType(int requestType) {
        mRequestType = requestType;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The result is 0 when there is no adapter or no rows, and then the parent's height spec
        // is used.
        int height = getListHeight(widthMeasureSpec);
        if (height > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private int getListHeight(int widthMeasureSpec) {
        // Any count above one uses the two-item height, so three or more rows still get the height
        // of two.
        boolean two = getCount() > 1;
        int dp;
        switch (mRequestType) {
            case 1404:
            case 1423:
                dp = two ? 210 : 140;
                break;
            case 1407:
            case 1432:
                dp = two ? 280 : 140;
                break;
            case 1406:
            case 1424:
                dp = two ? 280 : 230;
                break;
            case 1408:
            case 1425:
                dp = two ? 264 : 132;
                break;
            default:
                // 其他類型：量測前兩筆的實際高度
                ListAdapter adapter = getAdapter();
                if (adapter == null) return 0;
                int height = 0;
                for (int i = 0; i < Math.min(2, adapter.getCount()); i++) {
                    // Passing a null convertView inflates a new row each time. The unspecified
                    // height lets the row report its natural height.
                    View item = adapter.getView(i, null, this);
                    item.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                    height += item.getMeasuredHeight();
                }
                return height;
        }
        // For example, 210 dp at density 2.0 gives 420 px, and 140 dp at density 1.5 gives 210 px.
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }
}
