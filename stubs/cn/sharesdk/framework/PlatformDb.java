// Stand-in for the ShareSDK PlatformDb (not served by any registry): the stored sign-in of a platform.
// No sign-in succeeds in this stand-in, so it stays empty.
package cn.sharesdk.framework;

public class PlatformDb {
    private String userId, token, userName, userIcon;

    public String getUserId() { return userId; }

    public String getToken() { return token; }

    public String getUserName() { return userName; }

    public String getUserIcon() { return userIcon; }

    public boolean isValid() { return token != null; }
}
