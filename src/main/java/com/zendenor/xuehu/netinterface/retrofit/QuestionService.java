/*
 * Declares the paged question queries for a live room: the list of questions in a topic, and the
 * answers to one question. Both take roll, msgId and pageSize as strings and pass them through
 * unchanged.
 */
package com.zendenor.xuehu.netinterface.retrofit;

import com.zendenor.xuehu.model.response.AnswerResponseEntity;
import com.zendenor.xuehu.model.response.QuestionResponseEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface QuestionService {

    /**
     * Pages the topic's questions on room/question_page.
     */
    @GET("room/question_page")
    Call<QuestionResponseEntity> getQuestionList(@Query("topicId") String topicId,
                                                 @Query("roll") String roll,
                                                 @Query("msgId") String msgId,
                                                 @Query("pageSize") String pageSize);

    /**
     * Adds questionId to the same paging parameters, targeting room/question_detail_page.
     */
    @GET("room/question_detail_page")
    Call<AnswerResponseEntity> getAnswerList(@Query("topicId") String topicId,
                                             @Query("questionId") String questionId,
                                             @Query("roll") String roll,
                                             @Query("msgId") String msgId,
                                             @Query("pageSize") String pageSize);

}
