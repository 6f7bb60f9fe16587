/*
 * Callback that receives the raw payment response from the result screen.
 */
package com.beldaren.app.wxpayapi;

import com.tencent.mm.sdk.modelbase.BaseResp;

public interface WXPayResultListener {

    public void payResultListener(BaseResp resp);
}
