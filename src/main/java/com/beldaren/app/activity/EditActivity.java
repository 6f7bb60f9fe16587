/*
 * A single-field text editor that returns its text as a result. initData fills the box from the
 * "data" extra. The title bar's save text returns the trimmed text under the same key with
 * RESULT_OK. The back image finishes without setting a result, so the caller gets RESULT_CANCELED
 * and can keep its old text.
 */
package com.beldaren.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.view.TitleView;

/**
 * 文本编辑（如群名称）：编辑 "data" 中的文字，保存时以 RESULT_OK 把新文字放回 "data"。
 */
public class EditActivity extends BaseActivity implements View.OnClickListener {

    private TitleView titleView;
    private EditText editText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        initView();
        initListener();
        initData();
    }

    @Override
    protected void initView() {
        mImmersionBar.statusBarView(findViewById(R.id.title_white_bar)).statusBarDarkFont(true, 0.2f).init();
        titleView = findViewById(R.id.edit_title_view);
        editText = findViewById(R.id.edit_edt_content);
    }

    @Override
    protected void initListener() {
        titleView.setLeftImage(R.drawable.btn_back, this);
        titleView.setMiddleText(R.string.edit_title_text, this);
        titleView.setRightText(R.string.save_text, this);
    }

    @Override
    protected void initData() {
        String data = getIntent().getStringExtra("data");
        if (data != null) {
            editText.setText(data);
            // The cursor goes after the last character, so typing continues the existing text.
            editText.setSelection(data.length());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_top_left:
                finish();
                break;
            case R.id.tv_top_right:
                // Because the text is trimmed, an entry of only spaces comes back as an empty
                // string, never null.
                setResult(RESULT_OK, new Intent().putExtra("data", editText.getText().toString().trim()));
                finish();
                break;
        }
    }
}
