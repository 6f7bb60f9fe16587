// Stand-in for the JiaoZi video player's JZVideoPlayerManager (the served 6.2.12 lacks members the app calls):
// written from the app's calls. Remembers the player that plays now.
package cn.jzvd;

public class JZVideoPlayerManager {
    private static JZVideoPlayer current;

    public static JZVideoPlayer getCurrentJzvd() {
        return current;
    }

    static void setCurrentJzvd(JZVideoPlayer player) {
        current = player;
    }
}
