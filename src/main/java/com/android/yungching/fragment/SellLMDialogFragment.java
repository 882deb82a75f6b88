/*
 * Collects a seller's name, phone and a structured address, then posts it as a leave-message
 * request. newInstance hands over the SellAddressData, and onCreate restores it after recreation.
 * onCreateView inflates the form, binds views, prefills lane/alley/number/floor and wires the
 * spinners. onActivityCreated prefills name and phone from the current member, loads county raw
 * data, then cascades parseCountry → parseDistrict → fetch_01_01 to fill the road spinner. Confirm
 * runs validation and sendLeaveMsgRequest, which picks the deal or sell endpoint by
 * mData.isDeal(). LeaveMsgRequestListener shows success or flags the address, and the loading
 * overlay's visibility gates resubmits.
 */
package com.android.yungching.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.LifecycleOwner;

import com.android.yungching.data.Constants;
import com.android.yungching.data.RawDataCounty;
import com.android.yungching.data.api.member.response.ResBaseData;
import com.android.yungching.data.api.sell.object.SellAddressData;
import com.android.yungching.data.api.sell.request.PosSellMessage;
import com.android.yungching.data.api.wapi.DataProvider;
import com.android.yungching.data.api.wapi.ResponseHandler;
import com.android.yungching.data.api.wapi.objects.RoadObjects;
import com.android.yungching.im.model.gson.Friend;
import com.android.yungching.state.RawDataState;
import com.android.yungching.utils.Utils;
import com.android.yungching.view.WarningDialog;
import com.android.yungching.view.spinner.YCSpinner;

import veldedex.housefun.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 我要賣房留言
 */
@SuppressLint("HardwareIds")
public class SellLMDialogFragment extends DialogFragment
        implements View.OnClickListener {

    /**
     * County raw data loaded in onActivityCreated. Rows with sort "1" are treated as counties and
     * all other rows as districts of their county. It must be loaded before parseCountry,
     * parseDistrict or any spinner onComplete callback runs.
     */
    private ArrayList<RawDataCounty> mRawDataArray;

    private View mView;
    private EditText mAddressEdit; //地址
    private TextView mAddressError;
    private EditText mLaneEdit; //巷
    private EditText mAlleyEdit; //弄
    private EditText mNumberEdit; //號
    private EditText mFloorEdit; //樓
    private EditText mNameEdit; //姓名
    private TextView mNameError;
    private EditText mPhoneEdit; //電話
    private TextView mPhoneError;
    /**
     * Error label for the number field; of the four address parts only the number is checked by
     * validation.
     */
    private TextView mNumberError;
    /**
     * County, district and road spinners form a cascade: a county change refills districts, and a
     * district change refetches roads.
     */
    private YCSpinner mCountrySpinner; //縣市地區
    private YCSpinner mDistrictSpinner;
    private YCSpinner mRoadSpinner;

    /**
     * These list instances are cleared and refilled on each parse and handed to the spinners, so
     * the spinner and the list share the same data.
     */
    private List<String> mCountries = new ArrayList<>();
    private List<String> mDistricts = new ArrayList<>();

    /**
     * Set by newInstance and saved under "data" in onSaveInstanceState; nearly every method
     * dereferences it, so it must be non-null before onCreateView.
     */
    private SellAddressData mData;
    /**
     * Loading overlay: made visible when a request is sent and hidden in onCompleted. onClick only
     * submits while it is GONE, which blocks double submits.
     */
    private View mViewLoading;

    /**
     * 根據縣市和地區取得Road
     */
    private void fetch_01_01() {
        // The constant uid is sent to the road list API as is.
        int uid = 1;
        String county = mCountrySpinner.getSelectedItem();
        String district = mDistrictSpinner.getSelectedItem();
        // Falls back to the device ANDROID_ID when no UUID is stored; the fallback is read on
        // every call even when the preference exists.
        String uuid = Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_UUID", Settings.Secure.getString(getActivity().getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID));
        String token = Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_MEMBER_TOKEN", "");
        DataProvider.getInstance().getServerAPI().getRoadList(county, district, uuid, uid, token)
                .enqueue(new ResponseHandler<RoadObjects>(getActivity(), getViewLifecycleOwner()) {
            @Override
            public void onSuccess(RoadObjects data) {
                // A null response leaves the road spinner with whatever list it had before.
                if (data != null) {
                    mRoadSpinner.attachDataSource(data.getRoads());

                    // Reselects the road stored in mData, so the cascade restores the prefilled
                    // road; for example roads [A, B, C] with stored road B selects index 1, and no
                    // match keeps index 0.
                    int selected = 0;//default select index 0
                    for (int i = 0; i < data.getRoads().size(); i++) {
                        if (data.getRoads().get(i).equals(mData.getResRoad())) {
                            selected = i;
                            break;
                        }
                    }
                    mRoadSpinner.setSelected(selected);
                }
            }

            @Override
            public void onCompleted(boolean l_performSuccess, boolean l_bIsResumed) {

            }
        });
    }

    /**
     * Uses the activity decor view's window token, so the keyboard closes whichever field has
     * focus; it does nothing once detached.
     */
    private void hideKeyboard() {
        if (getActivity() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
            }
        }
    }

    @NonNull
    public static SellLMDialogFragment newInstance(SellAddressData data) {
        SellLMDialogFragment fragment = new SellLMDialogFragment();
        // The data goes on the field rather than into arguments, so after recreation it comes back
        // only through onCreate's saved bundle.
        fragment.mData = data;
        return fragment;
    }

    /**
     * 更新縣市
     */
    private boolean parseCountry(String defaultCountry) {
        // Returns whether defaultCountry was found. A blank or unknown value selects index 0 and
        // returns false; for example counties [X, Y, Z] with default Y select index 1 and return
        // true.
        boolean isSelected = false;
        mCountries.clear();
        for (RawDataCounty object : mRawDataArray) {
            // A sort value of "1" is what marks a row as a county entry here.
            if ("1".equals(object.getSort())) {
                mCountries.add(object.getCounty());
            }
        }
        mCountrySpinner.attachDataSource(mCountries);

        int index = 0;
        if (StringUtils.isNotBlank(defaultCountry)) {
            for (int i = 0; i < mCountries.size(); i++) {
                if (mCountries.get(i).equals(defaultCountry)) {
                    index = i;
                    isSelected = true;
                    break;
                }
            }
        }
        mCountrySpinner.setSelected(index);
        return isSelected;
    }


    /**
     * 其他縣市對應的地區
     *
     * @param country    選中的縣市
     * @param isSelected 是否不要選取預設的市區
     */
    private void parseDistrict(String country, String defaultDistrict, boolean isSelected) {
        // The isSelected flag inverts the usual meaning: true skips the default and selects the
        // first district. onActivityCreated passes the negation of parseCountry's result, so the
        // stored district is searched only when the stored county matched.
        mDistricts.clear();
        for (RawDataCounty object : mRawDataArray) {
            // Only non-county rows of the chosen county are kept, in raw-data order; for example
            // county Y with districts D1 and D2 yields [D1, D2].
            if (country.equals(object.getCounty())) {
                if (!"1".equals(object.getSort())) {
                    mDistricts.add(object.getDistrict());
                }
            }
        }
        mDistrictSpinner.attachDataSource(mDistricts);

        // 篩選地區
        int index = 0;
        // When defaultDistrict is not in the list, index stays 0 and the first district is
        // selected.
        if (!isSelected) {
            for (int i = 0; i < mDistricts.size(); i++) {
                if (mDistricts.get(i).equals(defaultDistrict)) {
                    index = i;
                    break;
                }
            }
        }
        mDistrictSpinner.setSelected(index);
        // Always refetches roads, so the road spinner follows every district refill, including
        // spinner-driven ones.
        fetch_01_01();
    }

    /**
     * Does nothing while detached. Validation runs before the overlay is shown, so invalid input
     * never shows the overlay.
     */
    private void sendLeaveMsgRequest() {
        if (getActivity() != null) {
            // 驗證錯誤
            if (!validation()) {
                return;
            }

            // The overlay stays visible until the listener's onCompleted, which also makes onClick
            // ignore further confirms meanwhile.
            mViewLoading.setVisibility(View.VISIBLE);
            PosSellMessage message = new PosSellMessage();
            //固定
            message.setMethod("Create");
            message.setDeviceUid(Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_UUID", Settings.Secure.getString(getActivity().getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID)));
            message.setOSType(1);
            message.setMemberToken(Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_MEMBER_TOKEN", ""));

            //共用
            message.setName(mNameEdit.getText().toString());
            message.setPhone(mPhoneEdit.getText().toString());
            //不同
            if (mData.isDeal()) {
                message.setMSID(15);
                // Each part gets its unit suffix only when non-empty. For example county A,
                // district B, road C, lane "5", empty alley, number "12" and floor "3" give
                // "ABC5巷12號3樓".
                String lane = mLaneEdit.getText().length() > 0 ? mLaneEdit.getText() + "巷" : "";
                String alley = mAlleyEdit.getText().length() > 0 ? mAlleyEdit.getText() + "弄" : "";
                String number = mNumberEdit.getText().length() > 0 ? mNumberEdit.getText() + "號" : "";
                String floor = mFloorEdit.getText().length() > 0 ? mFloorEdit.getText() + "樓" : "";
                message.setAddress(mCountrySpinner.getSelectedItem() + mDistrictSpinner.getSelectedItem() + mRoadSpinner.getSelectedItem() + lane + alley + number + floor);

                DataProvider.getInstance().getServerAPI().dealMessage(message)
                        .enqueue(new LeaveMsgRequestListener(true, getActivity(), getViewLifecycleOwner()));
            } else {
                // County and district here come from mData's stored values, while the address
                // string is built from the current spinner selections.
                message.setCounty(mData.getResCounty());
                message.setDistrict(mData.getResDistrict());
                message.setMainStoreID(mData.getStoreId());
                String lane = mLaneEdit.getText().length() > 0 ? mLaneEdit.getText() + "巷" : "";
                String alley = mAlleyEdit.getText().length() > 0 ? mAlleyEdit.getText() + "弄" : "";
                String number = mNumberEdit.getText().length() > 0 ? mNumberEdit.getText() + "號" : "";
                String floor = mFloorEdit.getText().length() > 0 ? mFloorEdit.getText() + "樓" : "";
                message.setAddress(mCountrySpinner.getSelectedItem() + mDistrictSpinner.getSelectedItem() + mRoadSpinner.getSelectedItem() + lane + alley + number + floor);
                message.setMemberToken(Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_MEMBER_TOKEN", ""));
                message.setOSType(1);
                message.setDeviceUid(Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_UUID", Settings.Secure.getString(getActivity().getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID)));
                DataProvider.getInstance().getServerAPI().sellMessage(message)
                        .enqueue(new LeaveMsgRequestListener(false, getActivity(), getViewLifecycleOwner()));
            }
        }
    }

    /**
     * 地址提交後錯誤訊息
     *
     * @param isShowError {@code true}地址顯示錯誤{@code false}地址不顯示錯誤
     */
    private void showAddressError(boolean isShowError) {
        // Returns without styling once onDismiss has cleared mView or any view is missing.
        if (getActivity() != null && mView != null && mAddressEdit != null && mAddressError != null) {
            if (isShowError) {
                mAddressEdit.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.btn_white_radius_error));
                // Padding is set again after each background swap because setting a drawable
                // background can replace the view's padding with the drawable's own.
                mAddressEdit.setPadding((int) getResources().getDimension(R.dimen.sell_edit_text_padding), 0, (int) getResources().getDimension(R.dimen.sell_edit_text_padding_right), 0);
                mAddressError.setVisibility(View.VISIBLE);
                mAddressError.setText(getString(R.string.sell_leave_message_error_address));
            } else {
                mAddressEdit.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.btn_white_radius));
                mAddressEdit.setPadding((int) getResources().getDimension(R.dimen.sell_edit_text_padding), 0, (int) getResources().getDimension(R.dimen.sell_edit_text_padding_right), 0);
                // INVISIBLE rather than GONE keeps the label's space, so the form does not shift
                // when errors toggle.
                mAddressError.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Flags empty or whitespace-only text as an error and styles the field either way; returns
     * true without checking when the fragment is detached.
     */
    private boolean showValidationError(EditText editText, TextView textView) {
        boolean isPass = true;
        if (getActivity() != null) {
            boolean isBlank = StringUtils.isBlank(editText.getText());
            if (isBlank) {
                editText.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.btn_white_radius_error));
                editText.setPadding((int) getResources().getDimension(R.dimen.sell_edit_text_padding), 0, (int) getResources().getDimension(R.dimen.sell_edit_text_padding_right), 0);
                textView.setVisibility(View.VISIBLE);
                textView.setText(getString(R.string.sell_leave_message_error));
                isPass = false;
            } else {
                editText.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.btn_white_radius));
                editText.setPadding((int) getResources().getDimension(R.dimen.sell_edit_text_padding), 0, (int) getResources().getDimension(R.dimen.sell_edit_text_padding_right), 0);
                textView.setVisibility(View.INVISIBLE);
            }
        }
        return isPass;
    }

    /**
     * 手動檢核
     *
     * @return 當所有欄位都沒有錯誤, 回傳true, 否則false
     */
    private boolean validation() {
        // Clears any server-side address error first so a fresh attempt starts unflagged.
        // Non-short-circuit & makes all three fields get styled even when an earlier one fails.
        showAddressError(false);
        boolean isNameOk = showValidationError(mNameEdit, mNameError);
        boolean isPhoneOk = showValidationError(mPhoneEdit, mPhoneError);
        boolean isAddress2Ok = showValidationError(mNumberEdit, mNumberError);
        return isNameOk & isPhoneOk & isAddress2Ok;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mAddressEdit != null) {
            mAddressEdit.setText(mData.getResAddress());
        }

        //預填
        Friend mMe = Utils.getMe(getActivity());

        // The text watchers are already attached, so these prefills also reveal the clear icons.
        if (mNameEdit != null && StringUtils.isNotBlank(mMe.getName())) {
            mNameEdit.setText(mMe.getName());
        }

        if (mPhoneEdit != null && StringUtils.isNotBlank(mMe.getMobilePhone())) {
            mPhoneEdit.setText(mMe.getMobilePhone());
        }

        // Loaded before parsing because parseCountry and parseDistrict iterate it.
        mRawDataArray = RawDataState.getCounty(getActivity());
        if (mCountrySpinner != null && mDistrictSpinner != null) {
            // Example: if the stored county matches, isDefaultDistrict is true, parseDistrict
            // receives false, and the stored district is searched; otherwise the first district is
            // used.
            boolean isDefaultDistrict = parseCountry(mData.getResCounty());
            parseDistrict(mCountrySpinner.getSelectedItem(), mData.getResDistrict(), !isDefaultDistrict);
        }
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.lay_sell_lm_close) {
            dismiss();
        } else if (id == R.id.lay_sell_lm_confirm) {
            // mViewLoading is null until onCreateView runs, and confirm is ignored while a request
            // is in flight.
            if (mViewLoading != null && mViewLoading.getVisibility() == View.GONE) {
                sendLeaveMsgRequest();
            }
        } else if (id == R.id.img_sell_lm_address_clear) {
            if (mAddressEdit != null) {
                mAddressEdit.setText("");
            }
        } else if (id == R.id.img_sell_lm_name_clear) {
            if (mNameEdit != null) {
                mNameEdit.setText("");
            }
        } else if (id == R.id.img_sell_lm_phone_clear) {
            if (mPhoneEdit != null) {
                mPhoneEdit.setText("");
            }
        } else if (id == R.id.txt_sell_lm_provision) {
            if (getActivity() != null) {
                // Opens the member statement page in a separate dialog on the activity's fragment
                // manager.
                WebViewDialogFragment.newInstance(Constants.sMemberStatement, 0, null).show(getActivity().getSupportFragmentManager(), "dialog");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores mData only on recreation; on first creation it comes from newInstance.
        if (savedInstanceState != null) {
            mData = (SellAddressData) savedInstanceState.getSerializable("data");
        }
        // setStyle must run before the dialog is created, which is why it lives in onCreate.
        setStyle(STYLE_NO_TITLE, R.style.FullScreenDialog);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("data", mData);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 設置dialog視窗
        if (getDialog() != null && getDialog().getWindow() != null) {
            // 無標題
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            // 居中
            getDialog().getWindow().getAttributes().gravity = Gravity.CENTER;
        }

        // 取得view
        View view = inflater.inflate(R.layout.view_sell_leave_message, container);

        // 點擊事件
        view.findViewById(R.id.lay_sell_lm_close).setOnClickListener(this);
        view.findViewById(R.id.lay_sell_lm_confirm).setOnClickListener(this);
        mLaneEdit = view.findViewById(R.id.edittext_sell_lane);
        mAlleyEdit = view.findViewById(R.id.edittext_sell_alley);
        mNumberEdit = view.findViewById(R.id.edittext_sell_number);
        mFloorEdit = view.findViewById(R.id.edittext_sell_floor);

        mAddressEdit = view.findViewById(R.id.edittext_sell_lm_address);
        mNameEdit = view.findViewById(R.id.edittext_sell_lm_name);
        mPhoneEdit = view.findViewById(R.id.edittext_sell_lm_phone);

        mAddressError = view.findViewById(R.id.txt_sell_lm_address_error);
        mNameError = view.findViewById(R.id.txt_sell_lm_name_error);
        mPhoneError = view.findViewById(R.id.txt_sell_lm_phone_error);
        mNumberError = view.findViewById(R.id.txt_sell_number_error);

        // Lane → alley → number → floor form a Next-key chain; returning true consumes the action
        // so the default focus search does not run.
        mLaneEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    mAlleyEdit.requestFocus();
                    return true;
                }
                return false;
            }
        });

        mAlleyEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    mNumberEdit.requestFocus();
                    return true;
                }
                return false;
            }
        });

        mNumberEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    mFloorEdit.requestFocus();
                    return true;
                }
                return false;
            }
        });

        // 各輸入欄位padding
        mAddressEdit.setPadding((int) getResources().getDimension(R.dimen.sell_edit_text_padding), 0, (int) getResources().getDimension(R.dimen.sell_edit_text_padding_right), 0);
        mNameEdit.setPadding((int) getResources().getDimension(R.dimen.sell_edit_text_padding), 0, (int) getResources().getDimension(R.dimen.sell_edit_text_padding_right), 0);
        mPhoneEdit.setPadding((int) getResources().getDimension(R.dimen.sell_edit_text_padding), 0, (int) getResources().getDimension(R.dimen.sell_edit_text_padding_right), 0);
        mLaneEdit.setPadding((int) getResources().getDimension(R.dimen.sell_edit_text_padding), 0, (int) getResources().getDimension(R.dimen.sell_edit_text_padding_right), 0);
        mAlleyEdit.setPadding((int) getResources().getDimension(R.dimen.sell_edit_text_padding), 0, (int) getResources().getDimension(R.dimen.sell_edit_text_padding_right), 0);
        mNumberEdit.setPadding((int) getResources().getDimension(R.dimen.sell_edit_text_padding), 0, (int) getResources().getDimension(R.dimen.sell_edit_text_padding_right), 0);
        mFloorEdit.setPadding((int) getResources().getDimension(R.dimen.sell_edit_text_padding), 0, (int) getResources().getDimension(R.dimen.sell_edit_text_padding_right), 0);

        // Only parts present in mData are prefilled, and null parts keep the layout's initial
        // text.
        if (mData.getLane() != null) {
            mLaneEdit.setText(mData.getLane());
        }
        if (mData.getAlley() != null) {
            mAlleyEdit.setText(mData.getAlley());
        }
        if (mData.getNo() != null) {
            mNumberEdit.setText(mData.getNo());
        }
        if (mData.getFloor() != null) {
            mFloorEdit.setText(mData.getFloor());
        }

        // 圖片
        ImageView addressClear = view.findViewById(R.id.img_sell_lm_address_clear);
        addressClear.setOnClickListener(this);
        ImageView nameClear = view.findViewById(R.id.img_sell_lm_name_clear);
        nameClear.setOnClickListener(this);
        ImageView phoneClear = view.findViewById(R.id.img_sell_lm_phone_clear);
        phoneClear.setOnClickListener(this);

        // 地址欄位
        LinearLayout dealLayAddress = view.findViewById(R.id.lay_deal_lm_address);
        LinearLayout layAddress = view.findViewById(R.id.lay_sell_lm_address);

        // Both branches show the deal address row, hide the other row and bind the same spinner
        // ids and listeners, so both flows use one county/district/road cascade.
        if (mData.isDeal()) {
            dealLayAddress.setVisibility(View.VISIBLE);
            layAddress.setVisibility(View.GONE);
            mCountrySpinner = view.findViewById(R.id.spinner_deal_lm_country);
            // onClick hides the keyboard and clears focus from the address fields before the
            // picker opens. onComplete refills districts with the first one selected, which in
            // turn refetches roads.
            mCountrySpinner.setListener(new YCSpinner.YCSpinnerListener() {
                @Override
                public void onClick() {
                    hideKeyboard();
                    mAddressEdit.clearFocus();
                    mLaneEdit.clearFocus();
                    mAlleyEdit.clearFocus();
                    mNumberEdit.clearFocus();
                    mFloorEdit.clearFocus();

                }

                @Override
                public void onComplete() {
                    parseDistrict(mCountrySpinner.getSelectedItem(), "", true);
                }
            });

            mDistrictSpinner = view.findViewById(R.id.spinner_deal_lm_district);
            // Picking a district refetches roads for the current county and district.
            mDistrictSpinner.setListener(new YCSpinner.YCSpinnerListener() {
                @Override
                public void onClick() {
                    hideKeyboard();
                    mAddressEdit.clearFocus();
                    mLaneEdit.clearFocus();
                    mAlleyEdit.clearFocus();
                    mNumberEdit.clearFocus();
                    mFloorEdit.clearFocus();

                }

                @Override
                public void onComplete() {
                    fetch_01_01();
                }
            });

            mRoadSpinner = view.findViewById(R.id.spinner_sell_road);
            // The road spinner has no follow-up step, since it is the end of the cascade.
            mRoadSpinner.setListener(new YCSpinner.YCSpinnerListener() {
                @Override
                public void onClick() {
                    hideKeyboard();
                    mAddressEdit.clearFocus();
                    mLaneEdit.clearFocus();
                    mAlleyEdit.clearFocus();
                    mNumberEdit.clearFocus();
                    mFloorEdit.clearFocus();
                }

                @Override
                public void onComplete() {
                }
            });
        } else {
            dealLayAddress.setVisibility(View.VISIBLE);
            layAddress.setVisibility(View.GONE);
            mCountrySpinner = view.findViewById(R.id.spinner_deal_lm_country);
            mCountrySpinner.setListener(new YCSpinner.YCSpinnerListener() {
                @Override
                public void onClick() {
                    hideKeyboard();
                    mAddressEdit.clearFocus();
                    mLaneEdit.clearFocus();
                    mAlleyEdit.clearFocus();
                    mNumberEdit.clearFocus();
                    mFloorEdit.clearFocus();

                }

                @Override
                public void onComplete() {
                    parseDistrict(mCountrySpinner.getSelectedItem(), "", true);
                }
            });

            mDistrictSpinner = view.findViewById(R.id.spinner_deal_lm_district);
            mDistrictSpinner.setListener(new YCSpinner.YCSpinnerListener() {
                @Override
                public void onClick() {
                    hideKeyboard();
                    mAddressEdit.clearFocus();
                    mLaneEdit.clearFocus();
                    mAlleyEdit.clearFocus();
                    mNumberEdit.clearFocus();
                    mFloorEdit.clearFocus();

                }

                @Override
                public void onComplete() {
                    fetch_01_01();
                }
            });

            mRoadSpinner = view.findViewById(R.id.spinner_sell_road);
            mRoadSpinner.setListener(new YCSpinner.YCSpinnerListener() {
                @Override
                public void onClick() {
                    hideKeyboard();
                    mAddressEdit.clearFocus();
                    mLaneEdit.clearFocus();
                    mAlleyEdit.clearFocus();
                    mNumberEdit.clearFocus();
                    mFloorEdit.clearFocus();
                }

                @Override
                public void onComplete() {
                }
            });
        }

        // Shows the clear icon while the field has text and hides it when empty; until the first
        // change, the icon keeps its layout visibility.
        mAddressEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                int visibility = charSequence.length() == 0 ? View.GONE : View.VISIBLE;
                addressClear.setVisibility(visibility);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        mNameEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                int visibility = charSequence.length() == 0 ? View.GONE : View.VISIBLE;
                nameClear.setVisibility(visibility);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        mPhoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                int visibility = charSequence.length() == 0 ? View.GONE : View.VISIBLE;
                phoneClear.setVisibility(visibility);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // 拉提供同意事項
        TextView agreement = view.findViewById(R.id.txt_sell_lm_provision);
        // Three string resources are joined as HTML, grey text around an underlined orange middle
        // part. The whole TextView is clickable and opens the statement.
        agreement.setText(Html.fromHtml("<font color='#808080'>" + getString(R.string.member_agreement) + "</font>" + "<font color='#FFAC00'>" + "<u>" + getString(R.string.calling_announcement2) + "</u>" + "</font>" + "<font color='#808080'>" + getString(R.string.calling_announcement3) + "</font>"));
        agreement.setOnClickListener(this);

        // 依據不同的留言類型設置title文字
        TextView title = view.findViewById(R.id.txt_sell_lm_title);
        // The title text comes from the leave-message type carried in mData.
        title.setText(mData.getLMType().getTitleRes());

        mViewLoading = view.findViewById(R.id.view_center_loading);
        // Starting GONE lets the first confirm pass onClick's guard.
        mViewLoading.setVisibility(View.GONE);

        // Set last; showAddressError checks it to skip styling after dismissal.
        mView = view;
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clearing mView makes late error callbacks skip the address styling.
        mView = null;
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
     * An inner class, so it reads the fragment's views and can dismiss the fragment directly.
     */
    public class LeaveMsgRequestListener extends ResponseHandler<ResBaseData> {
        private boolean isDeal = false;

        public LeaveMsgRequestListener(boolean isDeal, Context context, LifecycleOwner owner) {
            super(context, owner);
            this.isDeal = isDeal;
        }

        @Override
        public void onSuccess(ResBaseData data) {
            // On success a warning dialog appears, and its OK button closes both that dialog and
            // this fragment.
            WarningDialog dialog = new WarningDialog(SellLMDialogFragment.this.getActivity());
            dialog.setDialogTitle(SellLMDialogFragment.this.getString(R.string.lm_success_title));
            dialog.setDialogContent(SellLMDialogFragment.this.getString(R.string.lm_success_message));
            dialog.setOKBtnOnClickListener(v -> {
                dialog.dismiss();
                SellLMDialogFragment.this.dismiss();
            });
            dialog.show();
        }

        @Override
        public void onError(ResBaseData l_resultApi, String l_errorCode, String l_errorMsg, String l_config, boolean isFailureRes) {
            // The base handling runs first. Then, for deal requests only, an error message equal
            // to this literal flags the address field.
            super.onError(l_resultApi, l_errorCode, l_errorMsg, l_config, isFailureRes);
            if (isDeal) {
                String dealError = "E114006";
                if (dealError.equals(l_errorMsg)) {
                    showAddressError(true);
                }
            }
        }

        @Override
        public void onCompleted(boolean l_performSuccess, boolean l_bIsResumed) {
            // Hides the overlay, which re-enables the confirm guard in onClick.
            mViewLoading.setVisibility(View.GONE);
        }
    }
}
