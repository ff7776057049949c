/*
 * Shared constants held in public static, non-final fields, so they can be reassigned at run time,
 * as Config does with APPId. The nested Code class groups numeric result codes. The nested SP
 * class groups key strings.
 */
package com.zendenor.xuehu.model;

public class Constant {
    public static String APPSecret = "YOUR_APP_SECRET";
    public static String SignSecret = "YOUR_SIGN_SECRET";
    /**
     * Five Hmac algorithm names in the standard javax.crypto Mac naming, indexable 0 to 4; for
     * example, index 2 gives HmacSHA256.
     */
    public static String[] SignatureType = {"HmacMD5","HmacSHA1","HmacSHA256","HmacSHA384","HmacSHA512"};
    public static String APIVersion = "v1.0";
    public static String APPId = "YOUR_APP_ID";
    public static String ClientType = "3";
    public static String APIFormat = "json";

    public static class Code{
        /**
         * Every code here except NetError is negative.
         */
        public static int NetError = 2016;
        public static int LoginExpired = -7;
        public static int MaxMember = -17;
        public static int Tologin = -20;
        public static int BuyCourse = -21;
        public static int TooManyErrors = -22;
    }

    /**
     * Only the string values matter wherever these serve as lookup keys, and a value can differ
     * from its field name.
     */
    public static class SP{
        public static String guideVersion = "guideVersion";
        public static String urlToShow = "urlToShow";
        public static String locationCity = "locationCity";
        public static String appUser = "appUser";
        public static String ShowFragment = "ShowFragment";
        public static String CourseFragment = "CourseFragment";
        public static String webUser = "webUser";
        public static String roomUser ="roomUser";
        public static String topicId="topicId";
        public static String showId="showId";
        public static String onlineCount="onlineCount";
        public static String topicStatu="topicStatu";
        public static String transList="transList";
        public static String broadcastName="broadcastName";
        public static String showList="showList";
        public static String guestList="guestList";
        public static String autoPlayAudioList="autoPlayAudioList";
        public static String autoPlayAudioHolder="autoPlayAudioHolder";
        public static String information="mineInformation";

        /**
         * Its string is "isWXBind", not the field's name; changing it means nothing written under
         * the old string is found again.
         */
        public static String isBindPhone = "isWXBind";
        public static String isBindWX = "isBindWX";
        public static String wxInformation = "wxInformation";

        public static String LatestCheckVersionTime = "LatestCheckVersionTime";
    }



}
