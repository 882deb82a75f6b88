// Stand-in for the Yungching API server: a listing's detail (api.md G7): the detail page's base and full answers
// (DetailObjects, computed from the seed "Listings" and the per-listing "HouseDetails", with the stores and agents),
// its recommendations, the houses on sale in its community, the off-market page's similar houses ("OffMarketCases"),
// messages left on a listing and the calls dialled from listings, stores and communities (both stored).
package yungching.server;

import static yungching.server.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import yungching.server.ApiServer.ApiError;
import yungching.server.ApiServer.Req;
import yungching.server.Store.Member;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class DetailApi {

    private final Store store;
    private final JsonArray details, offMarket;

    private DetailApi(Store store) {
        this.store = store;
        details = store.array("HouseDetails");
        offMarket = store.array("OffMarketCases");
    }

    static void register(ApiServer s) {
        DetailApi api = new DetailApi(s.store);
        s.route("GET", "/v2/houseDetail/Base", api::detail);
        s.route("GET", "/v2/houseDetail", api::detail);
        s.route("GET", "/v2/HouseDetail/Recommend", api::recommend);
        s.route("GET", "/v1/SearchCommunitySellCase", api::communitySellCase);
        s.route("POST", "/v1/LeaveMessage", api::leaveMessage);
        s.route("POST", "/v1/DialRecords", api::dialRecords);
        s.route("GET", "/v1/MoreHouse", api::moreHouse);
    }


    private static double num(JsonObject o, String key) {
        try {
            return Double.parseDouble(str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonObject obj(JsonObject o, String key) {
        return o.has(key) ? o.getAsJsonObject(key).deepCopy() : new JsonObject();
    }

    /** The case asked for by CaseID, CaseSID or CaseNo (whichever is given) in the array, or null. */
    private static JsonObject find(JsonArray array, Req r) {
        for (JsonElement e : array) {
            JsonObject c = e.getAsJsonObject();
            for (String key : new String[]{"CaseID", "CaseSID", "CaseNo"})
                if (!r.str(key).isEmpty() && r.str(key).equals(str(c, key))) return c;
        }
        return null;
    }

    private JsonObject houseDetail(String caseID) {
        for (JsonElement e : details) if (str(e.getAsJsonObject(), "CaseID").equals(caseID)) return e.getAsJsonObject();
        return new JsonObject();
    }

    private JsonObject agentOf(String caseSID) {
        for (JsonElement a : store.agents)
            for (JsonElement c : a.getAsJsonObject().getAsJsonArray("Cases")) if (c.getAsString().equals(caseSID)) return a.getAsJsonObject();
        return null;
    }

    private JsonObject shop(String shopID) {
        for (JsonElement s : store.stores) if (str(s.getAsJsonObject(), "ShopID").equals(shopID)) return s.getAsJsonObject();
        return new JsonObject();
    }

    /**
     * DetailObjects of a listing: the listing's own fields, its HouseDetails (pictures, highlights, house/register/building
     * info, marks), the unit price and price drop worked out from the prices, the store that sells it (ShopInfo), the agent
     * whose office mobile the app sent (AgentInfo, for a listing an agent recommended) and the member's follow of it
     * (FavoriteHouseID: the follow's SID in Store.houseFollows).
     * An off-market case answers with its name and no case ids (the app then opens the off-market page).
     */
    Object detail(Req r) throws ApiError {
        JsonObject l = find(store.listings, r);
        if (l == null) {
            JsonObject off = find(offMarket, r);
            if (off == null) throw new ApiError("E200001", "查無此物件");
            JsonObject d = new JsonObject();
            d.addProperty("CaseName", str(off, "CaseName"));
            return d;
        }
        JsonObject h = houseDetail(str(l, "CaseID"));
        JsonObject d = new JsonObject();
        for (String key : new String[]{"CaseID", "CaseSID", "CaseNo", "CaseName", "County", "District", "Address", "Price"})
            d.addProperty(key, str(l, key));
        d.add("CoordinateX2", l.get("CoordinateX2"));
        d.add("CoordinateY2", l.get("CoordinateY2"));
        for (String key : new String[]{"PriceNote", "LastPrice", "CaseFeature", "Mortgage", "StaticMapTip", "TradeBuyerMapUrl",
                "IStagingUrl", "IStaging3DUrl", "IntroVideo", "AiUrl"})
            d.addProperty(key, str(h, key));
        d.addProperty("SquareType", h.has("SquareType") ? h.get("SquareType").getAsInt() : 2);
        d.addProperty("IsExclusive", h.has("IsExclusive") && h.get("IsExclusive").getAsBoolean());
        d.addProperty("IsHighRiseBuilding", h.has("IsHighRiseBuilding") && h.get("IsHighRiseBuilding").getAsBoolean());
        double price = num(l, "Price"), last = num(h, "LastPrice"), regArea = num(l, "RegArea");
        d.addProperty("IsDiscount", last > price);
        d.addProperty("DownRatio", last > price ? Math.round((last - price) / last * 1000) / 1000.0 : 0);
        d.addProperty("UnitPrice", regArea > 0 ? String.format("%.2f萬/坪", price / regArea) : "");
        d.addProperty("ShareLink", "https://buy.example/house/" + str(l, "CaseSID"));
        d.add("Pictures", h.has("Pictures") ? h.get("Pictures").deepCopy() : new JsonArray());
        boolean clear = false;
        for (JsonElement p : d.getAsJsonArray("Pictures")) clear |= !str(p.getAsJsonObject(), "ClearUrl").isEmpty();
        d.addProperty("IsClear", clear);
        // AI staging (AiApi): the case has render styles in the seed's "AiRenders"
        boolean render = false;
        for (JsonElement a : store.array("AiRenders")) render |= str(a.getAsJsonObject(), "CaseSID").equals(str(l, "CaseSID"));
        d.addProperty("IsRender", render);
        d.add("Highlights", h.has("Highlights") ? h.get("Highlights").deepCopy() : new JsonArray());
        d.add("Marks", obj(h, "Marks"));

        JsonObject house = obj(h, "HouseInfo");
        house.addProperty("LayOut", str(l, "LayOut"));
        house.addProperty("Age", str(l, "BuildAge"));
        house.addProperty("Floor", str(l, "Floor"));
        house.addProperty("Purpose", str(l, "PurposeName"));
        house.addProperty("ParkingSpace", str(l, "ParkingSpace"));
        house.add("TotalRoom", l.get("Room"));
        if (!house.has("Type")) house.addProperty("Type", str(l, "PurposeName"));
        house.add("Parkings", new JsonArray());
        d.add("HouseInfo", house);
        JsonObject register = obj(h, "RegisterInfo");
        register.addProperty("RegArea", str(l, "RegArea"));
        register.addProperty("LandPin", str(l, "LandPin"));
        d.add("RegisterInfo", register);
        JsonObject building = obj(h, "BuildingInfo");
        if (!building.has("CommunityID")) building.addProperty("CommunityID", "");
        if (!building.has("BuildingName")) building.addProperty("BuildingName", "");
        d.add("BuildingInfo", building);

        JsonObject agent = agentOf(str(l, "CaseSID"));
        JsonObject seller = shop(h.has("ShopID") ? str(h, "ShopID") : agent == null ? "" : str(agent, "ShopID"));
        JsonObject shopInfo = new JsonObject();
        shopInfo.addProperty("ShopID", str(seller, "ShopID"));
        shopInfo.addProperty("ShopName", str(seller, "FullShopName"));
        shopInfo.addProperty("ShopPhone", str(seller, "PhoneNumber"));
        shopInfo.addProperty("BrandType", (int) num(l, "Brand"));
        shopInfo.addProperty("BrandName", "永慶房屋");
        shopInfo.addProperty("CompanyName", "永慶房屋仲介股份有限公司");
        shopInfo.addProperty("ShopLeaderName", agent == null ? "" : str(agent, "Name"));
        shopInfo.addProperty("PhotoUrl", "");
        d.add("ShopInfo", shopInfo);
        JsonObject agentInfo = new JsonObject();
        for (JsonElement a : store.agents) if (!r.str("OfficeMobile").isEmpty() && r.str("OfficeMobile").equals(str(a, "OfficeMobile"))) {
            agentInfo.addProperty("AgentName", str(a, "Name"));
            agentInfo.addProperty("ShopName", str(a, "ShopName"));
            agentInfo.addProperty("CompanyName", "永慶房屋仲介股份有限公司");
            agentInfo.addProperty("BrandName", "永慶房屋");
            agentInfo.addProperty("OfficeMobile", str(a, "OfficeMobile"));
            agentInfo.addProperty("PhotoUrl", "");
        }
        d.add("AgentInfo", agentInfo);
        // the deals of the listing's area and the pre-sale buildings near it, as the trend screens list them
        Req trade = new Req("GET", "/v1/HouseDetail/TradeList");
        trade.query.put("CaseSID", Collections.singletonList(str(l, "CaseSID")));
        TrendApi trend = new TrendApi(store);
        d.add("TradeList", ((JsonObject) trend.tradeList(trade)).get("DealList"));
        d.add("NearDealList", ((JsonObject) trend.presaleNear(trade)).get("NearDealList"));
        Store.HouseFollow follow = store.houseFollow(store.byToken(r.str("MemberToken")), str(l, "CaseID"), str(l, "CaseSID"));
        d.addProperty("FavoriteHouseID", follow == null ? 0 : follow.sID);
        return d;
    }

    /** ResHouseRecommendData: the other listings of the same county, nearest in price first. */
    Object recommend(Req r) {
        JsonObject self = null;
        for (JsonElement e : store.listings) if (str(e.getAsJsonObject(), "CaseSID").equals(r.str("CaseSID"))) self = e.getAsJsonObject();
        List<JsonObject> list = new ArrayList<>();
        if (self != null) {
            for (JsonElement e : store.listings) {
                JsonObject c = e.getAsJsonObject();
                if (c != self && str(c, "County").equals(str(self, "County"))) list.add(c);
            }
            double price = num(self, "Price");
            list.sort(Comparator.comparingDouble(c -> Math.abs(num(c, "Price") - price)));
        }
        return MemberApi.map("Objects", list, "Total", list.size());
    }

    /** ResBuildingSellData: the listings of the community (by their HouseDetails' CommunityID), in the Sequence asked for. */
    Object communitySellCase(Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : store.listings) {
            JsonObject c = e.getAsJsonObject();
            if (str(obj(houseDetail(str(c, "CaseID")), "BuildingInfo"), "CommunityID").equals(r.str("CommunityID"))) list.add(c);
        }
        Comparator<JsonObject> order = null;
        switch (r.num("Sequence")) {
            case 2: order = Comparator.comparingDouble(c -> -num(c, "Price")); break;
            case 3: order = Comparator.comparingDouble(c -> num(c, "Price")); break;
            case 4: order = Comparator.comparingDouble(c -> -num(c, "RegArea")); break;
            case 5: order = Comparator.comparingDouble(c -> num(c, "RegArea")); break;
            case 6: order = Comparator.comparingDouble(c -> -num(c, "BuildAge")); break;
            case 7: order = Comparator.comparingDouble(c -> num(c, "BuildAge")); break;
            default:
        }
        if (order != null) list.sort(order);
        double min = 0, max = 0;
        for (JsonObject c : list) {
            min = min == 0 ? num(c, "Price") : Math.min(min, num(c, "Price"));
            max = Math.max(max, num(c, "Price"));
        }
        return MemberApi.map("SellList", list, "SellTotalCount", list.size(), "MinTotalPrice", min, "MaxTotalPrice", max);
    }

    /** PosLeaveMsg: a message on a listing, stored with the member (if logged in) who left it. */
    Object leaveMessage(Req r) throws ApiError {
        if (r.str("name").isEmpty() || r.str("phone").isEmpty()) throw new ApiError("E200002", "請輸入姓名及電話");
        JsonObject msg = new JsonObject();
        for (String key : new String[]{"CaseID", "Name", "Gender", "Phone", "EMail", "FreeTime", "MessageKind", "DeviceUid"})
            msg.addProperty(key, r.str(key));
        Member m = store.byToken(r.str("MemberToken"));
        msg.addProperty("UserId", m == null ? "" : m.userId);
        store.leaveMessages.add(msg);
        return MemberApi.map();
    }

    /** PosDialRecord: a call to a listing's store or agent, a community's or a sell page's store, stored. */
    Object dialRecords(Req r) {
        JsonObject call = new JsonObject();
        for (String key : new String[]{"CaseID", "CommunityID", "PhoneNumber", "InputMode", "SellAddress", "DeviceUid"})
            call.addProperty(key, r.str(key));
        Member m = store.byToken(r.str("MemberToken"));
        call.addProperty("UserId", m == null ? "" : m.userId);
        store.dialRecords.add(call);
        return MemberApi.map();
    }

    /** ResHouseOffData: an off-market case's name and number, with the listings on sale in its district (else county). */
    Object moreHouse(Req r) throws ApiError {
        JsonObject off = find(offMarket, r);
        if (off == null) throw new ApiError("E200001", "查無此物件");
        List<JsonObject> same = new ArrayList<>(), county = new ArrayList<>();
        for (JsonElement e : store.listings) {
            JsonObject c = e.getAsJsonObject();
            if (!str(c, "County").equals(str(off, "County"))) continue;
            JsonObject h = new JsonObject();
            for (String key : new String[]{"CaseID", "CaseName", "Address", "Picture", "Price", "LayOut"}) h.addProperty(key, str(c, key));
            h.addProperty("Pin", num(c, "RegArea"));
            h.addProperty("BuildAge", num(c, "BuildAge"));
            (str(c, "District").equals(str(off, "District")) ? same : county).add(h);
        }
        return MemberApi.map("Objects", same.isEmpty() ? county : same, "CaseName", str(off, "CaseName"), "ShowCaseNo", str(off, "CaseNo"));
    }
}
