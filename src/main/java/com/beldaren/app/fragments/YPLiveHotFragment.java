/*
 * Hosts the hot live home tab: a pull-to-refresh layout around a scroll view, plus two child
 * fragments declared in its layout and found through the child fragment manager. A pull-down
 * stores the refresh load type and passes it to both children so they reload. The children call
 * back through two listeners: one lets a banner drag switch the refresh layout's scrolling on or
 * off, and the other ends the refresh or load-more animation. initView must run before
 * initListener, because the listeners are attached to the views and children that initView looks
 * up.
 */
package com.beldaren.app.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beldaren.app.BaseFragment;
import com.beldaren.app.R;
import com.beldaren.app.constant.AppConstants;
import com.beldaren.app.interfaces.OnBannerScrollListener;
import com.beldaren.app.interfaces.OnDataCompleteListener;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.pulltorefreshlayout.PullToRefreshLayout;
import com.beldaren.app.view.pulltorefreshlayout.PullableScrollView;

/**
 * @describe 首页-一直播fragment
 */

public class YPLiveHotFragment extends BaseFragment implements PullToRefreshLayout.OnRefreshListener,
        OnBannerScrollListener, OnDataCompleteListener {

    /**
     * Simple class name, usable as a log or fragment tag.
     */
    public static final String TAG = YPLiveHotFragment.class.getSimpleName();

    //下拉刷新控件
    private PullToRefreshLayout liveHotRefreshView;
    //滚动控件
    private PullableScrollView liveHotScrollView;
    private YPLiveHotAssociationFragment associationFragment;
    private YPLiveHotStudioFragment studioFragment;
    //布局视图
    private View rootView;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;

    //上拉加载和下拉刷新统一标识，1：下拉刷新；2：上拉加载
    private int loadType = AppConstants.LOAD_TYPE_REFRESH;
    private MyToast mMyToast;
    private LoadingDialog mLoadingDialog;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment returns the view and its container
        // attaches it.
        rootView = inflater.inflate(R.layout.fragment_live_hot, container, false);
        // The child fragments are looked up in this manager by id, so it must be set before
        // initView runs.
        fragmentManager = getChildFragmentManager();
        initView();
        initListener();
        initData();
        return rootView;
    }

    @Override
    protected void initView() {
        liveHotRefreshView = (PullToRefreshLayout) rootView.findViewById(R.id.liveHotRefreshView);
        liveHotScrollView = (PullableScrollView) rootView.findViewById(R.id.liveHotScrollView);
        mMyToast = new MyToast(mContext);
        mMyToast.getMsgText().setTextColor(Color.WHITE);
        mLoadingDialog = new LoadingDialog(mContext);

        // The casts need the layout ids to hold these exact fragment types, or a
        // ClassCastException is thrown.
        associationFragment = (YPLiveHotAssociationFragment) fragmentManager.findFragmentById(R.id.hotAssociation);
        studioFragment = (YPLiveHotStudioFragment) fragmentManager.findFragmentById(R.id.hotStudio);
    }

    @Override
    protected void initListener() {
        // Only pull-down refresh is turned on, which matches the empty onLoadMore.
        liveHotScrollView.setCanRefresh(true);
        liveHotScrollView.setCanLoadMore(false);
        liveHotRefreshView.setOnRefreshListener(this);

        // These calls dereference both children directly, so both must have been found in initView
        // by this point.
        studioFragment.setBannerScrollListener(this);
        studioFragment.setDataCompleteListener(this);

        associationFragment.setBannerScrollListener(this);
        associationFragment.setDataCompleteListener(this);
    }

    @Override
    protected void initData() {
    }

    /**
     * 下拉刷新操作
     */
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // The same refresh type goes to both children, and each passes it back through isComplete
        // when its data arrives.
        loadType = AppConstants.LOAD_TYPE_REFRESH;
        if (associationFragment != null) {
            associationFragment.getAssocicationFragmentInfo(loadType);
        }
        if (studioFragment != null) {
            studioFragment.getStudioFragmentInfo(loadType);
        }
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
    }

    /**
     * 判断是否可以滚动
     */
    @Override
    public void isCanScroll(boolean isCanRefresh) {
        if (liveHotRefreshView != null) {
            // A child's banner reports whether a drag should allow refreshing, and that flag
            // enables or disables the refresh layout's scrolling.
            liveHotRefreshView.setCanScroll(isCanRefresh);
        }
    }

    @Override
    public void isComplete(int type) {
        // The type is the load type a child stored: 1 ends the pull-down refresh and 2 ends the
        // load-more animation; any other value does nothing.
        switch (type) {
            case 1:
                liveHotRefreshView.refreshFinish(0);
                break;
            case 2:
                liveHotRefreshView.loadmoreFinish(0);
                break;
        }
    }
}
