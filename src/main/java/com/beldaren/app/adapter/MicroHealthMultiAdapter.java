/*
 * Binds a mixed micro-health list through BaseMultiItemQuickAdapter, where each item's getItemType
 * selects both the registered layout and the binding routine. The first constructor registers only
 * the one layout chosen by itemViewType. The second registers types 0 to 3 but not the square type
 * 4. convert dispatches per item, and only the square routine fills any views: it sizes the
 * picture from the supplied screen width and fills title and content from the item's
 * MicroHealthInfo.
 */
package com.beldaren.app.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beldaren.app.R;
import com.beldaren.app.beans.MicroHealthInfo;
import com.beldaren.app.beans.MicroHealthMultiInfo;
import com.beldaren.app.utils.GlideUtils;
import com.beldaren.app.utils.ScreenUtils;

import java.util.List;

public class MicroHealthMultiAdapter extends BaseMultiItemQuickAdapter<MicroHealthMultiInfo,BaseViewHolder> {

    private Context mContext;
    /**
     * Screen width supplied by the caller; the square picture size is recomputed from it on every
     * bind.
     */
    private int screenWidth;

    /**
     * An itemViewType outside 0 to 4 matches no case, so no layout is registered.
     */
    public MicroHealthMultiAdapter(Context mContext,int screenWidth,int itemViewType,List<MicroHealthMultiInfo> data) {
        super(data);
        this.mContext = mContext;
        this.screenWidth = screenWidth;

        switch (itemViewType){
            case 0:
                addItemType(0,R.layout.item_new_microhealth_picture_single);
                break;
            case 1:
                addItemType(1,R.layout.item_new_microhealth_picture_multiple);
                break;
            case 2:
                addItemType(2,R.layout.item_new_microhealth_picture_video);
                break;
            case 3:
                addItemType(3,R.layout.item_new_microhealth_picture_article);
                break;
            case 4:
                addItemType(4,R.layout.item_new_microhealth_square);
                break;
        }
    }

	public MicroHealthMultiAdapter(Context mContext, int screenWidth, List<MicroHealthMultiInfo> data) {
		super(data);
		this.mContext = mContext;
		this.screenWidth = screenWidth;
		addItemType(0,R.layout.item_new_microhealth_picture_single);
		addItemType(1,R.layout.item_new_microhealth_picture_multiple);
		addItemType(2,R.layout.item_new_microhealth_picture_video);
		addItemType(3,R.layout.item_new_microhealth_picture_article);
	}

	@Override
    protected void convert(BaseViewHolder helper, MicroHealthMultiInfo item) {
        // Item types outside 0 to 4 match no case, and the recycled view keeps whatever it last
        // showed.
        switch (item.getItemType()){
            case 0:
                setSingleInfo(helper,item);
                break;
            case 1:
                setMultipleInfo(helper,item);
                break;
            case 2:
                setVideoInfo(helper,item);
                break;
            case 3:
                setArticleInfo(helper,item);
                break;
            case 4:
                setSquareInfo(helper,item);
                break;
        }
    }

    private void setSingleInfo(BaseViewHolder helper, MicroHealthMultiInfo item){

    }

    private void setMultipleInfo(BaseViewHolder helper, MicroHealthMultiInfo item){

    }

    private void setVideoInfo(BaseViewHolder helper, MicroHealthMultiInfo item){

    }

    private void setArticleInfo(BaseViewHolder helper, MicroHealthMultiInfo item){

    }

    private void setSquareInfo(BaseViewHolder helper, MicroHealthMultiInfo item){

        // The width comes from ScreenUtils using screenWidth with 205 and 750, and the height is
        // derived from that width with 135 and 205, so both follow the screen size. They are
        // written into the ImageView's layout params on each bind, replacing any size a recycled
        // view still carries.
        int picWidth = ScreenUtils.getViewWidth(screenWidth, 205, 750);
		int picHeight = ScreenUtils.getViewHeight(picWidth, 135, 205);

		ImageView picture = helper.getView(R.id.spacePic);
		ViewGroup.LayoutParams pictureParams = picture.getLayoutParams();
		pictureParams.width = picWidth;
		pictureParams.height = picHeight;
		picture.setLayoutParams(pictureParams);

		MicroHealthInfo healthInfo = item.getMicroHealthInfo();
        // Without a MicroHealthInfo the picture is still resized, but the texts and image keep
        // what the view held before.
        if (healthInfo != null){
            GlideUtils.init()
                    .url("")
                    .targetView(picture)
                    .thumbNail(1.0f)
                    .showImage(null);

            helper.setText(R.id.spaceTitle,healthInfo.getTitle());
            helper.setText(R.id.spaceContent,healthInfo.getContent());
			helper.setText(R.id.studioName,"工作室名称");
        }

    }

}
