/*
 * Shows an identity choice screen with customer, doctor and nurse options. On creation it posts an
 * EventBus message with code 2019. Leaving through the back arrow, the customer option or the
 * system back key posts code 2050 and then closes the screen. The doctor and nurse options instead
 * open IdentityPersonalActivity with a CertificateType extra of 1 or 2, and close without posting.
 */
package com.beldaren.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.eventbus.BaseEventMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择身份界面
 */

public class ChooseIdentityActivity extends BaseActivity implements View.OnClickListener {

    private View                     titleBarView;
    private ImageView                back;
    private TextView                 titleName;
    private LinearLayout             layoutCustomer;
    private LinearLayout             layoutDoctor;
    private LinearLayout             layoutNurse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_identity_layout);
        // initView must run before initListener, because initListener attaches click handlers to
        // the views that initView looks up; calling it earlier would hit null views.
        initView();
        initData();
        initListener();
    }

    @Override
    protected void initView() {
        titleBarView = findViewById(R.id.title_white_bar);
        mImmersionBar.statusBarView(titleBarView).statusBarDarkFont(true, 0.2f).init();

        back = findViewById(R.id.back);
        titleName = findViewById(R.id.titleName);
        titleName.setText(R.string.choose_identity_title_text);
        layoutCustomer = findViewById(R.id.layoutCustomer);
        layoutDoctor = findViewById(R.id.layoutDoctor);
        layoutNurse = findViewById(R.id.layoutNurse);
    }

    @Override
    protected void initListener() {
        back.setOnClickListener(this);
        layoutCustomer.setOnClickListener(this);
        layoutDoctor.setOnClickListener(this);
        layoutNurse.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Posted once per creation of the activity, so a recreated instance posts it again.
        EventBus.getDefault().post(new BaseEventMessage(2019,null));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                EventBus.getDefault().post(new BaseEventMessage(2050,null));
                finish();
                break;
            // Choosing the customer identity is handled exactly like going back: the same 2050
            // message is posted and no further screen is opened.
            case R.id.layoutCustomer:
                EventBus.getDefault().post(new BaseEventMessage(2050,null));
                finish();
                break;
            case R.id.layoutDoctor:
                // The extra key is the same string as ChooseTitleActivity.CERTIFICATE_TYPE, with 1
                // for the doctor choice and 2 for the nurse choice.
                startActivity(new Intent(mContext, IdentityPersonalActivity.class).putExtra("CertificateType",1));
                finish();
                break;
            case R.id.layoutNurse:
                startActivity(new Intent(mContext, IdentityPersonalActivity.class).putExtra("CertificateType",2));
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Posted before super.onBackPressed finishes the activity, so the system back key behaves
        // like the back arrow.
        EventBus.getDefault().post(new BaseEventMessage(2050,null));
        super.onBackPressed();
    }
}
