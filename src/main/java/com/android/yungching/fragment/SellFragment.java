/*
 * Lets the user describe a property either by picking county, district and road from chained
 * spinners and typing optional lane, alley, number and floor, or by using the device's location.
 * Either way it sends a geocode request to the server, and it opens a detail screen with the
 * result. onCreateView wires the views, and onActivityCreated loads the county data and fills the
 * spinners. The location button runs through SellFragmentPermissionsDispatcher, which calls
 * needLocation once permission is held. Both geocode paths end in GeocodeListener, which hides the
 * progress bar and passes a success response to goDetail, and goDetail starts SubActivity.
 */
package com.android.yungching.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.android.yungching.activity.SubActivity;
import com.android.yungching.data.GlobalDataObject;
import com.android.yungching.data.RawDataCounty;
import com.android.yungching.data.api.sell.object.SellAddressData;
import com.android.yungching.data.api.sell.request.PosGeocode;
import com.android.yungching.data.api.sell.request.PosSellDetail;
import com.android.yungching.data.api.sell.response.ResGeocodeData;
import com.android.yungching.data.api.wapi.DataProvider;
import com.android.yungching.data.api.wapi.ResponseHandler;
import com.android.yungching.data.api.wapi.objects.RoadObjects;
import com.android.yungching.im.widget.SingleToast;
import com.android.yungching.progressbar.SmoothProgressDrawable;
import com.android.yungching.state.FragmentState;
import com.android.yungching.state.RawDataState;
import com.android.yungching.utils.Utils;
import com.android.yungching.view.WarningDialog;
import com.android.yungching.view.spinner.YCSpinner;
import com.google.android.gms.location.LocationServices;

import veldedex.housefun.R;

import java.util.ArrayList;
import java.util.Iterator;

import org.apache.commons.lang3.StringUtils;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * The permission annotations on needLocation and on the three handler methods pair with
 * SellFragmentPermissionsDispatcher, which calls them by name. The static accessor methods let the
 * anonymous listeners reach private fields and methods; they add no logic of their own.
 */
@RuntimePermissions
@SuppressLint("HardwareIds")
public class SellFragment extends BaseMVVMFragment {
    /**
     * Serves both geocode requests. byLocation records which path sent the request and is passed
     * to goDetail as showLocation, which decides whether the typed address and the selected
     * spinner indexes are kept.
     */
    public class GeocodeListener extends ResponseHandler<ResGeocodeData> {
        private boolean byLocation;

        public GeocodeListener(boolean byLocation, Context context, LifecycleOwner lifecycleOwner) {
            super(context, lifecycleOwner);
            this.byLocation = byLocation;
        }

        /**
         * Hides the progress bar that geocodeByAddress or needLocation made visible before the
         * call.
         */
        public void onCompleted(boolean isOnline, boolean success) {
            mSmoothProgressBar.setVisibility(View.GONE);
        }

        public void onError(ResGeocodeData result, String errorMsg, String errorCode, String errorMsgForUser, boolean isOnline) {
            super.onError(result, errorMsg, errorCode, errorMsgForUser, isOnline);
            // Only this server error code reveals the error text view; other codes get only the
            // superclass handling. The activity check skips this when the fragment is no longer
            // attached.
            if ("E100015".equals(errorCode)) {
                if (getActivity() != null) {
                    SellFragment.this.getErrorView(SellFragment.this).setVisibility(View.VISIBLE);
                }
            }
        }

        public void onSuccess(ResGeocodeData response) {
            SellFragment.this.goDetailFor(SellFragment.this, response, this.byLocation);
        }
    }

    private EditText mAddressEdit;
    private EditText mAlleyEdit;
    private YCSpinner mCountrySpinner;
    private YCSpinner mDistrictSpinner;
    private TextView mError;
    private EditText mFloorEdit;
    private EditText mLaneEdit;
    private EditText mNumberEdit;
    private ArrayList<RawDataCounty> mRawDataArray;
    private YCSpinner mRoadSpinner;
    private TextView sellRoadError;
    /**
     * Last address text and county/district indexes handed to the detail screen;
     * geocodeByCoordinate resets them and goDetail fills them, and onActivityCreated gives it the
     * county raw data.
     */
    private SellAddressData addressData = new SellAddressData();

    /**
     * Sets an empty arguments bundle so later code can read arguments without a null check.
     */
    public static SellFragment newInstance() {
        SellFragment sellFragment = new SellFragment();
        sellFragment.setArguments(new Bundle());
        return sellFragment;
    }

    public static EditText getAlleyEdit(SellFragment sellFragment) {
        return sellFragment.mAlleyEdit;
    }

    public static TextView getErrorView(SellFragment sellFragment) {
        return sellFragment.mError;
    }

    /**
     * Loads the roads for the current county and district selections into the road spinner; a null
     * response leaves the old list in place. The device id falls back to the Android ID when no
     * stored UUID exists, and the member token falls back to an empty string.
     */
    private void fetchRoadList() {
        String selectedItem = this.mCountrySpinner.getSelectedItem();
        String selectedItem2 = this.mDistrictSpinner.getSelectedItem();
        String dataFromSharedPreference = Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_UUID", Settings.Secure.getString(getActivity().getBaseContext().getContentResolver(), "android_id"));
        DataProvider.getInstance().getServerAPI().getRoadList(selectedItem, selectedItem2, dataFromSharedPreference, 1, Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_MEMBER_TOKEN", "")).enqueue(new ResponseHandler<RoadObjects>(getActivity(), getViewLifecycleOwner()) {
            public void onCompleted(boolean isOnline, boolean success) {
            }

            public void onSuccess(RoadObjects response) {
                if (response != null) {
                    SellFragment.getRoadSpinner(SellFragment.this).attachDataSource(response.getRoads());
                }
            }
        });
    }

    /**
     * With no road selected it shows the road error and sends nothing. Otherwise it joins county,
     * district and road with each non-empty optional field plus its suffix character. For example,
     * lane 12, empty alley, number 5 and empty floor give county + district + road + "12巷5號". It
     * then sends that as a geocode-by-address request.
     */
    private void geocodeByAddress() {
        if (this.mRoadSpinner == null || this.mRoadSpinner.getSelectedItem() == null) {
            this.sellRoadError.setVisibility(View.VISIBLE);
            return;
        }
        this.sellRoadError.setVisibility(View.GONE);
        // A detached activity or any missing view makes the call a silent no-op after the road
        // check.
        if (getActivity() != null && this.mCountrySpinner != null && this.mDistrictSpinner != null && this.mRoadSpinner != null && this.mLaneEdit != null && this.mAlleyEdit != null && this.mNumberEdit != null) {
            PosGeocode apiHeader = new PosGeocode();
            apiHeader.setMethod("Inquire");
            apiHeader.setDeviceUid(Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_UUID", Settings.Secure.getString(getActivity().getContentResolver(), "android_id")));
            apiHeader.setMemberToken(Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_MEMBER_TOKEN", ""));
            apiHeader.setOSType(Integer.valueOf(1));
            String floor = "";
            String lane = this.mLaneEdit.getText().length() > 0 ? this.mLaneEdit.getText() + "巷" : "";
            String alley = this.mAlleyEdit.getText().length() > 0 ? this.mAlleyEdit.getText() + "弄" : "";
            String number = this.mNumberEdit.getText().length() > 0 ? this.mNumberEdit.getText() + "號" : "";
            if (this.mFloorEdit.getText().length() > 0) {
                floor = this.mFloorEdit.getText() + "樓";
            }
            StringBuilder sb = new StringBuilder();
            sb.append(this.mCountrySpinner.getSelectedItem());
            sb.append(this.mDistrictSpinner.getSelectedItem());
            sb.append(this.mRoadSpinner.getSelectedItem());
            sb.append(lane);
            sb.append(alley);
            sb.append(number);
            sb.append(floor);
            apiHeader.setAddress(sb.toString());
            apiHeader.setRoad(this.mRoadSpinner.getSelectedItem());
            // byLocation is false, so goDetail will save the typed address and selections and may
            // forward the server's message.
            DataProvider.getInstance().getServerAPI().GISGeocodeByAddress(apiHeader).enqueue(new GeocodeListener(false, getActivity(), getViewLifecycleOwner()));
            // The bar is shown after the request is queued; GeocodeListener.onCompleted hides it
            // again.
            if (this.mSmoothProgressBar != null) {
                this.mSmoothProgressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Sends the coordinates with no road. While the request is pending it clears addressData's
     * address and resets both selection indexes to 0, so a location result does not carry over an
     * earlier typed address.
     */
    private void geocodeByCoordinate(Location location) {
        if (getActivity() != null) {
            PosGeocode apiHeader = new PosGeocode();
            apiHeader.setMethod("Inquire");
            apiHeader.setDeviceUid(Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_UUID", Settings.Secure.getString(getActivity().getContentResolver(), "android_id")));
            apiHeader.setMemberToken(Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_MEMBER_TOKEN", ""));
            apiHeader.setOSType(Integer.valueOf(1));
            apiHeader.setLat(Double.valueOf(location.getLatitude()));
            apiHeader.setLng(Double.valueOf(location.getLongitude()));
            apiHeader.setRoad(null);
            DataProvider.getInstance().getServerAPI().GISGeocodeByCoordinate(apiHeader).enqueue(new GeocodeListener(true, getActivity(), getViewLifecycleOwner()));
            this.addressData.setAddress("");
            this.addressData.setCountrySelected(0);
            this.addressData.setDistrictSelected(0);
            if (this.mSmoothProgressBar != null) {
                this.mSmoothProgressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns null when detached, when no enabled provider has a fix, or when a SecurityException
     * is thrown because location permission is missing.
     */
    private Location getLastKnownLocation() {
        if (getActivity() == null) {
            return null;
        }
        Location location = null;
        try {
            LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            if (locationManager != null) {
                // keep the most accurate fix among the enabled providers
                for (String provider : locationManager.getProviders(true)) {
                    Location lastKnownLocation = locationManager.getLastKnownLocation(provider);
                    // A smaller accuracy value means a tighter radius, so a 12 m fix replaces a 30
                    // m one. The first non-null fix is taken when nothing is held yet.
                    if (lastKnownLocation != null && (location == null || lastKnownLocation.getAccuracy() < location.getAccuracy())) {
                        location = lastKnownLocation;
                    }
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return location;
    }

    public static YCSpinner getCountrySpinner(SellFragment sellFragment) {
        return sellFragment.mCountrySpinner;
    }

    public static EditText getFloorEdit(SellFragment sellFragment) {
        return sellFragment.mFloorEdit;
    }

    public static EditText getLaneEdit(SellFragment sellFragment) {
        return sellFragment.mLaneEdit;
    }

    public static EditText getNumberEdit(SellFragment sellFragment) {
        return sellFragment.mNumberEdit;
    }

    public static YCSpinner getRoadSpinner(SellFragment sellFragment) {
        return sellFragment.mRoadSpinner;
    }

    /**
     * Combines the server's geocode result (county, district, address and coordinates) with a full
     * address rebuilt from the form in the same way as geocodeByAddress. It wraps both in a
     * PosSellDetail and opens SubActivity with it. The form text goes into FullAddress and Road
     * even for a location result.
     */
    private void goDetail(ResGeocodeData resGeocodeData, boolean showLocation) {
        if (getActivity() != null && this.mCountrySpinner != null && this.mDistrictSpinner != null && this.mRoadSpinner != null && this.mLaneEdit != null && this.mAlleyEdit != null && this.mNumberEdit != null) {
            PosSellDetail apiHeader = new PosSellDetail();
            apiHeader.setMethod("Inquire");
            apiHeader.setDeviceUid(Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_UUID", Settings.Secure.getString(getActivity().getContentResolver(), "android_id")));
            apiHeader.setMemberToken(Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_MEMBER_TOKEN", ""));
            apiHeader.setOSType(Integer.valueOf(1));
            apiHeader.setCounty(resGeocodeData.getCountry());
            apiHeader.setDistrict(resGeocodeData.getDistrict());
            apiHeader.setAddress(resGeocodeData.getAddress());
            apiHeader.setLat(resGeocodeData.getLat());
            apiHeader.setLng(resGeocodeData.getLng());
            String floor = "";
            String lane = this.mLaneEdit.getText().length() > 0 ? this.mLaneEdit.getText() + "巷" : "";
            String alley = this.mAlleyEdit.getText().length() > 0 ? this.mAlleyEdit.getText() + "弄" : "";
            String number = this.mNumberEdit.getText().length() > 0 ? this.mNumberEdit.getText() + "號" : "";
            if (this.mFloorEdit.getText().length() > 0) {
                floor = this.mFloorEdit.getText() + "樓";
            }
            StringBuilder sb = new StringBuilder();
            sb.append(this.mCountrySpinner.getSelectedItem());
            sb.append(this.mDistrictSpinner.getSelectedItem());
            sb.append(this.mRoadSpinner.getSelectedItem());
            sb.append(lane);
            sb.append(alley);
            sb.append(number);
            sb.append(floor);
            apiHeader.setFullAddress(sb.toString());
            apiHeader.setRoad(this.mRoadSpinner.getSelectedItem());
            Intent intent = new Intent(getActivity(), SubActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("BUNDLE_FRAG_TAG", 28);
            bundle.putString("BUNDLE_SUBACITVITY_TITLE", getString(R.string.menu_sell_title));
            bundle.putSerializable("BUNDLE_SELL_DETAIL", apiHeader);
            bundle.putBoolean("BUNDLE_SELL_DETAIL_SHOW_LOCATION", showLocation);
            if (this.mCountrySpinner != null && this.mDistrictSpinner != null) {
                // The saved text omits county and district, because those are kept as spinner
                // indexes. A typed address gives road + "12巷5號"; a location result saves "" with
                // both indexes at 0.
                this.addressData.setAddress(!showLocation ? this.mRoadSpinner.getSelectedItem() + lane + alley + number + floor : "");
                int i = 0;
                this.addressData.setCountrySelected(showLocation ? 0 : this.mCountrySpinner.getSelectedIndex());
                SellAddressData sellAddressData = this.addressData;
                if (!showLocation) {
                    i = this.mDistrictSpinner.getSelectedIndex();
                }
                sellAddressData.setDistrictSelected(i);
                bundle.putSerializable("BUNDLE_SELL_ADDRESS_DATA", this.addressData);
            }
            // The server message is forwarded only for typed addresses, only when it is not blank,
            // and only when the server marks the match as not precise.
            if (!showLocation && StringUtils.isNotBlank(resGeocodeData.getMessage()) && !resGeocodeData.isPrecise()) {
                bundle.putString("BUNDLE_SELL_ADDRESS_MESSAGE", resGeocodeData.getMessage());
            }
            intent.putExtras(bundle);
            getActivity().startActivity(intent);
        }
    }

    /**
     * Uses the decor view's window token, so the keyboard is hidden whichever field has focus.
     */
    private void hideKeyboard() {
        if (getActivity() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService("input_method");
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
            }
        }
    }

    /**
     * Rows whose sort is "1" are county rows. Their county names, in raw data order, become the
     * county spinner's items.
     */
    private void parseCountry() {
        ArrayList arrayList = new ArrayList();
        Iterator it = this.mRawDataArray.iterator();
        while (it.hasNext()) {
            RawDataCounty rawDataCounty = (RawDataCounty) it.next();
            if ("1".equals(rawDataCounty.getSort())) {
                arrayList.add(rawDataCounty.getCounty());
            }
        }
        this.mCountrySpinner.attachDataSource(arrayList);
    }

    /**
     * District rows are those that match the given county and have any sort other than "1". After
     * replacing the district list it requests roads for the new selections, so a county change
     * also refreshes the roads.
     */
    private void parseDistrict(String county) {
        ArrayList arrayList = new ArrayList();
        Iterator it = this.mRawDataArray.iterator();
        while (it.hasNext()) {
            RawDataCounty rawDataCounty = (RawDataCounty) it.next();
            // county must be non-null because equals is called on it; it comes from the county
            // spinner's selection.
            if (county.equals(rawDataCounty.getCounty()) && !"1".equals(rawDataCounty.getSort())) {
                arrayList.add(rawDataCounty.getDistrict());
            }
        }
        this.mDistrictSpinner.attachDataSource(arrayList);
        fetchRoadList();
    }

    public static void refreshRoadList(SellFragment sellFragment) {
        sellFragment.fetchRoadList();
    }

    /**
     * Runs only once location permission is held. It shows the progress bar and asks the fused
     * location client for its last fix. A fix is stored globally and geocoded. A null fix, a
     * failed task or a detached fragment shows an error toast and hides the bar.
     */
    @NeedsPermission({"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"})
    public void needLocation() {
        if (getActivity() != null) {
            if (this.mSmoothProgressBar != null) {
                this.mSmoothProgressBar.setVisibility(View.VISIBLE);
            }
            // Passing the activity ties the success listener to that activity's lifecycle; the
            // failure listener has no such scope.
            LocationServices.getFusedLocationProviderClient(getActivity()).getLastLocation().addOnSuccessListener(getActivity(), location -> {
                if (location != null) {
                    GlobalDataObject.getInstance().setLastKnownLocation(location);
                    geocodeByCoordinate(location);
                    return;
                }
                SingleToast.show(getActivity(), getString(R.string.error_unexpected), Toast.LENGTH_SHORT);
                if (mSmoothProgressBar != null) {
                    mSmoothProgressBar.setVisibility(View.GONE);
                }
            }).addOnFailureListener(e -> {
                SingleToast.show(getActivity(), getString(R.string.error_unexpected), Toast.LENGTH_SHORT);
                if (mSmoothProgressBar != null) {
                    mSmoothProgressBar.setVisibility(View.GONE);
                }
            });
        } else {
            SingleToast.show(getActivity(), getString(R.string.error_unexpected), Toast.LENGTH_SHORT);
            if (this.mSmoothProgressBar != null) {
                this.mSmoothProgressBar.setVisibility(View.GONE);
            }
        }
    }

    public static void goDetailFor(SellFragment sellFragment, ResGeocodeData resGeocodeData, boolean showLocation) {
        sellFragment.goDetail(resGeocodeData, showLocation);
    }

    public static void dismissKeyboard(SellFragment sellFragment) {
        sellFragment.hideKeyboard();
    }

    public static void parseDistrictFor(SellFragment sellFragment, String county) {
        sellFragment.parseDistrict(county);
    }

    /**
     * Order matters here. The raw county data must be loaded before parseCountry and parseDistrict
     * iterate it, and parseDistrict reads the county selection that parseCountry just attached.
     * mState is created on first use and bound to the view model.
     */
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        this.mMainActivity.getViewModel().setActionBarStatus(this.mMainActivity, this.mMainActivity.getViewModel().getModel().getCurrentRequestType());
        if (this.mState == null) {
            this.mState = new FragmentState();
        }
        this.mViewModel.bindData(this.mState);
        this.mRawDataArray = RawDataState.getCounty(getActivity());
        this.addressData.setData(this.mRawDataArray);
        parseCountry();
        parseDistrict(this.mCountrySpinner.getSelectedItem());
        fetchRoadList();
        if (this.mSmoothProgressBar != null) {
            this.mSmoothProgressBar.setVisibility(View.GONE);
            // The progress bar starts hidden and gets a decelerating smooth indeterminate drawable
            // for later geocode and location requests.
            this.mSmoothProgressBar.setIndeterminateDrawable(new SmoothProgressDrawable.Builder(getActivity()).interpolator(new DecelerateInterpolator()).build());
        }
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    /**
     * Each spinner's click hides the keyboard and clears focus from the four text fields.
     * Completion is chained: a county pick rebuilds districts (and so roads), a district pick
     * reloads roads, and a road pick does nothing. The text fields are looked up after the
     * listeners are set, which is fine because the listeners run only on later clicks.
     */
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (this.mMainActivity != null) {
            this.mMainActivity.getViewModel().onFragmentShow(this);
        }
        View rootView = inflater.inflate(R.layout.content_sell, container, false);
        this.mCountrySpinner = rootView.findViewById(R.id.spinner_sell_country);
        this.mCountrySpinner.setListener(new YCSpinner.YCSpinnerListener() {
            public void onClick() {
                SellFragment.dismissKeyboard(SellFragment.this);
                SellFragment.getLaneEdit(SellFragment.this).clearFocus();
                SellFragment.getAlleyEdit(SellFragment.this).clearFocus();
                SellFragment.getNumberEdit(SellFragment.this).clearFocus();
                SellFragment.getFloorEdit(SellFragment.this).clearFocus();
            }

            public void onComplete() {
                SellFragment.parseDistrictFor(SellFragment.this, SellFragment.getCountrySpinner(SellFragment.this).getSelectedItem());
            }
        });
        this.mDistrictSpinner = rootView.findViewById(R.id.spinner_sell_district);
        this.mDistrictSpinner.setListener(new YCSpinner.YCSpinnerListener() {
            public void onClick() {
                SellFragment.dismissKeyboard(SellFragment.this);
                SellFragment.getLaneEdit(SellFragment.this).clearFocus();
                SellFragment.getAlleyEdit(SellFragment.this).clearFocus();
                SellFragment.getNumberEdit(SellFragment.this).clearFocus();
                SellFragment.getFloorEdit(SellFragment.this).clearFocus();
            }

            public void onComplete() {
                SellFragment.refreshRoadList(SellFragment.this);
            }
        });
        this.mRoadSpinner = rootView.findViewById(R.id.spinner_sell_road);
        this.mRoadSpinner.setListener(new YCSpinner.YCSpinnerListener() {
            public void onClick() {
                SellFragment.dismissKeyboard(SellFragment.this);
                SellFragment.getLaneEdit(SellFragment.this).clearFocus();
                SellFragment.getAlleyEdit(SellFragment.this).clearFocus();
                SellFragment.getNumberEdit(SellFragment.this).clearFocus();
                SellFragment.getFloorEdit(SellFragment.this).clearFocus();
            }

            public void onComplete() {
            }
        });
        this.mLaneEdit = rootView.findViewById(R.id.edittext_sell_lane);
        this.mAlleyEdit = rootView.findViewById(R.id.edittext_sell_alley);
        this.mNumberEdit = rootView.findViewById(R.id.edittext_sell_number);
        this.mFloorEdit = rootView.findViewById(R.id.edittext_sell_floor);
        // Only editor action id 5 moves focus onward, chaining lane to alley to number to floor.
        // Other actions return false so default handling still runs, and the floor field has no
        // listener.
        this.mLaneEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId != 5) {
                    return false;
                }
                SellFragment.getAlleyEdit(SellFragment.this).requestFocus();
                return true;
            }
        });
        this.mAlleyEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId != 5) {
                    return false;
                }
                SellFragment.getNumberEdit(SellFragment.this).requestFocus();
                return true;
            }
        });
        this.mNumberEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId != 5) {
                    return false;
                }
                SellFragment.getFloorEdit(SellFragment.this).requestFocus();
                return true;
            }
        });
        // mError stays hidden until GeocodeListener reveals it; sellRoadError is toggled by
        // geocodeByAddress's road check.
        this.mError = rootView.findViewById(R.id.txt_sell_error);
        this.sellRoadError = rootView.findViewById(R.id.txt_sell_road_error);
        ((TextView) rootView.findViewById(R.id.txt_sell_address_go)).setOnClickListener(v -> SellFragment.this.geocodeByAddress());
        ((TextView) rootView.findViewById(R.id.txt_sell_location_go)).setOnClickListener(v -> SellFragmentPermissionsDispatcher.needLocationWithPermissionCheck(SellFragment.this));
        // Both geocode paths and needLocation null-check this bar before showing or hiding it.
        this.mSmoothProgressBar = rootView.findViewById(R.id.smprogressbar);
        return rootView;
    }

    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Called by the dispatcher when the permission is refused and the system will not show a
     * rationale any more.
     */
    @OnNeverAskAgain({"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"})
    public void onNeverAskAgain() {
        new WarningDialog(getActivity(), 0).show();
    }

    public void onPause() {
        super.onPause();
    }

    /**
     * A denial that still allows a rationale leaves the screen unchanged; the progress bar has not
     * been shown yet at this point.
     */
    @OnPermissionDenied({"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"})
    public void onPermissionDenied() {
    }

    /**
     * Forwards the result so that request code 16 reaches needLocation or the denial handlers.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SellFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    public void onResume() {
        super.onResume();
    }

    /**
     * Shows no explanation and re-requests the permissions immediately.
     */
    @OnShowRationale({"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"})
    public void onShowRationale(PermissionRequest request) {
        request.proceed();
    }

    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
