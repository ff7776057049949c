/*
 * Models a response whose data object has two lists, comList and hotList, both of the nested
 * Question type. The getters hand back the stored instances, and an unset list stays null.
 */
package com.zendenor.xuehu.model.response;

import com.zendenor.xuehu.model.Message;

import java.util.List;

public class QuestionResponseEntity extends BaseResponseEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data{
        private List<Question> comList;
        private List<Question> hotList;

        public List<Question> getComList() {
            return comList;
        }

        public void setComList(List<Question> comList) {
            this.comList = comList;
        }

        public List<Question> getHotList() {
            return hotList;
        }

        public void setHotList(List<Question> hotList) {
            this.hotList = hotList;
        }

        /**
         * Adds nothing to Message, so a Question holds exactly Message's fields. Any Message code
         * accepts it, since it is a subclass.
         */
        public static class Question extends Message{
        }
    }
}
