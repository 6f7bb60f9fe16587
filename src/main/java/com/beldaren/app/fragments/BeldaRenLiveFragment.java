/*
 * Hosts the live section: a tab strip over a ViewPager of live-list pages built from a
 * string-array resource, plus a start-live button. On view creation it asks the server for the
 * user's status. Replies arrive on mHandler, which copies the certification, contract and studio
 * audit fields into the stored login info. When the button sent the request, the reply then runs
 * liveBtnClick, which reads the refreshed store and either opens live creation or shows a notice
 * dialog whose OK action leads to login, certification or studio creation. Page changes tell the
 * hosting activity whether to intercept scrolling.
 */
package com.beldaren.app.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.beldaren.app.BaseFragment;
import com.beldaren.app.R;
import com.beldaren.app.activity.CertificationToDoctor1Activity;
import com.beldaren.app.activity.CreateLiveActivity;
import com.beldaren.app.activity.CreateStudioActivity;
import com.beldaren.app.activity.LoginActivity;
import com.beldaren.app.activity.MainFragmentActivity1;
import com.beldaren.app.adapter.BeldaRenLiveFragmentAdapter;
import com.beldaren.app.beans.UserStatusResultBean;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.NoticeDialog;
import com.beldaren.app.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class BeldaRenLiveFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = BeldaRenLiveFragment.class.getSimpleName();

    private View rootView;
    private PagerSlidingTabStrip liveTab;
    private ViewPager viewPager;
    private ImageView imageLive;

    private BeldaRenLiveFragmentAdapter adapter;
    private List<Fragment> fragments;
    private List<String> titles;
    private int currentPageIndex = 0;

    private NoticeDialog noticeDialog;
    private MyToast mMyToast;
    private LoadingDialog mLoadingDialog;
    private boolean mLiveBtnClicked = false;


    /**
     * Replies from BeldaRenNetWorkUtils.updateUserStatus are handled here, on the thread whose
     * Looper built this Handler. The loading dialog shown by getUserStatusInfo is dismissed first,
     * whatever the message code.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mLoadingDialog.dismiss();
            switch (msg.what) {
                case 0x147:
                    // Message 0x147 carries the status reply. A null reply, or null data, leaves
                    // the stored login info untouched, but a pending button action still runs on
                    // the values already stored.
                    UserStatusResultBean statusResult = (UserStatusResultBean) msg.obj;
                    if (statusResult != null && statusResult.getData() != null) {
                        // The status fields are written into the stored login info and saved, so
                        // liveBtnClick, which rereads StorageManager, sees them.
                        loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
                        loginInfo.setIsAuthentication(statusResult.getData().isIsCertificate());
                        loginInfo.setIsSign(statusResult.getData().isIsContract());
                        loginInfo.setWorkRoomAuditId(statusResult.getData().getWorkRoomAuditId());
                        loginInfo.setWorkRoomTypeId(statusResult.getData().getWorkRoomTypeId());
                        StorageManager.getInstance(mContext).updateUserLoginInfo(loginInfo);
                    }
                    // This runs only after a reply to a request sent by the start-live button.
                    if (mLiveBtnClicked) {
                        // The flag is cleared before acting so that a later reply, such as the one
                        // from the request initData sends, does not reopen the dialog or the
                        // create screen.
                        mLiveBtnClicked = false;
                        liveBtnClick();
                    }
                    break;

                // Message 0x000 reports a failed request: the pending button action is dropped and
                // a network error toast is shown.
                case 0x000:
                    mLiveBtnClicked = false;
                    mLoadingDialog.dismiss();
                    mMyToast.setLongMsg(R.string.label_network_error);
                    break;

                default:
                    break;

            }
        }
    };


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without attaching it to the container. initView must run before
        // initListener and initData, because both use the views it looks up.
        rootView = inflater.inflate(R.layout.fragment_yiponglive, container, false);
        initView();
        initListener();
        initData();
        return rootView;
    }

    @Override
    protected void initView() {
        liveTab = (PagerSlidingTabStrip) rootView.findViewById(R.id.liveTab);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
        imageLive = (ImageView) rootView.findViewById(R.id.iv_live_btn);
        mMyToast = new MyToast(getActivity());
        mMyToast.getMsgText().setTextColor(Color.WHITE);
        mLoadingDialog = new LoadingDialog(mContext);

    }

    @Override
    protected void initListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // currentPageIndex is what returnTop uses to pick the visible page's fragment.
                // Page 0 passes false to updateScrollState and every other page passes true, so
                // the host's intercept flag follows the selected page.
                currentPageIndex = position;
                if (position == 0) {
                    updateScrollState(false);
                } else {
                    updateScrollState(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        imageLive.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        if (titles == null) {
            titles = new ArrayList<>();
        }
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        // Both lists are emptied before refilling, so running initData again on a recreated view
        // does not duplicate tabs or pages.
        titles.clear();
        fragments.clear();
        // Each array entry becomes a tab title, and its page is chosen by comparing the text with
        // three string resources. For example, an entry equal to hot_show_text gets a
        // YPLiveHotFragment.
        String[] categorys = mContext.getResources().getStringArray(R.array.beldaren_live_categorys);
        if (categorys != null && categorys.length > 0) {
            for (int i = 0; i < categorys.length; i++) {
                titles.add(categorys[i]);
                if (categorys[i].equals(mContext.getResources().getString(R.string.hot_show_text))) {//全部直播
                    YPLiveHotFragment hotFragment = new YPLiveHotFragment();
                    fragments.add(hotFragment);
                } else if (categorys[i].equals(mContext.getResources().getString(R.string.lookback_text))) {//回看
                    YPLiveHistoryFragment historyFragment = new YPLiveHistoryFragment();
                    fragments.add(historyFragment);
                } else if (categorys[i].equals(mContext.getResources().getString(R.string.mine_text))) {//个人直播
                    YPLiveMineFragment mineFragment = new YPLiveMineFragment();
                    fragments.add(mineFragment);
                }
            }
            adapter = new BeldaRenLiveFragmentAdapter(getChildFragmentManager(), fragments, titles);
            // An offscreen limit of 2 keeps up to two pages on each side of the current one alive,
            // so with three tabs all three stay created while switching.
            viewPager.setOffscreenPageLimit(2);
            viewPager.setAdapter(adapter);
            liveTab.setViewPager(viewPager);
        }
        // Fetches the user status on each view creation so the stored certification and audit
        // values are fresh before the button is pressed. Nothing is sent while loginInfo is null.
        getUserStatusInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_live_btn://发起直播

                // With no loginInfo, only the login notice (type 0) is shown and no request is
                // sent.
                if (loginInfo == null) {
                    showNoticeDialog(0);
                } else {
                    // The flag marks the coming status reply as the one that should run
                    // liveBtnClick.
                    mLiveBtnClicked = true;
                    getUserStatusInfo();
                }
                break;
            default:
                break;
        }
    }

    private void getUserStatusInfo() {
        // Without loginInfo the loading dialog stays hidden and mHandler receives nothing.
        if (loginInfo != null) {
            mLoadingDialog.show();
            BeldaRenNetWorkUtils.updateUserStatus(mHandler);
        }
    }

    /**
     * 根据认证与工作室审核状态提示，审核通过则创建直播
     */
    private void liveBtnClick() {
        // Rereads the store that mHandler just updated. The gate passes when the workroom type id
        // is 3 or 4, or when the user is certified. For example, a certified user with audit id 2
        // goes straight to CreateLiveActivity, while a type id of 1 with no certification gets
        // notice 1.
        loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
        if (loginInfo.getWorkRoomTypeId() == 3 || loginInfo.getWorkRoomTypeId() == 4 ||loginInfo.isIsAuthentication()) {

            // An audit id outside 0–3 matches no branch, so the tap then shows nothing.
            if (loginInfo.getWorkRoomAuditId() == 0) {//未提交申请
                showNoticeDialog(2);
            } else if (loginInfo.getWorkRoomAuditId() == 1) {//待审核中
                showNoticeDialog(3);
            } else if (loginInfo.getWorkRoomAuditId() == 3) {//审核被拒绝
                showNoticeDialog(4);
            } else if (loginInfo.getWorkRoomAuditId() == 2) {//审核通过
                createLive();
            }
        } else {
            showNoticeDialog(1);
        }
    }


    /**
     * 创建工作室
     */
    private void createStudio() {
        Intent intent = new Intent();
        intent.setClass(mContext, CreateStudioActivity.class);
        startActivity(intent);
    }

    /**
     * 创建直播
     */
    private void createLive() {
        Intent intent = new Intent();
        intent.setClass(mContext, CreateLiveActivity.class);
        startActivity(intent);
    }

    /**
     * 显示提示框
     *
     * @param type 0 未登录 ；1 未认证提示； 2 未提交工作室申请 ；3 审核中； 4 审核失败
     */
    private void showNoticeDialog(final int type) {

        // The dialog, its title, its button texts and its cancel action are set up once and
        // reused; only the message and the OK action change per call.
        if (noticeDialog == null) {
            noticeDialog = new NoticeDialog(mContext);
            noticeDialog.getTitleText().setText(R.string.tips_title);
            noticeDialog.getCancelText().setText(R.string.tips_cancel);
            noticeDialog.getOkText().setText(R.string.tips_confirm);
            noticeDialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    noticeDialog.dismiss();
                }
            });

        }

        // Types 2 and 4 pick a different message when the workroom type id is 3 or 4. For those
        // ids the OK button only closes the dialog instead of opening CreateStudioActivity.
        if (type == 0) {
            noticeDialog.getMsgText().setText(R.string.tips_create_studio_need_login);
        } else if (type == 1) {
            noticeDialog.getMsgText().setText(R.string.tips_create_studio_need_verify);
        } else if (type == 2) {
            if (loginInfo.getWorkRoomTypeId() == 3 || loginInfo.getWorkRoomTypeId() == 4) {
                noticeDialog.getMsgText().setText(R.string.tips_create_studio_need_studio1);
            } else {
                noticeDialog.getMsgText().setText(R.string.tips_create_studio_need_studio);
            }

        } else if (type == 3) {
            noticeDialog.getMsgText().setText(R.string.tips_create_studio_studio_verify_ing);
        } else if (type == 4) {
            if (loginInfo.getWorkRoomTypeId() == 3 || loginInfo.getWorkRoomTypeId() == 4) {
                noticeDialog.getMsgText().setText(R.string.tips_create_studio_studio_verify_failure1);
            } else {
                noticeDialog.getMsgText().setText(R.string.tips_create_studio_studio_verify_failure);
            }
        }

        // The OK listener is replaced on every call so it captures the current type. Type 3
        // (review pending) only dismisses.
        noticeDialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noticeDialog.dismiss();
                if (type == 0) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                } else if (type == 1) {
                    Intent intent = new Intent(mContext, CertificationToDoctor1Activity.class);
                    startActivity(intent);
                } else if (type == 2) {
                    if (loginInfo.getWorkRoomTypeId() == 3 || loginInfo.getWorkRoomTypeId() == 4) {
                        //机构无法创建工作室
                    } else {
                        createStudio();
                    }
                } else if (type == 4) {
                    if (loginInfo.getWorkRoomTypeId() == 3 || loginInfo.getWorkRoomTypeId() == 4) {
                        //机构无法创建工作室
                    } else {
                        createStudio();
                    }
                }
            }
        });

        noticeDialog.show();

    }

    public void returnTop() {
        if (fragments != null && fragments.size() != 0) {
            Fragment fragment = fragments.get(currentPageIndex);
            if (fragment instanceof YPVideoHotFragment) {
            }
        }
    }


    /**
     * 是否需要监听滑动
     *
     * @param canIntercept
     */
    public void updateScrollState(boolean canIntercept) {
        // The intercept flag is forwarded only when the host is MainFragmentActivity1. With no
        // activity attached, the call does nothing.
        if (getActivity() != null && getActivity() instanceof MainFragmentActivity1) {
            MainFragmentActivity1 activity = (MainFragmentActivity1) getActivity();
            activity.setCanIntercept(canIntercept);
        }
    }

}
