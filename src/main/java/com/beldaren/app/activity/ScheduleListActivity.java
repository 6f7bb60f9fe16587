/*
 * Shows a list of schedule entries, taken from the Intent, in a window sized to 80% of the screen
 * that closes when touched outside. initData reads the list from the "scheduleList" extra and
 * closes the activity when the list is missing or empty. Tapping a row opens the sponsor or
 * receiver detail screen for that row's order id.
 */
package com.beldaren.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.adapter.ScheduleListAdapter;
import com.beldaren.app.beans.ScheduleDetail;

import java.util.List;

public class ScheduleListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private static final String TAG = ScheduleListActivity.class.getSimpleName();
    private ListView schedulelist;
    private List<ScheduleDetail> datas;
    private ScheduleListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFinishOnTouchOutside(true);
        setContentView(R.layout.activity_schedulelist);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // For example, a 1080 by 1920 screen gives an 864 by 1536 window; the int cast drops any
        // fraction.
        lp.width = (int) (0.8 * screenWidth);
        lp.height = (int) (0.8 * screenHeight);
        getWindow().setAttributes(lp);
        initView();
        initListener();
        initData();
    }

    @Override
    protected void initView() {
        schedulelist = (ListView) findViewById(R.id.schedulelist);
    }


    @Override
    protected void initListener() {
        schedulelist.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        if (getIntent().hasExtra("scheduleList")) {
            // The cast is unchecked, so the extra must hold a serializable List of ScheduleDetail.
            datas = (List<ScheduleDetail>) getIntent().getSerializableExtra("scheduleList");
        }
        if (datas != null && datas.size() > 0) {
            adapter = new ScheduleListAdapter(mContext, datas);
            schedulelist.setAdapter(adapter);
        } else {
            // With nothing to show, the activity closes at once and no adapter is set.
            finish();
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The sponsor flag picks which detail screen opens; both receive the same order id.
        if (datas.get(position).isSponsor()) {
            intentSponsorDetailActivity(datas.get(position).getOrderId());
        } else {
            intentReceiverDetailActivity(datas.get(position).getOrderId());
        }
    }

    private void intentReceiverDetailActivity(long id) {
        Intent mIntent = new Intent(mContext, MydwtreatmentDetailActivity.class);
        // The order id must fit in an int, since the cast keeps only its low 32 bits. The detail
        // screen reads it under the key "id".
        mIntent.putExtra("id", (int) id);
        startActivity(mIntent);
    }

    private void intentSponsorDetailActivity(long id) {
        Intent mIntent = new Intent(mContext, MyaftreatmentDetailActivity.class);
        mIntent.putExtra("id", (int) id);
        startActivity(mIntent);
    }
}
