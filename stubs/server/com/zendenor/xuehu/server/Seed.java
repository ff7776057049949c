// Part of the backend replacement: the records of seed.json (see BackendServer).
package com.zendenor.xuehu.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zendenor.xuehu.model.Message;

import java.util.List;

/**
 * Replacement for the backend's database tables: the records of seed.json, read by Gson and then
 * changed in memory by BackendServer.
 */
class Seed {
    static class User {
        int userId;
        String mobile, email, pwd, openId, unionId, name, icon, sex, provinceId, cityId, company, department, duty, hxPwd;
    }

    static class Show {
        long showId;
        String name, pwd;
    }

    static class Guest {
        int userId, groupId;
        String title;
    }

    static class Topic {
        long topicId;
        String name, imgUrl, time, info, courseLink;
        int state, price, capacity;
        List<Show> showList;
        List<Guest> guestList;
    }

    List<User> users;
    List<Topic> topics;
    List<Message> messages;
    JsonObject home, offLineCourse;
    JsonArray areas, provinces, cities;
}
