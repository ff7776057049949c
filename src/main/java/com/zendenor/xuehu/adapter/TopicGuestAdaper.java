/*
 * Renders a topic's guest list, showing each guest's avatar, name and title, plus a role tag
 * picked from the guest's group id mapped through UserPermission. The row layout comes from the
 * caller and must contain ivGuestPic, tvGuestName, ivGuestTag and tvGuestInfo.
 */
package com.zendenor.xuehu.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendenor.xuehu.R;
import com.zendenor.xuehu.imageloader.ImageLoaderHelp;
import com.zendenor.xuehu.model.UserPermission;
import com.zendenor.xuehu.model.response.TopicInfoResponseEntity;

import java.util.List;

public class TopicGuestAdaper extends BaseQuickAdapter<TopicInfoResponseEntity.TopicInfo.Guest> {

    public TopicGuestAdaper(Context context, int layoutResId, List<TopicInfoResponseEntity.TopicInfo.Guest> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, TopicInfoResponseEntity.TopicInfo.Guest guest) {
        //图片
        ImageView iv = baseViewHolder.getView(R.id.ivGuestPic);
        ImageLoaderHelp.getInstance().loadTopicInfoGuestHeadPic(mContext,guest.getHeadUrl(),iv);
        //名称
        baseViewHolder.setText(R.id.tvGuestName,guest.getUserName());
        //标识
        switch (UserPermission.fromValue(guest.getGroupId())){
            case present://主持人
                baseViewHolder.setImageResource(R.id.ivGuestTag,R.drawable.icon_dzhuchiren);
                break;
            case conversation://对话嘉宾
                baseViewHolder.setImageResource(R.id.ivGuestTag, R.drawable.icon_duihuajiabind);
                break;
            default:
                baseViewHolder.setImageResource(R.id.ivGuestTag, R.drawable.icon_djiabin);
                break;
        }
        //备注
        baseViewHolder.setText(R.id.tvGuestInfo,guest.getTitle());
    }
}
