// Stand-in for the JiaoZi video player's JZVideoPlayerStandard (the served 6.2.12 lacks members the app
// calls): written from the app's calls. The standard player: adds the replay text shown after the end.
package cn.jzvd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class JZVideoPlayerStandard extends JZVideoPlayer {
    public TextView replayTextView;

    public JZVideoPlayerStandard(Context context) {
        super(context);
    }

    public JZVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        TextView made = new TextView(context);
        made.setText("重新播放");
        made.setVisibility(GONE);
        replayTextView = (TextView) find("replay_text", made, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    @Override
    public void updateStartImage() {
        super.updateStartImage();
        replayTextView.setVisibility(currentState == CURRENT_STATE_AUTO_COMPLETE ? VISIBLE : GONE);
    }
}
