/*
 * Shows a bottom sheet that lists view-history entries for one case under the case name, and lets
 * the user phone the agent office of a tapped entry. A tap stores that entry's mobile number in
 * mCallPhone and runs the CALL_PHONE permission check through the dispatcher class. Once the
 * permission is granted, callPhone shows a confirmation dialog, and its OK button places the call.
 * The case id, name and list come in through newInstance and survive recreation through the
 * instance-state bundle.
 */
package com.android.yungching.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.yungching.adapter.NoteListBSAdapter;
import com.android.yungching.data.api.buy.objects.ViewHistory;
import com.android.yungching.utils.GATracker;
import com.android.yungching.view.WarningDialog;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import veldedex.housefun.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class NoteBottomSheetFragment extends BottomSheetDialogFragment {

    private List<ViewHistory> mData = new ArrayList<>();
    private Tracker mTracker;

    /**
     * Holds the number from the last tap; callPhone reads it only after the permission round trip,
     * so it must be set before the check starts.
     */
    private String mCallPhone = "";

    private String mCaseName = "";
    private String mCaseSid = "";
    private ListView mListView;

    public NoteBottomSheetFragment() {
    }

    /**
     * Assigns fields directly instead of using fragment arguments, so onSaveInstanceState is what
     * carries them across recreation.
     */
    public static NoteBottomSheetFragment newInstance(String caseSid, String building, List<ViewHistory> data) {
        NoteBottomSheetFragment fragment = new NoteBottomSheetFragment();
        fragment.mCaseSid = caseSid;
        fragment.mCaseName = building;
        fragment.mData = data;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bundle overrides fields only when the fragment is recreated; these keys must match
        // the ones written in onSaveInstanceState.
        if (savedInstanceState != null) {
            mCaseSid = savedInstanceState.getString("caseSid");
            mCaseName = savedInstanceState.getString("caseName");
            mData = (List<ViewHistory>) savedInstanceState.getSerializable("data");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("caseSid", mCaseSid);
        outState.putString("caseName", mCaseName);
        // putSerializable needs a Serializable, so the list passed to newInstance must be one, as
        // ArrayList is.
        outState.putSerializable("data", (Serializable) mData);
    }

    @OnNeverAskAgain({Manifest.permission.CALL_PHONE})
    public void OnNeverAskAgain() {
        // Runs when the user has refused the call permission and chosen not to be asked again.
        new WarningDialog(getActivity(), 5).show();
    }

    @OnShowRationale({Manifest.permission.CALL_PHONE})
    public void OnShowRationale(PermissionRequest request) {
        // Goes straight on to the system prompt without showing an explanation first.
        request.proceed();
    }

    @OnPermissionDenied({Manifest.permission.CALL_PHONE})
    public void OnPermissionDenied() {
    }

    @NeedsPermission({Manifest.permission.CALL_PHONE})
    public void callPhone() {
        final WarningDialog mDialog = new WarningDialog(getActivity());
        mDialog.setDialogTitle(getString(R.string.call_warning_title));
        // The comma is swapped for the extension text only in the displayed message; the dial URI
        // below still uses the raw mCallPhone.
        mDialog.setDialogContent(mCallPhone.replace(getString(R.string.symbol_comma), getString(R.string.extension)) + "\n" + getString(R.string.calling_announcement1) + getString(R.string.calling_announcement2) + getString(R.string.calling_announcement3));
        mDialog.setOKBtnOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_CALL);
            Uri data = Uri.parse("tel:" + mCallPhone);
            intent.setData(data);

            startActivity(intent);
            mDialog.dismiss();
        });
        mDialog.setCancelBtnOnClickListener(v -> mDialog.dismiss());
        mDialog.show();
    }

    @SuppressLint("NoDelegateOnResumeDetector")
    private AdapterView.OnItemClickListener onItemClickListener = (parent, view, position, id) -> {
        // The position indexes mData directly, which matches the rows because the adapter is given
        // this same list.
        mCallPhone = mData.get(position).getAgentOfficeMobile();
        // If the permission is already held, callPhone runs at once; otherwise the system asks,
        // and the answer returns through onRequestPermissionsResult.
        NoteBottomSheetFragmentPermissionsDispatcher.callPhoneWithPermissionCheck(NoteBottomSheetFragment.this);
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mTracker = GATracker.getInstance(getActivity());

        // mListView is set in onViewCreated, which runs before this; the check skips adapter setup
        // when no view exists.
        if (mListView != null && getActivity() != null) {
            NoteListBSAdapter adapter = new NoteListBSAdapter(getActivity());
            mListView.setAdapter(adapter);
            adapter.setData(mData);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bottom_sheet, container, false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets the dispatcher call callPhone, or the never-ask handler,
        // after the system dialog closes.
        NoteBottomSheetFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mListView = (ListView) view.findViewById(R.id.list_bs);
        mListView.setOnItemClickListener(onItemClickListener);
        TextView titleView = (TextView) view.findViewById(R.id.txt_bs_title);
        titleView.setText(mCaseName);
    }
}
