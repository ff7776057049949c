// Replacement for the Hyphenate IM SDK: a joined chat room.
package com.hyphenate.chat;

public class EMChatRoom {

    private final String id;

    EMChatRoom(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
