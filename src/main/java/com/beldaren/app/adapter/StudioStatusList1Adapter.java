/*
 * Binds each studio status entry into a row: content text, a relative creation time, report or
 * delete controls chosen by setIsCreater, a nested grid of attachments built into PhotoInfo
 * objects, and a nested vertical list of replies. Clicks on the comment, report and delete
 * controls, on an attachment, or inside the reply list are all forwarded to the one
 * PostOptionsListener. Each call passes the row's holder, the clicked view, the bean and a
 * position. setPostOptionsListener therefore needs to be called before rows can be tapped, and the
 * creator flag applies to every row at once.
 */
package com.beldaren.app.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.beldaren.app.R;
import com.beldaren.app.beans.FileUploadResultBean;
import com.beldaren.app.beans.PhotoInfo;
import com.beldaren.app.beans.StudioStatusListBean;
import com.beldaren.app.utils.ImageOptionUtils;
import com.beldaren.app.utils.Utils;
import com.beldaren.app.view.divideritemdecoration.CustomStaggeredGridLayoutManager;
import com.beldaren.app.view.divideritemdecoration.GridDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作室动态列表
 */
public class StudioStatusList1Adapter extends BaseQuickAdapter<StudioStatusListBean,BaseViewHolder> {
    private Context mContext;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    // 图片列表使用的宽度
    private int width; 
    //是否是自己的
    private boolean isCreater = false;

    /**
     * Set only through setPostOptionsListener; every click handler built in convert calls it
     * directly, so it needs to be set before any row is tapped.
     */
    private PostOptionsListener optionsListener;

    /**
     * One divider instance is shared by the attachment grid of every row; convert removes it
     * before adding it, so a recycled grid never holds it twice.
     */
    private GridDividerItemDecoration itemDecoration;

    /**
     * width is handed on unchanged to each nested attachment adapter; the divider is built once
     * here from the list divider style.
     */
    public StudioStatusList1Adapter(Context mContext, int layoutResId, List<StudioStatusListBean> data, int width) {
        super(layoutResId, data);
        this.mContext = mContext;
        imageLoader = ImageLoader.getInstance();
        options = ImageOptionUtils.getBaseImageOptions();
        this.width = width;
        itemDecoration = new GridDividerItemDecoration(mContext, R.style.listDivider);
    }

    /**
     * 设置是否是自己发的
     * @param isCreater
     */
    public void setIsCreater(boolean isCreater) {
        this.isCreater = isCreater;
    }

    @Override
    protected void convert(BaseViewHolder helper, StudioStatusListBean item) {
        // A null item leaves the recycled row as its previous binding left it.
        if(null != item){
            // Column count for the attachment grid: exactly one file gives one column, and any
            // other count gives three, including an empty or null list.
            int photoSize = 3;
            if (item.getFileList() != null) {
                if (item.getFileList().size() == 1) {
                    photoSize = 1;
                } else {
                    photoSize = 3;
                }
            }
            LinearLayout view = (LinearLayout)helper.getView(R.id.studiostatus_item_layout);
            TextView contentTV = (TextView) helper.getView(R.id.studiostatus_item_tv_content);
            contentTV.setText(item.getContent());
            TextView creatTimeTV = (TextView) helper.getView(R.id.studiostatus_item_tv_createtime);
            // The creation time string is turned into milliseconds and shown relative to the
            // current clock; the text is only set when the string is non-empty.
            if(!TextUtils.isEmpty(item.getCreateTime())) {
                creatTimeTV.setText(Utils.showTime(System.currentTimeMillis(), Utils.getTimeMillisFromDate(item.getCreateTime())));
            }

            // The comment, report and delete handlers all pass position 0, so the receiver tells
            // them apart by the clicked view.
            helper.setOnClickListener(R.id.studiostatus_item_btn_comment, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击评论
                    optionsListener.PostOptions(helper, helper.getView(R.id.studiostatus_item_btn_comment), item, 0);
                }
            });

            TextView reportTV = (TextView) helper.getView(R.id.studiostatus_item_tv_report);
            TextView deleteTV = (TextView) helper.getView(R.id.studiostatus_item_tv_delete);
            //判断是否显示举报删除
            if(isCreater) {
                // The creator flag is adapter-wide, so every row shows delete and hides report
                // when it is true, and the reverse when it is false.
                reportTV.setVisibility(View.GONE);
                deleteTV.setVisibility(View.VISIBLE);

            } else{

                reportTV.setVisibility(View.VISIBLE);
                deleteTV.setVisibility(View.GONE);

            }

            helper.setOnClickListener(R.id.studiostatus_item_tv_report, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击举报
                    optionsListener.PostOptions(helper, helper.getView(R.id.studiostatus_item_tv_report), item, 0);
                }
            });

            helper.setOnClickListener(R.id.studiostatus_item_tv_delete, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击删除
                    optionsListener.PostOptions(helper, helper.getView(R.id.studiostatus_item_tv_delete), item, 0);
                }
            });

            RecyclerView itemRecyclerView = (RecyclerView) helper.getView(R.id.studiostatus_item_rv_picvideo);
            //单图一列, 多图三列
            CustomStaggeredGridLayoutManager photoManager = new CustomStaggeredGridLayoutManager(photoSize, StaggeredGridLayoutManager.VERTICAL);
            // RecyclerView keeps decorations in a list that allows repeats, so removing first
            // stops repeated binds of a recycled row from stacking extra divider spacing.
            itemRecyclerView.removeItemDecoration(itemDecoration);
            itemRecyclerView.addItemDecoration(itemDecoration); //设置分隔线
            // A fresh layout manager is set on every bind so the column count follows this item's
            // file count.
            itemRecyclerView.setLayoutManager(photoManager);
            //查看图片列表
            final List<FileUploadResultBean.FileUploadInfo> imageArray = item.getFileList();

            List<PhotoInfo> photo_datas = new ArrayList<PhotoInfo>();
            // Each file becomes one PhotoInfo of type 1; the thumbnail URL is preferred, and the
            // full URL is used when the thumbnail URL is empty.
            if(imageArray != null && imageArray.size() > 0) {
                for(int i = 0; i < imageArray.size(); i++) {
                    PhotoInfo info = new PhotoInfo();
                    if(!TextUtils.isEmpty(item.getFileList().get(i).getThumbUrl())) {
                        info.setUrlPath(imageArray.get(i).getThumbUrl());

                    }else {
                        info.setUrlPath(imageArray.get(i).getUrl());
                    }
                    info.setType(1);
                    // Upload kind is 2 for every file when the entry's resource type id is 2;
                    // otherwise it is 1 for a URL ending in ".gif" and 0 for anything else. For
                    // example, "a.gif" under resource type 1 gets kind 1.
                    if (item.getResourceTypeId() == 2) {
                        info.setUploadKind(2);
                    } else {
                        if (imageArray.get(i).getUrl().endsWith(".gif")) {
                            info.setUploadKind(1);
                        } else {
                            info.setUploadKind(0);
                        }
                    }
                    photo_datas.add(info);
                }
            }
            // A new attachment adapter is built on every bind, so the grid never shows photo data
            // left from the previously bound item.
            StudioStatusPhotoListAdapter photo_adapter = new StudioStatusPhotoListAdapter(mContext, photo_datas,width);
            itemRecyclerView.setAdapter(photo_adapter);
            //查看图片 | 视频
            photo_adapter.setOnItemClickListener(new StudioStatusPhotoListAdapter.onItemClickListener(){
                @Override
                public void onItemClick(View view, int position) {
                    // position here is the attachment's index inside the grid, not the row's
                    // position in this list.
                    optionsListener.PostOptions(helper, view, item, position);
                }
            });

            // Replies get their own adapter and vertical layout manager on each bind; the reply
            // adapter's option type string is dropped, and only its view and position are passed
            // up to the outer listener.
            RecyclerView replylistRecyclerView = (RecyclerView) helper.getView(R.id.studiostatus_item_rv_replylist);
            MessageReplyListAdapter adapter = new MessageReplyListAdapter(mContext, item.getReplyList());
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL); //设置为一个垂直滑动的列表
            replylistRecyclerView.setLayoutManager(mLayoutManager);
            replylistRecyclerView.setAdapter(adapter);
            adapter.setPostOptionsListener(new MessageReplyListAdapter.PostOptionsListener() {
                @Override
                public void PostOptions(View view, String optionType, int position) {
                    //由 子评论来 通过 Item 传递
                    optionsListener.PostOptions(helper, view, item, position);
                }
            });

        }

    }

    /**
     * 设置动态列表事件监听
     * @param optionsListener
     */
    public void setPostOptionsListener(PostOptionsListener optionsListener) {
        this.optionsListener = optionsListener;
    }

    /**
     * Single callback for every action in a row: holder and bean identify the row and view
     * identifies the control that was hit. position is 0 for the row buttons, an attachment index,
     * or a reply position.
     */
    public interface PostOptionsListener {

        void PostOptions(BaseViewHolder holder, View view, StudioStatusListBean bean, int position);

    }

}
