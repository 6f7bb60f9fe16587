/*
 * Inherits everything from BeldaRenPublicFragment and overrides only the mode hook, so that it
 * reports the encrypted mode.
 */
package com.beldaren.app.fragments;

import com.beldaren.app.request.params.CreateLiveParam;

/**
 * 创建私密直播：表单与提交同公开直播，直播方式为加密
 */
public class BeldaRenSecretFragment extends BeldaRenPublicFragment {

    @Override
    protected int getLiveStreamModeId() {
        return CreateLiveParam.MODE_ENCRYPTED;
    }
}
