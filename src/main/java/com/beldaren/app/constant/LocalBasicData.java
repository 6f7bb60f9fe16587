/*
 * Turns numeric ids into Chinese display labels, and lists professional titles, departments and
 * advertisement slots together with their ids. Both switch methods return an empty string rather
 * than null for an unknown id.
 */
package com.beldaren.app.constant;

public class LocalBasicData {

    /**
     * Maps the AppConstants practice types 301, 302 and 303 to labels; 304 or any other id falls
     * to default.
     */
    public static String getPracticeScheduleType(int id) {
        switch (id) {
            case AppConstants.PRACTICE_TYPE_TREAT:
                return "诊疗";
            case AppConstants.PRACTICE_TYPE_OPERATION:
                return "手术";
            case AppConstants.PRACTICE_TYPE_TEACHING:
                return "教学";
            default:
                return "";
        }
    }

    /**
     * Only statuses 3 and 7 have labels; any other status, 0 for example, yields an empty string.
     */
    public static String getPracticeScheduleStatus(int id) {
        switch (id) {
            case 3:
                return "待完成";
            case 7:
                return "进行中";

            default:
                return "";
        }
    }

    /**
     * Each title pairs an id from 0 to 3 with its label; the constructor takes the id first and
     * the value second.
     */
    public enum Professional {
        RESIDENT_DOCTOR(0, "住院医师"),
        ATTENDING_DOCTOR(1, "主治医师"),
        DEPUTY_CHIEF_DOCTOR(2, "副主任医师"),
        CHIEF_DOCTOR(3, "主任医师");

        private String value;
        private int id;

        private Professional(int id, String value) {
            this.value = value;
            this.id = id;
        }

        public String getValue() {
            return value;
        }

        /**
         * Enum constants are single shared instances, so this setter changes the label for every
         * user of the constant in the process.
         */
        public void setValue(String value) {
            this.value = value;
        }

        public int getId() {
            return id;
        }

        /**
         * Changing an id also takes effect process-wide, and nothing keeps the ids unique after
         * such a change.
         */
        public void setId(int id) {
            this.id = id;
        }
    }

    /**
     * Department ids run from 1101 to 1104, and the setters below change the shared constants in
     * the same way as those in Professional.
     */
    public enum Department {
        ORTHOPEDICS_DEPARTMENT(1101, "骨科"),
        GENERAL_SURGERY_DEPARTMENT(1102, "普外"),
        VASCULOCARDIOLOGY_DEPARMENT(1103, "心血管内科"),
        DIGESTIVE_SYSTEM_DEPARTMENT(1104, "消化内科");

        private String value;
        private int id;

        private Department(int id, String value) {
            this.value = value;
            this.id = id;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

    /**
     * Advertisement slot ids run from 701 to 708 and then from 714 to 716.
     */
    public static class AdvertisementType {
        public static final int TYPE_HOME = 701;
        public static final int TYPE_TOPIC = 702;
        public static final int TYPE_TOPIC_POST = 703;
        public static final int TYPE_VIDEO = 704;
        public static final int TYPE_VIDEO_LEARNING = 705;
        public static final int TYPE_PEER_STYLE = 706;
        public static final int TYPE_PRACTICE = 707;
        public static final int TYPE_START = 708;
        public static final int TYPE_PRELIVE_STUDIO = 714;
        public static final int TYPE_PRELIVE_ASSOCIATION = 715;
        public static final int TYPE_LIVE_HISTORY = 716;
    }
}
