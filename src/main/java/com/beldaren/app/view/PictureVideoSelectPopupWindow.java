/*
 * A full-screen popup with picture, video and cancel rows, built from the
 * popup_picturevideo_select layout. Row clicks reach onClick, which reports the choice through
 * FinishListener and then dismisses the popup. Cancel only dismisses, and lifting a finger above
 * the options panel also closes the popup. Unlike PictureSelectPopupWindow, this popup requests no
 * permissions before reporting.
 */
package com.beldaren.app.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldaren.app.R;

public class PictureVideoSelectPopupWindow extends PopupWindow implements View.OnClickListener {

    private RelativeLayout mSelectView;
    private TextView select_pic;
    private TextView select_video;
    private TextView select_cancel;
    private Context context;
    private int screenHeight;
    private int screenWidth;
    private FinishListener finishListener;
    private int type = 1;


    public PictureVideoSelectPopupWindow(Context context, int screenWidth, int screenHeight, FinishListener finishListener) {
        super();
        this.context = context;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.finishListener = finishListener;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mSelectView = (RelativeLayout) inflater.inflate(R.layout.popup_picturevideo_select, null);
        select_pic = (TextView) mSelectView.findViewById(R.id.select_picturevideo_pic);
        select_video = (TextView) mSelectView.findViewById(R.id.select_picturevideo_video);
        select_cancel = (TextView) mSelectView.findViewById(R.id.select_picturevideo_cancel);
        select_pic.setOnClickListener(this);
        select_video.setOnClickListener(this);
        select_cancel.setOnClickListener(this);
        setContentView(mSelectView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // 点击选项区域上方时关闭
        mSelectView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                // Example: with the panel's top at 1400 px, an ACTION_UP at y = 900 dismisses the
                // popup. Returning true consumes each touch that reaches the root.
                int height = mSelectView.findViewById(R.id.popup_window_select_picturevideo).getTop();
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
            case R.id.select_picturevideo_pic:
                // The first argument is 2 for both media rows; the second tells picture (1) from
                // video (2).
                finishListener.onFinished(2, 1);
                dismiss();
                break;
            case R.id.select_picturevideo_video:
                finishListener.onFinished(2, 2);
                dismiss();
                break;
            case R.id.select_picturevideo_cancel:
                dismiss();
                break;
            default:
                break;
        }

    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * onFinished receives the fixed code 2 and the picture or video code passed in onClick.
     */
    public interface FinishListener {
        void onFinished(int type, int subType);
    }
}
