/*
 * A confirmation dialog with a title, an optional message and cancel/OK buttons, built from the
 * dialog_notice layout and sized to 80 percent of the screen. Both constructors store the context
 * and then run init, which inflates the layout, keeps references to its views and fixes the window
 * width. The setters and getters act on those views directly, so they can be called at any time
 * after construction. setOnlyOneBut and setAllBut switch between a single OK button and the
 * two-button row with its divider. show displays the dialog only while the owning Activity is
 * still alive.
 */
package com.beldaren.app.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.beldaren.app.R;

public class NoticeDialog extends Dialog {

    private Context mContext;
    private TextView tv_notice_dialog_title;
    private TextView tv_notice_dialog_msg;
    private TextView tv_notice_dialog_cancel;
    private TextView tv_notice_dialog_ok;
    private View tv_notice_dialog_line;
    /**
     * Chosen only at construction; when true, the width is taken from the display's height instead
     * of its width.
     */
    private boolean isLandscape = false;

    public NoticeDialog(Context context) {
        super(context, R.style.notice_dalog);
        this.mContext = context;
        init();
    }

    public NoticeDialog(Context context, boolean isLandscape) {
        super(context, R.style.notice_dalog);
        this.mContext = context;
        this.isLandscape = isLandscape;
        init();
    }

    /**
     * The context must be an Activity, because its window manager supplies the display metrics;
     * any other Context fails the cast below. Touches outside the dialog do not cancel it.
     */
    private void init() {

        View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_notice, null);
        tv_notice_dialog_title = (TextView) v.findViewById(R.id.tv_notice_dialog_title);
        tv_notice_dialog_msg = (TextView) v.findViewById(R.id.tv_notice_dialog_msg);
        tv_notice_dialog_cancel = (TextView) v.findViewById(R.id.tv_notice_dialog_cancel);
        tv_notice_dialog_ok = (TextView) v.findViewById(R.id.tv_notice_dialog_ok);
        tv_notice_dialog_line = v.findViewById(R.id.tv_notice_dialog_line);
        setContentView(v);

        setCanceledOnTouchOutside(false);
        //获取屏幕数据
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
        //获取屏幕宽度，令对话框的宽度为屏幕宽度的0.8倍
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Example: a 1080 px wide portrait display gives (int)(1080 * 0.8) = 864 px. In landscape
        // mode heightPixels is used, so a 1920 x 1080 landscape reading also gives 864.
        if (isLandscape) {
            p.width = (int) (dm.heightPixels * 0.8);
        } else {
            p.width = (int) (dm.widthPixels * 0.8);
        }
        getWindow().setAttributes(p);

    }

    public void setTitleText(String text) {
        tv_notice_dialog_title.setText(text);
    }

    public void setTitleTextColor(int color) {
        tv_notice_dialog_title.setTextColor(color);
    }

    public void setTitleTextSize(float textSize) {
        tv_notice_dialog_title.setTextSize(textSize);
    }

    public TextView getTitleText() {
        return tv_notice_dialog_title;
    }

    /**
     * Both message setters also make the message view visible, so the message appears even if it
     * was hidden before.
     */
    public void setMsgText(String text) {
        tv_notice_dialog_msg.setVisibility(View.VISIBLE);
        tv_notice_dialog_msg.setText(text);
    }

    /**
     * The int is passed to TextView.setText(int), which treats it as a string resource id, not as
     * a number to print.
     */
    public void setMsgText(int text) {
        tv_notice_dialog_msg.setVisibility(View.VISIBLE);
        tv_notice_dialog_msg.setText(text);
    }

    public void setMsgTextColor(int color) {
        tv_notice_dialog_msg.setTextColor(color);
    }


    public void setMsgTextSize(float textSize) {
        tv_notice_dialog_msg.setTextSize(textSize);
    }

    public TextView getMsgText() {
        return tv_notice_dialog_msg;
    }

    public void setCancelText(String text) {
        tv_notice_dialog_cancel.setText(text);
    }

    public void setCancelTextColor(int color) {
        tv_notice_dialog_cancel.setTextColor(color);
    }

    public void setCancelTextSize(float textSize) {
        tv_notice_dialog_cancel.setTextSize(textSize);
    }

    public TextView getCancelText() {
        return tv_notice_dialog_cancel;
    }

    public void setCancelListener(View.OnClickListener listener) {
        tv_notice_dialog_cancel.setOnClickListener(listener);
    }

    public void setOkText(String text) {
        tv_notice_dialog_ok.setText(text);
    }

    public void setOkTextColor(int color) {
        tv_notice_dialog_ok.setTextColor(color);
    }

    public void setOkTextSize(float textSize) {
        tv_notice_dialog_ok.setTextSize(textSize);
    }

    public TextView getOkText() {
        return tv_notice_dialog_ok;
    }

    public void setOkListener(View.OnClickListener listener) {
        tv_notice_dialog_ok.setOnClickListener(listener);
    }

    /**
     * Hides cancel and the divider and gives OK the single-button background. setAllBut reverses
     * all three changes and restores the left and right backgrounds.
     */
    public void setOnlyOneBut() {
        tv_notice_dialog_cancel.setVisibility(View.GONE);
        tv_notice_dialog_ok.setBackgroundResource(R.drawable.bg_textview_select_one);
        tv_notice_dialog_line.setVisibility(View.GONE);
    }

    public void setAllBut() {
        tv_notice_dialog_cancel.setVisibility(View.VISIBLE);
        tv_notice_dialog_cancel.setBackgroundResource(R.drawable.bg_textview_select_left);
        tv_notice_dialog_ok.setBackgroundResource(R.drawable.bg_textview_select_right);
        tv_notice_dialog_line.setVisibility(View.VISIBLE);

    }

    /**
     * 调用该方法显示对话框
     */
    @Override
    public void show() {
        try {
            // Showing is skipped when the context is null or its Activity is finishing. Any
            // exception from the cast or from super.show is caught and ignored, so a failed show
            // leaves the dialog hidden without telling the caller.
            if (mContext != null && !((Activity) mContext).isFinishing()) {
                super.show();
            }
        } catch (Exception e) {
        }
    }
}
