// Stand-in for the JiaoZi video player's JZMediaInterface (the served 6.2.12 lacks members the app calls):
// written from the app's calls. The engine behind a JZVideoPlayer, set with JZVideoPlayer.setMediaInterface.
package cn.jzvd;

public abstract class JZMediaInterface {
    /** The source being played, set before prepare(). */
    public Object currentDataSource;

    /** Loads currentDataSource; reports JZMediaManager.onPrepared() or onError(). */
    public abstract void prepare();

    public abstract void start();

    public abstract void pause();

    public abstract void release();
}
