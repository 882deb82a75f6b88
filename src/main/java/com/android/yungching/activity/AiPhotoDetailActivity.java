/*
 * Shows photos passed in as a JSON array in a swipeable full-screen pager, with an "n of total"
 * index label and a close button. onCreate parses the list and builds the adapter with a lambda
 * that turns each picture into a sized image URL. A page-change listener keeps the label in step,
 * and the pager then jumps to the requested start page.
 */
package com.android.yungching.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.android.yungching.adapter.AiPhotoPagerAdapter;
import com.android.yungching.data.api.wapi.objects.detail.Pictures;
import com.android.yungching.utils.ImageUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import veldedex.housefun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pager of the AI-clear gallery photos (BUNDLE_AI_PICTURES_JSON), starting at BUNDLE_CURRENT_PHOTO;
 * extra_use_clear picks the AI-cleared picture instead of the original.
 */
public class AiPhotoDetailActivity extends BaseActivity {
    private static final String EXTRA_USE_CLEAR = "extra_use_clear";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_photo_detail);

        List<Pictures> pictures = null;
        String json = getIntent().getStringExtra("BUNDLE_AI_PICTURES_JSON");
        if (json != null) {
            // If the extra is missing or the JSON is the literal null, the list stays null. The
            // next check swaps in an empty list so later size and index math never sees null.
            pictures = new Gson().fromJson(json, new TypeToken<ArrayList<Pictures>>() {}.getType());
        }
        if (pictures == null) pictures = new ArrayList<>();
        boolean useClear = getIntent().getBooleanExtra(EXTRA_USE_CLEAR, true);
        int current = getIntent().getIntExtra("BUNDLE_CURRENT_PHOTO", 0);

        TextView txtIndex = findViewById(R.id.txt_ai_photo_index);
        findViewById(R.id.img_ai_photo_close).setOnClickListener(v -> finish());

        ViewPager pager = findViewById(R.id.pager_ai_photo);
        pager.setAdapter(new AiPhotoPagerAdapter(this, pictures, useClear, (pic, showClear) -> {
            // Uses the original URL when the clear version is wanted but blank. An empty result
            // becomes null rather than a sized URL.
            String url = showClear && !TextUtils.isEmpty(pic.getClearUrl()) ? pic.getClearUrl() : pic.getUrl();
            return TextUtils.isEmpty(url) ? null : ImageUtils.getRawPhotoURL(url, 1080, 1920);
        }));
        final int total = pictures.size();
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                txtIndex.setText(getString(R.string.ai_photo_detail_index, position + 1, total));
            }
        });
        // Clamps the requested page. With 3 photos, a request for 5 gives min(5, 2) = 2, the third
        // page. With no photos, min gives -1 and max turns it into 0.
        int start = Math.max(0, Math.min(current, total - 1));
        pager.setCurrentItem(start, false);
        // The listener only hears page changes, so the label for the start page is set here. With
        // no photos the label stays blank instead of reading 1 of 0.
        txtIndex.setText(total == 0 ? "" : getString(R.string.ai_photo_detail_index, start + 1, total));
    }
}
