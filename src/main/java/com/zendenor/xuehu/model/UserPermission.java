/*
 * Maps user permission codes to constants through getValue, and maps codes back to constants
 * through fromValue.
 */
package com.zendenor.xuehu.model;

/**
 * description:用户权限
 * 0普通用户 139分享 140加入问答 141主持人话筒权限
 */
public enum UserPermission {
    normal(0),
    share(139),
    conversation(140),
    present(141);

    private int value;
    UserPermission(int value) {
        this.value=value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Reverse of getValue: fromValue(140) returns conversation, while any code outside 0, 139, 140
     * and 141 (for example 5) reaches the default case and returns normal. It therefore never
     * returns null, and an unknown code looks the same as 0.
     */
    public static UserPermission fromValue(int value){
        UserPermission userPermission;
        switch (value){
            case 0:
                userPermission =normal;
                break;
            case 139:
                userPermission =share;
                break;
            case 140:
                userPermission =conversation;
                break;
            case 141:
                userPermission =present;
                break;
            default:
                userPermission =normal;
                break;
        }
        return userPermission;
    }
}
