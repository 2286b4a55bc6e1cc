/*
 * Shared keys and numeric ids used without qualification by classes that implement this interface,
 * such as the splash activity and the push service. The lowercase keys are matched against fields
 * of incoming push data. DEVICE_TOKEN names the intent extra that carries the messaging token. The
 * sound ids pick a raw resource through the push service's sound lookup.
 */
package com.ralbevex.yelo;

public interface Constants {
    public static final String DEVICE_TOKEN = "DEVICE_TOKEN";
    public static final String ACCESS_TOKEN = "ACCESS_TOKEN";
    public static final String ACCESSTOKEN_URL = "ACCESSTOKEN_URL";

    public static final String MYPREF = "MyPref";


    /**
     * Sound ids 0 to 10 arrive as text in a push's "sound" field, and the push service's
     * getNotificationSound decides which resource each one selects.
     */
    public static final int NOTIFICATION_SOUND = 0;
    public static final int NOTIFICATION_SOUND1 = 1;
    public static final int NOTIFICATION_SOUND2 = 2;
    public static final int NOTIFICATION_SOUND3 = 3;
    public static final int NOTIFICATION_SOUND4 = 4;
    public static final int NOTIFICATION_SOUND5 = 5;
    public static final int NOTIFICATION_SOUND6 = 6;
    public static final int NOTIFICATION_SOUND7 = 7;
    public static final int NOTIFICATION_SOUND8 = 8;
    public static final int NOTIFICATION_SOUND9 = 9;
    public static final int NOTIFICATION_SOUND10 = 10;


    public static final String ORDER_ID = "ORDER_ID";
    public static final String USER_ID = "USER_ID";
    public static final String USER_TYPE = "USER_TYPE";
    public static final String TITLE = "title";
    public static final String TEXT = "text";
    public static final String MESSAGE = "message";
    /**
     * Compared case-insensitively with push_source, so "fugu" also matches.
     */
    public static final String FUGU = "FUGU";
    public static final String PUSH_SOURCE = "push_source";
    public static final String MARKETPLACE_USERID = "MARKETPLACE_USERID";

}
