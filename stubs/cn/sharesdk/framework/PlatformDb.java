// Stand-in for the ShareSDK PlatformDb (not served by any registry): the stored sign-in of a platform.
// No sign-in succeeds in this stand-in, so it stays empty.
package cn.sharesdk.framework;

public class PlatformDb {
    private String userId;

    public String getUserId() { return userId; }
}
