/*
 * Two constants, question and broadcast; reordering them changes their ordinal() values.
 */
package com.zendenor.xuehu.model;

public enum AnswerChannel {
    question,
    broadcast
}
