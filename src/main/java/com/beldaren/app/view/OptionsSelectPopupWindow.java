/*
 * A full-screen popup that shows up to three text options over the popup_picture_select layout,
 * with each option's text, click handler and visibility supplied by the caller. The constructor
 * inflates the layout, makes it fill the whole window and makes the popup focusable. A touch
 * listener on the root closes the popup when the user lifts a finger above the options panel.
 * Callers fill each row with setFirstSelect, setSecondSelect and setCancel. A dismiss is ignored
 * once the owning Activity is finishing.
 */
package com.beldaren.app.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldaren.app.R;

public class OptionsSelectPopupWindow extends PopupWindow {
    private RelativeLayout mSelectView;
    private TextView select1;
    private TextView select2;
    private TextView selectCancel;
    private Context context;
    private int screenHeight;
    private int screenWidth;


    public OptionsSelectPopupWindow(Context context, int screenWidth, int screenHeight) {
        super();
        this.context = context;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mSelectView = (RelativeLayout) inflater.inflate(R.layout.popup_picture_select, null);
        select1 = (TextView) mSelectView.findViewById(R.id.select_camera);
        select2 = (TextView) mSelectView.findViewById(R.id.select_gallery);
        selectCancel = (TextView) mSelectView.findViewById(R.id.select_cancel);
        setContentView(mSelectView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // 点击选项区域上方时关闭
        mSelectView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                // The panel's top is read on each touch, so it follows the current layout. For
                // example, with the panel top at 1400 px, lifting at y = 900 dismisses the popup,
                // while lifting at y = 1500 does not.
                int height = mSelectView.findViewById(R.id.popup_window_select).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch that reaches the root, whether or not it
                // dismissed the popup.
                return true;
            }
        });
    }

    /**
     * isEnabled only controls visibility: false removes the row with GONE, but the text and
     * listener are still assigned. The int overloads below treat their argument as a string
     * resource id.
     */
    public void setFirstSelect(String text, View.OnClickListener onClickListener, boolean isEnabled) {
        select1.setText(text);
        select1.setOnClickListener(onClickListener);
        if (isEnabled) {
            select1.setVisibility(View.VISIBLE);
        } else {
            select1.setVisibility(View.GONE);
        }
    }

    public void setFirstSelect(int textId, View.OnClickListener onClickListener, boolean isEnabled) {
        select1.setText(textId);
        select1.setOnClickListener(onClickListener);
        if (isEnabled) {
            select1.setVisibility(View.VISIBLE);
        } else {
            select1.setVisibility(View.GONE);
        }
    }

    public void setSecondSelect(String text, View.OnClickListener onClickListener, boolean isEnabled) {
        select2.setText(text);
        select2.setOnClickListener(onClickListener);
        if (isEnabled) {
            select2.setVisibility(View.VISIBLE);
        } else {
            select2.setVisibility(View.GONE);
        }
    }

    public void setSecondSelect(int textId, View.OnClickListener onClickListener, boolean isEnabled) {
        select2.setText(textId);
        select2.setOnClickListener(onClickListener);
        if (isEnabled) {
            select2.setVisibility(View.VISIBLE);
        } else {
            select2.setVisibility(View.GONE);
        }
    }

    public void setCancel(String text, View.OnClickListener onClickListener, boolean isEnabled) {
        selectCancel.setText(text);
        selectCancel.setOnClickListener(onClickListener);
        if (isEnabled) {
            selectCancel.setVisibility(View.VISIBLE);
        } else {
            selectCancel.setVisibility(View.GONE);
        }
    }

    public void setCancel(int textId, View.OnClickListener onClickListener, boolean isEnabled) {
        selectCancel.setText(textId);
        selectCancel.setOnClickListener(onClickListener);
        if (isEnabled) {
            selectCancel.setVisibility(View.VISIBLE);
        } else {
            selectCancel.setVisibility(View.GONE);
        }
    }

    @Override
    public void dismiss() {
        // Dismissing is skipped for a null context or a finishing Activity. The context must be an
        // Activity for the cast to succeed.
        if (context != null && !((Activity) context).isFinishing()) {
            super.dismiss();
        }
    }
}
