/*
 * Shows a listing's AI-rendered room photos, grouped by area tabs, above a bottom bar with the
 * shop's contact details that can open a chat or place a phone call. onCreate registers the
 * view-model observers, binds the views, shows a hint at most once a day and reads the case keys
 * and detail objects from the intent. It then wires the adapters and click handlers and asks the
 * view model for the render data. A tab click or the original-photo row saves the current scroll
 * offset in pendingPhotoScrollY and asks the view model for another photo list; the photo-list
 * observer then restores that offset once the new list arrives. Phone calls go through the
 * generated PermissionsDispatcher class, which invokes callPhone only after the CALL_PHONE
 * permission is granted.
 */
package com.android.yungching.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.yungching.adapter.AiRenderPhotoListAdapter;
import com.android.yungching.adapter.AiRenderTabListAdapter;
import com.android.yungching.data.GA4RecordDataFormat;
import com.android.yungching.data.RawRenderPhoto;
import com.android.yungching.data.RawRenderStyle;
import com.android.yungching.data.api.wapi.objects.detail.DetailObjects;
import com.android.yungching.data.api.wapi.request.PosDetail;
import com.android.yungching.module.PrefsModule;
import com.android.yungching.mvvm.view.activity.NewChatActivity;
import com.android.yungching.mvvm.viewModel.AiRenderViewModel;
import com.android.yungching.utils.FirebaseEventUtils;
import com.android.yungching.utils.ImageUtils;
import com.android.yungching.utils.MatomoUtils;
import com.android.yungching.utils.RecycleViewUtils;
import com.android.yungching.utils.Utils;
import com.android.yungching.view.WarningDialog;

import veldedex.housefun.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class AiRenderListActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "AiRenderListActivity";
    ConstraintLayout linOriginalPhoto;
    TextView txtOriginalPhoto;
    View viewOriginalPhoto;
    /**
     * Both keys are read from the intent in onCreate; caseSid is later parsed as an int for the
     * first render request, and both are passed to the view model or to analytics.
     */
    String caseId;
    String caseSid;
    RecyclerView recyclerAiTabList;
    RecyclerView recyclerAiPhotoList;
    NestedScrollView aiPhotoScrollView;
    AiRenderTabListAdapter aiRenderTabListAdapter;
    AiRenderPhotoListAdapter aiPhotoListAdapter;

    ImageView mBack;
    ActionBar mToolbar;

    /**
     * The bottom-bar views below are filled by setShopDetail, either straight from the intent's
     * detail or once the view model returns one.
     */
    private RelativeLayout mBottomLayout; //工作人員資訊
    private ImageView mShopLeaderPhoto; //工作人員頭像
    private TextView mShopName; //工作人員姓名
    private TextView mShopInfo; //工作人員公司

    private PosDetail mObject;
    private DetailObjects mDetail;
    /**
     * Holds the shop phone copied in setShopDetail; onClick and callPhone read it, and the empty
     * default keeps the dial path inactive until a detail has been bound.
     */
    private String mMobileNumber = "";

    /**
     * The area whose photos are on screen; its name becomes the title passed to the photo viewer,
     * and it falls back to the view model's area-0 item for the original photos.
     */
    private RawRenderStyle.RenderArea currentTabItem;
    LinearLayoutManager layoutManager;
    AiRenderViewModel viewModel;
    /**
     * A saved scroll offset waiting for the next non-empty photo list; -1 means nothing is
     * pending, so that list scrolls to the top instead.
     */
    private int pendingPhotoScrollY = -1;

    /**
     * Reached only after a member token is found. A stored block flag shows an information-only
     * dialog; otherwise a confirmation dialog whose OK button logs the chat and opens
     * NewChatActivity with the topic bundle built below.
     */
    private void message() {
        boolean status = Utils.getDataFromSharedPreference(
                this,
                "PREF_KEY_USER_BLOCK",
                false
        );

        if (status) {
            WarningDialog dialog = new WarningDialog(this);
            dialog.setDialogTitle(getString(R.string.im_dialog_message_title));
            dialog.setDialogContent(getString(R.string.im_dialog_message_block));
            dialog.setOKBtnOnClickListener(getString(R.string.contact_me_ok),
                    v -> dialog.dismiss());
            dialog.show();
        } else {
            WarningDialog dialog = new WarningDialog(this);
            dialog.setDialogTitle(getString(R.string.im_dialog_message_title));
            dialog.setDialogContent(getString(R.string.im_dialog_message_default));
            dialog.setOKBtnOnClickListener(getString(R.string.contact_me_ok),
                    v -> {
                        MatomoUtils.chatConfirm(this, "9", mDetail.getCaseSID());
                        Intent intent = new Intent(this, NewChatActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("TopicType", 0);
                        bundle.putString("TopicTag", mDetail == null ? null : mDetail.getCaseSID());
                        bundle.putString("TopicOnlineAsk", "11");
                        intent.putExtras(bundle);
                        startActivity(intent);
                        dialog.dismiss();
                    });
            dialog.setCancelBtnOnClickListener(getString(R.string.cancel),
                    view -> dialog.dismiss());
            dialog.show();
        }
    }

    /**
     * Clamps the saved offset to the new content's scroll range. For example, with 3000 px of
     * content in a 1200 px viewport the maximum is 1800, so a saved 2500 scrolls to 1800; Math.max
     * keeps the limit at 0 when the content is shorter than the viewport.
     */
    private void restorePhotoScrollPosition(int scrollY) {
        View child = aiPhotoScrollView.getChildAt(0);
        // With no child to measure, the raw offset is applied and the scroll view does its own
        // limiting.
        if (child == null) {
            aiPhotoScrollView.scrollTo(0, scrollY);
            return;
        }

        int maxScrollY = Math.max(0, child.getHeight() - aiPhotoScrollView.getHeight());
        aiPhotoScrollView.scrollTo(0, Math.min(scrollY, maxScrollY));
    }

    /**
     * Stores the detail for later clicks and fills the bottom bar. The bar stays INVISIBLE, which
     * keeps its layout space, whenever there is no shop info or the shop ID is empty.
     */
    private void setShopDetail(DetailObjects detail) {
        mDetail = detail;
        if (mDetail.getShopInfo() != null) {
            if (!mDetail.getShopInfo().getShopID().equals("")) {
                mBottomLayout.setVisibility(View.VISIBLE);
                // The chat icon appears only for a non-blank case SID and brand type 1, so it
                // stays hidden for every other brand type.
                if (StringUtils.isNotBlank(mDetail.getCaseSID()) && mDetail.getShopInfo() != null && mDetail.getShopInfo().getBrandType() == 1) {
                    ImageView agentIm = findViewById(R.id.lay_istage_agent_im);
                    agentIm.setOnClickListener(this);
                    agentIm.setVisibility(View.VISIBLE);
                }
                // The dial icon appears only when the copied phone string is non-blank; onClick
                // checks this same field again before asking for permission.
                mMobileNumber = mDetail.getShopInfo().getShopPhone();
                if (StringUtils.isNotBlank(mMobileNumber)) {
                    ImageView agentDial = findViewById(R.id.lay_istage_agent_dial);
                    agentDial.setVisibility(View.VISIBLE);
                    agentDial.setOnClickListener(this);
                }
                ImageUtils.bindPhotoSticker(this, mDetail.getShopInfo().getShopLeaderPic(), mShopLeaderPhoto);
                // A blank leader name hides the name line rather than showing the format string
                // with nothing filled in.
                if (StringUtils.isBlank(mDetail.getShopInfo().getShopLeaderName())) {
                    mShopName.setVisibility(View.GONE);
                } else {
                    mShopName.setVisibility(View.VISIBLE);
                    mShopName.setText(getString(R.string.contact_leader_format, mDetail.getShopInfo().getShopLeaderName()));
                }
                mShopInfo.setText(mDetail.getShopInfo().getShopName());
            } else {
                mBottomLayout.setVisibility(View.INVISIBLE);
            }
        } else {
            mBottomLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The preference holds the earliest time the hint may show again. The -1 default means the
     * first visit always shows it. Each time it shows, the next allowed time moves to now plus one
     * day (86,400,000 ms), so a visit at 10:00 hides it until 10:00 the next day.
     */
    private void showHint() {
        Calendar ca = Calendar.getInstance();
        long nowTime = ca.getTimeInMillis();
        long periodTime = Utils.getDataFromSharedPreference(
                this,
                "PREF_KEY_VIEW_AI_PHOTO_TIME",
                -1L
        );
        if (nowTime > periodTime) {
            Utils.updateSharedPreference(
                    this,
                    "PREF_KEY_VIEW_AI_PHOTO_TIME",
                    nowTime + TimeUnit.DAYS.toMillis(1)
            );
            new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.view_ai_photo_alert_title))
                    .setMessage(getString(R.string.view_ai_photo_alert_message))
                    .setPositiveButton(getString(R.string.ok), (di, i) -> di.dismiss())
                    .show();
        }
    }

    private void viewInit() {
        mBottomLayout = findViewById(R.id.lay_istage_bottom);
        mShopLeaderPhoto = findViewById(R.id.img_istage_photo);
        mShopName = findViewById(R.id.txt_istage_agent_name);
        mShopInfo = findViewById(R.id.txt_istage_shop_info);
        mBack = findViewById(R.id.img_back);

        txtOriginalPhoto = findViewById(R.id.txt_original_photo);
        viewOriginalPhoto = findViewById(R.id.view_original_photo);
        recyclerAiTabList = findViewById(R.id.recycler_ai_tab_list);
        linOriginalPhoto = findViewById(R.id.lin_original_photo);
        recyclerAiPhotoList = findViewById(R.id.recycler_ai_photo_list);
        aiPhotoScrollView = findViewById(R.id.nsv_ai_photo);
    }

    /**
     * The factory receives this activity. All observers are tied to the activity lifecycle, so
     * LiveData delivers nothing before the activity is started. That is why they can be registered
     * here, before onCreate creates the adapters and binds the views they use.
     */
    private void viewModelInit() {
        viewModel = new ViewModelProvider(
                this,
                new AiRenderViewModel.AiRenderFactory(this)
        ).get(AiRenderViewModel.class);

        viewModel.renderAreaListLiveData.observe(this, new Observer<List<RawRenderStyle.RenderArea>>() {
            @Override
            public void onChanged(List<RawRenderStyle.RenderArea> renderAreasList) {
                aiRenderTabListAdapter.setData(renderAreasList);
            }
        });

        // Clearing the photos while a new list loads keeps the previous area's images off screen
        // during the switch.
        viewModel.adapterIsLoading.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                if (isLoading) {
                    aiPhotoListAdapter.clearData();
                }
            }
        });

        viewModel.setRenderPhotoListLiveData.observe(this, new Observer<ArrayList<RawRenderPhoto.RenderPhoto>>() {
            @Override
            public void onChanged(ArrayList<RawRenderPhoto.RenderPhoto> photos) {
                aiPhotoListAdapter.setData(photos);
                // An empty list returns early and leaves pendingPhotoScrollY untouched, so a saved
                // offset still waits for the next list that has photos.
                if (photos.isEmpty()) {
                    return;
                }
                if (pendingPhotoScrollY >= 0) {
                    int scrollY = pendingPhotoScrollY;
                    pendingPhotoScrollY = -1;
                    // The value is copied and the field reset before posting, so only this list
                    // consumes it. Posting runs the restore after layout, when the child height
                    // reflects the new photos and the clamp in restorePhotoScrollPosition uses the
                    // right size.
                    aiPhotoScrollView.post(() -> restorePhotoScrollPosition(scrollY));
                } else {
                    // With no saved offset, as on the first load, the list starts from the top.
                    aiPhotoScrollView.scrollTo(0, 0);
                }
            }
        });

        viewModel.shopDetailLiveData.observe(this, new Observer<DetailObjects>() {
            @Override
            public void onChanged(DetailObjects detail) {
                setShopDetail(detail);
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Chat icon: logs the GA4 and Matomo clicks, then treats an empty stored member token as
        // logged out. A logged-out user gets a login dialog that opens EntryActivity; anyone else
        // goes on to message().
        if (id == R.id.lay_istage_agent_im) {
            GA4RecordDataFormat format = new GA4RecordDataFormat();
            format.setEventName("click_im");
            format.setScreenName("買屋 | House | AI煥裝");
            format.setScreenClass("/buy/house/ai");
            format.setEventCategory("app_buydetail_event");
            format.setBlockName("app_buydetail_ai_bottom");
            format.setTerm("線上問");
            FirebaseEventUtils.logClick(this, format);

            MatomoUtils.chat(this, "9", mDetail.getCaseSID());
            String member_token = Utils.getDataFromSharedPreference(
                    this,
                    "PREF_KEY_MEMBER_TOKEN",
                    ""
            );
            if (!member_token.equals("")) {
                message();
            } else {
                WarningDialog dialog = new WarningDialog(this);
                dialog.setDialogTitle(getString(R.string.login));
                dialog.setDialogContent(getString(R.string.dialog_im_message));
                dialog.setOKBtnOnClickListener(getString(R.string.dialog_im_button),
                        v -> {
                            PrefsModule.getInstance().putLoginLog("216");
                            Intent intent = new Intent(this, EntryActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("LOGIN", "LOGIN_FROM_FRAGMENT");
                            bundle.putInt("BUNDLE_REQUEST_TYPE", 1427);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            dialog.dismiss();
                        });
                dialog.setCancelBtnOnClickListener(view1 -> dialog.dismiss());
                dialog.show();
            }
        } else if (id == R.id.lay_istage_agent_dial) {
            GA4RecordDataFormat format1 = new GA4RecordDataFormat();
            format1.setEventName("click_begin");
            format1.setScreenName("買屋 | House | AI煥裝");
            format1.setScreenClass("/buy/house/ai");
            format1.setEventCategory("app_buydetail_event");
            format1.setBlockName("app_buydetail_ai_bottom");
            format1.setTerm("phone");
            FirebaseEventUtils.logClick(this, format1);

            // The generated dispatcher checks CALL_PHONE and calls callPhone directly when it is
            // already granted; otherwise it requests the permission and finishes in
            // onRequestPermissionsResult.
            if (!"".equals(mMobileNumber)) {
                AiRenderListActivityPermissionsDispatcher.callPhoneWithPermissionCheck(this);
            }
        }
    }

    /**
     * Asks for confirmation before dialling. The number shown has its comma symbol replaced by the
     * extension label, followed by the calling notices. OK logs the call event and starts
     * ACTION_CALL with a URI built from the phone_call format resource.
     */
    @NeedsPermission({"android.permission.CALL_PHONE"})
    public void callPhone() {
        WarningDialog dialog = new WarningDialog(this);
        dialog.setDialogTitle(getString(R.string.call_warning_title));
        dialog.setDialogContent(mMobileNumber.replace(getString(R.string.symbol_comma), getString(R.string.extension)) + "\n" + getString(R.string.calling_announcement1) + getString(R.string.calling_announcement2) + getString(R.string.calling_announcement3));
        dialog.setOKBtnOnClickListener(
                view -> {
                    GA4RecordDataFormat format = new GA4RecordDataFormat();
                    format.setEventName("click_kpi");
                    format.setScreenName("買屋 | House | AI煥裝");
                    format.setScreenClass("/buy/house/ai");
                    format.setEventCategory("app_buydetail_event");
                    format.setBlockName("app_buydetail_ai_bottom");
                    format.setTerm("phone");
                    FirebaseEventUtils.logClick(this, format);

                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse(getString(R.string.phone_call, mMobileNumber)));
                    startActivityForResult(intent, 0);
                    dialog.dismiss();
                });
        dialog.setCancelBtnOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The screen draws its own back button, so the support action bar is hidden when one
        // exists.
        mToolbar = getSupportActionBar();
        if (mToolbar != null) {
            mToolbar.hide();
        }
        setContentView(R.layout.activity_ai_render_photo_list);
        // The view model must exist before the intent handling below, which may call
        // requestShopDetail on it.
        viewModelInit();
        viewInit();
        showHint();

        if (getIntent() != null) {
            caseId = getIntent().getStringExtra("BUNDLE_ITEM_CASE_ID");
            caseSid = getIntent().getStringExtra("BUNDLE_ITEM_CASE_SID");
            // A detail from the intent that already has shop info with a brand name is bound at
            // once. Otherwise the view model fetches the shop detail using the case ID of the POS
            // object, and the result reaches setShopDetail through shopDetailLiveData.
            if (getIntent().getSerializableExtra("BUNDLE_PARAMETER_ISTAGE_DETAIL") != null) {
                mDetail = (DetailObjects) getIntent().getSerializableExtra("BUNDLE_PARAMETER_ISTAGE_DETAIL");
                mObject = (PosDetail) getIntent().getSerializableExtra("BUNDLE_PARAMETER_DETAIL_POS_OBJECT");
                if (mDetail.getShopInfo() != null && !StringUtils.isBlank(mDetail.getShopInfo().getBrandName())) {
                    setShopDetail(mDetail);
                } else {
                    viewModel.requestShopDetail(mObject.getCaseID(), mObject);
                }
            } else {
                // Without the detail extra both objects are cleared, and the bottom bar keeps its
                // layout state until a detail arrives.
                mDetail = null;
                mObject = null;
            }
        }

        aiRenderTabListAdapter = new AiRenderTabListAdapter(this);
        //點選上方tab後編號自動置中
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerAiTabList.setLayoutManager(layoutManager);
        recyclerAiTabList.setAdapter(aiRenderTabListAdapter);

        aiPhotoListAdapter = new AiRenderPhotoListAdapter(this);
        recyclerAiPhotoList.setAdapter(aiPhotoListAdapter);
        mBack.setOnClickListener(view -> {
            GA4RecordDataFormat format = new GA4RecordDataFormat();
            format.setEventName("click_item");
            format.setScreenName("買屋 | House | AI煥裝");
            format.setScreenClass("/buy/house/ai");
            format.setEventCategory("app_buydetail_event");
            format.setBlockName("app_navtop_buydetail_ai");
            format.setTerm("close icon");
            FirebaseEventUtils.logClick(this, format);

            finish();
        });
        aiRenderTabListAdapter.setOnItemClickListener((position, item, itemView) -> {
            GA4RecordDataFormat format = new GA4RecordDataFormat();
            format.setEventName("click_item");
            format.setScreenName("買屋 | House | AI煥裝");
            format.setScreenClass("/buy/house/ai");
            format.setEventCategory("app_buydetail_event");
            format.setBlockName("app_navtop_buydetail_ai_toptab");
            format.setTerm(item.getName());
            FirebaseEventUtils.logClick(AiRenderListActivity.this, format);

            // Picking a tab returns the original-photo row to its unselected look and hides its
            // indicator.
            txtOriginalPhoto.setTextColor(getResources().getColor(com.google.zxing.client.android.R.color.status_text));
            viewOriginalPhoto.setBackgroundResource(R.drawable.shape_rectangle_white_1);
            viewOriginalPhoto.setVisibility(View.INVISIBLE);

            //點選上方tab後編號自動置中
            RecycleViewUtils.scrollToCenter(
                    layoutManager, recyclerAiTabList, position
            );

            // Stored before the switch so a photo click passes this tab's name as the viewer
            // title.
            currentTabItem = item;
            MatomoUtils.aiRenderStyle(
                    AiRenderListActivity.this,
                    caseSid,
                    String.valueOf(item.getId())
            );

            // Saves the current offset so that, after the new list arrives, the photo-list
            // observer returns to the same place, clamped to the new content height.
            pendingPhotoScrollY = aiPhotoScrollView.getScrollY();
            viewModel.switchRenderPhotoListView(caseId, item);
        });
        // The original-photo row acts as a pseudo-tab. It highlights itself, clears every tab
        // selection and sets the selected position to -1 so no tab stays marked. It then loads the
        // area-0 list from the view model, saving the scroll offset in the same way as a tab
        // click.
        linOriginalPhoto.setOnClickListener(view -> {
            txtOriginalPhoto.setTextColor(getResources().getColor(R.color.poi_item_summon));
            viewOriginalPhoto.setBackgroundResource(R.drawable.shape_rectangle_yellow);
            aiRenderTabListAdapter.deselectAllItems();
            aiRenderTabListAdapter.selectedItemPosition = -1;
            viewOriginalPhoto.setVisibility(View.VISIBLE);

            currentTabItem = viewModel.initRawRenderAreaId0();

            pendingPhotoScrollY = aiPhotoScrollView.getScrollY();
            viewModel.switchRenderPhotoListView(caseId, viewModel.initRawRenderAreaId0());

        });

        // Opens the full-screen viewer at the tapped index. The viewer receives the case ID, the
        // current area title, both detail objects and the adapter's whole photo list, so it can
        // page through the same photos.
        aiPhotoListAdapter.setOnItemClickListener(new AiRenderPhotoListAdapter.OnItemClickListener() {
            @Override
            public void onAiPhotoClick(int index, RawRenderPhoto.RenderPhoto item) {
                Intent intent = new Intent(
                        AiRenderListActivity.this,
                        AiRenderPhotoViewPagerActivity.class
                );
                Bundle bundle = new Bundle();
                bundle.putString("BUNDLE_ITEM_CASE_ID", mDetail.getCaseID());
                bundle.putString("BUNDLE_ITEM_AI_RENDER_TITLE", currentTabItem.getName());
                bundle.putInt("BUNDLE_ITEM_AI_RENDER_POSITION", index);
                intent.putExtras(bundle);
                intent.putExtra("BUNDLE_PARAMETER_ISTAGE_DETAIL", mDetail);
                intent.putExtra("BUNDLE_PARAMETER_DETAIL_POS_OBJECT", mObject);
                intent.putExtra("BUNDLE_ITEM_AI_RENDER_PHOTO_LIST", aiPhotoListAdapter.getData());
                startActivity(intent);
            }
        });
        // caseSid must be a decimal number string, because Integer.parseInt throws
        // NumberFormatException otherwise. The render data requested here arrives later through
        // the observers registered in viewModelInit.
        viewModel.fetch_API_087(caseId, Integer.parseInt(caseSid));
        // Defaults the current area to area 0, so a photo tapped before any tab is chosen still
        // has a title to pass on.
        currentTabItem = viewModel.initRawRenderAreaId0();
    }

    /**
     * Skips any explanation screen and goes straight to the system permission prompt.
     */
    @OnShowRationale({"android.permission.CALL_PHONE"})
    public void onShowRationale(PermissionRequest request) {
        request.proceed();
    }

    @OnPermissionDenied({"android.permission.CALL_PHONE"})
    public void onPermissionDenied() {
    }

    /**
     * Once the user has chosen never to be asked again, only a WarningDialog of type 5 is shown,
     * and no call is attempted.
     */
    @OnNeverAskAgain({"android.permission.CALL_PHONE"})
    public void onNeverAskAgain() {
        new WarningDialog(this, 5).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result to the dispatcher is what runs callPhone on a grant, or the denied
        // and never-ask callbacks otherwise.
        AiRenderListActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Logs a screen_view event each time the activity resumes, including when returning from the
     * photo viewer, the chat, the login screen or a call.
     */
    @Override
    public void onResume() {
        super.onResume();
        GA4RecordDataFormat format = new GA4RecordDataFormat();
        format.setEventName("screen_view");
        format.setScreenName("買屋 | House | AI煥裝");
        format.setScreenClass("/buy/house/ai");
        format.setEventCategory("app_buydetail_event");
        FirebaseEventUtils.logClick(this, format);
    }
}
