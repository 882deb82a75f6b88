// Stand-in for the Yungching API server: the app-start and member endpoints (api.md G1/G2):
// Init, Setting, login by password / SMS / third party, sign-up with SMS check, forgotten password, logout, agent,
// the password (and name) set after an SMS sign-up or forgotten-password login.
package yungching.server;

import yungching.server.ApiServer.ApiError;
import yungching.server.ApiServer.Req;
import yungching.server.Store.Member;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

class MemberApi {

    /** ResInitialData: what every login-type call and Init answer (keys PascalCase via Store.PASCAL). */
    static class InitData {
        String memberToken = "", clientID = "", universalID = "", mobilePhone = "", eMail = "", firstName = "",
                lastName = "", userId = "", branch = "", version = "", eventUrl = "", eventBannerUrl = "",
                campaignUrl = "", campaignBannerUrl = "", eventReceiveMemberToken = "", unreadNews = "0";
        int registerType, eventType, unreadActivity, unreadDealNotice, unreadMessage, unreadOthers, unreadPriceCuts,
                unreadRecommendHouse, unreadSearchCondition;
        boolean special;
        long unixTimestamp = System.currentTimeMillis() / 1000, webMaxUid;
        List<Object> campaigns = new ArrayList<>();
    }

    private final Store store;

    private MemberApi(Store store) {
        this.store = store;
    }

    static void register(ApiServer s) {
        MemberApi api = new MemberApi(s.store);
        s.route("POST", "/v1/Init", api::init);
        s.route("GET", "/v1/Setting", api::settingGet);
        s.route("PUT", "/v1/Setting", api::settingPut);
        s.route("POST", "/v2/Member/Login", api::login);
        s.route("POST", "/v1/Member/Login", api::login);
        s.route("POST", "/v2/Member/LoginSMS", api::sendCert);
        s.route("POST", "/v2/Member/LoginByAuthCode", r -> api.checkCode(r, false));
        s.route("POST", "/v2/Member/CheckStatus", api::checkStatus);
        s.route("POST", "/v2/Member/Register", api::register);
        s.route("POST", "/v1/Member/Register", api::register);
        s.route("POST", "/v2/Member/SendCert", api::sendCert);
        s.route("POST", "/v1/Member/SendCert", api::sendCert);
        s.route("POST", "/v2/Member/LoginByCertCode", r -> api.checkCode(r, true));
        s.route("POST", "/v1/Member/CheckCert", r -> api.checkCode(r, true));
        s.route("POST", "/v2/Member/ForgetPassword", api::forgetPassword);
        s.route("POST", "/v2/Member/LoginByForgetPassword", r -> api.checkCode(r, false));
        s.route("POST", "/v1/Member/PwSmsCheckCert", r -> api.checkCode(r, false));
        s.route("POST", "/v2/Member/LoginByThird", api::loginByThird);
        s.route("POST", "/v1/Member/Logout", api::logout);
        s.route("POST", "/v1/Member/CreatePersonalizedAgent", api::personalizedAgent);
        s.route("POST", "/v2/Member/MemberData", api::memberData);
        s.route("POST", "/v1/Member/EditPassword", api::editPassword);
    }

    private InitData initData(Member m, String token, Req r) {
        InitData d = new InitData();
        d.universalID = store.universalId(r.str("deviceUid"));
        d.campaigns = CampaignApi.campaigns(store);
        d.eventUrl = CampaignApi.banner(store, "EventUrl");
        d.eventBannerUrl = CampaignApi.banner(store, "EventBannerUrl");
        d.campaignUrl = CampaignApi.banner(store, "CampaignUrl");
        d.campaignBannerUrl = CampaignApi.banner(store, "CampaignBannerUrl");
        if (m == null) return d;
        d.memberToken = token;
        d.clientID = m.clientID;
        d.userId = m.userId;
        d.mobilePhone = m.mobilePhone;
        d.eMail = m.eMail;
        d.firstName = m.firstName;
        d.lastName = m.lastName;
        d.registerType = m.registerType;
        d.webMaxUid = m.webMaxUid;
        d.special = m.special;
        return d;
    }

    private InitData loggedIn(Member m, Req r) {
        return initData(m, store.newToken(m), r);
    }

    private Member known(String phone) throws ApiError {
        Member m = store.member(phone);
        if (m == null) throw new ApiError("E100006", "此手機號碼尚未註冊會員");
        return m;
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    Object init(Req r) throws ApiError {
        String token = r.str("memberToken");
        return token.isEmpty() ? initData(null, "", r) : initData(store.session(r), token, r);
    }

    Object settingGet(Req r) {
        return withBanner(store.settings(store.byToken(r.str("MemberToken")), r.str("DeviceUid")));
    }

    /** The settings answer carries the event banner as Init's does. */
    private Store.Settings withBanner(Store.Settings s) {
        s.eventUrl = CampaignApi.banner(store, "EventUrl");
        s.eventBannerUrl = CampaignApi.banner(store, "EventBannerUrl");
        return s;
    }

    Object settingPut(Req r) throws ApiError {
        Store.Settings s = store.settings(store.byToken(r.str("memberToken")), r.str("deviceUid"));
        String key = r.str("key");
        if (key.equalsIgnoreCase("PushMessages")) s.pushMessages = r.num("value");
        else if (key.equalsIgnoreCase("PushSubscription")) s.pushSubscription = r.num("value");
        else throw new ApiError("E000002", "未知的設定項目 " + key);
        return withBanner(s);
    }

    Object login(Req r) throws ApiError {
        Member m = known(r.str("account"));
        if (!m.password.equals(decrypt(r.str("deviceUid"), r.str("password")))) throw new ApiError("E100001", "您輸入的帳號或密碼有誤");
        return loggedIn(m, r);
    }

    /** The app sends the login password Blowfish-encrypted (ECB, PKCS5, Base64) with its DeviceUid as the key. */
    static String decrypt(String key, String text) {
        try {
            Cipher cipher = Cipher.getInstance("Blowfish/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "Blowfish"));
            return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return "";
        }
    }

    /** The third-party account id (Google/Facebook/LINE), sent Blowfish-encrypted like the password. */
    static String subId(Req r) {
        return decrypt(r.str("deviceUid"), r.str("subID"));
    }

    /** LoginSMS and SendCert: a code to a registered cellphone. */
    Object sendCert(Req r) throws ApiError {
        Member m = known(r.str("account"));
        store.issueSms(m.mobilePhone);
        return map("Account", m.mobilePhone, "RegisterType", m.registerType);
    }

    /** LoginByAuthCode / LoginByCertCode / LoginByForgetPassword: the issued code logs the member in. */
    Object checkCode(Req r, boolean certifies) throws ApiError {
        Member m = known(r.str("account"));
        if (!store.checkSms(m.mobilePhone, r.str("certCode"))) throw new ApiError("E100019", "驗證碼錯誤，請重新輸入");
        if (certifies) m.isCert = true;
        store.bind(m, r.num("type"), subId(r));
        return loggedIn(m, r);
    }

    Object checkStatus(Req r) {
        Member m = store.member(r.str("account"));
        return map("IsMember", m != null, "IsCert", m != null && m.isCert);
    }

    Object register(Req r) throws ApiError {
        String phone = r.str("mobilePhone");
        if (!phone.matches("09\\d{8}")) throw new ApiError("E100005", "手機號碼格式錯誤");
        Member m = store.member(phone);
        if (m != null && m.isCert) throw new ApiError("E100007", "此手機號碼已是會員");
        if (m == null) m = store.add(phone);
        if (!r.str("password").isEmpty()) m.password = r.str("password");
        if (!r.str("firstName").isEmpty()) m.firstName = r.str("firstName");
        if (!r.str("lastName").isEmpty()) m.lastName = r.str("lastName");
        if (!r.str("eMail").isEmpty()) m.eMail = r.str("eMail");
        if (r.num("registerType") > 0) m.registerType = r.num("registerType");
        store.bind(m, r.num("type"), subId(r));
        store.issueSms(phone);
        return map("MemberToken", "", "RegisterType", m.registerType);
    }

    Object forgetPassword(Req r) throws ApiError {
        Member m = known(r.str("account"));
        store.issueSms(m.mobilePhone);
        return map("MemberToken", "", "RegisterType", m.registerType);
    }

    Object loginByThird(Req r) throws ApiError {
        Member m = store.bound(r.num("type"), subId(r));
        if (m == null) throw new ApiError("E100022", "此社群帳號尚未綁定會員");
        return loggedIn(m, r);
    }

    Object logout(Req r) {
        store.tokens.remove(r.str("memberToken"));
        return initData(null, "", r);
    }

    /** After an SMS sign-up: the member of the token gets the password and the (full) name sent. */
    Object memberData(Req r) throws ApiError {
        Member m = store.session(r);
        if (r.str("password").isEmpty()) throw new ApiError("E100004", "請輸入密碼");
        m.password = r.str("password");
        if (!r.str("firstName").isEmpty()) {
            m.firstName = r.str("firstName");
            m.lastName = "";
        }
        return map();
    }

    /** After a forgotten-password SMS login: the member of the token gets the new password. */
    Object editPassword(Req r) throws ApiError {
        Member m = store.session(r);
        if (r.str("password").isEmpty()) throw new ApiError("E100004", "請輸入密碼");
        m.password = r.str("password");
        return map();
    }

    Object personalizedAgent(Req r) throws ApiError {
        Member m = store.session(r);
        if (r.str("officeMobile").isEmpty()) throw new ApiError("E100005", "請輸入經紀人手機號碼");
        m.agentMobile = r.str("officeMobile");
        return map();
    }
}
