/*
 * Groups four response wrappers, each a BaseResultBean with a Data payload: topic lists, hot
 * posts, hot topics, and a single TeamLeaderInfo for a topic detail.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.util.List;

public class DoctorCommunityResultBean {

    /**
     * These are inner classes, not static ones. Creating one with new needs an enclosing instance,
     * as in outer.new TopicListResultBean().
     */
    public class TopicListResultBean extends BaseResultBean {
        @Expose
        private List<TopicInfo> Data;

        public List<TopicInfo> getData() {
            return Data;
        }

        public void setData(List<TopicInfo> data) {
            Data = data;
        }
    }

    public class HotPostResultBean extends BaseResultBean {
        @Expose
        private List<HotPostInfo> Data;

        public List<HotPostInfo> getData() {
            return Data;
        }

        public void setData(List<HotPostInfo> data) {
            Data = data;
        }
    }

    /**
     * This has the same shape as TopicListResultBean, a List of TopicInfo under Data, but is kept
     * as a separate type.
     */
    public class HotTopicInfoResultBean extends BaseResultBean {
        @Expose
        private List<TopicInfo> Data;

        public List<TopicInfo> getData() {
            return Data;
        }

        public void setData(List<TopicInfo> data) {
            Data = data;
        }
    }

    public class TopicDetailResultBean extends BaseResultBean {
        @Expose
        private TeamLeaderInfo Data;

        public TeamLeaderInfo getData() {
            return Data;
        }

        public void setData(TeamLeaderInfo data) {
            Data = data;
        }
    }
}
