/*
 * Shows a single medical record, fetched by the Id passed in the intent: its title, description,
 * creation time and a three-column grid of pictures. Non-doctor users can also delete it. initData
 * shows the loading dialog and starts the fetch; the reply arrives as a Message on mHandler, which
 * fills the views and stores the record in bean. Tapping a picture builds a Media list from bean's
 * picture URLs and opens PreviewActivity at the tapped position. The delete link sends a delete
 * request for the same Id through the same handler, and a successful delete closes the screen.
 */
package com.beldaren.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dmcbig.mediapicker.PreviewActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.adapter.HealthDocHealthHistoryPicsDetailAdater;
import com.beldaren.app.beans.CustomerMedicalRecordInfo;
import com.beldaren.app.beans.FileUploadResultBean;
import com.beldaren.app.beans.PhotoInfo;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.divideritemdecoration.CustomStaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class HealthDocDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backIV;
    private TextView deleteTV;

    private LoadingDialog mLoadingDialog;
    private MyToast mMyToast;

    /**
     * Read from the "isDoctor" extra. When it is true, the delete link is hidden.
     */
    private boolean isDoctor;
    /**
     * Record id from the "Id" extra, used for both the fetch and the delete. It is 0 if the extra
     * is missing.
     */
    private int Id;


    private TextView titleTV;
    private TextView timeTV;	//创建时间
    private TextView introductionTV;	//描述
    private RecyclerView recyclerView;

    /**
     * Rows are appended here as pictures load. The list is handed to the grid adapter when the
     * adapter is constructed.
     */
    List<PhotoInfo> photo_datas = null;
    HealthDocHealthHistoryPicsDetailAdater photo_adapter;

    /**
     * Latest record from a successful fetch. The picture click handler reads its picture list, so
     * this field is null until that fetch succeeds.
     */
    CustomerMedicalRecordInfo bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_healthdocdetail_layout);

        photo_datas = new ArrayList<>();
        initView();

        initData();

        //添加监听
        initListener();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.healthdocdetail_iv_back:
                finish();
                break;
            case R.id.healthdocdetail_tv_delete:
                // mHandler dismisses this dialog when the delete result arrives.
                mLoadingDialog.show();
                BeldaRenNetWorkUtils.deleteCustomerMedicalRecord(Id,mHandler);
                break;
            default:
                break;
        }
    }


    @Override
    protected void initView() {
        backIV = (ImageView) findViewById(R.id.healthdocdetail_iv_back);
        deleteTV = (TextView)findViewById(R.id.healthdocdetail_tv_delete);

        titleTV = (TextView) findViewById(R.id.healthdetaildoc_tv_title);
        introductionTV = (TextView) findViewById(R.id.healthdetaildoc_tv_introduction);
        recyclerView = (RecyclerView) findViewById(R.id.healthdetaildoc_recyclerview_pic);
        timeTV = (TextView) findViewById(R.id.healthdetaildoc_tv_time);
        // The grid has three vertical columns. The adapter also gets screenWidth from the base
        // class.
        CustomStaggeredGridLayoutManager photoManager = new CustomStaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(photoManager);
        photo_adapter = new HealthDocHealthHistoryPicsDetailAdater(mContext,photo_datas,screenWidth);
        recyclerView.setAdapter(photo_adapter);
        photo_adapter.setOnItemClickListener(new HealthDocHealthHistoryPicsDetailAdater.onItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Every picture of the record is sent, not just the tapped one, so position
                // indexes into this same list. The Media fields other than the URL are left empty
                // or zero.
                List<FileUploadResultBean.FileUploadInfo> fileList = bean.getPictures();
                ArrayList<Media> selects = new ArrayList<>();
                if(fileList!=null&&fileList.size()>0)
                {
                    for (int i = 0; i < fileList.size(); i++)
                    {
                        Media media = new Media(fileList.get(i).getUrl(),"",0,0,0,0,"");
                        selects.add(media);
                    }
                }

                Intent intent = new Intent(mContext, PreviewActivity.class);
                intent.putExtra("fromList","0");
                intent.putExtra("max_select_count",40);
                intent.putExtra("pre_raw_List", selects);
                intent.putExtra("position", position);
                mContext.startActivity(intent);
            }
        });
        mMyToast = new MyToast(mContext);
        mMyToast.getMsgText().setTextColor(Color.WHITE);
        mLoadingDialog = new LoadingDialog(mContext);
    }

    @Override
    protected void initListener() {
        backIV.setOnClickListener(this);
        deleteTV.setOnClickListener(this);
    }

    @Override
    protected void initData() {

        if (getIntent().hasExtra("Id")) {
            Id = getIntent().getIntExtra("Id", 0);
        }

        if (getIntent().hasExtra("isDoctor")) {
            isDoctor = getIntent().getBooleanExtra("isDoctor", false);
        }

        if (isDoctor)
        {
            // INVISIBLE keeps the link's space in the layout, unlike GONE, so the title bar does
            // not shift for doctors.
            deleteTV.setVisibility(View.INVISIBLE);
        }
        else
        {
            deleteTV.setVisibility(View.VISIBLE);
        }
        // mHandler dismisses this dialog whatever message comes back.
        mLoadingDialog.show();
        BeldaRenNetWorkUtils.getCustomerMedicalRecord(Id,mHandler);
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message, success or failure, closes the loading dialog first.
            if (mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
            switch (msg.what) {
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
                    mMyToast.setLongMsg(mContext.getResources().getString(R.string.no_signals));
                    break;
                //获取健康档案
                case MessageCode.MESSAGE_GETCUSTOMERMEDICALRECORD_SUCCESS:
                    bean = (CustomerMedicalRecordInfo) msg.obj;
                    if (bean != null) {
                        titleTV.setText(bean.getTitle());
                        introductionTV.setText(bean.getDescription());
                        timeTV.setText(bean.getCreatedOnUtc());
                        List<FileUploadResultBean.FileUploadInfo> imageArray = bean.getPictures();
                        // The grid is shown only when the record has at least one picture.
                        // Otherwise it is removed from the layout with GONE.
                        if (imageArray != null && imageArray.size() > 0)
                        {
                            recyclerView.setVisibility(View.VISIBLE);
                            // The adapter is cleared first. Each picture is then added both to
                            // photo_datas and to the adapter at index i, tagged with type 1,
                            // upload kind 1 and source 3. A single notifyDataSetChanged follows
                            // the loop.
                            photo_adapter.cleanPhoto();
                            for (int i = 0; i < imageArray.size(); i++)
                            {
                                PhotoInfo info = new PhotoInfo();
                                info.setUrlPath(imageArray.get(i).getUrl());
                                info.setType(1);
                                info.setUploadKind(1);
                                info.setPictureFrom(3);
                                photo_datas.add(info);
                                photo_adapter.insertOrUpdatePhoto(info, i);
                            }
                            photo_adapter.notifyDataSetChanged();
                        }
                        else
                        {
                            recyclerView.setVisibility(View.GONE);
                        }
                    }
                    break;
                case MessageCode.MESSAGE_GETCUSTOMERMEDICALRECORD_FAILURE:
                    // "" + msg.obj turns a null obj into the text "null", so this check skips only
                    // an obj whose string form is empty.
                    if (!TextUtils.isEmpty("" + msg.obj)) {
                        mMyToast.setLongMsg("" + msg.obj);
                    }
                    break;
                case MessageCode.MESSAGE_DELETECUSTOMERMEDICALRECORD_SUCCESS:
                    if (!TextUtils.isEmpty("" + msg.obj)) {
                        // The screen closes right after the success toast, and no result is set
                        // for the caller.
                        mMyToast.setLongMsg(R.string.delete_success);

                        finish();
                    }
                    break;
                case MessageCode.MESSAGE_DELETECUSTOMERMEDICALRECORD_FAILURE:
                    if (!TextUtils.isEmpty("" + msg.obj)) {
                        mMyToast.setLongMsg("" + msg.obj);
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
