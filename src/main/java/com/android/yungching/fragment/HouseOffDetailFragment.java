/*
 * Shows the listings returned for one off-shelf case in a list under a header row, or an
 * empty-state view when none come back. onCreate takes the request object from the data bundle,
 * onCreateView inflates the views, and onActivityCreated resets the shared FragmentState and wires
 * the adapter and click handler. Each onResume logs a screen view and calls startRequestData,
 * whose callback fills the list and header text and then hides the progress bar. Tapping a row
 * logs a select_item event and opens SubActivity for that listing.
 */
package com.android.yungching.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.yungching.activity.SubActivity;
import com.android.yungching.adapter.HouseOffDetailAdapter;
import com.android.yungching.data.ConnectionException;
import com.android.yungching.data.GA4RecordDataFormat;
import com.android.yungching.data.api.member.objects.HouseOff;
import com.android.yungching.data.api.member.request.PosHouseOff;
import com.android.yungching.data.api.member.response.ResHouseOffData;
import com.android.yungching.data.api.wapi.DataProvider;
import com.android.yungching.data.api.wapi.ResponseHandler;
import com.android.yungching.progressbar.SmoothProgressBar;
import com.android.yungching.progressbar.SmoothProgressDrawable;
import com.android.yungching.state.FragmentState;
import com.android.yungching.utils.FirebaseEventUtils;
import com.android.yungching.utils.Utils;

import veldedex.housefun.R;

import java.util.ArrayList;

/**
 * Field setup is split across lifecycle callbacks, so views exist only after onCreateView and the
 * adapter only after onActivityCreated.
 */
public class HouseOffDetailFragment extends BaseMVVMFragment{

  /**
   * Request parameters from the data bundle under "HOUSE_OFF"; when absent, startRequestData sends
   * no request.
   */
  private PosHouseOff mPosObject;
  private HouseOffDetailAdapter mAdapter;

  /**
   * Replaced by the server list on each success and handed to the adapter, so click positions
   * index into the same list the adapter shows.
   */
  private ArrayList<HouseOff> mDataList;

  private View mView;
  private View mHeaderView;
  private ListView mListView;
  private LinearLayout emptyView;

  private TextView headerText;
  private TextView emptyHeaderText;

  /**
   * Static, so every instance shares the value set by the latest newInstance call; it picks which
   * analytics labels the click and screen-view events use.
   */
  private static String from;


  /**
   * Any value other than the two checked names still builds the fragment, but its events then
   * carry only the item fields and no screen labels.
   */
  public static HouseOffDetailFragment newInstance(String from) {

    HouseOffDetailFragment.from = from;

    return new HouseOffDetailFragment();
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The FragmentState is reset before it is bound, so each showing starts from page 1 with no
    // stored detail and the end-of-page flag cleared.
    mSubActivity.getViewModel().onFragmentShow(this);

    if(mState == null) {

      mState = new FragmentState();
    }

    mState.setResStoreDetail(null);
    mState.setCurrentLoadingPage(1);
    mState.setIsEndOfPage(false);

    mViewModel.bindData(mState);

    // Starts empty so nothing indexes a null list before the first response comes back.
    mDataList = new ArrayList<HouseOff>();

    // These views come from onCreateView; if any is missing, no adapter or click listener is
    // attached.
    if(mView != null) {
      if(mListView != null){
        if(mHeaderView !=null){
          mAdapter = new HouseOffDetailAdapter(mSubActivity);
          // Passing false makes the header row unselectable, so it never reaches the item click
          // handler with a header position.
          mListView.addHeaderView(mHeaderView, null, false);
          mListView.setAdapter(mAdapter);
          mListView.setOnItemClickListener((parent, view, position, id) -> {
            // Tapping the first listing gives position 1, which maps to adapter item 0.
            HouseOff forwardToOffLine = (HouseOff) mAdapter.getItem(position - 1);

            String caseID = forwardToOffLine.getCaseID();
            String caseName = forwardToOffLine.getCaseName();
            String price = forwardToOffLine.getPrice();

            // The screen fields are set only for the two known origins; the item fields below are
            // filled for every click.
            GA4RecordDataFormat format = new GA4RecordDataFormat();
            if("MyNotificationFragment".equals(from)){
              format.setEventName("select_item");
              format.setScreenName("會員 | 通知 | 物件下架");
              format.setScreenClass("/memberyc/notify/house/off_shelve");
              format.setEventCategory("app_memberyc_notify_event");
              format.setBlockName("app_notifylist_offshelve");
              format.setTerm("notifylist_offshelve");
            } else if("HouseFollowFragment".equals(from)){
              format.setEventName("select_item");
              format.setScreenName("會員 | 物件追蹤 | 物件下架");
              format.setScreenClass("/memberyc/follow/house/off_shelve");
              format.setEventCategory("app_memberyc_center_event");
              format.setBlockName("app_followhouse_offshelve");
              format.setTerm("notifylist_offshelve");
            }

            format.setItemId(caseID);
            format.setItemName(caseName);
            format.setItemCategory("none(預設)");
            format.setItemCategory2("none(預設)");
            format.setItemCategory3("none(預設)");
            format.setItemCategory4("none(預設)");
            format.setItemCategory5("none(預設)");
            format.setItemListId("app_buydetail_bottom");
            format.setItemListName("app_buydetail_bottom");
            format.setItemPrice(price);
            format.setItemQuantity("1");

            FirebaseEventUtils.logClick(getActivity(), format);

            // The event is logged even when the fragment is detached, but navigation needs a live
            // activity.
            if (getActivity() != null) {

              Bundle mBundle = new Bundle();
              // Tag value 2 and the serialized coordinate object tell SubActivity which screen to
              // build for this case ID.
              mBundle.putInt("BUNDLE_FRAG_TAG", 2);
              // The list has a header row, so data indices are shifted by one
              mBundle.putSerializable("BUYLIST_COORDINATE", Utils.organizePosObj(getActivity(),
                mDataList.get(position - 1).getCaseID(), "", "", 42));
              mBundle.putString("BUNDLE_SUBACITVITY_TITLE", mDataList.get(position - 1).getCaseName());

              Intent mIntent = new Intent(getActivity(), SubActivity.class);
              mIntent.putExtras(mBundle);
              getActivity().startActivity(mIntent);
            }
          });

          // Divider height and drawable are both cleared so rows draw with no separator.
          mListView.setDividerHeight(0);
          mListView.setDivider(null);
        }
      }
    }

    mSmoothProgressBar.setVisibility(View.VISIBLE);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);

    // Reading the argument here, before any view exists, lets onResume issue the request at once.
    if (getDataBundle() != null) {
      mPosObject = (PosHouseOff) getDataBundle().getSerializable("HOUSE_OFF");
    }
  }

  @Override
  public View onCreateView(@NonNull final LayoutInflater inflater, ViewGroup container, Bundle
    bundle) {

    mView = inflater.inflate(R.layout.content_houseoff_detail, container, false);
    mListView = mView.findViewById(android.R.id.list);
    mHeaderView = View.inflate(getActivity(), R.layout.list_item_houseoff_detail_header, null);
    emptyView = mView.findViewById(R.id.lay_no_data);
    // Both the empty view and the progress bar start hidden; the response handler and
    // startRequestData choose which one becomes visible.
    emptyView.setVisibility(View.GONE);
    mSmoothProgressBar = mView.findViewById(R.id.smprogressbar);
    mSmoothProgressBar.setVisibility(View.GONE);
    mSmoothProgressBar.setIndeterminateDrawable(
      new SmoothProgressDrawable.Builder(getActivity()).interpolator(
        new DecelerateInterpolator()).build());

    headerText = mHeaderView.findViewById(R.id.txt_houseoff_header);
    // Both header texts are kept so either the list header or the empty view can show the case
    // number.
    emptyHeaderText = emptyView.findViewById(R.id.txt_houseoff_no_data_header);

    return mView;
  }

  @Override
  public void onActionBarSelected(MenuItem item) {
    super.onActionBarSelected(item);
  }

  @Override
  public void onDataBound(FragmentState state) {
    super.onDataBound(state);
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
  public void onPause() {
    super.onPause();
    // The adapter exists only after onActivityCreated, so a pause before that step skips the image
    // clearing.
    if (mAdapter != null) {
      mAdapter.clearDisplayImages();
    }
  }

  @Override
  public void onResume() {
    super.onResume();

    // Only the two known origins log a screen view; the request below runs on every resume either
    // way.
    if("MyNotificationFragment".equals(from)){
      GA4RecordDataFormat format = new GA4RecordDataFormat();

      format.setEventName("screen_view");
      format.setScreenName("會員 | 通知 | 物件下架");
      format.setScreenClass("/memberyc/notify/house/off_shelve");
      format.setEventCategory("app_memberyc_notify_event");

      FirebaseEventUtils.logClick(getActivity(), format);
    } else if("HouseFollowFragment".equals(from)){
      GA4RecordDataFormat format = new GA4RecordDataFormat();

      format.setEventName("screen_view");
      format.setScreenName("會員 | 物件追蹤 | 物件下架");
      format.setScreenClass("/memberyc/follow/house/off_shelve");
      format.setEventCategory("app_memberyc_center_event");

      FirebaseEventUtils.logClick(getActivity(), format);
    }

    startRequestData();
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
  public void startRequestData() {
    // If the base class raises ConnectionException, the method returns before the progress bar or
    // any request.
    try {
      super.startRequestData();
    } catch (ConnectionException ce) {
      return;
    }

    mSmoothProgressBar.setVisibility(View.VISIBLE);

    if (mPosObject != null) {

      // The method field is set to "Inquire" on each call, so the value sent never depends on what
      // the bundle carried.
      mPosObject.setMethod("Inquire");

      // Tags the state with the cache key for this request before it is sent.
      mState.setLastRequestCacheKey("HOUSE_OFF");

      // The handler gets the view lifecycle owner, which ties the callback to this fragment's view
      // lifecycle.
      DataProvider.getInstance()
        .getServerAPI()
        .moreHouse(mPosObject.getMethod(),
          mPosObject.getMemberToken(),
          mPosObject.getDeviceUid(),
          mPosObject.getOSType(),
          mPosObject.getCaseID(),
          mPosObject.getCaseSID(),
          mPosObject.getCaseNo())
        .enqueue(new ResponseHandler<ResHouseOffData>(getActivity(),
          getViewLifecycleOwner()) {

          @Override
          public void onSuccess(ResHouseOffData response) {
            // Both header texts are formatted with the returned case number before the branch, so
            // whichever view shows carries it.
            mDataList = response.getObjects();
            String showCaseNo = response.getShowCaseNo();

            headerText.setText(getString(R.string.text_nodata_houseoff, showCaseNo));
            emptyHeaderText.setText(getString(R.string.text_nodata_houseoff, showCaseNo));

            // An empty list shows the no-data view and leaves the adapter holding its previous
            // data.
            if(mDataList.size()==0){
              emptyView.setVisibility(View.VISIBLE);
              mListView.setVisibility(View.GONE);
            } else {
              emptyView.setVisibility(View.GONE);
              mListView.setVisibility(View.VISIBLE);

              mAdapter.setData(mDataList);
              mAdapter.notifyDataSetChanged();
            }

          }

          @Override
          public void onCompleted(boolean isSuccess, boolean isCancel) {
            // Runs after both success and failure, so the progress bar is hidden on every finished
            // call.
            mSmoothProgressBar.setVisibility(View.GONE);
          }
        });
    }
  }
}
