/*
 * Converts server message results into local Message records, and tracks in process-wide static
 * flags whether the message-list screen or the chat screen is currently shown. parseMessage maps
 * each ResMessage through obtain, which copies the fields and marks whether the sender is the
 * local client. Screens call connect when they appear and disconnect when they leave, passing one
 * of the TYPE_ constants. isShowNotify then reports true only while neither screen is marked
 * shown.
 */
package com.android.yungching.im.controller;

import com.android.yungching.im.model.gson.result.ResMessage;
import com.android.yungching.im.model.orm.Message;

import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

public class IMManager {

    private static IMManager mInstance;

    public static final int TYPE_MY_MESSAGE = 0;
    public static final int TYPE_CHAT_ACTIVITY = 1;

    /**
     * These flags are static, so every reference to the manager sees the same two values.
     */
    private static boolean isMyMessageShow;
    private static boolean isChatShow;

    public static IMManager getInstance() {
        if (mInstance == null) {
            mInstance = new IMManager();
        }

        return mInstance;
    }

    public static Message obtain() {
        return new Message();
    }

    /**
     * A null list yields an empty list, and a null element yields a blank Message from obtain().
     */
    public static List<Message> parseMessage(String clientId, List<ResMessage> resMessages) {
        List<Message> messages = new LinkedList<>();
        if (resMessages != null) {
            for (ResMessage message : resMessages) {
                messages.add(IMManager.obtain(clientId, message));
            }
        }

        return messages;
    }

    public static Message obtain(String clientId, ResMessage resMessage) {
        if (resMessage != null) {
            Message message = new Message();
            message.setMessageId(resMessage.getMessageId());
            message.setTopicId(resMessage.getTopicId());
            message.setMessageType(resMessage.getMessageType());
            message.setUserName(resMessage.getUserName());
            message.setUserPhotoURL(resMessage.getUserPhotoURL());
            message.setClientId(resMessage.getClientId());
            message.setContent(resMessage.getContent());
            message.setTimestamp(resMessage.getTimestamp());
            message.setCustomData(resMessage.getCustomData());
            // For message type 2 with custom data, a width and height suffix with {0} and {1}
            // placeholders is appended to its Url. For example, "a?x=1" becomes
            // "a?x=1&width={0}&height={1}".
            if (resMessage.getMessageType() == 2 && resMessage.getCustomData() != null) {
                resMessage.getCustomData().setUrl(resMessage.getCustomData().getUrl() + "&width={0}&height={1}");
            }
            // Objects.equals tolerates null, so a null clientId matches only a message whose
            // client id is also null.
            message.setMine(Objects.equals(clientId, resMessage.getClientId()));
            return message;
        }
        return IMManager.obtain();
    }

    public void connect(int screenType) {
        // Values other than the two TYPE_ constants leave both flags unchanged.
        switch (screenType) {
            case TYPE_MY_MESSAGE:
                isMyMessageShow = true;
                break;
            case TYPE_CHAT_ACTIVITY:
                isChatShow = true;
                break;
        }
    }

    public void disconnect(int screenType) {
        switch (screenType) {
            case TYPE_MY_MESSAGE:
                isMyMessageShow = false;
                break;
            case TYPE_CHAT_ACTIVITY:
                isChatShow = false;
                break;
        }
    }

    public boolean isShowNotify() {
        return !isChatShow && !isMyMessageShow;
    }
}
