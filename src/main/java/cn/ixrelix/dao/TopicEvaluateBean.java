package cn.ixrelix.dao;

import java.util.List;

public class TopicEvaluateBean {
    public String id;
    public int t_type;
    public String title;
    public String imgs;
    public String author_name;
    public String author_avatar;
    public String friendly_date;
    public int service_score;
    public int visit_count;
    public int reply_count;
    public boolean good;
    public List<String> tags_arr;

    /**
     * The list tab whose detail screen opens this post, from its t_type.
     */
    public TopicInfoBean.ListTab getListTab() {
        return TopicInfoBean.ListTab.ofType(t_type);
    }
}
