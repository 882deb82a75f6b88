/*
 * Gives a chat screen its data in two ways. Server calls go through DataProvider's API, and all
 * but sendLastRead return a new MutableLiveData at once, filled later with the response or with
 * null when onCompleted reports failure. Firebase Realtime Database listeners watch one topic's
 * messages, read timestamps and update timestamp. All three listeners forward to the single
 * FirebaseRealTimeChangedListener given to setRealTimeChangeListener, and events that arrive while
 * it is null are dropped. Each start method stores its reference so that removeFirebaseReference
 * can later detach the matching listener.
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
import com.android.yungching.im.model.gson.post.PosBaseData;
import com.android.yungching.im.model.gson.post.PosLastRead;
import com.android.yungching.im.model.gson.post.PosMessageList;
import com.android.yungching.im.model.gson.post.PosMessageSend;
import com.android.yungching.im.model.gson.post.PosTopicCreate;
import com.android.yungching.im.model.gson.post.PosTopicInfo;
import com.android.yungching.im.model.gson.post.PosUploadToken;
import com.android.yungching.im.model.gson.result.ResGreetings;
import com.android.yungching.im.model.gson.result.ResLastRead;
import com.android.yungching.im.model.gson.result.ResLastReadList;
import com.android.yungching.im.model.gson.result.ResMessage;
import com.android.yungching.im.model.gson.result.ResMessageList;
import com.android.yungching.im.model.gson.result.ResMessageSend;
import com.android.yungching.im.model.gson.result.ResToken;
import com.android.yungching.im.model.gson.result.ResTopicInfo;
import com.android.yungching.mvvm.listener.FirebaseRealTimeChangedListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.List;

public class ChatRepository {

    /**
     * Each reference stays null until its start method runs; removeFirebaseReference checks for
     * that before detaching.
     */
    private DatabaseReference chatReference;
    private DatabaseReference lastReadReference;
    private DatabaseReference changeReference;
    /**
     * Only receiver for all three realtime listeners. Set it before any start method, or the first
     * events are dropped.
     */
    private FirebaseRealTimeChangedListener listener;
    /**
     * Stays true once set, so only the first onDataChange in this repository's lifetime is
     * skipped.
     */
    private boolean changeInitialized;

    /**
     * Turns each message child into a ResTopicRealTime. Children whose value reads as null are
     * skipped.
     */
    private ChildEventListener chatListener = new ChildEventListener() {
        @Override
        public void onChildAdded(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {
            ResTopicRealTime data = snapshot.getValue(ResTopicRealTime.class);
            if(listener != null && data != null) {
                // The child key becomes the message id, so a later onChildChanged for the same key
                // can be matched to the message added earlier.
                data.setMessageId(snapshot.getKey());
                listener.onAdded(data);
            }
        }

        @Override
        public void onChildChanged(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {
            ResTopicRealTime data = snapshot.getValue(ResTopicRealTime.class);
            if(listener != null && data != null) {
                data.setMessageId(snapshot.getKey());
                listener.onChanged(data);
            }
        }

        // Removals, moves and cancellation are not forwarded to the receiver.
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

    /**
     * Each child under readTimestamp maps a client id, its key, to a Long last-read time; the two
     * are packed into a new ResLastRead.
     */
    private ChildEventListener lastReadListener = new ChildEventListener() {
        @Override
        public void onChildAdded(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {
            Long data = snapshot.getValue(Long.class);
            if(listener != null && data != null) {
                ResLastRead lastRead = new ResLastRead();
                lastRead.setClientId(snapshot.getKey());
                lastRead.setLastReadTime(data);
                listener.onAdded(lastRead);
            }
        }

        @Override
        public void onChildChanged(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {
            Long data = snapshot.getValue(Long.class);
            if(listener != null && data != null) {
                ResLastRead lastRead = new ResLastRead();
                lastRead.setClientId(snapshot.getKey());
                lastRead.setLastReadTime(data);
                listener.onChanged(lastRead);
            }
        }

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

    /**
     * Watches a single Long value. After the first callback, each change is forwarded as a Long,
     * which is null if the node is deleted.
     */
    private ValueEventListener changeListener = new ValueEventListener() {
        @Override
        public void onDataChange(@NonNull DataSnapshot snapshot) {
            // The first callback only delivers the current value; later ones are real changes
            if(!changeInitialized) {
                changeInitialized = true;
            }
            else {
                if(listener != null) {
                    listener.onChanged(snapshot.getValue(Long.class));
                }
            }
        }

        @Override
        public void onCancelled(@NonNull DatabaseError error) {

        }
    };

    /**
     * Observers get the ResTopicInfo on success or null on failure, so they must treat null as
     * failure.
     */
    public MutableLiveData<ResTopicInfo> enterChatRoom(Context context, PosTopicCreate create) {
        MutableLiveData<ResTopicInfo> response = new MutableLiveData<>();
        DataProvider.getInstance().getServerAPI().enterChatRoom(create).enqueue(new ResponseHandler<ResTopicInfo>(context, null) {
            @Override
            public void onCompleted(boolean isSuccessful, boolean isNeedForceLogout) {
                if(!isSuccessful) {
                    response.setValue(null);
                }
            }

            @Override
            public void onSuccess(ResTopicInfo topicInfo) {
                response.setValue(topicInfo);
            }
        });
        return response;
    }

    /**
     * Gets the same ResTopicInfo type as enterChatRoom, but the request fields are unpacked from
     * PosTopicInfo into separate arguments. The inner onSuccess parameter shadows the method's
     * topicInfo argument.
     */
    public MutableLiveData<ResTopicInfo> fetchChatRoomInfo(Context context, PosTopicInfo topicInfo) {
        MutableLiveData<ResTopicInfo> response = new MutableLiveData<>();
        DataProvider.getInstance().getServerAPI()
                .clientsForWAPI(
                        topicInfo.getMethod(),
                        topicInfo.getMemberToken(),
                        topicInfo.getDeviceUid(),
                        topicInfo.getOSType(),
                        topicInfo.getTopicID()
                )
                .enqueue(new ResponseHandler<ResTopicInfo>(context, null) {
                    @Override
                    public void onCompleted(boolean isSuccessful, boolean isNeedForceLogout) {
                        if(!isSuccessful) {
                            response.setValue(null);
                        }
                    }

                    @Override
                    public void onSuccess(ResTopicInfo topicInfo) {
                        response.setValue(topicInfo);
                    }
                });
        return response;
    }

    /**
     * Passes false as ResponseHandler's third argument, like fetchLastRead, sendLastRead and
     * sendMessage do.
     */
    public MutableLiveData<ResGreetings> fetchGreetings(Context context, PosBaseData posBaseData) {
        MutableLiveData<ResGreetings> response = new MutableLiveData<>();
        DataProvider.getInstance().getServerAPI()
                .getGreetings(posBaseData.getMethod(), posBaseData.getMemberToken(), posBaseData.getDeviceUid(), posBaseData.getOSType())
                .enqueue(new ResponseHandler<ResGreetings>(context, null, false) {
                    @Override
                    public void onCompleted(boolean isSuccessful, boolean isNeedForceLogout) {
                        if(!isSuccessful) {
                            response.setValue(null);
                        }
                    }

                    @Override
                    public void onSuccess(ResGreetings resGreetings) {
                        response.setValue(resGreetings);
                    }
                });
        return response;
    }

    /**
     * Publishes the whole ResLastReadList; observers get null when the call fails.
     */
    public MutableLiveData<ResLastReadList> fetchLastRead(Context context, PosLastRead lastRead) {
        MutableLiveData<ResLastReadList> response = new MutableLiveData<>();
        DataProvider.getInstance().getServerAPI()
                .getLastReadList(lastRead.getMethod(), lastRead.getMemberToken(), lastRead.getDeviceUid(), lastRead.getOSType(), lastRead.getTopicId())
                .enqueue(new ResponseHandler<ResLastReadList>(context, null, false) {
                    @Override
                    public void onCompleted(boolean isSuccessful, boolean isNeedForceLogout) {
                        if(!isSuccessful) {
                            response.setValue(null);
                        }
                    }

                    @Override
                    public void onSuccess(ResLastReadList resLastReadList) {
                        response.setValue(resLastReadList);
                    }
                });
        return response;
    }

    /**
     * useCache is passed straight through as ResponseHandler's third argument, so the caller
     * chooses what the other methods fix as true or false.
     */
    public MutableLiveData<List<ResMessage>> fetchMessage(Context context, PosMessageList messageList, boolean useCache) {
        MutableLiveData<List<ResMessage>> response = new MutableLiveData<>();
        DataProvider.getInstance().getServerAPI()
                .getTopicMessageList(messageList.getMethod(), messageList.getMemberToken(), messageList.getDeviceUid(), messageList.getOSType(),
                        messageList.getTopicId(), messageList.getLimit(), messageList.getTimestamp(), messageList.getDirection())
                .enqueue(new ResponseHandler<ResMessageList>(context, null, useCache) {
                    @Override
                    public void onCompleted(boolean isSuccessful, boolean isNeedForceLogout) {
                        if(!isSuccessful) {
                            response.setValue(null);
                        }
                    }

                    @Override
                    public void onSuccess(ResMessageList resMessageList) {
                        // Only the inner list is published, not the wrapper. Observers still see a
                        // failure as null rather than as an empty list, unless getMessageList
                        // itself returns null.
                        response.setValue(resMessageList.getMessageList());
                    }
                });
        return response;
    }

    /**
     * The only method here that fixes ResponseHandler's third argument to true.
     */
    public MutableLiveData<ResToken> fetchUploadToken(Context context, PosUploadToken body) {
        MutableLiveData<ResToken> response = new MutableLiveData<>();
        DataProvider.getInstance().getServerAPI().getUploadToken(body).enqueue(new ResponseHandler<ResToken>(context, null, true) {
            @Override
            public void onCompleted(boolean b, boolean b1) {
                if(!b) {
                    response.setValue(null);
                }
            }

            @Override
            public void onSuccess(ResToken resToken) {
                response.setValue(resToken);
            }
        });
        return response;
    }

    /**
     * Detaches all three listeners, skipping references that were never started. The fields keep
     * only the latest reference, so call this before starting again for another topic; otherwise
     * an earlier listener can no longer be reached from here.
     */
    public void removeFirebaseReference() {
        if(chatReference != null) {
            chatReference.removeEventListener(chatListener);
        }
        if(lastReadReference != null) {
            lastReadReference.removeEventListener(lastReadListener);
        }
        if(changeReference != null) {
            changeReference.removeEventListener(changeListener);
        }
    }

    /**
     * Sends the request and ignores both the result and any failure; nothing is returned to the
     * caller.
     */
    public void sendLastRead(Context context, PosLastRead lastRead) {
        DataProvider.getInstance().getServerAPI().sendLastRead(lastRead).enqueue(new ResponseHandler<ResBaseData>(context, null, false) {
            @Override
            public void onSuccess(ResBaseData resBaseData) {

            }

            @Override
            public void onCompleted(boolean b, boolean b1) {

            }
        });
    }

    /**
     * Observers get the ResMessageSend on success or null on failure.
     */
    public MutableLiveData<ResMessageSend> sendMessage(Context context, PosMessageSend messageSend) {
        MutableLiveData<ResMessageSend> response = new MutableLiveData<>();
        DataProvider.getInstance().getServerAPI().sendTopicMessage(messageSend).enqueue(new ResponseHandler<ResMessageSend>(context, null, false) {
            @Override
            public void onCompleted(boolean isSuccessful, boolean isNeedForceLogout) {
                if(!isSuccessful) {
                    response.setValue(null);
                }
            }

            @Override
            public void onSuccess(ResMessageSend resMessageSend) {
                response.setValue(resMessageSend);
            }
        });
        return response;
    }

    /**
     * Uses path /topicMessages/{topicId}/updateClientTimestamp on the FirebaseApp named
     * "yc-im-2022". That app must already be initialised, or getInstance throws
     * IllegalStateException.
     */
    public void startChangeTime(String topicId) {
        changeReference = FirebaseDatabase.getInstance(FirebaseApp.getInstance("yc-im-2022"))
                .getReference(String.format("/topicMessages/%s/updateClientTimestamp", topicId));
        changeReference.addValueEventListener(changeListener);
    }

    /**
     * Orders messages by their timestamp child and starts at the given value, inclusive. For
     * example, timestamp 1000 first delivers each existing message with timestamp >= 1000 through
     * onChildAdded, then new messages as they arrive.
     */
    public void startChatRealTime(String topicId, long timestamp) {
        chatReference = FirebaseDatabase.getInstance(FirebaseApp.getInstance("yc-im-2022"))
                .getReference(String.format("/topicMessages/%s/messages", topicId));

        chatReference.orderByChild("timestamp").startAt(timestamp)
                .addChildEventListener(chatListener);
    }

    /**
     * Existing readTimestamp entries first arrive as additions, and later updates arrive as
     * changes.
     */
    public void startLastReadRealTime(String topicId) {
        lastReadReference =  FirebaseDatabase.getInstance(FirebaseApp.getInstance("yc-im-2022"))
                .getReference(String.format("/topicMessages/%s/readTimestamp", topicId));
        lastReadReference.addChildEventListener(lastReadListener);
    }

    /**
     * Replaces any earlier receiver. Passing null stops forwarding but leaves the Firebase
     * listeners attached.
     */
    public void setRealTimeChangeListener(FirebaseRealTimeChangedListener listener) {
        this.listener = listener;
    }
}
