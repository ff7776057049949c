/*
 * Serializable holder that pairs a list of PhotoURLEntity items with one int, bitmap_location.
 */
package com.zendenor.xuehu.model;

import java.io.Serializable;
import java.util.List;

public class BitmapDetailEntity implements Serializable {
    /**
     * Not checked against the size of gallery_info; code that uses it as an index must bound it
     * first.
     */
    private int bitmap_location;
    private List<PhotoURLEntity> gallery_info;
    public List<PhotoURLEntity> getGallery_info() {
        return gallery_info;
    }

    public void setGallery_info(List<PhotoURLEntity> gallery_info) {
        this.gallery_info = gallery_info;
    }


    public int getBitmap_location() {
        return bitmap_location;
    }

    public void setBitmap_location(int bitmap_location) {
        this.bitmap_location = bitmap_location;
    }
}
