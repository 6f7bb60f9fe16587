/*
 * Holds one row of a two-type list: a viewType plus an OwnerBean slot and a StudioStatusListBean
 * slot, each set separately.
 */
package com.beldaren.app.beans;

public class StudioStatusAllDataBean {

    /**
     * viewType starts at 0, equal to TYPE_OWNER, until setViewType is called; nothing here checks
     * that the filled slot matches the type.
     */
    public static final int TYPE_OWNER=0;
    public static final int TYPE_LIST=1;
    private int viewType;
    private OwnerBean ownerBean;
    private StudioStatusListBean studioStatusListBean;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public OwnerBean getOwnerBean() {
        return ownerBean;
    }

    public void setOwnerBean(OwnerBean ownerBean) {
        this.ownerBean = ownerBean;
    }

    public StudioStatusListBean getStudioStatusListBean() {
        return studioStatusListBean;
    }

    public void setStudioStatusListBean(StudioStatusListBean studioStatusListBean) {
        this.studioStatusListBean = studioStatusListBean;
    }

}
