package com.beldaren.app.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.beans.PhotoInfo;
import com.beldaren.app.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看大图：左右滑动浏览 "PhotoDatas" 中的图片，从 "position" 开始；只有 "remoteUrl" 时只显示这一张。点击图片返回。
 */
public class ShowBigImageActivity extends BaseActivity implements View.OnClickListener {

    private ViewPager viewPager;
    private TextView indexTV;
    private List<PhotoInfo> photoDatas;
    private int position = 0;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_big_image);
        if (getIntent().hasExtra("PhotoDatas")) {
            photoDatas = (List<PhotoInfo>) getIntent().getSerializableExtra("PhotoDatas");
        }
        if (photoDatas == null) {
            photoDatas = new ArrayList<>();
        }
        if (getIntent().hasExtra("remoteUrl")) {
            PhotoInfo info = new PhotoInfo();
            info.setUrlPath(getIntent().getStringExtra("remoteUrl"));
            photoDatas.add(info);
        }
        position = getIntent().getIntExtra("position", 0);
        initView();
        initListener();
        initData();
    }

    @Override
    protected void initView() {
        viewPager = findViewById(R.id.showbigimage_viewpager);
        indexTV = findViewById(R.id.showbigimage_tv_index);
    }

    @Override
    protected void initListener() {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                showIndex(index);
            }
        });
    }

    @Override
    protected void initData() {
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return photoDatas.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int index) {
                ImageView imageView = new ImageView(mContext);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(ShowBigImageActivity.this);
                PhotoInfo info = photoDatas.get(index);
                // 本地图片优先，其次是网络地址
                if (info.getBitmap() != null) {
                    imageView.setImageBitmap(info.getBitmap());
                } else {
                    Glide.with(mContext).load(info.getFile() != null ? info.getFile() : info.getUrlPath()).into(imageView);
                }
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int index, Object object) {
                container.removeView((View) object);
            }
        });
        if (position >= 0 && position < photoDatas.size()) {
            viewPager.setCurrentItem(position);
        }
        showIndex(viewPager.getCurrentItem());
    }

    private void showIndex(int index) {
        indexTV.setVisibility(photoDatas.size() > 1 ? View.VISIBLE : View.GONE);
        indexTV.setText((index + 1) + "/" + photoDatas.size());
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
