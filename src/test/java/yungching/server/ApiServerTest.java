package yungching.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ApiServerTest {

    private ApiServer server;
    private final OkHttpClient http = new OkHttpClient();

    @Before
    public void setUp() throws Exception {
        server = ApiServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private JsonObject post(String path, String json) throws Exception {
        Request request = new Request.Builder().url(server.url() + path)
                .post(RequestBody.create(MediaType.get("application/json; charset=utf-8"), json)).build();
        try (Response response = http.newCall(request).execute()) {
            assertEquals(200, response.code());
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    @Test
    public void loginChecksPassword() throws Exception {
        JsonObject ok = post("/v2/Member/Login", "{\"account\":\"0912345678\",\"password\":\"yc123456\",\"deviceUid\":\"dev1\",\"oSType\":1,\"method\":\"Inquire\"}");
        assertEquals(1, ok.get("Status").getAsInt());
        JsonObject data = ok.getAsJsonObject("Data");
        assertFalse(data.get("MemberToken").getAsString().isEmpty());
        assertEquals("0912345678", data.get("MobilePhone").getAsString());

        JsonObject init = post("/v1/Init", "{\"memberToken\":\"" + data.get("MemberToken").getAsString() + "\",\"deviceUid\":\"dev1\"}");
        assertEquals("C1001", init.getAsJsonObject("Data").get("ClientID").getAsString());

        JsonObject bad = post("/v2/Member/Login", "{\"account\":\"0912345678\",\"password\":\"wrong\",\"deviceUid\":\"dev1\",\"oSType\":1}");
        assertEquals(-1, bad.get("Status").getAsInt());
        assertEquals("E100001", bad.get("StatusCode").getAsString());
    }

    @Test
    public void smsLoginChecksIssuedCode() throws Exception {
        JsonObject sent = post("/v2/Member/LoginSMS", "{\"account\":\"0923456789\",\"deviceUid\":\"dev2\",\"oSType\":1}");
        assertEquals(1, sent.get("Status").getAsInt());
        String code = server.lastSmsCode("0923456789");
        assertNotNull(code);
        String wrong = code.equals("000000") ? "111111" : "000000";

        JsonObject refused = post("/v2/Member/LoginByAuthCode", "{\"account\":\"0923456789\",\"certCode\":\"" + wrong + "\",\"deviceUid\":\"dev2\"}");
        assertEquals("E100019", refused.get("StatusCode").getAsString());

        JsonObject ok = post("/v2/Member/LoginByAuthCode", "{\"account\":\"0923456789\",\"certCode\":\"" + code + "\",\"deviceUid\":\"dev2\"}");
        assertEquals(1, ok.get("Status").getAsInt());
        assertFalse(ok.getAsJsonObject("Data").get("MemberToken").getAsString().isEmpty());
    }
}
