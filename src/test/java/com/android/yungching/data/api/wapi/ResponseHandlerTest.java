/*
 * Calls ResponseHandler.onResponse directly with a hand-built Response.success body, so no request
 * is sent. This pins which callback the status picks and which message onError receives. The
 * editPassword Call is created only to be passed in; the handler reports A015 as the api number
 * for it.
 */
package com.android.yungching.data.api.wapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.android.yungching.data.api.ResGeneric;
import com.android.yungching.data.api.member.response.ResBaseData;
import com.android.yungching.data.api.wapi.request.PosResetPWD;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@RunWith(RobolectricTestRunner.class)
public class ResponseHandlerTest {

    private final Call<ResGeneric<ResBaseData>> call = new Retrofit.Builder().baseUrl("http://localhost/")
            .addConverterFactory(GsonConverterFactory.create()).build()
            .create(ServerAPI.class).editPassword(new PosResetPWD());
    private String result;
    private ResBaseData success;

    /**
     * Builds a body with the given status, status code E1, the given status message, and data
     * carrying the given message. It returns that data so a test can compare it by identity.
     */
    private ResBaseData respond(int status, String message, String statusMessage) {
        ResBaseData data = new ResBaseData();
        data.setMessage(message);
        ResGeneric<ResBaseData> body = new ResGeneric<>();
        body.setStatus(status);
        body.setStatusCode("E1");
        body.setStatusMessage(statusMessage);
        body.setData(data);
        new ResponseHandler<ResBaseData>(RuntimeEnvironment.getApplication(), null, false) {
            public void onSuccess(ResBaseData d) {success = d;}

            public void onCompleted(boolean isSuccess, boolean canceled) {result += ":" + isSuccess;}

            public void onError(ResBaseData d, String apiNumber, String errorCode, String msg, boolean canceled) {
                result = apiNumber + "/" + errorCode + "/" + msg;
            }
        }.onResponse(call, Response.success(body));
        return data;
    }

    @Test
    public void errorUsesDataMessageFirst() {
        respond(-1, "wrong password", "status text");
        // Status -1 goes to onError with the data's message. onCompleted then appends ":false",
        // which shows onError runs first.
        assertEquals("A015/E1/wrong password:false", result);
    }

    @Test
    public void errorFallsBackToStatusMessage() {
        respond(-1, "", "status text");
        // An empty data message falls back to the status message.
        assertEquals("A015/E1/status text:false", result);
    }

    @Test
    public void otherStatusIsSuccess() {
        // result is reset here because onError never runs in this test; otherwise onCompleted
        // would append to null and give "null:true".
        result = "";
        // assertSame shows onSuccess receives the same data object the body held.
        assertSame(respond(1, "", ""), success);
        assertEquals(":true", result);
    }
}
