/*
 * Replacement for BaseRecyclerViewAdapterHelper 1.x SectionEntity: a row that is either a
 * section header (isHeader, header) or a content row wrapping t.
 */
package com.chad.library.adapter.base.entity;

public abstract class SectionEntity<T> {
    public boolean isHeader;
    public T t;
    public String header;

    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
    }

    public SectionEntity(T t) {
        this.t = t;
    }
}
