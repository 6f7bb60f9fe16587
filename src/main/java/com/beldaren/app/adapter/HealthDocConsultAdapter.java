/*
 * Binds online consultation rows for one of three list screens, picked by the type given to the
 * constructor. The constructor registers one layout; convert then dispatches on the holder's view
 * type to one of three fill methods. Each fill method reads the row's OnlineConsultInfoBean and
 * derives a status text from its paid flag, fee, status code and evaluation flag. For the two
 * client-facing types it also decides which action buttons show and what they say. Button and row
 * taps are registered as child clicks, so the hosting screen handles them through the adapter's
 * child-click listener.
 */
package com.beldaren.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beldaren.app.R;
import com.beldaren.app.beans.OnlineConsultInfoBean;
import com.beldaren.app.beans.OnlineConsultMultiInfo;

import java.util.List;

public class HealthDocConsultAdapter extends BaseMultiItemQuickAdapter<OnlineConsultMultiInfo, BaseViewHolder> {

    private Context mContext;
    private LayoutInflater inflater;

    /**
     * Only the type passed in is registered, so one adapter instance lays out all its rows with
     * one layout. Types 1 and 2 share a layout file and differ only in how convert fills it. Any
     * other value registers no type.
     */
    public HealthDocConsultAdapter(Context mContext,int itemViewType,List<OnlineConsultMultiInfo> data) {
        super(data);
        this.mContext=mContext;
        switch (itemViewType){
            case 0://接诊
                addItemType(0, R.layout.healthdocconsult_item_doctor_layout);
                inflater=LayoutInflater.from(mContext);
                break;
            case 1://客户问诊
                addItemType(1, R.layout.healthdocconsult_item_mine_layout);
                break;
            case 2://我的问诊
                addItemType(2, R.layout.healthdocconsult_item_mine_layout);
                inflater=LayoutInflater.from(mContext);
                break;
        }

}

    @Override
    protected void convert(BaseViewHolder helper, OnlineConsultMultiInfo item) {
      // The holder's type comes from each OnlineConsultMultiInfo item, not from the constructor
      // argument, so items need the type registered above; a type without a case here leaves the
      // row unfilled.
      switch (helper.getItemViewType()){
            case 0:
                setOnLineConsultDoctorInfo(helper,item);
                break;
            case 1:
                setOnLineConsultClientInfo(helper,item);
                break;
            case 2:
                setOnLineConsultMineInfo(helper,item);
                break;
        }
    }

    /**
     * 我的问诊
     */
    private void setOnLineConsultMineInfo(BaseViewHolder helper, OnlineConsultMultiInfo item) {

        // A row without a bean is skipped entirely, so its recycled views keep whatever the
        // previous bind set.
        OnlineConsultInfoBean infoBean=item.getConsultInfoBean();
        if(infoBean!=null){
            helper.setText(R.id.consultTitle,infoBean.getTitle());
           //status
            TextView statusTV= helper.getView(R.id.consultStatus);
            TextView option1 = helper.getView(R.id.option1);
            TextView option2 = helper.getView(R.id.option2);
            // Branches are tried in order and the first match wins. A positive fee that is unpaid
            // and still open (status not 2) offers delete and pay. A zero unpaid fee gets the same
            // answering text and end button as a paid row in status 0. Example: unpaid, fee 20,
            // status 1 gives the unpaid text, option1 delete and option2 pay.
            if(!infoBean.isPaid()&&infoBean.getExpense()>0&&infoBean.getOnlineConsultStatus()!=2){
                statusTV.setText(mContext.getResources().getString(R.string.myonlineconsult_unpaid_text));

                option1.setVisibility(View.VISIBLE);
                option2.setVisibility(View.VISIBLE);
                option1.setText(mContext.getResources().getString(R.string.myonlineconsult_delete_text));
                option2.setText(mContext.getResources().getString(R.string.myonlineconsult_paid));

            }else if(!infoBean.isPaid()&&infoBean.getExpense()>0&&infoBean.getOnlineConsultStatus()==2){
                statusTV.setText(mContext.getResources().getString(R.string.myonlineconsult_end_text));

                option1.setVisibility(View.GONE);
                option2.setVisibility(View.VISIBLE);
                option2.setText(mContext.getResources().getString(R.string.myonlineconsult_cosult_again_text));

            }else if(!infoBean.isPaid()&&infoBean.getExpense()==0&&infoBean.getOnlineConsultStatus()!=2){
                statusTV.setText(mContext.getResources().getString(R.string.myonlineconsult_answer_text));

                option1.setVisibility(View.GONE);
                option2.setVisibility(View.VISIBLE);
                option2.setText(mContext.getResources().getString(R.string.myonlineconsult_cosult_end_text));

            }else if(infoBean.isPaid()&&infoBean.getOnlineConsultStatus()==0){
                statusTV.setText(mContext.getResources().getString(R.string.myonlineconsult_answer_text));

                option1.setVisibility(View.GONE);
                option2.setVisibility(View.VISIBLE);
                option2.setText(mContext.getResources().getString(R.string.myonlineconsult_cosult_end_text));

            }else if(infoBean.isPaid()&&infoBean.getOnlineConsultStatus()==1){
                statusTV.setText(mContext.getResources().getString(R.string.myonlineconsult_consulting_text));

                option1.setVisibility(View.GONE);
                option2.setVisibility(View.VISIBLE);
                option2.setText(mContext.getResources().getString(R.string.myonlineconsult_cosult_end_text));

            }else if(infoBean.isPaid()&&infoBean.getOnlineConsultStatus()==2&&!infoBean.isEvaluated()){
                statusTV.setText(mContext.getResources().getString(R.string.myonlineconsult_end_text));

                option1.setVisibility(View.VISIBLE);
                option2.setVisibility(View.VISIBLE);
                option1.setText(mContext.getResources().getString(R.string.myonlineconsult_comment_text));
                option2.setText(mContext.getResources().getString(R.string.myonlineconsult_cosult_again_text));

            }else if(infoBean.isPaid()&&infoBean.getOnlineConsultStatus()==2&&infoBean.isEvaluated()){
                statusTV.setText(mContext.getResources().getString(R.string.myonlineconsult_end_text));

                option1.setVisibility(View.GONE);
                option2.setVisibility(View.VISIBLE);
                option2.setText(mContext.getResources().getString(R.string.myonlineconsult_cosult_again_text));

            }else if(!infoBean.isPaid()&&infoBean.getOnlineConsultStatus()==2&&infoBean.getExpense()==0){
                statusTV.setText(mContext.getResources().getString(R.string.myonlineconsult_end_text));

                option1.setVisibility(View.GONE);
                option2.setVisibility(View.VISIBLE);
                option2.setText(mContext.getResources().getString(R.string.myonlineconsult_cosult_again_text));

            }
            // Name and time are set outside the status chain, so every row with a bean refreshes
            // them. The time string is shown exactly as the bean returns it.
            helper.setText(R.id.consultUser,infoBean.getWorkRoomCustomerRealName());
            helper.setText(R.id.consultTime,infoBean.getCreatedOnUtc());

            // The meaning of option1 and option2 changes with the row's state, so a child-click
            // handler must check both the view id and the row's bean to know which action was
            // tapped.
            helper.addOnClickListener(R.id.option1);
            helper.addOnClickListener(R.id.option2);
            helper.addOnClickListener(R.id.consultLayout);
        }

    }

    /**
     * 客户问诊
     */
    private void setOnLineConsultClientInfo(BaseViewHolder helper, OnlineConsultMultiInfo item) {
        OnlineConsultInfoBean infoBean=item.getConsultInfoBean();
        if(infoBean!=null){
            helper.setText(R.id.consultTitle,infoBean.getTitle());
            //status
            TextView statusTV= helper.getView(R.id.consultStatus);
            TextView option1 = helper.getView(R.id.option1);
            TextView option2 = helper.getView(R.id.option2);
            // The fee is not checked here: any unpaid row shows the unpaid status with only the
            // pay button, and delete is never offered.
            if(!infoBean.isPaid()){
                statusTV.setText(mContext.getResources().getString(R.string.myonlineconsult_unpaid_text));

                option1.setVisibility(View.GONE);
                option2.setVisibility(View.VISIBLE);
                option2.setText(mContext.getResources().getString(R.string.myonlineconsult_paid));

            }else if(infoBean.isPaid() && infoBean.getOnlineConsultStatus()==0){
                statusTV.setText(mContext.getResources().getString(R.string.myonlineconsult_answer_text));

                option1.setVisibility(View.GONE);
                option2.setVisibility(View.VISIBLE);
                option2.setText(mContext.getResources().getString(R.string.myonlineconsult_cosult_end_text));

            }else if(infoBean.isPaid() && infoBean.getOnlineConsultStatus()==1){
                statusTV.setText(mContext.getResources().getString(R.string.myonlineconsult_consulting_text));

                option1.setVisibility(View.GONE);
                option2.setVisibility(View.VISIBLE);
                option2.setText(mContext.getResources().getString(R.string.myonlineconsult_cosult_end_text));

            }else if(infoBean.isPaid() && infoBean.getOnlineConsultStatus()==2&&!infoBean.isEvaluated()){
                statusTV.setText(mContext.getResources().getString(R.string.myonlineconsult_end_text));

                option1.setVisibility(View.VISIBLE);
                option2.setVisibility(View.VISIBLE);
                option1.setText(mContext.getResources().getString(R.string.myonlineconsult_comment_text));
                option2.setText(mContext.getResources().getString(R.string.myonlineconsult_cosult_again_text));

            }else if(infoBean.isPaid() && infoBean.getOnlineConsultStatus()==2&&infoBean.isEvaluated()){
                statusTV.setText(mContext.getResources().getString(R.string.myonlineconsult_end_text));

                option1.setVisibility(View.GONE);
                option2.setVisibility(View.VISIBLE);
                option2.setText(mContext.getResources().getString(R.string.myonlineconsult_cosult_again_text));

            }
            helper.setText(R.id.consultUser,infoBean.getWorkRoomCustomerRealName());
            helper.setText(R.id.consultTime,infoBean.getCreatedOnUtc());

            helper.addOnClickListener(R.id.option1);
            helper.addOnClickListener(R.id.option2);
            helper.addOnClickListener(R.id.consultLayout);
        }

    }

    /**
     * 接诊
     */
    private void setOnLineConsultDoctorInfo(BaseViewHolder helper, OnlineConsultMultiInfo item) {

        // Doctor rows set only the status text and have no action buttons. Both status-2 branches
        // give the same text, so evaluation does not change what the doctor sees.
        OnlineConsultInfoBean infoBean=item.getConsultInfoBean();
        if(infoBean!=null){
            helper.setText(R.id.consultTitle,infoBean.getTitle());
            //status
            TextView statusTV= helper.getView(R.id.consultStatus);
            if(!infoBean.isPaid()){
                statusTV.setText(mContext.getResources().getString(R.string.myonlineconsult_unpaid_text));

            }else if(infoBean.isPaid() && infoBean.getOnlineConsultStatus()==0){
                statusTV.setText(mContext.getResources().getString(R.string.myonlineconsult_answer_text));

            }else if(infoBean.isPaid() && infoBean.getOnlineConsultStatus()==1){
                statusTV.setText(mContext.getResources().getString(R.string.myonlineconsult_consulting_text));

            }else if(infoBean.isPaid() && infoBean.getOnlineConsultStatus()==2&&!infoBean.isEvaluated()){
                statusTV.setText(mContext.getResources().getString(R.string.myonlineconsult_end_text));

            }else if(infoBean.isPaid() && infoBean.getOnlineConsultStatus()==2&&infoBean.isEvaluated()){
                statusTV.setText(mContext.getResources().getString(R.string.myonlineconsult_end_text));

            }
            // The user column shows the patient's real name here, where the other two types show
            // the workroom customer name.
            helper.setText(R.id.consultUser,infoBean.getPatientRealName());
            helper.setText(R.id.consultTime,infoBean.getCreatedOnUtc());
            // Only the row body is registered for clicks; the option ids are not.
            helper.addOnClickListener(R.id.consultLayout);
        }

    }
}
