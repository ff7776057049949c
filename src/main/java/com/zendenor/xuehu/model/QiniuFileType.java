/*
 * Maps each file kind to a path prefix that ends in a slash, read through value(); img, for
 * example, gives "app/img/".
 */
package com.zendenor.xuehu.model;

public enum QiniuFileType {
    img("app/img/"),
    video("app/video/"),
    audio("app/audio/");

    QiniuFileType(String value){
        this.value = value;
    }

    private String value;

    public String value() {
        return value;
    }
}
