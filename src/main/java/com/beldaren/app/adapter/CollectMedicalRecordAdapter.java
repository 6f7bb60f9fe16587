/*
 * Lists collected medical records in the same card layout used for the clinical learning cards.
 * Each card shows the record name, text, image, capped praise, comment and view counts, and its
 * praise state. Tapping the image opens the record detail screen. Praise and comment taps are
 * passed to the PostOptionsListener with the position and a type string, so setPostOptionsListener
 * is expected to be called before those areas are tapped. setData replaces the list with a copy,
 * while clearData empties whichever list the adapter currently holds.
 */
package com.beldaren.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.beldaren.app.R;
import com.beldaren.app.activity.MedicalRecordDetail1Activity;
import com.beldaren.app.beans.MedicalRecordListBean;
import com.beldaren.app.utils.ImageOptionUtils;

import java.util.ArrayList;
import java.util.List;

public class CollectMedicalRecordAdapter extends RecyclerView.Adapter<CollectMedicalRecordAdapter.CollectMedicalRecordHolder> {

    private Context mContext;
    private ArrayList<MedicalRecordListBean> listDatas;
    private PostOptionsListener optionsListener;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    /**
     * The constructor keeps the caller's list by reference. Only setData makes a copy.
     */
    public CollectMedicalRecordAdapter(Context mContext, ArrayList<MedicalRecordListBean> listDatas) {
        this.mContext = mContext;
        this.listDatas = listDatas;
        imageLoader = ImageLoader.getInstance();
        options = ImageOptionUtils.getBaseImageOptions();
    }

    /**
     * Copying means later changes to the caller's list do not show until setData is called again.
     * A null datas keeps the current list but still triggers a full redraw.
     */
    public void setData(List<MedicalRecordListBean> datas){
        if (datas != null)
            this.listDatas = new ArrayList<>(datas);
        notifyDataSetChanged();
    }

    /**
     * Before any setData this clears the constructor's list, which is the caller's own object.
     * Afterwards it clears the adapter's private copy.
     */
    public void clearData(){
        this.listDatas.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return listDatas.size();
    }

    @Override
    public void onBindViewHolder(CollectMedicalRecordHolder holder, int position) {

        final CollectMedicalRecordHolder collectHolder = holder;
        collectHolder.nameTextView.setText(listDatas.get(position).getCaseName());
        collectHolder.contentTextView.setText(listDatas.get(position).getCaseText());
        // Here the image opens the detail screen directly, and no "detail" event is sent to the
        // listener.
        collectHolder.contentImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MedicalRecordDetail1Activity.class);
                intent.putExtra("caseId",listDatas.get(position).getCaseID());
                mContext.startActivity(intent);
            }
        });
        // An image is requested only when the URL is non-empty.
        if (!TextUtils.isEmpty(listDatas.get(position).getCaseImageUrl())) {
            imageLoader.displayImage(listDatas.get(position).getCaseImageUrl(), collectHolder.contentImageView, options);
        }
        // Counts above 99 are capped. For example, 120 shows "99+" and 42 shows "42".
        if (listDatas.get(position).getPraiseCount() > 99){
            collectHolder.praiseCountTV.setText("99+");
        }else {
            collectHolder.praiseCountTV.setText(""+listDatas.get(position).getPraiseCount());
        }
        if (listDatas.get(position).getCommentCount() > 99){
            collectHolder.commentCountTV.setText("99+");
        }else {
            collectHolder.commentCountTV.setText(""+listDatas.get(position).getCommentCount());
        }

        if (listDatas.get(position).getPreviewCount() > 99){
            collectHolder.reviewCountTV.setText("99+");
        }else {
            collectHolder.reviewCountTV.setText(""+listDatas.get(position).getPreviewCount());
        }
        // The thumbs-up background switches between the selected and normal drawables according to
        // the record's praise flag.
        if (listDatas.get(position).isIsPraise()) {
            collectHolder.praiseIV.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.img_dianzan_select01));
        }else {
            collectHolder.praiseIV.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.img_dianzan_normal01));
        }

        // The praise flag is read at tap time, so the listener gets "undoPraise" for a praised
        // record and "praise" otherwise.
        collectHolder.praiseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listDatas.get(position).isIsPraise()) {
                    optionsListener.PostOptions(collectHolder.praiseLayout, position, "undoPraise");
                }else{
                    optionsListener.PostOptions(collectHolder.praiseLayout, position, "praise");
                }
            }
        });
        collectHolder.commentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optionsListener.PostOptions(collectHolder.commentLayout,position,"comment");
            }
        });

    }

    /**
     * There is one view type. Every row inflates the shared card layout without a parent.
     */
    @Override
    public CollectMedicalRecordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CollectMedicalRecordHolder holder = new CollectMedicalRecordHolder(View.inflate(mContext, R.layout.item_clinicallearningfuction2_list,null));
        return holder;
    }

    /**
     * Caches the card's child views, so onBindViewHolder does not look them up on each bind.
     */
    class CollectMedicalRecordHolder extends RecyclerView.ViewHolder{

        ImageView contentImageView;
        TextView nameTextView;
        TextView contentTextView;
        RelativeLayout contentRelativeLayout;
        TextView praiseCountTV,commentCountTV,reviewCountTV;
        LinearLayout praiseLayout;
        ImageView praiseIV;
        LinearLayout commentLayout;
        ImageView commentIV;

        public CollectMedicalRecordHolder(View view) {
            super(view);
            contentImageView = (ImageView)view.findViewById(R.id.iv_clinicallearningfuction2_list_content);
            nameTextView = (TextView)view.findViewById(R.id.tv_clinicallearningfuction2_list_name);
            contentTextView = (TextView)view.findViewById(R.id.tv_clinicallearningfuction2_list_content);
            contentRelativeLayout = (RelativeLayout)view.findViewById(R.id.rl_clinicallearningfuction2_list_content);
            praiseCountTV = (TextView)view.findViewById(R.id.clinicallearningfuction2_tv_praisecount);
            commentCountTV = (TextView)view.findViewById(R.id.clinicallearningfuction2_tv_commentcount);
            reviewCountTV = (TextView)view.findViewById(R.id.tv_clinicallearningfuction2_list_reviewcount);
            praiseLayout = (LinearLayout)view.findViewById(R.id.clinicallearningfuction2_layout_praisecount);
            praiseIV = (ImageView)view.findViewById(R.id.clinicallearningfuction2_v_praisecount);
            commentLayout = (LinearLayout)view.findViewById(R.id.clinicallearningfuction2_layout_commentcount);
            commentIV = (ImageView)view.findViewById(R.id.clinicallearningfuction2_iv_commentcount);
        }
    }
    public void setPostOptionsListener(PostOptionsListener optionsListener){
        this.optionsListener = optionsListener;
    }

    /**
     * In this adapter, type is "praise", "undoPraise" or "comment".
     */
    public interface PostOptionsListener{
        public void PostOptions(View view, int position, String type);
    }
}
