/*
 * Combines two sources for a member's chat topics: server calls that fetch the topic list or leave
 * a room, and a Firebase Realtime Database subscription that streams topic additions and changes.
 * Each server call returns a new MutableLiveData that is filled asynchronously.
 * firebaseMessageList stores the caller's listener and attaches the shared topicListener to a
 * timestamp-filtered query; removeReference detaches it again. Both fields are written by
 * firebaseMessageList and read by the callbacks and by removeReference, so neither has any effect
 * before that call.
 */
package com.android.yungching.mvvm.repository;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.android.yungching.data.ResTopicRealTime;
import com.android.yungching.data.api.member.response.ResBaseData;
import com.android.yungching.data.api.wapi.DataProvider;
import com.android.yungching.data.api.wapi.ResponseHandler;
import com.android.yungching.im.model.gson.post.PosTopicList;
import com.android.yungching.im.model.gson.post.PosTopicRemove;
import com.android.yungching.im.model.gson.result.ResTopicList;
import com.android.yungching.mvvm.listener.FirebaseRealTimeChangedListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class MyMessageRepository {

    private DatabaseReference topicsReference;
    private FirebaseRealTimeChangedListener listener;

    /**
     * One listener instance is kept in a field so that removeReference can pass the same object to
     * removeEventListener.
     */
    private ChildEventListener topicListener = new ChildEventListener() {

        @Override
        public void onChildAdded(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {
            // getValue yields null when the snapshot holds no data, and the check below skips that
            // case.
            ResTopicRealTime topic = snapshot.getValue(ResTopicRealTime.class);
            if (topic != null) {
                // The mapped value does not fill in the topic ID, so the snapshot's Firebase key
                // is copied in as the ID before forwarding.
                topic.setTopicId(snapshot.getKey());
                listener.onAdded(topic);
            }
        }

        @Override
        public void onChildChanged(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {
            ResTopicRealTime topic = snapshot.getValue(ResTopicRealTime.class);
            if (topic != null) {
                topic.setTopicId(snapshot.getKey());
                listener.onChanged(topic);
            }
        }

        // Removals, moves and cancellation are ignored, so the stored listener only ever hears
        // onAdded and onChanged.
        @Override
        public void onChildRemoved(@NonNull DataSnapshot snapshot) {
        }

        @Override
        public void onChildMoved(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {
        }

        @Override
        public void onCancelled(@NonNull DatabaseError error) {
        }
    };

    public MyMessageRepository() {
    }

    /**
     * Passes the caller's shouldShowDialog flag to ResponseHandler unchanged, with no lifecycle
     * owner.
     */
    public MutableLiveData<ResTopicList> fetchChatList(Context context, PosTopicList postData, boolean shouldShowDialog) {
        MutableLiveData<ResTopicList> response = new MutableLiveData<>();
        DataProvider.getInstance().getServerAPI().topicList(
                postData.getMethod(),
                postData.getMemberToken(),
                postData.getDeviceUid(),
                postData.getOSType(),
                postData.getLimit(),
                postData.getTimeStamp()
        ).enqueue(new ResponseHandler<ResTopicList>(context, null, shouldShowDialog) {
            @Override
            public void onSuccess(ResTopicList resTopicList) {
                response.setValue(resTopicList);
            }

            @Override
            public void onCompleted(boolean isSuccess, boolean isRelogin) {
                // Sets null whatever isSuccess is, so observers must accept a null value alongside
                // any list that onSuccess delivered.
                response.setValue(null);
            }
        });
        return response;
    }

    public void firebaseMessageList(String userId, long timestamp, FirebaseRealTimeChangedListener listener) {
        this.listener = listener;
        // Uses the named FirebaseApp instead of the default app; FirebaseApp.getInstance throws if
        // no app with that name has been initialized.
        FirebaseDatabase database = FirebaseDatabase.getInstance(FirebaseApp.getInstance("yc-im-2022"));
        topicsReference = database.getReference(String.format("/topics/%s", userId));
        // Orders children by their timestamp field and starts at the given value inclusively. With
        // timestamp 1000, a topic at 1000 is delivered and one at 999 is not. A second call
        // replaces both the stored reference and the stored listener.
        topicsReference.orderByChild("timestamp").startAt(timestamp).addChildEventListener(topicListener);
    }

    public MutableLiveData<ResBaseData> removeChatRoom(Context context, PosTopicRemove posTopicRemove) {
        MutableLiveData<ResBaseData> response = new MutableLiveData<>();
        DataProvider.getInstance()
                .getServerAPI()
                .quitChatRoomForWAPI(
                        posTopicRemove.getMethod(),
                        posTopicRemove.getMemberToken(),
                        posTopicRemove.getDeviceUid(),
                        posTopicRemove.getOSType(),
                        posTopicRemove.getTopicID()
                ).enqueue(new ResponseHandler<ResBaseData>(context, null) {
                    @Override
                    public void onSuccess(ResBaseData resBaseData) {
                        response.setValue(resBaseData);
                    }

                    @Override
                    public void onCompleted(boolean isSuccess, boolean isRelogin) {
                        // As in fetchChatList, null is set every time the call completes.
                        response.setValue(null);
                    }
                });
        return response;
    }

    public void removeReference() {
        // Guards calls made before firebaseMessageList has set the reference.
        if (topicsReference != null) {
            topicsReference.removeEventListener(topicListener);
        }
    }
}
