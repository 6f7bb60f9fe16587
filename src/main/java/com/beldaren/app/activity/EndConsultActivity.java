/*
 * Shows a confirmation screen for ending a consultation, whose record Id and StatusId come from
 * the intent. StatusId picks the message text. The delete action returns RESULT_OK with the same
 * Id to the calling activity, while close finishes without setting a result, so the caller
 * receives the default cancelled result.
 */
package com.beldaren.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;

//结束咨询
public class EndConsultActivity extends BaseActivity implements View.OnClickListener {

    private TextView deleteTV;
    private TextView messageTV;
    private ImageView closeIV;

    private int Id;
    private int StatusId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_endconsult_layout);

        initView();
        initData();
        initListener();
    }

    @Override
    protected void initView() {
        deleteTV = (TextView) findViewById(R.id.endconsult_tv_delete);
        messageTV = (TextView) findViewById(R.id.endconsult_tv_message);
        closeIV = (ImageView) findViewById(R.id.endconsult_iv_close);
    }

    @Override
    protected void initData() {
        // Both extras default to 0 when absent, and 0 selects the first message.
        Id = getIntent().getIntExtra("Id", 0);
        StatusId = getIntent().getIntExtra("StatusId", 0);

        // StatusId values other than 0 or 1 leave the message as the layout defines it.
        if (StatusId == 0) {
            messageTV.setText(mContext.getResources().getString(R.string.consult_client_end_text));
        } else if (StatusId == 1) {
            messageTV.setText(mContext.getResources().getString(R.string.consult_client_end1_text));
        }
    }

    @Override
    protected void initListener() {
        deleteTV.setOnClickListener(this);
        closeIV.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.endconsult_iv_close:
                finish();
                break;
            case R.id.endconsult_tv_delete:
                Intent intent = new Intent();
                intent.putExtra("Id", Id);
                // The Id is sent back so the caller can tell which consultation the confirmation
                // applies to.
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }

    }
}
