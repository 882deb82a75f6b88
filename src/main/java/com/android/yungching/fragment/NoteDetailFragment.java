/*
 * Shows and edits the house note for one case: it loads the note from the server, fills a header
 * (title, address, price, struck-through old price, picture, memo), a star rating, a hoped-for
 * price and a tag list, and saves them back. The case ids come from the activity intent in
 * onCreate, the views are bound in onCreateView, and the adapter, rating descriptions and the two
 * PosNoteDetail snapshots are built in onActivityCreated. onResume then sets up the toolbar
 * "complete" button and, if nothing is loaded yet, calls startRequestData. checkData enables that
 * button whenever a rating, a hoped price or a checked tag is present, and commit sends the update
 * and goes back. Memo edits are sent separately through onOKBtnClick, and isChange compares
 * oriObject with the live values so callers can ask about unsaved edits.
 */
package com.android.yungching.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.android.yungching.activity.SubActivity;
import com.android.yungching.adapter.NoteObjectAdapter;
import com.android.yungching.bus.BusProvider;
import com.android.yungching.bus.NoteEvent;
import com.android.yungching.data.ConnectionException;
import com.android.yungching.data.GA4RecordDataFormat;
import com.android.yungching.data.YcLog;
import com.android.yungching.data.api.buy.objects.NoteObject;
import com.android.yungching.data.api.buy.objects.NoteTag;
import com.android.yungching.data.api.buy.request.PosNoteDetail;
import com.android.yungching.data.api.buy.response.ResNoteDetailData;
import com.android.yungching.data.api.member.request.PosHouseOff;
import com.android.yungching.data.api.member.request.PosMemo;
import com.android.yungching.data.api.member.response.ResBaseData;
import com.android.yungching.data.api.wapi.DataProvider;
import com.android.yungching.data.api.wapi.ResponseHandler;
import com.android.yungching.data.api.wapi.objects.PosBase;
import com.android.yungching.data.api.wapi.request.PosLeaveMsg;
import com.android.yungching.im.widget.SingleToast;
import com.android.yungching.progressbar.SmoothProgressBar;
import com.android.yungching.progressbar.SmoothProgressDrawable;
import com.android.yungching.state.FragmentState;
import com.android.yungching.utils.FirebaseEventUtils;
import com.android.yungching.utils.ImageUtils;
import com.android.yungching.utils.Utils;
import com.android.yungching.utils.YCStringUtils;
import com.android.yungching.view.ExpandableListView;
import com.android.yungching.view.HouseImageView;
import com.android.yungching.view.WarningDialog;
import com.android.yungching.viewmodel.DialogEvent;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.squareup.otto.Subscribe;

import veldedex.housefun.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * HardwareIds is suppressed because ANDROID_ID is read as a fallback device id, and
 * ClickableViewAccessibility because a raw touch listener is set on the rating bar.
 */
@SuppressLint({ "HardwareIds", "ClickableViewAccessibility" })
public class NoteDetailFragment extends BaseMVVMFragment implements View.OnClickListener, DialogEvent {

	// Log tag used when startRequestData runs without an activity.
	private final static String TAG = NoteDetailFragment.class.getSimpleName();
	
	private TextView mComplete;
	private ScrollView mScrollView;

	private ExpandableListView mList;
	// Both ids are read from the intent extras in onCreate and stay null if the activity or intent
	// is missing.
	private String   mCaseId;
	private String   mCaseSId;
	// Copied from the case status of the loaded note. Value 1 makes an image tap open the case
	// page and lets isChange compare snapshots; any other value opens the house-off page. It is 0
	// until the first load succeeds.
	private int mStatus = 0;

	//筆記項目清單資料
	private List<NoteObject> mDataList;

	//用於修改期望出價的
	private EditText 		 mHopePirce;
	// The memo text as last loaded or saved; it is handed to the memo dialog and redrawn by
	// updateMemo.
	private String 			 mMemo; 									//表格內備忘錄
	// Kept so onOKBtnClick can dismiss the dialog once the server accepts the memo.
	private MemoDialogFragment mDialog;

	//Adapter
	private NoteObjectAdapter mAdapter;

	//All Data
	private ResNoteDetailData allData; 	//紀錄之前的資料
	// Set from the response and used as the title of the page opened by an image tap.
	private String mCaseName; 			//案件名稱
	// Indexed by the whole number of stars, so index 0 is the description for no rating.
	private String[] mRatingArray; 		//星等說明的Array
	

	// Rating and title
	private RatingBar mRatingBar;
	private TextView  mRatingDesc;
	private TextView  mTitle;
	private HouseImageView mPicture;
	private TextView  mOriPrice;
	private TextView  mPrice;
	private TextView  mAddress;
	private TextView  mMemoTxt; //備忘錄文字
	private ImageView mMemoImg; //備忘錄圖示

	//做修改紀錄用
	private PosNoteDetail oriObject; //原始資料
	// oriObject holds the last loaded, committed or confirmed values; isChange refills newObject
	// from the views and compares the two.
	private PosNoteDetail newObject; //新的資料

	//按下評分列時的X座標
	private float downXValue;

	//圖片Listener
	private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();

	// Factory with no arguments; the case ids come from the hosting activity's intent, not from
	// fragment arguments.
	public static NoteDetailFragment newInstance() {
		return new NoteDetailFragment();
	}

	public NoteDetailFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getActivity() != null && getActivity().getIntent() != null) {
			mCaseId = getActivity().getIntent().getStringExtra("BUNDLE_CASE_ID");
			mCaseSId = getActivity().getIntent().getStringExtra("BUNDLE_CASE_SID");
		}
		// Registered here and unregistered in onDestroy, so NoteEvent reaches onNoteItemClick for
		// the fragment's whole life, not just while the view exists.
		BusProvider.getInstance().register(this);
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		if(mSubActivity!=null){
			mSubActivity.getViewModel().onFragmentShow(this);
		}

		View view = inflater.inflate(R.layout.content_note_detail, container, false);

		mList = (ExpandableListView) view.findViewById(R.id.list_note_detail_grid);
		mList.setExpanded(true);

		mTitle       = (TextView)  view.findViewById(R.id.txt_note_detail_title);
		mPicture     = (HouseImageView) view.findViewById(R.id.img_note_detail);
		mOriPrice    = (TextView)  view.findViewById(R.id.txt_note_detail_ori_price);
		mPrice       = (TextView)  view.findViewById(R.id.txt_note_detail_price);
		mAddress     = (TextView)  view.findViewById(R.id.txt_note_detail_address);
		mMemoTxt     = (TextView)  view.findViewById(R.id.txt_note_detail_memo);
		mMemoImg     = (ImageView) view.findViewById(R.id.img_note_detail_memo);
		RelativeLayout mMemoLayout = (RelativeLayout) view.findViewById(R.id.lay_note_detail_memo);
		RelativeLayout mLayout = (RelativeLayout) view.findViewById(R.id.lay_note_detail_img);
		mRatingBar  = (RatingBar) view.findViewById(R.id.bar_rating_note_detail);
		mRatingDesc = (TextView)  view.findViewById(R.id.txt_note_detail_rating_desc);
		// The listener also fires on setRating from code (as in the load response), so the button
		// state and the description follow loaded data too. For example, a rating of 3.0 shows
		// mRatingArray[3].
		mRatingBar.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
			checkData();
			mRatingDesc.setText(mRatingArray[(int)rating]);
		});
		// Keeps drags from changing the stars; see the touch listener below.
		mRatingBar.setOnTouchListener(disableSwipeRating);
		mHopePirce      = (EditText) view.findViewById(R.id.edit_note_detail_hope_price);
		mScrollView     = (ScrollView) view.findViewById(R.id.view_note_detail);
		mSmoothProgressBar = (SmoothProgressBar) view.findViewById(R.id.smprogressbar);
		// Hidden until a request starts; commit and onOKBtnClick treat a visible bar as "request
		// in flight".
		mSmoothProgressBar.setVisibility(View.GONE);
		mSmoothProgressBar.setIndeterminateDrawable(new SmoothProgressDrawable.Builder(getActivity()).interpolator(new DecelerateInterpolator()).build());
		mMemoLayout.setOnClickListener(this);
		mLayout.setOnClickListener(this);
		mHopePirce.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				// Each edit of the hoped price re-evaluates whether the complete button is
				// enabled.
				checkData();
			}
		});

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A fresh state is created only when none was restored, then bound to the view model.
		if (mState == null) {
			mState = new FragmentState();
		}
		mViewModel.bindData(mState);
		if (mList != null) {
			// The adapter needs mSubActivity, and isListEmpty reads its data, so checkData relies
			// on this running before any tag check.
			mAdapter = new NoteObjectAdapter(mSubActivity);
			mList.setAdapter(mAdapter);
		}
		if (getActivity() != null) {
			mRatingArray = getActivity().getResources().getStringArray(R.array.rating_desc);
		}
		// Empty snapshots; the load response fills oriObject, and isChange fills newObject.
		oriObject = new PosNoteDetail();
		newObject = new PosNoteDetail();
	}

	// 評分列上的拖曳不改變星等，只有點擊或小幅移動才會改變
	private View.OnTouchListener disableSwipeRating = new View.OnTouchListener() {
		// Passes presses through but filters moves. The rating bar only sees a down and an up that
		// are close together, so only a tap sets the stars.
		@Override
		public boolean onTouch(View v, MotionEvent event) {

			// The down position is stored and false is returned so the rating bar still receives
			// the press.
			if(event.getAction() == MotionEvent.ACTION_DOWN){
				downXValue = event.getX();
				return false;
			}else if(event.getAction() == MotionEvent.ACTION_MOVE){
				// Consuming every move keeps the bar from following a drag.
				return true;
			}
			else if(event.getAction() == MotionEvent.ACTION_UP){
				// On release, the horizontal distance from the press point decides the outcome.
				// For example, down at x=100 and up at x=104 gives 4, below 10, so the up passes
				// through and the bar rates at the touch point. Up at x=150 gives 50 and is
				// consumed, so the rating stays unchanged.
				float currentX = event.getX();
				// Get the distance when swiping the star
				float diff = 0;
				if(currentX < downXValue) {
					diff = downXValue  - currentX;
				} else if (currentX > downXValue) {
					diff = currentX - downXValue;
				} else {
					// An unmoved release passes through like a small one.
					return false;
				}

				// too small, don't change the rating
				if(diff < 10) {
					return false;
				}else{
					return true;
				}
			}else{
				// Other actions, such as cancel, pass through untouched.
				return false;
			}
		}
	};

	//點圖片開啟物件頁，點備忘錄開啟填寫視窗
	@Override
	public void onClick(View v) {
		//檢查資料
		checkData();
		// Taps are routed by view id; checkData above runs for every tap.
		int id = v.getId();
		if (id == R.id.lay_note_detail_img) {
				// The image branch reads allData, which is set by a successful load and cleared in
				// onDestroyView.
				String casePK = allData.getCaseID();
				String caseName = allData.getCaseName();
				// These are placeholder values for the analytics categories. Only the first is
				// replaced, and only when the case has a non-zero down ratio.
				String countryname = "none(預設)";
				String eleMultipleNumeric = "none(預設)";
				String eleMultipleNumeric2 = "none(預設)";
				String eleMultipleNumeric3 = "none(預設)";
				String eleMultipleNumeric4 = "none(預設)";
				if(allData.getDownRatio() != 0.0){
					// The ratio is scaled to a percentage before formatting. For example, 0.05 is
					// passed as 5.0 and prefixed with the down-ratio label.
					countryname = "下降幅度"+YCStringUtils.priceDownRatioFormat(allData.getDownRatio()*100);
				}
				String itemPrice = ""+allData.getPrice();

				GA4RecordDataFormat dataEleSelectClick = new GA4RecordDataFormat();
				dataEleSelectClick.setEventName("select_item"); //GA4 event name
				dataEleSelectClick.setScreenName("會員 | 看屋筆記 | 填寫頁");  // GA4 screen name
				dataEleSelectClick.setScreenClass("/memberyc/housenote/fillin"); // GA4 screen class
				dataEleSelectClick.setEventCategory("app_memberyc_center_event");
				dataEleSelectClick.setBlockName("app_navtop_housenote_write");
				dataEleSelectClick.setTerm("house");
				dataEleSelectClick.setItemId(casePK);
				dataEleSelectClick.setItemName(caseName);
				dataEleSelectClick.setItemCategory(countryname);
				dataEleSelectClick.setItemCategory2(eleMultipleNumeric);
				dataEleSelectClick.setItemCategory3(eleMultipleNumeric2);
				dataEleSelectClick.setItemCategory4(eleMultipleNumeric3);
				dataEleSelectClick.setItemCategory5(eleMultipleNumeric4);
				dataEleSelectClick.setItemListId("app_navtop_schedule_detail");
				dataEleSelectClick.setItemListName("app_navtop_schedule_detail");
				dataEleSelectClick.setItemPrice(itemPrice);
				dataEleSelectClick.setItemQuantity("1");
				FirebaseEventUtils.logClick(getActivity(), dataEleSelectClick);

				if (getActivity() != null){
					// Status 1 opens fragment tag 2 with a position object built from the case id.
					// Any other status opens fragment tag 18 with a house-off request for the same
					// case.
					if(mStatus==1){
						Intent intent = new Intent(getActivity(), SubActivity.class);
						Bundle bundle = new Bundle();
						bundle.putInt("BUNDLE_FRAG_TAG", 2);
						bundle.putSerializable("BUYLIST_COORDINATE", Utils.organizePosObj(getActivity(), mCaseId, "", "", 39));
						bundle.putString("BUNDLE_SUBACITVITY_TITLE", mCaseName);
						intent.putExtras(bundle);
						getActivity().startActivity(intent);
					}else{
						Intent intent = new Intent(getActivity(), SubActivity.class);
						PosHouseOff posHouseOff = new PosHouseOff();
						posHouseOff.setCaseID(mCaseId);
						// The device id is the UUID stored in shared preferences, or ANDROID_ID
						// when none is stored; the same rule is used by every request in this
						// class.
						posHouseOff.setDeviceUid(Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_UUID",
								Settings.Secure.getString(getActivity().getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID)));
						posHouseOff.setOSType(1);
						posHouseOff.setMemberToken(Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_MEMBER_TOKEN", ""));

						Bundle bundle = new Bundle();
						bundle.putInt("BUNDLE_FRAG_TAG", 18);
						// Names this fragment as the caller for the opened page.
						bundle.putString("BUNDLE_FROM_FRAGMENT", NoteDetailFragment.class.getSimpleName());
						bundle.putSerializable("HOUSE_OFF", posHouseOff);
						bundle.putString("BUNDLE_SUBACITVITY_TITLE", mCaseName);
						intent.putExtras(bundle);
						getActivity().startActivity(intent);
					}
				}
		} else if (id == R.id.lay_note_detail_memo) {
				if (getActivity() != null) {
					// The dialog opens with type 0 and the current memo text. The confirmed text
					// comes back through onOKBtnClick.
					mDialog = MemoDialogFragment.newInstance(0,mMemo,NoteDetailFragment.class.getSimpleName());
					mDialog.show(getActivity().getSupportFragmentManager(), "memo_dialog");
				}
		}
	}

	//設定button的樣子
	private void initMenuItem() {
		// The button lives in the activity toolbar. This runs on every onResume, which makes it
		// visible and resets it to disabled until checkData enables it.
		mComplete = (TextView) mSubActivity.getToolbar().findViewById(R.id.txt_toolbar_complete);
		mComplete.setVisibility(View.VISIBLE);
		mComplete.setAlpha(0.5f);
		mComplete.setEnabled(false);
		mComplete.setText(R.string.note_detail_complete);
		mComplete.setOnClickListener((View v)->{
			GA4RecordDataFormat dataEleClick = new GA4RecordDataFormat();
			dataEleClick.setEventName("click_item"); //GA4 event name
			dataEleClick.setScreenName("會員 | 看屋筆記 | 填寫頁");  // GA4 screen name
			dataEleClick.setScreenClass("/memberyc/housenote/fillin"); // GA4 screen class
			dataEleClick.setEventCategory("app_memberyc_center_event");
			dataEleClick.setBlockName("app_navtop_housenote");
			dataEleClick.setTerm("記下來");
			FirebaseEventUtils.logClick(getActivity(), dataEleClick);

			// The tap is logged to analytics every time, but commit runs only while the button is
			// enabled.
			if(mComplete.isEnabled()){
				commit();
			}
		});
	}

	//檢查表格：確認規定的欄位是否有填寫
	//1.星等：最少要一顆星
	//2.期望出價：有填寫
	//3.標籤至少要選一個或一個以上
	//任一項有達成，就啟用完成button
	private void checkData(){
		// mComplete stays null until onResume calls initMenuItem, so earlier calls, such as rating
		// changes during view setup, do nothing.
		if(mComplete!=null){
			// The button is reset to disabled first, and each of the three checks can enable it,
			// so the result is an OR. For example, 0 stars, a blank price and one checked tag
			// still enable it.
			mComplete.setAlpha(0.5f);
			mComplete.setEnabled(false);
			if(mRatingBar.getRating()!=0){
				mComplete.setAlpha(1.0f);
				mComplete.setEnabled(true);
			}
			if(StringUtils.isNotBlank(mHopePirce.getText().toString())){
				mComplete.setAlpha(1.0f);
				mComplete.setEnabled(true);
			}
			if(!isListEmpty()){//檢查是否有勾選標籤
				mComplete.setAlpha(1.0f);
				mComplete.setEnabled(true);
			}
		}
	}

	//按下"完成"時執行的動作
	private void commit(){
		// A visible progress bar means a request is still running, so a second tap returns without
		// sending.
		if(mSmoothProgressBar.getVisibility()==View.VISIBLE)return;
		// 預判圓形狀態為轉動，便不重複送出
		if (getActivity() != null) {
			//建立ＯＢＪ

			//把資料重新抓取，並且把新的tag與資料送出去
			//先製造一個obj
			PosNoteDetail noteDetail = new PosNoteDetail();
			noteDetail.setDeviceUid(Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_UUID",
					Settings.Secure.getString(getActivity().getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID)));
			noteDetail.setOSType(1);
			noteDetail.setMemberToken(Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_MEMBER_TOKEN", ""));
			noteDetail.setMethod("Update");
			noteDetail.setCaseID(mCaseId);
			// Stars are truncated to an int, matching the int index used for the description.
			noteDetail.setStarLevel((int)mRatingBar.getRating());
			// A blank hoped price is sent as -1, the same value the load response uses for "no
			// price".
			noteDetail.setHopePrice(StringUtils.isBlank(mHopePirce.getText().toString())?-1:Double.parseDouble(mHopePirce.getText().toString()));
			noteDetail.setSelectedTags(getSelectedTags());//抓出所有checkbox被勾起來的tag

			// Cache key for this update request in the shared fragment state.
			mState.setLastRequestCacheKey("NOTE_DETAIL_UPDATE");
			// The submitted note becomes the new baseline, so isChange reports no change after a
			// commit.
			oriObject = noteDetail;

			DataProvider.getInstance()
					.getServerAPI()
					.updateNoteDetail(noteDetail)
					.enqueue(new ResponseHandler<ResBaseData>(getActivity(), getViewLifecycleOwner()) {
						@Override
						public void onSuccess(ResBaseData resBaseData) {
							if(NoteDetailFragment.this.getActivity()!=null){
								// A successful save leaves the screen through the activity's back
								// handling.
								NoteDetailFragment.this.getActivity().onBackPressed();
							}
						}

						@Override
						public void onCompleted(boolean isCache, boolean noMoreData) {

						}
					});
		}
	}

	//mCaseId為空時改用mCaseSId
	private String getDetailId(){
		// Falls back to mCaseSId only when mCaseId is null, empty or whitespace.
		return StringUtils.isBlank(mCaseId)?mCaseSId:mCaseId;
	}

	//抓出所有checkbox被勾起來的tag
	private ArrayList<String> getSelectedTags(){
		// Returns an empty list before the first load, when mDataList is still null.
		ArrayList<String> selectedTags = new ArrayList<>();
		if(mDataList!=null){
		for(NoteObject noteObject:mDataList){
			List<NoteTag> noteTags = noteObject.getTags();
			for(NoteTag noteTag:noteTags) {
				if(noteTag.getIsChecked()){
					// The ScID of each checked tag is collected across all note objects in list
					// order. For example, two objects with one checked tag each give two ids.
					selectedTags.add(noteTag.getScID());
				}
			}
		}
		}
		return selectedTags;
	}


	//表格上方的備忘顯示
	private void updateMemo(String mMemo2) {
		if (getActivity() != null) {
			// A blank memo shows the placeholder text in light gray with the empty add icon;
			// otherwise the memo is shown in dark gray with the filled icon.
			if (StringUtils.isBlank(mMemo2)) {
				mMemoTxt.setText(getActivity().getString(R.string.text_memo));
				mMemoTxt.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_gray_b5));
				mMemoImg.setImageResource(R.drawable.ic_addnote);
			} else {
				// Each two-character sequence backslash-n in the stored memo is turned into a real
				// line break for display.
				mMemoTxt.setText(mMemo2.replace("\\n", "\n"));
				mMemoTxt.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_gray_5a));
				mMemoImg.setImageResource(R.drawable.ic_addnote_on);
			}
		}
	}

	//checkbox是否有至少一顆被選起來的檢查
	private boolean isListEmpty(){
		// Reads the adapter's data rather than mDataList, and returns true only when no tag in any
		// object is checked.
		List<NoteObject> noteObjectList = mAdapter.getData();
		for(NoteObject noteObject:noteObjectList){
			List<NoteTag> noteTags = noteObject.getTags();
			for(NoteTag noteTag:noteTags) {
				if(noteTag.getIsChecked()){
					return false;
				}
			}
		}
		return true;
	}

	//是否改變資料
	public boolean isChange(){
		// Only cases with status 1 are compared; every other status reports no change.
		if(mStatus==1){
			newObject.setSelectedTags(getSelectedTags());
			newObject.setHopePrice(StringUtils.isBlank(mHopePirce.getText().toString())?-1:Double.parseDouble(mHopePirce.getText().toString()));
			newObject.setStarLevel((int)mRatingBar.getRating());
			// The result depends on PosNoteDetail.equals over the tags, the hoped price (-1 when
			// blank) and the truncated star level.
			if(oriObject.equals(newObject)){
				return false;
			}else{
				return true;
			}
		}else{
			return false;
		}
	}

	// Fades an image in only the first time its URI finishes loading. Later loads of the same URI
	// show without animation.
	public static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		/**
		 * Static, so the record of already-faded URIs is shared by all listener instances and
		 * lasts for the process; it grows by one entry per distinct URI.
		 */
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		private AnimateFirstDisplayListener() {
		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					// Fade-in lasts 500 ms.
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}


	@Override
	public void onResume() {
		super.onResume();
		// A screen_view analytics event is logged on every resume.
		GA4RecordDataFormat dataEleClick = new GA4RecordDataFormat();
		dataEleClick.setEventName("screen_view"); //GA4 event name
		dataEleClick.setScreenName("會員 | 看屋筆記 | 填寫頁");  // GA4 screen name
		dataEleClick.setScreenClass("/memberyc/housenote/fillin"); // GA4 screen class
		dataEleClick.setEventCategory("app_memberyc_center_event");
		FirebaseEventUtils.logClick(getActivity(), dataEleClick);
		initMenuItem();
		// allData is null on the first show and again after onDestroyView, so a recreated view
		// reloads. Otherwise only the button state is refreshed for the re-created toolbar button.
		if (allData == null) {
			startRequestData();
		} else {
			checkData();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cleared so the next onResume reloads data into the new views instead of keeping the old
		// response.
		allData = null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in onCreate.
		BusProvider.getInstance().unregister(this);
	}


	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	//確認是否要跳出視窗
	public void showRemindDialog() {
		// OK copies the current tags, price and stars into oriObject, so a later isChange returns
		// false, then goes back. Cancel only closes the dialog.
		if (getActivity() != null) {
			WarningDialog dialog = new WarningDialog(getActivity());
			dialog.setDialogTitle(getActivity().getString(R.string.menu_notebook));
			dialog.setDialogContent(getString(R.string.remind_note));
			dialog.setOKBtnOnClickListener((View view) -> {
				//建立ＯＢＪ
				oriObject.setSelectedTags(getSelectedTags());
				oriObject.setHopePrice(StringUtils.isBlank(mHopePirce.getText().toString())?-1:Double.parseDouble(mHopePirce.getText().toString()));
				oriObject.setStarLevel((int)mRatingBar.getRating());

				if(getActivity()!=null){
					getActivity().onBackPressed();
				}
			});
			dialog.setCancelBtnOnClickListener((View view) -> {
				dialog.dismiss();
			});
			// The dialog cannot be dismissed by back or an outside tap; one of the two buttons
			// must be pressed.
			dialog.setCancelable(false);
			dialog.show();
		}
	}

	//開始進行抓資料的動作
	@Override
	public void startRequestData() {
		// The content stays hidden while loading and is shown again only by a successful response.
		mSmoothProgressBar.setVisibility(View.VISIBLE);
		mScrollView.setVisibility(View.GONE);

		// If the base class throws ConnectionException, the progress bar is hidden and the method
		// returns with the content still hidden.
		try {
			super.startRequestData();
		}catch (ConnectionException e){
			mSmoothProgressBar.setVisibility(View.GONE);
			return;
		}
		if (getActivity() != null) {
			PosBase posBase = new PosBase();
			posBase.setDeviceUid(Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_UUID",Settings.Secure.getString(getActivity().getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID)));
			posBase.setOSType(1);
			posBase.setMemberToken(Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_MEMBER_TOKEN", ""));
			posBase.setMethod("Inquire");

			// Blank ids are sent as empty strings, not null.
			String caseID = StringUtils.isBlank(mCaseSId)?"":mCaseSId;
			String caseSID = StringUtils.isBlank(mCaseId)?"":mCaseId;

			mState.setLastRequestCacheKey("HOUSE_FOLLOW");
			DataProvider.getInstance()
					.getServerAPI()
					.viewedNoteFillIn(posBase.getMethod(), posBase.getMemberToken(), posBase.getDeviceUid(), posBase.getOSType(), caseID, caseSID)
					.enqueue(new ResponseHandler<ResNoteDetailData>(getActivity(), getViewLifecycleOwner()) {
						@Override
						public void onSuccess(ResNoteDetailData resNoteDetailData) {
							// The response is kept for the image-tap analytics and for the reload
							// check in onResume.
							allData = resNoteDetailData;
							//設定標題
							mTitle.setText(resNoteDetailData.getCaseName());
							//設定地址
							mAddress.setText(resNoteDetailData.getAddress());
							// All view binding below runs only when mSubActivity is available;
							// otherwise the content stays hidden.
							if(mSubActivity!=null){
								if(resNoteDetailData.getPrice()!=null){
									mPrice.setText(mSubActivity.getString(R.string.wan_format, String.valueOf(resNoteDetailData.getPrice())));
								}
								// This fires the rating listener, which runs checkData and sets
								// the description text.
								mRatingBar.setRating(resNoteDetailData.getStarLevel());
								mRatingDesc.setText(mRatingArray[resNoteDetailData.getStarLevel()]);
								if(resNoteDetailData.getStarLevel()==0){
									mRatingDesc.setTextColor(ContextCompat.getColor(mSubActivity, R.color.text_gray_b3));
								}else{
									mRatingDesc.setTextColor(ContextCompat.getColor(mSubActivity, R.color.text_gray_5a));
								}
								// -1 marks "no hoped price", so the field is left empty.
								if(resNoteDetailData.getHopePrice()!=-1){
									mHopePirce.setText(YCStringUtils.hopePriceFomat(resNoteDetailData.getHopePrice()));
								}
								String url;
								// A blank picture shows the house-off drawable. Any other value is
								// resolved by ImageUtils at the small sticker size and loaded with
								// the fade-in listener.
								if(StringUtils.isBlank(resNoteDetailData.getPicture())){
									 url = "";
								}else{
									 url = resNoteDetailData.getPicture();
								}
							DisplayImageOptions options = mSubActivity.getViewModel().getModel().getDisplayImageOptions();
								int houseStatus = resNoteDetailData.getCaseStatus();

								if(StringUtils.isBlank(url)) {
									mPicture.setImageResource(R.drawable.ic_notification_houseoff);
								}else{
									String imageUrl = ImageUtils.getPhotoURL(mSubActivity, url, R.dimen.photo_sticker_size_small);
									mSubActivity.getViewModel().getModel().getImageLoader().displayImage(imageUrl, mPicture, options,mAnimateFirstListener);
								}

								// Only case status 1 clears the house-off overlay; every other
								// status shows it.
								if(houseStatus == 1) {
									mPicture.isHouseOff(false);
								} else {
									mPicture.isHouseOff(true);
								}

								// The list data is set before oriObject captures its tags below,
								// because getSelectedTags reads mDataList.
								mDataList = resNoteDetailData.getObjects();
								mAdapter.setData(mDataList);
								mMemo = resNoteDetailData.getMemo();
								updateMemo(mMemo);

								// Drives the image-tap routing and whether isChange compares.
								mStatus = resNoteDetailData.getCaseStatus();
								mCaseName = resNoteDetailData.getCaseName();
								//抓出之前的價格
								Double oldPrice = resNoteDetailData.getLastPrice();
								//設定現在的價格
								String price = YCStringUtils.priceFomat(resNoteDetailData.getPrice());
								// The current price is formatted with priceFomat and shown.
								mPrice.setText(price);
								//判斷之前的價格是否有值，0表示沒有
								if (oldPrice ==0) {
									mPrice.setTextColor(ContextCompat.getColor(mSubActivity, R.color.text_gray_5a));
									mOriPrice.setVisibility(View.GONE);
								} else {
									mPrice.setTextColor(ContextCompat.getColor(mSubActivity, R.color.red_circle));
									String oritop = YCStringUtils.priceFomat(oldPrice);
									//設定狀態
									mOriPrice.setVisibility(View.VISIBLE);
									mOriPrice.setText(oritop);
									//設定中線
									mOriPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
								}

								//設定oriObject
								oriObject.setHopePrice(resNoteDetailData.getHopePrice());
								// The baseline for isChange is the loaded price, the loaded stars
								// and the tags checked in the loaded data.
								oriObject.setSelectedTags(getSelectedTags());
								oriObject.setStarLevel(resNoteDetailData.getStarLevel());

								// Content appears only after binding, then the button state is
								// evaluated against the loaded values.
								mScrollView.setVisibility(View.VISIBLE);
								checkData();
							}
						}
						@Override
						public void onCompleted(boolean isCache, boolean noMoreData) {
							// The progress bar is hidden in onCompleted rather than onSuccess.
							mSmoothProgressBar.setVisibility(View.GONE);
						}
					});
		}else{
			YcLog.e(TAG, "something wrong on startRequestData");
			mSmoothProgressBar.setVisibility(View.GONE);
		}
	}

	@Override
	public void onDataBound(FragmentState state) {
		super.onDataBound(state);
	}

	//按下Confirm的按鈕
	@Override
	public void onOKBtnClick(String result,int type) {
		// Confirm from the memo dialog; type is not used. The memo is sent as an Update for
		// mCaseId, and the local copy changes only after the server accepts it.
		if (getActivity() != null) {
		mSmoothProgressBar.setVisibility(View.VISIBLE);

		PosMemo posMemo = new PosMemo();
		posMemo.setDeviceUid(Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_UUID",Settings.Secure.getString(getActivity().getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID)));
		posMemo.setOSType(1);
		posMemo.setMemberToken(Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_MEMBER_TOKEN", ""));
		posMemo.setCaseID(mCaseId);
		posMemo.setMemo(result);
		posMemo.setMethod("Update");
		mState.setLastRequestCacheKey("NOTE_DETAIL");

		//送出備忘錄
		DataProvider.getInstance()
				.getServerAPI()
				.followHouseUpdateMemo(posMemo)
				.enqueue(new ResponseHandler<ResBaseData>(getActivity(), getViewLifecycleOwner()) {
					@Override
					public void onSuccess(ResBaseData resBaseData) {
						// Stored on success only, so a reopened dialog shows the saved text.
						mMemo = result;
						//關閉dialog
						if (mDialog != null) {
							mDialog.dismiss();
						}
						updateMemo(mMemo);

						// The success toast goes through SingleToast, using the fragment's
						// activity and string resources.
						SingleToast.show(NoteDetailFragment.this.getActivity(), NoteDetailFragment.this.getString(R.string.memo_update_success), Toast.LENGTH_SHORT);
					}

					@Override
					public void onCompleted(boolean isCache, boolean noMoreData) {
						mSmoothProgressBar.setVisibility(View.GONE);
					}
				});
		}
	}

	@Override
	public void onGridItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		//grid沒有甚麼可以執行的動作
	}

	// Left empty; this screen has no leave-message or location action.
	@Override
	public void onLeaveMsgBtnClick(PosLeaveMsg posLeaveMsg) {

	}

	@Override
	public void onLocationSelected(String cityName, String districtName) {

	}

	//接收NoteEvent後執行checkData,確認完成按鈕是否要亮起來
	@Subscribe
	public void onNoteItemClick(NoteEvent event) {
		// Relies on the bus registration from onCreate; before onResume, mComplete is null and
		// this does nothing.
		checkData();
	}
}
