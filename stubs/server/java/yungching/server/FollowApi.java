// Stand-in for the Yungching API server: follows (api.md G8): a member's followed houses, followed communities and
// saved searches (house and deal conditions), with their memos. Kept in Store (houseFollows, communityFollows,
// searchFollows), where the search, detail and community areas read them.
package yungching.server;

import static yungching.server.Store.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import yungching.server.ApiServer.ApiError;
import yungching.server.ApiServer.Req;
import yungching.server.Store.CommunityFollow;
import yungching.server.Store.HouseFollow;
import yungching.server.Store.Member;
import yungching.server.Store.SearchFollow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.ToLongFunction;

class FollowApi {

    /** ResHouseFollowData / ResBuildingFollowList / ResSearchFollowData: the member's rows and their count. */
    static class Rows {
        String caseID, caseSID, overLimit;
        Integer createdSID;
        int total;
        List<Object> objects = new ArrayList<>();
    }

    /** HouseFollow (the app's): the listing as it is now, or as followed once it is off the market (CaseStatus 0). */
    static class HouseRow {
        int sID, caseStatus, priceRate;
        String caseID, caseName, address, picture, memo;
        double price, lastPrice, downRatio;
        boolean isDiscount;
        long createTime;
    }

    /** BuildingFollow (the app's). */
    static class CommunityRow {
        int sID, iD;
        String name, address, cover, memo, lastTradeDate = "", lastTradePinPrice = "", onSellCount;
    }

    /** SearchFollow (the app's): the condition under HouseCondition (FeatureID 3, with Unread: its matches the member has not seen yet) or QuoteCondition (4), with its SID. */
    static class SearchRow {
        int sID, featureID;
        String title, subTitle, memo;
        long createTime;
        JsonObject houseCondition, quoteCondition;
    }

    /** Request keys that are the session, not the condition. */
    private static final List<String> SESSION = Arrays.asList("method", "membertoken", "deviceuid", "ostype");

    private final Store store;

    private FollowApi(Store store) {
        this.store = store;
    }

    static void register(ApiServer s) {
        FollowApi api = new FollowApi(s.store);
        s.route("POST", "/v1/FollowHouse/Create", api::houseCreate);
        s.route("DELETE", "/v1/FollowHouse/Delete", api::houseDelete);
        s.route("GET", "/v1/FollowHouseRow", api::houseRows);
        s.route("POST", "/v1/FollowHouse/UpdateMemo", api::houseMemo);
        s.route("POST", "/v2/FollowSearchCondition/CreateHouseCondition", r -> api.searchCreate(r, 3));
        s.route("POST", "/v1/FollowSearchCondition/CreateQuotesCondition", r -> api.searchCreate(r, 4));
        s.route("GET", "/v2/FollowSearchCondition/GetList", api::searchList);
        s.route("DELETE", "/v1/FollowSearchCondition/Delete", api::searchDelete);
        s.route("POST", "/v1/FollowSearchCondition/UpdateMemo", api::searchMemo);
        s.route("POST", "/v1/CreateCommunityFavorite", api::communityCreate);
        s.route("POST", "/v1/DeleteCommunityFavorite", api::communityDelete);
        s.route("POST", "/v1/UpdateCommunityFavorite", api::communityMemo);
        s.route("GET", "/v1/CommunityFavorite", api::communityList);
    }


    private static double num(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    JsonObject listing(String caseID, String caseSID) {
        for (JsonElement e : store.listings) {
            JsonObject o = e.getAsJsonObject();
            if (!caseID.isEmpty() && caseID.equals(str(o, "CaseID")) || !caseSID.isEmpty() && caseSID.equals(str(o, "CaseSID"))) return o;
        }
        return null;
    }

    JsonObject community(int id) {
        for (JsonElement e : store.communities) if (str(e.getAsJsonObject(), "ID").equals(String.valueOf(id))) return e.getAsJsonObject();
        return null;
    }

    private <T> List<T> mine(List<T> all, Member m, Function<T, String> user, ToLongFunction<T> time) {
        List<T> list = new ArrayList<>();
        for (T t : all) if (user.apply(t).equals(m.userId)) list.add(t);
        list.sort(Comparator.comparingLong(time).reversed());
        return list;
    }

    // Houses

    private HouseRow houseRow(HouseFollow f) {
        HouseRow row = new HouseRow();
        JsonObject l = listing(f.caseID, f.caseSID);
        row.sID = f.sID;
        row.caseID = f.caseID;
        row.memo = f.memo;
        row.createTime = f.createTime;
        row.lastPrice = f.price;
        row.caseName = l == null ? f.caseName : str(l, "CaseName");
        row.address = l == null ? f.address : str(l, "Address");
        row.picture = l == null ? f.picture : str(l, "Picture");
        row.price = l == null ? f.price : num(str(l, "Price"));
        row.caseStatus = l == null ? 0 : l.get("CaseStatus").getAsInt();
        row.isDiscount = row.price < f.price;
        row.downRatio = row.isDiscount ? (f.price - row.price) / f.price : 0;
        row.priceRate = (int) Math.round(row.downRatio * 100);
        return row;
    }

    private Rows houseRows(Member m, int start, int end) {
        List<HouseFollow> list = mine(store.houseFollows, m, f -> f.userId, f -> f.createTime);
        Rows rows = new Rows();
        rows.total = list.size();
        for (int i = Math.max(1, start); i <= Math.min(end, list.size()); i++) rows.objects.add(houseRow(list.get(i - 1)));
        return rows;
    }

    /** PosHouseFollow: the listing by CaseID or CaseSID; following it twice keeps the one follow. */
    Object houseCreate(Req r) throws ApiError {
        Member m = store.session(r);
        JsonObject l = listing(r.str("caseID"), r.str("caseSID"));
        if (l == null) throw new ApiError("E110001", "查無此物件");
        HouseFollow f = store.houseFollow(m, str(l, "CaseID"), str(l, "CaseSID"));
        if (f == null) {
            f = new HouseFollow();
            f.sID = ++store.followSeq;
            f.userId = m.userId;
            f.caseID = str(l, "CaseID");
            f.caseSID = str(l, "CaseSID");
            f.caseName = str(l, "CaseName");
            f.address = str(l, "Address");
            f.picture = str(l, "Picture");
            f.price = num(str(l, "Price"));
            f.createTime = System.currentTimeMillis();
            store.houseFollows.add(f);
        }
        Rows rows = r.num("returnList") == 1 ? houseRows(m, 1, Integer.MAX_VALUE) : new Rows();
        // the ids as sent: the screens find their pending follow by them (MapFragment sends no CaseID after a login)
        rows.caseID = r.str("caseID");
        rows.caseSID = r.str("caseSID");
        rows.createdSID = f.sID;
        return rows;
    }

    /** By DeleteSID (the follow's SID) or else the listing's CaseSID; a follow already gone is no error. */
    Object houseDelete(Req r) throws ApiError {
        Member m = store.session(r);
        HouseFollow gone = null;
        for (HouseFollow f : store.houseFollows)
            if (f.userId.equals(m.userId) && (r.str("DeleteSID").equals(String.valueOf(f.sID)) || r.str("DeleteSID").isEmpty() && f.caseSID.equals(r.str("CaseSID")))) gone = f;
        store.houseFollows.remove(gone);
        Rows rows = r.num("ReturnList") == 1 ? houseRows(m, 1, Integer.MAX_VALUE) : new Rows();
        rows.caseID = gone == null ? "" : gone.caseID;
        rows.caseSID = gone == null ? r.str("CaseSID") : gone.caseSID;
        return rows;
    }

    /** RowStart..RowEnd, 1-based and inclusive, newest follow first; Total counts them all. */
    Object houseRows(Req r) throws ApiError {
        return houseRows(store.session(r), r.num("RowStart"), r.num("RowEnd"));
    }

    /** PosMemo: the follow by its SID, or by the listing's CaseID (the note screen). */
    Object houseMemo(Req r) throws ApiError {
        Member m = store.session(r);
        HouseFollow f = null;
        for (HouseFollow x : store.houseFollows)
            if (x.userId.equals(m.userId) && (r.str("sID").equals(String.valueOf(x.sID)) || r.str("sID").isEmpty() && x.caseID.equals(r.str("caseID")))) f = x;
        if (f == null) throw new ApiError("E110002", "查無此追蹤物件");
        f.memo = r.str("memo");
        return MemberApi.map();
    }

    // Saved searches

    /** The condition: the body's keys but the session's, in PascalCase (PosDealMarket's are lowerCamel). */
    private static JsonObject condition(Req r) {
        JsonObject c = new JsonObject();
        for (Map.Entry<String, JsonElement> e : r.body.entrySet())
            if (!SESSION.contains(e.getKey().toLowerCase())) c.add(e.getKey().substring(0, 1).toUpperCase() + e.getKey().substring(1), e.getValue());
        return c;
    }

    private static String range(JsonObject c, String min, String max, String unit) {
        String lo = str(c, min), hi = str(c, max);
        if ((lo.isEmpty() || lo.equals("0")) && (hi.isEmpty() || hi.equals("0"))) return "";
        return " " + (lo.isEmpty() ? "0" : lo) + "-" + (hi.isEmpty() || hi.equals("0") ? "不限" : hi) + unit;
    }

    /** Title: where (county, districts, MRT station or keywords); SubTitle: the ranges asked for. */
    private static void describe(SearchFollow f) {
        JsonObject c = f.condition;
        String where = (str(c, "County") + " " + str(c, "District").replace(",", "、")).trim();
        if (f.featureID == 4) {
            f.title = (where + " " + str(c, "RoadName")).trim();
            f.subTitle = "成交行情";
            return;
        }
        if (!str(c, "KeyWords").isEmpty()) where = (where + " " + str(c, "KeyWords")).trim();
        f.title = where;
        f.subTitle = (range(c, "PriceMin", "PriceMax", "萬") + range(c, "PinMin", "PinMax", "坪") + range(c, "RoomMin", "RoomMax", "房")).trim();
        if (f.subTitle.isEmpty()) f.subTitle = "不限條件";
    }

    private SearchRow searchRow(SearchFollow f) {
        SearchRow row = new SearchRow();
        row.sID = f.sID;
        row.featureID = f.featureID;
        row.title = f.title;
        row.subTitle = f.subTitle;
        row.memo = f.memo;
        row.createTime = f.createTime;
        JsonObject c = f.condition.deepCopy();
        c.addProperty("SID", f.sID);
        if (f.featureID == 3) {
            int unread = 0;
            for (JsonObject l : SearchApi.match(store, k -> str(f.condition, k), new ArrayList<>())) if (!f.seen.contains(str(l, "CaseID"))) unread++;
            c.addProperty("Unread", unread);
            row.houseCondition = c;
        }
        else row.quoteCondition = c;
        return row;
    }

    /** The member's saved searches of the FeatureIDs asked for (all when none), newest first. */
    private Rows searchRows(Member m, List<String> featureIDs) {
        Rows rows = new Rows();
        for (SearchFollow f : mine(store.searchFollows, m, f -> f.userId, f -> f.createTime))
            if (featureIDs.isEmpty() || featureIDs.contains(String.valueOf(f.featureID))) rows.objects.add(searchRow(f));
        rows.total = rows.objects.size();
        return rows;
    }

    /** PosSearchBuy (3) or PosDealMarket (4); the same condition saved twice keeps the one. */
    Object searchCreate(Req r, int featureID) throws ApiError {
        Member m = store.session(r);
        JsonObject c = condition(r);
        SearchFollow f = null;
        for (SearchFollow x : store.searchFollows) if (x.userId.equals(m.userId) && x.featureID == featureID && x.condition.equals(c)) f = x;
        if (f == null) {
            f = new SearchFollow();
            f.sID = ++store.followSeq;
            f.userId = m.userId;
            f.featureID = featureID;
            f.condition = c;
            f.createTime = System.currentTimeMillis();
            describe(f);
            store.searchFollows.add(f);
        }
        Rows rows = searchRows(m, new ArrayList<>());
        rows.createdSID = f.sID;
        rows.overLimit = "0";
        return rows;
    }

    Object searchList(Req r) throws ApiError {
        return searchRows(store.session(r), r.all("FeatureID"));
    }

    /** DeleteFeatureID + DeleteSID; answers the list of ReturnListFeatureID. */
    Object searchDelete(Req r) throws ApiError {
        Member m = store.session(r);
        SearchFollow f = store.searchFollow(m, r.num("DeleteSID"));
        if (f != null && String.valueOf(f.featureID).equals(r.str("DeleteFeatureID"))) store.searchFollows.remove(f);
        return searchRows(m, r.all("ReturnListFeatureID"));
    }

    Object searchMemo(Req r) throws ApiError {
        SearchFollow f = store.searchFollow(store.session(r), r.num("sID"));
        if (f == null) throw new ApiError("E110003", "查無此搜尋條件");
        f.memo = r.str("memo");
        return MemberApi.map();
    }

    // Communities

    private static Map<String, Object> favorite(int communityID, int favSID) {
        return MemberApi.map("CommunityID", communityID, "FavSID", favSID);
    }

    /** PosBuildingFollow: following a community twice keeps the one follow. */
    Object communityCreate(Req r) throws ApiError {
        Member m = store.session(r);
        int id = r.num("communityID");
        if (community(id) == null) throw new ApiError("E130001", "查無此社區");
        CommunityFollow f = store.communityFollow(m, id);
        if (f == null) {
            f = new CommunityFollow();
            f.sID = ++store.followSeq;
            f.userId = m.userId;
            f.communityID = id;
            f.createTime = System.currentTimeMillis();
            store.communityFollows.add(f);
        }
        return favorite(id, f.sID);
    }

    /** By FavSID, or else the CommunityID; FavSID 0 after. */
    Object communityDelete(Req r) throws ApiError {
        Member m = store.session(r);
        CommunityFollow gone = null;
        for (CommunityFollow f : store.communityFollows)
            if (f.userId.equals(m.userId) && (r.num("favSID") != 0 ? f.sID == r.num("favSID") : f.communityID == r.num("communityID"))) gone = f;
        store.communityFollows.remove(gone);
        return favorite(gone == null ? r.num("communityID") : gone.communityID, 0);
    }

    /** PosBuildingFollowMemo{SID, Memo}. */
    Object communityMemo(Req r) throws ApiError {
        Member m = store.session(r);
        for (CommunityFollow f : store.communityFollows)
            if (f.userId.equals(m.userId) && f.sID == r.num("SID")) {
                f.memo = r.str("Memo");
                return favorite(f.communityID, f.sID);
            }
        throw new ApiError("E130002", "查無此追蹤社區");
    }

    /** The member's communities, newest first: the latest deal in the community (Deals' BuildingID) and the listings at its address. */
    Object communityList(Req r) throws ApiError {
        Member m = store.session(r);
        Rows rows = new Rows();
        for (CommunityFollow f : mine(store.communityFollows, m, x -> x.userId, x -> x.createTime)) {
            JsonObject c = community(f.communityID);
            if (c == null) continue;
            CommunityRow row = new CommunityRow();
            row.sID = f.sID;
            row.iD = f.communityID;
            row.memo = f.memo;
            row.name = str(c, "Name");
            row.address = str(c, "Address");
            row.cover = str(c, "Cover");
            for (JsonElement e : store.deals) {
                JsonObject d = e.getAsJsonObject();
                if (str(d, "BuildingID").equals(String.valueOf(f.communityID)) && str(d, "DealDate").compareTo(row.lastTradeDate) > 0) {
                    row.lastTradeDate = str(d, "DealDate");
                    row.lastTradePinPrice = str(d, "UnitPrice");
                }
            }
            int onSell = 0;
            for (JsonElement e : store.listings) if (str(e.getAsJsonObject(), "Address").equals(row.address)) onSell++;
            row.onSellCount = String.valueOf(onSell);
            rows.objects.add(row);
        }
        rows.total = rows.objects.size();
        return rows;
    }
}
