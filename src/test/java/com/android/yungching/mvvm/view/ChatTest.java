package com.android.yungching.mvvm.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertArrayEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.android.yungching.TestServer;
import com.android.yungching.activity.EntryActivity;
import com.android.yungching.bus.BusProvider;
import com.android.yungching.bus.UnreadEvent;
import com.squareup.otto.Subscribe;
import com.android.yungching.activity.MainActivity;
import com.android.yungching.activity.SubActivity;
import com.android.yungching.utils.Utils;
import com.android.yungching.fragment.HomeFragment;
import com.android.yungching.fragment.MapFragment;
import com.android.yungching.mvvm.view.fragment.MyNewMessageFragment;
import com.android.yungching.im.model.orm.Message;
import com.android.yungching.mvvm.view.activity.NewChatActivity;
import com.android.yungching.mvvm.viewModel.ChatRoomViewModel;
import com.android.yungching.mvvm.viewModel.MyMessageViewModel;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.time.Duration;

import veldedex.housefun.R;
import yungching.server.ApiServer;

/** Chat with an agent about a listing (NewChatActivity / ChatRoomViewModel / ChatRepository) against the API and Firebase stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /** Starts a screen; the screens a test opened are closed after it (they leave the bus). */
    public static <A extends Activity> ActivityController<A> open(Class<A> type, Intent intent) {
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller;
    }

    @After
    public void tearDown() {
        closeAll();
    }

    public static void closeAll() {
        for (ActivityController<?> c : opened) {
            if (!c.get().isDestroyed()) c.pause().stop().destroy();
        }
        opened.clear();
    }

    /** Logs in through the app's login screen, as a screen asking for a member does. */
    public static void login(String phone, String password) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EntryActivity.class)
                .putExtra("LOGIN", "LOGIN_FROM_FRAGMENT").putExtra("BUNDLE_REQUEST_TYPE", 1427);
        ActivityController<EntryActivity> entry = Robolectric.buildActivity(EntryActivity.class, intent).setup();
        TestServer.await(() -> entry.get().findViewById(R.id.edt_pwd) != null);
        ((EditText) entry.get().findViewById(R.id.edt_phone_email)).setText(phone);
        ((EditText) entry.get().findViewById(R.id.edt_pwd)).setText(password);
        entry.get().findViewById(R.id.txt_login_confirm).performClick();
        TestServer.await(() -> entry.get().isFinishing());
    }

    static NewChatActivity openChat(Intent intent) throws Exception {
        NewChatActivity chat = open(NewChatActivity.class, intent).get();
        TestServer.await(() -> chat.getSupportActionBar().getSubtitle() != null);
        return chat;
    }

    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return texts;
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return texts;
    }

    /** Waits for a list to show a change: the looper's clock runs on, so RecyclerView's change animations end. */
    static void awaitList(BooleanSupplier done) throws InterruptedException {
        TestServer.await(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return done.getAsBoolean();
        });
    }

    static long readMark(String path) {
        long[] value = {0};
        FirebaseDatabase.getInstance(FirebaseApp.getInstance("yc-im-2022")).getReference(path).addValueEventListener(new ValueEventListener() {
            public void onDataChange(DataSnapshot snapshot) {
                if (snapshot.getValue(Long.class) != null) value[0] = snapshot.getValue(Long.class);
            }

            public void onCancelled(DatabaseError error) {}
        });
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return value[0];
    }

    /** A listing's detail page, as the map's list opens it (SubActivity tag 2). */
    public static ActivityController<SubActivity> detail(String caseID, String caseName) throws Exception {
        Bundle bundle = new Bundle();
        bundle.putInt("BUNDLE_FRAG_TAG", 2);
        bundle.putSerializable("BUYLIST_COORDINATE", Utils.organizePosObj(RuntimeEnvironment.getApplication(), caseID, "", "", 2));
        bundle.putString("BUNDLE_SUBACITVITY_TITLE", caseName);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubActivity.class).putExtras(bundle);
        ActivityController<SubActivity> controller = open(SubActivity.class, intent);
        TestServer.await(() -> caseName.equals(((TextView) controller.get().findViewById(R.id.txt_detail_case_name)).getText().toString()));
        return controller;
    }

    public static String dialogText() {
        TextView content = ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().findViewById(R.id.txt_dialog_content);
        return content == null ? "" : content.getText().toString();
    }

    @Test
    public void chatAboutAListingSendsATextThatComesBackThroughFirebase() throws Exception {
        ActivityController<SubActivity> controller = detail("10004", "板橋新站首購兩房");
        SubActivity detail = controller.get();
        // logged out: the chat button asks to log in first, then the chat is offered
        detail.findViewById(R.id.lay_instant_message).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_ok).performClick();
        Intent login = shadowOf(detail).getNextStartedActivity();
        controller.pause();
        ActivityController<EntryActivity> entry = Robolectric.buildActivity(EntryActivity.class, login).setup();
        TestServer.await(() -> entry.get().findViewById(R.id.edt_pwd) != null);
        ((EditText) entry.get().findViewById(R.id.edt_phone_email)).setText("0956789012");
        ((EditText) entry.get().findViewById(R.id.edt_pwd)).setText("chat555");
        entry.get().findViewById(R.id.txt_login_confirm).performClick();
        TestServer.await(() -> entry.get().isFinishing());
        entry.pause();
        controller.resume();
        entry.stop().destroy();
        TestServer.await(() -> detail.getString(R.string.im_dialog_message_default).equals(dialogText()));
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_ok).performClick();

        NewChatActivity chat = openChat(shadowOf(detail).getNextStartedActivity());
        assertEquals("板橋新站首購兩房", chat.getSupportActionBar().getTitle().toString());
        assertTrue(chat.getSupportActionBar().getSubtitle().toString().startsWith("李淑芬"));
        RecyclerView list = chat.findViewById(R.id.message_list);
        View root = chat.findViewById(android.R.id.content);
        TestServer.await(() -> texts(root).contains("請問可以約時間看房嗎？"));

        EditText input = chat.findViewById(R.id.message_input);
        input.setText("請問管理費多少？");
        chat.findViewById(R.id.filter_button).performClick();
        awaitList(() -> texts(list).contains("請問管理費多少？") && list.getAdapter().getItemCount() > 0);
        assertEquals("", input.getText().toString());
        assertTrue(!texts(root).contains("請問可以約時間看房嗎？"));
        // the member's read mark in the room's Firebase tree
        String topicId = new ViewModelProvider(chat).get(ChatRoomViewModel.class).getChatInfo().getValue().getTopicID();
        TestServer.await(() -> readMark("/topicMessages/" + topicId + "/readTimestamp/C1005") > 0);
    }

    @Test
    public void aPickedOrTakenPhotoIsUploadedAndShownByItsUrl() throws Exception {
        login("0956789012", "chat555");
        Intent intent = new Intent(app, NewChatActivity.class).putExtra("TopicType", 0).putExtra("TopicTag", "5000005").putExtra("TopicOnlineAsk", "1");
        NewChatActivity chat = openChat(intent);
        ChatRoomViewModel viewModel = new ViewModelProvider(chat).get(ChatRoomViewModel.class);
        // the pick button asks for the camera/storage permissions, then opens the gallery
        chat.findViewById(R.id.back_button).performClick();
        String[] permissions = shadowOf(chat).getLastRequestedPermission().requestedPermissions;
        shadowOf(app).grantPermissions(permissions);
        chat.onRequestPermissionsResult(shadowOf(chat).getLastRequestedPermission().requestCode, permissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent gallery = shadowOf(chat).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());

        File photo = File.createTempFile("room", ".jpg");
        byte[] bytes = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
        Files.write(photo.toPath(), bytes);
        shadowOf(chat).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        RecyclerView list = chat.findViewById(R.id.message_list);
        awaitList(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        Message message = viewModel.getMessageList().getValue().get(0);
        assertEquals(R.layout.recyclerview_chat_message_right_image_item, list.getAdapter().getItemViewType(0));
        String url = message.getCustomData().getUrl();
        assertTrue(url.startsWith(server.url() + "/api/v1/file?name="));
        // the upload host keeps the file under that URL
        try (InputStream in = new URL(url.substring(0, url.indexOf('&'))).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
        // the camera button asks no more; the camera writes its photo through the content URI it is handed
        chat.findViewById(R.id.map_button).performClick();
        Intent camera = shadowOf(chat).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        byte[] taken = {(byte) 0xFF, (byte) 0xD8, 4, 5, 6, (byte) 0xFF, (byte) 0xD9};
        try (OutputStream out = app.getContentResolver().openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(taken);
        }
        shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, null);
        awaitList(() -> list.getAdapter().getItemCount() > 1);
        String takenUrl = viewModel.getMessageList().getValue().get(1).getCustomData().getUrl();
        try (InputStream in = new URL(takenUrl.substring(0, takenUrl.indexOf('&'))).openStream()) {
            assertArrayEquals(taken, in.readAllBytes());
        }
    }

    @Test
    public void messagesAreShownByTypeAndSide() throws Exception {
        login("0956789012", "chat555");
        Intent intent = new Intent(app, NewChatActivity.class).putExtra("TopicType", 0).putExtra("TopicTag", "5000006").putExtra("TopicOnlineAsk", "1");
        NewChatActivity chat = openChat(intent);
        ChatRoomViewModel viewModel = new ViewModelProvider(chat).get(ChatRoomViewModel.class);
        RecyclerView list = chat.findViewById(R.id.message_list);
        int shown = viewModel.getMessageList().getValue().size();
        server.agentSays(viewModel.getChatInfo().getValue().getTopicID(), "您好，我是這個物件的經紀人");
        awaitList(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == shown + 1);
        ((EditText) chat.findViewById(R.id.message_input)).setText("好的，謝謝");
        chat.findViewById(R.id.filter_button).performClick();
        awaitList(() -> list.getAdapter().getItemCount() == shown + 2);
        assertEquals(R.layout.recyclerview_chat_message_left_text_item, list.getAdapter().getItemViewType(shown));
        assertEquals(R.layout.recyclerview_chat_message_right_text_item, list.getAdapter().getItemViewType(shown + 1));
        // an empty text sends nothing
        chat.findViewById(R.id.filter_button).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(shown + 2, list.getAdapter().getItemCount());
    }

    @Test
    public void theAgentsReadMarkShowsOnMyMessage() throws Exception {
        login("0956789012", "chat555");
        Intent intent = new Intent(app, NewChatActivity.class).putExtra("TopicType", 0).putExtra("TopicTag", "5000130").putExtra("TopicOnlineAsk", "1");
        ActivityController<NewChatActivity> controller = open(NewChatActivity.class, intent);
        NewChatActivity chat = controller.get();
        TestServer.await(() -> chat.getSupportActionBar().getSubtitle() != null);
        ChatRoomViewModel viewModel = new ViewModelProvider(chat).get(ChatRoomViewModel.class);
        RecyclerView list = chat.findViewById(R.id.message_list);
        ((EditText) chat.findViewById(R.id.message_input)).setText("請問有車位嗎？");
        chat.findViewById(R.id.filter_button).performClick();
        // sent, not read yet
        awaitList(() -> viewModel.getMessageList().getValue().stream().anyMatch(m -> m.isMine() && m.getStatus() == 0) && texts(list).contains("已讀 0"));

        // the agent answers while the room is open: the message is read
        server.agentSays(viewModel.getChatInfo().getValue().getTopicID(), "有，平面車位");
        awaitList(() -> texts(list).contains("有，平面車位") && texts(list).contains("已讀 1"));

        // entering the room again shows the mark
        controller.pause().stop().destroy();
        RecyclerView again = openChat(intent).findViewById(R.id.message_list);
        awaitList(() -> texts(again).contains("請問有車位嗎？") && texts(again).contains("已讀 1"));
    }

    /** A room of the member (entered and left again, as from a listing), its topic id. */
    private String room(String caseSid) throws Exception {
        Intent intent = new Intent(app, NewChatActivity.class).putExtra("TopicType", 0).putExtra("TopicTag", caseSid).putExtra("TopicOnlineAsk", "1");
        ActivityController<NewChatActivity> controller = Robolectric.buildActivity(NewChatActivity.class, intent).setup();
        TestServer.await(() -> controller.get().getSupportActionBar().getSubtitle() != null);
        String topicId = new ViewModelProvider(controller.get()).get(ChatRoomViewModel.class).getChatInfo().getValue().getTopicID();
        controller.pause().stop().destroy();
        return topicId;
    }

    /** MainActivity's side menu: my messages (1427). */
    private static RecyclerView myMessages(MainActivity main) throws Exception {
        TestServer.await(() -> main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof HomeFragment);
        main.findViewById(R.id.lay_my_message).performClick();
        TestServer.await(() -> main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof MyNewMessageFragment);
        View page = main.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView();
        return (RecyclerView) ((ViewGroup) page).getChildAt(1);
    }

    private static View row(RecyclerView rooms, String name) {
        for (int i = 0; i < rooms.getChildCount(); i++) {
            if (texts(rooms.getChildAt(i)).contains(name)) return rooms.getChildAt(i);
        }
        return null;
    }

    @Test
    public void myConversationsShowTheRoomsUpdateOnANewMessageAndRemoveOne() throws Exception {
        login("0956789012", "chat555");
        String topicId = room("5000002");
        MainActivity main = open(MainActivity.class, new Intent(app, MainActivity.class)).get();
        RecyclerView rooms = myMessages(main);
        awaitList(() -> row(rooms, "信義計畫區精緻兩房") != null);

        // the agent writes: the row shows it with its unread count, the menu's badge gets the rooms' unread total
        List<Integer> badge = new ArrayList<>();
        Object menu = new Object() {
            @Subscribe
            public void onUnread(UnreadEvent event) {
                badge.add(event.getMyMessageCount());
            }
        };
        BusProvider.getInstance().register(menu);
        server.agentSays(topicId, "週六下午可以帶看");
        awaitList(() -> row(rooms, "信義計畫區精緻兩房") != null && texts(row(rooms, "信義計畫區精緻兩房")).contains("週六下午可以帶看"));
        BusProvider.getInstance().unregister(menu);
        assertTrue(texts(row(rooms, "信義計畫區精緻兩房")).contains("1"));
        assertTrue(badge.contains(1));

        // a row opens its room
        row(rooms, "信義計畫區精緻兩房").performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(NewChatActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("5000002", next.getStringExtra("TopicTag"));

        // a long click asks, then the member leaves the room
        row(rooms, "信義計畫區精緻兩房").performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_ok).performClick();
        MyMessageViewModel viewModel = new ViewModelProvider(main.getSupportFragmentManager().findFragmentById(R.id.content_frame)).get(MyMessageViewModel.class);
        TestServer.await(() -> viewModel.getTopics().getValue().stream().noneMatch(topic -> topic.getTopicID().equals(topicId)));
    }

    @Test
    public void readingTheRoomClearsItsUnreadCount() throws Exception {
        login("0956789012", "chat555");
        String topicId = room("5000003");
        server.agentSays(topicId, "這間還可以議價");
        ActivityController<MainActivity> controller = open(MainActivity.class, new Intent(app, MainActivity.class));
        MainActivity main = controller.get();
        RecyclerView rooms = myMessages(main);
        awaitList(() -> row(rooms, "中山捷運公寓") != null && texts(row(rooms, "中山捷運公寓")).contains("1"));

        row(rooms, "中山捷運公寓").performClick();
        controller.pause();
        NewChatActivity chat = openChat(shadowOf(main).getNextStartedActivity());
        awaitList(() -> texts(chat.findViewById(R.id.message_list)).contains("這間還可以議價"));
        controller.resume();
        awaitList(() -> !texts(row(rooms, "中山捷運公寓")).contains("1"));
    }

    @Test
    public void myConversationsWithNoRoomOpenTheHouseSearch() throws Exception {
        login("0923456789", "house888");
        MainActivity main = open(MainActivity.class, new Intent(app, MainActivity.class)).get();
        RecyclerView rooms = myMessages(main);
        View page = (View) rooms.getParent();
        awaitList(() -> texts(page).contains(main.getString(R.string.btn_search_list_new)));
        page.findViewById(R.id.action_button).performClick();
        TestServer.await(() -> main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof MapFragment);
    }

    @Test
    public void aBlockedMemberIsRefusedTheChat() throws Exception {
        login("0945678901", "block444");
        SubActivity detail = detail("10002", "信義計畫區精緻兩房").get();
        detail.findViewById(R.id.lay_instant_message).performClick();
        assertEquals(detail.getString(R.string.im_dialog_message_block), dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_ok).performClick();
        assertEquals(null, shadowOf(detail).getNextStartedActivity());
    }
}
