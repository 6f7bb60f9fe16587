/*
 * Loading dialog with a fixed style whose image spins at constant speed beside a text line. The
 * animation is started when the view is built and again on each show, and cleared on dismiss. Both
 * show and dismiss act only while the context is an Activity that is not finishing.
 */
package com.beldaren.app.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldaren.app.R;

public class LoadingDialog extends Dialog {
    private ImageView img_loading;
    private TextView tv_loading;
    private RotateAnimation loadingAnimation;
    private Context mContext;

    public LoadingDialog(Context context) {
        super(context, R.style.loading_dalog);
        this.mContext = context;
        init();
    }

    public LoadingDialog(Context context, int theme) {
        super(context, R.style.loading_dalog);
        this.mContext = context;
        init();
    }

    private void init() {
        View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_loading, null);
        tv_loading = (TextView) v.findViewById(R.id.tv_loading);
        img_loading = (ImageView) v.findViewById(R.id.img_loading);
        loadingAnimation = (RotateAnimation) AnimationUtils.loadAnimation(mContext,
                R.anim.rotating);
        LinearInterpolator lir = new LinearInterpolator();//设置匀速旋转
        loadingAnimation.setInterpolator(lir);
        img_loading.startAnimation(loadingAnimation);

        setContentView(v);
    }

    public void setLoadingText(String text) {
        tv_loading.setText(text);
    }

    /**
     * The int overload takes a string resource id, not a number to print.
     */
    public void setLoadingText(int text) {
        tv_loading.setText(text);
    }

    public TextView getLoadingText() {
        return tv_loading;
    }

    @Override
    public void dismiss() {
        // The context is cast to Activity, so a non-Activity context throws here. When the
        // activity is finishing, the dialog is left as is and its animation keeps running.
        if (mContext != null && !((Activity) mContext).isFinishing()) {
            img_loading.clearAnimation();
            super.dismiss();
        }
    }

    @Override
    public void show() {
        // Any exception, such as that cast failing, is caught and dropped, so the dialog simply
        // stays hidden.
        try {
            if (mContext != null && !((Activity) mContext).isFinishing()) {
                img_loading.startAnimation(loadingAnimation);
                super.show();
            }
        } catch (Exception e) {

        }
    }

}
