/*
 * Defines the int codes carried in BaseEventMessage.messageCode, each one a fixed offset from a
 * shared base, so subscribers can switch on them to tell events apart.
 */
package com.beldaren.app.eventbus;

public class EventMessageCode {
    /**
     * Every code below is this base plus an offset, so changing the base shifts all codes
     * together; for example, LOGIN_SUCCESS is 2018 + 1 = 2019.
     */
    public static final int MESSAGE_BASE_CODE = 2018;
    public static final int MESSAGE_CODE_LOGIN_SUCCESS = MESSAGE_BASE_CODE + 1;
    public static final int MESSAGE_CODE_LOGOUT_SUCCESS = MESSAGE_BASE_CODE + 2;
    public static final int MESSAGE_CODE_CREATELIVE_SUCCESS = MESSAGE_BASE_CODE + 3;
    public static final int MESSAGE_CODE_REWARD_VIDEO_SUCCESS = MESSAGE_BASE_CODE + 4;
    public static final int MESSAGE_CODE_PRAISE_SUCCESS = MESSAGE_BASE_CODE + 5;
    public static final int MESSAGE_CODE_COLLECT_SUCCESS = MESSAGE_BASE_CODE + 6;
    public static final int MESSAGE_CODE_CONSULT_EVALUATION_SUCCESS = MESSAGE_BASE_CODE + 7;
    public static final int MESSAGE_CODE_CONSULT_PAY_SUCCESS = MESSAGE_BASE_CODE + 8;
    public static final int MESSAGE_CODE_GET_CONSULT_COUNT_SUCCESS = MESSAGE_BASE_CODE + 9;
    /**
     * Offsets jump from 9 to 16 here. Subscribers match only the values, and every value in this
     * class is distinct, which a switch over messageCode needs because duplicate case labels do
     * not compile.
     */
    public static final int MESSAGE_CODE_COMMENT_SUCCESS = MESSAGE_BASE_CODE + 16;
    public static final int MESSAGE_CODE_LIVE_FINISH_SUCCESS = MESSAGE_BASE_CODE + 17;
    public static final int MESSAGE_CODE_COMMENT_REPLY_VIDEO_SUCCESS = MESSAGE_BASE_CODE + 18;
    public static final int MESSAGE_CODE_FINISH_PRELIST_SUCCESS = MESSAGE_BASE_CODE + 19;
    public static final int MESSAGE_CODE_PERSONAL_SUBMIT_SUCCESS = MESSAGE_BASE_CODE + 20;
    public static final int MESSAGE_CODE_USER_STATUS_SUCCESS = MESSAGE_BASE_CODE + 21;
    public static final int MESSAGE_CODE_CREATE_HEALTHDOC_PERSONALINFO_SUCCESS = MESSAGE_BASE_CODE + 22;
    public static final int MESSAGE_CODE_CREATE_DOCTORSTUDIO_SUCCESS = MESSAGE_BASE_CODE + 23;
    public static final int MESSAGE_CODE_ENDCONSULT_SUCCESS = MESSAGE_BASE_CODE + 24;
    public static final int MESSAGE_CODE_COMMENT_REPLY_STUDIOSPACE_SUCCESS = MESSAGE_BASE_CODE + 25;
    /**
     * Declared before the +32 code but numerically after it; declaration order has no effect, only
     * the value is matched.
     */
    public static final int MESSAGE_CODE_CONSULTING_SUCCESS = MESSAGE_BASE_CODE + 33;
    public static final int MESSAGE_CODE_MAINFRAGMENT_VIDEO_SUCCESS = MESSAGE_BASE_CODE + 32;
    public static final int MESSAGE_CODE_FOLLOW_DOCTOR_SUCCESS = MESSAGE_BASE_CODE + 34;
    public static final int MESSAGE_CODE_MESSAGE_ALLREAD_SUCCESS = MESSAGE_BASE_CODE + 35;
    public static final int MESSAGE_CODE_MESSAGE_POINTS_PAY = MESSAGE_BASE_CODE + 36;
    public static final int MESSAGE_CODE_MESSAGE_REFRESH_CONSULT_LIST_SUCCESS = MESSAGE_BASE_CODE + 37;
    public static final int MESSAGE_CODE_MESSAGE_UPDATE_SYSTEM_MSG_COUNT = MESSAGE_BASE_CODE + 38;
    public static final int MESSAGE_CODE_COMMIT_CERTIFICATION_INFO = MESSAGE_BASE_CODE + 39;
    public static final int MESSAGE_CODE_BUY_MEMBER = MESSAGE_BASE_CODE + 40;
    /**
     * The highest offset in use is 41, so a new code needs an unused offset such as 42.
     */
    public static final int MESSAGE_CODE_MESSAGE_POINTS_PAY_SUCCESS = MESSAGE_BASE_CODE + 41;

}
