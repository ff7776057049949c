/*
 * Public static key strings; each value equals its field name, so code that uses the literal and
 * code that uses the field agree.
 */
package com.zendenor.xuehu.model;

public class IntentKey {
    public static String Intent_local_file_size = "Intent_local_file_size";
    public static String Intent_local_file_list = "Intent_local_file_list";
    public static String questionEntity = "questionEntity";
    public static String topicId = "topicId";
    public static String Intent_bitmap_gallery = "Intent_bitmap_gallery";
    public static String openBarrage="openBarrage";
}
