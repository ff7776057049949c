/*
 * Wraps one BaseViewHolder from the imported adapter library. It does not extend BaseEvent, so it
 * has no targetClass field.
 */
package com.zendenor.xuehu.model.event;

import com.chad.library.adapter.base.BaseViewHolder;


public class ScrollToPositionCompletionEvent {
    private BaseViewHolder holder;

    public ScrollToPositionCompletionEvent(BaseViewHolder holder){
        this.holder = holder;
    }

    public BaseViewHolder getHolder() {
        return holder;
    }

    public void setHolder(BaseViewHolder holder) {
        this.holder = holder;
    }
}
