/*
 * Stores and reads the current user's session data in shared preferences through SPHelp. This
 * covers the login record, the record returned on entering a live room, the bind flags, location,
 * dialog information and the WX profile. Getters read preferences again on every call. Most field
 * getters replace a missing record or empty field with a default such as an empty string, 0, -1 or
 * 109.
 */
package com.zendenor.xuehu.data;

import android.text.TextUtils;
import android.util.Log;

import com.zendenor.xuehu.model.AreaEntity;
import com.zendenor.xuehu.model.Constant;
import com.zendenor.xuehu.model.InformationEntity;
import com.zendenor.xuehu.model.UserPermission;
import com.zendenor.xuehu.model.response.EnterRoomResponseEntity;
import com.zendenor.xuehu.model.response.LoginResponseEntity;
import com.zendenor.xuehu.model.response.WXUserInfoEntity;
import com.zendenor.xuehu.utils.SPHelp;

import java.util.ArrayList;
import java.util.List;

public class UserData {
    /**
     * 用户当前登录信息
     *
     * @return
     */
    public static LoginResponseEntity.Data getUser() {
        // Deserializes the saved login record on each call. Every login-based getter below calls
        // this, so each one reads preferences again.
        return SPHelp.getInstance().getDao(Constant.SP.appUser, LoginResponseEntity.Data.class);

    }

    public static void setUser(LoginResponseEntity.Data data) {
        // Replaces the whole login record. Because no getter caches it, every login-based getter
        // reflects the new record on its next call.
        SPHelp.getInstance().saveDao(Constant.SP.appUser, data);
    }
    /**
     * token
     *
     * @return
     */
    public static String getXuehuToken() {
        String xuehuToken = "";
        LoginResponseEntity.Data user = getUser();
        if (user != null && !TextUtils.isEmpty(user.getXuehuToken())) {
            xuehuToken = user.getXuehuToken();
        }
        return xuehuToken;
    }
    /**
     * userId
     *
     * @return
     */
    public static int getUserId() {
        // 0 stands for no login: a missing record and a non-positive id both give 0.
        // setMessageDirection compares message senders against this value.
        int userId = 0;
        LoginResponseEntity.Data user = getUser();
        if (user != null && user.getUserId() > 0) {
            userId = user.getUserId();
        }
        return userId;
    }
    /**
     * 获取用户登录类型
     *
     * @return
     */
    public static int getLoginType() {
        // -1 marks no login. The type is read only when a positive userId is stored, so a record
        // without one gives -1 even if it holds a login type.
        int logintype = -1;
        LoginResponseEntity.Data user = getUser();
        if (user != null && user.getUserId() > 0) {
            logintype = user.getLoginType();
        }
        return logintype;
    }
    /**
     * 获取绑定手机号
     *
     * @return
     */
    public static String getMobile() {
        String mobile = "";

        LoginResponseEntity.Data user = getUser();
        if (user != null && !TextUtils.isEmpty(user.getMobile())) {
            mobile = user.getMobile();
            Log.i("Debug", mobile);
        }
        // The resolved number, or an empty string, is written to the debug log on every call.
        Log.i("Debug", "mobile" + mobile);
        return mobile;
    }

    /**
     * 获取用户是否绑定微信
     *
     * @return true or false
     */
    public static String getIsBindWX() {
        // Returns the stored string itself, not a boolean.
        return SPHelp.getInstance().getString(Constant.SP.isBindWX);
    }

    public static void setIsBindWX(String isBindWX) {
        SPHelp.getInstance().put(Constant.SP.isBindWX, isBindWX);
    }

    /**
     * 是否绑定手机
     *
     * @return true or false
     */
    public static String getIsBindMobile() {
        return SPHelp.getInstance().getString(Constant.SP.isBindPhone);
    }

    public static void setIsBindMobile(String isBindPhone) {
        SPHelp.getInstance().put(Constant.SP.isBindPhone, isBindPhone);
    }

    /**
     * 当前地点信息
     *
     * @return
     */
    public static AreaEntity getLocationCity() {
        return SPHelp.getInstance().getDao(Constant.SP.locationCity, AreaEntity.class);
    }

    public static void setLocationCity(AreaEntity city) {
        SPHelp.getInstance().saveDao(Constant.SP.locationCity, city);
    }

    /**
     * 保存dialog的资讯
     */
    public static void setInformation(InformationEntity entity) {
        SPHelp.getInstance().saveDao(Constant.SP.information, entity);
    }

    /**
     * 获取dialog的资讯
     *
     * @return
     */
    public static InformationEntity getInformation() {
        return SPHelp.getInstance().getDao(Constant.SP.information, InformationEntity.class);
    }

    /**
     * 获取当前地点的ID
     *
     * @return id
     */
    public static int getLocationId() {
        Log.i("XueHu", "data--UserData--getLocationId()");
        // 109 is returned when no location city has been saved.
        int id = 109;
        AreaEntity dao = getLocationCity();
        if (dao != null) {
            id = dao.getId();
        }
        return id;
    }

    /**
     * 获取当前用户群id列表
     * 列表用于加群接口
     *
     * @return
     */
    public static List<String> getRoomId() {
        // Chooses group ids by the room permission. normal gets the single getHxGroupId; present,
        // share and conversation get the whole getHxGroupIdList. Any other permission, or no room
        // record, gives an empty list.
        List<String> roomIdList = new ArrayList<>();
        EnterRoomResponseEntity.Data roomUser = getRoomUser();
        if (roomUser != null) {
            switch (UserPermission.fromValue(roomUser.getGroupId())) {
                case normal:
                    roomIdList.add(roomUser.getHxGroupId());
                    break;
                case present:
                case share:
                case conversation:
                    roomIdList.addAll(roomUser.getHxGroupIdList());
                    break;
            }
        }
        return roomIdList;
    }

    /**
     * 当前进入直播间时返回的本用户相关的信息
     *
     * @return
     */
    public static EnterRoomResponseEntity.Data getRoomUser() {
        return SPHelp.getInstance().getDao(Constant.SP.roomUser, EnterRoomResponseEntity.Data.class);
    }

    /**
     * 当前进入直播间的用户权限
     *
     * @return
     */
    public static int getRoomUserGroupId() {
        // 0 when no room record is stored.
        int groupId = 0;
        EnterRoomResponseEntity.Data roomUser = getRoomUser();
        if (roomUser != null) {
            groupId = roomUser.getGroupId();
        }
        return groupId;
    }

    /**
     * 当前进入直播间的用户Id
     *
     * @return
     */
    public static String getRoomUserId() {
        String userId = "";
        EnterRoomResponseEntity.Data roomUser = getRoomUser();
        if (roomUser != null) {
            // Unlike the login getters, this returns the stored value with no emptiness check, so
            // it gives whatever the record holds.
            userId = roomUser.getUserId();
        }
        return userId;
    }

    /**
     * 获取用户昵称
     *
     * @return
     */
    public static String getNickName() {
        String nickname = "";
        LoginResponseEntity.Data user = getUser();
        // The name, or null when no user is stored, goes to the debug log before the fallback to
        // an empty string.
        Log.i("Debug", "getnickname:" + (user != null ? user.getName() : null));
        if (user != null && !TextUtils.isEmpty(user.getName())) {
            nickname = user.getName();
        }
        return nickname;
    }

    /**
     * 获取用户性别
     *
     * @return
     */
    public static String getSex() {
        String sex = "";
        LoginResponseEntity.Data user = getUser();
        Log.i("Debug", "getsex:" + (user != null ? user.getSex() : null));
        if (user != null && !TextUtils.isEmpty(user.getSex())) {
            sex = user.getSex();
        }
        return sex;
    }

    /**
     * 获取用户省份id
     *
     * @return
     */
    public static String getProvinceId() {
        String province = "";
        LoginResponseEntity.Data user = getUser();
        if (user != null && !TextUtils.isEmpty(user.getProvinceId())) {
            province = user.getProvinceId();
        }
        return province;
    }

    /**
     * 获取用户城市id
     *
     * @return
     */
    public static String getCityId() {
        String city = "";
        LoginResponseEntity.Data user = getUser();
        if (user != null && !TextUtils.isEmpty(user.getCityId())) {
            city = user.getCityId();
        }
        return city;
    }

    /**
     * 获取用户公司名称
     *
     * @return
     */
    public static String getCompany() {
        String company = "";
        LoginResponseEntity.Data user = getUser();
        if (user != null && !TextUtils.isEmpty(user.getCompany())) {
            company = user.getCompany();
        }
        return company;
    }

    /**
     * 获取用户部门
     * @return
     */
    public static String getDepartment() {
        String department = "";
        LoginResponseEntity.Data user = getUser();
        if (user != null && !TextUtils.isEmpty(user.getDepartment())) {
            department = user.getDepartment();
        }
        return department;
    }
    /**
     * 获取用户职位
     *
     * @return
     */
    public static String getDuty() {
        String duty = "";
        LoginResponseEntity.Data user = getUser();
        if (user != null && !TextUtils.isEmpty(user.getDuty())) {
            duty = user.getDuty();
        }
        return duty;
    }

    /**
     * 获取用户头像
     *
     * @return
     */
    public static String getIconUrl() {
        String imgurl = "";
        LoginResponseEntity.Data user = getUser();
        if (user != null && !TextUtils.isEmpty(user.getIcon())) {
            imgurl = user.getIcon();
        }
        return imgurl;
    }

    /**
     * 环信用户名
     *
     * @return
     */
    public static String getHxName() {
        String hxname = "";
        LoginResponseEntity.Data user = getUser();
        if (user != null && !TextUtils.isEmpty(user.getHxName())) {
            hxname = user.getHxName();
        }
        return hxname;
    }


    /**
     * Saves the WX profile under its own key, apart from the login record that getUser reads.
     */
    public static void setWXInformation(WXUserInfoEntity entity) {
        SPHelp.getInstance().saveDao(Constant.SP.wxInformation, entity);
    }

    public static WXUserInfoEntity getWXInformation() {
        return SPHelp.getInstance().getDao(Constant.SP.wxInformation, WXUserInfoEntity.class);
    }

}
