/*
 * Shows member cards as images in a list. Each card is the screen width minus 60dp wide, and its
 * height is derived from the 690×434 design size so the card art keeps its proportions. The image
 * is loaded from each item's card image URL.
 */
package com.beldaren.app.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beldaren.app.R;
import com.beldaren.app.beans.MemberListInfo;
import com.beldaren.app.utils.GlideUtils;
import com.beldaren.app.utils.ScreenUtils;

import java.util.List;

/**
 * MemberBuyAdapter
 */
public class MemberBuyAdapter extends BaseQuickAdapter<MemberListInfo,BaseViewHolder> {

    /**
     * Design size of the card artwork. It is passed only as a width/height pair to
     * ScreenUtils.getViewHeight.
     */
    private static final int MEMBER_CARD_LAYOUT_WIDTH = 690;

    private static final int MEMBER_CARD_LAYOUT_HEIGHT = 434;

    private int memberCardWidth;


    public MemberBuyAdapter(Context context, int screenWidth, List<MemberListInfo> data) {
        super(R.layout.item_member_banner,data);
        // Computed once, so every card shares the same width. 30dp of space is taken from each
        // side in total.
        memberCardWidth = screenWidth - ScreenUtils.dip2px(context, 60);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberListInfo item) {
        ImageView memberCard = helper.getView(R.id.memberCard);
        ViewGroup.LayoutParams cardlayoutParams = memberCard.getLayoutParams();
        cardlayoutParams.width = memberCardWidth;
        // The height comes from ScreenUtils.getViewHeight, given the target width and the design
        // size.
        cardlayoutParams.height = ScreenUtils.getViewHeight(memberCardWidth, MEMBER_CARD_LAYOUT_WIDTH, MEMBER_CARD_LAYOUT_HEIGHT);

        memberCard.setLayoutParams(cardlayoutParams);
        GlideUtils.init().url(item.getCardImageUrl()).targetView(memberCard).showImage(null);
    }
}
