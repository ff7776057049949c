/*
 * Binds a follow counter to a question row and lets the user follow it once. A local
 * FollowedQuestion record keyed by the message id marks questions already followed and selects the
 * filled or empty icon. A follow is sent to LiveRoomAPI only when no record exists; on success the
 * record is saved, the icon switches and the count on the message object rises by one. There is no
 * unfollow path, and a failed request leaves the view and database unchanged.
 */
package com.zendenor.xuehu.adapter;

import android.view.View;
import android.widget.TextView;

import com.zendenor.xuehu.R;
import com.zendenor.xuehu.model.Constant;
import com.zendenor.xuehu.model.FollowedQuestion;
import com.zendenor.xuehu.model.Message;
import com.zendenor.xuehu.model.StateException;
import com.zendenor.xuehu.model.response.BaseResponseEntity;
import com.zendenor.xuehu.netinterface.LiveRoomAPI;
import com.zendenor.xuehu.netinterface.retrofit.BaseCallBack;
import com.zendenor.xuehu.utils.DBHelp;
import com.zendenor.xuehu.utils.SPHelp;

import retrofit2.Response;

public class QuestionFollowSetter {

    public static void init(final TextView tvQuestionLike,final Message message){
        tvQuestionLike.setText(""+message.getFocusCount());
        //本地是否已记录关注
        final FollowedQuestion followedQuestion = DBHelp.getInstance().findById(FollowedQuestion.class,message.getMsgId());
        if(followedQuestion != null){
            tvQuestionLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_dianzan2,0,0,0);
        }else{
            tvQuestionLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_dianzan,0,0,0);
        }
        tvQuestionLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Looked up again on click because the question may have been followed since the
                // row was bound; an existing record makes the tap do nothing, so once a follow has
                // succeeded repeat taps send nothing.
                FollowedQuestion followedQuestion = DBHelp.getInstance().findById(FollowedQuestion.class,message.getMsgId());
                if(followedQuestion == null){
                    String topicId = SPHelp.getInstance().getString(Constant.SP.topicId);
                    LiveRoomAPI.followQuestion(topicId, "" + message.getMsgId(), new BaseCallBack<BaseResponseEntity>() {
                        @Override
                        public void onSuccess(Response<BaseResponseEntity> response) {
                            FollowedQuestion question = new FollowedQuestion();
                            question.id = message.getMsgId();
                            DBHelp.getInstance().saveWithoutId(question);
                            tvQuestionLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_dianzan2,0,0,0);
                            //提交成功就加1
                            message.setFocusCount(message.getFocusCount() + 1);
                            tvQuestionLike.setText(""+message.getFocusCount());
                        }

                        @Override
                        public void onFailure(StateException e) {

                        }
                    });
                }
            }
        });
    }
}
