/*
 * Holds integer codes: a show delay of zero and four video scaling modes numbered 0 to 3.
 */
package com.beldaren.app.constant;

public class VideoConstant {
    public static final int VIDEO_SHOW_DELAY = 0;
    public static final int VIDEO_SCALING_MODE_NONE = 0;
    public static final int VIDEO_SCALING_MODE_FIT = 1;
    public static final int VIDEO_SCALING_MODE_FILL = 2;
    public static final int VIDEO_SCALING_MODE_FULL = 3;
}
