// Stand-in for the dmcbig MediaPicker's PickerConfig (not served by any registry): the extras and codes the app's callers use.
package com.dmcbig.mediapicker;

public class PickerConfig {
    public static final String SELECT_MODE = "select_mode";
    /** Pictures and videos (pictures only when IS_FIRST_PIC is true). */
    public static final int PICKER_IMAGE_VIDEO = 101;
    public static final int PICKER_VIDEO = 102;
    public static final String MAX_SELECT_COUNT = "max_select_count";
    /** True when pictures were already chosen, so no video may be added. */
    public static final String IS_FIRST_PIC = "isFirstPic";
    public static final String EXTRA_RESULT = "select_result";
    public static final int RESULT_CODE = 19901026;
    public static final String PRE_RAW_LIST = "pre_raw_List";
    public static final String POSITION = "position";
}
