// Replacement for the Hyphenate IM server: accounts, chat rooms, and delivery of room messages
// to the in-process EMClient on the main thread. Used by the backend replacement and tests.
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class EMChatServer {

    static final int ERROR_LOGIN = 202;
    static final int ERROR_ROOM = 600;

    private static final EMChatServer instance = new EMChatServer();

    private final Map<String, String> users = new HashMap<>();
    private final Set<String> rooms = new HashSet<>();

    public static EMChatServer getInstance() {
        return instance;
    }

    public synchronized void register(String user, String pwd) {
        users.put(user, pwd);
    }

    public synchronized void createChatRoom(String roomId) {
        rooms.add(roomId);
    }

    /** A text message (body = content) for the client if it is logged in and in the room. */
    public void sendToChatRoom(final String roomId, String from, String content) {
        final EMMessage message = new EMMessage(from, content);
        post(new Runnable() {
            @Override
            public void run() {
                EMClient.getInstance().deliver(roomId, message);
            }
        });
    }

    /** Forgets accounts and rooms and logs the client out, dropping its listeners. */
    public synchronized void reset() {
        users.clear();
        rooms.clear();
        EMClient.reset();
    }

    synchronized boolean checkPassword(String user, String pwd) {
        return pwd != null && pwd.equals(users.get(user));
    }

    synchronized boolean hasRoom(String roomId) {
        return rooms.contains(roomId);
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
