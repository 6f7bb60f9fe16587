/*
 * Lists medical-history records, each with a title, description, creation time and a horizontal
 * strip of its pictures. Every bind builds a new picture list and a new
 * HealthDocHealthHistoryPicsListAdater around it. Tapping a picture opens PreviewActivity on all
 * of that record's pictures, starting at the tapped one. The delete icon is hidden in doctor mode,
 * and delete and row taps go to the adapter's child-click listener.
 */
package com.beldaren.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dmcbig.mediapicker.PreviewActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.beldaren.app.R;
import com.beldaren.app.beans.CustomerMedicalRecordInfo;
import com.beldaren.app.beans.FileUploadResultBean;
import com.beldaren.app.beans.PhotoInfo;
import com.beldaren.app.view.divideritemdecoration.CustomStaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class HealthDocHealthHistoryAdapter extends BaseQuickAdapter<CustomerMedicalRecordInfo, BaseViewHolder> {

    private Context mContext;
    private int width;
    private boolean isDoctor;

    public HealthDocHealthHistoryAdapter(Context context,int layoutResId, List<CustomerMedicalRecordInfo> data,int width,boolean isDoctor) {
        super(layoutResId, data);

        this.mContext=context;
        this.width=width;
        this.isDoctor=isDoctor;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CustomerMedicalRecordInfo item) {

        helper.setText(R.id.healthdochealthhistory_tv_title,item.getTitle());
        helper.setText(R.id.healthdochealthhistory_tv_introduction,item.getDescription());
        final List<PhotoInfo> photo_datas = new ArrayList<>();
        RecyclerView picsRecyclerView=helper.getView(R.id.healthdochealthhistory_recyclerview_pic);
        // The layout manager and inner adapter are recreated on each bind, so no picture state
        // carries over between recycled rows.
        CustomStaggeredGridLayoutManager photoManager=    new CustomStaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        picsRecyclerView.setLayoutManager(photoManager);
        final HealthDocHealthHistoryPicsListAdater photo_adapter =new HealthDocHealthHistoryPicsListAdater(mContext,photo_datas,width);

        final List<FileUploadResultBean.FileUploadInfo> imageArray=item.getPictures();
        if(imageArray!=null&&imageArray.size()>0){
            picsRecyclerView.setVisibility(View.VISIBLE);
            photo_adapter.cleanPhoto();
            for(int i=0;i<imageArray.size();i++){
                final  PhotoInfo info=new PhotoInfo();
                info.setUrlPath(imageArray.get(i).getUrl());
                info.setType(1);
                info.setUploadKind(1);
                info.setPictureFrom(3);
                // photo_datas is the inner adapter's own backing list, so this add is what lets
                // insertOrUpdatePhoto's remove(i) find an element. For i = 0 the list goes from []
                // to [A]; the call removes A and puts it back, leaving one entry per picture.
                photo_datas.add(info);
                photo_adapter.insertOrUpdatePhoto(info,i);
            }
            picsRecyclerView.setAdapter(photo_adapter);
        }else{
            // A record without pictures hides the strip and never attaches the inner adapter.
            picsRecyclerView.setVisibility(View.GONE);
        }

        //详情图
        photo_adapter.setOnItemClickListener(new HealthDocHealthHistoryPicsListAdater.onItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // This re-reads the record's pictures rather than photo_datas. Both come from the
                // same list in the same order, so the tapped position points to the same picture
                // in the preview.
                List<FileUploadResultBean.FileUploadInfo> fileList = item.getPictures();
                ArrayList<Media> selects = new ArrayList<Media>();
                if(fileList!=null&&fileList.size()>0) {
                    for(int i=0;i<fileList.size();i++){
                        Media media = new Media(fileList.get(i).getUrl(), "", 0L, 0, 0L, 0, "");
                        selects.add(media);
                    }
                }
                Intent intent = new Intent(mContext, PreviewActivity.class);
                intent.putExtra("fromList", "0");
                intent.putExtra("max_select_count", 40);
                intent.putExtra("pre_raw_List", selects);
                intent.putExtra("position", position);
                mContext.startActivity(intent);
            }
        });
        ImageView delIV=helper.getView(R.id.healthdochealthhistory_iv_del);
        //进入模式
        if(isDoctor){//医生，不显示
            // INVISIBLE, unlike GONE, keeps the icon's space, so doctor and client rows have the
            // same layout.
            delIV.setVisibility(View.INVISIBLE);
        }else{
            delIV.setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.healthdochealthhistory_tv_time,item.getCreatedOnUtc());

        helper.addOnClickListener(R.id.healthdochealthhistory_iv_del)
                .addOnClickListener(R.id.healthdochealthhistory_layout);
    }


}
