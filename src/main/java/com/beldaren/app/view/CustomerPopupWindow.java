package com.beldaren.app.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Wallet menu under the title bar: bind a bank card (1), bind Alipay (2), payment password (3). A tap
 * dismisses the popup and reports its code.
 */
public class CustomerPopupWindow extends PopupWindow {
    private static final String[] ITEMS = {"绑定银行卡", "绑定支付宝", "支付密码"};

    public CustomerPopupWindow(Context context, final FinishListener finishListener, int width, int screenHeight) {
        super(context);
        LinearLayout menu = new LinearLayout(context);
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setBackgroundColor(0xffffffff);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < ITEMS.length; i++) {
            final int code = i + 1;
            TextView item = new TextView(context);
            item.setText(ITEMS[i]);
            item.setTextColor(0xff333333);
            item.setGravity(Gravity.CENTER);
            item.setPadding(pad, pad, pad, pad);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    finishListener.onFinished(code);
                }
            });
            menu.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setContentView(menu);
        setWidth(width);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    public interface FinishListener {
        void onFinished(int status);
    }
}
