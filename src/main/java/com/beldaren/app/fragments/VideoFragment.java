/*
 * Builds the video home screen: a title bar with an insurance-mall link, a share button and a
 * search box, above a ViewPager of VideoSubFragment pages with a MagicIndicator tab strip kept in
 * step with it. initData seeds subjectInfos with a local entry whose id is -1 and requests the
 * remote subject list; the reply on mHandler appends the subjects, and setVideoSubjectInfo
 * rebuilds titles, pages and tabs in the same index order. Search text and page changes are
 * forwarded to the sub fragment at currentPagerIndex, and JZVideoPlayer's static state is adjusted
 * on resume, on hide and on page switch.
 */
package com.beldaren.app.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;

import com.baidu.mobstat.StatService;
import com.beldaren.app.BaseFragment;
import com.beldaren.app.R;
import com.beldaren.app.activity.InsuranceMallActivity;
import com.beldaren.app.activity.NewShareActivity;
import com.beldaren.app.adapter.FragmentAdapter;
import com.beldaren.app.beans.SubjectInfo;
import com.beldaren.app.beans.WorkRoomSubjectResult;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.constant.UrlConfigAPI;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.VideoPagerTitleView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class VideoFragment extends BaseFragment {

    private View view;
    private View titleBarView;
    private TextView insuranceMail;
    private ImageView options;
    private EditText videoSearch;
    private MagicIndicator indicator;
    private List<SubjectInfo> subjectInfos;
    private List<String> titles;
    private List<Fragment> fragments;
    private FragmentAdapter adapter;
    private ViewPager viewPager;
    private LoadingDialog mLoadingDialog;
    private MyToast mMyToast;
    /**
     * Set only in onPageSelected; getVideoDatas uses it to pick the page that receives a search
     * keyword.
     */
    private int currentPagerIndex = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // initView runs first because the reply handler started by initData uses the loading
        // dialog, pager and indicator it looks up.
        view = inflater.inflate(R.layout.fragment_videolist_layout, container, false);
        initView();
        initData();
        initListener();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // FULLSCREEN_ORIENTATION is a static field of the player library, so this applies to every
        // player in the process and is set again each time this fragment resumes.
        JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is hidden, for example by a show/hide tab switch, all videos are
        // released so none keeps playing off screen.
        if (hidden) {
            JZVideoPlayer.releaseAllVideos();
        }
    }

    @Override
    protected void initView() {
        titleBarView = view.findViewById(R.id.title_blue_bar);
        mImmersionBar.statusBarView(titleBarView).init();
        insuranceMail = (TextView) view.findViewById(R.id.insuranceMail);
        options = (ImageView) view.findViewById(R.id.options);
        videoSearch = (EditText) view.findViewById(R.id.videoSearch);
        indicator = (MagicIndicator) view.findViewById(R.id.indicator);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);

        mMyToast = new MyToast(mContext);
        mLoadingDialog = new LoadingDialog(mContext);
    }

    @Override
    protected void initListener() {
        insuranceMail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //保险商城
                startActivity(new Intent(mContext, InsuranceMallActivity.class));
            }
        });
        options.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //分享
                Intent intent = new Intent(mContext, NewShareActivity.class);
                // The share screen gets a fixed title, content and base URL, with showQQ,
                // showWeibo and showOptions all passed as false.
                intent.putExtra("shareTitle", getString(R.string.wechat_share_title_video_home));
                intent.putExtra("shareContent", getString(R.string.wechat_share_content_video_home));
                intent.putExtra("shareUrl", UrlConfigAPI.getWechatShareBaseUrl());
                intent.putExtra("showQQ", false);
                intent.putExtra("showWeibo", false);
                intent.putExtra("showOptions", false);
                startActivity(intent);
            }
        });
        videoSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isSearch = false;
                // Fires on the keyboard's search or done action or on an Enter key; event is null
                // for soft-keyboard actions, hence the check before reading its key code.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE) {
                    String keyWord = videoSearch.getText().toString().trim();
                    // An empty keyword is still forwarded to the current page, but only a
                    // non-empty one is recorded as a statistics event.
                    getVideoDatas(keyWord);
                    if (!TextUtils.isEmpty(keyWord)) {
                        StatService.onEvent(mContext, "ANDROID_VIDEO_SEARCH", keyWord, 1);
                    }
                    isSearch = true;
                }
                return isSearch;
            }
        });
    }

    @Override
    protected void initData() {
        loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
        subjectInfos = new ArrayList<>();
        // fragments and titles survive view recreation, while subjectInfos is rebuilt each time.
        // setVideoSubjectInfo clears fragments and titles before filling them again.
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        if (titles == null) {
            titles = new ArrayList<>();
        }
        getVideoCategory();
    }

    /**
     * Restarts the subject list with the local entry, marked selected, at index 0 so it becomes
     * the first tab; the remote subjects are appended after it by the handler.
     */
    private void getVideoCategory() {
        if (subjectInfos != null && subjectInfos.size() > 0) {
            subjectInfos.clear();
        }
        SubjectInfo subjectInfo = new SubjectInfo();
        subjectInfo.setId(-1);
        subjectInfo.setSubjectName("全部");
        subjectInfo.setCurSelected(true);
        subjectInfos.add(subjectInfo);
        getVideoSubject();
    }

    private void getRemoteCategory() {
        BeldaRenNetWorkUtils.getVideoTags(mHandler);
    }

    private void getVideoSubject() {
        BeldaRenNetWorkUtils.getSubjects(1, 50, false, mHandler);
    }

    /**
     * Sends the keyword only when currentPagerIndex is within fragments and that page is a
     * VideoSubFragment; otherwise the call does nothing.
     */
    private void getVideoDatas(String keyWord) {
        Fragment currentFragment = null;
        if (fragments != null && fragments.size() > currentPagerIndex) {
            currentFragment =  fragments.get(currentPagerIndex);
        }
        if (currentFragment != null && currentFragment instanceof VideoSubFragment) {
            ((VideoSubFragment) currentFragment).searchVideo(keyWord);
        }
    }

    /**
     * Every message closes the loading dialog first. A subject reply with a null result returns
     * without touching the tabs; an empty result, a connection error or any other code still
     * rebuilds them, so the tabs then hold only what subjectInfos already has, at least the local
     * entry.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mLoadingDialog.dismiss();
            switch (msg.what) {
                case MessageCode.MESSAGE_GET_WORKROOM_SUBJECT_SUCCESS: {
                    WorkRoomSubjectResult subjectResult = (WorkRoomSubjectResult) msg.obj;
                    if (subjectResult != null) {
                        List<SubjectInfo> lists = subjectResult.getData();
                        if (lists != null && lists.size() > 0) {
                            subjectInfos.addAll(lists);
                        }
                    } else {
                        return;
                    }
                    break;
                }
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE: {
                    mMyToast.setLongMsg(mContext.getResources().getString(R.string.no_signals));
                    break;
                }
            }
            setVideoSubjectInfo();
        }
    };

    /**
     * titles and fragments are filled in the same order, so tab i, title i and page i all refer to
     * subjectInfos.get(i); each page receives its SubjectInfo as the serializable argument
     * "subjectInfo".
     */
    private void setVideoSubjectInfo() {
        titles.clear();
        fragments.clear();
        for (int i = 0; i < subjectInfos.size(); i++) {
            titles.add(subjectInfos.get(i).getSubjectName());
            VideoSubFragment videoSubFragment = new VideoSubFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("subjectInfo", subjectInfos.get(i));
            videoSubFragment.setArguments(bundle);
            fragments.add(videoSubFragment);
        }
        // A new adapter on the child fragment manager is set on each rebuild, replacing the
        // pager's previous pages.
        adapter = new FragmentAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);

        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count reads subjectInfos directly, matching the number of pages created
                // above.
                return subjectInfos.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                VideoPagerTitleView videoPagerTitleView = new VideoPagerTitleView(context);
                videoPagerTitleView.setNormalColor(Color.parseColor("#212121"));
                videoPagerTitleView.setSelectedColor(Color.parseColor("#1296db"));
                videoPagerTitleView.setText(subjectInfos.get(index).getSubjectName());
                videoPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a tab only moves the pager; the page-change listener below does
                        // the rest.
                        viewPager.setCurrentItem(index);
                    }
                });
                return videoPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(1);
                linePagerIndicator.setLineHeight(2.0F);
                linePagerIndicator.setYOffset(5.0F);
                linePagerIndicator.setColors(Color.parseColor("#1296db"));
                return linePagerIndicator;
            }
        });
        indicator.setNavigator(commonNavigator);
        // Scroll, selection and state events are forwarded to the indicator so the tab strip
        // tracks the pager.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                // Every video is stopped first, and the new index is stored before getVideoDatas
                // so the empty keyword goes to the newly selected page rather than the previous
                // one.
                JZVideoPlayer.releaseAllVideos();
                currentPagerIndex = position;
                indicator.onPageSelected(position);
                // The search box is emptied and the new page is sent an empty keyword, so both
                // start from no keyword.
                if (videoSearch != null && !TextUtils.isEmpty(videoSearch.getText().toString())) {
                    videoSearch.setText("");
                }
                getVideoDatas("");
                SubjectInfo currentSubject = subjectInfos.get(position);
                // The local id -1 entry is not logged; only remote subjects are recorded by name.
                if (currentSubject != null && currentSubject.getId() != -1) {
                    StatService.onEvent(mContext, "ANDROID_VIDEO_SUBJECT", currentSubject.getSubjectName(), 1);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                indicator.onPageScrollStateChanged(state);
            }
        });
    }
}
