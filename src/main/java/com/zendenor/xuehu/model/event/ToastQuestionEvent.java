package com.zendenor.xuehu.model.event;

/**
 * Event for a question forwarded to the guest: question text, forward id and original question id.
 */
public class ToastQuestionEvent {
    /**
     * This class does not extend BaseEvent, so it has no targetClass. Fields are filled through
     * setters and stay null until set.
     */
    private String question;
    private String questionId;
    private String sourceMsgId;

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getSourceMsgId() {
        return sourceMsgId;
    }

    public void setSourceMsgId(String sourceMsgId) {
        this.sourceMsgId = sourceMsgId;
    }
}
