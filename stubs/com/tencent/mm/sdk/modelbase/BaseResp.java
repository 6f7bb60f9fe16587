// Stand-in for the WeChat SDK BaseResp (not served by any registry): written from the app's calls.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;
    public String transaction;

    public abstract int getType();

    public interface ErrCode {
        int ERR_COMM = -1;
    }
}
