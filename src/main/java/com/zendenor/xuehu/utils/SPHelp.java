/*
 * Stores settings in the private "xuehu" SharedPreferences file through a lazily created
 * singleton. The put methods write with apply, and saveDao and getDao keep objects as Gson JSON
 * strings under a key. getDao returns null when the key holds nothing.
 */
package com.zendenor.xuehu.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zendenor.xuehu.App;

import java.lang.reflect.Type;

/**
 * SharedPreferences 存取；对象以 Gson 的 JSON 保存
 */
public class SPHelp {

    private static final String NAME = "xuehu";
    private static SPHelp instance;
    private final Gson gson = new Gson();

    /**
     * synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized SPHelp getInstance() {
        if (instance == null) {
            instance = new SPHelp();
        }
        return instance;
    }

    /**
     * The preferences are looked up on each call; Android caches SharedPreferences by name, so
     * repeated calls return the same object.
     */
    private SharedPreferences sp() {
        return App.getApplication().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public void put(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a read straight
        // after already sees the value.
        sp().edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public void put(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public String getString(String key) {
        // Missing keys read as "" or 0, so a stored empty string or zero cannot be told apart from
        // absence.
        return sp().getString(key, "");
    }

    public int getInt(String key) {
        return sp().getInt(key, 0);
    }

    public long getLong(String key) {
        return sp().getLong(key, 0);
    }

    public void remove(String key) {
        sp().edit().remove(key).apply();
    }

    public void saveDao(String key, Object object) {
        put(key, gson.toJson(object));
    }

    /**
     * The Type overloads keep generic element types, such as the element class of a List, which
     * toJson(Object) cannot see at runtime.
     */
    public void saveDao(String key, Object object, Type type) {
        put(key, gson.toJson(object, type));
    }

    public <T> T getDao(String key, Class<T> clazz) {
        String json = getString(key);
        // An empty stored string gives null the same as a missing key; malformed JSON makes Gson
        // throw JsonSyntaxException.
        return TextUtils.isEmpty(json) ? null : gson.fromJson(json, clazz);
    }

    public <T> T getDao(String key, Type type) {
        String json = getString(key);
        return TextUtils.isEmpty(json) ? null : gson.<T>fromJson(json, type);
    }
}
