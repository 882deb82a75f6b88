// Stand-in for the Yungching API server: the campaigns (api.md G15): the campaigns and menu/event banners that Init
// answers with (seed "Campaigns", "InitBanners"), and the i+ store gift: whether the position sent is within a
// campaign's place and radius, the campaign's service password, and a QR code per member and gift with its expiry.
package yungching.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import yungching.server.ApiServer.ApiError;
import yungching.server.ApiServer.Req;
import yungching.server.Store.Member;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

class CampaignApi {

    /** Seed fields the server keeps to itself (not in Init's Campaigns). */
    private static final String[] PRIVATE = {"Latitude", "Longitude", "RadiusMeters", "ServicePassword", "QuestionnaireUrl", "CodeDays"};

    /** A gift's QR code as issued to a member. */
    private static class Code {
        String code;
        long expires;
    }

    private final Store store;
    /** Codes by UserId:ActivityId:GiftTypeId. */
    private final Map<String, Code> codes = new HashMap<>();

    private CampaignApi(Store store) {
        this.store = store;
    }

    static void register(ApiServer s) {
        CampaignApi api = new CampaignApi(s.store);
        s.route("GET", "/v1/Campaign/InRange", api::inRange);
        s.route("POST", "/v1/Campaign/ServicePassword", api::servicePassword);
        s.route("GET", "/v1/Campaign/QrCode", api::qrCode);
    }

    /** Init's Campaigns: the seed campaigns without their private fields. */
    static List<Object> campaigns(Store store) {
        List<Object> list = new ArrayList<>();
        for (JsonElement c : store.array("Campaigns")) {
            JsonObject copy = c.getAsJsonObject().deepCopy();
            for (String key : PRIVATE) copy.remove(key);
            list.add(copy);
        }
        return list;
    }

    /** Init's banner links (EventUrl, EventBannerUrl, CampaignUrl, CampaignBannerUrl), or "". */
    static String banner(Store store, String key) {
        JsonElement banners = store.seed.get("InitBanners");
        JsonElement e = banners == null ? null : banners.getAsJsonObject().get(key);
        return e == null ? "" : e.getAsString();
    }

    private JsonObject campaign(int activityId) throws ApiError {
        for (JsonElement c : store.array("Campaigns")) {
            if (c.getAsJsonObject().get("ActivityId").getAsInt() == activityId) return c.getAsJsonObject();
        }
        throw new ApiError("E000002", "活動不存在");
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** In range of a campaign place: within its radius of UserLatitude/UserLongitude. */
    Object inRange(Req r) {
        double lat, lng;
        try {
            lat = Double.parseDouble(r.str("UserLatitude"));
            lng = Double.parseDouble(r.str("UserLongitude"));
        } catch (NumberFormatException e) {
            return MemberApi.map("IsInRange", false);
        }
        for (JsonElement e : store.array("Campaigns")) {
            JsonObject c = e.getAsJsonObject();
            if (c.has("Latitude") && distance(lat, lng, c.get("Latitude").getAsDouble(), c.get("Longitude").getAsDouble())
                    <= c.get("RadiusMeters").getAsDouble()) {
                return MemberApi.map("IsInRange", true);
            }
        }
        return MemberApi.map("IsInRange", false);
    }

    Object servicePassword(Req r) throws ApiError {
        JsonObject c = campaign(r.num("activityId"));
        if (!c.has("ServicePassword") || !c.get("ServicePassword").getAsString().equals(r.str("servicePassword"))) {
            throw new ApiError("E300001", "服務密碼錯誤，請洽門市人員");
        }
        return MemberApi.map("IsValidated", true);
    }

    /** The member's code for the gift: kept until it expires (the campaign's CodeDays after it was issued). */
    Object qrCode(Req r) throws ApiError {
        Member m = store.session(r);
        JsonObject c = campaign(r.num("ActivityId"));
        int gift = r.num("GiftTypeId");
        boolean known = false;
        if (c.has("Gifts")) for (JsonElement g : c.getAsJsonArray("Gifts")) known |= g.getAsJsonObject().get("ID").getAsInt() == gift;
        if (!known) throw new ApiError("E000002", "贈品不存在");
        long now = System.currentTimeMillis();
        Code code = codes.get(m.userId + ":" + r.num("ActivityId") + ":" + gift);
        if (code == null || code.expires < now) {
            code = new Code();
            code.code = "YC" + r.num("ActivityId") + "-" + gift + "-" + UUID.randomUUID().toString().replace("-", "").substring(0, 10).toUpperCase(Locale.ROOT);
            code.expires = now + (c.has("CodeDays") ? c.get("CodeDays").getAsLong() : 1) * 86400000L;
            codes.put(m.userId + ":" + r.num("ActivityId") + ":" + gift, code);
        }
        return MemberApi.map("Code", code.code,
                "Expires", new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.ROOT).format(new Date(code.expires)),
                "QuestionnaireUrl", c.has("QuestionnaireUrl") ? c.get("QuestionnaireUrl").getAsString() : "");
    }
}
