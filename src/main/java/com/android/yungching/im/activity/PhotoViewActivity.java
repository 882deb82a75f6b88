/*
 * Shows the image URLs passed in the launching intent as a swipeable full-screen pager, starting
 * at a given index, with a "current/total" counter and a save button. Saving loads the current
 * page's URL through Picasso into one shared Target, which writes the bitmap into the device's
 * MediaStore images and shows a toast for success, failure or cancel. The progress dialog is built
 * on the first save and reused afterwards; cancelling it cancels the pending request for that same
 * Target. mIndex is updated by the page listener and read by the save handler, so saving always
 * uses the page on screen.
 */
package com.android.yungching.im.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.viewpager.widget.ViewPager;

import com.android.yungching.activity.BaseActivity;
import com.android.yungching.im.adapter.PhotoViewListAdapter;
import com.android.yungching.im.widget.SingleToast;
import com.android.yungching.utils.GATracker;
import com.android.yungching.view.HackyViewPager;
import com.google.android.gms.analytics.Tracker;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import veldedex.housefun.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PhotoViewActivity extends BaseActivity {

    HackyViewPager mViewPager;

    TextView mTextViewPages;

    PhotoViewListAdapter mAdapter;

    /**
     * Position of the page on screen; it starts as the intent's index and follows every page
     * selection.
     */
    int mIndex;

    List<String> mPictureList;

    private Tracker mTracker;

    ProgressDialog mProgressDialog;

    ActionBar mToolbar;

    /**
     * Picasso holds a Target only weakly, so keeping it in a field keeps it alive until the
     * download finishes or fails.
     */
    private Target mDownloadTask = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null);
            // The dialog is dismissed but kept, so the next save shows the same instance again.
            if (mProgressDialog != null) mProgressDialog.dismiss();
            SingleToast.show(PhotoViewActivity.this, getString(R.string.toast_save_photo_success));
        }

        @Override
        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
            if (mProgressDialog != null) mProgressDialog.dismiss();
            SingleToast.show(PhotoViewActivity.this, getString(R.string.toast_save_photo_failure));
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
            // The dialog is built only on the first save; afterwards the else branch just shows it
            // again.
            if (mProgressDialog == null) {
                mProgressDialog = new ProgressDialog(PhotoViewActivity.this);
                mProgressDialog.setIndeterminate(true);
                mProgressDialog.setCancelable(true);
                // Cancelling (back key or outside tap) cancels the load for this Target, so
                // neither onBitmapLoaded nor onBitmapFailed runs afterwards.
                mProgressDialog.setOnCancelListener(di -> {
                    Picasso.get().cancelRequest(mDownloadTask);
                    SingleToast.show(PhotoViewActivity.this, getString(R.string.toast_save_photo_cancel));
                });

                mProgressDialog.show();
                // The custom layout is set after show(), so it replaces the content the dialog
                // installs when first shown.
                mProgressDialog.setContentView(R.layout.view_progress_dialog);
                if (mProgressDialog.getWindow() != null)
                    mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            } else {
                mProgressDialog.show();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTracker = GATracker.getInstance(this);
        setContentView(R.layout.activity_photo_view);

        mViewPager = (HackyViewPager) findViewById(R.id.view_pager);
        mTextViewPages = (TextView) findViewById(R.id.textView_pages);
        findViewById(R.id.button_save).setOnClickListener(view -> onSaveClick());

        // Load toolbar.
        mToolbar = getSupportActionBar();
        if (mToolbar != null) {
            mToolbar.hide();
        }

        // Defaults apply when the intent lacks extras: index -1 and an empty list, so the adapter
        // never gets a null list.
        mIndex = -1;
        mPictureList = new ArrayList<>();
        Intent intent = getIntent();
        if (intent != null) {
          if (intent.getExtras() != null) {
              // Bundle.getInt yields 0 when extras exist but this key is absent.
              mIndex = intent.getExtras().getInt("PhotoListIndex");
          }
          if (intent.getStringArrayListExtra("PhotoList") != null) {
              mPictureList = intent.getStringArrayListExtra("PhotoList");
          }
        }

        mAdapter = new PhotoViewListAdapter(this, mPictureList);
        mViewPager.setAdapter(mAdapter);
        // The listener is added after the jump to the start page, so the counter for that page is
        // drawn by the showPages call at the end of onCreate.
        mViewPager.setCurrentItem(mIndex);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Record the new position before redrawing the counter, so a later save uses this
                // page.
                mIndex = position;
                showPageIndicator(PhotoViewActivity.this, position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        showPages(mIndex);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void onSaveClick() {
        // Each click reuses the same Target, so the shared dialog and toasts serve every save.
        Picasso.get().load(mPictureList.get(mIndex)).into(mDownloadTask);
    }

    private void showPages(int index) {
        try {
            // The counter is one-based, e.g. index 2 of five pictures shows "3/5"; any exception
            // is printed rather than crashing the screen.
            mTextViewPages.setText(String.format(Locale.getDefault(), "%d/%d", (index + 1), mPictureList.size()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static entry point used by the pager listener to redraw the counter of the given activity.
     */
    public static void showPageIndicator(PhotoViewActivity activity, int index) {
        activity.showPages(index);
    }

    /**
     * Exposes the activity's save Target so outside code can refer to the same request, for
     * example to cancel it.
     */
    public static Target getDownloadTask(PhotoViewActivity activity) {
        return activity.mDownloadTask;
    }

}
