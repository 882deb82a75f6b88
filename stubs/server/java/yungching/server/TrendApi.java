// Stand-in for the Yungching API server: a listing's market trend and the deals around it (api.md G12, G4's TradeList
// and Presale parts): the monthly/yearly unit-price series of the listing's community and of its district
// (TrendActivity), the district's deals by room count, the deals around filtered by type, period and existing/pre-sale,
// sorted and paged (HouseDealTradeActivity), the pre-sale buildings of the district and each one's deals.
// Deals come from the seed's "Deals" and "PresaleDeals"; the register's latest deal month stands for "now".
package yungching.server;

import static yungching.server.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import yungching.server.ApiServer.ApiError;
import yungching.server.ApiServer.Req;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class TrendApi {

    private static final Pattern ROOMS = Pattern.compile("^(\\d+)房");

    private final Store store;
    private final JsonArray presaleDeals;

    TrendApi(Store store) {
        this.store = store;
        presaleDeals = store.array("PresaleDeals");
    }

    static void register(ApiServer s) {
        TrendApi api = new TrendApi(s.store);
        s.route("GET", "/v1/HouseDetail/TradeChart", api::tradeChart);
        s.route("GET", "/v1/HouseDetail/TradePattern", api::tradePattern);
        s.route("GET", "/v1/HouseDetail/TradeList", api::tradeList);
        s.route("GET", "/v1/HouseDetail/PresaleBuildingTradeInfoNear", api::presaleNear);
        s.route("GET", "/v1/HouseDetail/PresaleBuildingTradeInfoDetail", api::presaleDetail);
    }


    private static double num(JsonElement item, String key) {
        try {
            return Double.parseDouble(str(item, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** DealDate "2024-05-12" as a count of ROC months (113/05), for ordering, periods and the app's TwDate. */
    private static int month(JsonElement deal) {
        String[] ymd = str(deal, "DealDate").split("-");
        return (Integer.parseInt(ymd[0]) - 1911) * 12 + Integer.parseInt(ymd[1]) - 1;
    }

    private static String twDate(int month) {
        return String.format("%d/%02d", month / 12, month % 12 + 1);
    }

    /** A listing's purpose in the register's building types (電梯大廈 is registered as 大樓). */
    private static String dealType(JsonElement listing) {
        String purpose = str(listing, "PurposeName");
        return purpose.equals("電梯大廈") ? "大樓" : purpose;
    }

    private static double round1(double v) {
        return Math.round(v * 10) / 10.0;
    }

    private static int distance(JsonElement a, JsonElement b) {
        double lat1 = Math.toRadians(num(a, "CoordinateY2")), lat2 = Math.toRadians(num(b, "CoordinateY2"));
        double dLat = lat2 - lat1, dLng = Math.toRadians(num(b, "CoordinateX2") - num(a, "CoordinateX2"));
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return (int) Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
    }

    private JsonElement listing(String caseSID) throws ApiError {
        for (JsonElement l : store.listings) if (str(l, "CaseSID").equals(caseSID)) return l;
        throw new ApiError("E200001", "物件不存在");
    }

    private List<JsonElement> allDeals() {
        List<JsonElement> all = new ArrayList<>();
        store.deals.forEach(all::add);
        presaleDeals.forEach(all::add);
        return all;
    }

    /** The deals (existing and pre-sale) registered in the listing's district. */
    private List<JsonElement> areaDeals(JsonElement listing) {
        List<JsonElement> area = new ArrayList<>();
        for (JsonElement d : allDeals()) {
            if (str(d, "County").equals(str(listing, "County")) && str(d, "District").equals(str(listing, "District"))) area.add(d);
        }
        return area;
    }

    /** The latest month in the register. */
    private int now() {
        int now = 0;
        for (JsonElement d : allDeals()) now = Math.max(now, month(d));
        return now;
    }

    /** A register deal as the app's BuildingDeal. */
    private static JsonObject buildingDeal(JsonElement d, boolean preSale) {
        JsonObject o = new JsonObject();
        o.addProperty("SID", Integer.parseInt(str(d, "SID").replaceAll("\\D", "")));
        o.addProperty("Address", str(d, "Address"));
        o.addProperty("RegAddr", str(d, "Address"));
        o.addProperty("BuildingName", str(d, "BuildingName"));
        if (!str(d, "BuildingID").isEmpty()) o.addProperty("BuildingID", (int) num(d, "BuildingID"));
        o.addProperty("CaseTypeName", str(d, "CaseTypeName"));
        o.addProperty("Date", twDate(month(d)));
        o.addProperty("TwDate", twDate(month(d)));
        o.addProperty("ShowType", (int) num(d, "ShowType"));
        o.addProperty("Price", num(d, "Price"));
        o.addProperty("PriceText", "萬");
        o.addProperty("UnitPrice", num(d, "UnitPrice"));
        o.addProperty("UnitPriceText", "萬/坪");
        o.addProperty("RegPin", num(d, "RegArea"));
        o.addProperty("RegPinText", "坪");
        o.addProperty("Layout", str(d, "LayOut"));
        o.addProperty("Floor", str(d, "Floor"));
        o.addProperty("Age", num(d, "BuildAge"));
        o.addProperty("CoordinateY2", num(d, "CoordinateY2"));
        o.addProperty("CoordinateX2", num(d, "CoordinateX2"));
        o.addProperty("CoverPic", str(d, "CoverPic"));
        o.addProperty("Note", str(d, "Note"));
        o.addProperty("PreSaleHouse", preSale ? 1 : 0);
        o.add("Tags", d.getAsJsonObject().has("Tags") ? d.getAsJsonObject().get("Tags") : new JsonArray());
        JsonArray history = d.getAsJsonObject().has("Historys") ? d.getAsJsonObject().getAsJsonArray("Historys") : new JsonArray();
        o.add("Historys", history);
        o.addProperty("HistoryCount", history.size());
        return o;
    }

    private boolean isPreSale(JsonElement d) {
        return presaleDeals.contains(d);
    }

    /** Sequence 1 newest first (default), 2/3 date, 4/5 price, 6/7 unit price, 8/9 age, 10/11 address: descending/ascending. */
    private static void sort(List<JsonElement> deals, int sequence) {
        Comparator<JsonElement> by;
        switch (sequence) {
            case 4: case 5: by = Comparator.comparingDouble(d -> num(d, "Price")); break;
            case 6: case 7: by = Comparator.comparingDouble(d -> num(d, "UnitPrice")); break;
            case 8: case 9: by = Comparator.comparingDouble(d -> num(d, "BuildAge")); break;
            case 10: case 11: by = Comparator.comparing(d -> str(d, "Address")); break;
            default: by = Comparator.comparing(d -> str(d, "DealDate"));
        }
        deals.sort(sequence == 3 || (sequence >= 5 && sequence % 2 == 1) ? by : by.reversed());
    }

    private static List<JsonElement> page(List<JsonElement> deals, int limit, int page) {
        int from = Math.max(0, (Math.max(page, 1) - 1) * limit);
        return limit <= 0 ? deals : deals.subList(Math.min(from, deals.size()), Math.min(from + limit, deals.size()));
    }

    /** ChartData points: the average unit price per month (Type 0, the last 12 months) or ROC year (Type 1, the last 5 years); 0 = no deal. */
    private static JsonArray series(List<JsonElement> deals, boolean yearly, int now) {
        Map<Integer, double[]> sums = new TreeMap<>();
        int first = yearly ? now / 12 - 4 : now - 11, last = yearly ? now / 12 : now;
        for (int k = first; k <= last; k++) sums.put(k, new double[2]);
        for (JsonElement d : deals) {
            double[] s = sums.get(yearly ? month(d) / 12 : month(d));
            if (s == null) continue;
            s[0] += num(d, "UnitPrice");
            s[1]++;
        }
        JsonArray points = new JsonArray();
        sums.forEach((k, s) -> {
            int m = yearly ? k * 12 : k;
            JsonObject p = new JsonObject();
            p.addProperty("Date", String.format("%d%02d01", m / 12 + 1911, m % 12 + 1));
            p.addProperty("TwDate", yearly ? String.valueOf(k) : twDate(m));
            p.addProperty("TwYear", String.valueOf(m / 12));
            p.addProperty("Month", String.valueOf(m % 12 + 1));
            p.addProperty("UnitPrice", s[1] == 0 ? 0 : round1(s[0] / s[1]));
            p.addProperty("TradeHouse", (int) s[1]);
            points.add(p);
        });
        return points;
    }

    /** TrendTradeObject: the community's line (MyChartList, zeros without a community) and the district's deals of the listing's type. */
    Object tradeChart(Req r) throws ApiError {
        JsonElement listing = listing(r.str("CaseSID"));
        boolean yearly = r.num("Type") == 1;
        int communityID = r.num("CommunityID"), now = now();
        List<JsonElement> community = new ArrayList<>(), nearby = new ArrayList<>();
        for (JsonElement d : areaDeals(listing)) {
            if (communityID > 0 && (int) num(d, "BuildingID") == communityID) community.add(d);
            if (str(d, "CaseTypeName").equals(dealType(listing))) nearby.add(d);
        }
        JsonObject chart = new JsonObject();
        JsonArray mine = series(community, yearly, now), near = series(nearby, yearly, now);
        double max = 0, min = Double.MAX_VALUE;
        for (JsonArray line : new JsonArray[]{mine, near}) {
            for (JsonElement p : line) {
                double v = num(p, "UnitPrice");
                if (v == 0) continue;
                max = Math.max(max, v);
                min = Math.min(min, v);
            }
        }
        chart.addProperty("MaxY", (int) Math.ceil(max));
        chart.addProperty("MinY", min == Double.MAX_VALUE ? 0 : (int) Math.floor(min));
        chart.add("MyChartList", mine);
        chart.add("NearByChartList", near);
        JsonObject o = new JsonObject();
        o.add("TradeChartInfo", chart);
        o.addProperty("Type", dealType(listing));
        return o;
    }

    /** TradePatternObject: the community (name, deal count, price range) and the district's deals grouped by rooms. */
    Object tradePattern(Req r) throws ApiError {
        JsonElement listing = listing(r.str("CaseSID"));
        int communityID = r.num("CommunityID");
        JsonObject building = new JsonObject();
        for (JsonElement c : store.communities) {
            if ((int) num(c, "ID") == communityID) {
                building.addProperty("BuildingName", str(c, "Name"));
                building.addProperty("CommunityID", String.valueOf(communityID));
            }
        }
        Map<Integer, List<JsonElement>> byRooms = new TreeMap<>();
        int caseCount = 0;
        double minPrice = 0, maxPrice = 0;
        for (JsonElement d : areaDeals(listing)) {
            if (building.has("CommunityID") && (int) num(d, "BuildingID") == communityID) {
                double price = num(d, "Price");
                minPrice = caseCount == 0 ? price : Math.min(minPrice, price);
                maxPrice = Math.max(maxPrice, price);
                caseCount++;
            }
            Matcher m = ROOMS.matcher(str(d, "LayOut"));
            if (m.find()) byRooms.computeIfAbsent(Integer.parseInt(m.group(1)), k -> new ArrayList<>()).add(d);
        }
        building.addProperty("CaseCount", caseCount);
        building.addProperty("MinCasePrice", minPrice);
        building.addProperty("MaxCasePrice", maxPrice);
        JsonArray patterns = new JsonArray();
        byRooms.forEach((rooms, deals) -> {
            sort(deals, 1);
            double sum = 0;
            for (JsonElement d : deals) sum += num(d, "UnitPrice");
            JsonObject p = new JsonObject();
            p.addProperty("RoomType", rooms + "房");
            p.addProperty("AvgUnitPrice", round1(sum / deals.size()));
            p.addProperty("NewUnitPrice", num(deals.get(0), "UnitPrice"));
            p.addProperty("NewUnitPriceDate", twDate(month(deals.get(0))));
            p.addProperty("DealCount", deals.size());
            patterns.add(p);
        });
        JsonObject o = new JsonObject();
        o.add("BuildingInfo", building);
        o.add("Patterns", patterns);
        return o;
    }

    /**
     * ResBuildingDealData: the district's deals of the listing's type (SearchType 1) or of other types (2), existing
     * (HouseType 1), pre-sale (2) or both (0), within DealRange months of now; sorted by Sequence, paged; count and price range of all that match.
     */
    Object tradeList(Req r) throws ApiError {
        JsonElement listing = listing(r.str("CaseSID"));
        int now = now(), range = r.num("DealRange"), houseType = r.num("HouseType");
        boolean similar = r.num("SearchType") != 2;
        List<JsonElement> found = new ArrayList<>();
        for (JsonElement d : areaDeals(listing)) {
            if (str(d, "CaseTypeName").equals(dealType(listing)) != similar) continue;
            if (houseType == 1 && isPreSale(d) || houseType == 2 && !isPreSale(d)) continue;
            if (range > 0 && month(d) <= now - range) continue;
            found.add(d);
        }
        sort(found, r.num("Sequence"));
        JsonArray list = new JsonArray();
        for (JsonElement d : page(found, r.num("Limit"), r.num("Page"))) list.add(buildingDeal(d, isPreSale(d)));
        double min = 0, max = 0;
        for (int i = 0; i < found.size(); i++) {
            double price = num(found.get(i), "Price");
            min = i == 0 ? price : Math.min(min, price);
            max = Math.max(max, price);
        }
        String address = str(listing, "Address");
        JsonObject o = new JsonObject();
        o.add("DealList", list);
        o.addProperty("DealTotalCount", found.size());
        o.addProperty("DealPriceMin", min);
        o.addProperty("DealPriceMax", max);
        o.addProperty("County", str(listing, "County"));
        o.addProperty("District", str(listing, "District"));
        o.addProperty("RoadName", address.substring(Math.min(address.length(), (str(listing, "County") + str(listing, "District")).length())));
        return o;
    }

    /** ResPresaleBuildingTradeInfoNearData: the district's pre-sale buildings, nearest first, each with its deal count and newest/lowest/highest unit price. */
    Object presaleNear(Req r) throws ApiError {
        JsonElement listing = listing(r.str("CaseSID"));
        Map<String, List<JsonElement>> buildings = new LinkedHashMap<>();
        for (JsonElement d : areaDeals(listing)) {
            if (isPreSale(d)) buildings.computeIfAbsent(str(d, "BuildingName"), k -> new ArrayList<>()).add(d);
        }
        List<JsonObject> near = new ArrayList<>();
        buildings.forEach((name, deals) -> {
            sort(deals, 1);
            JsonElement newest = deals.get(0), low = deals.get(0), high = deals.get(0);
            for (JsonElement d : deals) {
                if (num(d, "UnitPrice") < num(low, "UnitPrice")) low = d;
                if (num(d, "UnitPrice") > num(high, "UnitPrice")) high = d;
            }
            JsonObject b = new JsonObject();
            b.addProperty("BuildingName", name);
            b.addProperty("BuildingCounty", str(newest, "County"));
            b.addProperty("BuildingDistrict", str(newest, "District"));
            b.addProperty("TotalCount", deals.size());
            b.addProperty("NewUnitPrice", num(newest, "UnitPrice"));
            b.addProperty("NewUnitPriceDate", twDate(month(newest)));
            b.addProperty("MinUnitPrice", num(low, "UnitPrice"));
            b.addProperty("MinUnitPriceDate", twDate(month(low)));
            b.addProperty("MaxUnitPrice", num(high, "UnitPrice"));
            b.addProperty("MaxUnitPriceDate", twDate(month(high)));
            b.addProperty("Distance", distance(listing, newest));
            near.add(b);
        });
        near.sort(Comparator.comparingInt(b -> b.get("Distance").getAsInt()));
        JsonArray list = new JsonArray();
        near.forEach(list::add);
        JsonObject o = new JsonObject();
        o.add("NearDealList", list);
        o.addProperty("DealTotalCount", list.size());
        return o;
    }

    /** ResPresaleBuildingDealData: one pre-sale building's deals, sorted by Sequence and paged. */
    Object presaleDetail(Req r) {
        List<JsonElement> found = new ArrayList<>();
        for (JsonElement d : presaleDeals) {
            if (str(d, "BuildingName").equals(r.str("PresaleBuildingName")) && str(d, "County").equals(r.str("PersaleBuildingCounty"))
                    && str(d, "District").equals(r.str("PersaleBuildingDistrict"))) found.add(d);
        }
        sort(found, r.num("Sequence"));
        JsonArray list = new JsonArray();
        for (JsonElement d : page(found, r.num("Limit"), r.num("Page"))) list.add(buildingDeal(d, true));
        JsonObject o = new JsonObject();
        o.add("DealList", list);
        o.addProperty("DealTotalCount", found.size());
        return o;
    }
}
