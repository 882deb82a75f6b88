/*
 * Shows a building's presale deal records through data binding to
 * PresaleBuildingDealTradeViewModel, and turns the view model's state events into dialogs, screen
 * launches or a result back to the caller. onCreate binds the layout and reads the building name
 * from the launch intent for the toolbar title and every analytics screen name. It then observes
 * viewModel.state, whose Pair carries an integer action code and a payload. The options menu logs
 * each tap to Firebase, and a choice in the sort group maps to a numeric sequence passed to
 * viewModel.fetchDealData to reload the list. onResume logs a screen view each time the screen
 * returns.
 */
package com.android.yungching.mvvm.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.android.yungching.activity.BaseActivity;
import com.android.yungching.activity.DealSourceDescriptionActivity;
import com.android.yungching.activity.PhotoGalleryActivity;
import com.android.yungching.data.GA4RecordDataFormat;
import com.android.yungching.data.PhotoViewParams;
import com.android.yungching.data.api.building.objects.BuildingDeal;
import com.android.yungching.data.api.wapi.objects.detail.Pictures;
import com.android.yungching.data.enum_.ClickType;
import com.android.yungching.fragment.BuildingDialogFragment;
import com.android.yungching.mvvm.view.activity.DealHistoryActivity;
import com.android.yungching.mvvm.viewModel.PresaleBuildingDealTradeViewModel;
import com.android.yungching.utils.FirebaseEventUtils;
import com.android.yungching.utils.GATracker;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;

import veldedex.housefun.R;
import veldedex.housefun.databinding.ActivityPresaleBuildingDealTradeBinding;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class PresaleBuildingDealTradeActivity extends BaseActivity {

    private ActivityPresaleBuildingDealTradeBinding binding;
    private PresaleBuildingDealTradeViewModel viewModel;
    /**
     * Holds the last chosen sort code from the menu mapping below; it stays 0 until a sort item is
     * picked.
     */
    private int sequence;
    /**
     * Used as the toolbar title and appended to every analytics screen name built in this class.
     */
    private String buildingName;
    /**
     * Google Analytics tracker for the tap events sent from the state observer.
     */
    private Tracker tracker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_presale_building_deal_trade);
        viewModel = new ViewModelProvider(this)
                .get(PresaleBuildingDealTradeViewModel.class);
        binding.setViewModel(viewModel);
        // With a lifecycle owner set, the bound layout observes LiveData in the view model and
        // refreshes as values change.
        binding.setLifecycleOwner(this);

        tracker = GATracker.getInstance(this);
        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) {
            buildingName = getIntent().getStringExtra("BUNDLE_PARAMETER_ITEM_PRESALE_BUILDING_NAME");
            getSupportActionBar().setTitle(buildingName);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.arrow_back);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Switches on the integer in first. Null pairs and codes other than 101, 102, 104 and 105
        // do nothing, and each case checks its payload before using it.
        viewModel.state.observe(this, listAction -> {
            if (listAction != null && listAction.first != null) {
                switch ((int) listAction.first) {
                    case 102: {
                        if (listAction.second instanceof BuildingDeal) {
                            BuildingDeal deal = (BuildingDeal) listAction.second;
                            // Shows the deal's note in a BuildingDialogFragment tagged "dialog",
                            // using the DEAL_MEMO click type id.
                            BuildingDialogFragment.newInstance(ClickType.DEAL_MEMO.getId(), deal.getNote()).show(getSupportFragmentManager(), "dialog");
                        }
                        break;
                    }
                    //點次
                    case 104: {
                        if (listAction.second instanceof BuildingDeal) {
                            tracker.send(new HitBuilders.EventBuilder().setCategory("buy").setAction("tap")
                                    .setLabel("buy_price_times").build());
                            BuildingDeal deal = (BuildingDeal) listAction.second;
                            Intent intent = new Intent(this, DealHistoryActivity.class);
                            // The deal's history travels as a Gson JSON string, because the extra
                            // is put as a string under BUNDLE_PARAMETER_ITEM_HISTORY.
                            intent.putExtra("BUNDLE_PARAMETER_ITEM_HISTORY", new Gson().toJson(deal.getHistory()));
                            startActivity(intent);
                        }
                        break;
                    }
                    //點成交價
                    case 101: {
                        // Only a null check guards this case, and the payload is cast to
                        // BuildingDeal below.
                        if (listAction.second != null) {
                            tracker.send(new HitBuilders.EventBuilder().setCategory("buy").setAction("tap")
                                    .setLabel("buy_price_sold_pics").build());
                            BuildingDeal deal = (BuildingDeal) listAction.second;
                            // Collects up to three photos in the fixed order cover, indoor,
                            // layout, skipping blank URLs. With a blank indoor picture the list is
                            // cover then layout, and the gallery opens at index 0, the cover. The
                            // list is empty if all three are blank.
                            ArrayList<Pictures> imageList = new ArrayList<>();
                            if (StringUtils.isNotBlank(deal.getCoverPic())) {
                                Pictures picture = new Pictures();
                                picture.setUrl(deal.getCoverPic());
                                imageList.add(picture);
                            }
                            if (StringUtils.isNotBlank(deal.getInDoorPic())) {
                                Pictures picture = new Pictures();
                                picture.setUrl(deal.getInDoorPic());
                                imageList.add(picture);
                            }
                            if (StringUtils.isNotBlank(deal.getLayoutPic())) {
                                Pictures picture = new Pictures();
                                picture.setUrl(deal.getLayoutPic());
                                imageList.add(picture);
                            }
                            // Sends a second analytics event for the same tap, after the one
                            // above.
                            tracker.send(new HitBuilders.EventBuilder().setCategory("buy").setAction("tap")
                                    .setLabel("buy_detail_nearby_price_sold_photo").build());
                            Intent intent = new Intent(this, PhotoGalleryActivity.class);
                            Bundle bundle = new Bundle();
                            PhotoViewParams params = new PhotoViewParams();
                            params.setPictures(imageList);
                            params.setReferType(String.valueOf(100));
                            // Gallery parameters travel as a Gson JSON string with the reference
                            // type set to the string "100", and the starting photo index is passed
                            // as a separate int.
                            bundle.putString("BUNDLE_PHOTO_VIEW_PARAMS", new Gson().toJson(params));
                            bundle.putInt("BUNDLE_CURRENT_PHOTO", 0);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                        break;
                    }
                    case 105: {
                        // Sets the flag on the activity's own launch intent and returns that
                        // intent with RESULT_OK before finishing, so the launching screen receives
                        // its original extras plus this flag.
                        getIntent().putExtra("BUNDLE_PARAMETER_ITEM_DEAL_TRADE_EMPTY_DATA", true);
                        setResult(Activity.RESULT_OK, getIntent());
                        finish();
                        break;
                    }
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_presale_building_deal, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Each branch builds a GA4RecordDataFormat with the same screen name and class, differing
        // in event name, block name and term.
        if (item.getItemId() == android.R.id.home) {
            GA4RecordDataFormat format = new GA4RecordDataFormat();
            format.setEventName("click_item");
            format.setScreenName("\u8cb7\u5c4b | House | \u5468\u908a\u9810\u552e\u5c4b\u884c\u60c5 | " + buildingName);
            format.setScreenClass("/buy/house/presale_list/detail");
            format.setEventCategory("app_buydetail_event");
            format.setBlockName("app_navtop_buydetail_presalelist_detail");
            format.setTerm("back icon");
            FirebaseEventUtils.logClick(this, format);
            // Logs the click before navigating back.
            onBackPressed();
            return true;
        } else if (item.getItemId() == R.id.menu_deal_info) {
            GA4RecordDataFormat format = new GA4RecordDataFormat();
            format.setEventName("click_item");
            format.setScreenName("\u8cb7\u5c4b | House | \u5468\u908a\u9810\u552e\u5c4b\u884c\u60c5 | " + buildingName);
            format.setScreenClass("/buy/house/presale_list/detail");
            format.setEventCategory("app_buydetail_event");
            format.setBlockName("app_navtop_buydetail_presalelist_detail");
            format.setTerm("info icon");
            FirebaseEventUtils.logClick(this, format);
            Intent dealSourceIntent = new Intent(this, DealSourceDescriptionActivity.class);
            dealSourceIntent.putExtra("BUNDLE_PARAMETER_TITLE", getString(R.string.deal_source_description_title));
            dealSourceIntent.putExtra("BUNDLE_PARAMETER_FROM_ACTIVITY", "PresaleBuildingDealTradeActivity");
            // Passes DealSourceDescriptionActivity a title, the name of this screen and a fixed
            // description ID.
            dealSourceIntent.putExtra("BUNDLE_PARAMETER_DESCRIPTION_ID", 2011);
            startActivity(dealSourceIntent);
            return true;
        } else if (item.getItemId() == R.id.menu_sorting) {
            GA4RecordDataFormat format = new GA4RecordDataFormat();
            format.setEventName("click_float");
            format.setScreenName("\u8cb7\u5c4b | House | \u5468\u908a\u9810\u552e\u5c4b\u884c\u60c5 | " + buildingName);
            format.setScreenClass("/buy/house/presale_list/detail");
            format.setEventCategory("app_buydetail_event");
            format.setBlockName("app_buydetail_presalelist_detail_floatright");
            format.setTerm("filter icon");
            FirebaseEventUtils.logClick(this, format);
            // Only logs the tap and consumes it; the sort choices arrive later as items of the
            // sorting group below.
            return true;
        } else if (item.getGroupId() == R.id.menu_deal_sorting_group) {
            if (item.isCheckable()) {
                // Marks the chosen item as checked so the group reflects the current sort.
                item.setChecked(true);
            }
            String title = "";
            if (item.getItemId() == R.id.menu_deal_sorting_default) {
                sequence = 1;
                title = getString(R.string.sorting_default);
            } else if (item.getItemId() == R.id.menu_sorting_deal_date_descend) {
                sequence = 2;
                title = getString(R.string.sorting_deal_date_descend);
            } else if (item.getItemId() == R.id.menu_sorting_deal_date_ascend) {
                sequence = 3;
                title = getString(R.string.sorting_deal_date_ascend);
            } else if (item.getItemId() == R.id.menu_sorting_deal_price_ascend) {
                // Paired directions do not share one order. Price ascending is 5 and descending 4,
                // and the same pattern holds for unit price, house age and address strokes, while
                // deal date descending is 2 and ascending 3.
                sequence = 5;
                title = getString(R.string.sorting_deal_price_ascend);
            } else if (item.getItemId() == R.id.menu_sorting_deal_price_descend) {
                sequence = 4;
                title = getString(R.string.sorting_deal_price_descend);
            } else if (item.getItemId() == R.id.menu_sorting_unit_price_ascend) {
                sequence = 7;
                title = getString(R.string.sorting_unit_price_ascend);
            } else if (item.getItemId() == R.id.menu_sorting_unit_price_descend) {
                sequence = 6;
                title = getString(R.string.sorting_unit_price_descend);
            } else if (item.getItemId() == R.id.menu_sorting_house_age_ascend) {
                sequence = 9;
                title = getString(R.string.sorting_house_age_ascend);
            } else if (item.getItemId() == R.id.menu_sorting_house_age_descend) {
                sequence = 8;
                title = getString(R.string.sorting_house_age_descend);
            } else if (item.getItemId() == R.id.menu_sorting_address_stroke_ascend) {
                sequence = 11;
                title = getString(R.string.sorting_house_address_stroke_ascend);
            } else if (item.getItemId() == R.id.menu_sorting_address_stroke_descend) {
                sequence = 10;
                title = getString(R.string.sorting_house_address_stroke_descend);
            }
            // A blank title means no known item matched, so nothing is logged or fetched and
            // sequence keeps its earlier value. For example, picking price ascending sets 5, logs
            // click_filter with that title as the term, and calls fetchDealData(this, 5).
            if (StringUtils.isNotBlank(title)) {
                GA4RecordDataFormat format = new GA4RecordDataFormat();
                format.setEventName("click_filter");
                format.setScreenName("\u8cb7\u5c4b | House | \u5468\u908a\u9810\u552e\u5c4b\u884c\u60c5 | " + buildingName);
                format.setScreenClass("/buy/house/presale_list/detail");
                format.setEventCategory("app_buydetail_event");
                format.setBlockName("app_buydetail_presalelist_detail_floatright");
                format.setTerm(title);
                FirebaseEventUtils.logClick(this, format);
                viewModel.fetchDealData(this, sequence);
                return true;
            }
        }
        // Items not handled above, including sort-group items that matched no ID, go to the base
        // implementation.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a screen_view event on every resume, including the first one after onCreate and
        // each return from a launched screen.
        GA4RecordDataFormat format = new GA4RecordDataFormat();
        format.setEventName("screen_view");
        format.setScreenName("\u8cb7\u5c4b | House | \u5468\u908a\u9810\u552e\u5c4b\u884c\u60c5 | " + buildingName);
        format.setScreenClass("/buy/house/presale_list/detail");
        format.setEventCategory("app_buydetail_event");
        FirebaseEventUtils.logClick(this, format);
    }
}
