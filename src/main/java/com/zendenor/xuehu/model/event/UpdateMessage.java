package com.zendenor.xuehu.model.event;

import com.zendenor.xuehu.model.Message;

/**
 * Event posted after a send finished, so the list can refresh the row of this message.
 */
public class UpdateMessage {
    /**
     * Holds the Message by reference, so it shows the message's state after the send.
     */
    private Message message;

    public UpdateMessage(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }
}
