/*
 * xUtils table row whose id, supplied by the caller and not generated, marks one followed
 * question.
 */
package com.zendenor.xuehu.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 本地记录已关注（点赞）的问题，id 为问题的 msgId
 */
@Table(name = "followedquestion")
public class FollowedQuestion {
    @Column(name = "id", isId = true, autoGen = false)
    public long id;
}
