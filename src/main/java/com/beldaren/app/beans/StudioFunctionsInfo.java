/*
 * Builds the list of studio function entries for a given studio kind. initDatas picks one of seven
 * fixed id arrays by functionType, walks it in order, and fills a new instance for each id. Each
 * instance gets the id, a title read from string resources through the given Context, and two
 * drawable resource ids. Ids 6 and 7 come back with isOpen already true. Every other entry starts
 * closed and unselected, with null cost and zero messageCount, and callers change these later
 * through the setters.
 */
package com.beldaren.app.beans;

import android.content.Context;

import com.beldaren.app.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StudioFunctionsInfo implements Serializable {
    /**
     * Function ids that initDatas switches on to choose title and icons; the arrays below list
     * them in the order the returned list is built.
     */
    public static final int FUNCTION_ID_0=0;  //在线咨询
    public static final int FUNCTION_ID_1=1;  //按摩指导
    public static final int FUNCTION_ID_2=2;  //视频咨询
    public static final int FUNCTION_ID_3=3;  //预约诊疗
    public static final int FUNCTION_ID_4=4;  //预约出诊
    public static final int FUNCTION_ID_5=5;  //订单执行
    public static final int FUNCTION_ID_6=6;  //发布空间
    public static final int FUNCTION_ID_7=7;  //发布视频

    /**
     * Values for the functionType argument of initDatas; each one selects exactly one of the id
     * arrays below.
     */
    public static final int FUNCTION_TYPE_CREATE_DOCTOR = 0;  //创建医生工作室功能列表
    public static final int FUNCTION_TYPE_CREATE_NURSE = 1;  //创建护理工作室功能列表
    public static final int FUNCTION_TYPE_CUSTOMER_DOCTOR = 2;  //我的医生工作室功能列表
    public static final int FUNCTION_TYPE_CUSTOMER_NURSE = 3;  //我的护理工作室功能列表
    public static final int FUNCTION_TYPE_DOCTOR = 4;  //医生管理工作室功能列表
    public static final int FUNCTION_TYPE_NURSE = 5;  //护理管理工作室功能列表
    public static final int FUNCTION_TYPE_ASSOCIATION = 6;  //协会管理工作室功能列表

    /**
     * The element order here becomes the order of the returned list, and one id may appear in
     * several arrays. Arrays.asList in initDatas wraps these arrays directly without copying, so
     * editing an element here changes every later result.
     */
    public static final Integer[] createDoctorFunctionIds = {FUNCTION_ID_0,FUNCTION_ID_1,FUNCTION_ID_2,FUNCTION_ID_3};
    public static final Integer[] createNurseFunctionIds = {FUNCTION_ID_0,FUNCTION_ID_1,FUNCTION_ID_2};
    public static final Integer[] customerDoctorFunctionIds = {FUNCTION_ID_0,FUNCTION_ID_1,FUNCTION_ID_2,FUNCTION_ID_3,FUNCTION_ID_4};
    public static final Integer[] customerNurseFunctionIds = {FUNCTION_ID_0,FUNCTION_ID_1,FUNCTION_ID_2};
    public static final Integer[] doctorFunctionIds = {FUNCTION_ID_0,FUNCTION_ID_1,FUNCTION_ID_2,FUNCTION_ID_3,FUNCTION_ID_5,FUNCTION_ID_6,FUNCTION_ID_7};
    public static final Integer[] nurseFunctionIds = {FUNCTION_ID_0,FUNCTION_ID_1,FUNCTION_ID_2,FUNCTION_ID_6,FUNCTION_ID_7};
    public static final Integer[] associationFunctionIds = {FUNCTION_ID_6,FUNCTION_ID_7};

    /**
     * Starts false; initDatas sets it true only for ids 6 and 7.
     */
    private boolean isOpen = false;
    private int functionId;
    private String functionTitle;
    /**
     * Never set by initDatas, so entries it builds carry null here.
     */
    private String functionContent;
    /**
     * Drawable resource ids for the open and closed looks, filled from R.drawable by initDatas;
     * for id 6 both hold the same drawable.
     */
    private int functionLogoOpen;
    private int functionLogoClosed;
    /**
     * selected, showMessageCount and messageCount are not touched by initDatas, so new entries
     * have false, false and 0.
     */
    private boolean selected=false;
    /**
     * Boxed Double that stays null unless setCost is called; unboxing it into a double while null
     * throws NullPointerException.
     */
    private Double cost;
    private boolean showMessageCount=false;
    private int messageCount;

    /**
     * functionType must be one of the seven FUNCTION_TYPE_ constants, since the switch has no
     * default and the loop needs a non-null id list. For example, FUNCTION_TYPE_NURSE (5) selects
     * nurseFunctionIds {0,1,2,6,7} and yields five entries in that order, the last two open. A new
     * list with new entries is built on every call, so changing one result does not affect
     * another.
     */
    public static List<StudioFunctionsInfo> initDatas(Context mContext,int functionType){
        List<StudioFunctionsInfo> functionsList = new ArrayList<>();
        List<Integer> functionIds = null;
        switch (functionType){
            case FUNCTION_TYPE_CREATE_DOCTOR:
                functionIds = Arrays.asList(createDoctorFunctionIds);
                break;
            case FUNCTION_TYPE_CREATE_NURSE:
                functionIds = Arrays.asList(createNurseFunctionIds);
                break;
            case FUNCTION_TYPE_CUSTOMER_DOCTOR:
                functionIds = Arrays.asList(customerDoctorFunctionIds);
                break;
            case FUNCTION_TYPE_CUSTOMER_NURSE:
                functionIds = Arrays.asList(customerNurseFunctionIds);
                break;
            case FUNCTION_TYPE_DOCTOR:
                functionIds = Arrays.asList(doctorFunctionIds);
                break;
            case FUNCTION_TYPE_NURSE:
                functionIds = Arrays.asList(nurseFunctionIds);
                break;
            case FUNCTION_TYPE_ASSOCIATION:
                functionIds = Arrays.asList(associationFunctionIds);
                break;
        }
        // Every id in the arrays has a case below; an id without one would still be added,
        // carrying only default field values.
        for (Integer functionId : functionIds) {
            StudioFunctionsInfo functionsInfo = new StudioFunctionsInfo();
            switch (functionId){
                case FUNCTION_ID_0:
                    functionsInfo.setFunctionId(functionId);
                    // Titles resolve through the Context's resources, so they follow its locale at
                    // the time of the call.
                    functionsInfo.setFunctionTitle(mContext.getResources().getString(R.string.studio_function_consult_online));
                    functionsInfo.setFunctionLogoOpen(R.drawable.studio_function_zxzx);
                    functionsInfo.setFunctionLogoClosed(R.drawable.studio_function_zxzx1);
                    break;
                case FUNCTION_ID_1:
                    functionsInfo.setFunctionId(functionId);
                    functionsInfo.setFunctionTitle(mContext.getResources().getString(R.string.studio_function_consult_guide));
                    functionsInfo.setFunctionLogoOpen(R.drawable.studio_function_kfzd);
                    functionsInfo.setFunctionLogoClosed(R.drawable.studio_function_kfzd1);
                    break;
                case FUNCTION_ID_2:
                    functionsInfo.setFunctionId(functionId);
                    functionsInfo.setFunctionTitle(mContext.getResources().getString(R.string.studio_function_consult_video));
                    functionsInfo.setFunctionLogoOpen(R.drawable.studio_function_spzx);
                    functionsInfo.setFunctionLogoClosed(R.drawable.studio_function_spzx1);
                    break;
                case FUNCTION_ID_3:
                    functionsInfo.setFunctionId(functionId);
                    functionsInfo.setFunctionTitle(mContext.getResources().getString(R.string.studio_function_reservation_treatment));
                    functionsInfo.setFunctionLogoOpen(R.drawable.studio_function_yyzl);
                    functionsInfo.setFunctionLogoClosed(R.drawable.studio_function_yyzl1);
                    break;
                case FUNCTION_ID_4:
                    functionsInfo.setFunctionId(functionId);
                    functionsInfo.setFunctionTitle(mContext.getResources().getString(R.string.studio_function_reservation_visiting));
                    functionsInfo.setFunctionLogoOpen(R.drawable.studio_function_yycz);
                    functionsInfo.setFunctionLogoClosed(R.drawable.studio_function_yycz1);
                    break;
                case FUNCTION_ID_5:
                    functionsInfo.setFunctionId(functionId);
                    functionsInfo.setFunctionTitle(mContext.getResources().getString(R.string.studio_function_practice));
                    functionsInfo.setFunctionLogoOpen(R.drawable.studio_function_ddzy);
                    functionsInfo.setFunctionLogoClosed(R.drawable.studio_function_ddzy1);
                    break;
                case FUNCTION_ID_6:
                    functionsInfo.setFunctionId(functionId);
                    functionsInfo.setFunctionTitle(mContext.getResources().getString(R.string.studio_function_publish_space));
                    // Ids 6 and 7 are the only ones created open.
                    functionsInfo.setOpen(true);
                    functionsInfo.setFunctionLogoOpen(R.drawable.studio_function_wjk);
                    functionsInfo.setFunctionLogoClosed(R.drawable.studio_function_wjk);
                    break;
                case FUNCTION_ID_7:
                    functionsInfo.setFunctionId(functionId);
                    functionsInfo.setFunctionTitle(mContext.getResources().getString(R.string.studio_function_publish_video));
                    functionsInfo.setOpen(true);
                    functionsInfo.setFunctionLogoOpen(R.drawable.studio_function_fbsp);
                    functionsInfo.setFunctionLogoClosed(R.drawable.studio_function_fbsp1);
                    break;
            }
            // Added after the switch, so the list order matches the id array order.
            functionsList.add(functionsInfo);
        }
        return functionsList;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public int getFunctionId() {
        return functionId;
    }

    public void setFunctionId(int functionId) {
        this.functionId = functionId;
    }

    public String getFunctionTitle() {
        return functionTitle;
    }

    public void setFunctionTitle(String functionTitle) {
        this.functionTitle = functionTitle;
    }

    public String getFunctionContent() {
        return functionContent;
    }

    public void setFunctionContent(String functionContent) {
        this.functionContent = functionContent;
    }

    public int getFunctionLogoOpen() {
        return functionLogoOpen;
    }

    public void setFunctionLogoOpen(int functionLogoOpen) {
        this.functionLogoOpen = functionLogoOpen;
    }

    public int getFunctionLogoClosed() {
        return functionLogoClosed;
    }

    public void setFunctionLogoClosed(int functionLogoClosed) {
        this.functionLogoClosed = functionLogoClosed;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public Double getCost() {
        return cost;
    }

    public void setCost(Double cost) {
        this.cost = cost;
    }

    public boolean isShowMessageCount() {
        return showMessageCount;
    }

    public void setShowMessageCount(boolean showMessageCount) {
        this.showMessageCount = showMessageCount;
    }

    public int getMessageCount() {
        return messageCount;
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }
}
