/*
 * Category popup for the wallet list. When the user taps one of four categories, the window closes
 * at once and reports that category's code to FinishListener. It is as wide as the screen and as
 * tall as its content over a transparent background. A release above the custom view dismisses
 * without reporting.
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

import com.beldaren.app.R;

public class MyNewWalletPopupWindow extends PopupWindow implements View.OnClickListener {

    private LinearLayout mMenuView;
    Context context;
    private FinishListener finishListener;
    private int screenHeight;
    private int screenWidth;
    private LinearLayout wholeLayout, incomeLayout, expenseLayout, withdrawLayout;

    public MyNewWalletPopupWindow(Context context, FinishListener finishListener, int screenWidth, int
            screenHeight) {
        super(context);
        this.context = context;
        this.finishListener = finishListener;
        this.screenHeight = screenHeight;
        this.screenWidth = screenWidth;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = (LinearLayout) inflater.inflate(R.layout.mynewwallet_sort_menu, null);
        wholeLayout = (LinearLayout) mMenuView.findViewById(R.id.mywallet_cat_whole);
        incomeLayout = (LinearLayout) mMenuView.findViewById(R.id.mywallet_cat_income);
        expenseLayout = (LinearLayout) mMenuView.findViewById(R.id.mywallet_cat_expense);
        withdrawLayout = (LinearLayout) mMenuView.findViewById(R.id.mywallet_cat_withdraw);


        wholeLayout.setOnClickListener(this);
        incomeLayout.setOnClickListener(this);
        expenseLayout.setOnClickListener(this);
        withdrawLayout.setOnClickListener(this);

        setContentView(mMenuView);
        this.setWidth(screenWidth);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                // A release y above this view's top, e.g. top 200 and y 90, dismisses; all touches
                // on the root are consumed.
                int height = mMenuView.findViewById(R.id.mynewwallet_popup_window_customerview).getTop();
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

    /**
     * INVISIBLE keeps the withdraw option's space, so the other categories do not shift when it is
     * hidden.
     */
    public void setWithdrawLayoutVisible(boolean isShow) {
        if (isShow) {
            withdrawLayout.setVisibility(View.VISIBLE);
        } else {
            withdrawLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Codes match the detail popup's dealType: whole 0, withdraw 1, expense 2, income 3. Each
        // branch dismisses before calling the listener, and any other id does nothing.
        if (v.getId() == R.id.mywallet_cat_whole) {
            dismiss();
            finishListener.onFinished(0);
        } else if (v.getId() == R.id.mywallet_cat_income) {
            dismiss();
            finishListener.onFinished(3);
        } else if (v.getId() == R.id.mywallet_cat_expense) {
            dismiss();
            finishListener.onFinished(2);
        } else if (v.getId() == R.id.mywallet_cat_withdraw) {
            dismiss();
            finishListener.onFinished(1);
        }
    }

    public interface FinishListener {
        /**
         * from is the category code 0 to 3.
         */
        void onFinished(int from);
    }
}
