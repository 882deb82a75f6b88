package com.android.yungching.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.android.yungching.data.api.sell.request.PosGeocode;
import com.android.yungching.data.api.sell.request.PosSellDetail;
import com.android.yungching.data.api.sell.response.ResGeocodeData;
import com.android.yungching.data.api.wapi.DataProvider;
import com.android.yungching.data.api.wapi.ResponseHandler;
import com.android.yungching.utils.Utils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import veldedex.housefun.R;

/**
 * Lets the seller move the map under a fixed centre pin (starting at BUNDLE_LATLNG); on confirm the centre is
 * geocoded and returned as BUNDLE_SELL_DETAIL with result 20000, or result 90000 when geocoding fails.
 */
@SuppressLint("HardwareIds")
public class SellEditLocationActivity extends BaseActivity {
    private GoogleMap mMap;
    private ProgressBar mProgressBar;
    private TextView mTxtConfirm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sell_edit_location);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        ((TextView) toolbar.findViewById(R.id.txt_toolbar_title)).setText(R.string.sell_edit_location_title);

        mProgressBar = findViewById(R.id.progressbar);
        mTxtConfirm = findViewById(R.id.txt_edit_location_confirm);
        mTxtConfirm.setOnClickListener(v -> {
            if (mMap != null) geocode(mMap.getCameraPosition().target);
        });

        final LatLng latLng = getIntent().getParcelableExtra("BUNDLE_LATLNG");
        SupportMapFragment mapFragment = SupportMapFragment.newInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.lay_edit_location_map, mapFragment).commit();
        mapFragment.getMapAsync(googleMap -> {
            mMap = googleMap;
            if (latLng != null) {
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17f));
            }
        });
    }

    private void geocode(LatLng target) {
        mTxtConfirm.setEnabled(false);
        mProgressBar.setVisibility(View.VISIBLE);
        PosGeocode apiHeader = new PosGeocode();
        apiHeader.setMethod("Inquire");
        apiHeader.setDeviceUid(Utils.getDataFromSharedPreference(this, "PREF_KEY_UUID", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID)));
        apiHeader.setMemberToken(Utils.getDataFromSharedPreference(this, "PREF_KEY_MEMBER_TOKEN", ""));
        apiHeader.setOSType(1);
        apiHeader.setLat(target.latitude);
        apiHeader.setLng(target.longitude);
        apiHeader.setRoad(null);
        DataProvider.getInstance().getServerAPI().GISGeocodeByCoordinate(apiHeader)
                .enqueue(new ResponseHandler<ResGeocodeData>(this, this) {
                    @Override
                    public void onSuccess(ResGeocodeData data) {
                        PosSellDetail detail = new PosSellDetail();
                        detail.setMethod("Inquire");
                        detail.setDeviceUid(apiHeader.getDeviceUid());
                        detail.setMemberToken(apiHeader.getMemberToken());
                        detail.setOSType(1);
                        detail.setCounty(data.getCountry());
                        detail.setDistrict(data.getDistrict());
                        detail.setAddress(data.getAddress());
                        detail.setLat(data.getLat());
                        detail.setLng(data.getLng());
                        detail.setFullAddress(data.getCountry() + data.getDistrict() + data.getAddress());
                        Intent intent = new Intent();
                        intent.putExtra("BUNDLE_SELL_DETAIL", detail);
                        setResult(20000, intent);
                        finish();
                    }

                    @Override
                    public void onError(ResGeocodeData data, String apiNumber, String errorCode, String message, boolean canceled) {
                        super.onError(data, apiNumber, errorCode, message, canceled);
                        setResult(90000);
                        finish();
                    }

                    @Override
                    public void onCompleted(boolean isSuccess, boolean canceled) {
                        mTxtConfirm.setEnabled(true);
                        mProgressBar.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
