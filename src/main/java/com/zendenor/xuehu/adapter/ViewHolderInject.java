/*
 * Base for view binders: subclasses must implement loadData, while update and refresh do nothing
 * by default.
 */
package com.zendenor.xuehu.adapter;

public abstract class ViewHolderInject<T> {


    public abstract void loadData(T data,int position);

    public void update(T data,int position){
        return;
    }

    public void refresh(T data,int position){
        return;
    }
}
