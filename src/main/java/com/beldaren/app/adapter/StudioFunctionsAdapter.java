/*
 * Binds StudioFunctionsInfo entries to item_studio_function tiles through BaseQuickAdapter, which
 * calls convert once per row. The adapter-wide functionType picks the rendering: 4 and 5 use the
 * doctor style, which shows open or closed state and an unread count; 2 and 3 use the customer
 * style; 0 and 1 use the create style. The customer and create styles set the same views in the
 * same way. setFunctionType changes only rows bound after the call, so the caller must refresh the
 * list for visible tiles to change.
 */
package com.beldaren.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beldaren.app.R;
import com.beldaren.app.beans.StudioFunctionsInfo;

import java.util.List;

public class StudioFunctionsAdapter extends BaseQuickAdapter<StudioFunctionsInfo,BaseViewHolder> {

    private int functionType;//0:create page   1:manage page     2.customer root   3:customer receiving     4:doctor root   5:doctor receiving
    private Context mContext;

    public StudioFunctionsAdapter(Context mContext, int functionType, List<StudioFunctionsInfo> data) {
        super(R.layout.item_studio_function,data);
        this.mContext=mContext;
        this.functionType=functionType;
    }

    public void setFunctionType(int functionType){
        this.functionType=functionType;
    }

    public int getFunctionType(){
        return functionType;
    }

    @Override
    protected void convert(BaseViewHolder helper, StudioFunctionsInfo item) {

        // A functionType outside 0 to 5 matches no case, so the row is left as it was last bound.
        switch (functionType){
            case 4:
            case 5:
                setDoctorFunction(helper,item);
                break;
            case 2:
            case 3:
                setCustomerFunction(helper,item);
                break;
            case 0:
            case 1:
                setCreateFunction(helper,item);
                break;
        }
    }

    private void setDoctorFunction(BaseViewHolder helper, StudioFunctionsInfo item) {

        // The selection marker is always hidden in doctor mode, whatever item.isSelected() says.
        helper.setVisible(R.id.selectedStatus,false);
        LinearLayout rootView=(LinearLayout)helper.getView(R.id.rootView);
        ImageView functionLogo=(ImageView)helper.getView(R.id.functionLogo);
        TextView functionName=(TextView) helper.getView(R.id.functionName);
        TextView openStatus=(TextView)helper.getView(R.id.openStatus);
        TextView messageCount=(TextView)helper.getView(R.id.messageCount);

        functionName.setText(item.getFunctionTitle());
        if(item.isOpen()){//开通功能,只显示功能左侧图标，功能标题及右侧消息个数
            // Open and closed tiles set their own background, logo and title colour, so a recycled
            // tile is fully restyled in either state.
            rootView.setBackgroundResource(R.drawable.selecter_consult_bg);
            openStatus.setVisibility(View.INVISIBLE);
            functionLogo.setImageResource(item.getFunctionLogoOpen());
            functionName.setTextColor(mContext.getResources().getColor(R.color.textcolor1));
            if(item.isShowMessageCount()){//需要显示消息个数
                if(item.getMessageCount()>0){//有新消息
                    messageCount.setVisibility(View.VISIBLE);
                    // Counts above 99 are capped. Example: 150 shows "99+" and 7 shows "7". The ""
                    // prefix makes a String, so setText does not take the count as a resource id.
                    helper.setText(R.id.messageCount,item.getMessageCount()>99?"99+":""+item.getMessageCount());
                }else{//没有新消息
                    messageCount.setVisibility(View.INVISIBLE);
                }
            }else{//不要显示消息个数
                messageCount.setVisibility(View.INVISIBLE);
            }
        }else{//未开通功能，显示功能左侧图标，功能标题及去开通
            rootView.setBackgroundResource(R.drawable.bg_btn_r_light_gray);
            openStatus.setVisibility(View.VISIBLE);
            messageCount.setVisibility(View.INVISIBLE);
            // A closed tile uses the closed logo, and the "open" status hint is made visible in
            // its place of the message count.
            functionLogo.setImageResource(item.getFunctionLogoClosed());
            functionName.setTextColor(mContext.getResources().getColor(R.color.textcolor2));
        }
    }

    /**
     * Hides the open status and the message count, shows the selection marker only for selected
     * items, and marks the root view selected so state-aware drawables can follow
     * item.isSelected(). The logo always uses the open image.
     */
    private void setCustomerFunction(BaseViewHolder helper,StudioFunctionsInfo item){
        TextView openStatus=(TextView)helper.getView(R.id.openStatus);
        openStatus.setVisibility(View.INVISIBLE);
        TextView messageCount=(TextView)helper.getView(R.id.messageCount);
        messageCount.setVisibility(View.INVISIBLE);
        helper.setVisible(R.id.selectedStatus,item.isSelected());
        LinearLayout rootView=(LinearLayout)helper.getView(R.id.rootView);
        rootView.setSelected(item.isSelected());
        helper.setImageResource(R.id.functionLogo,item.getFunctionLogoOpen());
        helper.setText(R.id.functionName,item.getFunctionTitle());
    }

    /**
     * Identical to setCustomerFunction: it hides the status and count, sets the marker and
     * selected state from item.isSelected(), and uses the open logo.
     */
    private void setCreateFunction(BaseViewHolder helper,StudioFunctionsInfo item){
        TextView openStatus=(TextView)helper.getView(R.id.openStatus);
        openStatus.setVisibility(View.INVISIBLE);
        TextView messageCount=(TextView)helper.getView(R.id.messageCount);
        messageCount.setVisibility(View.INVISIBLE);
        helper.setVisible(R.id.selectedStatus,item.isSelected());
        LinearLayout rootView=(LinearLayout)helper.getView(R.id.rootView);
        rootView.setSelected(item.isSelected());
        helper.setImageResource(R.id.functionLogo,item.getFunctionLogoOpen());
        helper.setText(R.id.functionName,item.getFunctionTitle());
    }
}
