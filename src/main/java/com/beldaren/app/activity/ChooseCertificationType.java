/*
 * Lets the user pick a doctor or a nurse certification. Either choice starts
 * CertificationToDoctor1Activity with "CertificateType" set to 1 or 2. The screen stays open after
 * that choice and closes on its back button or when an EventBus message with code 2057 arrives. It
 * registers with the default EventBus in onCreate and unregisters in onDestroy.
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
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChooseCertificationType extends BaseActivity implements View.OnClickListener {
    private LinearLayout layoutDoctor,layoutNurse;
    private ImageView back;
    private TextView titleName;
    private View titleBarView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_certification_type);
        // Registering before the views are set up means a matching sticky event already posted is
        // delivered during this call and finishes the activity at once.
        EventBus.getDefault().register(this);
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        // Unregistering pairs with the register in onCreate so the bus no longer holds this
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initView() {

        titleBarView = findViewById(R.id.title_white_bar);
        mImmersionBar.statusBarView(titleBarView).statusBarDarkFont(true, 0.2f)
                .init();

        back = (ImageView) findViewById(R.id.back);
        titleName = (TextView) findViewById(R.id.titleName);

        layoutNurse = (LinearLayout) findViewById(R.id.layoutNurse);
        layoutDoctor = (LinearLayout) findViewById(R.id.layoutDoctor);
    }

    @Override
    protected void initListener() {
        back.setOnClickListener(this);
        layoutNurse.setOnClickListener(this);
        layoutDoctor.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        titleName.setText(R.string.certification_type_title);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back :
                finish();
                break;
            case R.id.layoutDoctor :
                // Both choices open the same activity; only the CertificateType value (1 doctor, 2
                // nurse) differs.
                startActivity(new Intent(mContext, CertificationToDoctor1Activity.class).putExtra("CertificateType",1));
                break;
            case R.id.layoutNurse :
                startActivity(new Intent(mContext, CertificationToDoctor1Activity.class).putExtra("CertificateType",2));
                break;
        }
    }

    /**
     * Being sticky, the last posted BaseEventMessage reaches this method on registration as well
     * as on later posts, always on the main thread. The event is not removed from the bus here, so
     * a cached message with code 2057 would also close this screen when it is opened again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void disposeMessage(BaseEventMessage message) {
        if (message != null) {
            switch (message.messageCode) {
                // All other message codes are ignored.
                case 2057 :
                    finish();
                    break;
            }
        }
    }

}
