/*
 * Request body that adds a password and a first name to PosBase. PasswordSettingFragment fills
 * both and puts the whole typed name into firstName.
 */
package com.android.yungching.data.api.wapi.request;

import com.android.yungching.data.api.wapi.objects.PosBase;

public class PosResetPWD extends PosBase {

    private String password;
    private String firstName;

    public String getFirstName() {
        return firstName;
    }

    public String getPassword() {
        return password;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
