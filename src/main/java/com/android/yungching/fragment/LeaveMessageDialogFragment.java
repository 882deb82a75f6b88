/*
 * Shows a dialog where the user leaves a name and phone number about a listing case and hands the
 * collected request to the caller's DialogEvent. The newInstance factories store per-instance
 * settings and also overwrite static analytics fields shared by every instance, so the last
 * caller's values win. putRecordDate must run after newInstance, because newInstance clears the
 * static detail record. onCreateView fills in the user's saved name and phone and switches between
 * the plain layout and the community layout with its buy/sell toggle. Tapping confirm first logs a
 * Firebase event, then validates the input and either shows a warning or sends the request and
 * closes.
 */
package com.android.yungching.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.android.yungching.data.Constants;
import com.android.yungching.data.GA4RecordDataFormat;
import com.android.yungching.data.GlobalDataObject;
import com.android.yungching.data.api.wapi.objects.detail.DetailObjects;
import com.android.yungching.data.api.wapi.request.PosLeaveMsg;
import com.android.yungching.data.enum_.MessageKind;
import com.android.yungching.im.model.gson.Friend;
import com.android.yungching.utils.FirebaseEventUtils;
import com.android.yungching.utils.GATracker;
import com.android.yungching.utils.Utils;
import com.android.yungching.utils.YCStringUtils;
import com.android.yungching.view.WarningDialog;
import com.android.yungching.viewmodel.DialogEvent;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import veldedex.housefun.R;

import org.apache.commons.lang3.StringUtils;

/**
 * Needed because sendLeaveMsgRequest reads Settings.Secure.ANDROID_ID as the fallback device id.
 */
@SuppressLint("HardwareIds")
public class LeaveMessageDialogFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Receives the finished PosLeaveMsg from sendLeaveMsgRequest; it must be set through
     * newInstance before confirm is tapped.
     */
    private DialogEvent mDialogEvent;
    /**
     * When this is null, confirm shows the login-request warning instead of sending anything.
     */
    private String mCaseID;
    /**
     * Selects the title, text and toggle layout in onCreateView and the GA screen name in
     * onActivityCreated.
     */
    private int mReferType;
    private EditText mNameEditTxt;
    private EditText mPhoneEditTxt;
    private MessageKind mInitialMessageKind;
    /**
     * Set only for refer type 99 or by a toggle tap, so for other refer types it stays null and no
     * message kind is sent.
     */
    private MessageKind mMessageKind;
    private TextView mTxtBuy;
    private TextView mTxtSell;

    /**
     * These are static, so every instance reads whatever the most recent newInstance or
     * putRecordDate call stored.
     */
    private static String eventName;
    private static String blockName;
    private static String from;
    private static DetailObjects mResDetail;

    public LeaveMessageDialogFragment() {
    }

    public static LeaveMessageDialogFragment newInstance(DialogEvent dialogEvent, String caseId, int referType, String eventName, String blockName, String from) {
        return newInstance(dialogEvent, caseId, referType, eventName, blockName, from, null);
    }

    /**
     * Resets mResDetail first, so a record put before this call is lost and the detail analytics
     * are skipped unless putRecordDate runs again afterwards.
     */
    public static LeaveMessageDialogFragment newInstance(DialogEvent dialogEvent, String caseId, int referType, String eventName, String blockName, String from, MessageKind initialMessageKind) {
        mResDetail = null;
        LeaveMessageDialogFragment fragment = new LeaveMessageDialogFragment();
        fragment.passData(dialogEvent, caseId, referType, initialMessageKind);
        LeaveMessageDialogFragment.eventName = eventName;
        LeaveMessageDialogFragment.blockName = blockName;
        LeaveMessageDialogFragment.from = from;
        return fragment;
    }

    private void passData(DialogEvent dialogEvent, String caseId, int referType) {
        passData(dialogEvent, caseId, referType, null);
    }

    private void passData(DialogEvent dialogEvent, String caseId, int referType, MessageKind initialMessageKind) {
        mDialogEvent = dialogEvent;
        mCaseID = caseId;
        mReferType = referType;
        mInitialMessageKind = initialMessageKind;
    }

    /**
     * Stores the listing detail used only to build the GA4 purchase event on confirm; without it,
     * only the request is sent.
     */
    public static void putRecordDate(DetailObjects mResDetail){
        LeaveMessageDialogFragment.mResDetail = mResDetail;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature has to be requested before the dialog's content view is set, which
        // DialogFragment does after onCreateView returns.
        if(getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawableResource(R.drawable.corner_lay_yellow_10);
            WindowManager.LayoutParams wmlp = getDialog().getWindow().getAttributes();
            wmlp.gravity = Gravity.CENTER;
        }
        final View rootView = inflater.inflate(R.layout.view_leave_message, container);
        rootView.findViewById(R.id.lay_dialog_close_btn).setOnClickListener(this);
        rootView.findViewById(R.id.lay_leave_msg_confirm).setOnClickListener(this);
        mNameEditTxt = (EditText)rootView.findViewById(R.id.edittext_leave_message_name);
        mPhoneEditTxt = (EditText)rootView.findViewById(R.id.edittext_leave_message_phone);
        TextView readStatementText = rootView.findViewById(R.id.txt_leave_message_provision);
        // Builds a three-part notice in which the middle part is underlined and highlighted;
        // tapping anywhere on the text opens the member statement.
        readStatementText.setText(Html.fromHtml("<font color='#808080'>" + getString(R.string.member_agreement) +
                "</font><font color='#FFAC00'><u>" + getString(R.string.calling_announcement2) +
                "</u></font><font color='#808080'>" + getString(R.string.calling_announcement3) + "</font>"));
        readStatementText.setOnClickListener(this);

        // Pre-fills the fields from the stored member profile, leaving a field empty when the
        // saved value is blank.
        Friend friend = Utils.getMe(getActivity());
        if(StringUtils.isNotBlank(friend.getName())) {
            mNameEditTxt.setText(friend.getName());
        }
        if(StringUtils.isNotBlank(friend.getMobilePhone())) {
            mPhoneEditTxt.setText(friend.getMobilePhone());
        }

        TextView txtDialogTitle = (TextView)rootView.findViewById(R.id.txt_dialog_title);
        TextView txtDialogContent = (TextView)rootView.findViewById(R.id.txt_dialog_content);
        LinearLayout layBuild= (LinearLayout) rootView.findViewById(R.id.lay_leave_message_building);
        mTxtBuy = (TextView)rootView.findViewById(R.id.txt_leave_message_building_buy);
        mTxtBuy.setOnClickListener(this);
        mTxtSell = (TextView)rootView.findViewById(R.id.txt_leave_message_building_sell);
        mTxtSell.setOnClickListener(this);

        // Refer type 99 is a community page, which offers the buy/sell toggle
        if (mReferType == 99) {
            layBuild.setVisibility(View.VISIBLE);
            txtDialogTitle.setText(getString(R.string.leave_message_building_title));
            txtDialogContent.setText(getString(R.string.leave_message_building_declaration));
            // Defaults to BUY when the caller gave no initial kind; setupToggle then paints the
            // buttons to match.
            mMessageKind = (mInitialMessageKind == null) ? MessageKind.BUY : mInitialMessageKind;
            setupToggle();
        } else {
            layBuild.setVisibility(View.GONE);
            txtDialogTitle.setText(getString(R.string.leave_message_title));
            txtDialogContent.setText(getString(R.string.leave_message_declaration));
        }

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final String screenName;
        // Refer type 36: iPlus listing, 99: community
        if (mReferType == 36) {
            screenName = "/buy/detail_iplus/message";
        } else if (mReferType == 99) {
            screenName = "/community/detail/message";
        } else {
            screenName = "/buy/detail/message";
        }
        Tracker tracker = GATracker.getInstance(getActivity());
        tracker.setScreenName(screenName);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.lay_dialog_close_btn) {
            this.dismiss();
        } else if (view.getId() == R.id.lay_leave_msg_confirm) {
            // The analytics event is logged before validation, so it is recorded even when
            // sendLeaveMsgRequest then shows a warning.
            if(from.equals("BuildingFragment")) {
                GA4RecordDataFormat dataFormat = new GA4RecordDataFormat();
                dataFormat.setEventName("click_kpi");
                dataFormat.setScreenName("社區行情 | Building");
                dataFormat.setScreenClass("/community/building");
                dataFormat.setEventCategory("app_commdetail_event");
                dataFormat.setBlockName("app_commdetail_bottom");
                dataFormat.setTerm("APP留言_買方+屋主");
                FirebaseEventUtils.logClick(getActivity(), dataFormat);

            } else {
                // Skipped when no detail record was put after newInstance; the request is still
                // sent below.
                if(mResDetail != null) {

                    final String caseSID = mResDetail.getCaseSID(),
                            caseName = mResDetail.getCaseName();
                    final boolean isInspection = StringUtils.isNotBlank(mResDetail.getIStagingUrl()),
                            isExpert = StringUtils.isNotBlank(mResDetail.getIntroVideo()),
                            isMonitor = mResDetail.getIsRender();
                    final String listSource = LeaveMessageDialogFragment.blockName,
                            price = mResDetail.getPrice(),
                            downRatio,
                            getInfoVia,
                            guideVideo,
                            monitorExhibition ;
                    final String cityDistrict =  mResDetail.getCounty() + mResDetail.getDistrict();
                    final String mrtStation = mResDetail.getStaticMapTip(),
                            salePrice = mResDetail.getPrice(),
                            getType,
                            getAge,
                            roomCount,
                            getFloor,
                            getUse ;

                    if(mResDetail.getDownRatio() != 0) {
                        // The ratio is scaled by 100 before formatting, for example 0.05 becomes
                        // 5, which priceDownRatioFormat then formats.
                        downRatio = "下降幅度" + YCStringUtils.priceDownRatioFormat(mResDetail.getDownRatio() * 100);
                    } else {
                        downRatio = "none(預設)";
                    }
                    if(isInspection) {
                        getInfoVia = "實境找房";
                    } else {
                        getInfoVia = "none(預設)";
                    }
                    if(isExpert) {
                        guideVideo = "專人導覽";
                    } else {
                        guideVideo = "none(預設)";
                    }
                    if(isMonitor) {
                        monitorExhibition = "AI煥裝";
                    } else {
                        monitorExhibition = "none(預設)";
                    }
                    if(mResDetail.getRegisterInfo().getRegArea() != null) {
                        getType = mResDetail.getRegisterInfo().getRegArea();
                    } else {
                        getType = "建物_不限(預設)";
                    }

                    if(mResDetail.getHouseInfo().getAge() != null) {
                        getAge = mResDetail.getHouseInfo().getAge();
                    } else {
                        getAge = "屋齡_不限(預設)";
                    }
                    // The check uses the total room count, but the value reported is the layout,
                    // turned into a string.
                    if(mResDetail.getHouseInfo().getTotalRoom() != 0) {
                        roomCount = String.valueOf(mResDetail.getHouseInfo().getLayOut());
                    } else {
                        roomCount = "房數_不限(預設)";
                    }
                    if(mResDetail.getHouseInfo().getFloor() != null) {
                        getFloor = mResDetail.getHouseInfo().getFloor();
                    } else {
                        getFloor = "樓層_不限(預設)";
                    }

                    if(mResDetail.getHouseInfo().getPurpose() != null) {
                        getUse = mResDetail.getHouseInfo().getPurpose();
                    } else {
                        getUse = "用途_不限(預設)";
                    }

                    final GA4RecordDataFormat dataFormat2 = new GA4RecordDataFormat();
                    // For any other value of from, the event name, screen and category stay unset,
                    // but the item fields are still filled and logged.
                    if(from.equals("HouseFollowFragment")) {
                        dataFormat2.setEventName("purchase");
                        dataFormat2.setScreenName("會員 | 物件追蹤");
                        dataFormat2.setScreenClass("/memberyc/follow/house");
                        dataFormat2.setEventCategory("app_memberyc_center_event");
                        dataFormat2.setTerm("留言諮詢");
                    } else if(from.equals("DetailFragment")) {
                        dataFormat2.setEventName("purchase");
                        dataFormat2.setScreenName("買屋 | House");
                        dataFormat2.setScreenClass("/buy/house");
                        dataFormat2.setEventCategory("app_buydetail_event");
                        if(eventName.equals("begin_checkout")) {
                            dataFormat2.setBlockName(blockName);
                        } else if(eventName.equals("purchase")) {
                        }
                        dataFormat2.setTerm("留言諮詢");
                    }
                    dataFormat2.setItemId(caseSID);
                    dataFormat2.setItemName(caseName);
                    dataFormat2.setItemCategory(downRatio);
                    dataFormat2.setItemCategory2(getInfoVia);
                    dataFormat2.setItemCategory3(guideVideo);
                    dataFormat2.setItemCategory4("none(預設)");
                    dataFormat2.setItemCategory5(monitorExhibition);
                    dataFormat2.setItemListId(listSource);
                    dataFormat2.setItemListName(listSource);
                    dataFormat2.setItemPrice(price);
                    dataFormat2.setItemQuantity("1");
                    dataFormat2.setItemAreaCityDistrict(cityDistrict);
                    dataFormat2.setItemMrt(mrtStation);
                    dataFormat2.setItemPin(getType);
                    dataFormat2.setItemAge(getAge);
                    dataFormat2.setItemRoom(roomCount);
                    dataFormat2.setItemFloor(getFloor);
                    dataFormat2.setItemPurpose(getUse);
                    dataFormat2.setCurrency("TWD");
                    dataFormat2.setValue(salePrice);

                    FirebaseEventUtils.logClick(getActivity(), dataFormat2);
                }
            }
            // Runs for every confirm tap, whichever analytics branch ran above.
            sendLeaveMsgRequest();
        } else if (view.getId() == R.id.txt_leave_message_provision) {
            if (getActivity() != null) {
                final WebViewDialogFragment dialogFragment = WebViewDialogFragment.newInstance(Constants.sMemberStatement, 0, null);
                dialogFragment.show(getActivity().getSupportFragmentManager(), "dialog");
            }
        } else if (view.getId() == R.id.txt_leave_message_building_buy) {
            mMessageKind = MessageKind.BUY;
            setupToggle();
        } else if (view.getId() == R.id.txt_leave_message_building_sell) {
            mMessageKind = MessageKind.SELL;
            setupToggle();
        }
    }

    /**
     * The selected button gets the solid background and white text, and the other gets the light
     * background and yellow text; with no activity or views it does nothing.
     */
    private void setupToggle() {
        if (getActivity() != null && mTxtBuy != null && mTxtSell != null) {
            mTxtBuy.setBackground(ContextCompat.getDrawable(getActivity(), (mMessageKind == MessageKind.BUY) ? R.drawable.btn_yellow_radius_2 : R.drawable.btn_light_yellow_radius));
            mTxtBuy.setTextColor(ContextCompat.getColor(getActivity(), (mMessageKind == MessageKind.BUY) ? R.color.white_ff : R.color.yellow_ffac00));
            mTxtSell.setBackground(ContextCompat.getDrawable(getActivity(), (mMessageKind == MessageKind.BUY) ? R.drawable.btn_light_yellow_radius : R.drawable.btn_yellow_radius_2));
            mTxtSell.setTextColor(ContextCompat.getColor(getActivity(), (mMessageKind == MessageKind.BUY) ? R.color.yellow_ffac00 : R.color.white_ff));
        }
    }

    /**
     * Checks are applied in order and only the first failure is reported: missing case id, then
     * empty name, then empty phone. A name made only of spaces is not equal to the empty string,
     * so it passes.
     */
    private void sendLeaveMsgRequest() {
        final WarningDialog warningDialog = new WarningDialog(getActivity());
        warningDialog.setDialogTitle(getString(R.string.error));
        if(mCaseID == null) {
            warningDialog.setDialogContent(getString(R.string.login_request));
        } else if(mNameEditTxt.getText().toString().equals("")) {
            warningDialog.setDialogContent(getString(R.string.remind_full_name));
        } else if(mPhoneEditTxt.getText().toString().equals("")) {
            warningDialog.setDialogContent(getString(R.string.remind_contact_phone));
        }   else {
            final PosLeaveMsg apiParams = new PosLeaveMsg();
            if (getActivity() != null) {
                // Uses the stored UUID preference, falling back to ANDROID_ID; this is skipped
                // when the fragment has no activity.
                apiParams.setDeviceUid(Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_UUID", Settings.Secure.getString(getActivity().getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID)));
            }
            apiParams.setOSType(1);

            apiParams.setMemberToken(Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_MEMBER_TOKEN", ""));
            apiParams.setCaseID(mCaseID);
            apiParams.setPhone(mPhoneEditTxt.getText().toString());
            apiParams.setName(mNameEditTxt.getText().toString());
            apiParams.setEMail("");
            apiParams.setFreeTime(0);
            if (mMessageKind != null) apiParams.setMessageKind(mMessageKind);
            final GlobalDataObject sObject = GlobalDataObject.getInstance();
            // Each coordinate falls back to 0 when no location is known; altitude is truncated to
            // an int, so 12.9 becomes 12.
            apiParams.setUserLatitude((sObject.getLastKnownLocation() == null) ? 0 : sObject.getLastKnownLocation().getLatitude());
            apiParams.setUserLongitude((sObject.getLastKnownLocation() == null) ? 0 : sObject.getLastKnownLocation().getLongitude());
            apiParams.setUserAltitude((sObject.getLastKnownLocation() == null) ? 0 : (int) sObject.getLastKnownLocation().getAltitude());
            apiParams.setMethod("Create");
            // Hands the request to the caller and closes, and the early return keeps the warning
            // dialog from being shown.
            mDialogEvent.onLeaveMsgBtnClick(apiParams);
            this.dismiss();
            return;
        }
        // Reached only on a validation failure; OK just closes the warning and leaves this dialog
        // open for correction.
        warningDialog.setOKBtnOnClickListener(v -> {
            warningDialog.dismiss();
        });
        warningDialog.show();
    }
}
