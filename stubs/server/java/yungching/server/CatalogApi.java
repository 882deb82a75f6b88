// Stand-in for the Yungching API server: deal prices, stores and communities (api.md G4/G5/G6, the road list and the
// deal message of G11, the POI of G15): searches filter, sort and page the seed's "Deals", "Stores" and "Communities"
// (by county/district/road, by distance from a point, by keyword); a store's listings are its agents' cases; a
// community's detail joins its "CommunityDetails" with its deals (chart, price range), houses on sale nearby and
// recommended communities; points of interest come from "Places"; messages sent are kept per member.
package yungching.server;

import static yungching.server.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import yungching.server.ApiServer.ApiError;
import yungching.server.ApiServer.Req;
import yungching.server.Store.Member;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

class CatalogApi {

    /** A message sent from the deal list (CreateDealMessage) or a community (CreateCommunityMessage). */
    static class Message {
        String userId, deviceUid, name, phone, address, messageKind, mainShopID;
        int communityID, mSID;
    }

    private final Store store;
    private final JsonArray details, roads, places;
    final List<Message> dealMessages = new ArrayList<>(), communityMessages = new ArrayList<>();

    private CatalogApi(Store store) {
        this.store = store;
        details = store.array("CommunityDetails");
        roads = store.array("Roads");
        places = store.array("Places");
    }

    static void register(ApiServer s) {
        CatalogApi api = new CatalogApi(s.store);
        s.route("GET", "/v1/SearchDeal", api::searchDeal);
        s.route("GET", "/v1/SearchShop", api::searchShop);
        s.route("GET", "/v1/ShopCases", api::shopCases);
        s.route("GET", "/v1/SearchCommunityList", api::searchCommunityList);
        s.route("GET", "/v1/SearchCommunityDetailBase", api::communityDetailBase);
        s.route("GET", "/v1/SearchCommunityDetail", api::communityDetail);
        s.route("GET", "/v1/SearchCommunityTradeCase", api::communityTradeCase);
        s.route("POST", "/v1/CreateCommunityMessage", api::communityMessage);
        s.route("GET", "/api/v2/sell/Road", api::roads);
        s.route("POST", "/v1/CreateDealMessage", api::dealMessage);
        s.route("GET", "/v2/POI", api::poi);
    }

    // ---- helpers over the seed's JSON items


    static double dbl(JsonElement item, String key) {
        try {
            return Double.parseDouble(str(item, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double parse(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Metres between two points. */
    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /**
     * Where a search looks (SearchMode): 1 (and 12, the map's area search) a county/district (and road), 2 a circle of
     * Distance metres around CoordinateY2/X2 (lat/lng), 7 a keyword in name or address.
     */
    private static Predicate<JsonElement> where(Req r, String latKey, String lngKey, String... nameKeys) {
        int mode = r.num("SearchMode");
        String county = area(r.str("County")), district = area(r.str("District")), road = r.str("RoadName");
        String keyword = !r.str("KeyWords").isEmpty() ? r.str("KeyWords") : r.str("Keywords");
        if (mode == 2) {
            double lat = parse(r.str("CoordinateY2")), lng = parse(r.str("CoordinateX2"));
            int distance = r.num("Distance") > 0 ? r.num("Distance") : 500;
            return it -> metres(lat, lng, dbl(it, latKey), dbl(it, lngKey)) <= distance;
        }
        if (mode == 7) {
            return it -> {
                for (String k : nameKeys) if (!keyword.isEmpty() && str(it, k).contains(keyword)) return true;
                return false;
            };
        }
        return it -> (county.isEmpty() || county.equals(str(it, "County")))
                && (district.isEmpty() || district.equals(str(it, "District")))
                && (road.isEmpty() || str(it, "Address").contains(road))
                && (keyword.isEmpty() || matches(it, keyword, nameKeys));
    }

    /** A county or district as asked; 不限 (any) asks for none. */
    private static String area(String name) {
        return name.equals("不限") ? "" : name;
    }

    private static boolean matches(JsonElement it, String keyword, String... keys) {
        for (String k : keys) if (str(it, k).contains(keyword)) return true;
        return false;
    }

    private static List<JsonElement> page(List<JsonElement> all, Req r) {
        int limit = r.num("Limit") > 0 ? r.num("Limit") : 30, page = Math.max(1, r.num("Page"));
        int from = Math.min(all.size(), (page - 1) * limit);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + limit)));
    }

    private static List<JsonElement> list(JsonArray array, Predicate<JsonElement> keep) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement e : array) if (keep.test(e)) out.add(e);
        return out;
    }

    private JsonElement community(int id) {
        for (JsonElement c : store.communities) if (dbl(c, "ID") == id) return c;
        return null;
    }

    private JsonElement details(int id) {
        for (JsonElement c : details) if (dbl(c, "ID") == id) return c;
        return new JsonObject();
    }

    private static String month(JsonElement deal) {
        return str(deal, "DealDate").length() >= 7 ? str(deal, "DealDate").substring(0, 7) : "";
    }

    // ---- G4 deals

    /** ResDealMarketData: deals in the area, filtered by period, case type, age and parking, sorted (Sequence 10..19) and paged. */
    Object searchDeal(Req r) {
        Predicate<JsonElement> keep = where(r, "CoordinateY2", "CoordinateX2", "Address", "BuildingName");
        int months = r.num("DealRange");
        if (months > 0) {
            java.time.YearMonth since = java.time.YearMonth.now().minusMonths(months);
            keep = keep.and(d -> month(d).compareTo(since.toString()) >= 0);
        }
        List<String> types = r.all("CaseTypeName");
        if (!types.isEmpty() && !types.get(0).isEmpty()) keep = keep.and(d -> types.contains(str(d, "CaseTypeName")));
        List<String> ages = r.all("MutiBuildAge");
        if (!ages.isEmpty() && !ages.get(0).isEmpty()) keep = keep.and(d -> inAnyRange(dbl(d, "BuildAge"), ages));
        String parking = r.str("ParkingSpace");
        if (parking.equals("1")) keep = keep.and(d -> !str(d, "ParkingSpace").equals("有"));
        if (parking.equals("2")) keep = keep.and(d -> str(d, "ParkingSpace").equals("有"));
        if (r.num("SID") > 0) keep = keep.and(d -> dbl(d, "BuildingID") == r.num("SID"));
        List<JsonElement> all = list(store.deals, keep);
        all.sort(dealOrder(r.num("Sequence")));
        JsonObject data = new JsonObject();
        data.add("DealObjects", Store.PASCAL.toJsonTree(page(all, r)));
        data.addProperty("Total", all.size());
        center(data, r, all);
        data.addProperty("MessageBannerType", 0);
        return data;
    }

    /** "a-b" ranges (years), any one matching. */
    private static boolean inAnyRange(double v, List<String> ranges) {
        for (String range : ranges) {
            String[] ab = range.split("-", -1);
            double a = ab.length > 0 && !ab[0].isEmpty() ? parse(ab[0]) : 0;
            double b = ab.length > 1 && !ab[1].isEmpty() ? parse(ab[1]) : Double.MAX_VALUE;
            if (v >= a && v <= b) return true;
        }
        return false;
    }

    private static Comparator<JsonElement> dealOrder(int sequence) {
        Comparator<JsonElement> date = Comparator.comparing(d -> str(d, "DealDate"));
        switch (sequence) {
            case 11: return Comparator.comparing(d -> str(d, "Address"));
            case 12: return Comparator.comparingDouble(d -> dbl(d, "UnitPrice"));
            case 13: return Comparator.comparingDouble((JsonElement d) -> dbl(d, "UnitPrice")).reversed();
            case 14: return Comparator.comparingDouble(d -> dbl(d, "Price"));
            case 15: return Comparator.comparingDouble((JsonElement d) -> dbl(d, "Price")).reversed();
            case 17: return date;
            case 18: return Comparator.comparingDouble(d -> dbl(d, "BuildAge"));
            case 19: return Comparator.comparingDouble((JsonElement d) -> dbl(d, "BuildAge")).reversed();
            default: return date.reversed();
        }
    }

    /** The county/district the search was in: the one asked for, else that of the first match. */
    private static void center(JsonObject data, Req r, List<JsonElement> found) {
        String county = r.str("County"), district = r.str("District");
        if (county.isEmpty() && !found.isEmpty()) {
            county = str(found.get(0), "County");
            district = str(found.get(0), "District");
        }
        data.addProperty("CenterCounty", county);
        data.addProperty("CenterDistrict", district);
        data.addProperty("CenterCoordinateY2", parse(r.str("CoordinateY2")));
        data.addProperty("CenterCoordinateX2", parse(r.str("CoordinateX2")));
    }

    // ---- G5 stores

    /** A store's listings: the cases of its agents. */
    private List<JsonElement> shopListings(String shopID) {
        List<String> cases = new ArrayList<>();
        for (JsonElement a : store.agents) {
            if (str(a, "ShopID").equals(shopID)) for (JsonElement c : a.getAsJsonObject().getAsJsonArray("Cases")) cases.add(c.getAsString());
        }
        return list(store.listings, l -> cases.contains(str(l, "CaseSID")));
    }

    /** ResStoreLocationData: stores in the area (or by name/address keyword), each with its count of listings. */
    Object searchShop(Req r) {
        List<JsonElement> all = list(store.stores, where(r, "CoordinateY2", "CoordinateX2", "FullShopName", "Address"));
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement s : page(all, r)) {
            JsonObject o = s.getAsJsonObject().deepCopy();
            o.addProperty("MatchCount", shopListings(str(s, "ShopID")).size());
            out.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("Objects", Store.PASCAL.toJsonTree(out));
        data.addProperty("Total", all.size());
        center(data, r, all);
        return data;
    }

    /** ResStoreDetailData: the store and a page of its listings (Sequence 2/3 price down/up, else newest first). */
    Object shopCases(Req r) throws ApiError {
        JsonElement shop = null;
        for (JsonElement s : store.stores) if (str(s, "ShopID").equals(r.str("ShopID"))) shop = s;
        if (shop == null) throw new ApiError("E110001", "查無此門市");
        List<JsonElement> all = shopListings(str(shop, "ShopID"));
        int sequence = r.num("Sequence");
        if (sequence == 2) all.sort(Comparator.comparingDouble((JsonElement l) -> dbl(l, "Price")).reversed());
        else if (sequence == 3) all.sort(Comparator.comparingDouble(l -> dbl(l, "Price")));
        JsonObject data = new JsonObject();
        for (String k : new String[]{"ShopID", "FullShopName", "PrizeDeeds", "PhoneNumber", "Address"}) data.addProperty(k, str(shop, k));
        data.addProperty("Total", all.size());
        data.add("Objects", Store.PASCAL.toJsonTree(page(all, r)));
        return data;
    }

    // ---- G6 communities

    /** Houses for sale in a community: listings within 150 m of it. */
    private List<JsonElement> onSale(JsonElement c) {
        return list(store.listings, l -> metres(dbl(c, "Lat"), dbl(c, "Lng"), dbl(l, "CoordinateY2"), dbl(l, "CoordinateX2")) <= 150);
    }

    private List<JsonElement> dealsOf(int id) {
        List<JsonElement> out = list(store.deals, d -> dbl(d, "BuildingID") == id);
        out.sort(dealOrder(10));
        return out;
    }

    /** ResBuildingListData: communities in the area, filtered by unit price, age and keyword, sorted and paged. */
    Object searchCommunityList(Req r) {
        Predicate<JsonElement> keep = where(r, "Lat", "Lng", "Name", "Address");
        String prices = r.str("MutiUnitPrice"), ages = r.str("MutiBuildAge");
        if (!prices.isEmpty()) keep = keep.and(c -> inAnyRange(dbl(c, "UnitPrice"), List.of(prices.split(","))));
        if (!ages.isEmpty()) keep = keep.and(c -> inAnyRange(dbl(c, "BuildAge"), List.of(ages.split(","))));
        List<JsonElement> all = list(store.communities, keep);
        switch (r.num("Sequence")) {
            case 2: all.sort(Comparator.comparingDouble(c -> dbl(c, "UnitPrice"))); break;
            case 3: all.sort(Comparator.comparingDouble((JsonElement c) -> dbl(c, "UnitPrice")).reversed()); break;
            case 4: all.sort(Comparator.comparingDouble(c -> dbl(c, "BuildAge"))); break;
            case 5: all.sort(Comparator.comparingDouble((JsonElement c) -> dbl(c, "BuildAge")).reversed()); break;
            default: break;
        }
        Member m = store.byToken(r.str("MemberToken"));
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement c : page(all, r)) {
            JsonObject o = c.getAsJsonObject().deepCopy();
            o.addProperty("OnSellCount", String.valueOf(onSale(c).size()));
            int fav = favSID(m, (int) dbl(c, "ID"));
            o.addProperty("FavSID", fav);
            o.addProperty("IsFavorite", fav != 0);
            out.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("ListObjects", Store.PASCAL.toJsonTree(out));
        data.addProperty("Total", all.size());
        center(data, r, all);
        return data;
    }

    /** The member's follow of a community (its FavSID), 0 when not followed or logged out. */
    private int favSID(Member m, int communityID) {
        Store.CommunityFollow f = store.communityFollow(m, communityID);
        return f == null ? 0 : f.sID;
    }

    /** ResBuildingDetailData, base part: the community, its pictures, deal summary, phone, and the member's follow. */
    Object communityDetailBase(Req r) throws ApiError {
        int id = r.num("CommunityID");
        JsonElement c = community(id);
        if (c == null) throw new ApiError("E120001", "查無此社區");
        JsonObject data = c.getAsJsonObject().deepCopy();
        JsonObject more = details(id).getAsJsonObject();
        for (String k : new String[]{"Pictures", "Arc", "TotalFloor", "BuildingCompany", "LayoutArea", "AdminType", "EnergyLabel",
                "IsYungChing", "MainShopID", "ShareLink", "IvrInfo", "AgentInfo", "TradeCase"}) {
            if (more.has(k)) data.add(k, more.get(k));
        }
        if (!data.has("Pictures")) data.add("Pictures", new JsonArray());
        data.addProperty("FavSID", favSID(store.byToken(r.str("MemberToken")), id));
        List<JsonElement> deals = dealsOf(id);
        JsonObject trade = new JsonObject();
        if (!deals.isEmpty()) {
            double sum = 0;
            JsonElement max = deals.get(0), min = deals.get(0);
            for (JsonElement d : deals) {
                sum += dbl(d, "UnitPrice");
                if (dbl(d, "UnitPrice") > dbl(max, "UnitPrice")) max = d;
                if (dbl(d, "UnitPrice") < dbl(min, "UnitPrice")) min = d;
            }
            trade.addProperty("AvgUnitPrice", String.format("%.1f", sum / deals.size()));
            trade.addProperty("AvgUnitPriceText", "近" + deals.size() + "筆平均");
            trade.addProperty("NewUnitPrice", String.format("%.1f", dbl(deals.get(0), "UnitPrice")));
            trade.addProperty("NewUnitPriceText", month(deals.get(0)) + "成交");
            trade.addProperty("HistoryMaxUnitPrice", String.format("%.1f", dbl(max, "UnitPrice")));
            trade.addProperty("HistoryMaxDate", month(max));
            trade.addProperty("HistoryMinUnitPrice", String.format("%.1f", dbl(min, "UnitPrice")));
            trade.addProperty("HistoryMinDate", month(min));
        }
        data.add("TradeInfo", trade);
        return data;
    }

    /** A seed deal as BuildingDeal (TwDate "11305", as BuildingDealAdapter reads it; Price and RegPin numbers; its SID, a number there, is left out). */
    private static JsonObject buildingDeal(JsonElement d) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"Address", "BuildingID", "BuildingName", "CaseTypeName", "CoordinateX2", "CoordinateY2",
                "CoverPic", "Floor", "Note", "ShowType", "UnitPrice", "UnitPriceText", "Tags", "Historys"}) {
            if (d.getAsJsonObject().has(k)) o.add(k, d.getAsJsonObject().get(k));
        }
        String m = month(d);
        o.addProperty("Date", m);
        o.addProperty("TwDate", m.isEmpty() ? "" : (Integer.parseInt(m.substring(0, 4)) - 1911) + m.substring(5, 7));
        o.addProperty("Price", dbl(d, "Price"));
        o.addProperty("PriceText", str(d, "Price") + "萬");
        o.addProperty("RegPin", dbl(d, "RegArea"));
        o.addProperty("Age", dbl(d, "BuildAge"));
        o.addProperty("Layout", str(d, "LayOut"));
        return o;
    }

    /** ResBuildingDealData of a community: its deals (Distance 0), or when it has none the deals within 500 m. */
    private JsonObject tradeCases(JsonElement c, List<JsonElement> deals, int distance) {
        JsonObject data = new JsonObject();
        JsonArray list = new JsonArray();
        double min = 0, max = 0;
        for (JsonElement d : deals) {
            list.add(buildingDeal(d));
            min = min == 0 ? dbl(d, "Price") : Math.min(min, dbl(d, "Price"));
            max = Math.max(max, dbl(d, "Price"));
        }
        data.add("DealList", list);
        data.addProperty("DealTotalCount", deals.size());
        data.addProperty("DealPriceMin", min);
        data.addProperty("DealPriceMax", max);
        data.addProperty("County", str(c, "County"));
        data.addProperty("District", str(c, "District"));
        data.addProperty("Distance", distance);
        return data;
    }

    /** ChartInfo: per month with deals in the community, its average unit price and the district's. */
    private JsonObject chart(JsonElement c, List<JsonElement> deals) {
        Map<String, double[]> mine = new TreeMap<>(), near = new LinkedHashMap<>();
        for (JsonElement d : deals) mine.computeIfAbsent(month(d), k -> new double[2]);
        for (JsonElement d : store.deals) {
            double[] a = mine.get(month(d));
            if (a != null && dbl(d, "BuildingID") == dbl(c, "ID")) {
                a[0] += dbl(d, "UnitPrice");
                a[1]++;
            }
            if (a != null && str(d, "District").equals(str(c, "District"))) {
                double[] n = near.computeIfAbsent(month(d), k -> new double[2]);
                n[0] += dbl(d, "UnitPrice");
                n[1]++;
            }
        }
        JsonArray my = new JsonArray(), nearby = new JsonArray();
        double lo = Double.MAX_VALUE, hi = 0;
        for (Map.Entry<String, double[]> e : mine.entrySet()) {
            double u = e.getValue()[0] / e.getValue()[1], n = near.get(e.getKey())[0] / near.get(e.getKey())[1];
            my.add(point(e.getKey(), u, (int) e.getValue()[1]));
            nearby.add(point(e.getKey(), n, (int) near.get(e.getKey())[1]));
            lo = Math.min(lo, Math.min(u, n));
            hi = Math.max(hi, Math.max(u, n));
        }
        JsonObject info = new JsonObject();
        info.add("MyChartList", my);
        info.add("NearByChartList", nearby);
        info.addProperty("MinY", my.size() == 0 ? 0 : (int) Math.floor(lo));
        info.addProperty("MaxY", (int) Math.ceil(hi));
        return info;
    }

    private static JsonObject point(String month, double unitPrice, int count) {
        JsonObject p = new JsonObject();
        int year = Integer.parseInt(month.substring(0, 4));
        p.addProperty("Date", month.replace("-", ""));
        p.addProperty("TwDate", (year - 1911) + "/" + month.substring(5, 7));
        p.addProperty("TwYear", String.valueOf(year - 1911));
        p.addProperty("Month", String.valueOf(Integer.parseInt(month.substring(5, 7))));
        p.addProperty("UnitPrice", Math.round(unitPrice * 10) / 10.0);
        p.addProperty("TradeHouse", count);
        return p;
    }

    /** ResBuildingDetailData, the rest: intro, deals and chart, houses on sale, rent deals, recommended communities. */
    Object communityDetail(Req r) throws ApiError {
        int id = r.num("CommunityID");
        JsonElement c = community(id);
        if (c == null) throw new ApiError("E120001", "查無此社區");
        JsonObject more = details(id).getAsJsonObject();
        JsonObject data = new JsonObject();
        data.addProperty("ID", id);
        for (String k : new String[]{"IntroductionInfo", "LifeMapMrt", "RentDeal", "DistributionImage"}) {
            if (more.has(k)) data.add(k, more.get(k));
        }
        List<JsonElement> deals = dealsOf(id);
        if (!deals.isEmpty()) {
            data.add("TradeCaseInfo", tradeCases(c, deals, 0));
            data.add("TradeChartInfo", chart(c, deals));
        } else {
            List<JsonElement> near = list(store.deals, d -> metres(dbl(c, "Lat"), dbl(c, "Lng"), dbl(d, "CoordinateY2"), dbl(d, "CoordinateX2")) <= 500);
            near.sort(dealOrder(10));
            data.add("TradeCaseInfo", tradeCases(c, near, 500));
        }
        List<JsonElement> sale = onSale(c);
        JsonObject sell = new JsonObject();
        sell.add("SellList", Store.PASCAL.toJsonTree(sale));
        sell.addProperty("SellTotalCount", sale.size());
        sell.addProperty("MinTotalPrice", sale.stream().mapToDouble(l -> dbl(l, "Price")).min().orElse(0));
        sell.addProperty("MaxTotalPrice", sale.stream().mapToDouble(l -> dbl(l, "Price")).max().orElse(0));
        data.add("SellCaseInfo", sell);
        JsonArray recommend = new JsonArray();
        for (JsonElement o : store.communities) {
            if (dbl(o, "ID") == id || !str(o, "County").equals(str(c, "County"))) continue;
            JsonObject rec = new JsonObject();
            rec.addProperty("ID", (int) dbl(o, "ID"));
            rec.addProperty("building_id", str(o, "ID"));
            rec.addProperty("Name", str(o, "Name"));
            rec.addProperty("Address", str(o, "Address"));
            rec.addProperty("Picture", str(o, "Cover"));
            rec.addProperty("AvgPinPrice", str(o, "UnitPrice"));
            rec.addProperty("SellTotalCount", onSale(o).size());
            recommend.add(rec);
        }
        data.add("RecommendInfo", recommend);
        return data;
    }

    /** ResBuildingDealData: a page of a community's deals (BuildingListActivity 3001), newest first or by Sequence. */
    Object communityTradeCase(Req r) throws ApiError {
        int id = r.num("CommunityID");
        JsonElement c = community(id);
        if (c == null) throw new ApiError("E120001", "查無此社區");
        List<JsonElement> deals = dealsOf(id);
        if (r.num("Sequence") > 1) deals.sort(dealOrder(r.num("Sequence")));
        JsonObject data = tradeCases(c, page(deals, r), 0);
        data.addProperty("DealTotalCount", deals.size());
        return data;
    }

    /** PosBuildingMessage: kept for the community's main store. */
    Object communityMessage(Req r) throws ApiError {
        if (community(r.num("communityID")) == null) throw new ApiError("E120001", "查無此社區");
        Message m = message(r);
        m.communityID = r.num("communityID");
        m.messageKind = r.str("messageKind");
        m.mainShopID = r.str("mainShopID");
        communityMessages.add(m);
        return new JsonObject();
    }

    private Message message(Req r) {
        Member member = store.byToken(r.str("memberToken"));
        Message m = new Message();
        m.userId = member == null ? "" : member.userId;
        m.deviceUid = r.str("deviceUid");
        m.name = r.str("name");
        m.phone = r.str("phone");
        m.address = r.str("address");
        m.mSID = r.num("mSID");
        return m;
    }

    // ---- G11 road list, deal message

    /** RoadObjects: the roads of a county's district. */
    Object roads(Req r) {
        JsonObject data = new JsonObject();
        JsonArray list = new JsonArray();
        for (JsonElement e : roads) {
            if (str(e, "County").equals(r.str("County")) && str(e, "District").equals(r.str("District"))) {
                list = e.getAsJsonObject().getAsJsonArray("Roads");
            }
        }
        data.add("Roads", list);
        return data;
    }

    /** PosSellMessage from the deal list's price report: the address must be a known county+district+road with a number. */
    Object dealMessage(Req r) throws ApiError {
        String address = r.str("address");
        boolean known = false;
        for (JsonElement e : roads) {
            String prefix = str(e, "County") + str(e, "District");
            if (!address.startsWith(prefix)) continue;
            for (JsonElement road : e.getAsJsonObject().getAsJsonArray("Roads")) {
                String rest = address.substring(prefix.length());
                if (rest.startsWith(road.getAsString()) && rest.matches(".*\\d+號.*")) known = true;
            }
        }
        if (!known) throw new ApiError("E114006", "地址錯誤");
        dealMessages.add(message(r));
        return new JsonObject();
    }

    // ---- G15 points of interest

    /** POIData: places of the Type within 1.5 km of CoordinateY2/X2, nearest first, grouped by their section. */
    Object poi(Req r) {
        double lat = parse(r.str("CoordinateY2")), lng = parse(r.str("CoordinateX2"));
        List<JsonElement> near = list(places, p -> str(p, "Type").equals(r.str("Type"))
                && metres(lat, lng, dbl(p, "Lat"), dbl(p, "Lng")) <= 1500);
        near.sort(Comparator.comparingDouble(p -> metres(lat, lng, dbl(p, "Lat"), dbl(p, "Lng"))));
        Map<String, JsonArray> sections = new LinkedHashMap<>();
        for (JsonElement p : near) {
            int m = (int) Math.round(metres(lat, lng, dbl(p, "Lat"), dbl(p, "Lng")));
            JsonObject o = new JsonObject();
            o.addProperty("POIName", str(p, "Name"));
            o.addProperty("TypeName", str(p, "Section"));
            o.addProperty("Distance", m);
            o.addProperty("WalkTime", Math.max(1, m / 80) + "分鐘");
            o.addProperty("DurationText", Math.max(1, m / 80) + "分鐘");
            o.addProperty("CoordinateY2", dbl(p, "Lat"));
            o.addProperty("CoordinateX2", dbl(p, "Lng"));
            sections.computeIfAbsent(str(p, "Section"), k -> new JsonArray()).add(o);
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonArray> e : sections.entrySet()) {
            JsonObject s = new JsonObject();
            s.addProperty("Title", e.getKey());
            s.addProperty("TitleType", e.getKey());
            s.add("Objects", e.getValue());
            list.add(s);
        }
        JsonObject data = new JsonObject();
        data.addProperty("Title", list.size() == 0 ? "附近1.5公里內沒有此類地點" : "");
        data.add("Sections", list);
        return data;
    }
}
