/*
 * Read-only shape of a topic reply: the envelope plus a TopicInfo with the topic text, image,
 * time, state, a carousel flag and two nested lists of shows and guests. Show extends the adapter
 * library's MultiItemEntity, so a multi-type list adapter can take the shows directly. No setters
 * exist, so every value comes from deserialization alone.
 */
package com.zendenor.xuehu.model.response;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Response of a topic (live room): its details, guests and shows.
 */
public class TopicInfoResponseEntity extends BaseResponseEntity {
    /**
     * The JSON key is data even though the type is TopicInfo, because deserialization matches
     * field names, not type names.
     */
    private TopicInfo data;

    public TopicInfo getData() {
        return data;
    }

    /**
     * One show of the topic; isPwd (0/1) is also used as the list item type.
     */
    public static class Show extends MultiItemEntity {
        private long showId;
        private String name;
        /**
         * Read as a raw int; values other than 0 and 1 pass through unchanged.
         */
        private int isPwd;

        public long getShowId() {
            return showId;
        }

        public String getName() {
            return name;
        }

        public int getIsPwd() {
            return isPwd;
        }
    }

    public static class TopicInfo {
        private String name;
        private String imgUrl;
        private String time;
        private int state;      //TopicState
        private String info;
        private int isShow;     //0 表示没有轮播
        /**
         * Either list is null when its key is missing, and an empty JSON array gives an empty list
         * instead, so callers must handle both.
         */
        private List<Show> showList;
        private List<Guest> guestList;

        public String getName() {
            return name;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getTime() {
            return time;
        }

        public int getState() {
            return state;
        }

        public String getInfo() {
            return info;
        }

        public int getIsShow() {
            return isShow;
        }

        public List<Show> getShowList() {
            return showList;
        }

        public List<Guest> getGuestList() {
            return guestList;
        }

        /**
         * Nested inside TopicInfo, so outside code refers to it as
         * TopicInfoResponseEntity.TopicInfo.Guest.
         */
        public static class Guest {
            private int userId;
            private String userName;
            private String headUrl;
            private String title;
            private int groupId;    //UserPermission

            public int getUserId() {
                return userId;
            }

            public String getUserName() {
                return userName;
            }

            public String getHeadUrl() {
                return headUrl;
            }

            public String getTitle() {
                return title;
            }

            public int getGroupId() {
                return groupId;
            }
        }
    }
}
