/*
 * One page of an ad carousel, a FrameLayout that holds a single full-size, center-cropped
 * ImageView. The ad is set through setData, which stores it and loads its picture into the
 * ImageView through the caller's loader and options. When the view is used as a click listener,
 * onClick opens SubActivity for the ad's case, built from its case ID, SID and name.
 */
package com.android.yungching.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.yungching.activity.SubActivity;
import com.android.yungching.data.api.wapi.objects.Advertisements;
import com.android.yungching.utils.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/** 列表頂部廣告輪播的一頁：顯示廣告物件圖片，點擊開啟物件詳細頁 */
@SuppressLint("ViewConstructor")
public class AdPagerItemView extends FrameLayout implements View.OnClickListener {

    private final DisplayImageOptions mDisplayImageOptions;
    private final ImageLoader mImageLoader;
    private final ImageView mImageView;
    /**
     * Stays null until setData is called, and both reloadViews and onClick do nothing while it is
     * null.
     */
    private Advertisements mData;

    public AdPagerItemView(Context context, DisplayImageOptions options, ImageLoader imageLoader) {
        super(context);
        mDisplayImageOptions = options;
        mImageLoader = imageLoader;
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setData(Advertisements data) {
        mData = data;
        reloadViews();
    }

    /**
     * Repeats the image load for the current ad with the same options, so it can be called again
     * to show the picture anew.
     */
    public void reloadViews() {
        if (mData != null) {
            mImageLoader.displayImage(mData.getPicture(), mImageView, mDisplayImageOptions);
        }
    }

    @Override
    public void onClick(View v) {
        // Ignores a click that comes before any ad is set, since the case fields below would be
        // read from null.
        if (mData == null) return;
        Intent intent = new Intent(getContext(), SubActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("BUNDLE_FRAG_TAG", 2);
        // The case ID and SID of the ad pick the listing that the opened page shows, and the ad's
        // case name becomes that page's title.
        bundle.putSerializable("BUYLIST_COORDINATE", Utils.organizePosObj(getContext(), mData.getCaseID(), mData.getCaseSID(), "", 2));
        bundle.putString("BUNDLE_SUBACITVITY_TITLE", mData.getCaseName());
        intent.putExtras(bundle);
        getContext().startActivity(intent);
    }
}
