// Stand-in for the Yungching API server: its in-memory data (seeded from stubs/server/seed.json):
// members, login tokens, SMS codes, settings per member/device, the house/deal/store/community catalogue,
// agents, chat rooms, portal ads, notifications, news and recommendations, the members' follows and saved searches.
package yungching.server;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class Store {

    /** Seed and in-memory objects use the API's PascalCase keys (MobilePhone, EMail, SubID...). */
    static final Gson PASCAL = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE)
            .disableHtmlEscaping().create();

    public static class Bind {
        int type;
        String subID;
    }

    public static class Member {
        String userId, mobilePhone, password = "", firstName = "", lastName = "", eMail = "", clientID, agentMobile;
        boolean isCert, special;
        int registerType = 1, menuOptions;
        long webMaxUid;
        List<Bind> binds = new ArrayList<>();
    }

    /** ResSettingsData; UpdateType stays 0 (1/2 would make the app ask for an update). */
    public static class Settings {
        int pushMessages = 1, pushSubscription = 1, updateType;
        String version = "", updateMessage = "", eventUrl = "", eventBannerUrl = "";
    }

    /** A chat room: its members' ClientIDs, its messages in time order and each member's last read time. */
    public static class Topic {
        String topicID, topicName = "", tag = "", showCaseNo = "";
        int type;
        List<String> members = new ArrayList<>();
        List<Message> messages = new ArrayList<>();
        Map<String, Long> lastRead = new HashMap<>();

        int unreads(String clientID) {
            int n = 0;
            for (Message m : messages) if (!m.clientID.equals(clientID) && m.timestamp > lastRead.getOrDefault(clientID, 0L)) n++;
            return n;
        }
    }

    /** A chat message, as ResMessage. */
    public static class Message {
        String messageID, topicID, clientID, userName, userPhotoURL = "", content;
        int messageType;
        long timestamp;
    }

    // Follows (FollowApi, api.md G8), read by other areas too: each member's followed houses (a listing's
    // FavoriteHouseID / IsFavorite: houseFollow(..)), followed communities (FavSID: communityFollow(..)) and saved
    // searches (SearchHouse?SearchConditionID: searchFollow(..)). Seeded from "HouseFollows", "CommunityFollows" and
    // "SearchFollows" (each item carries its member's UserId); SIDs made here count on from followSeq.

    /** A followed house: the listing's CaseID/CaseSID, and its name, address, picture and price when followed (shown once it is off the market). */
    public static class HouseFollow {
        int sID;
        String userId, caseID, caseSID, caseName = "", address = "", picture = "", memo = "";
        double price;
        long createTime;
    }

    /** A followed community (store.communities "ID"). */
    public static class CommunityFollow {
        int sID, communityID;
        String userId, memo = "";
        long createTime;
    }

    /** A saved search: FeatureID 3 a house condition (PosSearchBuy's keys), 4 a deal condition (PosDealMarket's keys, PascalCase); seen: the CaseIDs of its matches the member has looked at. */
    public static class SearchFollow {
        int sID, featureID;
        String userId, title = "", subTitle = "", memo = "";
        long createTime;
        JsonObject condition = new JsonObject();
        Set<String> seen = new HashSet<>();
    }

    final List<HouseFollow> houseFollows;
    final List<CommunityFollow> communityFollows;
    final List<SearchFollow> searchFollows;
    int followSeq = 9000;

    /** The member's follow of a listing, by CaseID or CaseSID (either may be blank), or null. */
    HouseFollow houseFollow(Member m, String caseID, String caseSID) {
        if (m != null) for (HouseFollow f : houseFollows)
            if (f.userId.equals(m.userId) && (!isBlank(caseID) && caseID.equals(f.caseID) || !isBlank(caseSID) && caseSID.equals(f.caseSID))) return f;
        return null;
    }

    CommunityFollow communityFollow(Member m, int communityID) {
        if (m != null) for (CommunityFollow f : communityFollows) if (f.userId.equals(m.userId) && f.communityID == communityID) return f;
        return null;
    }

    SearchFollow searchFollow(Member m, int sID) {
        if (m != null) for (SearchFollow f : searchFollows) if (f.userId.equals(m.userId) && f.sID == sID) return f;
        return null;
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    final JsonObject seed;
    public final JsonArray listings, deals, stores, communities;
    final JsonArray agents, portalAds, notifications, news, recommendations, papers;
    final Map<String, Topic> topics = new LinkedHashMap<>();
    /** News SIDs read, per member ("member:" + UserId) or logged-out device ("device:" + DeviceUid), as for settings. */
    final Map<String, Set<String>> newsRead = new HashMap<>();
    final List<Member> members;
    final Map<String, Member> tokens = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, Settings> settings = new HashMap<>();
    final Map<String, String> universalIds = new HashMap<>();
    // listing detail (DetailApi): messages left on listings (PosLeaveMsg) and calls dialled (PosDialRecord), as stored
    public final List<JsonObject> leaveMessages = new ArrayList<>(), dialRecords = new ArrayList<>();
    // loan calculator (LoanApi): the calculations the app logs (GET /v1/Loan), as stored
    public final List<JsonObject> loanLogs = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();

    Store(Path seedFile) throws IOException {
        seed = PASCAL.fromJson(new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8), JsonObject.class);
        members = PASCAL.fromJson(seed.get("Members"), new TypeToken<List<Member>>() { }.getType());
        for (Member m : members) if (m.clientID == null) m.clientID = "C" + m.userId;
        listings = array("Listings");
        deals = array("Deals");
        stores = array("Stores");
        communities = array("Communities");
        agents = array("Agents");
        portalAds = array("PortalAds");
        notifications = array("Notifications");
        news = array("News");
        recommendations = array("Recommendations");
        papers = array("Papers");
        houseFollows = PASCAL.fromJson(array("HouseFollows"), new TypeToken<List<HouseFollow>>() { }.getType());
        communityFollows = PASCAL.fromJson(array("CommunityFollows"), new TypeToken<List<CommunityFollow>>() { }.getType());
        searchFollows = PASCAL.fromJson(array("SearchFollows"), new TypeToken<List<SearchFollow>>() { }.getType());
    }

    /** A seed or stored item's value as text, "" when it is absent or null. */
    static String str(JsonElement item, String key) {
        JsonElement e = item == null ? null : item.getAsJsonObject().get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    JsonArray array(String key) {
        return seed.has(key) ? seed.getAsJsonArray(key) : new JsonArray();
    }

    Member member(String phone) {
        for (Member m : members) if (m.mobilePhone.equals(phone)) return m;
        return null;
    }

    Member bound(int type, String subID) {
        for (Member m : members) for (Bind b : m.binds) if (b.type == type && b.subID.equals(subID)) return m;
        return null;
    }

    Member byToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    /** The member whose token the request carries; an unknown one is E001104, on which the app asks to log in again. */
    Member session(ApiServer.Req r) throws ApiServer.ApiError {
        Member m = byToken(r.str("MemberToken"));
        if (m == null) throw new ApiServer.ApiError("E001104", "登入逾時，請重新登入");
        return m;
    }

    Member add(String phone) {
        Member m = new Member();
        m.userId = String.valueOf(1000 + members.size() + 1);
        m.clientID = "C" + m.userId;
        m.webMaxUid = 500000 + members.size() + 1;
        m.mobilePhone = phone;
        members.add(m);
        return m;
    }

    void bind(Member m, int type, String subID) {
        if (type <= 1 || subID.isEmpty() || bound(type, subID) != null) return;
        Bind b = new Bind();
        b.type = type;
        b.subID = subID;
        m.binds.add(b);
    }

    String newToken(Member m) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, m);
        return token;
    }

    String universalId(String deviceUid) {
        return universalIds.computeIfAbsent(deviceUid, d -> "U" + UUID.randomUUID().toString().replace("-", "").substring(0, 16));
    }

    /** Issues a 6-digit code for the cellphone (a code not yet used is sent again); the "SMS" is this log line. */
    String issueSms(String phone) {
        String code = smsCodes.computeIfAbsent(phone, p -> String.format("%06d", random.nextInt(1000000)));
        System.out.println("[sms] to " + phone + ": verification code " + code);
        return code;
    }

    /** A code is good once; any other code (or none issued) is refused. */
    boolean checkSms(String phone, String code) {
        if (code == null || !code.equals(smsCodes.get(phone))) return false;
        smsCodes.remove(phone);
        return true;
    }

    Settings settings(Member m, String deviceUid) {
        return settings.computeIfAbsent(m != null ? "member:" + m.userId : "device:" + deviceUid, k -> {
            Settings s = new Settings();
            s.version = seed.has("AppVersion") ? seed.get("AppVersion").getAsString() : "";
            return s;
        });
    }
}
