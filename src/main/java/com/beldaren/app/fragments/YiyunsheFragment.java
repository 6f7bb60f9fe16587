/*
 * Shows a titled screen with a menu button and two rows: one opens the insurance page in
 * InsuranceServiceActivity and the other opens PointsShopActivity. onCreateView inflates the
 * layout, and initView sets up the title bar and rows. The fragment is registered as the click
 * listener for all of them, and onClick routes each click by view id. The menu button forwards to
 * a MainFragmentActivity1 host.
 */
package com.beldaren.app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.beldaren.app.BaseFragment;
import com.beldaren.app.R;
import com.beldaren.app.activity.InsuranceServiceActivity;
import com.beldaren.app.activity.MainFragmentActivity1;
import com.beldaren.app.activity.PointsShopActivity;
import com.beldaren.app.constant.UrlConfigAPI;
import com.beldaren.app.view.TitleView;

public class YiyunsheFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG= YiyunsheFragment.class.getName();
    private View view;
    private TitleView titleView;

    private LinearLayout baoxianLayout,jifenLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view= inflater.inflate(R.layout.activity_yiyunshe_layout,container,false);
        initView();
        initListener();
        initData();
        return view;
    }

    @Override
    protected void initView() {
        titleView=(TitleView)view.findViewById(R.id.yiyunshe_title_view);
        // Both the title's left image and its middle text report clicks to onClick; only ids that
        // have a case there do anything.
        titleView.setLeftImage(R.drawable.nav_meau, this);
        titleView.setMiddleText(getResources().getString(R.string.personalcenter_yiyunshe),this);

        baoxianLayout=(LinearLayout)view.findViewById(R.id.yiyunshe_layout_baoxian);
        jifenLayout=(LinearLayout)view.findViewById(R.id.yiyunshe_layout_jifen);
    }

    @Override
    protected void initListener() {
        baoxianLayout.setOnClickListener(this);
        jifenLayout.setOnClickListener(this);
    }

    /**
     * Nothing is loaded here; all content comes from the layout.
     */
    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_top_left:
                showMenu();
                break;
            case R.id.yiyunshe_layout_baoxian:
                Intent mIntent=new Intent(mContext, InsuranceServiceActivity.class);
                // Uses the same extras as the insurance button in BeldaRenVideoFragment, so keep the
                // keys the same in both places.
                mIntent.putExtra("title", mContext.getResources().getString(R.string.insurance_service_text));
                mIntent.putExtra("url", UrlConfigAPI.getInsuranceAdvantageUrl());
                startActivity(mIntent);
                break;
            case R.id.yiyunshe_layout_jifen:
                // Opens the points shop with no extras.
                Intent intent = new Intent(mContext, PointsShopActivity.class);
                startActivity(intent);
                break;
        }
    }

    private void showMenu() {
        // Does nothing if the fragment is detached or its host is any other activity.
        if (getActivity()!=null&&getActivity() instanceof MainFragmentActivity1){
            MainFragmentActivity1 activity=(MainFragmentActivity1)getActivity();
            activity.showMenu();
        }
    }
}
