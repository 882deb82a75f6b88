// Stand-in for the Yungching API server: the house search (api.md G3): SearchHouse filters the seed listings
// ("Listings") by map box, county/district, MRT line/station, keyword, case number, drawn-area case ids and the
// criteria filters, sorts (Sequence), pages (Limit/Page) and counts them; AutoComplete suggests listing names and
// addresses holding the typed words. match(..) is the filter, for other areas that search with a saved condition.
package yungching.server;

import static yungching.server.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import yungching.server.ApiServer.Req;
import yungching.server.Store.Member;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

class SearchApi {

    private final Store store;

    private SearchApi(Store store) {
        this.store = store;
    }

    static void register(ApiServer s) {
        SearchApi api = new SearchApi(s.store);
        s.route("GET", "/v2/SearchHouse", api::searchHouse);
        s.route("GET", "/v2/AutoComplete", api::autoComplete);
    }


    private static double num(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    /** min..max (either blank = open) holds the value; a listing without the value fails a set range. */
    private static boolean inRange(double value, String min, String max) {
        double lo = num(min), hi = num(max);
        if (Double.isNaN(lo) && Double.isNaN(hi)) return true;
        if (Double.isNaN(value)) return false;
        return (Double.isNaN(lo) || value >= lo) && (Double.isNaN(hi) || value <= hi);
    }

    /** A comma list param holds the listing's code (a blank param, or 不限 "any", holds any). */
    private static boolean anyOf(String codes, String value) {
        if (codes.trim().isEmpty() || codes.equals("不限")) return true;
        return Arrays.asList(codes.split(",")).contains(value);
    }

    /** Whether the listing's comma list shares a code with the param's. */
    private static boolean shares(String codes, String values) {
        if (codes.trim().isEmpty()) return true;
        for (String v : values.split(",")) if (!v.isEmpty() && anyOf(codes, v)) return true;
        return false;
    }

    /**
     * The listings a search condition matches (p reads the condition's keys, as SearchHouse's query or a saved
     * PosSearchBuy): case number mode (7) by CaseNo in the county; else by the drawn area's CaseIDs when given, the map
     * box (NW/SE corners) in the map's own mode (2), County/District, MRTLineID/MRTStationID, KeyWords, and the criteria filters.
     */
    static List<JsonObject> match(Store store, Function<String, String> p, List<String> caseIds) {
        List<JsonObject> out = new ArrayList<>();
        String keyword = p.apply("KeyWords").trim();
        double nwLat = num(p.apply("NWlat")), nwLng = num(p.apply("NWlng")), seLat = num(p.apply("SElat")), seLng = num(p.apply("SElng"));
        boolean box = p.apply("SearchMode").equals("2") && !Double.isNaN(nwLat) && !Double.isNaN(seLat) && (nwLat != 0 || seLat != 0);
        for (JsonElement e : store.listings) {
            JsonObject l = e.getAsJsonObject();
            if (p.apply("SearchMode").equals("7")) {
                if (str(l, "CaseNo").equalsIgnoreCase(p.apply("CaseNo").trim()) && anyOf(p.apply("County"), str(l, "County"))) out.add(l);
                continue;
            }
            if (!caseIds.isEmpty() && !caseIds.contains(str(l, "CaseID"))) continue;
            double lat = l.get("CoordinateY2").getAsDouble(), lng = l.get("CoordinateX2").getAsDouble();
            if (box && !(lat <= nwLat && lat >= seLat && lng >= nwLng && lng <= seLng)) continue;
            if (!anyOf(p.apply("County"), str(l, "County")) || !anyOf(p.apply("District"), str(l, "District"))) continue;
            if (!shares(p.apply("MRTLineID"), str(l, "MRTLineIDs")) || !shares(p.apply("MRTStationID"), str(l, "MRTStationIDs"))) continue;
            if (!keyword.isEmpty() && !(str(l, "CaseName") + str(l, "Address") + str(l, "CaseNo")).contains(keyword)) continue;
            if (!p.apply("CaseNo").trim().isEmpty() && !str(l, "CaseNo").equalsIgnoreCase(p.apply("CaseNo").trim())) continue;
            if (!inRange(num(str(l, "Price")), p.apply("PriceMin"), p.apply("PriceMax"))) continue;
            if (!inRange(num(str(l, "Room")), p.apply("RoomMin"), p.apply("RoomMax"))) continue;
            if (!inRange(num(str(l, "BuildAge")), p.apply("AgeMin"), p.apply("AgeMax"))) continue;
            if (!inRange(num(str(l, "Floor").replaceAll("^.*-|/.*$", "")), p.apply("FloorMin"), p.apply("FloorMax"))) continue;
            String pin = p.apply("PinType").equals("2") ? "LandPin" : p.apply("PinType").equals("1") ? "MainPin" : "RegArea";
            if (!inRange(num(str(l, pin)), p.apply("PinMin"), p.apply("PinMax"))) continue;
            if (!anyOf(p.apply("Purpose"), str(l, "Purpose")) || !anyOf(p.apply("CaseType"), str(l, "CaseType"))) continue;
            if (p.apply("IsTopFloor").equals("1") && !str(l, "Floor").matches("(.*-)?(\\d+)/\\2")) continue;
            if (!p.apply("ParkingSpace").trim().isEmpty() && str(l, "ParkingSpace").equals("無")) continue;
            out.add(l);
        }
        return out;
    }

    /** Sequence: 2/3 total price down/up, 4/5 area down/up, 6/7 age down/up, 9 price drop, 10 newest; else (1) as listed. */
    private static Comparator<JsonObject> order(int sequence) {
        Function<String, Comparator<JsonObject>> by = key -> Comparator.comparingDouble(l -> {
            double v = num(str(l, key));
            return Double.isNaN(v) ? 0 : v;
        });
        switch (sequence) {
            case 2: return by.apply("Price").reversed();
            case 3: return by.apply("Price");
            case 4: return by.apply("RegArea").reversed();
            case 5: return by.apply("RegArea");
            case 6: return by.apply("BuildAge").reversed();
            case 7: return by.apply("BuildAge");
            case 9: return by.apply("DownRatio").reversed();
            case 10: return by.apply("CaseID").reversed();
            default: return (a, b) -> 0;
        }
    }

    /** The listing as the member sees it: IsFavorite when the member follows it. */
    private JsonObject shown(JsonObject l, Member m) {
        JsonObject o = l.deepCopy();
        o.addProperty("IsFavorite", store.houseFollow(m, str(l, "CaseID"), str(l, "CaseSID")) != null);
        return o;
    }

    /** ResBuyListData: a page of the matching listings in the asked order, their Total, the top picks among them.
     *  SearchMode 22 with SearchSID: the matches of the member's saved search of that SID, which the member has then seen. */
    Object searchHouse(Req r) {
        Member m = store.byToken(r.str("MemberToken"));
        Store.SearchFollow saved = r.str("SearchMode").equals("22") ? store.searchFollow(m, r.num("SearchSID")) : null;
        List<JsonObject> found = saved != null ? match(store, k -> str(saved.condition, k), new ArrayList<>()) : match(store, r::str, r.all("CaseIDs"));
        if (saved != null) for (JsonObject l : found) saved.seen.add(str(l, "CaseID"));
        found.sort(order(r.num("Sequence")));
        int limit = r.num("Limit") > 0 ? r.num("Limit") : 20, page = Math.max(1, r.num("Page"));
        JsonArray list = new JsonArray(), picks = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(found.size(), page * limit); i++) list.add(shown(found.get(i), m));
        for (JsonObject l : found) if (l.has("IsAdvertiseTopPicks") && l.get("IsAdvertiseTopPicks").getAsBoolean()) picks.add(shown(l, m));
        JsonObject data = new JsonObject();
        data.add("ListObjects", list);
        data.add("AdvertiseTopPicks", picks);
        data.add("Advertisements", new JsonArray());
        data.addProperty("Total", found.size());
        data.addProperty("CenterCounty", !r.str("County").isEmpty() ? r.str("County").split(",")[0] : found.isEmpty() ? "" : str(found.get(0), "County"));
        data.addProperty("CenterDistrict", !r.str("District").isEmpty() ? r.str("District").split(",")[0] : found.isEmpty() ? "" : str(found.get(0), "District"));
        data.addProperty("UnreadSearchCondition", 0);
        return data;
    }

    /** ResKeywordData: listing names and addresses (in the county/district) holding the words, with how many listings hold each. */
    Object autoComplete(Req r) {
        String words = r.str("KeyWords").trim();
        Map<String, Integer> counts = new LinkedHashMap<>();
        if (!words.isEmpty()) {
            for (JsonElement e : store.listings) {
                JsonObject l = e.getAsJsonObject();
                if (!anyOf(r.str("County"), str(l, "County")) || !anyOf(r.str("District"), str(l, "District"))) continue;
                for (String text : new String[]{str(l, "CaseName"), str(l, "Address")}) {
                    if (text.contains(words)) counts.merge(text, 1, Integer::sum);
                }
            }
        }
        JsonArray keywords = new JsonArray();
        counts.forEach((k, n) -> {
            JsonObject o = new JsonObject();
            o.addProperty("Keyword", k);
            o.addProperty("Count", n);
            keywords.add(o);
        });
        JsonObject data = new JsonObject();
        data.add("Keywords", keywords);
        return data;
    }
}
