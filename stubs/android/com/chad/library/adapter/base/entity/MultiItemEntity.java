/*
 * Replacement for BaseRecyclerViewAdapterHelper 1.x MultiItemEntity: an item that carries its
 * own view type for BaseMultiItemQuickAdapter.
 */
package com.chad.library.adapter.base.entity;

public abstract class MultiItemEntity {
    protected int itemType;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
