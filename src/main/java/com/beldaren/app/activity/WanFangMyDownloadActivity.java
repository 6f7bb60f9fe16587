/*
 * Shows the signed-in user's downloaded articles in a pull-to-refresh list and lets each row open
 * or delete its PDF. Loading is asynchronous: initData, onRefresh and onLoadMore ask
 * StorageManager for the user's downloads and pass it mHandler, whose message 5 carries the list
 * back. loadmoreType records which gesture started the request, so the handler can end the
 * matching spinner. The adapter calls onOption with a row position that indexes datas, so datas
 * and the adapter's data are kept as the same list object.
 */
package com.beldaren.app.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.View;
import android.widget.AbsListView;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.adapter.WFMyDownloadAdapter;
import com.beldaren.app.beans.WFMyDownloadInfo;
import com.beldaren.app.constant.ApplicationConfig;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.interfaces.OnRefreshLayoutCanScroll;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.TitleView;
import com.beldaren.app.view.pulltorefreshlayout.PullToRefreshLayout;
import com.beldaren.app.view.pulltorefreshlayout.PullableListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WanFangMyDownloadActivity extends BaseActivity implements View.OnClickListener ,PullToRefreshLayout.OnRefreshListener , WFMyDownloadAdapter.OnOptionListener{

    private  static  final  String TAG = "WanFangMyDownloadActivity" ;
    private   View titleBarView ;
    private  TitleView wfmydownload_title_view ;
    private PullToRefreshLayout refresh_view;
    private PullableListView listview ;
    private WFMyDownloadAdapter adapter ;
    private List<WFMyDownloadInfo> datas ;
    private StorageManager storageManager ;
    private MyToast mMyToast ;
    /**
     * 0 before any gesture, 1 after a pull-down refresh and 2 after a pull-up load. It is never
     * reset, so a later reply ends the spinner of the last gesture, and the first load, with 0,
     * ends none.
     */
    private int loadmoreType = 0 ;

    /**
     * What 5 replaces datas with the delivered list object itself and gives that same object to
     * the adapter, which keeps onOption's positions in line with the rows shown. Any other what
     * value changes no data but still ends a spinner.
     */
    private Handler mHandler = new Handler(){
        public void handleMessage(Message msg) {

            switch (msg.what){

                case 5:
                    datas = (List<WFMyDownloadInfo>) msg.obj ;
                    adapter.setData(datas);
                    break ;
                default:
                    break ;
            }

            if(loadmoreType == 1){
                refresh_view.refreshFinish(0);
            }else if(loadmoreType == 2){
                refresh_view.loadmoreFinish(0);
            }

        }
    };

    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wanfangmydownload);

        // The adapter is built before initView because initView attaches it to the list view.
        datas = new ArrayList<>() ;
        adapter = new WFMyDownloadAdapter(this,datas);

        initView();
        initListener();
        initData();
    }

    protected void initView(){
        titleBarView =  findViewById(R.id.title_white_bar);
        mImmersionBar.statusBarView(titleBarView).statusBarDarkFont(true, 0.2f).init();
        wfmydownload_title_view = findViewById(R.id.wfmydownload_title_view);
        refresh_view = (PullToRefreshLayout)findViewById(R.id.refresh_view) ;
        listview = (PullableListView)findViewById(R.id.listview) ;
        listview.setAdapter(adapter);
        mMyToast = new MyToast(mContext);
        mMyToast.getMsgText().setTextColor(Color.WHITE);

    }

    @Override
    protected void initListener() {
        refresh_view.setOnRefreshListener(this);
        wfmydownload_title_view.setLeftImage(R.drawable.btn_back,this);
        wfmydownload_title_view.setMiddleText(mContext.getResources().getString(R.string.mine_download_text),this);

        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                //划动关闭
                adapter.closeAll();
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {

            }
        });

        // The adapter decides when the refresh layout may scroll, and this forwards its choice
        // unchanged.
        adapter.setOnRefreshLayoutCanScroll(new OnRefreshLayoutCanScroll() {
            @Override
            public void setCanScrollMove(boolean isCanScroll) {
                refresh_view.setCanScroll(isCanScroll);
            }
        });

        adapter.setOnOptionListener(this);

    }

    @Override
    protected void initData() {
        storageManager = StorageManager.getInstance(this);

        // With no stored login no query starts and the list stays empty. onRefresh and onLoadMore
        // then only end their spinner.
        loginInfo = null;
        loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();

        if(loginInfo != null){
            storageManager.getMyWFDownload(loginInfo.getUserId(),mHandler);
        }

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_top_left:
                finish();
                break;
            case R.id.tv_top_middle:

                // Tapping the middle title calls dropWFDownloadInfo. The rows on screen are not
                // cleared here.
                storageManager.dropWFDownloadInfo();
                break ;
            default:
                break;
        }
    }
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // The list is emptied at once, so it shows no rows while the query runs.
        datas.clear();
        adapter.setData(datas);
        loadmoreType = 1;
        if(loginInfo == null){
            refresh_view.refreshFinish(0);
            return;
        }
        storageManager.getMyWFDownload(loginInfo.getUserId(),mHandler);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        //加载更多
        datas.clear();
        // Load-more does not append. It clears the list and reloads the whole set like a refresh,
        // and differs only in which spinner the handler ends.
        adapter.setData(datas);
        loadmoreType = 2 ;
        if(loginInfo == null){
            refresh_view.loadmoreFinish(0);
            return;
        }
        storageManager.getMyWFDownload(loginInfo.getUserId(),mHandler);
    }

    @Override
    public void onOption(int position, String options) {
        if(options.equals("open")){

            // The path is the download folder plus the row's article id, so article 123 maps to
            // folder/123.pdf. The position must be valid for the list the handler last delivered.
            Uri uri = Uri.fromFile(new File(ApplicationConfig.WFDownloadUrl+"/"+datas.get(position).getArticleId()+".pdf"));

            Intent mIntent = new Intent();
            mIntent.setAction(Intent.ACTION_VIEW);
            mIntent.setDataAndType(uri,"application/pdf");
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            PackageManager packageManager = getPackageManager();
            // Only activities that can view a PDF are listed. If there are none, or if every one
            // is filtered out below, the user gets the install-a-reader toast instead of a
            // chooser.
            List<ResolveInfo> resInfo = packageManager.queryIntentActivities(mIntent, 0);
            if (!resInfo.isEmpty()){
                List<Intent> targetedIntents = new ArrayList<Intent>();
                for (int n=0; n<resInfo.size(); n++){
                    ResolveInfo info = resInfo.get(n);
                    String pkg = info.activityInfo.packageName.toLowerCase();
                    // Handlers whose lowercased package name contains this prefix are left out of
                    // the chooser.
                    if(pkg.contains("com.tencent")){
                        continue;
                    }
                    Intent chit = new Intent();
                    chit.setPackage(info.activityInfo.packageName);
                    chit.setAction(Intent.ACTION_VIEW);
                    chit.setDataAndType(uri,"application/pdf");
                    targetedIntents.add(chit);
                }
                if(targetedIntents != null && targetedIntents.size() >0 ){
                    // The first kept intent becomes the chooser's main target and the rest are
                    // passed as initial intents, so each kept handler is offered once. With three
                    // matches and one filtered out, one becomes the target and one is an extra.
                    Intent chooserIntent = Intent.createChooser(targetedIntents.remove(0), mContext.getResources().getString(R.string.please_choose_the_view_way_text));
                    if (chooserIntent != null) {
                        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedIntents.toArray(new Parcelable[]{}));
                        chooserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            startActivity(chooserIntent);
                        }catch(ActivityNotFoundException e){
                            e.printStackTrace();
                            mMyToast.setLongMsg(mContext.getResources().getString(R.string.please_install_the_PDF_reader_and_check_it_again_text));
                        }
                    }
                }else{
                    mMyToast.setLongMsg(mContext.getResources().getString(R.string.please_install_the_PDF_reader_and_check_it_again_text));
                }
            }else{
                mMyToast.setLongMsg(mContext.getResources().getString(R.string.please_install_the_PDF_reader_and_check_it_again_text));
            }

        }else if(options.equals("delete")){
            // The record is removed, then the file, then the row. Position is read before
            // datas.remove because removing first would shift later rows down and point at the
            // next article.
            storageManager.deleteWFDownloadInfo(datas.get(position));


            File file = new File(ApplicationConfig.WFDownloadUrl+"/"+datas.get(position).getArticleId()+".pdf");
            if(file.exists() && file.isFile()){
                file.delete();
            }

            datas.remove(position);
            adapter.notifyDataSetChanged();
        }
    }
}
