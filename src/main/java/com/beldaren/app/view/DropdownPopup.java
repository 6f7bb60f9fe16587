/*
 * Builds one dropdown popup that holds three alternative panels: an area list, a two-column
 * subject picker (body part, then subject), and a filter panel of service, price and title label
 * grids. The constructor inflates the layout and binds the views. It then connects each
 * RecyclerView to an adapter over a list the popup owns. Callers later fill those lists through
 * the set*Data methods and choose a panel with setPopupView. Area and subject taps report to the
 * OnMenuSelectListener at once and close the popup. Filter taps only record choices in three
 * string fields, which are delivered on confirm and cleared on reset.
 */
package com.beldaren.app.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.beldaren.app.R;
import com.beldaren.app.adapter.MenuFilterAdapter;
import com.beldaren.app.adapter.MenuSubjectPartAdapter;
import com.beldaren.app.beans.FindDoctorSubjectInfo;
import com.beldaren.app.beans.FindDoctorSubjectPartInfo;
import com.beldaren.app.beans.MenuFilterInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义PopupWindow
 *
 */
public class DropdownPopup extends PopupWindow implements View.OnClickListener {

    /**
     * Column count of the three label grids (service, price, title), so each grid row holds up to
     * four labels.
     */
    private static final int lableCount = 4;

    private Context mContext;
    private View rootView;
    /**
     * Receives selections. It may stay null, and every callback site checks for null before
     * calling it.
     */
    private OnMenuSelectListener listener;

    /**
     * The whole area panel; setPopupView toggles its visibility directly.
     */
    private RecyclerView areaList;
    /**
     * Owned list that the area adapter renders. setAreaData refills this same instance instead of
     * replacing it, so the adapter keeps seeing it.
     */
    private List<MenuFilterInfo> areaData;
    private MenuFilterAdapter areaAdapter;

    /**
     * 专科项布局
     */
    private LinearLayout subjectLayout;
    /**
     * 专科 - 部位
     */
    private RecyclerView subjectPartList;
    /**
     * Body-part rows for the left subject column. Each item carries its own selected flag, which
     * setSubjectPartData uses to pick the scroll position.
     */
    private List<FindDoctorSubjectPartInfo> subjectPartData;
    private MenuSubjectPartAdapter subjectPartAdapter;
    /**
     * 专科
     */
    private RecyclerView subjectList;
    /**
     * Rebuilt by setSubjectData from the chosen part. When the part has more than one subject,
     * index 0 is the extra "all" row, so click positions count it.
     */
    private List<MenuFilterInfo> subjectData;
    private MenuFilterAdapter subjectAdapter;

    /**
     * Filter panel container, shown by setPopupView for type 3.
     */
    private LinearLayout layoutFilter;
    /**
     * 服务方式布局
     */
    private LinearLayout serviceLayout;
    private RecyclerView serviceList;
    private List<MenuFilterInfo> serviceData;
    private MenuFilterAdapter serviceAdapter;
    /**
     * 价格区间布局
     */
    private LinearLayout priceLayout;
    private RecyclerView priceList;
    private List<MenuFilterInfo> priceData;
    private MenuFilterAdapter priceAdapter;
    /**
     * 职称布局
     */
    private LinearLayout titleLayout;
    private RecyclerView titleList;
    private List<MenuFilterInfo> titleData;
    private MenuFilterAdapter titleAdapter;

    private TextView btnReset;
    private TextView btnConfirm;

    /**
     * Pending filter choices. Taps in the filter grids set them, confirm sends them together, and
     * reset clears them. selectedService holds a code from the position switch; the other two hold
     * display names.
     */
    private String selectedService = "";
    private String selectedPrice = "";
    private String selectedTitle = "";

    /**
     * Passed unchanged to every adapter constructor.
     */
    private int screenWidth;

    /**
     * Build the popup before any set*Data call, because the init methods called here create the
     * backing lists and adapters.
     */
    public DropdownPopup(Context context, int screenWidth) {
        mContext = context;
        this.screenWidth = screenWidth;

        LayoutInflater inflater = (LayoutInflater)
                mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.layout_dropdown_popup, null);

        // initView must run first, because each init list method dereferences the RecyclerView
        // fields it assigns.
        initView();
        initAreaList();
        initSubjectPartList();
        initSubjectList();
        initServiceList();
        initPriceList();
        initTitleList();

        // 设置popWindow的内容view
        this.setContentView(rootView);

        // 设置单击 popWindow 之外的区域，popWindow 消失
        this.setFocusable(true);
        // 设置 popWindow 的宽度为填充满，高度为包裹其内容
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Taps on the popup's own background above the content dismiss it: the touch's y within
        // rootView is compared with the top of the inner view whose id is rootView. For example,
        // with that top at 300 px, lifting the finger at y 120 dismisses; at y 450 it does not.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                int height = rootView.findViewById(R.id.rootView).getTop();
                int y = (int) event.getY();
                // Only the release of the gesture is checked, so a drag that starts above the
                // content and ends inside it keeps the popup open.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Every touch that reaches rootView is consumed, whatever its position or action.
                return true;
            }
        });
    }

    /**
     * Besides binding views by id, this registers the popup as the click listener of both buttons,
     * which routes them to onClick.
     */
    private void initView() {
        areaList = (RecyclerView) rootView.findViewById(R.id.areaList);

        subjectLayout = (LinearLayout) rootView.findViewById(R.id.subjectLayout);
        subjectPartList = (RecyclerView) rootView.findViewById(R.id.subjectPartList);
        subjectList = (RecyclerView) rootView.findViewById(R.id.subjectList);

        layoutFilter = (LinearLayout) rootView.findViewById(R.id.layoutFilter);
        serviceLayout = (LinearLayout) rootView.findViewById(R.id.serviceLayout);
        serviceList = (RecyclerView) rootView.findViewById(R.id.serviceList);
        priceLayout = (LinearLayout) rootView.findViewById(R.id.priceLayout);
        priceList = (RecyclerView) rootView.findViewById(R.id.priceList);
        titleLayout = (LinearLayout) rootView.findViewById(R.id.titleLayout);
        titleList = (RecyclerView) rootView.findViewById(R.id.titleList);

        btnReset = (TextView) rootView.findViewById(R.id.btnReset);
        btnConfirm = (TextView) rootView.findViewById(R.id.btnConfirm);
        btnReset.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the two buttons are registered with this listener, so no other id arrives here.
        switch (v.getId()) {
            case R.id.btnReset:
                // Reset clears the pending choices and passes -1 to the reset methods. No index
                // equals -1, so every label in the three grids becomes deselected. The popup stays
                // open and the listener is not told.
                selectedService = "";
                selectedPrice = "";
                selectedTitle = "";
                resetServiceData(-1);
                resetPriceData(-1);
                resetTitleData(-1);
                break;
            case R.id.btnConfirm:
                // Confirm delivers all three pending values at once, with empty strings for groups
                // never tapped. It closes the popup even when no listener is set.
                if (listener != null) {
                    listener.onSelectedFilter(selectedService, selectedPrice, selectedTitle);
                }
                dismiss();
                break;
        }
    }

    /**
     * 自定义接口，用于回调按钮点击事件到Activity
     */
    public interface OnMenuSelectListener {

        /**
         * Called with the tapped area's display name just before the popup closes.
         */
        void onSelectedArea(String area);

        /**
         * Called with the tapped part object itself. The popup stays open unless the part's id is
         * -1.
         */
        void onSelectedSubjectPart(FindDoctorSubjectPartInfo subjectPart);

        void onSelectedSubject(String subject);

        /**
         * The only callback that carries filter values; the confirm button fires it.
         */
        void onSelectedFilter(String service, String price, String title);
    }

    /**
     * 设置自定义按钮监听
     */
    public void setOnMenuSelectListener(OnMenuSelectListener listener) {
        // The field is read at each event, so the listener can be replaced or set to null at any
        // time.
        this.listener = listener;
    }


    /**************************************************************
     *  ---------------------  地区  ---------------------
     **************************************************************/

    private void initAreaList() {
        if (areaData == null) {
            areaData = new ArrayList<>();
        }
        if (areaAdapter == null) {
            areaAdapter = new MenuFilterAdapter(mContext,
                    R.layout.item_list_menu, areaData, 1, screenWidth);
        }

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        areaList.setLayoutManager(mLayoutManager);
        areaList.setItemAnimator(null);
        areaList.setNestedScrollingEnabled(false);
        // 画分隔线
        DividerItemDecoration divider = new DividerItemDecoration(mContext,
                DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(mContext,
                R.drawable.recyclerview_divider_1px_gray));
        areaList.addItemDecoration(divider);

        areaAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //应该作出选中状态
                MenuFilterInfo selectedInfo = areaData.get(position);
                // Notify, mark the tapped row as the single selection, then close. An area choice
                // takes effect at once, unlike the filter panel.
                String selectedArea = selectedInfo.getFilterName();
                if (listener != null) {
                    listener.onSelectedArea(selectedArea);
                }
                resetAreaData(position);
                dismiss();
                return false;
            }
        });
        areaList.setAdapter(areaAdapter);
    }

    /**
     * Single-selection marking: the item at position becomes selected and every other item is
     * cleared. Passing -1 or any index outside the list therefore clears them all. An empty list
     * skips the loop, but the adapter is still refreshed.
     */
    public void resetAreaData(int position) {
        if (areaData != null && areaData.size() > 0) {
            for (int i = 0; i < areaData.size(); i++) {
                MenuFilterInfo info = areaData.get(i);
                if (position == i) {
                    info.setSelected(true);
                } else {
                    info.setSelected(false);
                }
                // Writes back the same object it just read. The flag itself changed through
                // setSelected on the shared item.
                areaData.set(i, info);
            }
        }
        if (areaAdapter != null) {
            areaAdapter.notifyDataSetChanged();
        }
    }


    /**************************************************************
     *  ---------------------  二级科室 专科  ---------------------
     **************************************************************/

    private void initSubjectPartList() {
        if (subjectPartData == null) {
            subjectPartData = new ArrayList<>();
        }
        if (subjectPartAdapter == null) {
            subjectPartAdapter = new MenuSubjectPartAdapter(mContext,
                    subjectPartData, screenWidth);
        }

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        subjectPartList.setLayoutManager(mLayoutManager);
        subjectPartList.setItemAnimator(null);
        subjectPartList.setNestedScrollingEnabled(false);
        // 画分隔线
        DividerItemDecoration divider = new DividerItemDecoration(mContext,
                DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(mContext,
                R.drawable.recyclerview_divider_1px_white));
        subjectPartList.addItemDecoration(divider);

        subjectPartAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Order matters here. The listener is told first, then the left column is marked
                // and the right column is rebuilt for this part. An id of -1 gives an empty
                // subject column and closes the popup; any other part keeps it open for the second
                // pick.
                FindDoctorSubjectPartInfo selectedSubjectPart = subjectPartData.get(position);
                if (listener != null) {
                    listener.onSelectedSubjectPart(selectedSubjectPart);
                }
                resetSubjectPartData(position);
                setSubjectData(selectedSubjectPart, ""); // 默认未选中二级科室
                if (selectedSubjectPart.getId() == -1) {
                    // 不限情况下，直接dismiss
                    dismiss();
                }
                return false;
            }
        });
        subjectPartList.setAdapter(subjectPartAdapter);
    }

    /**
     * Same single-selection marking as resetAreaData, applied to the body-part column.
     */
    public void resetSubjectPartData(int position) {
        if (subjectPartData != null && subjectPartData.size() > 0) {
            for (int i = 0; i < subjectPartData.size(); i++) {
                FindDoctorSubjectPartInfo info = subjectPartData.get(i);
                if (position == i) {
                    info.setSelected(true);
                } else {
                    info.setSelected(false);
                }
                subjectPartData.set(i, info);
            }
        }
        if (subjectPartAdapter != null) {
            subjectPartAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Rows use a centred item layout. Only setSubjectData supplies this column's content; no
     * setter copies a list into it.
     */
    private void initSubjectList() {
        if (subjectData == null) {
            subjectData = new ArrayList<>();
        }
        if (subjectAdapter == null) {
            subjectAdapter = new MenuFilterAdapter(mContext,
                    R.layout.item_list_menu_center, subjectData, 1, screenWidth);
        }

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        subjectList.setLayoutManager(mLayoutManager);
        subjectList.setItemAnimator(null);
        subjectList.setNestedScrollingEnabled(false);
        // 画分隔线
        DividerItemDecoration divider = new DividerItemDecoration(mContext,
                DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(mContext,
                R.drawable.recyclerview_divider_1px_gray));
        subjectList.addItemDecoration(divider);

        subjectAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //应该作出选中状态
                MenuFilterInfo selectedInfo = subjectData.get(position);
                // The name sent to the listener is the "all" label from resources when index 0 is
                // that extra row.
                String selectedSubject = selectedInfo.getFilterName();
                if (listener != null) {
                    listener.onSelectedSubject(selectedSubject);
                }
                resetSubjectData(position);
                dismiss();
                return false;
            }
        });
        subjectList.setAdapter(subjectAdapter);
    }

    /**
     * position counts the "all" row when it is present: with three subjects, position 1 marks the
     * first real subject.
     */
    public void resetSubjectData(int position) {
        if (subjectData != null && subjectData.size() > 0) {
            for (int i = 0; i < subjectData.size(); i++) {
                MenuFilterInfo info = subjectData.get(i);
                if (position == i) {
                    info.setSelected(true);
                } else {
                    info.setSelected(false);
                }
                subjectData.set(i, info);
            }
        }
        if (subjectAdapter != null) {
            subjectAdapter.notifyDataSetChanged();
        }
    }

    /**************************************************************
     *  --------------------- 筛选 更多  ---------------------
     **************************************************************/

    /***
     * ---------------------  服务方式  ---------------------
     */
    private void initServiceList() {
        if (serviceData == null) {
            serviceData = new ArrayList<>();
        }
        if (serviceAdapter == null) {
            serviceAdapter = new MenuFilterAdapter(mContext,
                    R.layout.item_lable_menu, serviceData, 2, screenWidth);
        }

        // Four-column vertical grids show the filter labels. The item_lable_menu rows and the
        // argument 2 are shared by the service, price and title grids.
        GridLayoutManager mLayoutManager = new GridLayoutManager(mContext, lableCount);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        serviceList.setLayoutManager(mLayoutManager);
        serviceList.setItemAnimator(null);
        serviceList.setNestedScrollingEnabled(false);
        // 画分隔线
        DividerItemDecoration divider = new DividerItemDecoration(mContext,
                DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(mContext,
                R.drawable.recyclerview_divider_10px_white));
        serviceList.addItemDecoration(divider);
        serviceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Unlike price and title, service stores a code chosen by list position, not the
                // label text. Position 1 maps to "3" and position 2 to "2", so the order of
                // serviceData must match this table. A tap at position 4 or beyond leaves
                // selectedService unchanged but still marks that label as selected.
                MenuFilterInfo info = serviceData.get(position);
                // 按列表位置对应服务方式编码
                switch (position) {
                    case 0:
                        selectedService = "1";
                        break;
                    case 1:
                        selectedService = "3";
                        break;
                    case 2:
                        selectedService = "2";
                        break;
                    case 3:
                        selectedService = "5";
                        break;
                }
                // The tapped label is marked even though nothing reaches the listener until
                // confirm.
                resetServiceData(position);
                return false;
            }
        });
        serviceList.setAdapter(serviceAdapter);
    }

    public void resetServiceData(int position) {
        if (serviceData != null && serviceData.size() > 0) {
            for (int i = 0; i < serviceData.size(); i++) {
                MenuFilterInfo info = serviceData.get(i);
                if (position == i) {
                    info.setSelected(true);
                } else {
                    info.setSelected(false);
                }
                serviceData.set(i, info);
            }
        }
        if (serviceAdapter != null) {
            serviceAdapter.notifyDataSetChanged();
        }
    }

    /***
     * ---------------------  价格区间  ---------------------
     */
    private void initPriceList() {
        if (priceData == null) {
            priceData = new ArrayList<>();
        }
        if (priceAdapter == null) {
            priceAdapter = new MenuFilterAdapter(mContext,
                    R.layout.item_lable_menu, priceData, 2, screenWidth);
        }

        GridLayoutManager mLayoutManager = new GridLayoutManager(mContext, lableCount);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        priceList.setLayoutManager(mLayoutManager);
        priceList.setItemAnimator(null);
        priceList.setNestedScrollingEnabled(false);
        // 画分隔线
        DividerItemDecoration divider = new DividerItemDecoration(mContext,
                DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(mContext,
                R.drawable.recyclerview_divider_10px_white));
        priceList.addItemDecoration(divider);

        priceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //应该作出选中状态
                MenuFilterInfo selectedInfo = priceData.get(position);
                // Stores the label text itself as the pending price value, which confirm later
                // sends unchanged.
                selectedPrice = selectedInfo.getFilterName();
                resetPriceData(position);
                return false;
            }
        });
        priceList.setAdapter(priceAdapter);
    }

    public void resetPriceData(int position) {
        if (priceData != null && priceData.size() > 0) {
            for (int i = 0; i < priceData.size(); i++) {
                MenuFilterInfo info = priceData.get(i);
                if (position == i) {
                    info.setSelected(true);
                } else {
                    info.setSelected(false);
                }
                priceData.set(i, info);
            }
        }
        if (priceAdapter != null) {
            priceAdapter.notifyDataSetChanged();
        }
    }

    /***
     * ---------------------  医生职称  ---------------------
     */

    private void initTitleList() {
        if (titleData == null) {
            titleData = new ArrayList<>();
        }
        if (titleAdapter == null) {
            titleAdapter = new MenuFilterAdapter(mContext,
                    R.layout.item_lable_menu, titleData, 2, screenWidth);
        }

        GridLayoutManager mLayoutManager = new GridLayoutManager(mContext, lableCount);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        titleList.setLayoutManager(mLayoutManager);
        titleList.setItemAnimator(null);
        titleList.setNestedScrollingEnabled(false);
        // 画分隔线
        DividerItemDecoration divider = new DividerItemDecoration(mContext,
                DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(mContext,
                R.drawable.recyclerview_divider_10px_white));
        titleList.addItemDecoration(divider);

        titleAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //应该作出选中状态
                MenuFilterInfo selectedInfo = titleData.get(position);
                // Stores the title label text, as the price grid does.
                selectedTitle = selectedInfo.getFilterName();
                resetTitleData(position);
                return false;
            }
        });
        titleList.setAdapter(titleAdapter);
    }

    public void resetTitleData(int position) {
        if (titleData != null && titleData.size() > 0) {
            for (int i = 0; i < titleData.size(); i++) {
                MenuFilterInfo info = titleData.get(i);
                if (position == i) {
                    info.setSelected(true);
                } else {
                    info.setSelected(false);
                }
                titleData.set(i, info);
            }
        }
        if (titleAdapter != null) {
            titleAdapter.notifyDataSetChanged();
        }
    }


    /**************************************************************
     *  --------------------- 数据填充及其他 ---------------------
     **************************************************************/

    /***
     * 填充地区筛选数据
     * @param areaInfos
     */
    public void setAreaData(List<MenuFilterInfo> areaInfos) {
        // Refills the list the adapter already holds. addAll copies references, so the items are
        // the caller's objects and later selection changes set flags on them too. A null argument
        // makes addAll throw.
        areaData.clear();
        areaData.addAll(areaInfos);
        areaAdapter.notifyDataSetChanged();
    }

    /***
     * 填充二级科室（部位）数据
     * @param subjectPartInfos
     */
    public void setSubjectPartData(List<FindDoctorSubjectPartInfo> subjectPartInfos) {
        // After the refill, the left column scrolls to the first item already flagged selected, or
        // to the top when none is. For example, flags false, false, true give position 2.
        subjectPartData.clear();
        subjectPartData.addAll(subjectPartInfos);
        subjectPartAdapter.notifyDataSetChanged();
        int currentPosition = 0;
        for (int i = 0; i < subjectPartData.size(); i++) {
            if (subjectPartData.get(i).isSelected()) {
                currentPosition = i;
                break;
            }
        }
        subjectPartList.scrollToPosition(currentPosition);
    }

    /***
     * 填充专科详情数据
     * @param subjectPart
     */
    public void setSubjectData(FindDoctorSubjectPartInfo subjectPart, String selectedSubject) {
        // Builds the right column from a body part. Example: a part with subjects A, B and C and
        // selectedSubject "B" gives four rows: the "all" label, A, B marked selected, and C. A
        // part with only A gives just A, with no "all" row. Names are compared with equals, so
        // every subject name must be non-null, and getSubjects must return a list.
        subjectData.clear();
        if (subjectPart.getId() == -1) {
            // 不限直接通知Adapter内容为空
            subjectAdapter.notifyDataSetChanged();
        } else {
            List<FindDoctorSubjectInfo> subjectInfos = subjectPart.getSubjects();
            MenuFilterInfo subjectItem = new MenuFilterInfo();
            if (subjectInfos.size() > 1) {
                // 专科个数大于1个才增加【全部】
                subjectItem.setFilterName(mContext.getResources()
                        .getString(R.string.menu_subject_item_all));
                // 默认要看是否之前有选中
                if (subjectItem.getFilterName().equals(selectedSubject)) {
                    subjectItem.setSelected(true);
                } else {
                    subjectItem.setSelected(false);
                }
                // 填进数组
                subjectData.add(subjectItem);
            }
            // 这里增加其他专科项
            for (FindDoctorSubjectInfo findDoctorSubjectInfo : subjectInfos) {
                // Each row gets a fresh object. Reusing the "all" item would make every row share
                // one name and one flag.
                subjectItem = new MenuFilterInfo();
                subjectItem.setFilterName(findDoctorSubjectInfo.getSubjectName());
                // 默认要看是否之前有选中
                if (subjectItem.getFilterName().equals(selectedSubject)) {
                    subjectItem.setSelected(true);
                } else {
                    subjectItem.setSelected(false);
                }
                subjectData.add(subjectItem);
            }
            subjectAdapter.notifyDataSetChanged();
        }
    }

    /***
     * 填充服务方式数据
     * @param serviceInfos
     */
    public void setServiceData(List<MenuFilterInfo> serviceInfos) {
        // Same refill-in-place rule as setAreaData. The order of the service list must also match
        // the position-to-code switch in initServiceList.
        serviceData.clear();
        serviceData.addAll(serviceInfos);
        serviceAdapter.notifyDataSetChanged();
    }

    /***
     * 填充价格区间数据
     * @param priceInfos
     */
    public void setPriceData(List<MenuFilterInfo> priceInfos) {
        // Refills in place, like setAreaData. Prices are later reported by their label text.
        priceData.clear();
        priceData.addAll(priceInfos);
        priceAdapter.notifyDataSetChanged();
    }

    /***
     * 填充医生职称数据
     * @param titleInfos
     */
    public void setTitleData(List<MenuFilterInfo> titleInfos) {
        // Refills in place, like setAreaData. Titles are later reported by their label text.
        titleData.clear();
        titleData.addAll(titleInfos);
        titleAdapter.notifyDataSetChanged();
    }

    /**
     * @param type 1-地区  2-专科  3-筛选(更多菜单)
     * @desc 显示PopupWindow中的某一内容
     */
    public void setPopupView(int type) {
        // Hides all three panels, then shows the requested one. Any type other than 1, 2 or 3
        // leaves no panel visible. Type 3 shows the service, price and title grids together.
        areaList.setVisibility(View.GONE);
        subjectLayout.setVisibility(View.GONE);
        layoutFilter.setVisibility(View.GONE);
        switch (type) {
            case 1:
                areaList.setVisibility(View.VISIBLE);
                break;
            case 2:
                subjectLayout.setVisibility(View.VISIBLE);
                break;
            case 3:
                layoutFilter.setVisibility(View.VISIBLE);
                break;
        }
    }

}
