/*
 * Binds answer rows for a multi-type list. All three answer types inflate one layout. convert
 * fills the shared header (section, avatar, name, time) and then shows only the part for the row's
 * type. Image rows open a one-picture gallery through showPicture. Voice rows hand the message and
 * this row's views to the AnswerVoicePlayer singleton, whose static playMsgId tells convert which
 * recycled row is still playing.
 */
package com.zendenor.xuehu.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendenor.xuehu.R;
import com.zendenor.xuehu.business.AnswerVoicePlayer;
import com.zendenor.xuehu.imageloader.ImageLoaderHelp;
import com.zendenor.xuehu.model.AnswerType;
import com.zendenor.xuehu.model.BitmapDetailEntity;
import com.zendenor.xuehu.model.IntentKey;
import com.zendenor.xuehu.model.Message;
import com.zendenor.xuehu.model.PhotoURLEntity;
import com.zendenor.xuehu.ui.activity.BitmapDetailActivity;
import com.zendenor.xuehu.utils.DateHelp;
import com.zendenor.xuehu.utils.EmojiHelp;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 回答列表：文字、图片、语音三种回答共用 item_answer，按类型显示对应部分；
 * 分组的第一条带分组名（嘉宾回答/最新回答）。
 */
public class AnswerAdapter extends BaseMultiItemQuickAdapter<Message> {

    public AnswerAdapter(Context context, List<Message> data) {
        super(data);
        // Item types are AnswerType ordinals, so Message.getItemType must return one of those
        // ordinals for the row to bind.
        addItemType(AnswerType.text.ordinal(), R.layout.item_answer);
        addItemType(AnswerType.image.ordinal(), R.layout.item_answer);
        addItemType(AnswerType.audio.ordinal(), R.layout.item_answer);
    }

    @Override
    protected void convert(BaseViewHolder holder, final Message message) {
        // Visibility is set on every bind because rows are recycled; a null section name hides the
        // header.
        holder.setVisible(R.id.tvAnswerSection, message.getSectionName() != null);
        holder.setText(R.id.tvAnswerSection, message.getSectionName());
        ImageLoaderHelp.getInstance().loadQuestionHeadPic(mContext, message.getHeadUrl(), (ImageView) holder.getView(R.id.ivAnswerHead));
        holder.setText(R.id.tvAnswerName, message.getUserName());
        // getTime must hold epoch milliseconds as a decimal string; Long.valueOf throws
        // NumberFormatException on null or non-numeric text.
        holder.setText(R.id.tvAnswerTime, DateHelp.getTimestampString(new Date(Long.valueOf(message.getTime()))));

        int type = message.getItemType();
        holder.setVisible(R.id.tvAnswerContent, type == AnswerType.text.ordinal());
        holder.setVisible(R.id.ivAnswerImage, type == AnswerType.image.ordinal());
        holder.setVisible(R.id.layoutAnswerVoice, type == AnswerType.audio.ordinal());
        if (type == AnswerType.text.ordinal()) {
            holder.setText(R.id.tvAnswerContent, EmojiHelp.getSmiledText(mContext, message.getMsg()));
        } else if (type == AnswerType.image.ordinal()) {
            ImageLoaderHelp.getInstance().loadLiveroomPic(mContext, message.getThumburl(), (ImageView) holder.getView(R.id.ivAnswerImage));
            // The listener captures this row's message and is replaced on each rebind. A tap
            // therefore opens the current row's full-size picture (srcurl), while the row itself
            // shows the thumbnail.
            holder.setOnClickListener(R.id.ivAnswerImage, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPicture(message.getSrcurl());
                }
            });
        } else {
            final ImageView ivVoice = holder.getView(R.id.ivAnswerVoice);
            final ImageView ivUnread = holder.getView(R.id.ivAnswerUnread);
            final ProgressBar pbVoice = holder.getView(R.id.pbAnswerVoice);
            final TextView tvHint = holder.getView(R.id.tvAnswerHint);
            // Durations of 0 or less still display as 1", e.g. 0 → 1" and 12 → 12".
            holder.setText(R.id.tvAnswerLength, Math.max(1, message.getDuration()) + "\"");
            ivUnread.setVisibility(message.islistened ? View.GONE : View.VISIBLE);
            // 复用的行若不是正在播放的语音，恢复静止状态
            if (AnswerVoicePlayer.playMsgId != message.getMsgId()) {
                // Only rows that are not playing are reset. The row whose msgId matches keeps its
                // icon, progress and hint, which the player keeps updating.
                ivVoice.setImageResource(R.drawable.icon_tingyuyinb3);
                pbVoice.setProgress(0);
                tvHint.setText("");
            }
            holder.setOnClickListener(R.id.layoutAnswerVoice, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is set before playback so the unread dot stays hidden when the row
                    // is bound again.
                    message.setIslistened(true);
                    ivUnread.setVisibility(View.GONE);
                    // mContext is cast to Activity, so this adapter must be created with an
                    // Activity context.
                    AnswerVoicePlayer.getInstance().play(message, AnswerAdapter.this, (Activity) mContext,
                            ivVoice, ivUnread, pbVoice, tvHint);
                }
            });
        }
    }

    /**
     * Wraps one URL in a one-item BitmapDetailEntity gallery that starts at index 0 and passes it
     * as an Intent extra to BitmapDetailActivity.
     */
    private void showPicture(String url) {
        PhotoURLEntity photo = new PhotoURLEntity();
        photo.setOriginal(url);
        List<PhotoURLEntity> gallery = new ArrayList<>();
        gallery.add(photo);
        BitmapDetailEntity entity = new BitmapDetailEntity();
        entity.setGallery_info(gallery);
        entity.setBitmap_location(0);
        Intent intent = new Intent(mContext, BitmapDetailActivity.class);
        intent.putExtra(IntentKey.Intent_bitmap_gallery, entity);
        mContext.startActivity(intent);
    }
}
