package com.android.yungching.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.yungching.data.PhotoViewParams;
import com.android.yungching.data.api.wapi.objects.detail.Pictures;
import com.android.yungching.utils.ImageUtils;
import com.android.yungching.view.HackyViewPager;
import com.android.yungching.view.photoview.PhotoView;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import veldedex.housefun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen zoomable photo pager. Extras: BUNDLE_PHOTO_VIEW_PARAMS (PhotoViewParams as JSON: pictures, case
 * name/address/price), BUNDLE_CURRENT_PHOTO (start index).
 */
public class PhotoGalleryActivity extends BaseActivity {
    private List<Pictures> mPictures = new ArrayList<>();
    private TextView mTxtIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_gallery);

        PhotoViewParams params = null;
        String json = getIntent().getStringExtra("BUNDLE_PHOTO_VIEW_PARAMS");
        if (json != null) {
            params = new Gson().fromJson(json, PhotoViewParams.class);
        }
        if (params != null && params.getPictures() != null) {
            mPictures = params.getPictures();
        }

        findViewById(R.id.img_photo_gallery_close).setOnClickListener(v -> finish());
        mTxtIndex = findViewById(R.id.txt_photo_gallery_index);
        setText(R.id.txt_photo_gallery_name, params != null ? params.getCaseName() : null);
        setText(R.id.txt_photo_gallery_address, params != null ? params.getCaseAddress() : null);
        setText(R.id.txt_photo_gallery_price, params != null ? params.getNewPrice() : null);

        HackyViewPager pager = findViewById(R.id.pager_photo_gallery);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mPictures.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                PhotoView photoView = new PhotoView(container.getContext());
                String url = mPictures.get(position).getUrl();
                if (!TextUtils.isEmpty(url)) {
                    Picasso.get().load(ImageUtils.getRawPhotoURL(url, 1080, 1920)).into(photoView);
                }
                container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return photoView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        int start = Math.max(0, Math.min(getIntent().getIntExtra("BUNDLE_CURRENT_PHOTO", 0), mPictures.size() - 1));
        pager.setCurrentItem(start, false);
        showIndex(start);
    }

    private void showIndex(int position) {
        mTxtIndex.setText(mPictures.isEmpty() ? "" : getString(R.string.photo_gallery_index, position + 1, mPictures.size()));
    }

    private void setText(int id, String text) {
        TextView view = findViewById(id);
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
