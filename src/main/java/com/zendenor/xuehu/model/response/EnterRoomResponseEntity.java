/*
 * Read-only shape of the enter-room reply: the envelope's result and msg plus a nested Data with
 * the user's room identity, chat login, group ids, online count, barrage flag, earlier messages
 * and course link. No setters exist, so every value comes only from deserialization, and any field
 * missing from the JSON stays null or zero.
 */
package com.zendenor.xuehu.model.response;

import com.zendenor.xuehu.model.Message;

import java.util.List;

/**
 * Response of entering a live room; data is the current user inside the room.
 */
public class EnterRoomResponseEntity extends BaseResponseEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * User ids are strings here, while the login reply keeps userId as an int, so ids passed
         * between the two need converting.
         */
        private String userId;
        private int groupId;            //UserPermission
        /**
         * Read character by character, so the string must be long enough for every index a caller
         * reads.
         */
        private String authority;       //每位 '0'/'1'，下标为 LiveRoomAuthority
        private String hxName;
        private String hxPwd;
        private String hxGroupId;
        private List<String> hxGroupIdList;
        private int onlineCount;
        private int openBarrage;
        /**
         * Null when the reply carries no list, so check before iterating.
         */
        private List<Message> transList;
        private String courseLink;

        public String getUserId() {
            return userId;
        }

        public int getGroupId() {
            return groupId;
        }

        public String getAuthority() {
            return authority;
        }

        public String getHxName() {
            return hxName;
        }

        public String getHxPwd() {
            return hxPwd;
        }

        public String getHxGroupId() {
            return hxGroupId;
        }

        public List<String> getHxGroupIdList() {
            return hxGroupIdList;
        }

        public int getOnlineCount() {
            return onlineCount;
        }

        public int getOpenBarrage() {
            return openBarrage;
        }

        public List<Message> getTransList() {
            return transList;
        }

        public String getCourseLink() {
            return courseLink;
        }
    }
}
