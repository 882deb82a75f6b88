/*
 * Shows one of three fixed description texts, chosen by the integer id passed in the launching
 * intent, under a toolbar whose title also comes from the intent. For id 2011 the text holds a
 * tappable phrase that logs a tap and opens this same activity again with id 2012. The up button
 * and onResume() both send Firebase GA4 events, picked by the id and, for 2011, by the "from"
 * extra naming the calling screen; any other combination logs nothing.
 */
package com.android.yungching.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.android.yungching.data.GA4RecordDataFormat;
import com.android.yungching.utils.FirebaseEventUtils;
import com.android.yungching.utils.GATracker;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import veldedex.housefun.R;
import veldedex.housefun.databinding.ActivityDealSourceDescriptionBinding;

public class DealSourceDescriptionActivity extends BaseActivity {
    private ActivityDealSourceDescriptionBinding binding;
    /**
     * Stays at the int default 0 if onCreate() returns early on a null intent, and is -1 when the
     * extra is absent; either way no text is set and no events are sent.
     */
    int descriptionId;
    /**
     * Starts empty rather than null so the equals() checks in onOptionsItemSelected() and
     * onResume() never dereference null when the extra is missing.
     */
    String from = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_deal_source_description);
        binding.setLifecycleOwner(this);

        setSupportActionBar(binding.toolbar);
        // Returning here leaves the toolbar untitled, the text empty and descriptionId at 0.
        if (getIntent() == null) {
            return;
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getIntent().getStringExtra("BUNDLE_PARAMETER_TITLE"));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        descriptionId = getIntent().getIntExtra("BUNDLE_PARAMETER_DESCRIPTION_ID", -1);
        // Only overwrites the default when the extra exists, so from is never null.
        if (getIntent().getStringExtra("BUNDLE_PARAMETER_FROM_ACTIVITY") != null) {
            from = getIntent().getStringExtra("BUNDLE_PARAMETER_FROM_ACTIVITY");
        }
        switch (descriptionId) {
            case 2010:
                binding.textDescription.setText(getString(R.string.deal_trend_data_count_description));
                break;
            case 2011:
                String types_prefix = getString(R.string.deal_type_and_usage_description_title);
                String deal_source_description = getString(R.string.txt_deal_source_description);
                // The full description must contain the title string, since the span is placed
                // where the title appears; if indexOf returned -1, setSpan would receive a
                // negative start and throw. Example: a title of length 6 found at index 10 gives a
                // span from 10 to 16.
                int i_beginIndex = deal_source_description.indexOf(types_prefix);
                int i_endIndex = i_beginIndex + types_prefix.length();

                SpannableString ds = new SpannableString(deal_source_description);
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the phrase
                // outside the clickable region.
                ds.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        // The Universal Analytics tracker may be null, in which case only the
                        // navigation below happens.
                        Tracker tracker = GATracker.getInstance(DealSourceDescriptionActivity.this);
                        if (null != (tracker)) {
                            tracker.send(new HitBuilders.EventBuilder()
                                    .setCategory("src")
                                    .setAction("tap")
                                    .setLabel("src_desc_typeinfo")
                                    .build()
                            );
                        }

                        // The new instance gets id 2012 and no "from" extra, so its from stays
                        // empty and neither its up button nor its onResume() logs a GA4 event.
                        Intent intent = new Intent(DealSourceDescriptionActivity.this, DealSourceDescriptionActivity.class);
                        intent.putExtra("BUNDLE_PARAMETER_TITLE", getString(R.string.deal_type_and_usage_description_title));
                        intent.putExtra("BUNDLE_PARAMETER_DESCRIPTION_ID", 2012);
                        startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        // Calling super first keeps the default link styling such as underlining;
                        // only the colour is replaced.
                        super.updateDrawState(ds);
                        ds.setColor(ContextCompat.getColor(DealSourceDescriptionActivity.this, R.color.deal_price_type_and_usage));
                    }
                }, i_beginIndex, i_endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Without LinkMovementMethod the TextView would not dispatch touches to the
                // ClickableSpan, so the phrase would render but not respond.
                binding.textDescription.setMovementMethod(LinkMovementMethod.getInstance());
                binding.textDescription.setText(ds);
                break;
            case 2012:
                binding.textDescription.setText(getString(R.string.deal_type_and_usage_description));
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home because setDisplayHomeAsUpEnabled
        // was set in onCreate().
        if (item.getItemId() == android.R.id.home) {
            // 行情趨勢 - 資料說明 - heade的返回
            if (this.descriptionId == 2010) {
                // The screen name and class here must match those sent on screen_view in
                // onResume() so the back click is attributed to the same screen.
                GA4RecordDataFormat GA4RecordFormat = new GA4RecordDataFormat();
                GA4RecordFormat.setEventName("click_item");
                GA4RecordFormat.setScreenName("買屋 | House | 行情趨勢 | 統計資料說明");
                GA4RecordFormat.setScreenClass("/buy/house/trend/info_explain");
                GA4RecordFormat.setEventCategory("app_buydetail_event");
                GA4RecordFormat.setBlockName("app_navtop_buydetail_trend_explain");
                GA4RecordFormat.setTerm("back icon");
                FirebaseEventUtils.logClick(this, GA4RecordFormat);
            } else if (this.descriptionId == 2011) {
                // An unrecognised or empty from value logs nothing but still finishes the activity
                // below.
                if (from.equals("HouseDealTradeActivity")) {
                    // 資料來源說明 - heade的返回

                    GA4RecordDataFormat GA4RecordFormat = new GA4RecordDataFormat();
                    GA4RecordFormat.setEventName("click_item");
                    GA4RecordFormat.setScreenName("買屋 | House | 周邊實價登錄 | 資料來源說明");
                    GA4RecordFormat.setScreenClass("/buy/house/price/info_explain");
                    GA4RecordFormat.setEventCategory("app_buydetail_event");
                    GA4RecordFormat.setBlockName("app_navtop_buydetail_priceexplain");
                    GA4RecordFormat.setTerm("back icon");
                    FirebaseEventUtils.logClick(this, GA4RecordFormat);
                } else if (from.equals("PresaleBuildingDealTradeActivity")) {
                    // 買屋 | House | 周邊預售屋行情 | 詳細行情 | 資料來源說明 - heade的返回
                    GA4RecordDataFormat GA4RecordFormat = new GA4RecordDataFormat();
                    GA4RecordFormat.setEventName("click_item");
                    GA4RecordFormat.setScreenName("買屋 | House | 周邊預售屋行情 | 詳細行情 | 資料來源說明");
                    GA4RecordFormat.setScreenClass("/buy/house/presale_list/detail/info_explain");
                    GA4RecordFormat.setEventCategory("app_buydetail_event");
                    GA4RecordFormat.setBlockName("app_navtop_buydetail_presalelist_detail_info");
                    GA4RecordFormat.setTerm("back icon");
                    FirebaseEventUtils.logClick(this, GA4RecordFormat);
                } else if (from.equals("MapFragment") || from.equals("ObjectListFragment")) {
                    // 實價登錄 | 資料來源說明
                    GA4RecordDataFormat GA4RecordFormat = new GA4RecordDataFormat();
                    GA4RecordFormat.setEventName("click_item");
                    GA4RecordFormat.setScreenName("實價登錄 | 資料來源說明");
                    GA4RecordFormat.setScreenClass("/price/info_explain");
                    GA4RecordFormat.setEventCategory("app_pricedetail_event");
                    GA4RecordFormat.setBlockName("app_navtop_price_info");
                    GA4RecordFormat.setTerm("back icon");
                    FirebaseEventUtils.logClick(this, GA4RecordFormat);
                }
            }
            // finish() runs for every up press regardless of id, and the method still falls
            // through to super, returning its result rather than true.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the 2012 screen opened via the span sends
        // another screen_view for this 2011 screen.
        if (this.descriptionId == 2010) {
            // 行情趨勢 - 資料說明 - 螢幕已讀取
            GA4RecordDataFormat GA4RecordFormat = new GA4RecordDataFormat();
            GA4RecordFormat.setEventName("screen_view");
            GA4RecordFormat.setScreenName("買屋 | House | 行情趨勢 | 統計資料說明");
            GA4RecordFormat.setScreenClass("/buy/house/trend/info_explain");
            GA4RecordFormat.setEventCategory("app_buydetail_event");
            FirebaseEventUtils.logClick(this, GA4RecordFormat);
        } else if (this.descriptionId == 2011) {
            // The same from values as in onOptionsItemSelected() are checked, keeping screen_view
            // and back-click events paired per calling screen.
            if (from.equals("HouseDealTradeActivity")) {
                // 資料來源說明 - 螢幕已讀取
                GA4RecordDataFormat GA4RecordFormat = new GA4RecordDataFormat();
                GA4RecordFormat.setEventName("screen_view");
                GA4RecordFormat.setScreenName("買屋 | House | 周邊實價登錄 | 資料來源說明");
                GA4RecordFormat.setScreenClass("/buy/house/price/info_explain");
                GA4RecordFormat.setEventCategory("app_buydetail_event");
                FirebaseEventUtils.logClick(this, GA4RecordFormat);
            } else if (from.equals("PresaleBuildingDealTradeActivity")) {
                // 買屋 | House | 周邊預售屋行情 | 詳細行情 | 資料來源說明 - 螢幕已讀取
                GA4RecordDataFormat GA4RecordFormat = new GA4RecordDataFormat();
                GA4RecordFormat.setEventName("screen_view");
                GA4RecordFormat.setScreenName("買屋 | House | 周邊預售屋行情 | 詳細行情 | 資料來源說明");
                GA4RecordFormat.setScreenClass("/buy/house/presale_list/detail/info_explain");
                GA4RecordFormat.setEventCategory("app_buydetail_event");
                FirebaseEventUtils.logClick(this, GA4RecordFormat);
            } else if (from.equals("MapFragment") || from.equals("ObjectListFragment")) {
                // 實價登錄 | 資料來源說明 - 螢幕已讀取
                GA4RecordDataFormat GA4RecordFormat = new GA4RecordDataFormat();
                GA4RecordFormat.setEventName("screen_view");
                GA4RecordFormat.setScreenName("實價登錄 | 資料來源說明");
                GA4RecordFormat.setScreenClass("/price/info_explain");
                GA4RecordFormat.setEventCategory("app_pricedetail_event");
                FirebaseEventUtils.logClick(this, GA4RecordFormat);
            }
        }
    }
}
