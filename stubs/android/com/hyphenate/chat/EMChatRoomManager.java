// Replacement for the Hyphenate IM SDK: joining chat rooms of the in-process server (EMChatServer).
package com.hyphenate.chat;

import com.hyphenate.EMChatRoomChangeListener;
import com.hyphenate.EMValueCallBack;

import java.util.HashSet;
import java.util.Set;

public class EMChatRoomManager {

    /** Rooms joined by the logged-in user; main thread only. */
    final Set<String> joined = new HashSet<>();

    /** The server never destroys rooms nor has other members, so no change ever reaches a listener. */
    public void addChatRoomChangeListener(EMChatRoomChangeListener listener) {
    }

    public void removeChatRoomChangeListener(EMChatRoomChangeListener listener) {
    }

    /** Fails for a room the server does not have; the callback runs on the main thread. */
    public void joinChatRoom(final String roomId, final EMValueCallBack<EMChatRoom> callBack) {
        EMChatServer.post(new Runnable() {
            @Override
            public void run() {
                if (EMChatServer.getInstance().hasRoom(roomId)) {
                    joined.add(roomId);
                    callBack.onSuccess(new EMChatRoom(roomId));
                } else {
                    callBack.onError(EMChatServer.ERROR_ROOM, "chat room not found: " + roomId);
                }
            }
        });
    }
}
