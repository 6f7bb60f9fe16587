/*
 * Wallet-detail filter popup where the user picks one of four deal types, may reset, and then
 * confirms. Tapping a type only moves the highlight and updates dealType. Nothing is reported
 * until the confirm text is pressed, which dismisses the window and passes dealType to
 * FinishListener. Because dealType and the backgrounds live in the instance, a reused window
 * reopens with the last choice. A release above the custom view dismisses without reporting.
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

public class MyNewWalletDetailPopupWindow extends PopupWindow implements View.OnClickListener {

    private LinearLayout mMenuView;
    Context context;
    private FinishListener finishListener;
    private int screenHeight;
    private int screenWidth;
    private LinearLayout wholeLayout, incomeLayout, expenseLayout, withdrawLayout, dealLayout;
    private TextView resetTV, confirmTV;
    /**
     * The selection sent on confirm: 0 whole, 1 withdraw, 2 expense, 3 income. It starts at 0, so
     * confirming without any tap reports 0.
     */
    private int dealType = 0;

    public MyNewWalletDetailPopupWindow(Context context, FinishListener finishListener, int screenWidth, int
            screenHeight) {
        super(context);
        this.context = context;
        this.finishListener = finishListener;
        this.screenHeight = screenHeight;
        this.screenWidth = screenWidth;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = (LinearLayout) inflater.inflate(R.layout.mynewwalletdetail_sort_menu, null);
        wholeLayout = (LinearLayout) mMenuView.findViewById(R.id.deal_layout_whole);
        incomeLayout = (LinearLayout) mMenuView.findViewById(R.id.deal_layout_income);
        expenseLayout = (LinearLayout) mMenuView.findViewById(R.id.deal_layout_expense);
        withdrawLayout = (LinearLayout) mMenuView.findViewById(R.id.deal_layout_withdraw);
        dealLayout = (LinearLayout) mMenuView.findViewById(R.id.deal_layout);
        resetTV = (TextView) mMenuView.findViewById(R.id.deal_tv_reset);
        confirmTV = (TextView) mMenuView.findViewById(R.id.deal_tv_confirm);


        wholeLayout.setOnClickListener(this);
        incomeLayout.setOnClickListener(this);
        expenseLayout.setOnClickListener(this);
        withdrawLayout.setOnClickListener(this);
        resetTV.setOnClickListener(this);
        confirmTV.setOnClickListener(this);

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
                // A release y above this view's top closes the window without calling the
                // listener, and every touch on the root is consumed.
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
     * Toggles the deal_layout container rather than withdrawLayout directly; GONE also frees the
     * space it took.
     */
    public void setWithdrawLayoutVisible(boolean isShow) {
        if (isShow) {
            dealLayout.setVisibility(View.VISIBLE);
        } else {
            dealLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.deal_layout_whole:
                // Each type tap highlights exactly one of the four layouts and greys the other
                // three, so only one looks selected at a time.
                wholeLayout.setBackground(context.getResources().getDrawable(R.drawable.reward_text_corner_shape));
                incomeLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_all_corner_lightgrey));
                expenseLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_all_corner_lightgrey));
                withdrawLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_all_corner_lightgrey));
                dealType = 0;
                break;
            case R.id.deal_layout_income:
                wholeLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_all_corner_lightgrey));
                incomeLayout.setBackground(context.getResources().getDrawable(R.drawable.reward_text_corner_shape));
                expenseLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_all_corner_lightgrey));
                withdrawLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_all_corner_lightgrey));
                // Codes do not follow the display order: income is 3, expense 2, withdraw 1.
                dealType = 3;
                break;
            case R.id.deal_layout_expense:
                wholeLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_all_corner_lightgrey));
                incomeLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_all_corner_lightgrey));
                expenseLayout.setBackground(context.getResources().getDrawable(R.drawable.reward_text_corner_shape));
                withdrawLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_all_corner_lightgrey));
                dealType = 2;
                break;
            case R.id.deal_layout_withdraw:
                wholeLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_all_corner_lightgrey));
                incomeLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_all_corner_lightgrey));
                expenseLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_all_corner_lightgrey));
                withdrawLayout.setBackground(context.getResources().getDrawable(R.drawable.reward_text_corner_shape));
                dealType = 1;
                break;
            case R.id.deal_tv_reset:
                // Reset returns to code 0 but greys all four, unlike tapping whole, which also
                // sets 0 but highlights it. E.g. tap income, then reset, then confirm gives
                // onFinished(0).
                dealType = 0;
                wholeLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_all_corner_lightgrey));
                incomeLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_all_corner_lightgrey));
                expenseLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_all_corner_lightgrey));
                withdrawLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_all_corner_lightgrey));
                break;
            case R.id.deal_tv_confirm:
                // Only confirm reports. dismiss runs before the callback, so the listener sees a
                // closed window; tapping expense then confirm gives onFinished(2).
                dismiss();
                finishListener.onFinished(dealType);
                break;

            default:
                break;
        }
    }

    public interface FinishListener {
        /**
         * from carries the dealType code, 0 to 3.
         */
        void onFinished(int from);
    }
}
