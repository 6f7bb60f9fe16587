package com.beldaren.app.interfaces;

import cn.sharesdk.framework.PlatformActionListener;

/**
 * 分享回调
 **/
public interface ShareResultCallBack extends PlatformActionListener {
    /**
     * 是否进入开始分享
     *
     * @param begin true已经开始
     */
    void ShareOnBegin(boolean begin);
}
