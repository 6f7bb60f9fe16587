/*
 * Shows a comment list under a title bar with back and share icons. initData fills CommentsAdapter
 * with three default-constructed CommentsBean items, then has Utils size the ListView to its
 * children. Only the back icon has a click action; clicks on the share icon reach the default
 * branch and do nothing.
 */
package com.beldaren.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.adapter.CommentsAdapter;
import com.beldaren.app.beans.CommentsBean;
import com.beldaren.app.utils.Utils;
import com.beldaren.app.view.TitleView;

import java.util.ArrayList;

public class MedicalRecordDetailActivity extends BaseActivity implements View.OnClickListener {

	private TitleView titleView;
	private ListView listView_comments;
	private CommentsAdapter adapter;
	private ArrayList<CommentsBean> listDatas;
	
	@Override
	protected void initView() {
		titleView = (TitleView) findViewById(R.id.title_medicaldetail);
		titleView.setLeftImage(R.drawable.btn_back, this);
		titleView.setRightImage(R.drawable.btn_share, this);
		listView_comments = (ListView) findViewById(R.id.list_medicaldetail_comment);
	}

	@Override
	protected void initListener() {
	}

	@Override
	protected void initData() {
		listDatas = new ArrayList<CommentsBean>();
		for (int i = 0; i < 3; i++) {
			CommentsBean commentsBean = new CommentsBean();
			listDatas.add(commentsBean);
		}
		adapter = new CommentsAdapter(listDatas,MedicalRecordDetailActivity.this,screenWidth);
		listView_comments.setAdapter(adapter);
		Utils.setListViewHeightBasedOnChildren(listView_comments);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before initView so that its findViewById calls find the title view and
		// the list.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_medicalrecord_detail);
		initView();
		initData();
		initListener();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_top_left:
			this.finish();
			break;
		default:
			break;
		}
	}

}
