/*
 * An alert dialog with its own layout: a title, a message or text-input area, and an OK/Cancel
 * button bar. The one-argument constructor only inflates and binds the views and leaves the
 * setters to fill them. The type constructor builds a finished permission prompt whose OK button
 * opens this app's system settings page. Each button setter also makes the button bar and that
 * button visible before attaching the listener.
 */
package com.android.yungching.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import veldedex.housefun.R;

public class WarningDialog extends AlertDialog {

    private static final String TAG = WarningDialog.class.getSimpleName();

    TextView mTitleTextView;
    TextView mContentTextView;
    TextInputLayout mInputView;
    View mBtnsView;
    TextView mOKTextView;
    TextView mCancelTextView;

    public WarningDialog(Context context) {
        super(context);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_warning, null);
        initViews(dialogView);
        // The views are bound before setView, so the setters called afterwards, here or by
        // callers, find their fields.
        setView(dialogView);
    }

    /**
     * type picks the message: 3, 0, 1, 5, 6 and 7 each map to a permission string, and any other
     * value leaves the content text unset by this constructor.
     */
    public WarningDialog(Context context, int type) {
        super(context);
        final View dialogView = getLayoutInflater().inflate(R.layout.dialog_warning, null);
        initViews(dialogView);
        setView(dialogView);
        setCancelable(true);
        //-----------------Dialog title start----------------------
        setDialogTitle(context.getString(R.string.permission_dialog_title));
        setOKBtnOnClickListener(context.getString(R.string.permission_btn_setting), v -> {
            // Opens the system app-details screen for this package. NEW_TASK allows the start from
            // a context that is not an activity, and the no-history and exclude-from-recents flags
            // keep that screen out of the back stack and the recent tasks.
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            context.startActivity(intent);
            dismiss();
        });
        setCancelBtnOnClickListener(context.getString(R.string.permission_btn_cancel), v -> dismiss());
        //-----------------Dialog title end----------------------

        switch (type) {
            case 3:

                setDialogContent(context.getString(R.string.permission_dialog_camera));

                break;
            case 0:

                setDialogContent(context.getString(R.string.permission_dialog_location));

                break;
            case 1:

                setDialogContent(context.getString(R.string.permission_dialog_storage));

                break;
            case 5:

                setDialogContent(context.getString(R.string.permission_dialog_phone));

                break;
            case 6:

                setDialogContent(context.getString(R.string.permission_dialog_camera_storage));

                break;
            case 7:

                setDialogContent(context.getString(R.string.permission_dialog_notification));


                break;
        }

    }

    private void initViews(View view) {
        mTitleTextView = view.findViewById(R.id.txt_dialog_title);
        mContentTextView = view.findViewById(R.id.txt_dialog_content);
        mOKTextView = view.findViewById(R.id.txt_ok);
        mCancelTextView = view.findViewById(R.id.txt_cancel);
        mBtnsView = view.findViewById(R.id.lay_dialog_btn);
        mInputView = view.findViewById(R.id.inputlay_dialog_content);
    }

    /**
     * Disables both buttons for true and re-enables them for false; their visibility does not
     * change.
     */
    public void blockUI(boolean block) {
        mOKTextView.setEnabled(!block);
        mCancelTextView.setEnabled(!block);
    }

    /**
     * Reads the input field's current text. The input layout must contain an EditText; otherwise
     * getEditText returns null and this throws.
     */
    public String getEditText() {
        return mInputView.getEditText().getText().toString();
    }

    /**
     * Switches the body from the message text to the input field; setError makes the same switch
     * before it shows its message.
     */
    public void isInputView() {
        mContentTextView.setVisibility(View.GONE);
        mInputView.setVisibility(View.VISIBLE);
    }

    public void setCancelBtnOnClickListener(View.OnClickListener o) {
        mBtnsView.setVisibility(View.VISIBLE);
        mCancelTextView.setVisibility(View.VISIBLE);
        mCancelTextView.setOnClickListener(o);
    }

    public void setDialogContent(String message) {
        mContentTextView.setText(message);
    }

    public void setDialogContentTextSize(float size) {
        mContentTextView.setTextSize(size);
    }

    public void setDialogTitle(String title) {
        mTitleTextView.setText(title);
    }

    /**
     * type is a set of InputType flags; setRawInputType changes the keyboard shown without
     * changing how the existing text is transformed.
     */
    public void setEditTextKeyboard(int type) {
        mInputView.getEditText().setRawInputType(type);
    }

    public void setError(String msg) {
        mContentTextView.setVisibility(View.GONE);
        mInputView.setVisibility(View.VISIBLE);
        mInputView.setError(msg);
    }

    public void setOKBtnOnClickListener(View.OnClickListener o) {
        mBtnsView.setVisibility(View.VISIBLE);
        mOKTextView.setVisibility(View.VISIBLE);
        mOKTextView.setOnClickListener(o);
    }

    /**
     * Shows OK alone by hiding Cancel, unlike setOKBtnOnClickListener, which leaves Cancel's
     * visibility as it was.
     */
    public void setSingleOKButton(String ok, View.OnClickListener o) {
        mBtnsView.setVisibility(View.VISIBLE);
        mOKTextView.setVisibility(View.VISIBLE);
        mCancelTextView.setVisibility(View.GONE);
        mOKTextView.setText(ok);
        mOKTextView.setOnClickListener(o);
    }

    /**
     * Sets the label first, then delegates to the one-argument version for visibility and the
     * listener.
     */
    public void setCancelBtnOnClickListener(String cancel, View.OnClickListener o) {
        mCancelTextView.setText(cancel);
        setCancelBtnOnClickListener(o);
    }

    public void setOKBtnOnClickListener(String ok, View.OnClickListener o) {
        mOKTextView.setText(ok);
        setOKBtnOnClickListener(o);
    }
}
