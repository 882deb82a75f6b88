/*
 * Shows price-trend data for one listing: onCreate reads the case and community IDs from the
 * launch intent, then starts two server requests, one for trade patterns per room type and one for
 * a line chart. The pattern response fills the header and one tab per room type, and the selected
 * tab's figures go into the summary text views. The period tabs switch between monthly and yearly
 * charts, and each chart is cached after its first load so switching back redraws without another
 * request. Tapping a chart point moves a floating date label over the chart, and buttons lead to
 * nearby deals, presale trades, the building detail page or a chat, with a login step first when
 * needed.
 */
package com.android.yungching.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.yungching.bus.BusProvider;
import com.android.yungching.bus.LoginEvent;
import com.android.yungching.data.GA4RecordDataFormat;
import com.android.yungching.data.api.building.objects.ChartInfo;
import com.android.yungching.data.api.building.objects.ChartLineData;
import com.android.yungching.data.api.building.request.PosBuildingDetail;
import com.android.yungching.data.api.trend.TradeBuildingInfo;
import com.android.yungching.data.api.trend.TradePatternObject;
import com.android.yungching.data.api.trend.TradePatterns;
import com.android.yungching.data.api.trend.TrendTradeObject;
import com.android.yungching.data.api.wapi.DataProvider;
import com.android.yungching.data.api.wapi.ResponseHandler;
import com.android.yungching.module.PrefsModule;
import com.android.yungching.mvvm.view.PresaleBuildingTradeInfoNearActivity;
import com.android.yungching.mvvm.view.activity.HouseDealTradeActivity;
import com.android.yungching.mvvm.view.activity.NewChatActivity;
import com.android.yungching.utils.FirebaseEventUtils;
import com.android.yungching.utils.GATracker;
import com.android.yungching.utils.ImageUtils;
import com.android.yungching.utils.MatomoUtils;
import com.android.yungching.utils.Utils;
import com.android.yungching.view.WarningDialog;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.tabs.TabLayout;
import com.squareup.otto.Subscribe;

import veldedex.housefun.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * The lint suppression covers reading Settings.Secure.ANDROID_ID, which each request uses as the
 * fallback device ID when no UUID is stored in shared preferences.
 */
@SuppressLint("HardwareIds")
public class TrendActivity
  extends BaseActivity
  implements View.OnClickListener
{
  /**
   * These two values are the positions of the period tabs and are also sent to the server as the
   * chart data type, so the tab order in the layout must stay monthly first, yearly second.
   */
  public static final int CHART_TYPE_MONTHLY = 0;
  public static final int CHART_TYPE_YEARLY = 1;
  /**
   * Both IDs arrive as strings from the intent and are parsed with Integer.parseInt for requests,
   * so a non-blank, non-numeric value throws NumberFormatException; blank or null is sent as -1.
   */
  private String caseSID = "";
  private String communityId = "";
  /**
   * The monthly and yearly caches stay null until the chart request succeeds for that type, and a
   * null cache makes the period tab trigger a new fetch.
   */
  private ChartInfo monthlyChart;
  /**
   * Entries are in the same order as the tabs added to mTab, so a tab position indexes straight
   * into this list.
   */
  private List<TradePatterns> patterns = new ArrayList();
  private TabLayout mTab;
  private TabLayout mTabPeriod;
  private TextView mTextViewLabel;
  private TextView mTextViewCaption;
  private TextView mTextViewCommunityUnitPrice;
  private TextView mTextViewType;
  private TextView mTextViewAroundUnitPrice;
  private TextView mTextViewAverageUnitPrice;
  private TextView mTextViewLatestUnitPrice;
  private TextView mTextViewLatestDealDate;
  private TextView mTextViewDealCount;
  private ImageView mImageArrow;
  private Tracker tracker;
  private LineChart chart;
  private ViewGroup progressBar;
  private ViewGroup layTrend;
  private View mViewHighlight;
  private ViewGroup.LayoutParams params;
  /**
   * Replaced by the server's building info when the pattern response carries one; the label and
   * arrow click handler reads its community ID and name.
   */
  private TradeBuildingInfo buildingInfo = new TradeBuildingInfo();
  private ViewGroup mLayCommunityTrendInfo;
  private View dividerTrend;
  private AppCompatButton mButtonAroundDeal;
  private AppCompatButton mButtonPresaleBuildingTradeInfoNear;
  private AppCompatButton mButtonIMAskDeal;
  private ChartInfo yearlyChart;
  private String mAddress;
  /**
   * Holds the selected period tab position; it decides which cache a chart response is stored into
   * and which no-data message is shown.
   */
  private int currentDataType = 0;
  /**
   * Each tap on a chart point fills the two unit-price views from the entry's attached EntryData
   * and repositions the floating date label; clearing the selection hides it and blanks both
   * prices.
   */
  private OnChartValueSelectedListener chartValueSelectedListener = new OnChartValueSelectedListener()
  {
    public void onValueSelected(Entry e, Highlight h)
    {
      // The cast assumes every chart entry was built with a ChartLineData.EntryData payload; any
      // other payload type would throw ClassCastException here.
      ChartLineData.EntryData entryData = (ChartLineData.EntryData)e.getData();

      TrendActivity.getTextViewCommunityUnitPrice(TrendActivity.this).setText(entryData.getPrice1());
      TrendActivity.getTextViewAroundUnitPrice(TrendActivity.this).setText(entryData.getPrice2());

      // The highlight view is detached before any re-add because adding a view that already has a
      // parent throws IllegalStateException, and this also clears it when the new point has no
      // pixel position.
      TrendActivity.getLayTrend(TrendActivity.this).removeView(TrendActivity.getViewHighlight(TrendActivity.this));
      // A pixel x of exactly 0 is treated as no usable position, so the label stays detached in
      // that case.
      if (h.getXPx() != 0.0F)
      {
        ((TextView)TrendActivity.getViewHighlight(TrendActivity.this).findViewById(R.id.textView_trend_highlight)).setText(entryData.getTwDate());
        TrendActivity.getViewHighlight(TrendActivity.this).setVisibility(View.VISIBLE);
        // The label is offset by the chart's left margin so it lines up with the point; for
        // example a point at 120 px with a 16 px margin places the label at x = 136.
        TrendActivity.getViewHighlight(TrendActivity.this).setX(h.getXPx() + TrendActivity.this.getResources().getDimension(R.dimen.trend_chart_left_margin));
        TrendActivity.getLayTrend(TrendActivity.this).addView(TrendActivity.getViewHighlight(TrendActivity.this), TrendActivity.getLayoutParams(TrendActivity.this));
      }
    }

    public void onNothingSelected()
    {
      TrendActivity.getViewHighlight(TrendActivity.this).setVisibility(View.GONE);
      TrendActivity.getLayTrend(TrendActivity.this).removeView(TrendActivity.getViewHighlight(TrendActivity.this));
      TrendActivity.getTextViewCommunityUnitPrice(TrendActivity.this).setText(TrendActivity.this.getString(R.string.empty_string));
      TrendActivity.getTextViewAroundUnitPrice(TrendActivity.this).setText(TrendActivity.this.getString(R.string.empty_string));

    }
  };

    /**
     * These four values come from the intent and are only forwarded to the nearby-deals screen;
     * brandType also decides whether the chat button is shown.
     */
    private int brandType;
    private String pType;
    private double lat;
    private double lng;


    /**
     * Both price views are blanked first so values from a previously selected point do not linger
     * while the new chart loads.
     */
    private void fetchTradeChart() {
        mTextViewCommunityUnitPrice.setText(getString(R.string.empty_string));
        mTextViewAroundUnitPrice.setText(getString(R.string.empty_string));

        String token = Utils.getDataFromSharedPreference(TrendActivity.this, "PREF_KEY_MEMBER_TOKEN", "");
        // A stored UUID is preferred; the ANDROID_ID lookup runs on every call because it is
        // evaluated as the default argument.
        String deviceUid = Utils.getDataFromSharedPreference(this, "PREF_KEY_UUID", Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID));

        DataProvider.getInstance()
                .getServerAPI()
                .fetchTradeChart("Inquire",
                        token,
                        deviceUid,
                        1,
                        StringUtils.isNotBlank(caseSID) ? Integer.parseInt(caseSID) : -1,
                        StringUtils.isNotBlank(communityId) ? Integer.parseInt(communityId) : -1,
                        currentDataType)
                .enqueue(new ResponseHandler<TrendTradeObject>(TrendActivity.this, TrendActivity.this, false) {
            // A null result leaves the chart and caches untouched, so a later tab switch will
            // request again.
            @Override
            public void onSuccess(TrendTradeObject result) {
                if (result == null) {
                    return;
                }

                // The chart is cached under whichever period is current when the response is
                // handled, then drawn.
                if (currentDataType == CHART_TYPE_MONTHLY) {
                    monthlyChart = result.getChartInfo();
                } else if (currentDataType == CHART_TYPE_YEARLY) {
                    yearlyChart = result.getChartInfo();
                }
                updateChartData(result.getChartInfo());
                mTextViewType.setText(StringUtils.isNotBlank(result.getType()) ? result.getType() : TrendActivity.this.getString(R.string.empty_string));

            }

            @Override
            public void onCompleted(boolean isTokenDeprecated, boolean isDataFailed) {

            }
        });
    }

    /**
     * Unlike the chart request, this one carries no period type; it supplies the building header
     * and the per-room-type figures.
     */
    private void fetchTradePattern() {
        String token = Utils.getDataFromSharedPreference(TrendActivity.this, "PREF_KEY_MEMBER_TOKEN", "");
        String deviceUid = Utils.getDataFromSharedPreference(this, "PREF_KEY_UUID", Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID));

        DataProvider.getInstance()
                .getServerAPI()
                .fetchTradePattern("Inquire",
                        token,
                        deviceUid,
                        1,
                        StringUtils.isNotBlank(caseSID) ? Integer.parseInt(caseSID) : -1,
                        StringUtils.isNotBlank(communityId) ? Integer.parseInt(communityId) : -1)
                .enqueue(new ResponseHandler<TradePatternObject>(TrendActivity.this, TrendActivity.this, false) {
            @Override
            public void onSuccess(TradePatternObject result) {
                if (result == null) {
                    return;
                }

                // The list is replaced with an empty one before tabs are added, so the structure
                // tab listener's isEmpty guard returns early while addTab selects the first tab;
                // updatePattern(0) then shows it once the list is filled.
                patterns = new ArrayList<>();
                // The loading overlay is hidden only here, after a non-null pattern response, and
                // never by the chart request.
                progressBar.setVisibility(View.GONE);
                if (result.getBuildingInfo() != null) {
                    buildingInfo = result.getBuildingInfo();
                    // The arrow is visible only when a building name exists, which matches the
                    // label then showing that name instead of the address.
                    mImageArrow.setVisibility(StringUtils.isNotBlank(result.getBuildingInfo().getBuildingName()) ? View.VISIBLE : View.GONE);
                }
                mTextViewLabel.setText((result.getBuildingInfo() != null && StringUtils.isNotBlank(result.getBuildingInfo().getBuildingName())) ? result.getBuildingInfo().getBuildingName() : mAddress);
                mTextViewCaption.setText((result.getBuildingInfo() != null && StringUtils.isNotBlank(result.getBuildingInfo().getBuildingName())) ? result.getBuildingInfo().getBuildingName() : TrendActivity.this.getString(R.string.empty_string));

                if (result.getPatternList() != null && !result.getPatternList().isEmpty()) {
                    for (int i = 0; i < result.getPatternList().size(); i++) {
                        // Passing i == 0 marks only the first tab as selected, which fires
                        // onTabSelected for it while the pattern list is still empty.
                        mTab.addTab(mTab.newTab().setText(((TradePatterns) result.getPatternList().get(i)).getRoomType()), i == 0);
                    }
                    patterns.addAll(result.getPatternList());

                    updatePattern(0);
                }
            }

            @Override
            public void onCompleted(boolean isTokenDeprecated, boolean isDataFailed) {

            }
        });
    }

    /**
     * Blocked users get a single-button notice only; everyone else gets a confirm dialog whose OK
     * opens the chat screen with this case as the topic tag.
     */
    private void message(){
        if (Utils.getDataFromSharedPreference(this, "PREF_KEY_USER_BLOCK", false)) {
            WarningDialog warningDialog = new WarningDialog(this);
            warningDialog.setDialogTitle(getString(R.string.im_dialog_message_title));
            warningDialog.setDialogContent(getString(R.string.im_dialog_message_block));
            warningDialog.setOKBtnOnClickListener(getString(R.string.contact_me_ok), view -> {
                warningDialog.dismiss();
            });
            warningDialog.show();
        } else {
            WarningDialog warningDialog = new WarningDialog(this);
            warningDialog.setDialogTitle(getString(R.string.im_dialog_message_title));
            warningDialog.setDialogContent(getString(R.string.im_dialog_message_trend));
            warningDialog.setOKBtnOnClickListener(getString(R.string.contact_me_ok), view -> {
                // The chat metric is logged only when the user confirms, before the chat activity
                // starts.
                MatomoUtils.chatConfirm(this, "7", caseSID);
                Intent intent = new Intent(this, NewChatActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("TopicType", 0);
                bundle.putString("TopicTag",  caseSID);
                bundle.putString("TopicOnlineAsk", "7");
                intent.putExtras(bundle);
                startActivity(intent);
                warningDialog.dismiss();
            });
            warningDialog.setCancelBtnOnClickListener(getString(R.string.cancel), view -> warningDialog.dismiss());
            warningDialog.show();
        }
    }

    /**
     * A null ChartInfo, or one whose own and nearby lists are both null or empty, clears the
     * chart, detaches the highlight and shows the no-data text for the current period instead of
     * drawing.
     */
    private void updateChartData(ChartInfo chartInfo) {
        if (chartInfo == null || ((chartInfo.getMyChartList() == null || chartInfo.getMyChartList().isEmpty()) && (chartInfo.getNearbyChartList() == null || chartInfo.getNearbyChartList().isEmpty()))) {
            layTrend.removeView(mViewHighlight);
            chart.clear();
            // The no-data message follows currentDataType, so it must already be set to the tab
            // being shown when this runs.
            chart.setNoDataText(getString(currentDataType == CHART_TYPE_MONTHLY ? R.string.chart_trend_no_monthly_data : R.string.chart_trend_no_yearly_data));
            mTextViewAroundUnitPrice.setText(getString(R.string.empty_string));
            mTextViewCommunityUnitPrice.setText(getString(R.string.empty_string));
            return;
        }
        // Drawing goes to ImageUtils with the shared point-selection listener, and the boolean
        // tells it whether the data is monthly.
        ImageUtils.drawTrendBuildingChart(getBaseContext(), chart, chartValueSelectedListener, chartInfo, currentDataType == CHART_TYPE_MONTHLY);
    }
  
  /**
   * The index must be a valid position in patterns; callers pass either 0 after filling the list
   * or the selected tab position, which matches the list order.
   */
  private void updatePattern(int index)
  {
    this.mTextViewAverageUnitPrice.setText(String.valueOf(((TradePatterns)this.patterns.get(index)).getAvgUnitPrice()));
    this.mTextViewLatestUnitPrice.setText(String.valueOf(((TradePatterns)this.patterns.get(index)).getNewUnitPrice()));
    // The latest deal date is passed as the single format argument of the deal-date string
    // resource.
    this.mTextViewLatestDealDate.setText(getString(R.string.price_trend_deal_date, (Object[]) new String[] { ((TradePatterns)this.patterns.get(index)).getNewUnitPriceDate() }));
    this.mTextViewDealCount.setText(String.valueOf(((TradePatterns)this.patterns.get(index)).getDealCount()));
  }
  
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
  {
    // Result code -1 is Activity.RESULT_OK; only the deal screens opened with request code 1901
    // are checked here.
    if (resultCode == -1) {
      if (requestCode == 1901) {
        if ((data != null) && (data.getBooleanExtra("BUNDLE_PARAMETER_ITEM_DEAL_TRADE_EMPTY_DATA", false)))
        {
          // When a deal screen reports empty data, the flag is copied onto this activity's own
          // intent and returned to its caller, and this screen closes too.
          getIntent().putExtra("BUNDLE_PARAMETER_ITEM_DEAL_TRADE_EMPTY_DATA", true);
          setResult(-1, getIntent());
          finish();
        }
      }
    }
    super.onActivityResult(requestCode, resultCode, data);
  }
  
  public void onClick(View v)
  {
    // Clicks on the label or arrow fall through to the building detail branch below; every other
    // view is matched against the three buttons.
    if ((v.getId() != R.id.textView_label) && (v.getId() != R.id.imageView_arrow))
    {if (v.getId() == R.id.button_around_deal_price)
      {
        tracker.send(new HitBuilders.EventBuilder().setCategory("buy").setAction("tap").setLabel("buy_marketprice_nearby_price").build());

        Intent intent = new Intent(this, HouseDealTradeActivity.class);
        intent.putExtra("BUNDLE_PARAMETER_CASE_SID", this.caseSID);
        intent.putExtra("BUNDLE_PARAMETER_ITEM_LATITUDE", this.lat);
        intent.putExtra("BUNDLE_PARAMETER_ITEM_LONGITUDE", this.lng);
        intent.putExtra("BUNDLE_ITEM_BRAND_TYPE", this.brandType);
        intent.putExtra("BUNDLE_ITEM_P_TYPE", this.pType);
        // Request code 1901 links this launch to the empty-data check in onActivityResult.
        startActivityForResult(intent, 1901);
      } else if (v.getId() == R.id.button_presale_building_trade_info_near) {
        tracker.send(new HitBuilders.EventBuilder().setCategory("buy").setAction("tap").setLabel("buy_marketprice_presale_price").build());

                Intent intent = new Intent(this, PresaleBuildingTradeInfoNearActivity.class);
                intent.putExtra("BUNDLE_PARAMETER_CASE_SID", this.caseSID);

                startActivityForResult(intent, 1901);
      } else if (v.getId() == R.id.btn_im_ask_deal) {
          GA4RecordDataFormat format = new GA4RecordDataFormat();
          format.setEventName("click_building");
          format.setScreenName("\u8cb7\u5c4b | House | \u884c\u60c5\u8da8\u52e2");
          format.setScreenClass("/buy/house/trend");
          format.setEventCategory("app_buydetail_event");
          format.setBlockName("app_buydetail_trend");
          format.setTerm("\u554f\u884c\u60c5");
          FirebaseEventUtils.logClick(this, format);

          // The click is logged before this check, so a blank case ID still records the event but
          // opens nothing.
          if (StringUtils.isBlank(caseSID)) {
              return;
          }

          MatomoUtils.chat(this, "7", caseSID );

          // Logged-in users go straight to message(); otherwise the login screen is opened with
          // request type 1427, and onLogged calls message() when a LoginEvent with that type
          // arrives.
          if (Utils.isLogin(this)) {
              // logged in
              message();
          } else {
              // not logged in
              WarningDialog warningDialog = new WarningDialog(this);
              warningDialog.setDialogTitle(getString(R.string.login));
              warningDialog.setDialogContent(getString(R.string.dialog_im_message));
              warningDialog.setOKBtnOnClickListener(getString(R.string.dialog_im_button), view -> {
                  // A login source code is recorded before the login screen starts.
                  PrefsModule.getInstance().putLoginLog("216");
                  Intent intent = new Intent(this, EntryActivity.class);
                  Bundle bundle = new Bundle();
                  bundle.putString("LOGIN", "LOGIN_FROM_FRAGMENT");
                  bundle.putInt("BUNDLE_REQUEST_TYPE", 1427);
                  intent.putExtras(bundle);
                  startActivity(intent);
                  warningDialog.dismiss();
              });
              warningDialog.setCancelBtnOnClickListener(view -> warningDialog.dismiss());
              warningDialog.show();
          }


      }
    }
    else
    {
      // The building detail page opens only when the server supplied a community ID; that ID is
      // parsed with Integer.parseInt, so it must be numeric.
      if (StringUtils.isNotBlank(this.buildingInfo.getCommunityID()))
      {
        GA4RecordDataFormat format = new GA4RecordDataFormat();
        format.setEventName("click_building");
        format.setScreenName("\u8cb7\u5c4b | House | \u884c\u60c5\u8da8\u52e2");
        format.setScreenClass("/buy/house/trend");
        format.setEventCategory("app_buydetail_event");
        format.setBlockName("app_buydetail_trend");
        format.setTerm("item-app-buydetail-trend");
        FirebaseEventUtils.logClick(this, format);

        // The request object is passed whole in the bundle, and the detail screen is titled with
        // the building name.
        PosBuildingDetail posBuildingDetail = new PosBuildingDetail();
        posBuildingDetail.setDeviceUid(Utils.getDataFromSharedPreference(TrendActivity.this, "PREF_KEY_UUID", Settings.Secure.getString(getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID)));
        posBuildingDetail.setMemberToken(Utils.getDataFromSharedPreference(TrendActivity.this, "PREF_KEY_MEMBER_TOKEN", ""));
        posBuildingDetail.setOSType(1);
        posBuildingDetail.setCommunityID(Integer.parseInt(this.buildingInfo.getCommunityID()));
        posBuildingDetail.setMethod("Inquire");
        Intent intent = new Intent(this, SubActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("BUNDLE_FRAG_TAG", 26);
        bundle.putString("BUNDLE_SUBACITVITY_TITLE", this.buildingInfo.getBuildingName());
        bundle.putSerializable("BUNDLE_BUILDING_DETAIL", posBuildingDetail);
        intent.putExtras(bundle);
        startActivity(intent);
      }
    }
  }
  
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_trend);

    tracker = GATracker.getInstance(this);
    progressBar = ((ViewGroup)findViewById(R.id.progressbar));

    this.mTextViewLabel = ((TextView)findViewById(R.id.textView_label));
    this.mImageArrow = ((ImageView)findViewById(R.id.imageView_arrow));
    this.mTab = ((TabLayout)findViewById(R.id.tab_structure));
    this.mTabPeriod = ((TabLayout)findViewById(R.id.tab_trend));
    this.mTextViewAverageUnitPrice = ((TextView)findViewById(R.id.textView_average_unit_price));
    this.mTextViewLatestUnitPrice = ((TextView)findViewById(R.id.textView_latest_unit_price));
    this.mTextViewLatestDealDate = ((TextView)findViewById(R.id.textView_deal_date));
    this.mTextViewDealCount = ((TextView)findViewById(R.id.textView_deal_count));
    this.mTextViewCaption = ((TextView)findViewById(R.id.textView_caption));
    this.mTextViewCommunityUnitPrice = ((TextView)findViewById(R.id.textView_community_unit_price));
    this.mTextViewType = ((TextView)findViewById(R.id.textView_type));
    this.mTextViewAroundUnitPrice = ((TextView)findViewById(R.id.textView_around_unit_price));
    this.mLayCommunityTrendInfo = ((ViewGroup)findViewById(R.id.lay_community_trend_info));
    this.dividerTrend = findViewById(R.id.divider_trend);
    this.chart = ((LineChart)findViewById(R.id.chart_trend));
    this.layTrend = ((ViewGroup)findViewById(R.id.lay_trend_highlight));
    this.mButtonAroundDeal = ((AppCompatButton)findViewById(R.id.button_around_deal_price));
    this.mButtonPresaleBuildingTradeInfoNear = ((AppCompatButton)findViewById(R.id.button_presale_building_trade_info_near));
    this.mButtonIMAskDeal = ((AppCompatButton)findViewById(R.id.btn_im_ask_deal));

    this.chart.setNoDataText(getString(R.string.chart_trend_no_monthly_data));
    // Inflating with attachToRoot false keeps the label out of the layout until the chart listener
    // adds it for a selected point.
    this.mViewHighlight = LayoutInflater.from(this).inflate(R.layout.view_chart_trend_highlight, this.layTrend, false);
    // Both dimensions are -2, ViewGroup.LayoutParams.WRAP_CONTENT, so the label sizes to its date
    // text.
    this.params = new ConstraintLayout.LayoutParams(-2, -2);
    
    this.mViewHighlight.setVisibility(View.GONE);
    
    this.mTextViewLabel.setOnClickListener(this);
    this.mImageArrow.setOnClickListener(this);
    this.mButtonAroundDeal.setOnClickListener(this);
    this.mButtonPresaleBuildingTradeInfoNear.setOnClickListener(this);
    this.mButtonIMAskDeal.setOnClickListener(this);

    Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayShowTitleEnabled(false);
    if (getSupportActionBar() != null)
    {
      getSupportActionBar().setHomeAsUpIndicator(R.drawable.arrow_back); getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    TextView txtToolbarTitle = (TextView)toolbar.findViewById(R.id.txt_toolbar_title);
    txtToolbarTitle.setText(getString(R.string.building_chart_title));
    
    // Missing extras leave the IDs and address null, the coordinates -1.0 and brandType -1.
    if (getIntent() != null)
    {
      this.mAddress = getIntent().getStringExtra("BUNDLE_ADDRESS");
      this.caseSID = getIntent().getStringExtra("BUNDLE_ITEM_CASE_SID");
      this.communityId = getIntent().getStringExtra("BUNDLE_ITEM_COMMUNITY_ID");

        lat = getIntent().getDoubleExtra("BUNDLE_PARAMETER_ITEM_LATITUDE", -1.0);
        lng = getIntent().getDoubleExtra("BUNDLE_PARAMETER_ITEM_LONGITUDE", -1.0);
        brandType = getIntent().getIntExtra("BUNDLE_ITEM_BRAND_TYPE", -1);
        pType = getIntent().getStringExtra("BUNDLE_ITEM_P_TYPE");


    }
    // Without a community ID the community figures section and its divider are hidden.
    if (StringUtils.isBlank(this.communityId))
    {
      this.mLayCommunityTrendInfo.setVisibility(View.GONE);
      this.dividerTrend.setVisibility(View.GONE);
    }

      // The chat button is shown only when brandType is exactly 1, so a missing extra (-1) hides
      // it.
      if ( brandType != 1 ) {
          this.mButtonIMAskDeal.setVisibility(View.GONE);
      }
    
    this.mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
    {
      public void onTabSelected(TabLayout.Tab tab)
      {
          // This guard skips the early selection fired while fetchTradePattern is still adding
          // tabs to an empty list.
          if ( patterns.isEmpty() ) {
              return;
          }

          String tabStr = "";
          if ( tab.getText() != null ) {
              tabStr = tab.getText().toString();
          }
          // The tab text is placed inside literal braces in the event label.
          tracker.send(new HitBuilders.EventBuilder().setCategory("buy").setAction("tap").setLabel("buy_marketprice_{" + tabStr + "}").build());
          updatePattern(tab.getPosition());
      }
      
      public void onTabUnselected(TabLayout.Tab tab) {}
      
      public void onTabReselected(TabLayout.Tab tab) {}
    });
    this.mTabPeriod.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
    {
      public void onTabSelected(TabLayout.Tab tab)
      {
        tracker.send(new HitBuilders.EventBuilder().setCategory("buy").setAction("tap").setLabel(tab.getPosition() == CHART_TYPE_MONTHLY ? "buy_marketprice_year" : "buy_marketprice_month").build());
        // currentDataType is updated before drawing so updateChartData and a new fetch both use
        // the newly selected period.
        currentDataType = tab.getPosition();
        // A cached chart is redrawn without a request; only a period with no cached data reaches
        // fetchTradeChart.
        if ((tab.getPosition() == CHART_TYPE_MONTHLY) && (monthlyChart != null ))
        {
          updateChartData(monthlyChart);
        }
        else
        {
          if ((tab.getPosition() == CHART_TYPE_YEARLY) && (yearlyChart != null ))
          {
            updateChartData(yearlyChart);
          }
          else{
            fetchTradeChart();
          }
        }
      }
      
      public void onTabUnselected(TabLayout.Tab tab) {}
      
      public void onTabReselected(TabLayout.Tab tab) {}
    });

      // Both requests start only after all listeners are attached; their responses may arrive in
      // either order.
      fetchTradePattern();
      fetchTradeChart();
  }

  
  public boolean onCreateOptionsMenu(Menu menu)
  {
    getMenuInflater().inflate(R.menu.menu_trend, menu);
    // The inflated trend menu supplies the info item handled in onOptionsItemSelected.
    return super.onCreateOptionsMenu(menu);
  }

  /**
   * Otto delivers this only while the activity is registered, between onResume and onPause.
   */
  @Subscribe
  public void onLogged(LoginEvent event) {
      // Only the login started from the chat button uses request type 1427, so other logins do not
      // open the chat dialog.
      if (event.getRequestType() == 1427) {
          message();
      }
  }

  /**
   * Both branches log a navigation click first; the result always comes from the superclass call.
   */
  public boolean onOptionsItemSelected(@NonNull MenuItem item)
  {
    if (item.getItemId() == android.R.id.home)
    {
      GA4RecordDataFormat format = new GA4RecordDataFormat();
      format.setEventName("click_item");
      format.setScreenName("\u8cb7\u5c4b | House | \u884c\u60c5\u8da8\u52e2");
      format.setScreenClass("/buy/house/trend");
      format.setEventCategory("app_buydetail_event");
      format.setBlockName("app_navtop_buydetail_trend");
      format.setTerm("back icon");
      FirebaseEventUtils.logClick(this, format);

      finish();
    }
    else if (item.getItemId() == R.id.menu_map_deal_info)
    {
      GA4RecordDataFormat format = new GA4RecordDataFormat();
      format.setEventName("click_item");
      format.setScreenName("\u8cb7\u5c4b | House | \u884c\u60c5\u8da8\u52e2");
      format.setScreenClass("/buy/house/trend");
      format.setEventCategory("app_buydetail_event");
      format.setBlockName("app_navtop_buydetail_trend");
      format.setTerm("info icon");
      FirebaseEventUtils.logClick(this, format);
      
      Intent intent = new Intent(this, DealSourceDescriptionActivity.class);
      intent.putExtra("BUNDLE_PARAMETER_TITLE", getString(R.string.deal_source_description_title));
      // The description screen receives a fixed title resource and description ID.
      intent.putExtra("BUNDLE_PARAMETER_DESCRIPTION_ID", 2010);
      startActivity(intent);
    }
    return super.onOptionsItemSelected(item);
  }
  
  public void onPause()
  {
    super.onPause();
    // Unregistering here pairs with the registration in onResume, so the bus never holds this
    // activity while it is paused.
    BusProvider.getInstance().unregister(this);
  }
  
  public void onResume()
  {
    super.onResume();
    BusProvider.getInstance().register(this);

    // A screen-view event is logged on every resume, including returns from screens this activity
    // opened.
    GA4RecordDataFormat format = new GA4RecordDataFormat();
    format.setEventName("screen_view");
    format.setScreenName("\u8cb7\u5c4b | House | \u884c\u60c5\u8da8\u52e2");
    format.setScreenClass("/buy/house/trend");
    format.setEventCategory("app_buydetail_event");
    FirebaseEventUtils.logClick(this, format);
  }
  
  /**
   * The static helpers below read or write the given instance's fields directly; the chart
   * listener uses several of them to reach views from inside the anonymous class.
   */
  public static String getAddress(TrendActivity paramTrendActivity)
  {
    return paramTrendActivity.mAddress;
  }
  
  public static ImageView getArrowImage(TrendActivity paramTrendActivity)
  {
    return paramTrendActivity.mImageArrow;
  }
  
  public static TabLayout getTabLayout(TrendActivity paramTrendActivity)
  {
    return paramTrendActivity.mTab;
  }
  
  public static TextView getTextViewAroundUnitPrice(TrendActivity paramTrendActivity)
  {
    return paramTrendActivity.mTextViewAroundUnitPrice;
  }
  
  public static TextView getTextViewCaption(TrendActivity paramTrendActivity)
  {
    return paramTrendActivity.mTextViewCaption;
  }
  
  public static TextView getTextViewCommunityUnitPrice(TrendActivity paramTrendActivity)
  {
    return paramTrendActivity.mTextViewCommunityUnitPrice;
  }
  
  public static TextView getTextViewLabel(TrendActivity paramTrendActivity)
  {
    return paramTrendActivity.mTextViewLabel;
  }
  
  public static TextView getTextViewType(TrendActivity paramTrendActivity)
  {
    return paramTrendActivity.mTextViewType;
  }
  
  public static View getViewHighlight(TrendActivity paramTrendActivity)
  {
    return paramTrendActivity.mViewHighlight;
  }
  
  public static ChartInfo getMonthlyChart(TrendActivity paramTrendActivity)
  {
    return paramTrendActivity.monthlyChart;
  }
  
  public static ViewGroup.LayoutParams getLayoutParams(TrendActivity paramTrendActivity)
  {
    return paramTrendActivity.params;
  }  
  
  public static List getPatterns(TrendActivity paramTrendActivity)
  {
    return paramTrendActivity.patterns;
  }
  
  public static ViewGroup getProgressBar(TrendActivity paramTrendActivity)
  {
    return paramTrendActivity.progressBar;
  }
  
  public static Tracker getTracker(TrendActivity paramTrendActivity)
  {
    return paramTrendActivity.tracker;
  }
  
  public static ChartInfo getYearlyChart(TrendActivity paramTrendActivity)
  {
    return paramTrendActivity.yearlyChart;
  }
  
  public static void setBuildingInfo(TrendActivity paramTrendActivity, TradeBuildingInfo paramTradeBuildingInfo)
  {
    paramTrendActivity.buildingInfo = paramTradeBuildingInfo;
  }
  
  public static void setCurrentDataType(TrendActivity paramTrendActivity, int paramInt)
  {
    paramTrendActivity.currentDataType = paramInt;
  }
  
  public static void setMonthlyChart(TrendActivity paramTrendActivity, ChartInfo paramChartInfo)
  {
    paramTrendActivity.monthlyChart = paramChartInfo;
  }
  
  /**
   * The list replaces patterns without copying, so it must match mTab's tab order for
   * updatePattern to pick the right entry.
   */
  public static void setPatterns(TrendActivity paramTrendActivity, List paramList)
  {
    paramTrendActivity.patterns = paramList;
  }
  
  public static void setYearlyChart(TrendActivity paramTrendActivity, ChartInfo paramChartInfo)
  {
    paramTrendActivity.yearlyChart = paramChartInfo;
  }
  
  /**
   * This starts a chart request for the instance's current data type, exactly as a period tab
   * without a cached chart does.
   */
  public static void reloadTradeChart(TrendActivity paramTrendActivity)
  {
    paramTrendActivity.fetchTradeChart();
  }
  
  public static void applyChartData(TrendActivity paramTrendActivity, ChartInfo paramChartInfo)
  {
    paramTrendActivity.updateChartData(paramChartInfo);
  }
  
  /**
   * The index has the same bounds requirement as updatePattern.
   */
  public static void applyPattern(TrendActivity paramTrendActivity, int paramInt)
  {
    paramTrendActivity.updatePattern(paramInt);
  }
  
  public static int getCurrentDataType(TrendActivity paramTrendActivity)
  {
    return paramTrendActivity.currentDataType;
  }
  
  /**
   * This returns the container that the floating date label is attached to and removed from.
   */
  public static ViewGroup getLayTrend(TrendActivity paramTrendActivity)
  {
    return paramTrendActivity.layTrend;
  }
}
