/*
 * Dialog that collects a phone number and passes it to a DialogFragmentEvent callback. newInstance
 * keeps the callback and the analytics screen name, class and category in static fields. Those
 * values are shared by every instance, the last call wins, and they are not saved in arguments.
 * onCreateView inflates a centred untitled layout and sends both buttons to onClick. Confirm
 * always logs a click, but forwards the text and dismisses only for non-empty input.
 */
package com.android.yungching.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.android.yungching.data.GA4RecordDataFormat;
import com.android.yungching.utils.FirebaseEventUtils;
import com.android.yungching.viewmodel.DialogFragmentEvent;
import com.google.android.material.textfield.TextInputEditText;

import veldedex.housefun.R;

import org.apache.commons.lang3.StringUtils;

/**
 * 個人化應用 dialog
 */
public class PersonalizedAgentFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Set in onCreateView; onClick and sendLeaveMsgRequest rely on the view having been created.
     */
    private TextInputEditText mPhone;
    /**
     * Static, so a later newInstance call replaces the callback and labels used by a dialog
     * already showing.
     */
    private static DialogFragmentEvent mEvent;
    private static String screenName = "";
    private static String screenClass = "";
    private static String eventCategory = "";

    public PersonalizedAgentFragment() {

    }

    public static PersonalizedAgentFragment newInstance(DialogFragmentEvent event, String screen, String className, String category){
        PersonalizedAgentFragment fragment = new PersonalizedAgentFragment();
        mEvent = event;
        screenName = screen;
        screenClass = className;
        eventCategory = category;
        return fragment;
    }
    /**
     * Dismisses whenever the text is non-null, even when no callback is set. The text is not
     * trimmed, so "  " is forwarded as is.
     */
    private void sendLeaveMsgRequest() {
        if (mPhone.getText() != null) {
            if (mEvent != null) {
                mEvent.onSendAgentPhone(mPhone.getText().toString());
            }
            dismiss();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
    }

    /**
     * Confirm with empty input logs the click but leaves the dialog open.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.lay_dialog_close_btn) {
            dismiss();
        } else if (id == R.id.lay_personalized_agent_confirm) {
            GA4RecordDataFormat item = new GA4RecordDataFormat();
            item.setEventName("click_item");
            item.setScreenName(screenName);
            item.setScreenClass(screenClass);
            item.setEventCategory(eventCategory);
            item.setBlockName("app_hamburger_nav");
            item.setTerm("sales_kpi");
            FirebaseEventUtils.logClick(getActivity(), item);
            if ((mPhone.getText() != null) && StringUtils.isNotEmpty(mPhone.getText().toString())) {
                sendLeaveMsgRequest();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.SearchPickerStyle);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView;
        // requestFeature must come before the dialog's content is set, which DialogFragment does
        // after onCreateView returns.
        if ((getDialog() != null) && (getDialog().getWindow() != null)) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().getAttributes().gravity = Gravity.CENTER;
        }

        rootView = inflater.inflate(R.layout.view_personalized_agent, container);
        rootView.findViewById(R.id.lay_dialog_close_btn).setOnClickListener(this);
        rootView.findViewById(R.id.lay_personalized_agent_confirm).setOnClickListener(this);
        mPhone = rootView.findViewById(R.id.edit_personalized_agent_input);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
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
