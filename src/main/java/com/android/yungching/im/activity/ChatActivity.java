/*
 * Runs one chat conversation screen. It first creates a topic or looks up an existing one, then
 * loads that topic's messages from the server. Messages are kept sorted by timestamp in one list
 * shown by a ListView, and typed text can be sent from the input field. Topic setup always ends in
 * onTopicInfoLoaded, which stores the server's topic id and members and starts the first message
 * load. Every finished message load schedules the next poll five seconds later, so loading and
 * polling form one chain that stopPolling breaks. Scrolling to the very top pauses that chain to
 * fetch older history, and the chain resumes when that load completes.
 */
package com.android.yungching.im.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.yungching.activity.BaseActivity;
import com.android.yungching.data.api.wapi.DataProvider;
import com.android.yungching.data.api.wapi.ResponseHandler;
import com.android.yungching.im.adapter.MemberListAdapter;
import com.android.yungching.im.adapter.MessageListAdapter;
import com.android.yungching.im.controller.IMManager;
import com.android.yungching.im.model.gson.Friend;
import com.android.yungching.im.model.gson.post.PosMessageList;
import com.android.yungching.im.model.gson.post.PosMessageSend;
import com.android.yungching.im.model.gson.post.PosTopicCreate;
import com.android.yungching.im.model.gson.post.PosTopicInfo;
import com.android.yungching.im.model.gson.result.ResMessage;
import com.android.yungching.im.model.gson.result.ResMessageList;
import com.android.yungching.im.model.gson.result.ResMessageSend;
import com.android.yungching.im.model.gson.result.ResTopicInfo;
import com.android.yungching.im.model.orm.Message;
import com.android.yungching.progressbar.SmoothProgressBar;
import com.android.yungching.progressbar.SmoothProgressDrawable;
import com.android.yungching.utils.GATracker;
import com.android.yungching.utils.Utils;
import com.android.yungching.view.WarningDialog;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.navigation.NavigationView;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;

import veldedex.housefun.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;

import unnamed.FileHelper;

/**
 * Holds the message list, the topic identity and the lastTimestamp cursor that all loads and polls
 * share. The lint suppressions cover the list's touch listener and the ANDROID_ID fallback used as
 * the device id.
 */
@SuppressLint({"ClickableViewAccessibility", "HardwareIds"})
public class ChatActivity
        extends BaseActivity {
    //======================================================================
    //== Constants
    //======================================================================
    private static final int                       DIRECTION_PREV              = 1,
                                                   DIRECTION_NEXT              = 0;

    // Modes choose how appendMessages moves the list after a load: MODE_INPUT jumps to the last
    // row, MODE_NEW scrolls or shows a snackbar, and MODE_OLD keeps the reader near the prepended
    // older rows. MODE_INPUT is also the only mode for which loadMessages passes true to its
    // ResponseHandler. The direction pair above is sent to the server unchanged: DIRECTION_PREV
    // for the initial and older-history loads, DIRECTION_NEXT for polls.
    private static final int                       MODE_INPUT                  = 0,
                                                   MODE_NEW                    = 1,
                                                   MODE_OLD                    = 2;

    // Delay in milliseconds between the end of one message load and the next poll. The wait
    // restarts after each load instead of ticking at a fixed rate.
    private static final int                       INTERVAL_POLLING            = 5000;


    //======================================================================
    //== Fields
    //======================================================================
    public Tracker                                 tracker;

    @BindView(R.id.toolbar)
    public Toolbar                                 mToolbar;

    @BindView(R.id.nav_view_chat)
    public NavigationView                          mMenu;

    @BindView(R.id.drawer_layout_chat)
    public DrawerLayout                            mMenuDrawer;

    @BindView(R.id.layout_content)
    public ViewGroup                               mLayoutContent;

    @BindView(R.id.smprogressbar)
    public SmoothProgressBar                       mSmoothProgressBar;

    @BindView(R.id.list)
    public ListView                                mListView;
    @BindView(R.id.editText_input_message)
    public EditText                                mEditTextInputMessage;

    // Created lazily by updateMenuMembers the first time the member list is non-empty, then
    // reused.
    public MenuHolder                              menuHolder;

    // Timestamp cursor for polls. It starts at the activity's creation time and is replaced by the
    // timestamp of the last message in each non-empty batch given to appendMessages. Example: a
    // batch ending with a message stamped 1700 makes the next poll send 1700 as its timestamp.
    public long                                    lastTimestamp               = Calendar.getInstance().getTimeInMillis();

    // topicId is empty when the screen must create a new topic. onTopicInfoLoaded overwrites it
    // with the server's id, so later loads and sends use that id. topicTag keeps the intent value
    // unless that value is blank.
    public String                                  topicId, topicTag;
    public int                                     topicType;
    // initialMembers come from the intent and are only placed in the create and inquire requests.
    // memberList is filled from the server response and drives both the drawer and the info menu
    // item.
    public List<Friend>                            initialMembers, memberList;

    // Kept in ascending timestamp order by findInsertIndex, except for local sent messages, which
    // are appended at the end. The adapter is built from this list and refreshed with
    // notifyDataSetChanged after each change.
    public List<Message>                           messages;
    public MessageListAdapter                      messageAdapter;

    // Created while the activity is constructed, so it posts to the main thread's looper and every
    // poll runs there.
    public Handler                                 handler                     = new Handler();
    // The lambda reads lastTimestamp when it runs, not when it is created, so each poll uses the
    // newest cursor. Each poll asks for up to 500 messages in MODE_NEW.
    public Runnable                                pollRunnable                = () -> loadMessages(DIRECTION_NEXT, 500, lastTimestamp, MODE_NEW);


    //======================================================================
    //== Public Methods
    //======================================================================
    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onCreate(
            Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Landscape Mode Restricted
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The layout must be set before ButterKnife.bind below, which looks up the annotated views
        // in it.
        setContentView(R.layout.activity_chat);

        // 先設置 tracker
        tracker = GATracker.getInstance(this);

        // 初始化 View
        ButterKnife.bind(this);

        // 設定 Drawer Listener
        mMenuDrawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerStateChanged(
                    int newState) {}

            @Override
            public void onDrawerSlide(
                    View drawerView,
                    float slideOffset) {}

            @Override
            public void onDrawerOpened(
                    View drawerView) {
                tracker.setScreenName("/member/im/chat/viewmemeber");
                tracker.send(new HitBuilders.ScreenViewBuilder().build());
                // Refreshing here as well as in openMenu keeps the list current when the drawer is
                // opened by a swipe instead of the menu item.
                updateMenuMembers();
            }

            @Override
            public void onDrawerClosed(
                    View drawerView) {
                tracker.setScreenName("/member/im/chat");
                tracker.send(new HitBuilders.ScreenViewBuilder().build());
            }
        });

        // 設置 ActionBar
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);

            if (getSupportActionBar() != null) {
                // 顯示 ActionBar 上的返回按鍵
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayUseLogoEnabled(true);
            }
        }

        // 初始化訊息與成員列表
        messages = new ArrayList<>();
        // Both lists must exist before the adapter is built and before onCreateOptionsMenu reads
        // memberList.
        memberList = new ArrayList<>();

        // 取得對話資訊
        topicId = getIntent().getStringExtra("TopicID");
        topicType = getIntent().getIntExtra("TopicType", 0);
        topicTag = getIntent().getStringExtra("TopicTag");
        // May be null when the intent carries no member list. It is passed on as-is to the create
        // or inquire request.
        initialMembers = getIntent().getParcelableArrayListExtra("TopicMember");

        // 設置 Adapter
        messageAdapter = new MessageListAdapter(this, messages);

        // 設定 ListView
        mListView.setAdapter(messageAdapter);

        // 設定 ListView Touch Event
        mListView.setOnTouchListener((v, event) -> {
            // Returning false lets the ListView still handle the touch for scrolling and clicks
            // after the keyboard is hidden.
            hideKeyboard();
            return false;
        });

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(
                    final AbsListView view,
                    int state) {
                // Fires only when scrolling has stopped with the first row fully at the top, its
                // top edge at 0. A partly visible first row therefore does not load history.
                if (state == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getFirstVisiblePosition() == 0 && view.getChildAt(0) != null && view.getChildAt(0).getTop() == 0) {
                    // Polling stops so no poll runs during the history load. The completion of
                    // loadMessages schedules polling again.
                    stopPolling();
                    // Older history is anchored at the oldest loaded message, or at the current
                    // time when nothing is loaded yet. It is limited to 30 messages.
                    loadMessages(DIRECTION_PREV, 30, messages.isEmpty() ? Calendar.getInstance().getTimeInMillis() : messages.get(0).timestamp, MODE_OLD);
                }
            }

            @Override
            public void onScroll(
                    AbsListView view,
                    int firstVisibleItem,
                    int visibleItemCount,
                    int totalItemCount) {}
        });

        // 設定 Loading UI
        mSmoothProgressBar.setVisibility(View.VISIBLE);
        // The bar stays visible until the first message load completes and hideProgressBar runs.
        SmoothProgressDrawable.Builder progressBuilder = new SmoothProgressDrawable.Builder(this);
        progressBuilder.interpolator(new DecelerateInterpolator());
        mSmoothProgressBar.setIndeterminateDrawable(progressBuilder.build());

        // No topic id in the intent means a new topic is created; otherwise the existing topic is
        // looked up. Both paths end in onTopicInfoLoaded, or close the screen on error.
        if (TextUtils.isEmpty(topicId)) {
            createTopic();
        } else {
            loadTopicInfo();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Removes any pending poll so the chain does not keep running after the activity is gone.
        stopPolling();
    }

    public void resetState() {}

    @Override
    public void onStart() {
        super.onStart();

        // Reports this screen each time it becomes visible. The drawer listener switches the
        // screen name while the members drawer is open.
        tracker.setScreenName("/member/im/chat");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    // Butter Knife Click Event Binding
    @OnClick({ R.id.button_send })
    public void onClick(
            View view) {
        switch (view.getId()) {
            case R.id.button_send:
                sendMessage();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Paired with the disconnect call in onPause, with the same argument, so IMManager is
        // connected only between resume and pause of this screen.
        IMManager.getInstance().connect(1);
    }

    @Override
    public void onPause() {
        super.onPause();

        IMManager.getInstance().disconnect(1);
    }

    @Override
    public boolean onCreateOptionsMenu(
            Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_chat, menu);

        MenuItem itemMenuInfo =  menu.findItem(R.id.menu_chat_info);

        if (itemMenuInfo != null) {
            // Disabled until onTopicInfoLoaded fills memberList and calls invalidateOptionsMenu,
            // which runs this method again.
            itemMenuInfo.setEnabled(!memberList.isEmpty());
        }


        return true;
    }

    @Override
    public boolean onOptionsItemSelected(
            MenuItem item) {
        // The home button goes through onBackPressed, so an open drawer is closed before the
        // screen is left.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (item.getItemId() == R.id.menu_chat_info) {
            tracker.send(new HitBuilders.EventBuilder().setCategory("member_im").setAction("tap").setLabel("member_im_chat_viewmember").build());

            openMenu();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The drawer is checked on the end side, the same side openMenu opens. Back closes an open
        // drawer first and only leaves the screen when it is closed.
        if (mMenuDrawer.isDrawerOpen(Gravity.END)) {
            mMenuDrawer.closeDrawers();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,
                                         permissions,
                                         grantResults);
        // Forwards the grant results to ChatActivityPermissionsDispatcher so it can act on the
        // permission outcome.
        ChatActivityPermissionsDispatcher.onRequestPermissionsResult(this,
                                  requestCode,
                                  grantResults);
    }

    /*
    * Take a Photo
    * */
    public void takePhoto() {
        tracker.send(new HitBuilders.EventBuilder().setCategory("member_im").setAction("tap").setLabel(String.format("member_im_chat_photo_%s",topicId)).build());

        // FileHelper.createImageFile supplies the target file. The FileProvider authority is the
        // package name plus .fileprovider, which has to match the provider the app declares for
        // getUriForFile to succeed.
        try {
            // 建立照片檔的 content Uri（FileProvider）
            Uri fileUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", FileHelper.createImageFile(this));

            // 設定 Intent
            Intent intentTakeImage = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // With EXTRA_OUTPUT set, the camera app writes the full image to that Uri instead of
            // returning it in the result Intent.
            intentTakeImage.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            intentTakeImage.putExtra("return-data", false);

            // 開啟 Activity
            startActivityForResult(intentTakeImage, 0);
        } catch (IOException e) {
            // If the image file cannot be created, the stack trace is printed and no camera app is
            // started.
            e.printStackTrace();
        }
    }

    public void showWarningDialog() {
        new WarningDialog(this, 6).show();
    }

    @Override
    public void onActivityResult(
            int requestCode,
            int resultCode,
            Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    //======================================================================
    //== Helper Methods
    //======================================================================
    public final void hideKeyboard() {
        // Without a focused view there is no window token to hide the keyboard from, so nothing
        // happens.
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        }
    }

    // Hides the keyboard and refreshes the member list before opening the drawer on the end side.
    public final void openMenu() {
        hideKeyboard();
        updateMenuMembers();
        mMenuDrawer.openDrawer(Gravity.END);
    }

    public final void updateMenuMembers() {
        // A null or empty member list leaves the drawer untouched, and MenuHolder is not created.
        if (memberList != null && !memberList.isEmpty()) {
            if (menuHolder == null) {
                menuHolder = new MenuHolder(this, mMenu);
            }

            menuHolder.setMembers(memberList);
        }
    }

    public final void schedulePolling() {
        if (handler != null && pollRunnable != null) {
            // Removing first keeps at most one pending poll. A second call restarts the
            // five-second wait instead of adding another one.
            handler.removeCallbacks(pollRunnable);
            handler.postDelayed(pollRunnable, INTERVAL_POLLING);
        }
    }

    public final void stopPolling() {
        if (handler != null && pollRunnable != null) {
            handler.removeCallbacks(pollRunnable);
        }
    }

    // Builds a create request from the intent's type, tag and members, and marks it as new with
    // method Create.
    public final void createTopic() {
        PosTopicCreate postClientsCreateParam = new PosTopicCreate();

        // The device id comes from the stored PREF_KEY_UUID preference, falling back to the system
        // ANDROID_ID. The member token defaults to an empty string.
        postClientsCreateParam.setDeviceUid(Utils.getDataFromSharedPreference(this,
                                                                "PREF_KEY_UUID",
                                                                Settings.Secure.getString(getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID)));
        postClientsCreateParam.setMemberToken(Utils.getDataFromSharedPreference(this,
                                                                  "PREF_KEY_MEMBER_TOKEN",
                                                                  ""));
        postClientsCreateParam.setOSType(1);
        postClientsCreateParam.setType(topicType);
        postClientsCreateParam.setTag(topicTag);
        postClientsCreateParam.setMembers(initialMembers);
        postClientsCreateParam.setMethod("Create");
        postClientsCreateParam.setIsNew("Y");

        // Success hands the topic to onTopicInfoLoaded. An error runs the base handling and then
        // finishes the activity, so the screen does not stay open without a topic.
        DataProvider.getInstance().getServerAPI().enterChatRoom(postClientsCreateParam).enqueue(new ResponseHandler<ResTopicInfo>(this, this) {
            @Override
            public void onSuccess(
                    ResTopicInfo response) {
                onTopicInfoLoaded(response);
            }

            @Override
            public void onError(
                    ResTopicInfo response,
                    String errorCode,
                    String errorMessage,
                    String errorDetail,
                    boolean isTokenExpired) {
                super.onError(response, errorCode, errorMessage, errorDetail, isTokenExpired);

                ChatActivity.this.finish();
            }

            @Override
            public void onCompleted(
                    boolean isSuccess,
                    boolean isCached) {}
        });
    }

    // Fills an inquire request, but only method, member token, device id, OS type and topic id are
    // passed to clientsForWAPI. Members, branch and client id stay in the object.
    public final void loadTopicInfo() {
        PosTopicInfo postClientsInquireParam = new PosTopicInfo();

        postClientsInquireParam.setDeviceUid(Utils.getDataFromSharedPreference(this,
                                                                 "PREF_KEY_UUID",
                                                                 Settings.Secure.getString(getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID)));
        postClientsInquireParam.setMemberToken(Utils.getDataFromSharedPreference(this,
                                                                   "PREF_KEY_MEMBER_TOKEN",
                                                                   ""));
        postClientsInquireParam.setOSType(1);
        postClientsInquireParam.setMethod("Inquire");
        postClientsInquireParam.setTopicID(topicId);
        postClientsInquireParam.setMembers(initialMembers);
        postClientsInquireParam.setBranch("YCMB");
        postClientsInquireParam.setClientID(Utils.getDataFromSharedPreference(this,
                                                                "PREF_KEY_CLIENT_ID",
                                                                ""));

        DataProvider.getInstance().getServerAPI().clientsForWAPI(postClientsInquireParam.getMethod(),
                                                                 postClientsInquireParam.getMemberToken(),
                                                                 postClientsInquireParam.getDeviceUid(),
                                                                 postClientsInquireParam.getOSType(),
                                                                 postClientsInquireParam.getTopicID()
        ).enqueue(new ResponseHandler<ResTopicInfo>(this, this) {
            @Override
            public void onSuccess(
                    ResTopicInfo response) {
                onTopicInfoLoaded(response);
            }

            @Override
            public void onError(
                    ResTopicInfo response,
                    String errorCode,
                    String errorMessage,
                    String errorDetail,
                    boolean isTokenExpired) {
                super.onError(response, errorCode, errorMessage, errorDetail, isTokenExpired);

                ChatActivity.this.finish();
            }

            @Override
            public void onCompleted(
                    boolean isSuccess,
                    boolean isCached) {}
        });
    }

    // Requests one page of messages for the current topic. Direction, limit and timestamp are
    // forwarded to getTopicMessageList, and mode decides how appendMessages repositions the list.
    // Whatever the outcome, onCompleted hides the progress bar and schedules the next poll, which
    // keeps the polling chain alive.
    public final void loadMessages(
            int direction,
            int limit,
            long timestamp,
            int mode) {
        // 取回登入資料
        final String clientId = Utils.getDataFromSharedPreference(this,
                                                    "PREF_KEY_CLIENT_ID",
                                                    "");

        // Request
        PosMessageList postClientsInquireParam = new PosMessageList();

        postClientsInquireParam.setDeviceUid(Utils.getDataFromSharedPreference(this,
                                                                 "PREF_KEY_UUID",
                                                                 Settings.Secure.getString(getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID)));
        postClientsInquireParam.setMemberToken(Utils.getDataFromSharedPreference(this,
                                                                   "PREF_KEY_MEMBER_TOKEN",
                                                                   ""));
        postClientsInquireParam.setOSType(1);
        postClientsInquireParam.setMethod("Inquire");
        postClientsInquireParam.setTopicId(topicId);
        postClientsInquireParam.setClientID(clientId);
        postClientsInquireParam.setLimit(limit);
        postClientsInquireParam.setTimestamp(timestamp);
        postClientsInquireParam.setDirection(direction);

        // The ResponseHandler gets true as its third argument only for MODE_INPUT loads.
        DataProvider.getInstance().getServerAPI().getTopicMessageList(postClientsInquireParam.getMethod(), postClientsInquireParam.getMemberToken(), postClientsInquireParam.getDeviceUid(), postClientsInquireParam.getOSType(),
                postClientsInquireParam.getTopicId(), postClientsInquireParam.getLimit(), postClientsInquireParam.getTimestamp(), postClientsInquireParam.getDirection()).enqueue(new ResponseHandler<ResMessageList>(this, this, mode == MODE_INPUT) {
            @Override
            public void onSuccess(
                    ResMessageList response) {
                // The local variable shadows the field: here, messages is the parsed batch. The
                // client id read from preferences at the start is passed to the parser.
                List<Message> messages = IMManager.parseMessage(clientId,
                                                                                                 response.getMessageList());

                appendMessages(messages, mode);
            }

            @Override
            public void onCompleted(
                    boolean isSuccess,
                    boolean isCached) {
                // Hiding the bar after every load only matters for the first one; later calls
                // leave it gone.
                hideProgressBar();
                schedulePolling();
            }
        });
    }

    // Merges a batch into the field list. Entries already present are dropped from the batch after
    // their stored copy takes the batch's timestamp. The rest are inserted as one block at the
    // position findInsertIndex gives for the batch's last message. A null or empty batch changes
    // nothing, not even lastTimestamp. The batch list itself is modified, and afterwards the
    // parameter holds only the new messages, which the scroll logic relies on.
    public final void appendMessages(
            List<Message> messages,
            int mode) {
        if (messages != null && !messages.isEmpty()) {
            // Taken before duplicates are removed, so a batch made only of known messages still
            // moves the cursor.
            lastTimestamp = messages.get(messages.size() - 1).timestamp;

            if (!this.messages.isEmpty()) {
                List<Message> duplicatedMessages = new LinkedList<>();

                // Each stored message is compared with the batch via equals. The inner break stops
                // at the first match, so one stored entry marks at most one batch entry.
                for (Message yourMessage : this.messages) {
                    for (Message newMessage : messages) {
                        if (yourMessage.equals(newMessage)) {
                            // 更新 timestamp
                            yourMessage.timestamp = newMessage.timestamp;

                            // 加入已存在列表
                            duplicatedMessages.add(newMessage);

                            break;
                        }
                    }
                }

                // 去除已存在的對話
                messages.removeAll(duplicatedMessages);
            }

            if (!messages.isEmpty()) {
                // 依時間順序插入
                int insertIndex = findInsertIndex(messages.get(messages.size() - 1));

                // The whole batch goes in at one index, so its own order is kept as received.
                // Example: stored timestamps 10, 20, 30 and a batch ending at 25 give index 2,
                // placing the batch before 30. A poll batch newer than every stored row gets index
                // 3 and is appended.
                this.messages.addAll(insertIndex, messages);
            }

            // Refresh and scrolling are posted with runOnUiThread. Inside, messages still means
            // the filtered batch, not the field.
            runOnUiThread(() -> {
                messageAdapter.notifyDataSetChanged();

                switch (mode) {
                    case MODE_INPUT:
                        // MODE_INPUT loads jump to the newest row.
                        mListView.setSelection(messageAdapter.getCount() - 1);
                        break;
                    case MODE_NEW:
                        if (!messages.isEmpty()) {
                            scrollToNewMessages(messages);
                        }
                        break;
                    case MODE_OLD:
                        if (!messages.isEmpty()) {
                            // Older rows were prepended, so the batch's last row sits at index
                            // size − 1. Selecting it keeps the previously first row just below.
                            // Example: 30 older rows put the selection at 29.
                            mListView.setSelection(messages.size() - 1);
                        }
                        break;
                }
            });
        }
    }

    // Linear scan that returns the first index whose stored timestamp is at least the new one, or
    // the list size if none is. Equal timestamps place the new entry before the existing one.
    public final int findInsertIndex(
            Message newMessage) {
        int i = 0;

        while (i < messages.size()) {
            if (newMessage.timestamp <= messages.get(i).timestamp) {
                break;
            } else {
                i++;
            }
        }

        return i;
    }

    public final void scrollToNewMessages(
            List<Message> newMessages) {
        // Computed from the list's current layout, before the refreshed rows are laid out.
        // Example: 10 rows visible up to position 9, then 3 new rows make the count 13; 9 + 3
        // equals 12, so the reader counts as being on the latest row.
        boolean isOnLatest = mListView.getLastVisiblePosition() + newMessages.size() == messageAdapter.getCount() - 1;

        runOnUiThread(() -> {
            if (isOnLatest) {
                // With the numbers above, the list scrolls smoothly to position 13 − 3 + 1 = 11.
                // Otherwise a snackbar previews the first new message.
                mListView.smoothScrollToPosition(messageAdapter.getCount() - newMessages.size() + 1);
            } else {
                showNewMessageSnackbar(newMessages);
            }
        });
    }

    // Only an empty field is ignored; text made only of spaces is still sent.
    public final void sendMessage() {
        String input = mEditTextInputMessage.getText().toString();

        if (!input.isEmpty()) {
            tracker.send(new HitBuilders.EventBuilder().setCategory("member_im").setAction("tap").setLabel(String.format("member_im_chat_send_%s",topicId)).build());

            String clientId = Utils.getDataFromSharedPreference(this,
                                                  "PREF_KEY_CLIENT_ID",
                                                  "");
            PosMessageSend postClientsSendParam = new PosMessageSend();

            postClientsSendParam.setDeviceUid(Utils.getDataFromSharedPreference(this,
                                                                  "PREF_KEY_UUID",
                                                                  Settings.Secure.getString(getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID)));
            postClientsSendParam.setMemberToken(Utils.getDataFromSharedPreference(this,
                                                                    "PREF_KEY_MEMBER_TOKEN",
                                                                    ""));
            postClientsSendParam.setOSType(1);
            postClientsSendParam.setMethod("Inquire");
            postClientsSendParam.setTopicId(topicId);
            postClientsSendParam.setClientID(clientId);
            postClientsSendParam.setMessageType(1);
            postClientsSendParam.setContent(input);

            // 顯示輸入文字
            Message message = createLocalMessage(clientId, input);

            // The local message is already on screen with status sending before the request is
            // queued. Success marks it sent with the server's message id. A failed completion
            // marks it failed and keeps its temporary id.
            DataProvider.getInstance().getServerAPI().sendTopicMessage(postClientsSendParam).enqueue(new ResponseHandler<ResMessageSend>(this, this) {
                @Override
                public void onSuccess(
                        ResMessageSend response) {
                    updateMessageStatus(message,
                                        "sent",
                                        response.getMessageID());
                }

                @Override
                public void onCompleted(
                        boolean isSuccess,
                        boolean isCached) {
                    // 沒有發送成功
                    if (!isSuccess) {
                        updateMessageStatus(message,
                                            "failed",
                                            "");
                    }
                }
            });

            // The field is cleared right after queueing, not after the server answers, so a failed
            // message's text is not put back into the input.
            mEditTextInputMessage.setText("");
        }
    }

    // Builds the immediate on-screen copy of typed text. A random UUID is its temporary id, both
    // client id fields hold the current client id, and the timestamp is now. It is appended to the
    // end of the list instead of placed by findInsertIndex, and the list jumps to its last row.
    public final Message createLocalMessage(
            String clientId,
            String inputText) {
        Message message = IMManager.obtain();

        // 設定對話基本資訊
        message.messageType = 1;
        message.topicId = topicId;
        message.messageId = UUID.randomUUID()
                                .toString();       // 生成一個暫時的 MessageID
        message.myClientId = clientId;
        message.clientId = clientId;
        message.status = "sending";
        message.content = inputText;
        message.timestamp = Calendar.getInstance()
                                    .getTimeInMillis();

        // 新增訊息至訊息列表中
        messages.add(message);

        // 捲動至最後一則訊息
        mListView.setSelection(messageAdapter.getCount() - 1);
        return message;
    }

    // Finds the first stored message equal to the given one and sets its status. Only the sent
    // status also replaces the temporary id with the server's messageId, so the empty id passed
    // for failures is never written. The adapter is refreshed whenever the list is non-empty, even
    // if no match was found.
    public final void updateMessageStatus(
            Message message,
            String status,
            String messageId) {
        if (!messages.isEmpty() && message != null) {
            for (Message target : messages) {
                if (target.equals(message)) {
                    target.status = status;

                    if (status.equals("sent")) {
                        target.messageId = messageId;
                    }

                    break;
                }
            }

            runOnUiThread(() -> messageAdapter.notifyDataSetChanged());
        }
    }

    // Common end of createTopic and loadTopicInfo, shared by both success paths.
    public final void onTopicInfoLoaded(
            ResTopicInfo topicInfo) {
        topicId = topicInfo.getTopicID();

        final String title = topicInfo.getTopicName();
        final String subtitle = topicInfo.getShowCaseNo();
        // Values are read into finals before runOnUiThread so the toolbar lambda can use them.
        final int topicType = topicInfo.getType();

        messageAdapter.setCurrentUserId(topicInfo.getTag());

        // A tag passed in the intent wins; the server's tag is used only when that tag is blank.
        if (StringUtils.isBlank(this.topicTag)) {
            this.topicTag = topicInfo.getTag();
        }

        // Toolbar
        runOnUiThread(() -> {
            if (mToolbar != null) {
                mToolbar.setTitle(title);

                // The subtitle is shown only for topics whose response type is 0 and cleared for
                // any other type.
                if (topicType == 0) {
                    mToolbar.setSubtitle(subtitle);
                } else {
                    mToolbar.setSubtitle(null);
                }
            }
        });

        // Menu
        memberList.addAll(topicInfo.getMembers());

        // Rebuilds the menu so the info item becomes enabled now that members exist; members are
        // added to memberList, not replaced. The first message load that follows asks for 30
        // messages before now in MODE_INPUT and starts the poll chain when it completes.
        invalidateOptionsMenu();

        // Load Message
        loadMessages(DIRECTION_PREV, 30, messages.isEmpty() ? Calendar.getInstance().getTimeInMillis() : messages.get(0).timestamp, MODE_INPUT);
    }

    public final void hideProgressBar() {
        if (mSmoothProgressBar == null) {
            return;
        }

        // Posting to the bar's own view runs the change on the UI thread, whichever thread calls
        // this method.
        mSmoothProgressBar.post(() -> mSmoothProgressBar.setVisibility(View.GONE));
    }

    public final void showNewMessageSnackbar(
            List<Message> newMessages) {
        // Get first Message
        Message topMessage = newMessages.get(0);

        // Content for display
        String text = "";

        // Only the batch's first message is previewed. Type 2 shows a string resource instead of
        // the content, and type 4 shows the bare content. Every other type, with default falling
        // into case 1, shows the user name and the content.
        switch (topMessage.messageType) {
            default:
            case 1:
                text = String.format("%s : %s",
                                     topMessage.userName,
                                     topMessage.content);
                break;
            case 2:
                text = String.format("%s : %s",
                                     topMessage.userName,
                                     getString(R.string.chat_hint_receive_image));
                break;
            case 4:
                text = topMessage.content;
                break;
        }

        // Snackbar
        Snackbar snackbar = Snackbar.with(getApplicationContext());

        snackbar.colorResource(R.color.default_snackbar_background);
        snackbar.text(text);

        SnackbarManager.show(snackbar, mLayoutContent);
    }

    //======================================================================
    //== Inner Classes
    //======================================================================
    public static class MenuHolder {
        public Context  context;

        @BindView(R.id.textView_title)
        public TextView  mTextViewTitle;

        @BindView(R.id.listView_member)
        public ListView  mListViewMember;

        /**
         * Binds the title and member list views found under the drawer's root view and attaches a
         * MemberListAdapter, which setMembers later fills.
         */
        public MenuHolder(
                Context context,
                View rootView) {
            this.context = context;

            // 初始化View
            ButterKnife.bind(this,
                             rootView);

            // 設定 Adapter
            mListViewMember.setAdapter(new MemberListAdapter(context));
        }

        /**
         * The title is the chat_menu_title format filled with the member count. The cast works
         * because the constructor installed a MemberListAdapter.
         */
        public void setMembers(
                List<Friend> members) {
            // 標題
            mTextViewTitle.setText(String.format(context.getString(R.string.chat_menu_title), members.size()));

            // 設置 Adapter
            ((MemberListAdapter) mListViewMember.getAdapter()).setDataList(members);
        }
    }
}
