/*
 * Fetches question and answer pages for a topic, and keeps a list of messages locally under
 * Constant.SP.transList. The two list requests forward their paging arguments unchanged and report
 * through the caller's Callback. The save and get methods use the same key and the same generic
 * type, so a saved list is read back as List<Message>.
 */
package com.zendenor.xuehu.netinterface;

import com.google.gson.reflect.TypeToken;
import com.zendenor.xuehu.model.Constant;
import com.zendenor.xuehu.model.Message;
import com.zendenor.xuehu.model.response.AnswerResponseEntity;
import com.zendenor.xuehu.model.response.QuestionResponseEntity;
import com.zendenor.xuehu.netinterface.retrofit.BaseRetrofit;
import com.zendenor.xuehu.netinterface.retrofit.QuestionService;
import com.zendenor.xuehu.utils.SPHelp;

import java.lang.reflect.Type;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

public class QuestionAPI {

    public static void getQuestionList(String topicId, String roll, String msgId, String pageSize, Callback<QuestionResponseEntity> callback) {

        QuestionService service = BaseRetrofit.getInstance().create(QuestionService.class);
        Call<QuestionResponseEntity> call = service.getQuestionList(topicId, roll, msgId, pageSize);
        call.enqueue(callback);
    }

    public static void getAnswerList(String topicId, String questionId, String roll, String msgId, String pageSize, Callback<AnswerResponseEntity> callback) {

        QuestionService service = BaseRetrofit.getInstance().create(QuestionService.class);
        // Adds questionId to the same paging arguments that getQuestionList uses.
        Call<AnswerResponseEntity> call = service.getAnswerList(topicId, questionId, roll, msgId, pageSize);
        call.enqueue(callback);
    }


    public static void saveTransQuestionList(List<Message> msgList) {

        // The TypeToken carries List<Message> into storage so Gson handles the element type;
        // getTransQuestionList builds the same token to read the list back.
        Type type = new TypeToken<List<Message>>() {
        }.getType();
        SPHelp.getInstance().saveDao(Constant.SP.transList, msgList, type);
    }

    public static List<Message> getTransQuestionList() {

        Type type = new TypeToken<List<Message>>() {
        }.getType();
        return SPHelp.getInstance().getDao(Constant.SP.transList, type);
    }
}
