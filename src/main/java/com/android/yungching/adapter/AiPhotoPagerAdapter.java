/*
 * Shows ViewPager pages, each holding one zoomable photo for a Pictures entry. The URL comes from
 * the injected UrlMapper, which is given the useClear flag fixed at construction. Every page is
 * inflated fresh and loaded with Picasso. destroyItem simply removes the page view, so nothing is
 * cached between pages.
 */
package com.android.yungching.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.android.yungching.data.api.wapi.objects.detail.Pictures;
import com.android.yungching.view.ZoomImageView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import veldedex.housefun.R;

import java.util.List;

public class AiPhotoPagerAdapter extends PagerAdapter {

    /** 外部注入：由實作決定 URL 選取邏輯 */
    public interface UrlMapper {
        /** 回傳要顯示的網址 */
        String map(Pictures pic, boolean showClear);
    }

    private final Context context;
    private final List<Pictures> data;
    private final boolean useClear;
    private final UrlMapper urlMapper;
    private final LayoutInflater inflater;

    public AiPhotoPagerAdapter(Context context, List<Pictures> data, boolean useClear, UrlMapper urlMapper) {
        this.context = context;
        // The caller's list is stored without copying, so getCount follows whatever that list
        // holds.
        this.data = data;
        this.useClear = useClear;
        this.urlMapper = urlMapper;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = inflater.inflate(R.layout.item_ai_photo_pager, container, false);
        final ZoomImageView photo = itemView.findViewById(R.id.photo_view);

        Pictures pic = data.get(position);
        // A null mapper, or a mapper returning an empty URL, leads to the placeholder branch.
        String url = urlMapper == null ? null : urlMapper.map(pic, useClear);

        if (!TextUtils.isEmpty(url)) {
            Picasso.get()
                    .load(url)
                    .noFade()
                    .placeholder(R.drawable.default_image_tr)
                    .error(R.drawable.no_img)
                    .into(photo, new Callback() {
                        // resetToInitial is called whether the load succeeds or fails, once the
                        // new drawable is in place.
                        @Override public void onSuccess() { photo.resetToInitial(); }
                        @Override public void onError(Exception e) { photo.resetToInitial(); }
                    });
        } else {
            photo.setImageResource(R.drawable.default_image_tr);
            photo.resetToInitial();
        }

        // The page view is both added to the container and returned as the key object that
        // isViewFromObject compares by identity.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only View keys are removed, which matches what instantiateItem returns.
        if (object instanceof View) container.removeView((View) object);
    }
}
