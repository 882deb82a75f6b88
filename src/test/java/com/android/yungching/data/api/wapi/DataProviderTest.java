/*
 * Logs in through the app's own Retrofit ServerAPI against the server started by TestServer,
 * sending the password Blowfish-encrypted as the login request carries it. The ResponseHandler
 * callbacks store either the member or the error code. login() blocks until one of those two
 * fields is set.
 */
package com.android.yungching.data.api.wapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.android.yungching.TestServer;
import com.android.yungching.data.api.wapi.response.ResInitialData;
import com.android.yungching.data.api.wapi.request.PosLogin;
import com.android.yungching.utils.CryptUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataProviderTest {

    /**
     * A new test instance is made for each test, so both fields start out null.
     */
    private ResInitialData member;
    private String error;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    private void login(String password) throws InterruptedException {
        PosLogin posLogin = new PosLogin();
        posLogin.setAccount("0912345678");
        // The encryption key is the same string sent as DeviceUid.
        posLogin.setPassword(CryptUtil.encryptBlowFish("device-1", password));
        posLogin.setDeviceUid("device-1");
        posLogin.setOSType(1);
        DataProvider.getInstance().getServerAPI().loginV2(posLogin).enqueue(new ResponseHandler<ResInitialData>(RuntimeEnvironment.getApplication(), null, false) {
            public void onSuccess(ResInitialData data) {member = data;}

            public void onCompleted(boolean isSuccess, boolean canceled) {}

            public void onError(ResInitialData data, String apiNumber, String errorCode, String msg, boolean canceled) {error = errorCode;}
        });
        // enqueue is asynchronous, and the callback only runs when the main looper is idled, which
        // await does on each pass.
        TestServer.await(() -> member != null || error != null);
    }

    @Test
    public void loginRoundTripReturnsMember() throws Exception {
        login("yc123456");
        assertFalse(member.getMemberToken().isEmpty());
    }

    @Test
    public void wrongPasswordIsE100001() throws Exception {
        login("wrong");
        assertEquals("E100001", error);
    }
}
