// Replacement for the Hyphenate IM SDK: the client of the in-process chat server (EMChatServer).
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

public class EMClient {

    private static EMClient instance = new EMClient();

    private final EMChatManager chatManager = new EMChatManager();
    private final EMChatRoomManager chatRoomManager = new EMChatRoomManager();
    /** Logged-in user name, null when logged out; main thread only. */
    String currentUser;

    public static synchronized EMClient getInstance() {
        return instance;
    }

    static synchronized void reset() {
        instance = new EMClient();
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMChatRoomManager chatroomManager() {
        return chatRoomManager;
    }

    /** Succeeds for a registered user and password, also when already logged in; on the main thread. */
    public void login(final String user, final String pwd, final EMCallBack callBack) {
        EMChatServer.post(new Runnable() {
            @Override
            public void run() {
                if (EMChatServer.getInstance().checkPassword(user, pwd)) {
                    if (!user.equals(currentUser)) {
                        chatRoomManager.joined.clear();
                    }
                    currentUser = user;
                    callBack.onSuccess();
                } else {
                    callBack.onError(EMChatServer.ERROR_LOGIN, "invalid user name or password");
                }
            }
        });
    }

    public void logout(boolean unbindToken, final EMCallBack callBack) {
        EMChatServer.post(new Runnable() {
            @Override
            public void run() {
                currentUser = null;
                chatRoomManager.joined.clear();
                callBack.onSuccess();
            }
        });
    }

    /** Main thread: hands a room message to the listeners if this user is in the room. */
    void deliver(String roomId, EMMessage message) {
        // a member's own messages are not sent back to it
        if (currentUser != null && !currentUser.equals(message.getFrom()) && chatRoomManager.joined.contains(roomId)) {
            chatManager.deliver(message);
        }
    }
}
