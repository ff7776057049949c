/*
 * Enters the live room of a topic. checkinRoom shows the loading view and sends enterRoom the
 * device IMEI, the password and the show id, or "0" when no show was given. On success the
 * callback stores the online count, saves the question list and logs in to the chat server through
 * HXAPI. A successful login saves the room data, the topic id and the show id and opens
 * LiveRoomActivity; a failed login shows a toast and reports the error. Error result codes from
 * the server go to onHandleException, which may open the course link, show a toast, or offer to
 * ask for the password again through inputPassword, which loops back into checkinRoom.
 */
package com.zendenor.xuehu.business;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.zendenor.xuehu.App;
import com.zendenor.xuehu.model.Constant;
import com.zendenor.xuehu.model.IntentKey;
import com.zendenor.xuehu.model.StateException;
import com.zendenor.xuehu.model.response.BaseResponseEntity;
import com.zendenor.xuehu.model.response.EnterRoomResponseEntity;
import com.zendenor.xuehu.model.response.TopicInfoResponseEntity;
import com.zendenor.xuehu.netinterface.HXAPI;
import com.zendenor.xuehu.netinterface.LiveRoomAPI;
import com.zendenor.xuehu.netinterface.QuestionAPI;
import com.zendenor.xuehu.netinterface.retrofit.BaseCallBack;
import com.zendenor.xuehu.ui.activity.LiveRoomActivity;
import com.zendenor.xuehu.ui.widget.AlertDialog;
import com.zendenor.xuehu.ui.widget.LoadProgressView;
import com.zendenor.xuehu.ui.widget.TopicShowPasswordDialog;
import com.zendenor.xuehu.utils.ActivityHelp;
import com.zendenor.xuehu.utils.DeviceHelp;
import com.zendenor.xuehu.utils.SPHelp;

import retrofit2.Response;

public class EnterRoomBus {

    /**
     * One callback serves every enter request made by this object.
     */
    private EnterRoomCallback callback = new EnterRoomCallback();

    private Activity activity;
    private String topicId;
    /**
     * May be null at construction. checkinRoom replaces null with an empty Show, so the later
     * steps can read it.
     */
    private TopicInfoResponseEntity.Show show;

    public EnterRoomBus(Activity activity, String topicId, TopicInfoResponseEntity.Show show){
        this.activity = activity;
        this.topicId = topicId;
        this.show = show;
    }

    /**
     * Reads the show's name, so show must already be set. Retries from the password-error dialog
     * meet this, because checkinRoom has run by then.
     */
    public void inputPassword(){
        TopicShowPasswordDialog dialog = new TopicShowPasswordDialog(activity).builder();
        dialog.setShowName(show.getName());
        dialog.setInputCompleteListener(new TopicShowPasswordDialog.InputCompleteListener() {
            @Override
            public void onComplete(String password) {
                checkinRoom(password);
            }
        });
        dialog.show();
    }

    public void checkinRoom(String password){
        if(show != null){
            LoadProgressView.getInstance().showLoad(activity);
            LiveRoomAPI.enterRoom(topicId, DeviceHelp.getIMEI(App.getApplication()), password, show.getShowId()+"", callback);
        }else{
            // The empty Show is kept, so toRoomActivity and onHandleException read its values
            // later.
            show = new TopicInfoResponseEntity.Show();

            LoadProgressView.getInstance().showLoad(activity);
            LiveRoomAPI.enterRoom(topicId, DeviceHelp.getIMEI(App.getApplication()), password, "0", callback);
        }
    }

    /**
     * The topic and show ids are saved to preferences before the room opens. openBarrage travels
     * as a string extra.
     */
    private void toRoomActivity(int openBarrage){
        SPHelp.getInstance().put(Constant.SP.topicId, topicId);
        SPHelp.getInstance().put(Constant.SP.showId, show.getShowId()+"");

        Intent intent = new Intent(activity, LiveRoomActivity.class);
        intent.putExtra(IntentKey.openBarrage, String.valueOf(openBarrage));
        activity.startActivity(intent);
    }

    public class EnterRoomCallback extends BaseCallBack<EnterRoomResponseEntity> {

        @Override
        public void onSuccess(Response<EnterRoomResponseEntity> response) {
            LoadProgressView.getInstance().cancelLoad();

            final EnterRoomResponseEntity.Data data = response.body().getData();

            SPHelp.getInstance().put(Constant.SP.onlineCount, data.getOnlineCount());

            final int openBarrage = data.getOpenBarrage();

            //保存问题列表
            QuestionAPI.saveTransQuestionList(data.getTransList());

            // The room user is saved and the room opened only after the chat login succeeds. A
            // chat error leaves the user on the current screen.
            HXAPI.loginHX(data.getHxName(), data.getHxPwd(), activity, new HXAPI.HXLoginListener() {
                @Override
                public void onSuccess() {
                    SPHelp.getInstance().saveDao(Constant.SP.roomUser, data);

                    toRoomActivity(openBarrage);
                }

                @Override
                public void onError(int errorCode, String s) {
                    Toast.makeText(activity, "登录聊天服务器失败！请重新验证", Toast.LENGTH_SHORT).show();
                    // The login error is reported with its code and message, and both results of
                    // that report are ignored.
                    LiveRoomAPI.HXLoginFaild(topicId, data.getHxName(), errorCode+"", s, new BaseCallBack<BaseResponseEntity>() {
                        @Override
                        public void onSuccess(Response<BaseResponseEntity> response) {}
                        @Override
                        public void onFailure(StateException exception) {}
                    });
                }
            });
        }

        /**
         * Every failure ends here, after onHandleException for a result code of the server (sent
         * with an HTTP 2xx status), so the loading view is hidden here for all of them. A network
         * or HTTP failure has not been told to the user yet, so it gets the toast.
         */
        @Override
        public void onFailure(StateException exception) {
            LoadProgressView.getInstance().cancelLoad();
            if (exception.getCode() < 200 || exception.getCode() >= 300) {
                Toast.makeText(activity, "进入直播间失败，请重新进入", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onHandleException(Response<EnterRoomResponseEntity> response) {
            // Each result is compared as a string with a code constant turned into text. Anything
            // that matches none of them counts as a password or entry failure.
            EnterRoomResponseEntity body = response.body();
            if(("" + Constant.Code.BuyCourse).equals(body.getResult())){
                // Without data there is no link, so this case shows nothing.
                if(body.getData() != null) {
                    ActivityHelp.showWebActivity(activity, body.getData().getCourseLink(), "");
                }
            }else if(("" + Constant.Code.TooManyErrors).equals(body.getResult())){ // 密码多次输入错误
                Toast.makeText(activity, "密码输入错误次数较多，不能进入", Toast.LENGTH_SHORT).show();
            }else if(("" + Constant.Code.MaxMember).equals(body.getResult())) { // 直播间满员
                Toast.makeText(activity, "直播间已满员，不能进入", Toast.LENGTH_SHORT).show();
            }else{
                // The loading view is hidden before the dialog; onFailure hides it after the other
                // branches.
                LoadProgressView.getInstance().cancelLoad();
                // For a password-protected show, confirming the dialog reopens the password
                // dialog, and cancelling just closes it. Otherwise only a toast is shown.
                if(show.getIsPwd() != 0){
                    new AlertDialog(activity).builder()
                            .setMsg("密码输入错误，请重新输入！")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    inputPassword();
                                }
                            }).show();
                }else{
                    Toast.makeText(activity, "进入直播间失败，请重新进入" , Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
