/*
 * Fills one page of an image carousel with a full-size ImageView that Picasso loads from a
 * Pictures entry's URL.
 */
package com.android.yungching.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.yungching.data.api.wapi.objects.detail.Pictures;
import com.android.yungching.viewmodel.FragmentViewModel;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/** 詳細頁圖片輪播的一頁 */
@SuppressLint("ViewConstructor")
public class PicItemPagerView extends FrameLayout {

    private final FragmentViewModel mViewModel;
    private final ImageView mImageView;

    public PicItemPagerView(Context context, FragmentViewModel viewModel) {
        super(context);
        mViewModel = viewModel;
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The image fills the whole frame; with CENTER_CROP it is scaled to cover the frame and
        // cropped at the edges.
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setData(Pictures picture, int width, int height) {
        String url = picture != null ? picture.getUrl() : null;
        // A null picture or an empty URL clears whatever image was shown before, and no load is
        // started.
        if (TextUtils.isEmpty(url)) {
            mImageView.setImageDrawable(null);
            return;
        }
        RequestCreator request = Picasso.get().load(url);
        // Resizing happens only when both sizes are positive, e.g. 1080 by 720 decodes at that
        // size and crops to it; 0 for either loads the full image and leaves scaling to the view.
        if (width > 0 && height > 0) {
            request.resize(width, height).centerCrop();
        }
        request.into(mImageView);
    }
}
