/*
 * Base fragment for screens hosted by EntryActivity. Each instance creates its own
 * FragmentViewModel and registers itself as that model's event listener. A FragmentState travels
 * across recreation as JSON. On first creation it is read from the arguments string under
 * KEY_BASEENTRYFRAG_STATE. After recreation it is read from the saved bundle and also bound to the
 * view model, and onSaveInstanceState writes the view model's current model back under the same
 * key. The event callbacks in this class are all empty. The class also offers shared-preference
 * checks for login and client ID, and a generic request-failure dialog.
 */
package com.android.yungching.fragment;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.android.yungching.activity.EntryActivity;
import com.android.yungching.data.RawDataCounty;
import com.android.yungching.data.YcLog;
import com.android.yungching.state.FragmentState;
import com.android.yungching.utils.GATracker;
import com.android.yungching.utils.Utils;
import com.android.yungching.view.WarningDialog;
import com.android.yungching.viewmodel.FragmentViewModel;
import com.android.yungching.viewmodel.FragmentViewModelEvent;
import com.google.android.gms.analytics.Tracker;

import veldedex.housefun.R;

import java.io.IOException;
import java.util.ArrayList;

import org.codehaus.jackson.map.ObjectMapper;

public class BaseEntryFragment extends Fragment implements FragmentViewModelEvent {
	private final static String TAG = "BaseEntryFragment";

	/**
	 * The same key is used for the arguments string, the saved-state string and the string
	 * restored from saved state, so all three must hold FragmentState JSON.
	 */
	private final static String KEY_BASEENTRYFRAG_STATE = "KEY_BASEENTRYFRAG_STATE";

	private static ObjectMapper sMapper;
	/**
	 * Created on first use and then shared by every instance of this class, since the field is
	 * static.
	 */
	private static ObjectMapper getMapper(){
		if(sMapper == null){
			sMapper = new ObjectMapper();
		}
		return sMapper;	
	}



	// Event Listener
	protected EntryActivity mActivity;

	// VM
	protected FragmentViewModel mViewModel;

	// state
	protected FragmentState mState;

	protected Tracker mTracker;

	// ==================================================================
	// Life Cycle - start
	// ==================================================================

	@Override
	public void onAttach(@NonNull Context context) {
		super.onAttach(context);
		// The host must be an EntryActivity. Any other context makes this cast throw
		// ClassCastException during attach.
		mActivity = (EntryActivity) context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		mTracker = GATracker.getInstance(getActivity());

		// A new view model is created on every onActivityCreated. The registration here is undone
		// in onDestroy.
		mViewModel = new FragmentViewModel();
		mViewModel.registerEvent(this);

		// A null bundle means first creation, so state can only come from the arguments. Otherwise
		// it comes from what onSaveInstanceState stored.
		if( savedInstanceState== null ){

			if(getArguments() != null && getArguments().getString(KEY_BASEENTRYFRAG_STATE)!=null ){

				try {
					// Only mState is set on this path. The view model is bound to the state only
					// on the restore branch below.
					mState = getMapper().readValue(getArguments().getString(KEY_BASEENTRYFRAG_STATE), FragmentState.class);
				} catch (IOException e) {
					// On a parse failure mState keeps its previous value, which is null on a fresh
					// instance, and the error is only logged.
					YcLog.e(TAG, "read intent extra error: "+e.getMessage());
				}
			}

		}else{

			// The key is absent when onSaveInstanceState had no model to write or the write
			// failed, and then nothing is restored.
			if( savedInstanceState.containsKey(KEY_BASEENTRYFRAG_STATE) ){
				try {
					mState = getMapper().readValue(savedInstanceState.getString(KEY_BASEENTRYFRAG_STATE), FragmentState.class);
					// bindData is skipped if readValue throws, because the exception jumps
					// straight to the catch.
					mViewModel.bindData(mState);
				} catch (IOException e) {
					YcLog.i(TAG, "read savedInstanceState error: "+e.getMessage());
				}
			}
		}

	}

	@Override
	public void onStart() {
		super.onStart();
	}

	public void startRequestData(){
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

		// mViewModel is first assigned in onActivityCreated, so it can still be null if the
		// fragment is destroyed before that runs.
		if( mViewModel!=null ){						
			mViewModel.unregisterEvent(this);
		}						
	}	

	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {

		super.onSaveInstanceState(outState);

		// Nothing is saved while there is no model, which leaves the key absent for the restore
		// check in onActivityCreated.
		if( mViewModel!=null && mViewModel.getModel()!=null ){
			try {
				outState.putString(KEY_BASEENTRYFRAG_STATE, getMapper().writeValueAsString(mViewModel.getModel()));
			} catch (IOException e) {
				YcLog.e(TAG, "write model exception: "+e.getMessage());
			}
		}

	}

	public boolean isLogin(){
		// An empty string is the default, so a missing token and a stored empty token both count
		// as logged out.
		String token = Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_MEMBER_TOKEN", "");
		return !token.equals("");
	}

	public boolean isIM(){
		// Same rule as isLogin: a missing or empty client ID returns false.
		String clientID = Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_CLIENT_ID", "");
		return !clientID.equals("");
	}

	@Override 
	public void onDestroyView() { 
		super.onDestroyView(); 
	} 

	// ==================================================================
	// Life Cycle - End
	// ==================================================================


	//========== Override Event========== 

	public void onStateChange(FragmentState state) {}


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
	public void onHeaderViewNotified() {			
	}

	@Override
	public void onConnectionFail() {			
	}

	@Override
	public void onDataBound(FragmentState newState) {
	}


	@Override
	public void onDeviceShake() {
	}

	@Override
	public void onMultiSelectModeEnabled(boolean isEnabled) {
	}

	public void showRequestFailDialog(){
		// This uses the activity reference kept in onAttach and does nothing if none was kept.
		if( mActivity==null){
			return ;
		}

		WarningDialog dialog = new WarningDialog(mActivity);
		dialog.setDialogTitle(mActivity.getString(R.string.error));
		dialog.setDialogContent(mActivity.getString(R.string.error_request_fail));

		// The OK button only closes the dialog and triggers no further action.
		dialog.setOKBtnOnClickListener( v ->  dialog.dismiss() );

		dialog.show();
	}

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
}
