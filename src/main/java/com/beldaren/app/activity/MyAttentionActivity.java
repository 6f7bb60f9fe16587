/*
 * Shows the items the user follows as tabs built from a string-array resource, but only when
 * loginInfo is set. initData runs after initView because it needs the ViewPager and tab strip
 * already found. When loginInfo is null, the pager gets no adapter and a dialog is shown instead,
 * offering to open LoginActivity.
 */
package com.beldaren.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.beldaren.app.BaseFragmentActivity;
import com.beldaren.app.R;
import com.beldaren.app.adapter.FragmentAdapter;
import com.beldaren.app.fragments.AttentionAssociationFragment;
import com.beldaren.app.fragments.AttentionStudioFragment;
import com.beldaren.app.view.NoticeDialog;
import com.beldaren.app.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/*
* 我的关注
* */
public class MyAttentionActivity extends BaseFragmentActivity implements View.OnClickListener {

    private View titleBarView;
    private ImageView back;
    private PagerSlidingTabStrip pagerTab;
    private ViewPager viewPager;

    private List<Fragment> fragments;
    private List<String> titles;
    private FragmentAdapter adapter;
    private NoticeDialog tipsDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myattention_layout);
        initView();
        initListener();
        initData();
    }

    @Override
    protected void initView() {
        titleBarView = findViewById(R.id.title_blue_bar);
        // Pads the blue title bar below the status bar.
        mImmersionBar.statusBarView(titleBarView).init();
        back = (ImageView) findViewById(R.id.back);
        pagerTab = (PagerSlidingTabStrip) findViewById(R.id.pagerTab);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
    }

    @Override
    protected void initListener() {
        back.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        if (loginInfo == null) {
            showNoticeDialog();
        } else {
            // Created on first use; titles and fragments are then filled in the same loop.
            if (fragments == null) {
                fragments = new ArrayList<>();
            }
            if (titles == null) {
                titles = new ArrayList<>();
            }
            String[] categorys = mContext.getResources().getStringArray(R.array.my_attention_title_array);
            for (int i = 0; i < categorys.length; i++) {
                titles.add(categorys[i]);
                // Every array entry becomes a title, but a fragment is added only when the entry
                // equals the studio or the association label string.
                if (categorys[i].equals(mContext.getResources().getString(R.string.my_attention_title_studio))) {
                    AttentionStudioFragment fragment = new AttentionStudioFragment();
                    fragments.add(fragment);
                } else if (categorys[i].equals(mContext.getResources().getString(R.string.my_attention_title_association))) {
                    AttentionAssociationFragment fragment = new AttentionAssociationFragment();
                    fragments.add(fragment);
                }
            }
            adapter = new FragmentAdapter(getSupportFragmentManager(), fragments, titles);
            viewPager.setAdapter(adapter);
            // The strip is attached only after the pager has an adapter, so the strip can read the
            // pager's pages.
            pagerTab.setViewPager(viewPager);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the login prompt on the first call and reuses it afterwards; Cancel only closes it,
     * while OK closes it and opens LoginActivity.
     */
    private void showNoticeDialog() {
        if (tipsDialog == null) {
            tipsDialog = new NoticeDialog(mContext);
            tipsDialog.getTitleText().setText(mContext.getResources().getString(R.string.tip_text));
            tipsDialog.getCancelText().setText(mContext.getResources().getString(R.string.cancel_text));
            tipsDialog.getOkText().setText(mContext.getResources().getString(R.string.confirm_text));
            tipsDialog.getMsgText().setText(mContext.getResources().getString(R.string.more_operations_can_be_done_after_logging_in_text));
            tipsDialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipsDialog.dismiss();
                }
            });
            tipsDialog.setOkListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipsDialog.dismiss();
                    //登录
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    // This activity is not finished, so it stays below the login screen in the
                    // back stack.
                    startActivity(intent);
                }
            });
        }
        tipsDialog.show();
    }
}
