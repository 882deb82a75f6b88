/*
 * Pages through a list of image URLs for a ViewPager, inflating one zoomable PhotoView page each
 * time the pager asks for a position. Each page shows its spinner while Picasso loads the URL and
 * hides it when the load succeeds or fails. The page View itself is the key returned to the pager,
 * so isViewFromObject compares it directly, and destroyItem removes it from the container. The
 * list is the caller's own reference, so its size sets the page count.
 */
package com.android.yungching.im.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.android.yungching.view.photoview.PhotoView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import veldedex.housefun.R;

import java.util.List;

public class PhotoViewListAdapter extends PagerAdapter {

    public static String TAG = PhotoViewListAdapter.class.getSimpleName();

    private LayoutInflater mLayoutInflater;

    private List<String> mPictureList;

    public PhotoViewListAdapter(Context context, @NonNull List<String> pictureList) {
        mLayoutInflater = LayoutInflater.from(context);
        mPictureList = pictureList;
    }

    @Override
    public int getCount() {
        return mPictureList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the page view as its key, so a page matches only itself.
        return view.equals(o);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View v = mLayoutInflater.inflate(R.layout.view_photo_pager_item, container, false);
        PhotoView mImageView = (PhotoView) v.findViewById(R.id.imageView_photo);
        ProgressBar mProgressBar = (ProgressBar) v.findViewById(R.id.progressBar_loading);

        // An empty path is only logged; the page is still added, with no image requested and the
        // spinner not turned on.
        if (!TextUtils.isEmpty(mPictureList.get(position))) {
            mProgressBar.setVisibility(View.VISIBLE);
            // fit() waits for the view's size and centerInside() scales the image to fit inside it
            // without cropping.
            Picasso.get()
                    .load(mPictureList.get(position))
                    .fit()
                    .centerInside()
                    .into(mImageView, new Callback() {
                        @Override
                        public void onSuccess() {
                            // Success and failure both hide the spinner, so it never stays up
                            // after a load ends.
                            mProgressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError(Exception e) {
                            mProgressBar.setVisibility(View.GONE);
                        }
                    });
        } else {
            Log.e(TAG, "Path must not be empty");
        }

        // Each page fills the pager in both directions.
        container.addView(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return v;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
