/*
 * Shows a two-page body picker, with the male page first and the female page second, and a
 * horizontal symptom list for each sex; taps on either lead to a doctor-by-symptom screen. At
 * start-up it requests the body parts and the male common symptoms, both answered through
 * mHandler. The male reply fills its list and sends the female request, and the female reply ends
 * that chain. A body-region tap maps the region's display name to a part id and requests that
 * part's symptoms through mBodyPartHandler; the reply fills and shows the popup, which reports
 * choices back through onFinished. Both handlers are created with the activity on one thread, so
 * replies are handled one at a time.
 */
package com.beldaren.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.adapter.MedicalGuidePagerAdapter;
import com.beldaren.app.adapter.SymptomFemaleListAdapter;
import com.beldaren.app.adapter.SymptomMaleListAdapter;
import com.beldaren.app.beans.BodyPartInfo;
import com.beldaren.app.beans.SymptomListResultBean;
import com.beldaren.app.beans.SysmptomInfo;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MedicalGuidePopupWindow;
import com.beldaren.app.view.MyToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for the back button and all sixteen body-region views, and as the
 * popup's FinishListener.
 */
public class IntelMedicalGuideActivity extends BaseActivity implements View.OnClickListener, MedicalGuidePopupWindow.FinishListener {

    private View titleBarView;
    private ImageView back;
    private TextView titleName;

    private ViewPager viewPager;
    /**
     * Order matters: position 0 is the male page and position 1 the female page, the same
     * numbering onPageSelected turns into SexTypeId.
     */
    private List<View> viewList;//需要显示的View数组

    private View maleView, femaleView;

    private MedicalGuidePopupWindow popupWindow;
    /**
     * Null until the body-part reply arrives; hasBodyPart can match no part before then.
     */
    private List<BodyPartInfo> partInfos;
    private List<SysmptomInfo> maleSymptomInfos;
    private List<SysmptomInfo> femaleSymptomInfos;

    /**
     * Sent as true only by the two start-up requests; setFemaleSymptomList clears it.
     */
    private boolean IsCommoned = true;
    /**
     * SexTypeId is 0 for male and 1 for female. BodyPartId stays 0 until a tap matches a part.
     * PageIndex and PageSize are never changed here, so every request asks for page 1 of up to 100
     * items.
     */
    private int SexTypeId = 0, BodyPartId, PageIndex = 1, PageSize = 100;

    private RecyclerView maleRecyclerView, femaleRecyclerView;
    private SymptomMaleListAdapter symptomMaleListAdapter;
    private SymptomFemaleListAdapter symptomFemaleListAdapter;
    /**
     * Together these flags decide where a symptom reply goes. isBodyPartSelected is true only while
     * mBodyPartHandler passes on a body-part reply, which goes to the popup; a start-up reply goes
     * to the male list when isMaleOrFemale is true and to the female list when it is false.
     */
    private boolean isMaleOrFemale = true,isBodyPartSelected = false;

    private MyToast mMyToast;
    private LoadingDialog mLoadingDialog;

    private LinearLayout femalePartTo1Layout, femalePartTo2Layout, femalePartTo3Layout, femalePartTo4Layout,
            malePartTo1Layout, malePartTo2Layout, malePartTo3Layout, malePartTo4Layout;
    private ImageView femalePartIV1,femalePartIV2,femalePartIV3,femalePartIV4,
                      malePartIV1,malePartIV2,malePartIV3,malePartIV4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medicalguide_layout);
        // The adapters built in initView get these same list objects, so they must exist first;
        // filling them later with addAll and notifyDataSetChanged updates what is shown.
        viewList = new ArrayList<>();
        maleSymptomInfos = new ArrayList<>();
        femaleSymptomInfos = new ArrayList<>();
        // initView runs first so the dialog, toast and popup that the reply handlers use exist
        // before initData sends any request.
        initView();
        initData();
        initListener();
    }

    @Override
    protected void initView() {
        titleBarView = findViewById(R.id.title_blue_bar);
        mImmersionBar.statusBarView(titleBarView).init();
        back = (ImageView) findViewById(R.id.back);
        titleName = (TextView) findViewById(R.id.titleName);
        titleName.setText(R.string.find_doctor_home_medical_advice_title);

        maleRecyclerView = (RecyclerView) findViewById(R.id.meidcalguide_male_recyclerview);
        LinearLayoutManager maleSymptomManager = new LinearLayoutManager(mContext);
        maleSymptomManager.setOrientation(LinearLayoutManager.HORIZONTAL);//设置为横向
        maleRecyclerView.setLayoutManager(maleSymptomManager);
        symptomMaleListAdapter = new SymptomMaleListAdapter(mContext, maleSymptomInfos);
        // Only a tap on the view with id symptome_tv_name acts. position indexes maleSymptomInfos,
        // the list this adapter shows, and that symptom's id goes to DoctorSymptomListActivity as
        // "SymptomId". The analytics label is the male prefix plus the symptom name.
        symptomMaleListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.symptome_tv_name:
                        StatService.onEvent(mContext, "ANDROID_GUIDE_SYMPTOM", "男-" + maleSymptomInfos.get(position).getSymptomName()
                                , 1);
                        Intent intent = new Intent(mContext, DoctorSymptomListActivity.class);
                        intent.putExtra("SymptomId", maleSymptomInfos.get(position).getId());
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        maleRecyclerView.setAdapter(symptomMaleListAdapter);

        femaleRecyclerView = (RecyclerView) findViewById(R.id.meidcalguide_female_recyclerview);
        LinearLayoutManager femaleSymptomManager = new LinearLayoutManager(mContext);
        femaleSymptomManager.setOrientation(LinearLayoutManager.HORIZONTAL);//设置为横向
        femaleRecyclerView.setLayoutManager(femaleSymptomManager);
        symptomFemaleListAdapter = new SymptomFemaleListAdapter(mContext, femaleSymptomInfos);
        // Same as the male list, but with the female prefix and femaleSymptomInfos. For example, a
        // tap at position 2 sends the third female symptom's id.
        symptomFemaleListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.symptome_tv_name:
                        StatService.onEvent(mContext, "ANDROID_GUIDE_SYMPTOM", "女-" + femaleSymptomInfos.get(position).getSymptomName()
                                , 1);
                        Intent intent = new Intent(mContext, DoctorSymptomListActivity.class);
                        intent.putExtra("SymptomId", femaleSymptomInfos.get(position).getId());
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        femaleRecyclerView.setAdapter(symptomFemaleListAdapter);

        viewPager = (ViewPager) findViewById(R.id.meidcalguide_pager);

        // Inflated with no parent; the pager adapter attaches them as pages.
        maleView = View.inflate(this, R.layout.intelmedical_item_male_bodypart_layout, null);
        femaleView = View.inflate(this, R.layout.intelmedical_item_female_bodypart_layout, null);

        LinearLayout maleLayout = (LinearLayout) maleView.findViewById(R.id.meidcalguide_layout_male);
        // The switch control on the male page moves to the female page at index 1, and the one on
        // the female page moves back to index 0.
        maleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
            }
        });
        LinearLayout femaleLayout = (LinearLayout) femaleView.findViewById(R.id.meidcalguide_layout_female);
        femaleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(0);
            }
        });

        //男
        malePartIV1 = (ImageView)maleView.findViewById(R.id.meidcalguide_man_iv_icon1);
        malePartIV2 = (ImageView)maleView.findViewById(R.id.meidcalguide_man_iv_icon2);
        malePartIV3 = (ImageView)maleView.findViewById(R.id.meidcalguide_man_iv_icon3);
        malePartIV4 = (ImageView)maleView.findViewById(R.id.meidcalguide_man_iv_icon4);

        malePartTo1Layout = (LinearLayout) maleView.findViewById(R.id.meidcalguide_layout_male_to1);
        malePartTo2Layout = (LinearLayout) maleView.findViewById(R.id.meidcalguide_layout_male_to2);
        malePartTo3Layout = (LinearLayout) maleView.findViewById(R.id.meidcalguide_layout_male_to3);
        malePartTo4Layout = (LinearLayout) maleView.findViewById(R.id.meidcalguide_layout_male_to4);

        //女
        femalePartIV1 = (ImageView) femaleView.findViewById(R.id.meidcalguide_women_iv_icon1);
        femalePartIV2 = (ImageView) femaleView.findViewById(R.id.meidcalguide_women_iv_icon2);
        femalePartIV3 = (ImageView) femaleView.findViewById(R.id.meidcalguide_women_iv_icon3);
        femalePartIV4 = (ImageView) femaleView.findViewById(R.id.meidcalguide_women_iv_icon4);

        femalePartTo1Layout = (LinearLayout) femaleView.findViewById(R.id.meidcalguide_layout_female_to1);
        femalePartTo2Layout = (LinearLayout) femaleView.findViewById(R.id.meidcalguide_layout_female_to2);
        femalePartTo3Layout = (LinearLayout) femaleView.findViewById(R.id.meidcalguide_layout_female_to3);
        femalePartTo4Layout = (LinearLayout) femaleView.findViewById(R.id.meidcalguide_layout_female_to4);

        //点击事件
        malePartIV1.setOnClickListener(this);
        malePartIV2.setOnClickListener(this);
        malePartIV3.setOnClickListener(this);
        malePartIV4.setOnClickListener(this);
        malePartTo1Layout.setOnClickListener(this);
        malePartTo2Layout.setOnClickListener(this);
        malePartTo3Layout.setOnClickListener(this);
        malePartTo4Layout.setOnClickListener(this);
        femalePartIV1.setOnClickListener(this);
        femalePartIV2.setOnClickListener(this);
        femalePartIV3.setOnClickListener(this);
        femalePartIV4.setOnClickListener(this);
        femalePartTo1Layout.setOnClickListener(this);
        femalePartTo2Layout.setOnClickListener(this);
        femalePartTo3Layout.setOnClickListener(this);
        femalePartTo4Layout.setOnClickListener(this);

        viewList.add(maleView);
        viewList.add(femaleView);
        MedicalGuidePagerAdapter adapter = new MedicalGuidePagerAdapter(viewList);//构造适配器
        viewPager.setAdapter(adapter);//设置适配器

        // SexTypeId starts at 0 to match the male page at index 0. After a swipe this keeps
        // SexTypeId and the visible list in step with the page.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Example: swiping to the female page gives position 1. That sets SexTypeId to 1,
                // hides the male list and shows the female one.
                switch (position) {
                    case 0:
                        SexTypeId = 0;
                        maleRecyclerView.setVisibility(View.VISIBLE);
                        femaleRecyclerView.setVisibility(View.GONE);

                        break;
                    case 1:
                        SexTypeId = 1;
                        maleRecyclerView.setVisibility(View.GONE);
                        femaleRecyclerView.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mMyToast = new MyToast(mContext);
        mMyToast.getMsgText().setTextColor(Color.WHITE);
        mLoadingDialog = new LoadingDialog(mContext);

        // Passing this as the listener routes the popup's choices into onFinished.
        popupWindow = new MedicalGuidePopupWindow(mContext, screenWidth, screenHeight, this);
        popupWindow.setAnimationStyle(R.style.style_popup_window);

    }

    @Override
    protected void initListener() {
        back.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Both replies come to mHandler in whatever order they arrive. The body-part reply only
        // stores partInfos, so it cannot disturb the male-then-female chain. The male request
        // sends sex 0 with BodyPartId still at its default 0.
        BeldaRenNetWorkUtils.getBodyParts(mHandler);//获取人体部位
        //默认获取男-无
        BeldaRenNetWorkUtils.getSymptomDatas(IsCommoned, 0, BodyPartId, PageIndex, PageSize, mHandler);
    }

    /**
     * Dismisses the loading dialog first, for every message code.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mLoadingDialog.dismiss();
            switch (msg.what) {
                case MessageCode.MESSAGE_GETSYMPTOMDATAINFO_SUCCESS:
                    SymptomListResultBean resultBean = (SymptomListResultBean) msg.obj;
                    if (resultBean != null) {
                        // Body-part replies come through mBodyPartHandler, which sets
                        // isBodyPartSelected around this call, so a start-up reply that arrives
                        // after a tap still goes to its list.
                        if (isBodyPartSelected) {
                            popupWindow.setMedicalDatas(resultBean.getData());
                            // A reply that arrives after the user has left shows no popup, since
                            // the finishing screen's window is gone.
                            if (!isFinishing()) {
                                popupWindow.showAtLocation((View) findViewById(R.id.meidcalguide_layout),
                                        Gravity.BOTTOM,0,  0);
                            }
                            isBodyPartSelected = false;
                        } else {
                            // isMaleOrFemale is true only until the male reply is handled, so the
                            // first list reply fills the male list and the next fills the female
                            // list.
                            if (isMaleOrFemale) {
                                setMaleSymptomList(resultBean);
                            } else {
                                setFemaleSymptomList(resultBean);
                            }
                        }
                    }
                    break;
                case MessageCode.MESSAGE_BODYPARTINFO_SUCCESS:
                    if (msg.obj != null) {
                        // The cast is unchecked. A reply with a null object keeps any earlier
                        // list.
                        partInfos = (List<BodyPartInfo>) msg.obj;
                    }
                    break;
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
                    // Nothing is re-sent here. If the male start-up request ends in this code, the
                    // female request is never made, because only setMaleSymptomList sends it.
                    mMyToast.setLongMsg(mContext.getResources().getString(R.string.no_signals));
                    break;
                default:
                    break;
            }
        }
    };

    // Body-part replies come here, so they always go to the popup and never into a sex list.
    private Handler mBodyPartHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // mHandler runs synchronously inside this call, so the flag is true only while it
            // handles this reply. Clearing it afterwards also covers error replies, where mHandler
            // leaves the flag as it was.
            isBodyPartSelected = true;
            mHandler.handleMessage(msg);
            isBodyPartSelected = false;
        }
    };

    //添加男症状列表
    private void setMaleSymptomList(SymptomListResultBean resultBean) {
        // Null or empty data leaves the male list unchanged, but the flag still flips and the
        // female request still goes out.
        List<SysmptomInfo> dataList = resultBean.getData();
        if (dataList != null && dataList.size() > 0) {
            maleSymptomInfos.addAll(dataList);
            symptomMaleListAdapter.notifyDataSetChanged();
        }
        // Flipped before the female request is sent, so its reply is routed to
        // setFemaleSymptomList. That request uses whatever BodyPartId holds at this moment.
        isMaleOrFemale = false;
        //已完成加载男，开始加载女的
        BeldaRenNetWorkUtils.getSymptomDatas(IsCommoned, 1, BodyPartId, PageIndex, PageSize, mHandler);
    }

    //添加女症状列表
    private void setFemaleSymptomList(SymptomListResultBean resultBean) {
        // Null or empty data leaves the female list unchanged, but the flags are still reset
        // below.
        List<SysmptomInfo> dataList = resultBean.getData();
        if (dataList != null && dataList.size() > 0) {
            femaleSymptomInfos.addAll(dataList);
            symptomFemaleListAdapter.notifyDataSetChanged();
        }
        // Back to true, ready for the next list-path reply. From here on IsCommoned is false; the
        // two start-up requests used true, and body-part requests always send false.
        isMaleOrFemale = true;
        IsCommoned = false;
        //已完成加载女，完成了全部的加载
    }

    //选择部位时显示popwindow
    public void hasBodyPart(String part) {
        // part is matched by name against the parts from reply 1074. Until that reply arrives,
        // nothing matches, and no request is sent.
        boolean matched = false;
        if (partInfos != null && partInfos.size() > 0) {
            // There is no break, so if two parts share a name, the later one's id wins.
            for (int i = 0; i < partInfos.size(); i++) {
                if (part.equals(partInfos.get(i).getName())) {
                    BodyPartId = partInfos.get(i).getId();
                    matched = true;
                }
            }
        }
        // The analytics event is logged whether or not a part matched. SexTypeId was set by
        // onClick just before this call.
        if(SexTypeId == 0){
            StatService.onEvent(mContext, "ANDROID_GUIDE_PARTS", "男-"+part, 1);
        }else if(SexTypeId == 1){
            StatService.onEvent(mContext, "ANDROID_GUIDE_PARTS", "女-"+part, 1);
        }
        if (matched) {
            // Always false, also for a tap before the start-up lists have loaded.
            BeldaRenNetWorkUtils.getSymptomDatas(false, SexTypeId, BodyPartId, PageIndex, PageSize, mBodyPartHandler);
        }
    }

    @Override
    public void onClick(View v) {
        // Example: tapping meidcalguide_man_iv_icon2 sets SexTypeId to 0 and looks up the chest
        // string. A match requests the male chest symptoms, and the popup shows them.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.meidcalguide_women_iv_icon1:
            case R.id.meidcalguide_layout_female_to1:
                // The sex comes from which page's view was tapped, not from the pager's current
                // position.
                SexTypeId = 1;
                hasBodyPart(mContext.getResources().getString(R.string.medicalduide_head_text));
                break;
            case R.id.meidcalguide_women_iv_icon2:
            case R.id.meidcalguide_layout_female_to2:
                SexTypeId = 1;
                hasBodyPart(mContext.getResources().getString(R.string.medicalduide_chest_text));
                break;
            case R.id.meidcalguide_women_iv_icon3:
            case R.id.meidcalguide_layout_female_to3:
                SexTypeId = 1;
                hasBodyPart(mContext.getResources().getString(R.string.medicalduide_abdomen_text));
                break;
            case R.id.meidcalguide_women_iv_icon4:
            case R.id.meidcalguide_layout_female_to4:
                SexTypeId = 1;
                hasBodyPart(mContext.getResources().getString(R.string.medicalduide_arms_legs_text));
                break;
            case R.id.meidcalguide_man_iv_icon1:
            case R.id.meidcalguide_layout_male_to1:
                SexTypeId = 0;
                hasBodyPart(mContext.getResources().getString(R.string.medicalduide_head_text));
                break;
            case R.id.meidcalguide_man_iv_icon2:
            case R.id.meidcalguide_layout_male_to2:
                SexTypeId = 0;
                hasBodyPart(mContext.getResources().getString(R.string.medicalduide_chest_text));
                break;
            case R.id.meidcalguide_man_iv_icon3:
            case R.id.meidcalguide_layout_male_to3:
                SexTypeId = 0;
                hasBodyPart(mContext.getResources().getString(R.string.medicalduide_abdomen_text));
                break;
            case R.id.meidcalguide_man_iv_icon4:
            case R.id.meidcalguide_layout_male_to4:
                SexTypeId = 0;
                hasBodyPart(mContext.getResources().getString(R.string.medicalduide_arms_legs_text));
                break;
            default:
                break;
        }
    }

    @Override
    public void onFinished(int options, int type) {
        // When options is 1, type is used as the symptom id: the popup closes if it is showing,
        // then the doctor list opens with that id. When options is 0, the popup is dismissed only
        // if type is 0. Any other options value is ignored.
        switch (options) {
            case 0:
                if (type == 0) {
                    popupWindow.dismiss();
                }
                break;
            case 1:
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                Intent intent = new Intent(mContext, DoctorSymptomListActivity.class);
                intent.putExtra("SymptomId", type);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
