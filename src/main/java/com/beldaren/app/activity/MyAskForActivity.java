/*
 * Hosts two fragments in one container and switches between them with two tab labels. initData
 * adds both fragments once. showPage then shows one, hides the other and recolours the labels, so
 * each fragment keeps its state while hidden. The right-hand title text opens MyTreatmentActivity
 * with "fragid" set to "2".
 */
package com.beldaren.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.beldaren.app.BaseFragmentActivity;
import com.beldaren.app.R;
import com.beldaren.app.fragments.DirectionalFragment;
import com.beldaren.app.fragments.NonDirectionalFragment;
import com.beldaren.app.view.TitleView;

/**
 * 申请挂号（诊疗/手术/教学）：在定向与非定向两个发布页之间切换。
 * 两个页面从本界面的 Intent 读取 "medicalbehavior"，并通过 getActivity().findViewById 查找各自的控件，所以两个都常驻，只切换显示。
 */
public class MyAskForActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Fully opaque ARGB values: the first is for the selected tab label and the second for the
     * other label.
     */
    private static final int SELECTED_COLOR = 0xFF2D8CF0, NORMAL_COLOR = 0xFF666666;

    private TitleView titleView;
    private TextView directionalTV, nonDirectionalTV;
    private Fragment directionalFragment, nonDirectionalFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_ask_for);
        initView();
        initListener();
        initData();
    }

    @Override
    protected void initView() {
        mImmersionBar.statusBarView(findViewById(R.id.title_white_bar)).statusBarDarkFont(true, 0.2f).init();
        titleView = findViewById(R.id.myaskfor_title_view);
        directionalTV = findViewById(R.id.myaskfor_tv_directional);
        nonDirectionalTV = findViewById(R.id.myaskfor_tv_nondirectional);
    }

    @Override
    protected void initListener() {
        String medicalbehavior = getIntent().getStringExtra("medicalbehavior");
        titleView.setLeftImage(R.drawable.btn_back, this);
        titleView.setMiddleText(medicalbehavior == null ? "" : medicalbehavior, this);
        titleView.setRightText(R.string.myaftreatment, this);
        directionalTV.setOnClickListener(this);
        nonDirectionalTV.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // After a recreation such as a rotation, the fragment manager restores both fragments by
        // tag. Looking them up first avoids adding second copies on top. Only directionalFragment
        // is checked because the two are always added together.
        directionalFragment = getSupportFragmentManager().findFragmentByTag("directional");
        nonDirectionalFragment = getSupportFragmentManager().findFragmentByTag("nondirectional");
        if (directionalFragment == null) {
            directionalFragment = new DirectionalFragment();
            nonDirectionalFragment = new NonDirectionalFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.myaskfor_container, directionalFragment, "directional")
                    .add(R.id.myaskfor_container, nonDirectionalFragment, "nondirectional")
                    .commit();
        }
        // The add and this show/hide are separate transactions committed in order, so show and
        // hide apply to the fragments just added. After a recreation the screen always returns to
        // the directional page.
        showPage(true);
    }

    /**
     * The true branch shows the directional page and false shows the other one. The label colours
     * and the visible fragment always change together.
     */
    private void showPage(boolean directional) {
        directionalTV.setTextColor(directional ? SELECTED_COLOR : NORMAL_COLOR);
        nonDirectionalTV.setTextColor(directional ? NORMAL_COLOR : SELECTED_COLOR);
        getSupportFragmentManager().beginTransaction()
                .show(directional ? directionalFragment : nonDirectionalFragment)
                .hide(directional ? nonDirectionalFragment : directionalFragment)
                .commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_top_left:
                finish();
                break;
            case R.id.tv_top_right://我的求会诊
                startActivity(new Intent(mContext, MyTreatmentActivity.class).putExtra("fragid", "2"));
                break;
            case R.id.myaskfor_tv_directional:
                showPage(true);
                break;
            case R.id.myaskfor_tv_nondirectional:
                showPage(false);
                break;
        }
    }
}
