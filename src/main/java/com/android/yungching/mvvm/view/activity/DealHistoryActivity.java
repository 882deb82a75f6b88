/*
 * Shows deal transfer history through DealHistoryViewModel bound to the layout, and observes the
 * view model's state stream. Code 107 with a SellDealHistory payload opens BuildingDialogFragment
 * in DEAL_MEMO mode with that item's note. The back arrow logs a click event and finishes, and
 * each resume logs a screen_view.
 */
package com.android.yungching.mvvm.view.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.android.yungching.activity.BaseActivity;
import com.android.yungching.data.GA4RecordDataFormat;
import com.android.yungching.data.api.sell.object.SellDealHistory;
import com.android.yungching.data.enum_.ClickType;
import com.android.yungching.fragment.BuildingDialogFragment;
import com.android.yungching.mvvm.viewModel.DealHistoryViewModel;
import com.android.yungching.utils.FirebaseEventUtils;

import veldedex.housefun.R;
import veldedex.housefun.databinding.ActivityDealHistoryBinding;

public class DealHistoryActivity extends BaseActivity {
    private ActivityDealHistoryBinding binding;
    private DealHistoryViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model only has to be assigned before setViewModel, so creating the layout first
        // is harmless.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_deal_history);
        viewModel = new ViewModelProvider(this).get(DealHistoryViewModel.class);
        binding.setViewModel(viewModel);
        // Lets LiveData bound in the layout refresh automatically while this activity is active.
        binding.setLifecycleOwner(this);
        setSupportActionBar(binding.toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.arrow_back);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        viewModel.getState().observe(this, pair -> {
            // Skipped because the switch would unbox a null code and throw.
            if (pair == null || pair.first == null) {
                return;
            }

            switch (pair.first) {
                // the note of a deal history item was requested
                case 107:
                    // Non-matching or null payloads are ignored, so the cast below cannot fail.
                    if (pair.second instanceof SellDealHistory) {
                        SellDealHistory sellDealHistory = (SellDealHistory) pair.second;
                        // The note is passed as returned, null or empty included. Each matching
                        // state shows a new dialog under the tag "dialog".
                        BuildingDialogFragment.newInstance(ClickType.DEAL_MEMO.getId(), sellDealHistory.getNote()).show(getSupportFragmentManager(), "dialog");
                    }
                    break;
                default:
                    break;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Handles the up arrow that onCreate enabled. Other items go to the base class.
        if (item.getItemId() == android.R.id.home) {
            GA4RecordDataFormat ga4RecordDataFormat = new GA4RecordDataFormat();
            ga4RecordDataFormat.setEventName("click_item");
            ga4RecordDataFormat.setScreenName("買屋 | House | 周邊實價登錄 | 移轉紀錄");
            ga4RecordDataFormat.setScreenClass("/buy/house/price/shifting");
            ga4RecordDataFormat.setEventCategory("app_buydetail_event");
            ga4RecordDataFormat.setBlockName("app_navtop_buydetail_priceshifting");
            ga4RecordDataFormat.setTerm("back icon");

            FirebaseEventUtils.logClick(this, ga4RecordDataFormat);

            // Finishes without setting a result, so the caller gets RESULT_CANCELED.
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Logged on every resume, not only the first, with no block name or term.
        GA4RecordDataFormat ga4RecordDataFormat = new GA4RecordDataFormat();
        ga4RecordDataFormat.setEventName("screen_view");
        ga4RecordDataFormat.setScreenName("買屋 | House | 周邊實價登錄 | 移轉紀錄");
        ga4RecordDataFormat.setScreenClass("/buy/house/price/shifting");
        ga4RecordDataFormat.setEventCategory("app_buydetail_event");

        FirebaseEventUtils.logClick(this, ga4RecordDataFormat);
    }
}
