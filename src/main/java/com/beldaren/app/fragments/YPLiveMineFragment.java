/*
 * Shows a signed-in user's live-streaming page: seven child fragments inside a pull-to-refresh
 * scroll view, kept in step with the stored login record. onCreateView finds the children and
 * wires the listeners. onResume and pull-to-refresh ask the server for the user's status through
 * BeldaRenNetWorkUtils, and the reply arrives in mHandler. A successful reply copies
 * certification, contract and workroom fields into the stored login info; updateUI then picks
 * which children to show, and refrshData has those children load their lists. Children report back
 * through isComplete, which ends the refresh animation, and the shared loginInfo field (null when
 * signed out) decides the branches.
 */
package com.beldaren.app.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beldaren.app.BaseFragment;
import com.beldaren.app.R;
import com.beldaren.app.activity.LoginActivity;
import com.beldaren.app.beans.UserStatusResultBean;
import com.beldaren.app.constant.AppConstants;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.interfaces.OnDataCompleteListener;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.NoticeDialog;
import com.beldaren.app.view.pulltorefreshlayout.PullToRefreshLayout;
import com.beldaren.app.view.pulltorefreshlayout.PullableScrollView;

public class YPLiveMineFragment extends BaseFragment implements PullToRefreshLayout.OnRefreshListener, OnDataCompleteListener
{

    public static final String TAG = YPLiveMineFragment.class.getSimpleName();
    private View rootView;
    private BeldaRenLiveHistoryFragment historylive;
    private BeldaRenJoinLiveFragment joinlive;
    private BeldaRenPreLiveListFragment prelive;
    private FragmentManager childFragmentManager;
    private StudioTitleFragment studiotitle;
    private BeldaRenBroLiveFragment brolive;
    private PullableScrollView scrollview;
    private PullToRefreshLayout liveRefreshView;
    private BeldaRenFuZhenFragment fuzhen;
    private BeldaRenMyAttentionFragment attention;
    private FragmentTransaction ffragmentTransaction;
    private MyToast mMyToast;
    private NoticeDialog noticeDialog;
    /**
     * Only ever set to LOAD_TYPE_REFRESH (here and in onRefresh) and passed unchanged to each
     * child's loader, since load-more is switched off and onLoadMore does nothing.
     */
    private int loadType = AppConstants.LOAD_TYPE_REFRESH;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // The child fragments are declared in this layout, so initView can find them by id;
        // initView must run before initListener, which calls methods on those fragments and views.
        rootView = inflater.inflate(R.layout.fragment_live_mine, container, false);
        initView();
        initListener();
        initData();
        return rootView;
    }

    @Override
    protected void initView()
    {
        childFragmentManager = getChildFragmentManager();
        studiotitle = (StudioTitleFragment) childFragmentManager.findFragmentById(R.id.studio);
        prelive = (BeldaRenPreLiveListFragment) childFragmentManager.findFragmentById(R.id.prelive);
        historylive = (BeldaRenLiveHistoryFragment) childFragmentManager.findFragmentById(R.id.historylive);
        joinlive = (BeldaRenJoinLiveFragment) childFragmentManager.findFragmentById(R.id.joinlive);
        brolive = (BeldaRenBroLiveFragment) childFragmentManager.findFragmentById(R.id.brolive);
        fuzhen = (BeldaRenFuZhenFragment) childFragmentManager.findFragmentById(R.id.fuzhen);
        attention = (BeldaRenMyAttentionFragment) childFragmentManager.findFragmentById(R.id.myattention);

        liveRefreshView = (PullToRefreshLayout) rootView.findViewById(R.id.pull_refresh);
        scrollview = (PullableScrollView) rootView.findViewById(R.id.scrollview);
        // The toast is only used by mHandler to report a network error.
        mMyToast = new MyToast(getActivity());
        mMyToast.getMsgText().setTextColor(Color.WHITE);
    }

    @Override
    protected void initListener()
    {
        // These are starting values; updateUI switches refresh off again when no user is signed
        // in.
        scrollview.setCanRefresh(true);
        scrollview.setCanLoadMore(false);
        liveRefreshView.setOnRefreshListener(this);
        // The attention fragment gets no listener, so only these five children can end the refresh
        // spinner through isComplete.
        prelive.setDataCompleteListener(this);
        historylive.setDataCompleteListener(this);
        joinlive.setDataCompleteListener(this);
        brolive.setDataCompleteListener(this);
        fuzhen.setDataCompleteListener(this);
    }

    @Override
    protected void initData()
    {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser)
        {
            // Reloads the login record each time the page becomes visible, so a sign-in or
            // sign-out made elsewhere is picked up before the prompt is decided.
            loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
            if(loginInfo == null)
            {
                showLoginDialog();
            }
        }
    }

    private void showLoginDialog()
    {
        // The dialog is built once and reused; its texts and listeners are set again on every
        // call.
        if(noticeDialog == null)
        {
            noticeDialog = new NoticeDialog(mContext);
        }
        noticeDialog.getTitleText().setText(mContext.getResources().getString(R.string.tip_text));
        noticeDialog.getCancelText().setText(mContext.getResources().getString(R.string.cancel_text));
        noticeDialog.getOkText().setText(mContext.getResources().getString(R.string.confirm_text));
        noticeDialog.getMsgText().setText(mContext.getResources().getString(R.string.more_operations_can_be_done_after_logging_in_text));
        noticeDialog.setCancelListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                noticeDialog.dismiss();
            }
        });
        noticeDialog.setOkListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Only starts LoginActivity; a successful login is picked up when this page next
                // becomes visible or resumes.
                noticeDialog.dismiss();
                Intent intent = new Intent(mContext, LoginActivity.class);
                startActivity(intent);
            }
        });
        noticeDialog.show();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        Log.e(TAG, "onResume: "+getUserVisibleHint() );
        // Redraws from the current loginInfo straight away, then asks for fresh status; if there
        // is no login record, no request is sent and the page stays hidden.
        updateUI();
        getUserStatusInfo();
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout)
    {
        loadType = AppConstants.LOAD_TYPE_REFRESH;
        getUserStatusInfo();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout)
    {

    }

    /**
     * A no-argument Handler uses the Looper of the thread that creates the fragment, so the
     * network replies are handled on that thread and may touch views.
     */
    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case MessageCode.MESSAGE_UPDATEUSERSTATUS_SUCCESS:
                    UserStatusResultBean statusResult = (UserStatusResultBean) msg.obj;
                    if (statusResult != null)
                    {
                        if(statusResult.getData() != null)
                        {
                            // Reads the record from storage again rather than trusting the field,
                            // then writes back only the four status fields from the reply.
                            loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
                            if(loginInfo != null)
                            {
                                loginInfo.setIsAuthentication(statusResult.getData().isIsCertificate());
                                loginInfo.setIsSign(statusResult.getData().isIsContract());
                                loginInfo.setWorkRoomAuditId(statusResult.getData().getWorkRoomAuditId());
                                loginInfo.setWorkRoomTypeId(statusResult.getData().getWorkRoomTypeId());
                                StorageManager.getInstance(mContext).updateUserLoginInfo(loginInfo);
                            }
                        }
                    }
                    // Runs even when the reply or its data is null, so the page is still redrawn
                    // from the current loginInfo.
                    updateUI();
                    break;
                case MessageCode.MESSAGE_UPDATEUSERSTATUS_FAILURE:
                    // Drops the stored login; the loginInfo field keeps its old value until it is
                    // reloaded from storage.
                    StorageManager.getInstance(mContext).deleteUserLoginInfo();
                    isComplete(1);
                    break;
                // What 0 means is left to BeldaRenNetWorkUtils; here it only shows the network error
                // toast.
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
                    mMyToast.setLongMsg(R.string.label_network_error);
                    isComplete(1);
                    break;
                default:
                    break;
            }
        }
    };

    private void getUserStatusInfo()
    {
        // Signed-out users send no request, so onRefresh does nothing for them; updateUI also
        // turns off pull-to-refresh in that case.
        if(loginInfo != null)
        {
            BeldaRenNetWorkUtils.updateUserStatus(mHandler);
        }
    }

    private void updateUI()
    {
        if(loginInfo == null)
        {
            scrollview.setCanLoadMore(false);
            scrollview.setCanRefresh(false);
            hideAllFragment();
            // No child will load anything while signed out, so the spinner has to be stopped here.
            isComplete(1);
        }
        else
        {
            scrollview.setCanLoadMore(false);
            scrollview.setCanRefresh(true);
            showAllFragment();
        }
    }

    private void showAllFragment()
    {
        ffragmentTransaction = childFragmentManager.beginTransaction();
        // Audit id 2 with workroom type 1, 2, 3 or 4 shows all seven children. For example, audit
        // 2 with type 3 takes the second branch, while audit 1 with type 1, or audit 2 with type
        // 5, falls to the last branch.
        if(loginInfo.getWorkRoomAuditId() == 2 && (loginInfo.getWorkRoomTypeId() == 1 || loginInfo.getWorkRoomTypeId() == 2))
        {
            ffragmentTransaction.show(prelive)
                    .show(historylive)
                    .show(joinlive)
                    .show(brolive)
                    .show(fuzhen)
                    .show(attention)
                    .show(studiotitle);
        }
        else if(loginInfo.getWorkRoomAuditId() == 2 && (loginInfo.getWorkRoomTypeId() == 3|| loginInfo.getWorkRoomTypeId() == 4))
        {
            ffragmentTransaction.show(prelive)
                    .show(historylive)
                    .show(joinlive)
                    .show(brolive)
                    .show(fuzhen)
                    .show(attention)
                    .show(studiotitle);
        }
        else
        {
            // Fallback layout: the studio title, preview list and history list are hidden, and the
            // join, bro, fuzhen and attention lists stay visible.
            ffragmentTransaction.hide(prelive)
                    .hide(historylive)
                    .show(joinlive)
                    .show(brolive)
                    .show(fuzhen)
                    .show(attention)
                    .hide(studiotitle);
        }
        // commitAllowingStateLoss avoids the IllegalStateException that commit throws after the
        // state is saved, which can happen when a network reply comes in while the page is in the
        // background.
        ffragmentTransaction.commitAllowingStateLoss();
        // Loading starts only after the visibility change is committed, so the same branch test is
        // repeated in refrshData.
        refrshData();
    }

    private void hideAllFragment()
    {
        ffragmentTransaction = childFragmentManager.beginTransaction();
        ffragmentTransaction.hide(studiotitle)
                .hide(prelive)
                .hide(historylive)
                .hide(joinlive)
                .hide(brolive)
                .hide(fuzhen)
                .hide(attention);
        ffragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * The branches match showAllFragment, so only visible children load data. The userId string
     * must parse as a decimal int, or Integer.parseInt throws NumberFormatException; the studio
     * and attention calls take it as a string.
     */
    public void refrshData()
    {
        if(loginInfo.getWorkRoomAuditId() == 2 && (loginInfo.getWorkRoomTypeId() == 1 || loginInfo.getWorkRoomTypeId() == 2))
        {
            studiotitle.getMyStudioDetails(loginInfo.getUserId());//工作室、个人直播信息
            prelive.getPreLiveListInfo(loginInfo.getWorkRoomTypeId(), Integer.parseInt(loginInfo.getUserId()), loadType);//直播预告列表
            historylive.getLiveHistoryListInfo(loginInfo.getWorkRoomTypeId(), Integer.parseInt(loginInfo.getUserId()), loadType);//最近直播列表
            joinlive.getJoinLiveListInfo(loginInfo.getWorkRoomTypeId(), Integer.parseInt(loginInfo.getUserId()), loadType);//正在参与直播
            brolive.getBroLiveListInfo(loginInfo.getWorkRoomTypeId(), Integer.parseInt(loginInfo.getUserId()), loadType);//我的牛播列表
            fuzhen.getFuZhenListInfo(loginInfo.getWorkRoomTypeId(), Integer.parseInt(loginInfo.getUserId()), loadType);//我的复诊列表
        }
        else if(loginInfo.getWorkRoomAuditId() == 2 && (loginInfo.getWorkRoomTypeId() == 3|| loginInfo.getWorkRoomTypeId() == 4))
        {
            studiotitle.getMyStudioDetails(loginInfo.getUserId());
            prelive.getPreLiveListInfo(loginInfo.getWorkRoomTypeId(), Integer.parseInt(loginInfo.getUserId()), loadType);
            historylive.getLiveHistoryListInfo(loginInfo.getWorkRoomTypeId(), Integer.parseInt(loginInfo.getUserId()), loadType);
            joinlive.getJoinLiveListInfo(loginInfo.getWorkRoomTypeId(), Integer.parseInt(loginInfo.getUserId()), loadType);
            brolive.getBroLiveListInfo(loginInfo.getWorkRoomTypeId(), Integer.parseInt(loginInfo.getUserId()), loadType);
            fuzhen.getFuZhenListInfo(loginInfo.getWorkRoomTypeId(), Integer.parseInt(loginInfo.getUserId()), loadType);
        }
        else
        {
            joinlive.getJoinLiveListInfo(loginInfo.getWorkRoomTypeId(), Integer.parseInt(loginInfo.getUserId()), loadType);
            brolive.getBroLiveListInfo(loginInfo.getWorkRoomTypeId(), Integer.parseInt(loginInfo.getUserId()), loadType);
            fuzhen.getFuZhenListInfo(loginInfo.getWorkRoomTypeId(), Integer.parseInt(loginInfo.getUserId()), loadType);
        }
        // Runs in every branch, because the attention fragment is shown in every branch of
        // showAllFragment.
        attention.getMyAttentioninfo(loginInfo.getUserId());
    }

    @Override
    public void isComplete(int type)
    {
        // Type 1 ends a pull-to-refresh and type 2 ends a load-more; any other value does nothing.
        // The null check covers calls that come before onCreateView has run.
        switch (type)
        {
            case 1:
                if(liveRefreshView != null)
                {
                    liveRefreshView.refreshFinish(0);
                }
                break;
            case 2:
                if(liveRefreshView != null)
                {
                    liveRefreshView.loadmoreFinish(0);
                }
                break;
        }
    }
}
