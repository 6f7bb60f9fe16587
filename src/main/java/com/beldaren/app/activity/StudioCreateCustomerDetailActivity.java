/*
 * Shows one studio member's profile. initData reads Id, customerId and customerName from the
 * intent, puts the name in the title and requests the member by Id. The reply arrives in handler,
 * which fills in the picture, name, position, hospital and three text sections. The loaded
 * WorkRoomCustomerInfo is kept in a field, so a tap on the picture can open that image in the
 * media picker's preview screen. onCreate must call initView before initData, because initData
 * writes to titleTV and the reply writes to views that initView looks up.
 */
package com.beldaren.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dmcbig.mediapicker.PreviewActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.beans.WorkRoomCustomerInfo;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.utils.GlideUtils;
import com.beldaren.app.utils.ScreenUtils;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;

import java.util.ArrayList;

public class StudioCreateCustomerDetailActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backIV;
    private TextView titleTV;
    private ImageView userIconIV;
    private TextView nameTV;
    private TextView positionTV;
    private TextView hospitalTV;
    private TextView introTV;
    private TextView workExpTV;
    private TextView shareTV;
    /**
     * Null until a successful reply arrives, so onClick ignores taps on the picture before then.
     */
    private WorkRoomCustomerInfo workRoomCustomerInfo;

    private int customerId;
    private String customerName;
    /**
     * Member id sent with the request. It is 0 when the extra is missing, and the request is still
     * sent.
     */
    private int Id;
    private LoadingDialog mLoadingDialog;
    private MyToast mMyToast;
    private View titleBarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_createcustomerinfo_layout);
        initView();
        initData();
        initListener();
    }

    @Override
    protected void initView() {
        titleBarView = findViewById(R.id.title_blue_bar);
        mImmersionBar.statusBarView(titleBarView).init();
        backIV = (ImageView) this.findViewById(R.id.createcustomerinfodetail_iv_back);
        titleTV = (TextView) this.findViewById(R.id.createcustomerinfodetail_tv_title);
        userIconIV = (ImageView) this.findViewById(R.id.createcustomerinfodetail_iv_pic);
        nameTV = (TextView) this.findViewById(R.id.createcustomerinfodetail_tv_name);
        positionTV = (TextView) this.findViewById(R.id.createcustomerinfodetail_tv_position);
        hospitalTV = (TextView) this.findViewById(R.id.createcustomerinfodetail_tv_hospital);
        introTV = (TextView) this.findViewById(R.id.createcustomerinfodetail_tv_intro);
        workExpTV = (TextView) this.findViewById(R.id.createcustomerinfodetail_tv_workexp);
        shareTV = (TextView) this.findViewById(R.id.createcustomerinfodetail_tv_share);
        // Both the picture's width and its height come from ScreenUtils.getViewHeight with
        // screenWidth, so the box size follows the device width instead of the layout file.
        int studioLogoWidth = ScreenUtils.getViewHeight(screenWidth, 750, 142);
        int studioLogoHeight = ScreenUtils.getViewHeight(screenWidth, 750, 192);
        ViewGroup.LayoutParams layoutParams = userIconIV.getLayoutParams();
        layoutParams.width = studioLogoWidth;
        layoutParams.height = studioLogoHeight;
        userIconIV.setLayoutParams(layoutParams);
        mMyToast = new MyToast(this.mContext);
        mMyToast.getMsgText().setTextColor(Color.WHITE);
        mLoadingDialog = new LoadingDialog(this.mContext);
    }

    @Override
    protected void initListener() {
        backIV.setOnClickListener(this);
        userIconIV.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        Id = this.getIntent().getIntExtra("Id", 0);
        customerId = this.getIntent().getIntExtra("customerId", 0);
        customerName = this.getIntent().getStringExtra("customerName");
        // With no customerName extra this is null, and the title then shows empty text.
        titleTV.setText(customerName);
        BeldaRenNetWorkUtils.getNewWorkRoomCustomer(Id, handler);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.createcustomerinfodetail_iv_back:
                finish();
                break;
            case R.id.createcustomerinfodetail_iv_pic:
                if (workRoomCustomerInfo != null) {
                    if (workRoomCustomerInfo.getHeaderImgUrl() != null) {
                        ArrayList<Media> selects = new ArrayList<>();
                        // The preview screen takes a list of Media, so the single header image URL
                        // is wrapped in a one-item list and opened at position 0.
                        Media media = new Media(workRoomCustomerInfo.getHeaderImgUrl(), "", 0L, 0, 0L, 0, "");
                        selects.add(media);
                        Intent intent = new Intent(mContext, PreviewActivity.class);
                        intent.putExtra("fromList", "0");
                        intent.putExtra("max_select_count", 40);
                        intent.putExtra("pre_raw_List", selects);  //选中的列表
                        intent.putExtra("position", 0);  //选中的位置
                        startActivity(intent);
                    }
                }
                break;
            default:
                break;
        }
    }

    //处理获取工作室成员信息的结果
    private Handler handler = new Handler() {
        // Every reply first dismisses the loading dialog, then branches on msg.what.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mLoadingDialog.dismiss();
            switch (msg.what) {
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
                    mMyToast.setLongMsg(mContext.getResources().getString(R.string.no_signals));
                    break;
                case MessageCode.MESSAGE_GETWORKROOMCUSTOMERINFO_SUCCESS:
                    workRoomCustomerInfo = (WorkRoomCustomerInfo) msg.obj;
                    if (workRoomCustomerInfo != null) {
                        // The image is requested only when a URL is present; otherwise the picture
                        // keeps what the layout shows.
                        if (!TextUtils.isEmpty(workRoomCustomerInfo.getHeaderImgUrl())) {
                            GlideUtils.init().url(workRoomCustomerInfo.getHeaderImgUrl()).targetView(userIconIV).showImage(null);
                        }
                        nameTV.setText(workRoomCustomerInfo.getCustomerRealName());
                        // The position line shows the department and the technical title,
                        // whichever are non-empty. With both present they are joined by
                        // default_text_point: department A and title B give A, then the separator,
                        // then B. With neither it is blank.
                        if (TextUtils.isEmpty(workRoomCustomerInfo.getDepartment()) && TextUtils.isEmpty(workRoomCustomerInfo.getTechnical())) {
                            positionTV.setText("");
                        } else if (TextUtils.isEmpty(workRoomCustomerInfo.getDepartment()) && !TextUtils.isEmpty(workRoomCustomerInfo.getTechnical())) {
                            positionTV.setText(workRoomCustomerInfo.getTechnical());
                        } else if (TextUtils.isEmpty(workRoomCustomerInfo.getTechnical()) && !TextUtils.isEmpty(workRoomCustomerInfo.getDepartment())) {
                            positionTV.setText(workRoomCustomerInfo.getDepartment());
                        } else {
                            positionTV.setText(workRoomCustomerInfo.getDepartment() + mContext.getString(R.string.default_text_point) + workRoomCustomerInfo.getTechnical());
                        }
                        hospitalTV.setText(workRoomCustomerInfo.getHospital());
                        // Each of the three text sections is cut to its first 200 characters, with
                        // end_text added, only when it is longer than that. For example, a
                        // 250-character intro shows characters 0 to 199 followed by end_text. Text
                        // of 200 characters or fewer, or null, is set unchanged.
                        if (!TextUtils.isEmpty(workRoomCustomerInfo.getPersonalIntro()) && workRoomCustomerInfo.getPersonalIntro().length() > 200) {
                            introTV.setText(workRoomCustomerInfo.getPersonalIntro().substring(0, 200) + mContext.getResources().getString(R.string.end_text));
                        } else {
                            introTV.setText(workRoomCustomerInfo.getPersonalIntro());
                        }
                        if (!TextUtils.isEmpty(workRoomCustomerInfo.getPersonalExperience()) && workRoomCustomerInfo.getPersonalExperience().length() > 200) {
                            workExpTV.setText(workRoomCustomerInfo.getPersonalExperience().substring(0, 200) + mContext.getResources().getString(R.string.end_text));
                        } else {
                            workExpTV.setText(workRoomCustomerInfo.getPersonalExperience());
                        }
                        if (!TextUtils.isEmpty(workRoomCustomerInfo.getPersonalShare()) && workRoomCustomerInfo.getPersonalShare().length() > 200) {
                            shareTV.setText(workRoomCustomerInfo.getPersonalShare().substring(0, 200) + mContext.getResources().getString(R.string.end_text));
                        } else {
                            shareTV.setText(workRoomCustomerInfo.getPersonalShare());
                        }
                    }
                    break;
                case MessageCode.MESSAGE_GETWORKROOMCUSTOMERINFO_FAILURE:
                    // A server message in obj is shown when it is present and non-empty; otherwise
                    // the fixed failure string is shown.
                    if (msg.obj != null && !TextUtils.isEmpty(msg.obj + "")) {
                        mMyToast.setLongMsg(msg.obj + "");
                    } else {
                        mMyToast.setLongMsg(R.string.tips_get_studio_detail_failure);
                    }
                    break;
            }
        }
    };
}
