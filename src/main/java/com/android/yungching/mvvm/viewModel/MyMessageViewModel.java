/*
 * Maintains the user's chat topic list, ordered newest first, and keeps it current in real time.
 * fetchChatList loads topics from the repository, indexes them by ID, publishes them and posts the
 * total unread count on the event bus; on the first load it also starts the real-time listener and
 * requests the unread badge. Real-time add and change callbacks patch one topic's preview, unread
 * count and timestamp, or reload the list for an unknown topic. removeChat deletes a topic on the
 * server, then drops it locally; onCleared releases the repository reference.
 */
package com.android.yungching.mvvm.viewModel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.android.yungching.bus.BusProvider;
import com.android.yungching.bus.UnreadEvent;
import com.android.yungching.data.ResTopicRealTime;
import com.android.yungching.data.api.member.response.ResBaseData;
import com.android.yungching.im.model.gson.CustomData;
import com.android.yungching.im.model.gson.Topic;
import com.android.yungching.im.model.gson.post.PosTopicList;
import com.android.yungching.im.model.gson.post.PosTopicRemove;
import com.android.yungching.im.model.gson.result.ResTopicList;
import com.android.yungching.mvvm.listener.FirebaseRealTimeChangedListener;
import com.android.yungching.mvvm.repository.MyMessageRepository;
import com.android.yungching.utils.UnreadUtils;
import com.android.yungching.utils.Utils;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import veldedex.housefun.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Suppresses the lint warning on reading ANDROID_ID, used below as the fallback device UID.
 */
@SuppressLint("HardwareIds")
public class MyMessageViewModel extends BaseViewModelWithList implements FirebaseRealTimeChangedListener {
    private MutableLiveData<List<Topic>> topics = new MutableLiveData<>();
    private MutableLiveData<Boolean> block = new MutableLiveData<>();
    private MyMessageRepository repository = new MyMessageRepository();
    /**
     * mTopics is the current ordered list that removeChat indexes by position; topicHashMap
     * records topic IDs seen in full fetches and decides whether a real-time addition is patched
     * or triggers a reload.
     */
    private List<Topic> mTopics = new ArrayList<>();
    private HashMap<String, Topic> topicHashMap = new HashMap<>();

    public MyMessageViewModel(@NonNull Application application) {
        super(application);
        // The initial block flag comes from preferences, false when never stored.
        block.setValue(Utils.getDataFromSharedPreference(application, "PREF_KEY_USER_BLOCK", false));
    }

    private void startFetchTopicsRealTime() {
        // Listens from the current time onward, keyed by the stored client ID, with this model
        // receiving onAdded and onChanged.
        repository.firebaseMessageList(Utils.getDataFromSharedPreference(getApplication(), "PREF_KEY_CLIENT_ID", ""), System.currentTimeMillis(), this);
    }

    private void refreshTopicItem(ResTopicRealTime resTopicRealTime) {
        // A Gson round trip deep-copies mTopics so the edited topics are new objects and the
        // published list is a different instance from the one observers already hold.
        String payload = new Gson().toJson(mTopics);
        List<Topic> topics = new Gson().fromJson(payload, new TypeToken<List<Topic>>() {
        }.getType());
        int totalUnread = 0;
        for (Topic topic : topics) {
            if (topic.getTopicID().equals(resTopicRealTime.getTopicId())) {
                try {
                    String content = resTopicRealTime.getContent();
                    // Message types: 94 case card, 4 AI reply, 2 image
                    if (resTopicRealTime.getMessageType() == 94) {
                        CustomData customData = new Gson().fromJson(content, CustomData.class);
                        if (customData != null) {
                            if (customData.getSubType() == 1) {
                                // Subtype 1 shows case name and number joined by a hyphen, e.g. a
                                // case named A numbered 12 shows "A-12".
                                content = String.format("%s-%s", customData.getCaseName(), customData.getCaseNo());
                            } else if (customData.getSubType() == 2) {
                                content = customData.getText();
                            }
                        }
                    } else if (resTopicRealTime.getMessageType() == 4) {
                        CustomData customData = new Gson().fromJson(content, CustomData.class);
                        if (customData != null && customData.getSubType() == 1) {
                            content = customData.getText();
                        }
                    } else if (resTopicRealTime.getMessageType() == 2) {
                        content = getApplication().getString(R.string.chat_hint_receive_image);
                    }
                    topic.setContent(content);
                } catch (Exception e) {
                    topic.setContent(resTopicRealTime.getContent());
                }
                topic.setUnreadCount(resTopicRealTime.getUnreads());
                topic.setTimeStamp(resTopicRealTime.getTimestamp());
            }
            // The total sums every topic after the update, not only the changed one.
            totalUnread += topic.getUnreadCount();
        }
        // Comparing t1 to topic sorts by descending timestamp, e.g. 200 before 100.
        Collections.sort(topics, (topic, t1) -> Long.compare(t1.getTimeStamp(), topic.getTimeStamp()));
        this.topics.setValue(topics);
        this.mTopics.clear();
        this.mTopics.addAll(topics);
        BusProvider.getInstance().post(new UnreadEvent(-1,totalUnread, -1, -1, -1));
    }

    public void fetchChatList(boolean isFirstTime) {
        // The spinner appears only on the first load; later refreshes update silently.
        showProgress.setValue(isFirstTime);
        PosTopicList wapi = new PosTopicList();
        wapi.setMethod("Inquire");
        wapi.setMemberToken(Utils.getDataFromSharedPreference(getApplication(), "PREF_KEY_MEMBER_TOKEN", ""));
        wapi.setDeviceUid(Utils.getDataFromSharedPreference(getApplication(), "PREF_KEY_UUID", Settings.Secure.getString(getApplication().getContentResolver(), Settings.Secure.ANDROID_ID)));
        wapi.setOSType(1);
        wapi.setTimeStamp(Calendar.getInstance().getTimeInMillis());
        wapi.setLimit(500);
        wapi.setMethod("List");
        repository.fetchChatList(getApplication(), wapi, isFirstTime).observeForever(resTopicList -> {
            showProgress.setValue(Boolean.FALSE);
            if (resTopicList != null) {
                int totalUnread = 0;
                // The index is added to, not rebuilt, so IDs from earlier fetches remain known.
                for (Topic topic : resTopicList.getTopics()) {
                    topicHashMap.put(topic.getTopicID(), topic);
                    totalUnread += topic.getUnreadCount();
                }
                // The response list is sorted in place, then copied into a fresh mTopics and
                // published itself.
                Collections.sort(resTopicList.getTopics(), (topic, t1) -> Long.compare(t1.getTimeStamp(), topic.getTimeStamp()));
                mTopics = new ArrayList<>();
                mTopics.addAll(resTopicList.getTopics());
                topics.setValue(resTopicList.getTopics());
                BusProvider.getInstance().post(new UnreadEvent(-1,totalUnread, -1, -1, -1));
                // Starting the listener only on the first load keeps reloads triggered by onAdded
                // from registering it again.
                if (isFirstTime) {
                    startFetchTopicsRealTime();
                    updateBadge();
                }
            }
        });
    }

    public MutableLiveData<List<Topic>> getTopics() {
        return topics;
    }

    @Override
    public void onAdded(Object object) {
        if (object instanceof ResTopicRealTime) {
            ResTopicRealTime topic = (ResTopicRealTime) object;
            // An unknown topic ID cannot be patched, so the whole list is reloaded without the
            // spinner.
            if (topicHashMap.containsKey(topic.getTopicId())) {
                refreshTopicItem(topic);
            } else {
                fetchChatList(false);
            }
        }
    }

    @Override
    public void onChanged(Object object) {
        if (object instanceof ResTopicRealTime) {
            ResTopicRealTime topic = (ResTopicRealTime) object;
            // Changes are always patched; a change for an unknown ID matches no topic, so only the
            // unread total and order are republished.
            refreshTopicItem(topic);
        }
    }

    @Override
    public void onCleared() {
        super.onCleared();
        repository.removeReference();
    }

    /**
     * position indexes mTopics, which has the same order as the published topics list; an
     * out-of-range position throws before any request is sent.
     */
    public void removeChat(int position) {
        showProgress.setValue(Boolean.TRUE);
        Topic topic = mTopics.get(position);
        PosTopicRemove wapi = new PosTopicRemove();
        wapi.setMethod("Remove");
        wapi.setMemberToken(Utils.getDataFromSharedPreference(getApplication(), "PREF_KEY_MEMBER_TOKEN", ""));
        wapi.setDeviceUid(Utils.getDataFromSharedPreference(getApplication(), "PREF_KEY_UUID", Settings.Secure.getString(getApplication().getContentResolver(), Settings.Secure.ANDROID_ID)));
        wapi.setOSType(1);
        wapi.setTopicID(topic.getTopicID());
        repository.removeChatRoom(getApplication(), wapi).observeForever(resBaseData -> {
            showProgress.setValue(Boolean.FALSE);
            if (resBaseData != null) {
                double startTime = System.currentTimeMillis();
                Log.i("api_204.移出聊天室 成功", (System.currentTimeMillis() - startTime) / 1000 + " secs");
                // The local list is copied and changed only after the server confirms, removing
                // the first topic with the matching ID.
                String payload = new Gson().toJson(mTopics);
                List<Topic> topics = new Gson().fromJson(payload, new TypeToken<List<Topic>>() {
                }.getType());
                Iterator<Topic> iterator = topics.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().getTopicID().equals(topic.getTopicID())) {
                        iterator.remove();
                        break;
                    }
                }
                this.topics.setValue(topics);
                this.mTopics.clear();
                this.mTopics.addAll(topics);
            }
        });
    }

    public void updateBadge() {
        UnreadUtils.requestUnread(getApplication());
    }

    public MutableLiveData<Boolean> getBlock() {
        return block;
    }
}
