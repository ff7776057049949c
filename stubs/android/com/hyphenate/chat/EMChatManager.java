// Replacement for the Hyphenate IM SDK: the message listeners of the client.
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.List;

public class EMChatManager {

    private final List<EMMessageListener> listeners = new ArrayList<>();

    /** Main thread only; a listener added twice is called once. */
    public void addMessageListener(EMMessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Main thread only. */
    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /** Main thread. */
    void deliver(EMMessage message) {
        for (EMMessageListener listener : new ArrayList<>(listeners)) {
            List<EMMessage> messages = new ArrayList<>();
            messages.add(message);
            listener.onMessageReceived(messages);
        }
    }
}
