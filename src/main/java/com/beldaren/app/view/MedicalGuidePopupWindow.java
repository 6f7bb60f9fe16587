/*
 * Full-screen popup over a translucent dark backdrop that lists symptom labels and reports the
 * user's choice through FinishListener. The caller fills the labels with setMedicalDatas, and
 * showAtLocation slides the content panel up from the bottom. A tap on a label reports code 1 with
 * that symptom's id, and the cancel text reports 0 and 0. A touch released above the panel
 * dismisses the window. The two listener paths do not dismiss it themselves.
 */
package com.beldaren.app.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldaren.app.R;
import com.beldaren.app.beans.SysmptomInfo;

import java.util.List;

public class MedicalGuidePopupWindow extends PopupWindow implements View.OnClickListener {

    private RelativeLayout mMenuView;
    Context context;
    private LinearLayout contentLayout;
    private TextView cancelTV;
    private LineBreakLayout labelLayout;
    private FinishListener finishListener;
    private int screenHeight;
    private int screenWidth;


    public MedicalGuidePopupWindow(Context context, int screenWidth, int screenHeight, FinishListener
                                   finishListener) {
        super(context);
        this.context = context;
        this.screenHeight = screenHeight;
        this.screenWidth = screenWidth;
        this.finishListener = finishListener;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = (RelativeLayout) inflater.inflate(R.layout.medicalguide_popwindow_layout, null);
        contentLayout = (LinearLayout) mMenuView.findViewById(R.id.contentLayout);
        cancelTV = (TextView) mMenuView.findViewById(R.id.medicalguide_tv_cancel);
        labelLayout = (LineBreakLayout) mMenuView.findViewById(R.id.medicalguide_layout_lable);
        cancelTV.setOnClickListener(this);

        setContentView(mMenuView);
        this.setWidth(screenWidth);
        this.setHeight(screenHeight);
        this.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#66000000"));
        this.setBackgroundDrawable(dw);
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                // Compares the release y with the panel's top: with panel top 800, a release at y
                // 500 dismisses and a release at y 900 does not. Returning true consumes every
                // touch that reaches the root, not only the ones that dismiss.
                int height = mMenuView.findViewById(R.id.contentLayout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }

    public void setMedicalDatas(List<SysmptomInfo> sysmptomInfos) {
        // Old labels are removed first, so repeated calls replace the list rather than append to
        // it; an empty list leaves the area empty.
        labelLayout.removeAllViews();
        for (final SysmptomInfo info : sysmptomInfos) {
            // With a null root the label's own layout_ attributes are not applied, so the parent's
            // default params are used when it is added.
            TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout
                    .label_medical_name, null);
            tv.setText(info.getSymptomName());
            tv.setSelected(false);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // info is final, so each listener keeps its own symptom; the window stays open
                    // after the call.
                    finishListener.onFinished(1, info.getId());
                }
            });
            labelLayout.addView(tv);
        }
    }

    private void showViewAnimation(boolean isShow) {
        Animation mTranslateAnimation;
        if (isShow) {
            mTranslateAnimation = AnimationUtils.loadAnimation(context, R.anim.view_bottom_in);
        } else {
            mTranslateAnimation = AnimationUtils.loadAnimation(context, R.anim.view_bottom_out);
        }
        contentLayout.startAnimation(mTranslateAnimation);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // The slide-in starts only after the window is shown, so the panel animates on screen.
        if (contentLayout != null) {
            showViewAnimation(true);
        }
    }

    /**
     * from is 0 for cancel, with resId then 0, and 1 for a label tap, with resId set to the
     * symptom's id.
     */
    public interface FinishListener {
        void onFinished(int from, int resId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.medicalguide_tv_cancel:
                finishListener.onFinished(0, 0);
                break;
            default:
                break;
        }
    }
}
