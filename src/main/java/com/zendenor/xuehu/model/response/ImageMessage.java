/*
 * Holds three URL strings (srcurl, thumburl, compurl) plus width and height. The fields are
 * public, so code can read or write them directly as well as through the accessors, and neither
 * path checks values.
 */
package com.zendenor.xuehu.model.response;


public class ImageMessage {
    public String srcurl;
    public String thumburl;
    public String compurl;
    /**
     * Width and height are strings, so callers that need numbers must parse them, and
     * Integer.parseInt throws on null or non-numeric text.
     */
    public String width;
    public String height;

    public String getSrcurl() {
        return srcurl;
    }

    public void setSrcurl(String srcurl) {
        this.srcurl = srcurl;
    }

    public String getThumburl() {
        return thumburl;
    }

    public void setThumburl(String thumburl) {
        this.thumburl = thumburl;
    }

    public String getCompurl() {
        return compurl;
    }

    public void setCompurl(String compurl) {
        this.compurl = compurl;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }
}
