/*
 * Wraps one row of a community list, tagged by viewType with one of the four constants. It holds
 * slots for an image carousel, a topic, a hot topic and a hot post. The class fills none of them
 * itself; the code that builds and reads a row decides which slot it uses, based on viewType.
 */
package com.beldaren.app.beans;

import java.io.Serializable;
import java.util.List;

public class DoctorCommunityBean implements Serializable {
    public static final int I_VIEW_TYPE = 0;// 布局类型 图片
    public static final int H_VIEW_TYPE = 1;// 布局类型 标题
    public static final int T_VIEW_TYPE = 2;// 话题
    public static final int HOT_POST_TYPE = 3;// 热门帖子
    private static final long serialVersionUID = 4664509376858907975L;
    /**
     * This defaults to 0, which equals I_VIEW_TYPE, so a row whose type was never set reads as the
     * image layout.
     */
    private int viewType;
    private TopicInfo topicInfos;
    private HotPostInfo hotPostInfo;
    private List<AdBean> mImageCycleInfos;

    private TopicInfo hotTopicInfo;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public List<AdBean> getmImageCycleInfos() {
        return mImageCycleInfos;
    }

    public void setmImageCycleInfos(List<AdBean> mImageCycleInfos) {
        this.mImageCycleInfos = mImageCycleInfos;
    }

    public TopicInfo getHotTopicInfo() {
        return hotTopicInfo;
    }

    public void setHotTopicInfo(TopicInfo hotTopicInfo) {
        this.hotTopicInfo = hotTopicInfo;
    }

    public TopicInfo getTopicInfos() {
        return topicInfos;
    }

    public void setTopicInfos(TopicInfo topicInfos) {
        this.topicInfos = topicInfos;
    }

    public HotPostInfo getHotPostInfo() {
        return hotPostInfo;
    }

    public void setHotPostInfo(HotPostInfo hotPostInfo) {
        this.hotPostInfo = hotPostInfo;
    }

}
