/*
 * Reads the device's images from MediaStore, newest taken first, and groups them into albums by
 * parent folder name. Each image whose file still exists gets a thumbnail URI, falling back to its
 * own path when none is found, and an orientation derived from its stored rotation. One entity
 * goes into its folder's list, and a copy carrying a fixed combined label goes into a list of all
 * images. The result holds the combined list first and then one list per folder.
 */
package com.zendenor.xuehu.business;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.zendenor.xuehu.model.LocalFileEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocalAlbumBus {

    /**
     * Columns are read by position: 0 is the id, 1 the file path and 2 the orientation.
     */
    private final String[] STORE_IMAGES = {
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.ORIENTATION,
    };

    /**
     * Only column 0, the thumbnail id, is read.
     */
    private final String[] THUMBNAIL_STORE_IMAGE = {
            MediaStore.Images.Thumbnails._ID,
            MediaStore.Images.Thumbnails.DATA
    };

    public List<List<LocalFileEntity>> getLocalImage(Context context){
        Map<String, List<LocalFileEntity>> map = new HashMap<>();
        List<LocalFileEntity> all = new ArrayList<>();

        ContentResolver cr = context.getContentResolver();
        //图片，按时间降序排列
        Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, STORE_IMAGES, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");
        // Returns null rather than an empty list when the query gives no cursor, so callers must
        // check for null.
        if (cursor == null) return null;
        while (cursor.moveToNext()) {
            int imgId = cursor.getInt(0);
            String imgPath = cursor.getString(1);// 路径
            File picFile = new File(imgPath);
            // Rows whose file is gone are skipped, so they appear in neither list.
            if(!picFile.exists()) continue;
            String thumbnailUri = getThumbnail(context, imgId, imgPath);
            if(isEmpty(thumbnailUri)){
                thumbnailUri = imgPath;
            }

            // Only the last path segment is used as the key, so same-named folders in different
            // places merge into one list.
            String folderName = picFile.getParentFile().getName();

            LocalFileEntity localFileEntity = new LocalFileEntity();
            localFileEntity.setOriginalUri(imgPath);
            localFileEntity.setThumbnailUri(thumbnailUri);

            localFileEntity.setFolder(folderName);
            // 图像被旋转的角度
            int rotation = cursor.getInt(2);
            // The saved orientation is the stored rotation: 90 becomes 270, so the saved
            // orientation is 90; 0 stays 0 and gives 360.
            if(rotation != 0)
                rotation = 360 - rotation;
            localFileEntity.setOrientation(360 - rotation);

            // A separate copy lets the combined list carry its own folder label while sharing the
            // URIs and orientation of the folder entry.
            LocalFileEntity localFileEntity_base = new LocalFileEntity();
            localFileEntity_base.setOriginalUri(localFileEntity.getOriginalUri());
            localFileEntity_base.setThumbnailUri(localFileEntity.getThumbnailUri());

            localFileEntity_base.setFolder("所有图片");

            localFileEntity_base.setOrientation(localFileEntity.getOrientation());
            all.add(localFileEntity_base);

            if (map.containsKey(folderName)) {
                map.get(folderName).add(localFileEntity);
            } else {
                List<LocalFileEntity> photos = new ArrayList<>();
                photos.add(localFileEntity);
                map.put(folderName, photos);
            }

        }
        cursor.close();

        // The folder lists follow HashMap order, not date order. Each list keeps the
        // date-descending order of the query.
        List<List<LocalFileEntity>> results = new ArrayList<List<LocalFileEntity>>(map.values());
        // The combined list is always at index 0, even when no image was found.
        results.add(0, all);

        return results;
    }

    /**
     * Looks up the thumbnail row for the image id and builds a content URI with that thumbnail's
     * id appended as the last path segment. Returns null when the image has no thumbnail.
     */
    private String getThumbnail(Context context,int imageId,String path){
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,THUMBNAIL_STORE_IMAGE,
                MediaStore.Images.Thumbnails.IMAGE_ID+" = ?",new String[]{imageId+""},null);
        if (cursor.getCount() > 0){//如果有缩略图
            cursor.moveToFirst();
            int thumbnailImageId = cursor.getInt(0);
            String imagePath = MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI.buildUpon().appendPath(Integer.toString(thumbnailImageId)).build().toString();
            cursor.close();
            return imagePath;
        }else{
            cursor.close();
            return null;
        }
    }

    /**
     * Treats null, "" and strings made only of spaces, tabs, CR or LF as empty. For example, " \n"
     * gives true and " a" gives false.
     */
    public boolean isEmpty(String value){
        if (value == null || "".equals(value)) {
            return true;
        }
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
                return false;
            }
        }
        return true;
    }

}
