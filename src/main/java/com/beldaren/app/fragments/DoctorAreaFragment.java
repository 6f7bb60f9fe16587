/*
 * Shows a channel menu with four entries, each opening DoctorAreaActivity with its own
 * fragmentType from 1 to 4. The title bar's left image opens the side menu when the host activity
 * is MainFragmentActivity1.
 */
package com.beldaren.app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldaren.app.BaseFragment;
import com.beldaren.app.R;
import com.beldaren.app.activity.DoctorAreaActivity;
import com.beldaren.app.activity.MainFragmentActivity1;
import com.beldaren.app.view.TitleView;

/**
 * 医界频道
 */
public class DoctorAreaFragment extends BaseFragment implements View.OnClickListener{
    private static final String TAG = DoctorAreaFragment.class.getSimpleName();

    private View view;
    private TitleView titleView;
    private TextView tv_certified;
    private TextView tv_paper;
    private TextView tv_learning;
    private TextView tv_peerstyle;

    public DoctorAreaFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_doctor_area, container, false);
        initView();
        initListener();
        initData();
        return view;
    }

    @Override
    protected void initView() {
        titleView  = (TitleView) view.findViewById(R.id.titleView);
        // This fragment is the title's click listener; onClick's img_top_left case handles the
        // left image.
        titleView.setLeftImage(R.drawable.nav_meau, this);
        titleView.setMiddleText(getResources().getString(R.string.label_main_menu_doctor_area), this);
        tv_certified = (TextView) view.findViewById(R.id.tv_certified);
        tv_paper = (TextView) view.findViewById(R.id.tv_paper);
        tv_learning = (TextView) view.findViewById(R.id.tv_learning);
        tv_peerstyle = (TextView) view.findViewById(R.id.tv_peerstyle);
    }

    @Override
    protected void initListener() {
        tv_certified.setOnClickListener(this);
        tv_paper.setOnClickListener(this);
        tv_learning.setOnClickListener(this);
        tv_peerstyle.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_certified:
                // fragmentType tells DoctorAreaActivity which entry was chosen: certified 1, paper
                // 2, learning 3, peer style 4.
                startActivity(new Intent(mContext, DoctorAreaActivity.class).putExtra("fragmentType", 1));
                break;
            case R.id.tv_paper:
                startActivity(new Intent(mContext, DoctorAreaActivity.class).putExtra("fragmentType", 2));
                break;
            case R.id.tv_learning:
                startActivity(new Intent(mContext, DoctorAreaActivity.class).putExtra("fragmentType", 3));
                break;
            case R.id.tv_peerstyle:
                startActivity(new Intent(mContext, DoctorAreaActivity.class).putExtra("fragmentType", 4));
                break;
            case R.id.img_top_left://侧边栏按钮
                showMenu();
                break;
            default:
                break;
        }
    }

    /**
     * 打开侧滑栏
     */
    private void showMenu() {
        // The instanceof test is false for null or for another host, so then the tap does nothing
        // instead of throwing on the cast.
        if (getActivity()!=null && getActivity() instanceof MainFragmentActivity1) {
            MainFragmentActivity1  activity = (MainFragmentActivity1) getActivity();
            activity.showMenu();
        }
    }
}
