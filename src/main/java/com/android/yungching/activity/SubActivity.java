/*
 * Hosts one screen fragment inside a portrait-locked activity, choosing which fragment to show
 * from an integer tag in the launching intent's extras. onCreate restores a SubActivityState from
 * JSON, either from an intent extra or from the saved bundle, or builds a new one with
 * image-loader defaults. It binds that state to the view model and then calls showFragment, which
 * replaces the content frame. When the view model reports a state change, the top fragment becomes
 * the back-press target, the options menu is rebuilt and the toolbar title is set, all read from
 * mState. Up/back navigation and onResume log analytics events keyed on fragTag, and accelerometer
 * readings between onResume and onPause are debounced into shake callbacks on the top fragment.
 */
package com.android.yungching.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.android.yungching.data.GA4RecordDataFormat;
import com.android.yungching.data.YcLog;
import com.android.yungching.fragment.BaseMVVMFragment;
import com.android.yungching.fragment.BuildingFragment;
import com.android.yungching.fragment.CalculatorFragment;
import com.android.yungching.fragment.DetailFragment;
import com.android.yungching.fragment.HouseOffDetailFragment;
import com.android.yungching.fragment.MapFragment;
import com.android.yungching.fragment.NoteDetailFragment;
import com.android.yungching.fragment.POIFragment;
import com.android.yungching.fragment.RatingFragment;
import com.android.yungching.fragment.ScheduleDetailFragment;
import com.android.yungching.fragment.SearchFragment;
import com.android.yungching.fragment.SellDetailFragment;
import com.android.yungching.fragment.StoreDetailFragment;
import com.android.yungching.fragment.StreetAroundFragment;
import com.android.yungching.fragment.StreetViewFragment;
import com.android.yungching.fragment.SubObjectListFragment;
import com.android.yungching.state.SubActivityState;
import com.android.yungching.utils.FirebaseEventUtils;
import com.android.yungching.viewmodel.SubActivityViewModel;
import com.android.yungching.viewmodel.SubActivityViewModelEvent;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import veldedex.housefun.R;

import java.io.IOException;

import org.apache.commons.lang3.StringUtils;

/**
 * Lint is silenced here because onCreate locks the screen to portrait with
 * setRequestedOrientation.
 */
@SuppressLint("SourceLockedOrientationActivity")
public class SubActivity extends BaseSlidingMenuActivity implements SubActivityViewModelEvent,
        SensorEventListener {

    private static final String TAG = "SubActivity";
    /**
     * The same key names an intent extra and a saved-instance entry; both hold SubActivityState
     * serialized as a JSON string by getMapper().
     */
    private static final String KEY_SECACTIVITY_STATE = "KEY_SECACTIVITY_STATE";

    /**
     * Holds the top fragment that the menu, title, back handling and shake logic all query;
     * onCreate makes sure it is non-null before binding it to the view model.
     */
    private SubActivityState mState;
    private SubActivityViewModel mViewModel;
    private Toolbar mToolbar;
    /**
     * Set from BUNDLE_FRAG_TAG and defaulting to 2; it selects the fragment in showFragment, gates
     * the result handling in onActivityResult and chooses the analytics payloads.
     */
    private int fragTag;
    /**
     * Read from BUNDLE_CURRENT_TYPE; getMenuRes, StreetAroundFragment and the life-map analytics
     * branches use it.
     */
    private int mRequestType = 0;
    /**
     * Bundle.getString returns null when the key is absent, so this can become null; every
     * comparison puts the string literal first, which keeps a null value harmless.
     */
    private String from = "";
    /**
     * Filled by setTitle from the top fragment's data bundle and used only for the tag 7 analytics
     * events; it stays null until setTitle has run with a bundle.
     */
    private String screenName;
    private String screenClass;

    //摇一摇
    private SensorManager mSensorManager;

    /**
     * Time of the last accepted shake or calm transition, in wall-clock milliseconds; it starts at
     * 0, so the first strong reading always passes the one-second gap.
     */
    private long mLastUpdate;
    /**
     * True once a strong-motion episode has already been reported; cleared by the first calm
     * reading.
     */
    private boolean mBool = false;
    /**
     * True once a calm episode has been recorded; cleared by the first strong reading.
     */
    private boolean mBool1 = false;

    public SubActivity() {
        // Passes the app name resource to the sliding-menu base constructor.
        super(R.string.app_name);
    }

    /**
     * Falls back to the empty menu, so unlisted fragments get no action items. Example: a
     * SubObjectListFragment on top with request type 1418 gives menu_sub_object_list_house, and
     * with 1424 it gives menu_sub_object_list_deal; any other type keeps menu_empty.
     */
    private int getMenuRes() {
        int resId = R.menu.menu_empty;
        BaseMVVMFragment frag = mState.getTopFrag();
        int requestType = getRequestType();
        if (frag instanceof SubObjectListFragment) {

            if (requestType == 1418) {
                resId = R.menu.menu_sub_object_list_house;
            } else if (requestType == 1424) {
                resId = R.menu.menu_sub_object_list_deal;
            }
        } else if (frag instanceof CalculatorFragment) {
            resId = R.menu.menu_calculator;
        }
        return resId;
    }

    /**
     * Requires a non-null top fragment and a toolbar. A non-blank BUNDLE_SUBACITVITY_TITLE in the
     * fragment's bundle wins. Otherwise the fragment's type picks a string resource, and types not
     * listed keep the search title. The screen name and class are overwritten only when a bundle
     * exists.
     */
    private void setTitle() {
        TextView txtViewToolbarTitle = (TextView) getToolbar().findViewById(R.id.txt_toolbar_title);

        int titleResId = R.string.search;
        BaseMVVMFragment frag = mState.getTopFrag();
        String title = "";

        if (frag.getDataBundle() != null) {
            title = frag.getDataBundle().getString("BUNDLE_SUBACITVITY_TITLE");
            screenName = frag.getDataBundle().getString("BUNDLE_SCREEN_NAME");
            screenClass = frag.getDataBundle().getString("BUNDLE_SCREEN_CLASS");
        }
        // StringUtils.isNotBlank treats null, empty and whitespace-only titles alike, so each of
        // them falls through to the type-based resource.
        if (StringUtils.isNotBlank(title)) {
            txtViewToolbarTitle.setText(title);
        } else {
            if (frag instanceof SubObjectListFragment) {
                titleResId = R.string.house_pairing;
            } else if (frag instanceof StoreDetailFragment) {
                titleResId = R.string.shop_info;
            } else if (frag instanceof CalculatorFragment) {
                titleResId = R.string.loan_calculation;
            } else if (frag instanceof POIFragment) {/* 生活地圖 */
                titleResId = R.string.detail_title_life_map;
            } else if (frag instanceof HouseOffDetailFragment) {
                titleResId = R.string.house_off;
            } else if (frag instanceof NoteDetailFragment) {
                titleResId = R.string.note_detail_frag_title;
            } else if (frag instanceof ScheduleDetailFragment) {
                titleResId = R.string.schedule_detail_toolbar_title;
            }

            txtViewToolbarTitle.setText(titleResId);
        }
    }

    /**
     * Reads the tag, the source screen name and the request type from the extras, resets the
     * toolbar, picks the fragment and commits a replace into content_frame. With no extras the tag
     * stays 2, so the detail fragment is shown. An IllegalStateException from the transaction is
     * caught and ignored, leaving the frame unchanged.
     */
    private void showFragment() {
        try {
            if (getIntent() == null) {
                return;
            }

            // This base instance is what gets shown if the tag matches no case in the switch.
            BaseMVVMFragment frag = BaseMVVMFragment.newInstance();
            Bundle extra = getIntent().getExtras();
            // Reset before reading the extras so that a missing bundle still yields the detail
            // screen.
            fragTag = 2;
            if (extra != null) {
                fragTag = extra.getInt("BUNDLE_FRAG_TAG", 2);
                from = extra.getString("BUNDLE_FROM_FRAGMENT");
                mRequestType = extra.getInt("BUNDLE_CURRENT_TYPE", 0);
            }
            // The toolbar is made visible and its complete button hidden first; the full-screen
            // cases in the switch then hide the toolbar again.
            if (mToolbar != null) {
                mToolbar.setVisibility(View.VISIBLE);
                TextView txtToolbarComplete = (TextView) mToolbar.findViewById(R.id.txt_toolbar_complete);
                txtToolbarComplete.setVisibility(View.GONE);

            }

            switch (fragTag) {
                case 2:
                    frag = DetailFragment.newInstance();
                    if (mToolbar != null) mToolbar.setVisibility(View.GONE);
                    break;

                case 1:
                    frag = SubObjectListFragment.newInstance(from);
                    break;

                case 4:
                    frag = SearchFragment.newInstance();
                    break;

                case 3:
                    frag = POIFragment.newInstance();
                    break;
                case 18:
                    frag = HouseOffDetailFragment.newInstance(from);
                    break;

                case 20:
                    frag = RatingFragment.newInstance();
                    break;
                // This tag can only come from a non-null extras bundle, because without extras the
                // tag stays 2, so reading extra here cannot hit a null bundle.
                case 10:
                    boolean isHighRise = extra.getBoolean("BUNDLE_IS_HIGH_RISE");
                    frag = CalculatorFragment.newInstance(isHighRise, from);
                    break;
                case 7:
                    frag = StoreDetailFragment.newInstance();
                    break;
                case 28:
                    frag = SellDetailFragment.newInstance();
                    if (mToolbar != null) mToolbar.setVisibility(View.GONE);
                    break;
                case 23:
                    frag = NoteDetailFragment.newInstance();
                    break;
                case 22:
                    frag = ScheduleDetailFragment.newInstance();
                    break;
                case 24:
                    frag = StreetViewFragment.newInstance();
                    if (mToolbar != null) mToolbar.setVisibility(View.GONE);
                    break;
                case 25:
                    frag = StreetAroundFragment.newInstance(mRequestType);
                    if (mToolbar != null) mToolbar.setVisibility(View.GONE);
                    break;
                case 26:
                    frag = BuildingFragment.newInstance();
                    if (mToolbar != null) mToolbar.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }

            // The whole intent extras bundle, possibly null, becomes the fragment's data bundle;
            // setTitle later reads the title and screen names from it.
            frag.setDataBundle(extra);
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, frag).commit();
        } catch (IllegalStateException e) {

        }
    }

    /**
     * Only the detail screen (tag 2) reacts. When a child returns RESULT_OK with the
     * empty-trade-data flag, the flag is copied onto this activity's own intent, which is returned
     * as this activity's result before finishing, so the flag reaches the activity that launched
     * this one.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            if (fragTag == 2) {
                if (data != null) {
                    boolean isDataEmpty = data.getBooleanExtra("BUNDLE_PARAMETER_ITEM_DEAL_TRADE_EMPTY_DATA", false);
                    if (isDataEmpty) {
                        getIntent().putExtra("BUNDLE_PARAMETER_ITEM_DEAL_TRADE_EMPTY_DATA", true);
                        setResult(Activity.RESULT_OK, getIntent());
                        this.finish();
                    }
                }
            }

        }
    }

    /**
     * Checks run in a fixed order, and each early return keeps the activity open. A map with its
     * list showing delegates to mActivityEvent. Note and rating fragments with unsaved changes
     * show a reminder dialog. A street view in mode 1 goes back inside the view. In the other
     * listed cases a result code is set before super.onBackPressed closes the screen, so the
     * caller receives it.
     */
    @Override
    public void onBackPressed() {
        if (mState.getTopFrag() instanceof MapFragment && mState.getIsMapListShow()) {
            // mActivityEvent is the top fragment that onStateChange assigned.
            mActivityEvent.onBackPressed();
            return;
        }
        if (mState.getTopFrag() instanceof HouseOffDetailFragment) {
            setResult(20001);
        }
        if (mState.getTopFrag() instanceof NoteDetailFragment) {
            boolean isback = ((NoteDetailFragment) mState.getTopFrag()).isChange();
            if (isback) {
                ((NoteDetailFragment) mState.getTopFrag()).showRemindDialog();
                return;
            } else {
                setResult(20002);
            }
        }
        if (mState.getTopFrag() instanceof RatingFragment) {
            boolean isback = ((RatingFragment) mState.getTopFrag()).isChange();
            if (isback) {
                ((RatingFragment) mState.getTopFrag()).showRemindDialog();
                return;
            } else {
                setResult(20002);
            }
        }

        if (mState.getTopFrag() instanceof ScheduleDetailFragment) {
            setResult(20002);
        }
        if (mState.getTopFrag() instanceof StreetViewFragment) {
            StreetViewFragment streetViewFragment = (StreetViewFragment) mState.getTopFrag();
            if (streetViewFragment.getMode() == 1) {
                streetViewFragment.backStreetView();
                return;
            }
        }

        // Reached by every case that did not return early, including fragments with no special
        // handling.
        super.onBackPressed();
    }

    /**
     * The order matters: the view model is created first, then the state is restored. After that
     * the layout and toolbar are set, the state is guaranteed non-null before bindData, and
     * showFragment runs last because it reads mToolbar.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mViewModel = new SubActivityViewModel();
        mViewModel.registerEvent(this);

        if (savedInstanceState == null) {
            if (getIntent() != null) {
                if (getIntent().hasExtra(KEY_SECACTIVITY_STATE)) {
                    try {
                        // A parse failure is only logged; mState stays null, and the fresh state
                        // built below is used instead.
                        mState = getMapper().readValue(getIntent().getStringExtra(KEY_SECACTIVITY_STATE), SubActivityState.class);
                    } catch (IOException e) {
                        YcLog.e(TAG, "read intent extra error: " + e.getMessage());
                    }
                }
            }
        } else {
            if (savedInstanceState.containsKey(KEY_SECACTIVITY_STATE) && mViewModel != null) {
                try {
                    mState = getMapper().readValue(savedInstanceState.getString(KEY_SECACTIVITY_STATE), SubActivityState.class);
                } catch (IOException e) {
                    YcLog.e(TAG, "read savedInstanceState error: " + e.getMessage());
                }
            }
        }
        // Locking to portrait here matches the lint suppression on the class.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.content_slide_layout);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // android 摇一摇功能实现代码
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

        // One placeholder drawable covers loading, an empty URI and a failed load; views are not
        // cleared before loading.
        ImageLoader imageLoader = ImageLoader.getInstance();
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_image_tr) // resource or drawable
                .showImageForEmptyUri(R.drawable.default_image_tr) // resource or drawable
                .showImageOnFail(R.drawable.default_image_tr) // resource or drawable
                .resetViewBeforeLoading(false).build();

        // The image loader and options are attached only when neither the intent nor the saved
        // bundle supplied a state.
        if (mState == null) {
            mState = new SubActivityState();
            mState.setImageLoader(imageLoader);
            mState.setDisplayImageOptions(defaultOptions);
        }

        // Binding gives the view model the state it later passes back through onStateChange.
        mViewModel.bindData(mState);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        showFragment();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // invalidateOptionsMenu in onStateChange makes this run again, so the menu follows the
        // current top fragment and request type.
        getMenuInflater().inflate(getMenuRes(), menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The up arrow logs a click event chosen by tag and sub-context, then goes through
     * onBackPressed, so unsaved-change dialogs and result codes apply to it exactly as to the back
     * key. Other items go to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == android.R.id.home) {
            if (fragTag == 10) {
                GA4RecordDataFormat dataFormat = new GA4RecordDataFormat();
                dataFormat.setEventName("click_item");
                dataFormat.setScreenName("買屋 | House | 房貸試算");
                dataFormat.setScreenClass("/buy/house/detailloancount");
                dataFormat.setEventCategory("app_buydetail_event");
                dataFormat.setBlockName("app_navtop_buydetail_detailloancount");
                dataFormat.setTerm("back icon");
                FirebaseEventUtils.logClick(this, dataFormat);
            } else if (fragTag == 4) {
                // The search fragment's current page is read through a static accessor; pages 0 to
                // 3 map to the buy, price, community and shop payloads, and any other page logs
                // nothing.
                if (SearchFragment.getCurrentPage() == 0) {
                    GA4RecordDataFormat dataFormat = new GA4RecordDataFormat();
                    dataFormat.setEventName("click_item");
                    dataFormat.setScreenName("搜尋 | 買屋");
                    dataFormat.setScreenClass("/search/buy");
                    dataFormat.setEventCategory("app_searchbuy_event");
                    dataFormat.setBlockName("app_navtop_searchbuy");
                    dataFormat.setTerm("close icon");
                    FirebaseEventUtils.logClick(this, dataFormat);
                } else if (SearchFragment.getCurrentPage() == 1) {
                    GA4RecordDataFormat dataFormat = new GA4RecordDataFormat();
                    dataFormat.setEventName("click_item");
                    dataFormat.setScreenName("搜尋 | 實價登錄");
                    dataFormat.setScreenClass("/search/price");
                    dataFormat.setEventCategory("app_searchprice_event");
                    dataFormat.setBlockName("app_navtop_searchprice");
                    dataFormat.setTerm("close icon");
                    FirebaseEventUtils.logClick(this, dataFormat);
                } else if (SearchFragment.getCurrentPage() == 2) {
                    GA4RecordDataFormat dataFormat = new GA4RecordDataFormat();
                    dataFormat.setEventName("click_item");
                    dataFormat.setScreenName("搜尋 | 社區");
                    dataFormat.setScreenClass("/search/community");
                    dataFormat.setEventCategory("app_searchcomm_event");
                    dataFormat.setBlockName("app_navtop_searchcomm");
                    dataFormat.setTerm("close icon");
                    FirebaseEventUtils.logClick(this, dataFormat);
                } else if (SearchFragment.getCurrentPage() == 3) {
                    GA4RecordDataFormat dataFormat = new GA4RecordDataFormat();
                    dataFormat.setEventName("click_item");
                    dataFormat.setScreenName("搜尋 | 門市");
                    dataFormat.setScreenClass("/search/shop");
                    dataFormat.setEventCategory("app_searchshop_event");
                    dataFormat.setBlockName("app_navtop_searchshop");
                    dataFormat.setTerm("close icon");
                    FirebaseEventUtils.logClick(this, dataFormat);
                }
            } else if (fragTag == 7) {
                GA4RecordDataFormat dataFormat = new GA4RecordDataFormat();
                dataFormat.setEventName("click_item");
                // These values come from the store fragment's data bundle via setTitle, so they
                // are null if that bundle lacked them.
                dataFormat.setScreenName(screenName);
                dataFormat.setScreenClass(screenClass);
                dataFormat.setEventCategory("app_shopdetail_event");
                dataFormat.setBlockName("app_navtop_shop_onsale");
                dataFormat.setTerm("back icon");
                FirebaseEventUtils.logClick(this, dataFormat);
            } else if (fragTag == 3) {
                // Request type 0 logs the house life-map event and 1 logs the community one; other
                // types log nothing.
                if (getRequestType() == 0) {
                    GA4RecordDataFormat dataFormat = new GA4RecordDataFormat();
                    dataFormat.setEventName("click_item");
                    dataFormat.setScreenName("買屋 | House | 生活地圖");
                    dataFormat.setScreenClass("/buy/house/lifemap");
                    dataFormat.setEventCategory("app_buydetail_event");
                    dataFormat.setBlockName("app_navtop_buydetail_lifemap");
                    dataFormat.setTerm("back icon");
                    FirebaseEventUtils.logClick(this, dataFormat);
                } else if (getRequestType() == 1) {
                    GA4RecordDataFormat dataFormat = new GA4RecordDataFormat();
                    dataFormat.setEventName("click_item");
                    dataFormat.setScreenName("社區行情 | Building | 生活地圖");
                    dataFormat.setScreenClass("/community/building/lifemap");
                    dataFormat.setEventCategory("app_commdetail_event");
                    dataFormat.setBlockName("app_navtop_building_lifemap");
                    dataFormat.setTerm("back icon");
                    FirebaseEventUtils.logClick(this, dataFormat);
                }
            } else if (fragTag == 1) {
                // Only the two named source screens produce an event; any other value of from,
                // null included, skips logging.
                if ("SearchFollowFragment".equals(from)) {
                    GA4RecordDataFormat dataFormat = new GA4RecordDataFormat();
                    dataFormat.setEventName("click_item");
                    dataFormat.setScreenName("會員 | 搜尋追蹤 | 買屋條件");
                    dataFormat.setScreenClass("/memberyc/follow/search/house/list");
                    dataFormat.setEventCategory("app_memberyc_center_event");
                    dataFormat.setBlockName("app_navtop_followsearch_houselist");
                    dataFormat.setTerm("back icon");
                    FirebaseEventUtils.logClick(this, dataFormat);
                } else if ("MyNotificationFragment".equals(from)) {
                    GA4RecordDataFormat dataFormat = new GA4RecordDataFormat();
                    dataFormat.setEventName("click_item");
                    dataFormat.setScreenName("會員 | 通知 | 買屋列表");
                    dataFormat.setScreenClass("/memberyc/notify/house/list");
                    dataFormat.setEventCategory("app_memberyc_notify_event");
                    dataFormat.setBlockName("app_navtop_notifylist_houselist");
                    dataFormat.setTerm("back icon");
                    FirebaseEventUtils.logClick(this, dataFormat);
                }
            } else if (fragTag == 18) {
                if ("MyNotificationFragment".equals(from)) {
                    GA4RecordDataFormat dataFormat = new GA4RecordDataFormat();
                    dataFormat.setEventName("click_item");
                    dataFormat.setScreenName("會員 | 通知 | 物件下架");
                    dataFormat.setScreenClass("/memberyc/notify/house/off_shelve");
                    dataFormat.setEventCategory("app_memberyc_notify_event");
                    dataFormat.setBlockName("app_navtop_notifylist_offshelve");
                    dataFormat.setTerm("back icon");
                    FirebaseEventUtils.logClick(this, dataFormat);
                } else if ("HouseFollowFragment".equals(from)) {
                    GA4RecordDataFormat dataFormat = new GA4RecordDataFormat();
                    dataFormat.setEventName("click_item");
                    dataFormat.setScreenName("會員 | 物件追蹤 | 物件下架");
                    dataFormat.setScreenClass("/memberyc/follow/house/off_shelve");
                    dataFormat.setEventCategory("app_memberyc_center_event");
                    dataFormat.setBlockName("app_navtop_followhouse_offshelve");
                    dataFormat.setTerm("back icon");
                    FirebaseEventUtils.logClick(this, dataFormat);
                }
            } else if (fragTag == 22) {
                GA4RecordDataFormat dataFormat = new GA4RecordDataFormat();
                dataFormat.setEventName("click_item");
                dataFormat.setScreenName("會員 | 看屋行程 | 資訊頁");
                dataFormat.setScreenClass("/memberyc/schedule/info_detail");
                dataFormat.setEventCategory("app_memberyc_center_event");
                dataFormat.setBlockName("app_navtop_schedulenote");
                dataFormat.setTerm("back icon");
                FirebaseEventUtils.logClick(this, dataFormat);
            } else if (fragTag == 23) {
                GA4RecordDataFormat dataFormat = new GA4RecordDataFormat();
                dataFormat.setEventName("click_item");
                dataFormat.setScreenName("會員 | 看屋筆記 | 填寫頁");
                dataFormat.setScreenClass("/memberyc/housenote/fillin");
                dataFormat.setEventCategory("app_memberyc_center_event");
                dataFormat.setBlockName("app_navtop_housenote");
                dataFormat.setTerm("back icon");
                FirebaseEventUtils.logClick(this, dataFormat);
            }
            // Returning true marks the home item as handled, so the base class does not act on it
            // too.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Unregistering here pairs with the registration in onResume, so no sensor events arrive while
     * the activity is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        mSensorManager.unregisterListener(this);
    }

    /**
     * Registers for accelerometer updates at normal delay and logs a screen_view for tags 4, 3 and
     * 7. Tag 4 always logs the buy search screen, whichever search page is showing.
     */
    @Override
    public void onResume() {
        super.onResume();
        mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);

        if (fragTag == 4) {
            GA4RecordDataFormat dataFormat = new GA4RecordDataFormat();
            dataFormat.setEventName("screen_view");
            dataFormat.setScreenName("搜尋 | 買屋");
            dataFormat.setScreenClass("/search/buy");
            dataFormat.setEventCategory("app_searchbuy_event");
            FirebaseEventUtils.logClick(this, dataFormat);

        } else if (fragTag == 3) {
            if (getRequestType() == 0) {
                GA4RecordDataFormat dataFormat = new GA4RecordDataFormat();
                dataFormat.setEventName("screen_view");
                dataFormat.setScreenName("買屋 | House | 生活地圖");
                dataFormat.setScreenClass("/buy/house/lifemap");
                dataFormat.setEventCategory("app_buydetail_event");
                FirebaseEventUtils.logClick(this, dataFormat);
            } else if (getRequestType() == 1) {
                GA4RecordDataFormat dataFormat = new GA4RecordDataFormat();
                dataFormat.setEventName("screen_view");
                dataFormat.setScreenName("社區行情 | Building | 生活地圖");
                dataFormat.setScreenClass("/community/building/lifemap");
                dataFormat.setEventCategory("app_commdetail_event");
                FirebaseEventUtils.logClick(this, dataFormat);
            }

        } else if (fragTag == 7) {
            GA4RecordDataFormat dataFormat = new GA4RecordDataFormat();
            dataFormat.setEventName("screen_view");
            dataFormat.setScreenName(screenName);
            dataFormat.setScreenClass(screenClass);
            dataFormat.setEventCategory("app_shopdetail_event");
            FirebaseEventUtils.logClick(this, dataFormat);
        }
    }

    /**
     * Serializes the view model's model under the same key onCreate reads. A write failure is
     * logged and nothing is stored, so a recreated activity starts from a fresh state.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mViewModel != null) {
            try {
                outState.putString(KEY_SECACTIVITY_STATE, getMapper().writeValueAsString(mViewModel.getModel()));
            } catch (IOException e) {
                YcLog.e(TAG, "write model exception: " + e.getMessage());
            }

        }
    }

    /**
     * Debounces shakes. Example: mLastUpdate is 3000 and a strong reading arrives at 5000. The gap
     * of 2000 is at least 1000, so mLastUpdate becomes 5000, mBool is set and the top fragment's
     * onDeviceShake runs. Further strong readings are then ignored while mBool holds. A calm
     * reading at 5500 clears mBool but returns early because 500 is under 4000. A strong reading
     * at 5800 then returns too, since 800 is under 1000, so no second shake fires.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            long curTime = System.currentTimeMillis();
            // squared acceleration relative to squared gravity
            float speed = (x * x + y * y + z * z) / 96.17039F;
            // A reading counts as strong when the ratio is at least 5; lower values take the calm
            // branch.
            if (speed >= 5) {
                mBool1 = false;
                if (!mBool) {
                    if ((curTime - mLastUpdate) < 1000) return;
                    mLastUpdate = curTime;
                    mBool = true;
                    // The null checks cover readings that arrive before a state or top fragment
                    // exists.
                    if (mState != null && mState.getTopFrag() != null)
                        mState.getTopFrag().onDeviceShake();
                }
            } else {
                mBool = false;
                if (!mBool1) {
                    // Calm is recorded only after at least four seconds since the last update, and
                    // recording it also pushes the next allowed shake back to one second after
                    // that time.
                    if ((curTime - mLastUpdate) < 4000) return;
                    mLastUpdate = curTime;
                    mBool1 = true;
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {

        super.onStop();
    }

    /**
     * Left empty; binding has no activity-side effect.
     */
    @Override
    public void onDataBound(SubActivityState secActivityState) {
    }

    /**
     * A null state is ignored. Otherwise the top fragment becomes the back-press event target, the
     * menu is invalidated so getMenuRes runs again, and setTitle refreshes the title, which needs
     * the state's top fragment to be non-null.
     */
    @Override
    public void onStateChange(SubActivityState state) {
        if (state == null) return;
        mActivityEvent = state.getTopFrag();
        this.invalidateOptionsMenu();

        setTitle();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Public so that other code can read the type that drives the menu choice and the life-map
     * analytics.
     */
    public int getRequestType() {
        return mRequestType;
    }

    /**
     * A new value affects the menu only after the next invalidate, and it affects analytics on the
     * next resume or up press.
     */
    public void setRequestType(int mRequestType) {
        this.mRequestType = mRequestType;
    }

    /**
     * Null until onCreate has run setContentView and looked up the toolbar; setTitle depends on
     * it.
     */
    public Toolbar getToolbar() {
        return mToolbar;
    }

    public SubActivityViewModel getViewModel() {
        return mViewModel;
    }
}
