/*
 * Dialog fragment that shows a memo text and toggles three building-deal information panels, each
 * shown only when an integer type equals its ClickType id. newInstance packs the type and memo
 * into the arguments. onCreateView styles the dialog window, inflates the layout, reads those
 * arguments and sets the panels' visibility. onActivityCreated also copies the same two keys from
 * the host activity's intent extras into the same fields.
 */
package com.android.yungching.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.android.yungching.data.enum_.ClickType;

import veldedex.housefun.R;

public class BuildingDialogFragment  extends DialogFragment
{

	public static BuildingDialogFragment newInstance( int type, String memo ) {
		BuildingDialogFragment f = new BuildingDialogFragment();

		// Supply type and memo as arguments.
		Bundle args = new Bundle();
		// These key strings must match the ones read in onCreateView and onActivityCreated.
		args.putInt("BUNDLE_DIALOG_TYPE", type);
		args.putString("BUNDLE_DIALOG_MEMO", memo);
		f.setArguments(args);

		return f;
	}

	/**
	 * Defaults to 0 until arguments or intent extras supply a value.
	 */
	private int mType = 0;
	private String mMemo;

	@Override
	public void onActivityCreated(Bundle savedInstanceState){
		super.onActivityCreated(savedInstanceState);

		if( getActivity()!=null && getActivity().getIntent() !=null &&
				getActivity().getIntent().getExtras() !=null 
				){
			Bundle bundle = getActivity().getIntent().getExtras();
			// Bundle.getInt returns 0 and getString returns null when a key is absent, so a
			// partial extras bundle still overwrites both fields.
			mType = bundle.getInt("BUNDLE_DIALOG_TYPE");
			mMemo = bundle.getString("BUNDLE_DIALOG_MEMO");
		}		
	}

	@Override
	public void onCancel(@NonNull DialogInterface dialog) {
		super.onCancel(dialog);		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(		
			@NonNull LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState) 
	{
		// The window has to be configured before the content view is added. Both calls are skipped
		// when the dialog or its window is null.
		if( getDialog() !=null && getDialog().getWindow()!=null ){
			getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			getDialog().getWindow().setBackgroundDrawableResource(R.drawable.corner_lay_yellow_10);
		}

		View view = inflater.inflate(R.layout.view_building_dialog, container);
		// The close icon dismisses the dialog directly.
		view.findViewById(R.id.img_dialog_close).setOnClickListener( v ->  dismiss() );

		View layIllustrate = view.findViewById(R.id.lay_building_dialog_illustrate);
		View layMemo = view.findViewById(R.id.lay_building_dialog_memo);
		View layPrice = view.findViewById(R.id.lay_building_dialog_price);
		TextView txtMemo = (TextView) view.findViewById(R.id.txt_view_building_dialog_memo);

		// When there are no arguments the fields keep their current values, which is 0 and null on
		// a new instance.
		if( getArguments()!=null){
			//根據按鈕type來決定要顯示出的layout
			mType = getArguments().getInt("BUNDLE_DIALOG_TYPE");
			mMemo = getArguments().getString("BUNDLE_DIALOG_MEMO");
		}		

		txtMemo.setText(mMemo);
		// Each panel is compared with its own id independently, so a type that matches none of the
		// three ids hides all panels while the memo text is still set.
		layIllustrate.setVisibility(mType == ClickType.DEAL_ILLUSTRATE.getId() ? View.VISIBLE : View.GONE);
		layMemo.setVisibility(mType == ClickType.DEAL_MEMO.getId() ? View.VISIBLE : View.GONE);
		layPrice.setVisibility(mType == ClickType.DEAL_PRICE.getId() ? View.VISIBLE : View.GONE);

		return view;	

	}

	@Override
	public void onDismiss(@NonNull DialogInterface dialog) {
		super.onDismiss(dialog);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
