/*
 * Shows a map around one property with numbered markers for nearby points of interest, one tab per
 * category, and a list of the same results. isControlledByDetail picks between an embedded mode,
 * with no map tab and a fixed button bar, and a standalone mode with a draggable bottom sheet and
 * a recenter button. A tab selection becomes a label and a one-letter type for requestPOIData,
 * whose response addMarksOnMapAndList turns into markers and adapter rows. Marker clicks, map
 * clicks and camera idle swap marker icons and switch the list between all results and one item.
 * onMapReady installs the tab listener and picks the first tab.
 */
package com.android.yungching.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.yungching.activity.SubActivity;
import com.android.yungching.adapter.DetailPOIAdapter;
import com.android.yungching.data.ConnectionException;
import com.android.yungching.data.Constants;
import com.android.yungching.data.GA4RecordDataFormat;
import com.android.yungching.data.POIMarker;
import com.android.yungching.data.POIObject;
import com.android.yungching.data.YcLog;
import com.android.yungching.data.api.wapi.DataProvider;
import com.android.yungching.data.api.wapi.ResponseHandler;
import com.android.yungching.data.api.wapi.objects.poi.POI;
import com.android.yungching.data.api.wapi.objects.poi.POIData;
import com.android.yungching.data.api.wapi.objects.poi.POISection;
import com.android.yungching.data.api.wapi.request.PosPOI;
import com.android.yungching.im.widget.SingleToast;
import com.android.yungching.progressbar.SmoothProgressDrawable;
import com.android.yungching.state.FragmentState;
import com.android.yungching.utils.FirebaseEventUtils;
import com.android.yungching.utils.ImageUtils;
import com.android.yungching.utils.MatomoUtils;
import com.android.yungching.utils.Utils;
import com.android.yungching.utils.YCStringUtils;
import com.android.yungching.view.WarningDialog;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;

import veldedex.housefun.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;

/**
 * The lint suppression covers requestPOIData, which reads Settings.Secure.ANDROID_ID as the
 * fallback device identifier.
 */
@SuppressLint("HardwareIds")
public class POIFragment extends BaseMVVMFragment implements OnMapReadyCallback, View.OnClickListener, DetailPOIAdapter.POIItemClickedListener {
    private static final String TAG = "POIFragment";

    /**
     * Holds the key last passed to setPoiSelected, either a tab index from 0 to 8 or the key
     * resolved in onMapReady. onClick compares it with the clicked view's id and ignores the click
     * on a match.
     */
    private int nowPOIID = 0; // use to compare with view id
    /**
     * Chooses which analytics record each click sends: 0 and 1 get distinct click records, and any
     * other value falls back to the legacy tracker where a branch for it exists. It also gates the
     * extra view log in intentToPOI, which runs only for 0.
     */
    private int mType = 0;

    /**
     * The property being shown. Its coordinates centre the map and the home marker, and its id,
     * name and address go to the screens this fragment opens. onCreate fills it, using a default
     * location when there is no arguments bundle.
     */
    private POIObject object;

    private SupportMapFragment mMapFragment;
    private GoogleMap mGoogleMap;
    private LinearLayout layPOIButton;
    /**
     * Created only in setupBottomSheet, which runs only in standalone mode. In embedded mode it
     * stays null, so any path that reaches it must be limited to standalone mode.
     */
    private BottomSheetBehavior<ConstraintLayout> behavior;
    /**
     * One adapter feeds both the bottom-sheet list and the embedded list. Which of the two is
     * visible decides where the rows appear.
     */
    private DetailPOIAdapter mPOIAdapter;
    /**
     * The last response that requestPOIData accepted; onCompleted and hidePOIItem read it. It is
     * not cleared when a new request starts, so between a request and its response it still holds
     * the previous category's data.
     */
    private POIData mResPOI;
    private View poiHeader;
    private RecyclerView recyclerPOIinDetail;
    private ProgressBar mProgressPOI;
    private ConstraintLayout mBottomSheet;
    private ViewGroup btnCurrentItem;
    /**
     * Set by the marker click listener to the entry that was tapped, and read there to build the
     * single-item row.
     */
    private POIMarker mClickedMarkData;
    /**
     * Every marker currently on the map, home marker included, each paired with its resting and
     * highlighted options. A marker's id changes whenever it is re-added, so each icon swap stores
     * the new id back, because the click listener finds entries by that id.
     */
    private ArrayList<POIMarker> mMarkerList;

    /**
     * Snapshot of the current-item button's visibility taken at each camera idle. The bottom-sheet
     * callback hides or shows the button only when this snapshot was VISIBLE.
     */
    private int btnCurrentItemState;
    /**
     * Suppresses showing the recenter button at the next camera idle. It starts true, so the first
     * idle after the initial camera move does not show the button, and it is set true again when
     * the button recentres the map. Each camera idle resets it to false.
     */
    private boolean backToItemClicked = true;
    /**
     * True while one marker's item is open after a marker tap. The next camera idle then calls
     * hidePOIItem, and the sheet callback leaves the button alone while this is set.
     */
    private boolean clickItem = false;

    /**
     * Type letter of the newest request. Callbacks whose own letter differs from this are dropped
     * in requestPOIData.
     */
    private String selectedType = "";
    /**
     * Label of the selected category. It is compared with the map tab's label in several places to
     * decide what is visible, and onCreate replaces it from the arguments, defaulting to the
     * traffic tab's label.
     */
    private String selectedLabel = "交通";
    /**
     * county and district come only from the arguments and are passed unchanged to every request
     * and to intentToPOI.
     */
    private String county = "";
    private String district = "";

    /**
     * True when the fragment sits inside a detail screen. In that mode the map tab is omitted, so
     * tab positions are one lower than the indices used by poiButton2Label, the bottom sheet is
     * not set up, and the embedded list and button bar are shown instead.
     */
    private boolean isControlledByDetail = false;
    private TabLayout tabLayout;

    private View mView;

    /**
     * Keys are either button view ids or category indices 0 to 8. Index 0 is the map tab and 1 to
     * 8 follow the tab order built in setupViews. The values are display labels compared with
     * selectedLabel.
     */
    private HashMap<Integer, String> poiButton2Label = new HashMap<>();
    /**
     * Type letters sent to the server for indices 1 to 8. Index 0, the map tab, has no entry and
     * never triggers a request.
     */
    private HashMap<Integer, String> poi2APIValue = new HashMap<>();

    /**
     * Zoom used both for the first camera move and for recentring on the property.
     */
    private static final float ZOOM_LEVEL = 17f;

    /**
     * Adds the property's pin and records it as the home entry, with empty text, distance -1 and
     * the same icon for its resting and clicked options, so highlighting it changes nothing
     * visible. Needs mGoogleMap and mMarkerList to exist already.
     */
    private void addHomeMarks() {
        MarkerOptions mo = new MarkerOptions();
        mo.position(new LatLng(object.getLatitude(), object.getLongitude()));
        mo.icon(BitmapDescriptorFactory.fromResource(R.drawable.mappin_houseonthemap));

        MarkerOptions clickMarkerOptions = new MarkerOptions();
        clickMarkerOptions.position(new LatLng(object.getLatitude(), object.getLongitude()));
        clickMarkerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.mappin_houseonthemap));

        Marker homeMark = mGoogleMap.addMarker(mo);
        // The home entry is flagged true so the marker click listener skips building an item row
        // for it.
        mMarkerList.add(new POIMarker(homeMark, homeMark.getId(), "", "", "", -1, "", mo, clickMarkerOptions, true));
    }

    /**
     * Flattens each section's objects into one list in order, hands the sections to the adapter,
     * then adds one numbered marker per object. Numbering runs across sections: sections of 3 and
     * 2 objects give markers 1 to 5. The home marker is added afterwards even when the guard
     * fails, so a response with no sections still leaves the property pin.
     */
    private void addMarksOnMapAndList() {
        List<POISection> sections = new ArrayList<>();

        // All four must be present. getActivity is needed to draw the numbered bitmaps.
        if (mGoogleMap != null && mResPOI != null && mResPOI.getSections() != null && getActivity() != null) {
            List<POI> items = new LinkedList<>();

            for (POISection section : mResPOI.getSections()) {
                items.addAll(section.getObjects());
                sections.add(section);
            }

            // The adapter receives the sections as they are, while the markers below come from the
            // flattened list.
            if (mPOIAdapter != null)
                mPOIAdapter.setData(sections, isControlledByDetail, selectedType);

            for (int i = 0; i < items.size(); i++) {
                POI item = items.get(i);
                // The server's Y2 value is the latitude and X2 is the longitude.
                double lat = item.getCoordinateY2();
                double lng = item.getCoordinateX2();

                LatLng latLng = new LatLng(lat, lng);
                MarkerOptions mo = new MarkerOptions();
                mo.position(latLng);
                // Each marker gets two bitmaps with the same number: false draws the resting icon
                // and true draws the highlighted one used after a tap. Both options are kept in
                // the POIMarker so the icon can be swapped by re-adding the marker.
                mo.icon(BitmapDescriptorFactory.fromBitmap(ImageUtils.getCroppedBitmap(getActivity(), String.valueOf(i + 1), false)));

                MarkerOptions clickMarkerOptions = new MarkerOptions();
                clickMarkerOptions.position(latLng);
                clickMarkerOptions.icon(BitmapDescriptorFactory.fromBitmap(ImageUtils.getCroppedBitmap(getActivity(), String.valueOf(i + 1), true)));

                // addMarker returns the live Marker, and its id is what the click listener later
                // matches.
                Marker marker = mGoogleMap.addMarker(mo);
                // The number is stored as text so that the single-item row built on a marker tap
                // shows the same number as the marker.
                mMarkerList.add(new POIMarker(marker, marker.getId(), item.getPoiName(), item.getTypeName(), item.getDurationText(), item.getDistance(),
                        String.valueOf(i + 1), mo, clickMarkerOptions, false));
            }
        }

        addHomeMarks();
    }

    /**
     * Removes the tracked markers and empties the list before clearing the map, so no stale
     * entries remain for the click listener to match. mGoogleMap.clear also removes anything else
     * drawn on the map, including the home pin.
     */
    private void clearMarkers() {
        if (mMarkerList != null) {
            for (POIMarker marker : mMarkerList) {
                marker.getMarker().remove();
            }
            mMarkerList.clear();
        }
        mGoogleMap.clear();
    }

    /**
     * Opens a sub-screen with the given street-level URL, titled with the property's name and
     * address. Fragment tag 25 and street type 0 are fixed values. Does nothing when the fragment
     * is detached.
     */
    private void goStreetAround(String url) {
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), SubActivity.class);
            Bundle toDestinationExtra = new Bundle();
            toDestinationExtra.putInt("BUNDLE_FRAG_TAG", 25);
            toDestinationExtra.putString("BUNDLE_PARAMETER_STREET_URL", url);
            toDestinationExtra.putInt("BUNDLE_PARAMETER_STREET_TYPE", 0);
            toDestinationExtra.putString("BUNDLE_PARAMETER_STREET_TITLE", object.getCaseName());
            toDestinationExtra.putString("BUNDLE_PARAMETER_STREET_SUB_TITLE", object.getAddress());
            intent.putExtras(toDestinationExtra);
            getActivity().startActivity(intent);
        }
    }

    /**
     * Returns from the single-item view to the full result. It collapses the sheet to its default
     * size, shows the header, refills the adapter with all sections and re-adds each marker with
     * its resting icon. behavior is used directly, so this relies on standalone mode.
     */
    private void hidePOIItem() {
        // Collapsing and resetting to the default size undoes the peek-height sizing applied when
        // a marker was tapped.
        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        setupBottomSheetParams(true);
        clickItem = false;
        poiHeader.setVisibility(View.VISIBLE);
        if (mPOIAdapter != null && mResPOI != null) {
            mPOIAdapter.clear();
            mPOIAdapter.setData(new ArrayList<>(mResPOI.getSections()), isControlledByDetail, selectedType);
        }
        // Each entry, home included, is re-added with its resting options. The new Marker's id is
        // stored back so later taps still match.
        for (POIMarker marker : mMarkerList) {
            marker.getMarker().remove();
            Marker newMarker = mGoogleMap.addMarker(marker.getMarkerOptions());
            marker.setMarker(newMarker);
            marker.setMarkerId(newMarker.getId());
        }
    }

    /**
     * getMapAsync calls onMapReady later, and onMapReady does the rest of the map setup.
     */
    private void initMap() {
        if (mMapFragment != null) {
            mMapFragment.getMapAsync(this);
        }
    }

    /**
     * Reuses the toolbar's complete text as a navigation button. It runs on every resume and
     * replaces the listener each time. A tap logs a click chosen by mType, then opens turn-by-turn
     * navigation to the property through openGoogleMap.
     */
    private void initMenuItem() {
        TextView menuComplete = mSubActivity.getToolbar().findViewById(R.id.txt_toolbar_complete);
        menuComplete.setVisibility(View.VISIBLE);
        menuComplete.setText(R.string.menu_navigation);
        menuComplete.setOnClickListener(v -> {
            if (mType == 0) {
                GA4RecordDataFormat record = new GA4RecordDataFormat();
                record.setEventName("click_item");
                record.setScreenName("買屋 | House | 生活地圖");
                record.setScreenClass("/buy/house/lifemap");
                record.setEventCategory("app_buydetail_event");
                record.setBlockName("app_navtop_buydetail_lifemap");
                record.setTerm("導航");
                FirebaseEventUtils.logClick(getActivity(), record);
            } else if (mType == 1) {
                GA4RecordDataFormat record = new GA4RecordDataFormat();
                record.setEventName("click_item");
                record.setScreenName("社區行情 | Building | 生活地圖");
                record.setScreenClass("/community/building/lifemap");
                record.setEventCategory("app_commdetail_event");
                record.setBlockName("app_navtop_building_lifemap");
                record.setTerm("導航");
                FirebaseEventUtils.logClick(getActivity(), record);
            } else {
                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("community")
                        .setAction("tap")
                        .setLabel("community_detail_living_navi")
                        .build());
            }

            if (getActivity() != null) {
                // The URI has the form google.navigation:q=lat,lng, so coordinates 25.0 and 121.5
                // give google.navigation:q=25.0,121.5.
                Uri gmmIntentUri = Uri
                        .parse("google.navigation:q="
                                + object.getLatitude() + ","
                                + object.getLongitude());
                openGoogleMap(gmmIntentUri);
            }
        });
    }

    /**
     * Opens a new sub-screen with fragment tag 3 and the same argument keys onCreate reads. It
     * passes a fresh POIObject with the property's fields, the current type, the selected label as
     * the search type, county and district, and forces the in-detail flag to false.
     * requireActivity throws if the fragment is detached, unlike the getActivity checks elsewhere.
     */
    private void intentToPOI() {
        if (mType == 0) {
            MatomoUtils.viewPOI(getActivity(), object.getCaseSId());
        }

        Intent intent = new Intent(getActivity(), SubActivity.class);
        Bundle infoExtra = new Bundle();
        infoExtra.putInt("BUNDLE_FRAG_TAG", 3);
        infoExtra.putSerializable("DETAIL", new POIObject(object.getLatitude(), object.getLongitude(), object.getCaseSId(), object.getCaseName(), object.getAddress()));
        infoExtra.putInt("BUNDLE_CURRENT_TYPE", mType);
        infoExtra.putString("BUNDLE_POI_SEARCH_TYPE", selectedLabel);
        infoExtra.putBoolean("BUNDLE_POI_IN_DETAIL", false);
        infoExtra.putString("BUNDLE_POI_COUNTY", county);
        infoExtra.putString("BUNDLE_POI_DISTRICT", district);
        intent.putExtras(infoExtra);

        requireActivity().startActivity(intent);
    }

    public static POIFragment newInstance() {
        return new POIFragment();
    }

    /**
     * Restricts the intent to the Google Maps app. When resolveActivity finds no handler in that
     * package, a toast appears instead of starting the intent. getActivity must be non-null here,
     * and each caller checks that first.
     */
    private void openGoogleMap(Uri gmmIntentUri) {
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        mapIntent.setPackage("com.google.android.apps.maps");

        if (mapIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(mapIntent);
        } else {
            SingleToast.show(getActivity(), getString(R.string.toast_install_google_map), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Starts a fresh search for one type letter. It records the letter in selectedType, shows both
     * progress indicators, and clears all markers and list rows. Then, when a property and an
     * activity exist, it sends the property's coordinates, the type, county and district to the
     * server. requestPOIData is reached only from onMapReady's tab handling.
     */
    private void requestPOIData(String type) {
        selectedType = type;
        // Both progress indicators stay visible until the matching onCompleted hides them.
        mSmoothProgressBar.setVisibility(View.VISIBLE);
        clearMarkers();
        mPOIAdapter.clear();
        mProgressPOI.setVisibility(View.VISIBLE);

        if (object != null && getActivity() != null) {
            // The cache key is set on the shared fragment state before the call.
            mState.setLastRequestCacheKey("POI");

            PosPOI poiBean = new PosPOI();
            poiBean.setOSType(1);
            // The stored UUID is used when present, otherwise the device's ANDROID_ID.
            poiBean.setDeviceUid(Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_UUID", Settings.Secure.getString(getActivity().getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID)));
            poiBean.setMemberToken(Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_MEMBER_TOKEN", ""));
            poiBean.setLimit(500);
            poiBean.setCoordinateX2(object.getLongitude());
            poiBean.setCoordinateY2(object.getLatitude());
            poiBean.setDistance(800);
            poiBean.setType(type);
            poiBean.setMethod("Inquire");

            // The call sends only method, token, device id, OS type, the two coordinates, type,
            // county and district.
            DataProvider.getInstance().getServerAPI().poi(
                    poiBean.getMethod(),
                    poiBean.getMemberToken(),
                    poiBean.getDeviceUid(),
                    poiBean.getOSType(),
                    poiBean.getCoordinateX2(),
                    poiBean.getCoordinateY2(),
                    poiBean.getType(),
                    county,
                    district
            ).enqueue(new ResponseHandler<POIData>(getActivity(), getViewLifecycleOwner()) {

                @Override
                public void onSuccess(POIData data) {
                    // A stale response is dropped. For example, after tapping school ("B") then
                    // medical ("C"), the "B" reply arrives with selectedType already "C" and
                    // returns here, so the newer request's data stays in place.
                    if (!Objects.equals(type, selectedType)) {
                        return;
                    }
                    mResPOI = data;

                    addMarksOnMapAndList();
                }

                @Override
                public void onCompleted(boolean result, boolean hasException) {
                    // Same guard, so a stale completion cannot hide the progress indicators while
                    // the newer request is still running.
                    if (!Objects.equals(type, selectedType)) {
                        return;
                    }
                    // Progress is hidden whether or not the request succeeded.
                    mSmoothProgressBar.setVisibility(View.GONE);
                    mProgressPOI.setVisibility(View.GONE);
                    // Standalone mode shows the bottom sheet only when the stored response has at
                    // least one section. Embedded mode never shows it.
                    mBottomSheet.setVisibility(isControlledByDetail  ||
                            mResPOI == null || mResPOI.getSections() == null || mResPOI.getSections().isEmpty() ?
                            View.GONE : View.VISIBLE);
                    // The mirror rule: the embedded list appears only in embedded mode, and only
                    // with at least one section.
                    recyclerPOIinDetail.setVisibility(!isControlledByDetail  ||
                            mResPOI == null || mResPOI.getSections() == null || mResPOI.getSections().isEmpty() ?
                            View.GONE : View.VISIBLE);

                    // In standalone mode, an empty result with a non-blank title shows that title
                    // as a short toast.
                    if (!isControlledByDetail && mResPOI != null && StringUtils.isNotBlank(mResPOI.getTitle()) &&
                            (mResPOI.getSections() == null || mResPOI.getSections().isEmpty())) {
                        SingleToast.show(POIFragment.this.getContext(), mResPOI.getTitle(), Toast.LENGTH_SHORT);
                    }
                }
            });
        }
    }

    /**
     * Remembers the key in nowPOIID and applies the visibility rules. Standalone mode shows the
     * bottom sheet for every category except the map tab, and shows the button row only on the map
     * tab. Embedded mode hides both. In standalone mode it also collapses the sheet and restores
     * its default size.
     */
    private void setPoiSelected(int id) {
        nowPOIID = id;
        mBottomSheet.setVisibility(!isControlledByDetail && !selectedLabel.equals(getString(R.string.poi_tab_map)) ? View.VISIBLE : View.GONE);
        poiHeader.setVisibility(View.VISIBLE);
        layPOIButton.setVisibility(isControlledByDetail || !selectedLabel.equals(getString(R.string.poi_tab_map)) ? View.GONE : View.VISIBLE);
        if (!isControlledByDetail) {
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            setupBottomSheetParams(true);
        }
    }

    /**
     * Attaches a state callback that hides the recenter button while the sheet is dragged and
     * shows it again once the sheet collapses. It acts only when the last camera idle left the
     * button visible and no marker item is open, so a button hidden for another reason stays
     * hidden.
     */
    private void setupBottomSheet() {
        behavior = BottomSheetBehavior.from(mBottomSheet);
        behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (btnCurrentItemState == View.VISIBLE && !clickItem) {
                    if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                        if (btnCurrentItem.getVisibility() == View.VISIBLE) {
                            showHideCurrentItemButton(false);
                        }
                    } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                        if (btnCurrentItem.getVisibility() == View.GONE) {
                            showHideCurrentItemButton(true);
                        }
                    }
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
        setupBottomSheetParams(true);
    }

    /**
     * Sizes the sheet for one of two states. Default uses the default peek dimension and makes the
     * sheet three quarters of the screen height, so 2000 pixels give 1500. The other state, used
     * after a marker tap, uses the other peek dimension and makes the sheet exactly the peek
     * height. When detached, the peek is unchanged and the metrics stay zero, which gives a
     * default height of 0.
     */
    private void setupBottomSheetParams(boolean isDefault) {
        DisplayMetrics metrics = new DisplayMetrics();
        if (getActivity() != null) {
            behavior.setPeekHeight((int) getResources().getDimension(isDefault ?
                    R.dimen.poi_bottom_sheet_default_peek_height : R.dimen.poi_bottom_sheet_peek_height));
            // Screen height comes from the default display's metrics.
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        }
        ViewGroup.LayoutParams params = mBottomSheet.getLayoutParams();
        params.height = isDefault ? 3 * metrics.heightPixels / 4 : behavior.getPeekHeight();
        mBottomSheet.setLayoutParams(params);

        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) btnCurrentItem.getLayoutParams();
        // The recenter button sits above the sheet's peek edge by a fixed margin, so it moves with
        // each resize.
        marginParams.setMargins(0, 0, 0, behavior.getPeekHeight() +
                (int) getResources().getDimension(R.dimen.poi_button_item_margin));
        btnCurrentItem.requestLayout();
    }

    /**
     * Binds the views and sets the mode-dependent layout. The tab order built here must match the
     * indices in poiButton2Label and poi2APIValue: map, traffic, school, medical, entertainment,
     * shopping, market, food, repair. Reordering or adding a tab without updating both maps sends
     * the wrong type letter and shows the wrong label.
     */
    private void setupViews() {
        mBottomSheet = mView.findViewById(R.id.poi_bottom_sheet);
        poiHeader = mView.findViewById(R.id.view_poi_header);
        layPOIButton = mView.findViewById(R.id.lay_poi_btn);
        ViewGroup layBottomButton = mView.findViewById(R.id.lay_bottom_btn);

        CardView btnStreetView = mView.findViewById(R.id.btn_street_view);
        CardView btnLifeCircle = mView.findViewById(R.id.btn_life_circle);
        CardView btnNavigation = mView.findViewById(R.id.btn_navigation);
        ViewGroup touchMap = mView.findViewById(R.id.lay_touch_map);
        btnCurrentItem = mView.findViewById(R.id.btn_current_item);
        TextView txtStreet = mView.findViewById(R.id.txt_poi_street);
        TextView txtAround = mView.findViewById(R.id.txt_poi_around);
        tabLayout = mView.findViewById(R.id.tab_poi);

        btnStreetView.setOnClickListener(this);
        btnLifeCircle.setOnClickListener(this);
        btnNavigation.setOnClickListener(this);
        touchMap.setOnClickListener(this);
        btnCurrentItem.setOnClickListener(this);
        txtStreet.setOnClickListener(this);
        txtAround.setOnClickListener(this);

        // Omitting the map tab in embedded mode shifts each later tab one position left.
        // onMapReady and the tab listener undo this with minus or plus one.
        if (!isControlledByDetail) {
            tabLayout.addTab(tabLayout.newTab().setText(R.string.poi_tab_map));
        }
        tabLayout.addTab(tabLayout.newTab().setText(R.string.poi_tab_traffic));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.poi_tab_school));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.poi_tab_medical));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.poi_tab_entertainment));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.poi_tab_shopping));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.poi_tab_market));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.poi_tab_food));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.poi_tab_repair));

        layBottomButton.setVisibility(isControlledByDetail ? View.VISIBLE : View.GONE);
        touchMap.setVisibility(isControlledByDetail ? View.VISIBLE : View.GONE);

        mProgressPOI = mView.findViewById(R.id.process_poi_bottom);
        // The adapter reports row taps back through onItemClicked.
        mPOIAdapter = new DetailPOIAdapter(getActivity());
        mPOIAdapter.setOnItemClickedListener(this);

        // The bottom sheet, its behavior and its list exist only in standalone mode. The recenter
        // button starts hidden.
        if (!isControlledByDetail) {
            setupBottomSheet();
            showHideCurrentItemButton(false);

            RecyclerView recyclerPOI = mView.findViewById(R.id.recycler_poi);
            recyclerPOI.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerPOI.setAdapter(mPOIAdapter);
        }

        recyclerPOIinDetail = mView.findViewById(R.id.recycler_poi_detail);
        // Embedded mode shows its list unless the starting label is the map tab. onCompleted later
        // hides it again when a response is empty.
        recyclerPOIinDetail.setVisibility(isControlledByDetail && !selectedLabel.equals(getString(R.string.poi_tab_map)) ?
                View.VISIBLE : View.GONE);
        recyclerPOIinDetail.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The embedded list is wired in both modes but shown only in embedded mode.
        recyclerPOIinDetail.setAdapter(mPOIAdapter);
    }

    /**
     * The show path makes the view visible and then starts the grow animation. The hide path
     * starts the shrink animation and then sets the view to GONE at once.
     */
    private void showHideCurrentItemButton(boolean showButton) {
        if (showButton) {
            Animation showAnim = AnimationUtils.loadAnimation(getContext(), R.anim.grow_from_top);
            btnCurrentItem.setVisibility(View.VISIBLE);
            btnCurrentItem.startAnimation(showAnim);
        } else {
            Animation hideAnim = AnimationUtils.loadAnimation(getContext(), R.anim.shrink_from_top);
            btnCurrentItem.startAnimation(hideAnim);
            btnCurrentItem.setVisibility(View.GONE);
        }
    }

    /**
     * Registers with the host's view model only in standalone mode, creates the marker list, binds
     * the fragment state, and warns with a dialog when location services are off. addHomeMarks and
     * the marker listeners add to and walk mMarkerList, so the list must exist before onMapReady
     * places the home marker.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (!isControlledByDetail) mSubActivity.getViewModel().onFragmentShow(this);
        mMarkerList = new ArrayList<>();

        // A fragment state is created when none exists, before the view model binds it.
        if (mState == null) {
            mState = new FragmentState();
        }

        mViewModel.bindData(mState);

        // With location off, the top progress bar is hidden and a dialog that only dismisses is
        // shown. The map setup carries on regardless.
        if (!mConnectionListener.isGPSEnabled()) {
            mSmoothProgressBar.setVisibility(View.GONE);
            WarningDialog dialog = new WarningDialog(getActivity());
            dialog.setDialogTitle(getString(R.string.error_gps_diabled_title));
            dialog.setDialogContent(getString(R.string.error_gps_disabled_content));
            dialog.setOKBtnOnClickListener((v) -> dialog.dismiss());
            dialog.show();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    /**
     * Handles the button bar, the text links, the map overlay and the recenter button. A click
     * whose view id equals nowPOIID is ignored. Most branches log a click record chosen by mType
     * and isControlledByDetail before acting, and those records cover only mType 0 and 1.
     */
    @Override
    public void onClick(View v) {
        if (nowPOIID == v.getId()) {
            return;
        }

        int id = v.getId();
        if (id == R.id.btn_street_view) {
            if (getActivity() != null) {
                // For coordinates 25.0 and 121.5 this builds google.streetview:cbll=25.0,121.5, a
                // street-level view at the property.
                Uri gmmIntentUri = Uri
                        .parse("google.streetview:cbll="
                                + object.getLatitude() + ","
                                + object.getLongitude());
                openGoogleMap(gmmIntentUri);
            }
        } else if (id == R.id.txt_poi_street) {
            if (getActivity() != null) {
                Uri gmmIntentUri = Uri
                        .parse("google.streetview:cbll="
                                + object.getLatitude() + ","
                                + object.getLongitude());
                openGoogleMap(gmmIntentUri);
            }
        } else if (id == R.id.btn_life_circle) {
            if (mType == 0) {
                if (isControlledByDetail) {
                    GA4RecordDataFormat record = new GA4RecordDataFormat();
                    record.setEventName("click_item");
                    record.setScreenName("買屋 | House");
                    record.setScreenClass("/buy/house");
                    record.setEventCategory("app_buydetail_event");
                    record.setBlockName("app_buydetail_life_map");
                    record.setTerm("實境生活圈");
                    FirebaseEventUtils.logClick(getActivity(), record);
                } else {
                    GA4RecordDataFormat record = new GA4RecordDataFormat();
                    record.setEventName("click_item");
                    record.setScreenName("買屋 | House | 生活地圖");
                    record.setScreenClass("/buy/house/lifemap");
                    record.setEventCategory("app_buydetail_event");
                    record.setBlockName("app_buydetail_lifemap_map");
                    record.setTerm("實境生活圈");
                    FirebaseEventUtils.logClick(getActivity(), record);
                }
            } else if (mType == 1) {
                GA4RecordDataFormat record = new GA4RecordDataFormat();
                record.setEventName("click_item");
                record.setScreenName("社區行情 | Building");
                record.setScreenClass("/community/building");
                record.setEventCategory("app_commdetail_event");
                record.setBlockName("app_commdetail_life_map");
                record.setTerm("實境生活圈");
                FirebaseEventUtils.logClick(getActivity(), record);
            }

            // A view is recorded for any mType, then the street search URL built from the
            // property's coordinates is opened.
            MatomoUtils.viewVRPOI(getActivity(), object.getCaseSId());
            goStreetAround(YCStringUtils.parseStreetPoiSearchUrl(new LatLng(object.getLatitude(), object.getLongitude())));
        } else if (id == R.id.txt_poi_around) {
            MatomoUtils.viewVRPOI(getActivity(), object.getCaseSId());
            goStreetAround(YCStringUtils.parseStreetPoiSearchUrl(new LatLng(object.getLatitude(), object.getLongitude())));
        } else if (id == R.id.btn_navigation) {
            if (mType == 0) {
                if (isControlledByDetail) {
                    GA4RecordDataFormat record = new GA4RecordDataFormat();
                    record.setEventName("click_item");
                    record.setScreenName("買屋 | House");
                    record.setScreenClass("/buy/house");
                    record.setEventCategory("app_buydetail_event");
                    record.setBlockName("app_buydetail_life_map");
                    record.setTerm("路線");
                    FirebaseEventUtils.logClick(getActivity(), record);
                } else {
                    GA4RecordDataFormat record = new GA4RecordDataFormat();
                    record.setEventName("click_item");
                    record.setScreenName("買屋 | House | 生活地圖");
                    record.setScreenClass("/buy/house/lifemap");
                    record.setEventCategory("app_buydetail_event");
                    record.setBlockName("app_buydetail_lifemap_map");
                    record.setTerm("路線");
                    FirebaseEventUtils.logClick(getActivity(), record);
                }
            } else if (mType == 1) {
                GA4RecordDataFormat record = new GA4RecordDataFormat();
                record.setEventName("click_item");
                record.setScreenName("社區行情 | Building");
                record.setScreenClass("/community/building");
                record.setEventCategory("app_commdetail_event");
                record.setBlockName("app_commdetail_life_map");
                record.setTerm("路線");
                FirebaseEventUtils.logClick(getActivity(), record);
            }

            if (getActivity() != null) {
                Uri gmmIntentUri = Uri
                        .parse("google.navigation:q="
                                + object.getLatitude() + ","
                                + object.getLongitude());
                openGoogleMap(gmmIntentUri);
            }
        } else if (id == R.id.lay_touch_map) {
            if (mType == 0) {
                if (isControlledByDetail) {
                    GA4RecordDataFormat record = new GA4RecordDataFormat();
                    record.setEventName("click_item");
                    record.setScreenName("買屋 | House");
                    record.setScreenClass("/buy/house");
                    record.setEventCategory("app_buydetail_event");
                    record.setBlockName("app_buydetail_life_map");
                    record.setTerm("看生活圈資訊");
                    FirebaseEventUtils.logClick(getActivity(), record);
                } else {
                    GA4RecordDataFormat record = new GA4RecordDataFormat();
                    record.setEventName("click_item");
                    record.setScreenName("買屋 | House | 生活地圖");
                    record.setScreenClass("/buy/house/lifemap");
                    record.setEventCategory("app_buydetail_event");
                    record.setBlockName("app_buydetail_lifemap_map");
                    record.setTerm("看生活圈資訊");
                    FirebaseEventUtils.logClick(getActivity(), record);
                }
            } else if (mType == 1) {
                GA4RecordDataFormat record = new GA4RecordDataFormat();
                record.setEventName("click_item");
                record.setScreenName("社區行情 | Building");
                record.setScreenClass("/community/building");
                record.setEventCategory("app_commdetail_event");
                record.setBlockName("app_commdetail_life_map");
                record.setTerm("看生活圈資訊");
                FirebaseEventUtils.logClick(getActivity(), record);
            }

            if (object != null) {
                intentToPOI();
            }
        } else if (id == R.id.btn_current_item) {
            if (mType == 0) {
                if (isControlledByDetail) {
                    GA4RecordDataFormat record = new GA4RecordDataFormat();
                    record.setEventName("click_item");
                    record.setScreenName("買屋 | House");
                    record.setScreenClass("/buy/house");
                    record.setEventCategory("app_buydetail_event");
                    record.setBlockName("app_buydetail_life_bottom");
                    record.setTerm("看生活圈資訊");
                    FirebaseEventUtils.logClick(getActivity(), record);
                } else {
                    GA4RecordDataFormat record = new GA4RecordDataFormat();
                    record.setEventName("click_item");
                    record.setScreenName("買屋 | House | 生活地圖");
                    record.setScreenClass("/buy/house/lifemap");
                    record.setEventCategory("app_buydetail_event");
                    record.setBlockName("app_buydetail_lifemap_map");
                    record.setTerm("circle_life");
                    FirebaseEventUtils.logClick(getActivity(), record);
                }
            } else if (mType == 1) {
                if (isControlledByDetail) {
                    GA4RecordDataFormat record = new GA4RecordDataFormat();
                    record.setEventName("click_item");
                    record.setScreenName("社區行情 | Building");
                    record.setScreenClass("/community/building");
                    record.setEventCategory("app_commdetail_event");
                    record.setBlockName("app_commdetail_life_bottom");
                    record.setTerm("看生活圈資訊");
                    FirebaseEventUtils.logClick(getActivity(), record);
                } else {
                    GA4RecordDataFormat record = new GA4RecordDataFormat();
                    record.setEventName("click_item");
                    record.setScreenName("社區行情 | Building | 生活地圖");
                    record.setScreenClass("/community/building/lifemap");
                    record.setEventCategory("app_commdetail_event");
                    record.setBlockName("app_building_lifemap_map");
                    record.setTerm("circle_life");
                    FirebaseEventUtils.logClick(getActivity(), record);
                }
            }

            // Setting backToItemClicked before the camera move keeps the following camera idle
            // from showing the button again right after it was hidden.
            backToItemClicked = true;
            showHideCurrentItemButton(false);
            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(object.getLatitude(), object.getLongitude()), ZOOM_LEVEL));
        }
    }

    /**
     * Reads the arguments bundle, then reuses a map fragment already held by the child manager or
     * adds a new one, and fills the two lookup maps. The label's default is the traffic tab's
     * label, so a caller that passes no label starts on traffic.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getDataBundle() != null) {
            object = (POIObject) getDataBundle().getSerializable("DETAIL");
            mType = getDataBundle().getInt("BUNDLE_CURRENT_TYPE");
            // Labels are compared as text, so a caller must pass one of these exact label strings
            // for a tab to be preselected.
            selectedLabel = getDataBundle().getString("BUNDLE_POI_SEARCH_TYPE", getString(R.string.poi_tab_traffic));
            isControlledByDetail = getDataBundle().getBoolean("BUNDLE_POI_IN_DETAIL");
            county = getDataBundle().getString("BUNDLE_POI_COUNTY", "");
            district = getDataBundle().getString("BUNDLE_POI_DISTRICT", "");
        } else {
            // Without arguments, the map centres on a default location with empty id, name and
            // address, mType is 0, and selectedLabel keeps its initial value.
            object = new POIObject(Constants.defaultLatitude, Constants.defaultLongitude, "", "", "");
            mType = 0;
        }
        // findFragmentById returns a map fragment the child manager already restored, so a second
        // one is not added on top.
        mMapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.content_frame);
        if (mMapFragment == null) {
            mMapFragment = SupportMapFragment.newInstance();

            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.add(R.id.content_frame, mMapFragment);
            transaction.commit();
        }

        // The first five keys are view ids of the street, navigation and circle controls, and keys
        // 0 to 8 are tab indices. Both kinds share one map, so onMapReady's label search can match
        // either kind of key.
        poiButton2Label.put(R.id.btn_street_view, getString(R.string.poi_btn_street));
        poiButton2Label.put(R.id.btn_navigation, getString(R.string.btn_navigation_label));
        poiButton2Label.put(R.id.txt_poi_street, getString(R.string.poi_btn_street));
        poiButton2Label.put(R.id.btn_life_circle, getString(R.string.btn_life_circle_label));
        poiButton2Label.put(R.id.txt_poi_around, getString(R.string.btn_life_circle_label));
        poiButton2Label.put(0, getString(R.string.poi_tab_map));
        poiButton2Label.put(1, getString(R.string.poi_tab_traffic));
        poiButton2Label.put(2, getString(R.string.poi_tab_school));
        poiButton2Label.put(3, getString(R.string.poi_tab_medical));
        poiButton2Label.put(4, getString(R.string.poi_tab_entertainment));
        poiButton2Label.put(5, getString(R.string.poi_tab_shopping));
        poiButton2Label.put(6, getString(R.string.poi_tab_market));
        poiButton2Label.put(7, getString(R.string.poi_tab_food));
        poiButton2Label.put(8, getString(R.string.poi_tab_repair));

        // Letters "A" to "H" go to the server as the type parameter in tab order, starting with
        // traffic at index 1.
        poi2APIValue.put(1, "A");
        poi2APIValue.put(2, "B");
        poi2APIValue.put(3, "C");
        poi2APIValue.put(4, "D");
        poi2APIValue.put(5, "E");
        poi2APIValue.put(6, "F");
        poi2APIValue.put(7, "G");
        poi2APIValue.put(8, "H");
    }

    /**
     * Inflates the layout, shows the top progress bar with a decelerating drawable until
     * onMapReady hides it, binds the views and only then requests the map. setupViews must come
     * first because onMapReady uses tabLayout, btnCurrentItem and the lists.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.content_poi, container, false);

        mSmoothProgressBar = mView.findViewById(R.id.smprogressbar);
        mSmoothProgressBar.setVisibility(View.VISIBLE);
        Interpolator interpolator = new DecelerateInterpolator();
        SmoothProgressDrawable smoothProgressDrawable = new SmoothProgressDrawable.Builder(getActivity())
                .interpolator(interpolator)
                .build();
        mSmoothProgressBar.setIndeterminateDrawable(smoothProgressDrawable);

        setupViews();
        initMap();

        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Only rows in mode 2 react. They log a click record, the building record for mType 1 and the
     * house record otherwise, and open the full screen through intentToPOI. Rows of other modes,
     * such as the mode-3 row built on a marker tap, do nothing here.
     */
    @Override
    public void onItemClicked(POI item) {
        if (item.getPoiItemMode() == 2) {

            if (mType == 1) {
                GA4RecordDataFormat record = new GA4RecordDataFormat();
                record.setEventName("click_item");
                record.setScreenName("社區行情 | Building");
                record.setScreenClass("/community/building");
                record.setEventCategory("app_commdetail_event");
                record.setBlockName("app_commdetail_life_bottom");
                record.setTerm("看生活圈資訊");
                FirebaseEventUtils.logClick(getActivity(), record);
            } else {
                GA4RecordDataFormat record = new GA4RecordDataFormat();
                record.setEventName("click_item");
                record.setScreenName("買屋 | House");
                record.setScreenClass("/buy/house");
                record.setEventCategory("app_buydetail_event");
                record.setBlockName("app_buydetail_life_bottom");
                record.setTerm("看生活圈資訊");
                FirebaseEventUtils.logClick(getActivity(), record);
            }

            intentToPOI();
        }
    }

    /**
     * Runs once the map exists. It limits gestures, centres on the property, and installs the
     * camera, map-click and marker-click listeners. Then it adds the home marker, selects the
     * starting tab and installs the tab listener. Category data is first requested from here,
     * either through the posted tab selection or directly for the embedded traffic tab.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;

        mGoogleMap.setOnMapClickListener(null);

        if (mGoogleMap != null) {
            UiSettings settings = mGoogleMap.getUiSettings();
            // Disabling all gestures and then re-enabling scroll and zoom leaves rotate and tilt
            // off. The map toolbar is hidden too.
            settings.setAllGesturesEnabled(false);
            settings.setScrollGesturesEnabled(true);
            settings.setZoomGesturesEnabled(true);
            settings.setMapToolbarEnabled(false);

            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(object.getLatitude(), object.getLongitude()), ZOOM_LEVEL));
            // In standalone mode, any camera move collapses an expanded sheet.
            mGoogleMap.setOnCameraMoveStartedListener(i -> {
                if (isControlledByDetail) {
                    return;
                }

                if (behavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            });
            // After each camera move in standalone mode, an open marker item is closed. The
            // recenter button is shown when the camera did not stop after a recentre and a
            // category tab is active. The button's visibility is then saved for the sheet
            // callback. For example, after the user pans, backToItemClicked is false and the
            // button appears; after tapping the button it was set true, so the button stays
            // hidden.
            mGoogleMap.setOnCameraIdleListener(() -> {
                if (isControlledByDetail) {
                    return;
                }

                // Any camera movement after a marker tap closes that marker's item.
                if (clickItem) {
                    hidePOIItem();
                }

                if (!backToItemClicked && btnCurrentItem.getVisibility() == View.GONE
                        && !selectedLabel.equals(getString(R.string.poi_tab_map))) {
                    showHideCurrentItemButton(true);
                }

                // The snapshot is taken after the show decision, so it reflects the button as this
                // idle left it.
                btnCurrentItemState = btnCurrentItem.getVisibility();
                backToItemClicked = false;
            });
            // Tapping empty map closes any open marker item and restores the resting icons.
            mGoogleMap.setOnMapClickListener(latLng -> {
                hidePOIItem();
            });

            // Walks each marker. The tapped one is re-added with its highlighted icon and becomes
            // mClickedMarkData, and the others are re-added with their resting icon, so one marker
            // at a time is highlighted. For either kind, the sheet shrinks to its peek height and
            // clickItem is set. For a point of interest, the list shows one mode-3 row built from
            // the marker's data. Returning true consumes the event, so the map skips its default
            // marker-click handling.
            mGoogleMap.setOnMarkerClickListener(marker -> {
                for (POIMarker poiMarker : mMarkerList) {
                    if (poiMarker.getMarkerId().equals(marker.getId())) {
                        setupBottomSheetParams(false);
                        poiMarker.getMarker().remove();
                        Marker newMarker = mGoogleMap.addMarker(poiMarker.getClickMarkerOptions());
                        poiMarker.setMarker(newMarker);
                        poiMarker.setMarkerId(newMarker.getId());

                        mClickedMarkData = poiMarker;
                        clickItem = true;

                        // The home marker is highlighted but leaves the list untouched.
                        if (mPOIAdapter != null && !poiMarker.isHomeMarker()) {
                            poiHeader.setVisibility(View.GONE);
                            mPOIAdapter.clear();

                            POI item = new POI();
                            item.setPoiItemMode(3);
                            item.setPoiName(mClickedMarkData.getPoiName());
                            item.setItemNumber(mClickedMarkData.getPoiItemId());
                            item.setTypeName(mClickedMarkData.getType());
                            item.setWalkTime(mClickedMarkData.getDurationText());
                            item.setDistance(mClickedMarkData.getDistance());

                            ArrayList<POI> items = new ArrayList<>();
                            items.add(item);
                            mPOIAdapter.setPOIItemData(items);
                        }
                    } else {
                        poiMarker.getMarker().remove();
                        Marker newMarker = mGoogleMap.addMarker(poiMarker.getMarkerOptions());
                        poiMarker.setMarker(newMarker);
                        poiMarker.setMarkerId(newMarker.getId());
                    }
                }
                return true;
            });

            // The map is ready, so the top progress bar is hidden and the property pin is placed
            // before any category data arrives.
            mSmoothProgressBar.setVisibility(View.GONE);
            addHomeMarks();

            // A starting label other than the map tab is resolved to a key by scanning
            // poiButton2Label. HashMap iteration order is unspecified, and the first key whose
            // label matches is used. A blank label or the map tab's label goes to
            // setPoiSelected(1) instead.
            if (StringUtils.isNotBlank(selectedLabel) && !selectedLabel.equals(getString(R.string.poi_tab_map))) {
                for (int keyId : poiButton2Label.keySet()) {
                    if (selectedLabel.equals(poiButton2Label.get(keyId))) {
                        setPoiSelected(keyId);
                        final int selectedId = keyId;

                        // The selection is posted, so it runs after the tab listener below is
                        // installed, and selecting a different tab then fires onTabSelected, which
                        // sends the request. In embedded mode, the traffic label has key 1, which
                        // gives position 0.
                        tabLayout.post(() -> {
                            // without the map tab every tab sits one position earlier
                            int position = isControlledByDetail ? (selectedId - 1) : selectedId;
                            Objects.requireNonNull(tabLayout.getTabAt(position)).select();

                            // Position 0 in embedded mode is the first tab added, which TabLayout
                            // already selects when it is added. select therefore reports only a
                            // reselection and onTabSelected does not run, so the traffic request
                            // ("A") is sent directly.
                            if (isControlledByDetail && position == 0) {
                                requestPOIData("A");
                            }
                        });
                        break;
                    }
                }

            } else {
                setPoiSelected(1);
            }

            // Turns a tab position into a category index by adding one in embedded mode, and
            // stores that index's label. It then logs a click record chosen by index, mType and
            // mode, applies visibility and requests data for the index's type letter. In embedded
            // mode position 1 becomes index 2, the school label and type "B"; in standalone mode
            // position 2 gives the same.
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    int index = tab.getPosition();
                    // Embedded tabs start at traffic, so adding one realigns the position with the
                    // keys of poiButton2Label.
                    index = isControlledByDetail ? (index + 1) : index;
                    selectedLabel = poiButton2Label.get(index);

                    switch (index) {
                        // The map tab shows only the property. It hides the recenter button and
                        // the embedded list, clears every category marker, re-adds the home pin
                        // and returns without sending a request.
                        case 0:
                            if (mType == 0) {
                                if (isControlledByDetail) {
                                    GA4RecordDataFormat record = new GA4RecordDataFormat();
                                    record.setEventName("click_item");
                                    record.setScreenName("買屋 | House");
                                    record.setScreenClass("/buy/house");
                                    record.setEventCategory("app_buydetail_event");
                                    record.setBlockName("app_buydetail_life_tab");
                                    record.setTerm("生活地圖_地圖");
                                    FirebaseEventUtils.logClick(getActivity(), record);
                                } else {
                                    GA4RecordDataFormat record = new GA4RecordDataFormat();
                                    record.setEventName("click_item");
                                    record.setScreenName("買屋 | House | 生活地圖");
                                    record.setScreenClass("/buy/house/lifemap");
                                    record.setEventCategory("app_buydetail_event");
                                    record.setBlockName("app_buydetail_lifemap_toptab");
                                    record.setTerm("地圖");
                                    FirebaseEventUtils.logClick(getActivity(), record);
                                }
                            } else if (mType == 1) {
                                if (isControlledByDetail) {
                                    GA4RecordDataFormat record = new GA4RecordDataFormat();
                                    record.setEventName("click_item");
                                    record.setScreenName("社區行情 | Building");
                                    record.setScreenClass("/community/building");
                                    record.setEventCategory("app_commdetail_event");
                                    record.setBlockName("app_commdetail_life_tab");
                                    record.setTerm("生活地圖_地圖");
                                    FirebaseEventUtils.logClick(getActivity(), record);
                                } else {
                                    GA4RecordDataFormat record = new GA4RecordDataFormat();
                                    record.setEventName("click_item");
                                    record.setScreenName("社區行情 | Building | 生活地圖");
                                    record.setScreenClass("/community/building/lifemap");
                                    record.setEventCategory("app_commdetail_event");
                                    record.setBlockName("app_building_lifemap_toptab");
                                    record.setTerm("地圖");
                                    FirebaseEventUtils.logClick(getActivity(), record);
                                }
                            }

                            showHideCurrentItemButton(false);
                            recyclerPOIinDetail.setVisibility(View.GONE);
                            setPoiSelected(0);
                            clearMarkers();
                            addHomeMarks();
                            return;
                        case 1:
                            if (mType == 0) {
                                if (isControlledByDetail) {
                                    GA4RecordDataFormat record = new GA4RecordDataFormat();
                                    record.setEventName("click_item");
                                    record.setScreenName("買屋 | House");
                                    record.setScreenClass("/buy/house");
                                    record.setEventCategory("app_buydetail_event");
                                    record.setBlockName("app_buydetail_life_tab");
                                    record.setTerm("生活地圖_交通");
                                    FirebaseEventUtils.logClick(getActivity(), record);
                                } else {
                                    GA4RecordDataFormat record = new GA4RecordDataFormat();
                                    record.setEventName("click_item");
                                    record.setScreenName("買屋 | House | 生活地圖");
                                    record.setScreenClass("/buy/house/lifemap");
                                    record.setEventCategory("app_buydetail_event");
                                    record.setBlockName("app_buydetail_lifemap_toptab");
                                    record.setTerm("交通");
                                    FirebaseEventUtils.logClick(getActivity(), record);
                                }
                            } else if (mType == 1) {
                                if (isControlledByDetail) {
                                    GA4RecordDataFormat record = new GA4RecordDataFormat();
                                    record.setEventName("click_item");
                                    record.setScreenName("社區行情 | Building");
                                    record.setScreenClass("/community/building");
                                    record.setEventCategory("app_commdetail_event");
                                    record.setBlockName("app_commdetail_life_tab");
                                    record.setTerm("生活地圖_交通");
                                    FirebaseEventUtils.logClick(getActivity(), record);
                                } else {
                                    GA4RecordDataFormat record = new GA4RecordDataFormat();
                                    record.setEventName("click_item");
                                    record.setScreenName("社區行情 | Building | 生活地圖");
                                    record.setScreenClass("/community/building/lifemap");
                                    record.setEventCategory("app_commdetail_event");
                                    record.setBlockName("app_building_lifemap_toptab");
                                    record.setTerm("交通");
                                    FirebaseEventUtils.logClick(getActivity(), record);
                                }
                            } else {
                                mTracker.send(new HitBuilders.EventBuilder()
                                        .setCategory("community")
                                        .setAction("tap")
                                        .setLabel(isControlledByDetail ? "community_detail_traffic" : "community_detail_living_traffic")
                                        .build());
                            }
                            break;
                        case 2:
                            if (mType == 0) {
                                if (isControlledByDetail) {
                                    GA4RecordDataFormat record = new GA4RecordDataFormat();
                                    record.setEventName("click_item");
                                    record.setScreenName("買屋 | House");
                                    record.setScreenClass("/buy/house");
                                    record.setEventCategory("app_buydetail_event");
                                    record.setBlockName("app_buydetail_life_tab");
                                    record.setTerm("生活地圖_學校");
                                    FirebaseEventUtils.logClick(getActivity(), record);
                                } else {
                                    GA4RecordDataFormat record = new GA4RecordDataFormat();
                                    record.setEventName("click_item");
                                    record.setScreenName("買屋 | House | 生活地圖");
                                    record.setScreenClass("/buy/house/lifemap");
                                    record.setEventCategory("app_buydetail_event");
                                    record.setBlockName("app_buydetail_lifemap_toptab");
                                    record.setTerm("學校");
                                    FirebaseEventUtils.logClick(getActivity(), record);
                                }
                            } else if (mType == 1) {
                                if (isControlledByDetail) {
                                    GA4RecordDataFormat record = new GA4RecordDataFormat();
                                    record.setEventName("click_item");
                                    record.setScreenName("社區行情 | Building");
                                    record.setScreenClass("/community/building");
                                    record.setEventCategory("app_commdetail_event");
                                    record.setBlockName("app_commdetail_life_tab");
                                    record.setTerm("生活地圖_學校");
                                    FirebaseEventUtils.logClick(getActivity(), record);
                                } else {
                                    GA4RecordDataFormat record = new GA4RecordDataFormat();
                                    record.setEventName("click_item");
                                    record.setScreenName("社區行情 | Building | 生活地圖");
                                    record.setScreenClass("/community/building/lifemap");
                                    record.setEventCategory("app_commdetail_event");
                                    record.setBlockName("app_building_lifemap_toptab");
                                    record.setTerm("學校");
                                    FirebaseEventUtils.logClick(getActivity(), record);
                                }
                            } else {
                                mTracker.send(new HitBuilders.EventBuilder()
                                        .setCategory("community")
                                        .setAction("tap")
                                        .setLabel(isControlledByDetail ? "community_detail_school" : "community_detail_living_school")
                                        .build());
                            }
                            break;
                        case 3:
                            if (mType == 0) {
                                if (isControlledByDetail) {
                                    GA4RecordDataFormat record = new GA4RecordDataFormat();
                                    record.setEventName("click_item");
                                    record.setScreenName("買屋 | House");
                                    record.setScreenClass("/buy/house");
                                    record.setEventCategory("app_buydetail_event");
                                    record.setBlockName("app_buydetail_life_tab");
                                    record.setTerm("生活地圖_醫療");
                                    FirebaseEventUtils.logClick(getActivity(), record);
                                } else {
                                    GA4RecordDataFormat record = new GA4RecordDataFormat();
                                    record.setEventName("click_item");
                                    record.setScreenName("買屋 | House | 生活地圖");
                                    record.setScreenClass("/buy/house/lifemap");
                                    record.setEventCategory("app_buydetail_event");
                                    record.setBlockName("app_buydetail_lifemap_toptab");
                                    record.setTerm("醫療");
                                    FirebaseEventUtils.logClick(getActivity(), record);
                                }
                            } else if (mType == 1) {
                                if (isControlledByDetail) {
                                    GA4RecordDataFormat record = new GA4RecordDataFormat();
                                    record.setEventName("click_item");
                                    record.setScreenName("社區行情 | Building");
                                    record.setScreenClass("/community/building");
                                    record.setEventCategory("app_commdetail_event");
                                    record.setBlockName("app_commdetail_life_tab");
                                    record.setTerm("生活地圖_醫療");
                                    FirebaseEventUtils.logClick(getActivity(), record);
                                } else {
                                    GA4RecordDataFormat record = new GA4RecordDataFormat();
                                    record.setEventName("click_item");
                                    record.setScreenName("社區行情 | Building | 生活地圖");
                                    record.setScreenClass("/community/building/lifemap");
                                    record.setEventCategory("app_commdetail_event");
                                    record.setBlockName("app_building_lifemap_toptab");
                                    record.setTerm("醫療");
                                    FirebaseEventUtils.logClick(getActivity(), record);
                                }
                            } else {
                                mTracker.send(new HitBuilders.EventBuilder()
                                        .setCategory("community")
                                        .setAction("tap")
                                        .setLabel(isControlledByDetail ? "community_detail_hospital" : "community_detail_living_hospital")
                                        .build());
                            }
                            break;
                        case 4:
                            if (mType == 0) {
                                if (isControlledByDetail) {
                                    GA4RecordDataFormat record = new GA4RecordDataFormat();
                                    record.setEventName("click_item");
                                    record.setScreenName("買屋 | House");
                                    record.setScreenClass("/buy/house");
                                    record.setEventCategory("app_buydetail_event");
                                    record.setBlockName("app_buydetail_life_tab");
                                    record.setTerm("生活地圖_休閒");
                                    FirebaseEventUtils.logClick(getActivity(), record);
                                } else {
                                    GA4RecordDataFormat record = new GA4RecordDataFormat();
                                    record.setEventName("click_item");
                                    record.setScreenName("買屋 | House | 生活地圖");
                                    record.setScreenClass("/buy/house/lifemap");
                                    record.setEventCategory("app_buydetail_event");
                                    record.setBlockName("app_buydetail_lifemap_toptab");
                                    record.setTerm("休閒");
                                    FirebaseEventUtils.logClick(getActivity(), record);
                                }
                            } else if (mType == 1) {
                                if (isControlledByDetail) {
                                    GA4RecordDataFormat record = new GA4RecordDataFormat();
                                    record.setEventName("click_item");
                                    record.setScreenName("社區行情 | Building");
                                    record.setScreenClass("/community/building");
                                    record.setEventCategory("app_commdetail_event");
                                    record.setBlockName("app_commdetail_life_tab");
                                    record.setTerm("生活地圖_休閒");
                                    FirebaseEventUtils.logClick(getActivity(), record);
                                } else {
                                    GA4RecordDataFormat record = new GA4RecordDataFormat();
                                    record.setEventName("click_item");
                                    record.setScreenName("社區行情 | Building | 生活地圖");
                                    record.setScreenClass("/community/building/lifemap");
                                    record.setEventCategory("app_commdetail_event");
                                    record.setBlockName("app_building_lifemap_toptab");
                                    record.setTerm("休閒");
                                    FirebaseEventUtils.logClick(getActivity(), record);
                                }
                            } else {
                                mTracker.send(new HitBuilders.EventBuilder()
                                        .setCategory("community")
                                        .setAction("tap")
                                        .setLabel(isControlledByDetail ? "community_detail_leisure" : "community_detail_living_leisure")
                                        .build());
                            }
                            break;
                        case 5:
                            if (mType == 0) {
                                if (isControlledByDetail) {
                                    GA4RecordDataFormat record = new GA4RecordDataFormat();
                                    record.setEventName("click_item");
                                    record.setScreenName("買屋 | House");
                                    record.setScreenClass("/buy/house");
                                    record.setEventCategory("app_buydetail_event");
                                    record.setBlockName("app_buydetail_life_tab");
                                    record.setTerm("生活地圖_購物");
                                    FirebaseEventUtils.logClick(getActivity(), record);
                                } else {
                                    GA4RecordDataFormat record = new GA4RecordDataFormat();
                                    record.setEventName("click_item");
                                    record.setScreenName("買屋 | House | 生活地圖");
                                    record.setScreenClass("/buy/house/lifemap");
                                    record.setEventCategory("app_buydetail_event");
                                    record.setBlockName("app_buydetail_lifemap_toptab");
                                    record.setTerm("購物");
                                    FirebaseEventUtils.logClick(getActivity(), record);
                                }
                            } else if (mType == 1) {
                                if (isControlledByDetail) {
                                    GA4RecordDataFormat record = new GA4RecordDataFormat();
                                    record.setEventName("click_item");
                                    record.setScreenName("社區行情 | Building");
                                    record.setScreenClass("/community/building");
                                    record.setEventCategory("app_commdetail_event");
                                    record.setBlockName("app_commdetail_life_tab");
                                    record.setTerm("生活地圖_購物");
                                    FirebaseEventUtils.logClick(getActivity(), record);
                                } else {
                                    GA4RecordDataFormat record = new GA4RecordDataFormat();
                                    record.setEventName("click_item");
                                    record.setScreenName("社區行情 | Building | 生活地圖");
                                    record.setScreenClass("/community/building/lifemap");
                                    record.setEventCategory("app_commdetail_event");
                                    record.setBlockName("app_building_lifemap_toptab");
                                    record.setTerm("購物");
                                    FirebaseEventUtils.logClick(getActivity(), record);
                                }
                            } else {
                                mTracker.send(new HitBuilders.EventBuilder()
                                        .setCategory("community")
                                        .setAction("tap")
                                        .setLabel(isControlledByDetail ? "community_detail_shop" : "community_detail_living_shop")
                                        .build());
                            }
                            break;
                        case 6:
                            if (mType == 0) {
                                if (isControlledByDetail) {
                                    GA4RecordDataFormat record = new GA4RecordDataFormat();
                                    record.setEventName("click_item");
                                    record.setScreenName("買屋 | House");
                                    record.setScreenClass("/buy/house");
                                    record.setEventCategory("app_buydetail_event");
                                    record.setBlockName("app_buydetail_life_tab");
                                    record.setTerm("生活地圖_超商");
                                    FirebaseEventUtils.logClick(getActivity(), record);
                                } else {
                                    GA4RecordDataFormat record = new GA4RecordDataFormat();
                                    record.setEventName("click_item");
                                    record.setScreenName("買屋 | House | 生活地圖");
                                    record.setScreenClass("/buy/house/lifemap");
                                    record.setEventCategory("app_buydetail_event");
                                    record.setBlockName("app_buydetail_lifemap_toptab");
                                    record.setTerm("超商");
                                    FirebaseEventUtils.logClick(getActivity(), record);
                                }
                            } else if (mType == 1) {
                                if (isControlledByDetail) {
                                    GA4RecordDataFormat record = new GA4RecordDataFormat();
                                    record.setEventName("click_item");
                                    record.setScreenName("社區行情 | Building");
                                    record.setScreenClass("/community/building");
                                    record.setEventCategory("app_commdetail_event");
                                    record.setBlockName("app_commdetail_life_tab");
                                    record.setTerm("生活地圖_超商");
                                    FirebaseEventUtils.logClick(getActivity(), record);
                                } else {
                                    GA4RecordDataFormat record = new GA4RecordDataFormat();
                                    record.setEventName("click_item");
                                    record.setScreenName("社區行情 | Building | 生活地圖");
                                    record.setScreenClass("/community/building/lifemap");
                                    record.setEventCategory("app_commdetail_event");
                                    record.setBlockName("app_building_lifemap_toptab");
                                    record.setTerm("超商");
                                    FirebaseEventUtils.logClick(getActivity(), record);
                                }
                            } else {
                                mTracker.send(new HitBuilders.EventBuilder()
                                        .setCategory("community")
                                        .setAction("tap")
                                        .setLabel(isControlledByDetail ? "community_detail_convenience" : "community_detail_living_convenience")
                                        .build());
                            }
                            break;
                        case 7:
                            if (mType == 0) {
                                if (isControlledByDetail) {
                                    GA4RecordDataFormat record = new GA4RecordDataFormat();
                                    record.setEventName("click_item");
                                    record.setScreenName("買屋 | House");
                                    record.setScreenClass("/buy/house");
                                    record.setEventCategory("app_buydetail_event");
                                    record.setBlockName("app_buydetail_life_tab");
                                    record.setTerm("生活地圖_美食");
                                    FirebaseEventUtils.logClick(getActivity(), record);
                                } else {
                                    GA4RecordDataFormat record = new GA4RecordDataFormat();
                                    record.setEventName("click_item");
                                    record.setScreenName("買屋 | House | 生活地圖");
                                    record.setScreenClass("/buy/house/lifemap");
                                    record.setEventCategory("app_buydetail_event");
                                    record.setBlockName("app_buydetail_lifemap_toptab");
                                    record.setTerm("美食");
                                    FirebaseEventUtils.logClick(getActivity(), record);
                                }
                            } else if (mType == 1) {
                                if (isControlledByDetail) {
                                    GA4RecordDataFormat record = new GA4RecordDataFormat();
                                    record.setEventName("click_item");
                                    record.setScreenName("社區行情 | Building");
                                    record.setScreenClass("/community/building");
                                    record.setEventCategory("app_commdetail_event");
                                    record.setBlockName("app_commdetail_life_tab");
                                    record.setTerm("生活地圖_美食");
                                    FirebaseEventUtils.logClick(getActivity(), record);
                                } else {
                                    GA4RecordDataFormat record = new GA4RecordDataFormat();
                                    record.setEventName("click_item");
                                    record.setScreenName("社區行情 | Building | 生活地圖");
                                    record.setScreenClass("/community/building/lifemap");
                                    record.setEventCategory("app_commdetail_event");
                                    record.setBlockName("app_building_lifemap_toptab");
                                    record.setTerm("美食");
                                    FirebaseEventUtils.logClick(getActivity(), record);
                                }
                            } else {
                                mTracker.send(new HitBuilders.EventBuilder()
                                        .setCategory("community")
                                        .setAction("tap")
                                        .setLabel(isControlledByDetail ? "community_detail_food" : "community_detail_living_food")
                                        .build());
                            }
                            break;
                        case 8:
                            if (mType == 0) {
                                if (isControlledByDetail) {
                                    GA4RecordDataFormat record = new GA4RecordDataFormat();
                                    record.setEventName("click_item");
                                    record.setScreenName("買屋 | House");
                                    record.setScreenClass("/buy/house");
                                    record.setEventCategory("app_buydetail_event");
                                    record.setBlockName("app_buydetail_life_tab");
                                    record.setTerm("生活地圖_修繕");
                                    FirebaseEventUtils.logClick(getActivity(), record);
                                } else {
                                    GA4RecordDataFormat record = new GA4RecordDataFormat();
                                    record.setEventName("click_item");
                                    record.setScreenName("買屋 | House | 生活地圖");
                                    record.setScreenClass("/buy/house/lifemap");
                                    record.setEventCategory("app_buydetail_event");
                                    record.setBlockName("app_buydetail_lifemap_toptab");
                                    record.setTerm("修繕");
                                    FirebaseEventUtils.logClick(getActivity(), record);
                                }
                            } else if (mType == 1) {
                                if (isControlledByDetail) {
                                    GA4RecordDataFormat record = new GA4RecordDataFormat();
                                    record.setEventName("click_item");
                                    record.setScreenName("社區行情 | Building");
                                    record.setScreenClass("/community/building");
                                    record.setEventCategory("app_commdetail_event");
                                    record.setBlockName("app_commdetail_life_tab");
                                    record.setTerm("生活地圖_修繕");
                                    FirebaseEventUtils.logClick(getActivity(), record);
                                } else {
                                    GA4RecordDataFormat record = new GA4RecordDataFormat();
                                    record.setEventName("click_item");
                                    record.setScreenName("社區行情 | Building | 生活地圖");
                                    record.setScreenClass("/community/building/lifemap");
                                    record.setEventCategory("app_commdetail_event");
                                    record.setBlockName("app_building_lifemap_toptab");
                                    record.setTerm("修繕");
                                    FirebaseEventUtils.logClick(getActivity(), record);
                                }
                            } else {
                                mTracker.send(new HitBuilders.EventBuilder()
                                        .setCategory("community")
                                        .setAction("tap")
                                        .setLabel(isControlledByDetail ? "community_detail_repair" : "community_detail_living_repair")
                                        .build());
                            }
                            break;
                        default:
                            break;
                    }
                    setPoiSelected(tab.getPosition());
                    // The index here is 1 to 8: case 0 returns early and the number of tabs limits
                    // the rest, so poi2APIValue has a letter for it.
                    requestPOIData(poi2APIValue.get(index));
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The toolbar navigation button is rebuilt on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();

        initMenuItem();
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
     * A ConnectionException from the base request is logged and not rethrown.
     */
    @Override
    public void startRequestData() {
        try {
            super.startRequestData();
        } catch (ConnectionException e) {
            YcLog.e(TAG, "ConnectionException");
        }
    }

    @Override
    public void onDataBound(FragmentState data) {
        super.onDataBound(data);
    }
}
