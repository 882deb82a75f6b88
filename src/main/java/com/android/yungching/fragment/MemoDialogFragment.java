/*
 * Shows a centered, frameless memo dialog whose text box starts with the content argument. Confirm
 * hands the edited text and the item position to the top fragment of the hosting MainActivity or
 * SubActivity, if that fragment implements DialogEvent; close just dismisses. newInstance stores
 * position and content in the argument Bundle, onCreateView reads them, and onActivityCreated
 * fills the text box. The isLoading flag stops the text being handed over a second time until the
 * dialog is cancelled, dismissed or rebuilt. When from matches one of three adapter names, the
 * dialog also logs Firebase screen and click events.
 */
package com.android.yungching.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.android.yungching.activity.MainActivity;
import com.android.yungching.activity.SubActivity;
import com.android.yungching.data.GA4RecordDataFormat;
import com.android.yungching.utils.FirebaseEventUtils;
import com.android.yungching.viewmodel.DialogEvent;

import veldedex.housefun.R;

public class MemoDialogFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Set true by sendRequest and cleared in onActivityCreated, onCancel, onDismiss and
     * onDestroyView, so confirm forwards the text at most once per showing.
     */
    private boolean isLoading=false;

    /**
     * Row index of the memo being edited. getInt gives 0 when the argument is missing.
     */
    private int mPostion;
    /**
     * Memo text as passed in; it may hold literal backslash-n pairs that onActivityCreated turns
     * into line breaks.
     */
    private String mContent;
    private EditText mContentEditTxt;
    /**
     * Static, so one value serves the whole class: each newInstance call overwrites it, and every
     * instance's analytics branches read that latest value.
     */
    private static String from ="";

    /**
     * from only selects which analytics events are logged; a value other than the three adapter
     * names logs none but changes nothing else.
     */
    public static MemoDialogFragment newInstance(int position,String content,String from) {
        final MemoDialogFragment frag = new MemoDialogFragment();
        frag.from=from;

        Bundle args = new Bundle();
        // These keys must match the ones read back in onCreateView.
        args.putInt("BUNDLE_MEMO_DIALOG_POSTITON",position);
        args.putString("BUNDLE_MEMO_DIALOG_CONTENT",content);
        frag.setArguments(args);

        return frag;
    }

    /**
     * Looks up the top fragment of whichever of the two activity types hosts the dialog and passes
     * it the current text and mPostion. isLoading is set before the lookup, so it stays true even
     * when no fragment receives the text.
     */
    private void sendRequest(){
        isLoading = true;
        BaseMVVMFragment frag = null;
        if(getActivity() instanceof MainActivity) {
             frag = ((MainActivity) getActivity()).getViewModel().getModel().getTopFrag();
        }else if(getActivity() instanceof SubActivity){
            frag = ((SubActivity) getActivity()).getViewModel().getModel().getTopFrag();
        }
        // A top fragment that does not implement DialogEvent gets nothing, and the tap has no
        // effect beyond the flag.
        if(frag!=null&&frag instanceof DialogEvent){
            ((DialogEvent) frag).onOKBtnClick(mContentEditTxt.getText().toString(),mPostion);
        }

    }

    /**
     * Runs after onCreateView, so mContentEditTxt is already bound when the text is set here.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState); 
        isLoading = false;
        if(mContent!=null){
            // Turns each two-character backslash-n into a real line break. For example "a\\nb"
            // shows as "a" and "b" on two lines.
            mContentEditTxt.setText(mContent.replace("\\n","\n"));
        }
    }

    @Override
    public void onCancel(@NonNull final DialogInterface dialogInterface) {
        super.onCancel(dialogInterface);
        // Cancelling clears the guard so a later confirm can forward the text again.
        isLoading = false;
    }

    @Override
    public void onClick(View v) {
        // The two cases match the only two views that get this listener in onCreateView.
        switch (v.getId()){
            case R.id.lay_memo_close_btn:
                // Close logs a click with a cancel term, then a screen_view for the list screen
                // the user goes back to, then dismisses.
                if ("BuildingFollowAdapter".equals(from)) {
                    GA4RecordDataFormat tagData = new GA4RecordDataFormat();
                    tagData.setEventName("click_item");
                    tagData.setScreenName("會員 | 社區追蹤 | 備註");
                    tagData.setScreenClass("/memberyc/follow/community/note");
                    tagData.setEventCategory("app_memberyc_center_event");
                    tagData.setBlockName("app_navtop_followbuilding_note");
                    tagData.setTerm("取消");
                    FirebaseEventUtils.logClick(getActivity(), tagData);

                    GA4RecordDataFormat viewData = new GA4RecordDataFormat();
                    viewData.setEventName("screen_view");
                    viewData.setScreenName("會員 | 社區追蹤");
                    viewData.setScreenClass("/memberyc/follow/community");
                    viewData.setEventCategory("app_memberyc_center_event");
                    FirebaseEventUtils.logClick(getActivity(), viewData);
                } else if ("HouseFollowAdapter".equals(from)) {
                    GA4RecordDataFormat tagData = new GA4RecordDataFormat();
                    tagData.setEventName("click_item");
                    tagData.setScreenName("會員 | 物件追蹤 | 備註");
                    tagData.setScreenClass("/memberyc/follow/house/note");
                    tagData.setEventCategory("app_memberyc_center_event");
                    tagData.setBlockName("app_navtop_followhouse_note");
                    tagData.setTerm("取消");
                    FirebaseEventUtils.logClick(getActivity(), tagData);

                    GA4RecordDataFormat viewData = new GA4RecordDataFormat();
                    viewData.setEventName("screen_view");
                    viewData.setScreenName("會員 | 物件追蹤");
                    viewData.setScreenClass("/memberyc/follow/house");
                    viewData.setEventCategory("app_memberyc_center_event");
                    FirebaseEventUtils.logClick(getActivity(), viewData);
                } else if ("SearchFollowAdapter".equals(from)) {
                    GA4RecordDataFormat tagData = new GA4RecordDataFormat();
                    tagData.setEventName("click_item");
                    tagData.setScreenName("會員 | 搜尋追蹤 | 備註");
                    tagData.setScreenClass("/memberyc/follow/search/note");
                    tagData.setEventCategory("app_memberyc_center_event");
                    tagData.setBlockName("app_navtop_followprice_note");
                    tagData.setTerm("取消");
                    FirebaseEventUtils.logClick(getActivity(), tagData);

                    GA4RecordDataFormat viewData = new GA4RecordDataFormat();
                    viewData.setEventName("screen_view");
                    viewData.setScreenName("會員 | 搜尋追蹤");
                    viewData.setScreenClass("/memberyc/follow/search");
                    viewData.setEventCategory("app_memberyc_center_event");
                    FirebaseEventUtils.logClick(getActivity(), viewData);
                }
                // Dismisses whatever from holds, so closing never depends on the analytics branch.
                this.dismiss();
                break;
            // Confirm logs only a click with a completion term and does not dismiss the dialog
            // itself.
            case R.id.lay_memo_confirm:
                if ("BuildingFollowAdapter".equals(from)) {
                    GA4RecordDataFormat tagData = new GA4RecordDataFormat();
                    tagData.setEventName("click_item");
                    tagData.setScreenName("會員 | 社區追蹤 | 備註");
                    tagData.setScreenClass("/memberyc/follow/community/note");
                    tagData.setEventCategory("app_memberyc_center_event");
                    tagData.setBlockName("app_navtop_followbuilding_note");
                    tagData.setTerm("完成");
                    FirebaseEventUtils.logClick(getActivity(), tagData);
                } else if ("HouseFollowAdapter".equals(from)) {
                    GA4RecordDataFormat tagData = new GA4RecordDataFormat();
                    tagData.setEventName("click_item");
                    tagData.setScreenName("會員 | 物件追蹤 | 備註");
                    tagData.setScreenClass("/memberyc/follow/house/note");
                    tagData.setEventCategory("app_memberyc_center_event");
                    tagData.setBlockName("app_navtop_followhouse_note");
                    tagData.setTerm("完成");
                    FirebaseEventUtils.logClick(getActivity(), tagData);
                } else if ("SearchFollowAdapter".equals(from)) {
                    GA4RecordDataFormat tagData = new GA4RecordDataFormat();
                    tagData.setEventName("click_item");
                    tagData.setScreenName("會員 | 搜尋追蹤 | 備註");
                    tagData.setScreenClass("/memberyc/follow/search/note");
                    tagData.setEventCategory("app_memberyc_center_event");
                    tagData.setBlockName("app_navtop_followprice_note");
                    tagData.setTerm("完成");
                    FirebaseEventUtils.logClick(getActivity(), tagData);
                }
                // Skips repeat confirms while a forwarded text is still pending.
                if(!isLoading){
                        sendRequest();
                }

                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Frameless style with the app's picker theme; it is set in onCreate so it applies before
        // the dialog is built.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.SearchPickerStyle);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature must be requested before the content view is added, so this runs
        // before inflating.
        if(getDialog()!=null&&getDialog().getWindow()!=null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().getAttributes().gravity = Gravity.CENTER;
        }

        View view = inflater.inflate(R.layout.view_memo,container);

        view.findViewById(R.id.lay_memo_close_btn).setOnClickListener(this);
        view.findViewById(R.id.lay_memo_confirm).setOnClickListener(this);
        // Bound here because onActivityCreated and sendRequest both read it later.
        mContentEditTxt=view.findViewById(R.id.edittext_moemo_content);

        // Arguments are read after inflation but before onActivityCreated, which needs mContent.
        if(getArguments()!=null){
            mPostion=getArguments().getInt("BUNDLE_MEMO_DIALOG_POSTITON");
            mContent=getArguments().getString("BUNDLE_MEMO_DIALOG_CONTENT");
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isLoading=false;
    }

    @Override
    public void onDismiss(@NonNull final DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        // Dismissal by any route clears the guard as well.
        isLoading=false;
    }

    /**
     * Logs a screen_view for the memo screen every time the dialog resumes, including after
     * returning from the background.
     */
    @Override
    public void onResume() {
        super.onResume();

        if ("BuildingFollowAdapter".equals(from)) {
            GA4RecordDataFormat viewData = new GA4RecordDataFormat();
            viewData.setEventName("screen_view");
            viewData.setScreenName("會員 | 社區追蹤 | 備註");
            viewData.setScreenClass("/memberyc/follow/community/note");
            viewData.setEventCategory("app_memberyc_center_event");
            FirebaseEventUtils.logClick(getActivity(), viewData);

        } else if ("HouseFollowAdapter".equals(from)) {
            GA4RecordDataFormat viewData = new GA4RecordDataFormat();
            viewData.setEventName("screen_view");
            viewData.setScreenName("會員 | 物件追蹤 | 備註");
            viewData.setScreenClass("/memberyc/follow/house/note");
            viewData.setEventCategory("app_memberyc_center_event");
            FirebaseEventUtils.logClick(getActivity(), viewData);
        } else if ("SearchFollowAdapter".equals(from)) {
            GA4RecordDataFormat viewData = new GA4RecordDataFormat();
            viewData.setEventName("screen_view");
            viewData.setScreenName("會員 | 搜尋追蹤 | 備註");
            viewData.setScreenClass("/memberyc/follow/search/note");
            viewData.setEventCategory("app_memberyc_center_event");
            FirebaseEventUtils.logClick(getActivity(), viewData);
        }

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
