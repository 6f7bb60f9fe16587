/*
 * Builds a tabbed pager of video lists from a string array of category names, matching each known
 * name to a fragment type. It also wires a title bar whose buttons open the host menu, a search
 * screen and an insurance page. initData fills titles and fragments, hands both to a
 * BeldaRenVideoFragmentAdapter on the child fragment manager, and links the tab strip to the
 * pager. The page-change listener keeps currentPageIndex in step with the pager, and returnTop
 * uses that index when the title is tapped. Page changes also tell a MainFragmentActivity1 host
 * whether it may intercept touches.
 */
package com.beldaren.app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldaren.app.BaseFragment;
import com.beldaren.app.R;
import com.beldaren.app.activity.InsuranceServiceActivity;
import com.beldaren.app.activity.MainFragmentActivity1;
import com.beldaren.app.activity.SearchBySelecetActivity;
import com.beldaren.app.adapter.BeldaRenVideoFragmentAdapter;
import com.beldaren.app.constant.UrlConfigAPI;
import com.beldaren.app.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts one page per category from R.array.beldaren_video_categorys, with a tab strip, a menu
 * button, a search button and an insurance button.
 */
public class BeldaRenVideoFragment extends BaseFragment implements View.OnClickListener {

	private static final String TAG = BeldaRenVideoFragment.class.getName();

	private BeldaRenVideoFragmentAdapter adapter;
	private List<Fragment> fragments;
	private ViewPager viewPager;
	private List<String> titles;
	/**
	 * Updated only from onPageSelected; it starts at 0 to match the pager's first page.
	 */
	private  int currentPageIndex=0;

	private PagerSlidingTabStrip pageTab;
	private View view;
	private TextView middle;
	private ImageView left, right,insurance;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		view=inflater.inflate(R.layout.fragment_yipongvideo,container,false);
		initView();
		initListener();
		initData();
		return view;
	}

	@Override
	protected void initView() {
		left = (ImageView) view.findViewById(R.id.left);
		right = (ImageView) view.findViewById(R.id.right);
		insurance = (ImageView) view.findViewById(R.id.insurance);
		middle = (TextView) view.findViewById(R.id.middle);
		pageTab=(PagerSlidingTabStrip)view.findViewById(R.id.pageTab);
		viewPager=(ViewPager)view.findViewById(R.id.viewPager);
	}

	@Override
	protected void initListener() {
		left.setOnClickListener(this);
		right.setOnClickListener(this);
		middle.setOnClickListener(this);
		insurance.setOnClickListener(this);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int arg0) {
				// Selecting page 0 passes false to the host and any other page passes true; for
				// example, swiping to page 2 stores 2 and passes true.
				currentPageIndex=arg0;
				if (arg0==0){
					updateScrollState(false);
				}else {
					updateScrollState(true);
				}
			}
		});
	}

	@Override
	protected void initData() {

		if (titles==null){
			titles=new ArrayList<>();
		}

		if (fragments==null){
			fragments=new ArrayList<>();
		}

		// If the array is empty no adapter is set, so the pager and tab strip stay blank and
		// returnTop finds no fragments.
		String[] categorys=mContext.getResources().getStringArray(R.array.beldaren_video_categorys);
		if (categorys!=null&&categorys.length>0){

			// Every category gets a title, but only the three known names get a fragment. An
			// unknown name would make titles longer than fragments and shift the pages against
			// their tabs. The lists are built once and reused when the view is recreated.
			boolean firstBuild=titles.isEmpty();
			for (int i=0;firstBuild&&i<categorys.length;i++){
				titles.add(categorys[i]);
				if (categorys[i].equals(mContext.getResources().getString(R.string.hot_text))){
					YPVideoHotFragment hotFragment=new YPVideoHotFragment();
					fragments.add(hotFragment);
				}else if (categorys[i].equals(mContext.getResources().getString(R.string.newest_text))){
					YPVideoNewestFragment newestFragment=new YPVideoNewestFragment();
					fragments.add(newestFragment);
				}else if (categorys[i].equals(mContext.getResources().getString(R.string.focus_text))){
					YPVideoAttentionFragment attentionFragment=new YPVideoAttentionFragment();
					fragments.add(attentionFragment);
				}

			}

			// A new adapter is made on every initData call, but it wraps the same reused lists.
			// The child fragment manager ties the pages to this fragment's lifecycle.
			adapter=new BeldaRenVideoFragmentAdapter(getChildFragmentManager() ,fragments,titles);
			// Keeps two pages on each side alive, so with three categories every page stays loaded
			// while switching tabs.
			viewPager.setOffscreenPageLimit(2);
			viewPager.setAdapter(adapter);
			pageTab.setViewPager(viewPager);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.left:
				showMenu();
				break;
			case R.id.right:
				Intent mIntent=new Intent(mContext, SearchBySelecetActivity.class);
				startActivity(mIntent);
				break;
			case R.id.middle:
				// A tap on the title scrolls the current page back to its top.
				returnTop();
				break;
			case R.id.insurance:
				startActivity(new Intent(mContext, InsuranceServiceActivity.class)
						.putExtra("title", mContext.getResources().getString(R.string.insurance_service_text))
						.putExtra("url", UrlConfigAPI.getInsuranceAdvantageUrl()));
				break;
		}
	}

	private void showMenu() {
		// Does nothing when detached or when hosted by any other activity; updateScrollState uses
		// the same check.
		if (getActivity()!=null&&getActivity() instanceof MainFragmentActivity1){
			MainFragmentActivity1 activity=(MainFragmentActivity1)getActivity();
			activity.showMenu();
		}
	}

	public void updateScrollState(boolean canIntercept){
		if (getActivity()!=null&&getActivity() instanceof MainFragmentActivity1){
			MainFragmentActivity1 activity=(MainFragmentActivity1)getActivity();
			activity.setCanIntercept(canIntercept);
		}
	}

	public void returnTop(){

		// Guards the empty case, where get(currentPageIndex) would throw.
		if (fragments==null||fragments.size()==0){
			return;
		}

		// Each of the three page types is matched and cast before scrollToTop is called; a page of
		// any other type is left alone.
		if (fragments.get(currentPageIndex) instanceof YPVideoHotFragment){
			YPVideoHotFragment hotFragment=(YPVideoHotFragment) fragments.get(currentPageIndex);
			hotFragment.scrollToTop();
		}else  if (fragments.get(currentPageIndex) instanceof YPVideoNewestFragment){
			YPVideoNewestFragment newestFragment=(YPVideoNewestFragment) fragments.get(currentPageIndex);
			newestFragment.scrollToTop();
		}else  if (fragments.get(currentPageIndex) instanceof YPVideoAttentionFragment){
			YPVideoAttentionFragment attentionFragment=(YPVideoAttentionFragment) fragments.get(currentPageIndex);
			attentionFragment.scrollToTop();
		}

	}

}
