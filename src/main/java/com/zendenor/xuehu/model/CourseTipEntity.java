/*
 * BaseCourseVM subclass wrapping a tips list of ShowFragmentResponseEntity.Data.TipEntity; the
 * getter and setter pass the same list reference without copying.
 */
package com.zendenor.xuehu.model;

import com.zendenor.xuehu.model.response.ShowFragmentResponseEntity;
import com.zendenor.xuehu.viewmodel.BaseCourseVM;

import java.util.List;

public class CourseTipEntity extends BaseCourseVM{
    private List<ShowFragmentResponseEntity.Data.TipEntity> tips;

    public List<ShowFragmentResponseEntity.Data.TipEntity> getTips() {
        return tips;
    }

    public void setTips(List<ShowFragmentResponseEntity.Data.TipEntity> tips) {
        this.tips = tips;
    }

}
