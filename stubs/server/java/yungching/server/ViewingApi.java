// Stand-in for the Yungching API server: a member's viewings (api.md G9): the viewing schedule and its detail,
// the viewing notes (list, delete, fill in and read back) and the rating of the agent after a viewing.
// Schedules, notes and evaluations are seeded per member (UserId); what members send is kept in those items.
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
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class ViewingApi {

    private static final long DAY = 24L * 60 * 60 * 1000;

    /** A rating sent for a service: its answers (question No -> level) and whether the member asked to be contacted. */
    static class Rating {
        Map<Integer, Integer> answers = new HashMap<>();
        Boolean contactMe;
    }

    private final Store store;
    private final JsonArray schedules, notes, noteQuestions, evaluations, evaluateQuestions, offMarketCases;
    /** Ratings sent, by ServiceNo. */
    final Map<String, Rating> ratings = new HashMap<>();

    private ViewingApi(Store store) {
        this.store = store;
        schedules = store.array("Schedules");
        notes = store.array("ViewedNotes");
        noteQuestions = store.array("NoteQuestions");
        evaluations = store.array("Evaluations");
        evaluateQuestions = store.array("EvaluateQuestions");
        offMarketCases = store.array("OffMarketCases");
    }

    static void register(ApiServer s) {
        ViewingApi api = new ViewingApi(s.store);
        s.route("GET", "/v1/ViewedSchedule", api::schedules);
        s.route("GET", "/v1/ViewedSchedule/Detail", api::scheduleDetail);
        s.route("GET", "/v1/ViewedNote", api::notes);
        s.route("DELETE", "/v1/ViewedNote/Delete", api::deleteNote);
        s.route("GET", "/v1/ViewedNote/FillIn", api::note);
        s.route("POST", "/v1/ViewedNote/FillIn", api::fillIn);
        s.route("GET", "/v1/ViewedEvaluate", api::evaluation);
        s.route("POST", "/v1/ViewedEvaluate", api::evaluate);
        s.route("POST", "/v1/ViewedEvaluate/ContactMe", api::contactMe);
    }


    private static long time(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    private static double num(JsonObject o, String key) {
        try {
            return Double.parseDouble(str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The member's items of a seed array. */
    private static List<JsonObject> mine(JsonArray items, Member m) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : items) if (str(e.getAsJsonObject(), "UserId").equals(m.userId)) list.add(e.getAsJsonObject());
        return list;
    }

    private static JsonObject find(List<JsonObject> items, String key, String value) {
        for (JsonObject o : items) if (!value.isEmpty() && str(o, key).equals(value)) return o;
        return null;
    }

    /** A case on sale (Listings) or one taken off the market. */
    private JsonObject listing(String caseID) {
        for (JsonArray items : new JsonArray[]{store.listings, offMarketCases}) {
            for (JsonElement e : items) if (str(e.getAsJsonObject(), "CaseID").equals(caseID)) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonObject agent(String clientID) {
        for (JsonElement e : store.agents) if (str(e.getAsJsonObject(), "ClientID").equals(clientID)) return e.getAsJsonObject();
        return new JsonObject();
    }

    private static String countdown(long time) {
        long days = Math.floorDiv(time, DAY) - Math.floorDiv(System.currentTimeMillis(), DAY);
        return days > 0 ? "倒數" + days + "天" : days == 0 ? "今天" : "已看屋";
    }

    /** ResSchdlData: the member's viewings in time order. */
    Object schedules(Req r) throws ApiError {
        List<JsonObject> list = mine(schedules, store.session(r));
        list.sort(Comparator.comparingLong(o -> time(o, "InspectDateTime")));
        List<Map<String, Object>> objects = new ArrayList<>();
        for (JsonObject s : list) {
            objects.add(MemberApi.map("ServiceNo", str(s, "ServiceNo"), "InspectDateTime", time(s, "InspectDateTime"),
                    "Countdown", countdown(time(s, "InspectDateTime")), "Location", str(s, "Location"),
                    "AgentName", str(agent(str(s, "AgentClientID")), "Name"), "CasesCount", s.getAsJsonArray("Cases").size()));
        }
        return MemberApi.map("Objects", objects, "Total", objects.size());
    }

    /** ResSchdlDetailData: time, place and agent of one viewing and the cases it shows. */
    Object scheduleDetail(Req r) throws ApiError {
        JsonObject s = find(mine(schedules, store.session(r)), "ServiceNo", r.str("ServiceNo"));
        if (s == null) throw new ApiError("E115001", "查無此看屋行程");
        JsonObject agent = agent(str(s, "AgentClientID"));
        List<JsonObject> cases = new ArrayList<>();
        for (JsonElement id : s.getAsJsonArray("Cases")) {
            JsonObject c = listing(id.getAsString());
            if (c != null) cases.add(c);
        }
        return MemberApi.map("ServiceNo", str(s, "ServiceNo"), "InspectStartDateTime", time(s, "InspectDateTime"),
                "InspectEndDateTime", time(s, "InspectEndDateTime"), "Location", str(s, "Location"),
                "Latitude", num(s, "Latitude"), "Longitude", num(s, "Longitude"), "AgentName", str(agent, "Name"),
                "AgentPhoto", str(agent, "Photo"), "AgentOfficeMobile", str(agent, "OfficeMobile"),
                "Objects", cases, "Total", cases.size());
    }

    /** The viewings of a note's case: agent and time of each, latest first. */
    private List<Map<String, Object>> histories(JsonObject note) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : note.getAsJsonArray("Histories")) {
            JsonObject h = e.getAsJsonObject();
            JsonObject agent = agent(str(h, "AgentClientID"));
            list.add(MemberApi.map("AgentName", str(agent, "Name"), "AgentOfficeMobile", str(agent, "OfficeMobile"),
                    "InspectDateTime", time(h, "InspectDateTime"), "InspectStatus", time(h, "InspectDateTime") <= System.currentTimeMillis() ? 1 : 0));
        }
        list.sort((a, b) -> Long.compare((long) b.get("InspectDateTime"), (long) a.get("InspectDateTime")));
        return list;
    }

    private static boolean written(JsonObject note) {
        return time(note, "StarLevel") > 0 || num(note, "HopePrice") >= 0 || note.getAsJsonArray("Tags").size() > 0;
    }

    /** ResNoteListData: a note per case the member viewed, the latest viewing first. */
    Object notes(Req r) throws ApiError {
        List<Map<String, Object>> objects = new ArrayList<>();
        for (JsonObject n : mine(notes, store.session(r))) {
            JsonObject c = listing(str(n, "CaseID"));
            List<Map<String, Object>> histories = histories(n);
            Map<String, Object> latest = histories.isEmpty() ? MemberApi.map("InspectDateTime", 0L, "InspectStatus", 0) : histories.get(0);
            objects.add(MemberApi.map("CaseID", str(n, "CaseID"), "CaseName", str(c, "CaseName"), "Address", str(c, "Address"),
                    "Picture", str(c, "Picture"), "CaseStatus", (int) time(c, "CaseStatus"), "ServiceNo", str(n, "ServiceNo"),
                    "StarLevel", (int) time(n, "StarLevel"), "IsWritten", written(n), "InspectDateTime", latest.get("InspectDateTime"),
                    "InspectStatus", latest.get("InspectStatus"), "ViewedHistories", histories));
        }
        objects.sort((a, b) -> Long.compare((long) b.get("InspectDateTime"), (long) a.get("InspectDateTime")));
        return MemberApi.map("Objects", objects, "Total", objects.size());
    }

    Object deleteNote(Req r) throws ApiError {
        JsonObject n = find(mine(notes, store.session(r)), "CaseID", r.str("CaseID"));
        if (n == null) throw new ApiError("E115002", "查無此看屋筆記");
        notes.remove(n);
        return MemberApi.map();
    }

    /** The member's note of a case, by CaseID or the case's CaseSID. */
    private JsonObject note(Member m, String caseID, String caseSID) throws ApiError {
        for (JsonObject n : mine(notes, m)) {
            JsonObject c = listing(str(n, "CaseID"));
            if (str(n, "CaseID").equals(caseID) || (!caseSID.isEmpty() && str(c, "CaseSID").equals(caseSID))) return n;
        }
        throw new ApiError("E115002", "查無此看屋筆記");
    }

    /** ResNoteDetailData: the case, what the member filled in, and the note's questions with the chosen tags checked. */
    Object note(Req r) throws ApiError {
        Member m = store.session(r);
        JsonObject n = note(m, r.str("CaseID"), r.str("CaseSID"));
        JsonObject c = listing(str(n, "CaseID"));
        // the note's memo is the member's follow of the case (FollowHouse/UpdateMemo)
        Store.HouseFollow follow = store.houseFollow(m, str(n, "CaseID"), "");
        String memo = follow == null ? "" : follow.memo;
        Set<String> chosen = new HashSet<>();
        for (JsonElement t : n.getAsJsonArray("Tags")) chosen.add(t.getAsString());
        List<Map<String, Object>> objects = new ArrayList<>();
        for (JsonElement e : noteQuestions) {
            JsonObject q = e.getAsJsonObject();
            List<Map<String, Object>> tags = new ArrayList<>();
            for (JsonElement t : q.getAsJsonArray("Tags")) {
                String id = str(t.getAsJsonObject(), "ScID");
                tags.add(MemberApi.map("ScID", id, "Content", str(t.getAsJsonObject(), "Content"), "IsChecked", chosen.contains(id)));
            }
            objects.add(MemberApi.map("Title", str(q, "Title"), "Tags", tags));
        }
        return MemberApi.map("CaseID", str(n, "CaseID"), "CaseName", str(c, "CaseName"), "Address", str(c, "Address"),
                "Price", num(c, "Price"), "LastPrice", 0.0, "DownRatio", 0.0, "Picture", str(c, "Picture"),
                "CaseStatus", (int) time(c, "CaseStatus"), "StarLevel", (int) time(n, "StarLevel"), "HopePrice", num(n, "HopePrice"),
                "Memo", memo, "Objects", objects, "Total", objects.size());
    }

    /** PosNoteDetail: stars 0..5, hoped price (-1 none) and the tags chosen among the note's questions. */
    Object fillIn(Req r) throws ApiError {
        JsonObject n = note(store.session(r), r.str("caseID"), "");
        int stars = r.num("starLevel");
        if (stars < 0 || stars > 5) throw new ApiError("E115003", "星等需為 0 到 5");
        Set<String> known = new HashSet<>();
        for (JsonElement q : noteQuestions) for (JsonElement t : q.getAsJsonObject().getAsJsonArray("Tags")) known.add(str(t.getAsJsonObject(), "ScID"));
        JsonArray tags = new JsonArray();
        JsonElement sent = r.body.get("selectedTags");
        if (sent != null && sent.isJsonArray()) for (JsonElement t : sent.getAsJsonArray()) if (known.contains(t.getAsString())) tags.add(t.getAsString());
        n.addProperty("StarLevel", stars);
        n.addProperty("HopePrice", r.str("hopePrice").isEmpty() ? -1 : Double.parseDouble(r.str("hopePrice")));
        n.add("Tags", tags);
        return MemberApi.map();
    }

    /** ResRatingData: the viewing to rate and its questions; DataStatus false with a Message once it is rated. */
    Object evaluation(Req r) throws ApiError {
        JsonObject e = find(mine(evaluations, store.session(r)), "ServiceNo", r.str("ServiceNo"));
        List<Map<String, Object>> questions = new ArrayList<>();
        for (JsonElement q : evaluateQuestions) {
            questions.add(MemberApi.map("No", (int) time(q.getAsJsonObject(), "No"), "Title", str(q.getAsJsonObject(), "Title"), "Level", 0));
        }
        if (e == null) return MemberApi.map("DataStatus", false, "Message", "查無此次看屋服務", "Questions", new ArrayList<>());
        JsonObject agent = agent(str(e, "AgentClientID"));
        Map<String, Object> data = MemberApi.map("AgentName", str(agent, "Name"), "AgentPhoto", str(agent, "Photo"),
                "FullShopName", str(agent, "FullShopName"), "InspectDateTime", time(e, "InspectDateTime"), "Questions", questions,
                "DataStatus", true);
        if (ratings.containsKey(str(e, "ServiceNo"))) {
            data.put("DataStatus", false);
            data.put("Message", "您已完成此次服務的評價，謝謝您");
        }
        return data;
    }

    /** PosRating: every question answered 1..5, once per service; a low score offers to be contacted. */
    Object evaluate(Req r) throws ApiError {
        JsonObject e = find(mine(evaluations, store.session(r)), "ServiceNo", r.str("serviceNo"));
        if (e == null) throw new ApiError("E115004", "查無此次看屋服務");
        if (ratings.containsKey(str(e, "ServiceNo"))) {
            return MemberApi.map("DataStatus", false, "IsShowContactMe", false, "Message", "您已完成此次服務的評價，謝謝您");
        }
        Rating rating = new Rating();
        JsonElement answers = r.body.get("answers");
        if (answers != null && answers.isJsonArray()) {
            for (JsonElement a : answers.getAsJsonArray()) {
                JsonObject o = a.getAsJsonObject();
                rating.answers.put((int) time(o, "No"), (int) time(o, "Level"));
            }
        }
        int lowest = 5;
        for (JsonElement q : evaluateQuestions) {
            int level = rating.answers.getOrDefault((int) time(q.getAsJsonObject(), "No"), 0);
            if (level < 1 || level > 5) throw new ApiError("E115005", "「" + str(q.getAsJsonObject(), "Title") + "」尚未評分");
            lowest = Math.min(lowest, level);
        }
        ratings.put(str(e, "ServiceNo"), rating);
        return MemberApi.map("DataStatus", true, "IsShowContactMe", lowest <= 2, "Message", "感謝您的評價");
    }

    /** PosContactMe: whether the member who rated the service wants to be contacted. */
    Object contactMe(Req r) throws ApiError {
        JsonObject e = find(mine(evaluations, store.session(r)), "ServiceNo", r.str("serviceNo"));
        Rating rating = e == null ? null : ratings.get(str(e, "ServiceNo"));
        if (rating == null) throw new ApiError("E115004", "查無此次看屋服務");
        rating.contactMe = Boolean.parseBoolean(r.str("isShowContactMe"));
        return MemberApi.map();
    }
}
