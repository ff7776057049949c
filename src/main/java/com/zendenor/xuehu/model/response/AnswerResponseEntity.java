/*
 * Models a response whose data object holds two Message lists, comList and guestanswerList, beside
 * whatever BaseResponseEntity declares.
 */
package com.zendenor.xuehu.model.response;

import com.zendenor.xuehu.model.Message;

import java.util.List;

public class AnswerResponseEntity extends BaseResponseEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * The getters return the stored list instances directly, so a caller's changes show up here. A
     * list that is never assigned stays null, so check before iterating.
     */
    public static class Data{
        private List<Message> comList;
        private List<Message> guestanswerList;

        public List<Message> getComList() {
            return comList;
        }

        public void setComList(List<Message> comList) {
            this.comList = comList;
        }

        public List<Message> getGuestanswerList() {
            return guestanswerList;
        }

        public void setGuestanswerList(List<Message> guestanswerList) {
            this.guestanswerList = guestanswerList;
        }
    }
}
