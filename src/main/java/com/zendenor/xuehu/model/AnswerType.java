/*
 * Three answer kinds whose ordinal() values equal the codes in the comment below.
 */
package com.zendenor.xuehu.model;

public enum AnswerType {
    //0:文字;1:图片;2:语音
    text,
    image,
    audio
}
