/*
 * Pages through views that are already built: each list element is itself the page, added to the
 * pager when shown and removed when destroyed. A null list gives zero pages.
 */
package com.android.yungching.im.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class ViewPagerAdapter<T> extends PagerAdapter {

    private List<T> dataList;

    public ViewPagerAdapter(List<T> dataList) {
        this.dataList = dataList;
    }

    @Override
    public int getCount() {

        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // Identity comparison works because the key returned for each page is the view itself.
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Elements must be Views, or this cast throws ClassCastException; T only types the list.
        View v = (View) dataList.get(position);

        // The same instance is added on each call, so it must not still be attached to another
        // parent.
        container.addView(v);
        return v;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
