/*
 * Section list entity that is either a header with a title or an item wrapping answer data.
 */
package com.zendenor.xuehu.viewmodel;

import com.chad.library.adapter.base.entity.SectionEntity;

public class QuestionVM extends SectionEntity {

    public QuestionVM(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public QuestionVM(Object answerData) {
        super(answerData);
    }


}
