/*
 * Collects a name and a password, checks them locally, then sends both in one PosResetPWD with
 * method Update. Arguments read in onCreate decide the rest: the login data prefills the name and
 * is passed on to MainActivity, and the caller type picks the endpoint. On success the name is
 * saved to preferences and the flow returns to MainActivity. The confirm button stays disabled
 * while a request is in flight.
 */
package com.android.yungching.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.android.yungching.activity.MainActivity;
import com.android.yungching.data.api.ResGeneric;
import com.android.yungching.data.api.member.response.ResBaseData;
import com.android.yungching.data.api.wapi.DataProvider;
import com.android.yungching.data.api.wapi.ResponseHandler;
import com.android.yungching.data.api.wapi.request.PosResetPWD;
import com.android.yungching.data.api.wapi.response.ResInitialData;
import com.android.yungching.im.widget.SingleToast;
import com.android.yungching.utils.Utils;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import retrofit2.Call;
import veldedex.housefun.R;

import org.apache.commons.lang3.StringUtils;

/**
 * 簡訊驗證登入後設定密碼與姓名（PasswordSettingActivity 內）。
 * 參數：LOGIN_ACCOUNT、REQUEST_KEY_LOGIN_DATA(ResInitialData)、REQUEST_CALLED_FROM_TYPE、REQUEST_KEY_LOGIN_TYPE
 */
public class PasswordSettingFragment extends Fragment implements View.OnClickListener {
    EditText mEdtPwd;
    EditText mEdtName;
    TextView mTxtConfirm;

    private Unbinder mUnbinder;
    private ResInitialData mLoginData;
    /**
     * Defaults to empty, so with no arguments the call goes to editMemberData.
     */
    private String mCalledFromType = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Null when the key is absent, and the name field is then left blank.
            mLoginData = (ResInitialData) getArguments().getSerializable("REQUEST_KEY_LOGIN_DATA");
            mCalledFromType = getArguments().getString("REQUEST_CALLED_FROM_TYPE", "");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.content_password_setting, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        if (mLoginData != null) {
            // defaultString turns a missing part into "", so a last name "A" with no first name
            // gives "A" rather than "Anull".
            mEdtName.setText(StringUtils.defaultString(mLoginData.getLastName()) + StringUtils.defaultString(mLoginData.getFirstName()));
        }
        mTxtConfirm.setOnClickListener(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released together with the view.
        mUnbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        String pwd = mEdtPwd.getText().toString();
        // The name is trimmed but the password is not, so spaces count toward the password length.
        String name = mEdtName.getText().toString().trim();
        // The checks run in order, and the first failure shows one toast and stops.
        if (name.isEmpty()) {
            SingleToast.show(getActivity(), getString(R.string.remind_full_name));
            return;
        } else if (pwd.isEmpty()) {
            SingleToast.show(getActivity(), getString(R.string.remind_pwd));
            return;
        } else if (pwd.length() < 6 || pwd.length() > 21) {
            SingleToast.show(getActivity(), getString(R.string.password_length_issue));
            return;
        }
        // Disabled before sending to block repeat taps; onCompleted turns it back on whether the
        // call succeeded or not.
        mTxtConfirm.setEnabled(false);

        PosResetPWD pos = new PosResetPWD();
        pos.setDeviceUid(Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_UUID",
                Settings.Secure.getString(requireActivity().getContentResolver(), Settings.Secure.ANDROID_ID)));
        pos.setOSType(1);
        pos.setMemberToken(Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_MEMBER_TOKEN", ""));
        pos.setMethod("Update");
        pos.setPassword(pwd);
        pos.setFirstName(name);
        // 忘記密碼只改密碼；註冊/登入則一併設定姓名
        Call<ResGeneric<ResBaseData>> call = "CALLED_FROM_FORGET_PASSWORD".equals(mCalledFromType)
                ? DataProvider.getInstance().getServerAPI().editPassword(pos)
                : DataProvider.getInstance().getServerAPI().editMemberData(pos);
        call.enqueue(new ResponseHandler<ResBaseData>(getActivity(), getViewLifecycleOwner()) {
            @Override
            public void onSuccess(ResBaseData data) {
                // Stores the trimmed name under PREF_KEY_USERNAME.
                Utils.updateSharedPreference(getActivity(), "PREF_KEY_USERNAME", name);
                Intent intent = new Intent(getActivity(), MainActivity.class);
                intent.putExtra("LOGIN", mLoginData);
                // CLEAR_TOP closes the activities above an existing MainActivity in the task, and
                // finish also closes this host activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                requireActivity().finish();
            }

            @Override
            public void onCompleted(boolean isSuccess, boolean isCancel) {
                mTxtConfirm.setEnabled(true);
            }
        });
    }
}
