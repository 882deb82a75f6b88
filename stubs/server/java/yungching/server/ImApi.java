// Stand-in for the Yungching API server: chat (api.md G14): entering a case's chat room, sending and listing its
// messages. A message sent is also written to the chat Firebase database (FirebaseApp "yc-im-2022"), where the app
// listens: /topicMessages/{TopicID}/messages/{MessageID} and, for every member, /topics/{ClientID}/{TopicID}.
// Also the room's members, the member's rooms (list, quit), greetings (seed "ChatGreetings"), read marks (written to
// /topicMessages/{TopicID}/readTimestamp/{ClientID}; the agent's when it answers, agentSays), and photos: an upload
// token, then the upload host's POST /api/v1/upload (IMAwsAPI, same server), which keeps the file and answers its URL
// (GET /api/v1/file?name=..).
package yungching.server;

import com.google.firebase.FirebaseApp;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import yungching.server.ApiServer.ApiError;
import yungching.server.ApiServer.Req;
import yungching.server.Store.Member;
import yungching.server.Store.Message;
import yungching.server.Store.Topic;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

class ImApi {

    /** ResTopicInfo: the Topic keys plus Members (Friend) and ShowCaseNo. */
    static class TopicInfo {
        String topicID, topicName, tag, showCaseNo, content = "";
        int type, unreadCount;
        long timestamp;
        List<Object> members = new ArrayList<>();
    }

    private final Store store;
    private final ApiServer server;
    /** Upload tokens issued (UploadToken) and their members; files uploaded with them, by name. */
    private final Map<String, Member> uploadTokens = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> fileTypes = new HashMap<>();

    private ImApi(ApiServer server) {
        this.server = server;
        this.store = server.store;
    }

    static void register(ApiServer s) {
        ImApi api = new ImApi(s);
        s.im = api;
        s.route("POST", "/v2/IM/Topic/EnterChatRoom", api::enterChatRoom);
        s.route("POST", "/v2/IM/Message/SendTopicMessage", api::sendMessage);
        s.route("GET", "/v2/IM/Message/GetTopicMessageList", api::messageList);
        s.route("GET", "/v2/IM/Topic/ClientsForWAPI", api::clients);
        s.route("GET", "/v2/IM/Topic/List", api::topicList);
        s.route("DELETE", "/v2/IM/Topic/QuitChatRoomForWAPI", api::quit);
        s.route("GET", "/v1/IM/Message/FrequentlyUse", api::greetings);
        s.route("GET", "/v1/IM/Message/LastRead", api::lastRead);
        s.route("POST", "/v1/IM/Message/SendLastRead", api::sendLastRead);
        s.route("POST", "/v1/IM/UploadToken", api::uploadToken);
        s.raw("/api/v1/upload", api::upload);
        s.raw("/api/v1/file", api::file);
    }

    private Topic topic(Req r, Member m) throws ApiError {
        Topic t = store.topics.get(r.str("topicId"));
        if (t == null || !t.members.contains(m.clientID)) throw new ApiError("E120002", "找不到此聊天室");
        return t;
    }

    /** Friend: a member (Role 2) or an agent from the seed (Role 1). */
    private JsonObject friend(String clientID) {
        JsonObject f = new JsonObject();
        for (JsonElement a : store.agents)
            if (a.getAsJsonObject().get("ClientID").getAsString().equals(clientID)) {
                f = a.getAsJsonObject().deepCopy();
                f.remove("Cases");
                f.addProperty("Role", 1);
                return f;
            }
        for (Member m : store.members)
            if (m.clientID.equals(clientID)) {
                f.addProperty("ClientID", clientID);
                f.addProperty("Name", m.lastName + m.firstName);
                f.addProperty("MobilePhone", m.mobilePhone);
                f.addProperty("Role", 2);
            }
        return f;
    }

    /** PosTopicCreate: the member's room of that Type and Tag (a listing's CaseSID, or an agent's ClientID), made with the agent on first entry. */
    Object enterChatRoom(Req r) throws ApiError {
        Member m = store.session(r);
        int type = r.num("type");
        String tag = r.str("tag");
        Topic t = null;
        for (Topic x : store.topics.values()) if (x.type == type && x.tag.equals(tag) && x.members.contains(m.clientID)) t = x;
        if (t == null) {
            JsonObject agent = null;
            for (JsonElement a : store.agents) {
                if (a.getAsJsonObject().get("ClientID").getAsString().equals(tag)) agent = a.getAsJsonObject();
                for (JsonElement c : a.getAsJsonObject().getAsJsonArray("Cases")) if (c.getAsString().equals(tag)) agent = a.getAsJsonObject();
            }
            if (agent == null) throw new ApiError("E120001", "找不到可以聯絡的經紀人");
            t = new Topic();
            t.topicID = "T" + (3000 + store.topics.size() + 1);
            t.type = type;
            t.tag = tag;
            t.topicName = agent.get("Name").getAsString();
            for (JsonElement c : store.listings)
                if (c.getAsJsonObject().get("CaseSID").getAsString().equals(tag)) {
                    t.topicName = c.getAsJsonObject().get("CaseName").getAsString();
                    t.showCaseNo = c.getAsJsonObject().get("CaseNo").getAsString();
                }
            t.members.add(m.clientID);
            t.members.add(agent.get("ClientID").getAsString());
            store.topics.put(t.topicID, t);
        }
        return info(t, m);
    }

    private TopicInfo info(Topic t, Member m) {
        TopicInfo info = new TopicInfo();
        info.topicID = t.topicID;
        info.topicName = t.topicName;
        info.tag = t.tag;
        info.type = t.type;
        info.showCaseNo = t.showCaseNo;
        info.unreadCount = t.unreads(m.clientID);
        if (!t.messages.isEmpty()) {
            info.content = t.messages.get(t.messages.size() - 1).content;
            info.timestamp = t.messages.get(t.messages.size() - 1).timestamp;
        }
        for (String c : t.members) info.members.add(friend(c));
        return info;
    }

    /** PosMessageSend: stored, read by its sender, and pushed to the chat database. */
    Object sendMessage(Req r) throws ApiError {
        Member m = store.session(r);
        Topic t = topic(r, m);
        if (r.str("content").isEmpty()) throw new ApiError("E120003", "請輸入訊息內容");
        Message msg = new Message();
        msg.messageID = UUID.randomUUID().toString().replace("-", "");
        msg.topicID = t.topicID;
        msg.clientID = m.clientID;
        msg.userName = m.lastName + m.firstName;
        msg.content = r.str("content");
        msg.messageType = r.num("messageType");
        msg.timestamp = System.currentTimeMillis();
        t.messages.add(msg);
        t.lastRead.put(m.clientID, msg.timestamp);
        publish(t, msg);
        return MemberApi.map("MessageID", msg.messageID);
    }

    /** The message under the room and each member's topic entry, with the fields ChatRepository / MyMessageRepository read (ResTopicRealTime). */
    private void publish(Topic t, Message msg) {
        FirebaseDatabase db;
        try {
            db = FirebaseDatabase.getInstance(FirebaseApp.getInstance("yc-im-2022"));
        } catch (IllegalStateException | LinkageError e) {
            return; // no app in this JVM (the server run on its own, without Android): nobody listens
        }
        db.getReference("/topicMessages/" + t.topicID + "/messages/" + msg.messageID)
                .setValue(MemberApi.map("content", msg.content, "messageType", msg.messageType, "timestamp", msg.timestamp));
        for (String c : t.members)
            db.getReference("/topics/" + c + "/" + t.topicID)
                    .setValue(MemberApi.map("content", msg.content, "messageType", msg.messageType, "timestamp", msg.timestamp, "unreads", t.unreads(c)));
    }

    /** Direction 1: the Limit messages before Timestamp; 0: the first Limit from Timestamp on. The member has read what it gets. */
    Object messageList(Req r) throws ApiError {
        Member m = store.session(r);
        Topic t = topic(r, m);
        long timestamp = Long.parseLong(r.str("Timestamp"));
        int limit = r.num("Limit");
        List<Message> list = new ArrayList<>();
        for (Message x : t.messages) if (r.num("Direction") == 1 ? x.timestamp < timestamp : x.timestamp >= timestamp) list.add(x);
        list = r.num("Direction") == 1 ? list.subList(Math.max(0, list.size() - limit), list.size()) : list.subList(0, Math.min(limit, list.size()));
        if (!list.isEmpty()) t.lastRead.merge(m.clientID, list.get(list.size() - 1).timestamp, Math::max);
        List<JsonObject> out = new ArrayList<>();
        for (Message x : list) {
            JsonObject o = Store.PASCAL.toJsonTree(x).getAsJsonObject();
            // a photo message: its content is the uploaded file's URL, shown from CustomData.Url
            if (x.messageType == 2) o.add("CustomData", Store.PASCAL.toJsonTree(MemberApi.map("Url", x.content)));
            out.add(o);
        }
        return MemberApi.map("MessageList", out);
    }

    /** The agent's side of a room (the agents' own app is not part of this project): the room's agent reads the room and sends a text. */
    void agentSays(String topicID, String text) {
        Topic t = store.topics.get(topicID);
        for (JsonElement a : store.agents) {
            JsonObject agent = a.getAsJsonObject();
            if (!t.members.contains(agent.get("ClientID").getAsString())) continue;
            Message msg = new Message();
            msg.messageID = UUID.randomUUID().toString().replace("-", "");
            msg.topicID = t.topicID;
            msg.clientID = agent.get("ClientID").getAsString();
            msg.userName = agent.get("Name").getAsString();
            msg.content = text;
            msg.messageType = 1;
            msg.timestamp = System.currentTimeMillis();
            t.messages.add(msg);
            t.lastRead.put(msg.clientID, msg.timestamp);
            publish(t, msg);
            FirebaseDatabase db = database();
            if (db != null) db.getReference("/topicMessages/" + t.topicID + "/readTimestamp/" + msg.clientID).setValue(msg.timestamp);
        }
    }

    /** ResTopicInfo of a room the member is in. */
    Object clients(Req r) throws ApiError {
        Member m = store.session(r);
        return info(topic(r, m), m);
    }

    /** ResTopicList: the member's rooms whose last activity is before TimeStamp, newest first, at most Limit (Topic keys). */
    Object topicList(Req r) throws ApiError {
        Member m = store.session(r);
        long before = Long.parseLong(r.str("TimeStamp"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Topic t : store.topics.values()) {
            if (!t.members.contains(m.clientID)) continue;
            Message last = t.messages.isEmpty() ? null : t.messages.get(t.messages.size() - 1);
            long time = last == null ? 0 : last.timestamp;
            if (time >= before) continue;
            Map<String, Object> row = MemberApi.map("TopicID", t.topicID, "TopicName", t.topicName, "Tag", t.tag, "Type", t.type,
                    "Timestamp", time, "Content", last == null ? "" : last.content, "UnreadCount", t.unreads(m.clientID));
            for (JsonElement c : store.listings) {
                JsonObject l = c.getAsJsonObject();
                if (l.get("CaseSID").getAsString().equals(t.tag)) {
                    row.put("Address", l.get("Address").getAsString());
                    row.put("Rooms", l.get("LayOut").getAsString());
                    row.put("Pin", l.get("RegArea").getAsString());
                    row.put("PhotoUrl", l.get("Picture").getAsString());
                }
            }
            rows.add(row);
        }
        rows.sort((a, b) -> Long.compare((Long) b.get("Timestamp"), (Long) a.get("Timestamp")));
        return MemberApi.map("Topics", new ArrayList<>(rows.subList(0, Math.min(r.num("Limit"), rows.size()))));
    }

    /** The member leaves the room: it is no longer in the member's list (Data is an empty object, never null). */
    Object quit(Req r) throws ApiError {
        Member m = store.session(r);
        Topic t = topic(r, m);
        t.members.remove(m.clientID);
        FirebaseDatabase db = database();
        if (db != null) db.getReference("/topics/" + m.clientID + "/" + t.topicID).removeValue();
        return new JsonObject();
    }

    /** ResGreetings: the seed's greetings (ChatGreetings) offered in an empty room. */
    Object greetings(Req r) throws ApiError {
        store.session(r);
        List<Object> list = new ArrayList<>();
        for (JsonElement g : store.array("ChatGreetings")) list.add(MemberApi.map("Message", g.getAsString()));
        return MemberApi.map("Greetings", list);
    }

    /** ResLastReadList: each member's last read time in the room. */
    Object lastRead(Req r) throws ApiError {
        Member m = store.session(r);
        Topic t = topic(r, m);
        List<Object> list = new ArrayList<>();
        for (String c : t.members) list.add(MemberApi.map("ClientID", c, "LastReadTime", t.lastRead.getOrDefault(c, 0L)));
        return MemberApi.map("LastReadList", list);
    }

    /** PosLastRead: the member has read the room up to LastReadTime; written where the app listens (read marks, unread count). */
    Object sendLastRead(Req r) throws ApiError {
        Member m = store.session(r);
        Topic t = topic(r, m);
        long time = t.lastRead.merge(m.clientID, Long.parseLong(r.str("lastReadTime")), Math::max);
        FirebaseDatabase db = database();
        if (db != null) {
            db.getReference("/topicMessages/" + t.topicID + "/readTimestamp/" + m.clientID).setValue(time);
            if (!t.messages.isEmpty()) {
                Message last = t.messages.get(t.messages.size() - 1);
                db.getReference("/topics/" + m.clientID + "/" + t.topicID)
                        .setValue(MemberApi.map("content", last.content, "messageType", last.messageType, "timestamp", last.timestamp, "unreads", t.unreads(m.clientID)));
            }
        }
        return new JsonObject();
    }

    /** ResToken: a token the upload host takes as Authorization. */
    Object uploadToken(Req r) throws ApiError {
        Member m = store.session(r);
        String token = UUID.randomUUID().toString().replace("-", "");
        uploadTokens.put(token, m);
        return MemberApi.map("Token", token);
    }

    /** IMAwsAPI upload: multipart "file" with a token from UploadToken; answers a bare ResAWSUpload {Url} (no envelope). */
    void upload(HttpExchange ex) throws IOException {
        byte[] body = read(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        int status = 200;
        Map<String, Object> out;
        int b = type.indexOf("boundary=");
        if (auth == null || !uploadTokens.containsKey(auth)) {
            status = 401;
            out = MemberApi.map("Message", "invalid token");
        } else {
            // the "file" part's headers end at the first blank line after its name; its content at the next boundary
            String text = new String(body, StandardCharsets.ISO_8859_1);
            String boundary = "--" + (b < 0 ? "" : type.substring(b + 9).replace("\"", ""));
            int part = text.indexOf("name=\"file\"");
            int start = part < 0 ? -1 : text.indexOf("\r\n\r\n", part) + 4;
            int end = start < 4 ? -1 : text.indexOf("\r\n" + boundary, start);
            if (!type.startsWith("multipart/form-data") || b < 0 || end < 0) {
                status = 400;
                out = MemberApi.map("Message", "no file");
                answer(ex, status, out);
                return;
            }
            String headers = text.substring(0, start).toLowerCase();
            int ct = headers.lastIndexOf("content-type:");
            String name = UUID.randomUUID().toString().replace("-", "") + ".jpg";
            files.put(name, java.util.Arrays.copyOfRange(body, start, end));
            fileTypes.put(name, ct < 0 ? "image/jpeg" : headers.substring(ct + 13, headers.indexOf("\r\n", ct)).trim());
            out = MemberApi.map("Url", server.url() + "/api/v1/file?name=" + name, "FileName", name);
        }
        answer(ex, status, out);
    }

    private static void answer(HttpExchange ex, int status, Map<String, Object> out) throws IOException {
        byte[] json = Store.PASCAL.toJson(out).getBytes(StandardCharsets.UTF_8);
        System.out.println("[api] POST /api/v1/upload -> " + status);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, json.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(json);
        }
    }

    /** A kept upload, by the name in its URL. */
    void file(HttpExchange ex) throws IOException {
        String name = String.valueOf(ex.getRequestURI().getQuery()).replaceAll("(^|.*&)name=([^&]*).*", "$2");
        byte[] data = files.get(name);
        if (data == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.getResponseHeaders().set("Content-Type", fileTypes.get(name));
        ex.sendResponseHeaders(200, data.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(data);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        return buf.toByteArray();
    }

    private static FirebaseDatabase database() {
        try {
            return FirebaseDatabase.getInstance(FirebaseApp.getInstance("yc-im-2022"));
        } catch (IllegalStateException | LinkageError e) {
            return null; // no app in this JVM (the server run on its own, without Android): nobody listens
        }
    }
}
