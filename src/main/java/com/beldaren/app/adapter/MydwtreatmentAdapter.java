/*
 * Binds a list of treatment-order beans to RecyclerView rows, building each row's layout from the
 * bean's own view type. Order rows show the sponsor's avatar, a status label, the title, order
 * number, time, hospital, address, practice label and amount. The constructor reads the logged-in
 * user once from StorageManager. Bind then compares that user's id with each order's receiver id
 * to pick the status text and the click action. Hospital name and address come from StorageManager
 * lookups keyed by the order's hospital id. A row click opens MydwtreatmentDetailActivity, except
 * one case that goes to the PostOptionsListener set through setPostOptionsListener.
 */
package com.beldaren.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.beldaren.app.R;
import com.beldaren.app.activity.MydwtreatmentDetailActivity;
import com.beldaren.app.beans.LoginInfo;
import com.beldaren.app.beans.MydwtreatmentBean;
import com.beldaren.app.constant.AppConstants;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.utils.ImageOptionUtils;
import com.beldaren.app.utils.Tools;
import com.beldaren.app.view.CircleImageView;

import java.util.List;

public class MydwtreatmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type values that each bean's getViewType() must return; onBindViewHolder fills data
     * only into TYPE_ITEM rows.
     */
    private static final int TYPE_ITEM = 2;
    private static final int TYPE_AD = 11;
    private Context mContext;
    private LayoutInflater mInflater;
    private List<MydwtreatmentBean> datas;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    private RecyclerView recyclerview;
    /**
     * Read once in the constructor, so a user change after construction is not seen by bind or
     * click handling.
     */
    private LoginInfo loginInfo;
    private StorageManager storageManager;

    public MydwtreatmentAdapter(Context context, List<MydwtreatmentBean> list, RecyclerView view, StorageManager storageMgr) {
        this.mContext = context;
        this.datas = list;
        this.recyclerview = view;
        this.mInflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance();
        options = ImageOptionUtils.getBaseImageOptions();
        this.storageManager = storageMgr;
        loginInfo=storageManager.getUserLoginInfo();
    }

    /**
     * Keeps the caller's list by reference and redraws all rows; later edits to that list show
     * only after another notify call.
     */
    public void setData(List<MydwtreatmentBean> data) {
        this.datas = data;
        notifyDataSetChanged();
    }

    /**
     * Empties the list object itself, which is the same list the caller passed in, and then
     * redraws.
     */
    public void clearData() {
        this.datas.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only TYPE_ITEM positions are filled; a position of any other type gets nothing bound
        // here.
        switch (getItemViewType(position)) {
            case TYPE_ITEM:
                final MydwtreatmentHolder mMydwtreatmentHolder = (MydwtreatmentHolder) holder;
                // A non-empty avatar URL is loaded asynchronously. The default avatar shows while
                // loading and on failure or cancel, so a recycled row does not keep the previous
                // order's picture.
                if (!TextUtils.isEmpty(datas.get(position).getOrderInfo().getSponsorAvatar())) {
                    imageLoader.displayImage(datas.get(position).getOrderInfo().getSponsorAvatar(), mMydwtreatmentHolder.doctoricon, options, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {
                            mMydwtreatmentHolder.doctoricon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.img_default_avatar_user));
                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {
                            mMydwtreatmentHolder.doctoricon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.img_default_avatar_user));
                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                            mMydwtreatmentHolder.doctoricon.setImageBitmap(bitmap);
                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {
                            mMydwtreatmentHolder.doctoricon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.img_default_avatar_user));
                        }
                    });
                } else {
                    // With no URL, any load still running for this reused view is cancelled first,
                    // so a late result cannot replace the default avatar.
                    imageLoader.cancelDisplayTask(mMydwtreatmentHolder.doctoricon);
                    mMydwtreatmentHolder.doctoricon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.img_default_avatar_user));
                }
                mMydwtreatmentHolder.doctorname.setText(datas.get(position).getOrderInfo().getSponsorName());
                // The server's status text is the fallback. The chain below overwrites it only for
                // the ids it tests, so an id such as 7 keeps the server text.
                mMydwtreatmentHolder.ispay.setText(datas.get(position).getOrderInfo().getStatus());
                if (datas.get(position).getOrderInfo().getStatusId() == 11 || datas.get(position).getOrderInfo().getStatusId() == 9 || datas.get(position).getOrderInfo().getStatusId() == 10 || datas.get(position).getOrderInfo().getStatusId() == 12 || datas.get(position).getOrderInfo().getStatusId() == 100) {
                    mMydwtreatmentHolder.ispay.setText(mContext.getResources().getString(R.string.order_canceled_text));
                } else if (datas.get(position).getOrderInfo().getStatusId() == 4) {
                    mMydwtreatmentHolder.ispay.setText(mContext.getResources().getString(R.string.order_payed_text));
                } else if (datas.get(position).getOrderInfo().getStatusId() == 3) {
                    // The receiver id is turned into a string to match the stored user id, e.g. 42
                    // becomes "42". The current user as receiver gets the confirm-and-pay text;
                    // anyone else gets the not-accepted text.
                    if(loginInfo.getUserId().equals(datas.get(position).getOrderInfo().getReceiverId()+"")){
                        mMydwtreatmentHolder.ispay.setText(mContext.getResources().getString(R.string.order_confirm_and_wait_to_pay_text));
                    }else{
                        mMydwtreatmentHolder.ispay.setText(mContext.getResources().getString(R.string.order_fail_to_accept_text));
                    }
                } else if (datas.get(position).getOrderInfo().getStatusId() == 5 || datas.get(position).getOrderInfo().getStatusId() == 6) {
                    mMydwtreatmentHolder.ispay.setText(mContext.getResources().getString(R.string.order_already_finished_text));
                } else if (datas.get(position).getOrderInfo().getStatusId() == 2) {
                    mMydwtreatmentHolder.ispay.setText(mContext.getResources().getString(R.string.order_accepting_text));
                } else if (datas.get(position).getOrderInfo().getStatusId() == 1) {
                    mMydwtreatmentHolder.ispay.setText(mContext.getResources().getString(R.string.order_accepting_text));
                }

                mMydwtreatmentHolder.title.setText(datas.get(position).getOrderInfo().getTitle());
                mMydwtreatmentHolder.ordercode.setText(datas.get(position).getOrderInfo().getOrderNumber());
                mMydwtreatmentHolder.time.setText(Tools.timeStamp2Date(datas.get(position).getOrderInfo().getCreatedTime(), "yyyy-MM-dd HH:mm:ss"));
                // Both values set here are overwritten just below by the StorageManager lookups.
                mMydwtreatmentHolder.hospital.setText(datas.get(position).getOrderInfo().getHospitalName());
                mMydwtreatmentHolder.address.setText(datas.get(position).getOrderInfo().getHospitalAddress());

                // A null or empty local name blanks the field rather than keeping the order's own
                // hospital name.
                String hospital=storageManager.findHospitalNameById(datas.get(position).getOrderInfo().getHospitalId());
                if (hospital!=null&&!"".equals(hospital)){
                    mMydwtreatmentHolder.hospital.setText(hospital);
                }else {
                    mMydwtreatmentHolder.hospital.setText("");
                }

                String simpleAddress=storageManager.findHospitalAddressById(datas.get(position).getOrderInfo().getHospitalId());
                // The district id is stored as a string and parsed to int, so a non-numeric value
                // throws NumberFormatException; an empty id leaves the district name empty.
                String districtId=storageManager.findDistrictIdById(datas.get(position).getOrderInfo().getHospitalId());
                String districtName="";
                if(!TextUtils.isEmpty(districtId)){
                    districtName=storageManager.findDistrictNameById(Integer.parseInt(districtId));
                }
                // The district name goes in front of the address with no separator and the result
                // is trimmed. With no stored address, only the district name string is shown.
                if(simpleAddress!=null){
                    mMydwtreatmentHolder.address.setText((districtName+simpleAddress).trim());
                }else{
                    mMydwtreatmentHolder.address.setText(""+districtName);
                }

                // Only 301, 302 and 303 set a label. Any other id clears the label.
                int behaviorId = datas.get(position).getOrderInfo().getMedicalBehaviorId();
                if (behaviorId == AppConstants.PRACTICE_TYPE_TREAT) {
                    mMydwtreatmentHolder.behavior.setText(mContext.getResources().getString(R.string.appointment_treatment_text));
                } else if (behaviorId == AppConstants.PRACTICE_TYPE_OPERATION) {
                    mMydwtreatmentHolder.behavior.setText(mContext.getResources().getString(R.string.appointment_operation_text));
                } else if (behaviorId == AppConstants.PRACTICE_TYPE_TEACHING) {
                    mMydwtreatmentHolder.behavior.setText(mContext.getResources().getString(R.string.appointment_teaching_text));
                } else {
                    mMydwtreatmentHolder.behavior.setText("");
                }
                // The amount string is parsed as a double, so a null or non-numeric amount throws.
                // Zero is written as "0" plus the currency text; other values go through
                // Tools.getDoublePriceAfter first.
                double money = Double.parseDouble(datas.get(position).getOrderInfo().getAmount());
                if (money == 0) {
                    mMydwtreatmentHolder.money.setText("0"+mContext.getResources().getString(R.string.rmb_text));
                } else {
                    mMydwtreatmentHolder.money.setText(Tools.getDoublePriceAfter(Double.parseDouble(datas.get(position).getOrderInfo().getAmount())) + mContext.getResources().getString(R.string.rmb_text));
                }

                // A new listener replaces the previous row's on every bind. It reads the order
                // from datas at click time, using the position captured here.
                mMydwtreatmentHolder.acceptLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // For status 3, the receiver opens the detail screen, while anyone else is
                        // reported to optionsListener with the row's position and type "failure".
                        // Every other status opens the detail screen with the order id.
                        if (datas.get(position).getOrderInfo().getStatusId() == 3) {
                            if(loginInfo.getUserId().equals(datas.get(position).getOrderInfo().getReceiverId()+"")){
                                Intent intent = new Intent(mContext, MydwtreatmentDetailActivity.class);
                                intent.putExtra("id", datas.get(position).getOrderInfo().getId());
                                mContext.startActivity(intent);
                            }else{
                                optionsListener.PostOptions(mMydwtreatmentHolder.acceptLayout,position,"failure");
                            }
                        } else {
                            Intent intent = new Intent(mContext, MydwtreatmentDetailActivity.class);
                            intent.putExtra("id", datas.get(position).getOrderInfo().getId());
                            mContext.startActivity(intent);
                        }
                    }
                });
                break;

        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than TYPE_ITEM or TYPE_AD leaves this null, and null is returned.
        RecyclerView.ViewHolder holer = null;
        View v;
        switch (viewType) {
            case TYPE_ITEM:
                // Inflated without a parent, so the root's layout parameters from the XML are not
                // applied.
                v = mInflater.inflate(R.layout.item_mytreatment_accept, null);
                holer = new MydwtreatmentHolder(v);
                break;
            case TYPE_AD:
                v = mInflater.inflate(R.layout.item_iv_adimage, null);
                holer = new ImageHolder(v);
                break;
        }

        return holer;
    }

    @Override
    public int getItemViewType(int position) {
        // Because the view type comes from each bean, beans must carry TYPE_ITEM or TYPE_AD for
        // onCreateViewHolder to build a holder.
        return datas.get(position).getViewType();
    }

    /**
     * Holder for TYPE_AD rows; it looks up the single image view once, at creation.
     */
    public class ImageHolder extends RecyclerView.ViewHolder {
        ImageView adIV;

        public ImageHolder(View view) {
            super(view);
            adIV = (ImageView) view.findViewById(R.id.item_iv_image);
        }
    }

    /**
     * Looks up every view of an order row once, so bind only sets text, images and the click
     * listener.
     */
    public class MydwtreatmentHolder extends RecyclerView.ViewHolder {
        CircleImageView doctoricon;
        TextView doctorname, ispay, title, ordercode, time, hospital, address, behavior, money;
        LinearLayout acceptLayout;

        public MydwtreatmentHolder(View view) {
            super(view);
            doctoricon = (CircleImageView) view.findViewById(R.id.mytreatment_accept_ci_usericon);
            doctorname = (TextView) view.findViewById(R.id.mytreatment_accept_tv_username);
            ispay = (TextView) view.findViewById(R.id.mytreatment_accept_tv_ispay);
            title = (TextView) view.findViewById(R.id.mytreatment_accept_tv_title);
            ordercode = (TextView) view.findViewById(R.id.mytreatment_accept_tv_ordercode);
            time = (TextView) view.findViewById(R.id.mytreatment_accept_tv_time);
            hospital = (TextView) view.findViewById(R.id.mytreatment_accept_tv_hospital);
            address = (TextView) view.findViewById(R.id.mytreatment_accept_tv_address);
            behavior = (TextView) view.findViewById(R.id.mytreatment_accept1_tv_behavior);
            money = (TextView) view.findViewById(R.id.mytreatment_accept_tv_money);
            acceptLayout = (LinearLayout) view.findViewById(R.id.mytreatment_accept_layout);

        }
    }

    /**
     * Set through setPostOptionsListener; used only when a user who is not the receiver clicks a
     * status-3 order.
     */
    private PostOptionsListener optionsListener;

    /**
     * Callback for row actions the adapter does not handle itself; type names the case, and this
     * adapter passes only "failure".
     */
    public interface PostOptionsListener {
        public void PostOptions(View view, int position, String type);
    }

    public void setPostOptionsListener(PostOptionsListener listener) {
        this.optionsListener = listener;
    }
}
