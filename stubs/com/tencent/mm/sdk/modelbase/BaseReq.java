// Stand-in for the WeChat SDK BaseReq (not served by any registry): written from the app's calls.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
