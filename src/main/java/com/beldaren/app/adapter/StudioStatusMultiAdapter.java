/*
 * Renders studio status entries in up to three layouts chosen by view type: 0 is an article row
 * with one sized cover picture, 1 is a text-only row, and 5 is a full row. A full row has the
 * studio's avatar and name, a relative time, a capped comment count and a nested attachment grid.
 * convert reads the type from the holder and hands the item's StudioStatusInfo to the matching
 * setter. The collect button and the whole row are registered as child-click targets through the
 * base adapter. Taps on attachments in a type 5 row go to StatusClickListener instead. The
 * isCollect flag given to the constructor decides for every row whether the collect controls are
 * shown.
 */
package com.beldaren.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beldaren.app.R;
import com.beldaren.app.beans.FileUploadResultBean;
import com.beldaren.app.beans.PhotoInfo;
import com.beldaren.app.beans.StudioStatusInfo;
import com.beldaren.app.beans.StudioStatusMultiInfo;
import com.beldaren.app.beans.WorkRoomBean;
import com.beldaren.app.utils.GlideUtils;
import com.beldaren.app.utils.ScreenUtils;
import com.beldaren.app.utils.Utils;
import com.beldaren.app.view.CircleImageView;
import com.beldaren.app.view.divideritemdecoration.CustomStaggeredGridLayoutManager;
import com.beldaren.app.view.divideritemdecoration.GridDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作室动态页面
 * */
public class StudioStatusMultiAdapter extends BaseMultiItemQuickAdapter<StudioStatusMultiInfo,BaseViewHolder> {
 
    private Context mContext;
 
    //屏幕宽度
    private int screenWidth;
    //图片列表分隔线
    private GridDividerItemDecoration itemDecoration;
 
    //是否显示收藏按钮
    private boolean isCollect = false;
 
    /**
     * Used only by the attachment grid of type 5 rows; it is called directly, so it needs to be
     * set before such a grid can be tapped.
     */
    private StatusClickListener statusClickListener;
 
    /**
     * Registers all three layouts, so one adapter can show a mixed list of article, text-only and
     * app entries.
     */
    public StudioStatusMultiAdapter(Context context, int screenWidth, List<StudioStatusMultiInfo> data, boolean isCollect) {
        super(data);
        this.mContext = context;
        this.screenWidth = screenWidth;
        this.isCollect = isCollect;
        itemDecoration = new GridDividerItemDecoration(context, R.style.listDivider);
        addItemType(0, R.layout.item_studio_status_article);
        addItemType(1, R.layout.item_studio_status_pic_none);
        addItemType(5, R.layout.item_studio_status_app);
    }
 
 
    /**
     * Registers a layout only for the given viewType, which is 0, 1 or 5; any other value
     * registers none.
     */
    public StudioStatusMultiAdapter(Context context, int screenWidth, int viewType, List<StudioStatusMultiInfo> data, boolean isCollect) {
        super(data);
        this.mContext = context;
        this.screenWidth = screenWidth;
        this.isCollect = isCollect;
        itemDecoration = new GridDividerItemDecoration(context, R.style.listDivider);
        switch (viewType) {
            case 0:
                addItemType(0, R.layout.item_studio_status_article);
                break;
            case 1:
                addItemType(1, R.layout.item_studio_status_pic_none);
                break;
            case 5:
                addItemType(5, R.layout.item_studio_status_app);
                break;
            default:
                break;
        }
    }
 
    @Override
    protected void convert(BaseViewHolder helper, StudioStatusMultiInfo item) {
        StudioStatusInfo studioStatusInfo = item.getStudioStatusInfo();
        // Dispatch is on the holder's view type; a type with no case here leaves the row unbound.
        switch (helper.getItemViewType()) {
            case 0:
                setStatusArticleInfo(helper, studioStatusInfo);
                break;
            case 1:
                setStatusPicNoneInfo(helper, studioStatusInfo);
                break;
            case 5:
                setStatusAppInfo(helper, studioStatusInfo);
                break;
            default:
                break;
        }
    }
 
    /**
     * 文章
     * @param helper
     * @param studioStatusInfo
     */
    private void setStatusArticleInfo(BaseViewHolder helper, StudioStatusInfo studioStatusInfo) {
        // Adapter positions count header views, so the header count is subtracted to get the index
        // in the data, and only the first data row shows the top divider. For example, with one
        // header the first item has adapter position 1 and real position 0.
        int realPosition = helper.getAdapterPosition() - getHeaderLayoutCount();
 
        if(realPosition == 0) {
            helper.getView(R.id.firstDivider).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.firstDivider).setVisibility(View.GONE);
        }
 
        //设置图片大小
        int picWidth = ScreenUtils.getViewWidth(screenWidth,200,750);
        // The cover size comes from the screen width through ScreenUtils with the fixed pairs
        // 200/750 and 130/200, so every article cover has the same size on a given screen.
        int picHeight = ScreenUtils.getViewHeight1(picWidth, 130,200);
        ImageView statusLogo = helper.getView(R.id.statusLogo);
        ViewGroup.LayoutParams pictureParams = statusLogo.getLayoutParams();
        pictureParams.width = picWidth;
        pictureParams.height = picHeight;
        statusLogo.setLayoutParams(pictureParams);
 
        //设置处理图片
        statusLogo.setImageDrawable(null);
        // The image is cleared first so a recycled row does not keep the previous item's picture
        // when this item has no file. Only the first file is used as the cover, loaded from its
        // full URL with a thumbnail factor of 0.5.
        if(studioStatusInfo != null && studioStatusInfo.getFileList() != null && studioStatusInfo.getFileList().size() > 0) {
            FileUploadResultBean.FileUploadInfo fileInfo = studioStatusInfo.getFileList().get(0);
            if (fileInfo != null)
            {
                GlideUtils.init().url(fileInfo.getUrl()).targetView(statusLogo).thumbNail(0.5f).showImage(null);
            }
        }
 
        //收藏设置
        if(isCollect) {
            // Collect controls follow the adapter-wide flag and are set on every bind, so a
            // recycled row never keeps another row's visibility.
            helper.getView(R.id.collect).setVisibility(View.VISIBLE);
            helper.getView(R.id.collectText).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.collect).setVisibility(View.GONE);
            helper.getView(R.id.collectText).setVisibility(View.GONE);
        }
 
        helper.setText(R.id.statusTitle, studioStatusInfo.getTitle());
        helper.setText(R.id.statusContent, studioStatusInfo.getContent());
 
        // These ids are routed to the base adapter's child-click callback, not to
        // StatusClickListener.
        helper.addOnClickListener(R.id.collect)
                .addOnClickListener(R.id.statusLayout);
    }
 
    /**
     * 文字
     * @param helper
     * @param studioStatusInfo
     */
    private void setStatusPicNoneInfo(BaseViewHolder helper, StudioStatusInfo studioStatusInfo) {
        // Title and content are shown or hidden on every bind, depending on whether they are
        // empty, so a recycled row does not keep another item's text visible.
        if(!TextUtils.isEmpty(studioStatusInfo.getTitle())) {
            helper.setVisible(R.id.statusTitle, true);
            helper.setText(R.id.statusTitle, studioStatusInfo.getTitle());
        }else {
            helper.setVisible(R.id.statusTitle, false);
        }
 
        if(!TextUtils.isEmpty(studioStatusInfo.getContent())) {
            helper.setVisible(R.id.statusContent, true);
            helper.setText(R.id.statusContent, studioStatusInfo.getContent());
        }else {
            helper.setVisible(R.id.statusContent, false);
        }
 
        if(isCollect) {
            helper.getView(R.id.collect).setVisibility(View.VISIBLE);
            helper.getView(R.id.collectText).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.collect).setVisibility(View.GONE);
            helper.getView(R.id.collectText).setVisibility(View.GONE);
        }
 
        helper.addOnClickListener(R.id.collect)
                .addOnClickListener(R.id.statusLayout);
    }
 
    /**
     * 单图
     * @param helper
     * @param studioStatusInfo
     */
    private void setStatusPicSingleInfo(BaseViewHolder helper, StudioStatusInfo studioStatusInfo) {
 
    }
 
    /**
     * 多图
     * @param helper
     * @param studioStatusInfo
     */
    private void setStatusPicMultiInfo(BaseViewHolder helper, StudioStatusInfo studioStatusInfo) {
 
    }
 
    /**
     * 视频
     * @param helper
     * @param studioStatusInfo
     */
    private void setStatusVideoInfo(BaseViewHolder helper, StudioStatusInfo studioStatusInfo) {
 
    }
 
    /**
     * 应用列表
     * @param helper
     * @param studioStatusInfo
     */
    private void setStatusAppInfo(BaseViewHolder helper, StudioStatusInfo studioStatusInfo) {
        // Column count for the attachment grid: one column for exactly one file, and three
        // otherwise, including when the list is null or empty.
        int photoSize = 3;
        if (studioStatusInfo.getFileList() != null) {
            if (studioStatusInfo.getFileList().size() == 1) {
                photoSize = 1;
            } else {
                photoSize = 3;
            }
        }

        CircleImageView userIcon = (CircleImageView) helper.getView(R.id.userIcon);
        WorkRoomBean workRoomBean = studioStatusInfo.getWorkRoom();
        // The avatar is cleared first so a recycled row shows no picture when the studio bean or
        // its picture is null.
        userIcon.setImageDrawable(null);
        if(workRoomBean != null && workRoomBean.getPicture() != null) {
            GlideUtils.init().url(workRoomBean.getPicture().getUrl()).targetView(userIcon).thumbNail(0.5f).showImage(null);
        }
        if(workRoomBean != null) {
            // With no studio bean the name is set to empty, so a recycled row drops the previous
            // studio's name.
            helper.setText(R.id.userName,""+workRoomBean.getName());
        } else {
            helper.setText(R.id.userName, "");
        }
        TextView createTime = (TextView) helper.getView(R.id.createTime);
        if(!TextUtils.isEmpty(studioStatusInfo.getCreateTime())) {
            createTime.setText(Utils.showTime(System.currentTimeMillis(), Utils.getTimeMillisFromDate(studioStatusInfo.getCreateTime())));
        } else {
            createTime.setText("");
        }
        String commentCount = "";
        // Counts above 9999 are capped as text, and the result fills the placeholder of the
        // studio_status_comment_count string. For example, 12000 becomes "9999+", while 9999 stays
        // "9999".
        if(studioStatusInfo.getCustomerCommentCounts() > 9999) {
            commentCount = "9999+";
        }else {
            commentCount = "" + studioStatusInfo.getCustomerCommentCounts();
        }
        helper.setText(R.id.commentCount, String.format(mContext.getString(R.string.studio_status_comment_count), commentCount));

        if(!TextUtils.isEmpty(studioStatusInfo.getTitle())) {
            helper.setVisible(R.id.statusTitle, true);
            helper.setText(R.id.statusTitle, studioStatusInfo.getTitle());
        }else {
            helper.setVisible(R.id.statusTitle, false);
        }
 
        if(!TextUtils.isEmpty(studioStatusInfo.getContent())) {
            helper.setVisible(R.id.statusContent, true);
            helper.setText(R.id.statusContent, ""+studioStatusInfo.getContent());
        }else {
            helper.setVisible(R.id.statusContent, false);
        }

        RecyclerView itemRecyclerView = (RecyclerView) helper.getView(R.id.statusPhotos);
        //单图一列, 多图三列
        CustomStaggeredGridLayoutManager photoManager = new CustomStaggeredGridLayoutManager(photoSize, StaggeredGridLayoutManager.VERTICAL);
        // Removed before adding because RecyclerView keeps repeated decorations and the row may be
        // rebound many times.
        itemRecyclerView.removeItemDecoration(itemDecoration);
        itemRecyclerView.addItemDecoration(itemDecoration); //设置分隔线
        itemRecyclerView.setLayoutManager(photoManager);
        //查看图片列表
        final List<FileUploadResultBean.FileUploadInfo> imageArray = studioStatusInfo.getFileList();

        // Each file becomes a PhotoInfo of type 1, using the thumbnail URL if it is non-empty and
        // the full URL otherwise. Upload kind is 2 when the resource type id is 2; otherwise it is
        // 1 for ".gif" URLs and 0 for the rest.
        List<PhotoInfo> photo_datas = new ArrayList<PhotoInfo>();
        if(imageArray != null && imageArray.size() > 0) {
            for(int i = 0; i < imageArray.size(); i++) {
                PhotoInfo info = new PhotoInfo();
                if(!TextUtils.isEmpty(studioStatusInfo.getFileList().get(i).getThumbUrl())) {
                    info.setUrlPath(imageArray.get(i).getThumbUrl());

                }else {
                    info.setUrlPath(imageArray.get(i).getUrl());
                }
                info.setType(1);
                if (studioStatusInfo.getResourceTypeId() == 2) {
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
        // screenWidth is handed to the nested adapter as its width; building a new adapter on each
        // bind keeps attachments from a previous item out of the grid.
        StudioStatusPhotoListAdapter photo_adapter = new StudioStatusPhotoListAdapter(mContext, photo_datas,screenWidth);
        itemRecyclerView.setAdapter(photo_adapter);
        //查看图片 | 视频
        photo_adapter.setOnItemClickListener(new StudioStatusPhotoListAdapter.onItemClickListener(){
            @Override
            public void onItemClick(View view, int position) {
                // position is the attachment's index in the grid, while the holder and info
                // identify the status row it belongs to.
                statusClickListener.StatusClick(helper, view, studioStatusInfo, position);
            }
        });
 
        if(isCollect) {
            helper.getView(R.id.collect).setVisibility(View.VISIBLE);
            helper.getView(R.id.collectText).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.collect).setVisibility(View.GONE);
            helper.getView(R.id.collectText).setVisibility(View.GONE);
        }

        helper.addOnClickListener(R.id.collect)
                .addOnClickListener(R.id.statusLayout);
    }
 
    public void setStatusClickListener(StatusClickListener statusClickListener) {
        this.statusClickListener = statusClickListener;
    }
 
    /**
     * Callback for attachment taps in type 5 rows; holder and info identify the row, view is the
     * tapped tile, and position is its index in the grid.
     */
    public interface StatusClickListener {
        void StatusClick(BaseViewHolder holder, View view, StudioStatusInfo info, int position);
    }
 
 
}
