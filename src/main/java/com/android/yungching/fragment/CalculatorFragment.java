/*
 * Runs a loan calculator screen with five numeric fields, where every edit recomputes two amounts
 * through Utils.getLoan and Utils.getCapitalLoan and animates two progress wheels toward each
 * amount's share of the total price. The lifecycle sets the order of work: onCreateView wires the
 * fields to one shared watcher, onActivityCreated zeroes the form, onResume may prefill it once
 * from a listing in the data bundle, and onPause snapshots the fields and posts them to the server
 * when a loan has been entered. Two static fields set by newInstance choose the prefill defaults
 * and the analytics labels. One Handler drives both wheel animations in 10 ms steps, and tapping
 * the drag image slides the base view up or back.
 */
package com.android.yungching.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.android.yungching.data.ConnectionException;
import com.android.yungching.data.GA4RecordDataFormat;
import com.android.yungching.data.GlobalDataObject;
import com.android.yungching.data.YcLog;
import com.android.yungching.data.api.member.response.ResBaseData;
import com.android.yungching.data.api.wapi.DataProvider;
import com.android.yungching.data.api.wapi.ResponseHandler;
import com.android.yungching.data.api.wapi.objects.detail.DetailObjects;
import com.android.yungching.data.api.wapi.request.PosLoanCalculate;
import com.android.yungching.state.FragmentState;
import com.android.yungching.utils.FirebaseEventUtils;
import com.android.yungching.utils.MatomoUtils;
import com.android.yungching.utils.Utils;
import com.android.yungching.view.ProgressWheel;
import com.android.yungching.view.WarningDialog;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.view.ViewPropertyAnimator;

import veldedex.housefun.R;

import java.text.NumberFormat;

/**
 * The lint suppression covers sendLog, which reads Settings.Secure.ANDROID_ID as the fallback
 * device id.
 */
@SuppressLint("HardwareIds")
public class CalculatorFragment extends BaseMVVMFragment implements View.OnClickListener {


    private final static String TAG = CalculatorFragment.class.getSimpleName();

    /**
     * Case id and price text from the listing, kept only to pass to MatomoUtils.loan when the loan
     * amount field reports IME_ACTION_DONE; both stay null when the screen is opened without a
     * listing.
     */
    private String mCaseSID;
    private String mPrice;

    /**
     * Field texts captured in onPause so that sendLog reads a stable snapshot instead of the live
     * views.
     */
    private String mTotalPriceText;
    private String mLoanAmountText;
    private String mLoanRateText;
    private String mCreditPeriodText;
    private String mGracePeriodText;

    private View mDisplayView;
    private View mBaseView;
    private EditText mTotalPriceEditText;
    private EditText mLoanAmountEditText;
    private EditText mLoanRateEditText;
    private EditText mCreditPeriodEditText;
    private EditText mGracePeriodEditText;
    private ProgressWheel mLoanProgressWheel;
    private ProgressWheel mCapitalLoanProgressWheel;

    /**
     * Target angle (0 to 360) and current step for each wheel; calculateLoan sets the targets and
     * resets the steps, and the runnables count the steps up to the targets.
     */
    private int mLoanPercent;
    private int mLoanProgress;
    private int mCapitalLoanPercent;
    private int mCapitalLoanProgress;

    /**
     * Flipped by the animator listener at the start of each slide, so it already holds the new
     * state while the 500 ms animation is still running.
     */
    private boolean mIsDisplayViewHide = false;
    // the listing fills the form once: a later resume keeps what the member typed
    private boolean mIsFilledFromDetail = false;
    /**
     * Created with no looper argument, so it posts to the looper of the thread that builds the
     * fragment; both wheel runnables and every calculateLoan call share it.
     */
    private Handler mHandler = new Handler();

    /**
     * Static, so the last newInstance call decides these values for every instance;
     * onActionBarSelected logs nothing for an mFrom other than "DetailFragment" or "MenuClick".
     */
    private static String mFrom = "MenuClick";
    private static boolean isHighRiseOrNot;

    /**
     * Stores its arguments in the static fields rather than in fragment arguments, then returns a
     * plain instance.
     */
    public static CalculatorFragment newInstance(boolean isHighRiseOrNot, String mFrom) {

        CalculatorFragment.isHighRiseOrNot = isHighRiseOrNot;
        CalculatorFragment.mFrom = mFrom;

        return new CalculatorFragment();
    }

    /**
     * Advances the capital wheel one step and reposts itself every 10 ms until
     * mCapitalLoanProgress reaches mCapitalLoanPercent, so a full 360 target takes about 3.6
     * seconds; a target of 0 stops at once.
     */
    private Runnable capitalLoanRun = new Runnable() {

        @Override
        public void run() {
            if (mCapitalLoanProgress < mCapitalLoanPercent) {
                mCapitalLoanProgress = mCapitalLoanProgress + 1;
                mCapitalLoanProgressWheel.incrementProgress();
                mHandler.postDelayed(this, 10);
            }
        }
    };

    /**
     * Same stepping as capitalLoanRun, applied to the first wheel with mLoanProgress and
     * mLoanPercent.
     */
    private Runnable loanRun = new Runnable() {

        @Override
        public void run() {
            if (mLoanProgress < mLoanPercent) {
                mLoanProgress = mLoanProgress + 1;
                mLoanProgressWheel.incrementProgress();
                mHandler.postDelayed(this, 10);
            }
        }
    };

    /**
     * Only the start callback does anything: it toggles mIsDisplayViewHide, which onClick reads to
     * choose the next slide direction.
     */
    private Animator.AnimatorListener mDisplayViewAnimateListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
            mIsDisplayViewHide = (mIsDisplayViewHide) ? false : true;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    /**
     * One watcher instance is attached to all five fields, so a change in any field recomputes the
     * whole result.
     */
    private TextWatcher mFormTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {


        }

        @Override
        public void afterTextChanged(Editable s) {
            calculateLoan();
        }
    };

    /**
     * Reads all five fields, treating an empty field as "0", computes both amounts, writes them
     * into the wheel labels, and restarts both wheel animations from zero.
     */
    private void calculateLoan() {

        String totalPriceText;
        if (mTotalPriceEditText.getText().toString().equals("")) {
            totalPriceText = "0";
        } else {
            totalPriceText = mTotalPriceEditText.getText().toString();
        }

        String loanAmountText;
        if (mLoanAmountEditText.getText().toString().equals("")) {
            loanAmountText = "0";
        } else {
            loanAmountText = mLoanAmountEditText.getText().toString();
        }

        String loanRateText;
        if (mLoanRateEditText.getText().toString().equals("")) {
            loanRateText = "0";
        } else {
            loanRateText = mLoanRateEditText.getText().toString();
        }

        String creditPeriodText;
        if (mCreditPeriodEditText.getText().toString().equals("")) {
            creditPeriodText = "0";
        } else {
            creditPeriodText = mCreditPeriodEditText.getText().toString();
        }

        String gracePeriodText;
        if (mGracePeriodEditText.getText().toString().equals("")) {
            gracePeriodText = "0";
        } else {
            gracePeriodText = mGracePeriodEditText.getText().toString();
        }

        // Each value is parsed as a float and then widened, so it carries float precision; for
        // example "2.4" becomes 2.4000000953674316 as a double.
        try {
            double totalPrice = (double) Float.parseFloat(totalPriceText);
            double loanAmount = (double) Float.parseFloat(loanAmountText);
            double creditPeriod = (double) Float.parseFloat(creditPeriodText);
            double gracePeriod = (double) Float.parseFloat(gracePeriodText);
            double loanRate = (double) Float.parseFloat(loanRateText);
            double loan = Utils.getLoan(loanAmount * 10000, loanRate, creditPeriod, gracePeriod);
            double capitalLoan = Utils.getCapitalLoan(loanAmount * 10000, loanRate, creditPeriod, gracePeriod);

            // With a grace period of 0 the first wheel shows "-" in place of a number, though its
            // angle is still computed from the loan value below.
            mLoanProgressWheel.setText(getString(R.string.format_wan, (gracePeriod == 0) ? "-" : NumberFormat.getInstance().format(loan)));
            mLoanProgressWheel.invalidate();
            mCapitalLoanProgressWheel.setText(String.format(getString(R.string.format_wan), NumberFormat.getInstance().format(capitalLoan)));
            mCapitalLoanProgressWheel.invalidate();

            // The angle is the loan's share of the total price times 360, truncated. For example,
            // a loan of 150000 and a total price of 1000 give 150000 / 10000 / 1000 * 360 = 5.4,
            // so the target is 5. A total price of 0 gives Infinity, which casts to
            // Integer.MAX_VALUE and is capped at 360, or NaN when the loan is also 0, which casts
            // to 0.
            mLoanPercent = (int) ((loan / 10000 / totalPrice) * 360);
            if (mLoanPercent > 360) {
                mLoanPercent = 360;
            }
            // The step counter and the wheel are both reset before posting, so the runnable counts
            // up again from an empty wheel.
            mLoanProgress = 0;
            mLoanProgressWheel.setProgress(0);
            mHandler.post(loanRun);

            mCapitalLoanPercent = (int) ((capitalLoan / 10000 / totalPrice) * 360);
            if (mCapitalLoanPercent > 360) {
                mCapitalLoanPercent = 360;
            }

        } catch (NumberFormatException e){
            // On a parse failure the labels and the first wheel keep their previous state, and
            // only this log entry is written.
            YcLog.e(TAG, getString(R.string.warning_editText_number));
        }


        // Runs after the try as well as after the catch, so the capital wheel restarts even when
        // parsing fails, using whatever target was last stored.
        mCapitalLoanProgress = 0;
        mCapitalLoanProgressWheel.setProgress(0);
        mHandler.post(capitalLoanRun);
    }

    /**
     * Posts the snapshot taken in onPause to the loan endpoint, but only when the loan amount, the
     * rate and the credit period are all non-empty and not exactly "0"; a text such as "0.0" still
     * passes this guard.
     */
    private void sendLog() {

        if (!mLoanAmountText.equals("0")
                && !mLoanAmountText.equals("")
                && !mLoanRateText.equals("0")
                && !mLoanRateText.equals("")
                && !mCreditPeriodText.equals("0")
                && !mCreditPeriodText.equals("")) {

            // Marks the fragment state's last request cache key before the request is built.
            mState.setLastRequestCacheKey("Calculate");

            PosLoanCalculate loanCalculate = new PosLoanCalculate();

            // The device uid is left unset when the fragment is detached; otherwise it is read
            // from the stored preference, with ANDROID_ID passed as the third argument.
            if (getActivity() != null) {
                loanCalculate.setDeviceUid(Utils.getDataFromSharedPreference(
                        getActivity(), "PREF_KEY_UUID",
                        Settings.Secure.getString(getActivity().getBaseContext().getContentResolver(),
                                Settings.Secure.ANDROID_ID)));
            }

            loanCalculate.setOSType(1);

            loanCalculate.setMemberToken(Utils.getDataFromSharedPreference(
                    getActivity(), "PREF_KEY_MEMBER_TOKEN", ""));

            loanCalculate.setTotalPrice(mTotalPriceText);
            loanCalculate.setLoanPrice(mLoanAmountText);

            loanCalculate.setLoanRate(mLoanRateText);
            loanCalculate.setLoanYear(mCreditPeriodText);
            loanCalculate.setGraceYear(mGracePeriodText);

            // Each coordinate falls back to 0 when no last known location exists; the altitude is
            // truncated to an int.
            GlobalDataObject globalDataObject = GlobalDataObject.getInstance();
            loanCalculate.setUserLatitude((globalDataObject.getLastKnownLocation() == null) ?
                    0 : globalDataObject.getLastKnownLocation().getLatitude());

            loanCalculate.setUserLongitude((globalDataObject.getLastKnownLocation() == null) ?
                    0 : globalDataObject.getLastKnownLocation().getLongitude());

            loanCalculate.setUserAltitude((globalDataObject.getLastKnownLocation() == null) ?
                    0 : (int) globalDataObject.getLastKnownLocation().getAltitude());

            loanCalculate.setMethod("Inquire");

            // The request carries the snapshot texts unchanged, and both callbacks are empty, so
            // the result is not used by this screen.
            DataProvider.getInstance().getServerAPI()
                    .loan(loanCalculate.getMethod(), loanCalculate.getMemberToken(), loanCalculate.getDeviceUid(),
                            loanCalculate.getOSType(), loanCalculate.getUserLatitude(), loanCalculate.getUserLongitude(),
                            loanCalculate.getUserAltitude(), loanCalculate.getTotalPrice(), loanCalculate.getLoanPrice(),
                            loanCalculate.getLoanRate(), loanCalculate.getLoanYear(), loanCalculate.getGraceYear())
                    .enqueue(new ResponseHandler<ResBaseData>(getActivity(), getViewLifecycleOwner(), false) {
                        @Override
                        public void onSuccess(ResBaseData data) {
                        }

                        @Override
                        public void onCompleted(boolean success, boolean handled) {
                        }
                    });
        }

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    /**
     * Inflates the layout, tags the two clickable views with their own ids so that onClick can
     * tell them apart, and attaches the shared watcher to each field; the wheels get their first
     * values later, when onActivityCreated sets the fields.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (mMainActivity != null) {
            //Tell actionBarBehavior which fragment is showing right now.
            mMainActivity.getViewModel().onFragmentShow(this);
        }

        View view = inflater.inflate(R.layout.content_calculator, container, false);

        View layCal = view.findViewById(R.id.lay_cal);
        layCal.setTag(R.id.lay_cal);
        layCal.setOnClickListener(this);

        mDisplayView = view.findViewById(R.id.lay_display_chart);

        mBaseView = view.findViewById(R.id.lay_base);

        ImageView imgDragView = (ImageView) view.findViewById(R.id.img_drag_view);
        imgDragView.setTag(R.id.img_drag_view);
        imgDragView.setOnClickListener(this);

        mTotalPriceEditText = (EditText) view.findViewById(R.id.edittext_total_price);
        mTotalPriceEditText.addTextChangedListener(mFormTextWatcher);
        mLoanAmountEditText = (EditText) view.findViewById(R.id.edittext_loan_amount);
        mLoanAmountEditText.addTextChangedListener(mFormTextWatcher);

        // Returning false leaves the action unconsumed, so the keyboard's default handling for
        // Done still runs after the Matomo event is sent.
        mLoanAmountEditText.setOnEditorActionListener((v, actionId, event) -> {

            if (actionId == EditorInfo.IME_ACTION_DONE)
                MatomoUtils.loan(getActivity(), mLoanAmountEditText.getText().toString(), mCaseSID, mPrice);
            return false;
        });

        mLoanRateEditText = (EditText) view.findViewById(R.id.edittext_loan_rate);
        mLoanRateEditText.addTextChangedListener(mFormTextWatcher);
        mCreditPeriodEditText = (EditText) view.findViewById(R.id.edittext_credit_period);
        mCreditPeriodEditText.addTextChangedListener(mFormTextWatcher);
        mGracePeriodEditText = (EditText) view.findViewById(R.id.edittext_grace_period);
        mGracePeriodEditText.addTextChangedListener(mFormTextWatcher);

        mLoanProgressWheel = (ProgressWheel) view.findViewById(R.id.progress_wheel_interest);
        mCapitalLoanProgressWheel = (ProgressWheel) view.findViewById(R.id.progress_wheel_capital_interest);

        return view;
    }

    /**
     * A ConnectionException from the base request start is logged and swallowed, so the screen
     * stays open without data.
     */
    @Override
    public void startRequestData() {
        try {
            super.startRequestData();
        } catch (ConnectionException e) {
            YcLog.e(TAG, "ConnectionException");
        }
    }

    /**
     * Records this page in shared preferences, updates the action bar through whichever host
     * activity is present, makes sure a FragmentState exists before binding it, and then zeroes
     * the form.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // onResume compares the preference against this same string to decide whether to log the
        // screen_view event.
        Utils.updateSharedPreference(getActivity(), "PREF_KEY_NOW_PAGE", "\u6211\u7684\u5de5\u5177-\u623f\u8cb8\u8a66\u7b97");

        if (mMainActivity != null) {
            //Set up action bar status by Type of Request
            mMainActivity.getViewModel().setActionBarStatus(mMainActivity,
                    mMainActivity.getViewModel().getModel().getCurrentRequestType());
        } else if (mSubActivity != null) {
            mSubActivity.getViewModel().onFragmentShow(this);
        }

        if (mState == null) {
            mState = new FragmentState();
        }

        mViewModel.bindData(mState);

        // Each setText fires the watcher, so calculateLoan runs five times here, ending with
        // zeroed labels and empty wheels.
        mTotalPriceEditText.setText("0");
        mLoanAmountEditText.setText("0");
        mLoanRateEditText.setText("0");
        mCreditPeriodEditText.setText("0");
        mGracePeriodEditText.setText("0");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Logs the screen view when this page is the one recorded in preferences, then prefills the
     * form from the "DETAIL" object in the data bundle the first time one is found.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_NOW_PAGE", "").equals("\u6211\u7684\u5de5\u5177-\u623f\u8cb8\u8a66\u7b97")) {
            String firebaseScreenName = "\u5de5\u5177 | \u623f\u8cb8\u8a66\u7b97";
            String firebaseScreenClass = "/tool/detailloancount";
            String eventCategory = "app_tool_event";
            GA4RecordDataFormat record = new GA4RecordDataFormat();

            record.setEventName("screen_view");
            record.setScreenName(firebaseScreenName);
            record.setScreenClass(firebaseScreenClass);
            record.setEventCategory(eventCategory);

            FirebaseEventUtils.logClick(getActivity(), record);
        }

        // Guarded by the flag so that later resumes do not overwrite the member's edits;
        // onActivityCreated has already run, so these values replace the zeros it set.
        if (getDataBundle() != null && !mIsFilledFromDetail) {

            DetailObjects obj = (DetailObjects) getDataBundle().getSerializable("DETAIL");

            if (obj != null) {
                mIsFilledFromDetail = true;

                mCaseSID = obj.getCaseSID();

                String loanInitText;

                mPrice = obj.getPrice();
                // Commas are removed before parsing, so a price of "1,234" becomes 1234; the total
                // price field gets the truncated integer part.
                double price = Double.parseDouble(mPrice.replaceAll(",", ""));

                // For high-rise listings the default loan is 30% of the price, rounded up, with
                // rate 3.0, 30 years and no grace period; otherwise it is 70%, rate 2.4, 30 years
                // and 2 years of grace. With a price of 1234 that gives ceil(370.2) = 371 and
                // ceil(863.8) = 864 respectively.
                if (isHighRiseOrNot) {
                    loanInitText = Integer.toString((int) Math.ceil(price * 0.3));
                    mTotalPriceEditText.setText(String.valueOf((int) price));
                    mLoanAmountEditText.setText(loanInitText);
                    mLoanRateEditText.setText("3.0");
                    mCreditPeriodEditText.setText("30");
                    mGracePeriodEditText.setText("0");
                } else {
                    loanInitText = Integer.toString((int) Math.ceil(price * 0.7));
                    mTotalPriceEditText.setText(String.valueOf((int) price));
                    mLoanAmountEditText.setText(loanInitText);
                    mLoanRateEditText.setText("2.4");
                    mCreditPeriodEditText.setText("30");
                    mGracePeriodEditText.setText("2");
                }

                // Each setText above has already triggered the watcher; this call recomputes once
                // more from the completed form.
                calculateLoan();
            }
        }

    }

    /**
     * Snapshots all five fields before calling sendLog, which reads only these copies.
     */
    @Override
    public void onPause() {
        super.onPause();

        mTotalPriceText = mTotalPriceEditText.getText().toString();
        mLoanAmountText = mLoanAmountEditText.getText().toString();
        mLoanRateText = mLoanRateEditText.getText().toString();
        mCreditPeriodText = mCreditPeriodEditText.getText().toString();
        mGracePeriodText = mGracePeriodEditText.getText().toString();

        sendLog();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDataBound(FragmentState state) {
        super.onDataBound(state);
    }

    /**
     * The tag set in onCreateView is cast back to an int id; views without a tag are not wired to
     * this listener.
     */
    @Override
    public void onClick(View v) {
        switch ((int) v.getTag()) {
            case R.id.img_drag_view:
                // Hiding moves the base view up by the chart's current height, and showing returns
                // it to translationY 0; both slides take 500 ms and share the listener that flips
                // the hidden flag.
                if (mIsDisplayViewHide) { //Show DragView
                    ViewPropertyAnimator.animate(mBaseView).setDuration(500);
                    ViewPropertyAnimator.animate(mBaseView)
                            .translationY(0)
                            .setListener(mDisplayViewAnimateListener);
                } else { //Hide DragView
                    ViewPropertyAnimator.animate(mBaseView).setDuration(500);
                    ViewPropertyAnimator.animate(mBaseView)
                            .translationY(-mDisplayView.getHeight())
                            .setListener(mDisplayViewAnimateListener);
                }

                break;
            // The layout's click is consumed here with no action.
            case R.id.lay_cal:
                break;
        }
    }

    /**
     * The info menu item logs a click whose labels depend on mFrom, then shows the calculation
     * declaration dialog.
     */
    @Override
    public void onActionBarSelected(MenuItem menuItem) {

        super.onActionBarSelected(menuItem);

        switch (menuItem.getItemId()) {
            case R.id.menu_calculator_info:

                if(mFrom.equals("DetailFragment")) {

                    String firebaseScreenName = "\u8cb7\u5c4b | House | \u623f\u8cb8\u8a66\u7b97";
                    String firebaseScreenClass = "/buy/house/detailloancount";
                    String eventCategory = "app_buydetail_event";
                    String blockName = "app_navtop_buydetail_detailloancount";
                    String term = "\u8a66\u7b97\u8aaa\u660e";
                    GA4RecordDataFormat record = new GA4RecordDataFormat();

                    record.setEventName("click_item");
                    record.setScreenName(firebaseScreenName);
                    record.setScreenClass(firebaseScreenClass);
                    record.setEventCategory(eventCategory);
                    record.setBlockName(blockName);
                    record.setTerm(term);

                    FirebaseEventUtils.logClick(getActivity(), record);
                } else if(mFrom.equals("MenuClick")) {

                    String firebaseScreenName = "\u5de5\u5177 | \u623f\u8cb8\u8a66\u7b97";
                    String firebaseScreenClass = "/tool/detailloancount";
                    String eventCategory = "app_tool_event";
                    String blockName = "app_navtop_detailloancount";
                    String term = "\u8a66\u7b97\u8aaa\u660e";
                    GA4RecordDataFormat record = new GA4RecordDataFormat();

                    record.setEventName("click_item");
                    record.setScreenName(firebaseScreenName);
                    record.setScreenClass(firebaseScreenClass);
                    record.setEventCategory(eventCategory);
                    record.setBlockName(blockName);
                    record.setTerm(term);

                    FirebaseEventUtils.logClick(getActivity(), record);

                }

                // The OK and Cancel buttons log the same "close" event for the current mFrom and
                // then dismiss the dialog, so the two buttons cannot be told apart in analytics.
                WarningDialog dialog = new WarningDialog(getActivity());
                dialog.setDialogTitle(getString(R.string.calculation_declaration_title));
                dialog.setDialogContentTextSize(15);

                dialog.setDialogContent(getString(R.string.calculation_declaration));
                // Logged under the "DetailFragment" or "MenuClick" labels; any other mFrom only
                // dismisses the dialog.
                dialog.setOKBtnOnClickListener(view -> {
                    if(mFrom.equals("DetailFragment")) {

                        String firebaseScreenName = "\u8cb7\u5c4b | House | \u623f\u8cb8\u8a66\u7b97";
                        String firebaseScreenClass = "/buy/house/detailloancount";
                        String eventCategory = "app_buydetail_event";
                        String blockName = "app_buydetail_detailloancount_topright";
                        String term = "close";
                        GA4RecordDataFormat record = new GA4RecordDataFormat();

                        record.setEventName("click_item");
                        record.setScreenName(firebaseScreenName);
                        record.setScreenClass(firebaseScreenClass);
                        record.setEventCategory(eventCategory);
                        record.setBlockName(blockName);
                        record.setTerm(term);

                        FirebaseEventUtils.logClick(getActivity(), record);
                    } else if (mFrom.equals("MenuClick")) {

                        String firebaseScreenName = "\u5de5\u5177 | \u623f\u8cb8\u8a66\u7b97";
                        String firebaseScreenClass = "/tool/detailloancount";
                        String eventCategory = "app_tool_event";
                        String blockName = "app_detailloancount_topright";
                        String term = "close";
                        GA4RecordDataFormat record = new GA4RecordDataFormat();

                        record.setEventName("click_item");
                        record.setScreenName(firebaseScreenName);
                        record.setScreenClass(firebaseScreenClass);
                        record.setEventCategory(eventCategory);
                        record.setBlockName(blockName);
                        record.setTerm(term);

                        FirebaseEventUtils.logClick(getActivity(), record);
                    }
                    dialog.dismiss();
                });
                // Matches the OK handler step for step, including the block name and term.
                dialog.setCancelBtnOnClickListener(view -> {
                    if(mFrom.equals("DetailFragment")) {

                        String firebaseScreenName = "\u8cb7\u5c4b | House | \u623f\u8cb8\u8a66\u7b97";
                        String firebaseScreenClass = "/buy/house/detailloancount";
                        String eventCategory = "app_buydetail_event";
                        String blockName = "app_buydetail_detailloancount_topright";
                        String term = "close";
                        GA4RecordDataFormat record = new GA4RecordDataFormat();

                        record.setEventName("click_item");
                        record.setScreenName(firebaseScreenName);
                        record.setScreenClass(firebaseScreenClass);
                        record.setEventCategory(eventCategory);
                        record.setBlockName(blockName);
                        record.setTerm(term);

                        FirebaseEventUtils.logClick(getActivity(), record);
                    } else if(mFrom.equals("MenuClick")) {

                        String firebaseScreenName = "\u5de5\u5177 | \u623f\u8cb8\u8a66\u7b97";
                        String firebaseScreenClass = "/tool/detailloancount";
                        String eventCategory = "app_tool_event";
                        String blockName = "app_detailloancount_topright";
                        String term = "close";
                        GA4RecordDataFormat record = new GA4RecordDataFormat();

                        record.setEventName("click_item");
                        record.setScreenName(firebaseScreenName);
                        record.setScreenClass(firebaseScreenClass);
                        record.setEventCategory(eventCategory);
                        record.setBlockName(blockName);
                        record.setTerm(term);

                        FirebaseEventUtils.logClick(getActivity(), record);
                    }
                    dialog.dismiss();
                });
                dialog.show();

                break;
        }
    }
}
