/*
 * Lets the user pick up to five fields for the subject id passed in the intent and returns the
 * chosen names to the caller. initData requests the list from
 * BeldaRenNetWorkUtils.getAdeptDomainsBySubjectId, and mHandler appends the returned FieldInfo
 * items to begoodatList, which the adapter displays. Taps on rows come back through onSelected,
 * which flips each item's selected flag and keeps count in selectedSize; the confirm text then
 * joins the selected names and finishes with result code 3. Pull-down and load-more are wired up,
 * but they only close their indicators and load nothing.
 */
package com.beldaren.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.adapter.NewGoodAtAdapter;
import com.beldaren.app.beans.FieldInfo;
import com.beldaren.app.beans.SubjectFieldResultBean;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.TitleView;
import com.beldaren.app.view.divideritemdecoration.ListDividerItemDecoration;
import com.beldaren.app.view.pulltorefreshlayout.PullToRefreshLayout;
import com.beldaren.app.view.pulltorefreshlayout.PullableRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class NewGoodAtActivity extends BaseActivity implements View.OnClickListener ,
        PullToRefreshLayout.OnRefreshListener , NewGoodAtAdapter.ResultSelectedListener{

    private static final String TAG = "NewGoodAtActivity";
    private View titleBarView;
    private TitleView titleView;
    private PullToRefreshLayout refreshLayout;
    private PullableRecyclerView recycleView;
    private NewGoodAtAdapter adapter;
    private List<FieldInfo> begoodatList;
    private StorageManager mStorageManager;
    private LoadingDialog mLoadingDialog;
    private MyToast mMyToast;

    private int subjectId;

    /**
     * Counts the selections made through onSelected; it is capped at 5.
     */
    int selectedSize = 0;
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // The dialog is dismissed before the switch, so a message with any code closes it.
            mLoadingDialog.dismiss();
            switch(msg.what){
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE://网络情况问题
                    mMyToast.setLongMsg(R.string.label_network_error);
                    break;
                case MessageCode.MESSAGE_GETADEPEDOMAINBYSUBJECTID_SUCCESS:
                    SubjectFieldResultBean resultData = (SubjectFieldResultBean)msg.obj;
                    if(resultData != null){
                        List<FieldInfo> fieldInfos = resultData.getFieldList();
                        if(fieldInfos != null){
                            // Items are appended without clearing; initData is the only place in
                            // this class that sends the request.
                            begoodatList.addAll(fieldInfos);
                            adapter.notifyDataSetChanged();
                        }
                    }
                    break;

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_begoodat_layout);
        // Created before initView, which gives this list to the adapter.
        begoodatList = new ArrayList<>();
        initView();
        initData();
        initListener();
    }

    @Override
    protected void initView() {
        //沉浸式
        titleBarView = findViewById(R.id.title_white_bar);
        mImmersionBar.statusBarView(titleBarView)
                .statusBarDarkFont(true, 0.2f)
                .init();
        titleView = (TitleView) findViewById(R.id.begoodat_title);
        titleView.setLeftImage(R.drawable.btn_back,this);
        titleView.setMiddleText(mContext.getResources().getString(R.string.goodat_text),this);
        titleView.setRightText(mContext.getResources().getString(R.string.confirm_text),this);

        refreshLayout = (PullToRefreshLayout)findViewById(R.id.begoodat_refresh_view);
        recycleView = (PullableRecyclerView)findViewById(R.id.begoodat_recyclerview);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(mLayoutManager);
        //添加自定义分割线
        ListDividerItemDecoration itemDecoration = new ListDividerItemDecoration(this, 1);
        recycleView.addItemDecoration(itemDecoration);
        adapter = new NewGoodAtAdapter(this,begoodatList,recycleView,this);
        recycleView.setAdapter(adapter);
        mLoadingDialog = new LoadingDialog(mContext);

        mMyToast = new MyToast(this);
        mMyToast.getMsgText().setTextColor(Color.WHITE);

    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        // Without the extra, subjectId keeps its default of 0; if the extra is present but not an
        // int, getIntExtra returns -1.
        if(getIntent().hasExtra("subjectId")){
            subjectId = getIntent().getIntExtra("subjectId",-1);
        }
        mStorageManager = StorageManager.getInstance(this);
        // mHandler closes this dialog when any reply arrives.
        mLoadingDialog.show();
        BeldaRenNetWorkUtils.getAdeptDomainsBySubjectId(
                subjectId,mHandler);
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Closes the indicator at once; no request is sent, so the list does not change.
        refreshLayout.refreshFinish(0);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        refreshLayout.loadmoreFinish(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_top_left:
                finish();
                break;
            case R.id.tv_top_right:
                // result stays empty when nothing is selected, so the caller always receives a
                // string in the "result" extra.
                String result="";
                StringBuffer resultBuffer = new StringBuffer();
                if(begoodatList.size() > 0) {
                    for (int i = 0; i < begoodatList.size(); i++) {
                        if (begoodatList.get(i).isSelected()) {
                            resultBuffer.append(begoodatList.get(i).getFieldName());
                            resultBuffer.append(",");
                        }
                    }
                    if (resultBuffer.length() > 0) {
                        // Drops the trailing comma: selecting Math and Art builds "Math,Art," and
                        // the substring gives "Math,Art".
                        result = resultBuffer.toString().substring(0,resultBuffer.toString().length()-1);
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("result",result);
                setResult(3,intent);
                finish();
                break;

        }
    }

    @Override
    public void onSelected(FieldInfo info, int position) {

        // When info is null the toggle is skipped, but the row at position is still redrawn.
        if(info != null){
            if(info.isSelected()){
                // Unselecting frees a slot, so once the count drops from 5 to 4 a new pick is
                // accepted again.
                selectedSize --;
                info.setSelected(false);
            }else{
                // Reached only when selecting: with five already chosen, a sixth tap shows the
                // toast and returns before notifyItemChanged, so the row stays unselected.
                if(selectedSize==5){
                    mMyToast.setLongMsg("最多选择5个擅长标签");
                    return;
                }
                selectedSize ++;
                info.setSelected(true);
            }
        }

        adapter.notifyItemChanged(position);
    }
}
