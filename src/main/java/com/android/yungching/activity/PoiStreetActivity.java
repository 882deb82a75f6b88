/*
 * Shows a Street View panorama for one coordinate in a portrait-only screen with a toolbar whose
 * up arrow goes back. onCreate reads the LatLng extra into objLatLng and asks for the panorama
 * asynchronously. onStreetViewPanoramaReady later moves the panorama to that stored point, so the
 * extra must be read before the callback can fire.
 */
package com.android.yungching.activity;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.android.yungching.data.Constants;
import com.google.android.gms.maps.OnStreetViewPanoramaReadyCallback;
import com.google.android.gms.maps.StreetViewPanorama;
import com.google.android.gms.maps.StreetViewPanoramaFragment;
import com.google.android.gms.maps.model.LatLng;

import veldedex.housefun.R;

/**
 * 代入該activity需傳入經緯度 ("BUNDLE_LATLNG")
 */

public class PoiStreetActivity extends BaseActivity
        implements OnStreetViewPanoramaReadyCallback {

    /**
     * Holds the default coordinates only until onCreate replaces them with the intent extra;
     * onStreetViewPanoramaReady uses whatever value is here when the panorama arrives.
     */
    private LatLng objLatLng = new LatLng(Constants.defaultLatitude, Constants.defaultLongitude);

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.content_street_view_poi);

        objLatLng = getIntent().getParcelableExtra("BUNDLE_LATLNG");

        StreetViewPanoramaFragment streetViewPanoramaFragment =
                (StreetViewPanoramaFragment) getFragmentManager()
                        .findFragmentById(R.id.street_view_panorama);
        // The panorama is not returned here but delivered later through onStreetViewPanoramaReady
        // on this activity.
        streetViewPanoramaFragment.getStreetViewPanoramaAsync(this);

        //建立選單toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView txtToolbar = (TextView) toolbar.findViewById(R.id.txt_toolbar_title);
        txtToolbar.setText(R.string.menu_street_view);
        setSupportActionBar(toolbar);
        // The custom title TextView set above takes the place of the action bar's own title, which
        // is hidden here.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow reports android.R.id.home and is handled as a back press.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStreetViewPanoramaReady(StreetViewPanorama panorama) {

        panorama.setPosition(objLatLng);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {}
}
