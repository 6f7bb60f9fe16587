package com.beldaren.app.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Dialog with a title, one text field and cancel/ok buttons; the caller reads getInputText(). */
public class InputDialog extends Dialog {
    private final TextView mTitle;
    private final EditText mInput;
    private final TextView mCancel;
    private final TextView mOk;
    protected final LinearLayout mButtons;
    protected final int mPad;

    public InputDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mPad = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xffffffff);
        root.setPadding(mPad, mPad, mPad, 0);
        mTitle = new TextView(context);
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setTextSize(17);
        mTitle.setTextColor(0xff333333);
        root.addView(mTitle);
        mInput = new EditText(context);
        root.addView(mInput, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mButtons = new LinearLayout(context);
        root.addView(mButtons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mCancel = addButton("取消");
        mOk = addButton("确定");
        setContentView(root);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        getWindow().setAttributes(p);
    }

    protected TextView addButton(String text) {
        TextView b = new TextView(getContext());
        b.setText(text);
        b.setGravity(Gravity.CENTER);
        b.setTextColor(0xff1e88e5);
        b.setPadding(mPad, mPad, mPad, mPad);
        mButtons.addView(b, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return b;
    }

    @Override
    public void setTitle(int titleId) {
        mTitle.setText(titleId);
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitle.setText(title);
    }

    public EditText getInputText() {
        return mInput;
    }

    public void setCancelText(int text) {
        mCancel.setText(text);
    }

    public void setOkText(int text) {
        mOk.setText(text);
    }

    public void setCancelListener(View.OnClickListener listener) {
        mCancel.setOnClickListener(listener);
    }

    public void setOkListener(View.OnClickListener listener) {
        mOk.setOnClickListener(listener);
    }
}
