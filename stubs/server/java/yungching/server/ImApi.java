// Stand-in for the Yungching API server: chat (api.md G14): entering a case's chat room, sending and listing its
// messages. A message sent is also written to the chat Firebase database (FirebaseApp "yc-im-2022"), where the app
// listens: /topicMessages/{TopicID}/messages/{MessageID} and, for every member, /topics/{ClientID}/{TopicID}.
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

import java.util.ArrayList;
import java.util.List;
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

    private ImApi(Store store) {
        this.store = store;
    }

    static void register(ApiServer s) {
        ImApi api = new ImApi(s.store);
        s.route("POST", "/v2/IM/Topic/EnterChatRoom", api::enterChatRoom);
        s.route("POST", "/v2/IM/Message/SendTopicMessage", api::sendMessage);
        s.route("GET", "/v2/IM/Message/GetTopicMessageList", api::messageList);
    }

    private Member session(Req r) throws ApiError {
        Member m = store.byToken(r.str("memberToken"));
        if (m == null) throw new ApiError("E001104", "登入逾時，請重新登入");
        return m;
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
        Member m = session(r);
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
        Member m = session(r);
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
        Member m = session(r);
        Topic t = topic(r, m);
        long timestamp = Long.parseLong(r.str("Timestamp"));
        int limit = r.num("Limit");
        List<Message> list = new ArrayList<>();
        for (Message x : t.messages) if (r.num("Direction") == 1 ? x.timestamp < timestamp : x.timestamp >= timestamp) list.add(x);
        list = r.num("Direction") == 1 ? list.subList(Math.max(0, list.size() - limit), list.size()) : list.subList(0, Math.min(limit, list.size()));
        if (!list.isEmpty()) t.lastRead.merge(m.clientID, list.get(list.size() - 1).timestamp, Math::max);
        return MemberApi.map("MessageList", new ArrayList<>(list));
    }
}
