/*
 * Turns emoji codes in text into inline images. Each known code from EmojiDatas is searched for in
 * the text, and each occurrence gets an ImageSpan of its icon aligned to the bottom.
 */
package com.zendenor.xuehu.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.style.ImageSpan;

import com.zendenor.xuehu.data.EmojiDatas;
import com.zendenor.xuehu.model.EmojiEntity;

/**
 * 表情：把文本中的表情编码（如 "[微笑]"）显示为图片
 */
public class EmojiHelp {

    public static Spannable getSmiledText(Context context, CharSequence text) {
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(text);
        String s = text.toString();
        for (EmojiEntity emoji : EmojiDatas.getData()) {
            String code = emoji.getEmojiText();
            // The search runs on a plain string copy, whose offsets match the Spannable's
            // characters.
            int index = s.indexOf(code);
            while (index >= 0) {
                int end = index + code.length();
                // An occurrence already covered by an ImageSpan, such as one set for an earlier
                // overlapping code, is skipped, so the first span wins.
                if (spannable.getSpans(index, end, ImageSpan.class).length == 0) {
                    spannable.setSpan(new ImageSpan(context, emoji.getIcon(), ImageSpan.ALIGN_BOTTOM),
                            index, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // Searching again from end finds repeats that do not overlap.
                index = s.indexOf(code, end);
            }
        }
        return spannable;
    }
}
