/*
 * Shows a paged, filterable list of doctor workrooms fetched from the server and opens detail,
 * consult, reward, share and login screens from it. initData builds one mutable query object,
 * requestParams, from the intent extras and requests the subject categories and the first page.
 * Every later change goes back through the same object: the keyword box, the area, subject and
 * filter dropdowns, the location fix and pull to refresh or load more. Each network reply is
 * posted to mHandler on the main thread, which closes the loading dialog, ends any pull gesture
 * and then either merges the subject categories or hands the workrooms to setWorkRoomInfo. The
 * page index in requestParams decides whether that reply replaces the list or is appended to it.
 */
package com.beldaren.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mobstat.StatService;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.adapter.DoctorRoomAdapter;
import com.beldaren.app.beans.DistrictInfo;
import com.beldaren.app.beans.DoctorWorkRoomResult;
import com.beldaren.app.beans.FindDoctorSubjectInfo;
import com.beldaren.app.beans.FindDoctorSubjectPartInfo;
import com.beldaren.app.beans.FindDoctorSubjectResult;
import com.beldaren.app.beans.MenuFilterInfo;
import com.beldaren.app.beans.WorkRoomInfo;
import com.beldaren.app.constant.AppConstants;
import com.beldaren.app.constant.LocalBasicData;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.constant.UrlConfigAPI;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.request.params.GetDoctorWorkRoomsParams;
import com.beldaren.app.utils.PermissionUtils;
import com.beldaren.app.view.DropdownPopup;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.NoticeDialog;
import com.beldaren.app.view.pulltorefreshlayout.PullToRefreshLayout;
import com.beldaren.app.view.pulltorefreshlayout.PullableRecyclerView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class DoctorListActivity extends BaseActivity implements View.OnClickListener,
        PullToRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener, BDLocationListener {
    /**
     * Menu identifiers, passed to menuPopup.setPopupView and stored in SELECT_TYPE so
     * updateMenuState knows which menu header was tapped.
     */
    public static final int TYPE_AREA = 1;
    public static final int TYPE_SUBJECT = 2;
    public static final int TYPE_FILTER = 3;
    /**
     * Intent extra keys that other screens can use to preset the query; initData reads
     * SERVICE_TYPE and SERVICE_PRICE_MAX.
     */
    public static final String SERVICE_TYPE = "ServiceType";
    public static final String SERVICE_PRICE_MIN = "MinPrice";
    public static final String SERVICE_PRICE_MAX = "MaxPrice";
    /**
     * Holds the menu last tapped; onClick must set it before calling updateMenuState, which
     * switches on it.
     */
    private int SELECT_TYPE;

    /**
     * Created in initBaidu, started on demand by startLocation, stopped after each fix in
     * onReceiveLocation and released in onDestroy.
     */
    public LocationClient mLocationClient = null;

    private ImageView back, options;
    private TextView titleName;
    private EditText doctorSearch;
    private LinearLayout areaMenu, subjectMenu, filterMenu;
    private View popupLine;
    private PullToRefreshLayout refreshLayout;
    private PullableRecyclerView recyclerView;
    private LoadingDialog mLoadingDialog;
    private NoticeDialog noticeDialog;
    private MyToast mToast;
    private DropdownPopup menuPopup;

    private DoctorRoomAdapter adapter;
    /**
     * The same list instance is given to the adapter, so changes here followed by notify calls
     * update the screen, and onItemChildClick can index it by adapter position.
     */
    private List<WorkRoomInfo> datas;
    /**
     * The single query object that every filter callback mutates. It is created in initData, so
     * nothing may touch it before onCreate has run initData.
     */
    private GetDoctorWorkRoomsParams requestParams;
    /**
     * Tells mHandler which pull gesture to finish and is set only by onRefresh and onLoadMore. It
     * is never reset, so after one pull, later filter-driven replies also call the matching finish
     * method.
     */
    private int loadType = AppConstants.LOAD_TYPE_NONE;

    /**
     * Built lazily the first time each menu opens, then reused, so the popup gets the same item
     * objects and their selected flags every time.
     */
    private List<MenuFilterInfo> areaData, titleData, serviceData, priceData;
    /**
     * Filled by the subject-category reply, with a synthetic entry at the front that has id -1.
     */
    private List<FindDoctorSubjectPartInfo> subjectPartList;
    /**
     * The currently chosen subject category, taken from the intent or from the popup.
     * initSubjecPartData compares its id to mark the selected row.
     */
    private FindDoctorSubjectPartInfo selectSubjectPart;
    /**
     * Name of the subject picked inside the category, handed back to the popup so it can show the
     * current choice.
     */
    private String selectedSubject = "";
    private View titleBarView;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each reply, including an error, first hides the loading dialog and ends any pending
            // refresh or load-more animation.
            mLoadingDialog.dismiss();
            if (loadType == AppConstants.LOAD_TYPE_REFRESH) {
                refreshLayout.refreshFinish(0);
            } else if (loadType == AppConstants.LOAD_TYPE_LOADMORE) {
                refreshLayout.loadmoreFinish(0);
            }
            switch (msg.what) {
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
                    // Undoes the increment made by onLoadMore, so the next load more asks for the
                    // same page again. For example, page 3 goes back to 2, while page 1 is never
                    // lowered.
                    if (requestParams.getPageIndex() > 1) {
                        requestParams.setPageIndex(requestParams.getPageIndex() - 1);
                    }
                    mToast.setLongMsg(mContext.getResources().getString(R.string.no_signals));
                    break;
                case MessageCode.MESSAGE_GET_DOCTOR_WORKROOM_SUCCESS:
                    // setWorkRoomInfo decides from the page index whether this reply replaces or
                    // extends the list. A null result leaves the list unchanged.
                    DoctorWorkRoomResult workRoomResult = (DoctorWorkRoomResult) msg.obj;
                    if (workRoomResult != null) {
                        List<WorkRoomInfo> workRooms = workRoomResult.getData();
                        setWorkRoomInfo(workRooms);
                    }
                    break;
                case MessageCode.MESSAGE_FINDDOCTORSUBJECTINFO_SUCCESS:
                    FindDoctorSubjectResult findDoctorSubjectResult = (FindDoctorSubjectResult) msg.obj;
                    if (findDoctorSubjectResult != null) {
                        // Adds a leading category with id -1. onSelectedSubjectPart treats that id
                        // as clearing the subject filter, and initSubjecPartData selects index 0
                        // when no category is chosen yet.
                        FindDoctorSubjectPartInfo partInfoAll = new FindDoctorSubjectPartInfo();
                        partInfoAll.setCategory("全部");
                        partInfoAll.setId(-1);

                        subjectPartList.add(partInfoAll);

                        if (findDoctorSubjectResult.getData() != null)
                            subjectPartList.addAll(findDoctorSubjectResult.getData());
                    }
                    break;
            }
        }
    };

    /**
     * @Description:  初始化Activity布局
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run first, because initData uses recyclerView, doctorSearch and
        // mLoadingDialog, and initListener registers listeners on those views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_list);
        initView();
        initData();
        initListener();
        initBaidu();
    }

    /**
     * 销毁定位Client
     */
    @Override
    public void onDestroy() {
        // Stops and unregisters the client so that no location callback reaches this activity
        // after it is destroyed.
        if (null != mLocationClient) {
            mLocationClient.stop();
            mLocationClient.unRegisterLocationListener(this);
            mLocationClient = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initView() {
        titleBarView = findViewById(R.id.title_blue_bar);
        mImmersionBar.statusBarView(titleBarView).init();

        back = findViewById(R.id.back);
        titleName = findViewById(R.id.titleName);
        titleName.setText(R.string.hot_studio_title_doctor);
        options = findViewById(R.id.options);
        options.setImageResource(R.drawable.img_live_share);
        options.setVisibility(View.VISIBLE);
        doctorSearch = findViewById(R.id.doctorSearch);
        areaMenu = findViewById(R.id.areaMenu);
        subjectMenu = findViewById(R.id.subjectMenu);
        filterMenu = findViewById(R.id.filterMenu);
        popupLine = findViewById(R.id.popupLine);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);

        // The dialogs and the popup are built here because initData already shows the loading
        // dialog and initListener attaches listeners to menuPopup.
        mLoadingDialog = new LoadingDialog(mContext);
        mToast = new MyToast(mContext);
        mToast.getMsgText().setTextColor(Color.WHITE);
        menuPopup = new DropdownPopup(mContext, screenWidth);
    }

    @Override
    protected void initListener() {
        back.setOnClickListener(this);
        // Opens the share screen for the list page with only the WeChat options enabled: QQ, Weibo
        // and extra options are turned off.
        options.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, NewShareActivity.class);
                intent.putExtra("shareTitle", getString(R.string.wechat_share_title_doctor_list));
                intent.putExtra("shareContent", getString(R.string.wechat_share_content_doctor_list));
                intent.putExtra("shareUrl", UrlConfigAPI.getWechatShareStudioListUrl("-1"));
                intent.putExtra("showQQ", false);
                intent.putExtra("showWeibo", false);
                intent.putExtra("showOptions", false);
                startActivity(intent);
            }
        });
        areaMenu.setOnClickListener(this);
        subjectMenu.setOnClickListener(this);
        filterMenu.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);

        doctorSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Treats search, done or the Enter key as submitting. event is null for plain IME
                // actions, hence the null check. Returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                        || actionId == EditorInfo.IME_ACTION_DONE) {
                    String keyWords = doctorSearch.getText().toString().trim();
                    // Replaces only the keyword and keeps the other filters. Resetting to page 1
                    // makes the reply replace the current list.
                    requestParams.setKeyWord(keyWords);
                    mLoadingDialog.show();
                    requestParams.setPageIndex(1);
                    getDoctorWorkRooms();
                    return true;
                }
                return false;
            }
        });

        // However the popup closes, all three menu headers lose their highlight, which keeps them
        // in step with what updateMenuState expects.
        menuPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                areaMenu.setSelected(false);
                subjectMenu.setSelected(false);
                filterMenu.setSelected(false);
            }
        });
        menuPopup.setOnMenuSelectListener(new DropdownPopup.OnMenuSelectListener() {
            @Override
            public void onSelectedArea(String areaStr) {
                // The "全国" entry clears the district with -1 and reloads at once. Any other entry
                // starts a location fix, and the reload then happens in onReceiveLocation only if
                // a matching district is found.
                if (areaStr.equals("全国")) {
                    requestParams.setDistrictId(-1);
                    mLoadingDialog.show();
                    requestParams.setPageIndex(1);
                    getDoctorWorkRooms();
                } else {
                    startLocation();
                }
            }

            @Override
            public void onSelectedSubjectPart(FindDoctorSubjectPartInfo subjectPartInfo) {
                // The category is always remembered for the subject list. Only the id -1 entry
                // reloads immediately, with an empty subject list; other categories wait for
                // onSelectedSubject.
                selectSubjectPart = subjectPartInfo;
                StatService.onEvent(mContext, "ANDROID_DOCTOR_CATEGORY", selectSubjectPart.getCategory(), 1);
                if (subjectPartInfo.getId() == -1) {
                    List<String> subjectParams = new ArrayList<>();
                    requestParams.setSubjects(subjectParams);
                    mLoadingDialog.show();
                    requestParams.setPageIndex(1);
                    getDoctorWorkRooms();
                }
            }

            @Override
            public void onSelectedSubject(String subejctStr) {
                selectedSubject = subejctStr;
                // The "all" item expands to every subject name in the chosen category, so
                // selectSubjectPart must already be set by onSelectedSubjectPart or the intent.
                if (subejctStr.equals(getString(R.string.menu_subject_item_all))) {
                    addSubjectListParams(selectSubjectPart.getSubjects());
                    StatService.onEvent(mContext, "ANDROID_DOCTOR_CATEGORY", selectSubjectPart.getCategory(), 1);
                } else {
                    List<String> subjectParams = new ArrayList<>();
                    subjectParams.add(subejctStr);
                    requestParams.setSubjects(subjectParams);
                    StatService.onEvent(mContext, "ANDROID_DOCTOR_SUBJECT", subejctStr, 1);
                }
                mLoadingDialog.show();
                requestParams.setPageIndex(1);
                getDoctorWorkRooms();
            }


            @Override
            public void onSelectedFilter(String serviceStr, String priceStr, String titleStr) {
                // An empty choice writes an empty string, which clears any service type set
                // earlier, including one from the intent.
                if (!TextUtils.isEmpty(serviceStr)) {
                    requestParams.setServiceType(serviceStr);
                } else {
                    requestParams.setServiceType("");
                }

                // Parses the price label. For example, "100-200" gives min 100.0 and max 200.0,
                // and "500以上" gives min 500.0 and max 99999.0. A part that fails to parse keeps
                // its default of 0.0 or 99999.0, and a label with neither form also keeps both
                // defaults.
                if (!TextUtils.isEmpty(priceStr)) {
                    double minPrice = 0.0;
                    double maxPrice = 99999.0;
                    if (priceStr.contains("-")) {
                        String[] pricveArray = priceStr.split("-");
                        try {
                            minPrice = Double.parseDouble(pricveArray[0]);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }

                        try {
                            maxPrice = Double.parseDouble(pricveArray[1]);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }

                    } else if (priceStr.contains("以上")) {
                        priceStr = priceStr.replace("以上", "");
                        try {
                            minPrice = Double.parseDouble(priceStr);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        maxPrice = 99999.0;
                    }
                    requestParams.setMinPrice(minPrice);
                    requestParams.setMaxPrice(maxPrice);
                } else {
                    requestParams.setMinPrice(0.0);
                    requestParams.setMaxPrice(99999.0);
                }
                // An empty title clears the technical-title filter. The filter popup always resets
                // to page 1 and reloads.
                if (!TextUtils.isEmpty(titleStr)) {
                    requestParams.setTechnical(titleStr);
                } else {
                    requestParams.setTechnical("");
                }
                mLoadingDialog.show();
                requestParams.setPageIndex(1);
                getDoctorWorkRooms();
            }
        });
    }

    @Override
    protected void initData() {
        // The null checks keep existing lists and the adapter if initData runs again, so the
        // adapter stays bound to the same datas list.
        if (datas == null) {
            datas = new ArrayList<>();
        }

        if (subjectPartList == null) {
            subjectPartList = new ArrayList<>();
        }

        if (adapter == null) {
            adapter = new DoctorRoomAdapter(mContext, screenWidth, R.layout.item_doctor_workroom, datas);
        }

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.recyclerview_divider_5dp_gray));
        recyclerView.addItemDecoration(divider);
        adapter.setOnItemChildClickListener(this);
        recyclerView.setAdapter(adapter);

        // A new query object, so any earlier filter state is dropped before the intent extras are
        // applied.
        requestParams = new GetDoctorWorkRoomsParams();

        // 获取上一个页面传过来的关键字 keywords
        if (getIntent().hasExtra("keyWords")) {
            String keyWords = getIntent().getStringExtra("keyWords");
            doctorSearch.setText(keyWords);
            requestParams.setKeyWord(keyWords);
        }

        // 获取上一个页面传过来的科室信息
        if (getIntent().hasExtra("subjectInfo")) {
            // A category passed in filters by all of its subject names through
            // addSubjectListParams. A null extra sets an empty subject list.
            selectSubjectPart = (FindDoctorSubjectPartInfo) getIntent().getSerializableExtra("subjectInfo");
            if (selectSubjectPart != null) {
                List<FindDoctorSubjectInfo> subjectList = selectSubjectPart.getSubjects();
                addSubjectListParams(subjectList);
            } else {
                List<String> subjectParams = new ArrayList<>();
                requestParams.setSubjects(subjectParams);
            }
        }

        // 获取上一个页面传过来的ServiceType 服务方式
        if (getIntent().hasExtra(SERVICE_TYPE)) {
            String serviceType = getIntent().getStringExtra(SERVICE_TYPE);
            requestParams.setServiceType(serviceType);
        }

        if (getIntent().hasExtra(SERVICE_PRICE_MAX)) {
            // Only the upper price bound is read from the intent; 99999.0 is the same default used
            // by the filter popup.
            double maxPrice = getIntent().getDoubleExtra(SERVICE_PRICE_MAX, 99999.0);
            requestParams.setMaxPrice(maxPrice);
        }

        // Both requests report to mHandler, and whichever reply comes first dismisses the loading
        // dialog.
        mLoadingDialog.show();
        getSubjectInfo();
        getDoctorWorkRooms();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.areaMenu:
                // SELECT_TYPE is set before updateMenuState toggles the headers. If the tap
                // deselects the header, the popup is dismissed, and its dismiss listener clears
                // every highlight.
                SELECT_TYPE = TYPE_AREA;
                updateMenuState();
                if (areaMenu.isSelected()) {
                    initAreaData();
                    menuPopup.setPopupView(TYPE_AREA);
                    menuPopup.showAsDropDown(popupLine);
                } else {
                    menuPopup.dismiss();
                }
                break;
            case R.id.subjectMenu:
                SELECT_TYPE = TYPE_SUBJECT;
                updateMenuState();
                if (subjectMenu.isSelected()) {
                    initSubjecPartData();
                    menuPopup.setPopupView(TYPE_SUBJECT);
                    menuPopup.showAsDropDown(popupLine);
                } else {
                    menuPopup.dismiss();
                }
                break;
            case R.id.filterMenu:
                SELECT_TYPE = TYPE_FILTER;
                updateMenuState();
                if (filterMenu.isSelected()) {
                    initFilterData();
                    menuPopup.setPopupView(TYPE_FILTER);
                    menuPopup.showAsDropDown(popupLine);
                } else {
                    menuPopup.dismiss();
                }
                break;
        }
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes datas directly, which holds because the adapter was built on this
        // list.
        WorkRoomInfo workRoomInfo = datas.get(position);
        switch (view.getId()) {
            case R.id.studio_layout:
                Intent studioIntent = new Intent(mContext, StudioDetailActivity.class);
                studioIntent.putExtra("studioId", workRoomInfo.getId());
                startActivity(studioIntent);
                break;
            case R.id.advisory:
                // Consult checks the loginInfo field as it is, while reward below re-reads the
                // login from StorageManager first. A logged-out user gets the login prompt, type
                // 0.
                if (loginInfo == null) {
                    showNoticeDialog(0);
                } else {
                    if (!workRoomInfo.isOnlineConsult()) {
                        mToast.setLongMsg(R.string.onlineconsult_empty_text);
                    } else {
                        Intent advisoryIntent = new Intent(mContext, CreateConsultActivity.class);
                        advisoryIntent.putExtra("WorkRoomId", workRoomInfo.getId());
                        advisoryIntent.putExtra("CustomerId", workRoomInfo.getCustomerId());
                        advisoryIntent.putExtra("ConsultTypeId", AppConstants.CONSULTTYPE_ONLINE);
                        startActivity(advisoryIntent);
                    }
                }
                break;
            case R.id.reward:
                loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
                if (loginInfo == null) {
                    showNoticeDialog(0);
                } else {
                    Intent rewardIntent = new Intent(mContext, RewardActivity.class);
                    rewardIntent.putExtra("reforToId", workRoomInfo.getId());
                    rewardIntent.putExtra("changeTypeId", AppConstants.CHARGE_TYPE_REWARD);
                    rewardIntent.putExtra("reforToTypeId", AppConstants.REWARD_TYPE_STUDIO);
                    startActivity(rewardIntent);
                }
                break;
        }
        // Returns false on every path.
        return false;
    }

    /**
     * Type 0 asks the user to log in and type 1 to get certified as a doctor. The dialog is built
     * once, but the message and OK listener are set again on each call so they match the latest
     * type.
     */
    private void showNoticeDialog(final int type) {
        if (noticeDialog == null) {
            noticeDialog = new NoticeDialog(mContext);
            noticeDialog.getTitleText().setText(mContext.getResources().getString(R.string.tip_text));
            noticeDialog.getCancelText().setText(mContext.getResources().getString(R.string.cancel_text));
            noticeDialog.getOkText().setText(mContext.getResources().getString(R.string.confirm_text));
            noticeDialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    noticeDialog.dismiss();
                }
            });
        }

        if (type == 0) {
            noticeDialog.getMsgText().setText(mContext.getResources().getString(R.string.more_operations_can_be_done_after_logging_in_text));
        } else if (type == 1) {
            noticeDialog.getMsgText().setText(mContext.getResources().getString(R.string.be_a_certified_doctor_first_text));
        }

        noticeDialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noticeDialog.dismiss();
                if (type == 0) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                } else if (type == 1) {
                    Intent intent = new Intent(mContext, CertificationToDoctor1Activity.class);
                    startActivity(intent);
                }
            }
        });
        noticeDialog.show();
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Page 1 makes setWorkRoomInfo clear the list before adding the reply.
        requestParams.setPageIndex(1);
        loadType = AppConstants.LOAD_TYPE_REFRESH;
        getDoctorWorkRooms();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // The page is advanced before the request. On a connection error mHandler steps it back.
        int currentIndex = requestParams.getPageIndex();
        requestParams.setPageIndex(++currentIndex);
        loadType = AppConstants.LOAD_TYPE_LOADMORE;
        getDoctorWorkRooms();
    }

    /**
     * 接收百度返回数据
     *
     * @param bdLocation
     */
    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        if (bdLocation != null) {
            StringBuffer curLocation = new StringBuffer();
            // 获取当前定位的省份城市信息
            if (!TextUtils.isEmpty(bdLocation.getProvince()) && !bdLocation.getProvince().equals("null")) {
                curLocation.append(bdLocation.getProvince());
            }
            if (!TextUtils.isEmpty(bdLocation.getCity()) && !bdLocation.getCity().equals("null")) {
                curLocation.append(bdLocation.getCity());
            }

            if (!TextUtils.isEmpty(curLocation.toString())) {
                // If no stored district matches the name, nothing is reloaded and no message is
                // shown.
                DistrictInfo districtInfo = StorageManager.getInstance(mContext).findDistrictIdByName(curLocation.toString());
                if (districtInfo != null) {
                    requestParams.setDistrictId(districtInfo.getId());
                    mLoadingDialog.show();
                    requestParams.setPageIndex(1);
                    getDoctorWorkRooms();
                }
            } else {
                mToast.setLongMsg(R.string.label_get_location_failure_message);
            }
        } else {
            mToast.setLongMsg(R.string.label_get_location_failure_message);
        }
        // Stopping after every callback means each area selection produces one fix and at most one
        // reload.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
    }

    /**
     * 检查定位权限 开始百度定位
     */
    private void startLocation() {
        // A non-empty array means permissions must be requested first. The client starts only if
        // all of them are granted; on denial nothing happens.
        String[] needPermissions = PermissionUtils.requestLocationPermission(mContext);
        if (needPermissions != null && needPermissions.length > 0) {
            RxPermissions rxPermissions = new RxPermissions(this);
            rxPermissions.request(needPermissions)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            if (aBoolean) {
                                if (mLocationClient != null) {
                                    mLocationClient.start();
                                }
                            }
                        }
                    });
        } else {
            if (mLocationClient != null) {
                mLocationClient.start();
            }
        }
    }

    private void initBaidu() {
        mLocationClient = new LocationClient(this);
        mLocationClient.registerLocationListener(this);
        LocationClientOption option = new LocationClientOption();
        // Asks for high-accuracy GPS fixes in bd09ll coordinates, with address data, because
        // onReceiveLocation needs the province and city names.
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setNeedDeviceDirect(true);
        mLocationClient.setLocOption(option);
    }

    /**
     * Tapping the open menu's header deselects it. Tapping another header selects it and clears
     * the other two, so at most one header is ever selected.
     */
    private void updateMenuState() {
        switch (SELECT_TYPE) {
            case TYPE_AREA:
                if (areaMenu.isSelected()) {
                    areaMenu.setSelected(false);
                } else {
                    areaMenu.setSelected(true);
                    subjectMenu.setSelected(false);
                    filterMenu.setSelected(false);
                }
                break;
            case TYPE_SUBJECT:
                if (subjectMenu.isSelected()) {
                    subjectMenu.setSelected(false);
                } else {
                    areaMenu.setSelected(false);
                    subjectMenu.setSelected(true);
                    filterMenu.setSelected(false);
                }
                break;
            case TYPE_FILTER:
                if (filterMenu.isSelected()) {
                    filterMenu.setSelected(false);
                } else {
                    areaMenu.setSelected(false);
                    subjectMenu.setSelected(false);
                    filterMenu.setSelected(true);
                }
                break;
        }
    }

    /**
     * 初始化地区数据
     */
    private void initAreaData() {
        // The area items come from a string array resource, built once.
        if (areaData == null) {
            areaData = new ArrayList<>();
            String[] areaArray = getResources().getStringArray(R.array.menu_area_item);
            for (String areaInfo : areaArray) {
                MenuFilterInfo areaItem = new MenuFilterInfo();
                areaItem.setFilterName(areaInfo);
                areaItem.setSelected(false);
                areaData.add(areaItem);
            }
        }
        menuPopup.setAreaData(areaData);
    }

    /**
     * Null entries are skipped. A null or empty input still sets an empty list, which replaces any
     * earlier subject filter.
     */
    private void addSubjectListParams(List<FindDoctorSubjectInfo> subjectInfos) {
        List<String> subjectParams = new ArrayList<>();
        if (subjectInfos != null && subjectInfos.size() > 0) {
            for (FindDoctorSubjectInfo findDoctorSubjectInfo : subjectInfos) {
                if (findDoctorSubjectInfo != null) {
                    subjectParams.add(findDoctorSubjectInfo.getSubjectName());
                }
            }
        }
        requestParams.setSubjects(subjectParams);
    }

    private void initSubjecPartData() {
        // Does nothing until the subject-category reply has filled the list, so the subject popup
        // then gets no data.
        if (subjectPartList != null && subjectPartList.size() > 0) {
            // 与当前所选科室Id相同的条目标为选中 其余标为false
            for (int i = 0; i < subjectPartList.size(); i++) {
                FindDoctorSubjectPartInfo subjectPartInfo = subjectPartList.get(i);
                if (selectSubjectPart != null && subjectPartInfo != null
                        && selectSubjectPart.getId() == subjectPartInfo.getId()) {
                    subjectPartInfo.setSelected(true);
                } else {
                    subjectPartInfo.setSelected(false);
                }
                subjectPartList.set(i, subjectPartInfo);
            }
            if (selectSubjectPart != null) {
                menuPopup.setSubjectData(selectSubjectPart, selectedSubject);
            } else {
                // With no category chosen yet, the first entry, which is the id -1 entry added by
                // mHandler, is marked selected and shown.
                FindDoctorSubjectPartInfo subjectPartInfo = subjectPartList.get(0);
                subjectPartInfo.setSelected(true);
                subjectPartList.set(0, subjectPartInfo);
                menuPopup.setSubjectData(subjectPartInfo, selectedSubject);
            }
            menuPopup.setSubjectPartData(subjectPartList);
        }
    }

    /**
     * 初始化筛选数据
     */
    private void initFilterData() {
        // Service and price items come from resource arrays, and the title items come from the
        // values of the Professional enum. Each list is built once and passed to the popup on
        // every opening.
        if (serviceData == null) {
            serviceData = new ArrayList<>();
            String[] serviceArray = getResources().getStringArray(R.array.menu_service_item);
            for (String serviceInfo : serviceArray) {
                MenuFilterInfo serviceItem = new MenuFilterInfo();
                serviceItem.setFilterName(serviceInfo);
                serviceItem.setSelected(false);
                serviceData.add(serviceItem);
            }
        }
        menuPopup.setServiceData(serviceData);

        if (priceData == null) {
            priceData = new ArrayList<>();
            String[] priceArray = getResources().getStringArray(R.array.menu_price_item);
            for (String priceInfo : priceArray) {
                MenuFilterInfo priceItem = new MenuFilterInfo();
                priceItem.setFilterName(priceInfo);
                priceItem.setSelected(false);
                priceData.add(priceItem);
            }
        }
        menuPopup.setPriceData(priceData);

        if (titleData == null) {
            titleData = new ArrayList<>();
            for (LocalBasicData.Professional titleInfo : LocalBasicData.Professional.values()) {
                MenuFilterInfo titleItem = new MenuFilterInfo();
                titleItem.setFilterName(titleInfo.getValue());
                titleItem.setSelected(false);
                titleData.add(titleItem);
            }
        }
        menuPopup.setTitleData(titleData);
    }

    private void getSubjectInfo() {
        // The reply arrives in mHandler as MESSAGE_FINDDOCTORSUBJECTINFO_SUCCESS. Each reply is
        // appended to subjectPartList, so it is requested only once, from initData.
        BeldaRenNetWorkUtils.getFindDoctorSubjectInfo(1, 50, mHandler);
    }

    private void getDoctorWorkRooms() {
        // Sends the current state of requestParams. The reply, or a connection error, arrives in
        // mHandler.
        BeldaRenNetWorkUtils.getDoctorWorkRooms(requestParams, mHandler);
    }

    private void setWorkRoomInfo(List<WorkRoomInfo> workRooms) {
        // A page 1 reply first empties the list and scrolls to the top, so an empty page 1 leaves
        // the list blank. Later pages are appended: with 10 rows shown and 10 returned, rows 10 to
        // 19 are inserted.
        if (requestParams.getPageIndex() == 1) {
            datas.clear();
            adapter.notifyDataSetChanged();
            recyclerView.scrollToPosition(0);
        }

        if (workRooms != null && workRooms.size() > 0) {
            int startPosition = adapter.getItemCount();
            datas.addAll(workRooms);
            adapter.notifyItemRangeInserted(startPosition, workRooms.size());
        }
    }
}
