/*
 * Lists sale deal records for one address, fetched from the server with a type filter and a sort
 * order. onCreate reads the list type, trend, recommend flag and address from the intent, then
 * builds the toolbar, the filter spinner and the list. Requests start only from a spinner
 * selection, a sort menu pick or onLoadMore, and all go through startRequestData. It reuses
 * mAddressData, mFilterId and mSequence and disables the sort menu until the callback enables it
 * again. mAdapterState and the adapter's item count decide, in setupEmptyView, whether the screen
 * shows loading text, a no-data message or the list.
 */
package com.android.yungching.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.yungching.adapter.FilterAdapter;
import com.android.yungching.adapter.building.BuildingDealAdapter;
import com.android.yungching.data.api.building.objects.BuildingDeal;
import com.android.yungching.data.api.sell.object.SellAddressData;
import com.android.yungching.data.api.sell.response.ResSellDealData;
import com.android.yungching.data.api.wapi.DataProvider;
import com.android.yungching.data.api.wapi.ResponseHandler;
import com.android.yungching.data.api.wapi.objects.ListObjects;
import com.android.yungching.data.api.wapi.request.PosDetail;
import com.android.yungching.data.enum_.AdapterState;
import com.android.yungching.data.enum_.ClickType;
import com.android.yungching.data.enum_.DealListType;
import com.android.yungching.data.enum_.Sequence;
import com.android.yungching.fragment.BuildingDialogFragment;
import com.android.yungching.listener.YCAdapterListener;
import com.android.yungching.progressbar.SmoothProgressBar;
import com.android.yungching.progressbar.SmoothProgressDrawable;
import com.android.yungching.utils.Utils;
import com.android.yungching.view.DividerItem;

import veldedex.housefun.R;

import java.util.ArrayList;
import java.util.Collections;

@SuppressLint("HardwareIds")
public class SellDealListActivity extends BaseActivity implements YCAdapterListener {

    private RecyclerView mRecyclerView;

    private SmoothProgressBar mSmoothProgressBar;

    private TextView mEmptyView;

    private BuildingDealAdapter mDealAdapter;

    /**
     * Overwritten in onCreate from the intent, where a missing extra gives 3001. The value picks
     * the toolbar title, whether the filter spinner appears (only for 3006) and which menu group
     * holds the sort items.
     */
    private int mType = 3006;
    private AdapterState mAdapterState;
    private MenuItem mMenuSort;

    private Context mContext;
    private String typeTrend;
    private boolean isFromRecommend = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sell_deal_list);
        mContext = this;
        mAdapterState = AdapterState.ACTION_INIT;
        // Intent extras are read before setupToolbar and setupFilter, because both branch on mType
        // and typeTrend.
        mType = getIntent().getIntExtra("BUNDLE_PARAMETER_BUILDING_LIST_TYPE", 3001);
        typeTrend = getIntent().getStringExtra("BUNDLE_PARAMETER_TYPE_TREND");
        isFromRecommend = getIntent().getBooleanExtra("BUNDLE_DETAIL_IS_RECOMMEND", false);
        mAddressData = (SellAddressData) getIntent().getSerializableExtra("BUNDLE_SELL_ADDRESS_DATA");
        setupToolbar();
        setupFilter();
        setupViews();
    }

    /**
     * Picks one of three displays: ACTION_INIT shows the loading text, an empty adapter shows the
     * no-data text, and otherwise the list replaces the text view. setupViews calls this in the
     * INIT state, so the screen starts on the loading text.
     */
    private void setupEmptyView(int itemCount) {
        // Guards calls made before setupViews has found both views.
        if (mRecyclerView == null || mEmptyView == null) return;
        if (mAdapterState == AdapterState.ACTION_INIT) {
            mRecyclerView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
            mEmptyView.setText(R.string.loading);
        } else if (itemCount == 0) {
            mRecyclerView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
            mEmptyView.setText(R.string.search_result_no_data_map);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
        }
    }

    private void setupFilter() {
        Spinner spinner = findViewById(R.id.spinner_building_list);
        View view = findViewById(R.id.lay_spinner_building);
        // Only the 3006 type gets the spinner; for other types nothing here starts a request.
        if (mType == 3006) {
            view.setVisibility(View.VISIBLE);
            final String[] projectTypes = getResources().getStringArray(R.array.sale_deal_case_type);
            ArrayList<String> projectTypeList = new ArrayList<>();
            Collections.addAll(projectTypeList, projectTypes);

            FilterAdapter projectTypeAdapter =
                    new FilterAdapter(this, projectTypeList);

            spinner.setAdapter(projectTypeAdapter);
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The spinner position itself becomes the filter id sent with the request, so
                    // reordering the string array changes which filter each entry asks for.
                    mFilterId = position;
                    startRequestData();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            // The trend extra preselects an entry. For example, TYPE_APARTMENT selects position 2
            // and so filter id 2, while unknown or absent values select position 0. The selection
            // event then runs the first request.
            if(typeTrend != null && typeTrend.equals("TYPE_BUILD")){
                spinner.setSelection(1);
            }else if(typeTrend != null && typeTrend.equals("TYPE_APARTMENT")){
                spinner.setSelection(2);
            }else if(typeTrend != null && typeTrend.equals("TYPE_VILLA")){
                spinner.setSelection(4);
            }else {
                spinner.setSelection(0);
            }
        }else {
            view.setVisibility(View.GONE);
        }
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        TextView txtToolbar = toolbar.findViewById(R.id.txt_toolbar_title);
        // Types other than 3001, 3002 and 3006 keep the title text the layout defines.
        switch (mType) {
            case 3001:
                txtToolbar.setText(getString(R.string.building_deal));
                break;
            case 3002:
                txtToolbar.setText(getString(R.string.building_sell_title));
                break;
            case 3006:
                txtToolbar.setText(getString(R.string.sell_deal_title));
                break;

            default:
                break;
        }
    }

    private void setupViews() {
        mRecyclerView = findViewById(R.id.recycler_building_list);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        mDealAdapter = new BuildingDealAdapter(this, this, DealListType.SELL);
        mRecyclerView.setAdapter(mDealAdapter);

        //建立分隔線 Decoration
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.divider_gray_bold);
        DividerItem itemDecoration = new DividerItem(drawable, 0, 0);
        mRecyclerView.addItemDecoration(itemDecoration);

        mSmoothProgressBar = findViewById(R.id.smprogressbar);
        SmoothProgressDrawable smoothDrawable = new SmoothProgressDrawable.Builder(this)
                .interpolator(new DecelerateInterpolator())
                .build();
        mSmoothProgressBar.setIndeterminateDrawable(smoothDrawable);

        // The progress bar stays hidden until startRequestData shows it.
        mSmoothProgressBar.setVisibility(View.GONE);

        mEmptyView = findViewById(R.id.txt_building_empty_view);

        setupEmptyView(0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Sequence builds the sort items for this type and returns the item kept in mMenuSort.
        // startRequestData disables that item while a request runs. It is null until the menu is
        // created, which is why it is checked for null there.
        mMenuSort = Sequence.setMenuItems(mType, menu, 0);
        return true;
    }

    private SellAddressData mAddressData;
    /**
     * Sort value sent with each request, replaced in onOptionsItemSelected by the value of the
     * chosen sort item.
     */
    private int mSequence = 1;
    private int mFilterId = 0;

    private void startRequestData() {
        // The visible progress bar and the disabled sort item mark a running request, so no sort
        // can be picked until onCompleted restores them.
        mSmoothProgressBar.setVisibility(View.VISIBLE);

        if (mMenuSort != null) {
            mMenuSort.setEnabled(false);
        }

        // The device id comes from the saved UUID preference, falling back to the system
        // ANDROID_ID when none is stored; the member token defaults to an empty string.
        DataProvider.getInstance().getServerAPI().sellTradeCaseListV2(
                Utils.getDataFromSharedPreference(SellDealListActivity.this,"PREF_KEY_MEMBER_TOKEN",""),
                Utils.getDataFromSharedPreference(SellDealListActivity.this,"PREF_KEY_UUID",Settings.Secure.getString(getBaseContext().getContentResolver(),Settings.Secure.ANDROID_ID)),
                1,
                mAddressData.getResCounty(),
                mAddressData.getResDistrict(),
                mAddressData.getResAddress(),
                mFilterId,
                mSequence).enqueue(new ResponseHandler<ResSellDealData>(this,SellDealListActivity.this) {
            @Override
            public void onCompleted(boolean isSuccess, boolean isEmpty) {
                // onCompleted resets the state to NONE before calling setupEmptyView, so the
                // display then depends only on the item count, and zero items show the no-data
                // text.
                mAdapterState = AdapterState.NONE;
                mSmoothProgressBar.setVisibility(View.GONE); // remove progress bar
                if (mMenuSort != null) {
                    mMenuSort.setEnabled(true);
                }
                setupEmptyView(mDealAdapter.getItemCount());
            }

            @Override
            public void onSuccess(ResSellDealData data) {
                mDealAdapter.dataChange(data.getDealList(),false);
            }
        });
        // Set after enqueue returns, which is before the callback can reset it to NONE, since
        // enqueue runs the call asynchronously.
        mAdapterState = AdapterState.LOADING;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getGroupId() == mType) {
            if (item.isCheckable()) {
                item.setChecked(true);
            }
            // Sequence maps the group and item ids back to a sort value, and the list then reloads
            // with the current filter.
            mSequence = Sequence.getSequenceById(item.getGroupId(), item.getItemId()).getItemValue();
            mAdapterState = AdapterState.ACTION_INIT;
            startRequestData();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onLoadMore() {
        // Will call startRequestData()
        mAdapterState = AdapterState.ACTION_MORE;
        startRequestData();
    }

    @Override
    public void onObjectClick(Object obj, ClickType clickType) {
        switch (clickType) {
            case HOUSE:
                // Cards opened from a recommendation do nothing on tap. Otherwise the card's case
                // id and device details go into a PosDetail, which opens the detail page in
                // SubActivity.
                if(!isFromRecommend) {
                    ListObjects card = (ListObjects) obj;
                    PosDetail posDetail = new PosDetail();
                    posDetail.setCaseID(card.getCaseID());
                    posDetail.setDeviceUid(Utils.getDataFromSharedPreference(SellDealListActivity.this, "PREF_KEY_UUID", Settings.Secure.getString(getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID)));
                    posDetail.setOSType(1);
                    posDetail.setMemberToken(Utils.getDataFromSharedPreference(SellDealListActivity.this, "PREF_KEY_MEMBER_TOKEN", ""));
                    posDetail.setRefererType(2);
                    posDetail.setMethod("Inquire");

                    Intent intent = new Intent(this, SubActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("BUNDLE_FRAG_TAG", 2);
                    bundle.putSerializable("BUYLIST_COORDINATE",posDetail);
                    bundle.putString("BUNDLE_SUBACITVITY_TITLE", card.getCaseName());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case DEAL_MEMO:
                BuildingDeal dealObj = (BuildingDeal) obj;
                // Memo taps show the deal's note in a dialog, keyed by the click type's id.
                BuildingDialogFragment.newInstance(clickType.getId(), dealObj.getNote())
                        .show(getSupportFragmentManager(), "dialog");
                break;
            default:
                break;
        }
    }
}
