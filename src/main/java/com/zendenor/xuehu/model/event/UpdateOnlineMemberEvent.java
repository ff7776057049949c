package com.zendenor.xuehu.model.event;

/**
 * Event carrying the online member count text of the live room.
 */
public class UpdateOnlineMemberEvent {
    /**
     * The count is kept as text, so nothing is parsed here.
     */
    private String number;

    public UpdateOnlineMemberEvent(String number) {
        this.number = number;
    }

    public String getNumber() {
        return number;
    }
}
