// Stand-in for the Yungching API server: the home screen and menu (api.md G1/G10): the menu's unread counts,
// the portal's ads (HintDialogFragment) and the news read log that the news count goes by; the member centre's
// notifications (paged, read, deleted), i+ recommendations, news and the agents' newsletters (CustomerNews).
package yungching.server;

import static yungching.server.Store.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import yungching.server.ApiServer.ApiError;
import yungching.server.ApiServer.Req;
import yungching.server.Store.Member;
import yungching.server.Store.Topic;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class HomeApi {

    /** ResUnreadData (keys PascalCase via Store.PASCAL). */
    static class Unread {
        int menuOptions, noticeCount, messageCount, recommendCount, newsCount;
    }

    private final Store store;

    private HomeApi(Store store) {
        this.store = store;
    }

    static void register(ApiServer s) {
        HomeApi api = new HomeApi(s.store);
        s.route("GET", "/v1/UnRead", api::unRead);
        s.route("POST", "/v1/PortalAds", api::portalAds);
        s.route("POST", "/v1/IM/NewsRead", api::newsRead);
        s.route("GET", "/v2/Notify", api::notify);
        s.route("PATCH", "/v1/Notify/UpdateToRead", api::notifyRead);
        s.route("DELETE", "/v1/Notify/Delete", api::notifyDelete);
        s.route("GET", "/v1/WisdomRecommend", api::wisdomRecommend);
        s.route("GET", "/v1/IM/News", api::news);
        s.route("GET", "/v1/CustomerNews", api::customerNews);
    }


    private static String reader(Member m, String deviceUid) {
        return m != null ? "member:" + m.userId : "device:" + deviceUid;
    }

    /** The member's unread notices, chat messages (sent by others after the member last read the room) and recommendations; news for anyone. */
    Object unRead(Req r) {
        Member m = store.byToken(r.str("MemberToken"));
        Unread u = new Unread();
        Set<String> read = store.newsRead.getOrDefault(reader(m, r.str("DeviceUid")), Collections.emptySet());
        for (JsonElement n : store.news) if (!read.contains(str(n, "SID"))) u.newsCount++;
        if (m == null) return u;
        u.menuOptions = m.menuOptions;
        for (JsonElement n : store.notifications) if (str(n, "UserId").equals(m.userId) && str(n, "ReadStatus").equals("0") && !n.getAsJsonObject().has("Deleted")) u.noticeCount++;
        for (JsonElement n : store.recommendations) if (str(n, "UserId").equals(m.userId)) u.recommendCount++;
        for (Topic t : store.topics.values()) if (t.members.contains(m.clientID)) u.messageCount += t.unreads(m.clientID);
        return u;
    }

    Object portalAds(Req r) {
        return store.portalAds;
    }

    /** PosNewsLogData: MemberID carries the member token. */
    Object newsRead(Req r) {
        String key = reader(store.byToken(r.str("memberID")), r.str("deviceUid"));
        store.newsRead.computeIfAbsent(key, k -> new HashSet<>()).add(r.str("newsSID"));
        return MemberApi.map();
    }

    /** The member's notifications of the FeatureIDs asked for, newest first; a deleted one stays marked "Deleted" so a page after it is still found. */
    private List<JsonObject> notifications(Member m, List<String> featureIDs, boolean withDeleted) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement n : store.notifications)
            if (str(n, "UserId").equals(m.userId) && (featureIDs.isEmpty() || featureIDs.contains(str(n, "FeatureID"))) && (withDeleted || !n.getAsJsonObject().has("Deleted")))
                list.add(n.getAsJsonObject());
        list.sort(Comparator.comparingLong((JsonObject n) -> n.get("NotificationTime").getAsLong()).reversed());
        return list;
    }

    /** MyNotification: what it points at, as the app opens it (House by its listing: on sale 1, gone 3; a saved search's condition by its SID). */
    private JsonObject notification(Member m, JsonObject n) {
        JsonObject o = n.deepCopy();
        o.remove("UserId");
        if (str(n, "FeatureID").equals("1") && !n.has("House")) {
            boolean onSale = false;
            for (JsonElement l : store.listings) if (str(l, "CaseID").equals(str(n, "CaseID"))) onSale = str(l, "CaseStatus").equals("1");
            o.add("House", Store.PASCAL.toJsonTree(MemberApi.map("CaseID", str(n, "CaseID"), "SellCaseAction", onSale ? 1 : 3)));
        }
        for (String key : new String[]{"HouseCondition", "QuoteCondition"}) {
            Store.SearchFollow f = n.has(key) ? store.searchFollow(m, n.getAsJsonObject(key).get("SID").getAsInt()) : null;
            if (f == null) continue;
            JsonObject c = f.condition.deepCopy();
            c.addProperty("SID", f.sID);
            o.add(key, c);
        }
        return o;
    }

    /** PageCount after LastNoticeID (from the top when blank); IsLastPage 1 when nothing is left after the page. */
    Object notify(Req r) throws ApiError {
        Member m = store.session(r);
        List<JsonObject> all = notifications(m, r.all("FeatureID"), true);
        int from = 0;
        for (int i = 0; i < all.size(); i++) if (str(all.get(i), "ID").equals(r.str("LastNoticeID"))) from = i + 1;
        List<Object> page = new ArrayList<>();
        int i = from;
        for (; i < all.size() && page.size() < r.num("PageCount"); i++) if (!all.get(i).has("Deleted")) page.add(notification(m, all.get(i)));
        boolean more = false;
        for (; i < all.size(); i++) if (!all.get(i).has("Deleted")) more = true;
        return MemberApi.map("Objects", page, "IsLastPage", more ? 0 : 1);
    }

    /** PosMyNotification{noticeID}: read, so UnRead counts it no more. */
    Object notifyRead(Req r) throws ApiError {
        for (JsonObject n : notifications(store.session(r), Collections.emptyList(), false))
            if (str(n, "ID").equals(r.str("noticeID"))) n.addProperty("ReadStatus", 1);
        return MemberApi.map("Objects", new ArrayList<>(), "IsLastPage", 1);
    }

    Object notifyDelete(Req r) throws ApiError {
        for (JsonObject n : notifications(store.session(r), Collections.emptyList(), false))
            if (str(n, "ID").equals(r.str("DeleteID"))) n.addProperty("Deleted", true);
        return MemberApi.map("Objects", new ArrayList<>(), "IsLastPage", 1);
    }

    /** The member's recommended houses (of the Types asked for, when they carry one), newest first, with the listing's picture, status and what its price did since. */
    Object wisdomRecommend(Req r) {
        Member m = store.byToken(r.str("MemberToken"));
        List<JsonObject> list = new ArrayList<>();
        if (m != null)
            for (JsonElement e : store.recommendations) {
                if (!str(e, "UserId").equals(m.userId) || e.getAsJsonObject().has("Type") && !r.all("Type").contains(str(e, "Type"))) continue;
                JsonObject o = e.getAsJsonObject().deepCopy();
                o.remove("UserId");
                for (JsonElement l : store.listings)
                    if (str(l, "CaseID").equals(str(e, "CaseID")))
                        for (String key : new String[]{"Picture", "LandPin", "PurposeName", "CaseStatus"}) if (!o.has(key)) o.add(key, l.getAsJsonObject().get(key));
                list.add(o);
            }
        list.sort(Comparator.comparingLong((JsonObject o) -> o.get("Date").getAsLong()).reversed());
        return MemberApi.map("Objects", list);
    }

    private static List<JsonObject> page(List<JsonObject> all, String timeKey, int page, int count) {
        all.sort(Comparator.comparingLong((JsonObject o) -> o.get(timeKey).getAsLong()).reversed());
        return all.subList(Math.min(all.size(), (page - 1) * count), Math.min(all.size(), page * count));
    }

    /** Page (1-based) of PageCount news, newest first. */
    Object news(Req r) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement n : store.news) all.add(n.getAsJsonObject());
        int count = Math.max(1, r.num("PageCount"));
        return MemberApi.map("News", new ArrayList<>(page(all, "date", Math.max(1, r.num("Page")), count)), "Page", r.num("Page"),
                "TotalCount", String.valueOf(all.size()), "TotalPage", (all.size() + count - 1) / count);
    }

    /** The member's newsletters (seed "Papers"), paged as News; TotalPage is a numeric string. */
    Object customerNews(Req r) throws ApiError {
        Member m = store.session(r);
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement p : store.papers)
            if (str(p, "UserId").equals(m.userId)) {
                JsonObject o = p.getAsJsonObject().deepCopy();
                o.remove("UserId");
                all.add(o);
            }
        int count = Math.max(1, r.num("PageCount"));
        return MemberApi.map("News", new ArrayList<>(page(all, "DateTime", Math.max(1, r.num("Page")), count)),
                "TotalCount", String.valueOf(all.size()), "TotalPage", String.valueOf((all.size() + count - 1) / count));
    }
}
