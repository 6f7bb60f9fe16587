/*
 * Shows a non-looping pager of three fixed guide images with a page indicator. The enter button is
 * visible only while the last page is the leftmost visible page. Tapping it opens
 * MainFragmentActivity and closes the guide.
 */
package com.beldaren.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.view.GuideBannerHolderView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GuideActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private static final String TAG = GuideActivity.class.getName();

    private ConvenientBanner guideBanner;
    private TextView guideEnter;
    /**
     * The drawables are shown in this order.
     */
    private Integer[] images = {
            R.drawable.img_guide_pager1,
            R.drawable.img_guide_pager2,
            R.drawable.img_guide_pager3};
    private List<Integer> localImageList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        // Replaced in initView by a fixed-size list backed by images.
        localImageList = new ArrayList<>();
        initView();
        initListener();
        // Runs after initListener and does nothing.
        initData();
    }

    @Override
    protected void initView() {
        guideBanner = (ConvenientBanner) findViewById(R.id.guideBanner);
        guideEnter = (TextView) findViewById(R.id.guideEnter);
        //设置指示器位置（左、中、右）
        guideBanner.setPageIndicator(new int[]{R.drawable.bg_point_gray_6dp, R.drawable.bg_point_blue_6dp});
        // Centers the indicator dots under the pager.
        guideBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        // 设置不能循环
        guideBanner.setCanLoop(false);
        // Arrays.asList wraps the array, so the list always has three entries.
        localImageList = Arrays.asList(images);
        if (localImageList != null && localImageList.size() > 0) {
            guideBanner.setPages(
                    new CBViewHolderCreator<GuideBannerHolderView>() {
                        @Override
                        public GuideBannerHolderView createHolder() {
                            return new GuideBannerHolderView();
                        }
                    }, localImageList);
            // The page listener is attached only together with the pages.
            guideBanner.setOnPageChangeListener(this);
        }
    }

    @Override
    protected void initListener() {
        guideEnter.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.guideEnter:
                // finish() removes the guide, so pressing back from the main screen does not
                // return here.
                startActivity(new Intent(mContext, MainFragmentActivity.class));
                finish();
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position is the leftmost visible page. With three images, the button appears at index 2
        // and hides again as soon as a swipe back brings index 1 into view.
        if (position == localImageList.size() - 1) {
            guideEnter.setVisibility(View.VISIBLE);
        } else {
            guideEnter.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
