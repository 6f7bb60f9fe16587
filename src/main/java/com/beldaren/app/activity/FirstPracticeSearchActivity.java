/*
 * Offers two ways to pick a hospital. Typing runs a search of local storage on every text change
 * and refills the list; tapping an item calls onSelected. The area path chains two screens:
 * SelectRangeActivity returns result code 6, which starts FirstPracticeActivity, and its result
 * code 1 is passed straight back. Both paths end with result code 1 and a HospitalInfo under
 * "result", so the caller handles a single shape.
 */
package com.beldaren.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.adapter.ListItemAdapter;
import com.beldaren.app.beans.DistrictInfo;
import com.beldaren.app.beans.HospitalInfo;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.view.TitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 第一执业地点：按名称在本地医院数据中搜索，或先选地区再进入 FirstPracticeActivity 的医院列表（extra "area"）。
 * 选中的 HospitalInfo 以结果码 1、键 "result" 返回调用方。
 */
public class FirstPracticeSearchActivity extends BaseActivity implements View.OnClickListener, ListItemAdapter.ResultSelectedListener {

    private TitleView titleView;
    private EditText searchET;
    private TextView areaTV;
    private RecyclerView recyclerView;
    private ListItemAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_practice_search);
        initView();
        initListener();
        initData();
    }

    @Override
    protected void initView() {
        mImmersionBar.statusBarView(findViewById(R.id.title_white_bar)).statusBarDarkFont(true, 0.2f).init();
        titleView = findViewById(R.id.firstpracticesearch_title_view);
        searchET = findViewById(R.id.firstpracticesearch_edt_search);
        areaTV = findViewById(R.id.firstpracticesearch_tv_area);
        recyclerView = findViewById(R.id.firstpracticesearch_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty, and search replaces its data on each change.
        adapter = new ListItemAdapter(this, new ArrayList<HospitalInfo>(), recyclerView, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        titleView.setLeftImage(R.drawable.btn_back, this);
        titleView.setMiddleText(R.string.first_practice_place_text, this);
        areaTV.setOnClickListener(this);
        searchET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs on every edit, so each keystroke queries storage. Trimming keeps
                // surrounding spaces out of the query.
                search(s.toString().trim());
            }
        });
    }

    @Override
    protected void initData() {
    }

    private void search(String key) {
        // An empty key clears the list instead of querying, so deleting all the text leaves no
        // stale results. A null from storage also becomes an empty list.
        List<HospitalInfo> list = TextUtils.isEmpty(key) ? null : StorageManager.getInstance(this).findAllHospitalInfosLikeName(key);
        adapter.setData(list != null ? list : new ArrayList<HospitalInfo>());
    }

    @Override
    public void onSelected(HospitalInfo info) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("result", info);
        setResult(1, new Intent().putExtras(bundle));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child screen closed without a result usually brings no intent, so nothing happens and
        // this screen stays open.
        if (data == null) {
            return;
        }
        if (resultCode == 6) {//选好地区，进入该地区医院列表
            // The "result" extra is read as a DistrictInfo, and its full name is passed on as
            // "area".
            DistrictInfo district = (DistrictInfo) data.getSerializableExtra("result");
            startActivityForResult(new Intent(mContext, FirstPracticeActivity.class).putExtra("area", district.getFullName()), 1);
        } else if (resultCode == 1) {//医院列表选中的医院原样返回
            // The child's intent is forwarded unchanged, so the caller reads "result" exactly as
            // it does after onSelected.
            setResult(1, data);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_top_left:
                finish();
                break;
            case R.id.firstpracticesearch_tv_area:
                // This uses request code 6. onActivityResult branches on the child's result code,
                // not on this request code.
                startActivityForResult(new Intent(mContext, SelectRangeActivity.class).putExtra("area", "area"), 6);
                break;
        }
    }
}
