// Stand-in for the NetEase IM UI kit's MsgViewHolderThumbBase (not served): written from the app's calls.
package com.netease.nim.uikit.business.session.viewholder;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;

public class MsgViewHolderThumbBase {
    /** Longest edge of a thumbnail: half the screen width. */
    public static int getImageMaxEdge() {
        return (int) (0.5 * ScreenUtil.screenWidth());
    }
}
