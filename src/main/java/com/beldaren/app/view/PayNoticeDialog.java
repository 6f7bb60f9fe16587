/*
 * A payment notice dialog with a content text, a close icon and a confirm button. It is inflated
 * from pay_dialog_notice and sized to 70 percent of the screen width, or of the screen height in
 * landscape mode. It follows the same flow as NoticeDialog: construct, init, then show. init needs
 * an Activity context for the display metrics, and show does nothing once that Activity is
 * finishing.
 */
package com.beldaren.app.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldaren.app.R;

public class PayNoticeDialog extends Dialog {

    private Context mContext;
    private ImageView closeIV;
    private TextView contentTV;
    private TextView confirmTV;
    private boolean isLandscape = false;

    public PayNoticeDialog(Context context) {
        super(context, R.style.pay_notice_dalog);
        this.mContext = context;
        init();
    }

    public PayNoticeDialog(Context context, boolean isLandscape) {
        super(context, R.style.pay_notice_dalog);
        this.mContext = context;
        this.isLandscape = isLandscape;
        init();
    }

    private void init() {

        View v = LayoutInflater.from(mContext).inflate(R.layout.pay_dialog_notice, null);
        closeIV = (ImageView) v.findViewById(R.id.closeIV);
        contentTV = (TextView) v.findViewById(R.id.contentTV);
        confirmTV = (TextView) v.findViewById(R.id.confirmTV);
        setContentView(v);

        setCanceledOnTouchOutside(false);
        //获取屏幕数据
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
        //获取屏幕宽度，令对话框的宽度为屏幕宽度的0.7倍
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Example: a 1080 px portrait width gives (int)(1080 * 0.7) = 756 px.
        if (isLandscape) {
            p.width = (int) (dm.heightPixels * 0.7);
        } else {
            p.width = (int) (dm.widthPixels * 0.7);
        }
        getWindow().setAttributes(p);

    }

    public void setContentText(String text) {
        contentTV.setText(text);
    }

    /**
     * The cancel listener is attached to the close icon, not to a text button.
     */
    public void setCancelListener(View.OnClickListener listener) {
        closeIV.setOnClickListener(listener);
    }

    public void setOkListener(View.OnClickListener listener) {
        confirmTV.setOnClickListener(listener);
    }

    /**
     * 调用该方法显示对话框
     */
    @Override
    public void show() {
        try {
            // Exceptions from the cast or from super.show are caught and ignored, which leaves the
            // dialog hidden.
            if (mContext != null && !((Activity) mContext).isFinishing()) {
                super.show();
            }
        } catch (Exception e) {
        }
    }
}
