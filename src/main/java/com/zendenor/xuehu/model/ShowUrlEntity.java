/*
 * Serializable pair, through BaseEntity, of a show URL and a title.
 */
package com.zendenor.xuehu.model;

public class ShowUrlEntity extends BaseEntity{
    private String url_show;
    private String title;


    public String getUrl_show() {
        return url_show;
    }

    /**
     * Returns this so that calls chain, as in new
     * ShowUrlEntity().setUrl_show(url).setTitle(title).
     */
    public ShowUrlEntity setUrl_show(String url_show) {
        this.url_show = url_show;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public ShowUrlEntity setTitle(String title) {
        this.title = title;
        return this;
    }
}
