/*
 * Drop-down menu popup, as wide as the screen and as tall as its content, with four text options
 * over a transparent background. Each option dismisses the window and then reports a fixed code
 * from 1 to 4 to FinishListener. A touch released above the menu body dismisses without reporting.
 */
package com.beldaren.app.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.beldaren.app.R;

public class MenuPopupWindow extends PopupWindow implements View.OnClickListener {

    private LinearLayout mMenuView;
    Context context;
    private FinishListener finishListener;
    private int screenHeight;
    private int screenWidth;
    /**
     * The four option views, each wired to this class's onClick.
     */
    private TextView tv_collectpost, tv_publishpost, tv_collecttopic, tv_publishtopic;

    public MenuPopupWindow(Context context, FinishListener finishListener, int screenWidth, int
            screenHeight) {
        super(context);
        this.context = context;
        this.finishListener = finishListener;
        this.screenHeight = screenHeight;
        this.screenWidth = screenWidth;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = (LinearLayout) inflater.inflate(R.layout.popup_dc_menu, null);
        tv_collectpost = (TextView) mMenuView.findViewById(R.id.tv_collectpost);
        tv_publishpost = (TextView) mMenuView.findViewById(R.id.tv_publishpost);
        tv_collecttopic = (TextView) mMenuView.findViewById(R.id.tv_collecttopic);
        tv_publishtopic = (TextView) mMenuView.findViewById(R.id.tv_publishtopic);
        tv_collectpost.setOnClickListener(this);
        tv_publishpost.setOnClickListener(this);
        tv_collecttopic.setOnClickListener(this);
        tv_publishtopic.setOnClickListener(this);
        setContentView(mMenuView);
        this.setWidth(screenWidth);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, so the window receives key events and input rather than the activity behind
        // it.
        this.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                // A release above the top of popup_window_menu, e.g. menu top 120 and a release at
                // y 40, counts as a tap on the empty area and dismisses. Every touch on the root
                // is consumed.
                int height = mMenuView.findViewById(R.id.popup_window_menu).getTop();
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Codes follow the option order: collect post 1, publish post 2, collect topic 3,
            // publish topic 4. Dismissing first means the window is already closed when the
            // listener runs.
            case R.id.tv_collectpost:
                dismiss();
                finishListener.onFinished(1);
                break;
            case R.id.tv_publishpost:
                dismiss();
                finishListener.onFinished(2);
                break;
            case R.id.tv_collecttopic:
                dismiss();
                finishListener.onFinished(3);
                break;
            case R.id.tv_publishtopic:
                dismiss();
                finishListener.onFinished(4);
                break;
            default:
                break;
        }
    }

    public interface FinishListener {
        /**
         * from is the option code 1 to 4; 0 is never sent.
         */
        void onFinished(int from);
    }
}
