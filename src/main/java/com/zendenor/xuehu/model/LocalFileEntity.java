/*
 * Mutable record for one album image: its original and thumbnail URIs, its folder, and an
 * orientation value. LocalAlbumAdapter shows and selects photos by the original URI.
 */
package com.zendenor.xuehu.model;

/**
 * 本地相册中的一张图片
 */
public class LocalFileEntity {
    private String originalUri;
    private String thumbnailUri;
    private String folder;
    private int orientation;

    public String getOriginalUri() {
        return originalUri;
    }

    public void setOriginalUri(String originalUri) {
        this.originalUri = originalUri;
    }

    public String getThumbnailUri() {
        return thumbnailUri;
    }

    public void setThumbnailUri(String thumbnailUri) {
        this.thumbnailUri = thumbnailUri;
    }

    public String getFolder() {
        return folder;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }
}
