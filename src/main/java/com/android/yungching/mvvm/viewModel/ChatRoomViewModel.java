package com.android.yungching.mvvm.viewModel;

import android.app.Application;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;

import com.android.yungching.data.ResTopicRealTime;
import com.android.yungching.data.api.ResAWSUpload;
import com.android.yungching.data.api.wapi.DataProvider;
import com.android.yungching.im.Constants;
import com.android.yungching.im.controller.IMManager;
import com.android.yungching.im.model.gson.CustomData;
import com.android.yungching.im.model.gson.post.PosBaseData;
import com.android.yungching.im.model.gson.post.PosLastRead;
import com.android.yungching.im.model.gson.post.PosMessageList;
import com.android.yungching.im.model.gson.post.PosMessageSend;
import com.android.yungching.im.model.gson.post.PosTopicCreate;
import com.android.yungching.im.model.gson.post.PosUploadToken;
import com.android.yungching.im.model.gson.result.ResLastRead;
import com.android.yungching.im.model.gson.result.ResTopicInfo;
import com.android.yungching.im.model.orm.Greeting;
import com.android.yungching.im.model.orm.Message;
import com.android.yungching.mvvm.listener.FirebaseRealTimeChangedListener;
import com.android.yungching.mvvm.repository.ChatRepository;
import com.android.yungching.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChatRoomViewModel extends BaseViewModelWithList implements FirebaseRealTimeChangedListener {
    public static final int EVENT_CLICK_PHOTO = 114;
    private static final int DIRECTION_PREV = 1, DIRECTION_NEXT = 0;
    private MutableLiveData<String> inputMessage = new MutableLiveData<>("");
    private MutableLiveData<Boolean> showServiceHoursWarning = new MutableLiveData<>(false);
    private MutableLiveData<List<Message>> messageList = new MutableLiveData<>(new ArrayList<>());
    private MutableLiveData<ResTopicInfo> chatInfo = new MutableLiveData<>();
    private MutableLiveData<List<Greeting>> greetingList = new MutableLiveData<>();
    private ChatRepository repository = new ChatRepository();
    private List<Message> messages = new ArrayList<>();
    /** The other members' last read times, by client id (an older answer arriving late does not undo a later time). */
    private Map<String, Long> readTimes = new HashMap<>();
    private String clientId;
    private String topicId;
    private long lastTimestamp;

    public ChatRoomViewModel(@NonNull Application application, SavedStateHandle savedStateHandle) {
        super(application);
        clientId = Utils.getDataFromSharedPreference(application, "PREF_KEY_CLIENT_ID", "");
        Calendar now = Calendar.getInstance();
        int minutes = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        showServiceHoursWarning.setValue(minutes < Constants.ServiceHour.START_HOUR * 60 + Constants.ServiceHour.START_MINUTE
                || minutes > Constants.ServiceHour.END_HOUR * 60 + Constants.ServiceHour.END_MINUTE);
        if (savedStateHandle != null) {
            Integer type = savedStateHandle.get(Constants.Parameter.BUNDLE_PARAMETER_TOPIC_TYPE);
            enterChatRoom(type == null ? 0 : type, savedStateHandle.get(Constants.Parameter.BUNDLE_PARAMETER_TOPIC_TAG));
        }
    }

    private <T extends PosBaseData> T fill(T wapi, String method) {
        wapi.setMethod(method);
        wapi.setMemberToken(Utils.getDataFromSharedPreference(getApplication(), "PREF_KEY_MEMBER_TOKEN", ""));
        wapi.setDeviceUid(Utils.getDataFromSharedPreference(getApplication(), "PREF_KEY_UUID", Settings.Secure.getString(getApplication().getContentResolver(), Settings.Secure.ANDROID_ID)));
        wapi.setOSType(1);
        return wapi;
    }

    private void enterChatRoom(int type, String tag) {
        showProgress.setValue(true);
        PosTopicCreate wapi = fill(new PosTopicCreate(), "Create");
        wapi.setType(type);
        wapi.setTag(tag);
        wapi.setIsNew("Y");
        repository.enterChatRoom(getApplication(), wapi).observeForever(topicInfo -> {
            showProgress.setValue(false);
            if (topicInfo != null && chatInfo.getValue() == null) {
                topicId = topicInfo.getTopicID();
                chatInfo.setValue(topicInfo);
                repository.setRealTimeChangeListener(this);
                repository.startChatRealTime(topicId, System.currentTimeMillis());
                repository.startLastReadRealTime(topicId);
                loadMessages(DIRECTION_PREV, 30, System.currentTimeMillis());
                PosLastRead lastRead = fill(new PosLastRead(), "Inquire");
                lastRead.setTopicId(topicId);
                repository.fetchLastRead(getApplication(), lastRead).observeForever(resLastReadList -> {
                    if (resLastReadList != null && resLastReadList.getLastReadList() != null) {
                        resLastReadList.getLastReadList().forEach(this::onAdded);
                    }
                });
                repository.fetchGreetings(getApplication(), fill(new PosBaseData(), "Inquire")).observeForever(resGreetings -> {
                    if (resGreetings != null && messages.isEmpty()) {
                        greetingList.setValue(resGreetings.getGreetings());
                    }
                });
            } else if (chatInfo.getValue() == null) {
                setClickedEvent(105, null);
            }
        });
    }

    private void loadMessages(int direction, int limit, long timestamp) {
        PosMessageList wapi = fill(new PosMessageList(), "Inquire");
        wapi.setTopicId(topicId);
        wapi.setClientID(clientId);
        wapi.setLimit(limit);
        wapi.setTimestamp(timestamp);
        wapi.setDirection(direction);
        repository.fetchMessage(getApplication(), wapi, false).observeForever(resMessages -> {
            if (resMessages != null) {
                appendMessages(IMManager.parseMessage(clientId, resMessages));
                sendLastRead();
            }
        });
    }

    // Adds new messages in time order; a message already shown only takes the new timestamp.
    // The member's sent messages are read by the other members whose read time is not before them.
    private void appendMessages(List<Message> newMessages) {
        List<Message> list = new ArrayList<>(messages);
        for (Message message : newMessages) {
            int index = list.indexOf(message);
            if (index >= 0) {
                list.get(index).timestamp = message.timestamp;
                continue;
            }
            int i = 0;
            while (i < list.size() && list.get(i).timestamp < message.timestamp) {
                i++;
            }
            list.add(i, message);
        }
        for (Message message : list) {
            lastTimestamp = Math.max(lastTimestamp, message.timestamp);
        }
        list.replaceAll(message -> {
            int readCount = (int) readTimes.values().stream().filter(time -> time >= message.timestamp).count();
            return message.mine && message.getStatus() == 0 && message.readCount != readCount ? message.withReadCount(readCount) : message;
        });
        messages = list;
        messageList.setValue(new ArrayList<>(list));
    }

    public void sendMessage(String text) {
        if (text == null || text.trim().isEmpty() || topicId == null) {
            return;
        }
        Message message = IMManager.obtain();
        message.messageType = 1;
        message.topicId = topicId;
        message.messageId = UUID.randomUUID().toString();
        message.myClientId = clientId;
        message.clientId = clientId;
        message.mine = true;
        message.status = "sending";
        message.content = text;
        message.timestamp = Calendar.getInstance().getTimeInMillis();
        appendMessages(Collections.singletonList(message));
        inputMessage.setValue("");
        greetingList.setValue(new ArrayList<>());
        PosMessageSend wapi = fill(new PosMessageSend(), "Inquire");
        wapi.setTopicId(topicId);
        wapi.setClientID(clientId);
        wapi.setMessageType(1);
        wapi.setContent(text);
        repository.sendMessage(getApplication(), wapi).observeForever(resMessageSend -> {
            message.status = resMessageSend != null ? "sent" : "failed";
            if (resMessageSend != null) {
                message.messageId = resMessageSend.getMessageID();
                // the room's live feed may have brought the message back before this answer
                List<Message> list = new ArrayList<>(messages);
                list.removeIf(m -> m != message && m.equals(message));
                messages = list;
            }
            // a read time heard while it was sending counts for it now
            appendMessages(Collections.emptyList());
        });
    }

    // The room is read up to the last message shown
    private void sendLastRead() {
        PosLastRead wapi = fill(new PosLastRead(), "Inquire");
        wapi.setTopicId(topicId);
        wapi.setClientId(clientId);
        wapi.setLastReadTime(lastTimestamp);
        repository.sendLastRead(getApplication(), wapi);
    }

    // A photo: an upload token, the upload, then a message (type 2) with the photo's URL
    public void sendPhoto(Uri uri) {
        if (uri == null || topicId == null) {
            return;
        }
        byte[] bytes;
        try (InputStream in = getApplication().getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            bytes = out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        String type = getApplication().getContentResolver().getType(uri);
        showProgress.setValue(true);
        repository.fetchUploadToken(getApplication(), fill(new PosUploadToken(), "Inquire")).observeForever(resToken -> {
            if (resToken == null) {
                showProgress.setValue(false);
                return;
            }
            MultipartBody.Part file = MultipartBody.Part.createFormData("file", uri.getLastPathSegment(),
                    RequestBody.create(MediaType.parse(type != null ? type : "image/jpeg"), bytes));
            DataProvider.getInstance().getIMAwsAPI().uploadFile(resToken.getToken(), file).enqueue(new Callback<ResAWSUpload>() {
                @Override
                public void onResponse(@NonNull Call<ResAWSUpload> call, @NonNull Response<ResAWSUpload> response) {
                    showProgress.setValue(false);
                    if (response.isSuccessful() && response.body() != null) {
                        PosMessageSend wapi = fill(new PosMessageSend(), "Inquire");
                        wapi.setTopicId(topicId);
                        wapi.setClientID(clientId);
                        wapi.setMessageType(2);
                        wapi.setContent(response.body().getUrl());
                        repository.sendMessage(getApplication(), wapi);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResAWSUpload> call, @NonNull Throwable t) {
                    showProgress.setValue(false);
                }
            });
        });
    }

    public void clickPhoto(CustomData customData) {
        setClickedEvent(EVENT_CLICK_PHOTO, customData);
    }

    // A message was written to the room (Firebase): fetch what came after the last one shown;
    // another member's read time (Firebase or the room's LastRead list; the later time stands): the read counts again
    @Override
    public void onAdded(Object object) {
        if (object instanceof ResTopicRealTime) {
            loadMessages(DIRECTION_NEXT, 500, lastTimestamp);
        } else if (object instanceof ResLastRead && !clientId.equals(((ResLastRead) object).getClientId())) {
            readTimes.merge(((ResLastRead) object).getClientId(), ((ResLastRead) object).getLastReadTime(), Math::max);
            appendMessages(Collections.emptyList());
        }
    }

    @Override
    public void onChanged(Object object) {
        onAdded(object);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        repository.removeFirebaseReference();
    }

    public MutableLiveData<String> getInputMessage() {
        return inputMessage;
    }

    public MutableLiveData<Boolean> getShowServiceHoursWarning() {
        return showServiceHoursWarning;
    }

    public MutableLiveData<List<Message>> getMessageList() {
        return messageList;
    }

    public MutableLiveData<ResTopicInfo> getChatInfo() {
        return chatInfo;
    }

    public MutableLiveData<List<Greeting>> getGreetingList() {
        return greetingList;
    }
}
