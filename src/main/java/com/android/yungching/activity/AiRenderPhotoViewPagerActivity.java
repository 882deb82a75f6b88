/*
 * Full-screen pager for AI-rendered room photos passed in the intent, with a caption of title,
 * room type and page count, and a bottom bar for the listing's shop that can start a chat or a
 * phone call. onCreate reads the photo list, title, start position and listing detail from the
 * intent. It fills the shop bar directly when the detail already carries a brand name, and
 * otherwise calls viewModel.requestShopDetail; values observed on shopDetailLiveData are applied
 * through setShopDetail. Page swipes update currentPosition and the caption, and calling goes
 * through AiRenderPhotoViewPagerActivityPermissionsDispatcher, which calls back into the
 * permission-annotated methods here.
 */
package com.android.yungching.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.yungching.data.RawRenderPhoto;
import com.android.yungching.data.api.wapi.objects.detail.DetailObjects;
import com.android.yungching.data.api.wapi.request.PosDetail;
import com.android.yungching.module.PrefsModule;
import com.android.yungching.mvvm.view.activity.NewChatActivity;
import com.android.yungching.mvvm.viewModel.AiRenderViewModel;
import com.android.yungching.utils.ImageUtils;
import com.android.yungching.utils.MatomoUtils;
import com.android.yungching.utils.Utils;
import com.android.yungching.view.HackyViewPager;
import com.android.yungching.view.WarningDialog;
import com.android.yungching.view.photoview.PhotoView;
import com.squareup.picasso.Picasso;

import veldedex.housefun.R;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * Pairs the class with AiRenderPhotoViewPagerActivityPermissionsDispatcher; callPhone,
 * onShowRationale, onPermissionDenied and onNeverAskAgain are the methods that dispatcher invokes.
 */
@RuntimePermissions
public class AiRenderPhotoViewPagerActivity extends BaseActivity implements View.OnClickListener {
    private final static String TAG = AiRenderPhotoViewPagerActivity.class.getSimpleName();
    ImageView mBack;
    TextView mPages;
    AiRenderViewModel viewModel;
    private RelativeLayout mBottomLayout;
    private TextView mShopName, mShopInfo;
    private ImageView mShopLeaderPhoto, mPhone;
    /**
     * Filled by setShopDetail from the shop phone; callPhone both shows and dials this value.
     */
    private String mMobileNumber = "";
    private PosDetail mObject;
    private DetailObjects mDetail;
    /**
     * Photo count, set once in onCreate; getCurrentPages uses it as the total in the page counter.
     */
    int mTotal;
    HackyViewPager mViewPager;
    TextView mTitle;
    ActionBar mToolbar;
    private String title = "";
    String caseId;
    /**
     * Zero-based page index, taken from the intent extra and then updated on every page selection.
     */
    private int currentPosition=0;
    /**
     * Replaced in onCreate by the list from the intent; the adapter is given that same list
     * instance.
     */
    private ArrayList<RawRenderPhoto.RenderPhoto> photoList=new ArrayList<RawRenderPhoto.RenderPhoto>();

    /**
     * These static helpers write into the given instance; the page-change listener and the
     * LiveData observer reach the activity through them.
     */
    public static void setCurrentPosition(AiRenderPhotoViewPagerActivity aiRenderPhotoViewPagerActivity, int position){
        aiRenderPhotoViewPagerActivity.currentPosition=position;
    }

    public static void updateShopDetail(AiRenderPhotoViewPagerActivity aiRenderPhotoViewPagerActivity, DetailObjects data){
        aiRenderPhotoViewPagerActivity.setShopDetail(data);
    }

    public static void updateDescription(AiRenderPhotoViewPagerActivity aiRenderPhotoViewPagerActivity, int newPosition){
        aiRenderPhotoViewPagerActivity.showDescription(newPosition);
    }

    /**
     * Expects a one-based position: for position 3 and total 10 it formats
     * ai_render_pic_page_index with "3" and "10". A total of 0, or a position beyond the total,
     * yields an empty caption.
     */
    private String getCurrentPages(int position, int total) {
        if (total > 0 && position <= total) {
            return getString(R.string.ai_render_pic_page_index, String.valueOf(position), String.valueOf(total));
        }
        return "";
    }

    /**
     * Builds one zoomable PhotoView per photo and loads its URL with Picasso, showing
     * default_image_tr until the image arrives.
     */
    public static class AiRenderPhotoViewPagerAdapter extends PagerAdapter{

        Context context;
        HackyViewPager pager;
        ArrayList<RawRenderPhoto.RenderPhoto> pictureList;

        public AiRenderPhotoViewPagerAdapter(Context context, HackyViewPager pager, ArrayList<RawRenderPhoto.RenderPhoto> pictureList){
            this.context=context;
            this.pager=pager;
            this.pictureList=pictureList;
        }

        @Override
        public int getCount() {
            return pictureList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the view itself as the page key, so an identity check is
            // enough.
            return (view == object);
        }

        @NonNull
        @Override
        public View instantiateItem(@NonNull ViewGroup container, final int position) {
            final PhotoView imageView = new PhotoView(container.getContext());

            Picasso.get()
                    .load(pictureList.get(position).getPhotoUrl())
                    .placeholder(R.drawable.default_image_tr)
                    .into(imageView);

            // The pager does not attach pages itself, so the view must be added to the container
            // here before it is returned as the key.
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The key is the view, so it is removed from the container directly.
            container.removeView((View) object);

        }
    }

    /**
     * If the stored PREF_KEY_USER_BLOCK flag is true, only an informational dialog with one OK
     * button appears. Otherwise OK logs the chat confirmation and opens NewChatActivity with topic
     * type 0, the case SID as topic tag and online-ask code "11", and cancel just closes the
     * dialog.
     */
    private void message() {
        if (Utils.getDataFromSharedPreference(this, "PREF_KEY_USER_BLOCK", false)) {
            WarningDialog warningDialog = new WarningDialog(this);
            warningDialog.setDialogTitle(getString(R.string.im_dialog_message_title));
            warningDialog.setDialogContent(getString(R.string.im_dialog_message_block));
            warningDialog.setOKBtnOnClickListener(getString(R.string.contact_me_ok), v -> {
                warningDialog.dismiss();
            });
            warningDialog.show();
        } else {
            WarningDialog warningDialog = new WarningDialog(this);
            warningDialog.setDialogTitle(getString(R.string.im_dialog_message_title));
            warningDialog.setDialogContent(getString(R.string.im_dialog_message_default));
            warningDialog.setOKBtnOnClickListener(getString(R.string.contact_me_ok), v -> {
                MatomoUtils.chatConfirm(this, "9", mDetail.getCaseSID());
                Intent intent = new Intent(this, NewChatActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("TopicType", 0);
                bundle.putString("TopicTag", mDetail == null ? null : mDetail.getCaseSID());
                bundle.putString("TopicOnlineAsk", "11");
                intent.putExtras(bundle);
                startActivity(intent);
                warningDialog.dismiss();
            });
            warningDialog.setCancelBtnOnClickListener(getString(R.string.cancel), v -> {
                warningDialog.dismiss();
            });
            warningDialog.show();
        }
    }

    /**
     * Shows the shop bar only when shop info exists with a non-empty shop ID. In every other case
     * the bar is INVISIBLE, so it keeps its space in the layout.
     */
    private void setShopDetail(DetailObjects data) {
        if (data.getShopInfo() != null) {
            if (!data.getShopInfo().getShopID().equals("")) {
                mBottomLayout.setVisibility(View.VISIBLE);
                if (StringUtils.isNotBlank(data.getCaseSID())) {
                    // The chat button appears only for brand type 1 and a non-blank case SID.
                    if (data.getShopInfo() != null && data.getShopInfo().getBrandType() == 1) {
                        ImageView chatIView = findViewById(R.id.lay_istage_agent_im);
                        chatIView.setOnClickListener(this);
                        chatIView.setVisibility(View.VISIBLE);
                    }
                }
                mMobileNumber = data.getShopInfo().getShopPhone();
                // The dial button appears only when a phone number is present.
                if (StringUtils.isNotBlank(mMobileNumber)) {
                    ImageView callIView = findViewById(R.id.lay_istage_agent_dial);
                    callIView.setVisibility(View.VISIBLE);
                    callIView.setOnClickListener(this);
                }
                ImageUtils.bindPhotoSticker(this, data.getShopInfo().getShopLeaderPic(), mShopLeaderPhoto);

                // The leader name line is hidden when the name is blank, otherwise formatted with
                // contact_leader_format.
                if (StringUtils.isBlank(data.getShopInfo().getShopLeaderName())) {
                    mShopName.setVisibility(View.GONE);
                } else {
                    mShopName.setVisibility(View.VISIBLE);
                    mShopName.setText(getString(R.string.contact_leader_format, data.getShopInfo().getShopLeaderName()));
                }
                mShopInfo.setText(data.getShopInfo().getShopName());
            } else {
                mBottomLayout.setVisibility(View.INVISIBLE);
            }
        } else {
            mBottomLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Takes the zero-based page index: for index 2 the title gets entry 2's room type appended,
     * and the counter shows page 3 of mTotal.
     */
    private void showDescription(int newPosition){
        String roomType=photoList.get(newPosition).getRoomType();
        mTitle.setText(title + " / " + roomType);
        mPages.setText(getCurrentPages(newPosition + 1, mTotal));
    }

    /**
     * Must run after setContentView, since it looks the views up in the inflated layout.
     */
    private void viewInit() {
        mBottomLayout = findViewById(R.id.lay_istage_bottom);
        mShopLeaderPhoto = findViewById(R.id.img_istage_photo);
        mShopName = findViewById(R.id.txt_istage_agent_name);
        mShopInfo = findViewById(R.id.txt_istage_shop_info);

        mBack = findViewById(R.id.img_back);
        mPages=findViewById(R.id.textView_pages);
        mTitle = findViewById(R.id.tv_toolbar_title);
        mViewPager = findViewById(R.id.view_pager);
    }

    /**
     * Gets AiRenderViewModel through its factory, scoped to this activity. The observer follows
     * the activity lifecycle, so shop detail that arrives later refreshes the bottom bar.
     */
    private void viewModelInit(){
        viewModel =
                new ViewModelProvider(this, new AiRenderViewModel.AiRenderFactory(this)).get(AiRenderViewModel.class);
        viewModel.shopDetailLiveData.observe(this, new Observer<DetailObjects>() {
            @Override
            public void onChanged(DetailObjects data) {
                updateShopDetail(AiRenderPhotoViewPagerActivity.this, data);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The action bar is hidden; the layout provides its own back button and title.
        mToolbar = getSupportActionBar();
        if (mToolbar != null) {
            mToolbar.hide();
        }

        // Through BaseActivity this also installs the system-bar inset padding.
        setContentView(R.layout.activity_ai_render_photo_view_pager);

        viewModelInit();

        viewInit();

        // The views are bound above, before the intent is read, because setShopDetail may run
        // right away below.
        if(getIntent()!=null) {
            caseId = getIntent().getStringExtra("BUNDLE_ITEM_CASE_ID");
            if (getIntent().getSerializableExtra("BUNDLE_PARAMETER_ISTAGE_DETAIL") != null) {
                mDetail = (DetailObjects) getIntent().getSerializableExtra("BUNDLE_PARAMETER_ISTAGE_DETAIL");
                mObject  = (PosDetail) getIntent().getSerializableExtra("BUNDLE_PARAMETER_DETAIL_POS_OBJECT");
                // A detail whose shop info already has a brand name is shown as it is; otherwise
                // the shop detail is requested by the case ID of the position object.
                if(mDetail.getShopInfo() != null && !StringUtils.isBlank(mDetail.getShopInfo().getBrandName())){
                    setShopDetail(mDetail);
                }else{
                    viewModel.requestShopDetail(mObject.getCaseID(), mObject);
                }
            } else {
                mDetail = null;
                mObject=null;
            }

            // currentPosition defaults to 0 when no position extra is passed.
            photoList = (ArrayList<RawRenderPhoto.RenderPhoto>) getIntent().getSerializableExtra("BUNDLE_ITEM_AI_RENDER_PHOTO_LIST");
            title = getIntent().getStringExtra("BUNDLE_ITEM_AI_RENDER_TITLE");
            currentPosition = getIntent().getIntExtra("BUNDLE_ITEM_AI_RENDER_POSITION", 0);
        }

        mBack.setOnClickListener(v -> {
            finish();
        });

        AiRenderPhotoViewPagerAdapter mAdapter=new AiRenderPhotoViewPagerAdapter(this, mViewPager, photoList);

        mViewPager.setAdapter(mAdapter);
        // The listener is added only after this call, so this initial selection fires no
        // onPageSelected, and the first caption is drawn by hand below.
        mViewPager.setCurrentItem(currentPosition);

        // Must be set before showDescription so the first counter has its total.
        mTotal=photoList.size();

        showDescription(currentPosition);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the stored index and the caption in step with the visible page.
                setCurrentPosition(AiRenderPhotoViewPagerActivity.this, position);
                updateDescription(AiRenderPhotoViewPagerActivity.this, position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Reached only with CALL_PHONE granted, through the dispatcher. The confirmation text replaces
     * each comma in the number with the extension string and appends the calling notice. OK starts
     * ACTION_CALL on the phone_call URI built from the raw number.
     */
    @NeedsPermission({Manifest.permission.CALL_PHONE})
    public void callPhone() {
        WarningDialog warningDialog = new WarningDialog(this);
        warningDialog.setDialogTitle(getString(R.string.call_warning_title));
        warningDialog.setDialogContent(mMobileNumber.replace(getString(R.string.symbol_comma), getString(R.string.extension))
                + "\n" + getString(R.string.calling_announcement1) + getString(R.string.calling_announcement2)
                + getString(R.string.calling_announcement3));
        warningDialog.setOKBtnOnClickListener(view -> {
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse(getString(R.string.phone_call, mMobileNumber)));
            startActivityForResult(intent, 0);
            warningDialog.dismiss();
        });
        warningDialog.setCancelBtnOnClickListener(view -> warningDialog.dismiss());
        warningDialog.show();
    }

    /**
     * The chat button records the click, then needs a stored member token. The dial button goes
     * through the permission dispatcher.
     */
    @Override
    public void onClick(View view) { int id = view.getId();
        if (id == R.id.lay_istage_agent_im) {
            //即時通訊點擊統計
            MatomoUtils.chat(this, "9", mDetail.getCaseSID());
            // An empty token means no member is logged in, so a login prompt is offered instead.
            if (!Utils.getDataFromSharedPreference(this, "PREF_KEY_MEMBER_TOKEN", "").equals("")) {
                message();
            } else {
                WarningDialog dialog = new WarningDialog(this);
                dialog.setDialogTitle(getString(R.string.login));
                dialog.setDialogContent(getString(R.string.dialog_im_message));
                // OK logs login source "216" and opens EntryActivity with request type 1427.
                dialog.setOKBtnOnClickListener(getString(R.string.dialog_im_button), view1 -> {
                    PrefsModule.getInstance().putLoginLog("216");

                    Intent intent = new Intent(this, EntryActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("LOGIN", "LOGIN_FROM_FRAGMENT");
                    bundle.putInt("BUNDLE_REQUEST_TYPE", 1427);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    dialog.dismiss();
                });
                dialog.setCancelBtnOnClickListener(v -> {
                    dialog.dismiss();
                });
                dialog.show();
            }
        } else if (id == R.id.lay_istage_agent_dial && mMobileNumber != "") {
            AiRenderPhotoViewPagerActivityPermissionsDispatcher.callPhoneWithPermissionCheck(this);
        }
    }

    /**
     * Forwards the result to the dispatcher, which acts only on its own request code 3.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AiRenderPhotoViewPagerActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Goes straight on to the system permission dialog without showing an explanation.
     */
    @OnShowRationale({Manifest.permission.CALL_PHONE})
    public void onShowRationale(PermissionRequest request) {
        request.proceed();
    }

    /**
     * A plain denial is left silent.
     */
    @OnPermissionDenied({Manifest.permission.CALL_PHONE})
    public void onPermissionDenied() {
    }

    /**
     * When the user has blocked further prompts, a WarningDialog is shown instead.
     */
    @OnNeverAskAgain({Manifest.permission.CALL_PHONE})
    public void onNeverAskAgain() {
        new WarningDialog(this, 5).show();
    }
}
