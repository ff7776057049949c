/*
 * Declares the live-room GET endpoints: topic info, entering a room, sending messages, paging
 * broadcast and chat messages, and handling questions and answers. It also covers setting the
 * broadcast state and reporting a failed HX login. Several methods share one path and differ only
 * in the query parameters they send, so the server tells them apart by those parameters, such as
 * msgType. Every value, including sizes and durations, is passed as a String.
 */
package com.zendenor.xuehu.netinterface.retrofit;

import com.zendenor.xuehu.model.response.BaseResponseEntity;
import com.zendenor.xuehu.model.response.EnterRoomResponseEntity;
import com.zendenor.xuehu.model.response.MessageResponseEntity;
import com.zendenor.xuehu.model.response.SendMessageResponseEntity;
import com.zendenor.xuehu.model.response.TopicInfoResponseEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface LiveRoomService {

    /**
     * Fetches the topic's details by topicId alone.
     */
    @GET("room")
    Call<TopicInfoResponseEntity> getTopicInfo(@Query("topicId") String topicId);

    /**
     * Sends the device id, a pwd and a showId with the topicId. Retrofit leaves out any argument
     * given as null.
     */
    @GET("room/enter")
    Call<EnterRoomResponseEntity> enterRoom(@Query("topicId") String topicId,
                                            @Query("deviceId") String deviceId,
                                            @Query("pwd") String pwd,
                                            @Query("showId") String showId);

    /**
     * Text variant of room/msg_sent: the content goes in msg, and the caller chooses msgChannel
     * and msgType.
     */
    @GET("room/msg_sent")
    Call<SendMessageResponseEntity> sendTextMessage(@Query("topicId") String topicId,
                                                    @Query("showId") String showId,
                                                    @Query("msgChannel") String msgChannel,
                                                    @Query("msgType") String msgType,
                                                    @Query("msg") String msg);

    /**
     * Picture variant of the same path. Instead of msg it sends srcurl, ext, width and height,
     * with the dimensions as strings.
     */
    @GET("room/msg_sent")
    Call<SendMessageResponseEntity> sendPictureMessage(@Query("topicId") String topicId,
                                                       @Query("showId") String showId,
                                                       @Query("msgChannel") String msgChannel,
                                                       @Query("msgType") String msgType,
                                                       @Query("srcurl") String srcurl,
                                                       @Query("ext") String ext,
                                                       @Query("width") String width,
                                                       @Query("height") String height);

    /**
     * Voice variant of the same path, sending srcurl and a duration instead of msg.
     */
    @GET("room/msg_sent")
    Call<SendMessageResponseEntity> sendVoiceMessage(@Query("topicId") String topicId,
                                                     @Query("showId") String showId,
                                                     @Query("msgChannel") String msgChannel,
                                                     @Query("msgType") String msgType,
                                                     @Query("srcurl") String srcurl,
                                                     @Query("duration") String duration);

    /**
     * Pages a topic's broadcast messages, passing roll, msgId and pageSize through as the caller
     * gives them.
     */
    @GET("room/page")
    Call<MessageResponseEntity> getBroadcastMessage(@Query("topicId") String topicId,
                                                    @Query("roll") String roll,
                                                    @Query("msgId") String msgId,
                                                    @Query("pageSize") String pageSize);

    /**
     * Uses the same paging parameters as getBroadcastMessage on room/chat_page, with showId added.
     */
    @GET("room/chat_page")
    Call<MessageResponseEntity> getChattingMessage(@Query("topicId") String topicId,
                                                   @Query("roll") String roll,
                                                   @Query("showId") String showId,
                                                   @Query("msgId") String msgId,
                                                   @Query("pageSize") String pageSize);

    /**
     * Sends the source message, its id and its sender's name to room/question_trans together with
     * a targetGuestId.
     */
    @GET("room/question_trans")
    Call<BaseResponseEntity> fowardQuestion(@Query("topicId") String topicId,
                                            @Query("msgType") String msgType,
                                            @Query("sourceMsg") String sourceMsg,
                                            @Query("sourceMsgId") String sourceMsgId,
                                            @Query("sourceUserName") String sourceUserName,
                                            @Query("targetGuestId") String targetGuestId);

    /**
     * Sends the questionId within the topic to room/question_focus.
     */
    @GET("room/question_focus")
    Call<BaseResponseEntity> followQuestion(@Query("topicId") String topicId,
                                            @Query("questionId") String questionId);

    /**
     * Text answer on room/question_answer. The audio and image variants below share this path and
     * the topicId, questionId, msgType and answerChannel parameters, differing only in their
     * payload fields.
     */
    @GET("room/question_answer")
    Call<SendMessageResponseEntity> textAnswerQuestion(@Query("topicId") String topicId,
                                                       @Query("questionId") String questionId,
                                                       @Query("msgType") String msgType,
                                                       @Query("answerChannel") String answerChannel,
                                                       @Query("msg") String msg);

    /**
     * The audio answer's payload is srcurl plus duration.
     */
    @GET("room/question_answer")
    Call<SendMessageResponseEntity> audioAnswerQuestion(@Query("topicId") String topicId,
                                                        @Query("questionId") String questionId,
                                                        @Query("msgType") String msgType,
                                                        @Query("answerChannel") String answerChannel,
                                                        @Query("srcurl") String srcurl,
                                                        @Query("duration") String duration);

    /**
     * The image answer's payload is srcurl, ext, width and height, the same fields a picture
     * message sends.
     */
    @GET("room/question_answer")
    Call<SendMessageResponseEntity> imageAnswerQuestion(@Query("topicId") String topicId,
                                                        @Query("questionId") String questionId,
                                                        @Query("msgType") String msgType,
                                                        @Query("answerChannel") String answerChannel,
                                                        @Query("srcurl") String srcurl,
                                                        @Query("ext") String ext,
                                                        @Query("width") String width,
                                                        @Query("height") String height);

    /**
     * Sends a state for the message identified by sourceMsgId to room/live_answer.
     */
    @GET("room/live_answer")
    Call<BaseResponseEntity> finishAnswerQuestion(@Query("topicId") String topicId,
                                                  @Query("sourceMsgId") String sourceMsgId,
                                                  @Query("state") String state);

    /**
     * The Java parameter is named status, but it is sent under the query key state.
     */
    @GET("room/update_state")
    Call<BaseResponseEntity> setBroadcastStatu(@Query("topicId") String topicId,
                                               @Query("state") String status);

    /**
     * Reports to the server the hxName, hxResultCode and hxMsg the caller got for the topic.
     */
    @GET("room/hx_login_failed")
    Call<BaseResponseEntity> HXLoginFaild(@Query("topicId") String topicId,
                                          @Query("hxName") String hxName,
                                          @Query("hxResultCode") String hxResultCode,
                                          @Query("hxMsg") String hxMsg);
}
