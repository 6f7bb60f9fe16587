/*
 * Shows the messaging area with two title tabs that switch between a recent-contacts fragment and
 * a contacts fragment, both from the NIM UI kit, by hiding one and showing the other. Keeps the
 * NIM system-message unread count in step with SystemMessageUnreadManager and ReminderManager,
 * through an observer and one initial query. On every resume it makes sure the user is logged into
 * NIM: with no stored token it registers first. mHandler then chains registration, login and a
 * profile update. The observers registered when the view is created are unregistered in onDestroy.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.api.model.contact.ContactsCustomization;
import com.netease.nim.uikit.business.contact.ContactsFragment;
import com.netease.nim.uikit.business.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.business.contact.core.viewholder.AbsContactViewHolder;
import com.netease.nim.uikit.business.recent.RecentContactsFragment;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.SystemMessageObserver;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.beldaren.app.BaseFragment;
import com.beldaren.app.R;
import com.beldaren.app.activity.AddContactActivity;
import com.beldaren.app.activity.MainFragmentActivity1;
import com.beldaren.app.beans.RegisterInfoBean;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.utils.emutils.EMUtils;
import com.beldaren.app.utils.emutils.FuncItem;
import com.beldaren.app.utils.emutils.SystemMessageUnreadManager;
import com.beldaren.app.utils.emutils.UserUpdateHelper;
import com.beldaren.app.utils.emutils.reminder.ReminderItem;
import com.beldaren.app.utils.emutils.reminder.ReminderManager;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MomentsFragment extends BaseFragment implements View.OnClickListener, ReminderManager.UnreadNumChangedCallback {
    private static final String TAG = MomentsFragment.class.getName();
    private View view;
    private ImageView btn_back;
    private LinearLayout ll_top_title_middle;
    private TextView tv_top_reply, tv_top_contacts;
    private ImageView btn_add;
    private ImageView btn_search;
    private LoadingDialog loadingDialog;
    private MyToast mToast;
    private FragmentManager mManager;
    private FragmentTransaction mTransaction;
    private RecentContactsFragment mReplyFragment;
    private ContactsFragment mContactsFragment;
    /**
     * 0 selects the reply tab and 1 the contacts tab. updateStatus styles the title bar from this
     * value.
     */
    private int currentIndex = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view must be inflated first, because initView looks up every widget from it.
        view = inflater.inflate(R.layout.fragment_moments, container, false);
        initFragments();
        initView();
        initListener();
        initData();
        // Both registrations here are paired with unregistration in onDestroy, which passes false
        // to the same methods.
        registerMsgUnreadInfoObserver(true);
        registerSystemMessageObservers(true);
        // A single synchronous query seeds the count, so the unread number is right before the
        // first change event arrives.
        requestSystemMessageUnreadCount();
        return view;
    }
    private void initFragments(){
        // The null checks keep the same child fragment instances if the view is created again.
        if (mReplyFragment == null){
            mReplyFragment = new RecentContactsFragment();
        }
        if (mContactsFragment == null){
            mContactsFragment = new ContactsFragment();
            // The contacts list gets extra function rows from FuncItem, drawn with FuncItem's view
            // holder. A click on one is passed to FuncItem with the host activity.
            mContactsFragment.setContactsCustomization(new ContactsCustomization() {
                @Override
                public Class<? extends AbsContactViewHolder<? extends AbsContactItem>> onGetFuncViewHolderClass() {
                    return FuncItem.FuncViewHolder.class;
                }

                @Override
                public List<AbsContactItem> onGetFuncItems() {
                    return FuncItem.provide();
                }

                @Override
                public void onFuncItemClick(AbsContactItem item) {
                    FuncItem.handle(getActivity(), item);
                }
            });
        }
        mManager = getChildFragmentManager();
        // The children are added only if neither is already attached. Both go into the same
        // container, and contacts is hidden so the reply tab shows first, which matches
        // currentIndex 0.
        if (!mReplyFragment.isAdded() && !mContactsFragment.isAdded()) {
            mTransaction = mManager.beginTransaction();
            mTransaction.add(R.id.ll_moments_main,mReplyFragment)
                    .add(R.id.ll_moments_main,mContactsFragment)
                    .hide(mContactsFragment)
                    .show(mReplyFragment)
                    .commit();
        }
    }
    @Override
    protected void initView() {
        btn_back = (ImageView) view.findViewById(R.id.btn_back);
        ll_top_title_middle = (LinearLayout) view.findViewById(R.id.ll_top_title_middle);
        tv_top_reply = (TextView) view.findViewById(R.id.tv_top_reply);
        tv_top_contacts = (TextView) view.findViewById(R.id.tv_top_contacts);
        btn_add = (ImageView) view.findViewById(R.id.btn_add);
        btn_search = (ImageView) view.findViewById(R.id.btn_search);
        loadingDialog = new LoadingDialog(mContext);
        loadingDialog.setLoadingText(mContext.getResources().getString(R.string.please_waiting_text));
        mToast = new MyToast(mContext);
        mToast.getMsgText().setTextColor(Color.WHITE);
    }

    @Override
    protected void initListener() {
        btn_back.setOnClickListener(this);
        tv_top_reply.setOnClickListener(this);
        tv_top_contacts.setOnClickListener(this);
        btn_add.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    /**
     * 打开滑动菜单
     */
    private void showMenu() {
        // The instanceof test also fails on null, so the first check only saves a second
        // getActivity call.
        if (getActivity() != null && getActivity() instanceof MainFragmentActivity1) {
            MainFragmentActivity1 activity = (MainFragmentActivity1) getActivity();
            activity.showMenu();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                showMenu();
                break;
            case R.id.tv_top_reply:
                currentIndex = 0;
                // Each tab click commits its own hide and show transaction on the child manager.
                // Clicking the tab that is already selected just hides and shows the same pair
                // again.
                mManager = getChildFragmentManager();
                mTransaction = mManager.beginTransaction();
                mTransaction
                        .hide(mContactsFragment)
                        .show(mReplyFragment)
                        .commit();
                // The title bar is restyled only after the switch has been committed.
                updateStatus();
                break;
            case R.id.tv_top_contacts:
                currentIndex = 1;
                mManager = getChildFragmentManager();
                mTransaction = mManager.beginTransaction();
                mTransaction
                        .hide(mReplyFragment)
                        .show(mContactsFragment)
                        .commit();
                updateStatus();
                break;
            case R.id.btn_add:
                startActivity(new Intent(mContext, AddContactActivity.class));
                break;
            default:
                break;
        }
    }

    private void updateStatus() {
        // The reply tab uses the left background with its text in white and hides the add button.
        // The contacts tab uses the right background and shows the add button. Any other index
        // leaves the styling unchanged.
        if (currentIndex == 0) {
            ll_top_title_middle.setBackgroundResource(R.drawable.btn_middle_top_left);
            tv_top_reply.setTextColor(getResources().getColor(R.color.white));
            tv_top_contacts.setTextColor(getResources().getColor(R.color.bg_text_main_blue));
            btn_add.setVisibility(View.GONE);
        } else if (currentIndex == 1) {
            ll_top_title_middle.setBackgroundResource(R.drawable.btn_middle_top_right);
            tv_top_reply.setTextColor(getResources().getColor(R.color.bg_text_main_blue));
            tv_top_contacts.setTextColor(getResources().getColor(R.color.white));
            btn_add.setVisibility(View.VISIBLE);
        }
    }

    /**
     * NIM calls this each time the system-message unread count changes. The new value goes to the
     * stored count and to ReminderManager's contact badge.
     */
    private Observer<Integer> sysMsgUnreadCountChangedObserver = new Observer<Integer>() {
        @Override
        public void onEvent(Integer unreadCount) {
            SystemMessageUnreadManager.getInstance().setSysMsgUnreadCount(unreadCount);
            // 更新数据源
            ReminderManager.getInstance().updateContactUnreadNum(unreadCount);
        }
    };

    private void registerSystemMessageObservers(boolean register) {
        // The same observer instance is used both ways, and the boolean decides whether it is
        // attached or removed.
        NIMClient.getService(SystemMessageObserver.class).observeUnreadCountChange(sysMsgUnreadCountChangedObserver, register);
    }

    private void requestSystemMessageUnreadCount() {
        // This blocking query runs on the calling thread, which here is the main thread inside
        // onCreateView.
        int unread = NIMClient.getService(SystemMessageService.class).querySystemMessageUnreadCountBlock();
        SystemMessageUnreadManager.getInstance().setSysMsgUnreadCount(unread);
        // 更新数据源
        ReminderManager.getInstance().updateContactUnreadNum(unread);
    }

    @Override
    public void onUnreadNumChanged(ReminderItem item) {

    }

    private void registerMsgUnreadInfoObserver(boolean register) {
        if (register) {
            ReminderManager.getInstance().registerUnreadNumChangedCallback(this);
        } else {
            ReminderManager.getInstance().unregisterUnreadNumChangedCallback(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A user with no token is registered first, and the handler logs in after registration. A
        // stored token leads straight to login. With no loginInfo, nothing happens.
        if (loginInfo != null && loginInfo.getYunXinToken() == null) {
            BeldaRenNetWorkUtils.registerYunXin(mHandler);
        } else if (loginInfo != null) {
            EMUtils.getInstance().Login(loginInfo.getYunXinUserName(), loginInfo.getYunXinToken(),mHandler);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        registerMsgUnreadInfoObserver(false);
        registerSystemMessageObservers(false);
    }



    /**
     * Replies from registration and login land here, each starting the next step of the NIM
     * sign-in chain.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MessageCode.MESSAGE_MOMENTS_REGISTER_SUCCESS://网易云信注册接口回调
                    // The new account id and token are saved to the stored login info, so the next
                    // onResume takes the direct login path. Login uses the returned credentials
                    // even when loginInfo is null.
                    RegisterInfoBean obj = (RegisterInfoBean) msg.obj;
                    if (obj != null) {
                        RegisterInfoBean.InfoBean infoBean = obj.getInfo();
                        if (infoBean != null) {
                            if (loginInfo != null) {
                                loginInfo.setYunXinUserName(infoBean.getAccId());
                                loginInfo.setYunXinToken(infoBean.getToken());
                                StorageManager.getInstance(mContext).updateUserLoginInfo(loginInfo);
                            }
                            EMUtils.getInstance().Login(infoBean.getAccId(), infoBean.getToken(),mHandler);
                        }
                    }
                    break;
                case 339://网易云信登陆成功
                    // The 339 branch sends the nickname and, only when present, the avatar URL as
                    // a profile update to NIM.
                    Map<UserInfoFieldEnum, Object> fields = new HashMap<>();
                    fields.put(UserInfoFieldEnum.Name, loginInfo.getNickname());
                    if (loginInfo.getUserHeaderImageUrl()!=null) {
                        fields.put(UserInfoFieldEnum.AVATAR, loginInfo.getUserHeaderImageUrl());
                    }
                    updateUserInfo(fields);
                    break;
                case MessageCode.MESSAGE_MOMENTS_REGISTER_FAILURE://网易云信登陆失败
                    // Each failure message sends another registration request to the same handler.
                    BeldaRenNetWorkUtils.registerYunXin(mHandler);
                    break;
            }
        }
    };
    private void updateUserInfo(final Map<UserInfoFieldEnum, Object> fields) {
        RequestCallbackWrapper callback = new RequestCallbackWrapper() {
            @Override
            public void onResult(int code, Object result, Throwable exception) {
                // The result code and any exception are ignored. The callback only closes the UI
                // kit's progress dialog.
                DialogMaker.dismissProgressDialog();
            }
        };
        UserUpdateHelper.update(fields, callback);
    }
}
