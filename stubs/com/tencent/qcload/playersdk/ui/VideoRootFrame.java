// Stand-in for the Tencent Cloud video player SDK's VideoRootFrame (not served by any registry): written
// from the app's calls. A player frame that decodes nothing: it keeps the play list and the fullscreen
// flag, and its fullscreen button tells the toggle handler (which reads isFullScreen() before the flip).
package com.tencent.qcload.playersdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.qcload.playersdk.util.VideoInfo;

import java.util.ArrayList;
import java.util.List;

public class VideoRootFrame extends FrameLayout {
    private final List<VideoInfo> videos = new ArrayList<>();
    private boolean fullScreen;
    private UiChangeInterface toggleHandler;

    public VideoRootFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        TextView toggle = new TextView(context);
        toggle.setText("全屏");
        toggle.setTextColor(Color.WHITE);
        toggle.setPadding(20, 20, 20, 20);
        toggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (toggleHandler != null) toggleHandler.OnChange();
                fullScreen = !fullScreen;
                ((TextView) v).setText(fullScreen ? "退出全屏" : "全屏");
            }
        });
        addView(toggle, new LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.RIGHT));
    }

    public void play(List<VideoInfo> list) {
        videos.clear();
        videos.addAll(list);
    }

    public void release() {
        videos.clear();
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setToggleFullScreenHandler(UiChangeInterface handler) {
        toggleHandler = handler;
    }
}
