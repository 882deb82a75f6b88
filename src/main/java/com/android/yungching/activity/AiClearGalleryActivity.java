/*
 * Shows a listing's photos in one vertical list, where each photo can be viewed as its original or
 * its AI-cleared version, plus a bottom bar with the shop's contact details. onCreate reads the
 * photo list as JSON and an optional listing detail from the intent, then builds a
 * header-plus-photos RecyclerView. The two tabs flip the photo adapter's mode while holding the
 * scroll position steady. The shop bar is filled either straight from the intent detail or, when
 * the brand name is missing, from a ViewModel request whose LiveData result goes to setShopDetail.
 * The bar's chat and dial buttons go through login, block and CALL_PHONE permission checks before
 * opening chat or the dialer.
 */
package com.android.yungching.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.android.yungching.adapter.AiHeaderAdapter;
import com.android.yungching.adapter.AiPhotoAdapter;
import com.android.yungching.data.GA4RecordDataFormat;
import com.android.yungching.data.api.wapi.objects.detail.DetailObjects;
import com.android.yungching.data.api.wapi.objects.detail.Pictures;
import com.android.yungching.data.api.wapi.request.PosDetail;
import com.android.yungching.module.PrefsModule;
import com.android.yungching.mvvm.view.activity.NewChatActivity;
import com.android.yungching.mvvm.viewModel.AiClearGalleryViewModel;
import com.android.yungching.utils.FirebaseEventUtils;
import com.android.yungching.utils.ImageUtils;
import com.android.yungching.utils.MatomoUtils;
import com.android.yungching.utils.Utils;
import com.android.yungching.view.WarningDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import veldedex.housefun.R;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

/**
 * AI 清空圖片展示頁面
 * 顯示原圖與 AI 清空圖的切換功能
 */
@RuntimePermissions
public class AiClearGalleryActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key that tells AiPhotoDetailActivity whether the tapped photo was shown in its
     * cleared or its original form.
     */
    private static final String EXTRA_USE_CLEAR = "extra_use_clear";
    // 標題 Header 佔用的項目數
    private static final int HEADER_COUNT = 1;
    private static final String TAG = AiClearGalleryActivity.class.getSimpleName();

    /**
     * Created in viewModelInit, which must run before the intent is read, because the shop-detail
     * request at the start of onCreate goes through it.
     */
    AiClearGalleryViewModel viewModel;
    RecyclerView recycler;
    ImageView mBack;
    LinearLayout tabOriginal;
    LinearLayout tabClear;
    TextView txtOriginal;
    TextView txtClear;
    View indicatorOriginal;
    View indicatorClear;
    /**
     * Photo adapter that holds the current original/cleared mode; lockAndSwapMode changes it
     * through setUseClear.
     */
    AiPhotoAdapter adapter;
    /**
     * Kept as a field because the scroll helpers call scrollToPositionWithOffset and
     * findViewByPosition on it after onCreate returns.
     */
    LinearLayoutManager layoutManager;

    // Pictures to display
    private ArrayList<Pictures> mPictures = new ArrayList<>();

    // Shop team data
    private RelativeLayout mBottomLayout;
    /**
     * Shop bar views, bound before the intent is read so setShopDetail can fill them, or the bar
     * can be hidden, during onCreate.
     */
    private ImageView mShopLeaderPhoto;
    private TextView mShopName;
    private TextView mShopInfo;
    // Current shop detail + contact phone for dial
    private DetailObjects mDetail;
    /**
     * Listing request object from the intent; its case ID feeds the shop-detail request and it is
     * passed on to the detail screen.
     */
    private PosDetail mObject;
    /**
     * Starts empty, so the dial branch in onClick does nothing until setShopDetail stores a shop
     * phone.
     */
    private String mMobileNumber = "";

    /**
     * Zero-based index into mPictures, not a RecyclerView position; the header offset is added
     * only in scrollToIndexCompletelyVisible.
     */
    private int mCurrentIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_clear_gallery);

        // Registers the LiveData observer first, so a shop detail requested further down is
        // delivered to setShopDetail.
        viewModelInit();
        // Bind shop team views
        mBottomLayout = findViewById(R.id.lay_istage_bottom);
        mShopLeaderPhoto = findViewById(R.id.img_istage_photo);
        mShopName = findViewById(R.id.txt_istage_agent_name);
        mShopInfo = findViewById(R.id.txt_istage_shop_info);

        // Read AI pictures data from intent
        String aiPicturesJson = null;
        if (getIntent() != null) {
            aiPicturesJson = getIntent().getStringExtra("BUNDLE_AI_PICTURES_JSON");
            // Defaults to the first photo when the extra is absent.
            mCurrentIndex = getIntent().getIntExtra("BUNDLE_CURRENT_PHOTO", 0);

            // Load detail data if available (for shop info)
            if (getIntent().getSerializableExtra("BUNDLE_PARAMETER_ISTAGE_DETAIL") != null) {
                mDetail = (DetailObjects) getIntent().getSerializableExtra("BUNDLE_PARAMETER_ISTAGE_DETAIL");
                mObject = (PosDetail) getIntent().getSerializableExtra("BUNDLE_PARAMETER_DETAIL_POS_OBJECT");

                // 如果 brandName 已存在則即時顯示；否則呼叫 API
                if (mDetail != null && mDetail.getShopInfo() != null && !StringUtils.isBlank(mDetail.getShopInfo().getBrandName())) {
                    setShopDetail(mDetail);
                } else if (mObject != null) {
                    viewModel.requestShopDetail(mObject.getCaseID(), mObject);
                } else {
                    mBottomLayout.setVisibility(View.INVISIBLE);
                }
            } else {
                // Both are cleared so the click listener below adds no detail or listing extras to
                // the detail intent.
                mDetail = null;
                mObject = null;
                // 無明細內容，預設隱藏
                mBottomLayout.setVisibility(View.INVISIBLE);
            }
        }

        // If parsing throws, the assignment never happens and mPictures keeps its empty initial
        // list, so the adapter still gets a list.
        if (aiPicturesJson != null) {
            try {
                Type type = new TypeToken<ArrayList<Pictures>>() {}.getType();
                mPictures = new Gson().fromJson(aiPicturesJson, type);
            } catch (Exception e) {
                Log.e(TAG, "Parse pictures failed", e);
            }
        }

        // Log received AI clear gallery data in readable format
        Log.d(TAG, "接收到圖片數量: " + (mPictures == null ? 0 : mPictures.size()) + "，目前索引: " + mCurrentIndex);
        if (mPictures != null && !mPictures.isEmpty()) {
            for (int i = 0; i < mPictures.size(); i++) {
                Pictures item = mPictures.get(i);
                Log.d(TAG, String.format("Item %d:\n  原圖: %s\n  AI清空: %s",
                        i + 1,
                        item.getUrl() != null ? item.getUrl() : "null",
                        item.getClearUrl() != null ? item.getClearUrl() : "null"));
            }
        }

        // Init views
        mBack = findViewById(R.id.img_back);
        tabOriginal = findViewById(R.id.tab_original);
        tabClear = findViewById(R.id.tab_clear);
        indicatorOriginal = findViewById(R.id.view_indicator_original);
        indicatorClear = findViewById(R.id.view_indicator_clear);
        txtOriginal = findViewById(R.id.txt_original);
        txtClear = findViewById(R.id.txt_clear);
        recycler = findViewById(R.id.recycler_photo_list);

        // Setup RecyclerView with concat adapter: header + existing photo adapter
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recycler.setLayoutManager(layoutManager);
        recycler.setNestedScrollingEnabled(true);
        // This header is the single item counted by HEADER_COUNT, so photo index i sits at adapter
        // position i + 1.
        AiHeaderAdapter headerAdapter = new AiHeaderAdapter(getString(R.string.view_ai_clear_hint));

        adapter = new AiPhotoAdapter(this, mPictures, true);
        // ISOLATED_STABLE_IDS has ConcatAdapter keep each child adapter's stable IDs apart, so IDs
        // from the header and photo adapters cannot collide.
        ConcatAdapter concatAdapter = new ConcatAdapter(
                new ConcatAdapter.Config.Builder()
                        .setStableIdMode(ConcatAdapter.Config.StableIdMode.ISOLATED_STABLE_IDS)
                        .build(),
                headerAdapter,
                adapter
        );
        recycler.setAdapter(concatAdapter);
        // The whole list is sent again as JSON, so the detail screen gets every photo and starts
        // at the tapped position; any failure building or starting the intent is only logged.
        adapter.setOnItemClickListener((view, position, pictures, isUseClear) -> {
            // 開啟失敗時僅記錄錯誤
            try {
                Intent intent = new Intent(this, AiPhotoDetailActivity.class);
                intent.putExtra("BUNDLE_AI_PICTURES_JSON", new Gson().toJson(mPictures));
                intent.putExtra("BUNDLE_CURRENT_PHOTO", position);
                // 透傳目前圖片是來自原圖 或 AI 清除
                intent.putExtra(EXTRA_USE_CLEAR, isUseClear);

                // 有資料時才傳遞 Detail 和 pos 物件
                if (mDetail != null) {
                    intent.putExtra("BUNDLE_PARAMETER_ISTAGE_DETAIL", mDetail);
                }
                if (mObject != null) {
                    intent.putExtra("BUNDLE_PARAMETER_DETAIL_POS_OBJECT", mObject);
                }
                startActivity(intent);
            } catch (Exception e) {
                Log.e(TAG, "Start AiPhotoDetailActivity failed", e);
            }
        });

        // 預設顯示 AI 清空分頁
        applyTabUI(true);

        // 滾動到目前索引圖片的上緣，並加入可見度校正（視主內容高度決定是否需要多滑）
        if (mCurrentIndex > 0) {
            recycler.post(() -> scrollToIndexCompletelyVisible(mCurrentIndex));
        }

        // Back
        mBack.setOnClickListener(v -> {
            GA4RecordDataFormat ga4RecordDataFormat = new GA4RecordDataFormat();
            ga4RecordDataFormat.setEventName("click_item");
            ga4RecordDataFormat.setScreenName("買屋搜尋 | 物件明細頁 | AI清空");
            ga4RecordDataFormat.setScreenClass("/buy/house/clear");
            ga4RecordDataFormat.setEventCategory("app_buydetail_event");
            ga4RecordDataFormat.setBlockName("app_navtop_buydetail_clear");
            ga4RecordDataFormat.setTerm("close icon");
            FirebaseEventUtils.logClick(this, ga4RecordDataFormat);
            finish();
        });

        // Tab actions
        tabOriginal.setOnClickListener(v -> selectOriginalTab());
        tabClear.setOnClickListener(v -> selectClearTab());
    }

    /**
     * 選擇原圖 tab 並切換到原圖模式
     */
    private void selectOriginalTab() {
        // Logs the original-tab click, then switches the adapter out of cleared mode.
        GA4RecordDataFormat ga = new GA4RecordDataFormat();
        ga.setEventName("click_item");
        ga.setScreenName("買屋搜尋 | 物件明細頁 | AI清空");
        ga.setScreenClass("/buy/house/clear");
        ga.setEventCategory("app_buydetail_event");
        ga.setBlockName("app_navtop_buydetail_clear_toptab");
        ga.setTerm("原圖");
        FirebaseEventUtils.logClick(this, ga);
        lockAndSwapMode(false);
    }

    /**
     * 選擇清空 tab 並切換到 AI 清空圖片模式
     */
    private void selectClearTab() {
        // Same event as the original tab apart from the term, then switches the adapter into
        // cleared mode.
        GA4RecordDataFormat ga = new GA4RecordDataFormat();
        ga.setEventName("click_item");
        ga.setScreenName("買屋搜尋 | 物件明細頁 | AI清空");
        ga.setScreenClass("/buy/house/clear");
        ga.setEventCategory("app_buydetail_event");
        ga.setBlockName("app_navtop_buydetail_clear_toptab");
        ga.setTerm("清空");
        FirebaseEventUtils.logClick(this, ga);
        lockAndSwapMode(true);
    }

    /**
     * 切換原圖 / AI 清空模式：
     * 即時更新分頁 UI，停止目前的捲動，
     * 並關閉 ItemAnimator 的變更動畫，避免整表 rebind 造成的動畫；
     * 切換後於下一幀還原原本的捲動位置。
     */
    private void lockAndSwapMode(boolean useClear) {
        // The tab visuals change first. The offset must be read before setUseClear, because the
        // rebind can change item heights and so the offset.
        applyTabUI(useClear);
        // Save scroll position
        int oldOffset = recycler.computeVerticalScrollOffset();

        // Stops any fling so the offset cannot move between saving it and restoring it.
        recycler.stopScroll();
        RecyclerView.ItemAnimator ia = recycler.getItemAnimator();
        // Turning off change animations prevents a cross-fade on every rebound item. Nothing here
        // turns them back on.
        if (ia instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) ia).setSupportsChangeAnimations(false);
        }

        // Change to clear mode
        adapter.setUseClear(useClear);

        // Restore scroll position
        recycler.post(() -> {
            int newOffset = recycler.computeVerticalScrollOffset();
            int delta = newOffset - oldOffset;
            if (delta != 0) recycler.scrollBy(0, -delta);   // 逆向滾動抵銷位移差
        });
    }

    /**
     * 可視化套用：控制底線顯示與文字顏色，讓使用者能快速辨識目前選取的分頁。
     */
    private void applyTabUI(boolean isClear) {
        // The selected tab gets a visible underline and the highlight color; the other tab gets an
        // invisible underline and white text.
        if (isClear) {
            indicatorOriginal.setVisibility(View.INVISIBLE);
            indicatorClear.setVisibility(View.VISIBLE);
            txtOriginal.setTextColor(ContextCompat.getColor(this, android.R.color.white));
            txtClear.setTextColor(ContextCompat.getColor(this, R.color.poi_item_summon));
        } else {
            indicatorOriginal.setVisibility(View.VISIBLE);
            indicatorClear.setVisibility(View.INVISIBLE);
            txtOriginal.setTextColor(ContextCompat.getColor(this, R.color.poi_item_summon));
            txtClear.setTextColor(ContextCompat.getColor(this, android.R.color.white));
        }
    }

    /**
     * 將本頁 RecyclerView 捲動到目標索引，並確保此圖片整體（上下緣）都在可視範圍內。
     *
     * 邏輯重點：
     * - 由於我們用 ConcatAdapter 讓標題列與圖片列共用同一個 RecyclerView，因此圖片 item 的實際 Position = index + 1（第 0 個是標題 Header）。
     * - 先用 scrollToPositionWithOffset 將目標放到頂部偏移為 0 的位置；
     * - 在下一個繪製幀（recycler.post）中，若目標 View 還未建立，再多排一輪；
     * - 完成後調用 adjustCompletelyVisible 判斷是否因卡片較高而上下緣被裁切，若是則用微幅 smoothScrollBy 補齊。
     */
    private void scrollToIndexCompletelyVisible(int index) {
        // Nothing to scroll to with no photos; layoutManager is checked because this runs from a
        // posted task.
        if (mPictures == null || mPictures.isEmpty() || layoutManager == null) return;

        // 夾到合法範圍，避免傳進來的索引越界；並把圖片索引轉換為 RecyclerView 的實體 Position（Header 佔 0）
        int safeIndex = Math.max(0, Math.min(index, mPictures.size() - 1));
        int realPos = safeIndex + HEADER_COUNT;

        // 先捲到目標位於頂部、偏移為 0 的位置。
        layoutManager.scrollToPositionWithOffset(realPos, 0);

        recycler.post(() -> {
            // 目標 View 尚未出現在版面上時，再送一次任務等下一輪再處理。
            View targetView = layoutManager.findViewByPosition(realPos);
            if (targetView == null) {
                recycler.post(() -> adjustCompletelyVisible(realPos));
                return;
            }
            // 已找到目標 View：直接做可見度校正。
            adjustCompletelyVisible(realPos);
        });
    }

    /**
     * 若目標圖片的上緣/下緣被 RecyclerView 的上下內距（padding）裁切，就用微幅捲動補齊。
     * 不會改變 RecyclerView 本身 height，只校正捲動量，因此不影響主內容顯示高度。
     */
    private void adjustCompletelyVisible(int position) {
        // Only views currently laid out can be measured; if the target is not, no correction is
        // made.
        View v = layoutManager.findViewByPosition(position);
        if (v == null) return;

        // Top and bottom bounds are measured inside the padding, in the RecyclerView's own
        // coordinates, which is what getTop and getBottom of a child use.
        int paddingTopPx = recycler.getPaddingTop();
        int bottomBoundary = recycler.getHeight() - recycler.getPaddingBottom();

        int top = v.getTop();
        int bottom = v.getBottom();

        int dy = 0;
        // A negative dy scrolls up. Example: padding top 24 and item top 10 give dy -14. Bottom
        // case: height 1000 and padding bottom 40 give a bound of 960; an item bottom of 1000
        // gives dy 40. Top clipping is checked first, so an item taller than the space is aligned
        // to its top.
        if (top < paddingTopPx) {
            // 目標上緣被上內距裁切：需要往上多看一點 → 以像素量 smoothBy 微捲
            dy = top - paddingTopPx;
            recycler.smoothScrollBy(0, dy);
        } else if (bottom > bottomBoundary) {
            // 目標下緣被下內距裁切：需要往下多看一點 → 微捲
            dy = bottom - bottomBoundary;
            recycler.smoothScrollBy(0, dy);
        }
    }

    /**
     * ViewModel初始化
     */
    private void viewModelInit() {
        // The factory receives this activity; the ViewModel is scoped to the activity's lifecycle.
        viewModel = new ViewModelProvider(this, new AiClearGalleryViewModel.AiClearGalleryFactory(this))
                .get(AiClearGalleryViewModel.class);

        // The observer is tied to this activity's lifecycle; setShopDetail handles a null emission
        // by hiding the bar.
        viewModel.shopDetailLiveData.observe(this, this::setShopDetail);
    }

    /**
     * 顯示店鋪資訊
     */
    private void setShopDetail(DetailObjects data) {
        // Stores the data as mDetail so later chat and detail intents use the newest detail,
        // whether it came from the intent or the request.
        if (data != null && data.getShopInfo() != null) {
            mDetail = data;

            // A blank shop ID hides the bar even when other shop fields are present.
            if (!StringUtils.isBlank(data.getShopInfo().getShopID())) {
                mBottomLayout.setVisibility(View.VISIBLE);
                // 線上問按鈕
                if (!StringUtils.isBlank(data.getCaseSID()) && data.getShopInfo().getBrandType() == 1) {
                    ImageView agentIm = findViewById(R.id.lay_istage_agent_im);
                    agentIm.setOnClickListener(AiClearGalleryActivity.this);
                    agentIm.setVisibility(View.VISIBLE);
                }
                // 聯絡電話
                mMobileNumber = data.getShopInfo().getShopPhone();
                if (StringUtils.isNotBlank(mMobileNumber)) {
                    ImageView agentDial = findViewById(R.id.lay_istage_agent_dial);
                    agentDial.setVisibility(View.VISIBLE);
                    agentDial.setOnClickListener(AiClearGalleryActivity.this);
                }
                ImageUtils.bindPhotoSticker(this,
                        data.getShopInfo().getShopLeaderPic(),
                        mShopLeaderPhoto);
                // 負責人姓名
                if (StringUtils.isBlank(data.getShopInfo().getShopLeaderName())) {
                    mShopName.setVisibility(View.GONE);
                } else {
                    mShopName.setVisibility(View.VISIBLE);
                    mShopName.setText(getString(R.string.contact_leader_format, data.getShopInfo().getShopLeaderName()));
                }
                // 店名
                mShopInfo.setText(data.getShopInfo().getShopName());
            } else {
                mBottomLayout.setVisibility(View.INVISIBLE);
            }
        } else {
            mBottomLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 立即聯絡
     */
    private void message() {
        // Users with the block flag set (default false) get an information dialog only, with no
        // route to chat.
        if (Utils.getDataFromSharedPreference(this, "PREF_KEY_USER_BLOCK", false)) {
            WarningDialog mFailDialog = new WarningDialog(this);
            mFailDialog.setDialogTitle(getString(R.string.im_dialog_message_title));
            mFailDialog.setDialogContent(getString(R.string.im_dialog_message_block));
            mFailDialog.setOKBtnOnClickListener(getString(R.string.contact_me_ok),
                    v1 -> mFailDialog.dismiss());
            mFailDialog.show();
        } else {
            WarningDialog mFailDialog = new WarningDialog(this);
            mFailDialog.setDialogTitle(getString(R.string.im_dialog_message_title));
            mFailDialog.setDialogContent(getString(R.string.im_dialog_message_default));
            mFailDialog.setOKBtnOnClickListener(getString(R.string.contact_me_ok),
                    v12 -> {
                        // The case SID goes both to the Matomo confirm event and, as TopicTag, to
                        // the chat screen; both are null when no detail is loaded.
                        String inquiryId = null;
                        if (mDetail != null) {
                            inquiryId = mDetail.getCaseSID();
                        }
                        MatomoUtils.chatConfirm(AiClearGalleryActivity.this, "9", inquiryId);
                        Intent intent = new Intent(AiClearGalleryActivity.this, NewChatActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("TopicType", 0);
                        String topic_tag = null;
                        if (mDetail != null) {
                            topic_tag = mDetail.getCaseSID();
                        }
                        bundle.putString("TopicTag", topic_tag);
                        // Fixed chat topic values expected by NewChatActivity; the dialog closes
                        // once chat is started.
                        bundle.putString("TopicOnlineAsk", "11");
                        intent.putExtras(bundle);
                        startActivity(intent);
                        mFailDialog.dismiss();
                    });
            mFailDialog.setCancelBtnOnClickListener(getString(R.string.cancel),
                    v13 -> mFailDialog.dismiss());
            mFailDialog.show();
        }
    }

    /**
     * Called through the generated callPhoneWithPermissionCheck, so it runs only once CALL_PHONE
     * has been granted.
     */
    @NeedsPermission({"android.permission.CALL_PHONE"})
    public void callPhone() {
        WarningDialog callPhoneDialog = new WarningDialog(this);
        callPhoneDialog.setDialogTitle(getString(R.string.call_warning_title));
        String phoneNumber = mMobileNumber;
        // Commas are replaced for the displayed number only; the tel URI below is built from the
        // unmodified mMobileNumber.
        if (phoneNumber.contains(getString(R.string.symbol_comma))) {
            phoneNumber = phoneNumber.replace(getString(R.string.symbol_comma), getString(R.string.extension));
        }
        callPhoneDialog.setDialogContent(phoneNumber + "\n"
                + getString(R.string.calling_announcement1)
                + getString(R.string.calling_announcement2)
                + getString(R.string.calling_announcement3));
        // The KPI event is logged only when the user confirms the call, not when the dialog opens.
        callPhoneDialog.setOKBtnOnClickListener(v -> {
            //Google Analytics
            GA4RecordDataFormat ga4RecordDataFormat = new GA4RecordDataFormat();
            ga4RecordDataFormat.setEventName("click_kpi");
            ga4RecordDataFormat.setScreenName("買屋搜尋 | 物件明細頁 | AI清空");
            ga4RecordDataFormat.setScreenClass("/buy/house/clear");
            ga4RecordDataFormat.setEventCategory("app_buydetail_event");
            ga4RecordDataFormat.setBlockName("app_navtop_buydetail_clear_bottom");
            ga4RecordDataFormat.setTerm("phone");
            FirebaseEventUtils.logClick(AiClearGalleryActivity.this, ga4RecordDataFormat);

            Intent callIntent = new Intent(Intent.ACTION_CALL);
            callIntent.setData(Uri.parse(getString(R.string.phone_call, mMobileNumber)));
            startActivityForResult(callIntent, 0);
            callPhoneDialog.dismiss();
        });
        callPhoneDialog.setCancelBtnOnClickListener(v -> callPhoneDialog.dismiss());
        callPhoneDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Hands the result to the generated dispatcher, which runs callPhone if CALL_PHONE was
        // just granted.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AiClearGalleryActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onClick(View v) {
        // Only the chat and dial buttons wired in setShopDetail send clicks here; any other view
        // is ignored.
        int viewId = v.getId();
        if (viewId == R.id.lay_istage_agent_im) {
            //Google Analytics
            GA4RecordDataFormat ga3RecordDataFormat = new GA4RecordDataFormat();
            ga3RecordDataFormat.setEventName("click_im");
            ga3RecordDataFormat.setScreenName("買屋搜尋 | 物件明細頁 | AI清空");
            ga3RecordDataFormat.setScreenClass("/buy/house/clear");
            ga3RecordDataFormat.setEventCategory("app_buydetail_event");
            ga3RecordDataFormat.setBlockName("app_navtop_buydetail_clear_bottom");
            ga3RecordDataFormat.setTerm("線上問");
            FirebaseEventUtils.logClick(this, ga3RecordDataFormat);

            String inquiryId = null;
            if (mDetail != null) {
                inquiryId = mDetail.getCaseSID();
            }
            MatomoUtils.chat(this, "9", inquiryId);
            // A non-empty member token means logged in and leads to the contact dialog; otherwise
            // a dialog offers to open the login screen.
            if (!Utils.getDataFromSharedPreference(
                    this,
                    "PREF_KEY_MEMBER_TOKEN", "").equals("")) {
                // 已登入：顯示聯絡確認
                message();

            } else {
                // 跳到登入
                WarningDialog mFailDialog = new WarningDialog(this);
                mFailDialog.setDialogTitle(getString(R.string.login));
                mFailDialog.setDialogContent(getString(R.string.dialog_im_message));
                mFailDialog.setOKBtnOnClickListener(getString(R.string.dialog_im_button),
                        v12 -> {
                            // The login log code and request type are fixed values passed to the
                            // login flow.
                            PrefsModule.getInstance().putLoginLog("216");

                            Intent intent = new Intent(AiClearGalleryActivity.this, EntryActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("LOGIN", "LOGIN_FROM_FRAGMENT");
                            bundle.putInt("BUNDLE_REQUEST_TYPE", 1427);
                            intent.putExtras(bundle);
                            AiClearGalleryActivity.this.startActivity(intent);
                            mFailDialog.dismiss();
                        });

                mFailDialog.setCancelBtnOnClickListener(v1 -> mFailDialog.dismiss());

                mFailDialog.show();
            }
        } else if (viewId == R.id.lay_istage_agent_dial) {
            //Google Analytics
            GA4RecordDataFormat ga2RecordDataFormat = new GA4RecordDataFormat();
            ga2RecordDataFormat.setEventName("click_begin");
            ga2RecordDataFormat.setScreenName("買屋搜尋 | 物件明細頁 | AI清空");
            ga2RecordDataFormat.setScreenClass("/buy/house/clear");
            ga2RecordDataFormat.setEventCategory("app_buydetail_event");
            ga2RecordDataFormat.setBlockName("app_navtop_buydetail_clear_bottom");
            ga2RecordDataFormat.setTerm("phone");
            FirebaseEventUtils.logClick(this, ga2RecordDataFormat);

            // Logs the dial tap even with no number, but only asks for permission when a number
            // has been stored.
            if (!"".equals(mMobileNumber)) {
                AiClearGalleryActivityPermissionsDispatcher.callPhoneWithPermissionCheck(AiClearGalleryActivity.this);
            }
        }
    }

}
