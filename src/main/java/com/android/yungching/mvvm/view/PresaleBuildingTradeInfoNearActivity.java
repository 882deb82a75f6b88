/*
 * Shows nearby presale-building trade info through a view model bound to the layout, and reacts to
 * the view model's state stream. When the state carries code 111 with a PresaleBuildingTradeInfo,
 * it logs a click and opens PresaleBuildingDealTradeActivity for a result. It passes along the
 * case SID from its own launch intent, plus the building's name, county and district. If that
 * screen returns RESULT_OK with the empty-data flag set, this activity copies the flag onto its
 * own intent and finishes with RESULT_OK, which passes the signal one level further back. The back
 * arrow logs a click and finishes, and every resume logs a screen_view.
 */
package com.android.yungching.mvvm.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.android.yungching.activity.BaseActivity;
import com.android.yungching.data.GA4RecordDataFormat;
import com.android.yungching.data.api.building.objects.PresaleBuildingTradeInfo;
import com.android.yungching.mvvm.viewModel.PresaleBuildingTradeInfoNearViewModel;
import com.android.yungching.utils.FirebaseEventUtils;

import veldedex.housefun.R;
import veldedex.housefun.databinding.ActivityPresaleBuildingTradeInfoBinding;

public class PresaleBuildingTradeInfoNearActivity extends BaseActivity {
    private ActivityPresaleBuildingTradeInfoBinding binding;
    private PresaleBuildingTradeInfoNearViewModel viewModel;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only successful results are inspected. Cancelled returns go straight to the super call.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                // request code of PresaleBuildingDealTradeActivity
                case 1901:
                    // The extra defaults to false, so a null intent or an absent flag keeps this
                    // screen open.
                    if (data != null && data.getBooleanExtra("BUNDLE_PARAMETER_ITEM_DEAL_TRADE_EMPTY_DATA", false)) {
                        // The flag is written onto the intent that launched this screen, and that
                        // same intent is returned. The caller therefore sees the flag the child
                        // reported.
                        getIntent().putExtra("BUNDLE_PARAMETER_ITEM_DEAL_TRADE_EMPTY_DATA", true);

                        setResult(RESULT_OK, getIntent());
                        finish();
                    }
                    break;
                default:
                    break;
            }
        }

        // Runs for every result, after this class's own handling, so the base class still receives
        // all results.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The provider is scoped to this activity, so the view model outlives configuration
        // changes. It is obtained before the binding so it can be handed to the layout.
        viewModel = new ViewModelProvider(this).get(PresaleBuildingTradeInfoNearViewModel.class);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_presale_building_trade_info);
        binding.setViewModel(viewModel);
        // Without a lifecycle owner, LiveData expressions in the layout would not update.
        binding.setLifecycleOwner(this);

        setSupportActionBar(binding.toolbar);

        // The action bar can be absent, so the guard avoids a NullPointerException.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.arrow_back);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        viewModel.getState().observe(this, pair -> {
            // pair.first is unboxed by the switch, so a null code would throw. Such states are
            // skipped.
            if (pair == null || pair.first == null) return;

            switch (pair.first) {
                // a presale building item was clicked
                case 111:
                    // The instanceof test also rejects a null payload, so a mismatched payload is
                    // ignored without error.
                    if (pair.second instanceof PresaleBuildingTradeInfo) {
                        GA4RecordDataFormat ga4RecordDataFormat = new GA4RecordDataFormat();
                        ga4RecordDataFormat.setEventName("click_item");
                        ga4RecordDataFormat.setScreenName("買屋 | House | 周邊預售屋行情");
                        ga4RecordDataFormat.setScreenClass("/buy/house/presale_list");
                        ga4RecordDataFormat.setEventCategory("app_buydetail_event");
                        ga4RecordDataFormat.setBlockName("app_buydetail_presalelist");
                        ga4RecordDataFormat.setTerm("預售屋詳細行情");

                        FirebaseEventUtils.logClick(PresaleBuildingTradeInfoNearActivity.this, ga4RecordDataFormat);

                        Intent intent = new Intent(PresaleBuildingTradeInfoNearActivity.this, PresaleBuildingDealTradeActivity.class);
                        // Copied from this screen's own intent, so it is null if the caller
                        // supplied none.
                        intent.putExtra("BUNDLE_PARAMETER_CASE_SID", getIntent().getStringExtra("BUNDLE_PARAMETER_CASE_SID"));
                        intent.putExtra("BUNDLE_PARAMETER_ITEM_PRESALE_BUILDING_NAME", ((PresaleBuildingTradeInfo) pair.second).getBuildingName());
                        intent.putExtra("BUNDLE_PARAMETER_ITEM_PRESALE_BUILDING_COUNTY", ((PresaleBuildingTradeInfo) pair.second).getBuildingCounty());
                        intent.putExtra("BUNDLE_PARAMETER_ITEM_PRESALE_BUILDING_DISTRICT", ((PresaleBuildingTradeInfo) pair.second).getBuildingDistrict());

                        // 1901 must match the case in onActivityResult, or the empty-data flag is
                        // never propagated.
                        startActivityForResult(intent, 1901);
                    }
                    break;
                default:
                    break;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // android.R.id.home is the up arrow enabled in onCreate.
        if (item.getItemId() == android.R.id.home) {
            GA4RecordDataFormat ga4RecordDataFormat = new GA4RecordDataFormat();
            ga4RecordDataFormat.setEventName("click_item");
            ga4RecordDataFormat.setScreenName("買屋 | House | 周邊預售屋行情");
            ga4RecordDataFormat.setScreenClass("/buy/house/presale_list");
            ga4RecordDataFormat.setEventCategory("app_buydetail_event");
            ga4RecordDataFormat.setBlockName("app_navtop_buydetail_presalelist");
            ga4RecordDataFormat.setTerm("back icon");

            FirebaseEventUtils.logClick(this, ga4RecordDataFormat);

            // No result is set here, so the caller receives RESULT_CANCELED.
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        // onResume also runs when returning from the deal-trade screen, so a screen_view is logged
        // on each return. Block name and term are left unset for this event.
        GA4RecordDataFormat ga4RecordDataFormat = new GA4RecordDataFormat();
        ga4RecordDataFormat.setEventName("screen_view");
        ga4RecordDataFormat.setScreenName("買屋 | House | 周邊預售屋行情");
        ga4RecordDataFormat.setScreenClass("/buy/house/presale_list");
        ga4RecordDataFormat.setEventCategory("app_buydetail_event");

        FirebaseEventUtils.logClick(this, ga4RecordDataFormat);
    }
}
