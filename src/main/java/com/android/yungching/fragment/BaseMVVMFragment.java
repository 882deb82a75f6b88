/*
 * Base fragment for screens hosted by MainActivity or SubActivity. It receives both host-activity
 * events and FragmentViewModel events. onActivityCreated builds the per-fragment pieces in order:
 * analytics tracker, connection checker, view model registration, the fragment-count update, state
 * restore, and finally a back-stack listener that forwards changes to the view model.
 * onDestroyView removes that listener and onDestroy unregisters from the view model. FragmentState
 * round-trips as JSON under KEY_FRAGMENT_STATE: it comes from the arguments on first creation and
 * from the saved bundle after recreation. startRequestData only checks connectivity, and the
 * dialog helpers report connection and request errors.
 */
package com.android.yungching.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.android.yungching.activity.MainActivity;
import com.android.yungching.activity.SubActivity;
import com.android.yungching.data.ConnectionException;
import com.android.yungching.data.ConnectionListener;
import com.android.yungching.data.RawDataCounty;
import com.android.yungching.data.YcLog;
import com.android.yungching.progressbar.SmoothProgressBar;
import com.android.yungching.state.FragmentState;
import com.android.yungching.utils.GATracker;
import com.android.yungching.utils.Utils;
import com.android.yungching.view.WarningDialog;
import com.android.yungching.viewmodel.ActivityEvent;
import com.android.yungching.viewmodel.FragmentViewModel;
import com.android.yungching.viewmodel.FragmentViewModelEvent;
import com.google.android.gms.analytics.Tracker;

import veldedex.housefun.R;

import java.io.IOException;
import java.util.ArrayList;

import org.codehaus.jackson.map.ObjectMapper;

public class BaseMVVMFragment extends Fragment  implements ActivityEvent, FragmentViewModelEvent
{
	private final static String TAG = "BaseMVVMFragment";

	private final static String KEY_FRAGMENT_STATE = "KEY_FRAGMENT_STATE";

	/**
	 * Created lazily and shared by every instance of this class through the static field.
	 */
	private static ObjectMapper sMapper;
	private static ObjectMapper getMapper(){
		if(sMapper == null){
			sMapper = new ObjectMapper();
		}
		return sMapper;	
	}
	

	public static BaseMVVMFragment newInstance() {
		return new BaseMVVMFragment();
	}

	final int REQUEST_TYPE_REFRESH = 0;
	final int REQUEST_TYPE_LOADMORE = 1;

	// Event Listener
	protected MainActivity mMainActivity;
	/**
	 * Exactly one of mMainActivity and mSubActivity is expected to be set by onAttach, depending
	 * on the host type. The other stays null.
	 */
	protected SubActivity mSubActivity;	
	
	/**
	 * Created in onActivityCreated, so startRequestData must not be called before that point.
	 */
	ConnectionListener mConnectionListener;

	// VM
	protected FragmentViewModel mViewModel;

	// state
	protected FragmentState mState;

	/**
	 * Set to false in onCreate and to true in onDestroy, so it tells whether the instance has gone
	 * past onDestroy.
	 */
	protected boolean mIsFragDestroyed;

	protected SmoothProgressBar mSmoothProgressBar;
	
	/**
	 * Held only in memory through getDataBundle and setDataBundle. onSaveInstanceState does not
	 * write it out.
	 */
	private Bundle mDataBundle;
	
	protected Tracker mTracker;

	/**
	 * Kept in a field so onDestroyView can remove the exact listener instance that was added.
	 */
	private FragmentManager.OnBackStackChangedListener mBackStackListener;
	

	// ==================================================================
	// Life Cycle - start
	// ==================================================================

	@Override
	public void onAttach(@NonNull Context context) {
		super.onAttach(context);
		// The two instanceof checks are independent, so a host of neither type leaves both
		// references null without throwing.
		if( context instanceof MainActivity ){
			mMainActivity = (MainActivity) context;
		}
		if(context instanceof SubActivity){
			mSubActivity = (SubActivity) context;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mIsFragDestroyed = false;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		mTracker = GATracker.getInstance(getActivity());
		
		mConnectionListener = new ConnectionListener(getActivity());
		mViewModel = new FragmentViewModel();
		mViewModel.registerEvent(this);
		
		Utils.updateFragmentCount(getActivity(), true);

		// A null bundle means first creation, so state comes only from the arguments. Otherwise it
		// comes from what onSaveInstanceState stored.
		if( savedInstanceState== null ){

			if(getArguments() != null && getArguments().getString(KEY_FRAGMENT_STATE)!=null ){

				try {
					// Only mState is filled here. Binding to the view model happens on the restore
					// branch alone.
					mState = getMapper().readValue(getArguments().getString(KEY_FRAGMENT_STATE), FragmentState.class);
				} catch (IOException e) {
					YcLog.e(TAG, "read intent extra error: "+e.getMessage());
				}
			}

		}else{

			if( savedInstanceState.containsKey(KEY_FRAGMENT_STATE) ){
				try {
					// If parsing fails, bindData is skipped and the failure is only logged,
					// leaving mState as it was.
					mState = getMapper().readValue(savedInstanceState.getString(KEY_FRAGMENT_STATE), FragmentState.class);
					mViewModel.bindData(mState);
				} catch (IOException e) {
					YcLog.i(TAG, "read savedInstanceState error: "+e.getMessage());
				}
			}
		}


		// Registration is skipped when the fragment has no activity. The mBackStackListener null
		// check in onDestroyView covers that case.
		if( getActivity() != null ){
			// forward back stack changes to the view model
			mBackStackListener = () -> mViewModel.onBackStackChanged();
			getActivity().getSupportFragmentManager().addOnBackStackChangedListener(mBackStackListener);
		}
	}	

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * This checks connectivity and nothing else. When no connection is available it throws,
	 * passing the view model and 0 to the exception, and otherwise it returns without doing
	 * anything.
	 */
	public void startRequestData() throws ConnectionException {
		
		if (!mConnectionListener.isConnectionAvailable()) {
			throw new ConnectionException(mViewModel, 0);
		}				
	}
    
  	
	
	@Override
	public void onResume() {
		super.onResume();
	}




	@Override
	public void onPause() {			
		super.onPause();
	}


	@Override
	public void onStop() {
		super.onStop();
	}	

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The flag is set after super.onDestroy, so code running inside the superclass call still
		// sees false.
		mIsFragDestroyed = true;

		// This undoes the registerEvent made in onActivityCreated.
		mViewModel.unregisterEvent(this);
	}	

	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);

		// Writing is skipped while there is no model, so the restore branch in onActivityCreated
		// finds no key.
		if( mViewModel != null && mViewModel.getModel() != null){
			try {
				outState.putString(KEY_FRAGMENT_STATE, getMapper().writeValueAsString(mViewModel.getModel()));
			} catch (IOException e) {
				YcLog.e(TAG, "write model exception: "+e.getMessage());
			}
		}
	}

	public boolean isLogin(){
		// A missing token and an empty token both read as the empty default, and both count as
		// logged out.
		String token = Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_MEMBER_TOKEN", "");
		return !token.equals("");
	}

	public boolean isIM(){
		String clientID = Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_CLIENT_ID", "");
		return !clientID.equals("");
	}
	
	// ==================================================================
	// Life Cycle - End
	// ==================================================================

	static final int MSG_LOAD_DATA_COMPLETE = 1001;

	//==========Override Event==========

	@Override
	public void onBackStackChanged() {		
	}

	@Override
	public void onUpDateUnreadCount(int nCount, String unReadPostedList) {
	}

	@Override
	public void onShowEventBanner(String postContent, String postExtension) {
	}

	@Override
	public void onStateChange(FragmentState state) {
	}

	@Override
	public void onHeaderViewNotified() {			
	}

	@Override
	public void onConnectionFail() {
		// Any exception from building or showing the dialog is caught and logged, so a failed
		// dialog cannot propagate out of the callback.
		try {
			if( getActivity()!=null ){					
				WarningDialog dialog = new WarningDialog(getActivity());
				dialog.setDialogTitle(getActivity().getString(R.string.error_no_connection_title));
				dialog.setDialogContent(getActivity().getString(R.string.error_no_connection_content));
				dialog.setOKBtnOnClickListener( v ->  dialog.dismiss() );
				dialog.show();
			}
		} catch (Exception e) {
			YcLog.e(TAG, "WarningDialog error="+e);
		}
	}

	@Override
	public void onDataBound(FragmentState newState) {
	}

	public void showRequestFailDialog(){
		// Without an attached activity there is no context for the dialog or its strings, so the
		// call does nothing.
		if( getActivity()==null){
			return ;
		}
		
		WarningDialog dialog = new WarningDialog(getActivity());
		dialog.setDialogTitle(getActivity().getString(R.string.error));
		dialog.setDialogContent(getActivity().getString(R.string.error_request_fail));			
		dialog.setOKBtnOnClickListener( v ->  dialog.dismiss() );
		dialog.show();
	}

	public void showRequestFailDialogAndBack(){
		if( getActivity()==null){
			return ;
		}

		WarningDialog dialog = new WarningDialog(getActivity());
		dialog.setDialogTitle(getActivity().getString(R.string.error));
		dialog.setDialogContent(getActivity().getString(R.string.error_request_fail));			
		// The dialog is dismissed first and then onBackPressed runs. onBackPressed is empty in
		// this class, so any back behaviour comes from an override.
		dialog.setOKBtnOnClickListener(v -> {
				dialog.dismiss();
				onBackPressed();
		});
		dialog.show();
	}

	@Override
	public void onDeviceShake() {
	}

	@Override
	public void onMultiSelectModeEnabled(boolean isEnabled) {
	}

	// **********MVVM External Event - Start **********
	@Override
	public void onDisplayModeChange(){
	}

	@Override
	public void onLoadingData(boolean isEnabled){
	}

	@Override			
	public void onRequestTypeChange() {				
	}

	@Override			
	public void onGetDataFromRaw(int index, ArrayList<RawDataCounty> rawData){
	}

	// **********MVVM External Event - End **********
	
	//==========ActivityEvent==========
	@Override 
	public void onBackPressed() {							
	}

	@Override
	public void onActionBarUpdated() {
	}

	@Override
	public void onActionBarSelected(MenuItem item) {
	}
		
	@Override
	public void onActionBarReady() {
	}

	@Override 
	public void onDestroyView() { 
		super.onDestroyView(); 
		// This removes the listener added in onActivityCreated. Nulling the field makes a second
		// onDestroyView call skip the removal.
		if( getActivity() != null && mBackStackListener != null ){
			getActivity().getSupportFragmentManager().removeOnBackStackChangedListener(mBackStackListener);
			mBackStackListener = null;
		}
	} 
	
	public Bundle getDataBundle(){
		return mDataBundle;
	}

	public void setDataBundle(Bundle mDataBundle) {
		this.mDataBundle = mDataBundle;
	}
	
	public void logout(){
		
	}
}
