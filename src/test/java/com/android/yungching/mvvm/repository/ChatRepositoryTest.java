/*
 * Exercises ChatRepository against TestServer in the order ChatRoomViewModel uses it: log in to
 * get a member token, enter a room, register a realtime listener and start listening from a
 * timestamp, send a message, then fetch the messages after that timestamp. Results arrive through
 * LiveData observers and the listener, which write into fields the test waits on with
 * TestServer.await. fill stamps each request with the method name, the member token, the device id
 * and the OS type, so setUp must have finished before fill is called.
 */
package com.android.yungching.mvvm.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.android.yungching.TestServer;
import com.android.yungching.data.ResTopicRealTime;
import com.android.yungching.data.api.wapi.DataProvider;
import com.android.yungching.data.api.wapi.ResponseHandler;
import com.android.yungching.data.api.wapi.request.PosLogin;
import com.android.yungching.data.api.wapi.response.ResInitialData;
import com.android.yungching.im.model.gson.post.PosBaseData;
import com.android.yungching.im.model.gson.post.PosMessageList;
import com.android.yungching.im.model.gson.post.PosMessageSend;
import com.android.yungching.im.model.gson.post.PosTopicCreate;
import com.android.yungching.im.model.gson.result.ResMessage;
import com.android.yungching.im.model.gson.result.ResMessageSend;
import com.android.yungching.im.model.gson.result.ResTopicInfo;
import com.android.yungching.mvvm.listener.FirebaseRealTimeChangedListener;
import com.android.yungching.utils.CryptUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The chat room as ChatRoomViewModel drives the repository: enter, listen to the room, send; the message comes back through Firebase. */
@RunWith(RobolectricTestRunner.class)
public class ChatRepositoryTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by the login callback; fill reads its token, and the test reads its client id.
     */
    private ResInitialData member;
    private ResTopicInfo room;
    private ResMessageSend sent;
    private List<ResMessage> fetched;
    /**
     * Collects each ResTopicRealTime that the realtime listener reports as added.
     */
    private final List<ResTopicRealTime> added = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        PosLogin posLogin = new PosLogin();
        posLogin.setAccount("0912345678");
        // The password is encrypted with CryptUtil.encryptBlowFish using the same device id string
        // that is set as DeviceUid below.
        posLogin.setPassword(CryptUtil.encryptBlowFish("robolectric-device", "yc123456"));
        posLogin.setDeviceUid("robolectric-device");
        posLogin.setOSType(1);
        DataProvider.getInstance().getServerAPI().loginV2(posLogin).enqueue(new ResponseHandler<ResInitialData>(app, null, false) {
            public void onSuccess(ResInitialData data) {member = data;}

            public void onCompleted(boolean isSuccess, boolean canceled) {}
        });
        // Tests start only after the login response has set member.
        TestServer.await(() -> member != null);
    }

    /**
     * Returns the same object it was given, so a request can be built and stamped in one
     * expression.
     */
    private <T extends PosBaseData> T fill(T wapi, String method) {
        wapi.setMethod(method);
        wapi.setMemberToken(member.getMemberToken());
        wapi.setDeviceUid("robolectric-device");
        wapi.setOSType(1);
        return wapi;
    }

    @Test
    public void sentMessageReachesTheRoomListener() throws Exception {
        ChatRepository repository = new ChatRepository();
        PosTopicCreate create = fill(new PosTopicCreate(), "Create");
        create.setType(0);
        create.setTag("5000001");
        create.setIsNew("Y");
        // The observer keeps the last room that was not null, so a null emission cannot undo one
        // that already arrived.
        repository.enterChatRoom(app, create).observeForever(info -> room = info != null ? info : room);
        TestServer.await(() -> room != null);
        assertEquals("大安森林公園景觀三房", room.getTopicName());

        repository.setRealTimeChangeListener(new FirebaseRealTimeChangedListener() {
            public void onAdded(Object object) {
                if (object instanceof ResTopicRealTime) added.add((ResTopicRealTime) object);
            }

            public void onChanged(Object object) {}
        });
        // since is taken before listening and sending start, so the pushed message's timestamp
        // must be at or after it.
        long since = System.currentTimeMillis();
        repository.startChatRealTime(room.getTopicID(), since);
        PosMessageSend send = fill(new PosMessageSend(), "Inquire");
        send.setTopicId(room.getTopicID());
        send.setClientID(member.getClientID());
        send.setMessageType(1);
        send.setContent("請問週末可以看房嗎？");
        repository.sendMessage(app, send).observeForever(res -> sent = res);
        // Waits for both the send reply and the realtime add, which arrive by separate paths.
        TestServer.await(() -> sent != null && !added.isEmpty());
        assertEquals("請問週末可以看房嗎？", added.get(0).getContent());
        assertEquals(1, added.get(0).getMessageType());
        assertTrue(added.get(0).getTimestamp() >= since);

        // what the view model then fetches: the message after the last one shown, under the id the send returned
        PosMessageList list = fill(new PosMessageList(), "Inquire");
        list.setTopicId(room.getTopicID());
        list.setClientID(member.getClientID());
        // Asks for up to 500 messages from since onward.
        list.setLimit(500);
        list.setTimestamp(since);
        list.setDirection(0);
        repository.fetchMessage(app, list, false).observeForever(messages -> fetched = messages != null ? messages : fetched);
        TestServer.await(() -> fetched != null);
        // The last message fetched must carry the message id the send returned and the member's
        // client id.
        assertEquals(sent.getMessageID(), fetched.get(fetched.size() - 1).getMessageId());
        assertEquals(member.getClientID(), fetched.get(fetched.size() - 1).getClientId());
        // Removes the Firebase reference, so the listener gets no further events after the test.
        repository.removeFirebaseReference();
    }
}
