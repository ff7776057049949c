/*
 * Binds a sectioned list of questions for a live room: section headers show a hot or latest icon,
 * and each question row shows the asker's avatar, name, role, answered badge, question text,
 * follow count and answer count. Follow handling is handed to QuestionFollowSetter, which changes
 * the bound question and a local database. Tapping a row first tries to dismiss the soft keyboard
 * and opens AnswerActivity only when no keyboard was dismissed. Users with forwarding authority
 * get a button on unanswered questions that opens a guest picker and forwards the question to the
 * chosen guest through LiveRoomAPI. The context must be an Activity, since keyboard handling casts
 * it.
 */
package com.zendenor.xuehu.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendenor.xuehu.R;
import com.zendenor.xuehu.imageloader.ImageLoaderHelp;
import com.zendenor.xuehu.model.Constant;
import com.zendenor.xuehu.model.IntentKey;
import com.zendenor.xuehu.model.LiveRoomAuthority;
import com.zendenor.xuehu.model.MessageType;
import com.zendenor.xuehu.model.QuestionSection;
import com.zendenor.xuehu.model.StateException;
import com.zendenor.xuehu.model.UserPermission;
import com.zendenor.xuehu.model.response.BaseResponseEntity;
import com.zendenor.xuehu.model.response.QuestionResponseEntity;
import com.zendenor.xuehu.model.response.TopicInfoResponseEntity;
import com.zendenor.xuehu.netinterface.LiveRoomAPI;
import com.zendenor.xuehu.netinterface.retrofit.BaseCallBack;
import com.zendenor.xuehu.ui.activity.AnswerActivity;
import com.zendenor.xuehu.ui.widget.RadioDialog;
import com.zendenor.xuehu.utils.LogHelp;
import com.zendenor.xuehu.utils.SPHelp;
import com.zendenor.xuehu.viewmodel.QuestionVM;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class QuestionAdapter extends BaseSectionQuickAdapter<QuestionVM> {

    /**
     * The context argument is not passed to the superclass; rows use the library-provided
     * mContext.
     */
    public QuestionAdapter(Context context,int layoutResId, int sectionHeadResId, List<QuestionVM> data) {
        super(layoutResId,sectionHeadResId,data);
    }


    @Override
    protected void convertHead(BaseViewHolder baseViewHolder, QuestionVM questionEntity) {
        if(questionEntity != null){
            // Only a header equal to the hot section value gets the hot icon; any other header,
            // null included, falls to the latest-questions icon.
            if(QuestionSection.Hot.getValue().equals(questionEntity.header)){
                baseViewHolder.setImageResource(R.id.ivSection,R.drawable.icon_rementiwen);
            }else{
                baseViewHolder.setImageResource(R.id.ivSection,R.drawable.icon_zuixintiwen);
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, QuestionVM questionEntity) {
        if(questionEntity != null){
            // Items whose payload is not a Question are skipped, so a recycled row keeps whatever
            // it showed before.
            if(questionEntity.t instanceof QuestionResponseEntity.Data.Question){
                final QuestionResponseEntity.Data.Question question = (QuestionResponseEntity.Data.Question) questionEntity.t;
                //提问者头像
                ImageView ivQuestionPic = baseViewHolder.getView(R.id.ivQuestionPic);
                ImageLoaderHelp.getInstance().loadQuestionHeadPic(mContext, question.getHeadUrl(), ivQuestionPic);
                //问题用户名
                baseViewHolder.setText(R.id.tvQuestionUserName,question.getUserName());
                //用户身份
                baseViewHolder.setText(R.id.tvQuestionUserShow,question.getShowName());
                //是否已回复
                boolean bAnswer = question.getIsAnswer() == 0 ? false : true;
                baseViewHolder.setVisible(R.id.tvQuestionState,bAnswer);
                //用户转发问题按钮
                ImageView ivFowardQustion = baseViewHolder.getView(R.id.ivFowardQustion);
                setForwardQuestion(ivFowardQustion,bAnswer,question);
                //问题内容
                baseViewHolder.setText(R.id.tvQuestion,question.getMsg());
                //问题点赞数
                TextView tvQuestionLike = baseViewHolder.getView(R.id.tvQuestionLike);
                // Shares this question object with QuestionFollowSetter, which raises its follow
                // count in place after a successful follow, so later rebinds show the new number.
                QuestionFollowSetter.init(tvQuestionLike,question);
                //回复数
                baseViewHolder.setText(R.id.tvQuestionReview,""+question.getAnswerCount());
                // The listener is replaced on every bind so it captures the current row's question
                // rather than one from a recycled row.
                baseViewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        InputMethodManager inputMethodManager =
                                (InputMethodManager) mContext.getSystemService(Activity.INPUT_METHOD_SERVICE);
                        // If a keyboard was open and got hidden, this tap only dismisses it; a
                        // second tap opens the answer screen.
                        boolean bShowSoftKeyboard = hideSoftKeyboard(inputMethodManager);
                        if(!bShowSoftKeyboard){
                            Intent intent = new Intent(mContext, AnswerActivity.class);
                            // The whole question travels as an extra under
                            // IntentKey.questionEntity for AnswerActivity to read.
                            intent.putExtra(IntentKey.questionEntity, question);
                            mContext.startActivity(intent);
                        }
                    }
                });
            }
        }
    }

    /**
     * Shows the forward button only for unanswered questions when the current user holds
     * questionTrans authority, checked by that enum's ordinal; otherwise the button is GONE and
     * cannot be tapped, though its listener is still set.
     */
    private void setForwardQuestion(ImageView ivFowardQustion,boolean bAnswer, final QuestionResponseEntity.Data.Question question) {
        if(!bAnswer  && LiveRoomAPI.checkAuthority(LiveRoomAuthority.questionTrans.ordinal())){
            ivFowardQustion.setVisibility(View.VISIBLE);
        }else{
            ivFowardQustion.setVisibility(View.GONE);
        }
        ivFowardQustion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The guest list is read at click time, not at bind time, so guests loaded after
                // the row was drawn are included; a null or empty list makes the tap do nothing.
                final List<TopicInfoResponseEntity.TopicInfo.Guest> list = LiveRoomAPI.getGuestList();
                if(list != null && list.size() > 0){
                    //构建RadioDialog的实体数据
                    List<RadioDialog.RadioDialogEntity> data = new ArrayList<RadioDialog.RadioDialogEntity>();
                    for(TopicInfoResponseEntity.TopicInfo.Guest guest : list){
                        // Only guests whose group id equals the share permission value are
                        // offered; if none match, the dialog still opens with no options.
                        if(guest.getGroupId() == UserPermission.share.getValue()){
                            RadioDialog.RadioDialogEntity entity = new RadioDialog.RadioDialogEntity(guest.getUserName(),guest.getUserId());
                            data.add(entity);
                        }
                    }
                    //构建RadioDialog
                    final RadioDialog dialog = new RadioDialog(mContext).builder()
                            .setTitle("请选择嘉宾回答问题")
                            .setData(data)
                            .setCancelable(true);
                    dialog.setPositiveButton("", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int userId = dialog.getSelectedId();
                            // A negative id means no guest was picked, so a hint toast is shown
                            // and nothing is sent.
                            if(userId >= 0){
                                String sUserId = String.valueOf(userId);
                                // The topic id is read from shared preferences under
                                // Constant.SP.topicId, so it reflects whatever room is stored
                                // there when the button is pressed.
                                String topicId = SPHelp.getInstance().getString(Constant.SP.topicId);
                                // All request fields are sent as strings: the message type is the
                                // textMessage ordinal, and the ids are stringified, e.g. msgId 42
                                // becomes "42".
                                String type = ""+ MessageType.textMessage.ordinal();
                                LiveRoomAPI.fowardQuestion(topicId, type, question.getMsg(),
                                        ""+question.getMsgId(), question.getUserName(),
                                        sUserId, new BaseCallBack<BaseResponseEntity>() {
                                            @Override
                                            public void onSuccess(Response<BaseResponseEntity> response) {
                                                // The toast names the guest selected in the dialog
                                                // at the moment the response arrives.
                                                String caption = String.format("已请分享嘉宾：%s 回答问题",dialog.getSelectedText());
                                                Toast.makeText(mContext,caption,Toast.LENGTH_SHORT).show();
                                            }
                                            @Override
                                            public void onFailure(StateException e) {
                                                LogHelp.d("lyg","转发问题失败");
                                                String caption = "请老师回答问题失败";
                                                // The exception message is appended after a colon
                                                // only when present; otherwise the plain failure
                                                // caption is shown.
                                                if(e != null && !TextUtils.isEmpty(e.getMessage())){
                                                    caption = caption.concat(String.format("：%s",e.getMessage()));
                                                }
                                                Toast.makeText(mContext,caption,Toast.LENGTH_SHORT).show();
                                            }
                                        });
                            }else{
                                Toast.makeText(mContext,"请选择嘉宾",Toast.LENGTH_SHORT).show();
                            }
                        }
                    }).setNegativeButton("",null);
                    dialog.show();
                }
            }
        });
    }

    /**
     * Returns true only when a keyboard hide request was made and reported success; a window whose
     * soft input mode is exactly SOFT_INPUT_STATE_HIDDEN, or one with no focused view, returns
     * false without asking. The casts mean mContext must be an Activity.
     */
    private boolean hideSoftKeyboard(InputMethodManager inputMethodManager){
        if(((Activity)mContext).getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN){
            if(((Activity)mContext).getCurrentFocus() != null){
                return inputMethodManager.hideSoftInputFromWindow(
                        ((Activity) mContext).getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return false;
    }
}
