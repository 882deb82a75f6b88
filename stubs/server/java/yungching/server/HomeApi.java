// Stand-in for the Yungching API server: the home screen and menu (api.md G1/G10): the menu's unread counts,
// the portal's ads (HintDialogFragment) and the news read log that the news count goes by.
package yungching.server;

import com.google.gson.JsonElement;

import yungching.server.ApiServer.Req;
import yungching.server.Store.Member;
import yungching.server.Store.Topic;

import java.util.Collections;
import java.util.HashSet;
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
    }

    private static String str(JsonElement item, String key) {
        JsonElement e = item.getAsJsonObject().get(key);
        return e == null ? "" : e.getAsString();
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
        for (JsonElement n : store.notifications) if (str(n, "UserId").equals(m.userId) && str(n, "ReadStatus").equals("0")) u.noticeCount++;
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
}
