// Stand-in for the JiaoZi video player's JZVideoPlayer (the served 6.2.12 lacks OnClickCallBackListener and
// setCallBackListener, which the app calls): written from the app's calls. A player view with a cover
// image and a start/pause button; playback goes through the pluggable JZMediaInterface.
package cn.jzvd;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class JZVideoPlayer extends FrameLayout implements View.OnClickListener {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPARING = 1;
    public static final int CURRENT_STATE_PLAYING = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;
    public static final int SCREEN_WINDOW_FULLSCREEN = 2;

    public static int FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
    public static int NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    private static JZVideoPlayer fullscreenPlayer;

    public int currentState = -1;
    public int currentScreen = -1;
    public int videoId;
    public int positionInList = -1;
    public Object[] dataSourceObjects;
    public Object[] objects;
    public ImageView startButton;
    public ImageView thumbImageView;
    public TextView titleTextView;
    private OnClickCallBackListener callBackListener;

    public interface OnClickCallBackListener {
        void OnStartClickButton(int videoId);
    }

    public JZVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public JZVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /** Layout holding the player's views (ids "thumb", "start", "title"); 0 builds them in code. */
    public abstract int getLayoutId();

    public void init(Context context) {
        if (getLayoutId() != 0) LayoutInflater.from(context).inflate(getLayoutId(), this);
        thumbImageView = (ImageView) find("thumb", new ImageView(context), Gravity.NO_GRAVITY);
        titleTextView = (TextView) find("title", new TextView(context), Gravity.TOP);
        startButton = (ImageView) find("start", new ImageView(context), Gravity.CENTER);
        thumbImageView.setOnClickListener(this);
        startButton.setOnClickListener(this);
    }

    /** The view with the given id name in the layout, else the given view added to the player. */
    View find(String name, View made, int gravity) {
        // When the layout has no view with that id name, this stub builds and attaches one itself;
        // JiaoZi instead looks up its views by fixed resource ids in its own inflated layout.
        View v = findViewById(getResources().getIdentifier(name, "id", getContext().getPackageName()));
        if (v != null) return v;
        boolean fill = gravity == Gravity.NO_GRAVITY;
        addView(made, new LayoutParams(fill ? -1 : -2, fill ? -1 : -2, gravity));
        return made;
    }

    public void setCallBackListener(OnClickCallBackListener listener) {
        callBackListener = listener;
    }

    public static void setMediaInterface(JZMediaInterface mediaInterface) {
        JZMediaManager.media = mediaInterface;
    }

    public void setUp(String url, int screen, int videoId, Object... objects) {
        if (this == JZVideoPlayerManager.getCurrentJzvd() && url != null && url.equals(JZMediaManager.getCurrentDataSource())) return;
        dataSourceObjects = new Object[]{url};
        currentScreen = screen;
        this.videoId = videoId;
        this.objects = objects;
        titleTextView.setText(objects != null && objects.length > 0 && objects[0] != null ? objects[0].toString() : "");
        setState(CURRENT_STATE_NORMAL);
    }

    @Override
    public void onClick(View view) {
        if (view != startButton && !(view == thumbImageView && currentState == CURRENT_STATE_NORMAL)) return;
        switch (currentState) {
            case CURRENT_STATE_PLAYING:
                JZMediaManager.media.pause();
                setState(CURRENT_STATE_PAUSE);
                break;
            case CURRENT_STATE_PAUSE:
                JZMediaManager.media.start();
                setState(CURRENT_STATE_PLAYING);
                break;
            case CURRENT_STATE_PREPARING:
                break;
            default:
                if (callBackListener != null) callBackListener.OnStartClickButton(videoId);
                startVideo();
        }
    }

    public void startVideo() {
        // With no source this stub moves to the error state; JiaoZi shows a no-url toast and
        // leaves the state unchanged.
        if (dataSourceObjects == null || JZMediaManager.media == null) {
            setState(CURRENT_STATE_ERROR);
            return;
        }
        JZVideoPlayer current = JZVideoPlayerManager.getCurrentJzvd();
        if (current != null && current != this) {
            JZMediaManager.media.release();
            current.setState(CURRENT_STATE_NORMAL);
        }
        JZVideoPlayerManager.setCurrentJzvd(this);
        setState(CURRENT_STATE_PREPARING);
        JZMediaManager.media.release();
        JZMediaManager.media.currentDataSource = dataSourceObjects[0];
        JZMediaManager.media.prepare();
    }

    void setState(int state) {
        currentState = state;
        updateStartImage();
    }

    public void updateStartImage() {
        boolean playing = currentState == CURRENT_STATE_PLAYING;
        startButton.setVisibility(currentState == CURRENT_STATE_PREPARING ? INVISIBLE : VISIBLE);
        startButton.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        thumbImageView.setVisibility(playing || currentState == CURRENT_STATE_PAUSE ? GONE : VISIBLE);
    }

    public static void releaseAllVideos() {
        JZVideoPlayer current = JZVideoPlayerManager.getCurrentJzvd();
        if (current != null) {
            if (JZMediaManager.media != null) {
                JZMediaManager.media.release();
                JZMediaManager.media.currentDataSource = null;
            }
            current.setState(CURRENT_STATE_NORMAL);
            JZVideoPlayerManager.setCurrentJzvd(null);
        }
        closeFullscreen();
    }

    /** Leaves fullscreen if a fullscreen player is shown; true when it did. */
    public static boolean backPress() {
        if (fullscreenPlayer == null) return false;
        // Going back from fullscreen stops playback entirely in this stub; JiaoZi's backPress
        // hands the current video back to the player it came from when that player holds the same
        // source.
        releaseAllVideos();
        return true;
    }

    private static void closeFullscreen() {
        JZVideoPlayer p = fullscreenPlayer;
        if (p == null) return;
        fullscreenPlayer = null;
        if (p.getParent() != null) ((ViewGroup) p.getParent()).removeView(p);
        Activity a = activityOf(p.getContext());
        if (a != null) a.setRequestedOrientation(NORMAL_ORIENTATION);
    }

    /** The player saves no progress, so there is none to clear. */
    public static void clearSavedProgress(Context context, String url) {
    }

    public static void startFullscreen(Context context, Class<?> playerClass, String url, Object... objects) {
        Activity a = activityOf(context);
        if (a == null) return;
        releaseAllVideos();
        JZVideoPlayer p;
        try {
            p = (JZVideoPlayer) playerClass.getConstructor(Context.class).newInstance(a);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        p.setBackgroundColor(Color.BLACK);
        ((ViewGroup) a.getWindow().getDecorView()).addView(p, new LayoutParams(-1, -1));
        a.setRequestedOrientation(FULLSCREEN_ORIENTATION);
        fullscreenPlayer = p;
        p.setUp(url, SCREEN_WINDOW_FULLSCREEN, 0, objects);
        p.startVideo();
    }

    private static Activity activityOf(Context c) {
        while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
        return c instanceof Activity ? (Activity) c : null;
    }
}
